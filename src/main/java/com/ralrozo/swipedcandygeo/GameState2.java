/*
 * Keeps one level's state in static fields that GameView, touch handling and drawing share.
 * update, handleTouch and draw lock the class so the game and UI threads never see a half-changed
 * board. A level is built in order: loadState once, then startLevel(boolean), initLevel,
 * initBoard, initTargets and the instance startLevel(). A released chain or a power only marks
 * cells and starts a timer. stepBoard later applies the power or runs collapse when that timer
 * ends, and it lowers falling candies. Results are checked only on an idle board; endLevel stores
 * stars and unlocks and switches state through setState.
 */
package com.ralrozo.swipedcandygeo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;

import com.ralrozo.an.commonlibrary.DrawUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * The game inside a level (GameView mode 1). An 8x8 board of candies of five kinds in 40-unit cells
 * sits under the score bar (design units, 320x480). Dragging a finger over neighbouring candies of one
 * kind (diagonals count) links them; releasing a chain of three or more clears it, scores
 * 10 * n * (n - 2) and spends one swipe, and the candies above fall while new ones drop in from the top.
 * A level wins once the score reaches its target (getLevelTarget: 200 + 50 per level index); the swipes
 * left then add 20 points each (the seconds left 10 each in SCORE PANIC), and the final score gives
 * 1 star, 2 stars from 1.5 times the target and 3 stars from twice the target. The budget is 15 swipes,
 * or 60 seconds in SCORE PANIC (pack 8), where swipes are free; How To Play (pack 9) has no budget and
 * no end (GameView sends the player back to the title after 13 moves). Running out opens the
 * out-of-swipes offer; End Game there loses the level (state 15) and costs a life. Play state: 12
 * playing, 14 won, 15 lost.
 */
public class GameState2 {

	/**
	 * The board spans x 0 to 320 and y 80 to 400 in design units, so the full 320-unit width is
	 * used.
	 */
	static final int COLUMNS = 8, ROWS = 8, CELL = 40, BOARD_TOP = 80, KINDS = 5, SWIPES = 15;
	/**
	 * Milliseconds, counted down by frameDt in update.
	 */
	static final long PANIC_TIME = 60000L;
	static final String PREFIX = "SwipedCandyGeov1.0.0_";
	static final String[] PACK_NAMES = {"CLASSIC", "REVEAL IT", "WORD MANIA", "FROZEN CANDY", "BRING IT",
			"CANDY MANIA", "REDUCING CANDY", "SNOW CANDY", "SCORE PANIC", "HOW TO PLAY"};
	static final String[] POWER_NAMES = {"Genie", "Wand", "Hammer"};
	static final String[] POWER_SKUS = {"com.ralrozo.an.scg10genies", "com.ralrozo.an.scg10wands", "com.ralrozo.an.scg10hammers"};
	static final int[] KIND_COLOURS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835, 0xFF8E24AA};

	/**
	 * Shared: the reminder receiver also picks its text with it.
	 */
	public static Random random = new Random();
	public static Context activityContext;
	public static Bitmap screenBitmap, overlayBitmap, backgroundBitmap;
	public static Tween boosterPanel, resultTween, gamePanel, powerHintPanel, shareTransition;
	public static Tween startEffect, endEffect, selectionToggle;
	public static AnimatedSprite overlay;
	public static SparkleEmitter burstEffect;

	public static int currentPack, levelNumber = 1, selectedLevel, musicIndex, targetScore;
	public static boolean levelLoaded, levelStarted, walkSoundPending, landingSoundPending;
	public static boolean levelWon, levelCompleted, levelFailed, levelFinished, outOfSwipes, offerPanelOpen,
			endGameRequested, messageShown, retryConfirmOpen, countAttempt, lifeRestored, rateReminder;
	public static int moveCount, playFrames, frameCount, introStep, storeState, purchasedAmount;
	public static float introTimer, introFrame;
	public static boolean levelHintPending, animating, popAnimating, boardBusy, shuffling, specialActive, comboActive;
	public static long timeLeft, currentTime, startTime, pauseTime, resumeTime;
	public static long popupOpenTime, popupStartTime, popupCloseTime;

	public static boolean genieSelected, wandSelected, hammerSelected, genieActive, wandActive, hammerActive;
	public static boolean genieArmed, wandArmed, hammerArmed;
	public static int powerMode;
	public static float targetX, targetY, wandAngle;
	public static boolean popupOpen, hammerPopupOpen, noStockShown, boosterInfoOpen;
	public static boolean firstBoosterInfo, secondBoosterInfo, thirdBoosterInfo, boosterHighlight;
	public static int highlightedBooster;
	public static boolean timerRunning, resumed, resumePending, resumeActive, paused;
	public static boolean tutorialActive;
	public static int tutorialStep = -1;
	public static Object tutorialTarget;

	/**
	 * state is the play state (12, 14 or 15); target fields hold the cell and kind of the last
	 * power tap.
	 */
	private static int state, score, swipesLeft, stars, gained, power, targetColumn, targetRow, targetKind;
	/**
	 * frameDt is the clamped milliseconds since the last frame; the other timers count down by it
	 * and only act while above zero.
	 */
	private static long frameDt, popTime, powerTime, gainTime, noticeTime;
	private static boolean starsShown;
	/**
	 * Indexed [column][row] with row 0 at the top; drop is how far a candy is still drawn above
	 * its cell, in design units.
	 */
	private static int[][] board;
	private static float[][] drop;
	private static boolean[][] popping;
	/**
	 * Cells of the current drag, in order, as (column, row) points.
	 */
	private static final ArrayList<Point> chain = new ArrayList<Point>();
	private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private static final Path shape = new Path();

	public GameState2() {
	}

	/**
	 * The last loading step: the context must be the Activity (ExitDialog finishes it).
	 */
	public static void loadState(Context c) {
		activityContext = c;
		boosterPanel = new Tween(c);
		resultTween = new Tween(c);
		gamePanel = new Tween(c);
		powerHintPanel = new Tween(c);
		shareTransition = new Tween(c);
		startEffect = new Tween(c);
		endEffect = new Tween(c);
		selectionToggle = new Tween(c);
		overlay = new AnimatedSprite(c, 0, 0);
		burstEffect = new SparkleEmitter(100);
	}

	public static int randomInt(int max) {
		// Inclusive bound: randomInt(4) returns 0 to 4.
		return random.nextInt(max + 1);
	}

	public static int getState() {
		return state;
	}

	/**
	 * Also hands the state to GameView as its pending state, which builds the level on 12 and frees the
	 * level's sprites and effects on 14 and 15.
	 */
	public static void setState(int newState) {
		state = newState;
		GameView.pendingGameState = newState;
	}

	public static void setColumn(int pack) {
		currentPack = pack;
	}

	public static int getPack() {
		return currentPack;
	}

	public static int getSelectedColumn() {
		return currentPack;
	}

	/**
	 * The map's chosen node (0-based); the walk there starts with its sound.
	 */
	public static void setLevel(int index) {
		// levelNumber is 1-based: index 0 is level 1.
		levelNumber = index + 1;
		walkSoundPending = true;
	}

	public static int getLevelTarget(int index) {
		// Index 0 gives 200 and index 4 gives 400.
		return 200 + 50 * index;
	}

	/**
	 * Starts a new attempt; GameView then builds it through initLevel, initBoard, initTargets and
	 * startLevel(). A target a caller has set first is kept.
	 */
	public static void startLevel(boolean newAttempt) {
		levelLoaded = false;
		// With board null, update, handleTouch and draw skip the level until initBoard runs.
		board = null;
		if (newAttempt) {
			levelWon = levelCompleted = levelFailed = levelFinished = false;
			outOfSwipes = offerPanelOpen = endGameRequested = false;
			noStockShown = popupOpen = hammerPopupOpen = boosterInfoOpen = false;
			genieSelected = wandSelected = hammerSelected = genieArmed = wandArmed = hammerArmed = false;
			powerMode = 0;
		}
	}

	public static void initLevel() {
		score = moveCount = 0;
		countAttempt = false;
		swipesLeft = SWIPES;
		// timeLeft is only read in pack 8; other packs count swipes.
		timeLeft = currentPack == 8 ? PANIC_TIME : 0;
		popTime = powerTime = gainTime = noticeTime = 0;
		power = 0;
		starsShown = false;
		chain.clear();
		GamePaints.clearPath();
		// The hint is stored per pack; reset(false) starts the panel's slide in, which drawPopups
		// plays while the tween is not enabled.
		levelHintPending = GameSettings.getBoolean(currentPack, PREFIX + "levelhint", true);
		if (levelHintPending)
			boosterPanel.reset(false);
	}

	public static void initBoard() {
		// All three arrays are made before newBoard, which writes every cell of each.
		board = new int[COLUMNS][ROWS];
		drop = new float[COLUMNS][ROWS];
		popping = new boolean[COLUMNS][ROWS];
		newBoard();
	}

	public static void initTargets() {
		// Zero means unset; releaseBoard and endLevel clear it so a fresh attempt falls back to
		// the level's own target.
		if (targetScore <= 0)
			targetScore = getLevelTarget(levelNumber - 1);
	}

	public void startLevel() {
		levelLoaded = true;
		levelStarted = true;
		introStep = 0;
		introTimer = introFrame = 0;
		frameCount = playFrames = 0;
		// currentTime is the time of the last update, so the start time lags by up to one frame.
		startTime = currentTime;
		timerRunning = true;
		musicIndex = currentPack + levelNumber;
	}

	public void stopGame() {
		// Stops the looped wand sound
		GameView.playSound(7);
		timerRunning = false;
		chain.clear();
		GamePaints.clearPath();
	}

	public static void resetLevel() {
		levelLoaded = false;
		popTime = powerTime = 0;
		chain.clear();
	}

	public static void releaseLevel() {
		board = null;
		GamePaints.clearPath();
	}

	public void releaseBoard() {
		board = null;
		drop = null;
		popping = null;
		levelLoaded = levelStarted = false;
		// Clearing the target lets initTargets recompute it for the next level.
		targetScore = 0;
	}

	public void releaseEffects() {
		SwipeEffects.clearSparkles();
		burstEffect.clear();
	}

	public void releaseSprites() {
		// The level is drawn with plain shapes: there are no sprite images to free.
	}

	/**
	 * Spent stock swipes buy purchasedAmount more swipes and close the offer.
	 */
	public static void applyPurchase(boolean closeOffer) {
		// purchasedAmount is set by the caller before this runs; reset(true) slides the offer
		// panel out.
		swipesLeft += purchasedAmount;
		if (closeOffer) {
			outOfSwipes = offerPanelOpen = false;
			boosterPanel.reset(true);
		}
	}

	public static void addSwipes(int n) {
		swipesLeft += n;
	}

	/**
	 * Adds n of each power (genie, wand, hammer) to the stock.
	 */
	public static void addPowers(int n) {
		// Items 3, 4 and 5 are the genie, wand and hammer counts in the stock.
		for (int item = 3; item <= 5; item++)
			IGT_GameActivity.billingHelper.add(item, n);
	}

	public static synchronized void update(long now, long last) {
		currentTime = now;
		// A gap over 150 ms, such as after a resume, counts as 30 ms, and a negative gap as 0. A
		// 400 ms gap gives 30 and a 16 ms gap gives 16.
		frameDt = now - last > 150L ? 30L : Math.max(0L, now - last);
		paused = GameView.pauseMenuOpen;
		if (paused || board == null || state != 12)
			return;
		frameCount++;
		if (lifeRestored) {
			lifeRestored = false;
			// Shows the "+1 life" notice for 1.5 seconds.
			noticeTime = 1500;
		}
		// These timers may go negative; drawing only checks that they are above zero.
		noticeTime -= frameDt;
		gainTime -= frameDt;
		// The no-stock popup that GameView opens is the booster info popup of the selected power
		boosterInfoOpen = noStockShown;
		firstBoosterInfo = genieSelected;
		secondBoosterInfo = wandSelected;
		thirdBoosterInfo = hammerSelected;
		// An enabled, finished tween means the panel has slid out, so every popup it showed is
		// closed.
		if (boosterPanel.isEnabled() && boosterPanel.isDone()) {
			levelHintPending = false;
			noStockShown = popupOpen = hammerPopupOpen = boosterInfoOpen = false;
		}
		// The board animates even before the intro, so the first drop-in plays behind "Tap to
		// start".
		stepBoard();
		// While introStep is 0 no time, budget or result is checked.
		if (introStep == 0)
			return;
		if (introStep == 1) {
			introTimer += frameDt;
			// introFrame counts 100 ms steps: 450 ms gives 4.5; after 800 ms the intro ends.
			introFrame = introTimer / 100f;
			if (introTimer >= 800)
				introStep = 2;
		}
		playFrames++;
		// The panic clock stops while any popup or the intro blocks play.
		if (currentPack == 8 && !popupBlocking())
			timeLeft = Math.max(0L, timeLeft - frameDt);
		if (endGameRequested) {
			endGameRequested = false;
			endLevel(false);
		}
		// Results wait until falls, pops and powers have finished; pack 9 never ends.
		if (levelFinished || boardBusy || currentPack == 9)
			return;
		// The win is checked first, so a last swipe that reaches the target wins instead of
		// opening the offer.
		if (score >= targetScore)
			endLevel(true);
		else if (!outOfSwipes && (currentPack == 8 ? timeLeft <= 0 : swipesLeft <= 0))
			openOffer();
	}

	private static void stepBoard() {
		// The power runs before the pop check, so the popTime it sets starts counting down in the
		// same frame.
		if (powerTime > 0 && (powerTime -= frameDt) <= 0)
			applyPower();
		if (popTime > 0 && (popTime -= frameDt) <= 0)
			collapse();
		animating = false;
		for (int c = 0; c < COLUMNS; c++)
			for (int r = 0; r < ROWS; r++)
				if (drop[c][r] > 0) {
					// Candies fall 0.6 units per ms: one 40-unit cell takes about 67 ms.
					drop[c][r] = Math.max(0f, drop[c][r] - frameDt * 0.6f);
					animating = true;
				}
		popAnimating = popTime > 0;
		// The combo and shuffle flags end when the animations they belong to end.
		comboActive &= popAnimating;
		specialActive = powerTime > 0;
		shuffling &= animating;
		if (specialActive)
			wandAngle += frameDt * 0.9f;
		else
			genieActive = wandActive = hammerActive = false;
		// boardBusy blocks touches and result checks until everything has settled.
		boardBusy = animating || popAnimating || shuffling || specialActive;
	}

	private static void openOffer() {
		outOfSwipes = offerPanelOpen = true;
		chain.clear();
		GamePaints.clearPath();
		boosterPanel.reset(false);
		// Packs 6, 7 and 8 use button sets starting at 3, 6 and 9; other packs use 0 to 2. Pack 7
		// uses buttons 6 to 8.
		int first = currentPack >= 6 && currentPack <= 8 ? (currentPack - 5) * 3 : 0;
		for (int i = 0; i < 3; i++)
			GameView.blankSwipeButtons[first + i].startTween(25 + i * 95, 200, 80, 64, true, 0.15f, 4f, 2, 0);
		GameView.endGameButton.startTween(104, 300, 112, 50, true, 0.15f, 15f, 3, 0);
	}

	private static void endLevel(boolean won) {
		levelFinished = true;
		levelWon = levelCompleted = won;
		levelFailed = !won;
		outOfSwipes = offerPanelOpen = false;
		chain.clear();
		GamePaints.clearPath();
		countAttempt = false;
		// The next attempt takes the level's own target again
		int target = targetScore;
		targetScore = 0;
		IGT_GameActivity.prefsEditor.putInt(PREFIX + "lastPlayedMode", currentPack).commit();
		if (won) {
			// Bonus example: 4 swipes left adds 80; 23.9 s left adds 23 × 10 = 230.
			score += currentPack == 8 ? (int) (timeLeft / 1000) * 10 : swipesLeft * 20;
			// Integer form of the 1.5× rule. With target 400, 800 or more gives 3 stars, 600 to
			// 799 gives 2, and less gives 1.
			stars = score >= target * 2 ? 3 : score * 2 >= target * 3 ? 2 : 1;
			int index = levelNumber - 1;
			// Stars are stored 0-based with -1 for never won, and only a better result overwrites
			// them.
			if (stars - 1 > GameSettings.getInt(currentPack, index, PREFIX + "levelstar", -1))
				GameSettings.setInt(currentPack, index, stars - 1, PREFIX + "levelstar");
			// The next level is unlocked once, and its unlock animation is flagged at the same
			// time.
			if (!GameSettings.getBoolean(currentPack, index + 1, PREFIX + "levellock")) {
				GameSettings.setBoolean(currentPack, index + 1, true, PREFIX + "levellock");
				GameSettings.setBoolean(currentPack, index + 1, true, PREFIX + "levelupanim");
			}
			// The map walks on to the next level
			selectedLevel = levelNumber;
			GameView.playSound(32);
			setState(14);
		} else {
			stars = 0;
			// After a loss the map stays on this level's 0-based index.
			selectedLevel = levelNumber - 1;
			// A lost level costs a life
			GameView.loseLife();
			GameView.playSound(30);
			setState(15);
		}
		// Slides the result panel in and tweens its buttons; draw shows the buttons once the panel
		// has arrived.
		resultTween.reset(false);
		GameView.mainMenuButton.startTween(55, 315, 50, 50, true, 0.1f, 10f, 4, 0);
		GameView.replayButton.startTween(135, 315, 50, 50, true, 0.1f, 10f, 4, 0);
		GameView.nextLevelButton.startTween(215, 315, 50, 50, true, 0.1f, 10f, 4, 0);
		GameView.socialButtonA.startTween(100, 375, 40, 40, true, 0.1f, 10f, 4, 0);
		GameView.socialButtonB.startTween(180, 375, 40, 40, true, 0.1f, 10f, 4, 0);
		GameView.addButtons[0].startTween(200, 268, 24, 24, true, 0.1f, 10f, 4, 0);
	}

	private static boolean popupBlocking() {
		// introStep 0 counts as blocking, so the clock and the board both wait for the start.
		return levelHintPending || introStep == 0 || offerPanelOpen || outOfSwipes || noStockShown || popupOpen
				|| boosterInfoOpen || retryConfirmOpen || GameView.outOfMovesOpen || GameView.swipesStoreOpen
				|| GameView.livesStoreOpen || GameView.getLifeOpen || GameView.shareOpen;
	}

	/**
	 * Board touches (UI thread; update and draw run on the game thread, hence the shared lock): a tap
	 * with an armed power applies it; otherwise a drag links a chain.
	 */
	public static synchronized void handleTouch(Point p, MotionEvent e) {
		if (board == null || state != 12)
			return;
		int action = e.getActionMasked();
		// Any blocking state drops the drag in progress, so a chain never survives a popup.
		if (GameView.pauseMenuOpen || levelFinished || boardBusy || popupBlocking()) {
			chain.clear();
			GamePaints.clearPath();
			return;
		}
		// Division truncates toward zero, so y 79 still gives row 0; the inside check tests p.y
		// against BOARD_TOP for that reason.
		int c = p.x / CELL, r = (p.y - BOARD_TOP) / CELL;
		boolean inside = p.x >= 0 && p.y >= BOARD_TOP && c < COLUMNS && r < ROWS;
		// 3, 4 or 5 for an armed power, with the genie checked first; 0 when none is armed.
		int item = genieSelected && genieArmed ? 3 : wandSelected && wandArmed ? 4 : hammerSelected && hammerArmed ? 5 : 0;
		// Powers act only on the first touch inside the board, never on a drag.
		if (action == MotionEvent.ACTION_DOWN && inside && item != 0) {
			usePower(item, c, r);
			return;
		}
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// A move reaches a cell near its centre, so a diagonal does not catch the side cells
			if (!inside || (action == MotionEvent.ACTION_MOVE
					&& TouchGeometry.distance(p.x, p.y, (int) centreX(c), (int) centreY(r)) > 16))
				return;
			if (chain.isEmpty()) {
				chain.add(new Point(c, r));
				// The trail starts as a zero-length line at the first cell's centre, in screen
				// pixels.
				GamePaints.startPath(pixelX(centreX(c)), pixelY(centreY(r)), pixelX(centreX(c)), pixelY(centreY(r)));
				GameView.playSound(1);
				return;
			}
			Point end = chain.get(chain.size() - 1);
			// Going back to the second-to-last cell undoes one step; the trail is rebuilt from the
			// first cell because it can only be started or extended.
			if (chain.size() > 1 && chain.get(chain.size() - 2).equals(c, r)) {
				// Back over the previous cell takes the last one off
				chain.remove(chain.size() - 1);
				Point first = chain.get(0);
				GamePaints.startPath(pixelX(centreX(first.x)), pixelY(centreY(first.y)), pixelX(centreX(first.x)), pixelY(centreY(first.y)));
				for (int i = 1; i < chain.size(); i++)
					GamePaints.extendPath(pixelX(centreX(chain.get(i).x)), pixelY(centreY(chain.get(i).y)));
			} else if (Math.abs(c - end.x) <= 1 && Math.abs(r - end.y) <= 1 && board[c][r] == board[end.x][end.y]
					&& !chain.contains(new Point(c, r))) {
				chain.add(new Point(c, r));
				GamePaints.extendPath(pixelX(centreX(c)), pixelY(centreY(r)));
				GameView.playSound(1);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// A release with fewer than three cells costs nothing.
			if (chain.size() >= 3)
				clearChain();
			chain.clear();
			GamePaints.clearPath();
		}
	}

	private static void clearChain() {
		int n = chain.size();
		for (Point q : chain) {
			popping[q.x][q.y] = true;
			SwipeEffects.spawnSparkles(centreX(q.x), centreY(q.y), 6);
		}
		Point end = chain.get(n - 1);
		BubbleEffect.spawnBubbles(centreX(end.x), centreY(end.y), n * 2, 20);
		// A chain of 3 scores 30, 5 scores 150 and 8 scores 480.
		gained = 10 * n * (n - 2);
		score += gained;
		gainTime = 700;
		targetX = centreX(end.x);
		targetY = centreY(end.y);
		moveCount++;
		// Swipes are free in SCORE PANIC.
		if (currentPack != 8)
			swipesLeft--;
		countAttempt = true;
		// Cells only shrink now; stepBoard calls collapse when the 250 ms run out.
		popTime = 250;
		popAnimating = boardBusy = true;
		// Chains of six or more count as a combo, with their own sound.
		comboActive = n >= 6;
		GameView.playSound(n >= 6 ? 29 : 3);
	}

	private static void usePower(int item, int c, int r) {
		// The stock drops as the tap lands; the effect follows 400 ms later from stepBoard.
		IGT_GameActivity.billingHelper.spend(item, 1);
		power = item;
		targetColumn = c;
		targetRow = r;
		// The kind is taken at the tap, which is what the wand later clears.
		targetKind = board[c][r];
		targetX = centreX(c);
		targetY = centreY(r);
		wandAngle = 0;
		powerTime = 400;
		specialActive = boardBusy = true;
		genieActive = item == 3;
		wandActive = item == 4;
		hammerActive = item == 5;
		genieSelected = wandSelected = hammerSelected = false;
		genieArmed = wandArmed = hammerArmed = false;
		powerMode = 0;
		// The power's hint is shown until it is first used
		if (GameSettings.getBoolean(item, PREFIX + "specialpowerhint", true)) {
			GameSettings.setBoolean(item, false, PREFIX + "specialpowerhint");
			powerHintPanel.reset(true);
		}
		GameView.playSound(item == 3 ? 14 : item == 4 ? 13 : 22);
	}

	/**
	 * Genie: a new board drops in; wand: every candy of the tapped kind pops; hammer: the tapped candy.
	 */
	private static void applyPower() {
		if (power == 3) {
			// The genie sets no popTime, so collapse does not run. newBoard already guarantees a
			// move, and shuffling keeps the board busy while the new candies fall.
			newBoard();
			shuffling = true;
		} else {
			int n = 0;
			for (int c = 0; c < COLUMNS; c++)
				for (int r = 0; r < ROWS; r++)
					if (power == 4 ? board[c][r] == targetKind : c == targetColumn && r == targetRow) {
						popping[c][r] = true;
						SwipeEffects.spawnSparkles(centreX(c), centreY(r), 6);
						n++;
					}
			// 10 points per candy: a wand clearing 13 candies gives 130.
			gained = 10 * n;
			score += gained;
			gainTime = 700;
			popTime = 250;
			GameView.playSound(power == 4 ? 7 : 9);
		}
		power = 0;
	}

	/**
	 * Candies above the popped ones fall into place and new ones drop in from the top.
	 */
	private static void collapse() {
		// Packs each column downward from the bottom. Suppose rows 7 and 5 popped. Row 6 moves to
		// row 7 with drop 40, rows 4 to 0 move down two rows with drop 80, and new rows 1 and 0
		// also start 80 above their cells.
		for (int c = 0; c < COLUMNS; c++) {
			int fillRow = ROWS - 1;
			for (int r = ROWS - 1; r >= 0; r--)
				if (!popping[c][r]) {
					board[c][fillRow] = board[c][r];
					// Adding the old offset keeps a candy that was still falling moving without a
					// jump.
					drop[c][fillRow] = drop[c][r] + (fillRow - r) * CELL;
					fillRow--;
				}
			for (int r = fillRow; r >= 0; r--) {
				board[c][r] = random.nextInt(KINDS);
				// All new candies in a column share one offset, so they enter as a block from
				// above the board, where the clip hides them.
				drop[c][r] = (fillRow + 1) * CELL;
			}
			for (int r = 0; r < ROWS; r++)
				popping[c][r] = false;
		}
		GameView.playSound(8);
		// A board with no chain of three left is replaced.
		if (!hasMove()) {
			newBoard();
			shuffling = true;
		}
	}

	private static void newBoard() {
		// Deals again until the board has a move.
		do {
			for (int c = 0; c < COLUMNS; c++)
				for (int r = 0; r < ROWS; r++) {
					board[c][r] = random.nextInt(KINDS);
					// A drop of 400 puts every candy above the top of the screen: row 7's centre,
					// 380, is drawn at -20.
					drop[c][r] = BOARD_TOP + ROWS * CELL;
					popping[c][r] = false;
				}
		} while (!hasMove());
	}

	/**
	 * True when some candy has two neighbours of its kind, so a chain of three can be drawn.
	 */
	private static boolean hasMove() {
		// If a cell has two neighbours of its kind, both touch that cell, so neighbour, cell,
		// neighbour is a valid chain of three.
		for (int c = 0; c < COLUMNS; c++)
			for (int r = 0; r < ROWS; r++) {
				int same = 0;
				for (int dc = -1; dc <= 1; dc++)
					for (int dr = -1; dr <= 1; dr++) {
						int x = c + dc, y = r + dr;
						if ((dc != 0 || dr != 0) && x >= 0 && y >= 0 && x < COLUMNS && y < ROWS && board[x][y] == board[c][r])
							same++;
					}
				if (same >= 2)
					return true;
			}
		return false;
	}

	private static float centreX(int c) {
		// Column 3 gives 3 × 40 + 20 = 140.
		return c * CELL + CELL / 2;
	}

	private static float centreY(int r) {
		return BOARD_TOP + r * CELL + CELL / 2;
	}

	private static float pixelX(float x) {
		// Design units to screen pixels, for the trail, which is drawn outside the scaled canvas.
		return GamePaints.widthToPixelsF(x);
	}

	private static float pixelY(float y) {
		return GamePaints.heightToPixelsF(y);
	}

	public static synchronized void draw(Canvas canvas) {
		// The board, HUD and popups are drawn in design units under this scale. The trail, effects
		// and sprite buttons are drawn after restore in screen pixels. A 1080×1920 screen gives a
		// scale of 3.375 by 4.
		float sx = IGT_GameActivity.screenWidth / 320f, sy = IGT_GameActivity.screenHeight / 480f;
		canvas.save();
		canvas.scale(sx, sy);
		canvas.drawColor(0xFF2A1440);
		if (board != null) {
			drawBoard(canvas);
			drawHud(canvas);
		}
		canvas.restore();
		if (board == null)
			return;
		GamePaints.drawTrail(canvas);
		// Nothing moves while the pause menu is open
		if (!paused) {
			// Effects advance by frameDt / 100, so a 30 ms frame steps them 0.3.
			SwipeEffects.drawSparkles(canvas, frameDt / 100f);
			BubbleEffect.drawBubbles(canvas, frameDt / 100f);
		}
		if (state == 12)
			GameView.pauseButton.drawAnimated(canvas);
		canvas.save();
		canvas.scale(sx, sy);
		drawPopups(canvas);
		canvas.restore();
		// The buy offer shows only after the no-stock panel has fully slid in and is not closing.
		if (state == 12 && noStockShown && boosterPanel.isDone() && !boosterPanel.isEnabled()) {
			GameView.closeButtons[0].setPosition(250, 170, 32, 32);
			GameView.closeButtons[0].drawAnimated(canvas);
			// Purchase slots 6, 7 and 8 match the genie, wand and hammer; slot - 6 indexes the
			// power names and product ids.
			int slot = genieSelected ? 6 : wandSelected ? 7 : 8;
			AnimatedSprite buy = GameView.purchaseButtons[slot];
			// The buy button of the store's power packs, on its price tag, with the store's price
			DrawUtil.drawImage(canvas, R.drawable.pricetag, buy.baseX - 8, buy.baseY + 15, 80, 32, true);
			buy.drawAnimated(canvas);
			GamePaints.kronikaFont.drawText(canvas, "10 " + POWER_NAMES[slot - 6] + "s", buy.baseX + buy.width / 2, buy.baseY + buy.height - 11, 12, -1);
			GameView.priceFont2.drawString(canvas, GameActivityHolder.getActivity().purchaseHelper.getPrice(POWER_SKUS[slot - 6], "$0.99"),
					buy.baseX + buy.width / 2, buy.baseY + buy.height + 8);
		}
		if (state == 12 && retryConfirmOpen) {
			GameView.retryButton.drawAnimated(canvas);
			GameView.retryCancelButton.drawAnimated(canvas);
		}
		// The extra button on a lost level is the one tweened last in endLevel.
		if (state != 12 && resultTween.isDone()) {
			GameView.mainMenuButton.drawAnimated(canvas);
			GameView.replayButton.drawAnimated(canvas);
			GameView.nextLevelButton.drawAnimated(canvas);
			GameView.socialButtonA.drawAnimated(canvas);
			GameView.socialButtonB.drawAnimated(canvas);
			if (state == 15)
				GameView.addButtons[0].drawAnimated(canvas);
		}
	}

	private static void drawBoard(Canvas canvas) {
		paint.setStyle(Paint.Style.FILL);
		for (int c = 0; c < COLUMNS; c++)
			for (int r = 0; r < ROWS; r++) {
				// Checkerboard cells alternate by the parity of column plus row.
				paint.setColor((c + r) % 2 == 0 ? 0xFF3D2163 : 0xFF472A70);
				canvas.drawRect(c * CELL, BOARD_TOP + r * CELL, (c + 1) * CELL, BOARD_TOP + (r + 1) * CELL, paint);
			}
		canvas.save();
		// The clip hides candies that are still above the board.
		canvas.clipRect(0, BOARD_TOP, COLUMNS * CELL, BOARD_TOP + ROWS * CELL);
		for (int c = 0; c < COLUMNS; c++)
			for (int r = 0; r < ROWS; r++) {
				// Popping candies shrink linearly from 14 to 0 over 250 ms: popTime 125 gives 7.
				float size = popping[c][r] ? 14f * popTime / 250f : 14f;
				drawCandy(canvas, board[c][r], centreX(c), centreY(r) - drop[c][r], size);
			}
		canvas.restore();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.WHITE);
		for (Point q : chain)
			canvas.drawCircle(centreX(q.x), centreY(q.y), 17, paint);
		if (specialActive) {
			// The power's mark spins over its target while it works
			paint.setColor(0xFFFFD54F);
			canvas.save();
			canvas.rotate(wandAngle, targetX, targetY);
			canvas.drawRect(targetX - 18, targetY - 18, targetX + 18, targetY + 18, paint);
			canvas.restore();
		}
	}

	/**
	 * One shape per kind: circle, square, diamond, triangle, ring.
	 */
	private static void drawCandy(Canvas canvas, int kind, float x, float y, float candyRadius) {
		if (kind < 0 || candyRadius <= 0)
			return;
		paint.setColor(KIND_COLOURS[kind]);
		paint.setStyle(kind == 4 ? Paint.Style.STROKE : Paint.Style.FILL);
		paint.setStrokeWidth(candyRadius / 2);
		if (kind == 0)
			canvas.drawCircle(x, y, candyRadius, paint);
		else if (kind == 1)
			canvas.drawRoundRect(x - candyRadius, y - candyRadius, x + candyRadius, y + candyRadius, candyRadius / 3, candyRadius / 3, paint);
		else if (kind == 4)
			canvas.drawCircle(x, y, candyRadius * 0.75f, paint);
		else {
			shape.reset();
			shape.moveTo(x, y - candyRadius - 2);
			shape.lineTo(x + candyRadius + 2, kind == 2 ? y : y + candyRadius);
			if (kind == 2)
				shape.lineTo(x, y + candyRadius + 2);
			shape.lineTo(x - candyRadius - 2, kind == 2 ? y : y + candyRadius);
			shape.close();
			canvas.drawPath(shape, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x66FFFFFF);
		canvas.drawCircle(x - candyRadius / 3, y - candyRadius / 3, candyRadius / 4, paint);
	}

	/**
	 * The bars above and below the board are repainted on top of everything else.
	 */
	private static void drawHud(Canvas canvas) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFF1B0C2B);
		canvas.drawRect(0, 0, 320, BOARD_TOP, paint);
		canvas.drawRect(0, BOARD_TOP + ROWS * CELL, 320, 480, paint);
		text(canvas, PACK_NAMES[currentPack] + "  " + levelNumber, 10, 24, 15, Color.WHITE, Paint.Align.LEFT);
		text(canvas, "Score " + score, 10, 50, 17, 0xFFFFD54F, Paint.Align.LEFT);
		if (targetScore > 0)
			text(canvas, "Target " + targetScore, 310, 24, 15, Color.WHITE, Paint.Align.RIGHT);
		// Minutes and seconds: 83,500 ms shows 1:23.
		text(canvas, currentPack == 8 ? String.format("Time %d:%02d", timeLeft / 60000, timeLeft / 1000 % 60)
				: currentPack == 9 ? "Moves " + moveCount : "Swipes " + swipesLeft, 310, 50, 17, 0xFF80DEEA, Paint.Align.RIGHT);
		// Score bar: the star marks stand at the target, 1.5 and 2 times the target
		if (targetScore > 0) {
			paint.setColor(0xFF4A3366);
			canvas.drawRect(10, 62, 310, 70, paint);
			paint.setColor(0xFFFFD54F);
			// The bar fills up to twice the target across 300 units. Target 400 with score 300
			// fills 112.5 units. The marks stand at x 160, 235 and 310.
			canvas.drawRect(10, 62, 10 + 300 * Math.min(1f, score / (2f * targetScore)), 70, paint);
			paint.setColor(Color.WHITE);
			for (int i = 2; i <= 4; i++)
				canvas.drawRect(10 + 75 * i - 1, 60, 10 + 75 * i + 1, 72, paint);
		}
		if (gainTime > 0)
			text(canvas, "+" + gained, targetX, targetY - 30 + gainTime / 35f, 18, Color.WHITE, Paint.Align.CENTER);
		// The three power slots; GameView's buttons at the same places take the taps
		for (int i = 0; i < 3; i++) {
			boolean selected = i == 0 ? genieSelected : i == 1 ? wandSelected : hammerSelected;
			paint.setColor(selected ? 0xFFFFD54F : 0xFF6A4C93);
			canvas.drawRoundRect(100 + 50 * i + 3, 433, 100 + 50 * i + 47, 477, 8, 8, paint);
			text(canvas, POWER_NAMES[i].substring(0, 1), 125 + 50 * i, 462, 20, Color.WHITE, Paint.Align.CENTER);
			text(canvas, "" + IGT_GameActivity.billingHelper.getCount(3 + i), 142 + 50 * i, 475, 11, Color.WHITE,
					Paint.Align.RIGHT);
		}
		// Tells how to use the armed power.
		if (genieSelected && genieArmed || wandSelected && wandArmed || hammerSelected && hammerArmed)
			text(canvas, genieSelected ? "Tap the board for a new one" : wandSelected
					? "Tap a candy: all of its kind go" : "Tap a candy to smash it", 160, 422, 13, 0xFFFFD54F, Paint.Align.CENTER);
		if (noticeTime > 0)
			text(canvas, "+1 life", 160, 76, 12, 0xFFFF8A80, Paint.Align.CENTER);
	}

	private static void drawPopups(Canvas canvas) {
		if (state == 12 && (levelHintPending || offerPanelOpen || noStockShown)) {
			// Opening eases progress from 0 to 1, closing runs it back linearly. The panel slides
			// down from 360 units above as the backdrop darkens up to alpha 150.
			float slideProgress = boosterPanel.isEnabled() ? boosterPanel.stepLinear(1f, 0f, 2f) : boosterPanel.stepEaseOut(0f, 1f, 2f);
			canvas.drawColor(Color.argb((int) (150 * Math.max(0f, Math.min(1f, slideProgress))), 0, 0, 0));
			float y = -360 + 360 * slideProgress;
			if (levelHintPending) {
				panel(canvas, 40, 140 + y, 240, 170);
				text(canvas, PACK_NAMES[currentPack], 160, 175 + y, 20, 0xFFFFD54F, Paint.Align.CENTER);
				text(canvas, currentPack == 9 ? "Drag over 3 or more" : "Reach " + targetScore + " points", 160, 215 + y, 16,
						Color.WHITE, Paint.Align.CENTER);
				text(canvas, currentPack == 9 ? "candies of one kind" : currentPack == 8 ? "in 60 seconds"
						: "with " + SWIPES + " swipes", 160, 238 + y, 16, Color.WHITE, Paint.Align.CENTER);
				text(canvas, "Tap to continue", 160, 290 + y, 13, 0xFF80DEEA, Paint.Align.CENTER);
			} else if (offerPanelOpen) {
				panel(canvas, 15, 120 + y, 290, 250);
				text(canvas, currentPack == 8 ? "Time is up!" : "Out of swipes!", 160, 155 + y, 20, 0xFFFFD54F, Paint.Align.CENTER);
				// Each pack's offer lists its own three amounts; the labels sit above the buttons
				// placed by openOffer.
				String[] buy = currentPack == 6 ? new String[] {"+16", "+23", "+40"} : currentPack == 7
						? new String[] {"+1, 3 of each", "+1, 4 of each", "+1, 5 of each"} : currentPack == 8
						? new String[] {"+3 s", "+6 s", "+9 s"} : new String[] {"+1", "+3", "+10"};
				for (int i = 0; i < 3; i++)
					text(canvas, buy[i], 65 + 95 * i, 190 + y, 11, Color.WHITE, Paint.Align.CENTER);
			} else {
				panel(canvas, 40, 165 + y, 240, 160);
				String name = POWER_NAMES[genieSelected ? 0 : wandSelected ? 1 : 2];
				text(canvas, "No " + name + " left", 160, 205 + y, 18, 0xFFFFD54F, Paint.Align.CENTER);
				text(canvas, "Get more in the store", 160, 235 + y, 14, Color.WHITE, Paint.Align.CENTER);
			}
		} else if (state == 12 && introStep == 0) {
			text(canvas, "Tap to start", 160, 250, 26, Color.WHITE, Paint.Align.CENTER);
		} else if (state == 12 && introStep == 1) {
			text(canvas, "Go!", 160, 250, 20 + introTimer / 20f, 0xFFFFD54F, Paint.Align.CENTER);
		}
		if (state == 12 && retryConfirmOpen) {
			canvas.drawColor(0x96000000);
			panel(canvas, 15, 220, 290, 140);
			text(canvas, "Restart this level?", 160, 265, 18, Color.WHITE, Paint.Align.CENTER);
		}
		if (state == 14 || state == 15) {
			// The result panel drops from 400 units above while its backdrop darkens up to alpha
			// 160.
			float slideProgress = resultTween.stepEaseOut(0f, 1f, 3f);
			canvas.drawColor(Color.argb((int) (160 * Math.max(0f, Math.min(1f, slideProgress))), 0, 0, 0));
			float y = -400 + 400 * slideProgress;
			panel(canvas, 30, 100 + y, 260, 330);
			text(canvas, state == 14 ? "Level complete!" : "Level failed", 160, 140 + y, 22, 0xFFFFD54F, Paint.Align.CENTER);
			for (int i = 0; i < 3; i++)
				star(canvas, 100 + 60 * i, 190 + y, i < stars);
			text(canvas, "Score " + score, 160, 240 + y, 18, Color.WHITE, Paint.Align.CENTER);
			if (state == 15)
				text(canvas, "Lives " + IGT_GameActivity.billingHelper.getCount(0), 160, 285 + y, 14, Color.WHITE, Paint.Align.CENTER);
			// The stars' sparkles and sound play once, when the panel arrives; initLevel clears
			// starsShown.
			if (state == 14 && resultTween.isDone() && !starsShown) {
				starsShown = true;
				for (int i = 0; i < stars; i++)
					SwipeEffects.spawnSparkles(100 + 60 * i, 190, 10);
				GameView.playSound(17);
			}
		}
	}

	private static void panel(Canvas canvas, float x, float y, float w, float h) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xF0301848);
		canvas.drawRoundRect(x, y, x + w, y + h, 16, 16, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(0xFFFFD54F);
		canvas.drawRoundRect(x, y, x + w, y + h, 16, 16, paint);
	}

	private static void star(Canvas canvas, float x, float y, boolean earned) {
		shape.reset();
		for (int i = 0; i < 10; i++) {
			// Ten points, 36° apart, starting straight up, alternate between radius 22 and radius
			// 9.
			double spikeAngle = Math.PI * i / 5 - Math.PI / 2;
			float rad = i % 2 == 0 ? 22 : 9;
			if (i == 0)
				shape.moveTo(x + rad * (float) Math.cos(spikeAngle), y + rad * (float) Math.sin(spikeAngle));
			else
				shape.lineTo(x + rad * (float) Math.cos(spikeAngle), y + rad * (float) Math.sin(spikeAngle));
		}
		shape.close();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(earned ? 0xFFFFD54F : 0xFF5C4A70);
		canvas.drawPath(shape, paint);
	}

	private static void text(Canvas canvas, String s, float x, float y, float size, int colour, Paint.Align align) {
		// Each call sets the fill style again, so stroke settings from earlier shapes do not carry
		// over.
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(size);
		paint.setTextAlign(align);
		paint.setColor(colour);
		canvas.drawText(s, x, y, paint);
	}
}
