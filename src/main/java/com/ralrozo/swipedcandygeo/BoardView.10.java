package com.ralrozo.swipedcandygeo;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.widget.Scroller;

import java.util.ArrayList;

import com.ralrozo.an.commonlibrary.DrawUtil;

/**
 * Draws the level map as up to nine vertically stacked sections of level beds, and receives
 * gesture callbacks through GestureDetector.
 */
public class BoardView implements GestureDetector.OnGestureListener {

	private Scroller scroller;

	/**
	 * Set to 1 whenever an unlock animation finishes during a fling.
	 */
	int frameCount;

	/**
	 * Cleared by drawColumns when an unlock animation finishes.
	 */
	public boolean isFlinging;

	private float scrollY;

	// Animation time of the gate sprite while it is animating
	private float gateTimer;

	/**
	 * Supplies the glow power curve for the looping beds.
	 */
	public Tween effectsPlayer;

	// Vertical offset of each map section
	private ArrayList<Float> columnOffsets = new ArrayList<>();

	private ArrayList<CandyCell> candyColumn0 = new ArrayList<>();

	private ArrayList<CandyCell> archPoints = new ArrayList<>();
	private ArrayList<CandyCell> candyColumn2 = new ArrayList<>();
	private ArrayList<CandyCell> candyColumn3 = new ArrayList<>();

	private ArrayList<CandyCell> archAltPoints = new ArrayList<>();
	private ArrayList<CandyCell> bringItLevels = new ArrayList<>();
	private ArrayList<CandyCell> candyColumn7 = new ArrayList<>();

	private ArrayList<CandyCell> candyColumn6 = new ArrayList<>();
	private ArrayList<CandyCell> candyColumn8 = new ArrayList<>();

	/**
	 * One gate-animation flag per section index 0 to 8, cleared here once the animation ends.
	 * Index 0 is never read because section 0 draws no gate.
	 */
	private boolean [] cellFilled = new boolean[9];
	/**
	 * When set, and no gate animation is playing, the section's gate shows its last frame.
	 * Otherwise it shows its first frame.
	 */
	private boolean [] cellHighlighted = new boolean[9];

	/**
	 * Holds the section count of the latest draw.
	 */
	private int columnCount = 0;
	private int candyCount = 0;

	// Draws the level beds, star ratings and gates of every visible map section
	private void drawColumns (Canvas canvas, float translateX, float translateY) {
		Tween.advancePhase(350.0f);
		// The size is re-read every draw, so adding an offset takes effect on the next frame. Only
		// indexes 0 to 8 have a case below.
		columnCount = columnOffsets.size();
		for (int i = 0; i < columnCount; i++) {
			// Vertical position of this section on the screen
			float drawTranslationYTemp = translateY + columnOffsets.get(i);
			// A section is drawn only while its top lies in [-480, 480) on screen. Its cells and
			// gate are then culled one by one. A skipped section also skips its gate, so its
			// cellFilled flag stays set and gateTimer is not advanced for it until the section is
			// back in range.
			if (drawTranslationYTemp < -480 || drawTranslationYTemp >= 480) {
				continue;
			}
			// Section index to list: 0 candyColumn0, 1 archPoints, 2 candyColumn2, 3 candyColumn3,
			// 4 bringItLevels, 5 archAltPoints, 6 candyColumn6, 7 candyColumn7, 8 candyColumn8.
			// Indexes past 8 match no case and draw nothing.
			switch (i) {
				case 0:
					// candyCount is a shared field reused by every section as the bound for its
					// own list, set just before each loop.
					candyCount = candyColumn0.size();
					for (int j = 0; j < candyCount; j++) {
						// Position sprites/images by applying translation variables with constant position variables
						float textLocX = candyColumn0.get(j).getX() + translateX;
						float textLocY = candyColumn0.get(j).getY() + drawTranslationYTemp;
						// Check if the sprite is visible on the screen. If not, continue to the next item.
						if (textLocX < -32 | textLocX > 320 || textLocY < -40 || textLocY > 490) {
							continue;
						}
						// Only beds that pass the bounds test get offscreenFrames reset, so a bed
						// out of view keeps its count.
						candyColumn0.get(j).offscreenFrames = 0;
						// Each bed is in one of four states: locked with no stars (grey), starred
						// (static active bed plus stars), unlocking (16-frame change animation),
						// or unlocked with no stars (looping bed plus glow).
						if (!candyColumn0.get(j).isUnlocked() && candyColumn0.get(j).starLevel == -1) {
							// A locked bed with no stars shows the whole grey texture and takes no
							// animation state.
							DrawUtil.drawRegionCentered(canvas, R.drawable.bed_grey, textLocX + 16, textLocY + 6, 32, 32, 0, 0, 1, 1, true);
						} else {
							// A pressed bed is drawn at 28 px instead of 32 and centred 2 px lower
							// (y + 8 instead of y + 6).
							if (candyColumn0.get(j).starLevel != -1) {
								if (candyColumn0.get(j).pressed) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, textLocX + 16, textLocY + 8, 28, 28, 0, 0, 1, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, textLocX + 16, textLocY + 6, 32, 32, 0, 0, 1, 1, true);
								}
							} else {
								// pictVal keeps only the whole-frame part of frame, which selects
								// a sprite-sheet cell.
								float pictVal = (int) candyColumn0.get(j).frame;
								if (candyColumn0.get(j).unlocking) {
									float bedLevV;
									// changing_bed_16f holds 8 columns and 2 rows. Frames 0 to 7
									// use the top half (v 0 to 0.5) and frames 8 to 15 the bottom
									// half. Example: frame 11.4 gives column 3, so u 0.375 to 0.5
									// with v 0.5 to 1.
									if (candyColumn0.get(j).frame >= 8) {
										pictVal -= 8;
										bedLevV = 0.5f;
									} else {
										bedLevV = 0.0f;
									}
									// Each of the 8 columns is 0.125 wide in u.
									float bedLevU = pictVal / 8;
									DrawUtil.drawRegionCentered(canvas, R.drawable.changing_bed_16f, textLocX + 16, textLocY + 6, 32, 32, bedLevU, bedLevV, bedLevU + 0.125f, bedLevV + 0.5f, true);
									// The change animation holds on its current frame until 500 ms
									// after animStartTime. It is still drawn during the wait.
									if (System.currentTimeMillis() - candyColumn0.get(j).animStartTime > 500) {
										// The sound plays only while frame is still at or below 0,
										// which in practice means the first advancing step.
										if (candyColumn0.get(j).frame <= 0) {
											GameView.playSound(39);
										}
										// The animation speed follows the frame time difference.
										// Example: a difference of 16 adds about 0.27 of a frame.
										candyColumn0.get(j).frame += GameView.getFrameDiffValue() / 60.0f;
									}
									// On completion the bed switches to the unlocked, no-star
									// look. This frame still skips the stars through the continue
									// below.
									if (candyColumn0.get(j).frame >= 16) {
										candyColumn0.get(j).unlocking = false;
										// frame is left at 15, not 0. The idle branch reads 15
										// once and then wraps it to 0, because 15 >= 8.
										candyColumn0.get(j).frame = 0xF;
										// Together with the > 700 check below, this delays the
										// first glow by 700 ms plus 700 ms, as long as frameTime
										// uses the same millisecond clock as
										// System.currentTimeMillis().
										candyColumn0.get(j).animStartTime = GameView.frameTime + 700;
										candyColumn0.get(j).glowPhase = 0;
										// An unlock that finishes during a fling clears isFlinging
										// and sets frameCount to 1.
										if (isFlinging) {
											isFlinging = false;
											frameCount = 1;
										}
										// The first argument is the section index and must match
										// this case's number. j is the bed's index within the
										// section's list.
										GameSettings.setBoolean(0, j, false, "SwipedCandyGeov1.0.0_levelupanim");
									}
									// No stars while the bed is still changing
									continue;
								}
								// bed_active_hd2 is one row of 8 frames. Example: frame 5.7
								// truncates to 5, so u 0.625 to 0.75.
								float bedTexU = pictVal / 8;
								if (candyColumn0.get(j).pressed) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, textLocX + 16, textLocY + 8, 28, 28, bedTexU, 0, bedTexU + 0.125f, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, textLocX + 16, textLocY + 6, 32, 32, bedTexU, 0, bedTexU + 0.125f, 1, true);
								}
								// The idle loop runs at 1/100 of the frame difference per draw and
								// wraps to 0 at 8, so it never indexes past the 8th frame.
								candyColumn0.get(j).frame += GameView.getFrameDiffValue() / 100.0f;
								if (candyColumn0.get(j).frame >= 8) candyColumn0.get(j).frame = 0.0f;
								// The glow appears only once 700 ms have passed since
								// animStartTime. Each completed glow cycle pushes animStartTime
								// forward again, which creates a pause between pulses.
								if (System.currentTimeMillis() - candyColumn0.get(j).animStartTime > 700) {
									// Section 0 runs a 3-unit glow cycle, reset at >= 3. The other
									// sections use 2 units, reset at > 2.
									float power = effectsPlayer.linear(candyColumn0.get(j).glowPhase, 128.0f, 0, 3);
									candyColumn0.get(j).glowPhase += GameView.getFrameDiffValue() / 200.0f;
									if (candyColumn0.get(j).glowPhase >= 3) {
										candyColumn0.get(j).animStartTime = GameView.frameTime + 700;
										candyColumn0.get(j).glowPhase = 0;
									}
									// In section 0 the alpha is 60 + 1.5 × power. Example: power
									// 128 gives 252 and power 0 gives 60. smoothBitmapPaint is
									// shared, and this method never restores its alpha.
									GamePaints.smoothBitmapPaint.setAlpha((int) (60 + 1.5f * power));
									// The glow shrinks as power grows. Example: power 0 draws 56 ×
									// 28 and power 128 draws 24 × 12.
									DrawUtil.drawCentered(canvas, R.drawable.glow_nxt, textLocX + 16, textLocY + 8, 56 - power / 4, 28 - power / 8, GamePaints.smoothBitmapPaint);
								}
							}
							// Each star is 13 px wide, so levels 0, 1 and 2 draw 13, 26 and 39 px
							// (0x0D, 0x1A, 0x27). Level 0 is placed at x + 10, which is 13 px
							// right of the x - 3 used by levels 1 and 2. Level -1 and any other
							// value draw no stars.
							switch (candyColumn0.get(j).starLevel) {
								case 0:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX + 10, textLocY + 20, 0x0D, 0x0F, 0.3333f, 0, 0.696f, 1, true);
									break;
								case 1:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX - 3, textLocY + 20, 0x1A, 0x0F, 0.0f, 0, 0.696f, 1, true);
									break;
								case 2:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX - 3, textLocY + 20, 0x27, 0x0F, 0.0f, 0, 1, 1, true);
									break;
							}
						}
					}
					break;

				case 1: {
					// Section 1 reads archPoints. The setBoolean call below must pass 1.
					candyCount = archPoints.size();
					for (int j = 0; j < candyCount; j++) {
						// Position sprites/images by applying translation variables with constant position variables
						float textLocX = archPoints.get(j).getX() + translateX;
						float textLocY = archPoints.get(j).getY() + drawTranslationYTemp;
						// Check if the sprite is visible on the screen. If not, continue to the next item.
						if (textLocX < -32 | textLocX > 320 || textLocY < -40 || textLocY > 490) {
							continue;
						}
						archPoints.get(j).offscreenFrames = 0;
						if (!archPoints.get(j).isUnlocked() && archPoints.get(j).starLevel == -1) {
							DrawUtil.drawRegionCentered(canvas, R.drawable.bed_grey, textLocX + 16, textLocY + 6, 32, 32, 0, 0, 1, 1, true);
						} else {
							if (archPoints.get(j).starLevel != -1) {
								if (archPoints.get(j).pressed) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, textLocX + 16, textLocY + 8, 28, 28, 0, 0, 1, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, textLocX + 16, textLocY + 6, 32, 32, 0, 0, 1, 1, true);
								}
							} else {
								float pictVal = (int) archPoints.get(j).frame;
								if (archPoints.get(j).unlocking) {
									float bedLevV;
									if (archPoints.get(j).frame >= 8) {
										pictVal -= 8;
										bedLevV = 0.5f;
									} else {
										bedLevV = 0.0f;
									}
									float bedLevU = pictVal / 8;
									DrawUtil.drawRegionCentered(canvas, R.drawable.changing_bed_16f, textLocX + 16, textLocY + 6, 32, 32, bedLevU, bedLevV, bedLevU + 0.125f, bedLevV + 0.5f, true);
									if (System.currentTimeMillis() - archPoints.get(j).animStartTime > 500) {
										if (archPoints.get(j).frame <= 0) {
											GameView.playSound(39);
										}
										archPoints.get(j).frame += GameView.getFrameDiffValue() / 60.0f;
									}
									if (archPoints.get(j).frame >= 16) {
										archPoints.get(j).unlocking = false;
										archPoints.get(j).frame = 0xF;
										archPoints.get(j).animStartTime = GameView.frameTime + 700;
										archPoints.get(j).glowPhase = 0;
										if (isFlinging) {
											isFlinging = false;
											frameCount = 1;
										}
										GameSettings.setBoolean(1, j, false, "SwipedCandyGeov1.0.0_levelupanim");
									}
									continue;
								}
								// bedTexU is taken before frame advances, so this draw shows the
								// same frame as in section 0, where the draw comes first.
								float bedTexU = pictVal / 8;
								archPoints.get(j).frame += GameView.getFrameDiffValue() / 100.0f;
								if (archPoints.get(j).frame >= 8)
									archPoints.get(j).frame = 0;
								if (archPoints.get(j).pressed) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, textLocX + 16, textLocY + 8, 28, 28, bedTexU, 0, bedTexU + 0.125f, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, textLocX + 16, textLocY + 6, 32, 32, bedTexU, 0, bedTexU + 0.125f, 1, true);
								}
								if (System.currentTimeMillis() - archPoints.get(j).animStartTime > 700) {
									// Glow cycle of 2 units, unlike the 3 used by section 0.
									float power = effectsPlayer.linear(archPoints.get(j).glowPhase, 128.0f, 0, 2);
									archPoints.get(j).glowPhase += GameView.getFrameDiffValue() / 200.0f;
									if (archPoints.get(j).glowPhase > 2) {
										archPoints.get(j).glowPhase = 0;
										archPoints.get(j).animStartTime = GameView.frameTime + 700;
									}
									// Alpha here is 2 × power with no base. Example: power 100
									// gives 200 and power 0 hides the glow.
									GamePaints.smoothBitmapPaint.setAlpha((int) (2.0f * power));
									DrawUtil.drawCentered(canvas, R.drawable.glow_nxt, textLocX + 16, textLocY + 8, 56 - power / 4, 28 - power / 8, GamePaints.smoothBitmapPaint);
								}
							}
							switch (archPoints.get(j).starLevel) {
								case 0:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX + 10, textLocY + 20, 0x0D, 0x0F, 0.3333f, 0, 0.696f, 1, true);
									break;
								case 1:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX - 3, textLocY + 20, 0x1A, 0x0F, 0.0f, 0, 0.696f, 1, true);
									break;
								case 2:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX - 3, textLocY + 20, 0x27, 0x0F, 0.0f, 0, 1, 1, true);
									break;
							}
						}
					}
					// Gate frame: animated while the gate flag is set, last frame when highlighted, first frame otherwise
					float gateU;
					// gateTimer is a single field shared by every section, so each visible section
					// whose cellFilled flag is set advances it once per draw. It is not reset when
					// a flag clears.
					if (cellFilled[i]) {
						// The 8-frame gate sheet is one row, so frame k starts at u = k/8.
						// Example: gateTimer 3.6 truncates to 3, giving u 0.375 to 0.5.
						gateU = (int)gateTimer / (float)8;
						gateTimer += GameView.getFrameDiffValue() / (float)200;
						// Once gateTimer reaches 8 the flag clears and the gate drops back to the
						// highlighted or first frame on the next draw.
						if (gateTimer >= 8) {
							cellFilled[i] = false;
						}
					} else if (cellHighlighted[i]) {
						// 0.875 is 7/8, the last of the 8 gate frames.
						gateU = 0.875f;
					} else {
						gateU = 0.0f;
					}
					// The gate is drawn after the section's beds so it overlaps them. Its offset
					// (+200, +540) is specific to this section.
					DrawUtil.drawRegion(canvas, R.drawable.gate_8f_hd2, translateX + 200, translateY + columnOffsets.get(i) + 540, 64, 64, gateU, 0, gateU + 0.125f, 1, true);
					break;
				}

				case 2: {
					// Section 2 reads candyColumn2. The setBoolean call below must pass 2.
					candyCount = candyColumn2.size();
					for (int j = 0; j < candyCount; j++) {
						// Position sprites/images by applying translation variables with constant position variables
						float textLocX = candyColumn2.get(j).getX() + translateX;
						float textLocY = candyColumn2.get(j).getY() + drawTranslationYTemp;
						// Check if the sprite is visible on the screen. If not, continue to the next item.
						if (textLocX < -32 | textLocX > 320 || textLocY < -40 || textLocY > 490) {
							continue;
						}
						candyColumn2.get(j).offscreenFrames = 0;
						if (!candyColumn2.get(j).isUnlocked() && candyColumn2.get(j).starLevel == -1) {
							DrawUtil.drawRegionCentered(canvas, R.drawable.bed_grey, textLocX + 16, textLocY + 6, 32, 32, 0, 0, 1, 1, true);
						} else {
							if (candyColumn2.get(j).starLevel != -1) {
								if (candyColumn2.get(j).pressed) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, textLocX + 16, textLocY + 8, 28, 28, 0, 0, 1, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, textLocX + 16, textLocY + 6, 32, 32, 0, 0, 1, 1, true);
								}
							} else {
								float pictVal = (int) candyColumn2.get(j).frame;
								if (candyColumn2.get(j).unlocking) {
									float bedLevV;
									if (candyColumn2.get(j).frame >= 8) {
										pictVal -= 8;
										bedLevV = 0.5f;
									} else {
										bedLevV = 0.0f;
									}
									float bedLevU = pictVal / 8;
									DrawUtil.drawRegionCentered(canvas, R.drawable.changing_bed_16f, textLocX + 16, textLocY + 6, 32, 32, bedLevU, bedLevV, bedLevU + 0.125f, bedLevV + 0.5f, true);
									if (System.currentTimeMillis() - candyColumn2.get(j).animStartTime > 500) {
										if (candyColumn2.get(j).frame <= 0)
											GameView.playSound(39);
										candyColumn2.get(j).frame += GameView.getFrameDiffValue() / 60.0f;
									}
									if (candyColumn2.get(j).frame >= 16) {
										candyColumn2.get(j).unlocking = false;
										candyColumn2.get(j).frame = 0xF;
										candyColumn2.get(j).animStartTime = GameView.frameTime + 700;
										candyColumn2.get(j).glowPhase = 0;
										if (isFlinging) {
											isFlinging = false;
											frameCount = 1;
										}
										GameSettings.setBoolean(2, j, false, "SwipedCandyGeov1.0.0_levelupanim");
									}
									continue;
								}
								float bedTexU = pictVal / 8;
								candyColumn2.get(j).frame += GameView.getFrameDiffValue() / 100.0f;
								if (candyColumn2.get(j).frame >= 8)
									candyColumn2.get(j).frame = 0;
								if (candyColumn2.get(j).pressed) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, textLocX + 16, textLocY + 8, 28, 28, bedTexU, 0, bedTexU + 0.125f, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, textLocX + 16, textLocY + 6, 32, 32, bedTexU, 0, bedTexU + 0.125f, 1, true);
								}
								if (System.currentTimeMillis() - candyColumn2.get(j).animStartTime > 700) {
									float power = effectsPlayer.linear(candyColumn2.get(j).glowPhase, 128.0f, 0, 2);
									candyColumn2.get(j).glowPhase += GameView.getFrameDiffValue() / 200.0f;
									if (candyColumn2.get(j).glowPhase > 2) {
										candyColumn2.get(j).glowPhase = 0;
										candyColumn2.get(j).animStartTime = GameView.frameTime + 700;
									}
									GamePaints.smoothBitmapPaint.setAlpha((int) (2.0f * power));
									DrawUtil.drawCentered(canvas, R.drawable.glow_nxt, textLocX + 16, textLocY + 8, 56 - power / 4, 28 - power / 8, GamePaints.smoothBitmapPaint);
								}
							}
							switch (candyColumn2.get(j).starLevel) {
								case 0:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX + 10, textLocY + 20, 0x0D, 0x0F, 0.3333f, 0, 0.696f, 1, true);
									break;
								case 1:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX - 3, textLocY + 20, 0x1A, 0x0F, 0.0f, 0, 0.696f, 1, true);
									break;
								case 2:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX - 3, textLocY + 20, 0x27, 0x0F, 0.0f, 0, 1, 1, true);
									break;
							}
						}
					}
					float gateU;
					if (cellFilled[i]) {
						gateU = (int)gateTimer / (float)8;
						gateTimer += GameView.getFrameDiffValue() / (float)200;
						if (gateTimer >= 8) {
							cellFilled[i] = false;
						}
					} else if (cellHighlighted[i]) {
						gateU = 0.875f;
					} else {
						gateU = 0.0f;
					}
					// Gate offset for section 2 is (+205, +470).
					DrawUtil.drawRegion(canvas, R.drawable.gate_8f_hd2, translateX + 205, translateY + columnOffsets.get(i) + 470, 64, 64, gateU, 0, gateU + 0.125f, 1, true);
					break;
				}

				case 3: {
					// Section 3 reads candyColumn3. The setBoolean call below must pass 3.
					candyCount = candyColumn3.size();
					for (int j = 0; j < candyCount; j++) {
						// Position sprites/images by applying translation variables with constant position variables
						float textLocX = candyColumn3.get(j).getX() + translateX;
						float textLocY = candyColumn3.get(j).getY() + drawTranslationYTemp;
						// Check if the sprite is visible on the screen. If not, continue to the next item.
						if (textLocX < -32 | textLocX > 320 || textLocY < -40 || textLocY > 490) {
							continue;
						}
						candyColumn3.get(j).offscreenFrames = 0;
						if (!candyColumn3.get(j).isUnlocked() && candyColumn3.get(j).starLevel == -1) {
							DrawUtil.drawRegionCentered(canvas, R.drawable.bed_grey, textLocX + 16, textLocY + 6, 32, 32, 0, 0, 1, 1, true);
						} else {
							if (candyColumn3.get(j).starLevel != -1) {
								if (candyColumn3.get(j).pressed) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, textLocX + 16, textLocY + 8, 28, 28, 0, 0, 1, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, textLocX + 16, textLocY + 6, 32, 32, 0, 0, 1, 1, true);
								}
							} else {
								float pictVal = (int) candyColumn3.get(j).frame;
								if (candyColumn3.get(j).unlocking) {
									float bedLevV;
									if (candyColumn3.get(j).frame >= 8) {
										pictVal -= 8;
										bedLevV = 0.5f;
									} else {
										bedLevV = 0.0f;
									}
									float bedLevU = pictVal / 8;
									DrawUtil.drawRegionCentered(canvas, R.drawable.changing_bed_16f, textLocX + 16, textLocY + 6, 32, 32, bedLevU, bedLevV, bedLevU + 0.125f, bedLevV + 0.5f, true);
									if (System.currentTimeMillis() - candyColumn3.get(j).animStartTime > 500) {
										if (candyColumn3.get(j).frame <= 0)
											GameView.playSound(39);
										candyColumn3.get(j).frame += GameView.getFrameDiffValue() / 60.0f;
									}
									if (candyColumn3.get(j).frame >= 16) {
										candyColumn3.get(j).unlocking = false;
										candyColumn3.get(j).frame = 0xF;
										candyColumn3.get(j).animStartTime = GameView.frameTime + 700;
										candyColumn3.get(j).glowPhase = 0;
										if (isFlinging) {
											isFlinging = false;
											frameCount = 1;
										}
										GameSettings.setBoolean(3, j, false, "SwipedCandyGeov1.0.0_levelupanim");
									}
									continue;
								}
								float bedTexU = pictVal / 8;
								candyColumn3.get(j).frame += GameView.getFrameDiffValue() / 100.0f;
								if (candyColumn3.get(j).frame >= 8)
									candyColumn3.get(j).frame = 0;
								if (candyColumn3.get(j).pressed) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, textLocX + 16, textLocY + 8, 28, 28, bedTexU, 0, bedTexU + 0.125f, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, textLocX + 16, textLocY + 6, 32, 32, bedTexU, 0, bedTexU + 0.125f, 1, true);
								}
								if (System.currentTimeMillis() - candyColumn3.get(j).animStartTime > 700) {
									float power = effectsPlayer.linear(candyColumn3.get(j).glowPhase, 128.0f, 0, 2);
									candyColumn3.get(j).glowPhase += GameView.getFrameDiffValue() / 200.0f;
									if (candyColumn3.get(j).glowPhase > 2) {
										candyColumn3.get(j).glowPhase = 0;
										candyColumn3.get(j).animStartTime = GameView.frameTime + 700;
									}
									GamePaints.smoothBitmapPaint.setAlpha((int) (2.0f * power));
									DrawUtil.drawCentered(canvas, R.drawable.glow_nxt, textLocX + 16, textLocY + 8, 56 - power / 4, 28 - power / 8, GamePaints.smoothBitmapPaint);
								}
							}
							switch (candyColumn3.get(j).starLevel) {
								case 0:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX + 10, textLocY + 20, 0x0D, 0x0F, 0.3333f, 0, 0.696f, 1, true);
									break;
								case 1:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX - 3, textLocY + 20, 0x1A, 0x0F, 0.0f, 0, 0.696f, 1, true);
									break;
								case 2:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX - 3, textLocY + 20, 0x27, 0x0F, 0.0f, 0, 1, 1, true);
									break;
							}
						}
					}
					float gateU;
					if (cellFilled[i]) {
						gateU = (int)gateTimer / (float)8;
						gateTimer += GameView.getFrameDiffValue() / (float)200;
						if (gateTimer >= 8) {
							cellFilled[i] = false;
						}
					} else if (cellHighlighted[i]) {
						gateU = 0.875f;
					} else {
						gateU = 0.0f;
					}
					// Gate offset for section 3 is (+195, +455).
					DrawUtil.drawRegion(canvas, R.drawable.gate_8f_hd2, translateX + 195, translateY + columnOffsets.get(i) + 455, 64, 64, gateU, 0, gateU + 0.125f, 1, true);
					break;
				}

				case 4: {
					// Section 4 reads bringItLevels. The setBoolean call below must pass 4.
					candyCount = bringItLevels.size();
					for (int j = 0; j < candyCount; j++) {
						// Position sprites/images by applying translation variables with constant position variables
						float textLocX = bringItLevels.get(j).getX() + translateX;
						float textLocY = bringItLevels.get(j).getY() + drawTranslationYTemp;
						// Check if the sprite is visible on the screen. If not, continue to the next item.
						if (textLocX < -32 | textLocX > 320 || textLocY < -40 || textLocY > 490) {
							continue;
						}
						bringItLevels.get(j).offscreenFrames = 0;
						if (!bringItLevels.get(j).isUnlocked() && bringItLevels.get(j).starLevel == -1) {
							DrawUtil.drawRegionCentered(canvas, R.drawable.bed_grey, textLocX + 16, textLocY + 6, 32, 32, 0, 0, 1, 1, true);
						} else {
							if (bringItLevels.get(j).starLevel != -1) {
								if (bringItLevels.get(j).pressed) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, textLocX + 16, textLocY + 8, 28, 28, 0, 0, 1, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, textLocX + 16, textLocY + 6, 32, 32, 0, 0, 1, 1, true);
								}
							} else {
								float pictVal = (int) bringItLevels.get(j).frame;
								if (bringItLevels.get(j).unlocking) {
									float bedLevV;
									if (bringItLevels.get(j).frame >= 8) {
										pictVal -= 8;
										bedLevV = 0.5f;
									} else {
										bedLevV = 0.0f;
									}
									float bedLevU = pictVal / 8;
									DrawUtil.drawRegionCentered(canvas, R.drawable.changing_bed_16f, textLocX + 16, textLocY + 6, 32, 32, bedLevU, bedLevV, bedLevU + 0.125f, bedLevV + 0.5f, true);
									if (System.currentTimeMillis() - bringItLevels.get(j).animStartTime > 500) {
										if (bringItLevels.get(j).frame <= 0)
											GameView.playSound(39);
										bringItLevels.get(j).frame += GameView.getFrameDiffValue() / 60.0f;
									}
									if (bringItLevels.get(j).frame >= 16) {
										bringItLevels.get(j).unlocking = false;
										bringItLevels.get(j).frame = 0xF;
										bringItLevels.get(j).animStartTime = GameView.frameTime + 700;
										bringItLevels.get(j).glowPhase = 0;
										if (isFlinging) {
											isFlinging = false;
											frameCount = 1;
										}
										GameSettings.setBoolean(4, j, false, "SwipedCandyGeov1.0.0_levelupanim");
									}
									continue;
								}
								float bedTexU = pictVal / 8;
								bringItLevels.get(j).frame += GameView.getFrameDiffValue() / 100.0f;
								if (bringItLevels.get(j).frame >= 8)
									bringItLevels.get(j).frame = 0;
								if (bringItLevels.get(j).pressed) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, textLocX + 16, textLocY + 8, 28, 28, bedTexU, 0, bedTexU + 0.125f, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, textLocX + 16, textLocY + 6, 32, 32, bedTexU, 0, bedTexU + 0.125f, 1, true);
								}
								if (System.currentTimeMillis() - bringItLevels.get(j).animStartTime > 700) {
									float power = effectsPlayer.linear(bringItLevels.get(j).glowPhase, 128.0f, 0, 2);
									bringItLevels.get(j).glowPhase += GameView.getFrameDiffValue() / 200.0f;
									if (bringItLevels.get(j).glowPhase > 2) {
										bringItLevels.get(j).glowPhase = 0;
										bringItLevels.get(j).animStartTime = GameView.frameTime + 700;
									}
									GamePaints.smoothBitmapPaint.setAlpha((int) (2.0f * power));
									DrawUtil.drawCentered(canvas, R.drawable.glow_nxt, textLocX + 16, textLocY + 8, 56 - power / 4, 28 - power / 8, GamePaints.smoothBitmapPaint);
								}
							}
							switch (bringItLevels.get(j).starLevel) {
								case 0:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX + 10, textLocY + 20, 0x0D, 0x0F, 0.3333f, 0, 0.696f, 1, true);
									break;
								case 1:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX - 3, textLocY + 20, 0x1A, 0x0F, 0.0f, 0, 0.696f, 1, true);
									break;
								case 2:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX - 3, textLocY + 20, 0x27, 0x0F, 0.0f, 0, 1, 1, true);
									break;
							}
						}
					}
					float gateU;
					if (cellFilled[i]) {
						gateU = (int)gateTimer / (float)8;
						gateTimer += GameView.getFrameDiffValue() / (float)200;
						if (gateTimer >= 8) {
							cellFilled[i] = false;
						}
					} else if (cellHighlighted[i]) {
						gateU = 0.875f;
					} else {
						gateU = 0.0f;
					}
					// Gate offset for section 4 is (+185, +470).
					DrawUtil.drawRegion(canvas, R.drawable.gate_8f_hd2, translateX + 185, translateY + columnOffsets.get(i) + 470, 64, 64, gateU, 0, gateU + 0.125f, 1, true);
					break;
				}

				case 5: {
					// Section 5 reads archAltPoints. The setBoolean call below must pass 5.
					candyCount = archAltPoints.size();
					for (int j = 0; j < candyCount; j++) {
						// Position sprites/images by applying translation variables with constant position variables
						float textLocX = archAltPoints.get(j).getX() + translateX;
						float textLocY = archAltPoints.get(j).getY() + drawTranslationYTemp;
						// Check if the sprite is visible on the screen. If not, continue to the next item.
						if (textLocX < -32 | textLocX > 320 || textLocY < -40 || textLocY > 490) {
							continue;
						}
						archAltPoints.get(j).offscreenFrames = 0;
						if (!archAltPoints.get(j).isUnlocked() && archAltPoints.get(j).starLevel == -1) {
							DrawUtil.drawRegionCentered(canvas, R.drawable.bed_grey, textLocX + 16, textLocY + 6, 32, 32, 0, 0, 1, 1, true);
						} else {
							if (archAltPoints.get(j).starLevel != -1) {
								if (archAltPoints.get(j).pressed) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, textLocX + 16, textLocY + 8, 28, 28, 0, 0, 1, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, textLocX + 16, textLocY + 6, 32, 32, 0, 0, 1, 1, true);
								}
							} else {
								float pictVal = (int) archAltPoints.get(j).frame;
								if (archAltPoints.get(j).unlocking) {
									float bedLevV;
									if (archAltPoints.get(j).frame >= 8) {
										pictVal -= 8;
										bedLevV = 0.5f;
									} else {
										bedLevV = 0.0f;
									}
									float bedLevU = pictVal / 8;
									DrawUtil.drawRegionCentered(canvas, R.drawable.changing_bed_16f, textLocX + 16, textLocY + 6, 32, 32, bedLevU, bedLevV, bedLevU + 0.125f, bedLevV + 0.5f, true);
									if (System.currentTimeMillis() - archAltPoints.get(j).animStartTime > 500) {
										if (archAltPoints.get(j).frame <= 0)
											GameView.playSound(39);
										archAltPoints.get(j).frame += GameView.getFrameDiffValue() / 60.0f;
									}
									if (archAltPoints.get(j).frame >= 16) {
										archAltPoints.get(j).unlocking = false;
										archAltPoints.get(j).frame = 0xF;
										archAltPoints.get(j).animStartTime = GameView.frameTime + 700;
										archAltPoints.get(j).glowPhase = 0;
										if (isFlinging) {
											isFlinging = false;
											frameCount = 1;
										}
										GameSettings.setBoolean(5, j, false, "SwipedCandyGeov1.0.0_levelupanim");
									}
									continue;
								}
								float bedTexU = pictVal / 8;
								archAltPoints.get(j).frame += GameView.getFrameDiffValue() / 100.0f;
								if (archAltPoints.get(j).frame >= 8)
									archAltPoints.get(j).frame = 0;
								if (archAltPoints.get(j).pressed) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, textLocX + 16, textLocY + 8, 28, 28, bedTexU, 0, bedTexU + 0.125f, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, textLocX + 16, textLocY + 6, 32, 32, bedTexU, 0, bedTexU + 0.125f, 1, true);
								}
								if (System.currentTimeMillis() - archAltPoints.get(j).animStartTime > 700) {
									float power = effectsPlayer.linear(archAltPoints.get(j).glowPhase, 128.0f, 0, 2);
									archAltPoints.get(j).glowPhase += GameView.getFrameDiffValue() / 200.0f;
									if (archAltPoints.get(j).glowPhase > 2) {
										archAltPoints.get(j).glowPhase = 0;
										archAltPoints.get(j).animStartTime = GameView.frameTime + 700;
									}
									GamePaints.smoothBitmapPaint.setAlpha((int) (2.0f * power));
									DrawUtil.drawCentered(canvas, R.drawable.glow_nxt, textLocX + 16, textLocY + 8, 56 - power / 4, 28 - power / 8, GamePaints.smoothBitmapPaint);
								}
							}
							switch (archAltPoints.get(j).starLevel) {
								case 0:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX + 10, textLocY + 20, 0x0D, 0x0F, 0.3333f, 0, 0.696f, 1, true);
									break;
								case 1:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX - 3, textLocY + 20, 0x1A, 0x0F, 0.0f, 0, 0.696f, 1, true);
									break;
								case 2:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX - 3, textLocY + 20, 0x27, 0x0F, 0.0f, 0, 1, 1, true);
									break;
							}
						}
					}
					float gateU;
					if (cellFilled[i]) {
						gateU = (int)gateTimer / (float)8;
						gateTimer += GameView.getFrameDiffValue() / (float)200;
						if (gateTimer >= 8) {
							cellFilled[i] = false;
						}
					} else if (cellHighlighted[i]) {
						gateU = 0.875f;
					} else {
						gateU = 0.0f;
					}
					// Gate offset for section 5 is (+220, +520).
					DrawUtil.drawRegion(canvas, R.drawable.gate_8f_hd2, translateX + 220, translateY + columnOffsets.get(i) + 520, 64, 64, gateU, 0, gateU + 0.125f, 1, true);
					break;
				}

				case 6: {
					// Section 6 reads candyColumn6. The setBoolean call below must pass 6.
					candyCount = candyColumn6.size();
					for (int j = 0; j < candyCount; j++) {
						// Position sprites/images by applying translation variables with constant position variables
						float textLocX = candyColumn6.get(j).getX() + translateX;
						float textLocY = candyColumn6.get(j).getY() + drawTranslationYTemp;
						// Check if the sprite is visible on the screen. If not, continue to the next item.
						if (textLocX < -32 | textLocX > 320 || textLocY < -40 || textLocY > 490) {
							continue;
						}
						candyColumn6.get(j).offscreenFrames = 0;
						if (!candyColumn6.get(j).isUnlocked() && candyColumn6.get(j).starLevel == -1) {
							DrawUtil.drawRegionCentered(canvas, R.drawable.bed_grey, textLocX + 16, textLocY + 6, 32, 32, 0, 0, 1, 1, true);
						} else {
							if (candyColumn6.get(j).starLevel != -1) {
								if (candyColumn6.get(j).pressed) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, textLocX + 16, textLocY + 8, 28, 28, 0, 0, 1, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, textLocX + 16, textLocY + 6, 32, 32, 0, 0, 1, 1, true);
								}
							} else {
								float pictVal = (int) candyColumn6.get(j).frame;
								if (candyColumn6.get(j).unlocking) {
									float bedLevV;
									if (candyColumn6.get(j).frame >= 8) {
										pictVal -= 8;
										bedLevV = 0.5f;
									} else {
										bedLevV = 0.0f;
									}
									float bedLevU = pictVal / 8;
									DrawUtil.drawRegionCentered(canvas, R.drawable.changing_bed_16f, textLocX + 16, textLocY + 6, 32, 32, bedLevU, bedLevV, bedLevU + 0.125f, bedLevV + 0.5f, true);
									if (System.currentTimeMillis() - candyColumn6.get(j).animStartTime > 500) {
										if (candyColumn6.get(j).frame <= 0)
											GameView.playSound(39);
										candyColumn6.get(j).frame += GameView.getFrameDiffValue() / 60.0f;
									}
									if (candyColumn6.get(j).frame >= 16) {
										candyColumn6.get(j).unlocking = false;
										candyColumn6.get(j).frame = 0xF;
										candyColumn6.get(j).animStartTime = GameView.frameTime + 700;
										candyColumn6.get(j).glowPhase = 0;
										if (isFlinging) {
											isFlinging = false;
											frameCount = 1;
										}
										GameSettings.setBoolean(6, j, false, "SwipedCandyGeov1.0.0_levelupanim");
									}
									continue;
								}
								float bedTexU = pictVal / 8;
								candyColumn6.get(j).frame += GameView.getFrameDiffValue() / 100.0f;
								if (candyColumn6.get(j).frame >= 8)
									candyColumn6.get(j).frame = 0;
								if (candyColumn6.get(j).pressed) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, textLocX + 16, textLocY + 8, 28, 28, bedTexU, 0, bedTexU + 0.125f, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, textLocX + 16, textLocY + 6, 32, 32, bedTexU, 0, bedTexU + 0.125f, 1, true);
								}
								if (System.currentTimeMillis() - candyColumn6.get(j).animStartTime > 700) {
									float power = effectsPlayer.linear(candyColumn6.get(j).glowPhase, 128.0f, 0, 2);
									candyColumn6.get(j).glowPhase += GameView.getFrameDiffValue() / 200.0f;
									if (candyColumn6.get(j).glowPhase > 2) {
										candyColumn6.get(j).glowPhase = 0;
										candyColumn6.get(j).animStartTime = GameView.frameTime + 700;
									}
									GamePaints.smoothBitmapPaint.setAlpha((int) (2.0f * power));
									DrawUtil.drawCentered(canvas, R.drawable.glow_nxt, textLocX + 16, textLocY + 8, 56 - power / 4, 28 - power / 8, GamePaints.smoothBitmapPaint);
								}
							}
							switch (candyColumn6.get(j).starLevel) {
								case 0:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX + 10, textLocY + 20, 0x0D, 0x0F, 0.3333f, 0, 0.696f, 1, true);
									break;
								case 1:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX - 3, textLocY + 20, 0x1A, 0x0F, 0.0f, 0, 0.696f, 1, true);
									break;
								case 2:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX - 3, textLocY + 20, 0x27, 0x0F, 0.0f, 0, 1, 1, true);
									break;
							}
						}
					}
					float gateU;
					if (cellFilled[i]) {
						gateU = (int)gateTimer / (float)8;
						gateTimer += GameView.getFrameDiffValue() / (float)200;
						if (gateTimer >= 8) {
							cellFilled[i] = false;
						}
					} else if (cellHighlighted[i]) {
						gateU = 0.875f;
					} else {
						gateU = 0.0f;
					}
					// Gate offset for section 6 is (+205, +470), the same as section 2.
					DrawUtil.drawRegion(canvas, R.drawable.gate_8f_hd2, translateX + 205, translateY + columnOffsets.get(i) + 470, 64, 64, gateU, 0, gateU + 0.125f, 1, true);
					break;
				}

				case 7: {
					// Section 7 reads candyColumn7. The setBoolean call below must pass 7.
					candyCount = candyColumn7.size();
					for (int j = 0; j < candyCount; j++) {
						// Position sprites/images by applying translation variables with constant position variables
						float textLocX = candyColumn7.get(j).getX() + translateX;
						float textLocY = candyColumn7.get(j).getY() + drawTranslationYTemp;
						// Check if the sprite is visible on the screen. If not, continue to the next item.
						if (textLocX < -32 | textLocX > 320 || textLocY < -40 || textLocY > 490) {
							continue;
						}
						candyColumn7.get(j).offscreenFrames = 0;
						if (!candyColumn7.get(j).isUnlocked() && candyColumn7.get(j).starLevel == -1) {
							DrawUtil.drawRegionCentered(canvas, R.drawable.bed_grey, textLocX + 16, textLocY + 6, 32, 32, 0, 0, 1, 1, true);
						} else {
							if (candyColumn7.get(j).starLevel != -1) {
								if (candyColumn7.get(j).pressed) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, textLocX + 16, textLocY + 8, 28, 28, 0, 0, 1, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, textLocX + 16, textLocY + 6, 32, 32, 0, 0, 1, 1, true);
								}
							} else {
								float pictVal = (int) candyColumn7.get(j).frame;
								if (candyColumn7.get(j).unlocking) {
									float bedLevV;
									if (candyColumn7.get(j).frame >= 8) {
										pictVal -= 8;
										bedLevV = 0.5f;
									} else {
										bedLevV = 0.0f;
									}
									float bedLevU = pictVal / 8;
									DrawUtil.drawRegionCentered(canvas, R.drawable.changing_bed_16f, textLocX + 16, textLocY + 6, 32, 32, bedLevU, bedLevV, bedLevU + 0.125f, bedLevV + 0.5f, true);
									if (System.currentTimeMillis() - candyColumn7.get(j).animStartTime > 500) {
										if (candyColumn7.get(j).frame <= 0)
											GameView.playSound(39);
										candyColumn7.get(j).frame += GameView.getFrameDiffValue() / 60.0f;
									}
									if (candyColumn7.get(j).frame >= 16) {
										candyColumn7.get(j).unlocking = false;
										candyColumn7.get(j).frame = 0xF;
										candyColumn7.get(j).animStartTime = GameView.frameTime + 700;
										candyColumn7.get(j).glowPhase = 0;
										if (isFlinging) {
											isFlinging = false;
											frameCount = 1;
										}
										GameSettings.setBoolean(7, j, false, "SwipedCandyGeov1.0.0_levelupanim");
									}
									continue;
								}
								float bedTexU = pictVal / 8;
								candyColumn7.get(j).frame += GameView.getFrameDiffValue() / 100.0f;
								if (candyColumn7.get(j).frame >= 8)
									candyColumn7.get(j).frame = 0;
								if (candyColumn7.get(j).pressed) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, textLocX + 16, textLocY + 8, 28, 28, bedTexU, 0, bedTexU + 0.125f, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, textLocX + 16, textLocY + 6, 32, 32, bedTexU, 0, bedTexU + 0.125f, 1, true);
								}
								if (System.currentTimeMillis() - candyColumn7.get(j).animStartTime > 700) {
									float power = effectsPlayer.linear(candyColumn7.get(j).glowPhase, 128.0f, 0, 2);
									candyColumn7.get(j).glowPhase += GameView.getFrameDiffValue() / 200.0f;
									if (candyColumn7.get(j).glowPhase > 2) {
										candyColumn7.get(j).glowPhase = 0;
										candyColumn7.get(j).animStartTime = GameView.frameTime + 700;
									}
									GamePaints.smoothBitmapPaint.setAlpha((int) (2.0f * power));
									DrawUtil.drawCentered(canvas, R.drawable.glow_nxt, textLocX + 16, textLocY + 8, 56 - power / 4, 28 - power / 8, GamePaints.smoothBitmapPaint);
								}
							}
							switch (candyColumn7.get(j).starLevel) {
								case 0:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX + 10, textLocY + 20, 0x0D, 0x0F, 0.3333f, 0, 0.696f, 1, true);
									break;
								case 1:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX - 3, textLocY + 20, 0x1A, 0x0F, 0.0f, 0, 0.696f, 1, true);
									break;
								case 2:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX - 3, textLocY + 20, 0x27, 0x0F, 0.0f, 0, 1, 1, true);
									break;
							}
						}
					}
					float gateU;
					if (cellFilled[i]) {
						gateU = (int)gateTimer / (float)8;
						gateTimer += GameView.getFrameDiffValue() / (float)200;
						if (gateTimer >= 8) {
							cellFilled[i] = false;
						}
					} else if (cellHighlighted[i]) {
						gateU = 0.875f;
					} else {
						gateU = 0.0f;
					}
					// Gate offset for section 7 is (+190, +455).
					DrawUtil.drawRegion(canvas, R.drawable.gate_8f_hd2, translateX + 190, translateY + columnOffsets.get(i) + 455, 64, 64, gateU, 0, gateU + 0.125f, 1, true);
					break;
				}

				case 8: {
					// Section 8 reads candyColumn8. The setBoolean call below must pass 8.
					candyCount = candyColumn8.size();
					for (int j = 0; j < candyCount; j++) {
						// Position sprites/images by applying translation variables with constant position variables
						float textLocX = candyColumn8.get(j).getX() + translateX;
						float textLocY = candyColumn8.get(j).getY() + drawTranslationYTemp;
						// Check if the sprite is visible on the screen. If not, continue to the next item.
						if (textLocX < -32 | textLocX > 320 || textLocY < -40 || textLocY > 490) {
							continue;
						}
						candyColumn8.get(j).offscreenFrames = 0;
						if (!candyColumn8.get(j).isUnlocked() && candyColumn8.get(j).starLevel == -1) {
							DrawUtil.drawRegionCentered(canvas, R.drawable.bed_grey, textLocX + 16, textLocY + 6, 32, 32, 0, 0, 1, 1, true);
						} else {
							if (candyColumn8.get(j).starLevel != -1) {
								if (candyColumn8.get(j).pressed) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, textLocX + 16, textLocY + 8, 28, 28, 0, 0, 1, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, textLocX + 16, textLocY + 6, 32, 32, 0, 0, 1, 1, true);
								}
							} else {
								float pictVal = (int) candyColumn8.get(j).frame;
								if (candyColumn8.get(j).unlocking) {
									float bedLevV;
									if (candyColumn8.get(j).frame >= 8) {
										pictVal -= 8;
										bedLevV = 0.5f;
									} else {
										bedLevV = 0.0f;
									}
									float bedLevU = pictVal / 8;
									DrawUtil.drawRegionCentered(canvas, R.drawable.changing_bed_16f, textLocX + 16, textLocY + 6, 32, 32, bedLevU, bedLevV, bedLevU + 0.125f, bedLevV + 0.5f, true);
									if (System.currentTimeMillis() - candyColumn8.get(j).animStartTime > 500) {
										if (candyColumn8.get(j).frame <= 0)
											GameView.playSound(39);
										candyColumn8.get(j).frame += GameView.getFrameDiffValue() / 60.0f;
									}
									if (candyColumn8.get(j).frame >= 16) {
										candyColumn8.get(j).unlocking = false;
										candyColumn8.get(j).frame = 0xF;
										candyColumn8.get(j).animStartTime = GameView.frameTime + 700;
										candyColumn8.get(j).glowPhase = 0;
										if (isFlinging) {
											isFlinging = false;
											frameCount = 1;
										}
										GameSettings.setBoolean(8, j, false, "SwipedCandyGeov1.0.0_levelupanim");
									}
									continue;
								}
								float bedTexU = pictVal / 8;
								candyColumn8.get(j).frame += GameView.getFrameDiffValue() / 100.0f;
								if (candyColumn8.get(j).frame >= 8)
									candyColumn8.get(j).frame = 0;
								if (candyColumn8.get(j).pressed) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, textLocX + 16, textLocY + 8, 28, 28, bedTexU, 0, bedTexU + 0.125f, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, textLocX + 16, textLocY + 6, 32, 32, bedTexU, 0, bedTexU + 0.125f, 1, true);
								}
								if (System.currentTimeMillis() - candyColumn8.get(j).animStartTime > 700) {
									float power = effectsPlayer.linear(candyColumn8.get(j).glowPhase, 128.0f, 0, 2);
									candyColumn8.get(j).glowPhase += GameView.getFrameDiffValue() / 200.0f;
									if (candyColumn8.get(j).glowPhase > 2) {
										candyColumn8.get(j).glowPhase = 0;
										candyColumn8.get(j).animStartTime = GameView.frameTime + 700;
									}
									GamePaints.smoothBitmapPaint.setAlpha((int) (2.0f * power));
									DrawUtil.drawCentered(canvas, R.drawable.glow_nxt, textLocX + 16, textLocY + 8, 56 - power / 4, 28 - power / 8, GamePaints.smoothBitmapPaint);
								}
							}
							switch (candyColumn8.get(j).starLevel) {
								case 0:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX + 10, textLocY + 20, 0x0D, 0x0F, 0.3333f, 0, 0.696f, 1, true);
									break;
								case 1:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX - 3, textLocY + 20, 0x1A, 0x0F, 0.0f, 0, 0.696f, 1, true);
									break;
								case 2:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, textLocX - 3, textLocY + 20, 0x27, 0x0F, 0.0f, 0, 1, 1, true);
									break;
							}
						}
					}
					float gateU;
					if (cellFilled[i]) {
						gateU = (int)gateTimer / (float)8;
						gateTimer += GameView.getFrameDiffValue() / (float)200;
						if (gateTimer >= 8) {
							cellFilled[i] = false;
						}
					} else if (cellHighlighted[i]) {
						gateU = 0.875f;
					} else {
						gateU = 0.0f;
					}
					// Gate offset for section 8 is (+188, +470).
					DrawUtil.drawRegion(canvas, R.drawable.gate_8f_hd2, translateX + 188, translateY + columnOffsets.get(i) + 470, 64, 64, gateU, 0, gateU + 0.125f, 1, true);
					break;
				}
			}
		}
	}
}
