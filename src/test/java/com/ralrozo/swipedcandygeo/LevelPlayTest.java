/*
 * Plays levels through taps and drags on GameDriver. The helpers read GameState2's private statics
 * by reflection, find same-kind chains on the 8x8 board by depth-first search, and turn chains
 * into drag points. The tests play to a win and to running out of swipes, use each power, and work
 * the pause menu and the result screens. Game state is static and lasts across tests in one run,
 * so newGame clears the level flags first, and stop() after each test ends the driver.
 */
package com.ralrozo.swipedcandygeo;

import static com.ralrozo.swipedcandygeo.GameDriver.field;
import static com.ralrozo.swipedcandygeo.GameDriver.setField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Levels played as the player does: from the title through Play and the map, drags over the board. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-hdpi")
public class LevelPlayTest {

    /**
     * Prefix of the GameSettings keys for stars, unlocks, attempts and hints.
     */
    static final String P = "SwipedCandyGeov1.0.0_";
    GameDriver game;

    @After
    public void stop() {
        // Runs even when a test fails. game is null if enterLevel threw before it was assigned.
        if (game != null) game.stop();
    }

    // ---- shared helpers (also used by the other Level*Test classes) ----

    static int score() {
        // The fields are static, so the object argument is null.
        return (Integer) field(GameState2.class, null, "score");
    }

    static int swipesLeft() {
        return (Integer) field(GameState2.class, null, "swipesLeft");
    }

    /**
     * Indexed [column][row], as longestChain and centres use it.
     */
    static int[][] board() {
        return (int[][]) field(GameState2.class, null, "board");
    }

    /** Runs frames until the condition holds or the wall-clock limit passes. */
    static boolean until(GameDriver game, java.util.function.BooleanSupplier condition, long ms) {
        return game.until(condition, ms);
    }

    /**
     * From the tests: item 0 counts lives, item 1 is the swipes currency, and items 3, 4 and 5
     * stock the genie, wand and hammer.
     */
    static int count(int item) {
        return IGT_GameActivity.billingHelper.getCount(item);
    }

    /** The game up to its title screen, with the level's statics from an earlier test cleared. */
    static GameDriver newGame() {
        // These flags are static and stay set from the previous test. targetScore is cleared so
        // each test reads the target of its own level.
        GameView.pauseMenuOpen = GameView.outOfMovesOpen = GameView.swipesStoreOpen = GameView.livesStoreOpen = false;
        GameView.getLifeOpen = GameView.shareOpen = false;
        GameState2.targetScore = 0;
        return new GameDriver().toTitle();
    }

    /** Title, Play, then a tap on the map's node of CLASSIC level index (open), through to a started level. */
    static GameDriver enterLevel(int index) {
        GameDriver game = newGame();
        // The progress the map reads (GameSettings is set up while loading)
        for (int i = 1; i <= index; i++) GameSettings.setBoolean(0, i, true, P + "levellock");
        game.tap(GameView.titlePlayButton);
        // The map is up and its fade-in counter has reached 500 before the node is tapped.
        assertTrue(until(game, () -> GameView.getMenuMode() == 1 && GameView.flagGameFadeIn >= 500, 10000));
        game.runFor(300);
        tapMapLevel(game, index);
        startLevel(game);
        return game;
    }

    static void tapMapLevel(GameDriver game, int index) {
        BoardView map = GameView.boardView;
        @SuppressWarnings("unchecked")
        CandyCell cell = ((ArrayList<CandyCell>) field(BoardView.class, map, "candyColumn0")).get(index);
        float sx = (Float) field(BoardView.class, map, "scrollX"), sy = (Float) field(BoardView.class, map, "scrollY");
        // The node's 32x32 box is shifted by the map's scroll and turned into pixels, then mapped
        // through the map's matrix to the screen. Its centre goes back to design units for tap.
        // For example, a pixel centre of 240,360 on 480x720 becomes 160,240.
        RectF r = new RectF(GamePaints.widthToPixels(cell.getX() + sx), GamePaints.heightToPixels(cell.getY() + sy),
                GamePaints.widthToPixels(cell.getX() + 32 + sx), GamePaints.heightToPixels(cell.getY() + 32 + sy));
        ((Matrix) field(BoardView.class, map, "matrix")).mapRect(r);
        game.tap(r.centerX() * 320f / IGT_GameActivity.screenWidth, r.centerY() * 480f / IGT_GameActivity.screenHeight);
        // A level counts as started when the game mode is 1 and its level has loaded.
        assertTrue("the level never started", until(game, () -> GameView.getMode() == 1 && GameState2.levelLoaded, 20000));
    }

    static String diag() {
        // One-line dump of the flags that decide whether the board accepts input, used as the
        // failure message.
        return "mode " + GameView.getMode() + " state " + GameState2.getState() + " pending " + GameView.pendingGameState
                + " hint " + GameState2.levelHintPending + " panel " + GameState2.boosterPanel.isEnabled() + "/"
                + GameState2.boosterPanel.isDone() + " intro " + GameState2.introStep + " paused " + GameView.pauseMenuOpen
                + " busy " + GameState2.boardBusy + " offer " + GameState2.offerPanelOpen + " nostock " + GameState2.noStockShown;
    }

    /** Waits until a panel's tween has come to rest. */
    static void settle(GameDriver game, Tween tween) {
        assertTrue(diag(), until(game, () -> tween.isDone(), 5000));
    }

    /** Opens the pause menu and waits until its buttons are out. */
    static void pause(GameDriver game) {
        game.tap(GameView.pauseButton);
        assertTrue(GameView.pauseMenuOpen);
        // The pause menu is ready once its progress counter reaches 3.
        assertTrue(until(game, () -> GameView.pauseMenuProgress >= 3, 5000));
    }

    /** Spends the only swipe left (a shortcut past the first 14) and waits for the offer. */
    static void runOutOfSwipes(GameDriver game) {
        // With one swipe left, a single short chain empties the swipes.
        setField(GameState2.class, "swipesLeft", 1);
        swipe(game, shortChain());
        // Waits for the offer to be open and its panel tween to stop.
        assertTrue(until(game, () -> GameState2.offerPanelOpen && GameState2.boosterPanel.isDone(), 5000));
    }

    /** Taps the level hint away (if shown) and the "Tap to start", then waits for the board to be playable. */
    static void startLevel(GameDriver game) {
        // Only some levels show a hint. A tap at the centre dismisses it before the start tap.
        if (GameState2.levelHintPending) {
            game.tap(160, 240);
            assertTrue(diag(), until(game, () -> !GameState2.levelHintPending, 5000));
        }
        game.tap(160, 240);
        // Playable means intro step 2, at least two play frames drawn, and no board animation
        // running.
        assertTrue(until(game, () -> GameState2.introStep == 2 && GameState2.playFrames >= 2 && !GameState2.boardBusy, 10000));
    }

    /** The longest chain of one kind (8-neighbours) on the board, up to max cells. */
    static List<Point> longestChain(int max) {
        // Every cell is tried as a start. Ties keep the first chain found, and max caps the depth,
        // which keeps the search bounded.
        int[][] b = board();
        List<Point> best = new ArrayList<>();
        for (int c = 0; c < 8; c++)
            for (int r = 0; r < 8; r++) {
                List<Point> path = new ArrayList<>();
                path.add(new Point(c, r));
                best = grow(b, path, best, max);
            }
        return best;
    }

    private static List<Point> grow(int[][] b, List<Point> path, List<Point> best, int max) {
        // Copied because path is changed again as the search backs up.
        if (path.size() > best.size()) best = new ArrayList<>(path);
        if (path.size() >= max) return best;
        Point end = path.get(path.size() - 1);
        for (int dc = -1; dc <= 1; dc++)
            for (int dr = -1; dr <= 1; dr++) {
                Point q = new Point(end.x + dc, end.y + dr);
                // Skips cells off the board, cells already in the path and cells of another kind.
                // The (0,0) step is the end cell itself, so path.contains skips it.
                if (q.x < 0 || q.y < 0 || q.x > 7 || q.y > 7 || path.contains(q) || b[q.x][q.y] != b[end.x][end.y]) continue;
                path.add(q);
                best = grow(b, path, best, max);
                // Removes the last cell so the next neighbour is tried from the same end.
                path.remove(path.size() - 1);
            }
        return best;
    }

    static float[] centres(List<Point> chain) {
        float[] xy = new float[chain.size() * 2];
        for (int i = 0; i < chain.size(); i++) {
            // Cells are 40 design units wide and the board starts at y 80. For example, cell (2,3)
            // gives the point 100,220.
            xy[2 * i] = chain.get(i).x * 40 + 20;
            xy[2 * i + 1] = 80 + chain.get(i).y * 40 + 20;
        }
        return xy;
    }

    /** Drags over the given cells and waits for the board to settle. */
    static void swipe(GameDriver game, List<Point> chain) {
        game.drag(centres(chain));
        // Waits for both the board and its animations to come to rest before the next check.
        assertTrue(until(game, () -> !GameState2.boardBusy && !GameState2.animating, 10000));
    }

    /** A chain of exactly three cells. */
    static List<Point> shortChain() {
        List<Point> c = longestChain(3);
        // Fails if no three cells of one kind touch.
        assertEquals(3, c.size());
        return c;
    }

    // ---- the jobs ----

    @Test
    public void aLevelPlayedByDragsToAWinSavesItsStarsAndOpensTheNext() {
        game = enterLevel(0);
        // Level 1 has a target of 200.
        assertEquals(200, GameState2.targetScore);
        int swipes = 0;
        while (GameState2.getState() == 12) {
            List<Point> chain = longestChain(5);
            int before = score(), n = chain.size();
            swipe(game, chain);
            swipes++;
            // A chain of n scores 10 * n * (n - 2), so 3 cells give 30 and 5 give 150. This is
            // checked only while the level is still in state 12, since the swipe that ends it may
            // score otherwise.
            if (GameState2.getState() == 12) assertEquals(before + 10 * n * (n - 2), score());
            // A level starts with 15 swipes, so a win has to come before they are gone.
            assertTrue(swipes < 15);
        }
        game.runFor(600);
        game.save("level-won");
        assertEquals(14, GameState2.getState());
        // Stars are stored from 0, and -1 means none, so adding 1 gives the star count.
        int stars = GameSettings.getInt(0, 0, P + "levelstar", -1) + 1;
        assertTrue(stars >= 1);
        // Winning level index 0 unlocks index 1.
        assertTrue(GameSettings.getBoolean(0, 1, P + "levellock"));
        // Next: back on the map, which shows the stars and the open level, and walks on into level 2
        game.tap(GameView.nextLevelButton);
        assertTrue(until(game, () -> GameView.getMode() == 0 && GameView.getMenuMode() == 1, 5000));
        @SuppressWarnings("unchecked")
        ArrayList<CandyCell> cells = (ArrayList<CandyCell>) field(BoardView.class, GameView.boardView, "candyColumn0");
        // The map node shows the stored star value as it is.
        assertEquals(stars - 1, cells.get(0).starLevel);
        assertTrue(cells.get(1).isEnabled());
        game.save("map-after-win");
        // From the map, the game goes on into level 2 by itself.
        assertTrue(until(game, () -> GameView.getMode() == 1 && GameState2.levelLoaded, 20000));
        assertEquals(2, GameState2.levelNumber);
        assertEquals(250, GameState2.targetScore);
    }

    @Test
    public void aLevelPlayedByDragsOutOfSwipesMeetsTheOfferAndEndsLost() {
        game = enterLevel(6);
        assertEquals(7, GameState2.levelNumber);
        assertEquals(500, GameState2.targetScore);
        // 15 chains of 3 at 30 each give 450, short of the 500 target.
        for (int i = 0; i < 15; i++) swipe(game, shortChain());
        assertEquals(450, score());
        assertEquals(0, swipesLeft());
        assertTrue(until(game, () -> GameState2.offerPanelOpen && GameState2.boosterPanel.isDone(), 5000));
        game.runFor(1000);
        game.save("out-of-swipes");
        // No swipes currency: the swipes store opens and nothing is bought
        game.tap(GameView.blankSwipeButtons[0]);
        assertTrue(GameView.swipesStoreOpen);
        assertEquals(0, swipesLeft());
        assertTrue(until(game, () -> GameView.facebookTransition.isDone(), 5000));
        game.tap(GameView.closeButtons[0]);
        assertTrue(until(game, () -> !GameView.swipesStoreOpen, 5000));
        // With currency: +1 costs 1 of it, closes the offer, and play goes on
        assertEquals("1 3 10", LevelRulesTest.countsShown(game, 0));
        // Two of the currency: the +1 below spends one, leaving 1.
        IGT_GameActivity.billingHelper.add(1, 2);
        game.tap(GameView.blankSwipeButtons[0]);
        assertEquals(1, swipesLeft());
        assertEquals(1, count(1));
        assertFalse(GameState2.offerPanelOpen);
        swipe(game, shortChain());
        assertTrue(until(game, () -> GameState2.offerPanelOpen && GameState2.boosterPanel.isDone(), 5000));
        // End Game: lost, a life gone, nothing stored
        game.tap(GameView.endGameButton);
        assertTrue(until(game, () -> GameState2.getState() == 15 && GameState2.resultTween.isDone(), 5000));
        game.runFor(1000);
        game.save("level-lost");
        // Ending a lost level costs one life, leaving 4.
        assertEquals(4, count(0));
        // A loss stores no stars for index 6 and leaves index 7 locked.
        assertEquals(-1, GameSettings.getInt(0, 6, P + "levelstar", -1));
        assertFalse(GameSettings.getBoolean(0, 7, P + "levellock"));
    }

    static int[][] copy(int[][] b) {
        // Copies every row, so later changes to the board cannot alter the saved state.
        int[][] c = new int[b.length][];
        for (int i = 0; i < b.length; i++) c[i] = b[i].clone();
        return c;
    }

    @Test
    public void eachPowerOpensTheNoStockPopupWithoutStockAndWithStockIsSpentOnTheBoard() {
        game = enterLevel(0);
        AnimatedSprite[] slots = {GameView.genieButton, GameView.wandButton, GameView.hammerButton};
        for (int i = 0; i < 3; i++) {
            // With no stock, each power tap opens the no-stock popup instead. A board tap while it
            // is open changes nothing, and closing it leaves no power selected.
            int[][] before = copy(board());
            game.tap(slots[i]);
            assertTrue(GameState2.noStockShown);
            settle(game, GameState2.boosterPanel);
            if (i == 0) game.save("no-stock");
            game.tap(100, 200);
            assertTrue(java.util.Arrays.deepEquals(before, board()));
            game.tap(GameView.closeButtons[0]);
            assertTrue(until(game, () -> !GameState2.noStockShown && GameState2.boosterPanel.isDone(), 5000));
            assertFalse(GameState2.genieSelected || GameState2.wandSelected || GameState2.hammerSelected);
        }
        // One each of genie, wand and hammer.
        for (int item = 3; item <= 5; item++) IGT_GameActivity.billingHelper.add(item, 1);
        // A second tap on a slot puts the power back unspent
        game.tap(GameView.genieButton);
        game.tap(GameView.genieButton);
        game.tap(100, 200);
        // The second tap put the genie back, so the board tap spent none.
        assertEquals(1, count(3));
        // Genie: a new board; its first use turns its hint off
        int[][] before = copy(board());
        game.tap(GameView.genieButton);
        assertTrue(GameState2.genieArmed);
        game.tap(100, 200);
        assertTrue(until(game, () -> !GameState2.boardBusy, 10000));
        assertEquals(0, count(3));
        assertFalse(java.util.Arrays.deepEquals(before, board()));
        assertFalse(GameSettings.getBoolean(3, P + "specialpowerhint", true));
        // Wand: every candy of the tapped kind, 10 each
        int kind = board()[2][3], n = 0, s = score();
        for (int[] column : board()) for (int k : column) if (k == kind) n++;
        game.tap(GameView.wandButton);
        assertTrue(GameState2.wandArmed);
        game.tap(100, 220);
        assertTrue(until(game, () -> !GameState2.boardBusy, 10000));
        assertEquals(0, count(4));
        assertEquals(s + 10 * n, score());
        // Hammer: the tapped candy
        s = score();
        game.tap(GameView.hammerButton);
        assertTrue(GameState2.hammerArmed);
        // 300,380 is the centre of column 7, row 7.
        game.tap(300, 380);
        assertTrue(until(game, () -> !GameState2.boardBusy, 10000));
        assertEquals(0, count(5));
        assertEquals(s + 10, score());
        // Powers spend no swipes: the level still has all 15.
        assertEquals(15, swipesLeft());
        game.save("powers-used");
    }

    @Test
    public void pauseResumesRetriesAfterConfirmingAndGoesToTheMenu() {
        game = enterLevel(0);
        swipe(game, shortChain());
        // Pause, then a tap away from the menu resumes
        pause(game);
        game.save("paused");
        // 300,100 lies outside the menu's buttons.
        game.tap(300, 100);
        assertTrue(until(game, () -> !GameView.pauseMenuOpen, 5000));
        // One chain of three scored 30, unchanged by pausing.
        assertEquals(30, score());
        // Retry asks first; cancel keeps the attempt
        pause(game);
        game.tap(GameView.replayButton);
        assertTrue(GameState2.retryConfirmOpen);
        game.runFor(300);
        game.save("retry-confirm");
        game.tap(GameView.retryCancelButton);
        assertFalse(GameState2.retryConfirmOpen);
        assertEquals(30, score());
        // Retry confirmed: a new attempt, which costs the life of the one played
        pause(game);
        game.tap(GameView.replayButton);
        game.tap(GameView.retryButton);
        assertTrue(until(game, () -> GameState2.levelLoaded && GameView.pendingGameState == -1, 5000));
        // A confirmed retry resets the score to 0 and the swipes to 15. It costs a life, leaving
        // 4, and counts one attempt for index 0.
        assertEquals(0, score());
        assertEquals(15, swipesLeft());
        assertEquals(4, count(0));
        assertEquals(1, GameSettings.getInt(0, 0, P + "levnoofattempts", 0));
        // A retry before any chain costs nothing
        startLevel(game);
        pause(game);
        game.tap(GameView.replayButton);
        game.tap(GameView.retryButton);
        assertTrue(until(game, () -> GameState2.levelLoaded && GameView.pendingGameState == -1, 5000));
        // No chain was played in this attempt, so the lives stay at 4.
        assertEquals(4, count(0));
        // Main menu: the map
        startLevel(game);
        pause(game);
        game.tap(GameView.mainMenuButton);
        assertTrue(until(game, () -> GameView.getMode() == 0 && GameView.getMenuMode() == 1, 5000));
        game.runFor(500);
        game.save("menu-from-pause");
        // The next level taken from the map starts unpaused
        assertTrue(until(game, () -> GameView.boardView.nodeState <= 0, 10000));
        tapMapLevel(game, 0);
        assertFalse(GameView.pauseMenuOpen);
        startLevel(game);
    }

    @Test
    public void theResultScreensRetryAndGoToTheMenu() {
        game = enterLevel(0);
        while (GameState2.getState() == 12) swipe(game, longestChain(9));
        assertTrue(until(game, () -> GameState2.resultTween.isDone(), 5000));
        // Won: retry plays the level again
        game.tap(GameView.replayButton);
        assertTrue(until(game, () -> GameState2.getState() == 12 && GameState2.levelLoaded, 5000));
        assertEquals(1, GameState2.levelNumber);
        assertEquals(0, score());
        startLevel(game);
        // Lost: retry plays it again, the menu button goes to the map
        runOutOfSwipes(game);
        game.tap(GameView.endGameButton);
        assertTrue(until(game, () -> GameState2.getState() == 15 && GameState2.resultTween.isDone(), 5000));
        game.tap(GameView.replayButton);
        assertTrue(until(game, () -> GameState2.getState() == 12 && GameState2.levelLoaded, 5000));
        startLevel(game);
        runOutOfSwipes(game);
        game.tap(GameView.endGameButton);
        assertTrue(until(game, () -> GameState2.getState() == 15 && GameState2.resultTween.isDone(), 5000));
        game.tap(GameView.mainMenuButton);
        assertTrue(until(game, () -> GameView.getMode() == 0 && GameView.getMenuMode() == 1, 5000));
        game.runFor(500);
        game.save("menu-from-result");
        // The two losses in this test each cost a life, leaving 3.
        assertEquals(3, count(0));
    }
}
