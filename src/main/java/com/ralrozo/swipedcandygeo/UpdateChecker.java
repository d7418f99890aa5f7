/*
 * Checks in the background whether a newer build exists and, if so, shows an in-game prompt with a
 * button that opens this app's store listing. setup reads the installed versionCode, starts a
 * thread that compares it with a number fetched from a server, and sets updateAvailable only when
 * the 48-hour and five-prompt limits in the shared preferences allow it. The game polls
 * isUpdateAvailable, draws the prompt with drawUpdatePrompt, and clears it through the button or
 * dismiss.
 */
package com.ralrozo.swipedcandygeo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import com.ralrozo.an.commonlibrary.DrawUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateChecker {
	
	private boolean updateAvailable;
	private int currentVersionCode = 0;
	public UpdateChecker(Context ctx) {
		setup(ctx);
	}
	public void dismiss() {
		updateAvailable = false;
		DrawUtil.unloadImage(R.drawable.update_subbg);
	}
	public void drawUpdatePrompt(Canvas canvas) {
		// The backdrop image is loaded on first draw and released by dismiss.
		if (!DrawUtil.hasImage(R.drawable.update_subbg))
    		DrawUtil.loadImage(R.drawable.update_subbg, 210, 116, false);
		canvas.drawColor(Color.argb(160, 0, 0, 0));
		// (160,240) is the center of the 320x480 design space.
		DrawUtil.drawCentered(canvas,R.drawable.update_subbg, 160, 240, 210, 116, GamePaints.smoothDitherPaint);
		GamePaints.kronikaFont.drawText(canvas, "New update available\nwith new features", 160, 235, 8);
		updateButton.drawAnimated(canvas);

	}
	public boolean isUpdateAvailable() {
		return updateAvailable;
	}
	public void setup(final Context ctx) {
		updateAvailable = false;
		currentVersionCode = 0;
		try {
			// If the lookup fails the code stays 0, so any positive number from the server counts
			// as newer.
			currentVersionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	    new Thread(new Runnable() 
	    {
	        public void run() 
	        {
	            try 
	            {
	                int newVersion = currentVersionCode;
					URL updateURL = new URL(System.getProperty("scg.update.url", "https://www.gamevendor.example/apps/android/an_gamever.php?src=swipedcandygeo"));
	                HttpURLConnection conn = (HttpURLConnection) updateURL.openConnection();
	                InputStream is = conn.getInputStream();
	                InputStreamReader isr = new InputStreamReader(is);
	                BufferedReader br = new BufferedReader(isr);
	                String latestVersionLine = br.readLine();

	                // Only the first line is read and parsed as an integer; with no line,
	                // newVersion keeps the installed code, and any network or number error is
	                // swallowed by the catch below, leaving updateAvailable false.
	                if (latestVersionLine != null)
	                	newVersion = Integer.parseInt(latestVersionLine);
	                if (currentVersionCode < newVersion) {
	                	//dont update if it's too soon & asked too many times
	                	if ((System.currentTimeMillis() - IGT_GameActivity.prefs.getLong("scgupdatetimeinvertal", 0)) >= (48*60*60*1000) && 
                			IGT_GameActivity.prefs.getInt("scgupdateaskcount", 0) < 5 )
	                	{
	                		updateAvailable = true;
	                		IGT_GameActivity.prefsEditor.putLong("scgupdatetimeinvertal", System.currentTimeMillis());
	                		// commit writes both puts, because they were made on the same editor.
	                		IGT_GameActivity.prefsEditor.putInt("scgupdateaskcount", IGT_GameActivity.prefs.getInt("scgupdateaskcount", 0)+1).commit();
	                	}
	                }
	                else {
	                	//no update anymore
	                	if (IGT_GameActivity.prefs.getInt("scgupdateaskcount", 0) > 0)
	                	IGT_GameActivity.prefsEditor.putInt("scgupdateaskcount", 0).commit();
	                }
	             } catch (Exception e) {
	             }
	         }
	     }).start();
		
		updateButton = new AnimatedSprite(ctx, R.drawable.btn_update,0);
		updateButton.startTweenScaled(128, 267, 64, 32, false,1, .1f, 10, 3, 0);
		updateButton.setVisible(true);
		updateButton.setClickListener(new AnimatedSprite.ClickListener()
		{
			@Override
			public void onClick( AnimatedSprite sprite )
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ctx.getPackageName()));
                try {
                    ctx.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device opens market links.
                }
                // The prompt closes whether or not a store app opened.
                updateAvailable = false;
			}
		});
		
	}
	public AnimatedSprite updateButton;

}
