package com.ralrozo.an.commonlibrary;

import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Stand-in for the maker's common library (not available here): the overlay drawn last in every
 * frame. After reset() (a change of screen) it fades the screen in from black over 300 ms; otherwise
 * it draws nothing.
 */
public class ScreenOverlay {

	private static final int FADE_MS = 300;
	private static long resetTime = -FADE_MS;

	public static void reset() {
		resetTime = System.currentTimeMillis();
	}

	public static void draw(Canvas canvas) {
		long t = System.currentTimeMillis() - resetTime;
		if (t >= 0 && t < FADE_MS) canvas.drawColor(Color.argb((int) (255 * (FADE_MS - t) / FADE_MS), 0, 0, 0));
	}
}
