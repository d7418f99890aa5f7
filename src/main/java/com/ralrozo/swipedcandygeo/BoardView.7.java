package com.ralrozo.swipedcandygeo;

import android.view.GestureDetector;
import com.ralrozo.an.commonlibrary.DrawUtil;

public class BoardView implements GestureDetector.OnGestureListener {

	public static boolean glowEnabled;

	public void loadImages() {
		/* Preload drawables. */
		DrawUtil.loadFrames(R.drawable.giftbox_2, 2, 1, 75, 64, false);

		DrawUtil.loadImage(R.drawable.bed_active, 64, 64, false);
		DrawUtil.loadImage(R.drawable.bed_grey, 64, 64, false);
		DrawUtil.loadFrames(R.drawable.bed_active_hd2, 8, 1, 64, 50, false);

		DrawUtil.loadImage(R.drawable.life_tab, 320, 64, false);
		DrawUtil.loadImage(R.drawable.glow_nxt, 32, 32, false);

		DrawUtil.loadFrames(R.drawable.gate_8f_hd2, 8, 1, 128, 128, false);
		// The 8 by 2 layout gives the 16 frames.
		DrawUtil.loadFrames(R.drawable.changing_bed_16f, 8, 2, 64, 64, false);
		// glowEnabled is read only here, so set it before loadImages runs, or the map and mask
		// images are never loaded.
		if (glowEnabled) {
			DrawUtil.loadImage(R.drawable.map1, 160, 240, false);
			DrawUtil.loadImage(R.drawable.map2, 160, 240, false);
			DrawUtil.loadImage(R.drawable.map3, 160, 240, false);
			DrawUtil.loadImage(R.drawable.map4, 160, 240, false);
			DrawUtil.loadImage(R.drawable.map5, 160, 240, false);
			DrawUtil.loadImage(R.drawable.map1_inv, 160, 240, false);
			DrawUtil.loadImage(R.drawable.map2_inv, 160, 240, false);
			DrawUtil.loadImage(R.drawable.map3_inv, 160, 240, false);
			DrawUtil.loadImage(R.drawable.map4_inv, 160, 240, false);
			DrawUtil.loadImage(R.drawable.map5_inv, 160, 240, false);

			DrawUtil.loadImage(R.drawable.mask_1, 160, 40, false);
			DrawUtil.loadImage(R.drawable.mask_1a, 160, 40, false);

		}

	}

	/**
	 * Divides by a 480 reference and multiplies by screenHeight, not screenWidth; for example, 240
	 * returns half of screenHeight.
	 */
	public static float scaleWidth(float x) { // x/480f*screenHeight
		return x / 480.0f * IGT_GameActivity.screenHeight;
	}

	/**
	 * Divides by a 320 reference and multiplies by screenWidth; for example, 160 returns half of
	 * screenWidth.
	 */
	public static float scaleHeight(float x) { // x/320f*screenWidth
		return x / 320.0f * IGT_GameActivity.screenWidth;
	}

	private float scrollX, scrollY;

}
