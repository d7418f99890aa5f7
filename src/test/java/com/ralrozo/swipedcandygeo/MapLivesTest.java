/*
 * Tests lives two ways: one plays and loses a level on a full GameDriver, the others call
 * GameView.regenerateLives, loseLife and drawLifeTimer directly after noGame has set up the prefs,
 * stock, popup tween and font. Lives are item 0 of billingHelper and the half-hour clock is the
 * time stored under TIME, so each of those tests sets both with lives before the call and reads
 * both back after it.
 */
package com.ralrozo.swipedcandygeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import com.ralrozo.an.commonlibrary.StrokedText;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Lives: a lost level costs one, one comes back every 30 minutes up to five (GameView.regenerateLives,
 * counted from the pref GameLifeTime), and the timer text tells the wait.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-hdpi")
public class MapLivesTest {

    /**
     * The pref key for the start of the running half hour, in milliseconds.
     */
    static final String TIME = MapTest.P + "GameLifeTime";
    /**
     * 30 * 60000 ms, and one minute.
     */
    static final long HALF_HOUR = 1800000L, MINUTE = 60000L;

    @Test
    public void aLostLevelCostsALifeThatComesBackAfterHalfAnHour() throws Exception {
        GameDriver game = new GameDriver().toTitle();
        GameSettings.setInt(0, 0, 0, MapTest.P + "levelstar");
        MapTest.play(game);
        MapTest.tapLevel(game, 0, 0);
        assertTrue(MapTest.until(game, () -> GameView.getMode() == 1 && GameState2.getState() == 12 && GameView.pendingGameState == -1, 30000));
        // Taps through the intro until introStep leaves 0, at most 30 times and 600 ms apart.
        for (int i = 0; i < 30 && GameState2.introStep == 0; i++) {
            game.runFor(600);
            game.tap(160, 300);
        }
        GameDriver.setField(GameState2.class, "swipesLeft", 0); // the level's swipes are used up
        assertTrue(MapTest.until(game, () -> GameState2.outOfSwipes && GameState2.boosterPanel.done, 30000));
        game.runFor(500);
        game.tap(GameView.endGameButton); // End Game
        assertTrue(MapTest.until(game, () -> GameState2.getState() == 15, 30000));
        long lost = System.currentTimeMillis();
        assertEquals(4, IGT_GameActivity.billingHelper.getCount(0));
        // The life was lost just now, so the half hour counts from this moment, within five
        // seconds.
        assertEquals(lost, IGT_GameActivity.prefs.getLong(TIME, 0), 5000);

        game.runFor(1500);
        game.tap(GameView.mainMenuButton); // back to the map
        assertTrue(MapTest.until(game, () -> GameView.getMode() == 0 && GameView.getMenuMode() == 1, 30000));
        game.runFor(500);
        game.save("lives-4");
        List<String> texts = MapTest.texts(game);
        // A fresh timer reads 30:00 or, a few seconds on, 29 and some seconds.
        assertTrue(texts.toString(), texts.contains("4")
                && texts.stream().anyMatch(t -> t.equals("30:00") || t.matches("29:\\d\\d")));

        // Moving the stored time back half an hour makes the map's next frames give the life back:
        // 4 becomes 5 and the timer reads Full.
        IGT_GameActivity.prefsEditor.putLong(TIME, lost - HALF_HOUR).commit();
        game.frames(2);
        assertEquals(5, IGT_GameActivity.billingHelper.getCount(0));
        texts = MapTest.texts(game);
        assertTrue(texts.toString(), texts.contains("5") && texts.contains("Full"));
        game.stop();
    }

    /** Prefs, item stock, the popup tween and the counter font, without starting the game. */
    static void noGame() {
        Context context = RuntimeEnvironment.getApplication();
        IGT_GameActivity.prefs = context.getSharedPreferences("SwipedCandyGeov1.0.0", Context.MODE_PRIVATE);
        IGT_GameActivity.prefsEditor = IGT_GameActivity.prefs.edit();
        IGT_GameActivity.billingHelper = new BillingHelper(IGT_GameActivity.prefs);
        GameView.gameOverPopup = new Tween(context);
        GameView.countFont = new StrokedText(context, "MERKIN__.ttf", 15.0F, Color.WHITE, 2.0F, Color.BLACK, 1);
        GameView.setMode(0);
    }

    static void lives(int n, long stored) {
        // Brings lives to n by adding n minus the current count, a negative amount when lowering:
        // from 5, lives(2, t) adds -3.
        IGT_GameActivity.billingHelper.add(0, n - IGT_GameActivity.billingHelper.getCount(0));
        IGT_GameActivity.prefsEditor.putLong(TIME, stored).commit();
    }

    @Test
    public void onceEveryWholeHalfHourALifeComesBackAndTheRestCarriesOver() {
        noGame();
        long now = System.currentTimeMillis();
        // 65 minutes hold two whole half hours: 2 + 2 = 4 lives, and the five minutes over stay on
        // the clock as now minus 5 minutes.
        lives(2, now - 65 * MINUTE);
        GameView.regenerateLives(now);
        assertEquals(4, IGT_GameActivity.billingHelper.getCount(0));
        assertEquals("the 5 minutes over count on", now - 5 * MINUTE, IGT_GameActivity.prefs.getLong(TIME, 0));

        // Four half hours would give 3 + 4 = 7, but the count stops at five.
        lives(3, now - 4 * HALF_HOUR);
        GameView.regenerateLives(now);
        assertEquals("never past five", 5, IGT_GameActivity.billingHelper.getCount(0));
    }

    @Test
    public void noLifeComesBackWhenFullEarlyOrWhenTheClockWentBack() {
        noGame();
        long now = System.currentTimeMillis();
        // Full with time to spare, one second short of the half hour, and a stored time an hour
        // ahead of now; in each case both count and stored time stay as they were.
        long[][] cases = {{5, now - 3 * HALF_HOUR}, {1, now - HALF_HOUR + 1000}, {1, now + 2 * HALF_HOUR}};
        for (long[] c : cases) {
            lives((int) c[0], c[1]);
            GameView.regenerateLives(now);
            assertEquals(c[0], IGT_GameActivity.billingHelper.getCount(0));
            assertEquals(c[1], IGT_GameActivity.prefs.getLong(TIME, 0));
        }
        // With no stored time at all no life comes back either, and the count stays at the 1 of
        // the last case.
        IGT_GameActivity.prefsEditor.remove(TIME).commit();
        GameView.regenerateLives(now);
        assertEquals("no time kept yet", 1, IGT_GameActivity.billingHelper.getCount(0));
    }

    @Test
    public void onlyTheFirstLifeSpentFromFullStartsTheHalfHour() {
        noGame();
        IGT_GameActivity.prefsEditor.putBoolean(MapTest.P + "notification", false).commit();
        long now = System.currentTimeMillis();
        // From five lives, the first loss starts the half hour at now.
        lives(5, 0);
        GameView.loseLife();
        assertEquals(4, IGT_GameActivity.billingHelper.getCount(0));
        assertEquals(now, IGT_GameActivity.prefs.getLong(TIME, 0), 5000);
        IGT_GameActivity.prefsEditor.putLong(TIME, now - 10 * MINUTE).commit();
        GameView.loseLife();
        assertEquals(3, IGT_GameActivity.billingHelper.getCount(0));
        assertEquals("the running half hour goes on", now - 10 * MINUTE, IGT_GameActivity.prefs.getLong(TIME, 0));
    }

    /** The timer text with the time kept that long ago (none kept: null). */
    static String timer(Long sinceStored) {
        List<String> texts = new ArrayList<>();
        // A 10 by 10 bitmap is enough: texts are only noted, never drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        // frameTime is set to now and the stored time is placed sinceStored before it, so the wait
        // shown depends only on sinceStored.
        GameView.frameTime = System.currentTimeMillis();
        if (sinceStored == null) IGT_GameActivity.prefsEditor.remove(TIME).commit();
        else IGT_GameActivity.prefsEditor.putLong(TIME, GameView.frameTime - sinceStored).commit();
        GameView.drawLifeTimer(canvas, 120, 30, 12);
        // The timer is the last text drawLifeTimer writes.
        return texts.get(texts.size() - 1);
    }

    @Test
    public void theTimerTellsTheWaitForTheNextLife() {
        noGame();
        lives(5, 0);
        // Five lives read Full whatever the time.
        assertEquals("Full", timer(0L));
        lives(3, 0);
        assertEquals("30:00", timer(0L));
        // 25.5 minutes since the stored time leave 4.5 minutes, shown as 4:30.
        assertEquals("4:30", timer(25 * MINUTE + 30000));
        // Past the half hour the wait shows 0:00, not a negative time.
        assertEquals("0:00", timer(HALF_HOUR + MINUTE));
        // With no stored time the full 30:00 is shown.
        assertEquals("30:00", timer(null));
    }
}
