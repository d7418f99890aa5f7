package com.ralrozo.swipedcandygeo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Scroller;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.commonlibrary.DrawUtil;
import common.core.app.dialog.ShareDialog;

/**
 * Popups here are driven by `Tween` objects. A tween that is not enabled means the panel is
 * opening or shown; an enabled tween means it is closing. Its one-shot state, `running` or `done`
 * flags gate sounds, drawing and touch routing.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback, AnimatedSprite.ClickListener, AnimatedSprite.ToggleListener,
        IGT_Ad_IntsDataHelper.IGT_IntsAdListener, ShareDialog.SwipeListener, IGT_Ad_RewardVideoAdManager.VideoRewardListener {
    static long frameTime;
    static float hintTimer;
    public static AnimatedSprite aboutButton;
    public static AnimatedSprite playButton;
    public static AnimatedSprite backButton;
    public static AnimatedSprite buttonShare;
    private static double fadeAmount;
    public static AnimatedSprite settingsButton;
    private static int displayFps;
    public static AnimatedSprite menuButton;
    static int hintCounter;
    public static Tween gameOverPopup;
    public static AnimatedSprite confirmYesButton;
    public static Tween facebookTransition;
    public static AnimatedSprite confirmNoButton;
    public static Tween rewardPopup;
    public static AnimatedSprite restartButton;
    public static Tween aboutTransition;
    public static AnimatedSprite achievementButton;
    public static AnimatedSprite boosterExtraButton;
    public static AnimatedSprite soundButton;
    public static MapScreen mapScreen;
    public static AnimatedSprite buttonMusicToggle;
    public static boolean hintArmed;
    public static int cancelCounter;
    public static AnimatedSprite notificationButton;
    public static boolean hintShown;
    public static int bonusType;
    public static AnimatedSprite buttonStart;
    public static boolean isBonusMode;
    public static int flagGameFadeIn;
    public static AnimatedSprite[] swipeSlots;
    public static boolean fallAnimating;
    public static int flagBackgroundAnimation;
    public static AnimatedSprite[] addButtons;
    public static boolean clearAnimating;
    public static int touchCount;
    public static AnimatedSprite[] iconButtons;
    public static AnimatedSprite[] cartSlots;
    public static boolean cartOpen;
    public static AnimatedSprite[] levelButtons;
    public static AnimatedSprite continueButton;
    public static boolean getLifeOpen;
    public static boolean isSettingsOpen;
    public static AnimatedSprite buttonTop;
    public static boolean aboutActive;
    public static AnimatedSprite socialButtonA;
    public static boolean hintOverlay;
    public static int bonusIndex;
    public static AnimatedSprite socialButtonB;
    public static boolean flagAbout;
    public static AnimatedSprite boosterButton4;
    public static AnimatedSprite boosterButton2;
    public static AnimatedSprite boosterButton0;
    public static long lastUpdateTime;
    public static AnimatedSprite signInButton;
    public static AnimatedSprite buttonHome;
    public static boolean fadeOut;
    public static AnimatedSprite buttonExit;
    public static boolean flagGameFlowBlock;
    public static AnimatedSprite inviteButton;
    public static AnimatedSprite buttonPrev;
    public static boolean dragBottomActive;
    public static AnimatedSprite buttonRight;
    public static boolean dragMidActive;
    public static AnimatedSprite buttonExtra;
    public static boolean freeLifeFlag;
    public static AnimatedSprite retryButton;
    public static boolean dragBottomAlt;
    public static AnimatedSprite buttonSwipe;
    public static AnimatedSprite buttonGetLife;
    static FPSTimerUtil FPS2;
    public static AnimatedSprite buttonGetLife2;
    public static AnimatedSprite backButton3;
    public static long lastTouchTime;
    public static boolean dirty;
    public static AnimatedSprite mapButtonLeft;
    static float fadeAlpha;
    public static AnimatedSprite mapButtonRight;
    public static LuckyWheelScreen animator;
    static protected Rect boardRect;
    public static boolean cancelPending;
    public static UpdateChecker bonusPanel;
    public static boolean isGooglePlayOpen;
    public GameState2 gameState;
    private Scroller scroller;
    private int scrollX;
    private int gridY;
    private int cellX;
    private int bottomLastY;
    public GameThread thread;

    // only draws random numbers, keeps no state
    private class Jitter {
        public Jitter(float amplitude) {
            Math.random();
            long time = GameView.frameTime;
            Math.random();
        }

        void tick() {
            Math.random();
        }
    }

    /**
     * Draws the Facebook panel. It slides in from x = 320 to 16 and back out to -320 when closing,
     * with its buttons drawn only after the slide ends.
     */
    private void drawFacebookPanel(Canvas canvas) {
        if (!facebookTransition.isEnabled()) {
            float i = facebookTransition.stepEaseOut(320, 16, 3);
            canvas.drawColor(Color.argb(160, 0, 0, 0));
            DrawUtil.drawImage(canvas, R.drawable.ratitbbg, i, 140, 288, 200,
                    GamePaints.ditherPaint);
            if (facebookTransition.isDone()) {
                GamePaints.kronikaFont.setOutlineColor(Color.rgb(0, 75, 177));
                String changeInfo = "Play with your friends and\ncompete with them on\nFacebook.";
                GamePaints.kronikaFont.drawText(canvas, changeInfo, 160, 210, 15, 15, Color.WHITE);
                // Runs once per opening. Setting state 2 stops the close button from being
                // repositioned and `buttonTop`'s tween from being restarted every frame.
                if (facebookTransition.state <= 1) {
                    iconButtons[3].setPosition(270, 155, 32, 32);
                    buttonTop.startTween(104, 282, 112, 50, true, 0.1f, 10f, 4, 2);
                    facebookTransition.setState(2);
                }
                iconButtons[3].drawAnimated(canvas);
                buttonTop.drawState(canvas);
            }
        } else {
            float i = facebookTransition.stepLinear(16, -320, 2);
            // Closing fades the dim from alpha 152 at x = 16 toward zero as the panel leaves. At x
            // = -288 the value reaches 0, and at x = -320 it is -16. The `> 0` check skips drawing
            // rather than passing a zero or negative alpha to `Color.argb`.
            int alphaValue = (int) (144 + i / 2);
            if (alphaValue > 0)
                canvas.drawColor(Color.argb(alphaValue, 0, 0, 0));
            if (facebookTransition.isDone()) {
                if (getMode() == 0 && getMenuMode() == 0) {
                    // Releasing the touch lock depends on being in mode 0 with menu mode 0. In any
                    // other mode the flag stays set after the panel has closed.
                    cancelPending = false;
                }
                // The bitmap is released only after the close slide ends. The return skips the
                // final draw, so it is not drawn after release.
                DrawUtil.releaseImage(R.drawable.ratitbbg);
                return;
            }
            DrawUtil.drawImage(canvas, R.drawable.ratitbbg, i, 148, 288, 184,
                    GamePaints.ditherPaint);
        }
    }

    /**
     * Draws the social panel, which slides between x = 320, 55 and -320.
     */
    private void drawSocialPanel(Canvas canvas) {
        if (!aboutTransition.isEnabled()) {
            float i = aboutTransition.stepEaseOut(320, 55, 3);
            float j = aboutTransition.isEnabled() ? 55 : i;
            canvas.drawColor(Color.argb(160, 0, 0, 0));
            DrawUtil.drawImage(canvas, R.drawable.social_bg, j, 176, 210, 128,
                    GamePaints.ditherPaint);

            // State at or below 0 plays the sound once. Setting state 2 keeps it from repeating on
            // later frames.
            if (aboutTransition.state <= 0) {
                playSound(37);
                aboutTransition.setState(2);
            }

            if (aboutTransition.isDone()) {
                GamePaints.kronikaFont.setOutlineColor(Color.rgb(0, 75, 177));
                String changeInfo = "Social";
                GamePaints.kronikaFont.drawText(canvas, changeInfo, 160, 198, 18, Color.WHITE);

                iconButtons[0].drawAnimated(canvas);
                socialButtonA.drawAnimated(canvas);
                socialButtonB.drawAnimated(canvas);
            }
        } else {
            float i = aboutTransition.stepOvershoot(55, -320, 2);
            // Closing fade for the social panel. At x = 55 the alpha is 132 + 27 = 159, close to
            // the 160 used while open. It reaches 0 at x = -264, after which no overlay is drawn.
            int alphaValue = (int) (132 + i / 2);
            if (alphaValue > 0)
                canvas.drawColor(Color.argb(alphaValue, 0, 0, 0));
            if (aboutTransition.state <= 0) {
                playSound(37);
                aboutTransition.setState(2);
            }
            if (aboutTransition.isDone()) {
                // Clearing `dragBottomAlt` ends the social panel's hold on touches. In menu mode
                // 1, its buttons are routed only while this flag is set.
                dragBottomAlt = false;
                DrawUtil.releaseImage(R.drawable.social_bg);
                return;
            }
            DrawUtil.drawImage(canvas, R.drawable.social_bg, i, 176, 210, 128,
                    GamePaints.ditherPaint);
        }
    }

    /**
     * Draws the Google Play sign-in panel. It drops vertically from y = -100 to 240 and rises back
     * when closing, and its text follows the panel 18 above its centre.
     */
    private void drawGooglePlayPanel(Canvas canvas) {
        float i = 0;
        if (!gameOverPopup.isEnabled()) {
            canvas.drawColor(Color.argb(160, 0, 0, 0));
            i = gameOverPopup.stepEaseOut(-100, 240, 3);
            // `running` is a one-shot flag, so the sound plays on the first frame of each slide
            // only.
            if (gameOverPopup.running) {
                gameOverPopup.running = false;
                playSound(37);
            }
        } else {
            i = gameOverPopup.stepOvershoot(240, -100, 3);
            if (gameOverPopup.running) {
                gameOverPopup.running = false;
                playSound(37);
            }

            if (gameOverPopup.done) {
                // Clearing `isGooglePlayOpen` stops its touch routing, which also requires the
                // popup to be settled and not closing.
                isGooglePlayOpen = false;
                DrawUtil.releaseImage(R.drawable.buyswipes_bg);
                return;
            }
        }
        DrawUtil.drawImageCentered(canvas, R.drawable.buyswipes_bg, 160, i, 320, 128,
                GamePaints.ditherPaint);

        GamePaints.katahdinFont.setOutlineColor(Color.argb(150, 90, 90, 90));
        String changeInfo = "Please sign-in to Google Play Games\nto use LeaderBoard & Achievements!";
        GamePaints.katahdinFont.drawText(canvas, changeInfo, 160, i - 18, 12, 10, Color.rgb(255, 250, 180));

        // Buttons appear only once the opening slide has finished, the same condition under which
        // touches are routed to them.
        if (!gameOverPopup.isEnabled()) {
            if (gameOverPopup.isDone()) {
                signInButton.drawAnimated(canvas);
                iconButtons[0].setPosition(270, 180, 32, 32);
                iconButtons[0].drawAnimated(canvas);
            }
        }
    }

    /**
     * Draws the settings panel, which slides in from x = 320 to 50.
     */
    private void drawSettingsPanel(Canvas canvas) {
        boolean enabled = gameOverPopup.isEnabled();
        float restX = 50;
        if (!enabled) {
            canvas.drawColor(Color.argb(150, 0, 0, 0));
            float i = gameOverPopup.stepEaseOut(320, 50, 3);
            // While the about screen is fully open over settings, the settings panel is not drawn.
            // Only the dim overlay from line 240 remains.
            if (aboutActive) {
                if (aboutTransition.done && !aboutTransition.isEnabled())
                    return;
            }
            DrawUtil.drawImage(canvas, R.drawable.commonshare_bg, !gameOverPopup.isEnabled() ? i : restX, 100, 220, 280,
                    GamePaints.ditherPaint);
            // Plays the slide sound once and moves the state to 2 so it does not repeat.
            if (gameOverPopup.state <= 1) {
                playSound(37);
                gameOverPopup.setState(2);
            }
            if (gameOverPopup.isDone()) {
                GamePaints.kronikaFont.setOutlineColor(Color.rgb(0, 75, 177));
                String changeInfo = "Settings";
                GamePaints.kronikaFont.drawText(canvas, changeInfo, 160, 123, 18, Color.WHITE);

                soundButton.drawAnimated(canvas);
                buttonMusicToggle.drawAnimated(canvas);
                notificationButton.drawAnimated(canvas);
                aboutButton.drawAnimated(canvas);
                inviteButton.drawAnimated(canvas);
                buttonPrev.drawAnimated(canvas);

                iconButtons[3].setPosition(240, 110, 32, 32);
                iconButtons[3].drawAnimated(canvas);

                // Each preference defaults to true. When one is off, a disabled marker is centred
                // over its button.
                if (!IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_gamesound", true)) {
                    DrawUtil.drawImageCentered(canvas, R.drawable.disable_btn, soundButton.baseX + soundButton.width / 2, soundButton.baseY + soundButton.height / 2, 30, 30, true);
                }
                if (!IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_notification", true)) {
                    DrawUtil.drawImageCentered(canvas, R.drawable.disable_btn, notificationButton.baseX + notificationButton.width / 2, notificationButton.baseY + notificationButton.height / 2, 30, 30, true);
                }
                if (!IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_musicsound", true)) {
                    DrawUtil.drawImageCentered(canvas, R.drawable.disable_btn, buttonMusicToggle.baseX + buttonMusicToggle.width / 2, buttonMusicToggle.baseY + buttonMusicToggle.height / 2, 30, 30, true);
                }
            }
        } else {
            // Slides out from x = 50 to -220. With the panel 220 wide, its right edge ends at 0,
            // fully off-screen.
            float i = gameOverPopup.stepOvershoot(50, -220, 2);

            if (gameOverPopup.state <= 1) {
                playSound(37);
                gameOverPopup.setState(2);
            }

            if (gameOverPopup.isDone()) {
                isSettingsOpen = false;
                DrawUtil.releaseImage(R.drawable.commonshare_bg);
                // Both bitmaps are released when the close slide ends. The early return prevents
                // drawing them afterwards.
                DrawUtil.releaseImage(R.drawable.disable_btn);
                return;
            }
            // In the closing branch, the overlay is drawn after the done check. On the final frame
            // neither the overlay nor the panel is drawn.
            canvas.drawColor(Color.argb(150, 0, 0, 0));
            DrawUtil.drawImage(canvas, R.drawable.commonshare_bg, i, 100, 220, 280,
                    GamePaints.ditherPaint);
        }
    }

    // Routes a touch to the buttons of whichever screen or popup is currently active.
    private void handleTouch(int x, int y, int action) {
        // In mode 1 with level state 9, every touch is dropped before any other check.
        if (getMode() == 1 && GameState2.getLevelState() == 9) return;

        int menuMode = getMenuMode();
        int screen = GameState2.getScreenState();
        // `cancelPending` outranks every other route, including `hintCounter`. While it is set,
        // only the Facebook panel's close and `buttonTop` receive touches. It is cleared only at
        // line 147, and only in mode 0 with menu mode 0.
        if (cancelPending) {
            iconButtons[3].onTouch(x, y, action);
            buttonTop.onTouch(x, y, action);
            return;
        }
        // `hintCounter` chooses the routing table. With 0, touches route by menu mode; with 1, by
        // screen state; with any other value, the touch reaches nothing.
        if (hintCounter == 0) {
            // Within each menu mode, the branch order is the priority order. The first open popup
            // takes the touch, and nothing beneath it responds.
            switch (menuMode) {
            case 0:
                if (aboutActive) {
                    iconButtons[1].onTouch(x, y, action);
                } else if (isSettingsOpen) {
                    iconButtons[3].onTouch(x, y, action);
                    soundButton.onTouch(x, y, action);
                    buttonMusicToggle.onTouch(x, y, action);
                    notificationButton.onTouch(x, y, action);
                    aboutButton.onTouch(x, y, action);
                    inviteButton.onTouch(x, y, action);
                    buttonPrev.onTouch(x, y, action);
                } else if (hintOverlay && !GameState2.hintTween.enabled) {
                    iconButtons[3].onTouch(x, y, action);
                    buttonRight.onTouch(x, y, action);
                    buttonExtra.onTouch(x, y, action);
                    buttonSwipe.onTouch(x, y, action);
                    retryButton.onTouch(x, y, action);
                } else if (cartOpen && !facebookTransition.isEnabled() && facebookTransition.isDone()) {
                    iconButtons[0].onTouch(x, y, action);
                    // `cartSlots` must hold at least 12 entries.
                    for (int f = 0; f < 12; f++) {
                        cartSlots[f].onTouch(x, y, action);
                    }
                } else if (isGooglePlayOpen && !gameOverPopup.isEnabled() && gameOverPopup.done) {
                    iconButtons[0].onTouch(x, y, action);
                    signInButton.onTouch(x, y, action);
                } else if (bonusPanel.isShowing()) {
                    bonusPanel.updateButton.onTouch(x, y, action);
                    iconButtons[0].onTouch(x, y, action);
                } else if (!cartOpen) {
                    buttonShare.onTouch(x, y, action);
                    settingsButton.onTouch(x, y, action);
                    backButton.onTouch(x, y, action);
                    playButton.onTouch(x, y, action);
                    backButton3.onTouch(x, y, action);
                }
                break;

            case 1:
                // No map buttons respond while the map is scrolling.
                if (mapScreen.scrolling) {
                    return;
                }
                if (dirty && !dragBottomActive && !hintOverlay && !getLifeOpen && gameOverPopup.getState() >= 1) {
                    buttonStart.onTouch(x, y, action);
                    iconButtons[2].onTouch(x, y, action);
                    for (int f = 0; f < 3; f++) {
                        swipeSlots[f].onTouch(x, y, action);
                    }
                    return;
                }
                if (hintOverlay && !GameState2.hintTween.enabled) {
                    iconButtons[3].onTouch(x, y, action);
                    buttonRight.onTouch(x, y, action);
                    buttonExtra.onTouch(x, y, action);
                    buttonSwipe.onTouch(x, y, action);
                    retryButton.onTouch(x, y, action);
                    return;
                }
                if (getLifeOpen && !isBonusMode && rewardPopup.getState() >= 1) {
                    buttonGetLife.onTouch(x, y, action);
                    buttonGetLife2.onTouch(x, y, action);
                    iconButtons[1].onTouch(x, y, action);
                    return;
                }
                if (isBonusMode && facebookTransition.isDone() && !facebookTransition.enabled) {
                    iconButtons[0].onTouch(x, y, action);
                    // `swipeSlots` is used in groups of three. Slots 0–2 serve the dirty and
                    // falling cases, 3–5 the bonus case, 6–8 booster info, and 9–11 the clear
                    // case, so the array needs 12 entries.
                    for (int f = 3; f < 6; f++) {
                        swipeSlots[f].onTouch(x, y, action);
                    }
                    return;
                }
                if (isGooglePlayOpen && !gameOverPopup.enabled && gameOverPopup.done) {
                    signInButton.onTouch(x, y, action);
                    iconButtons[0].onTouch(x, y, action);
                    return;
                }
                if (dragBottomAlt && !aboutTransition.enabled && aboutTransition.done) {
                    iconButtons[0].onTouch(x, y, action);
                    socialButtonA.onTouch(x, y, action);
                    socialButtonB.onTouch(x, y, action);
                    return;
                }
                if (mapScreen.popupOpen && !aboutTransition.enabled) {
                    iconButtons[3].onTouch(x, y, action);
                    return;
                }
                // Map navigation and the add buttons respond only when no popup, drag, bonus or
                // free-life state is active and the map has no pending animations.
                if (!isBonusMode && !dirty && !mapScreen.popupOpen && mapScreen.pendingAnimations <= 0
                        && !dragMidActive && !dragBottomActive && !dragBottomAlt && !freeLifeFlag) {
                    addButtons[0].onTouch(x, y, action);
                    addButtons[1].onTouch(x, y, action);
                    mapButtonLeft.onTouch(x, y, action);
                    mapButtonRight.onTouch(x, y, action);
                }
                break;

            case 8:
                // Animator state 4 blocks all touches in this menu mode.
                if (animator.state == 4) {
                    return;
                }
                if (dirty && !dragBottomActive && !hintOverlay && !getLifeOpen && gameOverPopup.getState() >= 1) {
                    buttonStart.onTouch(x, y, action);
                    iconButtons[2].onTouch(x, y, action);
                    for (int f = 0; f < 3; f++) {
                        swipeSlots[f].onTouch(x, y, action);
                    }
                } else if (hintOverlay && !GameState2.hintTween.enabled) {
                    iconButtons[3].onTouch(x, y, action);
                    buttonRight.onTouch(x, y, action);
                    buttonExtra.onTouch(x, y, action);
                    buttonSwipe.onTouch(x, y, action);
                    retryButton.onTouch(x, y, action);
                } else if (getLifeOpen && rewardPopup.getState() >= 1) {
                    buttonGetLife.onTouch(x, y, action);
                    buttonGetLife2.onTouch(x, y, action);
                    iconButtons[1].onTouch(x, y, action);
                } else if (fallAnimating && facebookTransition.isDone() && !facebookTransition.enabled) {
                    iconButtons[0].onTouch(x, y, action);
                    for (int f = 0; f < 3; f++) {
                        swipeSlots[f].onTouch(x, y, action);
                    }
                } else if (isBonusMode && facebookTransition.isDone() && !facebookTransition.enabled) {
                    iconButtons[0].onTouch(x, y, action);
                    for (int f = 3; f < 6; f++) {
                        swipeSlots[f].onTouch(x, y, action);
                    }
                } else if (clearAnimating && facebookTransition.isDone() && !facebookTransition.enabled) {
                    iconButtons[0].onTouch(x, y, action);
                    for (int f = 9; f < 12; f++) {
                        swipeSlots[f].onTouch(x, y, action);
                    }
                } else if (!fallAnimating && !isBonusMode && !clearAnimating) {
                    addButtons[0].onTouch(x, y, action);
                    addButtons[1].onTouch(x, y, action);
                    addButtons[2].onTouch(x, y, action);
                }
                break;
            }
        } else if (hintCounter == 1) {
            switch (screen) {

            case 12:
                if (GameState2.levelStarted) {
                    if (GameState2.levelSelectOpen && !GameState2.levelPopupTween.isEnabled() && GameState2.levelPopupTween.done && !isBonusMode && !hintArmed) {
                        achievementButton.onTouch(x, y, action);
                        addButtons[1].onTouch(x, y, action);

                        // Level state picks which three level buttons are live: 6 uses 3–5, 7 uses
                        // 6–8, 8 uses 9–11, and any other value uses 0–2. `levelButtons` therefore
                        // needs 12 entries.
                        switch (GameState2.getLevelState()) {
                        case 6:
                            for (int f = 3; f < 6; f++) {
                                levelButtons[f].onTouch(x, y, action);
                            }
                            break;
                        case 7:
                            for (int f = 6; f < 9; f++) {
                                levelButtons[f].onTouch(x, y, action);
                            }
                            break;
                        case 8:
                            for (int f = 9; f < 12; f++) {
                                levelButtons[f].onTouch(x, y, action);
                            }
                            break;
                        default:
                            for (int f = 0; f < 3; f++) {
                                levelButtons[f].onTouch(x, y, action);
                            }
                            break;
                        }
                    } else if (dirty && !hintOverlay && !getLifeOpen && gameOverPopup.getState() >= 1) {
                        buttonStart.onTouch(x, y, action);
                        iconButtons[2].onTouch(x, y, action);
                        for (int f = 0; f < 3; f++) {
                            swipeSlots[f].onTouch(x, y, action);
                        }
                    } else if (hintOverlay && !GameState2.hintTween.enabled) {
                        iconButtons[3].onTouch(x, y, action);
                        buttonRight.onTouch(x, y, action);
                        buttonExtra.onTouch(x, y, action);
                        buttonSwipe.onTouch(x, y, action);
                        retryButton.onTouch(x, y, action);
                    } else if (getLifeOpen && rewardPopup.getState() >= 1) {
                        buttonGetLife.onTouch(x, y, action);
                        buttonGetLife2.onTouch(x, y, action);
                        iconButtons[1].onTouch(x, y, action);
                    } else if (isBonusMode && !facebookTransition.isEnabled() && facebookTransition.done) {
                        iconButtons[0].onTouch(x, y, action);
                        for (int f = 3; f < 6; f++) {
                            swipeSlots[f].onTouch(x, y, action);
                        }
                    } else if (GameState2.confirmOpen) {
                        confirmYesButton.onTouch(x, y, action);
                        confirmNoButton.onTouch(x, y, action);
                    } else {
                        // While booster info is open but its popup is still sliding, this block is
                        // skipped. The check at line 520 then fails as well, so the touch goes to
                        // no button.
                        if (GameState2.boosterInfoOpen) {
                            Tween popup = GameState2.levelPopupTween;
                            if (!popup.enabled && popup.isDone()) {
                                iconButtons[0].onTouch(x, y, action);
                                // Booster info flags are tested in order. Only the first one set
                                // gets its swipe slot (6, 7 or 8), even if more than one is true.
                                if (GameState2.firstBoosterInfo) {
                                    swipeSlots[6].onTouch(x, y, action);
                                    return;
                                }
                                if (GameState2.secondBoosterInfo) {
                                    swipeSlots[7].onTouch(x, y, action);
                                    return;
                                }
                                if (GameState2.thirdBoosterInfo) {
                                    swipeSlots[8].onTouch(x, y, action);
                                }
                                return;
                            }
                        }
                        if (!GameState2.boosterInfoOpen && !GameState2.levelSelectOpen) {
                            // Buttons for this state open only once `hintTimer` reaches 3 and no
                            // hint is shown. After that the touch goes no further.
                            if (hintArmed && !hintShown && hintTimer >= 3) {
                                soundButton.onTouch(x, y, action);
                                menuButton.onTouch(x, y, action);
                                restartButton.onTouch(x, y, action);
                                buttonMusicToggle.onTouch(x, y, action);
                                return;
                            }
                            // Booster buttons respond only on an idle board, after at least two
                            // played levels, and with no level result, shuffle, special or combo
                            // in progress.
                            if (!GameState2.boardBusy && !hintArmed && GameState2.playedLevels >= 2 && !GameState2.levelCompleted
                                    && !GameState2.boosterInfoOpen && !GameState2.levelFailed && !GameState2.shuffling
                                    && !GameState2.specialActive && !GameState2.comboActive) {
                                // When a booster is highlighted, only that one button responds. A
                                // `highlightedBooster` value other than 0, 2 or 4 leaves every
                                // booster button untouched.
                                if (GameState2.boosterHighlight) {
                                    switch (GameState2.highlightedBooster) {
                                    case 0:
                                        boosterButton0.onTouch(x, y, action);
                                        break;
                                    case 2:
                                        boosterButton2.onTouch(x, y, action);
                                        break;
                                    case 4:
                                        boosterButton4.onTouch(x, y, action);
                                        break;
                                    }
                                    return;
                                }
                                boosterButton2.onTouch(x, y, action);
                                boosterButton4.onTouch(x, y, action);
                                boosterButton0.onTouch(x, y, action);
                                boosterExtraButton.onTouch(x, y, action);
                            }
                        }
                    }
                }
                break;

            case 14:
                if (GameState2.messageShown) {
                    iconButtons[0].onTouch(x, y, action);
                } else if (RateItDialog.isShouldShow()) {
                    buttonExit.onTouch(x, y, action);
                    buttonHome.onTouch(x, y, action);
                    // A fixed hit box with exclusive bounds: 90 < x < 160 and 225 < y < 245. It is
                    // tested on every action, so each event inside it writes the preference again
                    // with a synchronous `commit()`.
                    if (x > 90 && x < 160 && y > 225 && y < 245) {
                        IGT_GameActivity.prefsEditor.putBoolean("SWipedCandyGeov1.0.0_rateteditallready", true).commit();

                        // Starting `rewardPopup` only when it is not already enabled keeps
                        // repeated events in the box from restarting it.
                        if (!rewardPopup.enabled) {
                            rewardPopup.reset(true);
                        }
                    }
                } else {
                    continueButton.onTouch(x, y, action);
                    restartButton.onTouch(x, y, action);
                    menuButton.onTouch(x, y, action);
                    socialButtonA.onTouch(x, y, action);
                    socialButtonB.onTouch(x, y, action);
                }
                break;

            case 15:
                if (dirty && !hintOverlay && !getLifeOpen) {
                    iconButtons[2].onTouch(x, y, action);
                    buttonStart.onTouch(x, y, action);
                    for (int f = 0; f < 3; f++) swipeSlots[f].onTouch(x, y, action);
                } else if (fallAnimating && facebookTransition.isDone() && !facebookTransition.enabled) {
                    iconButtons[0].onTouch(x, y, action);
                    for (int f = 0; f < 3; f++) {
                        swipeSlots[f].onTouch(x, y, action);
                    }
                } else if (hintOverlay && !GameState2.hintTween.enabled) {
                    iconButtons[3].onTouch(x, y, action);
                    buttonRight.onTouch(x, y, action);
                    buttonExtra.onTouch(x, y, action);
                    buttonSwipe.onTouch(x, y, action);
                    retryButton.onTouch(x, y, action);
                } else if (getLifeOpen && rewardPopup.getState() >= 1) {
                    buttonGetLife.onTouch(x, y, action);
                    buttonGetLife2.onTouch(x, y, action);
                    iconButtons[1].onTouch(x, y, action);
                } else {
                    // Result-screen buttons wait until the result tween has finished.
                    if (!GameState2.resultTween.isDone()) {
                        return;
                    }
                    addButtons[0].onTouch(x, y, action);
                    restartButton.onTouch(x, y, action);
                    continueButton.onTouch(x, y, action);
                    menuButton.onTouch(x, y, action);
                    socialButtonA.onTouch(x, y, action);
                    socialButtonB.onTouch(x, y, action);
                }
                break;
            }
        }
    }
}
