package com.ralrozo.swipedcandygeo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Scroller;
import android.widget.Toast;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.commonlibrary.DialogTheme;
import com.ralrozo.an.commonlibrary.DrawUtil;
import com.ralrozo.an.commonlibrary.MusicPlayer;
import com.ralrozo.an.commonlibrary.MusicService;
import com.ralrozo.an.commonlibrary.StrokedText;
import shared.util.core.dialog.PopupManager;
import shared.util.core.graphics.BitmapUtil;
import shared.util.core.graphics.ScreenMetrics;

import java.util.ArrayList;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, AnimatedSprite.ClickListener, AnimatedSprite.ToggleListener, IGT_Ad_IntsDataHelper.IGT_IntsAdListener
, PopupManager.RewardListener, IGT_Ad_RewardVideoAdManager.VideoRewardListener
{	
	private class Jitter {
        public Jitter(float range) {
            Math.random();
            long now = GameView.frameTime;
            Math.random();
        }

        void tick() {
            Math.random();
        }
    }

    @Override public void onToggle(AnimatedSprite sprite, boolean checked){
    	// The click uses the setting as it was before this toggle, so switching sound off still
    	// clicks and switching it on stays silent.
    	if(IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_gamesound", true))
    		playSound(0);
	   int imageId= sprite.getImageId();
	   // Any image id other than music, notification or sound only plays the click and changes no
	   // setting.
	   if(imageId != R.drawable.btn_music)
	   {
		   if(imageId != R.drawable.btn_notification) 
		   {
			   if(imageId == R.drawable.btn_sound) 
			   {
				   //game sound
				   if(IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_gamesound", true))
			       {
			           //on
			           IGT_GameActivity.prefsEditor.putBoolean("SwipedCandyGeov1.0.0_gamesound", false).commit();
			           Toast.makeText(appContext, "Sound OFF", Toast.LENGTH_SHORT).show();
			           
			       }
			       else
			       {
			           //off
			           IGT_GameActivity.prefsEditor.putBoolean("SwipedCandyGeov1.0.0_gamesound", true).commit();
			           Toast.makeText(appContext, "Sound ON", Toast.LENGTH_SHORT).show();
			       }
			   }

		   }
		   else
		   {
			   //notifications
			   
			   if(IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_notification", true))
		       {
		           //on
		           IGT_GameActivity.prefsEditor.putBoolean("SwipedCandyGeov1.0.0_notification", false).commit();
		           Toast.makeText(appContext, "Notification OFF", Toast.LENGTH_SHORT).show();
		       }
		       else
		       {
		           //off
		           IGT_GameActivity.prefsEditor.putBoolean("SwipedCandyGeov1.0.0_notification", true).commit();
		           Toast.makeText(appContext, "Notification ON", Toast.LENGTH_SHORT).show();
		       }

		       // Both reschedules run after the commit, so the new notification setting is already
		       // stored when they execute.
		       scheduleReminderAlarms(appContext);
		       scheduleNotification(appContext);
		       
		   }

	   }
	   else
	   {
		   //music
		   if(MusicPlayer.getInstance() != null)
		   {
			   // Both conditions must hold to turn music off. If the setting is off while the
			   // service still reports playing, neither branch acts and the tap only plays the
			   // click.
			   if (IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_musicsound", true) && MusicService.isPlaying()) 
		       {
				   // lastUpdateTime is stamped with the current frame time whenever music is
				   // switched.
				   lastUpdateTime = frameTime;
		           IGT_GameActivity.prefsEditor.putBoolean("SwipedCandyGeov1.0.0_musicsound", false).commit();
		           MusicPlayer.getInstance().pause(1);
		           Toast.makeText(appContext, "Music OFF", Toast.LENGTH_SHORT).show();
		       }
		       else
		       {
		    	   
		    	   if (!MusicService.isPlaying())
		    	   {
		    		   lastUpdateTime = frameTime;
		    		   IGT_GameActivity.prefsEditor.putBoolean("SwipedCandyGeov1.0.0_musicsound", true).commit();
		               
				       // Resume runs first, then play starts the track for the current mode, so
				       // the track is chosen fresh each time music is switched on.
				       MusicPlayer.getInstance().resume(1);
		    		   
		               if(getMode() == 0)
		               {
		            	   MusicPlayer.getInstance().play(appContext, R.raw.chart_piano_shuffle,1);
		            	   lastUpdateTime = frameTime;
		               }
		               else
		               {
		            	   // background track chosen by level
		            	   int list_background_music= GameState2.level %5;
		            	   // The track is picked from level modulo 5; for example, level 7 gives 2
		            	   // and plays mod_big_bang_bld. A negative level gives a negative
		            	   // remainder in Java and falls to the default track.
		            	   switch(list_background_music)
		            	   {
		            	   	case 0:
		            	   		MusicPlayer.getInstance().play(appContext, R.raw.dixieland_rythm,2000);
		            	   		break;
		            	   	case 1:
		            	   		MusicPlayer.getInstance().play(appContext, R.raw.soft_rock_piano,2000);
		            	   		break;
		            	   	case 2:
		            	   		MusicPlayer.getInstance().play(appContext, R.raw.mod_big_bang_bld,2000);
		            	   		break;
		            	   	case 3:
		            	   		MusicPlayer.getInstance().play(appContext, R.raw.accrod,2000);
		            	   		break;
		            	   	case 4:
		            	   	default:
		            	   		MusicPlayer.getInstance().play(appContext, R.raw.alpballad2_rythm,2000);
		            	   		break;
		            	   }
		               }
		               Toast.makeText(appContext, "Music ON", Toast.LENGTH_SHORT).show();
		    	   }
		    	   
		       }
		   }
		   
	   }
    }
    
    static long frameTime;
    private static long hintStartTime;
    public void openUrl(String url) {
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        appContext.startActivity(intent);
    }
	private static int fpsCounter;
	public static Jitter[] jitters;
	static {
        // The slots are filled by init, not here.
        jitters = new Jitter[12];
    }

	private static Context appContext;
	public static BoardView gameData;

	public static StrokedText countFont;
	static StrokedText accentFont, emphasisFont, priceFont, priceFont2;
	public static boolean isBonusMode;
	public static boolean fallAnimating;
	
	public GameThread gameThread ;
	public GameState2 gameLogic ;
	private static double fadeAmount;
	public static Tween gameOverPopup, facebookTransition, rewardPopup, aboutTransition;
	public static LuckyWheelScreen animator ;

	public static UpdateChecker bonusPanel;
	public static boolean clearAnimating, cartOpen, stateFlag, adHidePending, getLifeOpen;
	
	public static boolean genieHintActive;
	
	public static boolean freeLifeFlag;
	public static boolean rewardReady;
	
	public static boolean dirty;
	public static boolean initDone;
	public static boolean touchDown;
	public static boolean cancelPending;
	public static boolean isSettingsOpen;
	private Scroller scroller;
	private Scroller flingScroller; 
	private Bitmap backgroundBitmap;
	private int scrollX,gridY, cellX, bottomLastY;
	private Rect bounds;
	protected static Rect boardRect;
	private boolean adsLoaded;
	static ExitDialog gameLogic2;
	public static long lastUpdateTime;
	public void init(Context context)
	{
		setMenuMode(0);
		// DrawUtil is set up before anything below loads or draws images.
		DrawUtil.init(context, IGT_GameActivity.screenWidth,IGT_GameActivity.screenHeight, R.drawable.noimage, 10.0F, false);
		DialogTheme.init(Color.rgb(44,66,103), Color.rgb(255, 240, 140), Color.rgb(233, 105, 1),3, true, "Nunito-Bold.ttf");
		
		new GamePaints(context);
		// Registering here routes popup and video rewards to onReward on this view.
		PopupManager.setListener(this);
		IGT_Ad_RewardVideoAdManager.setVideoRewardListner(this);

		gameLogic2 = new ExitDialog(context);
		initDone=true;
		scroller = new Scroller(context);
		flingScroller = new Scroller(context);
		bounds = new Rect();
		// This rectangle is 190 wide (65 to 255) and 193 tall (145 to 338).
		bounds.left = 65;
		bounds.top = 145;
		bounds.right = 255;
		bounds.bottom = 338;

		boardRect = new Rect();
		// This rectangle is 260 wide (30 to 290) and 60 tall (140 to 200).
		boardRect.left =30 ;
		boardRect.top =140 ;
		boardRect.right =290 ;
		boardRect.bottom =200 ;
								
		// Both scroll positions start at the top edge of bounds, 145.
		cellX = scrollX = bounds.top;
		
		 new ArrayList<>();
		 new ArrayList<>();
		 new ArrayList<>();
		 new ArrayList<>();
		 new ArrayList<>();
		 // These flags are static and outlive a view instance, so each init resets them instead of
		 // relying on field defaults.
		 cancelPending = false;
		 genieHintActive = false;
		 isBonusMode=false;
		 fallAnimating=false;
		 cartOpen=false;
		 clearAnimating=false;
		 adHidePending=false;
		 stateFlag=false;
		 getLifeOpen=false;
		 dirty=false;
		 aboutActive=false;
		 hintOverlay = false;
		 freeLifeFlag = false;
		 isSettingsOpen = false;
		 dragBottomActive=false;
		 aboutShown=false;
		 dragMidActive=false;
		 dragBottomAlt=false;
		 rewardReady = false;
		 // The bound must match the 12 slots allocated in the static block. Every slot stays null
		 // until init has run.
		 for (int i = 0; i < 12; i++)
			 jitters[i] = new Jitter(200.0F);
		 
		 fpsCounter = 0;
		 fadeAmount=0;
		 // The hint timer counts from the frame time current at init.
		 hintStartTime=frameTime;
		 
		 countFont = new StrokedText(context,"MERKIN__.ttf", 15.0F, Color.WHITE, 2.0F, Color.BLACK, 1);
		 accentFont = new StrokedText(context,"MERKIN__.ttf", 20.0F, Color.WHITE, 2.0F, Color.rgb(240,96,0), 1);
		 accentFont.setShadow(Color.argb(180, 0, 0, 0), 2.0F, 0.0F, 2.0F);
		 priceFont2 = new StrokedText(context,"Nunito-Bold.ttf",10.0F, Color.rgb(95,24,95),0.0F,Color.BLACK,1);

		 new StrokedText(context,"Nunito-Bold.ttf",10.0F, Color.rgb(255, 253, 227),2.0F,Color.BLACK, 0);

		 emphasisFont = new StrokedText(context,"MERKIN__.ttf", 15.0F, Color.WHITE, 2.0F, Color.rgb(240,96,0), 1);
		 emphasisFont.setShadow(Color.argb(180, 0, 0, 0), 2.0F, 0.0F, 2.0F);

		 priceFont = new StrokedText(context,"Nunito-Bold.ttf", 8.0F, Color.rgb(95, 24, 95), 0.0F, Color.BLACK, 1);
		 new GameSettings(context);
		 
		gameOverPopup = new Tween(context);
		facebookTransition = new Tween(context);
		rewardPopup = new Tween(context);
		aboutTransition = new Tween(context);
		animator = new LuckyWheelScreen();
		gameLogic = new GameState2();

		new Bundle();

        // The board is built after the fonts, tweens and game state above exist, and startGame
        // runs before its map images load.
        gameData = new BoardView(this, context);
        gameData.startGame();
        gameData.loadMapImages();
        touchDown = false;

		SwipeEffects.init(IGT_GameActivity.screenWidth,IGT_GameActivity.screenHeight, 5);
		BubbleEffect.init(IGT_GameActivity.screenWidth,IGT_GameActivity.screenHeight, 5);
		SwipeEffects.setScreenSize(IGT_GameActivity.screenWidth,IGT_GameActivity.screenHeight);
		SwipeEffects.initFire();
		SwipeEffects.initTexts();
		backgroundBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.v6);
		// scale the bitmap to 15% of its width, relative to screen metrics
		float density=ScreenMetrics.scale(15.0F)*1.0f/ScreenMetrics.scale(100.0F)*backgroundBitmap.getWidth();
		backgroundBitmap = BitmapUtil.scaleToWidth(backgroundBitmap, density);
		bonusPanel = new UpdateChecker(context);
	}
	public void loadMenuImages() {
		DrawUtil.loadImage(R.drawable.poster_hd2);
		DrawUtil.loadImage(R.drawable.title_scgeo);
		DrawUtil.loadImage(R.drawable.btn_new);
		DrawUtil.loadImage(R.drawable.btn_settingplain);
	}

	@Override
	public void onReward(int amount) {
		// The reward is stored first, then notifications are rescheduled.
		IGT_GameActivity.rewardStore.add(0, amount);
		scheduleNotification(appContext);
	}

	private void onSizeChanged(int w, int h) {
    } 
	@Override
	public void IntsBgScrStart() {
	}

	@Override
	public void IntsAdDisplayed() {
	}
	public static boolean dragBottomActive, aboutShown, dragMidActive, dragBottomAlt, aboutScrolling, aboutActive;
	public static boolean hintOverlay;
    
}
