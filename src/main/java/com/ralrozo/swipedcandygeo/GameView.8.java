package com.ralrozo.swipedcandygeo;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Scroller;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.commonlibrary.DrawUtil;
import com.ralrozo.an.commonlibrary.MusicService;
import common.core.app.dialog.ShareDialog;

/**
 * Game surface that also receives sprite clicks and toggles, interstitial ad events, share-dialog
 * swipes and rewarded-video callbacks, so one object handles all UI input and ad results.
 */
public class GameView extends SurfaceView
        implements SurfaceHolder.Callback,
        AnimatedSprite.ClickListener, AnimatedSprite.ToggleListener, IGT_Ad_IntsDataHelper.IGT_IntsAdListener, ShareDialog.SwipeListener, IGT_Ad_RewardVideoAdManager.VideoRewardListener
{
    private int cellX, scrollX;
    private Scroller scroller;
    public GameThread gameThread;
    public static long lastUpdateTime;		// For model updates
    private static Context appContext;
    public GameState2 gameLogic;

    private class Jitter {

        public Jitter(float rVal) {
            Math.random();
            long spawnTime = frameTime;
            Math.random();
        }

        void tick() {
            Math.random();
        }
    }


    /**
     * Builds every button sprite from scratch and routes its events to this view. The sprites are
     * static, so each call replaces the instances held by all GameView objects. appContext must
     * already be set, since every sprite and the image preloads are built from it.
     */
    public void initButtons() {
        buttonShare = new AnimatedSprite(appContext,R.drawable.btn_play, 0);
        buttonShare.setClickListener(this);
        buttonShare.setVisible(true);
        buttonShare.startTweenScaled(110.0f, 210.0f, 60.0f, 60.0f, true, 1, 0.1f, 20.0f ,5,1);

        buttonRight= new AnimatedSprite(appContext,R.drawable.cart, 0);
        buttonRight.setClickListener(this);
        buttonRight.setVisible(true);
        buttonRight.startTweenCycled(0.0f, 400.0f, 42.0f, 42.0f, true, 0,0.1f, 10.0f ,2,8,7);

        settingsButton= new AnimatedSprite(appContext,R.drawable.btn_settingicon, 0);
        settingsButton.setClickListener(this);
        settingsButton.setVisible(true);
        settingsButton.startTweenScaled(0.0f, 438.0f, 42.0f, 42.0f, true,3, 0.1f, 15.0f ,5,2);

        aboutButton= new AnimatedSprite(appContext,R.drawable.btn_about, 0);
        aboutButton.setClickListener(this);
        aboutButton.setVisible(true);
        aboutButton.startTweenScaled(0.0f, 346.0f, 40.0f, 40.0f, true,4, 0.1f, 20.0f ,5,0);


        playButton= new AnimatedSprite(appContext,R.drawable.btn_igoldgames, 0);
        playButton.setClickListener(this);
        playButton.setVisible(true);
        playButton.startTweenScaled(125.0f, 260.0f, 70.0f, 47.0f, true,5, 0.1f, 20.0f ,5,3);

        backButton= new AnimatedSprite(appContext,R.drawable.btn_invite, 0);
        backButton.setClickListener(this);
        backButton.setVisible(true);
        backButton.startTweenScaled(30.0f, 260.0f, 90.0f, 36.0f, true, 5,0.1f, 20.0f ,5,3);


        buttonAction = new AnimatedSprite(appContext,R.drawable.btn_luckeywheel, 0);
        buttonAction.startTween(0.0f, 80.0f, 48.0f, 48.0f, false,0.04f, 4.0f ,2,0);
        buttonAction.setClickListener(this);
        buttonAction.setVisible(true);

        buttonMenu = new AnimatedSprite(appContext,R.drawable.btn_social, 0);
        buttonMenu.startTween(0.0f, 80.0f, 48.0f, 48.0f, false,0.04f, 4.0f ,2,0);
        buttonMenu.setClickListener(this);
        buttonMenu.setVisible(true);

        socialButtonA =  new AnimatedSprite(appContext,R.drawable.btn_leaderboard, 0);
        socialButtonA.startTween(0.0f, 182.0f, 40, 40, false,0.04f, 4.0f ,2,0);
        socialButtonA.setClickListener(this);
        socialButtonA.setVisible(true);

        socialButtonB = new AnimatedSprite(appContext,R.drawable.btn_achievements, 0);
        socialButtonB.startTween(78.0f, 162.0f, 40, 40, false,0.04f, 4.0f ,2,0);
        socialButtonB.setClickListener(this);
        socialButtonB.setVisible(true);


        pauseButton= new AnimatedSprite(appContext,R.drawable.btn_pause, 0);
        pauseButton.startTween(5.0f, 435.0f, 40, 40, true,0.1f, 10.0f ,4,0);
        pauseButton.setClickListener(this);
        pauseButton.pressed=true;
        pauseButton.setVisible(true);


        buttonSwipe= new AnimatedSprite(appContext,R.drawable.btn_retryb, 0);
        buttonSwipe.startTween(10.0f, 420.0f, 60.0f, 60.0f, true,0.1f, 10.0f ,4,0);
        buttonSwipe.setClickListener(this);
        buttonSwipe.pressed=true;
        buttonSwipe.setVisible(true);

        DrawUtil.loadImage(R.drawable.btn_retryb, 40.0f, 40.0f, false);
        inviteButton= new AnimatedSprite(appContext,R.drawable.btn_help, 0);
        inviteButton.setClickListener(this);
        inviteButton.pressed=true;
        inviteButton.setVisible(true);
        inviteButton.startTween(96.0f, 150.0f, 112.0f,  50.0f, true, 0.1f, 10.0f ,2,0);



        buttonPrev= new AnimatedSprite(appContext,R.drawable.btn_privacypolicy, 0);
        buttonPrev.setClickListener(this);
        buttonPrev.pressed=true;
        buttonPrev.setVisible(true);
        buttonPrev.startTween(96.0f, 200.0f, 112.0f,  50.0f, true, 0.1f, 10.0f ,2,0);

        retryButton= new AnimatedSprite(appContext,R.drawable.btn_retry, 0);
        retryButton.setClickListener(this);
        retryButton.pressed=true;
        retryButton.setVisible(true);
        retryButton.startTween(190.0f, 320.0f, 112.0f,  50.0f, true, 0.1f, 10.0f ,4,0);

        buttonExtra= new AnimatedSprite(appContext,R.drawable.btn_cancel, 0);
        buttonExtra.setClickListener(this);
        buttonExtra.pressed=true;
        buttonExtra.setVisible(true);
        buttonExtra.startTween(190.0f, 320.0f, 112.0f,  50.0f, true, 0.1f, 10.0f ,4,0);


        buttonGameSound= new AnimatedSprite(appContext,R.drawable.btn_mainmenub, 0);
        buttonGameSound.startTween(117.0f, 420.0f, 40.0f, 40.0f, true,0.1f, 10.0f ,4,0);
        buttonGameSound.setClickListener(this);
        buttonGameSound.pressed=true;
        buttonGameSound.setVisible(true);
        DrawUtil.loadImage(R.drawable.btn_mainmenub, 40.0f, 40.0f, false);

        // The third constructor argument is 1 here, and these sprites register a toggle listener
        // instead of a click listener. Keep the two in step when adding a similar button.
        soundButton= new AnimatedSprite(appContext,R.drawable.btn_sound, 1);
        soundButton.startTween(20.0f, 200.0f, 40.0f, 40.0f, true,0.1f, 10.0f ,2,0);
        soundButton.setToggleListener(this);
        soundButton.pressed=true;
        soundButton.setVisible(true);
        DrawUtil.loadImage(R.drawable.btn_sound, 40.0f, 40.0f, false);


        buttonMusicToggle= new AnimatedSprite(appContext,R.drawable.btn_music, 1);
        // Starts at the same position (20, 200) as soundButton.
        buttonMusicToggle.startTween(20.0f, 200.0f, 40.0f, 40.0f, true,0.1f, 10.0f ,2,0);
        buttonMusicToggle.setToggleListener(this);
        buttonMusicToggle.pressed=true;
        buttonMusicToggle.setVisible(true);
        DrawUtil.loadImage(R.drawable.btn_music, 40.0f, 40.0f, false);


        notificationButton= new AnimatedSprite(appContext,R.drawable.btn_notification, 1);
        notificationButton.setToggleListener(this);
        notificationButton.pressed=true;
        notificationButton.setVisible(true);
        notificationButton.setImageId(R.drawable.btn_notification);
        notificationButton.startTween(190.0f, 250.0f, 40.0f, 40.0f, true,0.1f, 10.0f ,2,0);

        buttonStart= new AnimatedSprite(appContext,R.drawable.btn_getfreelife, 0);
        buttonStart.startTween(83.0f, 305.0f, 112.0f,  50.0f, true, 0.1f, 10.0f ,2,0);
        buttonStart.setClickListener(this);
        buttonStart.pressed=true;
        buttonStart.setVisible(true);

        achievementButton= new AnimatedSprite(appContext,R.drawable.btn_endgame_hd2, 0);
        achievementButton.startTween(14.0f, 200.0f, 112.0f,  50.0f, true, 0.15f, 15f ,3,0);
        achievementButton.setClickListener(this);
        achievementButton.pressed=true;
        achievementButton.setVisible(true);

        buttonTopAlt= new AnimatedSprite(appContext,0, 0);
        buttonTopAlt.startTween(100.0f, 430.0f, 50.0f,  50.0f, true, 0.15f, 15f ,3,0);
        buttonTopAlt.setClickListener(this);
        buttonTopAlt.setVisible(true);

        buttonCenter= new AnimatedSprite(appContext,1, 0);
        buttonCenter.startTween(150.0f, 430.0f, 50.0f,  50.0f, true, 0.15f, 15f ,3,0);
        buttonCenter.setClickListener(this);
        buttonCenter.setVisible(true);

        buttonRightAlt= new AnimatedSprite(appContext,2, 0);
        buttonRightAlt.startTween(200.0f, 430.0f, 50.0f,  50.0f, true, 0.15f, 15f ,3,0);
        buttonRightAlt.setClickListener(this);
        buttonRightAlt.setVisible(true);

        buttonTop= new AnimatedSprite(appContext,R.drawable.btn_continue, 0);
        buttonTop.setClickListener(this);
        buttonTop.pressed=true;
        buttonTop.setVisible(true);
        buttonTop.startTween(190.0f, 320.0f, 112.0f,  50.0f, true, 0.1f, 10.0f ,4,0);

        // Buttons laid out in a grid of three columns
        plainSwipeButtons=new AnimatedSprite[12];
        // Lays out 12 buttons three per row. x = (i % 3) * 82 + 40 gives 40, 122, 204. y = row *
        // 95 + 105 gives 105, 200, 295, 390 for rows 0 to 3. For example, i = 4 lands at (122,
        // 200).
        int col=0,row=0,maxCol=3;
        for(int i=0;i<plainSwipeButtons.length;i++)
        {
            plainSwipeButtons[i]= new AnimatedSprite(appContext,R.drawable.btn_swipe_plain, 0,i);
            plainSwipeButtons[i].setVisible(true);
            plainSwipeButtons[i].setClickListener(this);
            // col only decides when to move to the next row; x comes from i % maxCol. The two
            // agree because col resets exactly when it reaches maxCol.
            if (col>=maxCol)
            {
                row++;
                col=0;
            }
            col++;
            plainSwipeButtons[i].startTween((i%maxCol)*82+40, row*95+105, 64.0f,  32.0f, false, 0.04f, 4.0f ,2,0);
        }


        // Same 3-column grid and positions as plainSwipeButtons, but each slot is scaled by 0.75,
        // to 48 x 24.
        cartSlots=new AnimatedSprite[12];
        // The counters must be reset here. Otherwise the rows would continue from where the
        // previous grid stopped, and every slot would sit four rows too low.
        col=0;row=0;maxCol=3;
        for(int i=0;i<cartSlots.length;i++)
        {
            cartSlots[i]= new AnimatedSprite(appContext,R.drawable.btn_swipe_plain, 0,i);
            cartSlots[i].setVisible(true);
            cartSlots[i].setClickListener(this);
            if (col>=maxCol)
            {
                row++;
                col=0;
            }
            col++;
            cartSlots[i].startTween((i%maxCol)*82+40, row*95+105, 64*0.75f,  32*0.75f, false, 0.04f, 4.0f ,2,0);
        }



        addButtons = new AnimatedSprite[3];
        for(int i = 0; i < addButtons.length; i++) {
            addButtons[i] = new AnimatedSprite(appContext,R.drawable.btn_add, 0, i);
            addButtons[i].setVisible(true);
            addButtons[i].setClickListener(this);
        }
        // The add buttons are created in a loop but placed one by one, because their positions
        // follow no pattern.
        addButtons[0].startTween(47f,  33f, 32.0f,  32.0f, true, 0.15f, 15f ,5,0);
        addButtons[1].startTween(263f,  33f, 32.0f,  32.0f, true, 0.15f, 15f ,5,0);
        addButtons[2].startTween(285f,  33f, 32.0f,  32.0f, true, 0.15f, 15f ,5,0);


        // All four close sprites start at the same spot (270, 175), so only one is meant to be
        // seen at a time.
        iconButtons = new AnimatedSprite[4];
        for(int i = 0; i < iconButtons.length; i++) {
            iconButtons[i] = new AnimatedSprite(appContext,R.drawable.btn_close, 0, i);
            iconButtons[i].startTween(270f,  175f, 32.0f,  32.0f, true, 0.15f, 4f ,2,0);
            iconButtons[i].setClickListener(this);
            iconButtons[i].pressed=true;
            iconButtons[i].setVisible(true);
        }

        blankSwipeButtons=new AnimatedSprite[12];
        for(int i=0;i<blankSwipeButtons.length;i++) {
            blankSwipeButtons[i]= new AnimatedSprite(appContext,R.drawable.btn_blank_swipes, 0,i);
            blankSwipeButtons[i].setVisible(true);
            blankSwipeButtons[i].setClickListener(this);
        }
        // Each pass sets indexes i, i+1 and i+2. The array length must stay a multiple of 3, or
        // the last pass reads past the end and throws.
        for(int i=0;i<blankSwipeButtons.length;i+=3) {
            blankSwipeButtons[i+0].startTween(47f,  61f, 80.0f,  64.0f, true, 0.15f, 4f ,2,0);
            blankSwipeButtons[i+1].startTween(263f,  33f, 80.0f,  64.0f, true, 0.15f, 4f ,2,0);
            blankSwipeButtons[i+2].startTween(263f,  33f, 80.0f,  64.0f, true, 0.15f, 4f ,2,0);
        }

        signInButton= new AnimatedSprite(appContext,R.drawable.signin, 0);
        signInButton.setClickListener(this);
        signInButton.setVisible(true);
        signInButton.startTween(116f,  255f, 89.0f, 30.0f, true, 0.15f, 4f ,2,0);

        buttonHome= new AnimatedSprite(appContext,R.drawable.btn_rateit, 0);
        buttonHome.setClickListener(this);
        buttonHome.setVisible(true);
        buttonHome.startTween(40f,  275f, 80f, 32f, true, 0.15f, 15f ,3,3);

        buttonExit= new AnimatedSprite(appContext,R.drawable.btn_later, 0);
        buttonExit.setClickListener(this);
        buttonExit.setVisible(true);
        buttonExit.startTween(202f,  275f, 80f, 32f, true, 0.15f, 15f ,3,3);

        bonusButton= new AnimatedSprite(appContext,R.drawable.btn_whatsapp, 0);
        bonusButton.setClickListener(this);
        bonusButton.setVisible(true);
        bonusButton.startTween(60f,  115f, 32f, 32f, true, 0.15f, 15f ,2,0);

        buttonMore= new AnimatedSprite(appContext,R.drawable.btn_message, 0);
        buttonMore.setClickListener(this);
        buttonMore.setVisible(true);
        buttonMore.startTween(60f,  210f, 82f, 52f, true, 0.15f, 15f ,2,0);


        buttonQuit= new AnimatedSprite(appContext,R.drawable.btn_email, 0);
        buttonQuit.setClickListener(this);
        buttonQuit.setVisible(true);
        buttonQuit.startTween(178f,  210f, 32f, 32f, true, 0.15f, 15f ,2,0);

        backButton2= new AnimatedSprite(appContext,R.drawable.btn_others, 0);
        backButton2.setClickListener(this);
        backButton2.setVisible(true);
        backButton2.startTween(119f,  280f, 32f, 32f, true, 0.15f, 15f ,2,0);


        buttonGetLife= new AnimatedSprite(appContext,R.drawable.btn_invitefriends, 0);
        buttonGetLife.setClickListener(this);
        buttonGetLife.setVisible(true);
        buttonGetLife.startTween(50f,  200f,  112.0f, 50.0f, true, 0.15f, 15f ,2,0);

        buttonGetLife2= new AnimatedSprite(appContext,R.drawable.btn_watchvideo, 0);
        buttonGetLife2.setClickListener(this);
        buttonGetLife2.setVisible(true);
        buttonGetLife2.startTween(240f,  200f,  112.0f, 50.0f, true, 0.15f, 15f ,2,0);


        bombButton= new AnimatedSprite(appContext,R.drawable.btn_next, 0);
        bombButton.setClickListener(this);
        bombButton.setVisible(true);
        bombButton.startTweenCycled(104f,  280f, 40.0f, 40.0f, true, 0,0.1f, 10f ,2,7,7);
    }

    /**
     * These fields are shared across all GameView instances and stay null until initButtons runs.
     * Any code that draws or hit-tests them before that will fail.
     */
    public static AnimatedSprite buttonShare;
    public static AnimatedSprite settingsButton;
    public static AnimatedSprite aboutButton,soundButton ,notificationButton,  backButton,  playButton,
            retryButton,  achievementButton,  bombButton,buttonMusicToggle;

    public static AnimatedSprite buttonSwipe,buttonRight,pauseButton,buttonStart, buttonMenu,buttonGameSound,buttonGetLife;
    public static AnimatedSprite buttonGetLife2,buttonAction,buttonExtra,buttonHome,buttonExit,bonusButton,buttonQuit,buttonMore,backButton2,buttonPrev;
    public static AnimatedSprite[] plainSwipeButtons,blankSwipeButtons,addButtons,iconButtons,cartSlots;
    public static AnimatedSprite socialButtonA,socialButtonB,signInButton;

    /**
     * Both flags are reset in startGame.
     */
    public static boolean bonusPoints,adLoaded;
    static RateItDialog clock;
    public static AnimatedSprite buttonTop,buttonCenter,buttonRightAlt,buttonTopAlt,inviteButton;

    /**
     * Starts game music, resets the per-game flags and preloads the images and sprite sheets the
     * game screen draws. This method is static and reads appContext, so the context must be set
     * before it is called.
     */
    public static void startGame()
    {
        MusicService.playMusic(appContext, R.raw.chart_piano_shuffle, 1);
        adLoaded=true;
        bonusPoints=false;
        requestMusic();
        // Resets the model-update clock to now. Without this, the first update after starting
        // would measure time elapsed since an earlier run or since zero.
        lastUpdateTime = System.currentTimeMillis();
        DrawUtil.loadImage(R.drawable.life, 72.0f, 64.0f, false);
        DrawUtil.loadImage(R.drawable.hand_hd, 64.0f, 64.0f, false);
        DrawUtil.loadImage(R.drawable.glow, 128.0f, 128.0f, false);
        DrawUtil.loadImage(R.drawable.bluestar_32x32, 32.0f, 32.0f, false);
        DrawUtil.loadImage(R.drawable.fb_alert_subbg7_hd2, 108.0f, 64.0f, false);
        DrawUtil.loadImage(R.drawable.pricetag, 80.0f, 32.0f, false);

        // Sprite sheets are loaded with grid counts and a frame size, unlike the single images
        // above.
        DrawUtil.loadSpriteSheet(R.drawable.alice11, 8, 4, 64, 64, false);
        DrawUtil.loadSpriteSheet(R.drawable.alice_idle_hd, 8, 1, 128, 128, false);
        DrawUtil.loadImage(R.drawable.star_hd2, 141f, 64f, false);

        DrawUtil.loadImage(R.drawable.fb_notifiy2, 192.0f, 46.0f, false);

        DrawUtil.loadSpriteSheet(R.drawable.plus_tick, 2, 1, 22, 22, false);

        // Replaces any earlier instance on every start, so it is rebuilt with the current context.
        clock=new RateItDialog(appContext,192.0f);
    }


    /**
     * Registers this view as the interstitial listener so ad results reach it through the
     * IGT_IntsAdListener callbacks. Call this after the view exists, because it passes this.
     */
    public void initAds()
    {
        Ad_Handler.ad_ints_skip_setIgtAdListener(this);
    }



}
