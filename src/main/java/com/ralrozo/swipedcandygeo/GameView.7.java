package com.ralrozo.swipedcandygeo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Scroller;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.commonlibrary.DrawUtil;
import com.ralrozo.an.commonlibrary.ScreenState;
import com.common.share.dialog.ShareDialog;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, AnimatedSprite.ClickListener, AnimatedSprite.ToggleListener, IGT_Ad_IntsDataHelper.IGT_IntsAdListener, ShareDialog.SwipeListener, IGT_Ad_RewardVideoAdManager.VideoRewardListener {

    private static Context mContext;
    public static SoundPool sp;
    public GameThread gameThread;

    public static BoardView gameData;
    public GameState2 gameLogic;
    public static LuckyWheelScreen animator;

    public static Tween gameOverPopup;
    public static AnimatedSprite settingsButton;
    public static AnimatedSprite soundButton, buttonShare, playButton, buttonGameSound, buttonSwipe, backButton, backButton3;

    private static int buttonSoundId, menuScrollOffset, blastSoundId, hintState, powerSoundId, attemptFlag, attemptPending, fallingSoundId;
    public static int helpRequested, pendingAction, chimpSoundId, bonusType, bonusIndex, chimpEatSoundId, chimpRunSoundId, scoreH, scoreI, bombSoundId;
    public static int candyCrackCount, genieCount, genieMode, gameOverSoundId, wheelSpinSoundId, pendingCount, playingSoundStreamId, currentScreen;
    public static int bubbleSoundId, finishSoundId, giftSoundId, girlDownSoundId, lifeCount, loseCount, coinSoundId, newLevelSoundId;

    public static int menuModeCount;
    public static int nextMenuMode;
    public static float hintScale, offsetY;
    static float aboutScroll;
    public static long lastUpdateTime;

    public static boolean aboutShown;
    public static boolean buttonsInitialized, hintActive, animating;
    public static boolean hintArmed, dragMidActive, dragBottomActive;
    public static boolean showNewBadge;
    public static boolean aboutActive;

    private Scroller scroller;
    private Scroller flingScroller;
    private GestureDetector gestureDetector;
    private boolean dragging, initComplete;
    private int cellX, bottomLastY, bottomScrollY, minScrollY, maxScrollY;
    private int scrollX;


    public void loadSounds() {

        // The pool allows up to 25 sounds at once on the music stream. Each load returns the
        // sample id that playSound later passes to play, so the field that receives an id must be
        // the one playSound uses for that code.
        sp = new SoundPool(25, AudioManager.STREAM_MUSIC, 0);
        buttonSoundId = sp.load(mContext, R.raw.button_sud, 1);
        attemptFlag = sp.load(mContext, R.raw.disappear_sud, 1);
        fallingSoundId = sp.load(mContext, R.raw.falling_sud, 1);
        menuScrollOffset = sp.load(mContext, R.raw.select_sud, 1);
        bonusIndex = sp.load(mContext, R.raw.icebreak_sud, 1);
        blastSoundId = sp.load(mContext, R.raw.papperblast_sud, 1);
        powerSoundId = sp.load(mContext, R.raw.powergenerate_sud, 1);
        scoreH = sp.load(mContext, R.raw.starupcomingsud, 1);
        scoreI = sp.load(mContext, R.raw.yummie1, 1);
        girlDownSoundId = sp.load(mContext, R.raw.girl_down, 1);
        bombSoundId = sp.load(mContext, R.raw.bombblast_sud, 1);
        genieMode = sp.load(mContext, R.raw.gunshoot_sud4, 1);
        gameOverSoundId = sp.load(mContext, R.raw.gameover_sud1, 1);

        currentScreen = sp.load(mContext, R.raw.levelfailed_sud, 1);
        bubbleSoundId = sp.load(mContext, R.raw.bubbleblast_sud, 1);
        finishSoundId = sp.load(mContext, R.raw.targetfinishkings, 1);
        genieCount = sp.load(mContext, R.raw.manwithhammer_sud3, 1);
        helpRequested = sp.load(mContext, R.raw.sevenupchar_sud2, 1);
        pendingAction = sp.load(mContext, R.raw.santa_sud5, 1);
        chimpSoundId = sp.load(mContext, R.raw.chimp_sud, 1);
        chimpEatSoundId = sp.load(mContext, R.raw.chimpeating_sud, 1);
        chimpRunSoundId = sp.load(mContext, R.raw.chimprun_sud, 1);
        giftSoundId = sp.load(mContext, R.raw.giftbox_sud, 1);
        candyCrackCount = sp.load(mContext, R.raw.hammer_sud, 1);
        bonusType = sp.load(mContext, R.raw.genie_sud, 1);
        hintState = sp.load(mContext, R.raw.magic_wand_sud, 1);
        attemptPending = sp.load(mContext, R.raw.superb_sud2, 1);
        lifeCount = sp.load(mContext, R.raw.windowout_sud2, 1);
        wheelSpinSoundId = sp.load(mContext, R.raw.wheelspin_sud1, 1);
        pendingCount = sp.load(mContext, R.raw.swipe_spin_sud, 1);
        loseCount = sp.load(mContext, R.raw.negativehole_sud, 1);
        coinSoundId = sp.load(mContext, R.raw.coinadding_sud, 1);
        newLevelSoundId = sp.load(mContext, R.raw.newlevel_sud, 1);
    }

    public void initButtons2() {
        buttonShare.startTweenScaled(130, 160, 60, 60, true, 1, 0.1f, 15, 5, 6);
        backButton.startTweenScaled(115, 235, 92, 40, true, 5, 0.1f, 15, 5, 4);
        playButton.startTweenScaled(125, 285, 70, 47, true, 5, 0.1f, 15, 5, 3);
        backButton3.startTweenCycled(0, 390, 42, 42, true, 0, 0.1f, 10, 2, 8, 7);
        // backButton3 is placed at x = -50, off the left edge, after its tween is started.
        backButton3.drawX = -50;
        backButton3.animStyle = 8;
        settingsButton.startTweenScaled(0, 438, 42, 42, true, 3, 0.1f, 15, 5, 2);
        settingsButton.animStyle = 6;
    }


    /**
     * Carries out the screen change requested in nextMenuMode, where -1 means none. Values other
     * than 0, 1 and 8 load nothing, but they are still cleared and still reset the wobble phase
     * and screen state.
     */
    public void changeState(int tweenAnimState) {
        int mode = nextMenuMode;
        if (mode == -1) return;
        switch (mode) {
            case 0:
                // The menu button tweens are set up only while buttonsInitialized is false.
                if (buttonsInitialized == false) {
                    initButtons2();
                }
                gameLogic.releaseBoard();
                gameLogic.releaseEffects();
                gameLogic.releaseSprites();
                // Each shared bitmap is recycled and then nulled, so these null checks skip it
                // next time and nothing later draws a recycled bitmap.
                if (GameState2.screenBitmap != null) {
                    GameState2.screenBitmap.recycle();
                    GameState2.screenBitmap = null;
                }
                if (GameState2.overlayBitmap != null) {
                    GameState2.overlayBitmap.recycle();
                    GameState2.overlayBitmap = null;
                }
                if (GameState2.backgroundBitmap != null) {
                    GameState2.backgroundBitmap.recycle();
                    GameState2.backgroundBitmap = null;
                }

                gameData.enterMenu();
                loadImages();
                hintScale = 0;
                offsetY = 0;
                // Every return to the menu restarts the music and requests an interstitial ad.
                requestMusic();
                Ad_Handler.ad_ints_displayAd();
                break;
            case 1:
                preloadImages();
                gameLogic.releaseBoard();
                gameLogic.releaseEffects();
                gameLogic.releaseSprites();
                animator.unloadImages();
                if (GameState2.screenBitmap != null) {
                    GameState2.screenBitmap.recycle();
                    GameState2.screenBitmap = null;
                }
                if (GameState2.overlayBitmap != null) {
                    GameState2.overlayBitmap.recycle();
                    GameState2.overlayBitmap = null;
                }
                if (GameState2.backgroundBitmap != null) {
                    GameState2.backgroundBitmap.recycle();
                    GameState2.backgroundBitmap = null;
                }
                placeButtons();
                gameData.enterGame();
                break;
            case 8:
                animator.loadImages();
                break;
        }
        // Clear the request unless a new one was made meanwhile
        if (mode == nextMenuMode) nextMenuMode = -1;

        Tween.wobblePhase = (float) 0.0;
        ScreenState.reset();
    }


    public void resumeGame() {
        GameState2.startTime = GameState2.currentTime - (GameState2.currentTime - GameState2.startTime);
        GameState2.pauseTime = GameState2.currentTime - (GameState2.currentTime - GameState2.startTime);
        GameState2.timerRunning = true;
        GameState2.resumed = true;
        hintArmed = true;
        DrawUtil.loadImage(R.drawable.disable_btn, 30, 30, false);

    }

    private void initGestureDetector() {
        gestureDetector = new android.view.GestureDetector(new android.view.GestureDetector.OnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The dragging flag lets only the first fling of a drag start a scroller. Both
                // scrollers pin x at 0, so only vertical velocity moves them: the about scroller
                // between minScrollY and maxScrollY, and the other between bottomScrollY and
                // bottomLastY.
                if (dragging) {
                    dragging = false;
                    if (aboutShown) {
                        if (scroller.isFinished()) {
                            scroller.forceFinished(true);
                        }
                        scroller.fling(0, scrollX, (int) velocityX, (int) velocityY, 0, 0, minScrollY, maxScrollY);
                    }
                    if (dragMidActive || dragBottomActive) {
                        if (flingScroller.isFinished()) {
                            flingScroller.forceFinished(true);
                        }
                        flingScroller.fling(0, cellX, (int) velocityX, (int) velocityY, 0, 0, bottomScrollY, bottomLastY);
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (aboutActive) {
                    // distanceY is the previous y minus the current y. Subtracting its scaled
                    // value moves aboutScroll the same way as the finger.
                    aboutScroll -= DrawUtil.scale(distanceY);
                }
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here claims the gesture, so the later scroll and fling callbacks
                // are delivered.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });
    }

    /**
     * Applies a pending state change held in menuModeCount, where -1 means nothing is pending. The
     * work depends on the current GameState2 state, not on the pending value.
     */
    private void updateState() {
        int pendingState = menuModeCount;
        if (pendingState == -1) return;
        switch (GameState2.getState()) {
            case 14:
                gameLogic.releaseSprites();
                gameLogic.releaseEffects();
                break;
            case 15:
                gameLogic.releaseSprites();
                gameLogic.releaseEffects();
                break;
            case 12:
                // The level is set up before the board and the targets, and startLevel runs only
                // after all three. Message 2 is then sent to the activity's progress handler.
                GameState2.initLevel();
                GameState2.initBoard();
                GameState2.initTargets();
                gameLogic.startLevel();
                IGT_GameActivity.progressHandler.sendEmptyMessage(2);
                break;
        }

        Tween.wobblePhase = (float) 0.0;
        // Clear the pending state once the game has reached it
        if (pendingState == GameState2.getState()) menuModeCount = -1;
    }

    /**
     * Schedule a reminder notification if the user has enabled notifications.
     *
     * @param context Context used to reach the alarm service
     */
    public static void scheduleNotification(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, IGT_BroadCastReceiver.class);
        intent.putExtra("random", true);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The old alarm is cancelled before the preference check, so turning notifications off
        // also drops an already scheduled one. With request code 0 and FLAG_UPDATE_CURRENT, at
        // most one such alarm is pending at a time.
        am.cancel(pendingIntent);

        if (!IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_notification", true))
            return;
        // An alarm is set only while count 0 is below 2. With count 0 it fires 5 × 1,800,000 ms =
        // 9,000,000 ms (2.5 h) after the saved GameLifeTime, and with count 1 after 2 h. If no
        // lifetime is saved, the current time is the base. RTC alarms do not wake a sleeping
        // device.
        if (IGT_GameActivity.billingHelper.getCount(0) < 2) {
            // 30 minutes for each missing count, counted from the saved game life time
            am.set(AlarmManager.RTC, (5 - IGT_GameActivity.billingHelper.getCount(0)) * 1800000L + IGT_GameActivity.prefs.getLong("SwipedCandyGeov1.0.0_GameLifeTime", System.currentTimeMillis()), pendingIntent);
        }
    }

    public void initMenuButtons() {
        soundButton.startTween(20, 312, 60, 60, true, 0.1f, 10, 2, 0);
        buttonSwipe.startTween(85, 350, 60, 60, true, 0.1f, 10, 3, 0);
        buttonGameSound.startTween(117, 420, 60, 60, true, 0.1f, 10, 4, 0);
        gameOverPopup.done = true;
        gameOverPopup.enabled = false;
        gameOverPopup.state = 1;
        DrawUtil.loadImage(R.drawable.disable_btn, 30, 30, false);
    }


    /**
     * Nothing plays when the gamesound preference is off, and it is on by default. Codes with no
     * case do nothing. Each sound plays at full volume on both channels with priority 1, no loop
     * and normal rate.
     */
    public static void playSound(int i) {
        if (!IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_gamesound", true)) return;

        switch (i) {
            case 0:
                sp.play(buttonSoundId, 1, 1, 1, 0, 1);
                break;
            case 1:
                sp.play(menuScrollOffset, 1, 1, 1, 0, 1);
                break;
            case 2:
                sp.play(blastSoundId, 1, 1, 1, 0, 1);
                break;
            case 3:
                sp.play(attemptFlag, 1, 1, 1, 0, 1);
                break;
            case 7:
                sp.stop(playingSoundStreamId);
                break;
            case 8:
                sp.play(fallingSoundId, 1, 1, 1, 0, 1);
                break;
            case 9:
                sp.play(genieCount, 1, 1, 1, 0, 1);
                break;
            case 10:
                sp.play(powerSoundId, 1, 1, 1, 0, 1);
                break;
            case 11:
                sp.play(helpRequested, 1, 1, 1, 0, 1);
                break;
            case 12:
                sp.play(bonusIndex, 1, 1, 1, 0, 1);
                break;
            case 13:
                // Only codes 13 and 24 keep their stream id, so code 7 can stop them. Only the
                // most recent of the two is tracked, and starting one replaces the other's id.
                playingSoundStreamId = sp.play(hintState, 1, 1, 1, 0, 1);
                break;
            case 14:
                sp.play(bonusType, 1, 1, 1, 0, 1);
                break;
            case 15:
                sp.play(chimpEatSoundId, 1, 1, 1, 0, 1);
                break;
            case 16:
                sp.play(chimpRunSoundId, 1, 1, 1, 0, 1);
                break;
            case 17:
                sp.play(scoreH, 1, 1, 1, 0, 1);
                break;
            case 18:
                sp.play(chimpSoundId, 1, 1, 1, 0, 1);
                break;
            case 19:
                sp.play(pendingAction, 1, 1, 1, 0, 1);
                break;
            case 20:
                sp.play(scoreI, 1, 1, 1, 0, 1);
                break;
            case 21:
                sp.play(bombSoundId, 1, 1, 1, 0, 1);
                break;
            case 22:
                sp.play(candyCrackCount, 1, 1, 1, 0, 1);
                break;
            case 23:
                sp.play(genieMode, 1, 1, 1, 0, 1);
                break;
            case 24:
                playingSoundStreamId = sp.play(wheelSpinSoundId, 1, 1, 1, 0, 1);
                break;
            case 25:
                sp.play(pendingCount, 1, 1, 1, 0, 1);
                break;
            case 27:
                sp.play(gameOverSoundId, 1, 1, 1, 0, 1);
                break;
            case 29:
                sp.play(attemptPending, 1, 1, 1, 0, 1);
                break;
            case 30:
                sp.play(currentScreen, 1, 1, 1, 0, 1);
                break;
            case 31:
                sp.play(bubbleSoundId, 1, 1, 1, 0, 1);
                break;
            case 32:
                sp.play(finishSoundId, 1, 1, 1, 0, 1);
                break;
            case 33:
                sp.play(coinSoundId, 1, 1, 1, 0, 1);
                break;
            case 35:
                sp.play(giftSoundId, 1, 1, 1, 0, 1);
                break;
            case 36:
                sp.play(girlDownSoundId, 1, 1, 1, 0, 1);
                break;
            case 37:
                sp.play(lifeCount, 1, 1, 1, 0, 1);
                break;
            case 38:
                sp.play(loseCount, 1, 1, 1, 0, 1);
                break;
            case 39:
                sp.play(newLevelSoundId, 1, 1, 1, 0, 1);
                break;
            default:
                break;
        }
    }


    /**
     * Sets running to 2 and waits for the game thread to end. If the wait is interrupted, it logs
     * a warning and joins again, so this returns only after the thread has finished.
     */
    public void stopThread() {
        boolean retry = true;

        while (retry) {
            try {
                    gameThread.running = 2;
                    gameThread.join();
                retry = false;
            } catch (InterruptedException ex) {
                Logger.getLogger(GameView.class.getName()).log(Level.WARNING, "Destroy Thread func Catch", ex);
            }
        }
    }


    public void loadImages() {

        DrawUtil.loadImage(R.drawable.poster_hd2, 320, 480, false);
        DrawUtil.loadImage(R.drawable.title_scgeo, 256, 128, false);
        DrawUtil.loadImage(R.drawable.btn_settingplain, 37, 37, false);
        // The new badge image is loaded only when showNewBadge is set.
        if (showNewBadge) DrawUtil.loadImage(R.drawable.btn_new, 64, 64, false);
    }

    // Draws random values without keeping them
    private class Jitter {

        public Jitter(float diceRoll) {
            Math.random();
            long time = globalTime;
            Math.random();
        }

        void tick() {
            Math.random();
        }
    }
}
