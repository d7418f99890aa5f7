/*
 * Checks three overlays on the title screen by tapping them through GameDriver and reading
 * GameView's static flags: the Google Play panel that opens from the stored launch count, the
 * Facebook panel that takes every touch until closed, and the share screen. The share screen's
 * buttons start Android intents, which the shadow activity records and the test reads back in the
 * order of the taps.
 */
package com.ralrozo.swipedcandygeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The Google Play and Facebook panels and the share screen on the title. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-hdpi")
public class MenusPanelsTest extends MenusBaseTest {

    @Test
    public void googlePlayPanelOnEveryFifthLaunchSignInNeverSignsInCloseCloses() throws Exception {
        // Seeded before title(), so the activity starts with a count of 4; the panel is then
        // asserted open on this launch.
        prefs().edit().putInt(P + "gamelauchcountgplus", 4).commit();
        title();
        assertTrue(GameView.isGooglePlayOpen);
        // The panel's buttons are tapped only after its popup transition is done.
        assertTrue(game.runUntil(() -> GameView.gameOverPopup.isDone(), 500));
        game.save("google-play");
        game.tap(GameView.signInButton);
        // The sign-in tap must leave the game signed out and the panel still open; only the close
        // button closes it.
        assertFalse(IGT_GameActivity.gameServices.isSignedIn());
        assertTrue(GameView.isGooglePlayOpen);
        game.tap(GameView.closeButtons[0]);
        assertTrue(game.runUntil(() -> !GameView.isGooglePlayOpen, 500));
    }

    @Test
    public void facebookPanelTakesEveryTouchContinueOrCloseCloseIt() throws Exception {
        title();
        // The same open, blocked, close cycle runs twice, once closing with continueButton and
        // once with closeButtons[3].
        for (AnimatedSprite closer : new AnimatedSprite[] {GameView.continueButton, GameView.closeButtons[3]}) {
            // Nothing in the game opens it: it is opened here as its flags say
            GameView.facebookPanelOpen = true;
            // Opening is done by setting the flag and restarting the transition, then waiting for
            // it to finish in state 2.
            GameView.facebookTransition.reset(false);
            assertTrue(game.runUntil(() -> GameView.facebookTransition.isDone() && GameView.facebookTransition.getState() == 2, 500));
            game.runFor(600);
            // With the panel up, the settings button must not open settings: the panel takes the
            // touch.
            game.tap(GameView.settingsButton);
            assertFalse(GameView.isSettingsOpen);
            game.tap(closer);
            assertTrue(game.runUntil(() -> !GameView.facebookPanelOpen, 500));
        }
        game.save("facebook-closed");
    }

    @Test
    public void shareScreenSharesOnEachChannelThroughAndroidsShare() throws Exception {
        title();
        game.tap(GameView.titleInviteButton);
        assertTrue(GameView.shareOpen);
        assertTrue(game.runUntil(() -> GameState2.shareTransition.isDone(), 500));
        // After the transition, another 800 ms lets the share buttons settle before the first tap.
        game.runFor(800);
        game.save("share");
        game.tap(GameView.whatsappButton);
        // Each getNextStartedActivity takes the oldest unread started intent, so each check reads
        // the intent from the tap just before it.
        Intent whatsapp = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        game.tap(GameView.messageButton);
        // Message and email open their apps through data URIs, smsto: and mailto:, rather than
        // ACTION_SEND.
        assertEquals("smsto:", shadowOf(game.activity).getNextStartedActivity().getDataString());
        game.tap(GameView.emailButton);
        assertEquals("mailto:", shadowOf(game.activity).getNextStartedActivity().getDataString());
        game.tap(GameView.otherShareButton);
        // The other-share button wraps an ACTION_SEND in a chooser, whose inner intent is read
        // from EXTRA_INTENT.
        Intent chooser = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // WhatsApp, message and email shares are under way for their lives; others earn none
        for (byte channel : new byte[] {3, 0, 5})
            assertEquals(2, IGT_GameActivity.shareDialog.getShareState(channel));
        // Channel 6 reports state 4, not the 2 of the three channels above.
        assertEquals(4, IGT_GameActivity.shareDialog.getShareState((byte) 6));
        // The share screen closes with closeButtons[3], the same index the Facebook panel closes
        // with.
        game.tap(GameView.closeButtons[3]);
        assertTrue(game.runUntil(() -> !GameView.shareOpen, 500));
    }
}
