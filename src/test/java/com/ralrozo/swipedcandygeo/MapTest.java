/*
 * Checks the level map by drawing real frames and reading them back: pixel counts of a few colours
 * in rectangles placed around a level, and the texts drawn on a recording canvas. BoardView's
 * private fields are read by reflection through board and level. onScreen carries a level's map
 * point through the scroll, the pack's column offset, the pixel scale and the board's matrix, so
 * taps and pixel checks land on the level as it is shown. Saved progress is written with
 * GameSettings before play opens the map, so the map comes up with it.
 */
package com.ralrozo.swipedcandygeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The level map (BoardView): locked, open and starred levels, a tap on a level, scrolling, and where
 * the map opens. The helpers here are shared by the other Map*Test classes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-hdpi")
public class MapTest {

    /**
     * The prefix every saved key carries here.
     */
    static final String P = "SwipedCandyGeov1.0.0_";
    /**
     * RGB colours without alpha, matched by count within 13 in each channel.
     */
    static final int GREEN = 0x2E9E44, GREY = 0x8A8A8A, STAR = 0xF5C518, GIFT = 0xD0308A;
    /**
     * BoardView's per-pack level list fields, indexed by pack 0 to 8.
     */
    static final String[] LISTS = {"candyColumn0", "candyColumn1", "candyColumn2", "candyColumn3", "candyColumn4",
            "candyColumn5", "candyColumn6", "candyColumn7", "candyColumn8"};

    /** Title screen, then the play button, until the map is up and faded in. */
    static void play(GameDriver game) {
        game.tap(GameView.titlePlayButton);
        assertTrue("the map never came up",
                until(game, () -> GameView.getMenuMode() == 1 && GameView.flagGameFadeIn >= 500, 20000));
    }

    /** Runs frames until the condition holds or the real time runs out. */
    static boolean until(GameDriver game, java.util.function.BooleanSupplier condition, long ms) {
        return game.until(condition, ms);
    }

    static Object board(String name) {
        // Reads a private field of the live BoardView by reflection.
        return GameDriver.field(BoardView.class, GameView.boardView, name);
    }

    @SuppressWarnings("unchecked")
    static CandyCell level(int pack, int index) {
        // The index is 0-based: level(0, 8) is level 9 of the first pack.
        return ((List<CandyCell>) board(LISTS[pack])).get(index);
    }

    /** A rectangle given relative to a level's map point, as it lies on the screen (pixels). */
    @SuppressWarnings("unchecked")
    static RectF onScreen(int pack, int index, float x0, float y0, float x1, float y1) {
        CandyCell c = level(pack, index);
        // Map units: the level's point plus the scroll, and for y also the pack's column offset.
        float x = c.getX() + (Float) board("scrollX");
        float y = c.getY() + (Float) board("scrollY") + ((List<Float>) board("columnOffsets")).get(pack);
        // Converted to pixels by GamePaints, then mapped through the board's matrix.
        RectF r = new RectF(GamePaints.widthToPixels(x + x0), GamePaints.heightToPixels(y + y0),
                GamePaints.widthToPixels(x + x1), GamePaints.heightToPixels(y + y1));
        ((Matrix) board("matrix")).mapRect(r);
        return r;
    }

    /** Taps the middle of a level's bed. */
    static void tapLevel(GameDriver game, int pack, int index) {
        // A zero-size rectangle 16 units right of and below the level's point, so its left and top
        // are the tap point in pixels.
        RectF r = onScreen(pack, index, 16, 16, 16, 16);
        // Pixels are scaled back into the 320 by 480 space that tap takes: on a screen 480 pixels
        // wide, x 240 becomes 160.
        game.tap(r.left * 320f / IGT_GameActivity.screenWidth, r.top * 480f / IGT_GameActivity.screenHeight);
    }

    /** Pixels of about this colour inside the rectangle of the last frame. */
    static int count(GameDriver game, RectF r, int rgb) {
        int n = 0;
        // Bounds are clipped to the frame, so a rectangle partly off screen counts only its
        // visible pixels.
        for (int x = Math.max(0, (int) r.left); x < Math.min(game.frame.getWidth(), r.right); x++)
            for (int y = Math.max(0, (int) r.top); y < Math.min(game.frame.getHeight(), r.bottom); y++) {
                int p = game.frame.getPixel(x, y);
                // Each channel must be within 13 of the target; rgb >> 16, rgb >> 8 and the low
                // byte give its red, green and blue.
                if (Math.abs(Color.red(p) - (rgb >> 16 & 255)) < 14 && Math.abs(Color.green(p) - (rgb >> 8 & 255)) < 14
                        && Math.abs(Color.blue(p) - (rgb & 255)) < 14) n++;
            }
        return n;
    }

    /** Pixels of this colour on a level's bed, and in the strip under it where its stars go. */
    static int onBed(GameDriver game, int index, int rgb) {
        return count(game, onScreen(0, index, 4, -6, 28, 18), rgb);
    }

    static int stars(GameDriver game, int index) {
        // The strip from 18 to 40 units below the point, reaching 12 units beyond each side; more
        // stars give more star-coloured pixels.
        return count(game, onScreen(0, index, -12, 18, 44, 40), STAR);
    }

    /** One frame drawn on a canvas that notes every text the game writes on it. */
    static List<String> texts(GameDriver game) {
        List<String> texts = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(game.frame.getWidth(), game.frame.getHeight(),
                Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Texts are noted and still drawn, so the frame is a complete one.
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        };
        // Idling the main looper 20 ms first runs the work posted to it, so the frame shows the
        // latest state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        game.view.onDraw(canvas);
        return texts;
    }

    static boolean isTimer(String s) {
        // Minutes of any length and two-digit seconds: 30:00 and 4:30 match, Full does not.
        return s.matches("\\d+:\\d\\d");
    }

    @Test
    public void showsLockedOpenAndStarredLevelsAndATapOnAnOpenLevelStartsIt() {
        GameDriver game = new GameDriver().toTitle();
        // Stored stars are one less than shown: levels 1 to 3 have 3, 1 and 2 stars, level 4 is
        // open with none and level 5 is locked.
        int[] best = {2, 0, 1};
        for (int i = 0; i < 4; i++) GameSettings.setBoolean(0, i, true, P + "levellock");
        for (int i = 0; i < 3; i++) GameSettings.setInt(0, i, best[i], P + "levelstar");
        play(game);
        game.save("map-levels");

        for (int i = 0; i < 4; i++) assertTrue("level " + (i + 1) + " is open", onBed(game, i, GREEN) > 40);
        assertEquals(0, onBed(game, 4, GREEN));
        assertTrue("level 5 is locked", onBed(game, 4, GREY) > 40);
        int one = stars(game, 1), two = stars(game, 2), three = stars(game, 0);
        // Star pixels grow with the count: two stars give more than 1.5 times one, three more than
        // 1.2 times two.
        assertTrue(one + " " + two + " " + three, one > 0 && two > one * 3 / 2 && three > two * 6 / 5);
        assertEquals(0, stars(game, 3));

        tapLevel(game, 0, 4);
        game.frames(25);
        // A locked level leaves nodeState at 0, so no walk starts.
        assertEquals("a locked level does not start", 0, GameView.boardView.nodeState);

        tapLevel(game, 0, 3);
        assertTrue(until(game, () -> GameView.getMode() == 1 && GameState2.getState() == 12 && GameView.pendingGameState == -1, 30000));
        game.runFor(500);
        game.save("map-level-4");
        assertEquals(0, GameState2.currentPack);
        // levelNumber is 1-based: index 3 is level 4.
        assertEquals(4, GameState2.levelNumber);
        assertEquals("starting a level costs no life", 5, IGT_GameActivity.billingHelper.getCount(0));
        game.stop();
    }

    @Test
    public void aTapOnAnOpenLevelWithNoLifeOpensTheLivesPopup() {
        GameDriver game = new GameDriver().toTitle();
        // All five lives are spent before the map opens.
        IGT_GameActivity.billingHelper.spend(0, 5);
        play(game);
        tapLevel(game, 0, 0);
        game.runFor(800);
        game.save("map-no-life");
        assertTrue(GameView.outOfMovesOpen);
        assertEquals(0, GameView.boardView.nodeState);
        assertEquals(0, GameView.getMode());
        List<String> texts = texts(game);
        assertTrue(texts.toString(), texts.contains("No more lives") && texts.stream().anyMatch(MapTest::isTimer));
        game.stop();
    }

    @Test
    public void dragsScrollTheMapWithinItsEnds() {
        GameDriver game = new GameDriver().toTitle();
        GameSettings.setInt(0, 0, 0, P + "levelstar");
        play(game);
        float start = onScreen(0, 0, 0, 0, 0, 0).top;
        // A drag 60 units down in tap space; the map must follow by more than 50 pixels.
        game.drag(160, 200, 160, 230, 160, 260);
        game.runFor(600);
        assertTrue("a drag down shows the map above", onScreen(0, 0, 0, 0, 0, 0).top > start + 50);
        assertEquals("a drag is not a tap on a level", 0, GameView.boardView.nodeState);

        for (int i = 0; i < 12; i++) game.drag(160, 100, 160, 250, 160, 400);
        game.runFor(1500);
        // Twelve long drags up reach the top end, where scrollY stops at 3840.
        assertEquals("the top end", 3840f, (Float) board("scrollY"), 0.01f);
        for (int i = 0; i < 12; i++) game.drag(160, 400, 160, 250, 160, 100);
        game.runFor(1500);
        // Dragging back as far returns to where the map opened, within half a pixel.
        assertEquals("the bottom end", start, onScreen(0, 0, 0, 0, 0, 0).top, 0.5f);

        game.drag(300, 300, 200, 300, 100, 300);
        game.runFor(600);
        assertTrue("a drag left shows the map to the right", (Float) board("scrollX") < -100);
        for (int i = 0; i < 6; i++) game.drag(20, 300, 160, 300, 300, 300);
        game.runFor(1500);
        // scrollX stops at 0 on the left; drags to the left make it negative.
        assertEquals("the left end", 0f, (Float) board("scrollX"), 0.01f);

        game.drag(160, 5, 160, 20, 160, 35);
        game.runFor(600);
        // A drag in the top 35 units starts on the bar, and the map stays at scrollY 0 where the
        // last steps left it.
        assertEquals("a drag on the top bar leaves the map", 0f, (Float) board("scrollY"), 0.01f);
        game.stop();
    }

    @Test
    public void theMapOpensAtTheLastLevelPlaysEachUnlockOnceAndStartsLevelsOfOtherModes() {
        GameDriver game = new GameDriver().toTitle();
        // An unreadable position string: the map falls back to 0.0~0.0 and writes that back.
        IGT_GameActivity.prefsEditor.putString(P + "candymanpostion", "no position").commit();
        for (int i = 0; i < 2; i++) GameSettings.setBoolean(0, i, true, P + "levellock");
        GameSettings.setInt(0, 0, 1, P + "levelstar");
        // Level 2 is open and marked for its unlock animation.
        GameSettings.setBoolean(0, 1, true, P + "levelupanim");
        play(game);
        assertEquals("the default place", 0f, (Float) board("scrollY"), 0.01f);
        assertEquals("a bad position is replaced", "0.0~0.0", IGT_GameActivity.prefs.getString(P + "candymanpostion", ""));
        // The unlock plays while level(0, 1) is pressed; once that clears, levelupanim is false,
        // so the unlock does not play again.
        assertTrue(until(game, () -> !level(0, 1).pressed, 20000));
        assertFalse("the unlock played", GameSettings.getBoolean(0, 1, P + "levelupanim", true));
        game.frames(3);
        game.save("map-unlocked");
        assertTrue(onBed(game, 1, GREEN) > 40);

        // the first level of mode 1 (REVEAL IT) stands at (225, 540 - 480) on the map
        IGT_GameActivity.prefsEditor.putString(P + "candymanpostion", "225.0~60.0").commit();
        GameSettings.setBoolean(1, 0, true, P + "levellock");
        // Reloads the map so it opens at the stored position; 25 frames later the scroll is
        // centred there.
        GameView.boardView.loadLevel(0, true, true);
        game.frames(25);
        assertEquals("centred on the last level", 180f, (Float) board("scrollY"), 0.01f);
        assertEquals(-65f, (Float) board("scrollX"), 0.01f);
        tapLevel(game, 1, 0);
        assertTrue(until(game, () -> GameView.getMode() == 1 && GameState2.getState() == 12 && GameView.pendingGameState == -1, 30000));
        assertEquals(1, GameState2.currentPack);
        // Level 1 of mode 1: pack 1, levelNumber 1.
        assertEquals(1, GameState2.levelNumber);
        game.stop();
    }
}
