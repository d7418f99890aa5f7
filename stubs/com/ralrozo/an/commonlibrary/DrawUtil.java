package com.ralrozo.an.commonlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's common library (not available here): a static cache of drawable bitmaps,
 * each decoded once and scaled to a size given in 320x480 design units, and draws of them in design
 * units on a canvas of the screen size given to init. Images not in the cache draw as the fallback.
 */
public class DrawUtil {

	static Context context;
	static int screenWidth = 320, screenHeight = 480;
	private static int fallbackId;
	private static final Map<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();
	private static final Map<Integer, float[]> sizes = new HashMap<Integer, float[]>();
	private static final Paint filtered = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	/** The float and the flag are the library's own settings; this stand-in needs neither. */
	public static void init(Context ctx, int screenW, int screenH, int fallbackResId, float unusedSetting, boolean unusedFlag) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		screenWidth = screenW;
		screenHeight = screenH;
		fallbackId = fallbackResId;
		Bitmap fallback = BitmapFactory.decodeResource(context.getResources(), fallbackResId);
		if (fallback != null) put(fallbackResId, fallback);
	}

	/** Decodes a drawable and keeps it scaled to w x h design units; the flag is unused here. */
	public static void loadImage(int resId, float w, float h, boolean unusedFlag) {
		synchronized (cache) {
			sizes.put(resId, new float[] {w, h});
		}
		Bitmap raw = BitmapFactory.decodeResource(context.getResources(), resId);
		if (raw == null) return;
		int pw = Math.max(1, Math.round(scaleX(w))), ph = Math.max(1, Math.round(scaleY(h)));
		put(resId, raw.getWidth() == pw && raw.getHeight() == ph ? raw : Bitmap.createScaledBitmap(raw, pw, ph, true));
	}

	/** Loads again at the size given the last time; an image never sized keeps its own pixel size. */
	public static void loadDrawable(int resId) {
		float[] size;
		synchronized (cache) {
			size = sizes.get(resId);
		}
		if (size != null) {
			loadImage(resId, size[0], size[1], false);
			return;
		}
		Bitmap raw = BitmapFactory.decodeResource(context.getResources(), resId);
		if (raw != null) put(resId, raw);
	}

	/** A sheet of cols x rows frames, each frameW x frameH design units. */
	public static void loadFrames(int resId, int cols, int rows, int frameW, int frameH, boolean flag) {
		loadImage(resId, cols * frameW, rows * frameH, flag);
	}

	/** Drops the image from the cache (not recycled: a draw on another thread may still hold it). */
	public static void unloadImage(int resId) {
		synchronized (cache) {
			cache.remove(resId);
		}
	}

	public static boolean hasImage(int resId) {
		synchronized (cache) {
			return cache.containsKey(resId);
		}
	}

	/** True when the image is not in the cache or its bitmap was recycled. */
	public static boolean needsReload(int resId) {
		Bitmap b = get(resId);
		return b == null || b.isRecycled();
	}

	public static void drawImage(Canvas canvas, int resId, float x, float y, float w, float h, Paint paint) {
		blit(canvas, resId, null, scaleX(x), scaleY(y), scaleX(x + w), scaleY(y + h), paint);
	}

	public static void drawImage(Canvas canvas, int resId, float x, float y, float w, float h, boolean smooth) {
		drawImage(canvas, resId, x, y, w, h, smooth ? filtered : null);
	}

	public static void drawImageCentered(Canvas canvas, int resId, float cx, float cy, float w, float h, boolean smooth) {
		drawImage(canvas, resId, cx - w / 2, cy - h / 2, w, h, smooth ? filtered : null);
	}

	public static void drawCentered(Canvas canvas, int resId, float cx, float cy, float w, float h, Paint paint) {
		drawImage(canvas, resId, cx - w / 2, cy - h / 2, w, h, paint);
	}

	/** At device pixels. */
	public static void drawImageAbsolute(Canvas canvas, int resId, float px, float py, float pw, float ph, boolean smooth) {
		blit(canvas, resId, null, px, py, px + pw, py + ph, smooth ? filtered : null);
	}

	/** The part u0,v0..u1,v1 (0..1) of the image, centred at cx,cy. */
	public static void drawRegionCentered(Canvas canvas, int resId, float cx, float cy, float w, float h,
			float u0, float v0, float u1, float v1, boolean smooth) {
		drawFrame(canvas, resId, cx - w / 2, cy - h / 2, w, h, u0, v0, u1, v1, smooth ? filtered : null);
	}

	/** The part u0,v0..u1,v1 (0..1) of the image, top-left at x,y. */
	public static void drawRegion(Canvas canvas, int resId, float x, float y, float w, float h,
			float u0, float v0, float u1, float v1, boolean smooth) {
		drawFrame(canvas, resId, x, y, w, h, u0, v0, u1, v1, smooth ? filtered : null);
	}

	/** The part u0,v0..u1,v1 (0..1) of the image into a rectangle given in device pixels. */
	public static void drawImage(Canvas canvas, int resId, float px, float py, float pw, float ph,
			float u0, float v0, float u1, float v1, boolean smooth) {
		blit(canvas, resId, new float[] {u0, v0, u1, v1}, px, py, px + pw, py + ph, smooth ? filtered : null);
	}

	public static void drawFrame(Canvas canvas, int resId, float x, float y, float w, float h,
			float u0, float v0, float u1, float v1, Paint paint) {
		blit(canvas, resId, new float[] {u0, v0, u1, v1}, scaleX(x), scaleY(y), scaleX(x + w), scaleY(y + h), paint);
	}

	private static void blit(Canvas canvas, int resId, float[] uv, float left, float top, float right, float bottom, Paint paint) {
		Bitmap b = get(resId);
		if (b == null || b.isRecycled()) {
			b = get(fallbackId);
			uv = null;
			if (b == null || b.isRecycled()) return;
		}
		Rect src = uv == null ? null : new Rect(Math.round(uv[0] * b.getWidth()), Math.round(uv[1] * b.getHeight()),
				Math.round(uv[2] * b.getWidth()), Math.round(uv[3] * b.getHeight()));
		canvas.drawBitmap(b, src, new RectF(left, top, right, bottom), paint);
	}

	/** Design x to device pixels. */
	public static float scaleX(float x) {
		return x * screenWidth / 320f;
	}

	/** Design y to device pixels. */
	public static float scaleY(float y) {
		return y * screenHeight / 480f;
	}

	/** A design length to device pixels. */
	public static float scale(float length) {
		return length * screenWidth / 320f;
	}

	public static int scaleSize(float length) {
		return Math.round(scale(length));
	}

	/** Device pixels to design x. */
	public static float toGameX(float px) {
		return px * 320f / screenWidth;
	}

	/** Device pixels to design y. */
	public static float toGameY(float py) {
		return py * 480f / screenHeight;
	}

	/** A width in device pixels to design units. */
	public static float scaledWidth(float px) {
		return px * 320f / screenWidth;
	}

	/** A height in device pixels to design units. */
	public static float scaledHeight(float py) {
		return py * 480f / screenHeight;
	}

	/** The bitmap resized to the width given (pixels), its proportions kept. */
	public static Bitmap scaleToWidth(Bitmap bitmap, float width) {
		int w = Math.max(1, Math.round(width));
		return Bitmap.createScaledBitmap(bitmap, w, Math.max(1, Math.round(bitmap.getHeight() * width / bitmap.getWidth())), true);
	}

	private static void put(int resId, Bitmap b) {
		synchronized (cache) {
			cache.put(resId, b);
		}
	}

	private static Bitmap get(int resId) {
		synchronized (cache) {
			return cache.get(resId);
		}
	}
}
