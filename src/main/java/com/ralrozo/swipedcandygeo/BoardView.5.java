package com.ralrozo.swipedcandygeo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.ralrozo.an.commonlibrary.DrawUtil;
import com.ralrozo.an.commonlibrary.GestureHelper;

import java.util.ArrayList;

/**
 * Board of candy columns that scroll together. A tap on a visible candy selects it through
 * Technomage and saves its position; any other tap goes to onSwipeStep. columnOffsets decides how
 * many columns are tested and where each sits vertically.
 */
public class BoardView implements GestureDetector.OnGestureListener {
    /*
     * the list of column identifiers
     */
    private ArrayList<Integer> columnIds = new ArrayList<Integer>();
    /*
     * The vertical offset of each column
     */
    private ArrayList<Float> columnOffsets = new ArrayList<Float>();
    /**
     * Candy cells per column; the switch in initGestures shows which column index reads which
     * list. Cells are tested in list order, and a cell's index in its list is the row passed to
     * Technomage.setRow.
     */
    private ArrayList<CandyCell> candyColumn0 = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> archPoints = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> candyColumn2 = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> candyColumn3 = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> archAltPoints = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> bringItLevels = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> candyColumn7 = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> candyColumn6 = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> candyColumn8 = new ArrayList<CandyCell>();
    private ArrayList<TextLabel> extraSprites = new ArrayList<TextLabel>();
    /*
     * Taps above this height are ignored
     */
    public int cellSize2 = 40;
    /*
     * The current scroll offsets of the board
     */
    private float scrollY;
    /**
     * scrollX and scrollY are added to every candy's board position before conversion to pixels,
     * so they move all columns together.
     */
    private float scrollX;
    private float dragThreshold;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private Matrix matrix;
    GestureHelper audioHelper;
    protected boolean swipeEnabled;
    float curveT;
    float animFrame;
    /**
     * 0 while taps are accepted; set to 1 when a candy is selected.
     */
    int frameCount = 0;
    /**
     * Board position of the last selected candy, without scroll. For columns 1 to 8, offsetY
     * includes the column offset; for column 0 it does not.
     */
    float offsetX;
    float offsetY;
    public boolean isFlinging;
    protected boolean isAnimating;
    public boolean animating;
    public boolean isDragging;
    public boolean boxReady;

    // Sets up tap handling: a tap on a visible candy selects it, any other tap is passed to onSwipeStep
    public void initGestures(Context context_) {
        // The GestureHelper is kept in audioHelper; only its single-tap callback is set here.
        audioHelper = new GestureHelper(context_, new GestureHelper.SwipeListener() {

            @Override
            public void onSingleTapUp(MotionEvent e) {
                // We are leaving a small margin at the top
                if (!(e.getY() < cellSize2)) {
                    // Taps are handled only while frameCount is 0. A selection sets it to 1, so
                    // while a selected candy is pending, every tap, on a candy or not, is dropped
                    // here.
                    if (frameCount == 0) {

                        if (frameCount == 0)
                        {
                            // Animating lock test
                            boolean tapped = false;
                            // A running swipe is ended before hit-testing, so candies are tested
                            // where they stand after finishSwipe.
                            if (isAnimating)
                                finishSwipe();
                            // Check every visible column for a tapped candy
                            for (int col = 0; col < columnOffsets.size(); col++) {
                                // A column is tested only when its offset plus scrollY lies in
                                // -481..480, both ends included. With offset 600, scrollY -200
                                // gives 400 and the column is tested; scrollY -100 gives 500 and
                                // it is skipped.
                                if (columnOffsets.get(col) + scrollY < -481.0F) { // Too high, not visible, so skip
                                    continue;
                                }
                                if (columnOffsets.get(col) + scrollY > 480.0F) { // Too low, not visible, so skip
                                    continue;
                                }

                                // Each column index reads its own list: 0 candyColumn0, 1
                                // archPoints, 2 candyColumn2, 3 candyColumn3, 4 bringItLevels, 5
                                // archAltPoints, 6 candyColumn6, 7 candyColumn7, 8 candyColumn8.
                                // An index above 8 reaches the default and is ignored. Reordering
                                // these lists or columnOffsets changes which candies a tap can
                                // reach.
                                switch (col) {
                                    case 0:
                                        int i9 = 0;
                                        boolean stopPlaySound2 = false;
                                        // The scan stops at the first disabled cell, so enabled
                                        // cells after it are never hit-tested. It also stops once
                                        // a candy is selected. An empty list tests nothing.
                                        while (!stopPlaySound2 && i9 < candyColumn0.size() && candyColumn0.get(i9).isEnabled()) {
                                            if (!(candyColumn0.get(i9).getX() + scrollX < -32.0F) || !(candyColumn0.get(i9).getX() + scrollX > 352.0F)) {
                                                RectF rect = new RectF();
                                                // Column 0 is placed by scrollX and scrollY alone.
                                                // Its column offset is used only in the visibility
                                                // test above, not in this rectangle and not in
                                                // offsetY. The hit area is a 32 by 32 board-unit
                                                // square. For a candy at (100, 200) with scrollX -20
                                                // and scrollY -50 it spans 80..112 across and
                                                // 150..182 down before conversion to pixels.
                                                rect.set(GamePaints.widthToPixels(candyColumn0.get(i9).getX() + scrollX),
                                                        GamePaints.heightToPixels(candyColumn0.get(i9).getY() + scrollY),
                                                        GamePaints.widthToPixels(candyColumn0.get(i9).getX() + 32.0F + scrollX),
                                                        GamePaints.heightToPixels(candyColumn0.get(i9).getY() + scrollY + 32.0F));
                                                // The pixel rectangle is mapped into the space of
                                                // the touch coordinates. mapRect replaces it with
                                                // the axis-aligned bounds of the transformed
                                                // rectangle, so under a rotation the hit area grows
                                                // to that bounding box. matrix must be set before
                                                // any tap arrives.
                                                matrix.mapRect(rect);
                                                // contains includes the left and top edges but not
                                                // the right and bottom ones, and is false for an
                                                // empty rectangle. A touch exactly on the right or
                                                // bottom edge therefore misses this candy.
                                                if (rect.contains(e.getX(), e.getY())) {
                                                    // The sound plays for every hit, before the count
                                                    // check, so it also plays when the no-moves image is
                                                    // shown.
                                                    SwipedCandyGeo_Game.playSound(0);
                                                    // Selection needs a count above zero for item 0.
                                                    // Zero or less falls to the branch below, which
                                                    // leaves tapped false.
                                                    if (IGT_GameActivity.billingHelper.getItemCount(0) > 0) {
                                                        // offsetX and offsetY take the candy's board
                                                        // position without scroll and are saved as "x~y".
                                                        // Float concatenation gives, for example,
                                                        // "64.0~310.0". commit blocks until the value is
                                                        // written.
                                                        offsetX = candyColumn0.get(i9).getX();
                                                        offsetY = candyColumn0.get(i9).getY();
                                                        // Save the tapped position
                                                        IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                                                        candyColumn0.get(i9).matched = false;
                                                        curveT = 0;
                                                        animFrame = 0;
                                                        // Setting frameCount to 1 blocks later taps through
                                                        // the check at the top; curveT and animFrame restart
                                                        // from 0 for this selection.
                                                        frameCount = 1;
                                                        // Only column 0 clears animating on a selection;
                                                        // columns 1 to 8 leave it as it was.
                                                        animating = false;
                                                        isDragging = true;
                                                        isFlinging = false;
                                                        Technomage.candySelected = true;
                                                        Technomage.movePopup.setActive(false);
                                                        Technomage.setColumn(col);
                                                        Technomage.setRow(i9);
                                                        // boxReady is only ever raised here, never cleared,
                                                        // so selecting an unmarked candy leaves any earlier
                                                        // true value in place.
                                                        if (candyColumn0.get(i9).marked)
                                                            boxReady = true;
                                                        // Only this column's while loop ends here; the outer
                                                        // for loop goes on testing later columns. If a candy
                                                        // in a later visible column also contains the point,
                                                        // its selection runs too. It then overwrites
                                                        // offsetX, offsetY, the saved position and the
                                                        // column and row given to Technomage, and the sound
                                                        // plays again.
                                                        tapped = true;
                                                        stopPlaySound2 = true;
                                                    } else {
                                                        // No moves left
                                                        DrawUtil.showImage(R.drawable.nomoremoves, 300.0F, 270.0F, false);
                                                        SwipedCandyGeo_Game.pausePopup.setActive(false);
                                                        SwipedCandyGeo_Game.dirty = true;
                                                        animating = false;
                                                        // This break leaves only the while loop; the switch
                                                        // then ends and the outer loop continues with the
                                                        // next column. Since tapped stays false, the same
                                                        // tap can still reach onSwipeStep below. Clearing
                                                        // animating here makes sure it does, unless the tap
                                                        // selects a candy in a later column.
                                                        break;
                                                    }
                                                }
                                            }
                                            i9++;
                                        }
                                        break;
                                    // Columns 1 to 8 repeat the steps of column 0, except that the
                                    // column's offset is added to the candy's y in both the hit
                                    // rectangle and the saved offsetY.
                                    case 1:
                                        boolean stopPlaySound = false;
                                        int i8 = 0;
                                        while (!stopPlaySound && i8 < archPoints.size() && archPoints.get(i8).isEnabled()) {
                                            if (!(archPoints.get(i8).getX() + scrollX < -32.0F) || !(archPoints.get(i8).getX() + scrollX > 352.0F)) {
                                                RectF rect = new RectF();
                                                // Here the column offset is added to y. A candy at y
                                                // 10 in a column with offset 300 and scrollY -50
                                                // spans 260..292 down before conversion to pixels.
                                                rect.set(GamePaints.widthToPixels(archPoints.get(i8).getX() + scrollX),
                                                        GamePaints.heightToPixels(archPoints.get(i8).getY() + columnOffsets.get(col) + scrollY),
                                                        GamePaints.widthToPixels(archPoints.get(i8).getX() + 32.0F + scrollX),
                                                        GamePaints.heightToPixels(archPoints.get(i8).getY() + +columnOffsets.get(col) + scrollY + 32.0F));
                                                matrix.mapRect(rect);
                                                if (rect.contains(e.getX(), e.getY())) {
                                                    SwipedCandyGeo_Game.playSound(0);
                                                    if (IGT_GameActivity.billingHelper.getItemCount(0) > 0) {
                                                        archPoints.get(i8).matched = false;
                                                        offsetX = archPoints.get(i8).getX();
                                                        offsetY = columnOffsets.get(col) + archPoints.get(i8).getY();
                                                        // Save the tapped position
                                                        IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                                                        curveT = 0;
                                                        animFrame = 0;
                                                        frameCount = 1;
                                                        Technomage.candySelected = true;
                                                        isDragging = true;
                                                        isFlinging = false;
                                                        Technomage.movePopup.setActive(false);
                                                        Technomage.setColumn(col);
                                                        Technomage.setRow(i8);
                                                        if (archPoints.get(i8).marked)
                                                            boxReady = true;
                                                        tapped = true;
                                                        stopPlaySound = true;
                                                    } else {
                                                        // No moves left
                                                        DrawUtil.showImage(R.drawable.nomoremoves, 300.0F, 270.0F, false);
                                                        SwipedCandyGeo_Game.pausePopup.setActive(false);
                                                        SwipedCandyGeo_Game.dirty = true;
                                                        // Unlike column 0, this branch leaves animating
                                                        // unchanged. Whether the tap then goes on to
                                                        // onSwipeStep depends on the value animating already
                                                        // had.
                                                        break;
                                                    }
                                                }
                                            }
                                            i8++;
                                        }
                                        break;
                                    case 2:
                                        int i7 = 0;
                                        boolean stopPlaySound3 = false;
                                        while (!stopPlaySound3 && i7 < candyColumn2.size() && candyColumn2.get(i7).isEnabled()) {
                                            if (!(candyColumn2.get(i7).getX() + scrollX < -32.0F) || !(candyColumn2.get(i7).getX() + scrollX > 352.0F)) {
                                                RectF rect = new RectF();
                                                rect.set(GamePaints.widthToPixels(candyColumn2.get(i7).getX() + scrollX),
                                                        GamePaints.heightToPixels(candyColumn2.get(i7).getY() + columnOffsets.get(col) + scrollY),
                                                        GamePaints.widthToPixels(candyColumn2.get(i7).getX() + 32.0F + scrollX),
                                                        GamePaints.heightToPixels(candyColumn2.get(i7).getY() + columnOffsets.get(col) + scrollY + 32.0F));
                                                matrix.mapRect(rect);
                                                if (rect.contains(e.getX(), e.getY())) {
                                                    SwipedCandyGeo_Game.playSound(0);
                                                    if (IGT_GameActivity.billingHelper.getItemCount(0) > 0) {
                                                        candyColumn2.get(i7).matched = false;
                                                        offsetX = candyColumn2.get(i7).getX();
                                                        offsetY = columnOffsets.get(col) + candyColumn2.get(i7).getY();
                                                        // Save the tapped position
                                                        IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                                                        curveT = 0;
                                                        animFrame = 0;
                                                        frameCount = 1;
                                                        isDragging = true;
                                                        Technomage.candySelected = true;
                                                        isFlinging = false;
                                                        Technomage.movePopup.setActive(false);
                                                        Technomage.setColumn(col);
                                                        Technomage.setRow(i7);
                                                        if (candyColumn2.get(i7).marked)
                                                            boxReady = true;
                                                        tapped = true;
                                                        stopPlaySound3 = true;
                                                    } else {
                                                        // No moves left
                                                        DrawUtil.showImage(R.drawable.nomoremoves, 300.0F, 270.0F, false);
                                                        SwipedCandyGeo_Game.pausePopup.setActive(false);
                                                        SwipedCandyGeo_Game.dirty = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            i7++;
                                        }
                                        break;
                                    case 3:
                                        int i6 = 0;
                                        boolean stopPlaySound4 = false;
                                        while (!stopPlaySound4 && i6 < candyColumn3.size() && candyColumn3.get(i6).isEnabled()) {
                                            if (!(candyColumn3.get(i6).getX() + scrollX < -32.0F) || !(candyColumn3.get(i6).getX() + scrollX > 352.0F)) {
                                                RectF rect = new RectF();
                                                rect.set(GamePaints.widthToPixels(candyColumn3.get(i6).getX() + scrollX),
                                                        GamePaints.heightToPixels(candyColumn3.get(i6).getY() + columnOffsets.get(col) + scrollY),
                                                        GamePaints.widthToPixels(candyColumn3.get(i6).getX() + 32.0F + scrollX),
                                                        GamePaints.heightToPixels(candyColumn3.get(i6).getY() + columnOffsets.get(col) + scrollY + 32.0F));
                                                matrix.mapRect(rect);
                                                if (rect.contains(e.getX(), e.getY())) {
                                                    SwipedCandyGeo_Game.playSound(0);
                                                    if (IGT_GameActivity.billingHelper.getItemCount(0) > 0) {
                                                        candyColumn3.get(i6).matched = false;
                                                        offsetX = candyColumn3.get(i6).getX();
                                                        offsetY = columnOffsets.get(col) + candyColumn3.get(i6).getY();
                                                        // Save the tapped position
                                                        IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                                                        curveT = 0;
                                                        animFrame = 0;
                                                        frameCount = 1;
                                                        isDragging = true;
                                                        Technomage.candySelected = true;
                                                        isFlinging = false;
                                                        Technomage.movePopup.setActive(false);
                                                        Technomage.setColumn(col);
                                                        Technomage.setRow(i6);
                                                        if (candyColumn3.get(i6).marked)
                                                            boxReady = true;
                                                        tapped = true;
                                                        stopPlaySound4 = true;
                                                    } else {
                                                        // No moves left
                                                        DrawUtil.showImage(R.drawable.nomoremoves, 300.0F, 270.0F, false);
                                                        SwipedCandyGeo_Game.pausePopup.setActive(false);
                                                        SwipedCandyGeo_Game.dirty = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            i6++;
                                        }
                                        break;
                                    case 4:
                                        boolean stopPlaySound5 = false;
                                        int i5 = 0;
                                        while (!stopPlaySound5 && i5 < bringItLevels.size() && bringItLevels.get(i5).isEnabled()) {
                                            if (!(bringItLevels.get(i5).getX() + scrollX < -32.0F) || !(bringItLevels.get(i5).getX() + scrollX > 352.0F)) {
                                                RectF rect = new RectF();
                                                rect.set(GamePaints.widthToPixels(bringItLevels.get(i5).getX() + scrollX),
                                                        GamePaints.heightToPixels(bringItLevels.get(i5).getY() + columnOffsets.get(col) + scrollY),
                                                        GamePaints.widthToPixels(bringItLevels.get(i5).getX() + 32.0F + scrollX),
                                                        GamePaints.heightToPixels(bringItLevels.get(i5).getY() + columnOffsets.get(col) + scrollY + 32.0F));
                                                matrix.mapRect(rect);
                                                if (rect.contains(e.getX(), e.getY())) {
                                                    SwipedCandyGeo_Game.playSound(0);
                                                    if (IGT_GameActivity.billingHelper.getItemCount(0) > 0) {
                                                        bringItLevels.get(i5).matched = false;
                                                        offsetX = bringItLevels.get(i5).getX();
                                                        offsetY = columnOffsets.get(col) + bringItLevels.get(i5).getY();
                                                        // Save the tapped position
                                                        IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                                                        curveT = 0;
                                                        animFrame = 0;
                                                        frameCount = 1;
                                                        isDragging = true;
                                                        Technomage.candySelected = true;
                                                        isFlinging = false;
                                                        Technomage.movePopup.setActive(false);
                                                        Technomage.setColumn(col);
                                                        Technomage.setRow(i5);
                                                        if (bringItLevels.get(i5).marked)
                                                            boxReady = true;
                                                        tapped = true;
                                                        stopPlaySound5 = true;
                                                    } else {
                                                        // No moves left
                                                        DrawUtil.showImage(R.drawable.nomoremoves, 300.0F, 270.0F, false);
                                                        SwipedCandyGeo_Game.pausePopup.setActive(false);
                                                        SwipedCandyGeo_Game.dirty = true;
                                                        break;
                                                    }
                                                }
                                            } else {
                                                break;
                                            }
                                            i5++;
                                        }
                                        break;
                                    case 5:
                                        int i4 = 0;
                                        boolean stopPlaySound6 = false;
                                        while (!stopPlaySound6 && i4 < archAltPoints.size() && archAltPoints.get(i4).isEnabled()) {
                                            if (!(archAltPoints.get(i4).getX() + scrollX < -32.0F) || !(archAltPoints.get(i4).getX() + scrollX > 352.0F)) {
                                                RectF rect = new RectF();
                                                rect.set(GamePaints.widthToPixels(archAltPoints.get(i4).getX() + scrollX),
                                                        GamePaints.heightToPixels(archAltPoints.get(i4).getY() + columnOffsets.get(col) + scrollY),
                                                        GamePaints.widthToPixels(archAltPoints.get(i4).getX() + 32.0F + scrollX),
                                                        GamePaints.heightToPixels(archAltPoints.get(i4).getY() + columnOffsets.get(col) + scrollY + 32.0F));
                                                matrix.mapRect(rect);
                                                if (rect.contains(e.getX(), e.getY())) {
                                                    SwipedCandyGeo_Game.playSound(0);
                                                    if (IGT_GameActivity.billingHelper.getItemCount(0) > 0) {
                                                        archAltPoints.get(i4).matched = false;
                                                        offsetX = archAltPoints.get(i4).getX();
                                                        offsetY = columnOffsets.get(col) + archAltPoints.get(i4).getY();
                                                        // Save the tapped position
                                                        IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                                                        curveT = 0;
                                                        animFrame = 0;
                                                        frameCount = 1;
                                                        isDragging = true;
                                                        Technomage.candySelected = true;
                                                        isFlinging = false;
                                                        Technomage.movePopup.setActive(false);
                                                        Technomage.setColumn(col);
                                                        Technomage.setRow(i4);
                                                        if (archAltPoints.get(i4).marked)
                                                            boxReady = true;
                                                        tapped = true;
                                                        stopPlaySound6 = true;
                                                    } else {
                                                        // No moves left
                                                        DrawUtil.showImage(R.drawable.nomoremoves, 300.0F, 270.0F, false);
                                                        SwipedCandyGeo_Game.pausePopup.setActive(false);
                                                        SwipedCandyGeo_Game.dirty = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            i4++;
                                        }
                                        break;
                                    case 6:
                                        int i22 = 0;
                                        boolean stopPlaySound8 = false;
                                        while (!stopPlaySound8 && i22 < candyColumn6.size() && candyColumn6.get(i22).isEnabled()) {
                                            if (!(candyColumn6.get(i22).getX() + scrollX < -32.0F) || !(candyColumn6.get(i22).getX() + scrollX > 352.0F)) {
                                                RectF rect = new RectF();
                                                rect.set(GamePaints.widthToPixels(candyColumn6.get(i22).getX() + scrollX),
                                                        GamePaints.heightToPixels(candyColumn6.get(i22).getY() + columnOffsets.get(col) + scrollY),
                                                        GamePaints.widthToPixels(candyColumn6.get(i22).getX() + 32.0F + scrollX),
                                                        GamePaints.heightToPixels(candyColumn6.get(i22).getY() + columnOffsets.get(col) + scrollY + 32.0F));
                                                matrix.mapRect(rect);
                                                if (rect.contains(e.getX(), e.getY())) {
                                                    SwipedCandyGeo_Game.playSound(0);
                                                    if (IGT_GameActivity.billingHelper.getItemCount(0) > 0) {
                                                        candyColumn6.get(i22).matched = false;
                                                        offsetX = candyColumn6.get(i22).getX();
                                                        offsetY = columnOffsets.get(col) + candyColumn6.get(i22).getY();
                                                        // Save the tapped position
                                                        IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                                                        curveT = 0;
                                                        animFrame = 0;
                                                        frameCount = 1;
                                                        Technomage.candySelected = true;
                                                        isFlinging = false;
                                                        isDragging = true;
                                                        Technomage.movePopup.setActive(false);
                                                        Technomage.setColumn(col);
                                                        Technomage.setRow(i22);
                                                        if (candyColumn6.get(i22).marked)
                                                            boxReady = true;
                                                        tapped = true;
                                                        stopPlaySound8 = true;
                                                    } else {
                                                        // No moves left
                                                        DrawUtil.showImage(R.drawable.nomoremoves, 300.0F, 270.0F, false);
                                                        SwipedCandyGeo_Game.pausePopup.setActive(false);
                                                        SwipedCandyGeo_Game.dirty = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            i22++;
                                        }
                                        break;
                                    case 7:
                                        int i3 = 0;
                                        boolean stopPlaySound7 = false;
                                        while (!stopPlaySound7 && i3 < candyColumn7.size() && candyColumn7.get(i3).isEnabled()) {
                                            if (!(candyColumn7.get(i3).getX() + scrollX < -32.0F) || !(candyColumn7.get(i3).getX() + scrollX > 352.0F)) {
                                                RectF rect = new RectF();
                                                rect.set(GamePaints.widthToPixels(candyColumn7.get(i3).getX() + scrollX),
                                                        GamePaints.heightToPixels(candyColumn7.get(i3).getY() + columnOffsets.get(col) + scrollY),
                                                        GamePaints.widthToPixels(candyColumn7.get(i3).getX() + 32.0F + scrollX),
                                                        GamePaints.heightToPixels(candyColumn7.get(i3).getY() + columnOffsets.get(col) + scrollY + 32.0F));
                                                matrix.mapRect(rect);
                                                if (rect.contains(e.getX(), e.getY())) {
                                                    SwipedCandyGeo_Game.playSound(0);
                                                    if (IGT_GameActivity.billingHelper.getItemCount(0) > 0) {
                                                        candyColumn7.get(i3).matched = false;
                                                        offsetX = candyColumn7.get(i3).getX();
                                                        offsetY = columnOffsets.get(col) + candyColumn7.get(i3).getY();
                                                        // Save the tapped position
                                                        IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                                                        curveT = 0;
                                                        animFrame = 0;
                                                        frameCount = 1;
                                                        Technomage.candySelected = true;
                                                        isFlinging = false;
                                                        isDragging = true;
                                                        Technomage.movePopup.setActive(false);
                                                        Technomage.setColumn(col);
                                                        Technomage.setRow(i3);
                                                        if (candyColumn7.get(i3).marked)
                                                            boxReady = true;
                                                        tapped = true;
                                                        stopPlaySound7 = true;
                                                    } else {
                                                        // No moves left
                                                        DrawUtil.showImage(R.drawable.nomoremoves, 300.0F, 270.0F, false);
                                                        SwipedCandyGeo_Game.pausePopup.setActive(false);
                                                        SwipedCandyGeo_Game.dirty = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            i3++;
                                        }
                                        break;
                                    case 8:
                                        int i2 = 0;
                                        boolean stopPlaySound9 = false;
                                        while (!stopPlaySound9 && i2 < candyColumn8.size() && candyColumn8.get(i2).isEnabled()) {
                                            if (!(candyColumn8.get(i2).getX() + scrollX < -32.0F) || !(candyColumn8.get(i2).getX() + scrollX > 352.0F)) {
                                                RectF rect = new RectF();
                                                rect.set(GamePaints.widthToPixels(candyColumn8.get(i2).getX() + scrollX),
                                                        GamePaints.heightToPixels(candyColumn8.get(i2).getY() + columnOffsets.get(col) + scrollY),
                                                        GamePaints.widthToPixels(candyColumn8.get(i2).getX() + 32.0F + scrollX),
                                                        GamePaints.heightToPixels(candyColumn8.get(i2).getY() + columnOffsets.get(col) + scrollY + 32.0F));
                                                matrix.mapRect(rect);
                                                if (rect.contains(e.getX(), e.getY())) {
                                                    SwipedCandyGeo_Game.playSound(0);
                                                    if (IGT_GameActivity.billingHelper.getItemCount(0) > 0) {
                                                        candyColumn8.get(i2).matched = false;
                                                        offsetX = candyColumn8.get(i2).getX();
                                                        offsetY = columnOffsets.get(col) + candyColumn8.get(i2).getY();
                                                        // Save the tapped position
                                                        IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                                                        curveT = 0;
                                                        animFrame = 0;
                                                        frameCount = 1;
                                                        isDragging = true;
                                                        Technomage.candySelected = true;
                                                        isFlinging = false;
                                                        Technomage.movePopup.setActive(false);
                                                        Technomage.setColumn(col);
                                                        Technomage.setRow(i2);
                                                        if (candyColumn8.get(i2).marked)
                                                            boxReady = true;
                                                        tapped = true;
                                                        stopPlaySound9 = true;
                                                    } else {
                                                        // No moves left
                                                        DrawUtil.showImage(R.drawable.nomoremoves, 300.0F, 270.0F, false);
                                                        SwipedCandyGeo_Game.pausePopup.setActive(false);
                                                        SwipedCandyGeo_Game.dirty = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            i2++;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // No candy was tapped: pass the tap on
                            if (!tapped) {
                                if (!animating)
                                    onSwipeStep(e.getX(), e.getY(), tapped);
                            }
                        }
                    }
                }
            }
        });
    }


}
