/*
 * Covers two prompts: the rate dialog after a won level and the update prompt fed by the local
 * update server. The full-game rate tests win a CLASSIC level with one dragged chain after the
 * last showing is backdated three days, then tap a star by its screen point. The schedule tests
 * skip the activity and build RateItDialog or UpdateChecker on their own, after first filling
 * IGT_GameActivity's static prefs and editor, since the constructors are given only the
 * application. The update tests call serve() first, so the checker's request reaches the local
 * server.
 */
package com.ralrozo.swipedcandygeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import com.ralrozo.an.commonlibrary.DrawUtil;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rate dialog after a won level and the update prompt from the replacement update server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-hdpi")
public class MenusRateTest extends MenusBaseTest {

    /**
     * One day in milliseconds.
     */
    static final long DAY = 86400000L;

    /** Wins a level of CLASSIC with one chain, the rate schedule due; waits until the stars can be tapped. */
    void winWithTheRateDialogDue() throws Exception {
        title();
        // Backdates the last showing three days, which the schedule tests show is enough at a
        // count of 0.
        prefs().edit().putLong("rate_it_last_time_shown", System.currentTimeMillis() - 3 * DAY).commit();
        // A target of 30 is met by the single chain dragged below; state 14 within 500 ms is the
        // win being checked.
        startLevel(0, 30);
        tapToStart();
        dragChain();
        assertTrue(game.runUntil(() -> GameState2.getState() == 14, 500));
        assertTrue(game.runUntil(() -> flag(RateItDialog.class, "starsVisible"), 500));
        // Showing the dialog once raises the stored count from 0 to 1.
        assertEquals(1, IGT_GameActivity.prefs.getInt("rate_it_count", 0));
    }

    @Test
    public void fiveStarsAfterAWinLeadToTheThanksPanel() throws Exception {
        winWithTheRateDialogDue();
        game.save("rate-dialog");
        // The result screen's buttons under it take no touch
        game.tap(GameView.nextLevelButton);
        assertEquals(1, GameView.getMode());
        // The point (236, 265) gives five stars; (156, 265), 80 px to the left, gives the 3 read
        // back from the email form, so stars are 40 px apart.
        game.tap(236, 265);
        assertTrue(game.runUntil(() -> RateItDialog.showThanksPanel && RateThanksPanel.visible, 1000));
        game.save("rate-thanks");
        assertTrue(IGT_GameActivity.prefs.getBoolean("rate_it_clicked", false));
        // Five stars with a network mark the dialog clicked, but it stays up to show the thanks
        // panel.
        assertTrue(RateItDialog.isShouldShow());
        // Its rate button on a phone with no app for market links closes it all the same
        game.runFor(800);
        // Makes startActivity throw ActivityNotFoundException when nothing resolves the market
        // link, which the rate button must survive.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The thanks panel's rateButton field is private, so it is read by reflection.
        game.tap((AnimatedSprite) GameDriver.field(RateThanksPanel.class, GameView.rateDialog.thanksPanel, "rateButton"));
        assertTrue(game.runUntil(() -> !RateItDialog.isShouldShow(), 1000));
    }

    @Test
    public void fiveStarsOfflineCloseTheDialog() throws Exception {
        winWithTheRateDialogDue();
        ConnectivityManager net = (ConnectivityManager) game.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the phone offline, so five stars close the dialog with no
        // thanks panel.
        shadowOf(net).setActiveNetworkInfo(null);
        game.tap(236, 265);
        assertTrue(game.runUntil(() -> !RateItDialog.isShouldShow(), 1000));
        assertFalse(RateItDialog.showThanksPanel);
    }

    @Test
    public void fewerStarsOpenTheEmailFormWithThemWhichSendsByEmail() throws Exception {
        winWithTheRateDialogDue();
        // Three stars close the dialog and open SendEmailActivity with the rating it was given.
        game.tap(156, 265);
        assertTrue(game.runUntil(() -> !RateItDialog.isShouldShow(), 1000));
        Intent form = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(SendEmailActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(IGT_GameActivity.prefs.getBoolean("rate_it_playstore_clicked", false));
        // The form is built from the recorded intent; setup() runs it through create, start and
        // resume.
        SendEmailActivity email = Robolectric.buildActivity(SendEmailActivity.class, form).setup().get();
        assertEquals(3, (int) email.stars.getRating());
        email.message.setText("More levels");
        ViewGroup root = (ViewGroup) email.message.getParent();
        // The last child of the message field's parent is clicked as the send button.
        root.getChildAt(root.getChildCount() - 1).performClick();
        Intent chooser = shadowOf(email).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:", sent.getDataString());
        assertTrue(sent.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("3 stars"));
        assertEquals("More levels", sent.getStringExtra(Intent.EXTRA_TEXT));
        // Sending starts a mailto chooser, with the rating in the subject and the typed text as
        // the body, then finishes the form.
        assertTrue(email.isFinishing());
    }

    /** The schedule without the activity: the preferences and a dialog made as the game makes it. */
    RateItDialog dialog(int count, long shownAgo) {
        Application app = RuntimeEnvironment.getApplication();
        IGT_GameActivity.prefs = prefs();
        IGT_GameActivity.prefsEditor = IGT_GameActivity.prefs.edit();
        // Drawing is set up as the game sets it up before the dialog is built.
        DrawUtil.init(app, 480, 720, R.drawable.noimage, 10, false);
        // Seeds the times-shown count and backdates the last showing by shownAgo before the dialog
        // reads them.
        IGT_GameActivity.prefsEditor.putInt("rate_it_count", count)
                .putLong("rate_it_last_time_shown", System.currentTimeMillis() - shownAgo).commit();
        return new RateItDialog(app, 192f);
    }

    @Test
    public void rateScheduleWaitsLongerTheMoreItWasShownAndStopsAfterThirteen() {
        // Cases: 0 shown and 1 day ago, no; 3 and 2 days plus 1 s, yes; 4 and 6 days, no; 9 and 3
        // days plus 1 s, yes; 10 and 13 days, no; 13 and 100 days, no. A yes raises the count, as
        // 3 becomes 4, and a no leaves it, as 13 stays.
        assertFalse(dialog(0, DAY).checkShouldShow());
        assertTrue(dialog(3, 2 * DAY + 1000).checkShouldShow());
        assertEquals(4, IGT_GameActivity.prefs.getInt("rate_it_count", 0));
        assertFalse(dialog(4, 6 * DAY).checkShouldShow());
        assertTrue(dialog(9, 3 * DAY + 1000).checkShouldShow());
        assertFalse(dialog(10, 13 * DAY).checkShouldShow());
        assertFalse(dialog(13, 100 * DAY).checkShouldShow());
        assertEquals(13, IGT_GameActivity.prefs.getInt("rate_it_count", 0));
    }

    @Test
    public void rateDialogNeverAfterTheStoreWasOpenedNorOffline() {
        // With both clicked flags set, the dialog stays away even after 30 days.
        prefs().edit().putBoolean("rate_it_clicked", true).putBoolean("rate_it_playstore_clicked", true).commit();
        assertFalse(dialog(0, 30 * DAY).checkShouldShow());
        // Cleared so the offline case below depends on the network alone.
        prefs().edit().clear().commit();
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(null);
        assertFalse(dialog(0, 30 * DAY).checkShouldShow());
        // A refused showing leaves the count at 0.
        assertEquals(0, IGT_GameActivity.prefs.getInt("rate_it_count", 0));
    }

    @Test
    public void updatePromptShowsForANewerVersionAndOpensTheStore() throws Exception {
        serve(7);
        title();
        assertTrue(game.runUntil(() -> GameView.updateChecker.isUpdateAvailable(), 500));
        game.frames(3);
        game.save("update-prompt");
        // The first prompt raises the ask count from 0 to 1.
        assertEquals(1, IGT_GameActivity.prefs.getInt("scgupdateaskcount", 0));
        game.tap(GameView.updateChecker.updateButton);
        Intent store = shadowOf(game.activity).getNextStartedActivity();
        assertEquals("market://details?id=" + game.activity.getPackageName(), store.getDataString());
        // Tapping update opens the store page for this package and clears the prompt.
        assertFalse(GameView.updateChecker.isUpdateAvailable());
    }

    @Test
    public void updatePromptNotForTheSameVersionWhichClearsTheAskCount() throws Exception {
        // The server reports the installed versionCode, so no version is newer.
        int installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        serve(installed);
        prefs().edit().putInt("scgupdateaskcount", 3).commit();
        title();
        // The default of 3 keeps a missing key from passing; the seeded 3 must be reset to 0.
        assertTrue(game.runUntil(() -> IGT_GameActivity.prefs.getInt("scgupdateaskcount", 3) == 0, 500));
        assertFalse(GameView.updateChecker.isUpdateAvailable());
    }

    /** An UpdateChecker made as the game makes it, its question to the server answered. */
    UpdateChecker check(long askedAgo, int asked) throws InterruptedException {
        IGT_GameActivity.prefs = prefs();
        IGT_GameActivity.prefsEditor = IGT_GameActivity.prefs.edit();
        IGT_GameActivity.prefsEditor.putLong("scgupdatetimeinvertal", System.currentTimeMillis() - askedAgo)
                .putInt("scgupdateaskcount", asked).commit();
        // Threads are recorded before the checker is made, so the ones it starts can be found and
        // joined, each for up to 10 s, before isUpdateAvailable is read.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        UpdateChecker checker = new UpdateChecker(RuntimeEnvironment.getApplication());
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(10000);
        return checker;
    }

    @Test
    public void updatePromptAtMostEveryTwoDaysAndFiveTimes() throws Exception {
        serve(7);
        // 47 hours since the last ask gives no prompt and 49 hours do, unless 5 asks were already
        // made; 4 asks then becomes 5.
        assertFalse(check(47 * 3600000L, 0).isUpdateAvailable());
        assertFalse(check(49 * 3600000L, 5).isUpdateAvailable());
        assertTrue(check(49 * 3600000L, 4).isUpdateAvailable());
        assertEquals(5, IGT_GameActivity.prefs.getInt("scgupdateaskcount", 0));
    }
}
