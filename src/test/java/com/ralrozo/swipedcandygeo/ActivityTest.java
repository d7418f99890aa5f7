/*
 * Drives the real activity through GameDriver on a 320x480 dp hdpi screen, which is 480x720
 * pixels, so design units scale by 1.5. The tests cover Back across the menus, the activity holder
 * after a relaunch, and pause and resume of the frame thread and music. Each test stops its driver
 * so the frame thread does not outlive it.
 */
package com.ralrozo.swipedcandygeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.ralrozo.an.commonlibrary.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the activity itself does: Back through the menus, pause and resume. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-hdpi")
public class ActivityTest {

    @Test
    public void backLeadsFromTheWheelToTheMapToTheTitle() {
        GameDriver game = new GameDriver().toTitle();
        game.tap(GameView.titlePlayButton);
        // Waits until the map is shown and its fade-in counter has reached 500, so the next tap
        // lands on a live map.
        assertTrue(game.runUntil(() -> GameView.getMenuMode() == 1 && GameView.flagGameFadeIn >= 500, 1000));
        game.tap(GameView.luckyWheelButton);
        assertTrue(game.runUntil(() -> GameView.getMenuMode() == 8, 200));
        // Real time has to pass, because the wheel's timers run on the wall clock.
        game.runFor(1000);
        game.activity.onBackPressed();
        game.runFor(1000);
        game.save("map-after-back");
        assertEquals(1, GameView.getMenuMode());
        game.activity.onBackPressed();
        game.runFor(1000);
        game.save("title-after-back");
        assertEquals(0, GameView.getMenuMode());
        // Back from the map returns to the title without opening the exit dialog; only a further
        // Back would open it.
        assertTrue(!GameView.exitDialog.isVisible());
        game.stop();
    }

    @Test
    public void anActivityMadeAgainIsTheOneTheGameReaches() {
        // The first activity is fully built and destroyed before the second one is made.
        new GameDriver().stop();
        GameDriver again = new GameDriver();
        assertSame(again.activity, GameActivityHolder.getActivity());
        again.stop();
    }

    @Test
    public void pauseStopsTheFrameThreadAndTheMusicAndResumeBringsTheMusicBackIfItIsOn() {
        GameDriver game = new GameDriver().toTitle();
        // The music service the game started at launch
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Robolectric records service starts but does not run them. The intent from launch is
        // therefore taken and the service is created and started by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1);
        assertTrue(MusicService.isPlaying());
        assertTrue(game.view.gameThread.isAlive());

        // Calls the activity's onPause, which runs stopThread and pauses the music.
        game.controller.pause();
        assertFalse(game.view.gameThread.isAlive());
        assertFalse(MusicService.isPlaying());
        game.controller.resume();
        assertTrue(MusicService.isPlaying());

        // Committed before the next pause and resume, so onResume reads false and leaves the music
        // stopped.
        IGT_GameActivity.prefsEditor.putBoolean("SwipedCandyGeov1.0.0_musicsound", false).commit();
        game.controller.pause().resume();
        assertFalse(MusicService.isPlaying());
        game.stop();
    }
}
