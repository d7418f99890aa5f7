/*
 * Opens the lucky wheel from the map with a set number of spins (item 2) and swipes across it,
 * driving MotionEvents through the game to check its states. State 4 means spinning, 5 then a
 * value below 4 means it stopped and paid out, 2 means a wrong direction, 3 means too slow, and -1
 * means idle again. toWheel reuses StoreTest's start and toMap, then replaces the purchase
 * recorder with this test's own so store checks see its calls.
 */
package com.ralrozo.swipedcandygeo;

import static com.ralrozo.swipedcandygeo.StoreTest.prices;
import static com.ralrozo.swipedcandygeo.StoreTest.within;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The lucky wheel (menu mode 8): a spin costs one spin (item 2) and awards lives, swipes or spins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-hdpi")
public class WheelTest {

    /** Points round the wheel's centre (160, 240), clockwise. */
    static final float[] CLOCKWISE = {246, 190, 260, 240, 246, 290, 210, 327, 160, 340};
    /**
     * The same points about 100 units from the centre, in reverse order. Screen y grows downward,
     * so this runs from the bottom up the right side, which is anticlockwise.
     */
    static final float[] ANTICLOCKWISE = {160, 340, 210, 327, 246, 290, 260, 240, 246, 190};
    /**
     * From the lower left to the upper left through the leftmost point, which is clockwise on
     * screen.
     */
    static final float[] LEFT_CLOCKWISE = {74, 290, 60, 240, 74, 190};

    GameDriver game;
    /**
     * Installed again after StoreTest.start installs its own recorder, so this instance sees the
     * calls.
     */
    StoreTest.Purchases purchases = new StoreTest.Purchases();

    @After
    public void stop() {
        if (game != null) game.stop();
    }

    /** The title screen, PLAY, then the map's wheel button; the player holds the spins given. */
    void toWheel(int spins) {
        StoreTest stores = new StoreTest();
        game = stores.start();
        game.activity.purchaseHelper = purchases;
        // The spins are added before the map opens, so the wheel starts with exactly this count.
        IGT_GameActivity.billingHelper.add(2, spins);
        stores.toMap();
        game.tap(GameView.luckyWheelButton);
        assertTrue(within(game, 10000, () -> GameView.getMenuMode() == 8));
        game.runFor(500);
    }

    int spins() {
        return IGT_GameActivity.billingHelper.getCount(2);
    }

    /** A swipe through the points within one frame: fast. */
    void flick(float... xy) {
        // All events are sent with no frame in between, so the whole swipe takes almost no game
        // time.
        game.touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) game.touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        // The finger lifts at the last point given.
        game.touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    @Test
    public void aSwipeOverTheWheelSpendsASpinAndAwardsWhatItStopsOn() {
        toWheel(2);
        int lives = IGT_GameActivity.billingHelper.getCount(0), swipes = IGT_GameActivity.billingHelper.getCount(1);
        flick(CLOCKWISE);
        // The spin starts on release: state 4, with the spin count down from 2 to 1.
        assertEquals(4, GameView.luckyWheel.state);
        assertEquals(1, spins());
        game.frames(3);
        game.save("wheel-spinning");
        // While it spins, another swipe takes no spin.
        flick(CLOCKWISE);
        assertEquals(1, spins());
        assertTrue(within(game, 60000, () -> GameView.luckyWheel.state == 5));
        assertTrue(within(game, 30000, () -> GameView.luckyWheel.state < 4));
        game.save("wheel-awarded");
        // One kind, as many pieces as the segment it stopped on holds: spins 1 or 2, lives 1 to 3,
        // swipes 2, 3 or 5.
        int[] won = {IGT_GameActivity.billingHelper.getCount(0) - lives, IGT_GameActivity.billingHelper.getCount(1) - swipes, spins() - 1};
        String kinds = Arrays.toString(won);
        assertTrue(kinds, Arrays.asList("[1, 0, 0]", "[2, 0, 0]", "[3, 0, 0]", "[0, 2, 0]", "[0, 3, 0]", "[0, 5, 0]",
                "[0, 0, 1]", "[0, 0, 2]").contains(kinds));
    }

    @Test
    public void aSwipeTheWrongWayOrTooSlowDoesNotSpin() {
        toWheel(1);
        flick(ANTICLOCKWISE);
        // A wrong-way swipe gives state 2, then returns to idle with no spin spent.
        assertEquals(2, GameView.luckyWheel.state);
        game.frames(3);
        game.save("wheel-wrong-direction");
        assertTrue(within(game, 20000, () -> GameView.luckyWheel.state == -1));
        assertEquals(1, spins());

        game.touch(MotionEvent.ACTION_DOWN, CLOCKWISE[0], CLOCKWISE[1]);
        game.frame();
        game.touch(MotionEvent.ACTION_MOVE, CLOCKWISE[2], CLOCKWISE[3]);
        // Waits 1.5 seconds of running between moves, so the same clockwise path is too slow and
        // gives state 3.
        game.runFor(1500);
        game.touch(MotionEvent.ACTION_MOVE, CLOCKWISE[4], CLOCKWISE[5]);
        game.touch(MotionEvent.ACTION_UP, CLOCKWISE[4], CLOCKWISE[5]);
        assertEquals(3, GameView.luckyWheel.state);
        game.frames(3);
        game.save("wheel-too-slow");
        assertTrue(within(game, 20000, () -> GameView.luckyWheel.state == -1));
        assertEquals(1, spins());

        // Clockwise up the wheel's left side, where the angle to the centre passes 180 degrees
        flick(LEFT_CLOCKWISE);
        // The angle crossing 180 degrees on the left side still counts as clockwise, and the last
        // spin is spent (1 to 0).
        assertEquals(4, GameView.luckyWheel.state);
        assertEquals(0, spins());
    }

    @Test
    public void withNoSpinsASwipeOpensTheSpinStore() {
        toWheel(0);
        flick(CLOCKWISE);
        // With no spins the swipe opens the spin store at once instead of spinning.
        assertTrue(GameView.spinStoreOpen);
        assertFalse(GameView.luckyWheel.state == 4);
        assertTrue(within(game, 10000, () -> GameView.facebookTransition.isDone()));
        game.frame();
        game.save("wheel-spin-store");
        assertEquals(prices("10spins", "$0.99", "25spins", "$1.99", "50spins", "$2.99"), purchases.shown);
        // purchaseButtons[10] is 25spins under the same numbering as the title store's list;
        // unpaid, it leaves spins at 0.
        game.tap(GameView.purchaseButtons[10]);
        assertEquals(Arrays.asList("25spins"), purchases.bought);
        assertEquals(0, spins());
        game.tap(GameView.closeButtons[0]);
        assertTrue(within(game, 10000, () -> !GameView.spinStoreOpen));
        // The wheel's own + opens the same store.
        game.tap(GameView.addButtons[2]);
        assertTrue(GameView.spinStoreOpen);
        assertEquals(0, spins());
    }
}
