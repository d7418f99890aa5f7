/*
 * Drives the game through the inherited `game` driver on a 320x480 screen and checks the settings
 * panel on the title screen and what it opens. Each test starts with title(), usually opens
 * settings, taps real buttons, then asserts on GameView statics, stored preferences, the latest
 * toast, the view tree under the activity root, and whether the activity is finishing. The order
 * of taps and waits matters: a panel only takes taps once its transition has finished. The button
 * and webView helpers search the overlays that the panels add to the root.
 */
package com.ralrozo.swipedcandygeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import com.ralrozo.an.commonlibrary.MusicService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The title screen's settings panel and what it opens: about, How To Play, privacy policy; more games; the exit dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-hdpi")
public class MenusSettingsTest extends MenusBaseTest {

    @Test
    public void settingsTogglesSoundMusicAndNotificationsStoredAndToasted() throws Exception {
        title();
        runMusicService();
        openSettings();
        game.save("settings");
        // These three arrays run in parallel, so button i, its preference key and its toast name
        // must stay at the same index.
        AnimatedSprite[] buttons = {GameView.soundButton, GameView.buttonMusicToggle, GameView.notificationButton};
        String[] keys = {"gamesound", "musicsound", "notification"};
        String[] names = {"Sound", "Music", "Notification"};
        // The first pass turns each toggle off and the second turns it back on, so this assumes
        // all three start on. The default passed to getBoolean is the opposite of the expected
        // value, so a key that was never written fails. For example, with on=false a missing key
        // reads true and the assertion fails.
        for (boolean on : new boolean[] {false, true}) {
            for (int i = 0; i < 3; i++) {
                game.tap(buttons[i]);
                assertEquals(on, IGT_GameActivity.prefs.getBoolean(P + keys[i], !on));
                assertEquals(names[i] + (on ? " ON" : " OFF"), ShadowToast.getTextOfLatestToast());
            }
            // After each full pass the music service's playing state follows the toggles;
            // runMusicService above is needed so there is a service to stop and restart.
            assertEquals(on, MusicService.isPlaying());
            // Only the all-off state is saved; the all-on state looks the same as the "settings"
            // save.
            if (!on) game.save("settings-all-off");
        }
    }

    @Test
    public void aboutOpensScrollsWithTheFingerAndCloses() throws Exception {
        title();
        openSettings();
        game.tap(GameView.aboutButton);
        // Waits until the about transition has finished and reached state 2, which is the point
        // where it takes drags.
        assertTrue(game.runUntil(() -> GameView.aboutTransition.isDone() && GameView.aboutTransition.getState() == 2, 500));
        game.save("about");
        assertTrue(GameView.aboutActive);
        // The text follows the finger: dragged 60 units up, it moves 60 units up
        float before = GameView.aboutScroll;
        // Drags from y 300 through 270 to 240, which is 60 design units upward, in one gesture.
        game.drag(160, 300, 160, 270, 160, 240);
        // The tolerance of 6 units allows for rounding of the touch in device pixels.
        assertEquals(before - 60, GameView.aboutScroll, 6);
        // and once let go it scrolls on by itself
        float after = GameView.aboutScroll;
        // Half a second after release the scroll must have gone on past where the finger left it.
        game.runFor(500);
        assertTrue(GameView.aboutScroll < after);
        // closeButtons[1] closes the about panel, and closing it leaves the settings panel open
        // beneath.
        game.tap(GameView.closeButtons[1]);
        assertTrue(game.runUntil(() -> !GameView.aboutActive, 500));
        assertTrue(GameView.isSettingsOpen);
    }

    @Test
    public void howToPlayStartsPackNineAsALevelWithNoEndBackToTheTitleAfterThirteenMoves() throws Exception {
        title();
        openSettings();
        game.tap(GameView.helpButton);
        // How To Play is a level (mode 1) in pack 9, and it is at state 12 before the start tap.
        assertEquals(1, GameView.getMode());
        assertEquals(9, GameState2.getPack());
        assertEquals(12, GameState2.getState());
        tapToStart();
        game.save("how-to-play");
        // Sets the move count to 12 so that one chain makes the thirteenth move without playing
        // twelve.
        GameState2.moveCount = 12;
        dragChain();
        assertEquals(13, GameState2.moveCount);
        game.runFor(1500);
        // Even after the thirteenth move and 1.5 seconds of running, the level stays at state 12
        // in mode 1, so it has no end.
        assertEquals(12, GameState2.getState());
        assertEquals(1, GameView.getMode());
        // A tap near the top of the screen leaves the level; within 5 frames the game is back at
        // the title (mode 0, menu mode 0).
        game.tap(160, 40);
        game.frames(5);
        assertEquals(0, GameView.getMode());
        assertEquals(0, GameView.getMenuMode());
    }

    @Test
    public void privacyPolicyOverlayOpensOverTheRootAndClosesByItsButtonAndBack() throws Exception {
        title();
        openSettings();
        game.tap(GameView.privacyPolicyButton);
        assertTrue(PrivacyPolicyDialog.isShowing);
        // The overlay is attached straight to the activity root, not inside GameView, so a view
        // click and not a game tap closes it.
        assertSame(game.activity.root, PrivacyPolicyDialog.overlay.getParent());
        // The page is expected as the first child of contentLayout; the URL only has to contain
        // "privacy_policy".
        WebView page = (WebView) PrivacyPolicyDialog.contentLayout.getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("privacy_policy"));
        // Clicks the overlay's first Button child, and closing must also detach the overlay from
        // the root.
        button(PrivacyPolicyDialog.overlay).performClick();
        assertFalse(PrivacyPolicyDialog.isShowing);
        assertNull(PrivacyPolicyDialog.overlay.getParent());
        game.tap(GameView.privacyPolicyButton);
        assertTrue(PrivacyPolicyDialog.isShowing);
        // Back must close the overlay alone: the exit dialog must not open and settings must stay
        // open beneath.
        game.activity.onBackPressed();
        assertFalse(PrivacyPolicyDialog.isShowing);
        assertNull(PrivacyPolicyDialog.overlay.getParent());
        assertFalse(GameView.exitDialog.isVisible());
        assertTrue(GameView.isSettingsOpen);
    }

    @Test
    public void moreGamesOverlayTakesEveryTouchAndClosesByItsButtonAndBack() throws Exception {
        title();
        game.tap(GameView.moreGamesButton);
        assertTrue(MoreGamesPanel.isShown());
        // The panel is the root's last child, meaning it was added on top of the game view.
        ViewGroup panel = (ViewGroup) game.activity.root.getChildAt(game.activity.root.getChildCount() - 1);
        // A tap on the title's PLAY button under the panel must not reach the game: the menu mode
        // stays 0.
        game.tap(GameView.titlePlayButton);
        game.frames(5);
        assertEquals(0, GameView.getMenuMode());
        game.activity.onBackPressed();
        assertFalse(MoreGamesPanel.isShown());
        assertNull(panel.getParent());
        assertFalse(GameView.exitDialog.isVisible());
        game.tap(GameView.moreGamesButton);
        // Reopening attaches the same panel object again, so it is reused rather than rebuilt.
        assertSame(game.activity.root, panel.getParent());
        button(panel).performClick();
        assertFalse(MoreGamesPanel.isShown());
        assertNull(panel.getParent());
    }

    @Test
    public void moreGamesAddressStaysWholeWhenTheActivityIsMadeAgain() throws Exception {
        // A fresh driver means a new activity in the same process, where the panel's statics are
        // still set.
        game = new GameDriver();
        // A new activity in the same process builds the panel again
        MoreGamesPanel.build(game.activity, R.drawable.btn_close, R.drawable.title_scgeo, game.activity.root);
        MoreGamesPanel.show();
        ViewGroup panel = (ViewGroup) game.activity.root.getChildAt(game.activity.root.getChildCount() - 1);
        String url = shadowOf(webView(panel)).getLastLoadedUrl();
        // split with a limit of -1 keeps trailing empty pieces, so the number of pieces minus one
        // counts the "src=" occurrences. For example, "a?src=x" gives 2 pieces, a count of 1.
        // Exactly one occurrence means building again did not append the parameter twice.
        assertEquals(url, 1, url.split("src=", -1).length - 1);
        // The address must still end with the current screen width; the URL is passed as the
        // failure message so it shows on failure.
        assertTrue(url, url.endsWith("&w=" + IGT_GameActivity.screenWidth));
        MoreGamesPanel.hide();
    }

    @Test
    public void moreGamesStoreLinksOpenTheStoreAppOrStayInThePageWithoutOne() throws Exception {
        game = new GameDriver();
        MoreGamesPanel.show();
        WebView page = webView(game.activity.root);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Calls the client's onPageStarted directly with a Play Store details address, as if the
        // page had navigated there.
        client.onPageStarted(page, "https://play.google.com/store/apps/details?id=com.a.b", null);
        assertEquals("market://details?id=com.a.b", shadowOf(game.activity).getNextStartedActivity().getDataString());
        // From here on Robolectric starts an activity only if one resolves the intent, so no store
        // app is installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The query differs from the first address (an extra hl parameter).
        client.onPageStarted(page, "https://play.google.com/store/apps/details?id=com.a.b&hl=en", null);
        // With no store app, nothing is started and the page stays where it is.
        assertNull(shadowOf(game.activity).getNextStartedActivity());
        MoreGamesPanel.hide();
    }

    @Test
    public void exitDialogYesFinishesTheActivityThroughTheExitHandler() throws Exception {
        title();
        boolean[] exited = {false};
        // Wraps the current exit handler so the test can record the call and still run the
        // original, which finishes the activity.
        IGT_GameActivity.ExitHandler handler = IGT_GameActivity.exitHandler;
        IGT_GameActivity.exitHandler = () -> {
            exited[0] = true;
            handler.onExit();
        };
        game.activity.onBackPressed();
        assertTrue(GameView.exitDialog.isVisible());
        // Lets the dialog's entrance run for 800 ms before tapping it.
        game.runFor(800);
        game.save("exit-dialog");
        // Taps (84, 297), the left button of the dialog, which is Yes here.
        game.tap(84, 297);
        assertTrue(game.runUntil(() -> game.activity.isFinishing(), 500));
        assertTrue(exited[0]);
        assertFalse(GameView.exitDialog.isVisible());
    }

    @Test
    public void exitDialogTakesTheTouchesNoOrBackAgainCloseIt() throws Exception {
        title();
        game.activity.onBackPressed();
        game.runFor(800);
        // While the dialog is up, a tap on the settings button must not open settings, so the
        // dialog takes every touch.
        game.tap(GameView.settingsButton);
        game.frames(5);
        assertFalse(GameView.isSettingsOpen);
        // Taps (238, 297), the right button, which is No; it only closes the dialog.
        game.tap(238, 297);
        assertTrue(game.runUntil(() -> !GameView.exitDialog.isVisible(), 500));
        // A second back press while the dialog is up closes it instead of exiting.
        game.activity.onBackPressed();
        game.runFor(800);
        game.activity.onBackPressed();
        assertTrue(game.runUntil(() -> !GameView.exitDialog.isVisible(), 500));
        assertFalse(game.activity.isFinishing());
    }

    /**
     * Returns the first direct child that is a Button. It throws AssertionError so a missing
     * button fails the test plainly instead of with a null pointer.
     */
    static Button button(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++)
            if (group.getChildAt(i) instanceof Button) return (Button) group.getChildAt(i);
        throw new AssertionError("no button");
    }

    /**
     * Searches depth first, including the view itself, and returns the first WebView found, or
     * null when there is none.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) view).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }
}
