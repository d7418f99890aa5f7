/*
 * Draws the second rating panel, which thanks the player and offers a button that opens this
 * game's store page. RateItDialog builds it and passes it draw and onTouch while its
 * showThanksPanel flag is set. The first draw lays out the text and sizes the panel. The panel
 * then slides in, waits for the close or rate button, and slides off. When it leaves the screen it
 * writes RateItDialog's static flags and the rate_it_playstore_clicked preference.
 */
package com.ralrozo.swipedcandygeo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import com.ralrozo.an.commonlibrary.DrawUtil;
import com.ralrozo.an.commonlibrary.StrokedText;

import java.util.ArrayList;
import java.util.List;

class RateThanksPanel {
	
	Context context;
	public static boolean dismissed;
	
	List<String> thanksLines = new ArrayList<String>();
	List<String> reviewLines = new ArrayList<String>();
	
	StrokedText smallFont;
	StrokedText titleFont;


	private int lineSpacing = 0;
	private float panelHeight;
	private float baseHeight = 0;
	private float lineOffset = 0;
	private int reviewLineCount = 0;
	private float slideOffset;
	
	static boolean closeClicked;

	
	private boolean initialized;
	private float animTime;
	static boolean visible;
	/**
	 * Static, so a reset made by any instance applies to all; false makes the next draw redo the
	 * layout.
	 */
	private static boolean laidOut = false;
	private static boolean rateClicked;
	
	private AnimatedSprite closeButton;
	private AnimatedSprite rateButton;

	public RateThanksPanel (Context context, float panelHeight){
		this.context = context;
		this.panelHeight = panelHeight;
		baseHeight = panelHeight;
		
		laidOut = false;
		
		reviewLineCount = 0;
		closeClicked = false;
		
		reviewLines = new ArrayList<String>();
		
		smallFont = new StrokedText(context, "Nunito-Bold.ttf", 13.0f, Color.rgb(255, 255, 255), 1.0f, Color.BLACK, 1);
		titleFont = new StrokedText(context, "Nunito-Bold.ttf", 15.0f, Color.rgb(255, 255, 0), 2.0f, Color.BLACK, 1);
		
		createButtons();
		
	}
	public void createButtons(){
		closeButton = new AnimatedSprite(context, R.drawable.btn_close, 0);
		closeButton.setVisible(true);
		// Provisional positions; the first draw moves both buttons once panelHeight includes the
		// wrapped text.
		closeButton.setPosition(286,(int)(((480.0f-panelHeight)/2.0f)-10.0f), 32.0f, 32.0f);
		closeButton.setClickListener(new AnimatedSprite.ClickListener() {
			
			@Override
			public void onClick(AnimatedSprite v) {
				visible = false;
				dismissed = true;		
				closeClicked = true;					
			}
		});
		
		rateButton = new AnimatedSprite(context, R.drawable.btn_rateit, 0);
		rateButton.setVisible(true);
		rateButton.setPosition(96,(int)(((480.0f+panelHeight)/2.0f)-75.0f), 128.0f, 44.0f);
		rateButton.setClickListener(new AnimatedSprite.ClickListener() {
			
			@Override
			public void onClick(AnimatedSprite v) {
				visible = false;
				dismissed = true;		
				rateClicked = true;					
			}
		});
	}
	/**
	 * Same greedy wrap as RateItDialog.wrapText: a line is flushed when the summed word widths
	 * pass width.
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
	public boolean onTouch(int x, int y, int type){
		if(visible){
			closeButton.onTouch(x,y,type);
			rateButton.onTouch(x,y,type);
		}
		return true;
	}
	public void draw(Canvas canvas){
		if(!laidOut){
			reviewLines.clear();
			thanksLines.clear();
			reviewLineCount = 0;
			String thanksMsg = "Thanks for Playing Swiped Candy Geo. Please take a moment to rate us";			
			thanksLines = wrapText(thanksMsg, 220.0f, smallFont);
			
			String reviewMsg = "We appreciate your Reviews and Ratings. It will help us in improving this game"; 			
			reviewLines = wrapText(reviewMsg, 220.0f, smallFont);
			
			reviewLineCount = reviewLines.size();
			laidOut = true;
			lineSpacing = 6;
			
			// Thanks lines add one row for each line past the first. More than one review line
			// adds a row for every review line. Example with row height r: 2 thanks lines and 3
			// review lines add r + 3r.
			if(thanksLines.size() > 1){
				panelHeight += (thanksLines.size()-1) * (lineSpacing + DrawUtil.scaledHeight(smallFont.measureHeight("A"))); 
			}
			
			if(reviewLineCount > 1){
				panelHeight += (reviewLineCount)*(lineSpacing+ DrawUtil.scaledHeight(smallFont.measureHeight("A")));				
			}			
			rateButton.setPosition(96,(int)(((480.0f+panelHeight)/2.0f)-70.0f), 128.0f, 44.0f);
			DrawUtil.loadImage(R.drawable.nomoremoves,  300, 270, false);
			closeButton.setPosition(280,(int)(((480.0f-panelHeight)/2.0f)-40.0f), 40.0f, 40.0f);
		}
		
		
		if(!initialized) {
			initialized = true;
			animTime = 0;
			dismissed = false;
		}
		// The duration here is 2.5, but animTime still stops at 2.0, so the panel rests at t =
		// -0.2, which gives a slideOffset of about -27 rather than 0.
		slideOffset = easeOutBack(animTime, 680, 0, 2.5f);
		animTime += (GameView.getFrameDiffValue()/350.0f);
		
		DrawUtil.drawImage(canvas, R.drawable.nomoremoves, 6, slideOffset+((480.0f-panelHeight)/2.0f), 308.0f, panelHeight, GamePaints.ditherPaint);
		
		// Buttons are drawn and touchable only while the panel rests; a click sets dismissed,
		// which frees animTime so the panel slides off.
		if(animTime >= 2.0f) {
			if(!dismissed) {
				visible = true;
				animTime = 2.0f;
				closeButton.drawAnimated(canvas);
				rateButton.drawState(canvas);
				
			}
		}
		
		// Panel has slid off screen: act on the button that closed it
		if(slideOffset <= -320) {
			// Closing still sets showThanksPanel when online, but shouldShow is cleared below in
			// every case.
			if(closeClicked){
				RateItDialog.shouldShow = false;
				closeClicked = false;
				RateItDialog.starsPhase = false;
				if(RateItDialog.isNetworkAvailable()){
					RateItDialog.showThanksPanel = true;
				}
			}
			else if(rateClicked){
				IGT_GameActivity.prefsEditor.putBoolean("rate_it_playstore_clicked", true).commit();
				RateItDialog.playStoreClicked = true;
				rateClicked = false;
				// The market URI names this app's package. The store flag is committed before the
				// launch, so it stays set even when no app handles the link.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No app on the device opens market links.
				}
			}
			// Clearing laidOut and initialized makes the next showing rebuild the layout and
			// replay the slide-in from 680.
			RateItDialog.shouldShow = false;
			panelHeight = baseHeight;
			laidOut = false;
			dismissed = false;						
			animTime = 0;
			visible = false;
			initialized = false;
		}
		 
		// Rows are lineSpacing + 4 + font height apart. The thanks text starts 100 and the review
		// text 150 below the panel top, under the title at 70.
		for(int i = 0; i<thanksLines.size(); i++){
			lineOffset = i*(lineSpacing +4+DrawUtil.scaledHeight(smallFont.measureHeight("A")));
			smallFont.drawString(canvas, thanksLines.get(i), 160, (480-panelHeight)/2.0f+100+slideOffset+lineOffset);
		}
		
		for(int i = 0; i<reviewLineCount; i++){
			lineOffset = i*(lineSpacing +4+DrawUtil.scaledHeight(smallFont.measureHeight("A")));
			smallFont.drawString(canvas, reviewLines.get(i), 160, (480-panelHeight)/2.0f+150+slideOffset+lineOffset);
		}		
		
		
		titleFont.drawText(canvas, "Enjoying Swiped Candy Geo?", 160, ((480-panelHeight)/2.0f)+70+slideOffset, 15.0f, Color.YELLOW);
					
	}
    /**
     * Same curve as RateItDialog.easeOutBack.
     */
    public float easeOutBack (float t, float b, float c, float d) {
	     float backOvershoot = 1.50158f;
	     t = (t / d) - 1;
	     return (c - b) * (t * t * ((backOvershoot + 1) * t + backOvershoot) + 1) + b;
	 }
}
