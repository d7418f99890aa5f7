package com.ralrozo.swipedcandygeo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.ralrozo.an.commonlibrary.DrawUtil;

import java.util.ArrayList;

/**
 * Gesture listener for the scrolling board. Candy and section positions are in design units, with
 * each section 320 wide and 480 high. They are converted to pixels through GamePaints, then mapped
 * through matrix before being compared with raw touch pixels.
 */
public class BoardView implements GestureDetector.OnGestureListener {
	protected boolean isAnimating;
	protected boolean finishRequested;
	public boolean isSelected;
	private float scrollY;
	private float scrollX; // current X position of board
	private float flingLimitY;
	private float dragThreshold;
	private boolean hasSwapped;
	private int sectionCount; // number of horizontal sections in this board
	private boolean isHintShown;
	private Scroller scroller;
	private boolean dragging;
	int frameCount;
	public boolean animating;
	private float fadeAlpha;
	private float handY;

	// background images, column offsets and candy positions for the board
	private ArrayList<Integer> bgIds = new ArrayList<Integer>();
	private ArrayList<Integer> columnIds = new ArrayList<Integer>();
	private ArrayList<Float> columnOffsets = new ArrayList<Float>();
	private ArrayList<CandyCell> candyColumn0 = new ArrayList<CandyCell>();
	private ArrayList<CandyCell> archPoints = new ArrayList<CandyCell>(); 
	private ArrayList<CandyCell> candyColumn2 = new ArrayList<CandyCell>();
	private ArrayList<CandyCell> candyColumn3 = new ArrayList<CandyCell>();
	private ArrayList<CandyCell> archAltPoints = new ArrayList<CandyCell>();
	private ArrayList<CandyCell> bringItLevels = new ArrayList<CandyCell>();
	private ArrayList<CandyCell> candyColumn7 = new ArrayList<CandyCell>();
	private ArrayList<CandyCell> candyColumn6 = new ArrayList<CandyCell>();
	private ArrayList<CandyCell> candyColumn8 = new ArrayList<CandyCell>();

	/**
	 * onDown, onFling and onScroll compare this against raw touch y in pixels as the top margin.
	 */
	public int cellSize2 = 40;

	private int columnCount = 0;

	private Matrix matrix;
	private float downX;
	private float downY;
	
	/**
	 * Called when a touch starts. Marks every candy whose bounds contain the
	 * touch point as matched.
	 */
	@Override
	public boolean onDown(MotionEvent e) {

		// A new touch stops a running fling so the board stays where it is.
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}

		// Get coordinates of starting point of drag
		downX = scaleToUnits(e.getX());
		downY = (toDesignY(e.getY()));
		// This is set on every touch and cleared in onScroll only after the finger has moved more
		// than 4 units. Until then onScroll does not move the board.
		isHintShown = true;

		// do we tap into a candy?
		// if so, set its state to selected.
		boolean selected = false;

		// This compares raw pixels with cellSize2. downX, downY and isHintShown are already
		// recorded above, so they are set even for touches in the top margin.
		if (e.getY() < cellSize2) {
			// ignore touches above the top margin
			return true;
		}

		if (isSelected) {
			// just return
			return true;
		}

		if (frameCount != 0) {
			return true;
		}

		// The column index ties columnOffsets to a candy list. Index 4 uses bringItLevels, 5 uses
		// archAltPoints, and indices above 8 have no list.
		for (int i = 0; i < columnOffsets.size(); i++) {
			// cull columns that are off-screen
			if ((columnOffsets.get(i) + scrollY) < -481 || (columnOffsets.get(i) + scrollY) > 480) {
				continue;
			}
			// depending upon the column, choose a candy column
			switch (i) {
			case 0:
				for (int l = 0; l < candyColumn0.size(); l++) {
					// The lists are kept in path order and the scan stops at the first disabled
					// cell, so cells after it are never hit-tested even if they are enabled.
					if (!candyColumn0.get(l).isEnabled()) {
						break;
					}
					if ((candyColumn0.get(l).getX() + scrollX) < -32 && (candyColumn0.get(l).getX() + scrollX) > 320 + 32) {
						continue;
					}

					RectF rect = new RectF();
					
					
					// The hit box is the 32-unit cell grown by 5 units on every side, 42 units in
					// all. For example, a cell at x=100 with scrollX=0 spans 95..137. It is
					// converted to pixels and mapped through matrix so it lines up with the drawn
					// board before the raw touch point is tested.
					rect.set(GamePaints.widthToPixels(candyColumn0.get(l).getX() + scrollX - 5), GamePaints.heightToPixels(candyColumn0.get(l).getY() + scrollY - 5),
							GamePaints.widthToPixels(candyColumn0.get(l).getX() + 32 + scrollX + 5), GamePaints.heightToPixels(candyColumn0.get(l).getY() + scrollY + 32 + 5));
					matrix.mapRect(rect);
					selected = rect.contains(e.getX(), e.getY());

					if (selected) {
						// Every cell whose grown box holds the touch is marked, so two overlapping
						// boxes can both be marked. Nothing here clears matched.
						candyColumn0.get(l).matched = true;
					}
				}
				break;
			case 1:
				for (int l = 0; l < archPoints.size(); l++) {
					if (!archPoints.get(l).isEnabled()) {
						break;
					}
					if ((archPoints.get(l).getX() + scrollX) < -32 && (archPoints.get(l).getX() + scrollX) > 320 + 32) {
						continue;
					}

					RectF rect = new RectF();
					
					
					rect.set(GamePaints.widthToPixels(archPoints.get(l).getX() + scrollX - 5), GamePaints.heightToPixels(archPoints.get(l).getY() + columnOffsets.get(i) + scrollY - 5),
							GamePaints.widthToPixels(archPoints.get(l).getX() + 32 + scrollX + 5), GamePaints.heightToPixels(archPoints.get(l).getY() + columnOffsets.get(i) + scrollY + 32 + 5));
					matrix.mapRect(rect);
					selected = rect.contains(e.getX(), e.getY());

					if (selected) {
						archPoints.get(l).matched = true;
					}
				}
				break;
			case 2:

				for (int l = 0; l < candyColumn2.size(); l++) {
					if (!candyColumn2.get(l).isEnabled()) {
						break;
					}
					if ((candyColumn2.get(l).getX() + scrollX) < -32 && (candyColumn2.get(l).getX() + scrollX) > 320 + 32) {
						continue;
					}

					RectF rect = new RectF();
					
					
					rect.set(GamePaints.widthToPixels(candyColumn2.get(l).getX() + scrollX - 5), GamePaints.heightToPixels(candyColumn2.get(l).getY() + columnOffsets.get(i) + scrollY - 5),
							GamePaints.widthToPixels(candyColumn2.get(l).getX() + 32 + scrollX + 5), GamePaints.heightToPixels(candyColumn2.get(l).getY() + columnOffsets.get(i) + scrollY + 32 + 5));
					matrix.mapRect(rect);
					selected = rect.contains(e.getX(), e.getY());

					if (selected) {
						candyColumn2.get(l).matched = true;
					}
				}
				break;
			case 3:
				for (int l = 0; l < candyColumn3.size(); l++) {
					if (!candyColumn3.get(l).isEnabled()) {
						break;
					}
					if ((candyColumn3.get(l).getX() + scrollX) < -32 && (candyColumn3.get(l).getX() + scrollX) > 320 + 32) {
						continue;
					}

					RectF rect = new RectF();
					
					
					rect.set(GamePaints.widthToPixels(candyColumn3.get(l).getX() + scrollX - 5), GamePaints.heightToPixels(candyColumn3.get(l).getY() + columnOffsets.get(i) + scrollY - 5),
							GamePaints.widthToPixels(candyColumn3.get(l).getX() + 32 + scrollX + 5), GamePaints.heightToPixels(candyColumn3.get(l).getY() + columnOffsets.get(i) + scrollY + 32 + 5));
					matrix.mapRect(rect);
					selected = rect.contains(e.getX(), e.getY());

					if (selected) {
						candyColumn3.get(l).matched = true;
					}
				}
				break;
			case 4:
				for (int l = 0; l < bringItLevels.size(); l++) {
					if (!bringItLevels.get(l).isEnabled()) {
						break;
					}
					if ((bringItLevels.get(l).getX() + scrollX) < -32 && (bringItLevels.get(l).getX() + scrollX) > 320 + 32) {
						continue;
					}

					RectF rect = new RectF();
					
					
					rect.set(GamePaints.widthToPixels(bringItLevels.get(l).getX() + scrollX - 5), GamePaints.heightToPixels(bringItLevels.get(l).getY() + columnOffsets.get(i) + scrollY - 5),
							GamePaints.widthToPixels(bringItLevels.get(l).getX() + 32 + scrollX + 5), GamePaints.heightToPixels(bringItLevels.get(l).getY() + columnOffsets.get(i) + scrollY + 32 + 5));
					matrix.mapRect(rect);
					selected = rect.contains(e.getX(), e.getY());

					if (selected) {
						bringItLevels.get(l).matched = true;
					}

				}
				break;
			case 5:
				for (int l = 0; l < archAltPoints.size(); l++) {
					if (!archAltPoints.get(l).isEnabled()) {
						break;
					}
					if ((archAltPoints.get(l).getX() + scrollX) < -32 && (archAltPoints.get(l).getX() + scrollX) > 320 + 32) {
						continue;
					}

					RectF rect = new RectF();
					
					
					rect.set(GamePaints.widthToPixels(archAltPoints.get(l).getX() + scrollX - 5), GamePaints.heightToPixels(archAltPoints.get(l).getY() + columnOffsets.get(i) + scrollY - 5),
							GamePaints.widthToPixels(archAltPoints.get(l).getX() + 32 + scrollX + 5), GamePaints.heightToPixels(archAltPoints.get(l).getY() + columnOffsets.get(i) + scrollY + 32 + 5));
					matrix.mapRect(rect);
					selected = rect.contains(e.getX(), e.getY());

					if (selected) {
						archAltPoints.get(l).matched = true;
					}
				}
				break;
			case 6:
				for (int l = 0; l < candyColumn6.size(); l++) {
					if (!candyColumn6.get(l).isEnabled()) {
						break;
					}
					if ((candyColumn6.get(l).getX() + scrollX) < -32 && (candyColumn6.get(l).getX() + scrollX) > 320 + 32) {
						continue;
					}

					RectF rect = new RectF();
					
					
					rect.set(GamePaints.widthToPixels(candyColumn6.get(l).getX() + scrollX - 5), GamePaints.heightToPixels(candyColumn6.get(l).getY() + columnOffsets.get(i) + scrollY - 5),
							GamePaints.widthToPixels(candyColumn6.get(l).getX() + 32 + scrollX + 5), GamePaints.heightToPixels(candyColumn6.get(l).getY() + columnOffsets.get(i) + scrollY + 32 + 5));
					matrix.mapRect(rect);
					selected = rect.contains(e.getX(), e.getY());

					if (selected) {
						candyColumn6.get(l).matched = true;
					}
				}
				break;
			case 7:
				for (int l = 0; l < candyColumn7.size(); l++) {
					if (!candyColumn7.get(l).isEnabled()) {
						break;
					}
					if ((candyColumn7.get(l).getX() + scrollX) < -32 && (candyColumn7.get(l).getX() + scrollX) > 320 + 32) {
						continue;
					}
					RectF rect = new RectF();
					
					
					rect.set(GamePaints.widthToPixels(candyColumn7.get(l).getX() + scrollX - 5), GamePaints.heightToPixels(candyColumn7.get(l).getY() + columnOffsets.get(i) + scrollY - 5),
							GamePaints.widthToPixels(candyColumn7.get(l).getX() + 32 + scrollX + 5), GamePaints.heightToPixels(candyColumn7.get(l).getY() + columnOffsets.get(i) + scrollY + 32 + 5));
					matrix.mapRect(rect);
					selected = rect.contains(e.getX(), e.getY());

					if (selected) {
						candyColumn7.get(l).matched = true;
					}
				}
				break;
			case 8:
				for (int l = 0; l < candyColumn8.size(); l++) {
					if (!candyColumn8.get(l).isEnabled()) {
						break;
					}
					if ((candyColumn8.get(l).getX() + scrollX) < -32 && (candyColumn8.get(l).getX() + scrollX) > 320 + 32) {
						continue;
					}
					RectF rect = new RectF();
					
					
					rect.set(GamePaints.widthToPixels(candyColumn8.get(l).getX() + scrollX - 5), GamePaints.heightToPixels(candyColumn8.get(l).getY() + columnOffsets.get(i) + scrollY - 5),
							GamePaints.widthToPixels(candyColumn8.get(l).getX() + 32 + scrollX + 5), GamePaints.heightToPixels(candyColumn8.get(l).getY() + columnOffsets.get(i) + scrollY + 32 + 5));
					matrix.mapRect(rect);
					selected = rect.contains(e.getX(), e.getY());

					if (selected) {
						candyColumn8.get(l).matched = true;
					}
				}
				break;

			}// end switch
		}

		return false;
	}

	/**
	 * Called on a fling. Finishes a running swipe animation, otherwise starts
	 * the scroller within the board limits.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (animating) {
			return true;
		}
		if (e2.getY() < cellSize2) {
			// ignore touches above the top margin
			return true;
		}
		if (isSelected) {
			return true;
		}
		if (frameCount != 0) {
			return true;
		}

		// A fling during a swipe animation does not scroll. It only requests the finish and
		// completes the animation.
		if (isAnimating) {
			finishRequested = true;
			finishSwipe();
			return true;
		}
		// The scroller works in pixels, so the start position and the limits are scaled from
		// design units. Y is bounded to plus or minus flingLimitY, and X to limits built from
		// dragThreshold.
		scroller.fling(IGT_GameActivity.scaleX(scrollX), IGT_GameActivity.scaleY(scrollY), (int) velocityX, (int) velocityY, IGT_GameActivity.scaleX(dragThreshold),
				IGT_GameActivity.scaleX(-dragThreshold),  IGT_GameActivity.scaleY(-flingLimitY),
				IGT_GameActivity.scaleY(flingLimitY));

		return true;
	}

	/**
	 * Called for each panning action. Finishes a running swipe animation,
	 * otherwise moves the board once the touch has left its starting point.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (animating) {
			return true;
		}
		if (e2.getY() < cellSize2) {
			// ignore touches above the top margin
			return true;
		}
		if (isSelected) {
			return true;
		}
		if (frameCount != 0) {
			return true;
		}
		if (isAnimating) {
			finishRequested = true;
			finishSwipe();
			return true;
		}

		// The first scroll event after a swap is swallowed and the flag is cleared, so that event
		// moves nothing.
		if (hasSwapped) {
			hasSwapped = false;
			return true;
		}
		if (isHintShown) {
			// This is the straight-line distance in design units from the down point. A move of
			// (3,3) gives 4.24 and releases the board; a move of (2,3) gives 3.6 and keeps it
			// held.
			if (Math.sqrt((scaleToUnits(e2.getX()) - downX)
					* (scaleToUnits(e2.getX()) - downX)
					+ (toDesignY(e2.getY()) - downY)
					* (toDesignY(e2.getY()) - downY)) > 4) {
				isHintShown = false;
			}
		}

		if (isHintShown) {
			return true;
		}
		// distanceX and distanceY are previous minus current position, so subtracting moves the
		// board with the finger. Doubling makes it travel twice the finger distance.
		scrollX -= scaleToUnits(distanceX) * 2;

		scrollY -= toDesignY(distanceY) * 2;

		dragging = true;

		return true;
	}

	// draws the background of every visible column; odd sections are mirrored
	private void drawLayers(Canvas c, float x, float y) {
		// This is refreshed from columnOffsets on every draw, so bgIds and columnIds need at least
		// as many entries.
		columnCount = columnOffsets.size();
		for (int i = 0; i < columnCount; i++) {
			// cull off-screen columns
			if ((y + columnOffsets.get(i)) <= -480) {
				continue;
			} else if ((y + columnOffsets.get(i)) >= 480) {
				continue;
			}
			for (int s = 0; s < sectionCount; s++) {
				// Sections step 320 units from x, and only those whose left edge is strictly
				// inside -320..320 are drawn, which is at most two.
				float sectionX = x + (s * 320);
				// cull off-screen sections
				if (sectionX <= -320) {
					continue;
				} else if (sectionX >= 320) {
					continue;
				}

				// Section 0 takes its image from bgIds at width 320. Other sections take theirs
				// from columnIds at width 322.
				if (s == 0) {
					// draw the background
					DrawUtil.drawImage(c, bgIds.get(i), x, y
							+ columnOffsets.get(i), 320, 480, false);
					// The mask goes only on the last column. In section 0 it is drawn only when
					// both mask images exist.
					if (i == (columnCount - 1) && DrawUtil.hasImage(R.drawable.mask_1)
							&& DrawUtil.hasImage(R.drawable.mask_1a)) {
						DrawUtil.drawImage(c, R.drawable.mask_1, x, y
								+ columnOffsets.get(i), 320, 128, false);
					}
				} else {

				    // Even sections from 2 on are drawn mirrored. After scale(-1,1) the image is
				    // placed at -(320+sectionX) with width 322, which covers screen x from
				    // sectionX-2 to sectionX+320. For sectionX=100, the draw at -420 lands on
				    // 98..420.
				    if (s % 2 == 0) {
						// we have to flip it horizontally.
						c.save();
						// flip the image and everything underneath.
						c.scale(-1, 1);

				         DrawUtil.drawImage(c,columnIds.get(i), -(320+sectionX) , y + columnOffsets.get(i),322, 480, false);
				        
				         if(i == (columnCount-1))
				        	 DrawUtil.drawImage(c, R.drawable.mask_1a, -(320+sectionX) , y + columnOffsets.get(i), 320, 128, false); 
				        
				        // This restore must pair with the save above, or every later draw would
				        // stay mirrored.
				        c.restore();//restore and flip back to draw normally.
				      }// end s%2==0
				      if (s % 2 == 1) {
				        DrawUtil.drawImage(c, columnIds.get(i), sectionX, y +  columnOffsets.get(i),322, 480, false);
				        if(i == (columnCount-1))
				        	DrawUtil.drawImage(c, R.drawable.mask_1a, sectionX, y + columnOffsets.get(i), 320, 128, false); 
				      }// end s%2==1
				}
			}
		}
	}



	// dims the screen except a circle around the hint position and draws a bobbing hand
	private void drawHandHint(Canvas canvas, float inX, float inY) {
		// The sine term keeps alpha within 0..10, so the hand shrinks from 48 to 38 units and
		// rises by up to 5 units.
		float alpha = (float) Math.abs(Math.sin(GameClock
				.phase(250)) * 10.0);
		// points[0] comes from y and is scaled with scaleHeight, and points[1] comes from x and is
		// scaled with scaleWidth. points[0] is then used as the horizontal screen coordinate.
		float y = fadeAlpha + 16 + inX;

		float x = handY + 12 + inY;
		float points[] = { scaleHeight(y), scaleWidth(x) };
		matrix.mapPoints(points);

		canvas.save();
		Path path = new Path();
		path.addCircle(points[0], points[1], scaleHeight(45), Path.Direction.CW);
		// Only the area outside a 45-unit circle around the hint is dimmed, with black at alpha
		// 100 of 255.
		canvas.clipPath(path, Region.Op.DIFFERENCE);

		canvas.drawColor(Color.argb(100, 0, 0, 0));

		// The clip is removed before the hand is drawn; the hand sits at the circle's centre and
		// would otherwise be clipped away.
		canvas.restore();
		DrawUtil.drawImageCentered(canvas, R.drawable.hand_hd, points[0], points[1]
				- scaleWidth(alpha / 2), scaleHeight(48 - alpha), scaleWidth(48 - alpha),
				true);

	}


	/**
	 * This rebuilds bringItLevels in path order: 45 fixed cells first, then 30 cells per loop
	 * pass, each pass shifted 640 units, which is two sections. With sectionCount 6 the loop runs
	 * for s=1 and s=2, giving 105 cells.
	 */
	private void buildLayer4() {

		bringItLevels.clear();
		bringItLevels.add(new CandyCell(230, 460));
		bringItLevels.add(new CandyCell(210, 405));
		bringItLevels.add(new CandyCell(150, 392));
		bringItLevels.add(new CandyCell(90, 387));
		bringItLevels.add(new CandyCell(60, 338));
		bringItLevels.add(new CandyCell(102, 300));
		bringItLevels.add(new CandyCell(162, 285));
		bringItLevels.add(new CandyCell(215, 265));
		bringItLevels.add(new CandyCell(235, 210));
		bringItLevels.add(new CandyCell(172, 192));
		bringItLevels.add(new CandyCell(105, 205));
		bringItLevels.add(new CandyCell(55, 180));
		bringItLevels.add(new CandyCell(90, 140));
		bringItLevels.add(new CandyCell(155, 140));
		bringItLevels.add(new CandyCell(215, 140));
		bringItLevels.add(new CandyCell(285, 132));
		bringItLevels.add(new CandyCell(348, 135));
		bringItLevels.add(new CandyCell(400, 170));
		bringItLevels.add(new CandyCell(395, 230));
		bringItLevels.add(new CandyCell(372, 270));
		bringItLevels.add(new CandyCell(350, 320));
		bringItLevels.add(new CandyCell(355, 380));
		bringItLevels.add(new CandyCell(395, 420));
		bringItLevels.add(new CandyCell(460, 435));
		bringItLevels.add(new CandyCell(520, 412));
		bringItLevels.add(new CandyCell(554, 365));
		bringItLevels.add(new CandyCell(548, 305));
		bringItLevels.add(new CandyCell(515, 245));
		bringItLevels.add(new CandyCell(514, 173));
		bringItLevels.add(new CandyCell(570, 145));
		bringItLevels.add(new CandyCell(635, 140));
		bringItLevels.add(new CandyCell(700, 150));
		bringItLevels.add(new CandyCell(745, 193));
		bringItLevels.add(new CandyCell(730, 255));
		bringItLevels.add(new CandyCell(705, 300));
		bringItLevels.add(new CandyCell(693, 350));
		bringItLevels.add(new CandyCell(715, 400));
		bringItLevels.add(new CandyCell(760, 430));
		bringItLevels.add(new CandyCell(830, 430));
		bringItLevels.add(new CandyCell(880, 400));
		bringItLevels.add(new CandyCell(903, 355));
		bringItLevels.add(new CandyCell(893, 295));
		bringItLevels.add(new CandyCell(865, 245));
		bringItLevels.add(new CandyCell(845, 180));
		bringItLevels.add(new CandyCell(885, 140));
		// This is integer division, so a sectionCount below 4 adds no repeats, and a sectionCount
		// of 5 runs only s=1.
		for (int s = 1; s < sectionCount / 2; s++) {
			bringItLevels.add(new CandyCell(310 + (s * 640), 132));
			bringItLevels.add(new CandyCell(375 + (s * 640), 145));
			bringItLevels.add(new CandyCell(403 + (s * 640), 195));
			bringItLevels.add(new CandyCell(382 + (s * 640), 250));
			bringItLevels.add(new CandyCell(355 + (s * 640), 295));
			bringItLevels.add(new CandyCell(347 + (s * 640), 350));
			bringItLevels.add(new CandyCell(370 + (s * 640), 400));
			bringItLevels.add(new CandyCell(420 + (s * 640), 430));
			bringItLevels.add(new CandyCell(490 + (s * 640), 425));
			bringItLevels.add(new CandyCell(535 + (s * 640), 395));
			bringItLevels.add(new CandyCell(556 + (s * 640), 345));
			bringItLevels.add(new CandyCell(540 + (s * 640), 285));
			bringItLevels.add(new CandyCell(512 + (s * 640), 240));
			bringItLevels.add(new CandyCell(514 + (s * 640), 173));
			bringItLevels.add(new CandyCell(570 + (s * 640), 145));
			bringItLevels.add(new CandyCell(635 + (s * 640), 140));
			bringItLevels.add(new CandyCell(700 + (s * 640), 150));
			bringItLevels.add(new CandyCell(745 + (s * 640), 193));
			bringItLevels.add(new CandyCell(730 + (s * 640), 255));
			bringItLevels.add(new CandyCell(705 + (s * 640), 300));
			bringItLevels.add(new CandyCell(693 + (s * 640), 350));
			bringItLevels.add(new CandyCell(715 + (s * 640), 400));
			bringItLevels.add(new CandyCell(760 + (s * 640), 430));
			bringItLevels.add(new CandyCell(830 + (s * 640), 430));
			bringItLevels.add(new CandyCell(880 + (s * 640), 400));
			bringItLevels.add(new CandyCell(903 + (s * 640), 355));
			bringItLevels.add(new CandyCell(893 + (s * 640), 295));
			bringItLevels.add(new CandyCell(865 + (s * 640), 245));
			bringItLevels.add(new CandyCell(845 + (s * 640), 180));
			bringItLevels.add(new CandyCell(885 + (s * 640), 140));
		}

	}

	/**
	 * This rebuilds archAltPoints the same way: 45 fixed cells, then 30 more per 640-unit pass, in
	 * path order.
	 */
	private void buildLayer5() {

		archAltPoints.clear();

		archAltPoints.add(new CandyCell(235, 540));
		archAltPoints.add(new CandyCell(180, 510));
		archAltPoints.add(new CandyCell(117, 515));
		archAltPoints.add(new CandyCell(57, 495));
		archAltPoints.add(new CandyCell(57, 425));
		archAltPoints.add(new CandyCell(100, 390));
		archAltPoints.add(new CandyCell(160, 362));
		archAltPoints.add(new CandyCell(212, 330));
		archAltPoints.add(new CandyCell(195, 265));
		archAltPoints.add(new CandyCell(140, 244));
		archAltPoints.add(new CandyCell(80, 233));
		archAltPoints.add(new CandyCell(55, 182));
		archAltPoints.add(new CandyCell(93, 133));
		archAltPoints.add(new CandyCell(148, 92));
		archAltPoints.add(new CandyCell(205, 60));
		archAltPoints.add(new CandyCell(280, 40));
		archAltPoints.add(new CandyCell(355, 33));
		archAltPoints.add(new CandyCell(435, 45));
		archAltPoints.add(new CandyCell(510, 70));
		archAltPoints.add(new CandyCell(555, 130));
		archAltPoints.add(new CandyCell(495, 168));
		archAltPoints.add(new CandyCell(420, 195));
		archAltPoints.add(new CandyCell(363, 245));
		archAltPoints.add(new CandyCell(357, 315));
		archAltPoints.add(new CandyCell(366, 390));
		archAltPoints.add(new CandyCell(420, 437));
		archAltPoints.add(new CandyCell(490, 420));
		archAltPoints.add(new CandyCell(527, 370));
		archAltPoints.add(new CandyCell(529, 300));
		archAltPoints.add(new CandyCell(560, 250));
		archAltPoints.add(new CandyCell(635, 235));
		archAltPoints.add(new CandyCell(700, 260));
		archAltPoints.add(new CandyCell(720, 325));
		archAltPoints.add(new CandyCell(733, 395));
		archAltPoints.add(new CandyCell(790, 435));
		archAltPoints.add(new CandyCell(863, 420));
		archAltPoints.add(new CandyCell(887, 358));
		archAltPoints.add(new CandyCell(892, 290));
		archAltPoints.add(new CandyCell(870, 225));
		archAltPoints.add(new CandyCell(810, 192));
		archAltPoints.add(new CandyCell(740, 165));
		archAltPoints.add(new CandyCell(690, 120));
		archAltPoints.add(new CandyCell(730, 73));
		archAltPoints.add(new CandyCell(805, 47));
		archAltPoints.add(new CandyCell(880, 40));
		// As in buildLayer4, this runs sectionCount / 2 - 1 times, so a sectionCount below 4 adds
		// nothing.
		for (int s = 1; s < sectionCount / 2; s++) {
			archAltPoints.add(new CandyCell(320 + (s * 640), 38));
			archAltPoints.add(new CandyCell(400 + (s * 640), 42));
			archAltPoints.add(new CandyCell(480 + (s * 640), 55));
			archAltPoints.add(new CandyCell(540 + (s * 640), 90));
			archAltPoints.add(new CandyCell(540 + (s * 640), 150));
			archAltPoints.add(new CandyCell(480 + (s * 640), 175));
			archAltPoints.add(new CandyCell(410 + (s * 640), 200));
			archAltPoints.add(new CandyCell(363 + (s * 640), 245));
			archAltPoints.add(new CandyCell(357 + (s * 640), 315));
			archAltPoints.add(new CandyCell(366 + (s * 640), 390));
			archAltPoints.add(new CandyCell(420 + (s * 640), 437));
			archAltPoints.add(new CandyCell(490 + (s * 640), 420));
			archAltPoints.add(new CandyCell(527 + (s * 640), 370));
			archAltPoints.add(new CandyCell(529 + (s * 640), 300));
			archAltPoints.add(new CandyCell(560 + (s * 640), 250));
			archAltPoints.add(new CandyCell(635 + (s * 640), 235));
			archAltPoints.add(new CandyCell(700 + (s * 640), 260));
			archAltPoints.add(new CandyCell(720 + (s * 640), 325));
			archAltPoints.add(new CandyCell(733 + (s * 640), 395));
			archAltPoints.add(new CandyCell(790 + (s * 640), 435));
			archAltPoints.add(new CandyCell(863 + (s * 640), 420));
			archAltPoints.add(new CandyCell(887 + (s * 640), 358));
			archAltPoints.add(new CandyCell(892 + (s * 640), 290));
			archAltPoints.add(new CandyCell(870 + (s * 640), 225));
			archAltPoints.add(new CandyCell(810 + (s * 640), 192));
			archAltPoints.add(new CandyCell(740 + (s * 640), 165));
			archAltPoints.add(new CandyCell(690 + (s * 640), 120));
			archAltPoints.add(new CandyCell(731 + (s * 640), 70));
			archAltPoints.add(new CandyCell(805 + (s * 640), 47));
			archAltPoints.add(new CandyCell(880 + (s * 640), 40));
		}// end for s loop through sections

	}

}
