/*
 * Builds the game's only screen and fills the static state the rest of the game reads: the screen
 * size, the preferences and one shared editor, the item-stock helper, the share dialog, the
 * purchase and game-services helpers, and one main-thread handler. onCreate has to fill these
 * statics before GameView's frames use them, and it sets initialized last. Back is handled first
 * by any open overlay, then in-level modes swallow it, and only then does it step through the menu
 * levels. onPause stops the frame thread and the music. onResume starts the thread again when the
 * surface is still valid, and starts the music only if the music preference is on.
 */
package com.ralrozo.swipedcandygeo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.commonlibrary.MusicController;

import common.core.app.dialog.ShareDialog;

/**
 * The launcher: sets up the shared state the game reads (screen size, preferences, item stock, the
 * share dialog and the stand-ins for billing and Play Games), shows GameView in a RelativeLayout root
 * that the WebView overlays join, and routes Back, pause and resume.
 */
public class IGT_GameActivity extends Activity {

	/**
	 * Display size in pixels at creation. scaleX, scaleY and the test driver map the 320x480
	 * design grid onto these two values.
	 */
	public static int screenWidth, screenHeight;
	/**
	 * Set only as the last step of onCreate and never cleared in this class.
	 */
	public static boolean initialized;
	public static SharedPreferences prefs;
	/**
	 * One editor is kept for the whole game, and nothing is stored until a caller commits or
	 * applies it. For example, the tests commit the music flag through this editor before resume
	 * reads it back through prefs.
	 */
	public static SharedPreferences.Editor prefsEditor;
	public static BillingHelper billingHelper;
	public static ShareDialog shareDialog;
	public static GameServicesHelper gameServices;
	/**
	 * Both fields hold the same handler. Messages posted from any thread are therefore handled on
	 * the UI thread, where the spinner can be touched.
	 */
	public static Handler progressHandler, messageHandler;
	/**
	 * Called on leaving the game; it stops the music if a controller exists.
	 */
	public static ExitHandler exitHandler;
	public PurchaseHelper purchaseHelper;

	public interface ExitHandler {
		void onExit();
	}

	/**
	 * Child order sets drawing order: the game view first, the spinner above it, then the panels
	 * and overlays added later.
	 */
	RelativeLayout root;
	GameView gameView;
	ProgressBar progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because Android refuses window features once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		prefs = getSharedPreferences("SwipedCandyGeov1.0.0", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Registers this activity with the holder. ActivityTest checks that an activity made again
		// replaces the earlier one there.
		GameActivityHolder.getInstance(this);
		// Reads stored item counts from prefs, so prefs must be assigned on the line above first.
		billingHelper = new BillingHelper(prefs);
		shareDialog = new ShareDialog(this);
		purchaseHelper = new PurchaseHelper();
		gameServices = new GameServicesHelper();

		// 1: a level is being torn down (show the spinner); 2: the next one is ready; 4: the loading
		// screen is done, so the ads may load.
		Handler.Callback messages = new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				if (msg.what == 1) progress.setVisibility(View.VISIBLE);
				else if (msg.what == 2) progress.setVisibility(View.GONE);
				else if (msg.what == 4) IGT_Ad_RewardVideoAdManager.cacheRewardVideo();
				// Returning true marks the message as handled, so the Handler's own handleMessage
				// is not called as well.
				return true;
			}
		};
		// Bound to the main looper, so a message sent from the loading thread still changes the
		// views on the UI thread.
		progressHandler = new Handler(Looper.getMainLooper(), messages);
		messageHandler = progressHandler;
		exitHandler = new ExitHandler() {
			public void onExit() {
				if (MusicController.getInstance() != null) MusicController.getInstance().stop(0);
			}
		};

		root = new RelativeLayout(this);
		gameView = new GameView(this);
		// The game view fills the whole root, and the spinner added after it is drawn on top.
		root.addView(gameView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		progress = new ProgressBar(this);
		// Stays hidden until message 1 arrives.
		progress.setVisibility(View.GONE);
		RelativeLayout.LayoutParams centre = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		centre.addRule(RelativeLayout.CENTER_IN_PARENT);
		root.addView(progress, centre);
		setContentView(root);

		// Built straight into the root now. The policy overlay below waits for layout instead.
		MoreGamesPanel.build(this, R.drawable.btn_close, R.drawable.title_scgeo, root);
		// The policy overlay is sized from the root, so it is built once the root is laid out.
		root.post(new Runnable() {
			public void run() {
				PrivacyPolicyDialog.build(IGT_GameActivity.this, root, R.drawable.btn_close);
			}
		});
		// Called once the game view is part of the layout.
		gameView.initAds();
		initialized = true;
	}

	public static void trackScreen(String name) {
		Log.i("SwipedCandyGeo", "screen: " + name);
	}

	public static int scaleX(float x) {
		// Maps a design x (0 to 320) to pixels and truncates. For example, on a 480 px wide
		// screen, scaleX(160) = 160 / 320 * 480 = 240.
		return (int) (x / 320.0f * screenWidth);
	}

	public static int scaleY(float y) {
		// Same as scaleX over a 480 design height. For example, on an 800 px high screen,
		// scaleY(240) = 400.
		return (int) (y / 480.0f * screenHeight);
	}

	@Override
	public void onBackPressed() {
		// Order matters: overlays close first. Any game mode other than 0 (a level, or the loading
		// screen, mode 2) then ignores Back. Only after that is the menu mode consulted.
		if (MoreGamesPanel.isShown()) MoreGamesPanel.hide();
		else if (PrivacyPolicyDialog.isShowing) PrivacyPolicyDialog.close();
		else if (GameView.getMode() != 0) return;
		// Back leads from the lucky wheel to the map and from the map to the title, where it asks
		// whether to leave (the exit dialog is drawn and touched on the title screen only).
		else if (GameView.getMenuMode() == 8) GameView.setMenuMode(1);
		else if (GameView.getMenuMode() == 1) GameView.setMenuMode(0);
		else GameView.exitDialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the frame thread. ActivityTest checks that the thread is no longer alive after
		// pause.
		gameView.stopThread();
		if (MusicController.getInstance() != null) MusicController.getInstance().pause(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A thread stopped by onPause is started again on a live surface (surfaceCreated makes a new one).
		Surface surface = gameView.getHolder().getSurface();
		if (gameView.gameThread.running == 2 && surface != null && surface.isValid())
			gameView.surfaceCreated(gameView.getHolder());
		// The preference defaults to true when it was never written. When it is false, the music
		// stays paused after resume, as ActivityTest checks.
		if (MusicController.getInstance() != null && prefs.getBoolean("SwipedCandyGeov1.0.0_musicsound", true))
			MusicController.getInstance().resume(1);
	}
}
