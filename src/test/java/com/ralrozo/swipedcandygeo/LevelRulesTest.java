/*
 * Drives real levels through GameDriver and reads the outcome from GameState2, GameView,
 * GameSettings and the item stock, which are mostly static fields shared by every test. Each test
 * builds its level with buildLevel, or by the same steps by hand, and waits until the level has
 * loaded with no state pending before starting it. craftBoard and at turn chosen cells into a
 * known layout and the points of a drag. Fields such as score and swipesLeft are set by reflection
 * to reach an end quickly, and until or runFor then runs frames so the game acts on them. The
 * driver is kept in a field so stop can end it after each test, failed or not.
 */
package com.ralrozo.swipedcandygeo;

import static com.ralrozo.swipedcandygeo.LevelPlayTest.P;
import static com.ralrozo.swipedcandygeo.LevelPlayTest.count;
import static com.ralrozo.swipedcandygeo.LevelPlayTest.board;
import static com.ralrozo.swipedcandygeo.LevelPlayTest.pause;
import static com.ralrozo.swipedcandygeo.LevelPlayTest.score;
import static com.ralrozo.swipedcandygeo.GameDriver.setField;
import static com.ralrozo.swipedcandygeo.LevelPlayTest.shortChain;
import static com.ralrozo.swipedcandygeo.LevelPlayTest.startLevel;
import static com.ralrozo.swipedcandygeo.LevelPlayTest.swipe;
import static com.ralrozo.swipedcandygeo.LevelPlayTest.swipesLeft;
import static com.ralrozo.swipedcandygeo.LevelPlayTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.ralrozo.an.commonlibrary.DrawUtil;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules a level rests on: chains and scores, the end of a level and its stars, the budgets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-hdpi")
public class LevelRulesTest {

    /**
     * The running game of the current test, kept so stop can end it; null if a test failed before
     * one was built.
     */
    GameDriver game;

    @After
    public void stop() {
        if (game != null) game.stop();
    }

    /** A level built as the map builds it (pack, 0-based level), entered from the title and started. */
    static GameDriver buildLevel(int pack, int index) {
        GameDriver game = LevelPlayTest.newGame();
        GameState2.setColumn(pack);
        GameState2.setLevel(index);
        GameState2.startLevel(true);
        GameView.setMode(1);
        GameState2.setState(12);
        // Waits up to five seconds of real time for the loaded level with nothing pending, so the
        // start tap in startLevel reaches the level itself; the assert fails the test if that
        // never happens.
        assertTrue(until(game, () -> GameState2.levelLoaded && GameView.pendingGameState == -1, 5000));
        startLevel(game);
        return game;
    }

    /** A board where no two neighbours match, with the given cells (column, row pairs) set to kind 4. */
    static void craftBoard(int... cells) {
        // The array from board() is written directly, so the played board changes with no reload;
        // it is taken to be 8 by 8.
        int[][] b = board();
        // (c + 2r) % 4 gives only kinds 0 to 3, and a step sideways changes the kind by 1, a step
        // up or down by 2 and a diagonal step by 1 or 3, all mod 4, so no cell matches any of its
        // eight neighbours: (1, 2) is 1, (2, 2) is 2 and (1, 3) is 3.
        for (int c = 0; c < 8; c++)
            for (int r = 0; r < 8; r++) b[c][r] = (c + 2 * r) % 4;
        // The pattern never uses kind 4, so the listed cells are the only ones of that kind and
        // the only ones that can chain; the cells come in (column, row) pairs, so their count must
        // be even.
        for (int i = 0; i < cells.length; i += 2) b[cells[i]][cells[i + 1]] = 4;
    }

    /**
     * Turns (column, row) pairs into the points the driver drags through: a column is 40 wide with
     * its centre at 40c + 20, and row r lies at 100 + 40r, so cell (2, 3) becomes (100, 220).
     */
    static float[] at(int... cells) {
        float[] xy = new float[cells.length];
        for (int i = 0; i < cells.length; i += 2) {
            xy[i] = cells[i] * 40 + 20;
            xy[i + 1] = 100 + cells[i + 1] * 40;
        }
        return xy;
    }

    void dragAndSettle(int... cells) {
        // The points are dragged in the given order, then the wait of up to ten seconds for
        // boardBusy to clear lets pops and refills finish before score or swipes are read.
        game.drag(at(cells));
        assertTrue(until(game, () -> !GameState2.boardBusy, 10000));
    }

    @Test
    public void chainsLinkNeighboursOfOneKindAndScoreTenTimesNTimesNMinusTwo() {
        // Level 5 of the first pack (index 4), which starts with 15 swipes here.
        game = buildLevel(0, 4);
        // Two cells: nothing scored, no swipe spent
        craftBoard(0, 0, 1, 1);
        dragAndSettle(0, 0, 1, 1);
        assertEquals(0, score());
        assertEquals(15, swipesLeft());
        // A diagonal chain of three, then over a cell of another kind and a far one: only the three count
        craftBoard(0, 0, 1, 1, 2, 2, 5, 5);
        dragAndSettle(0, 0, 1, 1, 2, 2, 3, 3, 5, 5);
        // 10 * 3 * (3 - 2) = 30; the cell at (3, 3) is kind 1 and breaks the chain, so (5, 5) is
        // never linked although it is kind 4.
        assertEquals(30, score());
        assertEquals(14, swipesLeft());
        // Back over the previous cell takes the last one off: four cells, back to three
        craftBoard(0, 7, 1, 7, 2, 7, 3, 7, 4, 7);
        dragAndSettle(0, 7, 1, 7, 2, 7, 3, 7, 2, 7);
        // The drag ends on (2, 7) again, which drops (3, 7), so only three cells pop: 30 more, 60
        // in all.
        assertEquals(30 + 30, score());
        // Five in a row: 10 * 5 * 3
        craftBoard(3, 0, 3, 1, 3, 2, 3, 3, 3, 4);
        dragAndSettle(3, 0, 3, 1, 3, 2, 3, 3, 3, 4);
        // 10 * 5 * (5 - 2) = 150 on top of 60; each of the three counted chains cost one swipe, so
        // 15 becomes 12.
        assertEquals(60 + 150, score());
        assertEquals(12, swipesLeft());
        // The popped cells are refilled, and the board always leaves a move
        for (int[] column : board()) for (int k : column) assertTrue(k >= 0 && k < 5);
        // Expects longestChain(3) to find three cells on the refilled board, the move that is
        // always left.
        assertTrue(LevelPlayTest.longestChain(3).size() == 3);
    }

    /** Ends the level with the given score and swipes left, and reads the stars shown. */
    int winWith(int points, int swipes) {
        // The values go straight into the fields; only the frames run by until let the game see
        // them and reach state 14, where a won level ends.
        setField(GameState2.class, "swipesLeft", swipes);
        setField(GameState2.class, "score", points);
        assertTrue(until(game, () -> GameState2.getState() == 14, 5000));
        // stars is a static field, read with a null object; it holds the stars shown, while the
        // saved levelstar keeps one less.
        return (Integer) GameDriver.field(GameState2.class, null, "stars");
    }

    /**
     * Replays from the result screen and leaves the same level started again in state 12, so the
     * next winWith begins from a fresh play.
     */
    void retry() {
        assertTrue(until(game, () -> GameState2.resultTween.isDone(), 5000));
        game.tap(GameView.replayButton);
        assertTrue(until(game, () -> GameState2.getState() == 12 && GameState2.levelLoaded, 5000));
        startLevel(game);
    }

    @Test
    public void aWinAddsTheSwipeBonusGivesStarsByTheTargetKeepsTheBestAndOpensTheNextLevelOnce() {
        // Level 1 of the first pack, with a target of 200: one star at 200, two at 300 and three
        // at 400 in the steps below.
        game = buildLevel(0, 0);
        assertEquals(200, GameState2.targetScore);
        // At the target: one star; the next level opens with its unlock animation
        assertEquals(1, winWith(200, 0));
        // No swipes are left, so there is no bonus and the score stays at the 200 that ended the
        // level.
        assertEquals(200, score());
        // levelstar keeps stars minus one, so one star is stored as 0; level 2 (index 1) is
        // unlocked and marked for its unlock animation.
        assertEquals(0, GameSettings.getInt(0, 0, P + "levelstar", -1));
        assertTrue(GameSettings.getBoolean(0, 1, P + "levellock"));
        assertTrue(GameSettings.getBoolean(0, 1, P + "levelupanim", false));
        // lastPlayedMode is stored as 0 and selectedLevel moves on to index 1.
        assertEquals(0, IGT_GameActivity.prefs.getInt(P + "lastPlayedMode", -1));
        assertEquals(1, GameState2.selectedLevel);
        // The map played the unlock animation; another win does not play it again
        GameSettings.setBoolean(0, 1, false, P + "levelupanim");
        retry();
        // The level hint, once tapped away, is not shown again
        assertFalse(GameState2.levelHintPending);
        // 1.5 times the target: two stars
        assertEquals(2, winWith(300, 0));
        // Two stars are stored as 1 over the 0 kept before.
        assertEquals(1, GameSettings.getInt(0, 0, P + "levelstar", -1));
        // Level 2 was already unlocked, so this win does not mark its unlock again.
        assertFalse(GameSettings.getBoolean(0, 1, P + "levelupanim", false));
        retry();
        // The swipes left come first: 360 + 2 * 20 = 400, twice the target, three stars
        assertEquals(3, winWith(360, 2));
        assertEquals(400, score());
        // Three stars are stored as 2.
        assertEquals(2, GameSettings.getInt(0, 0, P + "levelstar", -1));
        retry();
        // A worse result keeps the best stars
        assertEquals(1, winWith(250, 0));
        // The one-star result does not overwrite the 2 kept from the three-star win.
        assertEquals(2, GameSettings.getInt(0, 0, P + "levelstar", -1));
        // Below the target nothing ends
        retry();
        // One point short of the target of 200; after 300 ms the level still sits in state 12.
        setField(GameState2.class, "score", 199);
        game.runFor(300);
        assertEquals(12, GameState2.getState());
    }

    @Test
    public void scorePanicRunsSixtySecondsOnlyWhilePlayedSpendsNoSwipesAndPaysTheSecondsLeft() {
        // Pack 8, level 0, built by hand like buildLevel but without its start tap, so the clock
        // can be read before the first tap.
        game = LevelPlayTest.newGame();
        GameState2.setColumn(8);
        GameState2.setLevel(0);
        GameState2.startLevel(true);
        GameView.setMode(1);
        GameState2.setState(12);
        assertTrue(until(game, () -> GameState2.levelLoaded && GameView.pendingGameState == -1, 5000));
        // The clock waits for the first tap
        game.runFor(400);
        // The full 60 seconds, in milliseconds, are still there after 400 ms without a tap.
        assertEquals(60000, GameState2.timeLeft);
        startLevel(game);
        game.runFor(400);
        long t = GameState2.timeLeft;
        // After 400 ms of play the clock has dropped below 60000, and by less than ten seconds.
        assertTrue(t < 60000 && t > 50000);
        // Swipes cost nothing here
        swipe(game, shortChain());
        // Fifteen swipes before and after: swipes are not spent in this mode.
        assertEquals(15, swipesLeft());
        // The clock stops while paused
        pause(game);
        t = GameState2.timeLeft;
        game.runFor(400);
        assertEquals(t, GameState2.timeLeft);
        // The tap at (300, 100) closes the pause menu.
        game.tap(300, 100);
        assertTrue(until(game, () -> !GameView.pauseMenuOpen, 5000));
        // ... and while a popup is open
        game.tap(GameView.genieButton);
        // The genie tap opens the no-stock popup, shown by noStockShown.
        assertTrue(GameState2.noStockShown);
        t = GameState2.timeLeft;
        game.runFor(400);
        assertEquals(t, GameState2.timeLeft);
        LevelPlayTest.settle(game, GameState2.boosterPanel);
        // closeButtons[0] closes this popup.
        game.tap(GameView.closeButtons[0]);
        assertTrue(until(game, () -> !GameState2.noStockShown, 5000));
        // Time up: the offer sells seconds for the swipes currency
        GameState2.timeLeft = 50;
        // The 50 ms left run out within a frame or so; the offer panel opens and the clock is held
        // at 0, not below.
        assertTrue(until(game, () -> GameState2.offerPanelOpen && GameState2.boosterPanel.isDone(), 5000));
        assertEquals(0, GameState2.timeLeft);
        game.runFor(800);
        game.save("time-is-up");
        buyFirstOffer(game, 9);
        assertFalse(GameState2.offerPanelOpen);
        // The bought time is more than 2 and at most 3 seconds by the time the tap has been
        // handled.
        assertTrue(GameState2.timeLeft > 2000 && GameState2.timeLeft <= 3000);
        // A win adds 10 points per whole second left
        GameState2.timeLeft = 5900;
        // Reaching the target ends the level as a win while 5900 ms are left.
        setField(GameState2.class, "score", GameState2.targetScore);
        assertTrue(until(game, () -> GameState2.getState() == 14, 5000));
        // 5900 ms count as 5 whole seconds, so 10 * 5 = 50 points join the target of 200.
        assertEquals(200 + 50, score());
    }

    /** Builds and starts another level in the running game, as the map does. */
    static void rebuild(GameDriver game, int pack) {
        // The same steps as buildLevel on the game already running; the mode is not set again,
        // since play mode is already on.
        GameState2.setColumn(pack);
        GameState2.setLevel(0);
        GameState2.startLevel(true);
        GameState2.setState(12);
        assertTrue(until(game, () -> GameState2.levelLoaded && GameView.pendingGameState == -1, 5000));
        startLevel(game);
    }

    /** The counts drawn on the offer's three buttons from the given one, read off the texts of a frame. */
    static String countsShown(GameDriver game, int first) {
        // One set per button; a LinkedHashSet keeps the order the texts were drawn in and drops a
        // text drawn twice on the same button.
        List<Set<String>> counts = List.of(new LinkedHashSet<>(), new LinkedHashSet<>(), new LinkedHashSet<>());
        // The frame is drawn into game.frame through a Canvas subclass that notes texts;
        // super.drawText still draws them, so the frame is complete.
        game.view.onDraw(new Canvas(game.frame) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                for (int i = 0; i < 3; i++) {
                    AnimatedSprite b = GameView.blankSwipeButtons[first + i];
                    // The button's box is in game units and is scaled to pixels with
                    // DrawUtil.scaleX and scaleY before the text's pixel point is tested against
                    // it; the word Swipes is a label, not a count, and is skipped.
                    if (!text.equals("Swipes") && x >= DrawUtil.scaleX(b.drawX) && x <= DrawUtil.scaleX(b.drawX + b.drawWidth)
                            && y >= DrawUtil.scaleY(b.drawY) && y <= DrawUtil.scaleY(b.drawY + b.drawHeight)) counts.get(i).add(text);
                }
                super.drawText(text, x, y, paint);
            }
        });
        // Texts on one button are joined with + and the buttons with spaces: one text each gives 5
        // 7 10, and a button with texts a and b would give a+b.
        return String.join(" ", String.join("+", counts.get(0)), String.join("+", counts.get(1)), String.join("+", counts.get(2)));
    }

    /** Packs 6 to 8: the offer's buttons from the given one show 5, 7 and 10, and the first, tapped, takes its 5 from the stock. */
    static void buyFirstOffer(GameDriver game, int first) {
        // Fails unless the three buttons from index first show exactly 5, 7 and 10.
        assertEquals("5 7 10", countsShown(game, first));
        // Five of item 1 go in first, and the 0 after the tap shows the buy took all five; this
        // holds only if the stock was empty before.
        IGT_GameActivity.billingHelper.add(1, 5);
        game.tap(GameView.blankSwipeButtons[first]);
        assertEquals(0, count(1));
    }

    @Test
    public void theOfferInReducingCandyAddsExtraSwipesAndInSnowCandyPowers() {
        // Pack 6, level 0; once its swipes run out, its offer uses buttons 3 to 5.
        game = buildLevel(6, 0);
        LevelPlayTest.runOutOfSwipes(game);
        buyFirstOffer(game, 3);
        assertEquals(16, swipesLeft());
        rebuild(game, 7);
        LevelPlayTest.runOutOfSwipes(game);
        // Pack 7's offer starts at button 6, as pack 6's starts at 3 and pack 8's at 9: three
        // buttons each.
        buyFirstOffer(game, 6);
        // In pack 7 one swipe is left after the buy, and items 3 to 5 hold three each instead.
        assertEquals(1, swipesLeft());
        for (int item = 3; item <= 5; item++) assertEquals(3, count(item));
    }

    @Test
    public void howToPlayHasNoBudgetNeverEndsAndLeavesForTheTitleAfterThirteenMoves() {
        // How to Play is reached from the title's settings popup, not the map, and loads pack 9
        // with a target of 415.
        game = LevelPlayTest.newGame();
        game.tap(GameView.settingsButton);
        assertTrue(until(game, () -> GameView.gameOverPopup.isDone(), 5000));
        game.tap(GameView.helpButton);
        assertTrue(until(game, () -> GameView.getMode() == 1 && GameState2.levelLoaded, 5000));
        assertEquals(9, GameState2.getPack());
        assertEquals(415, GameState2.targetScore);
        startLevel(game);
        swipe(game, shortChain());
        // moveCount counts swipes: 1 after the first chain.
        assertEquals(1, GameState2.moveCount);
        // Past the target and with no swipes left, the level goes on
        setField(GameState2.class, "swipesLeft", 0);
        setField(GameState2.class, "score", 5000);
        game.runFor(400);
        assertEquals(12, GameState2.getState());
        assertFalse(GameState2.levelFinished || GameState2.offerPanelOpen);
        // No pause here
        game.tap(GameView.pauseButton);
        assertFalse(GameView.pauseMenuOpen);
        // The 13th move: the next tap returns to the title
        GameState2.moveCount = 12;
        swipe(game, shortChain());
        assertEquals(13, GameState2.moveCount);
        // The tap at the middle of the 320 by 480 tap space takes the game back to the title.
        game.tap(160, 240);
        assertTrue(until(game, () -> GameView.getMode() == 0 && GameView.getMenuMode() == 0, 5000));
        game.runFor(500);
        game.save("title-after-help");
    }
}
