/*
 * Builds and posts one reminder notification each time the broadcast arrives. Tapping it opens the
 * game activity. The text is the first message unless the intent asks for a random one.
 */
package com.ralrozo.swipedcandygeo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the reminder that GameView schedules with the AlarmManager (lives refilled, or a while away);
 * a tap opens the game. With the extra "random" the text is picked at random.
 */
public class IGT_BroadCastReceiver extends BroadcastReceiver {

	static final String[] MESSAGES = {"Your lives are full again. Come back and swipe!",
			"The candies miss you. Swipe a level today!"};

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Channels exist from API 26; creating an existing channel again is harmless.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel("reminder", "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "reminder");
		} else {
			builder = new Notification.Builder(context);
		}
		// Without the extra the first message is always used.
		int i = intent.getBooleanExtra("random", false) ? GameState2.random.nextInt(MESSAGES.length) : 0;
		// FLAG_IMMUTABLE is required for pending intents on recent Android versions.
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, IGT_GameActivity.class),
				PendingIntent.FLAG_IMMUTABLE);
		// The fixed id 1 makes a new reminder replace the previous one.
		nm.notify(1, builder.setSmallIcon(R.drawable.life).setContentTitle("Swiped Candy Geo")
				.setContentText(MESSAGES[i]).setContentIntent(open).setAutoCancel(true).build());
	}
}
