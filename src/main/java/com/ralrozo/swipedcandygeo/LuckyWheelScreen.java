/*
 * Runs a spinning-wheel screen: draw is called each frame to paint the wheel and advance its
 * motion, and onTouch turns drags into rotation and a release into a spin, a slow stop or a
 * wrong-direction stop. Both share wheelAngle, angularSpeed and state. onTouch sets the state and
 * speed, and draw decays the speed each frame until the state returns to STATE_INIT. A real spin
 * spends one unit from billingHelper slot 2. When it stops, the 45-degree segment it rests on
 * picks how many reward pieces fly up and which slot they credit. loadImages loads the six images
 * that draw paints, and unloadImages releases the same six.
 */
package com.ralrozo.swipedcandygeo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import com.ralrozo.an.commonlibrary.DrawUtil;

public class LuckyWheelScreen {
    /**
     * Only left, width and height are used; the pointer's top is recomputed in draw.
     */
    private RectF pointerBounds = new RectF();
    /**
     * The last 45-degree segment heard; a click sound plays whenever wheelAngle/45 gives a
     * different segment.
     */
    float lastSegment = -1;
    private long touchDownTick;
    /**
     * Position from 0 to 1 along the hint hand's path; it wraps to 0 after each pass.
     */
    float handProgress=0;
    /**
     * Degrees added to wheelAngle on every draw frame, so the speed is per frame, not per second;
     * a negative value turns the wheel the other way.
     */
    private float angularSpeed = 5;
    /**
     * The speed at release, kept so the spin sound's volume can follow how much speed is left.
     */
    private float flingVelocity;
    /**
     * Each drag move sets this from that move's sign alone, so only the last move before release
     * decides the wrong-direction case.
     */
    private boolean reverseDirection;
    private float lastTouchX;
    private float lastTouchY;
    private float touchDownX;
    private float touchDownY;
    private float wheelAngle = 0;
    /**
     * Millisecond timestamp that starts the current hint show or hide period; 0 means none has
     * started yet.
     */
    long hintTime = 0;
    boolean handVisible = false;
    /*
     * STATES
     * -1 value, Dragging is not started
     *
     * 0=value, Initial
     * 1=value, Dragging
     * 2=value, Released by user, is in wrong direction killing
     * 3=value, Released by user, is slow killing speed
     * 4=value, Spinning
     * 5=value, Result Animation
     */
    public int state = 0;
    private long stateStartTime;
    private int resultType;
    private int targetSegment;
    private int hitCount;
    private float pieceProgress;

    private static final int STATE_INIT = -1;
    private static final int STATE_SLOWKILL = 3;
    private static final int STATE_SPINNING = 4;
    private static final int STATE_WRONGDIRECTION = 2;
    private static final int STATE_RESULT_ANIMATION = 5;

    public LuckyWheelScreen() {
        GameView.scaleToScreen(150);
        GameView.dpToPx(40);
        float width = GameView.scaleToScreen(45);
        float left = IGT_GameActivity.screenWidth / 2f - width / 2f;
        // The pointer is scale(45) wide and 800/450 times as tall, centred horizontally; a width
        // of 45 gives a height of 80.
        pointerBounds.set(left, 0, width + left, width * (800f / 450) + 0);
        handVisible = true;
    }

    /**
     * Runs only while the state is -1 or 0 and no store popup is open. The hand repeats its pass
     * until 2000 ms have gone by since the hint appeared, then hides for 2000 ms before showing
     * again.
     */
    private void drawHandHint(Canvas c) {
        if(state>0||GameView.outOfMovesOpen||GameView.swipesStoreOpen||GameView.spinStoreOpen) return;
        if(!handVisible){
            if(System.currentTimeMillis()-hintTime>2000){
                handVisible = true;
                hintTime = System.currentTimeMillis();
            }
            return;
        }
        DrawUtil.drawImageCentered(c, R.drawable.aero4, 320 / 2, 480 / 2, 256, 256, true);
        // Quadratic bezier path of the hand over the wheel
        float startX = 255;
        float startY = 255;
        float controlX = 258;
        float controlY = 273;
        float endX = 210;
        float endY = 325;
        // Quadratic Bezier: at progress 0 the hand is at (255,255), at 0.5 at (245.25,281.5), and
        // at 1 at (210,325).
        float x = startX * (1 - handProgress) * (1 - handProgress) +
                2 * controlX * (1 - handProgress) * handProgress +
                endX * handProgress * handProgress;
        float y = startY * (1 - handProgress) * (1 - handProgress) +
                2 * controlY * (1 - handProgress) * handProgress +
                endY * handProgress * handProgress;
        DrawUtil.drawImage(c,R.drawable.hand_hd,x,y,64,64,true);
        handProgress += GameView.getFrameDiffValue() / 850f;
        if(handProgress>1f){
            handProgress=0f;
            // After reset hintTime is 0, which would hide the hand at once; so the first finished
            // pass starts the 2000 ms window instead.
            if(hintTime==0)
                hintTime = System.currentTimeMillis();
            if(System.currentTimeMillis()-hintTime>2000){
                handVisible = false;
                hintTime = System.currentTimeMillis();
            }
        }
    }

    public void draw(Canvas c){
        DrawUtil.drawImage(c, R.drawable.luckywheelbg_hd2, 0, 0, 320, 480, false);
        DrawUtil.drawImage(c,R.drawable.life_tab2,0,0,320,64,true);
        c.save();
        // The wheel turns about the screen centre by wheelAngle degrees; the pointer and hint are
        // drawn after restore, so they stay fixed.
        c.rotate(wheelAngle, IGT_GameActivity.screenWidth / 2f, IGT_GameActivity.screenHeight / 2f);
        DrawUtil.drawImageCentered(c,R.drawable.luckywheel,320/2,480/2,256,256,true);
        c.restore();
        DrawUtil.drawImageCentered(c,R.drawable.tab_luckeywheel,240,26,36,36,true);
        drawHandHint(c);
        // Centres the pointer vertically on the wheel's bottom rim: screen centre plus half the
        // scaled 256 wheel size, minus half the pointer height.
        DrawUtil.drawImageAbsolute(c, R.drawable.pointer2, pointerBounds.left, IGT_GameActivity.screenHeight / 2f + DrawUtil.scale(256f) / 2 - pointerBounds.height() / 2, pointerBounds.width(), pointerBounds.height(), true);
        // Used only for the decay rates; the angle itself still moves by angularSpeed per frame.
        float diff = GameView.getFrameDiffValue() / 1000f;
        switch (state) {
            case STATE_SLOWKILL:
                // Speed shrinks by a factor of 1-2*diff each frame; at diff 0.016 that is 0.968,
                // so 10 degrees per frame falls below 0.07 after about 153 frames.
                angularSpeed -= angularSpeed * 2 * diff;

                int currentSegment = (int) (wheelAngle / 45f);
                if (lastSegment != currentSegment) {
                    GameView.playSound(24);
                    lastSegment = currentSegment;
                }
                // SLOW blinks: it shows for the first 500 ms of each 800 ms cycle, and then the
                // cycle restarts.
                if (System.currentTimeMillis() - stateStartTime < 500) {
                    GamePaints.kronikaFont.setColor(Color.argb(125, 255, 255, 255));
                    GamePaints.kronikaFont.drawText(c, "SLOW", 320 / 2, 180/2, 30, Color.RED);
                }
                else if (System.currentTimeMillis() - stateStartTime > 800) {
                    stateStartTime = System.currentTimeMillis();
                }
                // Stopping returns to STATE_INIT and starts the hint's 2000 ms hidden wait.
                if (angularSpeed < 0.07f) {
                    angularSpeed = 0;
                    state = STATE_INIT;
                    handVisible = false;
                    hintTime = System.currentTimeMillis();
                }
                wheelAngle += angularSpeed;
                break;

            case STATE_WRONGDIRECTION:
                angularSpeed -= angularSpeed * 3 * diff;
                // Here the speed is negative and climbs toward 0 by 1-3*diff per frame. It is cut
                // to 0 once it is above -1, before that frame's angle step.
                if (angularSpeed > -1) {
                    angularSpeed = 0;
                    state = STATE_INIT;
                    handVisible = false;
                    hintTime = System.currentTimeMillis();
                }
                currentSegment = (int) (wheelAngle / 45f);
                if (lastSegment != currentSegment) {
                    GameView.playSound(24);
                    lastSegment = currentSegment;
                }
                // Wrong Direction! shows for 300 ms of each 500 ms cycle.
                if (System.currentTimeMillis() - stateStartTime < 300) {
                    GamePaints.kronikaFont.setColor(Color.argb(160, 255, 255, 255));
                    GamePaints.kronikaFont.drawText(c, "Wrong Direction!", 320 / 2, 180/2, 20, Color.RED);
                }
                else if (System.currentTimeMillis() - stateStartTime > 500) {
                    stateStartTime = System.currentTimeMillis();
                }
                wheelAngle += angularSpeed;
                break;

            case STATE_SPINNING:
                // The gentlest decay of the three, 1-diff per frame, so a real spin runs longest.
                angularSpeed -= angularSpeed * diff;
                int segment = (int) (wheelAngle / 45f);
                if (lastSegment != segment) {
                    GameView.playSound(24);
                    lastSegment = segment;
                }
                // Volume is 1.4 when the speed equals the release speed and falls toward 0.4 as
                // the spin slows, e.g. 0.9 at half speed.
                float spinVolume = (angularSpeed / flingVelocity)+0.4f;
                GameView.sp.setVolume(GameView.playingSoundStreamId,spinVolume,spinVolume);
                if (angularSpeed < 0.1f) {
                    angularSpeed = 0;
                    state = STATE_RESULT_ANIMATION;
                    // 100 degrees gives index 2, which maps to 5 pieces of kind 135. Exactly 360
                    // gives 8, which is outside both arrays, so resultType stays 1 and
                    // targetSegment stays 8.
                    targetSegment = (int) (wheelAngle / 45f);
                    hitCount=0;
                    pieceProgress=0;
                    resultType=1;
                    // Per segment: segments gives the piece count and resultTypes the reward kind,
                    // which is also the x where the pieces end.
                    int[] segments={1,2,5,1,2,3,3,2};
                    int[] resultTypes={235,25,135,25,235,135,25,135};
                    if(targetSegment<8) {
                        resultType=resultTypes[targetSegment];
                        targetSegment=segments[targetSegment];
                    }
                }
                wheelAngle += angularSpeed;
                break;
            case STATE_RESULT_ANIMATION:
                drawResultAnimation(c);
                break;
        }
        SwipeEffects.drawTexts(c, resultType, 25, GameView.getFrameDiffValue() / 100f);
        // Keeps wheelAngle near 0 to 360 so wheelAngle/45 picks a segment.
        if (wheelAngle > 360) {
            wheelAngle -= 360;
        }
        if (wheelAngle < 0) {
            wheelAngle += 360;
        }
    }

    /**
     * Puts the wheel at rest at angle 0, clears the hint timer, sets no result kind, removes
     * floating texts and tweens the three add buttons in.
     */
    public void reset() {
        wheelAngle = 0;
        angularSpeed = 0;
        state = STATE_INIT;
        hintTime = 0;
        resultType=-1;
        stateStartTime = System.currentTimeMillis();
        SwipeEffects.clearTexts();
        GameView.addButtons[0].startTween(82,14,24,24,true,0.15f,15,5,0);
        GameView.addButtons[1].startTween(179,14,24,24,true,0.15f,15,5,0);
        GameView.addButtons[2].startTween(282,14,24,24,true,0.15f,15,5,0);
    }

    /**
     * Flies targetSegment pieces from (170,348) to (resultType,40). pieceProgress grows by
     * frameDiff/150 per frame, and piece i lands once it passes i+3, crediting one unit. With 2
     * pieces, piece 1 lands after 4 and piece 2 after 5.
     */
    private void drawResultAnimation(Canvas c){
        int i;
        float x=0;
        // hitCount rises inside the loop, which also cuts the walk short once the credited pieces
        // are reached.
        for(i=targetSegment;i>hitCount;i--) {
            if(pieceProgress>i+3){
                SwipeEffects.spawnTexts(18, 10);
                GameView.playSound(33);
                hitCount++;
                // Kind 25 credits slot 0, 135 credits slot 1, and 235 credits slot 2, the slot a
                // spin spends.
                switch(resultType){
                    case 25:
                        IGT_GameActivity.billingHelper.add(0,1);
                        break;
                    case 135:
                        IGT_GameActivity.billingHelper.add(1,1);
                        break;
                    case 235:
                        IGT_GameActivity.billingHelper.add(2,1);
                        break;
                }
            } else {
                float u = GameView.gameOverPopup.linear(pieceProgress,0,1,i+3f);
                // Both helpers get i+3, the progress at which piece i lands; the size runs between
                // 16 and 32.
                float pieceSize = GameView.gameOverPopup.easeOut(pieceProgress,16,32,i+3f);
                switch (resultType) {
                    case 25:
                        // Cubic Bezier with control points (210,410) and (300,410); at u=1, x
                        // equals resultType.
                        x = (1 - u) * (1 - u) * (1 - u) * (170) + 3 * (1 - u) * (1 - u) * u * (210) + 3 * (1 - u) * u * u * (300) + u * u * u * resultType;
                        float y = (1 - u) * (1 - u) * (1 - u) * (348) + 3 * (1 - u) * (1 - u) * u * (410) + 3 * (1 - u) * u * u * (410) + u * u * u * (40);
                        DrawUtil.drawImageCentered(c, R.drawable.life, x, y, pieceSize, pieceSize, true);
                        break;
                    case 135:
                        x = (1 - u) * (1 - u) * (1 - u) * (170) + 3 * (1 - u) * (1 - u) * u * (210) + 3 * (1 - u) * u * u * (300) + u * u * u * resultType;
                        y = (1 - u) * (1 - u) * (1 - u) * (348) + 3 * (1 - u) * (1 - u) * u * (410) + 3 * (1 - u) * u * u * (410) + u * u * u * (40);
                        DrawUtil.drawImageCentered(c, R.drawable.hand_hd, x, y, pieceSize, pieceSize, true);
                        break;
                    case 235:
                        x = (1 - u) * (1 - u) * (1 - u) * (170) + 3 * (1 - u) * (1 - u) * u * (210) + 3 * (1 - u) * u * u * (300) + u * u * u * resultType;
                        y = (1 - u) * (1 - u) * (1 - u) * (348) + 3 * (1 - u) * (1 - u) * u * (410) + 3 * (1 - u) * u * u * (410) + u * u * u * (40);
                        DrawUtil.drawImageCentered(c, R.drawable.btn_luckeywheel, x, y, pieceSize, pieceSize, true);
                        break;
                }
            }
        }
        // The spin stop sets pieceProgress to 0, so this sound plays on the first result frame.
        if(pieceProgress<=0)
            GameView.playSound(25);
        pieceProgress+=GameView.getFrameDiffValue()/150f;
        // x is set only when a piece is drawn, so 0 means no piece was drawn this frame and the
        // result is over.
        if(x==0) {
            state = STATE_INIT;
            handVisible = false;
            hintTime = System.currentTimeMillis();
        }
    }

    public void loadImages(){
        DrawUtil.loadImage(R.drawable.luckywheelbg_hd2, 320, 480, false);
        DrawUtil.loadImage(R.drawable.luckywheel, 256, 266, false);
        DrawUtil.loadImage(R.drawable.pointer2, 44, 88, false);
        DrawUtil.loadImage(R.drawable.life_tab2, 320, 64, false);
        DrawUtil.loadImage(R.drawable.aero4, 256, 256, false);
        DrawUtil.loadImage(R.drawable.tab_luckeywheel, 36, 36, false);
    }

    public void onTouch(int touchPointX, int touchPointY, MotionEvent event) {
        // Ignored while spinning or showing the result, so a spin cannot be grabbed.
        if (state >= STATE_SPINNING) {
            return;
        }
        if(touchPointY <= 50){
            return;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
            lastTouchX = touchDownX;
            lastTouchY = touchDownY;
            touchDownTick = GameView.frameTime;

            // A touch down stops any slow or wrong-direction coast, so the wheel holds under the
            // finger.
            angularSpeed = 0;
            state = STATE_INIT;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float touchX = event.getX();
            float touchY = event.getY();
            // Uses the same pivot the wheel is drawn around, so the wheel turns exactly as far as
            // the finger does around the centre.
            float startAngle = (float) Math.atan2(lastTouchY - IGT_GameActivity.screenHeight / 2f, lastTouchX - IGT_GameActivity.screenWidth / 2f);
            float endAngle = (float) Math.atan2(touchY - IGT_GameActivity.screenHeight / 2f, touchX - IGT_GameActivity.screenWidth / 2f);

            lastTouchX = touchX;
            lastTouchY = touchY;
            // For example, moving from 179 degrees to -179 gives -358, which becomes +2.
            angularSpeed = (float) Math.toDegrees(endAngle - startAngle);
            // atan2 jumps by 360 degrees where a move crosses the left of the centre.
            if (angularSpeed > 180) angularSpeed -= 360;
            else if (angularSpeed < -180) angularSpeed += 360;
            // Dragging: draw has no case for state 1, so the wheel moves only through these move
            // events.
            state = 1;
            reverseDirection = false;
            if (angularSpeed < 0)
                reverseDirection = true;
            wheelAngle += angularSpeed;
            int currentSegment = (int) (wheelAngle / 45f);
            if (lastSegment != currentSegment) {
                GameView.playSound(24);
                lastSegment = currentSegment;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dis = (float) Math.sqrt((event.getX() - touchDownX) * (event.getX() - touchDownX) + (event.getY() - touchDownY) * (event.getY() - touchDownY));
            // Zero or negative elapsed time is set to 1 to avoid dividing by zero.
            float timePassed = (GameView.frameTime - touchDownTick) / 60f;
            if (timePassed <= 0) {
                timePassed = 1;
            }
            // Straight-line travel from touch down over time, ignoring the drag's path. 200 pixels
            // over 120 ticks gives timePassed 2 and speed 100, a spin; 60 pixels gives 30, below
            // 40, a slow stop.
            angularSpeed = dis / timePassed;

            // A last move that went backwards wins over speed, and the coast uses the negated
            // speed.
            if (reverseDirection) {
                state = STATE_WRONGDIRECTION;
                angularSpeed = -dis / timePassed;
                stateStartTime = System.currentTimeMillis();
            }
            else if (angularSpeed < 40) {
                state = STATE_SLOWKILL;
                stateStartTime = System.currentTimeMillis();
            }
            else {
                // When slot 2 is empty, the spin store opens and the method returns before
                // flingVelocity is set; the state stays at -1 or 1, which draw does not animate.
                if (IGT_GameActivity.billingHelper.getCount(2) <= 0) {
                    DrawUtil.loadImage(R.drawable.newgame_hintbg,288,144,false);
                    DrawUtil.loadImage(R.drawable.pricetag,80,32,false);
                    GameView.spinStoreOpen=true;
                    GameView.facebookTransition.reset(false);
                    for(int i=9;i<12;i++)
                        GameView.purchaseButtons[i].startTween(45+(i%3)*82,235,64,32,false,0.04f,4,2,0);
                    return;
                }
                state = STATE_SPINNING;
                GameView.playSound(24);
                // Only a real spin spends a unit; a release that is slow or reversed costs
                // nothing.
                IGT_GameActivity.billingHelper.spend(2,1);
            }
            // A spin therefore starts with a volume ratio of 1.
            flingVelocity = angularSpeed;
        }
    }

    public void unloadImages() {
        DrawUtil.unloadImage(R.drawable.luckywheel);
        DrawUtil.unloadImage(R.drawable.luckywheelbg_hd2);
        DrawUtil.unloadImage(R.drawable.pointer2);
        DrawUtil.unloadImage(R.drawable.life_tab2);
        DrawUtil.unloadImage(R.drawable.aero4);
        DrawUtil.unloadImage(R.drawable.tab_luckeywheel);
    }
}
