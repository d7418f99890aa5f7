package com.ralrozo.an.commonlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Stand-in for the maker's common library (not available here): feeds touches to Android's
 * GestureDetector and hands single taps to the listener.
 */
public class GestureHelper {

	public interface SwipeListener {
		void onSingleTapUp(MotionEvent e);
	}

	private final GestureDetector detector;

	public GestureHelper(Context context, final SwipeListener listener) {
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				listener.onSingleTapUp(e);
				return true;
			}
		}, new Handler(Looper.getMainLooper()));
	}

	public boolean onTouch(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
