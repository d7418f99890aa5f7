package com.ralrozo.an.commonlibrary;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the maker's common library (not available here): background music from R.raw, one
 * looping track at a time, with fade-in, fade-out, pause, resume and stop. MusicService makes the one
 * instance; until it runs getInstance() is null. A track whose player cannot be made
 * (MediaPlayer.create gives null, as on Robolectric) still counts as playing, silently.
 */
public class MusicController {

	static MusicController instance;
	private static final int STEP_MS = 50;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaPlayer player;
	private boolean playing, paused;
	/** Bumped by every call, so a fade started before it stops where it is. */
	private int generation;

	public static MusicController getInstance() {
		return instance;
	}

	synchronized boolean isPlaying() {
		return playing;
	}

	/** Starts the track, looping, fading in over fadeInMs; the track before it ends at once. */
	public synchronized void play(Context context, int rawResId, int fadeInMs) {
		release(player);
		player = MediaPlayer.create(context, rawResId);
		playing = true;
		paused = false;
		if (player != null) {
			player.setLooping(true);
			player.setVolume(0, 0);
			player.start();
		}
		fade(0, 1, fadeInMs, false);
	}

	/** Stops now; the sound fades away over fadeMs. */
	public synchronized void stop(int fadeMs) {
		playing = false;
		paused = false;
		fade(1, 0, fadeMs, true);
	}

	/** Fades the track out over ms; it counts as playing until the fade ends. */
	public synchronized void fadeOut(int ms) {
		if (!playing) return;
		fade(1, 0, ms, true);
	}

	public synchronized void pause(int fadeMs) {
		if (!playing) return;
		generation++;
		playing = false;
		paused = true;
		if (player != null) player.pause();
	}

	public synchronized void resume(int fadeInMs) {
		if (!paused) return;
		paused = false;
		playing = true;
		if (player != null) {
			player.setVolume(0, 0);
			player.start();
		}
		fade(0, 1, fadeInMs, false);
	}

	/** Steps the volume from one level to another; with end set, the track ends there. */
	private void fade(final float from, final float to, final int ms, final boolean end) {
		final int gen = ++generation;
		final MediaPlayer p = player;
		final long start = System.currentTimeMillis();
		handler.post(new Runnable() {
			public void run() {
				synchronized (MusicController.this) {
					if (gen != generation) return;
					float t = ms <= 0 ? 1 : Math.min(1, (System.currentTimeMillis() - start) / (float) ms);
					if (p != null) p.setVolume(from + (to - from) * t, from + (to - from) * t);
					if (t < 1) {
						handler.postDelayed(this, STEP_MS);
					} else if (end) {
						release(p);
						if (p == player) player = null;
						playing = false;
					}
				}
			}
		});
	}

	private static void release(MediaPlayer p) {
		if (p == null) return;
		p.stop();
		p.release();
	}
}
