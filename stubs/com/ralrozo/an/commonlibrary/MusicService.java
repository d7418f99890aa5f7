package com.ralrozo.an.commonlibrary;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the maker's common library (not available here): the Service that keeps the music
 * going. It makes the MusicController on create and starts the track it is handed; declared in the
 * manifest as <service android:name="com.ralrozo.an.commonlibrary.MusicService"/>.
 */
public class MusicService extends Service {

	private static final String TRACK = "track", FADE = "fade";

	/** Whether a track plays. */
	public static boolean isPlaying() {
		MusicController c = MusicController.instance;
		return c != null && c.isPlaying();
	}

	/** Starts the service with a track from R.raw, faded in over fadeInMs. */
	public static void playMusic(Context context, int rawResId, int fadeInMs) {
		context.startService(new Intent(context, MusicService.class).putExtra(TRACK, rawResId).putExtra(FADE, fadeInMs));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MusicController.instance = new MusicController();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra(TRACK))
			MusicController.instance.play(this, intent.getIntExtra(TRACK, 0), intent.getIntExtra(FADE, 0));
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		MusicController.instance.stop(0);
		MusicController.instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
