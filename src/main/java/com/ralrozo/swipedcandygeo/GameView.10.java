package com.ralrozo.swipedcandygeo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Scroller;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.commonlibrary.DrawUtil;
import com.ralrozo.an.commonlibrary.ToastHelper;
import core.common.app.dialog.ShareDialog;

// Game surface: draws the game and handles the button clicks of the menus, the store and the in-game powers.
public class GameView extends SurfaceView implements SurfaceHolder.Callback,
		AnimatedSprite.ClickListener, AnimatedSprite.ToggleListener,
		IGT_Ad_IntsDataHelper.IGT_IntsAdListener, ShareDialog.SwipeListener,
		IGT_Ad_RewardVideoAdManager.VideoRewardListener {
	static long frameTime;
	static float hintTimer;
	public static AnimatedSprite buttonGameSound;
	private static long hintStartTime;
	public static AnimatedSprite buttonPrev;
	private static int buttonSoundId;
	public static AnimatedSprite backButton;
	static int hintCounter;
	public static AnimatedSprite retryButton;
	public static Tween gameOverPopup;
	private static int blastSoundId;
	public static AnimatedSprite buttonExtra;
	public static Tween facebookTransition;
	public static AnimatedSprite buttonSwipe;
	public static Tween rewardPopup;
	public static Tween aboutTransition;
	private static int fallingSoundId;
	private static Context appContext;
	private static int attemptPending;
	public static AnimatedSprite notificationButton;
	public static BoardView gameData;
	private static int attemptFlag;
	public static AnimatedSprite soundButton;
	public static boolean hintArmed;
	public static AnimatedSprite buttonMusicToggle;
	public static boolean hintShown;
	public static int scoreChainCounter;
	public static boolean isBonusMode;
	public static int scoreChainNum;
	/**
	 * Indexed 0-11. Buttons 0-2, 3-5 and 9-11 are opened as groups by btn_add. Buttons 6, 7 and 8
	 * are opened one at a time by the genie, wand and hammer no-stock popups.
	 */
	public static AnimatedSprite[] storeButtons;
	public static boolean fallAnimating;
	public static boolean clearAnimating;
	public static int scoreChainEnd;
	public static AnimatedSprite[] iconButtons;
	public static boolean genieHintActive;
	public static AnimatedSprite[] cartSlots;
	public static boolean cartOpen;
	public static boolean livesPopupOpen;
	public static int lifeCount;
	public static boolean purchasePending;
	public static boolean getLifeOpen;
	public static int bonusIndex;
	public static boolean isSettingsOpen;
	public static int chimpSoundId;
	public static boolean aboutActive;
	public static int loseCount;
	public static AnimatedSprite socialButtonRight;
	public static boolean hintOverlay;
	public static AnimatedSprite socialButtonLeft;
	public static boolean freeLifeFlag;
	public static boolean rewardReady;
	public static long lastTapTime;
	public static boolean adHidePending;
	public static int candyCrackCount;
	public static AnimatedSprite upperMenuButton;
	public static AnimatedSprite lowerMenuButton;
	public static boolean dragBottomActive;
	public static boolean dragMidActive;
	public static int genieCount;
	public static AnimatedSprite buttonMore;
	public static boolean aboutShown;
	public static AnimatedSprite buttonAction;
	public static boolean dragBottomAlt;
	public static int giftSoundId;
	public static boolean confirmOpen;
	public static AnimatedSprite buttonGetLife;
	public static AnimatedSprite buttonGetLife2;
	public static long lastUpdateTime;
	public static boolean dirty;
	public static AnimatedSprite backButton2;
	static float aboutScroll;
	public static LuckyWheelScreen animator;
	protected static Rect boardRect;
	public static boolean cancelPending;
	public static UpdateChecker bonusPanel;
	public static boolean isGooglePlayOpen;
	public static int nextMenuMode;
	public GameState2 gameLogic;
	private Rect clipRect;
	private Scroller scroller;
	private Bitmap backgroundBitmap;
	private boolean dragging;
	private int cellX;
	private int gridY;
	private int scrollX;
	private int bottomLastY;
	private int bottomScrollY;
	public State gameThread;
	public LoadingThread billing;
	private boolean surfaceReady;
	private boolean touchLocked;

	private class Jitter {
		public Jitter(float strength) {
			Math.random();
			long startTime = GameView.frameTime;
			Math.random();
		}

		void tick() {
			Math.random();
		}
	}

	/**
	 * Handles a tap on any sprite button. It toggles powers, opens and closes panels, spends coins
	 * and starts levels.
	 */
	@Override
	public void onClick(AnimatedSprite b) {
		System.gc();
		// Every click plays the button sound first, including clicks that return early below.
		playSound(0);
		// Image ids 0, 1 and 2 are the genie, wand and hammer power slots. Every other case is a
		// drawable id of the clicked button.
		switch (b.getImageId()) {
		// genie power
		case 0: {
			// Picking one power clears the other two, so at most one power is selected at a time.
			GameState2.wandSelected = false;
			GameState2.hammerSelected = false;
			// A second tap on the selected genie turns it off. The power hint panel is hidden only
			// while hint setting 3 is still true.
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
			// With no genie stock, the tap keeps genieSelected true but only opens the no-stock
			// popup with store button 6. powerMode and genieArmed stay unchanged, and the popup's
			// close clears the selection again.
			if (IGT_GameActivity.billingHelper.getCount(3) <= 0) {
				storeButtons[6].startTween(128, 270, 64, 32, false, 0.04f,
						4.0f, 2, 0);
				DrawUtil.loadFrames(R.drawable.genie_1024x128, 1, 8, 64, 64,
						false);
				DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
				DrawUtil.loadImage(R.drawable.nomoremoves, 300, 270, false);
				GameState2.boosterPanel.reset(false);
				long now = GameState2.currentTime;
				GameState2.popupOpenTime = now
						- (now - GameState2.popupOpenTime);
				long now2 = GameState2.currentTime;
				// This works out to popupOpenTime itself. With now2 = 5000 and popupOpenTime =
				// 3200 it gives 5000 - 1800 = 3200, so the start time always equals the open time.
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
			// Power modes are 1 for the genie, 3 for the wand and 5 for the hammer.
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
			if (IGT_GameActivity.billingHelper.getCount(4) <= 0) {
				storeButtons[7].startTween(128, 270, 64, 32, false, 0.04f,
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
			// The wand target starts at (160,240).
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
			// The hammer frames load before the stock check, so they are loaded even when the
			// no-stock popup opens.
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
				// Only the hammer popup sets hammerPopupOpen. btn_cancel clears it together with
				// popupOpen.
				GameState2.hammerPopupOpen = true;
				storeButtons[8].startTween(128, 270, 64, 32, false, 0.04f,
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
			hintArmed = false;
			// In state 14 the level restarts at once if count 0 is above zero. State 15 restarts
			// only a lost level. Any other state opens the retry confirmation with two buttons and
			// returns.
			if (GameState2.getState() == 14) {
				if (IGT_GameActivity.billingHelper.getCount(0) <= 0) {
					dirty = true;
					hintArmed = false;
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
							dirty = true;
							hintArmed = false;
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
					buttonExtra.startTween(30, 300, 102, 40, true, 0.15f,
							15.0f, 3, 0);
					return;
				}

			}

			// This runs after a retry that actually started a level. It also runs when a won level
			// in state 15 falls through without starting anything. The time is stored only when
			// count 0 is exactly 4.
			if (IGT_GameActivity.billingHelper.getCount(0) == 4) {
				IGT_GameActivity.prefsEditor.putLong(
						"SwipedCandyGeov1.0.0_GameLifeTime",
						System.currentTimeMillis());
				IGT_GameActivity.prefsEditor.commit();
			}

			break;

		case R.drawable.btn_leaderboard:
			IGT_GameActivity.getGameHelper().showLeaderboard();
			break;

		case R.drawable.signin:

			IGT_GameActivity.gameServices.signIn();
			break;
		case R.drawable.btn_cancel:

			GameState2.retryConfirmOpen = false;
			GameState2.storeState = 0;
			confirmOpen = false;
			GameState2.popupOpen = false;
			GameState2.hammerPopupOpen = false;
			// Recording the close time in frameTime keeps it on the same clock as the frame loop.
			GameState2.popupCloseTime = frameTime;
			break;
		case R.drawable.btn_continue:
			facebookTransition.reset(true);
			break;
		case R.drawable.btn_invitefriends:
		case R.drawable.btn_invite: {

			DrawUtil.loadFrames(R.drawable.share_getlife, 1, 2, 86, 26, false);
			DrawUtil.loadImage(R.drawable.commonshare_bg, 220, 280, false);
			hintOverlay = true;
			GameState2.sharePanel.reset(false);
			openSharePanel();
		}

			break;
		case R.drawable.btn_mainmenub:
			gameData.selectMode(IGT_GameActivity.prefs.getInt(
					"SwipedCandyGeov1.0.0_lastPlayedMode", 0));
			gameData.loadLevel(IGT_GameActivity.prefs.getInt(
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

			DrawUtil.loadFrames(R.drawable.share_getlife, 1, 2, 86, 26, false);
			DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144, false);

			getLifeOpen = true;
			rewardPopup.reset(false);
			buttonGetLife.startTween(40, 215, 112, 50, true, 0.15f, 15.0f, 2, 0);
			buttonGetLife2.startTween(165, 215, 112, 50, true, 0.15f, 15.0f, 2,
					0);

			break;

		case R.drawable.btn_play:
			// The board is reset before the last played mode is selected. The mode defaults to 0
			// when nothing is stored.
			gameData.reset();
			gameData.selectMode(IGT_GameActivity.prefs.getInt(
					"SwipedCandyGeov1.0.0_lastPlayedMode", 0));
			gameData.loadLevel(IGT_GameActivity.prefs.getInt(
					"SwipedCandyGeov1.0.0_lastPlayedMode", 0), true, true);
			setMenuMode(1);
			forceMusicStart();

			break;
		case R.drawable.btn_igoldgames:
			MoreGamesPanel.show();
			break;
		case R.drawable.btn_swipe_plain:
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

			// purchasePending is set after the inner switch, so it is set for every variant.
			purchasePending = true;
			break;

		case R.drawable.btn_luckeywheel: {
			setMenuMode(8);
			animator.open();

		}

			break;

		case R.drawable.btn_watchvideo: {
			// With no connection, only a toast is shown. With no video ready, the code starts
			// caching one so a later tap can play it. Tracking runs in all three cases.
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
			GameState2.gamePanel.reset(false);

			// The help button plays pack 9, level 0 with a target of level target 4 plus 15, then
			// enters play state 12.
			GameState2.setLevelPack(9);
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
			// This lays out 12 cart slots, three to a row, with x at 45, 135 and 225 and each row
			// 80 lower. Slot 0 sits at (45,120), slot 3 at (45,200) and slot 11 at (225,360).
			// cartSlots must hold at least 12 entries.
			for (int i = 0; i < 12; i++) {
				cellsInRow = i % 3;

				x = (int) (45 + (cellsInRow) * 90);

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
				// The x position depends on i % 3 only, so each group of three gets x = 45, 127
				// and 209 at y 235. Variant 0 opens buttons 0-2, variant 1 opens 3-5 and variant 2
				// opens 9-11.
				for (int i = 0; i < 3; i++) {
					cellsInRow = i % 3;

					int x = (int) (45 + cellsInRow * 82);

					storeButtons[i].startTween(x, 235, 64, 32, false, 0.04f,
							4.0f, 2, 0);
				}
				DrawUtil.loadImage(R.drawable.nomoremoves, 300, 270, false);
				gameOverPopup.reset(false);
				dirty = true;
				hintArmed = false;
			}
				break;
			case 1: {
				DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144, false);

				DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);

				isBonusMode = true;
				facebookTransition.reset(false);
				int cellsInRow = 0;
				for (int i = 3; i < 6; i++) {
					cellsInRow = i % 3;

					int x = (int) (45 + cellsInRow * 82);

					storeButtons[i].startTween(x, 235, 64, 32, false, 0.04f,
							4.0f, 2, 0);
				}
			}
				break;
			case 2: {
				DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144, false);

				DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
				clearAnimating = true;
				facebookTransition.reset(false);
				int cellsInRow = 0;
				for (int i = 9; i < 12; i++) {
					cellsInRow = i % 3;

					int x = (int) (45 + cellsInRow * 82);

					storeButtons[i].startTween(x, 235, 64, 32, false, 0.04f,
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
				// If coins run short, the coin store (buttons 3-5) opens the same way as btn_add
				// variant 1, and the tap returns without spending.
				if (IGT_GameActivity.billingHelper.getCount(1) < 1) {
					DrawUtil.loadImage(R.drawable.newgame_hintbg, 288, 144,
							false);
					DrawUtil.loadImage(R.drawable.pricetag, 80, 32, false);
					isBonusMode = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						storeButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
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
					isBonusMode = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						storeButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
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
					isBonusMode = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						storeButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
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
					isBonusMode = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						storeButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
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
					isBonusMode = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						storeButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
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
					isBonusMode = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						storeButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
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
					isBonusMode = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						storeButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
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
					isBonusMode = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						storeButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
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
					isBonusMode = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						storeButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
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
					isBonusMode = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						storeButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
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
					isBonusMode = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						storeButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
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
					isBonusMode = true;
					facebookTransition.reset(false);
					for (int i = 3; i < 6; i++) {
						storeButtons[i].startTween(i % 3 * 82 + 45, 235, 64,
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
			notificationButton.startTween(100, 152, 40, 40, true, 0.1f, 10.0f, 2, 0);
			soundButton.startTween(180, 152, 40, 40, true, 0.1f, 10.0f, 2, 0);
			buttonMusicToggle.startTween(100, 208, 40, 40, true, 0.1f, 10.0f, 2, 0);
			buttonGameSound.startTween(180, 208, 40, 40, true, 0.1f, 10.0f, 2, 0);
			upperMenuButton.startTween(112, 260, 96, 36, true, 0.1f, 10.0f, 3, 3);
			lowerMenuButton.startTween(112, 305, 96, 36, true, 0.1f, 10.0f, 3, 3);

			// Close icon 0 is moved to the corner of the settings panel. The social panel moves it
			// to (240,180) instead.
			iconButtons[0].setPosition(260, 125, 32, 32);

			gameOverPopup.reset(false);
			aboutTransition.reset(false);
			isSettingsOpen = true;
			break;
		case R.drawable.btn_social:
			DrawUtil.loadImage(R.drawable.social_bg, 210, 128, false);
			socialButtonRight.startTween(180, 225, 40, 40, false, 0.04f, 4.0f, 2, 0);
			socialButtonLeft.startTween(100, 225, 40, 40, false, 0.04f, 4.0f, 2, 0);
			iconButtons[0].setPosition(240, 180, 32, 32);
			aboutTransition.reset(false);
			dragBottomAlt = true;
			break;
		case R.drawable.btn_achievements:
			IGT_GameActivity.getGameHelper().showAchievements();
			break;
		case R.drawable.btn_privacypolicy:
			PrivacyPolicyDialog.open();
			break;
		case R.drawable.btn_close:

			// The store and the cart share facebookTransition. Either one that is fully shown
			// closes first and ends the tap, before any check further down.
			if (cancelPending && facebookTransition.shown
					&& !facebookTransition.isTransitioning()) {
				facebookTransition.reset(true);
				return;
			}

			if (cartOpen && facebookTransition.shown
					&& !facebookTransition.isTransitioning()) {
				facebookTransition.reset(true);
				return;
			}

			// While settings is open and the about page is not, the close button only closes the
			// settings popup. It does so only once the popup has stopped moving.
			if (isSettingsOpen && !aboutActive) {
				if (!gameOverPopup.isTransitioning())
					if (gameOverPopup.isActive()) {
						gameOverPopup.reset(true);
						return;

					}
			}

			// close the topmost open panel
			if (freeLifeFlag && !GameState2.sharePanel.isTransitioning()
					&& GameState2.sharePanel.isActive()) {
				GameState2.sharePanel.reset(true);

			} else if (hintOverlay && !GameState2.sharePanel.isTransitioning()
					&& GameState2.sharePanel.isActive()) {
				GameState2.sharePanel.reset(true);
			} else if ((dragMidActive || aboutShown)
					&& !aboutTransition.isTransitioning()
					&& aboutTransition.isActive()) {
				aboutTransition.reset(true);
			} else if ((dragBottomActive || dragBottomAlt || aboutActive)
					&& !aboutTransition.locked && aboutTransition.isActive()) {
				aboutTransition.reset(true);

			} else if (gameData.inputDisabled) {
				aboutTransition.reset(true);

			} else if ((fallAnimating || isBonusMode || clearAnimating)
					&& !facebookTransition.isTransitioning()) {
				facebookTransition.reset(true);
			} else if (getLifeOpen && !rewardPopup.isTransitioning()) {
				rewardPopup.reset(true);
			} else if (GameState2.tutorialActive
					&& !gameOverPopup.isTransitioning() && gameOverPopup.shown) {
				gameOverPopup.reset(true);
				// Closing the tutorial popup also clears its target.
				GameState2.tutorialTarget = null;
			} else if ((genieHintActive || livesPopupOpen || dirty || isGooglePlayOpen)
					&& !gameOverPopup.isTransitioning()) {
				gameOverPopup.reset(true);
			} else if (bonusPanel.isUpdateAvailable()) {
				bonusPanel.dismiss();
			}

			// This check and the no-stock check below run after the chain whatever it closed. A
			// close tap during play in state 12 therefore also hides the store.
			if (getMode() == 1 && GameState2.getState() == 12) {
				facebookTransition.reset(true);
			}
			// Only one power is deselected, and only if its stock is empty. A power that still has
			// stock stays selected after the booster panel closes.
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

			rewardPopup.reset(true);
			break;
		case R.drawable.btn_endgame_hd2:
			GameState2.endGameRequested = true;
			GameState2.boosterPanel.reset(true);
			break;

		case R.drawable.btn_next:
			// Moving to the next level needs count 0 above zero. Otherwise the no-more popup opens
			// and nothing is loaded.
			int count = IGT_GameActivity.billingHelper.getCount(0);
			if (count > 0) {

				rewardReady = true;

				gameData.selectMode(IGT_GameActivity.prefs.getInt(
						"SwipedCandyGeov1.0.0_lastPlayedMode", 0));
				// move on to the next level
				{

					gameData.loadLevel(GameState2.getCurrentMode(), true, false);
				}
				setMenuMode(1);
				setMode(0);
				// levelLoaded is cleared before start(), so the new level is seen as not yet
				// loaded.
				GameState2.levelLoaded = false;

				gameData.start();
			} else {

				dirty = true;
				hintArmed = false;
				DrawUtil.loadImage(R.drawable.nomoremoves, 300, 270, false);
				gameOverPopup.reset(false);
			}
			break;

		case R.drawable.btn_retry:
			// A retry with count 0 at zero or below shows the no-more popup and starts nothing.
			if (IGT_GameActivity.billingHelper.getCount(0) <= 0) {

				dirty = true;
				DrawUtil.loadImage(R.drawable.nomoremoves, 300, 270, false);
				gameOverPopup.reset(false);

				return;

			}
			// count another attempt at this level
			if (GameState2.countAttempt) {
				onStartup();
				// This is a read-modify-write. Reading and storing must use the same pack, index
				// and key, or the count restarts from 0.
				int no = GameSettings.getInt(GameState2.currentPack,
						GameState2.currentLevel - 1,
						"SwipedCandyGeov1.0.0_levnoofattempts", 0);
				GameSettings.setInt(GameState2.currentPack,
						GameState2.currentLevel - 1, no + 1,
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

			// Sharing is skipped while shareDialog is null.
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
			// Pause is ignored while tiles animate or swap, before frame 2, during tutorial steps
			// 0-7, and in any state other than 12.
			if (GameState2.animating || GameState2.swapping) {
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

			// Resetting the hint timer keeps a hint from appearing right after the pause panel
			// closes.
			hintTimer = 0;
			hintShown = false;

			notificationButton.startTween(20, 312, 60, 60, true, 0.1f, 10.0f,
					2, 0);
			buttonSwipe
					.startTween(85, 352, 60, 60, true, 0.1f, 10.0f, 3, 0);
			backButton.startTween(117, 420, 60, 60, true, 0.1f,
					10.0f, 4, 0);
			resumeGame();
			break;

		case R.drawable.btn_about:
			DrawUtil.loadImage(R.drawable.bg_about, 256, 380, false);
			DrawUtil.loadImage(R.drawable.about, 256, 512, false);
			aboutActive = true;
			// The about text starts scrolled to 300 each time the page opens.
			aboutScroll = 300;
			aboutTransition.reset(false);
			break;

		case R.drawable.btn_rateit:
			openUrl("market://details?id=" + appContext.getPackageName());

			// The rated flag is committed right away so the rate reminder can stay off after a
			// restart.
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

}
