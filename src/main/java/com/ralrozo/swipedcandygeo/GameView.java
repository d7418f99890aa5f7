/*
 * Runs every screen of the game on one Android SurfaceView: the loading screen while currentMode
 * is 2, the menus while it is 0 (title, BoardView screen and wheel screen, chosen by menuMode 0, 1
 * and 8), and a level while it is 1 (GameState2 states 12, 14 and 15). Each onDraw call stamps
 * frameTime, draws the base screen, then layers whichever panels their static open flags select.
 * onTouchEvent maps touches to game coordinates and handleTouch passes DOWN and UP to the buttons
 * of the topmost panel, whose clicks come back to onClick keyed by image id. Panels share four
 * Tween objects: openers call reset(false), closers call reset(true), and each draw method clears
 * its open flag when its closing slide is done. init, initButtons and startGame must run before
 * drawing or touch handling, because those paths use the static sprites, tweens, fonts and dialogs
 * without null checks.
 */
package com.ralrozo.swipedcandygeo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Scroller;
import android.widget.Toast;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.commonlibrary.DialogTheme;
import com.ralrozo.an.commonlibrary.DrawUtil;
import com.ralrozo.an.commonlibrary.MusicController;
import com.ralrozo.an.commonlibrary.MusicService;
import com.ralrozo.an.commonlibrary.ScreenOverlay;
import com.ralrozo.an.commonlibrary.StrokedText;
import com.ralrozo.an.commonlibrary.ToastHelper;

import common.core.app.dialog.ShareDialog;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements the sprite click and toggle listeners and the ad, share and reward-video callback
 * interfaces, so those libraries call straight back into this view. Nearly all state is static,
 * which lets GameState2, BoardView and the activity read and set flags such as shareOpen or
 * outOfMovesOpen directly; a second GameView would share all of it.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback, AnimatedSprite.ClickListener, AnimatedSprite.ToggleListener,
		IGT_Ad_IntsDataHelper.IGT_IntsAdListener, ShareDialog.SwipeListener, IGT_Ad_RewardVideoAdManager.VideoRewardListener {

	// Per-frame random effect stepped by the out-of-moves panel
	// only draws random numbers, keeps no state
	private class Jitter {
		public Jitter(float amount) {
			Math.random();
			long now = GameView.frameTime;
			Math.random();
		}

		void tick() {
			Math.random();
		}
	}

	// Buttons
	public static AnimatedSprite	buttonPlay, buttonMoreGames, buttonRate, buttonLeaderboard,
									buttonAchievements, buttonBack, buttonPause,
									buttonResume, buttonRestart, buttonNext, buttonRetry,
									buttonClose, buttonOk, buttonCancel, buttonYes, buttonNo, buttonFacebook, buttonSignIn,
									buttonHelp, buttonAbout, buttonShop, buttonLives, buttonSpin, buttonHint,
									buttonLeft, buttonUp, buttonDown;
	public static AnimatedSprite[]	boosterButtons, tabButtons;
	public static long		pauseTime, lifeTimerStart;
	private static int		menuMode;
	public static int		score, highScore, level, lives, spins, swipes, coins, moves, combo, bonus, stars, targetScore,
							selectedLevel, unlockedLevels, currentLevel, totalScore, bestCombo, hintCount, shuffleCount,
							popupState, screenWidth, screenHeight,
							scoreO;
	private static int		touchStartX, touchStartY, touchLastX, touchLastY, scrollOffset, scrollMax, pageIndex, pageCount;

	public static float		menuRotation, screenScaleX, screenScaleY;

	public static boolean	paused, gameOver, levelComplete, showTutorial, showExitDialog,
							showRateDialog, showShareDialog, showStore, showSettings,
							soundsLoaded, imagesLoaded, rewardPending, signInPending, firstLaunch,
							musicPlaying, showLifeTimer, showAbout, showHelp, showMoreGames, scrolling, touchEnabled;
	private static boolean	initialized;
	static boolean			showFps, surfaceReady, ready;
	private int				scrollY, lastTouchX, lastTouchY;
	private SurfaceHolder	surfaceHolder;
	/**
	 * Drawn by onDraw for as long as currentMode stays 2.
	 */
	LoadingScreen			loadingScreen;

	// ** CONSTRUCTOR ************************************************************
	public GameView(Context context) {
		super(context);

		// The context goes into a static field because static methods such as loseLife,
		// scheduleNotification and startGame need it; each new GameView replaces it.
		appContext = context;
		// Mode 2 is the loading state: onDraw draws only loadingScreen and onTouchEvent swallows
		// every touch until setMode is called with 0 or 1.
		currentMode   = 2;
		// -1 marks "nothing pending" for both requests, so changeState and updateState return at
		// once until setMenuMode or another class stores a real value.
		nextMenuMode  = -1;
		pendingGameState = -1;
		surfaceHolder = getHolder();
		// Registering here means surfaceCreated, not the constructor, starts the threads built
		// below.
		surfaceHolder.addCallback(this);

		ready	     = false;
		loadingThread      = new LoadingThread(context, this);
		// The game thread is created but not started here; surfaceCreated starts it, and builds a
		// fresh one after the surface has been destroyed, since a Java Thread can be started only
		// once.
		gameThread   = new GameThread(surfaceHolder, this);
		loadingScreen  = new LoadingScreen(context);
		// adsLoaded and isReady gate the single message 4 that onDraw sends in mode 2: isReady
		// turns true at the end of the first loading frame, so the message goes out on the second
		// loading frame at the earliest, and only after ready has also been set.
		adsLoaded    = false;
		isReady      = false;
	}

	// ** METHODS ****************************************************************
	public static int getFPS() {
		// displayFps is refreshed by updateFrameRate on every frame as the whole-number part of
		// the latest one-second sample, so the value can lag by up to a second.
		return displayFps;
	}

	// Milliseconds since the previous frame; long pauses count as 30
	public static float getFrameDiffValue() {
		// Both times come from onDraw, which sets frameTime at its start and lastFrameTime at its
		// end. A 16 ms gap returns 16 and exactly 150 returns 150, but 151 or a stall of several
		// seconds returns 30, so animations stepped by this value take one ordinary step instead
		// of jumping.
		long diff = frameTime - lastFrameTime;
		return diff > 150L ? 30L : diff;
	}

	public static int getMenuMode() {
		return menuMode;
	}

	public static int getMode() {
		return currentMode;
	}

	// Every fifth launch, shows the popup unless already signed in
	public static void onLaunchCounted() {
		// The count is read with default 1 and written elsewhere, so the check fires on launches
		// 5, 10, 15 and so on, never on a fresh install. isGooglePlayOpen is set first and cleared
		// again when gameServices reports a signed-in player, so the panel stays shut for them.
		if (IGT_GameActivity.prefs.getInt("SwipedCandyGeov1.0.0_gamelauchcountgplus", 1) % 5 == 0) {
			isGooglePlayOpen = true;

			if (IGT_GameActivity.gameServices.isSignedIn()) {
				isGooglePlayOpen = false;
				return;
			}

			// reset(false) starts the slide-in that drawGooglePlayPanel steps, and buyswipes_bg is
			// loaded at the 320 by 128 size that panel draws it; the panel unloads it when its
			// closing slide finishes.
			gameOverPopup.reset(false);
			DrawUtil.loadImage(R.drawable.buyswipes_bg, 320.0f, 128.0f, false);
		}
	}

	public static void onLoadingComplete() {
		// A zero from getLong means the timestamp was never stored, so the first call records now
		// and the weekly check below measures from that moment.
		if (IGT_GameActivity.prefs.getLong("SwipedCandyGeov1.0.0_moregamenewalert", 0L) == 0L) {
			IGT_GameActivity.prefsEditor.putLong("SwipedCandyGeov1.0.0_moregamenewalert", System.currentTimeMillis()).commit();
		}

		// The badge is cleared on every call, so it shows only when this call finds the week
		// elapsed. The threshold 604800000 ms is 7 × 24 × 60 × 60 × 1000, compared against
		// frameTime, which onDraw stamps, so at least one frame must have been drawn before this
		// runs.
		showNewBadge = false;

		// Shows the "new" badge again once a week has passed
		if (frameTime - IGT_GameActivity.prefs.getLong("SwipedCandyGeov1.0.0_moregamenewalert", 0L) >= 604800000L) {
			showNewBadge = true;
			DrawUtil.loadImage(R.drawable.btn_new, 40.0f, 32.0f, false);
			// Restamping with frameTime restarts the week, and loadImages loads btn_new only while
			// showNewBadge is true, so the badge image exists only in the weeks it is shown.
			IGT_GameActivity.prefsEditor.putLong("SwipedCandyGeov1.0.0_moregamenewalert", frameTime).commit();
		}
	}

	/**
	 * Animates the four pause-menu buttons along straight paths between the pause button and an
	 * arc near the bottom-left corner. pauseMenuProgress climbs from 0 to 3, and every size,
	 * position, dim alpha and rotation is read through gameOverPopup.linear with that progress and
	 * the end value 3. Opening adds frame ms / 150 per frame and so takes 450 ms of frame time;
	 * closing adds frame ms / 200 and takes 600 ms. The btn_pause click or placeMenuButtons must
	 * zero the progress and clear pauseMenuClosing before an opening.
	 */
	private void drawPauseMenu(Canvas canvas) {
		float buttonX, buttonY, buttonSize;

		// The buttons fly out of pauseButton while opening and back into it while closing
		if (!pauseMenuClosing) {
			// The start point is the pause button's base plus 20, its centre at the 40 by 40 size
			// initButtons gives it, so with the base at (5, 435) every button grows out of (25,
			// 455) while its size goes from 0 to 40.
			buttonY = gameOverPopup.linear(pauseMenuProgress, pauseButton.baseY + 20.0f, 328.0f, 3);
			buttonX = gameOverPopup.linear(pauseMenuProgress, pauseButton.baseX + 20.0f, 5.0f, 3);
			buttonSize = gameOverPopup.linear(pauseMenuProgress, 0, 40.0f, 3);
			// Targets are sound (5, 328), music (55, 345), replay (95, 385) and main menu (115,
			// 435). Their centres lie 134 to 137 units from the corner (0, 480), inside the 110 to
			// 170 ring that onTouchEvent treats as the menu; a touch outside that ring closes it.
			soundButton.setPosition(buttonX, buttonY, buttonSize, buttonSize);

			buttonY = gameOverPopup.linear(pauseMenuProgress, pauseButton.baseY + 20.0f, 345.0f, 3);
			buttonX = gameOverPopup.linear(pauseMenuProgress, pauseButton.baseX + 20.0f, 55.0f, 3);
			buttonMusicToggle.setPosition(buttonX, buttonY, buttonSize, buttonSize);

			buttonY = gameOverPopup.linear(pauseMenuProgress, pauseButton.baseY + 20.0f, 385.0f, 3);
			buttonX = gameOverPopup.linear(pauseMenuProgress, pauseButton.baseX + 20.0f, 95.0f, 3);
			replayButton.setPosition(buttonX, buttonY, buttonSize, buttonSize);

			buttonY = gameOverPopup.linear(pauseMenuProgress, pauseButton.baseY + 20.0f, 435.0f, 3);
			buttonX = gameOverPopup.linear(pauseMenuProgress, pauseButton.baseX + 20.0f, 115.0f, 3);
			mainMenuButton.setPosition(buttonX, buttonY, buttonSize, buttonSize);

			// The dim rises from alpha 0 to 160 while the rotation falls from 360 to 0, so the
			// buttons arrive spinning and end upright.
			canvas.drawColor(Color.argb((int) gameOverPopup.linear(pauseMenuProgress, 0, 160, 3), 0, 0, 0));
			menuRotation	= gameOverPopup.linear(pauseMenuProgress, 360, 0, 3);

			canvas.save();

			// Each button is rotated about its own centre, turned into pixels with scaleToScreen
			// for x and dpToPx for y. The save and restore around each one keep one button's
			// rotation from adding to the next.
			canvas.rotate(menuRotation, scaleToScreen(mainMenuButton.baseX + (mainMenuButton.width * 0.5f)), dpToPx(mainMenuButton.baseY + (mainMenuButton.height * 0.5f)));
			mainMenuButton.drawAnimated(canvas);
			canvas.restore();
			canvas.save();

			canvas.rotate(menuRotation, scaleToScreen(buttonMusicToggle.baseX + (buttonMusicToggle.width * 0.5f)), dpToPx(buttonMusicToggle.baseY + (buttonMusicToggle.height * 0.5f)));
			buttonMusicToggle.drawAnimated(canvas);
			canvas.restore();
			canvas.save();

			canvas.rotate(menuRotation, scaleToScreen(replayButton.baseX + (replayButton.width * 0.5f)), dpToPx(replayButton.baseY + (replayButton.height * 0.5f)));
			replayButton.drawAnimated(canvas);
			canvas.restore();
		    canvas.save();

			canvas.rotate(menuRotation, scaleToScreen(soundButton.baseX + (soundButton.width * 0.5f)), dpToPx(soundButton.baseY + (soundButton.height * 0.5f)));
			soundButton.drawAnimated(canvas);
			canvas.restore();

			// The disabled mark is drawn after the restore, so it does not rotate; it grows from 0
			// to 30 with the buttons and appears only while the matching pref is off.
			if (!IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_gamesound", true)) {
				buttonSize = gameOverPopup.linear(pauseMenuProgress, 0, 30, 3);
				DrawUtil.drawImageCentered(canvas, R.drawable.disable_btn, soundButton.baseX + (soundButton.width * 0.5f), soundButton.baseY + (soundButton.height * 0.5f), buttonSize, buttonSize, true);
			}

			if (!IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_musicsound", true)) {
				buttonSize = gameOverPopup.linear(pauseMenuProgress, 0, 30, 3);
				DrawUtil.drawImageCentered(canvas, R.drawable.disable_btn, buttonMusicToggle.baseX + (buttonMusicToggle.width * 0.5f), buttonMusicToggle.baseY + (buttonMusicToggle.height * 0.5f), buttonSize, buttonSize, true);
			}

			// At a steady 16 ms per frame this adds about 0.107, so progress reaches 3 after about
			// 28 frames.
			pauseMenuProgress	+= getFrameDiffValue() / 150.0f;

			// Holds the open state, with the buttons upright, until pauseMenuClosing changes.
			if (pauseMenuProgress > 3) {
				pauseMenuProgress	= 3;
				menuRotation	= 0;
			}
	    } else {
			// The closing branch runs the same paths in reverse, from the arc back into the pause
			// button, while the dim falls from 160 to 0.
			buttonSize = gameOverPopup.linear(pauseMenuProgress, 40, 0.0f, 3);
			buttonY = gameOverPopup.linear(pauseMenuProgress, 328.0f, pauseButton.baseY + 20.0f, 3);
			buttonX = gameOverPopup.linear(pauseMenuProgress, 5.0f, pauseButton.baseX + 20.0f, 3);
			soundButton.setPosition(buttonX, buttonY, buttonSize, buttonSize);
			buttonY = gameOverPopup.linear(pauseMenuProgress, 345.0f, pauseButton.baseY + 20.0f, 3);
			buttonX = gameOverPopup.linear(pauseMenuProgress, 55.0f, pauseButton.baseX + 20.0f, 3);
			buttonMusicToggle.setPosition(buttonX, buttonY, buttonSize, buttonSize);
			buttonY = gameOverPopup.linear(pauseMenuProgress, 385.0f, pauseButton.baseY + 20.0f, 3);
			buttonX = gameOverPopup.linear(pauseMenuProgress, 95.0f, pauseButton.baseX + 20.0f, 3);
			replayButton.setPosition(buttonX, buttonY, buttonSize, buttonSize);
			buttonY = gameOverPopup.linear(pauseMenuProgress, 435.0f, pauseButton.baseY + 20.0f, 3);
			buttonX = gameOverPopup.linear(pauseMenuProgress, 115.0f, pauseButton.baseX + 20.0f, 3);
			mainMenuButton.setPosition(buttonX, buttonY, buttonSize, buttonSize);
			canvas.drawColor(Color.argb((int) gameOverPopup.linear(pauseMenuProgress, 160, 0, 3), 0, 0, 0));
			// Here the rotation is not interpolated but grows by each frame's ms, so 600 ms of
			// closing turns the buttons about 600 degrees.
			menuRotation	+= getFrameDiffValue();

			canvas.save();

			canvas.rotate(menuRotation, scaleToScreen(mainMenuButton.baseX + (mainMenuButton.width * 0.5f)), dpToPx(mainMenuButton.baseY + (mainMenuButton.height * 0.5f)));
			mainMenuButton.drawAnimated(canvas);
			canvas.restore();
			canvas.save();

			canvas.rotate(menuRotation, scaleToScreen(buttonMusicToggle.baseX + (buttonMusicToggle.width * 0.5f)), dpToPx(buttonMusicToggle.baseY + (buttonMusicToggle.height * 0.5f)));
			buttonMusicToggle.drawAnimated(canvas);
			canvas.restore();
			canvas.save();

			canvas.rotate(menuRotation, scaleToScreen(replayButton.baseX + (replayButton.width * 0.5f)), dpToPx(replayButton.baseY + (replayButton.height * 0.5f)));
			replayButton.drawAnimated(canvas);
			canvas.restore();
			canvas.save();

			canvas.rotate(menuRotation, scaleToScreen(soundButton.baseX + (soundButton.width * 0.5f)), dpToPx(soundButton.baseY + (soundButton.height * 0.5f)));
			soundButton.drawAnimated(canvas);
			canvas.restore();

			if (!IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_gamesound", true)) {
				buttonSize = gameOverPopup.linear(pauseMenuProgress, 30, 0, 3);
				DrawUtil.drawImageCentered(canvas, R.drawable.disable_btn, soundButton.baseX + (soundButton.width * 0.5f), soundButton.baseY + (soundButton.height * 0.5f), buttonSize, buttonSize, true);
			}

			if (!IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_musicsound", true)) {
				buttonSize = gameOverPopup.linear(pauseMenuProgress, 30, 0, 3);
				DrawUtil.drawImageCentered(canvas, R.drawable.disable_btn, buttonMusicToggle.baseX + (buttonMusicToggle.width * 0.5f), buttonMusicToggle.baseY + (buttonMusicToggle.height * 0.5f), buttonSize, buttonSize, true);
			}

			// Closing runs at 200 ms per unit instead of 150, so at 16 ms per frame it needs about
			// 38 frames.
			pauseMenuProgress	+= getFrameDiffValue() / 200.0f;

			// Closing has finished. pauseMenuProgress goes back to 0 so the next opening starts from the
			// collapsed position, the disabled-mark image is released and the buttons' touch state
			// is cleared.
			if (pauseMenuProgress > 3) {
				pauseMenuOpen	= false;

				// GameState2 learns that the pause has ended through these fields: both resume
				// flags fall and resumeTime takes this frame's time.
				GameState2.resumePending  = false;
				GameState2.resumeActive	  = false;
				GameState2.resumeTime     = frameTime;

				DrawUtil.unloadImage(R.drawable.disable_btn);

				pauseMenuProgress		= 0;
				mainMenuButton.touchDown	= false;
				replayButton.touchDown		= false;
				soundButton.touchDown		= false;
				buttonMusicToggle.touchDown	= false;
				menuRotation	= 0;
			}
		}
	}

    /**
     * Draws the get-lives popup with rewardPopup: it grows from size 0 to 144 with stepWithSpeed
     * while opening and shrinks from 144 to 10 with stepLinear while closing. Its buttons and
     * labels appear only once opening is done, and handleTouch routes touches to them only while
     * rewardPopup.getState() is at least 1.
     */
    private void drawGetLivesPanel(Canvas canvas) {
		float popupHeight;

		// A popup that is not enabled is opening, and an enabled one is closing. shareOpen
		// suppresses only the opening path.
		if (!rewardPopup.isEnabled()) {
			if (shareOpen) { return; }

			// The 190-alpha dim is drawn only while opening or open; the closing branch draws
			// none.
			canvas.drawColor(Color.argb(190, 0, 0, 0));
			popupHeight	= rewardPopup.stepWithSpeed(0, 144, 3, 200);
		} else {
			popupHeight	= rewardPopup.stepLinear(144, 10, 2);

			if (rewardPopup.done) {
				getLifeOpen	= false;
				// After closing, reset(false) puts the tween back into its opening state so the
				// next btn_getfreelife click starts a fresh slide, and the label image is released
				// with it.
				rewardPopup.reset(false);
				DrawUtil.unloadImage(R.drawable.share_getlife);
				return;
			}
		}

		// popupHeight is half the panel width and the full height, centred on (160, 240). At popupHeight = 144 the
		// panel spans x 16 to 304 and y 168 to 312, the same 288 by 144 box the spin store uses.
		DrawUtil.drawImage(canvas, R.drawable.newgame_hintbg, 160 - popupHeight, 240 - (popupHeight * 0.5f), popupHeight * 2, popupHeight, GamePaints.ditherPaint);

		// Contents are drawn only when the tween is in its opening mode and done, so nothing but
		// the growing panel shows during either slide.
		if ((rewardPopup.done) && (!rewardPopup.isEnabled())) {
			GamePaints.kronikaFont.setColor(Color.rgb(0, 75, 177));
			GamePaints.kronikaFont.drawText(canvas, "Get Free Lives", 160, 193, 15, Color.WHITE);
			// The v range 0.3333 to 0.6666 picks the middle band of share_getlife, the get-life
			// offer; the watch-video label switches to the top band with the remaining wait time
			// when no video is ready.
			DrawUtil.drawRegionCentered(canvas, R.drawable.share_getlife, inviteFriendsButton.baseX + (inviteFriendsButton.width * 0.5f), inviteFriendsButton.baseY + inviteFriendsButton.height + 10, 85, 25, 0.0f, 0.3333f, 1, 0.6666f, true);
			GamePaints.merkinShadowFont.drawText(canvas, "Get        Life", inviteFriendsButton.baseX + 1 + (inviteFriendsButton.width * 0.5f), inviteFriendsButton.baseY + inviteFriendsButton.height + 14, 10, Color.rgb(252, 248, 214));
			if (IGT_Ad_RewardVideoAdManager.isRewardVideoAvailable()) {
				DrawUtil.drawRegionCentered(canvas, R.drawable.share_getlife, watchVideoButton.baseX + (watchVideoButton.width * 0.5f), watchVideoButton.baseY + watchVideoButton.height + 10, 85, 25, 0.0f, 0.3333f, 1, 0.6666f, true);
				GamePaints.merkinShadowFont.drawText(canvas, "Get  2  Lives", watchVideoButton.baseX + 1 + (watchVideoButton.width * 0.5f) + 3, watchVideoButton.baseY + watchVideoButton.height + 14, 10, Color.rgb(252, 248, 214));
				// Visibility is reset every frame from the ad manager, so the button comes back as
				// soon as a reward video becomes available.
				watchVideoButton.setVisible(true);
			}
			else {
				DrawUtil.drawRegionCentered(canvas, R.drawable.share_getlife, watchVideoButton.baseX + (watchVideoButton.width * 0.5f), watchVideoButton.baseY + watchVideoButton.height + 10, 85, 25, 0.0f, 0, 1, 0.3333f, true);
				GamePaints.merkinShadowFont.drawText(canvas, "" + IGT_Ad_RewardVideoAdManager.getRemainingTime(), watchVideoButton.baseX + (watchVideoButton.width * 0.5f), watchVideoButton.baseY + watchVideoButton.height + 14, 10, Color.rgb(252, 248, 214));
				watchVideoButton.setVisible(false);
			}

			// closeButtons[1] is also used by the about screen at (255, 70), so each panel moves
			// it when drawn. With popupHeight at 144 it sits at y 176, 8 below the panel's top
			// edge at 168.
			closeButtons[1].setPosition(270, 32 + popupHeight, 32, 32);
			closeButtons[1].drawAnimated(canvas);
			inviteFriendsButton.drawState(canvas);
			watchVideoButton.drawState(canvas);
		}
	}

	/**
	 * Draws the spin store as a 288 by 144 panel that drops from top 0 to 168 while
	 * facebookTransition opens and rises to -144, just off the top, while it closes. The three
	 * spin packs are purchaseButtons 9 to 11, placed by the btn_add variant 2 click at x 45, 127
	 * and 209, y 235.
	 */
	private void drawSpinStorePanel(Canvas canvas) {
		boolean enabled = facebookTransition.isEnabled();
		float storePanelTop = 168;

		if (!enabled) {
			// If the step itself flips the tween to enabled, the stepped value is ignored and the
			// panel is drawn at its resting top 168.
			float step = facebookTransition.stepWithSpeed(0, 168, 3, 200);
			canvas.drawColor(Color.argb(160, 0, 0, 0));
			if (!facebookTransition.isEnabled()) { storePanelTop = step; }

			// running is cleared after the first playSound(37), so the slide sound plays once per
			// transition rather than every frame.
			if (facebookTransition.running) {
				playSound(37);
				facebookTransition.running = false;
			}
		} else {
			storePanelTop = facebookTransition.stepLinear(168, -144, 2);

			if (facebookTransition.done) {
				spinStoreOpen	= false;
				// adHidePending, set by every purchase click, is dropped when the store finishes
				// closing, so ads are hidden only while a store is still open when hasPurchased
				// turns true.
				adHidePending =  false;
			}
            // Fades the dim along with the slide. At storePanelTop = 168 the alpha is 160, matching the
            // opening dim, and it reaches 0 at storePanelTop = 8. Below that nothing is drawn, which keeps
            // the alpha from going negative.
            if (storePanelTop > 8) {
                canvas.drawColor(Color.argb((int) storePanelTop - 8, 0, 0, 0));
            }
            if (facebookTransition.running) {
				playSound(37);
				facebookTransition.running = false;
			}
		}

		DrawUtil.drawImage(canvas, R.drawable.newgame_hintbg, 16, storePanelTop, 288, 144, GamePaints.ditherPaint);

		if ((!facebookTransition.isEnabled()) && (facebookTransition.done)) {

			// Without a purchase the note about ads is shown; once hasPurchased is true and a
			// purchase click is pending, ads are hidden once and the flag is cleared so the call
			// is not repeated each frame.
			if (!GameActivityHolder.getActivity().purchaseHelper.hasPurchased()) {
			    GamePaints.kronikaFont.setColor(Color.rgb(0, 104, 244));
				GamePaints.kronikaFont.drawText(canvas,"Any purchase will remove\nads from the game", 160, storePanelTop + 170, 7, 12, Color.rgb(244, 255, 255));
            } else if(adHidePending && GameActivityHolder.getActivity().purchaseHelper.hasPurchased()){
                Ad_Handler.ad_all_InApp_Hide();
                adHidePending = false;
            }

			GamePaints.kronikaFont.setColor(Color.rgb(0, 75, 177));
			GamePaints.kronikaFont.drawText(canvas, "Spin Store", 160, storePanelTop + 25, 15, Color.WHITE);
			// closeButtons[0] follows the panel: with the top at 168 it sits at (265, 180).
			closeButtons[0].setPosition(265, storePanelTop + 12, 32, 32);
			closeButtons[0].drawAnimated(canvas);

			// Only entries 9 to 11 are drawn, so purchaseButtons needs at least 12 entries, and the
			// default case is never reached.
			for (int i = 9; i < 12; ++i) {
				DrawUtil.drawImage(canvas, R.drawable.pricetag, purchaseButtons[i].baseX - 8, purchaseButtons[i].baseY + 15, 80, 32, true);
				purchaseButtons[i].drawState(canvas);
				// The "Spins" label sits 11 above the button's drawn bottom and the count 35 above
				// it, both centred on the button's current drawn rectangle so they follow its
				// tween.
				GamePaints.kronikaFont.drawText(canvas, "Spins", purchaseButtons[i].drawX + (purchaseButtons[i].drawWidth * 0.5f), purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 11, 15, Color.WHITE);

				switch(i) {
					case 9:
						accentFont.drawString(canvas, "10", purchaseButtons[i].drawX + (purchaseButtons[i].drawWidth * 0.5f), purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35);
						// getPrice takes the product id and a default price string; the ids here
						// are the ones onClick passes to purchase for variants 9 to 11.
						priceFont2.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg10spins", "$0.99"), purchaseButtons[i].baseX + (purchaseButtons[i].width * 0.5f), purchaseButtons[i].baseY + purchaseButtons[i].height + 8);
						break;

					case 10:
						accentFont.drawString(canvas, "25", purchaseButtons[i].drawX + (purchaseButtons[i].drawWidth * 0.5f), purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35);
						priceFont2.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg25spins", "$1.99"), purchaseButtons[i].baseX + (purchaseButtons[i].width * 0.5f), purchaseButtons[i].baseY + purchaseButtons[i].height + 8);
						break;

					case 11:
						accentFont.drawString(canvas, "50", purchaseButtons[i].drawX + (purchaseButtons[i].drawWidth * 0.5f), purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35);
						priceFont2.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg50spins", "$2.99"), purchaseButtons[i].baseX + (purchaseButtons[i].width * 0.5f), purchaseButtons[i].baseY + purchaseButtons[i].height + 8);
						break;

					default:
						break;
				}
			}
		}
	}

    private boolean isRunning = false;
    public static int enteredMode;
    private GestureDetector gestureDetector;
    /**
     * Set on a DOWN inside bounds and cleared on UP; MOVE events change the scroll positions only
     * while it is set. It is kept apart from dragging, which onFling consumes so that at most one
     * fling starts per drag.
     */
    private static boolean dragging2=false;
    /**
     * The drag and click area in game coordinates, set by init to x 65 to 255 and y 145 to 338.
     */
    private Rect bounds;
    /**
     * Last y seen during a mid or bottom drag, so each MOVE adds only the change since the
     * previous event.
     */
    private int midLastY;

    /**
     * SoundPool id loaded by loadSounds and played by playSound code 1.
     */
    private static int selectSoundId=0;

    /**
     * Request flag for updateMusic, set by requestMusic and forceMusicStart and cleared once a
     * track has been started or the request is dropped.
     */
    public static boolean musicFlag=false;
    public static int giftSoundId=0;

    public static AnimatedSprite extraButton;

    /**
     * Tears down the running level only when the view is in mode 1. A enteredMode of -1 means there
     * is nothing to leave.
     */
    private void exitLevel(){
        // onDraw calls this on every in-game frame, after the level's panels are drawn and before
        // updateState.
        int index = enteredMode;
        if(index==-1)return;
        if(getMode() == 1) {
            IGT_GameActivity.progressHandler.sendEmptyMessage(1);
            preloadImages();
            boardView.preloadImages();

            gameLogic.stopGame();
            GameState2.resetLevel();
            GameState2.releaseLevel();
        }
        // enteredMode is cleared only if it still equals the current mode.
        if(index==getMode())enteredMode=-1;
    }

    /**
     * Runs when a level is lost or retried. It takes one from counter 0 of billingHelper, and that same counter
     * is what rewardForVideoAd adds to.
     */
    public static void loseLife() {
        IGT_GameActivity.billingHelper.decrease(0);

        // A count of exactly 4 means the player just dropped from a full 5, so the 30-minute
        // regeneration clock starts now; from 4 to 3 the old stamp is kept and the running
        // countdown continues. regenerateLives leaves the stamp alone while the count is 5, which
        // is why it must be set here.
        if(IGT_GameActivity.billingHelper.getCount(0)== 4 ) {
            IGT_GameActivity.prefsEditor.putLong("SwipedCandyGeov1.0.0_GameLifeTime", System.currentTimeMillis());
            IGT_GameActivity.prefsEditor.commit();
        }

        int swipeValue=IGT_GameActivity.billingHelper.getCount(0);

        // At one life or none a reward video is cached so the watch-video button can offer one.
        if(swipeValue <= 1)
            IGT_Ad_RewardVideoAdManager.cacheRewardVideo();

        // scheduleNotification cancels the previous reminder and sets a new one only when fewer
        // than 2 lives remain.
        if(IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_notification", true))
            GameView.scheduleNotification(appContext);
    }

    /**
     * Clearing delayMusicFade sends updateMusic down its last branch. There it fades out whatever is
     * playing and then starts a track for the current mode, with no 42 second wait.
     */
    public static void requestMusic()
    {
        musicFlag=true;
        delayMusicFade=false;
    }
    /**
     * Called repeatedly. It does work only while musicFlag is set and no reward is pending, and it
     * clears musicFlag once a track has been started. musicFadeIssued marks a fade already issued, so
     * fadeOut is not called again on every pass.
     */
    public static void updateMusic()
    {
        // While rewardReady is set, which the next-level click does, music requests wait;
        // musicFlag stays set so the request runs once it clears.
        if(!musicFlag || rewardReady)return;
        // Returning here also keeps musicFlag set, so a request made while music is unavailable or
        // switched off is served once music is available and on again.
        if(MusicController.getInstance()==null || !IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_musicsound", true))
        {
            return;
        }
        // menuMusicPending, set by startGame, makes the first served request start the menu track
        // if nothing plays; the flag and the request are cleared whether or not a track was
        // started.
        if(menuMusicPending)
        {
            if(!MusicService.isPlaying())
            {
                MusicController.getInstance().stop(1000);
                MusicController.getInstance().play(appContext, R.raw.chart_piano_shuffle, 2000);
            }
            menuMusicPending=false;
            musicFlag=false;
            musicFadeIssued=false;
        }
        else if(delayMusicFade)
        {
            // If nothing is playing or a fade is already running, delayMusicFade is dropped. The next
            // call then takes the last branch and starts a new track.
            if(!MusicService.isPlaying() || musicFadeIssued)
            {
                delayMusicFade=false;
            }
            else
            {
                // let the current track play for at least 42 seconds before fading it out
                if(frameTime - trackStartTime < 42000)
                {
                    return;
                }
                // Trace: a track stamped at 0 and forceMusicStart at 10 s make every call return
                // until 42 s, then one fadeOut is issued. The next call sees musicFadeIssued and
                // drops delayMusicFade, and later calls take the last branch, which waits without
                // a second fade until playback stops and then starts a new track.
                MusicController.getInstance().fadeOut(2000);
                musicFadeIssued=true;
            }

        }
        else
        {
            if(MusicService.isPlaying())
            {
                // A fade is issued once per request; musicFadeIssued blocks repeats until a new
                // track starts and clears it.
                if(MusicService.isPlaying() && !musicFadeIssued)
                {
                    MusicController.getInstance().fadeOut(2000);
                    musicFadeIssued=true;
                }
            }
            else if(!MusicService.isPlaying())
            {
                // In a level, tracks start only in state 12; in any other state the request is
                // dropped rather than retried.
                if(getMode() == 1)
                {
                    if(GameState2.getState()!=12)
                    {
                        musicFlag=false;
                        return;
                    }
                    // musicIndex % 5 picks the track: 1 soft_rock_piano, 2 mod_big_bang_bld, 3
                    // accrod, 4 alpballad2_rythm, and 0 or any negative remainder the default
                    // dixieland_rythm. onToggle maps the same five values to the same five tracks.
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
                    musicFadeIssued=false;
                }
                else if(getMode() == 0)
                {
                    // On the title (menu mode 0) the menu track plays and trackStartTime is
                    // stamped; on the other menu screens one of two tracks is chosen at random and
                    // the stamp is left alone. In mode 2 neither branch runs, so the request stays
                    // pending.
                    if(getMenuMode() == 0)
                    {
                        MusicController.getInstance().play(appContext, R.raw.chart_piano_shuffle, 2000);
                        trackStartTime=frameTime;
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
                    musicFadeIssued=false;
                }
            }
        }

    }

    /**
     * Tweens the BoardView screen's top bar into place: add buttons at x 138 and 235 on y 14, the
     * lucky-wheel button at (0, 0) and the social button at (272, 0). changeState runs this when
     * menu mode 1 is entered.
     */
    static void placeButtons()
    {
        addButtons[0].startTween(138, 14, 24,24, true, 0.15f, 15.0f, 5, 0);
        addButtons[1].startTween(235, 14, 24,24, true, 0.15f, 15.0f, 5, 0);
        luckyWheelButton.startTween(0, 0, 48,48, true, 0.15f, 15.0f, 5, 10);
        socialButton.startTween(272, 0, 48,48, true, 0.15f, 15.0f, 5, 0);
    }

    /**
     * Writing nextMenuMode as well makes the next menu frame's changeState run the one-time setup
     * for the new mode; setMenuMode(8), for example, loads the lucky-wheel images on the next
     * frame, after which nextMenuMode returns to -1.
     */
    public static void setMenuMode(int mode)
    {
        menuMode=mode;
        nextMenuMode=mode;
    }

    /**
     * currentMode selects the touch branch in onTouchEvent: 0 for menu handling, 1 for in-game
     * handling. enteredMode is the value exitLevel compares against.
     */
    public static void setMode(int mode)
    {
        currentMode=mode;
        enteredMode = mode;
    }

    /**
     * Phase of the title's sway, advanced by onDraw on the title screen and reset to 0 by
     * changeState when the title is entered.
     */
    public static float titleSwayPhase=0;

    /**
     * The pause menu timer and closing flag are reset before the menu buttons start tweening in.
     */
    public static void placeMenuButtons(){
        pauseMenuProgress=0;
        pauseMenuClosing=false;

        // The targets match the btn_pause click, and disable_btn is loaded for the marks
        // drawPauseMenu draws over muted sound and music buttons; drawPauseMenu unloads it when
        // closing completes.
        soundButton.startTween(20,312,60,60, true, 0.1f, 10.0f, 2, 0);
        replayButton.startTween(85,352,60,60, true, 0.1f, 10.0f, 3, 0);
        mainMenuButton.startTween(117,420,60,60, true, 0.1f, 10.0f, 4, 0);

        DrawUtil.loadImage(R.drawable.disable_btn,
                30, 30, false);
    }

    /**
     * Places the four share buttons on a 2 by 2 grid at x 100 and 188, y 170 and 250, inside the
     * panel drawShareScreen draws from x 50 to 270 and y 100 to 360.
     */
    private void openSharePanel(){
        whatsappButton.startTween(100,170,32,32, true, 0.15f, 15.0f, 2, 0);
        messageButton.startTween(100,250,32,32, true, 0.15f, 15.0f, 2, 0);
        emailButton.startTween(188,170,32,32, true, 0.15f, 15.0f, 2, 0);
        otherShareButton.startTween(188,250,32,32, true, 0.15f, 15.0f, 2, 0);
    }

    /**
     * Setting delayMusicFade makes updateMusic wait until the current track has played for 42 seconds
     * before fading it out, instead of cutting it at once.
     */
    public static void forceMusicStart()
    {
        // The btn_play click calls this, so the title track keeps playing into the BoardView
        // screen until it has run 42 seconds.
        delayMusicFade=true;
        musicFlag=true;
    }

    /**
     * Called on each title frame. Once a playing track's stamp is more than 44 s old it is moved
     * to now. Example: stamped at 0, it is restamped at about 44.02 s, so a forceMusicStart at 45
     * s waits until about 86 s.
     */
    public static void updateMusicTimer()
    {
        if(!MusicService.isPlaying())return;
        long now=frameTime;
        if(now - trackStartTime > 44000)
        {
            trackStartTime=now;
        }

    }
    static StrokedText strokedText;

    /**
     * Draws the out-of-swipes offer in state 12, only after boosterPanel has finished opening. The
     * pack picks which three blankSwipeButtons appear, the same groups handleTouch routes: pack 6
     * uses 3–5, 7 uses 6–8, 8 uses 9–11 and any other pack 0–2.
     */
    public void drawOutOfSwipesOffer(Canvas canvas)
    {
        if(GameState2.getState()!=12)
        {
            return;
        }
        if(GameState2.offerPanelOpen && !GameState2.levelFinished && GameState2.outOfSwipes && GameState2.boosterPanel.done
                && !GameState2.boosterPanel.isEnabled())
        {
            endGameButton.drawAnimated(canvas);
            addButtons[1].drawAnimated(canvas);
            if(GameState2.getPack()==6)
            {
                for(int i=3;i<6;i++)
                {
                    blankSwipeButtons[i].drawAnimated(canvas);
                    GamePaints.kronikaFont.setColor(Color.rgb(0,104,244));
                    // i % 3 labels every later group 5, 7 and 10, the amounts onClick's
                    // btn_blank_swipes case spends from counter 1 for the first, second and third
                    // button of groups 3–5, 6–8 and 9–11.
                    switch(i%3)
                    {
                        case 0:
                            GamePaints.kronikaFont.drawText(canvas, "5",
                                    blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                                    blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight/2 -5
                                    , 15, Color.WHITE);
                            break;
                        case 1:
                            GamePaints.kronikaFont.drawText(canvas, "7",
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
            else if(GameState2.getPack()==7)
            {
                for(int i=6;i<9;i++)
                {
                    blankSwipeButtons[i].drawAnimated(canvas);
                    GamePaints.kronikaFont.setColor(Color.rgb(0,104,244));
                    switch(i%3)
                    {
                        case 0:
                            GamePaints.kronikaFont.drawText(canvas, "5",
                                    blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                                    blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight/2 -5
                                    , 15, Color.WHITE);
                            break;
                        case 1:
                            GamePaints.kronikaFont.drawText(canvas, "7",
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
            else if(GameState2.getPack()==8)
            {
                for(int i=9;i<12;i++)
                {
                    blankSwipeButtons[i].drawAnimated(canvas);
                    GamePaints.kronikaFont.setColor(Color.rgb(0,104,244));
                    switch(i%3)
                    {
                        case 0:
                            GamePaints.kronikaFont.drawText(canvas, "5",
                                    blankSwipeButtons[i].drawX+blankSwipeButtons[i].drawWidth/2,
                                    blankSwipeButtons[i].drawY+blankSwipeButtons[i].drawHeight/2 -5
                                    , 15, Color.WHITE);
                            break;
                        case 1:
                            GamePaints.kronikaFont.drawText(canvas, "7",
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
                // The first group is labelled 1, 3 and 10, matching the amounts onClick spends for
                // variants 0, 1 and 2.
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

    /**
     * Cleared by each ad callback below.
     */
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
     * Converts each event to game coordinates and gives it to whichever scroll, dialog or game
     * handler the mode and state select; DOWN and UP then also reach handleTouch for the buttons
     * unless a branch returned first. It always returns true, so the view keeps receiving the rest
     * of each gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            System.out.println("TOUCH X = "+DrawUtil.toGameX(event.getX())+" Y = "+DrawUtil.toGameY(event.getY()));
        }

        int mode = getMode();
        // During loading every touch is consumed and ignored.
        if(mode==2)
            return true;

        // The more-games panel takes all touches while shown; this view ignores them.
        if(MoreGamesPanel.isShown())
            return true;

        Point p;
        // The detector is built on the first touch, after init has created the two Scrollers its
        // onFling uses.
        if (gestureDetector == null)
            initGestureDetector();

        p = TouchGeometry.toScreenPoint(IGT_GameActivity.screenWidth,IGT_GameActivity.screenHeight,event);
        if(currentMode==0)
        {
            switch(getMenuMode()){

                case 0:
                    // On the title with the about screen open, the detector drives finger
                    // scrolling; DOWN stops the automatic scroll drawAboutScreen runs and UP
                    // resumes it.
                    if(aboutActive)
                    {
                        gestureDetector.onTouchEvent(event); // Pass MotionEvent to gestureDetector
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            aboutScrolling=false;
                        }
                        else if (event.getAction() == MotionEvent.ACTION_UP) {
                            aboutScrolling=true;
                        }
                    }
                    // The exit dialog takes the whole event and nothing else on the title sees it.
                    if(exitDialog.isVisible())
                    {
                        exitDialog.onTouch(p.x,p.y,event.getAction());
                        return true;
                    }
                    break;

                case 1:

                    // Drags start only on a DOWN inside bounds. Each MOVE adds the y change since
                    // the last event. For example, a DOWN at y 200 and a MOVE to 230 add 30 to
                    // scrollPosY or midScrollY.
                    boardView.handleTouch(p.x,p.y,event);
                    if(aboutShown || dragMidActive || dragBottomActive)
                    {
                        switch (event.getAction())
                        {
                            case MotionEvent.ACTION_DOWN:
                                if(bounds.contains(p.x, p.y))
                                {
                                    if(aboutShown)
                                    {
                                        scrollLastY = p.y;
                                    }
                                    if(dragMidActive || dragBottomActive)
                                    {
                                        midLastY =  p.y;
                                    }
                                    // dragging2 gates the MOVE handling here, while dragging lets
                                    // onFling start one fling for this drag.
                                    dragging2 = true;
                                    dragging = true;
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (dragging2) {
                                    if(aboutShown)
                                    {
                                        scrollPosY += p.y - scrollLastY;
                                        scrollLastY = p.y;
                                    }

                                    if(dragMidActive || dragBottomActive) {

                                        midScrollY += p.y - midLastY;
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
                    break;

                // The wheel screen repeats the BoardView screen's scroll handling without passing
                // events to BoardView.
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
                                        scrollLastY = p.y;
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
                                        scrollPosY += p.y - scrollLastY;
                                        scrollLastY = p.y;
                                    }

                                    if(dragMidActive || dragBottomActive) {

                                        midScrollY += p.y - midLastY;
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
                    // The lucky wheel gets touches only when no swipes, lives or spin store or
                    // out-of-moves panel is open.
                    if(!swipesStoreOpen && !livesStoreOpen && !spinStoreOpen && !outOfMovesOpen)
                    {
                        luckyWheel.onTouch(p.x,p.y, event);
                    }
                    break;
            }
        }
        else if(currentMode==1)
        {
            switch(GameState2.getState()){
                case 14:
                case 15:

                    // On states 14 and 15 a showing rate dialog takes the event, and handleTouch
                    // is skipped.
                    if(RateItDialog.isShouldShow())
                    {
                        rateDialog.onTouch(p.x,p.y,event.getAction());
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
                    if((event.getAction()) == MotionEvent.ACTION_UP){
                        if(bounds.contains((int)DrawUtil.toGameX(event.getX()), (int)DrawUtil.toGameY(event.getY())))
                        {
                            handleClick((int)event.getX(),(int)event.getY());
                        }
                        dragging2 = false;
                    }
                    break;

                case 12:
                    if(pauseMenuOpen && !pauseMenuClosing){
                        // a touch outside the ring around the bottom-left corner closes the pause menu
                        float distance = (float) Math.sqrt((0-p.x)*(0-p.x) + (480-p.y)*(480-p.y));
                        // Worked example: the menu buttons' centres lie 134 to 137 from (0, 480).
                        // A tap at (200, 300) is about 269 away and closes the menu, as does one
                        // at (30, 460), about 36 away. Every action is tested, so a MOVE outside
                        // the ring also closes it.
                        if(distance <= 110 || distance >= 170){
                            // Zeroing the progress lets drawPauseMenu's closing branch run its
                            // whole 0 to 3 course, and the early return keeps the touch from
                            // reaching the game or the buttons.
                            pauseMenuProgress = 0;
                            playSound(0);
                            pauseMenuClosing = true;
                            return true;
                        }
                    }

                    // In pack 9 any event after 13 moves returns to the title and resets
                    // aboutTransition; handleTouch also ignores mode 1 in pack 9, so these levels
                    // get no button touches.
                    if(GameState2.getPack()==9 && !GameState2.levelFinished && GameState2.moveCount >= 13){
                        setMenuMode(0);
                        setMode(0);
                        aboutTransition.reset(false);
                        return true;
                    }
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        // The first DOWN while a level hint waits closes it and stores false for
                        // this pack's hint flag, so the hint is not shown again.
                        if(GameState2.levelHintPending && !GameState2.boosterPanel.isEnabled()){
                            GameState2.boosterPanel.reset(true);
                            GameSettings.setBoolean(GameState2.getPack(),false,"SwipedCandyGeov1.0.0_levelhint");
                            return true;
                        }
                        // Otherwise the first DOWN of the intro advances it to step 1, restarts
                        // its timer and frame and requests music; the touch goes no further.
                        if(GameState2.introStep==0 && !GameState2.levelHintPending)
                        {
                            requestMusic();
                            GameState2.introTimer=0;
                            GameState2.introStep=1;
                            GameState2.introFrame=0;
                            playSound(0);
                            return true;
                        }

                        // aboutScrolling is the same flag drawAboutScreen reads; in a level it
                        // falls on DOWN and rises on UP.
                        touchDown=true;
                        aboutScrolling=false;
                    }
                    else if(event.getAction() == MotionEvent.ACTION_UP)
                        aboutScrolling=true;
                    break;

                default:break;
            }
            // GameState2 receives every in-game event that no case above returned on, including
            // MOVE.
            GameState2.handleTouch(p,event);
        }

        // Buttons see only DOWN and UP, so a drag never presses a button on the way.
        if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP)
            handleTouch(p.x,p.y,event.getAction());
        return true;
    }

    @Override
    public void rewardForVideoAd(com.google.android.gms.ads.rewarded.RewardItem reward)
    {
        // The amount from reward.N() is added to the counter that loseLife decrements.
        IGT_GameActivity.billingHelper.add(0,reward.getAmount());
        // scheduleNotification cancels the old alarm and sets one only while fewer than 2 lives
        // remain, so a reward that lifts the count to 2 or more leaves no reminder.
        scheduleNotification(appContext);
    }

    @Override
    public void rewardedVideoAdClosed()
    {
        // Clearing getLifeOpen first stops onDraw from calling drawGetLivesPanel, so the popup
        // vanishes at once instead of sliding out; reset(true) leaves the tween in its closing
        // state until the next opener resets it.
        getLifeOpen=false;
        rewardPopup.reset(true);
    }
        public static long lastTapTime;

        public static AnimatedSprite emailButton;
        public static AnimatedSprite whatsappButton;
        public static boolean delayMusicFade;
    	public static boolean aboutScrolling;

    	public static int frameCounter;

    	public static int gunShootSoundId;

    	public static int girlDownSoundId;

    @Override
    public void surfaceChanged(SurfaceHolder holder, int surfaceFormat, int surfaceWidth, int surfaceHeight) {
       System.out.println("====Surface Changed gThread Start = "+gameThread.running);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        System.out.println("====Surface Created = "+gameThread.running+" "+gameThread.getState());
        if(gameThread!=null)
    	{
        	// A running value of 2, set by surfaceDestroyed or stopThread, means the old thread
        	// has stopped. A Java Thread cannot be started twice, so a new GameThread is built on
        	// the current holder and started.
        	if( gameThread.running == 2 )
            {                   		
            	gameThread.running =1; 	
            	gameThread = new GameThread(getHolder() ,this);
            	gameThread.start();  
            	System.out.println("====Surface Created Paused Resumed");
            }
        	else
        	{
        		// First creation: both the game thread and the loading thread are started once
        		// here.
        		gameThread.start();  
               	// Only the first creation starts the loading thread; later re-creations replace
               	// only the game thread.
               	loadingThread.setShouldRun(true);
               	loadingThread.start();
               	System.out.println("====Surface Created Start");   
        	}
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
    	// The static pause flag and running value 2 are what surfaceCreated checks later; nothing
    	// here waits for the thread to end, unlike stopThread, which joins it.
    	GameThread.setPaused( true );
		gameThread.running = 2;
		System.out.println("====Surface Destroyed Completely = "+gameThread.getState());
    }

    /**
     * Replaces the two long-range reminder alarms. Both are cancelled before the notification pref
     * is read, so turning notifications off removes them.
     */
    public static void scheduleReminderAlarms(Context context)
	{
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		Intent notificationIntent = new Intent(context, IGT_BroadCastReceiver.class);
		// The same extra that scheduleNotification puts on its intent.
		notificationIntent.putExtra("random", true);
		// Each PendingIntent has its own request code (scheduleNotification uses 0), so no alarm replaces another;
		// cancel() below clears what this method scheduled earlier.
		PendingIntent pendingRepeatingIntent = PendingIntent.getBroadcast 	(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent pendingSpecificIntent = PendingIntent.getBroadcast 	(context, 2, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Cancel any existing alarms
		alarmManager.cancel(pendingRepeatingIntent);
		alarmManager.cancel(pendingSpecificIntent);
		// With notifications off the method ends here, after the cancellation.
		if(IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_notification", true)==false)return;
		// This is how often notifications may fire.
		long[] intervalList={1000l*60l*60l*24l*15l,1000l*60l*60l*24l*30l, };

		// The loop makes two calls: index 0 sets a one-shot alarm 15 days (1,296,000,000 ms) from
		// now, and index 1 a repeating alarm first due in 30 days (2,592,000,000 ms) and every 30
		// days after.
		for(int index = 0;index<2;index++)
		{
			// RTC alarms fire on wall-clock time and do not wake a sleeping device; a due alarm is
			// delivered when the device next wakes.
			if(index==0)alarmManager.set(AlarmManager.RTC, System.currentTimeMillis()+intervalList[index], pendingRepeatingIntent);
			else if(index==1)alarmManager.setRepeating(AlarmManager.RTC,System.currentTimeMillis()+intervalList[index], intervalList[index], pendingSpecificIntent);

		}

	}
	/**
	 * Draws the about screen with aboutTransition: a 256 by 380 panel eases in from x 320 to 32,
	 * centring it on the 320-wide screen, and on closing overshoots out to -320. Once open it
	 * shows the about image scrolling upward inside a clip window and places closeButtons[1] once.
	 */
	private void drawAboutScreen(Canvas c)
	{
		if(aboutTransition.isEnabled()==false)
		{
			float aboutX=aboutTransition.stepEaseOut(320, 32, 3f);

			c.drawColor(Color.argb(160,0,0,0));

			if(aboutTransition.isEnabled())
			{
				// If the step flipped the tween to enabled, the panel is pinned at its resting x
				// 32.
				aboutX=32;
			}
			else if((frameTime -lastTapTime)>100)
			{
				lastTapTime=frameTime;
			}

			DrawUtil.drawImage(c, R.drawable.bg_about, aboutX, 60, 256, 380, GamePaints.ditherPaint);

			if(aboutTransition.running==true)
			{
				playSound(37);
				aboutTransition.running=false;
			}

			if(aboutTransition.isDone()==true)
			{
				// State 2 marks the one-time placement as done, so the close button is set at
				// (255, 70) once per opening.
				if(aboutTransition.state<=1)
				{
					closeButtons[1].setPosition(255, 70, 32,32);
					aboutTransition.setState(2);
				}
				GamePaints.kronikaFont.drawText(c, "About", 160, 82, 15f, Color.WHITE);
				c.save();
				// The clip window spans x 32 to 288 and y 90 to 335 in game units, converted with
				// scaleToScreen and dpToPx, so the 512-tall image is seen through a 245-tall gap.
				c.clipRect(GameView.scaleToScreen(32), GameView.dpToPx(90), GameView.scaleToScreen(288), GameView.dpToPx(335));
				DrawUtil.drawImage(c, R.drawable.about, 32,aboutScroll,256,512,true);
				c.restore();

				// The scroll moves 1 unit per 50 ms, 20 per second. From the start value 300 set
				// by btn_about it reaches -412 after 712 units, about 36 s, when the image's
				// bottom is at 100; it then jumps to 340, just under the window, and comes up
				// again.
				if(aboutScrolling==true)
				aboutScroll-=GameView.getFrameDiffValue()/50f;
				if(aboutScroll<=-412)
				aboutScroll=340;

				closeButtons[1].drawAnimated(c);
			}
		}
		else
		{
			// Closing sets state 2 at once so the one-time placement above does not run, and plays
			// the slide sound once through the running flag.
			float aboutX=aboutTransition.stepOvershoot(32, -320, 2f);
			if(aboutTransition.state<=1)
			{
				aboutTransition.setState(2);
			}
			if(aboutTransition.running==true)
			{
				playSound(37);
				aboutTransition.running=false;
			}
			// When closing ends both about images are unloaded and aboutActive falls, so onDraw
			// stops calling this.
			if(aboutTransition.isDone()==true)
			{
				DrawUtil.unloadImage(R.drawable.bg_about);
				DrawUtil.unloadImage(R.drawable.about);
				aboutActive=false;
				return;
			}
			// The dim follows the panel: alpha 147 at x 32, 115 just above 0, and none once the
			// panel's x is 0 or less.
			if(aboutX>0)
			{
				c.drawColor(Color.argb((int)aboutX+115,0,0,0));
			}
			DrawUtil.drawImage(c, R.drawable.bg_about, aboutX, 60, 256, 380, GamePaints.ditherPaint);
		}

	}
	/**
	 * Draws the invite panel with GameState2.shareTransition, sliding a 220 by 260 panel in from x
	 * 320 to 50 and out to -320. Once open it shows a status label under three of the four share
	 * buttons, refreshed from shareDialog every frame.
	 */
	private void drawShareScreen(Canvas c)
	{	
		// Away from the title the dim is darker, 230 instead of 150.
		if(getMenuMode()!=0)c.drawColor(Color.argb(230,0,0,0));
		else c.drawColor(Color.argb(150, 0, 0, 0));

		float shareX=50;

		if(GameState2.shareTransition.isEnabled()==false)
		{
			float stepX=GameState2.shareTransition.stepEaseOut(320, 50, 3);
			if(GameState2.shareTransition.isEnabled()==false)
				shareX=stepX;
			if(GameState2.shareTransition.running==true)
			{
				GameState2.shareTransition.running=false;
				playSound(37);
			}
		}
		else
		{
			shareX=GameState2.shareTransition.stepOvershoot(50, -320, 2);
			if(GameState2.shareTransition.running==true)
			{
				GameState2.shareTransition.running=false;
				playSound(37);
			}
			if(GameState2.shareTransition.done==true)
			{
				shareOpen=false;
				// commonshare_bg goes with the panel, but share_getlife only when the get-lives
				// panel is closed, since that panel draws from the same image.
				DrawUtil.unloadImage(R.drawable.commonshare_bg);
                if(getLifeOpen==false)
                    DrawUtil.unloadImage(R.drawable.share_getlife);
                return;
			}
		}

		DrawUtil.drawImage(c,R.drawable.commonshare_bg, shareX, 100, 220, 260, GamePaints.ditherPaint);

		// shareDialog.update runs every frame this panel is drawn, including its slides;
		// drawOutOfMovesPanel calls it as well.
		IGT_GameActivity.shareDialog.update(appContext);

		if(GameState2.shareTransition.isEnabled()==false&& GameState2.shareTransition.done==true)
		{	

			// closeButtons[3] sits at (240, 110), 10 below the panel's top edge at 100.
			closeButtons[3].setPosition(240,110,32,32);
			closeButtons[3].drawAnimated(c);
            whatsappButton.drawAnimated(c);
            messageButton.drawAnimated(c);
            emailButton.drawAnimated(c);
            otherShareButton.drawAnimated(c);
			GamePaints.kronikaFont.setColor(Color.rgb(0, 75, 177));
			GamePaints.kronikaFont.drawText(c, "Invite Friends", 160, 123, 14f, Color.WHITE);
            // Three share channels are shown the same way: 5 under emailButton, 0 under messageButton
            // and 3 under whatsappButton. share_getlife is split into three vertical bands: top third
            // for processing or waiting, middle for the get-life offer, bottom for added.
            byte result;
            result=IGT_GameActivity.shareDialog.getShareState((byte)5);
            // Share state codes: 1 draws the offer band with "Life" or "Lives" and the reward
            // count drawn over the label's gap; 4 draws nothing; 2 shows "Processing"; any other
            // code shows the wait time while isWaiting is true, else the "Added" band with the
            // count left of the button.
            switch (result)
            {
                case 1:
                    DrawUtil.drawRegionCentered(c, R.drawable.share_getlife, emailButton.baseX + emailButton.width / 2f, emailButton.baseY + emailButton.height + 10, 85, 25, 0, 0.3333f, 1, 0.6666f, true);
                    if(IGT_GameActivity.shareDialog.getRewardCount((byte) 5)>1)
                    {
                        // The count drawn after this label is centred on the button, over the
                        // blank run of spaces between the words.
                        GamePaints.merkinShadowFont.drawText(c, "Get       Lives", emailButton.baseX + emailButton.width / 2f+3, emailButton.baseY + emailButton.height + 14, 10f, 0xfffcf8d6);
                    }
                    else
                    {
                        GamePaints.merkinShadowFont.drawText(c, "Get        Life", emailButton.baseX + emailButton.width / 2f, emailButton.baseY + emailButton.height + 14, 10f, 0xfffcf8d6);
                    }
                    GamePaints.merkinShadowFont.drawText(c, "" + IGT_GameActivity.shareDialog.getRewardCount((byte) 5), emailButton.baseX + emailButton.width / 2f, emailButton.baseY + emailButton.height + 13, 12f, 0xffffffff);
                    break;
                case 4:
                    break;
                case 2:
                    DrawUtil.drawRegionCentered(c, R.drawable.share_getlife, emailButton.baseX + emailButton.width / 2f, emailButton.baseY + emailButton.height + 10, 85, 25, 0, 0f, 1, 0.3333f, true);
                    GamePaints.merkinShadowFont.drawText(c, "Processing", emailButton.baseX + emailButton.width / 2f, emailButton.baseY + emailButton.height + 14, 10f, 0xfffcf8d6);
                    break;
                default:
                    if(IGT_GameActivity.shareDialog.isWaiting((byte)5)==true)
                    {
                        DrawUtil.drawRegionCentered(c, R.drawable.share_getlife, emailButton.baseX + emailButton.width / 2f, emailButton.baseY + emailButton.height + 10, 85, 25, 0, 0f, 1, 0.3333f, true);
                        GamePaints.merkinShadowFont.drawText(c, ""+IGT_GameActivity.shareDialog.getWaitTime((byte)5), emailButton.baseX + emailButton.width / 2f, emailButton.baseY + emailButton.height + 14, 10f, 0xfffcf8d6);
                    }
                    else
                    {
                        DrawUtil.drawRegionCentered(c, R.drawable.share_getlife, emailButton.baseX + emailButton.width / 2f, emailButton.baseY + emailButton.height + 10, 85, 25, 0, 0.6666f, 1, 1f, true);
                        GamePaints.merkinShadowFont.drawText(c, "Added", emailButton.baseX + emailButton.width / 2f+15, emailButton.baseY + emailButton.height + 14, 10f, 0xfffcf8d6);
                        GamePaints.merkinShadowFont.drawText(c, ""+IGT_GameActivity.shareDialog.getRewardCount((byte) 5), emailButton.baseX-8, emailButton.baseY + emailButton.height + 14, 12f, 0xfffcf8d6);
                    }
                    break;
            }

            // Channel 0 belongs to messageButton, the same byte the btn_message click passes to
            // share.
            result=IGT_GameActivity.shareDialog.getShareState((byte)0);
            switch (result)
            {
                case 1:
                    DrawUtil.drawRegionCentered(c, R.drawable.share_getlife, messageButton.baseX + messageButton.width / 2f, messageButton.baseY + messageButton.height + 10, 85, 25, 0, 0.3333f, 1, 0.6666f, true);
                    if(IGT_GameActivity.shareDialog.getRewardCount((byte) 0)>1)
                    {
                        GamePaints.merkinShadowFont.drawText(c, "Get       Lives", messageButton.baseX + messageButton.width / 2f+3, messageButton.baseY + messageButton.height + 14, 11f, 0xfffcf8d6);
                    }
                    else
                    {
                        GamePaints.merkinShadowFont.drawText(c, "Get        Life", messageButton.baseX + messageButton.width / 2f, messageButton.baseY + messageButton.height + 14, 11f, 0xfffcf8d6);
                    }
                    GamePaints.merkinShadowFont.drawText(c, "" + IGT_GameActivity.shareDialog.getRewardCount((byte) 0), messageButton.baseX + messageButton.width / 2f, messageButton.baseY + messageButton.height + 13, 12f, 0xffffffff);
                    break;
                case 4:
                    break;
                case 2:
                    DrawUtil.drawRegionCentered(c, R.drawable.share_getlife, messageButton.baseX + messageButton.width / 2f, messageButton.baseY + messageButton.height + 10, 85, 25, 0, 0f, 1, 0.3333f, true);
                    GamePaints.merkinShadowFont.drawText(c, "Processing", messageButton.baseX + messageButton.width / 2f, messageButton.baseY + messageButton.height + 14, 10f, 0xfffcf8d6);
                    break;
                default:
                    if(IGT_GameActivity.shareDialog.isWaiting((byte)0)==true)
                    {
                        DrawUtil.drawRegionCentered(c, R.drawable.share_getlife, messageButton.baseX + messageButton.width / 2f, messageButton.baseY + messageButton.height + 10, 85, 25, 0, 0f, 1, 0.3333f, true);
                        GamePaints.merkinShadowFont.drawText(c, ""+IGT_GameActivity.shareDialog.getWaitTime((byte)0), messageButton.baseX + messageButton.width / 2f, messageButton.baseY + messageButton.height + 14, 10f, 0xfffcf8d6);
                    }
                    else
                    {
                        DrawUtil.drawRegionCentered(c, R.drawable.share_getlife, messageButton.baseX + messageButton.width / 2f, messageButton.baseY + messageButton.height + 10, 85, 25, 0, 0.6666f, 1, 1f, true);
                        GamePaints.merkinShadowFont.drawText(c, "Added", messageButton.baseX + messageButton.width / 2f+15, messageButton.baseY + messageButton.height + 14, 10f, 0xfffcf8d6);
                        GamePaints.merkinShadowFont.drawText(c, ""+IGT_GameActivity.shareDialog.getRewardCount((byte) 0), messageButton.baseX-8, messageButton.baseY + messageButton.height + 14, 12f, 0xfffcf8d6);
                    }
                    break;
            }

            // Channel 3 belongs to whatsappButton, matching its click; channel 6, used by
            // otherShareButton, gets no status label.
            result=IGT_GameActivity.shareDialog.getShareState((byte)3);
            switch (result)
            {
                case 1:
                    DrawUtil.drawRegionCentered(c, R.drawable.share_getlife, whatsappButton.baseX + whatsappButton.width / 2f, whatsappButton.baseY + whatsappButton.height + 10, 85, 25, 0, 0.3333f, 1, 0.6666f, true);
                    if(IGT_GameActivity.shareDialog.getRewardCount((byte) 3)>1)
                    {
                        GamePaints.merkinShadowFont.drawText(c, "Get       Lives", whatsappButton.baseX + whatsappButton.width / 2f+3, whatsappButton.baseY + whatsappButton.height + 14, 10f, 0xfffcf8d6);
                    }
                    else
                    {
                        GamePaints.merkinShadowFont.drawText(c, "Get         Life", whatsappButton.baseX + whatsappButton.width / 2f, whatsappButton.baseY + whatsappButton.height + 14, 10f, 0xfffcf8d6);
                    }
                    GamePaints.merkinShadowFont.drawText(c, "" + IGT_GameActivity.shareDialog.getRewardCount((byte) 3), whatsappButton.baseX + whatsappButton.width / 2f, whatsappButton.baseY + whatsappButton.height + 13, 12f, 0xffffffff);
                    break;
                case 4:
                    break;
                case 2:
                    DrawUtil.drawRegionCentered(c, R.drawable.share_getlife, whatsappButton.baseX + whatsappButton.width / 2f, whatsappButton.baseY + whatsappButton.height + 10, 85, 25, 0, 0f, 1, 0.3333f, true);
                    GamePaints.merkinShadowFont.drawText(c, "Processing", whatsappButton.baseX + whatsappButton.width / 2f, whatsappButton.baseY + whatsappButton.height + 14, 10f, 0xfffcf8d6);
                    break;
                default:
                    if(IGT_GameActivity.shareDialog.isWaiting((byte)3)==true)
                    {
                        DrawUtil.drawRegionCentered(c, R.drawable.share_getlife, whatsappButton.baseX + whatsappButton.width / 2f, whatsappButton.baseY + whatsappButton.height + 10, 85, 25, 0, 0f, 1, 0.3333f, true);
                        GamePaints.merkinShadowFont.drawText(c, ""+IGT_GameActivity.shareDialog.getWaitTime((byte)3), whatsappButton.baseX + whatsappButton.width / 2f, whatsappButton.baseY + whatsappButton.height + 14, 10f, 0xfffcf8d6);
                    }
                    else
                    {
                        DrawUtil.drawRegionCentered(c, R.drawable.share_getlife, whatsappButton.baseX + whatsappButton.width / 2f, whatsappButton.baseY + whatsappButton.height + 10, 85, 25, 0, 0.6666f, 1, 1f, true);
                        GamePaints.merkinShadowFont.drawText(c, "Added", whatsappButton.baseX + whatsappButton.width / 2f+15, whatsappButton.baseY + whatsappButton.height + 14, 10f, 0xfffcf8d6);
                        GamePaints.merkinShadowFont.drawText(c, ""+IGT_GameActivity.shareDialog.getRewardCount((byte) 3), whatsappButton.baseX-8, whatsappButton.baseY + whatsappButton.height + 14, 12f, 0xfffcf8d6);
                    }
                    break;
            }
			
		}
	}

	 /**
	  * Set at the end of the first loading frame; onDraw's one-time message 4 needs it.
	  */
	 private boolean isReady;
	 public static boolean msRunning;
	 /**
	  * Small price text under drawStore's cart slots.
	  */
	 static StrokedText priceFont;
	 /**
	  * Pack size drawn on drawStore's cart slots.
	  */
	 static StrokedText emphasisFont;

 	public static int levelFailedSoundId;
 	/**
 	 * True from a fadeOut in updateMusic until the next track starts, so only one fade is issued
 	 * per request.
 	 */
 	public static boolean musicFadeIssued;

 	 /**
 	  * Draws the full store opened by the cart button: facebookTransition slides a 300-wide panel
 	  * in from x 320 to 10 while a counter bar drops in at a quarter of that offset, and on
 	  * closing both slide left and up. Once open it draws all twelve cartSlots with their labels
 	  * and prices.
 	  */
 	 private void drawStore(Canvas canvas){
 		if (facebookTransition.isEnabled() == false) {
 			canvas.drawColor(Color.argb(160, 0, 0, 0));
	 		float slideOff =facebookTransition.stepEaseOut(320, 10, 3);
 			// If the tween flips to enabled during the step, the panel is drawn at offset 50.
 			if (facebookTransition.enabled) {
 				slideOff = 50;
 			}
 			if (facebookTransition.running){
 				facebookTransition.running = false;
 				playSound(37);
 			}
	 		
 		    // The bar's y is -offset / 4 - 3: -83 at offset 320, about -5.5 once settled at 10.
 		    DrawUtil.drawImage(canvas,R.drawable.life_tab2,0,-slideOff*0.25f-3f,320,64,true);
 		    DrawUtil.drawImageCentered(canvas,R.drawable.tab_luckeywheel,240,22-slideOff*0.25f,36,36,true);

 		    countFont.setColor(Color.rgb(0x97, 0x53, 0x00));
 		   	// Counter 1 is drawn at x 165, counter 2 at 270 and lives (counter 0) at 25 with the
 		   	// life timer at 65, the same layout as the wheel screen.
 		   	countFont.drawText(canvas, 165, 28-slideOff*0.25f, 15, ""+IGT_GameActivity.billingHelper.getCount(1));
 		    
	 		countFont.drawText(canvas, 270, 28-slideOff*0.25f, 15, ""+IGT_GameActivity.billingHelper.getCount(2));
			
	 		countFont.setColor(Color.rgb(0xC6, 0x00, 0x36));
	 		countFont.drawText(canvas, 25, 27-slideOff*0.25f, 15, ""+IGT_GameActivity.billingHelper.getCount(0));
	 		
	 		drawLifeTimer(canvas, 65, 27-slideOff*0.25f, 12);
	 		
	 		DrawUtil.drawImage(canvas,R.drawable.commonshare_bg, slideOff, 50, 300, 380,GamePaints.ditherPaint);
		 	if (facebookTransition.done){
 			    if (!GameActivityHolder.getActivity().purchaseHelper.hasPurchased()){
			 		GamePaints.kronikaFont.setColor(Color.rgb(0x00, 0x68, 0xf4));
			 		GamePaints.kronikaFont.drawText(canvas, "Any purchase will remove" + "\n" + "ads from the game", 160, 425 + slideOff, 7, 12, Color.rgb(0xf4, 0xff,0xff));	
			 	}else if (adHidePending && GameActivityHolder.getActivity().purchaseHelper.hasPurchased()){
					adHidePending = false;
					Ad_Handler.ad_all_InApp_Hide();
			 	}
			 	GamePaints.kronikaFont.setColor(Color.rgb(0x00, 0x4b, 0xb1));
		 		GamePaints.kronikaFont.drawText(canvas, "Store", 160, 70 + slideOff, 15, -1);
			 	
		 		
		 		closeButtons[0].setPosition(275,54+slideOff,32,32);
		 		closeButtons[0].drawAnimated(canvas);
		 		
				    accentFont.setColor(Color.rgb(0xf0, 0x60, 0x00));		   
				    // These booster images are requested on every settled frame and released when
				    // the closing slide finishes.
				    DrawUtil.loadFrames(R.drawable.hammer_16f_hd,8,2,48,48,false);
				    DrawUtil.loadImage(R.drawable.magicwand2,64,64,false); 
				    DrawUtil.loadFrames(R.drawable.genie_1024x128,8,1,48,48,false); 
						    
				    // cartSlots were placed by the cart click; slots 0–2 sell lives, 3–5 swipes, 6
				    // genies, 7 wands, 8 hammers and 9–11 spins, each showing the price of the
				    // product id that onClick's btn_swipe_plain case buys for the same variant.
				    for (int i=0; i<12; i++){
				    	int offset=i;
				    	DrawUtil.drawImage(canvas,R.drawable.pricetag,cartSlots[offset].baseX-5,15+cartSlots[offset].baseY,60,24,true);
				    	cartSlots[offset].drawState(canvas);
					    switch (i){
						    	case 0 : //lives
						    		DrawUtil.drawImage(canvas,R.drawable.life,42,97,24,24,true);		
						    		GamePaints.kronikaFont.drawText(canvas, "Lives", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);		
						    		emphasisFont.drawString(canvas, "20",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
								 	priceFont.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg20lives", "$0.99"), cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+(cartSlots[offset].drawHeight+6));
						    		break;
						    	case 1: //lives
						    		DrawUtil.drawImage(canvas,R.drawable.life,132,97,24,24,true);		
						    		GamePaints.kronikaFont.drawText(canvas, "Lives", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);		
						    		emphasisFont.drawString(canvas, "50",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg120lives", "$1.99"), cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+(cartSlots[offset].drawHeight+6));
						    		break;
						    	case 2: //lives
						    		DrawUtil.drawImage(canvas,R.drawable.life,220,97,24,24,true);
						    		GamePaints.kronikaFont.drawText(canvas, "Lives", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);		
						    		emphasisFont.drawString(canvas, "100",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg100lives", "$2.99"), cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+(cartSlots[offset].drawHeight+6));
						    		break;
						    	case 3: //swipe
						    		DrawUtil.drawImage(canvas,R.drawable.hand_hd,40.0f,173.0f,28.0f,28.0f,true);			    			    		
						    		GamePaints.kronikaFont.drawText(canvas, "Swipes", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);	
						    		emphasisFont.drawString(canvas, "50",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg50swipes", "$0.99"), cartSlots[offset].baseX + (cartSlots[offset].width/2), cartSlots[offset].baseY+(cartSlots[offset].height+6));
						    		break;
						    	case 4: //swipe
						    		DrawUtil.drawImage(canvas,R.drawable.hand_hd,126.0f,173.0f,28.0f,28.0f,true);			    			    		
						    		GamePaints.kronikaFont.drawText(canvas, "Swipes", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);	
						    		emphasisFont.drawString(canvas, "120",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg120swipes", "$1.99"), cartSlots[offset].baseX + (cartSlots[offset].width/2), cartSlots[offset].baseY+(cartSlots[offset].height+6));
						    		break;
						    	case 5: //swipe
						    		DrawUtil.drawImage(canvas,R.drawable.hand_hd,214.0f,173.0f,28.0f,28.0f,true);			    			    		
						    		GamePaints.kronikaFont.drawText(canvas, "Swipes", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);	
						    		emphasisFont.drawString(canvas, "200",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg200swipes", "$2.99"), cartSlots[offset].baseX + (cartSlots[offset].width/2), cartSlots[offset].baseY+(cartSlots[offset].height+6));
						    		break;
						    	case 6: // genie
						    		// The u range 8·32/1024 = 0.25 to 12·32/1024 = 0.375 picks one
						    		// 128-pixel cell of the 1024-wide genie strip, its third
						    		// frame.
						    		DrawUtil.drawRegion(canvas,R.drawable.genie_1024x128,39,248,36,36, 8*32/1024f,0.0f/128f ,12*32/1024f,1.0f,true);			    			    		
						    		GamePaints.kronikaFont.drawText(canvas, "Powers", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);		
						    		emphasisFont.drawString(canvas, "10",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg10genies", "$0.99"), cartSlots[offset].baseX + (cartSlots[offset].width/2), cartSlots[offset].baseY+(cartSlots[offset].height+6));
						    		break;
						    	case 7: // wand
						    		DrawUtil.drawImage(canvas,R.drawable.magicwand2,132,248,29,36,true);			    			    		
						    		GamePaints.kronikaFont.drawText(canvas, "Powers", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);		
						    		emphasisFont.drawString(canvas, "10",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg10wands", "$0.99"), cartSlots[offset].baseX + (cartSlots[offset].width/2), cartSlots[offset].baseY+(cartSlots[offset].height+6));
						    		break;
						    	case 8: // hammer
						    		// u 0 to 1/8 and v 0 to 1/2 pick the top-left frame of the 8
						    		// by 2 hammer sheet.
						    		DrawUtil.drawRegion(canvas,R.drawable.hammer_16f_hd,220,245,40,40,0,0,1/8f,1/2f,true);			    			    		
						    		GamePaints.kronikaFont.drawText(canvas, "Powers", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);		
						    		emphasisFont.drawString(canvas, "10",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg10hammers", "$0.99"), cartSlots[offset].baseX + (cartSlots[offset].width/2), cartSlots[offset].baseY+(cartSlots[offset].height+6));
						    		break;
						    	case 9: // spins
						    		DrawUtil.drawImageCentered(canvas,R.drawable.tab_luckeywheel,56,349,24,24,true);			    			    		
						    		GamePaints.kronikaFont.drawText(canvas, "Spins", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);	
						    		emphasisFont.drawString(canvas, "10",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg10spins", "$0.99"), cartSlots[offset].baseX + (cartSlots[offset].width/2), cartSlots[offset].baseY+(cartSlots[offset].height+6));
						    		break;
						    	case 10: // spins
						    		DrawUtil.drawImageCentered(canvas,R.drawable.tab_luckeywheel,144,349,24,24,true);			    			    		
						    		GamePaints.kronikaFont.drawText(canvas, "Spins", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);		
						    		emphasisFont.drawString(canvas, "25",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg25spins", "$1.99"), cartSlots[offset].baseX + (cartSlots[offset].width/2), cartSlots[offset].baseY+(cartSlots[offset].height+6));
						    		break;
						    	case 11: // spins
						    		DrawUtil.drawImageCentered(canvas,R.drawable.tab_luckeywheel,234,349,24,24,true);			    			    		
						    		GamePaints.kronikaFont.drawText(canvas, "Spins", cartSlots[offset].drawX + (cartSlots[offset].drawWidth/2), cartSlots[offset].drawY+cartSlots[offset].drawHeight-10, 12, -1);	
						    		emphasisFont.drawString(canvas, "50",cartSlots[offset].baseX+cartSlots[offset].width*0.70f, cartSlots[offset].baseY+cartSlots[offset].height-32);
						    		priceFont.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg50spins", "$2.99"), cartSlots[offset].baseX + (cartSlots[offset].width/2), cartSlots[offset].baseY+(cartSlots[offset].height+6));
						    		break;
					    }            	
				    }		
		 	}
	 	}
		else{
 			// Closing moves the panel from 10 to -300, its own width, and lifts the bar by a
 			// quarter of that, up to 75.
 			float slideOff =facebookTransition.stepLinear(10, -300, 2);
 			if (facebookTransition.running){
 				facebookTransition.running = false;
 				playSound(37);
 			}
 			if (facebookTransition.done){
 				// closing finished: release the store images and rebuild the buttons
 				cartOpen = false;
 				DrawUtil.unloadImage(R.drawable.commonshare_bg);
 				// initButtons2 re-tweens the title buttons, hidden while cartOpen, so they animate
 				// back in as the store goes.
 				initButtons2();
 				DrawUtil.unloadImage(R.drawable.genie_1024x128);
 				DrawUtil.unloadImage(R.drawable.magicwand2);
 				DrawUtil.unloadImage(R.drawable.hammer_16f_hd);
 				DrawUtil.unloadImage(R.drawable.tab_luckeywheel);
 				DrawUtil.unloadImage(R.drawable.life_tab2);
 			} else{ 				
 		 		DrawUtil.drawImage(canvas, R.drawable.commonshare_bg, slideOff, 50, 300, 380,GamePaints.ditherPaint);
 			    DrawUtil.drawImage(canvas,R.drawable.life_tab2,0,slideOff*0.25f,320,64,true);
 			    DrawUtil.drawImageCentered(canvas,R.drawable.tab_luckeywheel,240,25+slideOff*0.25f,36,36,true);

 			    countFont.setColor(Color.rgb(0x97, 0x53, 0x00));
 				countFont.drawText(canvas, 165, 30+slideOff*0.25f, 15, ""+IGT_GameActivity.billingHelper.getCount(1));
 		    
 		 		countFont.drawText(canvas, 270, 30+slideOff*0.25f, 15, ""+IGT_GameActivity.billingHelper.getCount(2));
 				
 		 		countFont.setColor(Color.rgb(0xC6, 0x00, 0x36));
 		 		countFont.drawText(canvas, 25, 30+slideOff*0.25f, 15, ""+IGT_GameActivity.billingHelper.getCount(0));
 		 		
 		 		drawLifeTimer(canvas, 65, 30+slideOff*0.25f, 12);	
 			}
 		}
 		
 	 }

    /**
     * Pause-menu progress from 0 to 3, shared by drawPauseMenu, the ring check in onTouchEvent and
     * handleTouch, which routes the pause-menu buttons only at 3.
     */
    static float pauseMenuProgress;
    public static AnimatedSprite aboutButton;
    public static AnimatedSprite moreGamesButton;
    private static int displayFps;
    /**
     * 2 for loading, 0 for the menus, 1 for a level; read by onDraw, onTouchEvent and handleTouch.
     */
    static int currentMode;
    public static AnimatedSprite endGameButton;
    public static AnimatedSprite soundButton;
    public static AnimatedSprite buttonMusicToggle;
    public static int cancelCounter;
    public static AnimatedSprite notificationButton;
    /**
     * Selects drawPauseMenu's closing branch; set by the ring check in onTouchEvent and cleared
     * when a new opening starts.
     */
    public static boolean pauseMenuClosing;
    public static int genieSoundId;
    public static AnimatedSprite getFreeLifeButton;
    /**
     * Milliseconds of fade elapsed for drawFade, reset to 0 when menu mode 1 is entered.
     */
    public static int flagGameFadeIn;
    public static int flagBackgroundAnimation;
    public static AnimatedSprite[] addButtons;
    public static int touchCount;
    /**
     * Twelve smaller purchase buttons used only by drawStore.
     */
    public static AnimatedSprite[] cartSlots;
    public static AnimatedSprite continueButton;
    public static AnimatedSprite socialButtonA;
    public static int iceBreakSoundId;
    public static AnimatedSprite socialButtonB;
    public static boolean flagAbout;
    public static AnimatedSprite signInButton;
    public static AnimatedSprite rateItButton;
    public static boolean fadeOut;
    public static AnimatedSprite laterButton;
    public static boolean flagGameFlowBlock;
    public static AnimatedSprite helpButton;
    public static AnimatedSprite privacyPolicyButton;
    /**
     * Either this or dragMidActive enables the mid-list drag and fling in onTouchEvent.
     */
    public static boolean dragBottomActive;
    public static AnimatedSprite pauseButton;
    /**
     * Enables the mid-list drag and fling in onTouchEvent, and with aboutShown lets the close
     * button close aboutTransition.
     */
    public static boolean dragMidActive;
    public static AnimatedSprite retryCancelButton;
    public static AnimatedSprite retryButton;
    public static AnimatedSprite replayButton;
    public static AnimatedSprite inviteFriendsButton;
    public static AnimatedSprite watchVideoButton;
    public static AnimatedSprite cartButton;
    public static long lastTouchTime;
    static float fadeAlpha;
    /**
     * Open flag of the sign-in panel, set every fifth launch and cleared when its slide-out ends.
     */
    public static boolean isGooglePlayOpen;

    /**
     * Draws a 288 by 200 message panel on facebookTransition, easing in from x 320 to 16 and
     * moving linearly out to -320; continueButton and closeButtons[3] both close it through
     * facebookTransition.reset(true).
     */
    private void drawFacebookPanel(Canvas canvas) {
        if (!facebookTransition.isEnabled()) {
            float facebookPanelX = facebookTransition.stepEaseOut(320, 16, 3);
            canvas.drawColor(Color.argb(160, 0, 0, 0));
            DrawUtil.drawImage(canvas, R.drawable.ratitbbg, facebookPanelX, 140, 288, 200,
                    GamePaints.ditherPaint);
            if (facebookTransition.isDone()) {
                GamePaints.kronikaFont.setColor(Color.rgb(0, 75, 177));
                String changeInfo = "Play with your friends and\ncompete with them on\nFacebook.";
                GamePaints.kronikaFont.drawText(canvas, changeInfo, 160, 210, 15, 15, Color.WHITE);
                // Runs once per opening. Setting state 2 stops the close button from being
                // repositioned and `continueButton`'s tween from being restarted every frame.
                if (facebookTransition.state <= 1) {
                    closeButtons[3].setPosition(270, 155, 32, 32);
                    continueButton.startTween(104, 282, 112, 50, true, 0.1f, 10f, 4, 2);
                    facebookTransition.setState(2);
                }
                closeButtons[3].drawAnimated(canvas);
                continueButton.drawState(canvas);
            }
        } else {
            float facebookPanelX = facebookTransition.stepLinear(16, -320, 2);
            // The dim follows the panel: alpha 152 at x 16, 144 at 0, and 0 at x -288, just as the
            // panel's right edge leaves the screen.
            int alphaValue = (int) (144 + facebookPanelX / 2);
            if (alphaValue > 0)
                canvas.drawColor(Color.argb(alphaValue, 0, 0, 0));
            if (facebookTransition.isDone()) {
                if (getMode() == 0 && getMenuMode() == 0) {
                    facebookPanelOpen = false;
                }
                // The image is released whatever the mode, though the open flag is cleared only on
                // the title.
                DrawUtil.unloadImage(R.drawable.ratitbbg);
                return;
            }
            DrawUtil.drawImage(canvas, R.drawable.ratitbbg, facebookPanelX, 140, 288, 200,
                    GamePaints.ditherPaint);
        }
    }

    /**
     * Draws the social panel on aboutTransition: 210 by 128, easing in from x 320 to 55 so it is
     * centred, and overshooting out to -320. The btn_social click placed socialButtonA and B at
     * (100, 225) and (180, 225) and the close button at (240, 180).
     */
    private void drawSocialPanel(Canvas canvas) {
        if (!aboutTransition.isEnabled()) {
            float socialPanelX = aboutTransition.stepEaseOut(320, 55, 3);
            float socialShownX = aboutTransition.isEnabled() ? 55 : socialPanelX;
            canvas.drawColor(Color.argb(160, 0, 0, 0));
            DrawUtil.drawImage(canvas, R.drawable.social_bg, socialShownX, 176, 210, 128,
                    GamePaints.ditherPaint);

            // State 0 or below triggers the slide sound once; state 2 blocks repeats within the
            // same direction.
            if (aboutTransition.state <= 0) {
                playSound(37);
                aboutTransition.setState(2);
            }

            if (aboutTransition.isDone()) {
                GamePaints.kronikaFont.setColor(Color.rgb(0, 75, 177));
                String changeInfo = "Social";
                GamePaints.kronikaFont.drawText(canvas, changeInfo, 160, 198, 18, Color.WHITE);

                closeButtons[0].drawAnimated(canvas);
                socialButtonA.drawAnimated(canvas);
                socialButtonB.drawAnimated(canvas);
            }
        } else {
            float socialPanelX = aboutTransition.stepOvershoot(55, -320, 2);
            // The dim is 159 at x 55 and reaches 0 at x -264.
            int alphaValue = (int) (132 + socialPanelX / 2);
            if (alphaValue > 0)
                canvas.drawColor(Color.argb(alphaValue, 0, 0, 0));
            if (aboutTransition.state <= 0) {
                playSound(37);
                aboutTransition.setState(2);
            }
            if (aboutTransition.isDone()) {
                // Clearing `socialPanelOpen` ends the social panel's hold on touches. In menu mode
                // 1, its buttons are routed only while this flag is set.
                socialPanelOpen = false;
                DrawUtil.unloadImage(R.drawable.social_bg);
                return;
            }
            DrawUtil.drawImage(canvas, R.drawable.social_bg, socialPanelX, 176, 210, 128,
                    GamePaints.ditherPaint);
        }
    }

    /**
     * Draws the sign-in panel on gameOverPopup, moving its centre from y -100 to 240 and back. At
     * -100 the 128-tall panel spans -164 to -36, fully off screen; settled it spans 176 to 304
     * with the close button at (270, 180).
     */
    private void drawGooglePlayPanel(Canvas canvas) {
        float signInPanelY = 0;
        if (!gameOverPopup.isEnabled()) {
            canvas.drawColor(Color.argb(160, 0, 0, 0));
            signInPanelY = gameOverPopup.stepEaseOut(-100, 240, 3);
            if (gameOverPopup.running) {
                gameOverPopup.running = false;
                playSound(37);
            }
        } else {
            signInPanelY = gameOverPopup.stepOvershoot(240, -100, 3);
            if (gameOverPopup.running) {
                gameOverPopup.running = false;
                playSound(37);
            }

            if (gameOverPopup.done) {
                isGooglePlayOpen = false;
                // When the slide-out finishes the panel clears its own flag and releases the image
                // onLaunchCounted loaded.
                DrawUtil.unloadImage(R.drawable.buyswipes_bg);
                return;
            }
        }
        DrawUtil.drawCentered(canvas, R.drawable.buyswipes_bg, 160, signInPanelY, 320, 128,
                GamePaints.ditherPaint);

        GamePaints.katahdinFont.setColor(Color.argb(150, 90, 90, 90));
        String changeInfo = "Please sign-in to Google Play Games\nto use LeaderBoard & Achievements!";
        GamePaints.katahdinFont.drawText(canvas, changeInfo, 160, signInPanelY - 18, 12, 10, Color.rgb(255, 250, 180));

        if (!gameOverPopup.isEnabled()) {
            if (gameOverPopup.isDone()) {
                signInButton.drawAnimated(canvas);
                closeButtons[0].setPosition(270, 180, 32, 32);
                closeButtons[0].drawAnimated(canvas);
            }
        }
    }

    /**
     * Draws settings on gameOverPopup, easing a 220 by 280 panel from x 320 to 50 and overshooting
     * out to -220, its own width. The btn_settingicon click placed the buttons; disabled marks
     * cover sound, notification and music while their prefs are off.
     */
    private void drawSettingsPanel(Canvas canvas) {
        boolean enabled = gameOverPopup.isEnabled();
        float restX = 50;
        if (!enabled) {
            canvas.drawColor(Color.argb(150, 0, 0, 0));
            float settingsPanelX = gameOverPopup.stepEaseOut(320, 50, 3);
            // While the about screen is fully open over settings, the settings panel is not drawn.
            // Only the dim overlay drawn above remains.
            if (aboutActive) {
                if (aboutTransition.done && !aboutTransition.isEnabled())
                    return;
            }
            DrawUtil.drawImage(canvas, R.drawable.commonshare_bg, !gameOverPopup.isEnabled() ? settingsPanelX : restX, 100, 220, 280,
                    GamePaints.ditherPaint);
            // State 2 marks the slide sound as played, so playSound(37) runs once per direction.
            if (gameOverPopup.state <= 1) {
                playSound(37);
                gameOverPopup.setState(2);
            }
            if (gameOverPopup.isDone()) {
                GamePaints.kronikaFont.setColor(Color.rgb(0, 75, 177));
                String changeInfo = "Settings";
                GamePaints.kronikaFont.drawText(canvas, changeInfo, 160, 123, 18, Color.WHITE);

                soundButton.drawAnimated(canvas);
                buttonMusicToggle.drawAnimated(canvas);
                notificationButton.drawAnimated(canvas);
                aboutButton.drawAnimated(canvas);
                helpButton.drawAnimated(canvas);
                privacyPolicyButton.drawAnimated(canvas);

                closeButtons[3].setPosition(240, 110, 32, 32);
                closeButtons[3].drawAnimated(canvas);

                if (!IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_gamesound", true)) {
                    DrawUtil.drawImageCentered(canvas, R.drawable.disable_btn, soundButton.baseX + soundButton.width / 2, soundButton.baseY + soundButton.height / 2, 30, 30, true);
                }
                if (!IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_notification", true)) {
                    DrawUtil.drawImageCentered(canvas, R.drawable.disable_btn, notificationButton.baseX + notificationButton.width / 2, notificationButton.baseY + notificationButton.height / 2, 30, 30, true);
                }
                if (!IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_musicsound", true)) {
                    DrawUtil.drawImageCentered(canvas, R.drawable.disable_btn, buttonMusicToggle.baseX + buttonMusicToggle.width / 2, buttonMusicToggle.baseY + buttonMusicToggle.height / 2, 30, 30, true);
                }
            }
        } else {
            float settingsPanelX = gameOverPopup.stepOvershoot(50, -220, 2);

            if (gameOverPopup.state <= 1) {
                playSound(37);
                gameOverPopup.setState(2);
            }

            if (gameOverPopup.isDone()) {
                isSettingsOpen = false;
                DrawUtil.unloadImage(R.drawable.commonshare_bg);
                // Both images are released here; the pause menu loads disable_btn again when it
                // opens.
                DrawUtil.unloadImage(R.drawable.disable_btn);
                return;
            }
            canvas.drawColor(Color.argb(150, 0, 0, 0));
            DrawUtil.drawImage(canvas, R.drawable.commonshare_bg, settingsPanelX, 100, 220, 280,
                    GamePaints.ditherPaint);
        }
    }

    // Routes a touch to the buttons of whichever screen or popup is currently active.
    private void handleTouch(int x, int y, int action) {
        // Pack 9 levels take no button touches at all, not even the panel buttons below.
        if (getMode() == 1 && GameState2.getPack() == 9) return;

        int menuMode = getMenuMode();
        int screen = GameState2.getState();
        // `facebookPanelOpen` outranks every other route, including `currentMode`. While it is set,
        // only the Facebook panel's close and `continueButton` receive touches. It is cleared only when
        // drawFacebookPanel ends its close slide, and only in mode 0 with menu mode 0.
        if (facebookPanelOpen) {
            closeButtons[3].onTouch(x, y, action);
            continueButton.onTouch(x, y, action);
            return;
        }
        // `currentMode` chooses the routing table. With 0, touches route by menu mode; with 1, by
        // screen state; with any other value, the touch reaches nothing.
        if (currentMode == 0) {
            switch (menuMode) {
            // On the title, one group takes the touch in this priority: about, settings, share,
            // store, sign-in panel, update prompt, then the title buttons.
            case 0:
                if (aboutActive) {
                    closeButtons[1].onTouch(x, y, action);
                } else if (isSettingsOpen) {
                    closeButtons[3].onTouch(x, y, action);
                    soundButton.onTouch(x, y, action);
                    buttonMusicToggle.onTouch(x, y, action);
                    notificationButton.onTouch(x, y, action);
                    aboutButton.onTouch(x, y, action);
                    helpButton.onTouch(x, y, action);
                    privacyPolicyButton.onTouch(x, y, action);
                } else if (shareOpen && !GameState2.shareTransition.enabled) {
                    closeButtons[3].onTouch(x, y, action);
                    whatsappButton.onTouch(x, y, action);
                    messageButton.onTouch(x, y, action);
                    emailButton.onTouch(x, y, action);
                    otherShareButton.onTouch(x, y, action);
                } else if (cartOpen && !facebookTransition.isEnabled() && facebookTransition.isDone()) {
                    closeButtons[0].onTouch(x, y, action);
                    for (int f = 0; f < 12; f++) {
                        cartSlots[f].onTouch(x, y, action);
                    }
                } else if (isGooglePlayOpen && !gameOverPopup.isEnabled() && gameOverPopup.done) {
                    closeButtons[0].onTouch(x, y, action);
                    signInButton.onTouch(x, y, action);
                } else if (updateChecker.isUpdateAvailable()) {
                    updateChecker.updateButton.onTouch(x, y, action);
                    closeButtons[0].onTouch(x, y, action);
                } else if (!cartOpen) {
                    titlePlayButton.onTouch(x, y, action);
                    settingsButton.onTouch(x, y, action);
                    titleInviteButton.onTouch(x, y, action);
                    moreGamesButton.onTouch(x, y, action);
                    cartButton.onTouch(x, y, action);
                }
                break;

            case 1:
                // While BoardView scrolls, no button reacts.
                if (boardView.isScrolling) {
                    return;
                }
                // On the BoardView screen each open panel returns after its buttons, so only the
                // topmost reacts: out-of-moves, share, get-lives, swipes store, sign-in, social,
                // board dialog, then the top bar.
                if (outOfMovesOpen && !dragBottomActive && !shareOpen && !getLifeOpen && gameOverPopup.getState() >= 1) {
                    getFreeLifeButton.onTouch(x, y, action);
                    closeButtons[2].onTouch(x, y, action);
                    for (int f = 0; f < 3; f++) {
                        // Slots 0–2 carry the lives packs shown in the out-of-moves panel.
                        purchaseButtons[f].onTouch(x, y, action);
                    }
                    return;
                }
                if (shareOpen && !GameState2.shareTransition.enabled) {
                    closeButtons[3].onTouch(x, y, action);
                    whatsappButton.onTouch(x, y, action);
                    messageButton.onTouch(x, y, action);
                    emailButton.onTouch(x, y, action);
                    otherShareButton.onTouch(x, y, action);
                    return;
                }
                if (getLifeOpen && !swipesStoreOpen && rewardPopup.getState() >= 1) {
                    inviteFriendsButton.onTouch(x, y, action);
                    watchVideoButton.onTouch(x, y, action);
                    closeButtons[1].onTouch(x, y, action);
                    return;
                }
                if (swipesStoreOpen && facebookTransition.isDone() && !facebookTransition.enabled) {
                    closeButtons[0].onTouch(x, y, action);
                    // `purchaseButtons` is used in groups of three. Slots 0–2 serve the out-of-moves
                    // panel and lives store, 3–5 the swipes store, 6–8 booster info, and 9–11 the spin
                    // store, so the array needs 12 entries.
                    for (int f = 3; f < 6; f++) {
                        purchaseButtons[f].onTouch(x, y, action);
                    }
                    return;
                }
                if (isGooglePlayOpen && !gameOverPopup.enabled && gameOverPopup.done) {
                    signInButton.onTouch(x, y, action);
                    closeButtons[0].onTouch(x, y, action);
                    return;
                }
                if (socialPanelOpen && !aboutTransition.enabled && aboutTransition.done) {
                    closeButtons[0].onTouch(x, y, action);
                    socialButtonA.onTouch(x, y, action);
                    socialButtonB.onTouch(x, y, action);
                    return;
                }
                // A BoardView dialog takes only its close button.
                if (boardView.isDialogShown && !aboutTransition.enabled) {
                    closeButtons[3].onTouch(x, y, action);
                    return;
                }
                // The top bar reacts only when no panel, dialog, drag or free-life state is active
                // and BoardView's nodeState is 0 or less.
                if (!swipesStoreOpen && !outOfMovesOpen && !boardView.isDialogShown && boardView.nodeState <= 0
                        && !dragMidActive && !dragBottomActive && !socialPanelOpen && !freeLifeFlag) {
                    addButtons[0].onTouch(x, y, action);
                    addButtons[1].onTouch(x, y, action);
                    luckyWheelButton.onTouch(x, y, action);
                    socialButton.onTouch(x, y, action);
                }
                break;

            case 8:
                // On the wheel screen, wheel state 4 blocks every button.
                if (luckyWheel.state == 4) {
                    return;
                }
                if (outOfMovesOpen && !dragBottomActive && !shareOpen && !getLifeOpen && gameOverPopup.getState() >= 1) {
                    getFreeLifeButton.onTouch(x, y, action);
                    closeButtons[2].onTouch(x, y, action);
                    for (int f = 0; f < 3; f++) {
                        purchaseButtons[f].onTouch(x, y, action);
                    }
                } else if (shareOpen && !GameState2.shareTransition.enabled) {
                    closeButtons[3].onTouch(x, y, action);
                    whatsappButton.onTouch(x, y, action);
                    messageButton.onTouch(x, y, action);
                    emailButton.onTouch(x, y, action);
                    otherShareButton.onTouch(x, y, action);
                } else if (getLifeOpen && rewardPopup.getState() >= 1) {
                    inviteFriendsButton.onTouch(x, y, action);
                    watchVideoButton.onTouch(x, y, action);
                    closeButtons[1].onTouch(x, y, action);
                } else if (livesStoreOpen && facebookTransition.isDone() && !facebookTransition.enabled) {
                    closeButtons[0].onTouch(x, y, action);
                    for (int f = 0; f < 3; f++) {
                        purchaseButtons[f].onTouch(x, y, action);
                    }
                } else if (swipesStoreOpen && facebookTransition.isDone() && !facebookTransition.enabled) {
                    closeButtons[0].onTouch(x, y, action);
                    for (int f = 3; f < 6; f++) {
                        purchaseButtons[f].onTouch(x, y, action);
                    }
                } else if (spinStoreOpen && facebookTransition.isDone() && !facebookTransition.enabled) {
                    closeButtons[0].onTouch(x, y, action);
                    for (int f = 9; f < 12; f++) {
                        purchaseButtons[f].onTouch(x, y, action);
                    }
                } else if (!livesStoreOpen && !swipesStoreOpen && !spinStoreOpen) {
                    addButtons[0].onTouch(x, y, action);
                    addButtons[1].onTouch(x, y, action);
                    // Only the wheel screen routes the third add button, which opens the spin
                    // store.
                    addButtons[2].onTouch(x, y, action);
                }
                break;
            }
        } else if (currentMode == 1) {
            switch (screen) {

            case 12:
                // Buttons in state 12 react only after GameState2 reports the level started.
                if (GameState2.levelStarted) {
                    if (GameState2.offerPanelOpen && !GameState2.boosterPanel.isEnabled() && GameState2.boosterPanel.done && !swipesStoreOpen && !pauseMenuOpen) {
                        endGameButton.onTouch(x, y, action);
                        addButtons[1].onTouch(x, y, action);

                        // Level state picks which three level buttons are live: 6 uses 3–5, 7 uses
                        // 6–8, 8 uses 9–11, and any other value uses 0–2. `blankSwipeButtons` therefore
                        // needs 12 entries.
                        switch (GameState2.getPack()) {
                        case 6:
                            for (int f = 3; f < 6; f++) {
                                blankSwipeButtons[f].onTouch(x, y, action);
                            }
                            break;
                        case 7:
                            for (int f = 6; f < 9; f++) {
                                blankSwipeButtons[f].onTouch(x, y, action);
                            }
                            break;
                        case 8:
                            for (int f = 9; f < 12; f++) {
                                blankSwipeButtons[f].onTouch(x, y, action);
                            }
                            break;
                        default:
                            for (int f = 0; f < 3; f++) {
                                blankSwipeButtons[f].onTouch(x, y, action);
                            }
                            break;
                        }
                    } else if (outOfMovesOpen && !shareOpen && !getLifeOpen && gameOverPopup.getState() >= 1) {
                        getFreeLifeButton.onTouch(x, y, action);
                        closeButtons[2].onTouch(x, y, action);
                        for (int f = 0; f < 3; f++) {
                            purchaseButtons[f].onTouch(x, y, action);
                        }
                    } else if (shareOpen && !GameState2.shareTransition.enabled) {
                        closeButtons[3].onTouch(x, y, action);
                        whatsappButton.onTouch(x, y, action);
                        messageButton.onTouch(x, y, action);
                        emailButton.onTouch(x, y, action);
                        otherShareButton.onTouch(x, y, action);
                    } else if (getLifeOpen && rewardPopup.getState() >= 1) {
                        inviteFriendsButton.onTouch(x, y, action);
                        watchVideoButton.onTouch(x, y, action);
                        closeButtons[1].onTouch(x, y, action);
                    } else if (swipesStoreOpen && !facebookTransition.isEnabled() && facebookTransition.done) {
                        closeButtons[0].onTouch(x, y, action);
                        for (int f = 3; f < 6; f++) {
                            purchaseButtons[f].onTouch(x, y, action);
                        }
                    } else if (GameState2.retryConfirmOpen) {
                        retryButton.onTouch(x, y, action);
                        retryCancelButton.onTouch(x, y, action);
                    } else {
                        // While booster info is open but its popup is still sliding, this block is
                        // skipped. The check below then fails as well, so the touch goes to
                        // no button.
                        if (GameState2.boosterInfoOpen) {
                            Tween popup = GameState2.boosterPanel;
                            if (!popup.enabled && popup.isDone()) {
                                closeButtons[0].onTouch(x, y, action);
                                // The booster info flags pick which of purchaseButtons 6, 7 and 8
                                // reacts, matching the slot each booster's no-stock click placed
                                // at (128, 270).
                                if (GameState2.firstBoosterInfo) {
                                    purchaseButtons[6].onTouch(x, y, action);
                                    return;
                                }
                                if (GameState2.secondBoosterInfo) {
                                    purchaseButtons[7].onTouch(x, y, action);
                                    return;
                                }
                                if (GameState2.thirdBoosterInfo) {
                                    purchaseButtons[8].onTouch(x, y, action);
                                }
                                return;
                            }
                        }
                        if (!GameState2.boosterInfoOpen && !GameState2.offerPanelOpen) {
                            // Buttons for this state open only once `pauseMenuProgress` reaches 3 and no
                            // hint is shown. After that the touch goes no further.
                            if (pauseMenuOpen && !pauseMenuClosing && pauseMenuProgress >= 3) {
                                soundButton.onTouch(x, y, action);
                                mainMenuButton.onTouch(x, y, action);
                                replayButton.onTouch(x, y, action);
                                buttonMusicToggle.onTouch(x, y, action);
                                return;
                            }
                            if (!GameState2.boardBusy && !pauseMenuOpen && GameState2.playFrames >= 2 && !GameState2.levelCompleted
                                    && !GameState2.boosterInfoOpen && !GameState2.levelFailed && !GameState2.shuffling
                                    && !GameState2.specialActive && !GameState2.comboActive) {
                                // While one booster is highlighted only its button reacts: 0
                                // genie, 2 wand, 4 hammer; any other value reaches none.
                                if (GameState2.boosterHighlight) {
                                    switch (GameState2.highlightedBooster) {
                                    case 0:
                                        genieButton.onTouch(x, y, action);
                                        break;
                                    case 2:
                                        wandButton.onTouch(x, y, action);
                                        break;
                                    case 4:
                                        hammerButton.onTouch(x, y, action);
                                        break;
                                    }
                                    return;
                                }
                                // genieButton, wandButton and hammerButton were built with 0, 1
                                // and 2 in place of a drawable, which is how onClick's cases 0 to
                                // 2 recognise them.
                                wandButton.onTouch(x, y, action);
                                hammerButton.onTouch(x, y, action);
                                genieButton.onTouch(x, y, action);
                                pauseButton.onTouch(x, y, action);
                            }
                        }
                    }
                }
                break;

            case 14:
                if (GameState2.messageShown) {
                    closeButtons[0].onTouch(x, y, action);
                } else if (RateItDialog.isShouldShow()) {
                    laterButton.onTouch(x, y, action);
                    rateItButton.onTouch(x, y, action);
                    // In the rate dialog, a DOWN or UP anywhere in x 90–160, y 225–245 stores the
                    // already-rated flag. The key uses the same spelling as the btn_rateit case,
                    // so the two must change together.
                    if (x > 90 && x < 160 && y > 225 && y < 245) {
                        IGT_GameActivity.prefsEditor.putBoolean("SWipedCandyGeov1.0.0_rateteditallready", true).commit();

                        if (!rewardPopup.enabled) {
                            rewardPopup.reset(true);
                        }
                    }
                } else {
                    // Without a message or rate dialog, state 14 routes next, replay, main menu
                    // and the two social buttons.
                    nextLevelButton.onTouch(x, y, action);
                    replayButton.onTouch(x, y, action);
                    mainMenuButton.onTouch(x, y, action);
                    socialButtonA.onTouch(x, y, action);
                    socialButtonB.onTouch(x, y, action);
                }
                break;

            case 15:
                if (outOfMovesOpen && !shareOpen && !getLifeOpen) {
                    closeButtons[2].onTouch(x, y, action);
                    getFreeLifeButton.onTouch(x, y, action);
                    for (int f = 0; f < 3; f++) purchaseButtons[f].onTouch(x, y, action);
                } else if (livesStoreOpen && facebookTransition.isDone() && !facebookTransition.enabled) {
                    closeButtons[0].onTouch(x, y, action);
                    for (int f = 0; f < 3; f++) {
                        purchaseButtons[f].onTouch(x, y, action);
                    }
                } else if (shareOpen && !GameState2.shareTransition.enabled) {
                    closeButtons[3].onTouch(x, y, action);
                    whatsappButton.onTouch(x, y, action);
                    messageButton.onTouch(x, y, action);
                    emailButton.onTouch(x, y, action);
                    otherShareButton.onTouch(x, y, action);
                } else if (getLifeOpen && rewardPopup.getState() >= 1) {
                    inviteFriendsButton.onTouch(x, y, action);
                    watchVideoButton.onTouch(x, y, action);
                    closeButtons[1].onTouch(x, y, action);
                } else {
                    // The state-15 buttons stay inactive until resultTween has finished.
                    if (!GameState2.resultTween.isDone()) {
                        return;
                    }
                    addButtons[0].onTouch(x, y, action);
                    replayButton.onTouch(x, y, action);
                    nextLevelButton.onTouch(x, y, action);
                    mainMenuButton.onTouch(x, y, action);
                    socialButtonA.onTouch(x, y, action);
                    socialButtonB.onTouch(x, y, action);
                }
                break;
            }
        }
    }

    public static int swipeSpinSoundId;
    /**
     * Frames counted by updateFrameRate; this class never resets it.
     */
    static int frameCount;
    /**
     * Sum of the per-frame sample values, divided by frameCount for the average.
     */
    static float fpsSum;
    private static int fpsCounter;

    /**
     * Set once the average over at least 500 frames falls below 5.
     */
    static boolean lowFpsWarning;
    static StrokedText priceFont2;
    // --- UI state ---
    public LoadingThread loadingThread;
    /**
     * True in weeks onLoadingComplete finds the badge due; gates loading and drawing btn_new.
     */
    public static boolean showNewBadge;
    /**
     * Set by startGame so the first served music request starts the menu track.
     */
    public static boolean menuMusicPending;
    static boolean updatePending;
    /**
     * Twelve purchase buttons in groups of three (see handleTouch) whose variant picks the product
     * id in onClick.
     */
    public static AnimatedSprite[] purchaseButtons;
    public static int finishSoundId;
    /**
     * Phase of the out-of-moves heart animation, in units of 100 ms.
     */
    static float animPhase;
    private Bitmap bitmap;
    private int scrollStart;
    private int scrollEnd;
    private boolean active;

    private static final int NUM_JITTERS = 12;

    // Lives store panel
    private void drawLivesStore(Canvas canvas) {
        // Draws the lives store like the swipes store: a 288 by 144 panel (48·6 by 24·6) that
        // drops from top 0 to 168 (24·7) while facebookTransition opens and rises to -144, just
        // off the top, while closing. purchaseButtons 0–2 carry the three lives packs.
        float panelY;
        if (!facebookTransition.isEnabled()) {
            panelY = facebookTransition.stepWithSpeed(0.0F, 24.0F * 7.0F, 3.0F, 200.0F);
            canvas.drawColor(Color.argb(160, 0, 0, 0));
        } else {
            panelY = facebookTransition.stepLinear(24.0F * 7.0F, -24.0F * 6.0F, 2.0F);
            if (facebookTransition.done == true) {
                livesStoreOpen = false;
                adHidePending = false;
            }
            if (panelY > 8.0F) {
                // The dim tracks the panel's top: 160 at 168, 0 at 8; at 8 or below nothing is
                // drawn, so the alpha never goes negative.
                canvas.drawColor(Color.argb((int) panelY - 8, 0, 0, 0));
            }
        }

        DrawUtil.drawImage(canvas, R.drawable.newgame_hintbg, 16.0F, panelY, 48.0F * 6.0F, 24.0F * 6.0F, GamePaints.ditherPaint);

        if (!facebookTransition.isEnabled() && facebookTransition.done) {
            if (GameActivityHolder.getActivity().purchaseHelper.hasPurchased() == false) {
                GamePaints.kronikaFont.setColor(Color.rgb(0, 104, 244));
                GamePaints.kronikaFont.drawText(canvas, "Any purchase will remove\nads from the game", 160.0F, 170.0F + panelY, 7.0F, 12.0F, Color.rgb(244, 255, 255));
            } else if (adHidePending && GameActivityHolder.getActivity().purchaseHelper.hasPurchased()) {
                Ad_Handler.ad_all_InApp_Hide();
                adHidePending = false;
            }

            GamePaints.kronikaFont.setColor(Color.rgb(0, 75, 177));
            GamePaints.kronikaFont.drawText(canvas, "Lives Store", 160.0F, 25.0F + panelY, 15.0F, -1);

            closeButtons[0].setPosition(265.0F, 12.0F + panelY, 32.0F, 32.0F);
            closeButtons[0].drawAnimated(canvas);
            // Draw pricetag + button images
            for (int i = 0; i < 3; i++) {
                // The price tag sits 8 left of the button and 15 below its top, 80 by 32; for a
                // button at (45, 235) it covers x 37 to 117, y 250 to 282.
                DrawUtil.drawImage(canvas, R.drawable.pricetag, purchaseButtons[i].baseX - 8.0F, 15.0F + purchaseButtons[i].baseY, 80.0F, 32.0F, true);
                purchaseButtons[i].drawState(canvas);

                // "Lives" label overlay on button
                GamePaints.kronikaFont.drawText(canvas, "Lives", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 11.0F, 15.0F, -1);

                switch (i) {
                    case 0:
                        accentFont.drawString(canvas, "20", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35.0F);
                        // The price is centred on the drawn rectangle, 8 below its bottom, so it
                        // moves with the button's tween.
                        priceFont2.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg20lives", "$0.99"), purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + (purchaseButtons[i].drawHeight + 8.0F));
                        break;
                    case 1:
                        accentFont.drawString(canvas, "50", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35.0F);
                        priceFont2.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg120lives", "$1.99"), purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + (purchaseButtons[i].drawHeight + 8.0F));
                        break;
                    case 2:
                        accentFont.drawString(canvas, "100", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35.0F);
                        priceFont2.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg100lives", "$2.99"), purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + (purchaseButtons[i].drawHeight + 8.0F));
                        break;
                }
            }
        }
    }

    // Out-of-moves panel (appears when player runs out of moves)
    private void drawOutOfMovesPanel(Canvas canvas) {
        // Draws the out-of-moves panel on gameOverPopup: a 300 by 270 image at x 10 that eases
        // down from top -300 to 105 and overshoots back up on closing. It shows the life count,
        // the regeneration timer, the free-life button and three lives packs, and pulses the heart
        // with rising plus signs on a cycle of about 1.5 s.
        float panelTop = 105.0F;
        int currentLives = IGT_GameActivity.billingHelper.getCount(0);

        // ====== BACKGROUND AND POPUP ANIMATION ======
        if (!gameOverPopup.isEnabled()) {
            // While the share screen is open and this panel is opening, nothing of it is drawn, so
            // the share panel shows alone.
            if (shareOpen) {
                return;
            }
            canvas.drawColor(Color.argb(150, 0, 0, 0));
            panelTop = gameOverPopup.stepEaseOut(-12.0F * 25.0F, 105.0F, 3.0F);
            if (gameOverPopup.isEnabled()) {
                panelTop = 105.0F;
            }
            if (gameOverPopup.running) {
                GameView.playSound(37);
                gameOverPopup.running = false;
            }
        } else {
            panelTop = gameOverPopup.stepOvershoot(105.0F, -12.0F * 25.0F, 3.0F);
            if (panelTop > 0.0F) {
                if (45.0F + panelTop > 150.0F) {
                    canvas.drawColor(Color.argb(150, 0, 0, 0));
                } else {
                    canvas.drawColor(Color.argb(150, 0, 0, 0));
                }
            }
            if (gameOverPopup.running) {
                GameView.playSound(37);
                gameOverPopup.running = false;
            }
            // After the exit animation the panel image is released and outOfMovesOpen is cleared,
            // so the next frame does not draw this popup.
            if (gameOverPopup.isDone()) {
                GameView.outOfMovesOpen = false;
                DrawUtil.unloadImage(R.drawable.nomoremoves);
                return;
            }
        }

        // ====== DRAW POPUP BACKGROUND AND ELEMENTS ======
        DrawUtil.drawImage(canvas, R.drawable.nomoremoves, 10.0F, panelTop, 25.0F * 12.0F, 270.0F, GamePaints.ditherPaint);
        if (!gameOverPopup.isEnabled()) {
            // State 1 triggers a one-time layout, then state 2: close at (260, top+20), free-life
            // button at (104, top+225), price tags loaded at 288 by 128, and purchaseButtons 0–2
            // at x 45, 127 and 209, y 280. regenerateLives also sets state 1 when it adds a life,
            // which reruns this layout.
            if (gameOverPopup.getState() == 1) {
                closeButtons[2].setPosition(260.0F, panelTop + 20.0F, 32.0F, 32.0F);

                getFreeLifeButton.startTween(104.0F, panelTop + 225.0F, 112.0F, 50.0F, true, 0.1F, 10.0F, 2, 4);

                DrawUtil.loadImage(R.drawable.pricetag, 24.0F * 12.0F, 24.0F * 5.0F + 8.0F, false);
                for (int i = 0; i < 3; i++) {
                    // i % 3 is just i here; for i = 2 it gives x 45 + 164 = 209.
                    int btnX = 45 + (i % 3 * 82);
                    int btnY = 280;
                    purchaseButtons[i].startTween(btnX, btnY, 64.0F, 32.0F, false, 0.04F, 4.0F, 2, 0);
                }
                if (currentLives >= 5) {
                    for (int i = 0; i < NUM_JITTERS; i++) {
                        jitters[i].tick();
                    }
                }
                gameOverPopup.setState(2);
            }

            if (gameOverPopup.getState() >= 1) {
                closeButtons[2].drawAnimated(canvas);
                getFreeLifeButton.drawAnimated(canvas);
                GamePaints.kronikaFont.setColor(Color.rgb(0, 75, 177));
                for (int i = 0; i < 3; i++) {
                    DrawUtil.drawImage(canvas, R.drawable.pricetag, purchaseButtons[i].baseX - 8.0F, purchaseButtons[i].baseY + 15.0F, 80.0F, 32.0F, true);
                    purchaseButtons[i].drawState(canvas);
                    GamePaints.kronikaFont.drawText(canvas, "Lives", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 11.0F, 15.0F, -1);

                    switch (i) {
                        case 0:
                            accentFont.drawString(canvas, "20", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35.0F);
                            priceFont2.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg20lives", "$0.99"), purchaseButtons[i].baseX + purchaseButtons[i].width / 2.0F, purchaseButtons[i].baseY + (purchaseButtons[i].height + 8.0F));
                            break;
                        case 1:
                            accentFont.drawString(canvas, "50", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35.0F);
                            priceFont2.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg120lives", "$1.99"), purchaseButtons[i].baseX + purchaseButtons[i].width / 2.0F, purchaseButtons[i].baseY + (purchaseButtons[i].height + 8.0F));
                            break;
                        case 2:
                            accentFont.drawString(canvas, "100", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35.0F);
                            priceFont2.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg100lives", "$2.99"), purchaseButtons[i].baseX + purchaseButtons[i].width / 2.0F, purchaseButtons[i].baseY + (purchaseButtons[i].height + 8.0F));
                            break;
                    }
                }
            }
        }

        float glowPulse = 0.0F;
        // glowPulse is |7·sin(phase)| for phase below 3, so the heart swells by up to 7 near phase
        // 1.57 and has nearly settled by 3. Phase advances 1 per 100 ms and wraps once past 15,
        // which makes the cycle about 1.5 s.
        if (animPhase < 3.0F) {
            glowPulse = (float) Math.abs(7.0 * Math.sin(animPhase));
        }
        if (animPhase > 15.0F) {
            animPhase = 0.0F;
        }
        animPhase += GameView.getFrameDiffValue() / 100.0F;

        // ====== DRAW LIVES COUNT AND MESSAGES ======
        if (currentLives <= 0) {
            // Zero or fewer lives reads "No more lives" and 1 to 4 "Remaining lives", both with
            // the countdown. At 5 or more the heart moves 25 lower with no timer, and panelTop is
            // raised 20 so the plus signs follow it.
            GamePaints.kronikaFont.setColor(Color.rgb(0, 104, 244));
            GamePaints.kronikaFont.drawText(canvas, "No more lives", 160.0F, 35.0F + panelTop, 18.0F, Color.rgb(255, 255, 255));
            DrawUtil.drawImageCentered(canvas, R.drawable.life, 158.0F, panelTop + 75.0F, glowPulse + 72.0F, glowPulse + 64.0F, true);
            countFont.drawText(canvas, 160.0F, panelTop + 85.0F, 20.0F, "" + currentLives);
            GamePaints.kronikaFont.drawText(canvas, "You will get +1 life in", 160.0F, panelTop + 117.0F, 13.0F, -1);
            drawLifeTimer(canvas, 160.0F, (int) panelTop + 140, 16);
        } else if (currentLives < 5) {
            GamePaints.kronikaFont.setColor(Color.rgb(0, 104, 244));
            GamePaints.kronikaFont.drawText(canvas, "Remaining lives", 160.0F, 35.0F + panelTop, 18.0F, Color.rgb(255, 255, 255));
            DrawUtil.drawImageCentered(canvas, R.drawable.life, 158.0F, panelTop + 75.0F, glowPulse + 72.0F, glowPulse + 64.0F, true);
            countFont.drawText(canvas, 160.0F, panelTop + 85.0F, 20.0F, "" + currentLives);
            GamePaints.kronikaFont.drawText(canvas, "You will get +1 life in", 160.0F, panelTop + 117.0F, 13.0F, -1);
            drawLifeTimer(canvas, 160.0F, (int) panelTop + 140, 16);
        } else {
            DrawUtil.drawImageCentered(canvas, R.drawable.life, 158.0F, panelTop + 100.0F, glowPulse + 72.0F, glowPulse + 64.0F, true);
            countFont.drawText(canvas, 160.0F, panelTop + 110.0F, 20.0F, "" + currentLives);
            GamePaints.kronikaFont.setColor(Color.rgb(0, 104, 244));
            GamePaints.kronikaFont.drawText(canvas, "Remaining lives", 160.0F, 35.0F + panelTop, 18.0F, Color.rgb(255, 255, 255));
            panelTop += 20.0F;
        }

        // ====== FLOATING "+" ANIMATION ======
        // "+" symbols rise and fade above the heart icon while animPhase is between 3 and 10.
        if (animPhase > 3.0F && animPhase <= 10.0F) {
            GamePaints.kronikaFont.setColor(Color.argb(0, 0, 0, 0));
            // Between phase 3 and 10 the signs fade from alpha 255 to 45, shrink from size 17 to
            // 10 and rise 5 per unit (4 for two of them); at phase 6.5 the main signs are 17.5
            // higher with alpha 150.
            int alpha = (int) (255.0F - 30.0F * (this.animPhase - 3.0F));
            float animOffset = this.animPhase - 3.0F;
            GamePaints.kronikaFont.drawText(canvas, "+", 160.0F, 90.0F + panelTop - 5.0F * animOffset, 20.0F - this.animPhase, Color.argb(alpha, 255, 255, 255));
            GamePaints.kronikaFont.drawText(canvas, "+", 170.0F, 70.0F + panelTop - 5.0F * animOffset, 20.0F - this.animPhase, Color.argb(alpha, 255, 255, 255));
            GamePaints.kronikaFont.drawText(canvas, "+", 153.0F, 80.0F + panelTop - 5.0F * animOffset, 20.0F - this.animPhase, Color.argb(alpha, 255, 255, 255));
            GamePaints.kronikaFont.drawText(canvas, "+", 165.0F, 77.0F + panelTop - 4.0F * animOffset, 20.0F - this.animPhase, Color.argb(alpha, 255, 255, 255));
            GamePaints.kronikaFont.drawText(canvas, "+", 145.0F, 75.0F + panelTop - 5.0F * animOffset, 20.0F - this.animPhase, Color.argb(alpha, 255, 255, 255));
            GamePaints.kronikaFont.drawText(canvas, "+", 175.0F, 80.0F + panelTop - 4.0F * animOffset, 20.0F - this.animPhase, Color.argb(alpha, 255, 255, 255));
        }

        // Share state is updated here as well, as drawShareScreen does on each of its frames.
        if (IGT_GameActivity.shareDialog != null) {
            IGT_GameActivity.shareDialog.update(appContext);
        }
    }

    // Swipes store panel - purchase swipe packs
    private void drawSwipesStore(Canvas canvas) {
        // Same panel geometry as the lives store; purchaseButtons 3–5 sell 50, 120 and 200 swipes.
        // Unlike the lives store it releases newgame_hintbg and returns on the frame closing ends,
        // so the panel is not drawn on that frame.
        float panelY = 24.0F * 7.0F;
        if (!facebookTransition.isEnabled()) {
            canvas.drawColor(Color.argb(160, 0, 0, 0));
            float easedY = facebookTransition.stepWithSpeed(0.0F, 24.0F * 7.0F, 3.0F, 200.0F);
            if (!facebookTransition.isEnabled()) {
                panelY = easedY;
            }
            // Setting state 2 when the slide sound starts keeps it from replaying on later frames
            // of the same slide.
            if (facebookTransition.state <= 1) {
                facebookTransition.setState(2);
                GameView.playSound(37);
            }
        } else {
            panelY = facebookTransition.stepLinear(24.0F * 7.0F, -24.0F * 6.0F, 2.0F);
            if (panelY > 8.0F) {
                canvas.drawColor(Color.argb((int) panelY - 8, 0, 0, 0));
            }
            if (facebookTransition.state <= 1) {
                facebookTransition.setState(2);
                GameView.playSound(37);
            }
            if (facebookTransition.done == true) {
                DrawUtil.unloadImage(R.drawable.newgame_hintbg);
                swipesStoreOpen = false;
                adHidePending = false;
                return;
            }
        }

        DrawUtil.drawImage(canvas, R.drawable.newgame_hintbg, 16.0F, panelY, 48.0F * 6.0F, 24.0F * 6.0F, GamePaints.ditherPaint);

        if (!facebookTransition.isEnabled() && facebookTransition.done) {
            if (GameActivityHolder.getActivity().purchaseHelper.hasPurchased() == false) {
                GamePaints.kronikaFont.setColor(Color.rgb(0, 104, 244));
                GamePaints.kronikaFont.drawText(canvas, "Any purchase will remove\nads from the game", 160.0F, 170.0F + panelY, 7.0F, 12.0F, Color.rgb(244, 255, 255));
            } else if (adHidePending && GameActivityHolder.getActivity().purchaseHelper.hasPurchased()) {
                adHidePending = false;
                Ad_Handler.ad_all_InApp_Hide();
            }

            GamePaints.kronikaFont.setColor(Color.rgb(0, 75, 177));
            GamePaints.kronikaFont.drawText(canvas, "Swipes Store", 160.0F, 25.0F + panelY, 15.0F, -1);

            closeButtons[0].setPosition(265.0F, 12.0F + panelY, 32.0F, 32.0F);
            closeButtons[0].drawAnimated(canvas);
            accentFont.setColor(Color.rgb(240, 96, 0));
            // Buttons 3–5 were placed at x 45, 127 and 209, y 235, by the btn_add variant 1 click
            // or by a btn_blank_swipes click short of counter 1.
            for (int i = 3; i < 6; i++) {
                DrawUtil.drawImage(canvas, R.drawable.pricetag, purchaseButtons[i].baseX - 8.0F, 15.0F + purchaseButtons[i].baseY, 80.0F, 32.0F, true);
                purchaseButtons[i].drawState(canvas);

                GamePaints.kronikaFont.drawText(canvas, "Swipes", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 11.0F, 15.0F, -1);

                switch (i) {
                    case 3:
                        accentFont.drawString(canvas, "50", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35.0F);
                        priceFont2.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg50swipes", "$0.99"), purchaseButtons[i].baseX + purchaseButtons[i].width / 2.0F, purchaseButtons[i].baseY + (purchaseButtons[i].height + 8.0F));
                        break;
                    case 4:
                        accentFont.drawString(canvas, "120", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35.0F);
                        priceFont2.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg120swipes", "$1.99"), purchaseButtons[i].baseX + purchaseButtons[i].width / 2.0F, purchaseButtons[i].baseY + (purchaseButtons[i].height + 8.0F));
                        break;
                    case 5:
                        accentFont.drawString(canvas, "200", purchaseButtons[i].drawX + purchaseButtons[i].drawWidth / 2.0F, purchaseButtons[i].drawY + purchaseButtons[i].drawHeight - 35.0F);
                        priceFont2.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg200swipes", "$2.99"), purchaseButtons[i].baseX + purchaseButtons[i].width / 2.0F, purchaseButtons[i].baseY + (purchaseButtons[i].height + 8.0F));
                        break;
                }
            }

        }
    }

    /**
     * Scales a coordinate on the 480-unit game height to pixels and rounds: with a 1920-pixel
     * screen, 240 gives 0.5 + 960 = 960.5, cast to 960. The int cast truncates toward zero, so
     * negative results round up.
     */
    public static int dpToPx(float dp) {
        float screenScale = 480.0F;
        float pixels = (float) IGT_GameActivity.screenHeight;
        return (int) (0.5F + dp / screenScale * pixels);
    }

    // Samples the frame rate once per second and flags a low average after 500 frames.
    public static void updateFrameRate(Canvas canvas) {
        long currentTime = frameTime;
        if (currentTime - fpsWindowStart > 1000L) {
            // Example: 58 frames counted over 1004 ms give 57.768..., cut to two decimals as
            // 57.76, so displayFps becomes 57. Until the first window closes the sample stays 0.
            fpsSample = (double) (fpsCounter * 1000) / (currentTime - fpsWindowStart);
            fpsCounter = 0;
            fpsWindowStart = currentTime;
            fpsSample = (int) (100 * fpsSample) / 100.0;
        }
        fpsCounter++;

        frameCount++;
        int fpsInt = (int) (fpsSample);
        displayFps = fpsInt;

        // fpsSum adds the current sample on every frame, so each frame weighs in with the sample
        // current then. frameCount is not reset, so once the check starts at 500 frames it runs on
        // every later frame, and the warning, once set, stays.
        fpsSum += fpsSample;
        if (frameCount >= 500) {
            int avgFps = (int) (fpsSum / frameCount);

            if (avgFps < 5) {
                lowFpsWarning = true;
            }
        }
    }
    /**
     * SoundPool built by loadSounds; every sound id below is one of its samples.
     */
    public static SoundPool sp;

    private static int magicWandSoundId, powerSoundId;
    public static int sevenUpSoundId, santaSoundId, chimpEatSoundId, chimpRunSoundId, starUpcomingSoundId, yummieSoundId, bombSoundId;
    public static int gameOverSoundId, wheelSpinSoundId, playingSoundStreamId;
    public static int bubbleSoundId, coinSoundId, newLevelSoundId;

    public static int pendingGameState;
    public static int nextMenuMode;
    /**
     * When false, entering the title reruns initButtons2.
     */
    public static boolean buttonsInitialized, hintActive, animating;
    /**
     * Scroller for the mid-list fling, bounded by midMinScrollY and midMaxScrollY.
     */
    private Scroller flingScroller;
    private boolean dragging, initComplete;
    /**
     * Bounds for the about-list fling in onFling.
     */
    private int minScrollY, maxScrollY;

    /**
     * Builds a SoundPool with up to 25 streams on the music stream and loads each effect with
     * priority 1; playSound maps its codes to these ids. SoundPool.load returns at once and loads
     * in the background, so a sample played before it has loaded does not sound.
     */
    public void loadSounds() {

        sp = new SoundPool(25, AudioManager.STREAM_MUSIC, 0);
        buttonSoundId = sp.load(appContext, R.raw.button_sud, 1);
        disappearSoundId = sp.load(appContext, R.raw.disappear_sud, 1);
        fallingSoundId = sp.load(appContext, R.raw.falling_sud, 1);
        selectSoundId = sp.load(appContext, R.raw.select_sud, 1);
        iceBreakSoundId = sp.load(appContext, R.raw.icebreak_sud, 1);
        blastSoundId = sp.load(appContext, R.raw.papperblast_sud, 1);
        powerSoundId = sp.load(appContext, R.raw.powergenerate_sud, 1);
        starUpcomingSoundId = sp.load(appContext, R.raw.starupcomingsud, 1);
        yummieSoundId = sp.load(appContext, R.raw.yummie1, 1);
        girlDownSoundId = sp.load(appContext, R.raw.girl_down, 1);
        bombSoundId = sp.load(appContext, R.raw.bombblast_sud, 1);
        gunShootSoundId = sp.load(appContext, R.raw.gunshoot_sud4, 1);
        gameOverSoundId = sp.load(appContext, R.raw.gameover_sud1, 1);

        levelFailedSoundId = sp.load(appContext, R.raw.levelfailed_sud, 1);
        bubbleSoundId = sp.load(appContext, R.raw.bubbleblast_sud, 1);
        finishSoundId = sp.load(appContext, R.raw.targetfinishkings, 1);
        manWithHammerSoundId = sp.load(appContext, R.raw.manwithhammer_sud3, 1);
        sevenUpSoundId = sp.load(appContext, R.raw.sevenupchar_sud2, 1);
        santaSoundId = sp.load(appContext, R.raw.santa_sud5, 1);
        chimpSoundId = sp.load(appContext, R.raw.chimp_sud, 1);
        chimpEatSoundId = sp.load(appContext, R.raw.chimpeating_sud, 1);
        chimpRunSoundId = sp.load(appContext, R.raw.chimprun_sud, 1);
        giftSoundId = sp.load(appContext, R.raw.giftbox_sud, 1);
        hammerSoundId = sp.load(appContext, R.raw.hammer_sud, 1);
        genieSoundId = sp.load(appContext, R.raw.genie_sud, 1);
        magicWandSoundId = sp.load(appContext, R.raw.magic_wand_sud, 1);
        superbSoundId = sp.load(appContext, R.raw.superb_sud2, 1);
        windowOutSoundId = sp.load(appContext, R.raw.windowout_sud2, 1);
        wheelSpinSoundId = sp.load(appContext, R.raw.wheelspin_sud1, 1);
        swipeSpinSoundId = sp.load(appContext, R.raw.swipe_spin_sud, 1);
        negativeHoleSoundId = sp.load(appContext, R.raw.negativehole_sud, 1);
        coinSoundId = sp.load(appContext, R.raw.coinadding_sud, 1);
        newLevelSoundId = sp.load(appContext, R.raw.newlevel_sud, 1);
    }

    /**
     * Re-targets the title buttons: play at (130, 160), invite at (115, 235), more games at (125,
     * 285), settings at (0, 438) and the cart at (0, 390). changeState runs it when the title is
     * entered while buttonsInitialized is false, and drawStore runs it when the store closes.
     */
    public void initButtons2() {
        titlePlayButton.startTweenScaled(130, 160, 60, 60, true, 1, 0.1f, 15, 5, 6);
        titleInviteButton.startTweenScaled(115, 235, 92, 40, true, 5, 0.1f, 15, 5, 4);
        moreGamesButton.startTweenScaled(125, 285, 70, 47, true, 5, 0.1f, 15, 5, 3);
        cartButton.startTweenCycled(0, 390, 42, 42, true, 0, 0.1f, 10, 2, 8, 7);
        // cartButton is placed at x = -50, off the left edge, after its tween is started.
        cartButton.drawX = -50;
        cartButton.animStyle = 8;
        settingsButton.startTweenScaled(0, 438, 42, 42, true, 3, 0.1f, 15, 5, 2);
        settingsButton.animStyle = 6;
    }

    /**
     * Does the one-time setup for the menu screen in nextMenuMode, then clears the request; onDraw
     * calls it on every menu frame, and -1 returns at once.
     */
    public void changeState(int tweenAnimState) {
        int mode = nextMenuMode;
        if (mode == -1) return;
        switch (mode) {
            // Entering the title frees the level's board, effects and sprites and recycles its
            // three bitmaps, nulling each so a later pass skips it; it then loads the title
            // images, resets the sway phases, requests music and asks Ad_Handler to display an ad.
            case 0:
                if (buttonsInitialized == false) {
                    initButtons2();
                }
                gameLogic.releaseBoard();
                gameLogic.releaseEffects();
                gameLogic.releaseSprites();
                if (GameState2.screenBitmap != null) {
                    GameState2.screenBitmap.recycle();
                    GameState2.screenBitmap = null;
                }
                if (GameState2.overlayBitmap != null) {
                    GameState2.overlayBitmap.recycle();
                    GameState2.overlayBitmap = null;
                }
                if (GameState2.backgroundBitmap != null) {
                    GameState2.backgroundBitmap.recycle();
                    GameState2.backgroundBitmap = null;
                }

                boardView.enterMenu();
                loadImages();
                titleSwayPhase = 0;
                titleBobPhase = 0;
                requestMusic();
                Ad_Handler.ad_ints_displayAd();
                break;
            case 1:
                // Entering menu mode 1 registers the title images, frees the level and the wheel
                // images, recycles the same bitmaps, tweens the top bar in and zeroes
                // flagGameFadeIn so drawFade starts over.
                preloadImages();
                gameLogic.releaseBoard();
                gameLogic.releaseEffects();
                gameLogic.releaseSprites();
                luckyWheel.unloadImages();
                if (GameState2.screenBitmap != null) {
                    GameState2.screenBitmap.recycle();
                    GameState2.screenBitmap = null;
                }
                if (GameState2.overlayBitmap != null) {
                    GameState2.overlayBitmap.recycle();
                    GameState2.overlayBitmap = null;
                }
                if (GameState2.backgroundBitmap != null) {
                    GameState2.backgroundBitmap.recycle();
                    GameState2.backgroundBitmap = null;
                }
                placeButtons();
                boardView.enterGame();
                flagGameFadeIn = 0;
                break;
            case 8:
                luckyWheel.loadImages();
                break;
        }
        // Clear the request unless a new one was made meanwhile
        if (mode == nextMenuMode) nextMenuMode = -1;

        // Both resets run on every pending change, whichever mode it was for.
        Tween.wobblePhase = 0f;
        ScreenOverlay.reset();
    }

    public void openPauseMenu() {
        // currentTime − (currentTime − startTime) equals startTime, so startTime keeps its value
        // and pauseTime takes it. The timer flags and pauseMenuOpen are then set, and disable_btn
        // is loaded for the marks drawPauseMenu draws.
        GameState2.startTime = GameState2.currentTime - (GameState2.currentTime - GameState2.startTime);
        GameState2.pauseTime = GameState2.currentTime - (GameState2.currentTime - GameState2.startTime);
        GameState2.timerRunning = true;
        GameState2.resumed = true;
        pauseMenuOpen = true;
        DrawUtil.loadImage(R.drawable.disable_btn, 30, 30, false);

    }

    /**
     * Creates the detector used for the about screen's finger scrolling and for starting the two
     * scrollers' flings.
     */
    private void initGestureDetector() {
        gestureDetector = new android.view.GestureDetector(new android.view.GestureDetector.OnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The dragging flag lets only the first fling of a drag start a scroller. Both
                // scrollers pin x at 0, so only vertical velocity moves them: the about scroller
                // between minScrollY and maxScrollY, and the other between midMinScrollY and
                // midMaxScrollY.
                if (dragging) {
                    dragging = false;
                    if (aboutShown) {
                        if (scroller.isFinished()) {
                            scroller.forceFinished(true);
                        }
                        scroller.fling(0, scrollPosY, (int) velocityX, (int) velocityY, 0, 0, minScrollY, maxScrollY);
                    }
                    if (dragMidActive || dragBottomActive) {
                        if (flingScroller.isFinished()) {
                            flingScroller.forceFinished(true);
                        }
                        flingScroller.fling(0, midScrollY, (int) velocityX, (int) velocityY, 0, 0, midMinScrollY, midMaxScrollY);
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Android passes distanceY as the previous y minus the new one, so dragging up
                // gives a positive value and lowers aboutScroll, moving the text up with the
                // finger.
                if (aboutActive) {
                    aboutScroll -= DrawUtil.scaledHeight(distanceY);
                }
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });
    }

    /**
     * Applies a pending state change held in pendingGameState, where -1 means nothing is pending. The
     * work depends on the current GameState2 state, not on the pending value.
     */
    private void updateState() {
        int pendingState = pendingGameState;
        if (pendingState == -1) return;
        switch (GameState2.getState()) {
            case 14:
                gameLogic.releaseSprites();
                gameLogic.releaseEffects();
                // A won level offers the rate dialog when its schedule says so
                rateDialog.checkShouldShow();
                break;
            case 15:
                // State 15 frees the same resources as state 14, without the rate check.
                gameLogic.releaseSprites();
                gameLogic.releaseEffects();
                break;
            case 12:
                GameState2.initLevel();
                GameState2.initBoard();
                GameState2.initTargets();
                gameLogic.startLevel();
                IGT_GameActivity.progressHandler.sendEmptyMessage(2);
                break;
        }

        Tween.wobblePhase = 0f;
        // Clear the pending state once the game has reached it
        if (pendingState == GameState2.getState()) pendingGameState = -1;
    }

    /**
     * Schedule a reminder notification if the user has enabled notifications.
     *
     * @param context Context used to reach the alarm service
     */
    public static void scheduleNotification(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, IGT_BroadCastReceiver.class);
        intent.putExtra("random", true);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Cancelling before the pref is read means every call replaces the old reminder and a
        // disabled pref leaves none.
        am.cancel(pendingIntent);

        if (!IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_notification", true))
            return;
        // Example: with 1 life the alarm is (5 − 1) × 1,800,000 = 7,200,000 ms, two hours after
        // the saved life timestamp, when regeneration would reach 5; with 0 lives it is two and a
        // half hours.
        if (IGT_GameActivity.billingHelper.getCount(0) < 2) {
            // 30 minutes for each missing count, counted from the saved game life time
            am.set(AlarmManager.RTC, (5 - IGT_GameActivity.billingHelper.getCount(0)) * 1800000L + IGT_GameActivity.prefs.getLong("SwipedCandyGeov1.0.0_GameLifeTime", System.currentTimeMillis()), pendingIntent);
        }
    }

    /**
     * Same targets as the pause-menu opening except replay at y 350, and it forces gameOverPopup
     * into its opened, done, state-1 condition, the state drawOutOfMovesPanel treats as needing
     * its one-time layout.
     */
    public void initMenuButtons() {
        soundButton.startTween(20, 312, 60, 60, true, 0.1f, 10, 2, 0);
        replayButton.startTween(85, 350, 60, 60, true, 0.1f, 10, 3, 0);
        mainMenuButton.startTween(117, 420, 60, 60, true, 0.1f, 10, 4, 0);
        gameOverPopup.done = true;
        gameOverPopup.enabled = false;
        gameOverPopup.state = 1;
        DrawUtil.loadImage(R.drawable.disable_btn, 30, 30, false);
    }

    /**
     * Plays a SoundPool effect for a sound code when the game-sound pref is on. Codes with no
     * case, such as 4, 5, 6, 26, 28, 34 or anything above 39, do nothing.
     */
    public static void playSound(int soundCode) {
        if (!IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_gamesound", true)) return;

        switch (soundCode) {
            case 0:
                // The arguments are left and right volume 1, priority 1, no loop and normal rate.
                sp.play(buttonSoundId, 1, 1, 1, 0, 1);
                break;
            case 1:
                sp.play(selectSoundId, 1, 1, 1, 0, 1);
                break;
            case 2:
                sp.play(blastSoundId, 1, 1, 1, 0, 1);
                break;
            case 3:
                sp.play(disappearSoundId, 1, 1, 1, 0, 1);
                break;
            case 7:
                // Code 7 stops the stream saved by code 13 or 24, whichever played last; with
                // sound off the early return skips this too, so a stream started before sound was
                // turned off keeps playing.
                sp.stop(playingSoundStreamId);
                break;
            case 8:
                sp.play(fallingSoundId, 1, 1, 1, 0, 1);
                break;
            case 9:
                sp.play(manWithHammerSoundId, 1, 1, 1, 0, 1);
                break;
            case 10:
                sp.play(powerSoundId, 1, 1, 1, 0, 1);
                break;
            case 11:
                sp.play(sevenUpSoundId, 1, 1, 1, 0, 1);
                break;
            case 12:
                sp.play(iceBreakSoundId, 1, 1, 1, 0, 1);
                break;
            case 13:
                playingSoundStreamId = sp.play(magicWandSoundId, 1, 1, 1, 0, 1);
                break;
            case 14:
                sp.play(genieSoundId, 1, 1, 1, 0, 1);
                break;
            case 15:
                sp.play(chimpEatSoundId, 1, 1, 1, 0, 1);
                break;
            case 16:
                sp.play(chimpRunSoundId, 1, 1, 1, 0, 1);
                break;
            case 17:
                sp.play(starUpcomingSoundId, 1, 1, 1, 0, 1);
                break;
            case 18:
                sp.play(chimpSoundId, 1, 1, 1, 0, 1);
                break;
            case 19:
                sp.play(santaSoundId, 1, 1, 1, 0, 1);
                break;
            case 20:
                sp.play(yummieSoundId, 1, 1, 1, 0, 1);
                break;
            case 21:
                sp.play(bombSoundId, 1, 1, 1, 0, 1);
                break;
            case 22:
                sp.play(hammerSoundId, 1, 1, 1, 0, 1);
                break;
            case 23:
                sp.play(gunShootSoundId, 1, 1, 1, 0, 1);
                break;
            case 24:
                playingSoundStreamId = sp.play(wheelSpinSoundId, 1, 1, 1, 0, 1);
                break;
            case 25:
                sp.play(swipeSpinSoundId, 1, 1, 1, 0, 1);
                break;
            case 27:
                sp.play(gameOverSoundId, 1, 1, 1, 0, 1);
                break;
            case 29:
                sp.play(superbSoundId, 1, 1, 1, 0, 1);
                break;
            case 30:
                sp.play(levelFailedSoundId, 1, 1, 1, 0, 1);
                break;
            case 31:
                sp.play(bubbleSoundId, 1, 1, 1, 0, 1);
                break;
            case 32:
                sp.play(finishSoundId, 1, 1, 1, 0, 1);
                break;
            case 33:
                sp.play(coinSoundId, 1, 1, 1, 0, 1);
                break;
            case 35:
                sp.play(giftSoundId, 1, 1, 1, 0, 1);
                break;
            case 36:
                sp.play(girlDownSoundId, 1, 1, 1, 0, 1);
                break;
            case 37:
                sp.play(windowOutSoundId, 1, 1, 1, 0, 1);
                break;
            case 38:
                sp.play(negativeHoleSoundId, 1, 1, 1, 0, 1);
                break;
            case 39:
                sp.play(newLevelSoundId, 1, 1, 1, 0, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the game thread stopped and waits for it to end, logging each interrupt and retrying
     * the join, so the method returns only once the thread has finished.
     */
    public void stopThread() {
        boolean retry = true;

        while (retry) {
            try {
                    gameThread.running = 2;
                    gameThread.join();
                retry = false;
            } catch (InterruptedException ex) {
                Logger.getLogger(GameView.class.getName()).log(Level.WARNING, "Destroy Thread func Catch", ex);
            }
        }
    }

    /**
     * Loads the title images at the sizes onDraw draws them; btn_new is loaded only in weeks the
     * badge is shown.
     */
    public void loadImages() {

        DrawUtil.loadImage(R.drawable.poster_hd2, 320, 480, false);
        DrawUtil.loadImage(R.drawable.title_scgeo, 256, 128, false);
        DrawUtil.loadImage(R.drawable.btn_settingplain, 37, 37, false);
        if (showNewBadge) DrawUtil.loadImage(R.drawable.btn_new, 64, 64, false);
    }


    /**
     * Creates every button sprite and gives it its first tween target. Clicks go to onClick, keyed
     * by image id and, for arrays, by the index passed as the fourth argument; sound, music and
     * notification are toggles and report to onToggle. Draw and touch paths use these fields
     * without null checks, so this must run first.
     */
    public void initButtons() {
        titlePlayButton = new AnimatedSprite(appContext,R.drawable.btn_play, 0);
        titlePlayButton.setClickListener(this);
        titlePlayButton.setVisible(true);
        titlePlayButton.startTweenScaled(110.0f, 210.0f, 60.0f, 60.0f, true, 1, 0.1f, 20.0f ,5,1);

        cartButton= new AnimatedSprite(appContext,R.drawable.cart, 0);
        cartButton.setClickListener(this);
        cartButton.setVisible(true);
        cartButton.startTweenCycled(0.0f, 400.0f, 42.0f, 42.0f, true, 0,0.1f, 10.0f ,2,8,7);

        settingsButton= new AnimatedSprite(appContext,R.drawable.btn_settingicon, 0);
        settingsButton.setClickListener(this);
        settingsButton.setVisible(true);
        settingsButton.startTweenScaled(0.0f, 438.0f, 42.0f, 42.0f, true,3, 0.1f, 15.0f ,5,2);

        aboutButton= new AnimatedSprite(appContext,R.drawable.btn_about, 0);
        aboutButton.setClickListener(this);
        aboutButton.setVisible(true);
        aboutButton.startTweenScaled(0.0f, 346.0f, 40.0f, 40.0f, true,4, 0.1f, 20.0f ,5,0);

        moreGamesButton= new AnimatedSprite(appContext,R.drawable.btn_igoldgames, 0);
        moreGamesButton.setClickListener(this);
        moreGamesButton.setVisible(true);
        moreGamesButton.startTweenScaled(125.0f, 260.0f, 70.0f, 47.0f, true,5, 0.1f, 20.0f ,5,3);

        titleInviteButton= new AnimatedSprite(appContext,R.drawable.btn_invite, 0);
        titleInviteButton.setClickListener(this);
        titleInviteButton.setVisible(true);
        titleInviteButton.startTweenScaled(30.0f, 260.0f, 90.0f, 36.0f, true, 5,0.1f, 20.0f ,5,3);

        luckyWheelButton = new AnimatedSprite(appContext,R.drawable.btn_luckeywheel, 0);
        luckyWheelButton.startTween(0.0f, 80.0f, 48.0f, 48.0f, false,0.04f, 4.0f ,2,0);
        luckyWheelButton.setClickListener(this);
        luckyWheelButton.setVisible(true);

        socialButton = new AnimatedSprite(appContext,R.drawable.btn_social, 0);
        socialButton.startTween(0.0f, 80.0f, 48.0f, 48.0f, false,0.04f, 4.0f ,2,0);
        socialButton.setClickListener(this);
        socialButton.setVisible(true);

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

        replayButton= new AnimatedSprite(appContext,R.drawable.btn_retryb, 0);
        replayButton.startTween(10.0f, 420.0f, 60.0f, 60.0f, true,0.1f, 10.0f ,4,0);
        replayButton.setClickListener(this);
        replayButton.pressed=true;
        replayButton.setVisible(true);

        DrawUtil.loadImage(R.drawable.btn_retryb, 40.0f, 40.0f, false);
        helpButton= new AnimatedSprite(appContext,R.drawable.btn_help, 0);
        helpButton.setClickListener(this);
        helpButton.pressed=true;
        helpButton.setVisible(true);
        helpButton.startTween(96.0f, 150.0f, 112.0f,  50.0f, true, 0.1f, 10.0f ,2,0);

        privacyPolicyButton= new AnimatedSprite(appContext,R.drawable.btn_privacypolicy, 0);
        privacyPolicyButton.setClickListener(this);
        privacyPolicyButton.pressed=true;
        privacyPolicyButton.setVisible(true);
        privacyPolicyButton.startTween(96.0f, 200.0f, 112.0f,  50.0f, true, 0.1f, 10.0f ,2,0);

        retryButton= new AnimatedSprite(appContext,R.drawable.btn_retry, 0);
        retryButton.setClickListener(this);
        retryButton.pressed=true;
        retryButton.setVisible(true);
        retryButton.startTween(190.0f, 320.0f, 112.0f,  50.0f, true, 0.1f, 10.0f ,4,0);

        retryCancelButton= new AnimatedSprite(appContext,R.drawable.btn_cancel, 0);
        retryCancelButton.setClickListener(this);
        retryCancelButton.pressed=true;
        retryCancelButton.setVisible(true);
        retryCancelButton.startTween(190.0f, 320.0f, 112.0f,  50.0f, true, 0.1f, 10.0f ,4,0);

        mainMenuButton= new AnimatedSprite(appContext,R.drawable.btn_mainmenub, 0);
        mainMenuButton.startTween(117.0f, 420.0f, 40.0f, 40.0f, true,0.1f, 10.0f ,4,0);
        mainMenuButton.setClickListener(this);
        mainMenuButton.pressed=true;
        mainMenuButton.setVisible(true);
        DrawUtil.loadImage(R.drawable.btn_mainmenub, 40.0f, 40.0f, false);

        soundButton= new AnimatedSprite(appContext,R.drawable.btn_sound, 1);
        soundButton.startTween(20.0f, 200.0f, 40.0f, 40.0f, true,0.1f, 10.0f ,2,0);
        soundButton.setToggleListener(this);
        soundButton.pressed=true;
        soundButton.setVisible(true);
        DrawUtil.loadImage(R.drawable.btn_sound, 40.0f, 40.0f, false);

        buttonMusicToggle= new AnimatedSprite(appContext,R.drawable.btn_music, 1);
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

        getFreeLifeButton= new AnimatedSprite(appContext,R.drawable.btn_getfreelife, 0);
        getFreeLifeButton.startTween(83.0f, 305.0f, 112.0f,  50.0f, true, 0.1f, 10.0f ,2,0);
        getFreeLifeButton.setClickListener(this);
        getFreeLifeButton.pressed=true;
        getFreeLifeButton.setVisible(true);

        endGameButton= new AnimatedSprite(appContext,R.drawable.btn_endgame_hd2, 0);
        endGameButton.startTween(14.0f, 200.0f, 112.0f,  50.0f, true, 0.15f, 15f ,3,0);
        endGameButton.setClickListener(this);
        endGameButton.pressed=true;
        endGameButton.setVisible(true);

        genieButton= new AnimatedSprite(appContext,0, 0);
        genieButton.startTween(100.0f, 430.0f, 50.0f,  50.0f, true, 0.15f, 15f ,3,0);
        genieButton.setClickListener(this);
        genieButton.setVisible(true);

        wandButton= new AnimatedSprite(appContext,1, 0);
        wandButton.startTween(150.0f, 430.0f, 50.0f,  50.0f, true, 0.15f, 15f ,3,0);
        wandButton.setClickListener(this);
        wandButton.setVisible(true);

        hammerButton= new AnimatedSprite(appContext,2, 0);
        hammerButton.startTween(200.0f, 430.0f, 50.0f,  50.0f, true, 0.15f, 15f ,3,0);
        hammerButton.setClickListener(this);
        hammerButton.setVisible(true);

        continueButton= new AnimatedSprite(appContext,R.drawable.btn_continue, 0);
        continueButton.setClickListener(this);
        continueButton.pressed=true;
        continueButton.setVisible(true);
        continueButton.startTween(190.0f, 320.0f, 112.0f,  50.0f, true, 0.1f, 10.0f ,4,0);

        // Buttons laid out in a grid of three columns
        purchaseButtons=new AnimatedSprite[12];
        // Example of the grid: i = 7 has row 2 and column 1, giving (122, 295); columns sit at x
        // 40, 122 and 204 and rows at y 105, 200, 295 and 390.
        int col=0,row=0,maxCol=3;
        for(int i=0;i<purchaseButtons.length;i++)
        {
            purchaseButtons[i]= new AnimatedSprite(appContext,R.drawable.btn_swipe_plain, 0,i);
            purchaseButtons[i].setVisible(true);
            purchaseButtons[i].setClickListener(this);
            if (col>=maxCol)
            {
                row++;
                col=0;
            }
            col++;
            purchaseButtons[i].startTween((i%maxCol)*82+40, row*95+105, 64.0f,  32.0f, false, 0.04f, 4.0f ,2,0);
        }

        // Same 3-column grid and positions as purchaseButtons, but each slot is scaled by 0.75,
        // to 48 x 24.
        cartSlots=new AnimatedSprite[12];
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

        // onClick's btn_add case opens the out-of-moves panel for variant 0, the swipes store for
        // 1 and the spin store for 2.
        addButtons = new AnimatedSprite[3];
        for(int i = 0; i < addButtons.length; i++) {
            addButtons[i] = new AnimatedSprite(appContext,R.drawable.btn_add, 0, i);
            addButtons[i].setVisible(true);
            addButtons[i].setClickListener(this);
        }
        addButtons[0].startTween(47f,  33f, 32.0f,  32.0f, true, 0.15f, 15f ,5,0);
        addButtons[1].startTween(263f,  33f, 32.0f,  32.0f, true, 0.15f, 15f ,5,0);
        addButtons[2].startTween(285f,  33f, 32.0f,  32.0f, true, 0.15f, 15f ,5,0);

        // Four close buttons: 0 serves the stores, social, sign-in and update panels, 1 the about
        // and get-lives panels, 2 the out-of-moves panel and 3 the share, settings and message
        // panels; each panel moves its button when drawn.
        closeButtons = new AnimatedSprite[4];
        for(int i = 0; i < closeButtons.length; i++) {
            closeButtons[i] = new AnimatedSprite(appContext,R.drawable.btn_close, 0, i);
            closeButtons[i].startTween(270f,  175f, 32.0f,  32.0f, true, 0.15f, 4f ,2,0);
            closeButtons[i].setClickListener(this);
            closeButtons[i].pressed=true;
            closeButtons[i].setVisible(true);
        }

        // Twelve offer buttons in four groups of three, one group per pack as drawOutOfSwipesOffer
        // and handleTouch choose.
        blankSwipeButtons=new AnimatedSprite[12];
        for(int i=0;i<blankSwipeButtons.length;i++) {
            blankSwipeButtons[i]= new AnimatedSprite(appContext,R.drawable.btn_blank_swipes, 0,i);
            blankSwipeButtons[i].setVisible(true);
            blankSwipeButtons[i].setClickListener(this);
        }
        for(int i=0;i<blankSwipeButtons.length;i+=3) {
            blankSwipeButtons[i+0].startTween(47f,  61f, 80.0f,  64.0f, true, 0.15f, 4f ,2,0);
            blankSwipeButtons[i+1].startTween(263f,  33f, 80.0f,  64.0f, true, 0.15f, 4f ,2,0);
            blankSwipeButtons[i+2].startTween(263f,  33f, 80.0f,  64.0f, true, 0.15f, 4f ,2,0);
        }

        signInButton= new AnimatedSprite(appContext,R.drawable.signin, 0);
        signInButton.setClickListener(this);
        signInButton.setVisible(true);
        signInButton.startTween(116f,  255f, 89.0f, 30.0f, true, 0.15f, 4f ,2,0);

        rateItButton= new AnimatedSprite(appContext,R.drawable.btn_rateit, 0);
        rateItButton.setClickListener(this);
        rateItButton.setVisible(true);
        rateItButton.startTween(40f,  275f, 80f, 32f, true, 0.15f, 15f ,3,3);

        laterButton= new AnimatedSprite(appContext,R.drawable.btn_later, 0);
        laterButton.setClickListener(this);
        laterButton.setVisible(true);
        laterButton.startTween(202f,  275f, 80f, 32f, true, 0.15f, 15f ,3,3);

        whatsappButton= new AnimatedSprite(appContext,R.drawable.btn_whatsapp, 0);
        whatsappButton.setClickListener(this);
        whatsappButton.setVisible(true);
        whatsappButton.startTween(60f,  115f, 32f, 32f, true, 0.15f, 15f ,2,0);

        messageButton= new AnimatedSprite(appContext,R.drawable.btn_message, 0);
        messageButton.setClickListener(this);
        messageButton.setVisible(true);
        messageButton.startTween(60f,  210f, 82f, 52f, true, 0.15f, 15f ,2,0);

        emailButton= new AnimatedSprite(appContext,R.drawable.btn_email, 0);
        emailButton.setClickListener(this);
        emailButton.setVisible(true);
        emailButton.startTween(178f,  210f, 32f, 32f, true, 0.15f, 15f ,2,0);

        otherShareButton= new AnimatedSprite(appContext,R.drawable.btn_others, 0);
        otherShareButton.setClickListener(this);
        otherShareButton.setVisible(true);
        otherShareButton.startTween(119f,  280f, 32f, 32f, true, 0.15f, 15f ,2,0);

        inviteFriendsButton= new AnimatedSprite(appContext,R.drawable.btn_invitefriends, 0);
        inviteFriendsButton.setClickListener(this);
        inviteFriendsButton.setVisible(true);
        inviteFriendsButton.startTween(50f,  200f,  112.0f, 50.0f, true, 0.15f, 15f ,2,0);

        watchVideoButton= new AnimatedSprite(appContext,R.drawable.btn_watchvideo, 0);
        watchVideoButton.setClickListener(this);
        watchVideoButton.setVisible(true);
        watchVideoButton.startTween(240f,  200f,  112.0f, 50.0f, true, 0.15f, 15f ,2,0);

        nextLevelButton= new AnimatedSprite(appContext,R.drawable.btn_next, 0);
        nextLevelButton.setClickListener(this);
        nextLevelButton.setVisible(true);
        nextLevelButton.startTweenCycled(104f,  280f, 40.0f, 40.0f, true, 0,0.1f, 10f ,2,7,7);
    }

    public static AnimatedSprite titlePlayButton;
    public static AnimatedSprite settingsButton;
    public static AnimatedSprite
            nextLevelButton;

    public static AnimatedSprite socialButton;
    public static AnimatedSprite[] blankSwipeButtons;
    public static AnimatedSprite wandButton,hammerButton,genieButton;

    /**
     * Starts the menu music and loads images several panels share, such as the heart, price tag
     * and hand. It also creates rateDialog, which onDraw draws whenever RateItDialog says so, so
     * it must run before the first menu or level frame.
     */
    public static void startGame()
    {
        MusicService.playMusic(appContext, R.raw.chart_piano_shuffle, 1);
        // menuMusicPending and requestMusic make the next served updateMusic start the menu track
        // if the service is not already playing.
        menuMusicPending=true;
        musicFadeIssued=false;
        requestMusic();
        // Resets the track clock to now. Without this, the first music check after starting
        // would measure time elapsed since an earlier run or since zero.
        trackStartTime = System.currentTimeMillis();
        DrawUtil.loadImage(R.drawable.life, 72.0f, 64.0f, false);
        DrawUtil.loadImage(R.drawable.hand_hd, 64.0f, 64.0f, false);
        DrawUtil.loadImage(R.drawable.glow, 128.0f, 128.0f, false);
        DrawUtil.loadImage(R.drawable.bluestar_32x32, 32.0f, 32.0f, false);
        DrawUtil.loadImage(R.drawable.fb_alert_subbg7_hd2, 108.0f, 64.0f, false);
        DrawUtil.loadImage(R.drawable.pricetag, 80.0f, 32.0f, false);

        DrawUtil.loadFrames(R.drawable.alice11, 8, 4, 64, 64, false);
        DrawUtil.loadFrames(R.drawable.alice_idle_hd, 8, 1, 128, 128, false);
        DrawUtil.loadImage(R.drawable.star_hd2, 141f, 64f, false);

        DrawUtil.loadImage(R.drawable.fb_notifiy2, 192.0f, 46.0f, false);

        DrawUtil.loadFrames(R.drawable.plus_tick, 2, 1, 22, 22, false);

        rateDialog=new RateItDialog(appContext,192.0f);
    }

    /**
     * Registers for the ad callbacks that clear adShowing.
     */
    public void initAds()
    {
        Ad_Handler.ad_ints_skip_setIgtAdListener(this);
    }
    /**
     * Time of the previous onDraw, used by getFrameDiffValue and the title sway.
     */
    static long lastFrameTime;
    static StrokedText accentFont;
	private boolean adsLoaded=false;
    public static float titleBobPhase=0;
    /**
     * While set, the title is revealed by a wipe driven by facebookTransition.
     */
    public static boolean hintNeedsRefresh;
    /**
     * Created by startGame.
     */
    static RateItDialog rateDialog;

    public GameThread gameThread;

    public static AnimatedSprite[] topButtons;

    /**
     * Draws one frame. frameTime is stamped first so everything in the frame shares one time, the
     * mode's screen and panels are drawn in order with later ones on top, and the frame-rate
     * sample and lastFrameTime are updated last.
     */
    protected void onDraw(Canvas canvas) {
        frameTime = System.currentTimeMillis();
        switch (getMode()) {
            case 2:
                loadingScreen.draw(canvas);

                if(isReady && !adsLoaded && ready)
                {
                    IGT_GameActivity.messageHandler.sendEmptyMessage(4);
                    adsLoaded=true;
                }
            	isReady=true;
                break;
            case 1:
                // In a level GameState2 updates and draws first; panels follow in this order, so
                // the share screen covers the get-lives panel, which covers the stores, which
                // cover the pause menu and the out-of-moves panel.
                GameState2.update(frameTime, lastFrameTime);
                GameState2.draw(canvas);
                drawOutOfSwipesOffer(canvas);
                // Regeneration runs every frame in a level too, so a life can arrive mid-level and
                // set lifeRestored.
                regenerateLives(frameTime);

               if (outOfMovesOpen) {
                   drawOutOfMovesPanel(canvas);
               }
                if(pauseMenuOpen)
                {
                    drawPauseMenu(canvas);
                }
                // Only one store is drawn per frame; the swipes store wins over the lives store.
                if(swipesStoreOpen)
                {
                    drawSwipesStore(canvas);
                }
                else if(livesStoreOpen)
                {
                    drawLivesStore(canvas);
                }
                if(getLifeOpen)
                {
                    drawGetLivesPanel(canvas);
                }
                if(shareOpen)
                {
                    drawShareScreen(canvas);
                }
                // exitLevel and updateState run after the panels and before the message panel,
                // rate dialog and overlay are drawn.
                exitLevel();
                updateState();
                
                if(facebookPanelOpen)
                {
                drawFacebookPanel(canvas);
                }
                if(RateItDialog.isShouldShow()){
                    rateDialog.draw(canvas);
                }
                // The overlay goes over every panel.
                ScreenOverlay.draw(canvas);
                updateMusic();

                break;

            case 0:
                int title_switch=getMenuMode();
                // changeState runs before drawing, so a pending menu switch loads its images in
                // time for this frame.
                changeState(title_switch);

                switch(title_switch)
                {
                    case 0:

                        // With frameElapsed in milliseconds, the two phases advance one radian every 700
                        // ms and every 2200 ms. That gives the title a sway of ±3 in titleSwayX, ±4 in
                        // titleSwayY and 0..6 in titleSwayZ.
                        float frameElapsed =(frameTime- lastFrameTime);
                        titleSwayPhase+= frameElapsed/700;
                		float titleSwayX=(float) (3*Math.sin(titleSwayPhase)); // radians
                        titleBobPhase+=frameElapsed/2200;
                		float titleSwayY=(float) (4*Math.cos(titleBobPhase));
                		float titleSwayZ= (float) (6*Math.abs(Math.sin(titleBobPhase)));
                // While set, the poster and title are drawn outside a band from the top whose
                // height falls from 480 to 0 game units; DIFFERENCE clips that band out, so the
                // screen is revealed from the bottom up. At 240 only the lower half shows. No
                // buttons or panels are drawn during the wipe.
                if(hintNeedsRefresh)
                { 
            	float size = dpToPx(facebookTransition.stepLinear(480, 0, 4));
            	if(facebookTransition.done)
            	{
            		hintNeedsRefresh=false;

            	}
            	canvas.save();
            	canvas.clipRect(0, 0, IGT_GameActivity.screenWidth, size, Region.Op.DIFFERENCE);
                DrawUtil.drawImage(canvas, R.drawable.poster_hd2, 0, 0, 320,480, GamePaints.ditherPaint);
                DrawUtil.drawImage(canvas, R.drawable.title_scgeo,32-(titleSwayX/2)+titleSwayY,  (titleSwayX/4)+16+titleSwayZ , 256+titleSwayX, 128-(titleSwayX/2), true );
 
                   canvas.restore();
                }
                else
            	{
            	// draw background image
                DrawUtil.drawImage(canvas, R.drawable.poster_hd2, 0, 0, 320,480, GamePaints.ditherPaint);
                
                // draw title
                DrawUtil.drawImage(canvas, R.drawable.title_scgeo,32-(titleSwayX/2)+titleSwayY, (titleSwayX/4)+16+titleSwayZ , 256+titleSwayX, 128-(titleSwayX/2), true );
                
            	// While the store is open the title buttons are hidden, and handleTouch's title
            	// branch skips them too.
            	if(!cartOpen)
            	{	
            		titlePlayButton.drawAnimated(canvas);
            	    // btn_settingplain is drawn as a backing plate under the settings and cart
            	    // icons, sized to their current tweened rectangles.
            	    DrawUtil.drawImageCentered(canvas, R.drawable.btn_settingplain,settingsButton.drawX + (settingsButton.drawWidth/2),   
            	    		            settingsButton.drawY + settingsButton.drawHeight/2,
            	    		            settingsButton.drawWidth, settingsButton.drawHeight,true);
                 	
              	    DrawUtil.drawImageCentered(canvas, R.drawable.btn_settingplain,cartButton.drawX + (cartButton.drawWidth/2), 
              	    		            cartButton.drawY + cartButton.drawHeight/2, 
              	    		            cartButton.drawWidth,cartButton.drawHeight,true);
                
              	    settingsButton.drawAnimated(canvas);

                	moreGamesButton.drawAnimated(canvas);
            	   titleInviteButton.drawAnimated(canvas);
                	cartButton.drawAnimated(canvas);
                	// The badge sits at the more-games button's right edge, three quarters down,
                	// shrinks as the title sways, and is hidden while that button animates.
                	if(showNewBadge && !moreGamesButton.animating)
                	{
                		 DrawUtil.drawImageCentered(canvas, R.drawable.btn_new,moreGamesButton.baseX+moreGamesButton.width,moreGamesButton.baseY+(moreGamesButton.height*.75f),34-titleSwayX,24-titleSwayX,true); 
                	}
  
            	}
            	 
                if (isSettingsOpen) {
                    drawSettingsPanel(canvas);

                }
                if(aboutActive)
                {
                    drawAboutScreen(canvas);
                }
                if(shareOpen)
                {
                    drawShareScreen(canvas);
                }

                // The store, the sign-in panel and the update prompt are exclusive, in that order.
                if (cartOpen) {
                    drawStore(canvas);
                } else if (isGooglePlayOpen) {
                    drawGooglePlayPanel(canvas);
                } else {

                    if (updateChecker.isUpdateAvailable()) {
                        updateChecker.drawUpdatePrompt(canvas);
                        {
                            float msgX = 235;
                            float msgY = 185;
                            // closeButtons[0] is moved to (235, 185) on every frame the update
                            // prompt shows; handleTouch routes it for the prompt on the title.
                            closeButtons[0].setPosition(msgX, msgY,32,32);
                            closeButtons[0].drawAnimated(canvas);
                        }
                    }
                }

                  // Only the title refreshes the track stamp.
                  updateMusicTimer();

                  if(exitDialog.isVisible()){
                      exitDialog.draw(canvas);
                  }

                  if(RateItDialog.isShouldShow()){
                      rateDialog.draw(canvas);
                  }
            	
                	}
                break;
                    case 1:
                        // BoardView draws its scene first, then the panels stack as in a level,
                        // with the social panel on top.
                        boardView.drawScene(canvas);
                        if(outOfMovesOpen)
                        {
                        	drawOutOfMovesPanel(canvas);
                        }
                    	if(swipesStoreOpen)
                    	{
                    		drawSwipesStore(canvas);
                    	}

                        if(getLifeOpen)
                        {
                            drawGetLivesPanel(canvas);
                        }
                        if(shareOpen)
                        {
                            drawShareScreen(canvas);
                        }
                        if(socialPanelOpen)
                        {
                            drawSocialPanel(canvas);
                        }
                    break;
                    case 8:

                    	// The wheel screen draws the same counter bar as the store, then at most
                    	// one of the swipes store, out-of-moves panel or spin store, then
                    	// get-lives and share on top.
                    	luckyWheel.draw(canvas);

                    countFont.setColor(Color.rgb(151, 83, 0));
                    countFont.drawText(canvas,165, 31,15,""+IGT_GameActivity.billingHelper.getCount(1));
                    countFont.drawText(canvas,270, 31,15,""+IGT_GameActivity.billingHelper.getCount(2));
                	countFont.setColor(Color.rgb(198,0,54));
                	
                	countFont.drawText(canvas,25, 30,15,""+IGT_GameActivity.billingHelper.getCount(0));
                	drawLifeTimer(canvas,65,30,12);
                	
                	addButtons[0].drawAnimated(canvas);
                	addButtons[1].drawAnimated(canvas);
                	addButtons[2].drawAnimated(canvas);

                	 if(swipesStoreOpen)
                 	{
                 		drawSwipesStore(canvas);
                 	}
                	 else if(outOfMovesOpen)
                	{
                		drawOutOfMovesPanel(canvas);
                	}
                	 else if(spinStoreOpen)
                	{
                		drawSpinStorePanel(canvas);
                	}
              

                    if(getLifeOpen)
                    {
                        drawGetLivesPanel(canvas);
                    }
                    if(shareOpen)
                    {
                        drawShareScreen(canvas);
                    }

            	break;
            }

            // Every menu screen ends with the overlay, life regeneration, the message panel and
            // the music update.
            ScreenOverlay.draw(canvas);
            regenerateLives(frameTime);
            if(facebookPanelOpen)
            {
            drawFacebookPanel(canvas);
            }
            updateMusic();
            break;
          
        }

        // lastFrameTime is written last, so the next frame's getFrameDiffValue measures the whole
        // gap.
        updateFrameRate(canvas);
        lastFrameTime = frameTime; 
    }

    // one life is restored every 30 minutes, up to 5 lives
    static void regenerateLives(long currentTime) {

        // At 5 or more lives the stamp is left as it is, which is why loseLife stores a fresh time
        // when the count drops to 4.
        if(IGT_GameActivity.billingHelper.getCount(0) >=5){
            return;
        }

        // If the stamp was never stored, getLong returns now and the elapsed time is 0.
        long previousTime = IGT_GameActivity.prefs.getLong("SwipedCandyGeov1.0.0_GameLifeTime", System.currentTimeMillis());
        long elapsedTime = currentTime - previousTime;

        final long LIFE_REGMEN_DURATION = 1800000L;

        // Example: a stamp at T and now at T + 75 min give 4,500,000 ms, so 2 lives with 900,000
        // ms over. The stamp moves to now − 15 min, keeping those minutes toward the next life.
        // With 4 lives the 2 are capped to 1.
        int lifeGeneratedTime = (int) (elapsedTime / LIFE_REGMEN_DURATION);
        float extraTime = elapsedTime % LIFE_REGMEN_DURATION;

        if (lifeGeneratedTime >= 1) {
            if (getMode() == 1) {
                if (GameState2.getState() == 12) {
                    GameState2.lifeRestored = true;
                }
            }
            // Setting state 1 makes an open out-of-moves panel rerun its one-time layout with the
            // new count.
            gameOverPopup.setState(1);
            IGT_GameActivity.prefsEditor.putLong("SwipedCandyGeov1.0.0_GameLifeTime", currentTime - (long) extraTime);
            IGT_GameActivity.prefsEditor.commit();

            if ( (IGT_GameActivity.billingHelper.getCount(0)+lifeGeneratedTime)>=5) {
                lifeGeneratedTime = 5 - IGT_GameActivity.billingHelper.getCount(0);
            }

            if (IGT_GameActivity.billingHelper.getCount(0) < 5)
                IGT_GameActivity.billingHelper.add(0, lifeGeneratedTime);
        }
    }

    /**
     * Scales an x on the 320-unit game width to pixels and rounds: on a 1080-pixel screen, 160
     * gives 540.5 and becomes 540.
     */
    public static int scaleToScreen(float x) {
        return (int) (x / 320.0f * IGT_GameActivity.screenWidth + 0.5f);
    }

    /**
     * Draws a black cover whose alpha falls from 255 over 500 ms of frame time; the integer
     * arithmetic gives 128 at 250 ms, since 255 × 250 / 500 truncates to 127.
     */
    static void drawFade(Canvas canvas) {
        canvas.drawColor(Color.argb(255 - 255 * flagGameFadeIn / 500, 0, 0, 0));
        flagGameFadeIn += (int) getFrameDiffValue();
    }

    /**
     * Draws "Full" at 5 lives or more, else the time left until the next life as minutes and
     * two-digit seconds. Example: 754,321 ms since the stamp leaves 1,045,679 ms, 1045 s after
     * integer division, drawn as 17:25. A countdown past zero shows 0:00 until regenerateLives
     * adds the life.
     */
    public static void drawLifeTimer(Canvas canvas,float x, float y, int maxTextSize)
    {
    	
        if (IGT_GameActivity.billingHelper.getCount(0) >= 5) {
        	countFont.setColor(Color.rgb(151, 83, 0));
        	countFont.drawText(canvas,x,y,maxTextSize,"Full");
            
            return;
        }
    	long previousTime = IGT_GameActivity.prefs.getLong("SwipedCandyGeov1.0.0_GameLifeTime", System.currentTimeMillis());
    	long elapsedTime = frameTime-previousTime;
    	
    	final long LIFE_REGMEN_DURATION = 1800000L;
    	
    	long nextLifeTime = (LIFE_REGMEN_DURATION-elapsedTime)/1000L;
    	if(nextLifeTime<0) nextLifeTime = 0;
    	long min = nextLifeTime/60L;
    	long sec = nextLifeTime%60L;
    	countFont.setColor(Color.rgb(151, 83, 0));
    	countFont.drawText(canvas,x,y,maxTextSize,String.format("%d:%02d",min,sec));
    	
    }

	// Game surface: draws the game and handles the button clicks of the menus, the store and the in-game powers.
	public static AnimatedSprite mainMenuButton;
	private static int buttonSoundId;
	public static AnimatedSprite titleInviteButton;
	/**
	 * Tween shared by the out-of-moves, settings and sign-in panels, the tutorial popup and the
	 * pause menu's interpolation.
	 */
	public static Tween gameOverPopup;
	private static int blastSoundId;
	/**
	 * Tween shared by the message panel, the full store, the lives, swipes and spin stores and the
	 * title wipe.
	 */
	public static Tween facebookTransition;
	/**
	 * Tween of the get-lives panel, also closed by the rate and later buttons.
	 */
	public static Tween rewardPopup;
	/**
	 * Tween of the about and social panels, also reset by the settings click and by the pack-9
	 * exit in onTouchEvent.
	 */
	public static Tween aboutTransition;
	private static int fallingSoundId;
	private static int superbSoundId;
	private static int disappearSoundId;
	public static boolean pauseMenuOpen;
	public static int scoreChainCounter;
	public static int scoreChainNum;
	public static boolean spinStoreOpen;
	public static int scoreChainEnd;
	public static AnimatedSprite[] closeButtons;
	public static boolean genieHintActive;
	public static boolean cartOpen;
	public static boolean livesPopupOpen;
	public static int windowOutSoundId;
	public static boolean getLifeOpen;
	public static int chimpSoundId;
	public static boolean aboutActive;
	public static int negativeHoleSoundId;
	public static boolean adHidePending;
	public static int hammerSoundId;
	public static int manWithHammerSoundId;
	public static AnimatedSprite messageButton;
	public static boolean aboutShown;
	public static AnimatedSprite luckyWheelButton;
	public static boolean socialPanelOpen;
	public static boolean confirmOpen;
	public static AnimatedSprite otherShareButton;
	/**
	 * y of the about image, set to 300 when opened and moved by drawAboutScreen and onScroll.
	 */
	static float aboutScroll;
	/**
	 * Created by init; drawn and touched only on the wheel screen.
	 */
	public static LuckyWheelScreen luckyWheel;
	protected static Rect boardRect;
	public GameState2 gameLogic;
	private Rect clipRect;
	/**
	 * Mid-list scroll position, moved by MOVE deltas and flings; init starts it at bounds.top.
	 */
	private int midScrollY;
	private int scrollLastY;
	/**
	 * About-list scroll position, moved by MOVE deltas and flings; init starts it at bounds.top.
	 */
	private int scrollPosY;
	/**
	 * Upper bound of the mid-list fling.
	 */
	private int midMaxScrollY;
	/**
	 * Lower bound of the mid-list fling.
	 */
	private int midMinScrollY;
	private boolean touchLocked;

	/**
	 * Handles every sprite click. The booster sprites arrive with ids 0–2, the rest with their
	 * drawable id, and for arrays the variant picks the item. Every click plays the button sound
	 * first.
	 */
	@Override
	public void onClick(AnimatedSprite b) {
		System.gc();
		playSound(0);
		switch (b.getImageId()) {
		// genie power
		case 0: {
			// A second tap deselects the genie and, if the hint pref for counter 3 is still set,
			// closes the power hint panel.
			GameState2.wandSelected = false;
			GameState2.hammerSelected = false;
			if (GameState2.genieSelected) {
				GameState2.genieSelected = false;
				GameState2.genieActive = false;
				if (GameSettings.getBoolean(3,
						"SwipedCandyGeov1.0.0_specialpowerhint", true)) {
					GameState2.powerHintPanel.reset(true);
				}
				return;
			}
			GameState2.genieSelected = true;
			// Counter 3 holds the genies; with none left the booster panel opens with
			// purchaseButtons[6] at (128, 270), and the genie stays selected so the close button
			// can clear it.
			if (IGT_GameActivity.billingHelper.getCount(3) <= 0) {
				purchaseButtons[6].startTween(128, 270, 64, 32, false, 0.04f,
						4.0f, 2, 0);
				DrawUtil.loadFrames(R.drawable.genie_1024x128, 1, 8, 64, 64,
						false);
				DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
				DrawUtil.loadImage(R.drawable.nomoremoves, 300, 270, false);
				GameState2.boosterPanel.reset(false);
				long now = GameState2.currentTime;
				// These expressions leave popupOpenTime unchanged and set popupStartTime to it,
				// since now − (now − t) is t.
				GameState2.popupOpenTime = now
						- (now - GameState2.popupOpenTime);
				long now2 = GameState2.currentTime;
				GameState2.popupStartTime = now2
						- (now2 - GameState2.popupOpenTime);
				GameState2.popupOpen = true;
				GameState2.noStockShown = true;
				return;
			}
			if (GameSettings.getBoolean(3,
					"SwipedCandyGeov1.0.0_specialpowerhint", true)) {
				GameState2.powerHintPanel.reset(false);
			}
			// With stock, powerMode 1 arms the genie; the wand uses 3 and the hammer 5.
			GameState2.powerMode = 1;
			GameState2.genieArmed = true;
			DrawUtil.loadFrames(R.drawable.genie_1024x128, 1, 8, 64, 64, false);
			break;
		}
		// magic wand power
		case 1: {
			GameState2.genieSelected = false;
			GameState2.hammerSelected = false;
			if (GameState2.wandSelected) {
				GameState2.wandSelected = false;
				GameState2.wandActive = false;
				if (GameSettings.getBoolean(4,
						"SwipedCandyGeov1.0.0_specialpowerhint", true)) {
					GameState2.powerHintPanel.reset(true);
				}
				return;
			}
			GameState2.wandSelected = true;
			// Counter 4 holds the wands, offered through purchaseButtons[7] when empty.
			if (IGT_GameActivity.billingHelper.getCount(4) <= 0) {
				purchaseButtons[7].startTween(128, 270, 64, 32, false, 0.04f,
						4.0f, 2, 0);
				DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
				DrawUtil.loadImage(R.drawable.nomoremoves, 300, 270, false);
				GameState2.boosterPanel.reset(false);
				long now = GameState2.currentTime;
				GameState2.popupOpenTime = now
						- (now - GameState2.popupOpenTime);
				long now2 = GameState2.currentTime;
				GameState2.popupStartTime = now2
						- (now2 - GameState2.popupOpenTime);
				GameState2.popupOpen = true;
				DrawUtil.loadImage(R.drawable.magicwand2, 32, 64, false);
				GameState2.noStockShown = true;
				return;
			}
			if (GameSettings.getBoolean(4,
					"SwipedCandyGeov1.0.0_specialpowerhint", true)) {
				GameState2.powerHintPanel.reset(false);
			}
			DrawUtil.loadImage(R.drawable.magicwand2, 32, 64, false);
			DrawUtil.loadImage(R.drawable.wand_glow, 32, 32, false);
			GameState2.powerMode = 3;
			GameState2.wandAngle = 0.0f;
			GameState2.wandArmed = true;
			// The wand starts aimed at the board centre (160, 240).
			GameState2.targetX = 160.0f;
			GameState2.targetY = 240.0f;
			break;
		}
		// hammer power
		case 2: {
			GameState2.genieSelected = false;
			GameState2.wandSelected = false;
			if (GameState2.hammerSelected) {
				GameState2.hammerSelected = false;
				GameState2.hammerActive = false;
				if (GameSettings.getBoolean(5,
						"SwipedCandyGeov1.0.0_specialpowerhint", true)) {
					GameState2.powerHintPanel.reset(true);
				}
				return;
			}
			GameState2.hammerSelected = true;
			// The hammer frames load before the stock check, so they are ready on either path.
			// Counter 5 holds the hammers, offered through purchaseButtons[8] when empty.
			DrawUtil.loadFrames(R.drawable.hammer_16f_hd, 8, 2, 64, 64, false);
			if (IGT_GameActivity.billingHelper.getCount(5) <= 0) {
				GameState2.boosterPanel.reset(false);
				DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
				DrawUtil.loadImage(R.drawable.nomoremoves, 300, 270, false);
				long now = GameState2.currentTime;
				GameState2.popupOpenTime = now
						- (now - GameState2.popupOpenTime);
				long now2 = GameState2.currentTime;
				GameState2.popupStartTime = now2
						- (now2 - GameState2.popupOpenTime);
				GameState2.popupOpen = true;
				GameState2.hammerPopupOpen = true;
				purchaseButtons[8].startTween(128, 270, 64, 32, false, 0.04f,
						4.0f, 2, 0);
				GameState2.noStockShown = true;
				return;
			}
			if (GameSettings.getBoolean(5,
					"SwipedCandyGeov1.0.0_specialpowerhint", true)) {
				GameState2.powerHintPanel.reset(false);
			}
			DrawUtil.loadFrames(R.drawable.candy_crack, 8, 1, 64, 64, false);
			GameState2.hammerArmed = true;
			GameState2.targetX = 160.0f;
			GameState2.targetY = 240.0f;
			GameState2.powerMode = 5;
			break;
		}

		case R.drawable.btn_retryb:
			pauseMenuOpen = false;
			// In state 14 a replay needs at least one life, else the out-of-moves panel opens; in
			// state 15 only a level not won replays this way; in other states a confirm step shows
			// retryButton and retryCancelButton instead.
			if (GameState2.getState() == 14) {
				if (IGT_GameActivity.billingHelper.getCount(0) <= 0) {
					outOfMovesOpen = true;
					pauseMenuOpen = false;
					DrawUtil.loadImage(R.drawable.nomoremoves, 300, 270, false);
					gameOverPopup.reset(false);
					return;
				} else {
					GameState2.startLevel(true);
					GameState2.setState(12);
				}

			}

			else {
				if (GameState2.getState() == 15) {
					if (!GameState2.levelWon) {
						if (IGT_GameActivity.billingHelper.getCount(0) <= 0) {
							outOfMovesOpen = true;
							pauseMenuOpen = false;
							DrawUtil.loadImage(R.drawable.nomoremoves, 300,
									270, false);
							gameOverPopup.reset(false);
							return;
						} else {
							GameState2.startLevel(true);
							GameState2.setState(12);
						}

					}

				} else {
					GameState2.retryConfirmOpen = true;
					retryButton.startTween(185, 300, 102, 40, true, 0.15f,
							15.0f, 3, 0);
					retryCancelButton.startTween(30, 300, 102, 40, true, 0.15f,
							15.0f, 3, 0);
					return;
				}

			}

			// With the count at 4 the life clock restarts now, as loseLife does.
			if (IGT_GameActivity.billingHelper.getCount(0) == 4) {
				IGT_GameActivity.prefsEditor.putLong(
						"SwipedCandyGeov1.0.0_GameLifeTime",
						System.currentTimeMillis());
				IGT_GameActivity.prefsEditor.commit();
			}

			break;

		case R.drawable.btn_leaderboard:
			IGT_GameActivity.gameServices.showLeaderboard();
			break;

		case R.drawable.signin:

			IGT_GameActivity.gameServices.signIn();
			break;
		case R.drawable.btn_cancel:

			// Cancel closes the retry confirm and any booster popup and records when it closed.
			GameState2.retryConfirmOpen = false;
			GameState2.storeState = 0;
			confirmOpen = false;
			GameState2.popupOpen = false;
			GameState2.hammerPopupOpen = false;
			GameState2.popupCloseTime = frameTime;
			break;
		case R.drawable.btn_continue:
			facebookTransition.reset(true);
			break;
		case R.drawable.btn_invitefriends:
		case R.drawable.btn_invite: {

			// The invite buttons open the share screen; share_getlife is loaded as a 1 by 2 frame
			// sheet for the status bands.
			DrawUtil.loadFrames(R.drawable.share_getlife, 1, 2, 86, 26, false);
			DrawUtil.loadImage(R.drawable.commonshare_bg, 220, 280, false);
			shareOpen = true;
			GameState2.shareTransition.reset(false);
			openSharePanel();
		}

			break;
		case R.drawable.btn_mainmenub:
			pauseMenuOpen = false;
			// The last played mode from prefs selects and loads its BoardView level, then menu
			// mode 1 is requested in mode 0.
			boardView.selectMode(IGT_GameActivity.prefs.getInt(
					"SwipedCandyGeov1.0.0_lastPlayedMode", 0));
			boardView.loadLevel(IGT_GameActivity.prefs.getInt(
					"SwipedCandyGeov1.0.0_lastPlayedMode", 0), true, true);
			requestMusic();
			setMenuMode(1);
			setMode(0);
			break;

		case R.drawable.btn_fconnect:
		case R.drawable.btn_skip: {
			if (GameState2.tutorialActive) {

				gameOverPopup.reset(true);
			}

		}
			break;

		case R.drawable.btn_getfreelife:

			// The get-lives panel spans x 16 to 304 and y 168 to 312 when open; its two buttons
			// are placed at (40, 215) and (165, 215) within it.
			DrawUtil.loadFrames(R.drawable.share_getlife, 1, 2, 86, 26, false);
			DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144, false);

			getLifeOpen = true;
			rewardPopup.reset(false);
			inviteFriendsButton.startTween(40, 215, 112, 50, true, 0.15f, 15.0f, 2, 0);
			watchVideoButton.startTween(165, 215, 112, 50, true, 0.15f, 15.0f, 2,
					0);

			break;

		case R.drawable.btn_play:
			// Play resets the board, loads the last played mode, requests menu mode 1 and lets the
			// title track run on through forceMusicStart.
			boardView.reset();
			boardView.selectMode(IGT_GameActivity.prefs.getInt(
					"SwipedCandyGeov1.0.0_lastPlayedMode", 0));
			boardView.loadLevel(IGT_GameActivity.prefs.getInt(
					"SwipedCandyGeov1.0.0_lastPlayedMode", 0), true, true);
			setMenuMode(1);
			forceMusicStart();

			break;
		case R.drawable.btn_igoldgames:
			MoreGamesPanel.show();
			break;
		case R.drawable.btn_swipe_plain:
			// variant maps to a product id: 0–2 lives, 3–5 swipes, 6 genies, 7 wands, 8 hammers,
			// 9–11 spins, the same ids the stores show prices for.
			switch (b.variant) {
			case 0:
				GameActivityHolder.getActivity().purchaseHelper
						.purchase("com.ralrozo.an.scg20lives");
				break;
			case 1:
				GameActivityHolder.getActivity().purchaseHelper
						.purchase("com.ralrozo.an.scg120lives");
				break;
			case 2:
				GameActivityHolder.getActivity().purchaseHelper
						.purchase("com.ralrozo.an.scg100lives");
				break;
			case 3:
				GameActivityHolder.getActivity().purchaseHelper
						.purchase("com.ralrozo.an.scg50swipes");
				break;
			case 4:
				GameActivityHolder.getActivity().purchaseHelper
						.purchase("com.ralrozo.an.scg120swipes");
				break;
			case 5:
				GameActivityHolder.getActivity().purchaseHelper
						.purchase("com.ralrozo.an.scg200swipes");
				break;
			case 6:
				GameActivityHolder.getActivity().purchaseHelper
						.purchase("com.ralrozo.an.scg10genies");
				break;
			case 7:
				GameActivityHolder.getActivity().purchaseHelper
						.purchase("com.ralrozo.an.scg10wands");
				break;
			case 8:
				GameActivityHolder.getActivity().purchaseHelper
						.purchase("com.ralrozo.an.scg10hammers");
				break;
			case 9:
				GameActivityHolder.getActivity().purchaseHelper
						.purchase("com.ralrozo.an.scg10spins");
				break;
			case 10:
				GameActivityHolder.getActivity().purchaseHelper
						.purchase("com.ralrozo.an.scg25spins");
				break;
			case 11:
				GameActivityHolder.getActivity().purchaseHelper
						.purchase("com.ralrozo.an.scg50spins");
				break;

			}

			// adHidePending is set after the inner switch, so it is set for every variant.
			adHidePending = true;
			break;

		case R.drawable.btn_luckeywheel: {
			// The wheel's images load on the next menu frame through changeState.
			setMenuMode(8);
			luckyWheel.reset();

		}

			break;

		case R.drawable.btn_watchvideo: {
			// A video is shown only with a connection and a cached ad; otherwise a toast explains
			// and, when only the ad is missing, caching starts for a later tap. The screen is
			// tracked either way.
			boolean status = Ad_Handler.hasInternetConn(appContext);
			if (!status)
				ToastHelper.show("No internet connection", 2000);
			else if (!IGT_Ad_RewardVideoAdManager.isRewardVideoAvailable()) {
				ToastHelper.show("No video available, check later", 2000);
				IGT_Ad_RewardVideoAdManager.cacheRewardVideo();
			} else {
				IGT_Ad_RewardVideoAdManager.ShowRewardVideo();
			}
			IGT_GameActivity.trackScreen("Watch_Video");
		}

			break;
		case R.drawable.btn_help:
			// Help starts a level with column 9, level 0 and a target 15 above level 4's, then
			// switches to mode 1 in state 12.
			GameState2.gamePanel.reset(false);

			GameState2.setColumn(9);
			GameState2.setLevel(0);
			GameState2.targetScore = GameState2.getLevelTarget(4) + 15;

			GameState2.startLevel(true);

			setMode(1);
			GameState2.setState(12);
			break;

		case R.drawable.cart: {
			DrawUtil.loadImage(R.drawable.commonshare_bg, 220, 280, false);
			int cellsInRow = 0;
			int y = 120;
			int x = 45;
			// Example: i = 4 is column 1 of row 1, at (135, 200); i = 11 is column 2 of row 3, at
			// (225, 360). Each slot is 51 by 27.
			for (int i = 0; i < 12; i++) {
				cellsInRow = i % 3;

				x = 45 + (cellsInRow) * 90;

				// three slots per row, each row 80 lower
				if (i != 0 && cellsInRow == 0) {
					y += 80;

				}

				cartSlots[i].startTween(x, y, 51, 27, false, 0.04f, 4.0f, 2, 0);

			}
			DrawUtil.loadImage(R.drawable.life_tab2, 320, 64, false);
			DrawUtil.loadImage(R.drawable.tab_luckeywheel, 26, 26, false);
			facebookTransition.reset(false);
			cartOpen = true;
			break;
		}

		case R.drawable.btn_add: {
			switch (b.variant) {
			case 0: {
				DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
				facebookTransition.reset(false);
				int cellsInRow = 0;
				// These three buttons go to y 235, but drawOutOfMovesPanel moves them to y 280
				// during its one-time layout.
				for (int i = 0; i < 3; i++) {
					cellsInRow = i % 3;

					int x = 45 + cellsInRow * 82;

					purchaseButtons[i].startTween(x, 235, 64, 32, false, 0.04f,
							4.0f, 2, 0);
				}
				DrawUtil.loadImage(R.drawable.nomoremoves, 300, 270, false);
				gameOverPopup.reset(false);
				outOfMovesOpen = true;
				pauseMenuOpen = false;
			}
				break;
			case 1: {
				DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144, false);

				DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);

				// The swipes store uses buttons 3–5 at x 45, 127 and 209, since 3 % 3 is 0.
				swipesStoreOpen = true;
				facebookTransition.reset(false);
				int cellsInRow = 0;
				for (int i = 3; i < 6; i++) {
					cellsInRow = i % 3;

					int x = 45 + cellsInRow * 82;

					purchaseButtons[i].startTween(x, 235, 64, 32, false, 0.04f,
							4.0f, 2, 0);
				}
			}
				break;
			case 2: {
				DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144, false);

				DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
				// The spin store uses buttons 9–11 at the same three x positions.
				spinStoreOpen = true;
				facebookTransition.reset(false);
				int cellsInRow = 0;
				for (int i = 9; i < 12; i++) {
					cellsInRow = i % 3;

					int x = 45 + cellsInRow * 82;

					purchaseButtons[i].startTween(x, 235, 64, 32, false, 0.04f,
							4.0f, 2, 0);
				}
			}
				break;
			}
			break;
		}
		// spend coins on swipes, powers or time; without enough coins the coin store opens
		case R.drawable.btn_blank_swipes:
			switch (b.variant) {
			case 0:
				// Each variant checks counter 1 against its cost and opens the swipes store when
				// short. Variants 0–2 cost 1, 3 and 10 and set that as purchasedAmount; 3–5 cost
				// 5, 7 and 10 and add 15, 20 and 30 swipes; 6–8 cost the same and call addPowers
				// with 3, 4 and 5; 9–11 cost the same and add 3000, 6000 or 9000 to timeLeft.
				if (IGT_GameActivity.billingHelper.getCount(1) < 1) {
					DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144,
							false);
					DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
					swipesStoreOpen = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						purchaseButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
								32, false, 0.04f, 4.0f, 2, 0);
					}
					return;
				}
				GameState2.storeState = 0;
				GameState2.purchasedAmount = 1;
				IGT_GameActivity.billingHelper.spend(1, 1);
				GameState2.applyPurchase(true);
				break;
			case 1:
				if (IGT_GameActivity.billingHelper.getCount(1) < 3) {
					DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144,
							false);
					DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
					swipesStoreOpen = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						purchaseButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
								32, false, 0.04f, 4.0f, 2, 0);
					}
					return;
				}
				GameState2.storeState = 0;
				GameState2.purchasedAmount = 3;
				IGT_GameActivity.billingHelper.spend(1, 3);
				GameState2.applyPurchase(true);
				break;
			case 2:
				if (IGT_GameActivity.billingHelper.getCount(1) < 10) {
					DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144,
							false);
					DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
					swipesStoreOpen = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						purchaseButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
								32, false, 0.04f, 4.0f, 2, 0);
					}
					return;
				}
				GameState2.storeState = 0;
				GameState2.purchasedAmount = 10;
				IGT_GameActivity.billingHelper.spend(1, 10);
				GameState2.applyPurchase(true);
				break;
			case 3:
				if (IGT_GameActivity.billingHelper.getCount(1) < 5) {
					DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144,
							false);
					DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
					swipesStoreOpen = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						purchaseButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
								32, false, 0.04f, 4.0f, 2, 0);
					}
					return;
				}
				GameState2.storeState = 0;
				GameState2.purchasedAmount = 1;
				IGT_GameActivity.billingHelper.spend(1, 5);
				GameState2.applyPurchase(true);
				GameState2.addSwipes(15);
				break;
			case 4:
				if (IGT_GameActivity.billingHelper.getCount(1) < 7) {
					DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144,
							false);
					DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
					swipesStoreOpen = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						purchaseButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
								32, false, 0.04f, 4.0f, 2, 0);
					}
					return;
				}
				GameState2.storeState = 0;
				GameState2.purchasedAmount = 3;
				GameState2.applyPurchase(true);
				IGT_GameActivity.billingHelper.spend(1, 7);
				GameState2.addSwipes(20);
				break;
			case 5:
				if (IGT_GameActivity.billingHelper.getCount(1) < 10) {
					DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144,
							false);
					DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
					swipesStoreOpen = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						purchaseButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
								32, false, 0.04f, 4.0f, 2, 0);
					}
					return;
				}
				GameState2.storeState = 0;
				GameState2.purchasedAmount = 10;
				IGT_GameActivity.billingHelper.spend(1, 10);
				GameState2.applyPurchase(true);
				GameState2.addSwipes(30);
				break;
			case 6:
				if (IGT_GameActivity.billingHelper.getCount(1) < 5) {
					DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144,
							false);
					DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
					swipesStoreOpen = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						purchaseButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
								32, false, 0.04f, 4.0f, 2, 0);
					}
					return;
				}
				GameState2.storeState = 0;
				GameState2.purchasedAmount = 1;
				IGT_GameActivity.billingHelper.spend(1, 5);
				GameState2.applyPurchase(true);
				GameState2.addPowers(3);
				break;
			case 7:
				if (IGT_GameActivity.billingHelper.getCount(1) < 7) {
					DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144,
							false);
					DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
					swipesStoreOpen = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						purchaseButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
								32, false, 0.04f, 4.0f, 2, 0);
					}
					return;
				}
				GameState2.purchasedAmount = 1;
				GameState2.storeState = 0;
				IGT_GameActivity.billingHelper.spend(1, 7);
				GameState2.applyPurchase(true);
				GameState2.addPowers(4);
				break;
			case 8:
				if (IGT_GameActivity.billingHelper.getCount(1) < 10) {
					DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144,
							false);
					DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
					swipesStoreOpen = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						purchaseButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
								32, false, 0.04f, 4.0f, 2, 0);
					}
					return;
				}
				GameState2.storeState = 0;
				GameState2.purchasedAmount = 1;
				IGT_GameActivity.billingHelper.spend(1, 10);
				GameState2.applyPurchase(true);
				GameState2.addPowers(5);
				break;
			case 9:
				if (IGT_GameActivity.billingHelper.getCount(1) < 5) {
					DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144,
							false);
					DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
					swipesStoreOpen = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						purchaseButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
								32, false, 0.04f, 4.0f, 2, 0);
					}
					return;
				}
				GameState2.storeState = 0;
				GameState2.purchasedAmount = 1;
				IGT_GameActivity.billingHelper.spend(1, 5);
				GameState2.applyPurchase(true);
				GameState2.timeLeft += 3000;
				break;
			case 10:
				if (IGT_GameActivity.billingHelper.getCount(1) < 7) {
					DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144,
							false);
					DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
					swipesStoreOpen = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						purchaseButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
								32, false, 0.04f, 4.0f, 2, 0);
					}
					return;
				}
				GameState2.storeState = 0;
				GameState2.purchasedAmount = 1;
				IGT_GameActivity.billingHelper.spend(1, 7);
				GameState2.applyPurchase(true);
				GameState2.timeLeft += 6000;
				break;
			case 11:
				if (IGT_GameActivity.billingHelper.getCount(1) < 10) {
					DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144,
							false);
					DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
					swipesStoreOpen = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						purchaseButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
								32, false, 0.04f, 4.0f, 2, 0);
					}
					return;
				}
				GameState2.purchasedAmount = 1;
				GameState2.storeState = 0;
				IGT_GameActivity.billingHelper.spend(1, 10);
				GameState2.applyPurchase(true);
				GameState2.timeLeft += 9000;
				break;
			default:
				break;
			}
			break;
		case R.drawable.btn_settingicon:
			DrawUtil.loadImage(R.drawable.commonshare_bg, 300, 270, false);
			DrawUtil.loadImage(R.drawable.disable_btn, 30, 30, false);
			// Settings layout: notification (100, 152), sound (180, 152), music (100, 208), about
			// (180, 208), with help and privacy stacked at x 112; drawSettingsPanel draws them
			// once gameOverPopup has finished opening.
			notificationButton.startTween(100, 152, 40, 40, true, 0.1f, 10.0f, 2, 0);
			soundButton.startTween(180, 152, 40, 40, true, 0.1f, 10.0f, 2, 0);
			buttonMusicToggle.startTween(100, 208, 40, 40, true, 0.1f, 10.0f, 2, 0);
			aboutButton.startTween(180, 208, 40, 40, true, 0.1f, 10.0f, 2, 0);
			helpButton.startTween(112, 260, 96, 36, true, 0.1f, 10.0f, 3, 3);
			privacyPolicyButton.startTween(112, 305, 96, 36, true, 0.1f, 10.0f, 3, 3);

			closeButtons[0].setPosition(260, 125, 32, 32);

			gameOverPopup.reset(false);
			aboutTransition.reset(false);
			isSettingsOpen = true;
			break;
		case R.drawable.btn_social:
			DrawUtil.loadImage(R.drawable.social_bg, 210, 128, false);
			socialButtonB.startTween(180, 225, 40, 40, false, 0.04f, 4.0f, 2, 0);
			socialButtonA.startTween(100, 225, 40, 40, false, 0.04f, 4.0f, 2, 0);
			closeButtons[0].setPosition(240, 180, 32, 32);
			aboutTransition.reset(false);
			socialPanelOpen = true;
			break;
		case R.drawable.btn_achievements:
			IGT_GameActivity.gameServices.showAchievements();
			break;
		case R.drawable.btn_privacypolicy:
			PrivacyPolicyDialog.open();
			break;
		case R.drawable.btn_close:

			// The close button first handles the panels that end the click: the message panel, the
			// store and settings, each only once its tween has finished opening. Settings yields
			// while the about screen is open over it, so the about screen closes first.
			if (facebookPanelOpen && !facebookTransition.isEnabled()
					&& facebookTransition.done) {
				facebookTransition.reset(true);
				return;
			}

			if (cartOpen && !facebookTransition.isEnabled()
					&& facebookTransition.done) {
				facebookTransition.reset(true);
				return;
			}

			if (isSettingsOpen && !aboutActive) {
				if (gameOverPopup.done)
					if (!gameOverPopup.isEnabled()) {
						gameOverPopup.reset(true);
						return;

					}
			}

			// close the topmost open panel
			if (freeLifeFlag && GameState2.shareTransition.done
					&& !GameState2.shareTransition.isEnabled()) {
				GameState2.shareTransition.reset(true);

			} else if (shareOpen && GameState2.shareTransition.done
					&& !GameState2.shareTransition.isEnabled()) {
				GameState2.shareTransition.reset(true);
			} else if ((dragMidActive || aboutShown)
					&& aboutTransition.done
					&& !aboutTransition.isEnabled()) {
				aboutTransition.reset(true);
			} else if ((dragBottomActive || socialPanelOpen || aboutActive)
					&& aboutTransition.done && !aboutTransition.isEnabled()) {
				aboutTransition.reset(true);

			} else if (boardView.inputDisabled) {
				aboutTransition.reset(true);

			} else if ((livesStoreOpen || swipesStoreOpen || spinStoreOpen)
					&& facebookTransition.done) {
				facebookTransition.reset(true);
			} else if (getLifeOpen && rewardPopup.done) {
				rewardPopup.reset(true);
			} else if (GameState2.tutorialActive
					&& gameOverPopup.done && !gameOverPopup.isEnabled()) {
				gameOverPopup.reset(true);
				GameState2.tutorialTarget = null;
			} else if ((genieHintActive || livesPopupOpen || outOfMovesOpen || isGooglePlayOpen)
					&& gameOverPopup.done) {
				gameOverPopup.reset(true);
			} else if (updateChecker.isUpdateAvailable()) {
				updateChecker.dismiss();
			}

			// In a state-12 level facebookTransition is also set closing after the chain, whatever
			// the chain chose.
			if (getMode() == 1 && GameState2.getState() == 12) {
				facebookTransition.reset(true);
			}
			// A close while the booster panel shows after a no-stock tap also closes boosterPanel
			// and deselects the first selected booster whose counter is empty (3 genie, 4 wand, 5
			// hammer).
			if (GameState2.noStockShown && getMode() == 1) {
				GameState2.boosterPanel.reset(true);
				if (GameState2.genieSelected
						&& IGT_GameActivity.billingHelper.getCount(3) <= 0) {
					GameState2.genieSelected = false;
				} else if (GameState2.wandSelected
						&& IGT_GameActivity.billingHelper.getCount(4) <= 0) {
					GameState2.wandSelected = false;
				} else if (GameState2.hammerSelected
						&& IGT_GameActivity.billingHelper.getCount(5) <= 0) {
					GameState2.hammerSelected = false;
				}

			}
			break;
		case R.drawable.btn_later:

			// Later closes the rate popup without storing the rated flag.
			rewardPopup.reset(true);
			break;
		case R.drawable.btn_endgame_hd2:
			// The end request is left for GameState2, and the offer's panel closes.
			GameState2.endGameRequested = true;
			GameState2.boosterPanel.reset(true);
			break;

		case R.drawable.btn_next:
			// Next needs at least one life. rewardReady holds music changes, and the current
			// pack's level is loaded before returning to menu mode 1; with no lives the
			// out-of-moves panel opens instead.
			int count = IGT_GameActivity.billingHelper.getCount(0);
			if (count > 0) {

				rewardReady = true;

				boardView.selectMode(IGT_GameActivity.prefs.getInt(
						"SwipedCandyGeov1.0.0_lastPlayedMode", 0));
				// move on to the next level
				{

					boardView.loadLevel(GameState2.getPack(), true, false);
				}
				setMenuMode(1);
				setMode(0);
				GameState2.levelLoaded = false;

				boardView.start();
			} else {

				outOfMovesOpen = true;
				pauseMenuOpen = false;
				DrawUtil.loadImage(R.drawable.nomoremoves, 300, 270, false);
				gameOverPopup.reset(false);
			}
			break;

		case R.drawable.btn_retry:
			if (IGT_GameActivity.billingHelper.getCount(0) <= 0) {

				outOfMovesOpen = true;
				DrawUtil.loadImage(R.drawable.nomoremoves, 300, 270, false);
				gameOverPopup.reset(false);

				return;

			}
			// count another attempt at this level
			if (GameState2.countAttempt) {
				loseLife();
				// The attempt counter is keyed by pack and levelNumber − 1, a zero-based index,
				// and countAttempt is cleared so one retry counts once.
				int attemptCount = GameSettings.getInt(GameState2.currentPack,
						GameState2.levelNumber - 1,
						"SwipedCandyGeov1.0.0_levnoofattempts", 0);
				GameSettings.setInt(GameState2.currentPack,
						GameState2.levelNumber - 1, attemptCount + 1,
						"SwipedCandyGeov1.0.0_levnoofattempts");
				GameState2.countAttempt = false;
			}

			// replay the game
			GameState2.startLevel(true);

			setMode(1);
			GameState2.setState(12);
			GameState2.gamePanel.reset(true);
			GameState2.retryConfirmOpen = false;
			if (IGT_GameActivity.billingHelper.getCount(0) == 4) {
				IGT_GameActivity.prefsEditor.putLong(
						"SwipedCandyGeov1.0.0_GameLifeTime",
						System.currentTimeMillis());
				IGT_GameActivity.prefsEditor.commit();
			}
			break;

		case R.drawable.btn_message: {

			// The byte is the channel code drawShareScreen polls: 0 message, 5 email, 3
			// whatsappButton, 6 the others button.
			if (IGT_GameActivity.shareDialog != null)
				IGT_GameActivity.shareDialog.share(appContext, (byte) 0);
			break;
		}

		case R.drawable.btn_email: {

			if (IGT_GameActivity.shareDialog != null)
				IGT_GameActivity.shareDialog.share(appContext,
						(byte) 5);
		}
			break;
		case R.drawable.btn_whatsapp: {

			if (IGT_GameActivity.shareDialog != null)
				IGT_GameActivity.shareDialog.share(appContext,
						(byte) 3);
		}
			break;

		case R.drawable.btn_others: {
			if (IGT_GameActivity.shareDialog != null)
				IGT_GameActivity.shareDialog.share(appContext,
						(byte) 6);
		}
			break;

		case R.drawable.btn_pause:
			// Pause is refused while the board animates, in the first two frames, during tutorial
			// steps 0 to 7, and outside state 12.
			if (GameState2.animating || GameState2.popAnimating) {
				return;
			}

			if (GameState2.frameCount < 2) {
				return;
			}

			if (GameState2.tutorialStep >= 0 && GameState2.tutorialStep <= 7) {
				return;
			} else if (GameState2.getState() != 12) {
				return;
			}

			// Resetting the timer and the closing flag makes the pause menu open from its collapsed
			// position.
			pauseMenuProgress = 0;
			pauseMenuClosing = false;

			soundButton.startTween(20, 312, 60, 60, true, 0.1f, 10.0f,
					2, 0);
			replayButton
					.startTween(85, 352, 60, 60, true, 0.1f, 10.0f, 3, 0);
			mainMenuButton.startTween(117, 420, 60, 60, true, 0.1f,
					10.0f, 4, 0);
			openPauseMenu();
			break;

		case R.drawable.btn_about:
			DrawUtil.loadImage(R.drawable.bg_about, 256, 380, false);
			DrawUtil.loadImage(R.drawable.about, 256, 512, false);
			aboutActive = true;
			// Starting at 300 puts the image's top near the bottom of the 90–335 clip window, so
			// it scrolls up into view.
			aboutScroll = 300;
			aboutTransition.reset(false);
			break;

		case R.drawable.btn_rateit:
			// openUrl catches the case where no app can open the market link.
			openUrl("market://details?id=" + appContext.getPackageName());

			// Marks the game rated with the key handleTouch's rate area also writes, closes
			// rewardPopup and clears the rate reminder.
			IGT_GameActivity.prefsEditor.putBoolean(
					"SWipedCandyGeov1.0.0_rateteditallready", true).commit();
			rewardPopup.reset(true);
			GameState2.rateReminder = false;
			IGT_GameActivity.trackScreen("RateIt");
			break;

		default:
			break;
		}
	}

    /**
     * Handles the three toggles by image id. The click plays before the pref changes, so switching
     * sound off still clicks and switching it on is silent. Notification changes reschedule both
     * alarm sets, which cancel first, so switching off removes every reminder.
     */
    @Override public void onToggle(AnimatedSprite sprite, boolean checked){
    	if(IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_gamesound", true))
    		playSound(0);
	   int imageId= sprite.getImageId();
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

		       scheduleReminderAlarms(appContext);
		       scheduleNotification(appContext);
		       
		   }

	   }
	   else
	   {
		   //music
		   if(MusicController.getInstance() != null)
		   {
			   // Music off needs the pref on and a track playing; otherwise, if nothing plays,
			   // music is switched on and a track started. With the pref off while something still
			   // plays, neither branch runs.
			   if (IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_musicsound", true) && MusicService.isPlaying()) 
		       {
				   // trackStartTime is stamped with the current frame time whenever music is
				   // switched.
				   trackStartTime = frameTime;
		           IGT_GameActivity.prefsEditor.putBoolean("SwipedCandyGeov1.0.0_musicsound", false).commit();
		           MusicController.getInstance().pause(1);
		           Toast.makeText(appContext, "Music OFF", Toast.LENGTH_SHORT).show();
		       }
		       else
		       {
		    	   
		    	   if (!MusicService.isPlaying())
		    	   {
		    		   trackStartTime = frameTime;
		    		   IGT_GameActivity.prefsEditor.putBoolean("SwipedCandyGeov1.0.0_musicsound", true).commit();
		               
				       MusicController.getInstance().resume(1);
		    		   
		               // On the menus the title track starts; in a level the same musicIndex % 5
		               // mapping as updateMusic picks one of five.
		               if(getMode() == 0)
		               {
		            	   MusicController.getInstance().play(appContext, R.raw.chart_piano_shuffle,1);
		            	   trackStartTime = frameTime;
		               }
		               else
		               {
		            	   // background track chosen by level
		            	   int list_background_music= GameState2.musicIndex %5;
		            	   switch(list_background_music)
		            	   {
		            	   	case 0:
		            	   		MusicController.getInstance().play(appContext, R.raw.dixieland_rythm,2000);
		            	   		break;
		            	   	case 1:
		            	   		MusicController.getInstance().play(appContext, R.raw.soft_rock_piano,2000);
		            	   		break;
		            	   	case 2:
		            	   		MusicController.getInstance().play(appContext, R.raw.mod_big_bang_bld,2000);
		            	   		break;
		            	   	case 3:
		            	   		MusicController.getInstance().play(appContext, R.raw.accrod,2000);
		            	   		break;
		            	   	case 4:
		            	   	default:
		            	   		MusicController.getInstance().play(appContext, R.raw.alpballad2_rythm,2000);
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
    private static long fpsWindowStart;
    /**
     * Opens the URL with an ACTION_VIEW intent.
     */
    public void openUrl(String url) {
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device opens the link.
        }
    }
	/**
	 * Twelve slots, null until init fills them.
	 */
	public static Jitter[] jitters;
	static {
        jitters = new Jitter[NUM_JITTERS];
    }

	/**
	 * Set by the constructor; static so static helpers can reach it.
	 */
	private static Context appContext;
	/**
	 * Created by init, after the fonts, tweens and game state.
	 */
	public static BoardView boardView;

	public static StrokedText countFont;
	/**
	 * Open flag of the swipes store, which uses facebookTransition.
	 */
	public static boolean swipesStoreOpen;
	/**
	 * Open flag of the lives store, which uses facebookTransition.
	 */
	public static boolean livesStoreOpen;
	private static double fpsSample;

	public static UpdateChecker updateChecker;
	public static boolean stateFlag;
	
	/**
	 * When set, the close button closes shareTransition first and the BoardView screen's top bar
	 * ignores touches.
	 */
	public static boolean freeLifeFlag;
	/**
	 * Set by the next-level click; updateMusic waits while it holds.
	 */
	public static boolean rewardReady;
	
	/**
	 * Open flag of the out-of-moves panel, cleared by drawOutOfMovesPanel when its closing slide
	 * ends.
	 */
	public static boolean outOfMovesOpen;
	public static boolean initDone;
	public static boolean touchDown;
	/**
	 * While set, handleTouch sends touches only to the message panel's buttons.
	 */
	public static boolean facebookPanelOpen;
	public static boolean isSettingsOpen;
	private Scroller scroller;
	private Bitmap backgroundBitmap;
	static ExitDialog exitDialog;
	/**
	 * Wall-clock ms when the current track started, compared by updateMusic against the 42 s wait.
	 */
	public static long trackStartTime;
	/**
	 * Sets up drawing, dialogs, listeners, scroll areas, fonts, tweens, the wheel, game state,
	 * board and effects, and clears every panel flag so the first frame shows no panel.
	 * setMenuMode(0) comes first so the first menu frame's changeState prepares the title.
	 */
	public void init(Context context)
	{
		setMenuMode(0);
		DrawUtil.init(context, IGT_GameActivity.screenWidth,IGT_GameActivity.screenHeight, R.drawable.noimage, 10.0F, false);
		DialogTheme.init(Color.rgb(44,66,103), Color.rgb(255, 240, 140), Color.rgb(233, 105, 1),3, true, "Nunito-Bold.ttf");
		
		new GamePaints(context);
		ShareDialog.setListener(this);
		IGT_Ad_RewardVideoAdManager.setVideoRewardListner(this);

		exitDialog = new ExitDialog(context);
		initDone=true;
		scroller = new Scroller(context);
		flingScroller = new Scroller(context);
		// The 190 by 193 game-space area whose touches start drags and clicks in onTouchEvent.
		bounds = new Rect();
		bounds.left = 65;
		bounds.top = 145;
		bounds.right = 255;
		bounds.bottom = 338;

		boardRect = new Rect();
		boardRect.left =30 ;
		boardRect.top =140 ;
		boardRect.right =290 ;
		boardRect.bottom =200 ;
								
		// Both scroll positions start at the top of bounds, 145.
		midScrollY = scrollPosY = bounds.top;
		
		 facebookPanelOpen = false;
		 genieHintActive = false;
		 swipesStoreOpen=false;
		 livesStoreOpen=false;
		 cartOpen=false;
		 spinStoreOpen=false;
		 adHidePending=false;
		 stateFlag=false;
		 getLifeOpen=false;
		 outOfMovesOpen=false;
		 aboutActive=false;
		 shareOpen = false;
		 freeLifeFlag = false;
		 isSettingsOpen = false;
		 dragBottomActive=false;
		 aboutShown=false;
		 dragMidActive=false;
		 socialPanelOpen=false;
		 rewardReady = false;
		 // Fills the twelve jitter slots.
		 for (int i = 0; i < NUM_JITTERS; i++)
			 jitters[i] = new Jitter(200.0F);
		 
		 fpsCounter = 0;
		 fpsSample=0;
		 // The FPS sampling window starts at the frame time current at init.
		 fpsWindowStart=frameTime;
		 
		 countFont = new StrokedText(context,"MERKIN__.ttf", 15.0F, Color.WHITE, 2.0F, Color.BLACK, 1);
		 accentFont = new StrokedText(context,"MERKIN__.ttf", 20.0F, Color.WHITE, 2.0F, Color.rgb(240,96,0), 1);
		 accentFont.setShadow(Color.argb(180, 0, 0, 0), 2.0F, 0.0F, 2.0F);
		 priceFont2 = new StrokedText(context,"Nunito-Bold.ttf",10.0F, Color.rgb(95,24,95),0.0F,Color.BLACK,1);

		 new StrokedText(context,"Nunito-Bold.ttf",10.0F, Color.rgb(255, 253, 227),2.0F,Color.BLACK, 0);

		 emphasisFont = new StrokedText(context,"MERKIN__.ttf", 15.0F, Color.WHITE, 2.0F, Color.rgb(240,96,0), 1);
		 emphasisFont.setShadow(Color.argb(180, 0, 0, 0), 2.0F, 0.0F, 2.0F);

		 priceFont = new StrokedText(context,"Nunito-Bold.ttf", 8.0F, Color.rgb(95, 24, 95), 0.0F, Color.BLACK, 1);
		 new GameSettings(context);
		 
		// The four panel tweens are created here; every draw method steps them without checks, so
		// drawing must wait for init.
		gameOverPopup = new Tween(context);
		facebookTransition = new Tween(context);
		rewardPopup = new Tween(context);
		aboutTransition = new Tween(context);
		luckyWheel = new LuckyWheelScreen();
		gameLogic = new GameState2();


        // The board is built after the fonts, tweens and game state above exist, and buildMap
        // runs before its map images load.
        boardView = new BoardView(this, context);
        boardView.buildMap();
        boardView.loadMapImages();
        touchDown = false;

		SwipeEffects.init(IGT_GameActivity.screenWidth,IGT_GameActivity.screenHeight, 5);
		BubbleEffect.init(IGT_GameActivity.screenWidth,IGT_GameActivity.screenHeight, 5);
		SwipeEffects.setScreenSize(IGT_GameActivity.screenWidth,IGT_GameActivity.screenHeight);
		SwipeEffects.initFire();
		SwipeEffects.initTexts();
		backgroundBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.v6);
		// scale the bitmap to 15% of its width, relative to screen metrics
		float density=DrawUtil.scale(15.0F)*1.0f/DrawUtil.scale(100.0F)*backgroundBitmap.getWidth();
		backgroundBitmap = DrawUtil.scaleToWidth(backgroundBitmap, density);
		updateChecker = new UpdateChecker(context);
	}
	/**
	 * Registers the four title drawables with DrawUtil; exitLevel and changeState call it when
	 * leaving a level or entering menu mode 1.
	 */
	public void preloadImages() {
		DrawUtil.loadDrawable(R.drawable.poster_hd2);
		DrawUtil.loadDrawable(R.drawable.title_scgeo);
		DrawUtil.loadDrawable(R.drawable.btn_new);
		DrawUtil.loadDrawable(R.drawable.btn_settingplain);
	}

	/**
	 * Adds a share reward to lives (counter 0) and reschedules the reminder, which is dropped once
	 * 2 or more lives remain.
	 */
	@Override
	public void onReward(int amount) {
		IGT_GameActivity.billingHelper.add(0, amount);
		scheduleNotification(appContext);
	}

	private void handleClick(int x, int y) {
    } 
	@Override
	public void IntsBgScrStart() {
	}

	@Override
	public void IntsAdDisplayed() {
	}
	/**
	 * Open flag of the share screen, cleared by drawShareScreen when its slide-out finishes.
	 */
	public static boolean shareOpen;

}
