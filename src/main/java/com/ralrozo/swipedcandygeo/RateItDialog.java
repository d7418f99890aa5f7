/*
 * Runs a two-stage in-game rating prompt: first a star panel that slides up, then, if needed, a
 * thanks panel (RateThanksPanel) that asks for a store rating. The game calls checkShouldShow or
 * triggerIfOnline to raise shouldShow, then passes draw and onTouch to the dialog each frame. draw
 * animates the active panel, and once that panel has slid off screen the result is written to
 * static flags and to SharedPreferences through IGT_GameActivity. The static flags starsPhase,
 * showThanksPanel, shouldShow and playStoreClicked are shared with RateThanksPanel, which writes
 * them directly, so the two classes together decide what shows next.
 */
package com.ralrozo.swipedcandygeo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralrozo.an.commonlibrary.DrawUtil;
import com.ralrozo.an.commonlibrary.StrokedText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class RateItDialog {
	
	/**
	 * Static so that the static isNetworkAvailable can reach a Context; each new dialog replaces
	 * it.
	 */
	static Context appContext;
	
	List<String> questionLines = new ArrayList<String>();

	private int lineSpacing = 0;
	private float panelHeight;
	private float baseHeight = 0;
	private float lineOffset = 0;
	private int questionLineCount = 0;
	private float slideOffset;
	/**
	 * Persisted under rate_it_last_time_shown, and rateCount under rate_it_count; checkShouldShow
	 * uses both to space prompts apart.
	 */
	private static long lastShownTime;
	
	private static int rateCount;

	
	private boolean initialized;
	private float animTime;
	private static boolean ratingOpen = false;
	static boolean rateItClicked;
	private static boolean closeRequested;
	public static boolean shouldShow;
	private static boolean starSelected;
	private int selectedStars = 0;
	private static boolean firstShow;
	static boolean starsPhase;
	
	private static boolean starsVisible;
	private static boolean starsDismissed;
	static boolean showThanksPanel;
	static boolean playStoreClicked;
	
	
	private AnimatedSprite closeButton;
	private AnimatedSprite[] starButtons;
	
	StrokedText font;
	
	RateThanksPanel thanksPanel;

	public RateItDialog (Context context, float panelHeight){
		appContext =context;
		this.panelHeight = panelHeight;
		baseHeight = panelHeight;
		ratingOpen = false;
		
		questionLineCount = 0;
		closeRequested = false;
		shouldShow = false;
		rateItClicked = IGT_GameActivity.prefs.getBoolean("rate_it_clicked", false);		
		rateCount = IGT_GameActivity.prefs.getInt("rate_it_count", 0);
		lastShownTime = IGT_GameActivity.prefs.getLong("rate_it_last_time_shown", 0);
		
		questionLines = new ArrayList<String>();
		
		thanksPanel = new RateThanksPanel(context, this.panelHeight);
		starsPhase = true;
		showThanksPanel = false;
		
		playStoreClicked = IGT_GameActivity.prefs.getBoolean("rate_it_playstore_clicked", false);
		
		font = new StrokedText(context, "Nunito-Bold.ttf", 15.0f, Color.rgb(255, 255, 255), 2.0f, Color.BLACK, 1);
		
		// A user who has already answered the stars skips them. The thanks panel appears only if
		// the store was never opened and a network is up; otherwise neither panel is active.
		if(rateItClicked){
			starsPhase = false;
			if(playStoreClicked){
				showThanksPanel = false;
			}
			else if(isNetworkAvailable()){
				showThanksPanel = true;
			}
		}
		else{
			starsPhase = true;
			showThanksPanel = false;
		}
		createViews();
	}
	/**
	 * Returns true whenever getActiveNetworkInfo reports any network.
	 */
	public static boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) RateItDialog.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null;
	}
	public static boolean isShouldShow(){
		return shouldShow;
	}
	/**
	 * Shows the prompt at once and ignores the day schedule, unless both the stars and the store
	 * were already used. The show time is committed so the schedule counts from now.
	 */
	public void triggerIfOnline(){
		if(!(rateItClicked && playStoreClicked)){
			if(isNetworkAvailable()){
				shouldShow = true;
				IGT_GameActivity.prefsEditor.putLong("rate_it_last_time_shown", System.currentTimeMillis()).commit();
			}
		}
	}
	
	
	public void createViews(){
		
		DrawUtil.loadImage(R.drawable.ratestar, 20, 20,  false);
		closeButton = new AnimatedSprite(appContext, R.drawable.btn_close, 0);
		closeButton.setVisible(true);
		closeButton.setPosition(255, 160, 40.0f, 40.0f);
		closeButton.setClickListener(new AnimatedSprite.ClickListener() {
			
			@Override
			public void onClick(AnimatedSprite v) {
				starsVisible = false;
				starsDismissed = true;		
				closeRequested = true;					
			}
		});


		starButtons = new AnimatedSprite[5];
		for (int i = 0; i < 5; i++) {
			starButtons[i] = new AnimatedSprite(appContext, R.drawable.star_gray, 0);
			starButtons[i].setPosition((i*40)+60, 320, 32.0f, 32.0f);
			starButtons[i].setVisible(true);
		}
        for (int i = 0; i < 5; i++) {
        	final int rating = i;
        	starButtons[i].setClickListener(new AnimatedSprite.ClickListener() {
				
				@Override
				public void onClick(AnimatedSprite v) {
					starsVisible = false;
					// rating is 0-based, so tapping the third star sets selectedStars to 3.
					selectedStars = rating + 1;
					// Let the chosen stars show for a second before the panel slides away
					new Timer().schedule(new TimerTask() {							
						@Override
						public void run() {													
							// Setting starsDismissed lets animTime run past 2.0 so the panel
							// slides off; drawStars handles starSelected once slideOffset reaches
							// -320.
							starsDismissed = true;
							starSelected = true;	
							IGT_GameActivity.trackScreen("RATE_STATUS - "+selectedStars);
						}
					}, 1000);
				}
			});
        }
        for (int i = 0; i < 5; i++) {
        	// These positions are provisional; drawStars repositions every star on each frame from
        	// slideOffset.
        	starButtons[i].setPosition((i*30)+90, (int)(((480.0f+panelHeight)/2.0f)-40.0f), 20.0f, 20.0f);
			starButtons[i].setVisible(true);
        }
        thanksPanel.createButtons();
	}
	public boolean checkShouldShow(){
		if(rateItClicked && playStoreClicked){
			return false;
		}
		if(firstShow && isNetworkAvailable()){
			firstShow = false;
			IGT_GameActivity.prefsEditor.putLong("rate_it_last_time_shown", System.currentTimeMillis()).commit();
			shouldShow = true;
			return true;
		}
		// At most 13 scheduled prompts. The wait depends on how many have been shown: counts 0 to
		// 3 wait 2 days, 4 to 6 wait 7, 7 to 9 wait 3, and 10 to 12 wait 14. From count 13 on this
		// path returns false.
		if(rateCount < 13){
			
			// Days to wait before the next prompt, depending on how often it was shown
			int frequency = 0;
			switch (rateCount) {
            case 0:
            case 1:
            case 2:
            case 3:
                frequency = 2;
                break;

            case 4:
            case 5:
            case 6:
                frequency = 7;
                break;

            case 7:
            case 8:
            case 9:
                frequency = 3;
                break;

            case 10:
            case 11:
            case 12:
                frequency = 14;
                break;
        }
			
			lastShownTime = IGT_GameActivity.prefs.getLong("rate_it_last_time_shown", 0);

			// With no stored time the clock starts now, so the difference below is 0 and this call
			// shows nothing.
			if(lastShownTime == 0){
				lastShownTime = System.currentTimeMillis();
				IGT_GameActivity.prefsEditor.putLong("rate_it_last_time_shown", lastShownTime);
			}
			long currentTime = System.currentTimeMillis();

			// 86400000 ms is one day. Example: rateCount 5 and a last showing 8 days ago gives 8
			// >= 7, so when online the count becomes 6, the time is saved and the prompt shows.
			if(currentTime - lastShownTime >= (frequency * 86400000L)){
				if(isNetworkAvailable()){
					rateCount = rateCount + 1;
					IGT_GameActivity.prefsEditor.putLong("rate_it_last_time_shown", System.currentTimeMillis());
					IGT_GameActivity.prefsEditor.putInt("rate_it_count", rateCount).commit();
					shouldShow = true;
					return true;
				}
			}
			
		}
		
		return false;
	}
	/**
	 * Greedy wrap: adds up the scaled width of each word plus a space. When the total passes
	 * width, the current line is flushed and the word starts the next line with its own width. A
	 * first word wider than width flushes an empty line first. The last line is always added, so
	 * the result is never empty.
	 */
	private List<String> wrapText(String text, float width, StrokedText font) {
		float currWidth = 0;
		String[] words = text.split(" ");
		List<String> lines = new ArrayList<String>();
		String currLine = "";
		for (int i = 0; i < words.length; i++) {
			float wordWidth = DrawUtil.scaledWidth(font.measureWidth(words[i]+" "));
			currWidth += wordWidth;
			if (currWidth > width) {
				lines.add(currLine.trim());
				currLine = "";
				currWidth = wordWidth;
			}
			currLine += words[i] + " ";
		}
		lines.add(currLine.trim());
		return lines;
	}
	
	/**
	 * Buttons get touches only once the panel has settled. Each star is fed event type 0 and then
	 * 1, whatever the incoming type.
	 */
	private boolean onTouchStars(int x, int y, int type){
		if(starsVisible){
			closeButton.onTouch(x,y,type);
			
	        for (int i = 0; i < 5; i++) {
	        	starButtons[i].onTouch(x, y, 0);
	        	starButtons[i].onTouch(x, y, 1);
	        }
			
		}
		return true;
	}
	
	private void drawStars(Canvas canvas){
		// On the first frame of an opening, the question is wrapped to 220 and panelHeight grows
		// by one font height for each line past the first. ratingOpen stops this from repeating
		// until the panel closes.
		if(!ratingOpen){
			questionLineCount = 0;
			DrawUtil.loadImage(R.drawable.buyswipes_bg,  320, 128, false);
			String question = "How would you like to rate your experience?";			
			questionLines = wrapText(question, 220.0f, font);
			questionLineCount = questionLines.size();
			ratingOpen = true;
			
			if(questionLineCount > 1){
				panelHeight += ((questionLineCount-1) * DrawUtil.scaledHeight(font.measureHeight("A")))
						+ lineSpacing;
			}
			
			lineSpacing = 6;
			
		}
		if(!initialized) {
			initialized = true;
			animTime = 0;
			starsDismissed = false;
		}
		// easeOutBack maps animTime 0 to 2.0 onto slideOffset 680 down to 0, so the panel rises
		// from below. After dismissal animTime keeps growing, the curve goes negative and reaches
		// -320 near animTime 2.86, carrying the panel up and off.
		slideOffset = easeOutBack(animTime, 680, 0, 2.0f);
		animTime += (GameView.getFrameDiffValue()/350.0f);

		DrawUtil.drawImage(canvas, R.drawable.buyswipes_bg, 0, 176+slideOffset, 320.0f, 128.0f, GamePaints.ditherPaint);

        for (int i = 0; i < 5; i++) {
        	starButtons[i].setPosition((i*40)+60, (int)(249+slideOffset), 32.0f, 32.0f);
        	starButtons[i].drawState(canvas);
        }
        // Holding animTime at 2.0 keeps the panel at rest until the close button or a star sets
        // starsDismissed.
        if(animTime >= 2.0f) {
			if(!starsDismissed) {
				starsVisible = true;
				animTime = 2.0f;
				closeButton.drawAnimated(canvas);
			}
		}
		// Panel has slid off screen: act on the close button or the chosen rating
		if(slideOffset <= -320) {
			if(closeRequested){
				closeRequested = false;
				shouldShow = false;
			}
			else if (starSelected) {
				starSelected = false;
				
				// One to three stars open SendEmailActivity with the count. Like four stars, they
				// persist both flags so no further prompt appears. Five stars persist only
				// rate_it_clicked and hand over to the thanks panel when online.
				if(selectedStars <= 3){
			        shouldShow = false;
			        rateItClicked = true;
					playStoreClicked = true;
			        IGT_GameActivity.prefsEditor.putBoolean("rate_it_clicked", rateItClicked);
					IGT_GameActivity.prefsEditor.putBoolean("rate_it_playstore_clicked", true).commit();
					starsPhase = false;
					showThanksPanel = false;
			        
			        Intent intent = new Intent(appContext, SendEmailActivity.class);
			        intent.putExtra("stars", ""+selectedStars);
			        appContext.startActivity(intent);
				}
				else if(selectedStars == 4){
					rateItClicked = true;
					playStoreClicked = true;
			        IGT_GameActivity.prefsEditor.putBoolean("rate_it_clicked", rateItClicked);
					IGT_GameActivity.prefsEditor.putBoolean("rate_it_playstore_clicked", true).commit();
					starsPhase = false;					
					showThanksPanel = false;
					shouldShow = false;
			        
				}
				else{
					rateItClicked = true;	
			        IGT_GameActivity.prefsEditor.putBoolean("rate_it_clicked", rateItClicked).commit();
					starsPhase = false;
					if(isNetworkAvailable()){
						showThanksPanel = true;
					}
					else shouldShow = false;
				}
			}
			// Resetting here makes the next opening re-wrap the question and replay the slide-in
			// from 680.
			selectedStars = 0;
			panelHeight = baseHeight;
			ratingOpen = false;
			starsDismissed = false;						
			animTime = 0;
			starsVisible = false;			
			initialized = false;
		}
		// Filled stars are drawn over the gray ones at the same x: star i lands at (i*40)+20, so
		// star 1 sits at 60, like starButtons[0].
		if(selectedStars != 0){
			for (int i = 1; i<=selectedStars; i++) {
				DrawUtil.drawImage(canvas,R.drawable.ratestar,(i*40)+60-40, (int)(249+slideOffset),32.0f,32.0f,false);
			}
		}
		 
		// Rows are lineSpacing + 4 + font height apart, starting 80 below the panel top and moving
		// with slideOffset.
		for(int i = 0; i<questionLineCount; i++){
			lineOffset = i*(lineSpacing +4+DrawUtil.scaledHeight(font.measureHeight("A")));						
			font.drawString(canvas, questionLines.get(i), 160, (480-panelHeight)/2.0f+80+slideOffset+lineOffset);
		}
		
	}	
	/**
	 * Only one panel receives touches: the stars while starsPhase is set, otherwise the thanks
	 * panel if it is shown.
	 */
	public boolean onTouch(int x, int y, int type){
		if(starsPhase){
			onTouchStars(x,y,type);
		}
		else if(showThanksPanel){
			thanksPanel.onTouch(x,y,type);
		}
		return true;
	}
	/**
	 * Has the same effect as the active panel's close button, so the slide-out handling runs on
	 * later draw calls. With neither panel active it only clears shouldShow.
	 */
	public void dismiss(){
		if(showThanksPanel){
			RateThanksPanel.visible = false;
			RateThanksPanel.dismissed = true;		
			RateThanksPanel.closeClicked = true;
		}
		else {
			if(starsPhase){
				starsVisible = false;
				starsDismissed = true;
				closeRequested = true;
			}
			else{
		        if(shouldShow){
		        	shouldShow = false;
		        }
			}
		}

	}
	public void draw(Canvas canvas){
		// Alpha 0x96 dims the game behind the dialog.
		canvas.drawColor(Color.argb(0x96, 0x00, 0x00, 0x00));
		if(showThanksPanel){
			thanksPanel.draw(canvas);
		}
		if(starsPhase){
			drawStars(canvas);
		}
	}
    /**
     * Back-ease curve from b to c over duration d with overshoot 1.50158. t is normalized to t/d -
     * 1, so t = 0 returns b and t = d returns c.
     */
    public float easeOutBack (float t, float b, float c, float d) {
	     float backOvershoot = 1.50158f;
	     t = (t / d) - 1;
	     return (c - b) * (t * t * ((backOvershoot + 1) * t + backOvershoot) + 1) + b;
	 }


}
