package com.ralrozo.swipedcandygeo;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.GestureDetector;
import android.widget.Scroller;

import com.ralrozo.an.commonlibrary.DrawUtil;

import java.util.ArrayList;

// ═════════════════════════════════════════════════════════════════════
//  BOARD VIEW — The level map / world view with scrolling
//
//  Draws the map with a perspective tilt, the character walking between
//  levels and the gift box reward sequence.
// ═════════════════════════════════════════════════════════════════════
public class BoardView implements GestureDetector.OnGestureListener {

    private float anchorX, anchorY;    // Current level node position
    float offsetX, offsetY;            // Target level node position
    private float scrollX, scrollY;    // Camera offset
    private float flingLimitY;         // Max vertical scroll
    private float dragThreshold;       // Min horizontal scroll (scrollX is never above 0)
    private boolean dragging;

    private Scroller scroller;

    // Gift box animation state
    private int gridColumn, gridRow;   // Reward type (0 life, 1 hand, 2 lucky wheel) / rewards collected so far
    private int cellSize;              // Reward count
    private int pathIndex;             // Gift box sequence step
    private float phaseTime;           // General animation timer
    private float phaseProgress;       // Secondary animation timer
    private int giftCount;             // Value saved as collected gift boxes

    // Level node animation state
    float curveT;                      // Position along the walking arc (0→1)
    float animFrame;                   // Sprite frame timer
    long lastEventTime;
    int frameCount;                    // Level node state
    private int bonusCount = 0;        // Idle animation step

    public boolean isDragging, isFlinging, inputDisabled, boxReady, animating;

    /**
     * One list per world, indexed by level number minus one. The switch in drawLevelNode gives
     * which world index uses which list.
     */
    private ArrayList<CandyCell> candyColumn0 = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> arch1 = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> candyColumn2 = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> candyColumn3 = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> arch5 = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> sailingLevels = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> candyColumn7 = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> candyColumn6 = new ArrayList<CandyCell>();
    private ArrayList<CandyCell> candyColumn8 = new ArrayList<CandyCell>();

    private Camera camera;          // Used for 3D perspective tilt effect
    private Matrix matrix;          // Transformation matrix for the camera tilt

    /**
     * Apply perspective tilt to the canvas (3D camera effect).
     */
    public void applyTiltMatrix(int left, int top, int right, int bottom, float tilt) {
        // A zero or negative tilt leaves the matrix exactly as the last call set it.
        if (tilt <= 0.0f) return;

        // Both values are truncated to whole numbers. For right = 320 and bottom = 480:
        // sqrt(332800) ≈ 576.9, giving 576, and -0.013867702 × 576 ≈ -7.99, giving -7.
        float diagDist = (int) Math.sqrt(right * right + bottom * bottom);
        float cameraZ = (int) (-0.013867702f * diagDist);

        // Reset to identity every call, so tilt, translate and scale never pile up across calls.
        // Below API 12 the matrix stays at identity plus the scale.
        matrix.setValues(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f});

        if (Build.VERSION.SDK_INT >= 12) {
            // save/restore keeps the rotation from building up inside the shared Camera.
            camera.save();
            camera.rotateX(tilt);
            camera.setLocation(0.0f, 0.0f, cameraZ);
            camera.getMatrix(matrix);
            camera.restore();
        }

        float centerX = right / 2.0f;
        float centerY = 0.0f;
        // The pre- and post-translations move the pivot of the rotation and the 0.79 vertical
        // squash to the top centre (right / 2, 0).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        matrix.preScale(1.0f, 0.79f, centerX, centerY);
    }

    /**
     * Main draw method — called every frame during board view.
     * Renders: scrolling background, level map, level node, UI overlays.
     */
    public void drawScene(Canvas canvas) {
        if (scroller.computeScrollOffset()) {
            scrollY = toDesignY(scroller.getCurrY());
            scrollX = scaleToUnits((float) scroller.getCurrX());
        }

        // Clamp scroll to bounds
        if (scrollY < 0.0f) scrollY = 0.0f;
        else if (scrollY > flingLimitY) scrollY = flingLimitY;

        if (scrollX > 0.0f) scrollX = 0.0f;
        else if (scrollX < dragThreshold) scrollX = dragThreshold;

        // Offsets used for this frame (the level node may move the camera while drawing)
        float viewX = scrollX;
        // Snapshot of the scroll for the whole frame. drawLevelNode changes scrollX/scrollY while
        // walking, and those changes are clamped and take effect next frame.
        float viewY = scrollY;

        canvas.save();
        // Only the map layers are drawn through the tilt. Level nodes are drawn untransformed,
        // after matrix.mapRect, so they sit on the tilted map while staying upright.
        canvas.setMatrix(matrix);
        drawLayers(canvas, viewX, viewY);      // Background layers with scroll
        drawColumns(canvas, viewX, viewY);
        canvas.restore();

        if (!dragging && !GameView.menuVisible && !GameView.dialogVisible && !GameView.shopVisible
                && !GameView.settingsVisible && !inputDisabled) {
            if (!GameView.popupVisible) {
                drawSections(canvas, viewX, viewY);
            }
        }

        // Top UI bar area
        if (pathIndex > 4) {
            // From pathIndex 5 on, the bar is drawn before the node so that rewards flying to
            // their counters pass over it. Up to 4 it is drawn after the node and covers it.
            DrawUtil.drawImage(canvas, R.drawable.life_tab,
                    0.0f, 0.0f, 320.0f, 64.0f, true);
            GameView.lifeTab.draw(canvas);
        }

        drawLevelNode(canvas,
                anchorX + viewX, anchorY + viewY,   // Screen position of node
                offsetX + viewX, offsetY + viewY);   // Target level position

        if (pathIndex <= 4) {
            DrawUtil.drawImage(canvas, R.drawable.life_tab,
                    0.0f, 0.0f, 320.0f, 64.0f, true);
            GameView.lifeTab.draw(canvas);
        }

        // Inventory counts
        GameView.currencyBar.draw(canvas);
        GameView.font.setColor(Color.rgb(151, 83, 0));
        GameView.font.drawText(canvas, 220.0f, 30.0f, 15.0f, "" + IGT_GameActivity.inventory.getCount(1));
        GameView.font.setColor(Color.rgb(198, 0, 54));
        GameView.font.drawText(canvas, 88.0f, 30.0f, 15.0f, "" + IGT_GameActivity.inventory.getCount(0));
        GameView.drawLives(canvas, 120.0f, 30.0f, 12);

        GameView.labels[0].draw(canvas);
        GameView.labels[1].draw(canvas);

        if (animating) {
            drawHandHint(canvas, viewX, viewY);
        }

        if (GameView.fadeTimer < 500) {
            GameView.drawFade(canvas);
        }

    }

    /**
     * The gift box reward sequence.
     *
     * pathIndex states:
     *   0 = gift box flies along an arc from the start point to the target
     *   1 = box on center
     *   2 = shaking box
     *   3 = box opening, reward type chosen
     *   4 = reward icon slides up
     *   5 = reward items fly to their counters and are collected
     *   6 = once the box is no longer ready, return to level select
     */
    private void drawRewardPhase(Canvas canvas,
            float startX, float startY, int targetX, int targetY) {
        switch (pathIndex) {

            case 0: {
                // ── FLYING BOX ──
                // Gift box flies from the start point to the target
                float[] screenPos = {
                        scaleHeight(startX),
                        scaleWidth(startY)
                };
                // The start point is mapped through the tilt so the box leaves from where the node
                // appears on the tilted map.
                matrix.mapPoints(screenPos);

                RectF boxRect = new RectF();

                // Interpolate size from 32×32 to 150×128
                float t = phaseTime;
                // At t = 0.5 the box is 91 wide and 80 high, before DrawUtil scaling.
                boxRect.bottom = t * 128.0f + (1.0f - t) * 32.0f;
                boxRect.right = t * 150.0f + (1.0f - t) * 32.0f;

                // Linear interpolation for X
                boxRect.left = (1.0f - t) * screenPos[0]
                        + t * scaleHeight(targetX + 5 - boxRect.right / 2.0f);

                // Quadratic Bezier for Y (parabolic arc)
                boxRect.top = (1.0f - t) * (1.0f - t) * screenPos[1]
                        + (1.0f - t) * 2.0f * t * scaleWidth(380.0f)
                        + t * t * scaleWidth(targetY - boxRect.bottom / 2.0f);

                // Scale to screen pixels
                boxRect.right = boxRect.left + DrawUtil.scaleX(boxRect.right);
                boxRect.bottom = boxRect.top + DrawUtil.scaleY(boxRect.bottom);

                // Draw box (closed)
                DrawUtil.drawRegion(canvas, R.drawable.giftbox_2,
                        boxRect.left, boxRect.top,
                        boxRect.width(), boxRect.height(),
                        0.0f, 0.0f, 0.5f, 1.0f, true);

                // Sound on first frame
                if (phaseTime <= 0.0f) {
                    GameView.playSound(35);
                }

                // Advance phase timer
                phaseTime += GameView.getFrameDiffValue() / 1000.0f;
                if (phaseTime > 1.0f) {
                    phaseTime = 0.0f;
                    pathIndex = 1;  // → sitting on center

                    // Trigger box effects
                    GameState.burstEffect.reset();
                    RewardParticles.clear();
                    RewardParticles.spawn(64, 15);
                    GameState.burstEffect.reset();
                    GameState.burstEffect.spawn(160.0f, 220.0f,
                            45, 10, 4.0f, 6.0f,
                            4, 6);
                }
                // -1 matches no icon case, so nothing is revealed until case 3 picks a type.
                gridColumn = -1;
                break;
            }

            case 1: {
                // ── BOX SITTING ON CENTER ──
                DrawUtil.drawRegionCentered(canvas, R.drawable.giftbox_2,
                        170.0f, 240.0f,
                        150.0f, 128.0f, 0.0f, 0.0f, 0.5f, 1.0f, false);
                // Lasts a single frame. phaseTime is still 0 from case 0, so the shake starts at
                // sin(0).
                pathIndex = 2;
                break;
            }

            case 2: {
                // ── SHAKING BOX ──
                // Sin wave shake with constant amplitude
                float shakeTime = (float) (Math.sin(phaseTime += GameView.getFrameDiffValue() / 30.0f) * 8.0);
                DrawUtil.drawRegionCentered(canvas, R.drawable.giftbox_2,
                        170.0f, 240.0f,
                        150.0f - shakeTime, 128.0f - shakeTime,
                        0.0f, 0.0f, 0.5f, 1.0f, false);

                if (phaseTime >= 20.0f) {
                    pathIndex = 3;  // → opening
                    // Reset so the opening sound in case 3 fires on its first frame.
                    phaseTime = 0.0f;
                }
                break;
            }

            case 3: {
                // ── BOX OPENING ──
                float openPhase = (int) phaseTime / 2.0f; // Step-wise animation
                DrawUtil.drawRegionCentered(canvas, R.drawable.giftbox_2,
                        170.0f, 240.0f,
                        150.0f, 128.0f,
                        0.0f + openPhase, 0.0f,
                        0.5f + openPhase, 1.0f, false);

                gridColumn = -1;

                if (phaseTime <= 0.0f) {
                    GameView.playSound(2);
                }

                phaseTime += GameView.getFrameDiffValue() / 100.0f;
                if (phaseTime > 1.0f) {
                    phaseTime = 1.0f;
                    pathIndex = 4;  // → reveal reward

                    // Randomly choose reward count
                    if (GameState.random.nextInt(100) < 60) {
                        gridColumn = 2;         // Lucky wheel
                        cellSize = 1;           // Count 1
                        gridRow = 0;
                    } else {
                        gridColumn = 2;         // Lucky wheel
                        cellSize = 2;           // Count 2
                        gridRow = 0;
                    }
                }
                break;
            }

            case 4: {
                // ── SLIDE UP REWARD ITEM ──
                float slideT = phaseProgress;
                // iconX goes in the second coordinate slot, moving 230 → 160. At slideT 0.5: iconX
                // 195, iconSize 36, labelY 14.
                float iconX = (1.0f - slideT) * 230.0f + slideT * 160.0f;
                float iconSize = (1.0f - slideT) * 8.0f + slideT * 64.0f;
                float labelY = (1.0f - slideT) * 0.0f + slideT * 28.0f;

                phaseProgress += GameView.getFrameDiffValue() / 1000.0f;

                // Draw box (open)
                DrawUtil.drawRegionCentered(canvas, R.drawable.giftbox_2,
                        170.0f, 240.0f,
                        150.0f, 128.0f, 0.5f, 0.0f, 1.0f, 1.0f, false);

                GameState.burstEffect.draw(canvas);

                // Draw reward icon
                switch (gridColumn) {
                    case 0:
                        DrawUtil.drawImageCentered(canvas, R.drawable.life,
                                160.0f, iconX, iconSize, iconSize, true);
                        break;
                    case 1:
                        DrawUtil.drawImageCentered(canvas, R.drawable.hand_hd,
                                160.0f, iconX, iconSize, iconSize, true);
                        break;
                    case 2:
                        DrawUtil.drawImageCentered(canvas, R.drawable.btn_luckeywheel,
                                160.0f, iconX, iconSize, iconSize, true);
                        break;
                }

                // Draw reward count
                Fonts.numberFont.drawText(canvas, "" + cellSize,
                        160.0f, iconX - 20.0f - iconSize / 3.0f,
                        labelY, -1);

                if (phaseProgress >= 1.0f) {
                    // Reset so case 5 starts its timing, and its sound, from 0.
                    phaseProgress = 0.0f;
                    pathIndex = 5;  // → collect rewards
                    RewardParticles.clear();

                    // Re-draw top bar
                    DrawUtil.drawImage(canvas, R.drawable.life_tab,
                            0.0f, 0.0f, 320.0f, 64.0f, true);
                    GameView.lifeTab.draw(canvas);
                }
                break;
            }

            case 5: {
                // ── REWARD ITEMS FLY TO THEIR COUNTERS ──
                float scatterT;
                if (phaseProgress < 3.0f) {
                    // Box shrinks away
                    float boxY = GameView.easing.easeOut(phaseProgress, 128.0f, 0.0f, 3.0f);
                    DrawUtil.drawRegionCentered(canvas, R.drawable.giftbox_2,
                            170.0f, 240.0f,
                            22.0f + boxY, boxY,
                            0.5f, 0.0f, 1.0f, 1.0f, false);
                }

                // Each reward flies on its own timing
                int remaining = cellSize;
                scatterT = 0.0f;

                // Counts down from cellSize to one above the rewards already collected. Reward n
                // lands once phaseProgress passes n + 3, and gridRow++ makes sure each one is
                // added only once. With cellSize 2, reward 1 lands after 4 and reward 2 after 5.
                while (remaining > gridRow) {
                    if (phaseProgress > remaining + 3) {
                        // Arrived — collect reward
                        gridRow++;
                        switch (gridColumn) {
                            case 0: IGT_GameActivity.inventory.add(0, 1); break;  // +1 life
                            case 1: IGT_GameActivity.inventory.add(1, 1); break;  // +1 hand
                            default: IGT_GameActivity.inventory.add(2, 1); break; // +1 lucky wheel
                        }
                        IGT_GameActivity.prefsEditor.putInt(
                                "SwipedCandyGeov1.0.4_fbcustomfeedgiftboxcollected",
                                giftCount);
                        RewardParticles.spawn(12, 10);
                        GameView.playSound(33);
                    } else {
                        // In-flight animation
                        switch (gridColumn) {
                            case 0: {
                                // The ease duration, remaining + 3, matches the landing test
                                // above, so each icon reaches its counter exactly when it is
                                // collected.
                                scatterT = GameView.easing.easeIn(phaseProgress, 160.0f, 87.0f, remaining + 3.0f);
                                float scY = GameView.easing.easeOut(phaseProgress, 160.0f, 30.0f, remaining + 3.0f);
                                float sz = GameView.easing.easeIn(phaseProgress, 64.0f, 16.0f, remaining + 3.0f);
                                DrawUtil.drawImageCentered(canvas, R.drawable.life,
                                        scatterT, scY, sz, sz, true);
                                break;
                            }
                            case 1: {
                                scatterT = GameView.easing.easeIn(phaseProgress, 160.0f, 190.0f, remaining + 3.0f);
                                float scY = GameView.easing.easeOut(phaseProgress, 160.0f, 30.0f, remaining + 3.0f);
                                float sz = GameView.easing.easeIn(phaseProgress, 64.0f, 16.0f, remaining + 3.0f);
                                DrawUtil.drawImageCentered(canvas, R.drawable.hand_hd,
                                        scatterT, scY, sz, sz, true);
                                break;
                            }
                            case 2: {
                                scatterT = GameView.easing.easeIn(phaseProgress, 160.0f, 25.0f, remaining + 3.0f);
                                float scY = GameView.easing.easeOut(phaseProgress, 160.0f, 30.0f, remaining + 3.0f);
                                float sz = GameView.easing.easeIn(phaseProgress, 64.0f, 16.0f, remaining + 3.0f);
                                DrawUtil.drawImageCentered(canvas, R.drawable.btn_luckeywheel,
                                        scatterT, scY, sz, sz, true);
                                break;
                            }
                        }
                    }
                    remaining--;
                }

                // Sound on first frame
                if (phaseProgress <= 0.0f) {
                    GameView.playSound(37);
                }

                phaseProgress += GameView.getFrameDiffValue() / 200.0f;

                // Particles flying to the matching counter
                switch (gridColumn) {
                    case 0: RewardParticles.drawToward(canvas, 80.0f, 25.0f, GameView.getFrameDiffValue() / 150.0f); break;
                    case 1: RewardParticles.drawToward(canvas, 185.0f, 25.0f, GameView.getFrameDiffValue() / 150.0f); break;
                    case 2: RewardParticles.drawToward(canvas, 20.0f, 25.0f, GameView.getFrameDiffValue() / 150.0f); break;
                }

                // Check if all rewards have been collected
                if (RewardParticles.particles.size() <= 0 && scatterT == 0.0f) {
                    frameCount = 4;  // Level node is no longer drawn
                    boxReady = false;
                } else if (scatterT == 0.0f) {
                    pathIndex = 6;   // → finish
                }

                // Clearing boxReady once every reward is counted is what lets case 6 leave the
                // map.
                if (cellSize == gridRow) {
                    boxReady = false;
                }
                break;
            }

            case 6:
                // ── RETURN TO LEVEL SELECT ONCE THE BOX IS DONE ──
                if (!boxReady) {
                    GameState.resetBoard(true);
                    GameView.setMode(1);
                    GameState.setState(12);
                    // Reset so the next gift box starts from the flying step.
                    pathIndex = 0;
                    GameView.transitionPending = false;
                }
                break;
        }
    }

    // ── COORDINATE CONVERSION ──
    public float toDesignY(float screenY) {
        // Screen to a 480-high design space. On a 960-pixel-high screen, 480 maps to 240.
        return screenY / IGT_GameActivity.screenHeight * 480.0f;
    }

    // ═════════════════════════════════════════════════════════════════
    //  LEVEL NODE — The animated character on the current level
    //  frameCount state machine:
    //    0 = idle on the current level
    //    1 = walking along an arc to the target level
    //    2 = arrived; leave the map and reset to idle
    //    3 = arrived at a gift box; reward sequence plays
    // ═════════════════════════════════════════════════════════════════
    private void drawLevelNode(Canvas canvas,
            float fromX, float fromY, float toX, float toY) {


        // All node and reward state advances only inside this method. Returning during a fling
        // therefore pauses any walk or reward where it is; only the idle node keeps animating.
        if (isFlinging && frameCount > 0) return;

        // Off-screen nodes are skipped unless walking
        if((fromY > 610.0f || fromY < 0.0f) && (toY > 610.0f || toY < 0.0f)){
            // Walking must keep running off-screen, because it drives the camera and the arrival
            // transition. Any other state is simply not drawn or advanced while both ends are out
            // of range.
            if(frameCount != 1){
                return;
            }
        }
        if((toX > 400.0f || toX < -100.0f) && (fromX > 400.0f || fromX < -100.0f)){
            if(frameCount != 1){
                return;
            }
        }

        RectF nodeRect = new RectF();

        switch (frameCount) {

            case 0: {
                // ── IDLE: character idle animation on the current level ──
                nodeRect.left = DrawUtil.scaleX(fromX - 2.0f);
                nodeRect.bottom = DrawUtil.scaleY(fromY + 12.0f);
                nodeRect.right = nodeRect.left + DrawUtil.scaleX(32.0f);
                nodeRect.top = nodeRect.bottom - DrawUtil.scaleY(64.0f);
                // Maps the design rectangle through the tilt so the node lines up with the map
                // drawn under setMatrix.
                matrix.mapRect(nodeRect);

                // Frame index into the 8-frame idle sprite strip
                float bounceFrame = (int) animFrame;
                // 8-frame strip, so each frame is 0.125 of the texture width.
                float texOffset = bounceFrame / 8.0f;

                switch (bonusCount) {
                    case 0:  // Advance to frame 2
                        animFrame += GameView.getFrameDiffValue() / 400.0f;
                        // The 1000 ms hold at frame 2 is timed from the last frame spent at or
                        // below 1.
                        if (animFrame <= 1.0f) lastEventTime = GameView.currentTime;
                        if (animFrame >= 2.0f) {
                            animFrame = 2.0f;
                            if (GameView.currentTime - lastEventTime > 1000L) {
                                // Randomly pick the next sequence
                                bonusCount = GameState.random.nextBoolean() ? 6 : 2;
                                lastEventTime = System.currentTimeMillis();
                            }
                        }
                        break;

                    case 1:  // Play back to frame 0
                        animFrame -= GameView.getFrameDiffValue() / 400.0f;
                        if (animFrame <= 0.0f) {
                            animFrame = 0.0f;
                            bonusCount = 5;
                            lastEventTime = System.currentTimeMillis();
                        }
                        break;

                    case 2:  // Advance to frame 5
                        animFrame += GameView.getFrameDiffValue() / 400.0f;
                        if (animFrame >= 5.0f) {
                            animFrame = 5.0f;
                            bonusCount = 3;
                            lastEventTime = System.currentTimeMillis();
                        }
                        break;

                    case 3:  // After a pause, advance to frame 6
                        if (GameView.currentTime - lastEventTime > 1000L) {
                            animFrame += GameView.getFrameDiffValue() / 400.0f;
                            if (animFrame >= 6.0f) {
                                animFrame = 6.0f;
                                bonusCount = 4;
                                lastEventTime = GameView.currentTime;
                            }
                        }
                        break;

                    case 4:  // After a pause, advance to frame 7, then back to 2
                        if (GameView.currentTime - lastEventTime > 1000L) {
                            animFrame += GameView.getFrameDiffValue() / 400.0f;
                            if (animFrame >= 7.0f) {
                                // After frame 7 it snaps back to 2 and takes the hold-then-reverse
                                // path.
                                animFrame = 2.0f;
                                bonusCount = 6;
                                lastEventTime = GameView.currentTime;
                            }
                        }
                        break;

                    case 5:  // Wait, then restart
                        if (GameView.currentTime - lastEventTime > 2000L) {
                            lastEventTime = GameView.currentTime;
                            bonusCount = 0;
                        }
                        break;

                    case 6:  // Wait, then play back
                        if (GameView.currentTime - lastEventTime > 2000L) {
                            lastEventTime = GameView.currentTime;
                            bonusCount = 1;
                        }
                        break;
                }

                DrawUtil.drawRegion(canvas, R.drawable.alice_idle_hd,
                        nodeRect.left, nodeRect.top,
                        nodeRect.width(), nodeRect.height(),
                        texOffset, 0.0f, texOffset + 0.125f, 1.0f, true);
                break;
            }

            case 1: {
                // ── WALKING: arc from current level to new position ──
                // Quadratic Bezier arc: start → control → end
                float midX = fromX + (toX - fromX) / 2.0f;  // Midpoint

                nodeRect.left = DrawUtil.scaleX(
                        (1.0f - curveT) * (1.0f - curveT) * fromX
                                + (1.0f - curveT) * 2.0f * curveT * midX
                                + curveT * curveT * toX - 25.0f);

                nodeRect.bottom = DrawUtil.scaleY(
                        (1.0f - curveT) * (1.0f - curveT) * fromY
                                + (1.0f - curveT) * 2.0f * curveT * (fromY - 120.0f)  // Arc up
                                + curveT * curveT * toY + 22.0f);

                // Size: constant 80px
                nodeRect.right = (1.0f - curveT) * (1.0f - curveT) * 80.0f
                        + (1.0f - curveT) * 2.0f * curveT * 80.0f
                        + curveT * curveT * 80.0f;
                nodeRect.top = nodeRect.right;

                nodeRect.right = nodeRect.left + DrawUtil.scaleX(nodeRect.right);
                nodeRect.top = nodeRect.bottom - DrawUtil.scaleY(nodeRect.top);

                // Camera follows the node
                scrollX += 160.0f - ((1.0f - curveT) * fromX + curveT * toX);
                // fromX/fromY and toX/toY already include the current scroll. So this sets scrollX
                // to 160 minus the straight-line design position of the walk, and likewise scrollY
                // with 240. That puts the walker at design (160, 240) next frame, subject to
                // drawScene's clamping.
                scrollY += 240.0f - ((1.0f - curveT) * fromY + curveT * toY);

                matrix.mapRect(nodeRect);

                // Cycle through walking frames
                float texU, texV = 0.0f;
                float walkFrame = (int) animFrame;
                // 24 walk frames in three rows of 8. Each cell is 0.125 wide and 0.25 high, with
                // rows at v 0, 0.25 and 0.5.
                texU = walkFrame / 8.0f;

                if (animFrame >= 16.0f) {
                    texV = 0.5f;
                    texU = (walkFrame - 16.0f) / 8.0f;
                } else if (animFrame >= 8.0f) {
                    texV = 0.25f;
                    texU = (walkFrame - 8.0f) / 8.0f;
                }

                // Walk sound (first frame only)
                if (GameState.walkSoundPending) {
                    // Arms the landing sound, which plays once when animFrame passes 20.
                    GameState.landingSoundPending = true;
                    GameState.walkSoundPending = false;
                    GameView.playSound(20);
                }

                // Move along the arc from frame 8
                if (animFrame >= 8.0f) {
                    // The arc only starts at sprite frame 8. Between 8 and 23, easeOut covers its
                    // full 15-unit duration, so curveT reaches 1 exactly when animFrame is held at
                    // 23.
                    curveT = GameView.easing.easeOut(animFrame - 8.0f, 0.0f, 1.0f, 15.0f);
                }

                animFrame += GameView.getFrameDiffValue() / 70.0f;
                // Holds on 23, the last cell (row v = 0.5, u = 0.875), so the ease above can
                // finish at its full duration of 15.
                if (animFrame >= 24.0f) animFrame = 23.0f;  // Cap

                if (animFrame >= 20.0f && GameState.landingSoundPending) {
                    GameView.playSound(36);
                    GameState.landingSoundPending = false;
                }

                DrawUtil.drawRegion(canvas, R.drawable.alice11,
                        nodeRect.left, nodeRect.top,
                        nodeRect.width(), nodeRect.height(),
                        texU, texV, texU + 0.125f, texV + 0.25f, true);

                // Walk complete
                if (curveT >= 1.0f) {
                    // The target becomes the new current level, so the idle node is drawn there.
                    anchorX = offsetX;
                    anchorY = offsetY;
                    curveT = 1.0f;

                    // The arrival transition runs only once, because isDragging is cleared here.
                    if (isDragging) {
                        isDragging = false;

                        if (boxReady) {
                            // Reached a gift box → trigger reward box sequence
                            frameCount = 3;
                            phaseTime = 0.0f;
                            pathIndex = 0;
                            phaseProgress = 0.0f;

                            // Clear the level's gift box flag
                            LevelData.setBoolean(GameState.worldIndex, GameState.levelNumber - 1, false,
                                    "SwipedCandyGeov1.0.0_levelgiftbox");
                            boxReady = true;

                            // Remove box visual from the map
                            switch (GameState.worldIndex) {
                                // Each world index has its own list; a world outside 0–8 keeps its
                                // mark.
                                case 0: candyColumn0.get(GameState.levelNumber - 1).marked = false; break;
                                case 1: arch1.get(GameState.levelNumber - 1).marked = false; break;
                                case 2: candyColumn2.get(GameState.levelNumber - 1).marked = false; break;
                                case 3: candyColumn3.get(GameState.levelNumber - 1).marked = false; break;
                                case 4: sailingLevels.get(GameState.levelNumber - 1).marked = false; break;
                                case 5: arch5.get(GameState.levelNumber - 1).marked = false; break;
                                case 6: candyColumn6.get(GameState.levelNumber - 1).marked = false; break;
                                case 7: candyColumn7.get(GameState.levelNumber - 1).marked = false; break;
                                case 8: candyColumn8.get(GameState.levelNumber - 1).marked = false; break;
                            }
                        } else {
                            frameCount = 2;  // Normal arrival
                        }
                        // Restarts the sprite timer for whichever state comes next.
                        animFrame = 0.0f;
                    }
                }
                break;
            }

            case 2: {
                // ── ARRIVED: standing frame ──
                nodeRect.left = DrawUtil.scaleX(fromX - 26.0f);
                nodeRect.bottom = DrawUtil.scaleY(fromY + 18.0f);
                nodeRect.right = nodeRect.left + DrawUtil.scaleX(80.0f);
                nodeRect.top = nodeRect.bottom - DrawUtil.scaleY(80.0f);
                matrix.mapRect(nodeRect);

                DrawUtil.drawRegion(canvas, R.drawable.alice11,
                        nodeRect.left, nodeRect.top,
                        nodeRect.width(), nodeRect.height(),
                        0.875f, 0.5f, 1.0f, 0.75f, true);

                // Leave the map and reset to idle
                GameState.resetBoard(true);
                GameView.setMode(1);
                GameState.setState(12);
                frameCount = 0;
                GameView.transitionPending = false;
                break;
            }

            case 3: {
                // ── GIFT BOX: standing frame while the reward plays ──
                nodeRect.left = DrawUtil.scaleX(fromX - 26.0f);
                nodeRect.bottom = DrawUtil.scaleY(fromY + 18.0f);
                nodeRect.right = nodeRect.left + DrawUtil.scaleX(80.0f);
                nodeRect.top = nodeRect.bottom - DrawUtil.scaleY(80.0f);
                matrix.mapRect(nodeRect);

                DrawUtil.drawRegion(canvas, R.drawable.alice11,
                        nodeRect.left, nodeRect.top,
                        nodeRect.width(), nodeRect.height(),
                        0.875f, 0.5f, 1.0f, 0.75f, true);

                // Draw reward sequence
                drawRewardPhase(canvas, toX, toY, 160, 240);
                break;
            }
        }
    }
}
