/*
 * Checks the six item counts in IGT_GameActivity.billingHelper: a new player's counts, and that
 * the counts survive a stop and a fresh start. It borrows StoreTest's start, stop and stock
 * helpers, and the After method stops whichever StoreTest is current.
 */
package com.ralrozo.swipedcandygeo;

import static org.junit.Assert.assertArrayEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The item stock the stores and the wheel rest on (IGT_GameActivity.billingHelper). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-hdpi")
public class StoreStockTest {

    StoreTest game = new StoreTest();

    @After
    public void stop() {
        game.stop();
    }

    @Test
    public void aNewPlayerHasFiveLivesAndNothingElseAndEachItemIsKeptApartOverARestart() {
        game.start();
        assertArrayEquals(new int[] {5, 0, 0, 0, 0, 0}, StoreTest.stock());
        BillingHelper stock = IGT_GameActivity.billingHelper;
        // Item 2 gets 3 and spends 1, leaving 2. Item 0 drops from 5 to 4. Item 4 gets 10. The
        // counts after the restart must show exactly these values.
        stock.add(2, 3);
        stock.spend(2, 1);
        stock.decrease(0);
        stock.add(4, 10);
        // Stops before building a new StoreTest so that the next start reads the stored counts
        // back.
        game.stop();

        game = new StoreTest();
        game.start();
        assertArrayEquals(new int[] {4, 0, 2, 0, 10, 0}, StoreTest.stock());
    }
}
