package com.ralrozo.swipedcandygeo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Scroller;
import social.share.app.dialog.ShareDialog;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.commonlibrary.DrawUtil;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, AnimatedSprite.ClickListener, AnimatedSprite.ToggleListener, IGT_Ad_IntsDataHelper.IGT_IntsAdListener, ShareDialog.SwipeListener, IGT_Ad_RewardVideoAdManager.VideoRewardListener {

        private static Context appContext;
        static long frameTime;
        public static long lastTapTime;
        public static boolean dirty;


        public static AnimatedSprite buttonMore,buttonQuit,backButton2;
        public static AnimatedSprite bonusButton;
        public static boolean getLifeOpen;

        public static boolean adLoaded;
        public static boolean adShown;
        public static AnimatedSprite backButton;
        public static AnimatedSprite[] menuButtons;
    	public static AnimatedSprite[] iconButtons;

    	public static Tween aboutTransition;
    	public static boolean hintOverlay;
    	public static boolean aboutActive;
    	static float aboutScroll;
    	public static boolean aboutScrolling;
    	public static boolean aboutShown;
    	public static boolean freeLifeFlag;

    	public static int frameCounter;
    	private Scroller scroller;

    	public static int genieMode;

    	private int bottomLastY;
    	public static boolean dragBottomAlt;


    	public static int girlDownSoundId;




    	public GameState2 gameLogic;

    	public GameThread gameThread;
    	public LoadingThread billing;

    	private class Particle
    	{
    		public Particle(float scale)
    		{
    			Math.random();
    			long startTime = GameView.frameTime;
    			Math.random();
    		}

    		void respawn()
    		{
    			Math.random();
    		}
    	}




    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int i2, int i3) {
       System.out.println("====Surface Changed gThread Start = "+gameThread.running);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        System.out.println("====Surface Created = "+gameThread.running+" "+gameThread.getState());
        if(gameThread!=null)
    	{
        	if( gameThread.running == 2 )
            {                   		
            	gameThread.running =1; 	
            	// A finished Thread cannot be started again, so a view resumed after
            	// surfaceDestroyed gets a fresh GameThread on the new holder.
            	gameThread = new GameThread(getHolder() ,this);
            	gameThread.start();  
            	System.out.println("====Surface Created Paused Resumed");
            }
        	else
        	{
        		// First creation: both the game thread and the billing thread are started once
        		// here.
        		gameThread.start();  
               	billing.setShouldRun(true);
               	billing.start();
               	System.out.println("====Surface Created Start");   
        	}
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
    	// Setting running to 2 tells the next surfaceCreated to build a new GameThread instead of
    	// calling start() on this one again, which would throw IllegalThreadStateException.
    	GameThread.setPaused( true );
		gameThread.running = 2;
		System.out.println("====Surface Destroyed Completely = "+gameThread.getState());
    }

    public static void scheduleReminderAlarms(Context context)
	{
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		Intent notificationIntent = new Intent(context, IGT_BroadCastReceiver.class);
		notificationIntent.putExtra("random", true);
		// Both PendingIntents use request code 0 and the same target, so they match each other and
		// cancel() below clears whatever either one scheduled earlier.
		PendingIntent pendingRepeatingIntent = PendingIntent.getBroadcast 	(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent pendingSpecificIntent = PendingIntent.getBroadcast 	(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Cancel any existing alarms
		alarmManager.cancel(pendingRepeatingIntent);
		// Cancelling happens before the preference check so that turning notifications off also
		// clears alarms set on an earlier run.
		alarmManager.cancel(pendingSpecificIntent);
		// The setting defaults to true, so reminders are on unless the player has switched them
		// off.
		if(IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_notification", true)==false)return;
		// This is how often notifications may fire.
		long[] intervalList={1000l*60l*60l*24l*15l,1000l*60l*60l*24l*30l, };

		for(int index = 0;index<2;index++)
		{
			// Index 0 sets a one-shot alarm 15 days out. Index 1 sets an alarm first due in 30
			// days that then repeats every 30 days.
			if(index==0)alarmManager.set(AlarmManager.RTC, System.currentTimeMillis()+intervalList[index], pendingRepeatingIntent);
			else if(index==1)alarmManager.setRepeating(AlarmManager.RTC,System.currentTimeMillis()+intervalList[index], intervalList[index], pendingSpecificIntent);

		}

	}
	/**
	 * Draws the About panel as it slides in from x=320 to 32, scrolls the about text, and slides
	 * it out to -320. Once the exit finishes it frees both images and clears aboutActive.
	 */
	private void drawAboutScreen(Canvas c)
	{
		if(aboutTransition.isEnabled()==false)
		{
			float aboutX=aboutTransition.step(320, 32, 3f);

			c.drawColor(Color.argb(160,0,0,0));

			if(aboutTransition.isEnabled())
			{
				// Pins the panel to its resting x once the tween reports enabled, so it does not
				// overshoot on the last step.
				aboutX=32;
			}
			else if((frameTime -lastTapTime)>100)
			{
				lastTapTime=frameTime;
			}

			DrawUtil.drawImage(c, R.drawable.bg_about, aboutX, 60, 256, 380, GamePaints.ditherPaint);

			// The running flag is cleared right after the sound, so the slide sound plays once per
			// transition, not every frame.
			if(aboutTransition.running==true)
			{
				playSound(37);
				aboutTransition.running=false;
			}

			if(aboutTransition.isDone()==true)
			{
				// The state check lets the close icon be placed only once. Setting state 2 keeps
				// later frames from repositioning it.
				if(aboutTransition.state<=1)
				{
					iconButtons[1].setPosition(255, 70, 32,32);
					aboutTransition.setState(2);
				}
				GamePaints.kronikaFont.drawText(c, "About", 160, 82, 15f, Color.WHITE);
				c.save();
				// The clip keeps the scrolling text inside the panel, between y 90 and 335.
				c.clipRect(GameView.scaleToScreen(32), GameView.dpToPx(90), GameView.scaleToScreen(288), GameView.dpToPx(335));
				DrawUtil.drawScaledImage(c, R.drawable.about, 32,aboutScroll,256,512,true);
				c.restore();

				if(aboutScrolling==true)
				aboutScroll-=GameView.getFrameDiffValue()/50f;
				// At -412 the 512-tall image ends at y=100, just under the clip top of 90.
				// Restarting at 340 puts its top just below the clip bottom of 335, so the text
				// loops round.
				if(aboutScroll<=-412)
				aboutScroll=340;

				iconButtons[1].drawAnimated(c);
			}
		}
		else
		{
			float aboutX=aboutTransition.stepOut(32, -320, 2f);
			if(aboutTransition.state<=1)
			{
				aboutTransition.setState(2);
			}
			if(aboutTransition.running==true)
			{
				playSound(37);
				aboutTransition.running=false;
			}
			if(aboutTransition.isDone()==true)
			{
				// The images are released and the method returns before any drawing, so a freed
				// bitmap is never drawn this frame.
				DrawUtil.releaseImage(R.drawable.bg_about);
				DrawUtil.releaseImage(R.drawable.about);
				aboutActive=false;
				return;
			}
			if(aboutX>0)
			{
				// The backdrop fades with the panel: alpha 147 at x=32, about 115 near x=0, and
				// none once the panel is off the left edge.
				c.drawColor(Color.argb((int)aboutX+115,0,0,0));
			}
			DrawUtil.drawImage(c, R.drawable.bg_about, aboutX, 60, 256, 380, GamePaints.ditherPaint);
		}

	}
	private void drawShareScreen(Canvas c)
	{	
		// A darker backdrop is used outside menu mode 0, hiding the game behind the dialog more
		// fully.
		if(getMenuMode()!=0)c.drawColor(Color.argb(230,0,0,0));
		else c.drawColor(Color.argb(150, 0, 0, 0));

		// 50 is the resting x. It is used whenever the slide-in tween reports it has reached its
		// target.
		float shareX=50;

		if(GameState2.shareTransition.isEnabled()==false)
		{
			float stepX=GameState2.shareTransition.step(320, 50, 3);
			if(GameState2.shareTransition.atTarget==false)
				shareX=stepX;
			if(GameState2.shareTransition.running==true)
			{
				GameState2.shareTransition.running=false;
				playSound(37);
			}
		}
		else
		{
			shareX=GameState2.shareTransition.stepOut(50, -320, 2);
			if(GameState2.shareTransition.running==true)
			{
				GameState2.shareTransition.running=false;
				playSound(37);
			}
			if(GameState2.shareTransition.done==true)
			{
				hintOverlay=false;
				DrawUtil.releaseImage(R.drawable.commonshare_bg);
                // share_getlife is kept while the get-life dialog is open, since that dialog draws
                // the same image.
                if(getLifeOpen==false)
                    DrawUtil.releaseImage(R.drawable.share_getlife);
                return;
			}
		}

		DrawUtil.drawImage(c,R.drawable.commonshare_bg, shareX, 100, 220, 260, GamePaints.ditherPaint);

		// The share dialog is updated every frame, including while the panel is still sliding.
		IGT_GameActivity.shareDialog.update(appContext);


		// Buttons and reward labels are drawn only once the panel has fully arrived.
		if(GameState2.shareTransition.isEnabled()==false&& GameState2.shareTransition.done==true)
		{	

			iconButtons[3].setPosition(240,110,32,32);
			iconButtons[3].drawAnimated(c);
            bonusButton.drawAnimated(c);
            buttonMore.drawAnimated(c);
            buttonQuit.drawAnimated(c);
            backButton2.drawAnimated(c);
			GamePaints.kronikaFont.setStrokeColor(Color.rgb(0, 75, 177));
			GamePaints.kronikaFont.drawText(c, "Invite Friends", 160, 123, 14f, Color.WHITE);
            // Three share channels are shown the same way: 5 under buttonQuit, 0 under buttonMore
            // and 3 under bonusButton. share_getlife is split into three vertical bands: top third
            // for processing or waiting, middle for the get-life offer, bottom for added.
            byte result;
            result=IGT_GameActivity.shareDialog.getShareState((byte)5);
            switch (result)
            {
                // State 1 offers the reward. The spaces in the label leave room for the reward
                // count drawn over its centre.
                case 1:
                    DrawUtil.drawImageRegion(c, R.drawable.share_getlife, buttonQuit.baseX + buttonQuit.width / 2f, buttonQuit.baseY + buttonQuit.height + 10, 85, 25, 0, 0.3333f, 1, 0.6666f, true);
                    if(IGT_GameActivity.shareDialog.getRewardCount((byte) 5)>1)
                    {
                        GamePaints.merkinShadowFont.drawText(c, "Get       Lives", buttonQuit.baseX + buttonQuit.width / 2f+3, buttonQuit.baseY + buttonQuit.height + 14, 10f, 0xfffcf8d6);
                    }
                    else
                    {
                        GamePaints.merkinShadowFont.drawText(c, "Get        Life", buttonQuit.baseX + buttonQuit.width / 2f, buttonQuit.baseY + buttonQuit.height + 14, 10f, 0xfffcf8d6);
                    }
                    GamePaints.merkinShadowFont.drawText(c, "" + IGT_GameActivity.shareDialog.getRewardCount((byte) 5), buttonQuit.baseX + buttonQuit.width / 2f, buttonQuit.baseY + buttonQuit.height + 13, 12f, 0xffffffff);
                    break;
                // State 4 draws no label under the button.
                case 4:
                    break;
                case 2:
                    DrawUtil.drawImageRegion(c, R.drawable.share_getlife, buttonQuit.baseX + buttonQuit.width / 2f, buttonQuit.baseY + buttonQuit.height + 10, 85, 25, 0, 0f, 1, 0.3333f, true);
                    GamePaints.merkinShadowFont.drawText(c, "Processing", buttonQuit.baseX + buttonQuit.width / 2f, buttonQuit.baseY + buttonQuit.height + 14, 10f, 0xfffcf8d6);
                    break;
                default:
                    // Any other state shows the remaining wait time while the channel is waiting,
                    // and otherwise shows the count already added.
                    if(IGT_GameActivity.shareDialog.isWaiting((byte)5)==true)
                    {
                        DrawUtil.drawImageRegion(c, R.drawable.share_getlife, buttonQuit.baseX + buttonQuit.width / 2f, buttonQuit.baseY + buttonQuit.height + 10, 85, 25, 0, 0f, 1, 0.3333f, true);
                        GamePaints.merkinShadowFont.drawText(c, ""+IGT_GameActivity.shareDialog.getWaitTime((byte)5), buttonQuit.baseX + buttonQuit.width / 2f, buttonQuit.baseY + buttonQuit.height + 14, 10f, 0xfffcf8d6);
                    }
                    else
                    {
                        DrawUtil.drawImageRegion(c, R.drawable.share_getlife, buttonQuit.baseX + buttonQuit.width / 2f, buttonQuit.baseY + buttonQuit.height + 10, 85, 25, 0, 0.6666f, 1, 1f, true);
                        GamePaints.merkinShadowFont.drawText(c, "Added", buttonQuit.baseX + buttonQuit.width / 2f+15, buttonQuit.baseY + buttonQuit.height + 14, 10f, 0xfffcf8d6);
                        GamePaints.merkinShadowFont.drawText(c, ""+IGT_GameActivity.shareDialog.getRewardCount((byte) 5), buttonQuit.baseX-8, buttonQuit.baseY + buttonQuit.height + 14, 12f, 0xfffcf8d6);
                    }
                    break;
            }

            result=IGT_GameActivity.shareDialog.getShareState((byte)0);
            switch (result)
            {
                case 1:
                    DrawUtil.drawImageRegion(c, R.drawable.share_getlife, buttonMore.baseX + buttonMore.width / 2f, buttonMore.baseY + buttonMore.height + 10, 85, 25, 0, 0.3333f, 1, 0.6666f, true);
                    if(IGT_GameActivity.shareDialog.getRewardCount((byte) 0)>1)
                    {
                        GamePaints.merkinShadowFont.drawText(c, "Get       Lives", buttonMore.baseX + buttonMore.width / 2f+3, buttonMore.baseY + buttonMore.height + 14, 11f, 0xfffcf8d6);
                    }
                    else
                    {
                        GamePaints.merkinShadowFont.drawText(c, "Get        Life", buttonMore.baseX + buttonMore.width / 2f, buttonMore.baseY + buttonMore.height + 14, 11f, 0xfffcf8d6);
                    }
                    GamePaints.merkinShadowFont.drawText(c, "" + IGT_GameActivity.shareDialog.getRewardCount((byte) 0), buttonMore.baseX + buttonMore.width / 2f, buttonMore.baseY + buttonMore.height + 13, 12f, 0xffffffff);
                    break;
                case 4:
                    break;
                case 2:
                    DrawUtil.drawImageRegion(c, R.drawable.share_getlife, buttonMore.baseX + buttonMore.width / 2f, buttonMore.baseY + buttonMore.height + 10, 85, 25, 0, 0f, 1, 0.3333f, true);
                    GamePaints.merkinShadowFont.drawText(c, "Processing", buttonMore.baseX + buttonMore.width / 2f, buttonMore.baseY + buttonMore.height + 14, 10f, 0xfffcf8d6);
                    break;
                default:
                    if(IGT_GameActivity.shareDialog.isWaiting((byte)0)==true)
                    {
                        DrawUtil.drawImageRegion(c, R.drawable.share_getlife, buttonMore.baseX + buttonMore.width / 2f, buttonMore.baseY + buttonMore.height + 10, 85, 25, 0, 0f, 1, 0.3333f, true);
                        GamePaints.merkinShadowFont.drawText(c, ""+IGT_GameActivity.shareDialog.getWaitTime((byte)0), buttonMore.baseX + buttonMore.width / 2f, buttonMore.baseY + buttonMore.height + 14, 10f, 0xfffcf8d6);
                    }
                    else
                    {
                        DrawUtil.drawImageRegion(c, R.drawable.share_getlife, buttonMore.baseX + buttonMore.width / 2f, buttonMore.baseY + buttonMore.height + 10, 85, 25, 0, 0.6666f, 1, 1f, true);
                        GamePaints.merkinShadowFont.drawText(c, "Added", buttonMore.baseX + buttonMore.width / 2f+15, buttonMore.baseY + buttonMore.height + 14, 10f, 0xfffcf8d6);
                        GamePaints.merkinShadowFont.drawText(c, ""+IGT_GameActivity.shareDialog.getRewardCount((byte) 0), buttonMore.baseX-8, buttonMore.baseY + buttonMore.height + 14, 12f, 0xfffcf8d6);
                    }
                    break;
            }

            result=IGT_GameActivity.shareDialog.getShareState((byte)3);
            switch (result)
            {
                case 1:
                    DrawUtil.drawImageRegion(c, R.drawable.share_getlife, bonusButton.baseX + bonusButton.width / 2f, bonusButton.baseY + bonusButton.height + 10, 85, 25, 0, 0.3333f, 1, 0.6666f, true);
                    if(IGT_GameActivity.shareDialog.getRewardCount((byte) 3)>1)
                    {
                        GamePaints.merkinShadowFont.drawText(c, "Get       Lives", bonusButton.baseX + bonusButton.width / 2f+3, bonusButton.baseY + bonusButton.height + 14, 10f, 0xfffcf8d6);
                    }
                    else
                    {
                        GamePaints.merkinShadowFont.drawText(c, "Get         Life", bonusButton.baseX + bonusButton.width / 2f, bonusButton.baseY + bonusButton.height + 14, 10f, 0xfffcf8d6);
                    }
                    GamePaints.merkinShadowFont.drawText(c, "" + IGT_GameActivity.shareDialog.getRewardCount((byte) 3), bonusButton.baseX + bonusButton.width / 2f, bonusButton.baseY + bonusButton.height + 13, 12f, 0xffffffff);
                    break;
                case 4:
                    break;
                case 2:
                    DrawUtil.drawImageRegion(c, R.drawable.share_getlife, bonusButton.baseX + bonusButton.width / 2f, bonusButton.baseY + bonusButton.height + 10, 85, 25, 0, 0f, 1, 0.3333f, true);
                    GamePaints.merkinShadowFont.drawText(c, "Processing", bonusButton.baseX + bonusButton.width / 2f, bonusButton.baseY + bonusButton.height + 14, 10f, 0xfffcf8d6);
                    break;
                default:
                    if(IGT_GameActivity.shareDialog.isWaiting((byte)3)==true)
                    {
                        DrawUtil.drawImageRegion(c, R.drawable.share_getlife, bonusButton.baseX + bonusButton.width / 2f, bonusButton.baseY + bonusButton.height + 10, 85, 25, 0, 0f, 1, 0.3333f, true);
                        GamePaints.merkinShadowFont.drawText(c, ""+IGT_GameActivity.shareDialog.getWaitTime((byte)3), bonusButton.baseX + bonusButton.width / 2f, bonusButton.baseY + bonusButton.height + 14, 10f, 0xfffcf8d6);
                    }
                    else
                    {
                        DrawUtil.drawImageRegion(c, R.drawable.share_getlife, bonusButton.baseX + bonusButton.width / 2f, bonusButton.baseY + bonusButton.height + 10, 85, 25, 0, 0.6666f, 1, 1f, true);
                        GamePaints.merkinShadowFont.drawText(c, "Added", bonusButton.baseX + bonusButton.width / 2f+15, bonusButton.baseY + bonusButton.height + 14, 10f, 0xfffcf8d6);
                        GamePaints.merkinShadowFont.drawText(c, ""+IGT_GameActivity.shareDialog.getRewardCount((byte) 3), bonusButton.baseX-8, bonusButton.baseY + bonusButton.height + 14, 12f, 0xfffcf8d6);
                    }
                    break;
            }
			
		}
	}

}
