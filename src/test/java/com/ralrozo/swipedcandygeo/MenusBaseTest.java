/*
 * Gives the menu test classes a shared fixture built on GameDriver and on the static fields of
 * GameView, GameState2 and MusicController, which the helpers set and read directly or by
 * reflection. title() builds the game to its title screen and tearDown stops it and any update
 * server, then resets the update URL property. Tests that need the update server call serve()
 * before title(), so the property already names it when the game starts. The level helpers go in
 * order: startLevel, then tapToStart, then dragChain. Each one waits on a GameState2 flag with a
 * time limit rather than a fixed delay.
 */
package com.ralrozo.swipedcandygeo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaPlayer;
import com.ralrozo.an.commonlibrary.MusicController;
import com.ralrozo.an.commonlibrary.MusicService;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Shared setup of the menu tests (not a test itself): the game started to its title screen, the
 * settings panel, the music service that Robolectric only records, a level started and played, and
 * the replacement update server.
 */
abstract class MenusBaseTest {

    /**
     * Prefix of the game's own preference keys, as in P + "item0"; the preference file in prefs()
     * has the same name without the underscore.
     */
    static final String P = "SwipedCandyGeov1.0.0_";
    /** Where surefire points the game: nothing listens there, so no other fork's game sees this fork's server. */
    static final String NO_UPDATE_URL = System.getProperty("scg.update.url", "");
    /**
     * Set by title() and null in a test that never got there, hence the null check in tearDown.
     */
    GameDriver game;
    HttpServer server;

    @After
    public void tearDown() {
        // Stopping the game before the server lets the last request of the game reach a server
        // that is still up; restoring the property undoes serve() for the next test in this JVM.
        if (game != null) game.stop();
        if (server != null) server.stop(0);
        System.setProperty("scg.update.url", NO_UPDATE_URL);
    }

    /** The replacement update server on a free port, and this fork's game asking it. */
    void serve(int versionCode) throws IOException {
        // Port 0 lets the system pick a free port, which is read back from getAddress() to build
        // the URL the game asks.
        server = UpdateServer.start(0, versionCode);
        System.setProperty("scg.update.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/version");
    }

    /** The game's preferences, also before the activity has made them. */
    static SharedPreferences prefs() {
        // Reads the file through the application, so a test can seed values before title() makes
        // the activity, as the launch count and rate times are seeded.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SwipedCandyGeov1.0.0", Context.MODE_PRIVATE);
    }

    /** The game through its loading screen to the title screen, with no music service left from an earlier test. */
    GameDriver title() throws Exception {
        // Clears MusicController's static "instance" by reflection; without this a controller from
        // an earlier test in the same JVM would still be there.
        GameDriver.setField(MusicController.class, "instance", null);
        game = new GameDriver().toTitle();
        return game;
    }

    /** Taps the settings button on the title screen and waits until the panel's buttons are in. */
    void openSettings() {
        game.tap(GameView.settingsButton);
        // The panel counts as in once gameOverPopup reports done; the extra second lets its
        // buttons finish arriving before the first tap.
        game.runUntil(() -> GameView.gameOverPopup.isDone(), 1000);
        game.runFor(1000);
    }

    /** Robolectric records startService only: this runs the MusicService the game asked for, as a phone does. */
    void runMusicService() {
        // Every source reports 60000 ms long with no preparation delay, so the shadow players can
        // prepare and play; this must be set before the service starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Fails when the game asked for no service or for another one first.
        assertTrue(started != null && started.getComponent().getClassName().equals(MusicService.class.getName()));
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, which Robolectric
        // does not do on its own.
        Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1);
    }

    /** The R.raw track the music controller plays, 0 when none. */
    static int track() throws Exception {
        MediaPlayer p = (MediaPlayer) GameDriver.field(MusicController.class, MusicController.getInstance(), "player");
        // The shadow keeps the resource id the player was given; 0 is returned both when there is
        // no player and when the service has stopped.
        return p == null || !MusicService.isPlaying() ? 0 : shadowOf(p).getSourceResId();
    }

    /** Starts a level the way the help button does, with the given target (0: the level's own). */
    void startLevel(int pack, int target) {
        GameState2.setColumn(pack);
        GameState2.setLevel(0);
        GameState2.targetScore = target;
        GameState2.startLevel(true);
        GameView.setMode(1);
        GameState2.setState(12);
        // startLevel(true) only begins the load; levelLoaded must turn true within 500 ms before a
        // tap is made.
        assertTrue(game.runUntil(() -> GameState2.levelLoaded, 500));
    }

    /** Taps away the level's hint and through "Tap to start" (both taps stop before the board). */
    void tapToStart() {
        // At most two taps: one for the hint and one for "Tap to start". A level with no hint
        // stops after one, because the loop ends once neither flag holds.
        for (int i = 0; i < 2 && (GameState2.levelHintPending || GameState2.introStep == 0); i++) {
            game.tap(160, 40);
            game.runFor(600);
        }
        // introStep 2 with the board idle is the point at which dragChain may drag.
        assertTrue(game.runUntil(() -> GameState2.introStep == 2 && !GameState2.boardBusy, 1000));
    }

    /** Drags a chain of three through the board: a candy with two neighbours of its kind. */
    void dragChain() throws Exception {
        // The board is 8 by 8 and indexed [column][row], the same order used to compute the screen
        // points below.
        int[][] board = (int[][]) GameDriver.field(GameState2.class, null, "board");
        for (int c = 0; c < 8; c++)
            for (int r = 0; r < 8; r++) {
                Point first = null;
                // Scans the eight neighbours of cell (c, r). The first match is kept, and a second
                // match gives the chain first, centre, second, both ends next to the centre.
                for (int dc = -1; dc <= 1; dc++)
                    for (int dr = -1; dr <= 1; dr++) {
                        int x = c + dc, y = r + dr;
                        if ((dc != 0 || dr != 0) && x >= 0 && y >= 0 && x < 8 && y < 8 && board[x][y] == board[c][r]) {
                            if (first == null) {
                                first = new Point(x, y);
                            } else {
                                // Cell centres are 40 px apart from (20, 100), so column 2, row 3
                                // is dragged through at (100, 220).
                                game.drag(20 + 40 * first.x, 100 + 40 * first.y, 20 + 40 * c, 100 + 40 * r, 20 + 40 * x, 100 + 40 * y);
                                return;
                            }
                        }
                    }
            }
        // Reached only when no cell on the board has two neighbours of its own kind.
        throw new AssertionError("no chain on the board");
    }

    /** Reads a private static flag of a class. */
    static boolean flag(Class<?> owner, String name) {
        return (Boolean) GameDriver.field(owner, null, name);
    }
}
