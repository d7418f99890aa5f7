package com.ralrozo.swipedcandygeo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.SoundPool;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Scroller;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.commonlibrary.DrawUtil;
import com.ralrozo.an.commonlibrary.StrokedText;
import lib.ui.share.dialog.ShareDialog;

/**
 * A SurfaceView that draws the game and its panels. Almost all state is static, so constructing a
 * second view rewrites the shared context and flags that the first one uses.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback, AnimatedSprite.ClickListener, AnimatedSprite.ToggleListener,
		IGT_Ad_IntsDataHelper.IGT_IntsAdListener, ShareDialog.SwipeListener, IGT_Ad_RewardVideoAdManager.VideoRewardListener {

	private class Jitter {
		public Jitter(float amount) {
			Math.random();
			long now = GameView.frameTime;
			Math.random();
		}

		void update() {
			Math.random();
		}
	}

	// Fonts
	static StrokedText			priceFont, accentFont, priceFont2, emphasisFont;
	public static StrokedText	countFont;

	// Popups
	public static PopupAnimator	gameOverPopup, spinStorePopup, rewardPopup, messagePopup;

	// Buttons
	public static AnimatedSprite	buttonPlay, buttonMoreGames, buttonRate, buttonShare, buttonLeaderboard, buttonGameSound,
									buttonAchievements, buttonBack, buttonSwipe, buttonPause, buttonRight, soundButton,
									buttonMusicToggle, buttonResume, buttonRestart, buttonHome, buttonNext, buttonRetry,
									buttonClose, buttonOk, buttonCancel, buttonYes, buttonNo, buttonFacebook, buttonSignIn,
									buttonHelp, buttonAbout, buttonShop, buttonLives, buttonSpin, buttonHint, buttonGetLife,
									buttonGetLife2, buttonLeft, buttonUp, buttonDown;
	public static AnimatedSprite[]	spinButtons, levelButtons, iconButtons, boosterButtons, tabButtons;

	static long				frameTime, lastFrameTime;
	private static long		lastFpsTime;
	private static double	fpsAverage;
	private static int		fps;
	public static long		pauseTime, lifeTimerStart;

	static int				hintCounter, levelIndex;
	private static int		menuMode;
	public static int		nextMenuMode;
	public static int		score, highScore, level, lives, spins, swipes, coins, moves, combo, bonus, stars, targetScore,
							selectedLevel, unlockedLevels, currentLevel, totalScore, bestCombo, hintCount, shuffleCount,
							popupState, screenWidth, screenHeight, frameCounter, frameCount, lastUpdateTime, currentScreen,
							lastTapTime, scoreO;
	private static int		frameTick, touchStartX, touchStartY, touchLastX, touchLastY, scrollOffset, scrollMax, pageIndex, pageCount;

	public static float		menuRotation, screenScaleX, screenScaleY;
	static float			hintTimer, hintScale, offsetY, animPhase;

	public static boolean	hintArmed, hintShown, paused, gameOver, clearAnimating, levelComplete, showTutorial, showExitDialog,
							adHidePending, lifeOpenFlag, showRateDialog, showShareDialog, showStore, hintOverlay, showSettings,
							showMoreGamesNew, soundsLoaded, imagesLoaded, adShowing, rewardPending, signInPending, firstLaunch,
							musicPlaying, showLifeTimer, showAbout, showHelp, showMoreGames, scrolling, touchEnabled, showLaunchPopup;
	private static boolean	initialized;
	static boolean			showFps, surfaceReady, ready;

	private static Context			context;
	public static BoardView			gameData;
	static RateItDialog				clock;
	static ExitDialog				exitDialog;
	public static LuckyWheelScreen	animator;
	public static UpdateChecker		bonusPanel;
	public static SoundPool			soundPool;
	protected static Rect			boardRect;

	/**
	 * The 12 slots stay null until filled.
	 */
	public static Jitter[]	jitters	= new Jitter[12];

	public GameState2		gameLogic;
	private Rect			bounds;
	private Scroller		scroller, flingScroller;
	private GestureDetector	gestureDetector;
	private Bitmap			backgroundBitmap;
	private boolean			dragging;
	private int				cellX, gridY, scrollX, bottomLastY, midLastY, scrollY, lastTouchX, lastTouchY;
	private SurfaceHolder	surfaceHolder;
	public LoadingThread	billing;
	public GameThread		gameThread;
	LoadingScreen			completeScreen;
	private boolean			adsLoaded, isReady;


	// ** CONSTRUCTOR ************************************************************
	public GameView(Context context) {
		super(context);

		// Static, so every static method sees the context of the most recently constructed view.
		GameView.context	= context;
		hintCounter   = 2;
		nextMenuMode  = -1;
		// Registering as the callback lets this view hear when the surface is created, changed and
		// destroyed.
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);

		ready	     = false;
		billing      = new LoadingThread(context, this);
		gameThread   = new GameThread(surfaceHolder, this);
		completeScreen  = new LoadingScreen(context);
		adsLoaded    = false;
		isReady      = false;
	}

	// ** METHODS ****************************************************************
	public static int getFPS() {
		return fps;
	}

	// Milliseconds since the previous frame; long pauses count as 30
	public static float getFrameDiffValue() {
		// Example: 16 ms between frames gives 16, and a 400 ms stall gives 30, so timers driven by
		// this value never leap ahead after a pause. A negative difference is returned as is.
		long diff = frameTime - lastFrameTime;
		return diff > 150L ? 30L : diff;
	}

	public static int getMenuMode() {
		return menuMode;
	}

	public static int getMode() {
		return hintCounter;
	}

	// Every fifth launch, shows the popup unless already signed in
	public static void checkLaunchPopup() {
		// The count defaults to 1 when the key is absent, so a missing key never triggers this.
		// Launches 5, 10, 15 and so on do.
		if (IGT_GameActivity.prefs.getInt("SwipedCandyGeov1.0.0_gamelauchcountgplus", 1) % 5 == 0) {
			showLaunchPopup = true;

			// Signed-in players get the flag cleared again and skip the popup reset and the image
			// load.
			if (IGT_GameActivity.googleHelper.isSignedIn()) {
				showLaunchPopup = false;
				return;
			}

			gameOverPopup.reset(false);
			DrawUtil.loadImage(R.drawable.buyswipes_bg, 320.0f, 128.0f, false);
		}
	}

	public static void checkMoreGamesAlert() {
		// The first call stamps the current time, so the badge first appears a week later, not at
		// once.
		if (IGT_GameActivity.prefs.getLong("SwipedCandyGeov1.0.0_moregamenewalert", 0L) == 0L) {
			IGT_GameActivity.prefsEditor.putLong("SwipedCandyGeov1.0.0_moregamenewalert", System.currentTimeMillis()).commit();
		}

		showMoreGamesNew = false;

		// Shows the "new" badge again once a week has passed
		if (frameTime - IGT_GameActivity.prefs.getLong("SwipedCandyGeov1.0.0_moregamenewalert", 0L) >= 604800000L) {
			showMoreGamesNew = true;
			DrawUtil.loadImage(R.drawable.btn_new, 40.0f, 32.0f, false);
			IGT_GameActivity.prefsEditor.putLong("SwipedCandyGeov1.0.0_moregamenewalert", frameTime).commit();
		}
	}

	private void drawMainMenu(Canvas canvas) {
		float i1, i2, sz;

		// The buttons fly out of buttonRight while opening and back into it while closing
		if (!hintShown) {
			i2 = gameOverPopup.linear(hintTimer, buttonRight.baseY + 20.0f, 328.0f, 3);
			i1 = gameOverPopup.linear(hintTimer, buttonRight.baseX + 20.0f, 5.0f, 3);
			// One size, growing from 0 to 40, is shared by all four buttons.
			sz = gameOverPopup.linear(hintTimer, 0, 40.0f, 3);
			soundButton.setPosition(i1, i2, sz, sz);

			i2 = gameOverPopup.linear(hintTimer, buttonRight.baseY + 20.0f, 345.0f, 3);
			i1 = gameOverPopup.linear(hintTimer, buttonRight.baseX + 20.0f, 55.0f, 3);
			buttonMusicToggle.setPosition(i1, i2, sz, sz);

			i2 = gameOverPopup.linear(hintTimer, buttonRight.baseY + 20.0f, 385.0f, 3);
			i1 = gameOverPopup.linear(hintTimer, buttonRight.baseX + 20.0f, 95.0f, 3);
			buttonSwipe.setPosition(i1, i2, sz, sz);

			i2 = gameOverPopup.linear(hintTimer, buttonRight.baseY + 20.0f, 435.0f, 3);
			i1 = gameOverPopup.linear(hintTimer, buttonRight.baseX + 20.0f, 115.0f, 3);
			buttonGameSound.setPosition(i1, i2, sz, sz);

			canvas.drawColor(Color.argb((int) gameOverPopup.linear(hintTimer, 0, 160, 3), 0, 0, 0));
			menuRotation	= gameOverPopup.linear(hintTimer, 360, 0, 3);

			// Each button gets its own save, rotate and restore so it spins about its own centre.
			// Without the restore, the rotations would stack onto the next button.
			canvas.save();

			canvas.rotate(menuRotation, scaleToScreen(buttonGameSound.baseX + (buttonGameSound.width * 0.5f)), dpToPx(buttonGameSound.baseY + (buttonGameSound.height * 0.5f)));
			buttonGameSound.drawAnimated(canvas);
			canvas.restore();
			canvas.save();

			canvas.rotate(menuRotation, scaleToScreen(buttonMusicToggle.baseX + (buttonMusicToggle.width * 0.5f)), dpToPx(buttonMusicToggle.baseY + (buttonMusicToggle.height * 0.5f)));
			buttonMusicToggle.drawAnimated(canvas);
			canvas.restore();
			canvas.save();

			canvas.rotate(menuRotation, scaleToScreen(buttonSwipe.baseX + (buttonSwipe.width * 0.5f)), dpToPx(buttonSwipe.baseY + (buttonSwipe.height * 0.5f)));
			buttonSwipe.drawAnimated(canvas);
			canvas.restore();
		    canvas.save();

			canvas.rotate(menuRotation, scaleToScreen(soundButton.baseX + (soundButton.width * 0.5f)), dpToPx(soundButton.baseY + (soundButton.height * 0.5f)));
			soundButton.drawAnimated(canvas);
			canvas.restore();

			// The disabled mark is drawn after the buttons so it sits on top of them.
			if (!IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_gamesound", true)) {
				sz = gameOverPopup.linear(hintTimer, 0, 30, 3);
				DrawUtil.drawImageCentered(canvas, R.drawable.disable_btn, soundButton.baseX + (soundButton.width * 0.5f), soundButton.baseY + (soundButton.height * 0.5f), sz, sz, true);
			}

			if (!IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_musicsound", true)) {
				sz = gameOverPopup.linear(hintTimer, 0, 30, 3);
				DrawUtil.drawImageCentered(canvas, R.drawable.disable_btn, buttonMusicToggle.baseX + (buttonMusicToggle.width * 0.5f), buttonMusicToggle.baseY + (buttonMusicToggle.height * 0.5f), sz, sz, true);
			}

			// Opening takes 3 × 150 = 450 ms of frame time, which is at least 15 frames given the
			// 30 ms cap per frame.
			hintTimer	+= getFrameDiffValue() / 150.0f;

			// Holds the open state, with the buttons upright, until hintShown changes.
			if (hintTimer > 3) {
				hintTimer	= 3;
				menuRotation	= 0;
			}
	    } else {
			sz = gameOverPopup.linear(hintTimer, 40, 0.0f, 3);
			i2 = gameOverPopup.linear(hintTimer, 328.0f, buttonRight.baseY + 20.0f, 3);
			i1 = gameOverPopup.linear(hintTimer, 5.0f, buttonRight.baseX + 20.0f, 3);
			soundButton.setPosition(i1, i2, sz, sz);
			i2 = gameOverPopup.linear(hintTimer, 345.0f, buttonRight.baseY + 20.0f, 3);
			i1 = gameOverPopup.linear(hintTimer, 55.0f, buttonRight.baseX + 20.0f, 3);
			buttonMusicToggle.setPosition(i1, i2, sz, sz);
			i2 = gameOverPopup.linear(hintTimer, 385.0f, buttonRight.baseY + 20.0f, 3);
			i1 = gameOverPopup.linear(hintTimer, 95.0f, buttonRight.baseX + 20.0f, 3);
			buttonSwipe.setPosition(i1, i2, sz, sz);
			i2 = gameOverPopup.linear(hintTimer, 435.0f, buttonRight.baseY + 20.0f, 3);
			i1 = gameOverPopup.linear(hintTimer, 115.0f, buttonRight.baseX + 20.0f, 3);
			buttonGameSound.setPosition(i1, i2, sz, sz);
			canvas.drawColor(Color.argb((int) gameOverPopup.linear(hintTimer, 160, 0, 3), 0, 0, 0));
			// The buttons spin one degree per millisecond while closing.
			menuRotation	+= getFrameDiffValue();

			canvas.save();

			canvas.rotate(menuRotation, scaleToScreen(buttonGameSound.baseX + (buttonGameSound.width * 0.5f)), dpToPx(buttonGameSound.baseY + (buttonGameSound.height * 0.5f)));
			buttonGameSound.drawAnimated(canvas);
			canvas.restore();
			canvas.save();

			canvas.rotate(menuRotation, scaleToScreen(buttonMusicToggle.baseX + (buttonMusicToggle.width * 0.5f)), dpToPx(buttonMusicToggle.baseY + (buttonMusicToggle.height * 0.5f)));
			buttonMusicToggle.drawAnimated(canvas);
			canvas.restore();
			canvas.save();

			canvas.rotate(menuRotation, scaleToScreen(buttonSwipe.baseX + (buttonSwipe.width * 0.5f)), dpToPx(buttonSwipe.baseY + (buttonSwipe.height * 0.5f)));
			buttonSwipe.drawAnimated(canvas);
			canvas.restore();
			canvas.save();

			canvas.rotate(menuRotation, scaleToScreen(soundButton.baseX + (soundButton.width * 0.5f)), dpToPx(soundButton.baseY + (soundButton.height * 0.5f)));
			soundButton.drawAnimated(canvas);
			canvas.restore();

			if (!IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_gamesound", true)) {
				sz = gameOverPopup.linear(hintTimer, 30, 0, 3);
				DrawUtil.drawImageCentered(canvas, R.drawable.disable_btn, soundButton.baseX + (soundButton.width * 0.5f), soundButton.baseY + (soundButton.height * 0.5f), sz, sz, true);
			}

			if (!IGT_GameActivity.prefs.getBoolean("SwipedCandyGeov1.0.0_musicsound", true)) {
				sz = gameOverPopup.linear(hintTimer, 30, 0, 3);
				DrawUtil.drawImageCentered(canvas, R.drawable.disable_btn, buttonMusicToggle.baseX + (buttonMusicToggle.width * 0.5f), buttonMusicToggle.baseY + (buttonMusicToggle.height * 0.5f), sz, sz, true);
			}

			// Closing takes 3 × 200 = 600 ms of frame time, slower than opening.
			hintTimer	+= getFrameDiffValue() / 200.0f;

			// Closing has finished. hintTimer goes back to 0 so the next opening starts from the
			// collapsed position, the disabled-mark image is released and the buttons' touch state
			// is cleared.
			if (hintTimer > 3) {
				hintArmed	= false;

				GameState2.resumePending  = false;
				GameState2.resumeActive	  = false;
				GameState2.resumeTime     = frameTime;

				DrawUtil.releaseImage(R.drawable.disable_btn);

				hintTimer		= 0;
				buttonGameSound.touchDown	= false;
				buttonSwipe.touchDown		= false;
				soundButton.touchDown		= false;
				menuRotation	= 0;
			}
		}
	}

    private void drawGetLivesPanel(Canvas canvas) {
		float i1;

		// A popup that is not enabled is opening, and an enabled one is closing. hintOverlay
		// suppresses only the opening path.
		if (!rewardPopup.isEnabled()) {
			if (hintOverlay) { return; }

			canvas.drawColor(Color.argb(190, 0, 0, 0));
			i1	= rewardPopup.stepWithSpeed(0, 144, 3, 200);
		} else {
			i1	= rewardPopup.stepLinear(144, 10, 2);

			// Once closed, the life-button image is released and nothing is drawn this frame.
			if (rewardPopup.done) {
				lifeOpenFlag	= false;
				rewardPopup.reset(false);
				DrawUtil.releaseImage(R.drawable.share_getlife);
				return;
			}
		}

		// i1 is half the panel width and the full height, centred on (160, 240). At i1 = 144 the
		// panel spans x 16 to 304 and y 168 to 312, the same 288 by 144 box the spin store uses.
		DrawUtil.drawImage(canvas, R.drawable.newgame_hintbg, 160 - i1, 240 - (i1 * 0.5f), i1 * 2, i1, GamePaints.ditherPaint);

		// Contents appear only after the open animation finishes, never during the slide or while
		// closing.
		if ((rewardPopup.done) && (!rewardPopup.isEnabled())) {
			GamePaints.kronikaFont.setColor(Color.rgb(0, 75, 177));
			GamePaints.kronikaFont.drawText(canvas, "Get Free Lives", 160, 193, 15, Color.WHITE);
			DrawUtil.drawImageCentered(canvas, R.drawable.share_getlife, buttonGetLife.baseX + (buttonGetLife.width * 0.5f), buttonGetLife.baseY + buttonGetLife.height + 10, 85, 25, 0.0f, 0.3333f, 1, 0.6666f, true);
			GamePaints.merkinShadowFont.drawText(canvas, "Get        Life", buttonGetLife.baseX + 1 + (buttonGetLife.width * 0.5f), buttonGetLife.baseY + buttonGetLife.height + 14, 10, Color.rgb(252, 248, 214));
			// With no reward video ready, the second button is hidden and the remaining wait is
			// printed in its place.
			if (IGT_Ad_RewardVideoAdManager.getRewardVideoAdStatus()) {
				DrawUtil.drawImageCentered(canvas, R.drawable.share_getlife, buttonGetLife2.baseX + (buttonGetLife2.width * 0.5f), buttonGetLife2.baseY + buttonGetLife2.height + 10, 85, 25, 0.0f, 0.3333f, 1, 0.6666f, true);
				GamePaints.merkinShadowFont.drawText(canvas, "Get  2  Lives", buttonGetLife2.baseX + 1 + (buttonGetLife2.width * 0.5f) + 3, buttonGetLife2.baseY + buttonGetLife2.height + 14, 10, Color.rgb(252, 248, 214));
				buttonGetLife2.setVisible(true);
			}
			else {
				DrawUtil.drawImageCentered(canvas, R.drawable.share_getlife, buttonGetLife2.baseX + (buttonGetLife2.width * 0.5f), buttonGetLife2.baseY + buttonGetLife2.height + 10, 85, 25, 0.0f, 0, 1, 0.3333f, true);
				GamePaints.merkinShadowFont.drawText(canvas, "" + IGT_Ad_RewardVideoAdManager.getRemainingTime(), buttonGetLife2.baseX + (buttonGetLife2.width * 0.5f), buttonGetLife2.baseY + buttonGetLife2.height + 14, 10, Color.rgb(252, 248, 214));
				buttonGetLife2.setVisible(false);
			}

			// The icon tracks the panel, at y = 32 + 144 = 176 when fully open.
			iconButtons[1].setPosition(270, 32 + i1, 32, 32);
			iconButtons[1].drawAnimated(canvas);
			buttonGetLife.drawState(canvas);
			buttonGetLife2.drawState(canvas);
		}
	}

	private void drawSpinStorePanel(Canvas canvas) {
		boolean enabled = spinStorePopup.isEnabled();
		// 168 is the resting top edge. It stays in use if the opening step leaves the popup
		// enabled.
		float i1 = 168;

		if (!enabled) {
			float step = spinStorePopup.stepWithSpeed(0, 168, 3, 200);
			canvas.drawColor(Color.argb(160, 0, 0, 0));
			if (!spinStorePopup.isEnabled()) { i1 = step; }

			// running is cleared after the sound so it plays once per animation run, not every
			// frame.
			if (spinStorePopup.running) {
				playSound(37);
				spinStorePopup.running = false;
			}
		} else {
			// Slides the panel from its resting top of 168 up to -144, fully above the screen for
			// a panel 144 tall.
			i1 = spinStorePopup.stepLinear(168, -144, 2);

			// Both flags are cleared only when the close finishes.
			if (spinStorePopup.done) {
				clearAnimating	= false;
				adHidePending =  false;
			}
            // Fades the dim along with the slide. At i1 = 168 the alpha is 160, matching the
            // opening dim, and it reaches 0 at i1 = 8. Below that nothing is drawn, which keeps
            // the alpha from going negative.
            if (i1 > 8) {
                canvas.drawColor(Color.argb((int) i1 - 8, 0, 0, 0));
            }
            if (spinStorePopup.running) {
				playSound(37);
				spinStorePopup.running = false;
			}
		}

		DrawUtil.drawImage(canvas, R.drawable.newgame_hintbg, 16, i1, 288, 144, GamePaints.ditherPaint);

		if ((!spinStorePopup.isEnabled()) && (spinStorePopup.done)) {

			if (!GameActivityHolder.getActivity().purchaseHelper.isPurchased()) {
			    GamePaints.kronikaFont.setColor(Color.rgb(0, 104, 244));
				GamePaints.kronikaFont.drawText(canvas,"Any purchase will remove\nads from the game", 160, i1 + 170, 7, 12, Color.rgb(244, 255, 255));
            } else if(adHidePending && GameActivityHolder.getActivity().purchaseHelper.isPurchased()){
                Ad_Handler.ad_all_InApp_Hide();
                adHidePending = false;
            }

			GamePaints.kronikaFont.setColor(Color.rgb(0, 75, 177));
			GamePaints.kronikaFont.drawText(canvas, "Spin Store", 160, i1 + 25, 15, Color.WHITE);
			iconButtons[0].setPosition(265, i1 + 12, 32, 32);
			iconButtons[0].drawAnimated(canvas);

			// Only entries 9 to 11 are drawn, so spinButtons needs at least 12 entries, and the
			// default case is never reached.
			for (int i = 9; i < 12; ++i) {
				DrawUtil.drawImage(canvas, R.drawable.pricetag, spinButtons[i].baseX - 8, spinButtons[i].baseY + 15, 80, 32, true);
				spinButtons[i].drawState(canvas);
				GamePaints.kronikaFont.drawText(canvas, "Spins", spinButtons[i].drawX + (spinButtons[i].drawWidth * 0.5f), spinButtons[i].drawY + spinButtons[i].drawHeight - 11, 15, Color.WHITE);

				switch(i) {
					case 9:
						accentFont.drawText(canvas, "10", spinButtons[i].drawX + (spinButtons[i].drawWidth * 0.5f), spinButtons[i].drawY + spinButtons[i].drawHeight - 35);
						// Each pack pairs a spin count with its product id and a default price
						// string.
						priceFont2.drawText(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg10spins", "$0.99"), spinButtons[i].baseX + (spinButtons[i].width * 0.5f), spinButtons[i].baseY + spinButtons[i].height + 8);
						break;

					case 10:
						accentFont.drawText(canvas, "25", spinButtons[i].drawX + (spinButtons[i].drawWidth * 0.5f), spinButtons[i].drawY + spinButtons[i].drawHeight - 35);
						priceFont2.drawText(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg25spins", "$1.99"), spinButtons[i].baseX + (spinButtons[i].width * 0.5f), spinButtons[i].baseY + spinButtons[i].height + 8);
						break;

					case 11:
						accentFont.drawText(canvas, "50", spinButtons[i].drawX + (spinButtons[i].drawWidth * 0.5f), spinButtons[i].drawY + spinButtons[i].drawHeight - 35);
						priceFont2.drawText(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice("com.ralrozo.an.scg50spins", "$2.99"), spinButtons[i].baseX + (spinButtons[i].width * 0.5f), spinButtons[i].baseY + spinButtons[i].height + 8);
						break;

					default:
						break;
				}
			}
		}
	}

}
