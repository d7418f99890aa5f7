package com.ralrozo.swipedcandygeo;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Board touch handling: filters touches by UI state and passes accepted ones to a gesture detector
 * that reports back to this object as its listener.
 */
public class BoardView implements GestureDetector.OnGestureListener{
	protected RectF bounds;
	com.ralrozo.an.commonlibrary.AudioHelper audioHelper;
	protected boolean isAnimating, swiping;
	private boolean dragging, hasSwapped;
	public boolean inputDisabled;
  public boolean isSelected;
  public static boolean glowEnabled;
	
  public void loadDrawables() {
    // The map and mask images are only handled when glowEnabled is set
    if(glowEnabled) {
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map1);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map2);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map3);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map4);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map5);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map1_inv);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map2_inv);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map3_inv);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map4_inv);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map5_inv);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.mask_1);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.mask_1a);
    }
    com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.life_tab);
    com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.giftbox_2);
    com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.glow_nxt);
    com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.bed_active);
    com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.bed_grey);
    com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.bed_active_hd2);
    com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.gate_8f_hd2);
  }

	/**
	 * Converts a length in pixels to the corresponding length in map units
	 * @param length - value in pixels
	 */
	public float scaleToUnits(float length) {
		// The screen width always maps to 320 units, e.g. 100 px on a 640 px screen gives 50
		// units.
		return length/IGT_GameActivity.screenWidth*320f;		
	}

  private GestureDetector gestureDetector;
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
  private float scrollY;
  private RectF hitRect = new RectF();
  private Matrix matrix;

  public boolean handleTouch(int x, int y, MotionEvent event) {
    // A touch inside bounds is left unconsumed and marks hasSwapped, skipping every check below.
    if(bounds.contains(event.getX(), event.getY())) {
      hasSwapped = true;
      return false;
    }
    // While any of these flags is set, every touch is consumed without reaching the gesture
    // detector or the audio helper.
    if(!UiState.isBonusMode && !UiState.fallAnimating && !UiState.aboutShown && !UiState.dragBottomActive && !UiState.dragBottomAlt && !UiState.dirty && !UiState.dragMidActive && !inputDisabled) {
      // Created on the first accepted touch and reused afterwards.
      if(gestureDetector == null) {
        gestureDetector = new GestureDetector(this);
      }
      // While selected with the toggle off, a release ends the swipe, and touches in the box or
      // during an animation or swipe are swallowed. Any other touch turns the toggle on and goes
      // on below.
      if(isSelected && !GameScene.selectionToggle.isActive()) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
          swiping = false;
          return true;
        } else if(x > 60 && x < 260 && y > 35 && y < 100) {
          return true;// Touches inside this box are consumed here
        } else if(isAnimating) {
          return true;
        } else if(swiping) {
          return true;
        }
        GameScene.selectionToggle.setActive(true);
      }

      if(event.getAction() == MotionEvent.ACTION_UP) {
        dragging = false;
        // Clear the matched flag of every column currently within the visible range
        for(int i = 0; i < columnOffsets.size(); i++) {
          // A column counts as visible when offset plus scroll lies in [-481, 480], e.g. offset
          // 500 is visible at scroll -30 (470) but not at scroll 0.
          if(!(columnOffsets.get(i) + scrollY < -481f || columnOffsets.get(i) + scrollY > 480f)) {
            // Index 4 maps to bringItLevels and 5 to archAltPoints. Offsets past index 8 clear
            // nothing.
            switch(i) {
              case 0:
                for(int j = 0; j < candyColumn0.size(); j++) {
                  candyColumn0.get(j).matched = false;
                }
                break;
              case 1:
                for(int j = 0; j < archPoints.size(); j++) {
                  archPoints.get(j).matched = false;
                }
                break;
              case 2:
                for(int j = 0; j < candyColumn2.size(); j++) {
                  candyColumn2.get(j).matched = false;
                }
                break;
              case 3:
                for(int j = 0; j < candyColumn3.size(); j++) {
                  candyColumn3.get(j).matched = false;
                }
                break;
              case 4:
                for(int j = 0; j < bringItLevels.size(); j++) {
                  bringItLevels.get(j).matched = false;
                }
                break;
              case 5:
                for(int j = 0; j < archAltPoints.size(); j++) {
                  archAltPoints.get(j).matched = false;
                }
                break;
              case 6:
                for(int j = 0; j < candyColumn6.size(); j++) {
                  candyColumn6.get(j).matched = false;
                }
                break;
              case 7:
                for(int j = 0; j < candyColumn7.size(); j++) {
                  candyColumn7.get(j).matched = false;
                }
                break;
              case 8:
                for(int j = 0; j < candyColumn8.size(); j++) {
                  candyColumn8.get(j).matched = false;
                }
                break;
            }
          }
        }
      }
      audioHelper.onTouch(event);
      return gestureDetector.onTouchEvent(event);
    } else {
      return true;
    }
  }

  /**
   * Calculate length after mapping a horizontal line through the matrix
   * @param height vertical position of the line
   * @param length length in pixels to be transformed
   * @return the transformed length
   */
  public float mapLengthThroughMatrix(float height, float length) {
    // A zero-height line at this height, so after mapping only its horizontal extent is used.
    hitRect.set(0f, height, IGT_GameActivity.screenWidth, height);
    matrix.mapRect(hitRect);
    // Scales by the mapped line's width, e.g. 480 px mapped to 240 px turns length 100 into 50.
    return length/IGT_GameActivity.screenWidth * (hitRect.right - hitRect.left);
  }

}
