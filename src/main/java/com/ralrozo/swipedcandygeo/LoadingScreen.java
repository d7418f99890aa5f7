/*
 * Draws an animated loading screen once per frame, then starts the game and frees its bitmaps. The
 * constructor decodes the bitmaps and lays out the logo box, dot, tag bar and text paints. Each
 * draw call advances its animation state from GameView.getFrameDiffValue and the wall clock. The
 * logo wipe runs in every stage. Stage 0 advances a frame counter, and stage 1 bounces the dot and
 * grows the tag bar. Once the bar is full and the activity reports initialized, updateLoading
 * waits a fixed time, starts the game and calls release, after which the bitmaps are null.
 */
package com.ralrozo.swipedcandygeo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.ralrozo.an.adlibrary2.Ad_Handler;

public class LoadingScreen {

	Context context;
	Bitmap logoBitmap;
	Bitmap dotBitmap;
	Bitmap tagBitmap;
	Bitmap bgBitmap;
	Paint bitmapPaint;
	float dotX, dotY;
	float boxWidth, boxHeight;
	boolean logoRevealed;
	float revealAngle;
	/**
	 * Counts up by frame time in stage 0 and doubles as the sprite frame index (0 to 15) when
	 * logoRevealed is set.
	 */
	float dotProgress;
	long dotStartTime, loadStartTime;
	/**
	 * 0 while the frame counter runs, 1 once the tag bitmap is decoded and the dot bounce and bar
	 * begin.
	 */
	short stage;
	Rect boxRect;
	float barProgress, dotBounceTime;
	float dotSize;
	float tagTop;
	Paint strokePaint, fillPaint;
	private float waveOffset;
	private Path wavePath = new Path();
	/**
	 * Measured once in the constructor and reused each frame to size and place the wave clip over
	 * the text.
	 */
	private Rect textBounds = new Rect();
	BitmapFactory.Options decodeOptions;

	public LoadingScreen(Context context) {

		loadStartTime = 0;
		tagTop = 0;
		boxWidth = GameView.scaleToScreen(160);
		boxHeight = GameView.dpToPx(100);
		dotSize = GameView.scaleToScreen(16);
		// The dot sits 3 scaled units right of the box's left edge. Its top is 22dp below the box
		// top, because the box is raised 16dp and the dot is lowered 6dp from the same centred
		// line.
		dotX = IGT_GameActivity.screenWidth / 2.0f - boxWidth / 2.0f
				+ GameView.scaleToScreen(3);
		dotY = IGT_GameActivity.screenHeight / 2.0f - boxHeight / 2.0f
				+ GameView.dpToPx((6));
		this.context = context;
		// Scaling is turned off so each bitmap keeps its pixel size; every draw call stretches it
		// into a destination rect instead.
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPurgeable = true;
		decodeOptions.inSampleSize = 1;
		decodeOptions.inScaled = false;
		decodeOptions.inDensity = 0;
		decodeOptions.inDither = false;
		decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		logoRevealed = false;
		revealAngle = 0;
		if (false) {
			revealAngle = 90;
		} else {
			logoBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.logonotdot, decodeOptions);
		}
		dotBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.dot, decodeOptions);
		bgBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bg_loading6, decodeOptions);
		bitmapPaint = new Paint();
		dotStartTime = 0;
		loadStartTime = 0;
		dotProgress = 0;
		stage = 0;
		barProgress = 0;
		dotBounceTime = 0;
		boxRect = new Rect();
		boxRect.left = (int) (IGT_GameActivity.screenWidth / 2.0f - boxWidth
				/ 2.0f);
		boxRect.top = (int) (IGT_GameActivity.screenHeight / 2.0f
				- boxHeight / 2.0f) - GameView.dpToPx(16);
		boxRect.right = (int) (boxRect.left + boxWidth);
		boxRect.bottom = (int) (boxRect.top + boxHeight);
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.rgb(153, 104, 13));
		strokePaint.setTextSize(GameView.scaleToScreen(20));
		strokePaint.setTextAlign(Paint.Align.CENTER);
		strokePaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
				"KatahdinRound.otf"));
		strokePaint.setStrokeWidth(GameView.scaleToScreen(.6f));
		strokePaint.setAntiAlias(true);

		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.rgb(238, 173, 55));
		fillPaint.setTextSize(strokePaint.getTextSize());
		fillPaint.setTextAlign(Paint.Align.CENTER);
		fillPaint.setAntiAlias(true);
		fillPaint.setTypeface(strokePaint.getTypeface());

		fillPaint.getTextBounds("LOADING...", 0, 10, textBounds);

		// Puts the tag bar five sixths of the way down the box: top plus half plus a third of its
		// height.
		tagTop = (int) (boxRect.top + boxHeight / 2.0f + boxHeight / 3.0f);
	}

	public void draw(Canvas c) {

		c.drawBitmap(
				bgBitmap,
				new Rect(0, 0, bgBitmap.getWidth(), bgBitmap
						.getHeight()), new RectF(0, 0, IGT_GameActivity.screenWidth,
						IGT_GameActivity.screenHeight), bitmapPaint);

		if (logoRevealed) {

			// the logo sheet holds 16 frames in two rows of eight
			int frameNo = (int) dotProgress;
			float offX = 0, offY = 0;
			if (frameNo >= 8) {
				// For frame 10, offX is 2/8 = 0.25 and offY is 0.5, so the source rect spans 25%
				// to 37.5% of the width in the bottom half.
				offX = (frameNo - 8) / 8.f;
				offY = 0.5f;
			} else {
				offX = frameNo / 8.f;
			}

			c.drawBitmap(
					logoBitmap,
					new Rect((int) (logoBitmap.getWidth() * offX),
							(int) (logoBitmap.getHeight() * offY),
							(int) (logoBitmap.getWidth() * (offX + 1 / 8f)),
							(int) (logoBitmap.getHeight() * (offY + 0.5))),

					boxRect,
					bitmapPaint);

		} else {

			// The clip's right edge follows a sine of revealAngle. At 30 degrees it covers half
			// the box, and at the 90 degree cap it covers the whole box.
			float maskX = boxRect.left
					+ (float) boxRect.width()
					* (float) Math.sin(Math.toRadians(revealAngle));
			RectF revealMask = new RectF(boxRect.left, boxRect.top, maskX,
					boxRect.bottom);

			// The angle is advanced after this frame's mask is built, so the new value only shows
			// on the next frame.
			if ((revealAngle += GameView.getFrameDiffValue() / 20.0f) > 90)
				revealAngle = 90;

			c.save();
			c.clipRect(revealMask);
			c.drawBitmap(
					logoBitmap,
					new Rect(0, 0, logoBitmap.getWidth(), logoBitmap
							.getHeight()), boxRect, bitmapPaint);
			c.restore();
		}
		float frameDiff = 0;
		switch (stage) {
		case 0: {
			frameDiff = GameView.getFrameDiffValue();
			frameDiff /= 60.0f;
			if (dotStartTime == 0)
				dotStartTime = System.currentTimeMillis();
			// Nothing advances for the first 700 ms after the first draw. After that the counter
			// gains frameDiff/60 per frame.
			if (System.currentTimeMillis() - dotStartTime > 700)
				dotProgress += frameDiff;
			// Clamping to 15 keeps the counter a valid index into the 16-frame sheet. The tag
			// bitmap is decoded only here, so it exists in stage 1 and when release runs.
			if (dotProgress >= 16) {
				dotProgress = 15;
				tagBitmap = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.tag, decodeOptions);
				stage = 1;
			}
		}
			break;

		case 1: {

			// This uses dotBounceTime before it is advanced. The bounce fades toward zero as
			// dotBounceTime nears its cap of 10.
			float offset = bounceOffset(dotBounceTime);
			offset = GameView.dpToPx(offset);

			if ((dotBounceTime += GameView.getFrameDiffValue() / 900.0f) > 10)
				dotBounceTime = 10;
			c.drawBitmap(dotBitmap, new Rect(0, 0, dotBitmap.getWidth(),

			dotBitmap.getHeight()), new Rect((int) dotX, (int) (dotY - offset),
					(int) (dotX + dotSize), (int) (dotY + dotSize - offset)),
					bitmapPaint);

			// The source crop widens with barProgress (48 of 96 takes half the tag), while the
			// destination rect stays fixed.
			c.drawBitmap(tagBitmap, new Rect(0, 0,
					(int) (tagBitmap.getWidth() * (barProgress / 96.0f)),

					tagBitmap.getHeight()), new RectF(GameView.scaleToScreen(80),
					tagTop, GameView.scaleToScreen(240), tagTop
							+ GameView.dpToPx(16)), bitmapPaint);

			if ((barProgress += GameView.getFrameDiffValue() / 12.0f) > 96) {
				barProgress = 96;

				// The wipe must also have reached 90 degrees, so the hand-off never cuts the logo
				// reveal short.
				if (IGT_GameActivity.initialized && revealAngle >= 90) {
					updateLoading(c);
				}

			}

			break;
		}
		}
	}

	private void updateLoading(Canvas canvas) {

		if (loadStartTime == 0)
			loadStartTime = System.currentTimeMillis();

		if (GameView.adShowing) {

			// The elapsed time is counted in tenths of a second, so 2,350 ms gives 23. This branch
			// waits 100 units (10 s) and the other waits 30 (3 s).
			int elapsed = (int) (System.currentTimeMillis() - loadStartTime) / 100;
			if (elapsed >= 100) {

				// If the game is not ready yet, nothing is started and the text keeps showing a
				// full wave until a later frame finds it ready.
				if (GameView.ready) {
					GameView.startGame();
					GameView.setMode(0);
					Ad_Handler.ad_ints_skip_butClicked(true);
					GameView.hintNeedsRefresh = false;
					GameView.adShowing = false;
					if (!IGT_GameActivity.prefs
							.getBoolean("SwipedCandyGeov1.0.0_gplusloginfritsttime",
									false) && !IGT_GameActivity.gameServices.isSignedIn()) {
						IGT_GameActivity.gameServices.signIn();
						IGT_GameActivity.prefsEditor.putBoolean("SwipedCandyGeov1.0.0_gplusloginfritsttime",
								true).commit();
					}
					// The stored launch count rises by one per completed load only while it is
					// below 15, so it stops at 15, and onLaunchCounted fires only on those
					// increments.
					if (IGT_GameActivity.prefs
							.getInt("SwipedCandyGeov1.0.0_gamelauchcountgplus", 0) < 15) {
						IGT_GameActivity.prefsEditor
								.putInt("SwipedCandyGeov1.0.0_gamelauchcountgplus",
										IGT_GameActivity.prefs.getInt(
												"SwipedCandyGeov1.0.0_gamelauchcountgplus", 0) + 1)
								.commit();
						GameView.onLaunchCounted();
					}
					GameView.onLoadingComplete();
					release();
				}
			}
			// The count is capped so the wave never rises above the text once the wait has passed.
			drawLoadingText(canvas, elapsed > 100 ? 100 : elapsed, 100);

		} else {

			int elapsed = (int) (System.currentTimeMillis() - loadStartTime) / 100;
			if (elapsed >= 30) {

				if (GameView.ready) {
					GameView.startGame();
					GameView.setMode(0);
					GameView.hintNeedsRefresh = false;
					// The stored flag is set the first time sign-in is requested while signed out,
					// so this request happens at most once per stored preferences.
					if (!IGT_GameActivity.prefs
							.getBoolean("SwipedCandyGeov1.0.0_gplusloginfritsttime",
									false) && !IGT_GameActivity.gameServices.isSignedIn()) {
						IGT_GameActivity.gameServices.signIn();
						IGT_GameActivity.prefsEditor.putBoolean("SwipedCandyGeov1.0.0_gplusloginfritsttime",
								true).commit();
						GameView.hintNeedsRefresh = false;
					}
					if (IGT_GameActivity.prefs
							.getInt("SwipedCandyGeov1.0.0_gamelauchcountgplus", 0) < 15) {
						IGT_GameActivity.prefsEditor
								.putInt("SwipedCandyGeov1.0.0_gamelauchcountgplus",
										IGT_GameActivity.prefs.getInt(
												"SwipedCandyGeov1.0.0_gamelauchcountgplus", 0) + 1)
								.commit();
						GameView.onLaunchCounted();
					}
					release();
					GameView.facebookTransition.reset(false);
					GameView.onLoadingComplete();
				}
			}
			// fillPaint and strokePaint survive release, so this text can still be drawn in the
			// same call.
			drawLoadingText(canvas, elapsed > 30 ? 30 : elapsed, 30);
		}

	}

	private void drawLoadingText(Canvas canvas, float count, float max) {

		// The clip is built over the measured text box. The fill text drawn inside it shows only
		// below the wave line, and the stroke drawn afterwards outlines the whole word unclipped.
		buildWavePath(GameView.scaleToScreen(160) - textBounds.width() / 1.8f, GameView.dpToPx(420)
				- textBounds.height(), textBounds.width(), textBounds.height(), count,
				max);
		canvas.save();
		canvas.clipPath(wavePath);
		canvas.drawText("LOADING...", GameView.scaleToScreen(160), GameView.dpToPx(420), fillPaint);
		canvas.restore();
		canvas.drawText("LOADING...", GameView.scaleToScreen(160), GameView.dpToPx(420), strokePaint);
	}

	// builds a wavy fill outline whose level rises as count approaches max
	private void buildWavePath(float startX, float startY, float width, float height,
			float count, float max) {

		wavePath.reset();
		float waveAmplitude = (GameView.dpToPx(1.8f));
		float xOff = (GameView.scaleToScreen(1.2f));
		// Wrapping keeps the phase in one turn so it does not grow without bound across frames.
		waveOffset %= 360;

		// The level drops from the top as count grows. With height 20, count 15 and max 30, yOff
		// is 10, so the fill covers the lower half.
		float yOff = (max - count) * height / max;

		float yCur, xCur;

		xCur = startX;
		yCur = startY + yOff;
		// Each step moves 30 degrees of phase and 2*xOff to the right, adding one quadratic
		// segment. The loop ends only when i reaches 3440 and xCur has passed the right edge. The
		// first step only places the pen.
		for (int i = (int) waveOffset; i < 3440 || xCur <= startX + width; i += 30) {
			if (i == (int) waveOffset)
				wavePath.moveTo(xCur, yCur);
			else {
				yCur = (float) Math.sin(Math.toRadians(i)) * waveAmplitude
						+ (startY + yOff);
				xCur += xOff;
				float y2 = (float) Math.sin(Math.toRadians(i + 15)) * waveAmplitude
						+ (startY + yOff);
				xCur += xOff;
				wavePath.quadTo(xCur - xOff, yCur, xCur, y2);
			}

		}
		// Dropping to the bottom and back to startX closes the shape so it fills everything under
		// the wave.
		wavePath.lineTo(xCur, startY + height);
		wavePath.lineTo(startX, startY + height);
		wavePath.close();
		// The phase advanced here is used by the next call, which makes the wave scroll sideways.
		waveOffset += ((GameView.getFrameDiffValue() * 3.0f) / 25.0f);
	}

	// damped bounce height for the dot
	public float bounceOffset(float t) {
		// At t = 0.125 the sine term reaches 1 and e^0.25 is about 1.284, giving about 38.9. At
		// the cap t = 10 the divisor is e^20, so the offset is near zero.
		double plusExp = t * 2;
		return ((float) Math.abs(50 * Math.sin(plusExp * Math.PI * 2) / Math
				.exp(plusExp)));
	}

	public void release() {
		// Each bitmap is recycled and then nulled, so draw must not run again after this.
		logoBitmap.recycle();
		dotBitmap.recycle();
		tagBitmap.recycle();
		bgBitmap.recycle();
		bgBitmap = null;
		tagBitmap = null;
		logoBitmap = null;
		dotBitmap = null;
		bitmapPaint = null;
	}
}
