package com.ralrozo.swipedcandygeo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Scroller;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.commonlibrary.DrawUtil;
import com.ralrozo.an.commonlibrary.MusicController;
import com.ralrozo.an.commonlibrary.MusicService;
import com.ralrozo.an.commonlibrary.StrokedText;

/**
 * Game surface that routes touches by mode and menu mode, picks background music, places animated
 * buttons and reacts to interstitial and rewarded-video ad callbacks. Most state is static, so it
 * is shared by every instance and outlives any single view.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback, AnimatedButton.ClickListener, AnimatedButton.ToggleListener, IGT_Ad_IntsDataHelper.IGT_IntsAdListener, c.c.a.d.a_2.a_3, IGT_Ad_RewardVideoAdManager.VideoRewardListener {

    public static int nextMenuMode = 0;
    public GameThread gameThread;
    public GameState2 gameLogic;
    public static BoardView gameData;
    public static boolean dirty=false;
    private boolean isReady = false;
    private boolean isRunning = false;
    public static int levelIndex;
    public static boolean isBonusMode=false;



    private static int menuMode=0;
    private int cellX;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private int scrollX;
    private int gridY;
    public static boolean aboutScrolling=false;
    private static boolean dragging2=false;
    private boolean dragging=false;
    private Rect bounds;
    public static boolean touchDown=false;
    private int midLastY;
    private int bottomLastY;
    private int bottomScrollY;

    private static int menuScrollOffset=0;
    public static boolean dragMidActive=false,dragBottomActive=false,dragBottomAlt=false;

    public static boolean musicFlag=false;
    public static boolean adShown=false, adLoaded=false;
    public static int giftSoundId=0;
    public static boolean rewardReady=false;
    public static boolean bonusPoints=false;

    public static AnimatedButton soundButton, buttonSwipe, buttonGameSound, achievementButton, extraButton;
    public static AnimatedButton bonusButton, buttonMore, backButton2, buttonQuit, buttonAction, buttonMenu;
    public static AnimatedButton[] addButtons, blankSwipeButtons, levelButtons;
    public static boolean hintArmed;
    public static MenuAnimator animator;


    /**
     * Tears down the running level only when the view is in mode 1. A levelIndex of -1 means there
     * is nothing to leave.
     */
    private void exitLevel(){
        int index = levelIndex;
        if(index==-1)return;
        // The progress message and the image preloads are issued before the game is stopped, reset
        // and released.
        if(getMode() == 1) {
            IGT_GameActivity.progressHandler.sendEmptyMessage(1);
            preloadImages();
            gameData.preloadImages();

            gameLogic.stopGame();
            GameState2.resetLevel();
            GameState2.releaseLevel();
        }
        // levelIndex is cleared only if it still equals the current mode.
        if(index==getMode())levelIndex=-1;
    }

    /**
     * Runs once per startup. It takes one from counter 0 of billingHelper, and that same counter
     * is what rewardForVideoAd adds to.
     */
    public static void onStartup() {
        IGT_GameActivity.billingHelper.decrease(0);

        // The lifetime timestamp is written only on the call that leaves the counter at exactly 4.
        if(IGT_GameActivity.billingHelper.getValue(0)== 4 ) {
            IGT_GameActivity.prefsEditor.putLong("SwipedCandyGeov1.0.0_GameLifeTime", System.currentTimeMillis());
            IGT_GameActivity.prefsEditor.commit();
        }

        int swipeValue=IGT_GameActivity.billingHelper.getValue(0);

        // A reward video is cached ahead of time only when the counter is at 1 or below.
        if(swipeValue <= 1)
            IGT_Ad_RewardVideoAdManager.cacheRewardVideo();

        // Notifications are on unless the preference has been stored as false.
        if(IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_notification", true))
            GameView.scheduleNotification(appContext);
    }


    public static Tween rewardPopup;


    /**
     * Clearing adShown sends updateMusic down its last branch. There it fades out whatever is
     * playing and then starts a track for the current mode, with no 42 second wait.
     */
    public static void requestMusic()
    {
        musicFlag=true;
        adShown=false;
    }
    public static long lastUpdateTime;
    public static boolean fallAnimating=false;

    public static boolean clearAnimating=false;
    /**
     * Called repeatedly. It does work only while musicFlag is set and no reward is pending, and it
     * clears musicFlag once a track has been started. bonusPoints marks a fade already issued, so
     * fadeOut is not called again on every pass.
     */
    public static void updateMusic()
    {
        if(!musicFlag || rewardReady)return;
        if(MusicController.getInstance()==null || !IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_musicsound", true))
        {
            return;
        }
        // When nothing is playing, this branch stops any fade within 1000 ms and starts the menu
        // track. It clears every flag even if music was already playing.
        if(adLoaded)
        {
            if(!MusicService.isPlaying())
            {
                MusicController.getInstance().stop(1000);
                MusicController.getInstance().play(appContext, R.raw.chart_piano_shuffle, 2000);
            }
            adLoaded=false;
            musicFlag=false;
            bonusPoints=false;
        }
        else if(adShown)
        {
            // If nothing is playing or a fade is already running, adShown is dropped. The next
            // call then takes the last branch and starts a new track.
            if(!MusicService.isPlaying() || bonusPoints)
            {
                adShown=false;
            }
            else
            {
                // let the current track play for at least 42 seconds before fading it out
                if(frameTime - lastUpdateTime < 42000)
                {
                    return;
                }
                MusicController.getInstance().fadeOut(2000);
                bonusPoints=true;
            }

        }
        else
        {
            if(MusicService.isPlaying())
            {
                if(MusicService.isPlaying() && !bonusPoints)
                {
                    MusicController.getInstance().fadeOut(2000);
                    bonusPoints=true;
                }
            }
            else if(!MusicService.isPlaying())
            {
                // In game mode a track is chosen only in state 12. In any other state the request
                // is dropped instead of retried.
                if(getMode() == 1)
                {
                    if(GameState2.getState()!=12)
                    {
                        musicFlag=false;
                        return;
                    }
                    // musicIndex picks one of five tracks, for example 7 % 5 = 2 gives
                    // mod_big_bang_bld. In Java a negative index leaves a negative remainder,
                    // which falls to the default track.
                    switch(GameState2.musicIndex % 5)
                    {
                        case 1:
                            MusicController.getInstance().play(appContext,
                                    R.raw.soft_rock_piano, 2000);
                            break;
                        case 2:
                            MusicController.getInstance().play(appContext,
                                    R.raw.mod_big_bang_bld, 2000);
                            break;
                        case 3:
                            MusicController.getInstance().play(appContext,
                                    R.raw.accrod, 2000);
                            break;
                        case 4:
                            MusicController.getInstance().play(appContext,
                                    R.raw.alpballad2_rythm, 2000);
                            break;
                        default:
                            MusicController.getInstance().play(appContext,
                                    R.raw.dixieland_rythm, 2000);
                    }

                    musicFlag=false;
                    bonusPoints=false;
                }
                else if(getMode() == 0)
                {
                    // Menu mode 0 always plays the menu track and restarts the 42 second window.
                    // Other menu modes pick one of two tracks at random.
                    if(getMenuMode() == 0)
                    {
                        MusicController.getInstance().play(appContext, R.raw.chart_piano_shuffle, 2000);
                        lastUpdateTime=frameTime;
                    }
                    else
                    {
                        if(GameState2.random.nextBoolean()){
                            MusicController.getInstance().play(appContext, R.raw.soft_rock_piano, 2000);
                        }
                        else{
                            MusicController.getInstance().play(appContext, R.raw.dixieland_rythm, 2000);
                        }
                    }

                    musicFlag=false;
                    bonusPoints=false;
                }
            }
        }

    }

    /**
     * Coordinates are in game space. The menu button at x 272 with width 48 ends at x 320.
     */
    static void placeButtons()
    {
        addButtons[0].startTween(138, 14, 24,24, true, 0.15f, 15.0f, 5, 0);
        addButtons[1].startTween(235, 14, 24,24, true, 0.15f, 15.0f, 5, 0);
        buttonAction.startTween(0, 0, 48,48, true, 0.15f, 15.0f, 5, 10);
        buttonMenu.startTween(272, 0, 48,48, true, 0.15f, 15.0f, 5, 0);
    }

    /**
     * Both the current and the next menu mode are set together, so no transition is left pending.
     */
    public static void setMenuMode(int mode)
    {
        menuMode=mode;
        nextMenuMode=mode;
    }

    /**
     * hintCounter selects the touch branch in onTouchEvent: 0 for menu handling, 1 for in-game
     * handling. levelIndex is the value exitLevel compares against.
     */
    public static void setMode(int mode)
    {
        hintCounter=mode;
        levelIndex = mode;
    }

    public static float hintScale=0;

    /**
     * The hint timer and hint flag are reset before the menu buttons start tweening in.
     */
    public static void placeMenuButtons(){
        hintTimer=0;
        hintShown=false;

        soundButton.startTween(20,312,60,60, true, 0.1f, 10.0f, 2, 0);
        buttonSwipe.startTween(85,352,60,60, true, 0.1f, 10.0f, 3, 0);
        buttonGameSound.startTween(117,420,60,60, true, 0.1f, 10.0f, 4, 0);

        DrawUtil.loadBitmap(R.drawable.disable_btn,
                30, 30, false);
    }

    private void placeHintButtons(){
        bonusButton.startTween(100,170,32,32, true, 0.15f, 15.0f, 2, 0);
        buttonMore.startTween(100,250,32,32, true, 0.15f, 15.0f, 2, 0);
        buttonQuit.startTween(188,170,32,32, true, 0.15f, 15.0f, 2, 0);
        backButton2.startTween(188,250,32,32, true, 0.15f, 15.0f, 2, 0);
    }

    public static Tween aboutTransition;
    public static boolean aboutActive=false;
    public static boolean aboutShown=false;
    public static boolean getLifeOpen=false;

    /**
     * Setting adShown makes updateMusic wait until the current track has played for 42 seconds
     * before fading it out, instead of cutting it at once.
     */
    public static void forceMusicStart()
    {
        adShown=true;
        musicFlag=true;
    }

    /**
     * While music plays, the stamp moves to now once more than 44000 ms have passed. For example,
     * a stamp of 0 at a frameTime of 45000 becomes 45000. updateMusic measures its 42000 ms window
     * from this same stamp.
     */
    public static void updateMusicTimer()
    {
        if(!MusicService.isPlaying())return;
        long now=frameTime;
        if(now - lastUpdateTime > 44000)
        {
            lastUpdateTime=now;
        }

    }

    static ExitDialog gameLogic2;

    private class Jitter{
        public Jitter(float radius){
            Math.random();
            long lastTime= frameTime;
            Math.random();
        }
        void tick(){
            Math.random();
        }
    }

    static RateItDialog clock;

    /**
     * Shared time base for the music timers, in milliseconds.
     */
    static long frameTime=0;
    static StrokedText strokedText;
    static float hintTimer=0;
    public static boolean hintShown=false;
    static int hintCounter=0;

    /**
     * Draws the out-of-swipes offer only in state 12. It appears once the level hint tween has
     * finished and is disabled, while the level is unfinished and swipes are used up.
     */
    public void setGameVisible(Canvas canvas)
    {
        if(GameState2.getState()!=12)
        {
            return;
        }
        if(GameState2.showSwipeOffer && !GameState2.levelFinished && GameState2.outOfSwipes && GameState2.levelHintTween.done
                && !GameState2.levelHintTween.isEnabled())
        {
            achievementButton.drawAnimated(canvas);
            addButtons[1].drawAnimated(canvas);
            // Levels 6, 7 and 8 use their own button triples (3 to 5, 6 to 8, 9 to 11). Every
            // other level uses 0 to 2.
            if(GameState2.getLevel()==6)
            {
                for(int i=3;i<6;i++)
                {
                    blankSwipeButtons[i].drawAnimated(canvas);
                    GamePaints.kronikaFont.setColor(Color.rgb(0,104,244));
                    switch(i)
                    {
                        case 0:
                            GamePaints.kronikaFont.drawText(canvas, "1",
                                    blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                                    blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight/2 -5
                                    , 15, Color.WHITE);
                            break;
                        case 1:
                            GamePaints.kronikaFont.drawText(canvas, "3",
                                    blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                                    blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight/2 -5
                                    , 15, Color.WHITE);
                            break;
                        case 2:
                            GamePaints.kronikaFont.drawText(canvas, "10",
                                    blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                                    blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight/2 -5
                                    , 15, Color.WHITE);
                            break;
                    }
                    GamePaints.kronikaFont.setColor(Color.rgb(78,130,0));
                    // The label sits 15 px above the button's bottom edge. The count sits 5 px
                    // above its vertical centre.
                    GamePaints.kronikaFont.drawText(canvas, "Swipes",
                            blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                            blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight-15
                            , 15, Color.WHITE);
                }

            }
            else if(GameState2.getLevel()==7)
            {
                for(int i=6;i<9;i++)
                {
                    blankSwipeButtons[i].drawAnimated(canvas);
                    GamePaints.kronikaFont.setColor(Color.rgb(0,104,244));
                    switch(i)
                    {
                        case 0:
                            GamePaints.kronikaFont.drawText(canvas, "1",
                                    blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                                    blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight/2 -5
                                    , 15, Color.WHITE);
                            break;
                        case 1:
                            GamePaints.kronikaFont.drawText(canvas, "3",
                                    blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                                    blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight/2 -5
                                    , 15, Color.WHITE);
                            break;
                        case 2:
                            GamePaints.kronikaFont.drawText(canvas, "10",
                                    blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                                    blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight/2 -5
                                    , 15, Color.WHITE);
                            break;
                    }
                    GamePaints.kronikaFont.setColor(Color.rgb(78,130,0));
                    GamePaints.kronikaFont.drawText(canvas, "Swipes",
                            blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                            blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight-15
                            , 15, Color.WHITE);
                }
            }
            else if(GameState2.getLevel()==8)
            {
                for(int i=9;i<12;i++)
                {
                    blankSwipeButtons[i].drawAnimated(canvas);
                    GamePaints.kronikaFont.setColor(Color.rgb(0,104,244));
                    switch(i)
                    {
                        case 0:
                            GamePaints.kronikaFont.drawText(canvas, "1",
                                    blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                                    blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight/2 -5
                                    , 15, Color.WHITE);
                            break;
                        case 1:
                            GamePaints.kronikaFont.drawText(canvas, "3",
                                    blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                                    blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight/2 -5
                                    , 15, Color.WHITE);
                            break;
                        case 2:
                            GamePaints.kronikaFont.drawText(canvas, "10",
                                    blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                                    blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight/2 -5
                                    , 15, Color.WHITE);
                            break;
                    }
                    GamePaints.kronikaFont.setColor(Color.rgb(78,130,0));
                    GamePaints.kronikaFont.drawText(canvas, "Swipes",
                            blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                            blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight-15
                            , 15, Color.WHITE);
                }
            }
            else
            {
                for(int i=0;i<3;i++)
                {
                    blankSwipeButtons[i].drawAnimated(canvas);
                    GamePaints.kronikaFont.setColor(Color.rgb(0,104,244));
                    switch(i)
                    {
                        case 0:
                            GamePaints.kronikaFont.drawText(canvas, "1",
                                    blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                                    blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight/2 -5
                                    , 15, Color.WHITE);
                            break;
                        case 1:
                            GamePaints.kronikaFont.drawText(canvas, "3",
                                    blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                                    blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight/2 -5
                                    , 15, Color.WHITE);
                            break;
                        case 2:
                            GamePaints.kronikaFont.drawText(canvas, "10",
                                    blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                                    blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight/2 -5
                                    , 15, Color.WHITE);
                            break;
                    }
                    GamePaints.kronikaFont.setColor(Color.rgb(78,130,0));
                    GamePaints.kronikaFont.drawText(canvas, "Swipes",
                            blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                            blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight-15
                            , 15, Color.WHITE);
                }
            }
        }
    }

    private static Context appContext;

    static boolean adShowing=false;

    @Override
    public void IntsStartUpAdSkiped() {
        adShowing=false;
        getMode();
    }

    @Override
    public void IntsAdClosed() {
        adShowing=false;
        getMode();
    }

    @Override
    public void IntsBgScrClose() {
        adShowing=false;
    }

    /**
     * Every touch is consumed. Points are converted to game coordinates before any hit test.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            System.out.println("TOUCH X = "+DrawUtil.toGameX(event.getX())+" Y = "+DrawUtil.toGameY(event.getY()));
        }


        int mode = getMode();
        // Mode 2 and the more-games panel swallow all input.
        if(mode==2)
            return true;


        if(MoreGamesPanel.isShown())
            return true;

        Point p;
        // The gesture detector is created on the first touch that gets this far.
        if (gestureDetector == null)
            initGestureDetector();

        p = TouchGeometry.toScreenPoint(IGT_GameActivity.screenWidth,IGT_GameActivity.screenHeight,event);
        if(hintCounter==0)
        {
            switch(getMenuMode()){

                case 0:
                    if(aboutActive)
                    {
                        gestureDetector.onTouchEvent(event); // Pass MotionEvent to gestureDetector
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // aboutScrolling is true only after the finger lifts.
                            aboutScrolling=false;
                        }
                        else if (event.getAction() == MotionEvent.ACTION_UP) {
                            aboutScrolling=true;
                        }
                    }
                    // A visible exit dialog takes the touch and returns early, skipping the final
                    // handleTouch.
                    if(gameLogic2.isVisible())
                    {
                        gameLogic2.onTouch((int)(p.x),(int) (p.y),event.getAction());
                        return true;
                    }
                    break;

                case 1:

                    // Drags start only on a DOWN inside bounds. Each MOVE adds the y change since
                    // the last event. For example, a DOWN at y 200 and a MOVE to 230 add 30 to
                    // scrollX or cellX.
                    gameData.handleTouch((int)(p.x),(int) (p.y),event);
                    if(aboutShown || dragMidActive || dragBottomActive)
                    {
                        switch (event.getAction())
                        {
                            case MotionEvent.ACTION_DOWN:
                                if(bounds.contains(p.x, p.y))
                                {
                                    if(aboutShown)
                                    {
                                        gridY = p.y;
                                    }
                                    if(dragMidActive || dragBottomActive)
                                    {
                                        midLastY =  p.y;
                                    }
                                    dragging2 = true;
                                    dragging = true;
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (dragging2) {
                                    if(aboutShown)
                                    {
                                        scrollX += p.y - gridY;
                                        gridY = p.y;
                                    }

                                    if(dragMidActive || dragBottomActive) {

                                        cellX += p.y - midLastY;
                                        midLastY = p.y;
                                    }
                                }
                                break;

                            case MotionEvent.ACTION_UP:
                                // The bounds test uses game coordinates, while handleClick
                                // receives the raw screen coordinates of the event.
                                if(bounds.contains((int)DrawUtil.toGameX(event.getX()), (int)DrawUtil.toGameY(event.getY())))
                                {
                                    handleClick((int)event.getX(),(int)event.getY());
                                }
                                dragging2 = false;
                                dragging = false;
                                break;
                        }
                    }
                    break;

                case 8:
                    if(aboutShown || dragMidActive || dragBottomActive)
                    {
                        switch (event.getAction())
                        {
                            case MotionEvent.ACTION_DOWN:
                                if(bounds.contains(p.x, p.y))
                                {
                                    if(aboutShown)
                                    {
                                        gridY = p.y;
                                    }
                                    if(dragMidActive || dragBottomActive)
                                    {
                                        midLastY =  p.y;
                                    }
                                    dragging2 = true;
                                    dragging = true;
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (dragging2) {
                                    if(aboutShown)
                                    {
                                        scrollX += p.y - gridY;
                                        gridY = p.y;
                                    }

                                    if(dragMidActive || dragBottomActive) {

                                        cellX += p.y - midLastY;
                                        midLastY = p.y;
                                    }
                                }
                                break;

                            case MotionEvent.ACTION_UP:
                                if(bounds.contains((int)DrawUtil.toGameX(event.getX()), (int)DrawUtil.toGameY(event.getY())))
                                {
                                    handleClick((int)event.getX(),(int)event.getY());
                                }
                                dragging2 = false;
                                dragging = false;
                                break;
                        }
                    }
                    // The board animator gets touches only when no bonus mode, fall or clear
                    // animation, or dirty board is in progress.
                    if(!isBonusMode && !fallAnimating && !clearAnimating && !dirty)
                    {
                        animator.onTouch((int)(p.x),(int)(p.y), event);
                    }
                    break;
            }
        }
        else if(hintCounter==1)
        {
            switch(GameState2.getState()){
                case 14:
                case 15:

                    // A rate dialog that should show takes the touch before anything else.
                    if(RateItDialog.isShouldShow())
                    {
                        clock.onTouch((int)(p.x),(int) (p.y),event.getAction());
                        return true;
                    }
                    if(event.getAction()==MotionEvent.ACTION_DOWN)
                    {
                        if(bounds.contains(p.x, p.y))
                        {
                            dragging2 = true;
                            dragging = true;
                        }
                    }
                    event.getAction();
                    if((event.getAction()) == MotionEvent.ACTION_UP){
                        if(bounds.contains((int)DrawUtil.toGameX(event.getX()), (int)DrawUtil.toGameY(event.getY())))
                        {
                            handleClick((int)event.getX(),(int)event.getY());
                        }
                        dragging2 = false;
                    }
                    break;


                case 12:
                    if(hintArmed && !hintShown){
                        // a touch outside the ring around the bottom-left corner closes the hint
                        float distance = (float) Math.sqrt((0-p.x)*(0-p.x) + (480-p.y)*(480-p.y));
                        if(distance <= 110 || distance >= 170){
                            hintTimer = 0;
                            playSound(0);
                            hintShown = true;
                            return true;
                        }
                    }

                    // On level 9, once 13 moves are made on an unfinished level, any touch returns
                    // to the menu. setMode(0) also switches the next touch to the menu branch.
                    if(GameState2.getLevel()==9 && !GameState2.levelFinished && GameState2.moveCount >= 13){
                        setMenuMode(0);
                        setMode(0);
                        aboutTransition.reset(false);
                        return true;
                    }
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        // The first tap dismisses a pending level hint. Storing false for this
                        // level keeps the hint from showing again.
                        if(GameState2.levelHintPending && !GameState2.levelHintTween.isEnabled()){
                            GameState2.levelHintTween.reset(true);
                            GameSettings.setBoolean(GameState2.getLevel(),false,"SwipedCandyGeov1.0.0_levelhint");
                            return true;
                        }
                        // The first tap of a level starts the intro and requests music, and it is
                        // not passed on to the board.
                        if(GameState2.introStep==0 && !GameState2.levelHintPending)
                        {
                            requestMusic();
                            GameState2.introTimer=0;
                            GameState2.introStep=1;
                            GameState2.introFrame=0;
                            playSound(0);
                            return true;
                        }

                        touchDown=true;
                        aboutScrolling=false;
                    }
                    else if(event.getAction() == MotionEvent.ACTION_UP)
                        aboutScrolling=true;
                    break;

                default:break;
            }
            // Every event that gets through the state checks, MOVE included, reaches the game
            // state.
            GameState2.handleTouch(p,event);
        }

        // The view's own handler sees only DOWN and UP, never MOVE.
        if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP)
            handleTouch((int)p.x,(int)p.y,event.getAction());
        return true;
    }

    @Override
    public void rewardForVideoAd(com.google.android.gms.ads.w.b_2 reward)
    {
        // The amount from reward.N() is added to the counter that onStartup decrements.
        IGT_GameActivity.billingHelper.add(0,reward.N());
        scheduleNotification(appContext);
    }

    @Override
    public void rewardedVideoAdClosed()
    {
        // Clears the open flag and resets the reward popup tween.
        getLifeOpen=false;
        rewardPopup.reset(true);
    }

}
