package com.ralrozo.swipedcandygeo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Region;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Scroller;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.commonlibrary.DrawUtil;
import com.ralrozo.an.commonlibrary.ScreenOverlay;
import com.ralrozo.an.commonlibrary.StrokedText;

public class GameView extends SurfaceView implements IGT_Ad_IntsDataHelper.IGT_IntsAdListener,SurfaceHolder.Callback, AnimatedSprite.ClickListener,
        AnimatedSprite.ToggleListener, c.c.a.d.a_2.a_3, IGT_Ad_RewardVideoAdManager.VideoRewardListener {
    static long frameTime;
    static long lastFrameTime;

    static boolean adShowing=false;
    public static long lastUpdateTime;
    static boolean ready=false;
    public static boolean showNewBadge = false;
    public static StrokedText countFont;
    static StrokedText accentFont;
	private boolean adsLoaded=false;
    private boolean isReady;
    public static float hintScale=0;
    public static float offsetY=0;
    private Bitmap backgroundBitmap;
    public static UpdateChecker bonusPanel;
    public static boolean isBonusMode;
    public static boolean dirty = false;
    public static LuckyWheelScreen animator;
    public static BoardView gameData;
    public static boolean hintArmed = false;
    public static boolean cartOpen = false;
    public static boolean getLifeOpen = false;
    public static boolean isSettingsOpen = false;
    public static boolean hintNeedsRefresh;
    public static boolean aboutActive=false;
    public static boolean hintOverlay=false;
    public static boolean dragBottomAlt;
    public static boolean cancelPending=false;
    static ExitDialog gameLogic2;
    static RateItDialog clock;

    public GameState2 gameLogic;

    public static boolean isGooglePlayOpen=false;

    public static Tween facebookTransition;
    public static Tween gameOverPopup;

    public static boolean bonusPoints=false;

    public GameThread gameThread;
    LoadingScreen completeScreen;

    public static AnimatedSprite[] topButtons;
	public static AnimatedSprite settingsButton,iconButtons[],addButtons[],buttonShare;
    public static AnimatedSprite backButton3;
    public static AnimatedSprite backButton;
    public static AnimatedSprite playButton;


    public static boolean clearAnimating;
    public static boolean fallAnimating;

    public static int finishSoundId;
    public static int currentScreen;

   private int scrollX;
    private int cellX;
    private int bottomScrollY;
    private Scroller scroller;

    /**
     * Draws one frame for the current mode. frameTime is taken once here and used as the clock for
     * every step of the frame, and lastFrameTime is only advanced at the end so the next frame can
     * measure its delta.
     */
    protected void drawFrame(Canvas canvas) {
        frameTime = System.currentTimeMillis();
        switch (getMode()) {
            case 2:
                completeScreen.draw(canvas);

                // The ad message goes out at most once. isReady is only set after the first pass
                // through this branch, so the message can go no earlier than the second frame of
                // this screen.
                if(isReady && !adsLoaded && ready)
                {
                    IGT_GameActivity.messageHandler.sendEmptyMessage(4);
                    adsLoaded=true;
                }
            	isReady=true;
                break;
            case 1:
                GameState2.update(frameTime, lastFrameTime);
                GameState2.draw(canvas);
                regenerateLives(frameTime);

               if (dirty) {
                   drawOutOfMovesPanel(canvas);
               }
                if(hintArmed)
                {
                    drawMainMenu(canvas);
                }
                if(isBonusMode)
                {
                    drawSwipesStore(canvas);
                }
                else if(fallAnimating)
                {
                    drawLivesStore(canvas);
                }
                if(getLifeOpen)
                {
                    drawGetLivesPanel(canvas);
                }
                if(hintOverlay)
                {
                    drawShareScreen(canvas);
                }
                exitLevel();
                updateState();
                
                if(cancelPending)
                {
                drawFacebookPanel(canvas);
                }
                ScreenOverlay.draw(canvas);
                updateMusic();

                break;

            case 0:
                int title_switch=getMenuMode();
                changeState(title_switch);

                switch(title_switch)
                {
                    case 0:

                        // With timer1 in milliseconds, the two phases advance one radian every 700
                        // ms and every 2200 ms. That gives the title a sway of ±3 in hintX, ±4 in
                        // hintY and 0..6 in hintZ.
                        float timer1 =(frameTime- lastFrameTime);
                        hintScale+= (float) (timer1/700);
                		float hintX=(float) (3*Math.sin(hintScale)); // radians
                        offsetY+=(float) (timer1/2200);
                		float hintY=(float) (4*Math.cos(offsetY));
                		float hintZ= (float) (6*Math.abs(Math.sin(offsetY)));
                if(hintNeedsRefresh)
                { 
            	float size = dpToPx(facebookTransition.stepLinear(480, 0, 4));
            	if(facebookTransition.done)
            	{
            		hintNeedsRefresh=false;

            	}
            	// The save is paired with the restore below so that the DIFFERENCE clip only
            	// affects these two images. With DIFFERENCE, nothing is painted inside the top
            	// band of height size.
            	canvas.save();
            	canvas.clipRect(0, 0, IGT_GameActivity.screenWidth, size, Region.Op.DIFFERENCE);
                DrawUtil.drawImage(canvas, R.drawable.poster_hd2, 0, 0, 320,480, GamePaints.ditherPaint);
                DrawUtil.drawImage(canvas, R.drawable.title_scgeo,(float) (32-(hintX/2)+hintY),  (float)((hintX/4)+16+hintZ) , (float)(256+hintX), (float)(128-(hintX/2)), true );
 
                   canvas.restore();
                }
                else
            	{
            	// draw background image
                DrawUtil.drawImage(canvas, R.drawable.poster_hd2, 0, 0, 320,480, GamePaints.ditherPaint);
                
                // draw title
                DrawUtil.drawImage(canvas, R.drawable.title_scgeo,(float) (32-(hintX/2)+hintY), (float)((hintX/4)+16+hintZ) , (float)(256+hintX), (float)(128-(hintX/2)), true );
                
            	if(!cartOpen)
            	{	
            		buttonShare.drawAnimated(canvas);
            	    // These plain backgrounds must be drawn before the matching drawAnimated calls
            	    // so the sprites appear on top of them.
            	    DrawUtil.drawImageCentered(canvas, R.drawable.btn_settingplain,settingsButton.drawX + (settingsButton.drawWidth/2),   
            	    		            settingsButton.drawY + settingsButton.drawHeight/2,
            	    		            settingsButton.drawWidth, settingsButton.drawHeight,true);
                 	
              	    DrawUtil.drawImageCentered(canvas, R.drawable.btn_settingplain,backButton3.drawX + (backButton3.drawWidth/2), 
              	    		            backButton3.drawY + backButton3.drawHeight/2, 
              	    		            backButton3.drawWidth,backButton3.drawHeight,true);
                
              	    settingsButton.drawAnimated(canvas);

                	playButton.drawAnimated(canvas);
            	   backButton.drawAnimated(canvas);
                	backButton3.drawAnimated(canvas);
                	// The badge is hidden while the play button is animating, because it is placed
                	// from baseX and baseY and would not follow the moving sprite.
                	if(showNewBadge && !playButton.animating)
                	{
                		 DrawUtil.drawImageCentered(canvas, R.drawable.btn_new,playButton.baseX+playButton.width,playButton.baseY+(playButton.height*.75f),34-hintX,24-hintX,true); 
                	}
  
            	}
            	 
                if (isSettingsOpen) {
                    drawSettingsPanel(canvas);

                }
                if(aboutActive)
                {
                    drawAboutScreen(canvas);
                }
                if(hintOverlay)
                {
                    drawShareScreen(canvas);
                }

                // Only one of these can show at a time. The store takes priority, then the Google
                // Play panel, and the update prompt only shows when neither is open.
                if (cartOpen) {
                    drawStore(canvas);
                } else if (isGooglePlayOpen) {
                    drawGooglePlayPanel(canvas);
                } else {


                    if (bonusPanel.isUpdateAvailable()) {
                        bonusPanel.drawUpdatePrompt(canvas);
                        {
                            float msgX = 235;
                            float msgY = 185;
                            iconButtons[0].setPosition(msgX, msgY,32,32);
                            iconButtons[0].drawAnimated(canvas);
                        }
                    }
                }

                  updateMusicTimer();

                  if(gameLogic2.isVisible()){
                      gameLogic2.draw(canvas);
                  }

                  if(RateItDialog.isShouldShow()){
                      clock.draw(canvas);
                  }
            	
                	}
                break;
                    case 1:
                        gameData.drawScene(canvas);
                        if(dirty)
                        {
                        	drawOutOfMovesPanel(canvas);
                        }
                    	if(isBonusMode)
                    	{
                    		drawSwipesStore(canvas);
                    	}

                        if(getLifeOpen)
                        {
                            drawGetLivesPanel(canvas);
                        }
                        if(hintOverlay)
                        {
                            drawShareScreen(canvas);
                        }
                        if(dragBottomAlt)
                        {
                            drawSocialPanel(canvas);
                        }
                    break;
                    case 8:

                    	animator.draw(canvas);

                    countFont.setColor(Color.rgb(151, 83, 0));
                    countFont.drawText(canvas,165, 31,15,""+IGT_GameActivity.billingHelper.getItemCount(1));
                    countFont.drawText(canvas,270, 31,15,""+IGT_GameActivity.billingHelper.getItemCount(2));
                	countFont.setColor(Color.rgb(198,0,54));
                	
                	countFont.drawText(canvas,25, 30,15,""+IGT_GameActivity.billingHelper.getItemCount(0));
                	drawLifeTimer(canvas,65,30,12);
                	
                	addButtons[0].drawAnimated(canvas);
                	addButtons[1].drawAnimated(canvas);
                	addButtons[2].drawAnimated(canvas);

                	 // Only one of these three panels is drawn, in this order of priority.
                	 if(isBonusMode)
                 	{
                 		drawSwipesStore(canvas);
                 	}
                	 else if(dirty)
                	{
                		drawOutOfMovesPanel(canvas);
                	}
                	 else if(clearAnimating)
                	{
                		drawSpinStorePanel(canvas);
                	}
              

                    if(getLifeOpen)
                    {
                        drawGetLivesPanel(canvas);
                    }
                    if(hintOverlay)
                    {
                        drawShareScreen(canvas);
                    }

            	break;
            }

            // This runs after every menu sub-mode, so the overlay and the Facebook panel are drawn
            // above any of them.
            ScreenOverlay.draw(canvas);
            regenerateLives(frameTime);
            if(cancelPending)
            {
            drawFacebookPanel(canvas);
            }
            updateMusic();
            break;
          
        }


        lastFrameTime = frameTime; 
    }

    // one life is restored every 30 minutes, up to 5 lives
    static void regenerateLives(long currentTime) {

        if(IGT_GameActivity.billingHelper.getItemCount(0) >=5){
            return;
        }

        // When the key is missing, the default of the current time makes the elapsed time about
        // zero, so no life is granted.
        long previousTime = IGT_GameActivity.prefs.getLong("SwipedCandyGeov1.0.0_GameLifeTime", System.currentTimeMillis());
        long elapsedTime = currentTime - previousTime;

        final long LIFE_REGMEN_DURATION = 1800000L;

        // Integer division counts the whole 30-minute periods. For example, 65 minutes elapsed
        // gives 2 lives and extraTime of 5 minutes. A negative elapsed time, when the clock is
        // behind the stored time, yields no life.
        int lifeGeneratedTime = (int) (elapsedTime / LIFE_REGMEN_DURATION);
        float extraTime = elapsedTime % LIFE_REGMEN_DURATION;

        if (lifeGeneratedTime >= 1) {
            if (getMode() == 1) {
                if (GameState2.getGameState() == 12) {
                    GameState2.lifeRestored = true;
                }
            }
            gameOverPopup.setState(1);
            // The stored time is moved back by the remainder so the partial period carries over.
            // In the 65-minute example it is saved as now minus 5 minutes, and the next life comes
            // 25 minutes later. The remainder is always below 1,800,000, which a float holds
            // exactly.
            IGT_GameActivity.prefsEditor.putLong("SwipedCandyGeov1.0.0_GameLifeTime", currentTime - (long) extraTime);
            IGT_GameActivity.prefsEditor.commit();


            // This clamps the gain so the count never passes 5. For example, with 3 lives and 4
            // generated, only 2 are added.
            if ( (IGT_GameActivity.billingHelper.getItemCount(0)+lifeGeneratedTime)>=5) {
                lifeGeneratedTime = 5 - IGT_GameActivity.billingHelper.getItemCount(0);
            }


            if (IGT_GameActivity.billingHelper.getItemCount(0) < 5)
                IGT_GameActivity.billingHelper.addItemCount(0, lifeGeneratedTime);
        }
    }

    /**
     * This converts a coordinate from the 320-wide layout to pixels and rounds to the nearest
     * pixel. For example, 160 on a 1080-pixel screen gives 540.
     */
    public static int scaleToScreen(float x) {
        return (int) (x / 320.0f * IGT_GameActivity.screenWidth + 0.5f);
    }

    public static void drawLifeTimer(Canvas canvas,float x, float y, int maxTextSize)
    {
    	
        if (IGT_GameActivity.billingHelper.getItemCount(0) >= 5) {
        	countFont.setColor(Color.rgb(151, 83, 0));
        	countFont.drawText(canvas,x,y,maxTextSize,"Full");
            
            return;
        }
    	// When no time has been stored, the default is the current time, so the countdown starts
    	// at a full 30:00.
    	long previousTime = IGT_GameActivity.prefs.getLong("SwipedCandyGeov1.0.0_GameLifeTime", System.currentTimeMillis());
    	long elapsedTime = frameTime-previousTime;
    	
    	final long LIFE_REGMEN_DURATION = 1800000L;
    	
    	// This counts down to the next life in whole seconds. For example, 25.5 minutes elapsed
    	// gives 270 s, shown as "4:30". It is clamped at 0 for frames where the period has run out
    	// but regenerateLives has not yet added the life.
    	long nextLifeTime = (LIFE_REGMEN_DURATION-elapsedTime)/1000L;
    	if(nextLifeTime<0) nextLifeTime = 0;
    	long min = (long) (nextLifeTime/60L);
    	long sec = (long)(nextLifeTime%60L);
    	countFont.setColor(Color.rgb(151, 83, 0));
    	countFont.drawText(canvas,x,y,maxTextSize,String.format("%d:%02d",min,sec));
    	
    }

	private class Jitter {

        public Jitter(float range) {
            Math.random();
            long last = frameTime;
            Math.random();
        }

        void tick() {
            Math.random();
        }
    }

}
