/*
 * Opens the stores from the title screen, the level map, the wheel and a level, and checks what
 * they list and what a tap on them does. Purchases subclasses PurchaseHelper and records the
 * products whose prices are asked for and those bought, while still returning the superclass's
 * results. start() installs it on the activity. toMap and toLevel must follow start in that order.
 * Each test then expects stock to stay the same after taps, because nothing is paid unless
 * testMarkPaid is called.
 */
package com.ralrozo.swipedcandygeo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The stores: what they show, and what a purchase tap does (the billing stand-in never pays). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-hdpi")
public class StoreTest {

    /**
     * Product prefix. Purchases cuts this many characters off each product id, so
     * "com.ralrozo.an.scg120lives" is recorded as "120lives". Only the length is used; the prefix
     * itself is not checked.
     */
    static final String SKU = "com.ralrozo.an.scg";

    /** The billing stand-in as it is (fallback prices, nothing paid), noting what the game asks of it. */
    static class Purchases extends PurchaseHelper {
        /**
         * Insertion order is kept, so the order in which prices were asked for is the order of the
         * keys. A repeated request replaces the price but keeps its place.
         */
        final Map<String, String> shown = new LinkedHashMap<>();
        /**
         * Records products in tap order, keeping duplicates.
         */
        final List<String> bought = new ArrayList<>();

        @Override
        public String getPrice(String sku, String fallbackPrice) {
            // Asks the superclass first so the price returned and recorded is its own, including
            // the fallback.
            String price = super.getPrice(sku, fallbackPrice);
            shown.put(sku.substring(SKU.length()), price);
            return price;
        }

        @Override
        public void purchase(String sku) {
            // Records the product before passing the call on.
            bought.add(sku.substring(SKU.length()));
            super.purchase(sku);
        }
    }

    /** Short product names (after com.ralrozo.an.scg) and prices, in pairs. */
    static Map<String, String> prices(String... pairs) {
        Map<String, String> m = new LinkedHashMap<>();
        // Reads the arguments as key-value pairs. For example, prices("a", "1", "b", "2") gives
        // {a=1, b=2}. An odd count throws on the last key.
        for (int i = 0; i < pairs.length; i += 2) m.put(pairs[i], pairs[i + 1]);
        return m;
    }

    /**
     * Counts of items 0 to 5 in index order, as the arrays in these tests are written.
     */
    static int[] stock() {
        int[] s = new int[6];
        for (int i = 0; i < 6; i++) s[i] = IGT_GameActivity.billingHelper.getCount(i);
        return s;
    }

    GameDriver game;
    Purchases purchases;

    /** The game at its title screen, with the billing stand-in noting calls. */
    GameDriver start() {
        // The purchase recorder is installed only after the title screen is reached, so price
        // requests made during start-up are not recorded.
        game = new GameDriver().toTitle();
        purchases = new Purchases();
        game.activity.purchaseHelper = purchases;
        return game;
    }

    /** Runs frames until the condition holds or the real time given has passed (the game's clocks are real time). */
    static boolean within(GameDriver game, long ms, BooleanSupplier condition) {
        // Passes straight to game.until, which returns whether the condition held before the time
        // ran out.
        return game.until(condition, ms);
    }

    /** Title screen to the level map (PLAY), faded in and idle. */
    void toMap() {
        // The map lies tilted unless the game's frame-rate average reads low; that average is kept
        // in statics over every frame since the first start, so a slow start in this JVM would lay
        // the map flat and move level 1. Count afresh.
        GameView.lowFpsWarning = false;
        GameView.frameCount = 0;
        GameView.fpsSum = 0;
        game.tap(GameView.titlePlayButton);
        // Waits for the map (menu mode 1), for the fade-in to reach 500, and for no node animation
        // (nodeState at or below 0).
        assertTrue(within(game, 15000, () -> GameView.getMenuMode() == 1 && GameView.flagGameFadeIn >= 500
                && GameView.boardView.nodeState <= 0));
    }

    /** The map to level 1 (the open node the map is centred on), tapping it whenever the map is idle until the level is up. */
    void toLevel() {
        assertTrue(within(game, 30000, () -> {
            // The tap is repeated every time the condition is checked while the map is idle, until
            // the level is up: mode 1, state 12 and no pending state change.
            if (GameView.getMode() == 0 && GameView.boardView.nodeState <= 0) game.tap(95, 313);
            return GameView.getMode() == 1 && GameState2.getState() == 12 && GameView.pendingGameState == -1;
        }));
    }

    @After
    public void stop() {
        // game is null when a test failed before start, and stopping then would throw.
        if (game != null) game.stop();
    }

    @Test
    public void theTitleStoreShowsTheFallbackPricesAndEachTapBuysWhatItShowsUnpaid() {
        start();
        game.tap(GameView.cartButton);
        assertTrue(within(game, 10000, () -> GameView.cartOpen && GameView.facebookTransition.isDone()));
        game.frame();
        game.save("store-title");
        // Twelve products in slot order. Slot and purchaseButtons indices follow this list: 0-2
        // lives, 3-5 swipes, 6 genies, 7 wands, 8 hammers, 9-11 spins.
        assertEquals(prices("20lives", "$0.99", "120lives", "$1.99", "100lives", "$2.99",
                "50swipes", "$0.99", "120swipes", "$1.99", "200swipes", "$2.99",
                "10genies", "$0.99", "10wands", "$0.99", "10hammers", "$0.99",
                "10spins", "$0.99", "25spins", "$1.99", "50spins", "$2.99"), purchases.shown);
        int[] before = stock();
        for (int i = 0; i < 12; i++) game.tap(GameView.cartSlots[i]);
        // Since shown keeps request order, this checks that slot i buys exactly the product slot i
        // shows.
        assertEquals(new ArrayList<>(purchases.shown.keySet()), purchases.bought);
        game.runFor(500);
        // After half a second the counts are unchanged and no purchase is recorded as paid.
        assertArrayEquals(before, stock());
        assertFalse(game.activity.purchaseHelper.hasPurchased());
        game.tap(GameView.closeButtons[0]);
        assertTrue(within(game, 10000, () -> !GameView.cartOpen));
    }

    @Test
    public void theMapsPlusButtonsOpenTheLivesAndSwipesStores() {
        start();
        toMap();
        int[] before = stock();
        game.tap(GameView.addButtons[0]);
        assertTrue(within(game, 10000, () -> GameView.outOfMovesOpen && GameView.gameOverPopup.getState() == 2));
        game.frame();
        game.save("store-map-lives");
        assertEquals(prices("20lives", "$0.99", "120lives", "$1.99", "100lives", "$2.99"), purchases.shown);
        // purchaseButtons[1] is 120lives under the same numbering as the title store's list.
        game.tap(GameView.purchaseButtons[1]);
        // The tap buys; it starts no level on the map under the panel.
        assertEquals(Arrays.asList("120lives"), purchases.bought);
        assertEquals(0, GameView.getMode());
        game.tap(GameView.closeButtons[2]);
        assertTrue(within(game, 10000, () -> !GameView.outOfMovesOpen));

        // Cleared so that the next assertion sees only what the swipes store asks for; bought
        // keeps growing across both stores.
        purchases.shown.clear();
        game.tap(GameView.addButtons[1]);
        assertTrue(within(game, 10000, () -> GameView.swipesStoreOpen && GameView.facebookTransition.isDone()));
        game.frame();
        game.save("store-map-swipes");
        assertEquals(prices("50swipes", "$0.99", "120swipes", "$1.99", "200swipes", "$2.99"), purchases.shown);
        // purchaseButtons[5] is the third swipes pack, 200swipes.
        game.tap(GameView.purchaseButtons[5]);
        assertEquals(Arrays.asList("120lives", "200swipes"), purchases.bought);
        game.tap(GameView.closeButtons[0]);
        assertTrue(within(game, 10000, () -> !GameView.swipesStoreOpen));
        assertArrayEquals(before, stock());
    }

    @Test
    public void aPowerWithNoStockInALevelOffersItsPackAtTheStorePrice() {
        start();
        toMap();
        toLevel();
        game.runFor(1000);
        game.tap(160, 300); // the level hint
        assertTrue(within(game, 10000, () -> !GameState2.levelHintPending));
        game.tap(160, 300); // "Tap to start"
        assertTrue(within(game, 10000, () -> GameState2.introStep == 2 && GameState2.playFrames >= 2));
        game.tap(GameView.wandButton); // the wand, none in stock
        assertTrue(within(game, 10000, () -> GameState2.noStockShown && GameState2.boosterPanel.isDone()));
        game.frame();
        game.save("store-level-wand");
        // Only the wand pack is offered, and purchaseButtons[7] is its slot in the shared
        // numbering.
        assertEquals(prices("10wands", "$0.99"), purchases.shown);
        game.tap(GameView.purchaseButtons[7]);
        assertEquals(Arrays.asList("10wands"), purchases.bought);
        // The unpaid tap leaves item 4 at 0.
        assertEquals(0, IGT_GameActivity.billingHelper.getCount(4));
        game.tap(GameView.closeButtons[0]);
        assertTrue(within(game, 10000, () -> !GameState2.noStockShown));
        assertFalse(GameState2.wandSelected);
        assertEquals(12, GameState2.getState());
    }

    /** Pixels of the blue outline of the "Any purchase will remove ads" note under the title store. */
    int notePixels() {
        int n = 0;
        // The band from 415 to 460 design units, scaled to the frame height. The multiplication
        // comes before the integer division. For example, a 720-pixel frame gives rows 622 to 689.
        int top = 415 * game.frame.getHeight() / 480, bottom = 460 * game.frame.getHeight() / 480;
        for (int y = top; y < bottom; y++)
            for (int x = 0; x < game.frame.getWidth(); x++) {
                int c = game.frame.getPixel(x, y);
                // Counts strong blue pixels with little red and moderate green, which is the
                // colour of the note's outline.
                if (Color.blue(c) > 180 && Color.red(c) < 60 && Color.green(c) < 140) n++;
            }
        return n;
    }

    @Test
    public void oncePaidAPurchaseRemovesTheAdsAndTheNote() {
        start();
        game.tap(GameView.cartButton);
        assertTrue(within(game, 10000, () -> GameView.cartOpen && GameView.facebookTransition.isDone()));
        game.frame();
        assertTrue(notePixels() > 0);
        // Slot 4 is 120swipes, the same product marked paid below.
        game.tap(GameView.cartSlots[4]);
        game.frames(5);
        // Unpaid, the ads wait for the purchase and the note stays.
        assertTrue(GameView.adHidePending);
        assertTrue(notePixels() > 0);
        // Marks the tapped product as paid, as the billing service would.
        purchases.testMarkPaid(SKU + "120swipes");
        // One frame is enough for the pending ad hide to run, while the store stays open.
        game.frame();
        assertFalse(GameView.adHidePending);
        assertTrue(GameView.cartOpen);
        assertEquals(0, notePixels());
    }
}
