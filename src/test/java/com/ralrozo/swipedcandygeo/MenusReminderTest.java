/*
 * Checks the reminders that GameView sets with AlarmManager, read back from the shadow alarm list,
 * and the notification that one of them posts when fired. It also checks which music track plays
 * on the title and in a level. The music tests start MusicService by hand and read the track
 * through track(). The lives-reminder test calls GameView.scheduleNotification directly, after
 * stock() has filled the static preferences, editor and BillingHelper.
 */
package com.ralrozo.swipedcandygeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import com.ralrozo.an.commonlibrary.MusicService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The reminders (alarms and the notification they post) and the music on the title and in a level. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-hdpi")
public class MenusReminderTest extends MenusBaseTest {

    static final long DAY = 86400000L, HALF_HOUR = 1800000L;

    static List<ScheduledAlarm> alarms() {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(am).getScheduledAlarms();
    }

    @Test
    public void notificationsSettingSetsAndCancelsTheRemindersAndOnePostsANotification() throws Exception {
        title();
        // Item 0 holds the lives, as stock() shows; spending 4 leaves the one life the reminder
        // times are worked from.
        IGT_GameActivity.billingHelper.spend(0, 4);
        openSettings();
        // After this first tap no alarm is set; the second tap sets three.
        game.tap(GameView.notificationButton);
        assertTrue(alarms().isEmpty());
        // Taken before the tap, so each trigger time is checked within 5 s of it.
        long now = System.currentTimeMillis();
        game.tap(GameView.notificationButton);
        List<ScheduledAlarm> set = new ArrayList<>(alarms());
        // Sorted by trigger time so the indexes are lives, 15 days and 30 days.
        set.sort(Comparator.comparingLong(alarm -> alarm.triggerAtTime));
        assertEquals(3, set.size());
        // one life left: the lives are full again in four half hours; then 15 days, and every 30 days
        assertEquals(now + 4 * HALF_HOUR, set.get(0).triggerAtTime, 5000);
        assertEquals(now + 15 * DAY, set.get(1).triggerAtTime, 5000);
        assertEquals(0, set.get(1).interval);
        assertEquals(now + 30 * DAY, set.get(2).triggerAtTime, 5000);
        assertEquals(30 * DAY, set.get(2).interval);
        AlarmManager am = (AlarmManager) game.activity.getSystemService(Context.ALARM_SERVICE);
        // Firing the lives alarm posts one notification, with the game's title and one of the
        // receiver's MESSAGES as its text.
        shadowOf(am).fireAlarm(set.get(0));
        game.frames(2);
        NotificationManager nm = (NotificationManager) game.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Swiped Candy Geo", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(Arrays.asList(IGT_BroadCastReceiver.MESSAGES).contains(posted.get(0).extras.getString(Notification.EXTRA_TEXT)));
    }

    /** The lives reminder without the activity: the preferences and the item stock as the game keeps them. */
    static void stock(int lives, boolean notifications) {
        IGT_GameActivity.prefs = prefs();
        IGT_GameActivity.prefsEditor = IGT_GameActivity.prefs.edit();
        IGT_GameActivity.billingHelper = new BillingHelper(IGT_GameActivity.prefs);
        // Fixes the last-life time at 1000000 ms, so a reminder worked from it is an exact number.
        IGT_GameActivity.prefsEditor.putInt(P + "item0", lives).putBoolean(P + "notification", notifications)
                .putLong(P + "GameLifeTime", 1000000L).commit();
    }

    @Test
    public void livesReminderOnlyBelowTwoLivesTimedFromTheLastLifeSpent() {
        Application app = RuntimeEnvironment.getApplication();
        stock(2, true);
        // Two lives set no alarm.
        GameView.scheduleNotification(app);
        assertTrue(alarms().isEmpty());
        stock(0, true);
        GameView.scheduleNotification(app);
        assertEquals(1, alarms().size());
        // At 0 lives the alarm is due 1000000 + 5 × 1800000 = 10000000 ms, timed from GameLifeTime
        // rather than from now.
        assertEquals(1000000L + 5 * HALF_HOUR, alarms().get(0).triggerAtTime);
        stock(0, false);
        // With notifications off, the alarm from the 0-life call is gone, so this call removes it.
        GameView.scheduleNotification(app);
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void musicPlaysTheMenuTrackOnTheTitleAndTheLevelTrackOnceALevelStarts() throws Exception {
        title();
        runMusicService();
        game.frames(3);
        // The title plays chart_piano_shuffle once the service has run a few frames.
        assertEquals(R.raw.chart_piano_shuffle, track());
        openSettings();
        // The help button starts How To Play from the settings panel.
        game.tap(GameView.helpButton);
        tapToStart();
        // How To Play is pack 9, level 1: track (9 + 1) % 5 = 0
        assertTrue(game.runUntil(() -> trackIs(R.raw.dixieland_rythm), 1000));
    }

    @Test
    public void musicSwitchedOffKeepsTheLevelSilentAndOnInThePauseMenuPlaysItsTrack() throws Exception {
        title();
        runMusicService();
        openSettings();
        // Switched off in settings, the music stays off through the level start and 2.5 s of play.
        game.tap(GameView.buttonMusicToggle);
        assertFalse(MusicService.isPlaying());
        startLevel(0, 0);
        tapToStart();
        game.runFor(2500);
        assertFalse(MusicService.isPlaying());
        game.tap(GameView.pauseButton);
        // The pause menu's buttons are tapped only once its progress reaches 3.
        assertTrue(game.runUntil(() -> GameView.pauseMenuProgress >= 3, 500));
        game.tap(GameView.buttonMusicToggle);
        // Switching music on in the pause menu stores musicsound true and plays the level's track
        // at once.
        assertTrue(IGT_GameActivity.prefs.getBoolean(P + "musicsound", false));
        // CLASSIC level 1: track (0 + 1) % 5 = 1
        assertEquals(R.raw.soft_rock_piano, track());
    }

    /**
     * Lets track() be used inside runUntil conditions, rethrowing any exception as a test failure.
     */
    static boolean trackIs(int id) {
        try {
            return track() == id;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
