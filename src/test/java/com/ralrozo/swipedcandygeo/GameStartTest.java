/*
 * Checks the start: right after creation the game is in mode 2, the loading screen. Twenty frames
 * of it are saved, then toTitle runs, and the game must be ready and in menu mode 0.
 */
package com.ralrozo.swipedcandygeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start: the activity as Android creates it, its loading screen, then the title screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-hdpi")
public class GameStartTest {

    @Test
    public void startsThroughTheLoadingScreenToTheTitleScreen() {
        GameDriver game = new GameDriver();
        // The loading screen comes before any frame is drawn.
        assertEquals(2, GameView.getMode());
        game.frames(20);
        game.save("loading");
        // Throws if the title has not appeared within 60 s.
        game.toTitle();
        game.save("title");
        assertTrue(GameView.ready);
        assertEquals(0, GameView.getMenuMode());
        game.stop();
    }
}
