/*
 * Writes saved map progress, checks which levels carry a gift box in two modes, then walks the map
 * figure onto level 9 and waits until the box has opened and the level has started. The gift's
 * spins are item 2 of billingHelper and a collected box is the levelgiftbox setting turned false.
 */
package com.ralrozo.swipedcandygeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The gift box on the map: where the boxes stand, and walking onto one opens it before the level. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-hdpi")
public class MapGiftTest {

    static final String P = MapTest.P;

    @Test
    public void walkingOntoAGiftBoxOpensItForSpinsThenStartsTheLevel() {
        GameDriver game = new GameDriver().toTitle();
        // Levels 1 to 9 open and 1 to 8 starred, so level 9 is the newest open level.
        for (int i = 0; i < 9; i++) GameSettings.setBoolean(0, i, true, P + "levellock");
        for (int i = 0; i < 8; i++) GameSettings.setInt(0, i, 0, P + "levelstar");
        // Mode 1's level 30 (index 29) is marked collected, which is why its box is missing from
        // the list below.
        GameSettings.setBoolean(1, 29, false, P + "levelgiftbox");
        MapTest.play(game);

        // CLASSIC: level 9, then every 15th; the other modes: every 15th level, until collected
        for (int i = 0; i < 60; i++) {
            assertEquals("classic " + (i + 1), i == 8 || i == 23 || i == 38 || i == 53, MapTest.level(0, i).marked);
            // Indices 14, 44 and 59: every 15th level except the collected index 29.
            assertEquals("mode 1 level " + (i + 1), i == 14 || i == 44 || i == 59, MapTest.level(1, i).marked);
        }
        assertTrue("the box shows above level 9", MapTest.count(game, MapTest.onScreen(0, 8, -20, -40, 52, 10), MapTest.GIFT) > 100);

        MapTest.tapLevel(game, 0, 8);
        // nodeState is 1 while walking; the test then waits for 3 before the level comes up.
        assertEquals("walking to level 9", 1, GameView.boardView.nodeState);
        assertTrue(GameView.boardView.boxReady);
        assertTrue(MapTest.until(game, () -> GameView.boardView.nodeState == 3, 30000));
        game.runFor(1200);
        game.save("gift-box");
        assertTrue(MapTest.until(game, () -> GameView.getMode() == 1, 30000));
        int spins = IGT_GameActivity.billingHelper.getCount(2);
        assertTrue("one or two spins: " + spins, spins == 1 || spins == 2);
        // With a default of true, false here means the collect was written.
        assertFalse("collected", GameSettings.getBoolean(0, 8, P + "levelgiftbox", true));
        assertFalse(MapTest.level(0, 8).marked);
        assertEquals(9, GameState2.levelNumber);
        assertEquals(12, GameState2.getState());
        game.stop();
    }
}
