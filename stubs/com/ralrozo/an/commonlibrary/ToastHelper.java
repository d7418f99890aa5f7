package com.ralrozo.an.commonlibrary;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for the maker's common library (not available here): a Toast shown on the main thread,
 * with the context given to DrawUtil.init.
 */
public class ToastHelper {

	public static void show(final String message, final int ms) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(DrawUtil.context, message, ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}
		});
	}
}
