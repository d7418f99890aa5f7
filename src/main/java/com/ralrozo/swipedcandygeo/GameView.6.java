package com.ralrozo.swipedcandygeo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Scroller;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.commonlibrary.DrawUtil;
import com.ralrozo.an.commonlibrary.StrokedText;
import lib.common.app.dialog.ShareDialog;

public class GameView extends SurfaceView implements SurfaceHolder.Callback,
        AnimatedSprite.ClickListener, AnimatedSprite.ToggleListener,
        IGT_Ad_IntsDataHelper.IGT_IntsAdListener, ShareDialog.SwipeListener, IGT_Ad_RewardVideoAdManager.VideoRewardListener {
    public GameThread gameThread;

    public static int pendingCount;
    public GameState2 gameLogic;
    static long frameTime;
    static int frameCount;
    static float fpsSum;
    private static long hintStartTime;
    private static int fpsCounter;

    static boolean lowFpsWarning;

    private static double fadeAmount;
    private static int displayFps;
    static StrokedText accentFont;
    static StrokedText priceFont2;
    public static StrokedText countFont;
    // --- UI state ---
    public LoadingThread billing;
    public static boolean isBonusMode;
    public static Tween facebookTransition;
    public static AnimatedSprite backButton;
    public static boolean showNewBadge;
    public static boolean dirty;
    public static boolean rewardReady;
    public static boolean adLoaded;
    public static boolean adHidePending;
    public static Tween gameOverPopup;
    public static boolean adShowing;
    public static boolean bonusPoints;
    public static boolean fallAnimating;
    public static boolean hintOverlay;
    static boolean updatePending;
    public static AnimatedSprite buttonStart;
    public static AnimatedSprite[] purchaseButtons;
    public static AnimatedSprite[] iconButtons;
    private static Context appContext;
    public static int finishSoundId;
    static float animPhase;
    private Scroller scroller;
    private Bitmap bitmap;
    private int scrollStart;
    private int scrollEnd;
    private boolean active;

    // Per-frame random effect stepped by the out-of-moves panel
    private class Jitter {
        public Jitter(float rest) {
            Math.random();
            long now = frameTime;
            Math.random();
        }

        void tick() {
            Math.random();
        }
    }

    /**
     * Number of jitter effects stepped by the out-of-moves panel when lives are full.
     */
    private static final int NUM_JITTERS = 12;
    public static Jitter[] jitters = new Jitter[NUM_JITTERS];

    // Lives store panel
    private void drawLivesStore(Canvas canvas) {
        float panelY;
        if (!facebookTransition.isEnabled()) {
            panelY = facebookTransition.stepWithSpeed(0.0F, 24.0F * 7.0F, 3.0F, 200.0F);
            canvas.drawColor(Color.argb(160, 0, 0, 0));
        } else {
            panelY = facebookTransition.stepLinear(24.0F * 7.0F, -24.0F * 6.0F, 2.0F);
            if (facebookTransition.done == true) {
                fallAnimating = false;
                adHidePending = false;
            }
            if (panelY > 8.0F) {
                // Dimming follows the panel position. At the resting height of 168 the alpha is
                // 160, which matches the overlay drawn while the panel slides in. Below 8 nothing
                // is drawn, so the alpha never goes negative.
                canvas.drawColor(Color.argb((int) panelY - 8, 0, 0, 0));
            }
        }

        DrawUtil.drawImage(canvas, R.drawable.newgame_hintbg, 16.0F, panelY, 48.0F * 6.0F, 24.0F * 6.0F, GamePaints.ditherPaint);

        // Labels and buttons appear only after the slide-in has finished and before the slide-out
        // starts.
        if (!facebookTransition.isEnabled() && facebookTransition.done) {
            if (GameActivityHolder.getActivity().purchaseHelper.hasPurchased() == false) {
                GamePaints.kronikaFont.setOutlineColor(Color.rgb(0, 104, 244));
                GamePaints.kronikaFont.drawTextLines(canvas, "Any purchase will remove\nads from the game", 160.0F, 170.0F + panelY, 7.0F, 12.0F, Color.rgb(244, 255, 255));
            } else if (adHidePending && GameActivityHolder.getActivity().purchaseHelper.hasPurchased()) {
                Ad_Handler.ad_all_InApp_Hide();
                adHidePending = false;
            }

            GamePaints.kronikaFont.setOutlineColor(Color.rgb(0, 75, 177));
            GamePaints.kronikaFont.drawText(canvas, "Lives Store", 160.0F, 25.0F + panelY, 15.0F, -1);

            iconButtons[0].setBounds(265.0F, 12.0F + panelY, 32.0F, 32.0F);
            iconButtons[0].render(canvas);
            // Draw pricetag + button images
            for (int i = 0; i < 3; i++) {
                // The price tag is drawn before the button so it sits behind it. Buttons 0 to 2
                // are the lives packs, and 3 to 5 are the swipe packs.
                DrawUtil.drawImage(canvas, R.drawable.pricetag, purchaseButtons[i].posX - 8.0F, 15.0F + purchaseButtons[i].posY, 80.0F, 32.0F, true);
                purchaseButtons[i].draw(canvas);

                // "Lives" label overlay on button
                GamePaints.kronikaFont.drawText(canvas, "Lives", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 11.0F, 15.0F, -1);

                switch (i) {
                    case 0:
                        accentFont.drawLabel(canvas, "20", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35.0F);
                        priceFont2.drawLabel(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg20lives", "$0.99"), purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + (purchaseButtons[i].drawHeight + 8.0F));
                        break;
                    case 1:
                        accentFont.drawLabel(canvas, "50", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35.0F);
                        priceFont2.drawLabel(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg120lives", "$1.99"), purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + (purchaseButtons[i].drawHeight + 8.0F));
                        break;
                    case 2:
                        accentFont.drawLabel(canvas, "100", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35.0F);
                        priceFont2.drawLabel(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg100lives", "$2.99"), purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + (purchaseButtons[i].drawHeight + 8.0F));
                        break;
                }
            }
        }
    }

    // Out-of-moves panel (appears when player runs out of moves)
    private void drawOutOfMovesPanel(Canvas canvas) {
        // This is the panel's resting height, and the entry and exit animations move to and from
        // it.
        float offsetY = 105.0F;
        int currentLives = IGT_GameActivity.billingHelper.getValue(0);

        // ====== BACKGROUND AND POPUP ANIMATION ======
        if (!gameOverPopup.isEnabled()) {
            // While the hint overlay is up, the whole panel is skipped during the entry phase,
            // including the dimming.
            if (hintOverlay) {
                return;
            }
            canvas.drawColor(Color.argb(150, 0, 0, 0));
            offsetY = gameOverPopup.stepEaseOut(-12.0F * 25.0F, 105.0F, 3.0F);
            // If this step switches the tween into its exit phase, the panel snaps to its resting
            // height of 105.
            if (gameOverPopup.isEnabled()) {
                offsetY = 105.0F;
            }
            // The running flag makes the popup sound play once, and clearing it keeps it from
            // repeating every frame.
            if (gameOverPopup.running) {
                GameView.playSound(37);
                gameOverPopup.running = false;
            }
        } else {
            offsetY = gameOverPopup.stepOvershoot(105.0F, -12.0F * 25.0F, 3.0F);
            if (offsetY > 0.0F) {
                if (45.0F + offsetY > 150.0F) {
                    canvas.drawColor(Color.argb(150, 0, 0, 0));
                } else {
                    canvas.drawColor(Color.argb(150, 0, 0, 0));
                }
            }
            if (gameOverPopup.running) {
                GameView.playSound(37);
                gameOverPopup.running = false;
            }
            // After the exit animation the panel image is released and the dirty flag is cleared,
            // so the next frame does not draw this popup.
            if (gameOverPopup.isDone()) {
                GameView.dirty = false;
                DrawUtil.releaseImage(R.drawable.nomoremoves);
                return;
            }
        }

        // ====== DRAW POPUP BACKGROUND AND ELEMENTS ======
        DrawUtil.drawImage(canvas, R.drawable.nomoremoves, 10.0F, offsetY, 25.0F * 12.0F, 270.0F, GamePaints.ditherPaint);
        if (!gameOverPopup.isEnabled()) {
            // Layout is set up only in state 1, then the state moves to 2 so bounds and animations
            // are not reset every frame.
            if (gameOverPopup.getState() == 1) {
                iconButtons[2].setBounds(260.0F, offsetY + 20.0F, 32.0F, 32.0F);

                buttonStart.setAnimatedBounds(104.0F, offsetY + 225.0F, 112.0F, 50.0F, true, 0.1F, 10.0F, 2, 4);

                DrawUtil.prepareImage(R.drawable.pricetag, 24.0F * 12.0F, 24.0F * 5.0F + 8.0F, false);
                for (int i = 0; i < 3; i++) {
                    // Columns fall at x = 45, 127 and 209, which is 82 apart.
                    int btnX = 45 + (i % 3 * 82);
                    int btnY = 280;
                    purchaseButtons[i].setAnimatedBounds(btnX, btnY, 64.0F, 32.0F, false, 0.04F, 4.0F, 2, 0);
                }
                // With full lives the jitter effects are stepped. Every entry of jitters must be
                // filled in by then, because the array starts with null entries.
                if (currentLives >= 5) {
                    for (int i = 0; i < NUM_JITTERS; i++) {
                        jitters[i].tick();
                    }
                }
                gameOverPopup.setState(2);
            }

            if (gameOverPopup.getState() >= 1) {
                iconButtons[2].render(canvas);
                buttonStart.render(canvas);
                GamePaints.kronikaFont.setOutlineColor(Color.rgb(0, 75, 177));
                for (int i = 0; i < 3; i++) {
                    DrawUtil.drawImage(canvas, R.drawable.pricetag, purchaseButtons[i].posX - 8.0F, purchaseButtons[i].posY + 15.0F, 80.0F, 32.0F, true);
                    purchaseButtons[i].draw(canvas);
                    GamePaints.kronikaFont.drawText(canvas, "Lives", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 11.0F, 15.0F, -1);

                    switch (i) {
                        case 0:
                            accentFont.drawLabel(canvas, "20", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35.0F);
                            priceFont2.drawLabel(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg20lives", "$0.99"), purchaseButtons[i].posX + purchaseButtons[i].width / 2.0F, purchaseButtons[i].posY + (purchaseButtons[i].height + 8.0F));
                            break;
                        case 1:
                            accentFont.drawLabel(canvas, "50", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35.0F);
                            priceFont2.drawLabel(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg120lives", "$1.99"), purchaseButtons[i].posX + purchaseButtons[i].width / 2.0F, purchaseButtons[i].posY + (purchaseButtons[i].height + 8.0F));
                            break;
                        case 2:
                            accentFont.drawLabel(canvas, "100", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35.0F);
                            priceFont2.drawLabel(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg100lives", "$2.99"), purchaseButtons[i].posX + purchaseButtons[i].width / 2.0F, purchaseButtons[i].posY + (purchaseButtons[i].height + 8.0F));
                            break;
                    }
                }
            }
        }

        float glowPulse = 0.0F;
        // animPhase advances by the frame difference / 100 and wraps after 15. The icon pulses
        // only while the phase is below 3, growing the 72x64 heart by up to 7 units.
        if (animPhase < 3.0F) {
            glowPulse = (float) Math.abs(7.0 * Math.sin(animPhase));
        }
        if (animPhase > 15.0F) {
            animPhase = 0.0F;
        }
        animPhase += GameView.getFrameDiffValue() / 100.0F;

        // ====== DRAW LIVES COUNT AND MESSAGES ======
        if (currentLives <= 0) {
            GamePaints.kronikaFont.setOutlineColor(Color.rgb(0, 104, 244));
            GamePaints.kronikaFont.drawText(canvas, "No more lives", 160.0F, 35.0F + offsetY, 18.0F, Color.rgb(255, 255, 255));
            DrawUtil.drawImageCentered(canvas, R.drawable.life, 158.0F, offsetY + 75.0F, glowPulse + 72.0F, glowPulse + 64.0F, true);
            countFont.drawNumber(canvas, 160.0F, offsetY + 85.0F, 20.0F, "" + currentLives);
            GamePaints.kronikaFont.drawText(canvas, "You will get +1 life in", 160.0F, offsetY + 117.0F, 13.0F, -1);
            drawLifeTimer(canvas, 160.0F, (int) offsetY + 140, 16);
        } else if (currentLives < 5) {
            GamePaints.kronikaFont.setOutlineColor(Color.rgb(0, 104, 244));
            GamePaints.kronikaFont.drawText(canvas, "Remaining lives", 160.0F, 35.0F + offsetY, 18.0F, Color.rgb(255, 255, 255));
            DrawUtil.drawImageCentered(canvas, R.drawable.life, 158.0F, offsetY + 75.0F, glowPulse + 72.0F, glowPulse + 64.0F, true);
            countFont.drawNumber(canvas, 160.0F, offsetY + 85.0F, 20.0F, "" + currentLives);
            GamePaints.kronikaFont.drawText(canvas, "You will get +1 life in", 160.0F, offsetY + 117.0F, 13.0F, -1);
            drawLifeTimer(canvas, 160.0F, (int) offsetY + 140, 16);
        } else {
            DrawUtil.drawImageCentered(canvas, R.drawable.life, 158.0F, offsetY + 100.0F, glowPulse + 72.0F, glowPulse + 64.0F, true);
            countFont.drawNumber(canvas, 160.0F, offsetY + 110.0F, 20.0F, "" + currentLives);
            GamePaints.kronikaFont.setOutlineColor(Color.rgb(0, 104, 244));
            GamePaints.kronikaFont.drawText(canvas, "Remaining lives", 160.0F, 35.0F + offsetY, 18.0F, Color.rgb(255, 255, 255));
            // Shifts the floating "+" symbols down to follow the lowered heart.
            offsetY += 20.0F;
        }

        // ====== FLOATING "+" ANIMATION ======
        // "+" symbols rise and fade above the heart icon while animPhase is between 3 and 10.
        if (animPhase > 3.0F && animPhase <= 10.0F) {
            GamePaints.kronikaFont.setOutlineColor(Color.argb(0, 0, 0, 0));
            // Fades from 255 at phase 3 to 45 at phase 10. Over the same range the size shrinks
            // from 17 to 10 and the symbols rise about 35 units.
            int alpha = (int) (255.0F - 30.0F * (this.animPhase - 3.0F));
            float animOffset = this.animPhase - 3.0F;
            GamePaints.kronikaFont.drawText(canvas, "+", 160.0F, 90.0F + offsetY - 5.0F * animOffset, 20.0F - this.animPhase, Color.argb(alpha, 255, 255, 255));
            GamePaints.kronikaFont.drawText(canvas, "+", 170.0F, 70.0F + offsetY - 5.0F * animOffset, 20.0F - this.animPhase, Color.argb(alpha, 255, 255, 255));
            GamePaints.kronikaFont.drawText(canvas, "+", 153.0F, 80.0F + offsetY - 5.0F * animOffset, 20.0F - this.animPhase, Color.argb(alpha, 255, 255, 255));
            GamePaints.kronikaFont.drawText(canvas, "+", 165.0F, 77.0F + offsetY - 4.0F * animOffset, 20.0F - this.animPhase, Color.argb(alpha, 255, 255, 255));
            GamePaints.kronikaFont.drawText(canvas, "+", 145.0F, 75.0F + offsetY - 5.0F * animOffset, 20.0F - this.animPhase, Color.argb(alpha, 255, 255, 255));
            GamePaints.kronikaFont.drawText(canvas, "+", 175.0F, 80.0F + offsetY - 4.0F * animOffset, 20.0F - this.animPhase, Color.argb(alpha, 255, 255, 255));
        }

        // The share dialog may not exist yet, so it is updated only when present.
        if (IGT_GameActivity.shareDialog != null) {
            IGT_GameActivity.shareDialog.update(appContext);
        }
    }

    // Swipes store panel - purchase swipe packs
    private void drawSwipesStore(Canvas canvas) {
        // This is the resting height of the panel, which is used as it is unless the entry step
        // says otherwise.
        float panelY = 24.0F * 7.0F;
        if (!facebookTransition.isEnabled()) {
            canvas.drawColor(Color.argb(160, 0, 0, 0));
            float easedY = facebookTransition.stepWithSpeed(0.0F, 24.0F * 7.0F, 3.0F, 200.0F);
            // If this step switches the tween into its exit phase, the panel stays at its resting
            // height of 168 for this frame.
            if (!facebookTransition.isEnabled()) {
                panelY = easedY;
            }
            // States 0 and 1 are moved to 2 so the opening sound plays only once per opening.
            if (facebookTransition.state <= 1) {
                facebookTransition.setState(2);
                GameView.playSound(37);
            }
        } else {
            panelY = facebookTransition.stepLinear(24.0F * 7.0F, -24.0F * 6.0F, 2.0F);
            if (panelY > 8.0F) {
                canvas.drawColor(Color.argb((int) panelY - 8, 0, 0, 0));
            }
            if (facebookTransition.state <= 1) {
                facebookTransition.setState(2);
                GameView.playSound(37);
            }
            // Once the slide-out is done, the background is released and the method returns before
            // drawing anything with it.
            if (facebookTransition.done == true) {
                DrawUtil.releaseImage(R.drawable.newgame_hintbg);
                isBonusMode = false;
                adHidePending = false;
                return;
            }
        }

        DrawUtil.drawImage(canvas, R.drawable.newgame_hintbg, 16.0F, panelY, 48.0F * 6.0F, 24.0F * 6.0F, GamePaints.ditherPaint);

        if (!facebookTransition.isEnabled() && facebookTransition.done) {
            if (GameActivityHolder.getActivity().purchaseHelper.hasPurchased() == false) {
                GamePaints.kronikaFont.setOutlineColor(Color.rgb(0, 104, 244));
                GamePaints.kronikaFont.drawTextLines(canvas, "Any purchase will remove\nads from the game", 160.0F, 170.0F + panelY, 7.0F, 12.0F, Color.rgb(244, 255, 255));
            } else if (adHidePending && GameActivityHolder.getActivity().purchaseHelper.hasPurchased()) {
                adHidePending = false;
                Ad_Handler.ad_all_InApp_Hide();
            }

            GamePaints.kronikaFont.setOutlineColor(Color.rgb(0, 75, 177));
            GamePaints.kronikaFont.drawText(canvas, "Swipes Store", 160.0F, 25.0F + panelY, 15.0F, -1);

            iconButtons[0].setBounds(265.0F, 12.0F + panelY, 32.0F, 32.0F);
            iconButtons[0].render(canvas);
            accentFont.setOutlineColor(Color.rgb(240, 96, 0));
            for (int i = 3; i < 6; i++) {
                DrawUtil.drawImage(canvas, R.drawable.pricetag, purchaseButtons[i].posX - 8.0F, 15.0F + purchaseButtons[i].posY, 80.0F, 32.0F, true);
                purchaseButtons[i].draw(canvas);

                GamePaints.kronikaFont.drawText(canvas, "Swipes", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 11.0F, 15.0F, -1);

                switch (i) {
                    case 3:
                        accentFont.drawLabel(canvas, "50", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35.0F);
                        priceFont2.drawLabel(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg50swipes", "$0.99"), purchaseButtons[i].posX + purchaseButtons[i].width / 2.0F, purchaseButtons[i].posY + (purchaseButtons[i].height + 8.0F));
                        break;
                    case 4:
                        accentFont.drawLabel(canvas, "120", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35.0F);
                        priceFont2.drawLabel(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg120swipes", "$1.99"), purchaseButtons[i].posX + purchaseButtons[i].width / 2.0F, purchaseButtons[i].posY + (purchaseButtons[i].height + 8.0F));
                        break;
                    case 5:
                        accentFont.drawLabel(canvas, "200", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35.0F);
                        priceFont2.drawLabel(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg200swipes", "$2.99"), purchaseButtons[i].posX + purchaseButtons[i].width / 2.0F, purchaseButtons[i].posY + (purchaseButtons[i].height + 8.0F));
                        break;
                }
            }

        }
    }

    public static int dpToPx(float dp) {
        float screenScale = 480.0F;
        float pixels = (float) IGT_GameActivity.screenHeight;
        // Scales against a 480-unit reference height and rounds to the nearest pixel. With a
        // screen height of 800, 24 dp gives 24 / 480 * 800 = 40 px.
        return (int) (0.5F + dp / screenScale * pixels);
    }

    // Samples the frame rate once per second and flags a low average after 500 frames.
    public static void updateFrameRate(Canvas canvas) {
        long currentTime = frameTime;
        if (currentTime - hintStartTime > 1000L) {
            // Frames counted over the window divided by the elapsed milliseconds, times 1000,
            // gives frames per second. For example, 45 frames over 1500 ms gives 30.0.
            fadeAmount = (double) (fpsCounter * 1000) / (currentTime - hintStartTime);
            fpsCounter = 0;
            hintStartTime = currentTime;
            // Truncates to two decimals rather than rounding, so 29.876 becomes 29.87.
            fadeAmount = (int) (100 * fadeAmount) / 100.0;
        }
        // Counted after the window check, so the frame that closes a window counts toward the next
        // one.
        fpsCounter++;

        frameCount++;
        int fpsInt = (int) (fadeAmount);
        displayFps = fpsInt;

        // This adds the current one-second sample on every frame, so the average below is taken
        // per frame, not per window.
        fpsSum += fadeAmount;
        // Nothing here resets frameCount or fpsSum, so once 500 frames have passed the check runs
        // every frame over the whole history.
        if (frameCount >= 500) {
            int avgFps = (int) (fpsSum / frameCount);

            if (avgFps < 5) {
                // Nothing here clears this flag once it is set.
                lowFpsWarning = true;
            }
        }
    }

}
