/*
 * Opens the map's lives popup with a chosen number of lives through mapWithLives, then works its
 * get-lives panel by tapping GameView's buttons and reading the texts of fresh frames with
 * MapTest.texts. Lives are item 0 of billingHelper, so the tests add or spend them there and then
 * wait for the popup or panel to follow.
 */
package com.ralrozo.swipedcandygeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The lives popup of the map and its get-lives panel: a share earns lives through the share dialog, and
 * with no video to watch the panel shows the wait instead of the video button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-hdpi")
public class MapGetLivesTest {

    static GameDriver mapWithLives(int lives) {
        GameDriver game = new GameDriver().toTitle();
        // The game starts with five lives, so spending 5 - lives leaves the count asked for: with
        // 2, three are spent.
        IGT_GameActivity.billingHelper.spend(0, 5 - lives);
        // The life clock starts now, so no life comes back during the test; an old or zero time
        // would let the map refill the lives to five.
        IGT_GameActivity.prefsEditor.putLong(MapLivesTest.TIME, System.currentTimeMillis()).commit();
        GameSettings.setInt(0, 0, 0, MapTest.P + "levelstar");
        MapTest.play(game);
        game.tap(GameView.addButtons[0]);
        assertTrue(MapTest.until(game, () -> GameView.outOfMovesOpen && GameView.gameOverPopup.getState() >= 2, 20000));
        game.runFor(600);
        return game;
    }

    @Test
    public void aShareFromTheGetLivesPanelEarnsLives() {
        GameDriver game = mapWithLives(2);
        game.tap(GameView.getFreeLifeButton); // FREE LIFE
        assertTrue(MapTest.until(game, () -> GameView.getLifeOpen && GameView.rewardPopup.done, 20000));
        game.frames(2);
        game.save("get-lives");
        List<String> texts = MapTest.texts(game);
        assertTrue(texts.toString(), texts.contains("Get Free Lives"));
        assertFalse("no video to watch", GameView.watchVideoButton.isVisible());
        // With no video the panel shows a timer from 0:00 to 1:59 in its place.
        assertTrue("its wait instead: " + texts, texts.stream().anyMatch(t -> t.matches("[01]:\\d\\d")));

        game.tap(GameView.inviteFriendsButton); // INVITE
        assertTrue(MapTest.until(game, () -> GameView.shareOpen && GameState2.shareTransition.done, 20000));
        game.frames(2);
        assertTrue(MapTest.texts(game).contains("Invite Friends"));
        game.tap(GameView.messageButton); // message
        // The message button starts an SMS intent: ACTION_SENDTO with a bare smsto: address.
        Intent sent = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("smsto:", sent.getDataString());
        assertTrue(MapTest.texts(game).contains("Processing"));

        // The share's reward comes in on later frames: two lives, from 2 to 4, and Processing
        // gives way to Added.
        assertTrue(MapTest.until(game, () -> IGT_GameActivity.billingHelper.getCount(0) == 4, 20000));
        game.frames(2);
        game.save("get-lives-shared");
        assertTrue(MapTest.texts(game).contains("Added"));
        game.stop();
    }

    @Test
    public void theLivesPopupTellsTheCountAndTheWaitAndAVideoRewardAddsLives() {
        GameDriver game = mapWithLives(0);
        List<String> texts = MapTest.texts(game);
        assertTrue(texts.toString(), texts.contains("No more lives") && texts.stream().anyMatch(MapTest::isTimer));
        // Each texts call draws a new frame, so the popup follows the count in billingHelper
        // without the game running: a timer below five lives, none at five.
        IGT_GameActivity.billingHelper.add(0, 3);
        texts = MapTest.texts(game);
        assertTrue(texts.toString(), texts.contains("Remaining lives") && texts.contains("3")
                && texts.stream().anyMatch(MapTest::isTimer));
        IGT_GameActivity.billingHelper.add(0, 2);
        texts = MapTest.texts(game);
        assertTrue(texts.toString(), texts.contains("Remaining lives") && texts.contains("5")
                && texts.stream().noneMatch(MapTest::isTimer));

        // From five, spending four leaves one; testReward(2) then pays two lives for the watched
        // video, making three.
        IGT_GameActivity.billingHelper.spend(0, 4);
        game.tap(GameView.getFreeLifeButton);
        assertTrue(MapTest.until(game, () -> GameView.getLifeOpen && GameView.rewardPopup.done, 20000));
        IGT_Ad_RewardVideoAdManager.testReward(2);
        assertEquals("a watched video's lives", 3, IGT_GameActivity.billingHelper.getCount(0));
        game.frames(2);
        game.tap(GameView.closeButtons[1]); // close the panel
        assertTrue(MapTest.until(game, () -> !GameView.getLifeOpen, 20000));
        game.tap(GameView.closeButtons[2]); // close the popup
        assertTrue(MapTest.until(game, () -> !GameView.outOfMovesOpen, 20000));
        game.stop();
    }
}
