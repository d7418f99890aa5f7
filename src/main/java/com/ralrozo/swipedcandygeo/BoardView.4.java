package com.ralrozo.swipedcandygeo;
import android.view.GestureDetector;

import java.util.ArrayList;

/**
 * Swipe start and end handling for a board that keeps one list of CandyCell positions per column,
 * indexed by level.
 */
public class BoardView implements GestureDetector.OnGestureListener {

    private GestureDetector gestureDetector;
    float offsetX;
    float offsetY;
    protected int column;
    public boolean animating;
    public boolean isDragging;
    public boolean isFlinging;
    public boolean boxReady;
    float animFrame;
    int frameCount;
    float curveT;
    private float dragThreshold;

    private ArrayList <CandyCell> candyColumn0 = new ArrayList <CandyCell>();
    private ArrayList <CandyCell> archPoints = new ArrayList <CandyCell>();
    private ArrayList <CandyCell> candyColumn2 = new ArrayList <CandyCell>();
    private ArrayList <CandyCell> candyColumn3 = new ArrayList <CandyCell>();
    private ArrayList <CandyCell> archAltPoints = new ArrayList <CandyCell>();
    private ArrayList <CandyCell> bringItLevels = new ArrayList <CandyCell>();
    private ArrayList <CandyCell> candyColumn7 = new ArrayList <CandyCell>();
    private ArrayList <CandyCell> candyColumn6 = new ArrayList <CandyCell>();
    private ArrayList <CandyCell> candyColumn8 = new ArrayList <CandyCell>();
    /**
     * Indexed by column number, so it needs at least nine entries, because column 8 reads index 8.
     */
    private ArrayList <Float>      columnOffsets = new ArrayList<Float>();
    public void reset () {
        resetLevel();
    }
    public void startSwipe() {


        // A negative selected level is treated as level 0, so each list needs at least one cell.
        int i = GameState2.selectedLevel < 0 ? 0 : GameState2.selectedLevel;
        // The column picks the cell list: 0, 2, 3, 6, 7 and 8 use the candyColumn lists with the
        // same number, 1 uses archPoints, 4 uses bringItLevels and 5 uses archAltPoints. Any other
        // column does nothing.
        switch (GameState2.getSelectedColumn()) {

            default:
                break;
            case 0:
                // Level index 9 is the cutoff for column 0, while columns 1 to 7 use 15; reaching
                // the cutoff turns swiping off in GameView and skips all the start steps,
                // including the sound and the saved position.
                if(i == 9){ GameView.swipeEnabled = false;}else{
                offsetX = candyColumn0.get(i).getX();
                // The start y is the cell's y plus this column's offset; for example a cell at y
                // 120 with an offset of 40 gives 160.
                offsetY = candyColumn0.get(i).getY()+columnOffsets.get(0);

                // Saves the start point as "x~y" under one key shared by every column, so each
                // start overwrites the last one; for example 12.5 and 160.0 are stored as
                // "12.5~160.0". commit() writes before returning.
                IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion",   offsetX + "~"+ offsetY).commit();
                candyColumn0.get(i).matched = false;
                curveT = 0;
                animFrame = 0;
                frameCount = 1;
                // The animation is stopped here, so a finishSwipe call before a new animation
                // starts will play the end sound.
                animating = false;
                isDragging = true;
                GameState2.levelStarted = true;
                // A pressed cell starts in fling mode with frameCount at 0 instead of the usual 1.
                if (candyColumn0.get(i).pressed){
                    isFlinging = true;
                    frameCount = 0;
                }else {
                    isFlinging = false;

                }
                GameState2.startEffect.play(false);
                // Stores the clamped level, so a negative selection is saved as level 0.
                GameState2.setColumn(GameState2.getSelectedColumn());
                GameState2.setLevel(i);
                // boxReady is only ever set to true in this method; a marked cell from an earlier
                // start leaves it true for later cells that are not marked.
                if(candyColumn0.get(i).marked)
                    boxReady = true;
                }
                break;
            case 1:
                if(i == 15){ GameView.swipeEnabled = false;}else{
                offsetX = archPoints.get(i).getX();
                offsetY = archPoints.get(i).getY()+columnOffsets.get(1);

                IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion",   offsetX + "~"+ offsetY).commit();
                archPoints.get(i).matched = false;
                curveT = 0;
                animFrame = 0;
                frameCount = 1;
                animating = false;
                isDragging = true;
                if (archPoints.get(i).pressed){
                    isFlinging = true;
                    frameCount = 0;
                }else {
                    isFlinging = false;

                }
                GameState2.levelStarted = true;
                GameState2.startEffect.play(false);
                GameState2.setColumn(GameState2.getSelectedColumn());
                GameState2.setLevel(i);
                if(archPoints.get(i).marked)
                    boxReady = true;
                }
                break;
            case 2:
                if(i == 15){ GameView.swipeEnabled = false;}else {
                offsetX = candyColumn2.get(i).getX();
                offsetY = candyColumn2.get(i).getY() + columnOffsets.get(2);

                IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                candyColumn2.get(i).matched = false;
                curveT = 0;
                animFrame = 0;
                frameCount = 1;
                animating = false;
                isDragging = true;
                GameState2.levelStarted = true;
                if (candyColumn2.get(i).pressed) {
                    isFlinging = true;
                    frameCount = 0;
                } else {
                    isFlinging = false;

                }
                GameState2.startEffect.play(false);
                GameState2.setColumn(GameState2.getSelectedColumn());
                GameState2.setLevel(i);
                if (candyColumn2.get(i).marked)
                    boxReady = true;


                }
                break;
            case 3:
                if(i == 15){ GameView.swipeEnabled = false;}else {
                offsetX = candyColumn3.get(i).getX();
                offsetY = candyColumn3.get(i).getY() + columnOffsets.get(3);

                IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                candyColumn3.get(i).matched = false;
                curveT = 0;
                animFrame = 0;
                frameCount = 1;
                animating = false;
                isDragging = true;
                GameState2.levelStarted = true;
                if (candyColumn3.get(i).pressed) {
                    isFlinging = true;
                    frameCount = 0;
                } else {
                    isFlinging = false;

                }
                GameState2.startEffect.play(false);
                GameState2.setColumn(GameState2.getSelectedColumn());
                GameState2.setLevel(i);
                if (candyColumn3.get(i).marked)
                    boxReady = true;

                }
                break;
            case 4:
                if(i == 15){ GameView.swipeEnabled = false;}else {
                offsetX = bringItLevels.get(i).getX();
                offsetY = bringItLevels.get(i).getY() + columnOffsets.get(4);

                IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                bringItLevels.get(i).matched = false;
                curveT = 0;
                animFrame = 0;
                frameCount = 1;
                animating = false;
                isDragging = true;
                GameState2.levelStarted = true;
                if (bringItLevels.get(i).pressed) {
                    isFlinging = true;
                    frameCount = 0;
                } else {
                    isFlinging = false;

                }
                GameState2.startEffect.play(false);
                GameState2.setColumn(GameState2.getSelectedColumn());
                GameState2.setLevel(i);
                if (bringItLevels.get(i).marked)
                    boxReady = true;
                }
                break;
            case 5:
                if(i == 15){ GameView.swipeEnabled = false;}else {
                offsetX = archAltPoints.get(i).getX();
                offsetY = archAltPoints.get(i).getY() + columnOffsets.get(5);

                IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                archAltPoints.get(i).matched = false;
                curveT = 0;
                animFrame = 0;
                frameCount = 1;
                animating = false;
                isDragging = true;
                GameState2.levelStarted = true;
                if (archAltPoints.get(i).pressed) {
                    isFlinging = true;
                    frameCount = 0;
                } else {
                    isFlinging = false;

                }
                GameState2.startEffect.play(false);
                GameState2.setColumn(GameState2.getSelectedColumn());
                GameState2.setLevel(i);
                if (archAltPoints.get(i).marked)
                    boxReady = true;
                }
                break;
            case 6:
                if(i == 15){ GameView.swipeEnabled = false;}else {
                offsetX = candyColumn6.get(i).getX();
                offsetY = candyColumn6.get(i).getY() + columnOffsets.get(6);

                IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                candyColumn6.get(i).matched = false;
                curveT = 0;
                animFrame = 0;
                frameCount = 1;
                animating = false;
                isDragging = true;
                GameState2.levelStarted = true;
                if (candyColumn6.get(i).pressed) {
                    isFlinging = true;
                    frameCount = 0;
                } else {
                    isFlinging = false;

                }
                GameState2.startEffect.play(false);
                GameState2.setColumn(GameState2.getSelectedColumn());
                GameState2.setLevel(i);
                if (candyColumn6.get(i).marked)
                    boxReady = true;
                }
                break;
            case 7:
                if(i == 15){ GameView.swipeEnabled = false;}else {
                offsetX = candyColumn7.get(i).getX();
                offsetY = candyColumn7.get(i).getY() + columnOffsets.get(7);

                IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                candyColumn7.get(i).matched = false;
                curveT = 0;
                animFrame = 0;
                frameCount = 1;
                animating = false;
                isDragging = true;
                GameState2.levelStarted = true;
                if (candyColumn7.get(i).pressed) {
                    isFlinging = true;
                    frameCount = 0;
                } else {
                    isFlinging = false;

                }
                GameState2.startEffect.play(false);
                GameState2.setColumn(GameState2.getSelectedColumn());
                GameState2.setLevel(i);
                if (candyColumn7.get(i).marked)
                    boxReady = true;
                }
                break;
            // Column 8 has no cutoff index, so every selected level goes straight to get(i) and
            // must be smaller than the size of candyColumn8, or an IndexOutOfBoundsException is
            // thrown.
            case 8:

                offsetX = candyColumn8.get(i).getX();
                offsetY = candyColumn8.get(i).getY()+columnOffsets.get(8);

                IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion",   offsetX + "~"+ offsetY).commit();
                candyColumn8.get(i).matched = false;
                curveT = 0;
                animFrame = 0;
                frameCount = 1;
                animating = false;
                isDragging = true;
                GameState2.levelStarted = true;
                if (candyColumn8.get(i).pressed){
                    isFlinging = true;
                    frameCount = 0;
                }else {
                    isFlinging = false;

                }

                GameState2.startEffect.play(false);
                GameState2.setColumn(GameState2.getSelectedColumn());
                GameState2.setLevel(i);

                if(candyColumn8.get(i).marked)
                    boxReady = true;

                break;
        }

    }

    /**
     * The end sound plays only when column is not negative and no animation is running; otherwise
     * this does nothing.
     */
    public void finishSwipe() {
        if (column >= 0 && !animating) {
            GameState2.endEffect.play(false);
        }

    }

}
