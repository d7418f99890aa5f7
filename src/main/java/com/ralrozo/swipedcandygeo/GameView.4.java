package com.ralrozo.swipedcandygeo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Scroller;

import com.common.app.gesture.SwipeDetector;
import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.commonlibrary.DrawUtil;
import com.ralrozo.an.commonlibrary.StrokedText;

/**
 * Surface-backed game view that also receives sprite click and toggle, interstitial ad, swipe and
 * reward video callbacks through the interfaces it implements.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback,  AnimatedSprite.ClickListener,  AnimatedSprite.ToggleListener, 
IGT_Ad_IntsDataHelper.IGT_IntsAdListener, SwipeDetector.SwipeListener,  IGT_Ad_RewardVideoAdManager.VideoRewardListener
{
	 public GameState2 gameLogic;

	 public GameThread gameThread;
	 public LoadingThread billing;
	 private boolean isReady;
	 public static boolean msRunning;
	 private Bitmap backgroundBitmap;
	 static StrokedText priceFont;
	 public static StrokedText countFont;
	 static StrokedText accentFont;
	 static StrokedText emphasisFont;

	 public static AnimatedSprite backButton;
 	 public static Tween facebookTransition;
 	 public static boolean dragBottomAlt;

 	 public static AnimatedSprite menuButtons[];
 	 
 	 public static AnimatedSprite iconButtons[];
 	 public static AnimatedSprite cartSlots[];

 	 public static long lastUpdateTime;
 	 public static boolean cartOpen;
 	 static boolean adShowing;
 	public static boolean hintOverlay;


 	public static int currentScreen;
 	public static boolean bonusPoints;
 	public static boolean freeLifeFlag;

 	public static boolean adLoaded;


 	public static boolean adHidePending;

    private Scroller scroller;

 	 private class Jitter {
         public Jitter(float multi){
         	Math.random();
         	long time = frameTime;
         	Math.random();
         }
         void tick(){
        	 Math.random();
         }
     }

 	 /**
 	  * Draws the store overlay. facebookTransition drives both directions: while isEnabled() is
 	  * false the panel slides in and the items are drawn, otherwise it slides out and releases the
 	  * store images when done.
 	  */
 	 private void drawStore(Canvas canvas){
 		if (facebookTransition.isEnabled() == false) {
 			// Dims whatever was drawn underneath with black at alpha 160 of 255, about 63 percent.
 			canvas.drawColor(Color.argb(160, 0, 0, 0));
	 		float slideOff =facebookTransition.stepEaseOut(320, 10, 3);
 			if (facebookTransition.enabled) {
 				slideOff = 50;
 			}
 			// Clearing running here makes sound 37 play on one frame per transition rather than on
 			// every frame it is in progress.
 			if (facebookTransition.running){
 				facebookTransition.running = false;
 				playSound(37);
 			}
	 		
 		    // The header follows the panel at a quarter of its offset. For example, slideOff 320
 		    // puts the tab at y = -320*0.25 - 3 = -83.
 		    DrawUtil.drawImage(canvas,R.drawable.life_tab2,0,-slideOff*0.25f-3f,320,64,true);
 		    DrawUtil.drawImageCentered(canvas,R.drawable.tab_luckeywheel,240,22-slideOff*0.25f,36,36,true);

 		    // The font colour persists between calls, so this brown covers items 1 and 2. The red
 		    // set below is applied only for item 0, so keep each setColor ahead of its group.
 		    countFont.setColor(Color.rgb(0x97, 0x53, 0x00));
 		   	countFont.drawValue(canvas, 165, 28-slideOff*0.25f, 15, ""+IGT_GameActivity.billingHelper.getItemCount(1));
 		    
	 		countFont.drawValue(canvas, 270, 28-slideOff*0.25f, 15, ""+IGT_GameActivity.billingHelper.getItemCount(2));
			
	 		countFont.setColor(Color.rgb(0xC6, 0x00, 0x36));
	 		countFont.drawValue(canvas, 25, 27-slideOff*0.25f, 15, ""+IGT_GameActivity.billingHelper.getItemCount(0));
	 		
	 		drawLifeTimer(canvas, 65, 27-slideOff*0.25f, 12);
	 		
	 		// The panel is drawn at x = slideOff, so it moves sideways while the header and the
	 		// store contents below shift vertically by the same value.
	 		DrawUtil.drawImageWithPaint(canvas,R.drawable.commonshare_bg, slideOff, 50, 300, 380,GamePaints.ditherPaint);
		 	// Store contents are drawn only after the opening transition reports done; during the
		 	// slide only the empty panel and header show.
		 	if (facebookTransition.done){
 			    if (!AppController.getInstance().purchaseHelper.hasPurchased()){
			 		GamePaints.kronikaFont.setColor(Color.rgb(0x00, 0x68, 0xf4));
			 		GamePaints.kronikaFont.drawWrappedText(canvas, "Any purchase will remove" + "\n" + "ads from the game", 160, 425 + slideOff, 7, 12, Color.rgb(0xf4, 0xff,0xff));	
			 	}else if (adHidePending && AppController.getInstance().purchaseHelper.hasPurchased()){
					adHidePending = false;
					Ad_Handler.ad_all_InApp_Hide();
			 	}
			 	GamePaints.kronikaFont.setColor(Color.rgb(0x00, 0x4b, 0xb1));
		 		GamePaints.kronikaFont.drawText(canvas, "Store", 160, 70 + slideOff, 15, -1);
			 	
		 		
		 		iconButtons[0].setPosition(275,54+slideOff,32,32);
		 		iconButtons[0].drawAnimated(canvas);
		 		
				    accentFont.setColor(Color.rgb(0xf0, 0x60, 0x00));		   
				    // These images are loaded on every frame the open store is drawn. The closing
				    // branch unloads them, so they must be loaded before the slot loop draws from
				    // them.
				    DrawUtil.loadSpriteSheet(R.drawable.hammer_16f_hd,8,2,48,48,false);
				    DrawUtil.loadImage(R.drawable.magicwand2,64,64,false); 
				    DrawUtil.loadSpriteSheet(R.drawable.genie_1024x128,8,1,48,48,false); 
						    
				    // Assumes cartSlots holds at least 12 sprites; each index below maps to a
				    // fixed product, icon position and label.
				    for (int i=0; i<12; i++){
				    	int offset=i;
				    	// The price tag sits 5 px left of the slot's base position and 15 px below
				    	// it.
				    	DrawUtil.drawImage(canvas,R.drawable.pricetag,cartSlots[offset].baseX-5,15+cartSlots[offset].baseY,60,24,true);
				    	cartSlots[offset].drawState(canvas);
					    switch (i){
						    	case 0 : //lives
						    		DrawUtil.drawImage(canvas,R.drawable.life,42,97,24,24,true);		
						    		GamePaints.kronikaFont.drawText(canvas, "Lives", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);		
						    		emphasisFont.drawString(canvas, "20",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
								 	// The second argument to getPrice is a fixed price string
								 	// passed alongside the product id; the text shown is whatever
								 	// purchaseHelper returns.
								 	priceFont.drawString(canvas, AppController.getInstance().purchaseHelper.getPrice("com.ralrozo.an.scg20lives", "$0.99"), cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+(cartSlots[offset].drawHeight+6));
						    		break;
						    	case 1: //lives
						    		DrawUtil.drawImage(canvas,R.drawable.life,132,97,24,24,true);		
						    		GamePaints.kronikaFont.drawText(canvas, "Lives", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);		
						    		emphasisFont.drawString(canvas, "50",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, AppController.getInstance().purchaseHelper.getPrice("com.ralrozo.an.scg120lives", "$1.99"), cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+(cartSlots[offset].drawHeight+6));
						    		break;
						    	case 2: //lives
						    		DrawUtil.drawImage(canvas,R.drawable.life,220,97,24,24,true);
						    		GamePaints.kronikaFont.drawText(canvas, "Lives", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);		
						    		emphasisFont.drawString(canvas, "100",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, AppController.getInstance().purchaseHelper.getPrice("com.ralrozo.an.scg100lives", "$2.99"), cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+(cartSlots[offset].drawHeight+6));
						    		break;
						    	case 3: //swipe
						    		DrawUtil.drawImage(canvas,R.drawable.hand_hd,40.0f,173.0f,28.0f,28.0f,true);			    			    		
						    		GamePaints.kronikaFont.drawText(canvas, "Swipes", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);	
						    		emphasisFont.drawString(canvas, "50",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, AppController.getInstance().purchaseHelper.getPrice("com.ralrozo.an.scg50swipes", "$0.99"), cartSlots[offset].baseX + (cartSlots[offset].width/2), cartSlots[offset].baseY+(cartSlots[offset].height+6));
						    		break;
						    	case 4: //swipe
						    		DrawUtil.drawImage(canvas,R.drawable.hand_hd,126.0f,173.0f,28.0f,28.0f,true);			    			    		
						    		GamePaints.kronikaFont.drawText(canvas, "Swipes", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);	
						    		emphasisFont.drawString(canvas, "120",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, AppController.getInstance().purchaseHelper.getPrice("com.ralrozo.an.scg120swipes", "$1.99"), cartSlots[offset].baseX + (cartSlots[offset].width/2), cartSlots[offset].baseY+(cartSlots[offset].height+6));
						    		break;
						    	case 5: //swipe
						    		DrawUtil.drawImage(canvas,R.drawable.hand_hd,214.0f,173.0f,28.0f,28.0f,true);			    			    		
						    		GamePaints.kronikaFont.drawText(canvas, "Swipes", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);	
						    		emphasisFont.drawString(canvas, "200",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, AppController.getInstance().purchaseHelper.getPrice("com.ralrozo.an.scg200swipes", "$2.99"), cartSlots[offset].baseX + (cartSlots[offset].width/2), cartSlots[offset].baseY+(cartSlots[offset].height+6));
						    		break;
						    	case 6: // genie
						    		// The region fractions work out to 8*32/1024 = 0.25 and
						    		// 12*32/1024 = 0.375 of the sheet width, with the full height
						    		// from 0 to 1.
						    		DrawUtil.drawImageRegion(canvas,R.drawable.genie_1024x128,39,248,36,36, 8*32/1024f,0.0f/128f ,12*32/1024f,1.0f,true);			    			    		
						    		GamePaints.kronikaFont.drawText(canvas, "Powers", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);		
						    		emphasisFont.drawString(canvas, "10",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, AppController.getInstance().purchaseHelper.getPrice("com.ralrozo.an.scg10genies", "$0.99"), cartSlots[offset].baseX + (cartSlots[offset].width/2), cartSlots[offset].baseY+(cartSlots[offset].height+6));
						    		break;
						    	case 7: // wand
						    		DrawUtil.drawImage(canvas,R.drawable.magicwand2,132,248,29,36,true);			    			    		
						    		GamePaints.kronikaFont.drawText(canvas, "Powers", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);		
						    		emphasisFont.drawString(canvas, "10",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, AppController.getInstance().purchaseHelper.getPrice("com.ralrozo.an.scg10wands", "$0.99"), cartSlots[offset].baseX + (cartSlots[offset].width/2), cartSlots[offset].baseY+(cartSlots[offset].height+6));
						    		break;
						    	case 8: // hammer
						    		// The hammer sheet is loaded as 8 columns by 2 rows, so a
						    		// region of 1/8 by 1/2 starting at 0,0 is exactly its first
						    		// cell.
						    		DrawUtil.drawImageRegion(canvas,R.drawable.hammer_16f_hd,220,245,40,40,0,0,1/8f,1/2f,true);			    			    		
						    		GamePaints.kronikaFont.drawText(canvas, "Powers", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);		
						    		emphasisFont.drawString(canvas, "10",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, AppController.getInstance().purchaseHelper.getPrice("com.ralrozo.an.scg10hammers", "$0.99"), cartSlots[offset].baseX + (cartSlots[offset].width/2), cartSlots[offset].baseY+(cartSlots[offset].height+6));
						    		break;
						    	case 9: // spins
						    		DrawUtil.drawImageCentered(canvas,R.drawable.tab_luckeywheel,56,349,24,24,true);			    			    		
						    		GamePaints.kronikaFont.drawText(canvas, "Spins", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);	
						    		emphasisFont.drawString(canvas, "10",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, AppController.getInstance().purchaseHelper.getPrice("com.ralrozo.an.scg10spins", "$0.99"), cartSlots[offset].baseX + (cartSlots[offset].width/2), cartSlots[offset].baseY+(cartSlots[offset].height+6));
						    		break;
						    	case 10: // spins
						    		DrawUtil.drawImageCentered(canvas,R.drawable.tab_luckeywheel,144,349,24,24,true);			    			    		
						    		GamePaints.kronikaFont.drawText(canvas, "Spins", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);		
						    		emphasisFont.drawString(canvas, "25",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, AppController.getInstance().purchaseHelper.getPrice("com.ralrozo.an.scg25spins", "$1.99"), cartSlots[offset].baseX + (cartSlots[offset].width/2), cartSlots[offset].baseY+(cartSlots[offset].height+6));
						    		break;
						    	case 11: // spins
						    		DrawUtil.drawImageCentered(canvas,R.drawable.tab_luckeywheel,234,349,24,24,true);			    			    		
						    		GamePaints.kronikaFont.drawText(canvas, "Spins", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);	
						    		emphasisFont.drawString(canvas, "50",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, AppController.getInstance().purchaseHelper.getPrice("com.ralrozo.an.scg50spins", "$2.99"), cartSlots[offset].baseX + (cartSlots[offset].width/2), cartSlots[offset].baseY+(cartSlots[offset].height+6));
						    		break;
					    }            	
				    }		
		 	}
	 	}
		else{
 			// Closing uses a linear step instead of the ease-out used for opening. The header
 			// moves by a quarter of slideOff here too, for example 75 px for a slideOff of -300.
 			float slideOff =facebookTransition.stepLinear(10, -300, 2);
 			if (facebookTransition.running){
 				facebookTransition.running = false;
 				playSound(37);
 			}
 			// The store stays marked open until the closing transition is done. On that final
 			// frame nothing is drawn, and the images and buttons are reset instead.
 			if (facebookTransition.done){
 				// closing finished: release the store images and rebuild the buttons
 				cartOpen = false;
 				DrawUtil.unloadImage(R.drawable.commonshare_bg);
 				initButtons2();
 				DrawUtil.unloadImage(R.drawable.genie_1024x128);
 				DrawUtil.unloadImage(R.drawable.magicwand2);
 				DrawUtil.unloadImage(R.drawable.hammer_16f_hd);
 				DrawUtil.unloadImage(R.drawable.tab_luckeywheel);
 				DrawUtil.unloadImage(R.drawable.life_tab);
 			} else{ 				
 		 		// While closing, only the panel and header are drawn; the product slots disappear
 		 		// as soon as the close starts.
 		 		DrawUtil.drawImageWithPaint(canvas, R.drawable.commonshare_bg, slideOff, 50, 300, 380,GamePaints.ditherPaint);
 			    DrawUtil.drawImage(canvas,R.drawable.life_tab2,0,slideOff*0.25f,320,64,true);
 			    DrawUtil.drawImageCentered(canvas,R.drawable.tab_luckeywheel,240,25+slideOff*0.25f,36,36,true);

 			    countFont.setColor(Color.rgb(0x97, 0x53, 0x00));
 				countFont.drawValue(canvas, 165, 30+slideOff*0.25f, 15, ""+IGT_GameActivity.billingHelper.getItemCount(1));
 		    
 		 		countFont.drawValue(canvas, 270, 30+slideOff*0.25f, 15, ""+IGT_GameActivity.billingHelper.getItemCount(2));
 				
 		 		countFont.setColor(Color.rgb(0xC6, 0x00, 0x36));
 		 		countFont.drawValue(canvas, 25, 30+slideOff*0.25f, 15, ""+IGT_GameActivity.billingHelper.getItemCount(0));
 		 		
 		 		drawLifeTimer(canvas, 65, 30+slideOff*0.25f, 12);	
 			}
 		}
 		
 	 }
}
