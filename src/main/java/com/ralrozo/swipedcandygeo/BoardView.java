/*
 * Drives a scrolling, perspective-tilted level map. Nine CandyCell lists hold each mode's level
 * positions in 320 by 480 design units, and a cell's list index is the level row given to
 * GameState2. resetLevel creates the scroller, background ids, section offsets and tilt matrix;
 * buildMap sets sectionCount to 10 and fills the lists; loadLevel then copies saved lock, star and
 * gift flags into the cells, restores the candy man and builds the titles, so it must follow
 * buildMap. handleTouch feeds a GestureDetector that scrolls the map and a GestureHelper whose tap
 * callback, like start, picks a cell and sets nodeState to 1 to begin a walk. drawScene runs each
 * frame, clamping the scroll and drawing backgrounds, beds, gates, titles, the top bar and the
 * walking node, which ends by leaving the map or by playing the gift box sequence.
 */
package com.ralrozo.swipedcandygeo;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.ralrozo.an.commonlibrary.DrawUtil;
import com.ralrozo.an.commonlibrary.GestureHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Map screen input and drawing state. It listens for gestures and keeps the candy paths as lists
 * of CandyCell in map coordinates, where each extra map section sits 640 units to the right of the
 * one before.
 */
public class BoardView implements GestureDetector.OnGestureListener {

	/**
	 * Static, so every BoardView shares one paint, and each constructor call replaces it with a
	 * new yellow stroke paint.
	 */
	public static Paint glowPaint;

	private float touchStartX;
	private float dragOffsetX;
	private float dragOffsetY;
	public boolean isTouching;
	public boolean isScrolling;
	public boolean isLocked;
	public boolean isPaused;
	/*
	 * The current scroll offsets of the board
	 */
	private float scrollY;
	/**
	 * Scroll offsets in design units. drawScene clamps scrollX to [minScrollX, 0] and scrollY to
	 * [0, flingLimitY] at the start of every frame, so values written by onScroll or by the walk
	 * camera may leave those ranges until the next draw.
	 */
	private float scrollX;
	private int viewWidth;
	private int viewHeight;
	private int mapWidth;
	private int mapHeight;
	public boolean isReady;
	private float mapLeft;
	private float mapTop;
	private float mapRight;
	private float mapBottom;
	/**
	 * Set by start when the chosen cell is still playing its unlock animation. While it is set,
	 * drawLevelNode returns early for any nodeState above 0; drawColumns clears it and sets
	 * nodeState to 1 once that animation finishes.
	 */
	public boolean walkAfterUnlock;
	private boolean hasMoved;
	float lastX;
	float lastY;
	long lastTouchTime;
	int touchCount;
	private int selectedLevel;
	public boolean isDialogShown;
	private float targetScrollX;
	private float targetScrollY;

	// background images, column offsets and candy positions for the board
	private ArrayList<Integer> bgIds = new ArrayList<Integer>();
	/*
	 * the list of column identifiers
	 */
	private ArrayList<Integer> mirroredBgIds = new ArrayList<Integer>();

	// Vertical offset of each map section
	private ArrayList<Float> columnOffsets = new ArrayList<Float>();
	private  ArrayList<Float> mapWidths=new ArrayList<Float>();
    
	/**
	 * Sprite frame counter for the level node. The idle strip uses 0 to 7, the walk uses 0 to 23
	 * and is capped at 23, and start, the tap callback and loadLevel all reset it to 0.
	 */
	float animFrame;
	float animProgress;
	/**
	 * Created lazily by handleTouch on the first event that passes its checks, with this object as
	 * the listener.
	 */
	private GestureDetector gestureDetector;
	/**
	 * Read by onScroll, onFling, handleTouch and the tap callback to end a running swipe first;
	 * loadLevel sets it to false.
	 */
	protected boolean isAnimating;
	/**
	 * Cleared by handleTouch on ACTION_UP inside its selection branch; while it is true there,
	 * every other touch is consumed.
	 */
	protected boolean swiping;
	protected boolean pendingReset;
	/**
	 * Touch area built in resetLevel. handleTouch compares raw event coordinates with it and, on a
	 * hit, sets skipNextScroll and returns false without running any other check.
	 */
	protected RectF bounds;

	/**
	 * True from onDown until the finger has moved more than 4 design units from the down point;
	 * onScroll ignores panning while it holds.
	 */
	private boolean withinTouchSlop;
	/**
	 * Created in resetLevel, so onDown, onFling and drawScene need resetLevel to have run first.
	 * It works in pixels; drawScene converts its position back into design units.
	 */
	private Scroller scroller;

	/**
	 * Number of 320-wide horizontal map sections. Each track adds one 30-cell page per pair of
	 * sections, so every builder loops up to sectionCount / 2; buildMap sets 10 and buildTracks
	 * may raise it.
	 */
	private int sectionCount;
	/**
	 * Set by selectMode. finishSwipe resets the end effect only while this is 0 or more, and the
	 * default 0 passes that test.
	 */
	protected int column;

	//--Path
	// Path points of the map tracks, in world coordinates
	/**
	 * The switch in drawSections draws candyColumnN for section index N (0 to 8). The fields
	 * are not declared in that order.
	 */
	/**
	 * Candy cells per column; the switch in initGestures shows which column index reads which
	 * list. Cells are tested in list order, and a cell's index in its list is the row passed to
	 * GameState2.setLevel.
	 */
	private ArrayList<CandyCell> candyColumn0 = new ArrayList<CandyCell>();
	/**
	 * Outer-ring track, rebuilt by buildOuterRing and extended by buildTracks. Section 1 draws and
	 * tests it with an offset of -480.
	 */
	private ArrayList<CandyCell> candyColumn1 = new ArrayList<CandyCell>();
	/**
	 * Wave track from buildWavePath, shown in section 2 with an offset of -960.
	 */
	private ArrayList<CandyCell> candyColumn2 = new ArrayList<CandyCell>();
	/**
	 * Built by buildTrackTwo with the same coordinates as candyColumn7; section 3, offset -1440.
	 */
	private ArrayList<CandyCell> candyColumn3 = new ArrayList<CandyCell>();
	/**
	 * Uses the same coordinates as candyColumn1.
	 */
	private ArrayList<CandyCell> candyColumn5 = new ArrayList<CandyCell>();
	/**
	 * Built by buildSection4Track; section 4, offset -1920.
	 */
	private ArrayList<CandyCell> candyColumn4 = new ArrayList<CandyCell>();
	/**
	 * Built by buildStarPath with the same coordinates as candyColumn3; section 7, offset -3360.
	 */
	private ArrayList<CandyCell> candyColumn7 = new ArrayList<CandyCell>();
	/**
	 * Built by buildTrackThree with the same coordinates as candyColumn2; section 6, offset -2880.
	 */
	private ArrayList<CandyCell> candyColumn6 = new ArrayList<CandyCell>();
	/**
	 * Uses the same coordinates as candyColumn4.
	 */
	private ArrayList<CandyCell> candyColumn8 = new ArrayList<CandyCell>();
	
	//---END PATH

	// section titles (position, colour and subtitle)
	private ArrayList<TextLabel> classicTitles = new ArrayList<TextLabel>();
	/**
	 * Each title list is read by two sections. rankBanners serves 1 and 5, wordManiaTitles 2 and 6,
	 * frozenTitles 3 and 7, and bringItTitles 4 and 8. An entry's text is only the subtitle,
	 * because the heading string is fixed by the section drawing it.
	 */
	private ArrayList<TextLabel> rankBanners = new ArrayList<TextLabel>();
	/**
	 * Subtitles drawn under WORD MANIA in section 2 and under REDUCING CANDY in section 6.
	 */
	private ArrayList<TextLabel> wordManiaTitles = new ArrayList<TextLabel>();
	/**
	 * Subtitles drawn under FROZEN CANDY in section 3 and under SNOW CANDY in section 7.
	 */
	private ArrayList<TextLabel> frozenTitles = new ArrayList<TextLabel>();
	/**
	 * Subtitles drawn under BRING IT in section 4 and under SCORE PANIC in section 8.
	 */
	private ArrayList<TextLabel> bringItTitles = new ArrayList<TextLabel>();

	private ArrayList<Float> rowOffsets = new ArrayList<Float>();

	/**
	 * Indexed by mode. loadLevel sets entry N from the pressed flag of candyColumnN's first cell;
	 * drawColumns then plays the gate's 8 frames and clears the entry once gateTimer reaches 8.
	 */
	private boolean[] gateAnimating = new boolean[9];
	/**
	 * Indexed by mode and loaded by loadLevel from the mode lock key. A set entry makes
	 * drawColumns show the gate's last frame (U 0.875); a clear one shows the first frame.
	 */
	private boolean[] modeUnlocked = new boolean[9];


	private Paint blurPaint;

	/**
	 * Scratch rectangle reused by mapLengthThroughMatrix, so that method allocates nothing per
	 * call even though drawSections calls it for every label.
	 */
	private RectF lineRect = new RectF();
	/*
	 * Taps above this height are ignored
	 */
	public int touchTopMargin = 40;

	/**
	 * Refreshed from columnOffsets.size() at the start of drawLayers and drawColumns, so those
	 * loops always cover every section offset.
	 */
	private int columnCount = 0;
	/**
	 * Size of the list drawColumns is walking in its current switch case.
	 */
	private int candyCount = 0;

	/**
	 * Set to 1 whenever an unlock animation finishes while walkAfterUnlock is set.
	 */
	int nodeState;

	/**
	 * Static flag set by loadMapImages when the heap limit is under 50 MB. preloadImages and
	 * enterGame then load the half-size map and mask images instead of the full ones.
	 */
	public static boolean lowMemoryMaps;
	private Camera camera;          // Used for 3D perspective tilt effect
	/**
	 * Perspective matrix built by applyTiltMatrix. drawScene installs it on the canvas for
	 * backgrounds, beds and gates; every later hit test and overlay maps its own rectangles and
	 * points through it, so touches and labels line up with the tilted drawing.
	 */
	private Matrix matrix;
	/**
	 * Touch-down point in design units, written by onDown and read by onScroll's slop test.
	 */
	private float downX;
	private float downY;

	/**
	 * Tween helper used for the reward easing, the bed glow pulse and the walk's curveT; loadLevel
	 * resets it.
	 */
	public Tween easeTween;
	/**
	 * Time of the last finishSwipe made by loadLevel. It starts at construction, so the first such
	 * call comes at least 30 seconds after the view is built.
	 */
	private long lastSaveTime;

	protected boolean finishRequested;
	/**
	 * While true, onDown, onScroll and onFling return early, the tap callback is unaffected, and
	 * handleTouch takes its selection branch when GameState2.selectionToggle is enabled.
	 */
	public boolean isSelected;
	private float flingLimitY;         // Max vertical scroll
	/**
	 * Most negative scrollX, 320 minus sectionCount times 320. With 10 sections it is -2880, the
	 * scroll at which the last section, drawn at scrollX + 9 * 320, reaches the screen's left
	 * edge.
	 */
	private float minScrollX;
	/**
	 * Set by handleTouch when a touch lands inside bounds; the next onScroll is swallowed and
	 * clears it.
	 */
	private boolean skipNextScroll;
	/**
	 * Set by onScroll once a drag actually moves the map and cleared on ACTION_UP in handleTouch.
	 * drawScene hides the section titles while it is true.
	 */
	private boolean dragging;
	/**
	 * Set by loadLevel when one of the first three cells of candyColumn0 is unlocked but has no
	 * stars. While true, drawScene draws the hand hint, onScroll and onFling return early, and an
	 * unmatched tap is not passed to onSwipeStep.
	 */
	public boolean handHintActive;
	/**
	 * Hint cell position in map units, copied from that cell by loadLevel; drawHandHint adds the
	 * current scroll.
	 */
	private float handHintX;
	private float handHintY;

	/**
	 * Walk target in map units, with the section's columnOffsets entry already added. drawScene
	 * adds the scroll before passing it to drawLevelNode, and the walk copies it into candyManX
	 * and candyManY on arrival.
	 */
	float offsetX;
	float offsetY;
	/**
	 * Set when a walk starts and cleared the first time the walk reaches curveT 1, so
	 * drawLevelNode's arrival branch runs once per walk even though curveT stays at 1 afterwards.
	 */
	public boolean arrivalPending;
	/**
	 * True when the walk target cell carries a gift box. drawLevelNode then enters nodeState 3 on
	 * arrival instead of leaving the map, and the reward sequence clears it when the rewards are
	 * collected.
	 */
	public boolean boxReady;
	/**
	 * Walk progress from 0 to 1. drawLevelNode derives it each frame from animFrame once animFrame
	 * reaches 8, and the arrival step fixes it at 1.
	 */
	float curveT;
	/**
	 * Tap recogniser built in initGestures. handleTouch passes it every accepted event before the
	 * GestureDetector sees that event.
	 */
	GestureHelper tapHelper;
	/**
	 * Cleared by start when the selected level index equals the column's cutoff, 9 for column 0
	 * and 15 for the others.
	 */
	protected boolean swipeEnabled;
	// Animation time of the gate sprite while it is animating
	private float gateTimer;
	/**
	 * Candy man's resting position in map units. loadLevel restores it from preferences and the
	 * walk overwrites it with offsetX and offsetY on arrival.
	 */
	private float candyManX; private float candyManY;
	/**
	 * First argument of loadLevel, written under a preference key each time a reward lands in
	 * drawRewardPhase.
	 */
	private int giftCount;
	protected boolean isSettling = false;
	/**
	 * When true, handleTouch consumes every touch without passing it on, and drawScene skips the
	 * section titles.
	 */
	public boolean inputDisabled;

	private float accelX;
	private float accelY;
	/**
	 * Section count for drawSections' loop, refreshed from columnOffsets on each call.
	 */
	private int columns = 0;
	/**
	 * Scratch length reused for each marker list and title list inside drawSections.
	 */
	private int count = 0;

	// Gift box animation state
	private int rewardType, rewardsCollected;   // Reward type (0 life, 1 hand, 2 lucky wheel) / rewards collected so far
	/**
	 * Set to 1 or 2 when the box opens in step 3; step 5 counts rewardsCollected up to it.
	 */
	private int giftRewardCount;              // Reward count
	/**
	 * Reset to 0 when the node arrives at a gift box and again when step 6 returns to level
	 * select.
	 */
	private int giftStep;             // Gift box sequence step
	/**
	 * Advanced by frame diffs with a different divisor in steps 0, 2 and 3; steps 0 and 3 play
	 * their sound only while it is still 0.
	 */
	private float phaseTime;           // General animation timer
	/**
	 * Times steps 4 and 5. It is reset to 0 on arrival and again when step 4 hands over to step 5.
	 */
	private float phaseProgress;       // Secondary animation timer

	// Level node animation state
	long lastEventTime;
	private int idleStep = 0;        // Idle animation step


	/**
	 * Builds the paints, camera, matrix, tween and tap helper. It does not create the scroller,
	 * bounds or map lists, so resetLevel and buildMap must still run before any drawing or touch
	 * handling.
	 */
	public BoardView(GameView gameView, Context context) {
		// Assigning the static field here means building a second BoardView replaces the paint the
		// first one was using.
		glowPaint = new Paint();
		 //fill with yellow
        glowPaint.setColor(Color.YELLOW);
        //smooth out edges of what is drawn without affecting shape
        glowPaint.setPathEffect(new CornerPathEffect(GamePaints.widthToPixels(100)));
        
        glowPaint.setStyle(Paint.Style.STROKE);
        // Both the corner radius and the stroke width go through GamePaints.widthToPixels, so they
        // scale with the screen in the same way.
        glowPaint.setStrokeWidth(GamePaints.widthToPixels(15));
        
            // The gradient ends at about one percent of the screen size, (3.5, 3.5) on a 320 by
            // 480 screen, and MIRROR repeats it, so the stroke alternates between yellow and pink
            // every few pixels rather than fading once across the screen.
            glowPaint.setShader(new LinearGradient(0, 0, 
            		IGT_GameActivity.screenWidth*3/320f+.5f, IGT_GameActivity.screenHeight*3/480f+.5f, Color.YELLOW, Color.rgb(255, 0, 138),Shader.TileMode.MIRROR));

		// camera and matrix are used together only by applyTiltMatrix, which reads the camera's
		// rotation into matrix.
		camera = new Camera();
		matrix = new Matrix();

	    blurPaint = new Paint();
	    blurPaint.setColor(Color.rgb(0, 255, 0));
	    // BlurMaskFilter with radius 5 and Blur.SOLID keeps the shape itself opaque and adds a
	    // blurred halo around its outline.
	    blurPaint.setMaskFilter(new BlurMaskFilter(5,BlurMaskFilter.Blur.SOLID));
		downX = 0;
		downY = 0;

		// The tween is created once here and only reset afterwards, by loadLevel.
		easeTween = new Tween(context);

		// Starting the timer now delays loadLevel's first finishSwipe by at least 30 seconds.
		lastSaveTime = System.currentTimeMillis();
		// initGestures must run here because handleTouch calls tapHelper.onTouch on every accepted
		// event.
		initGestures(context);
	}





	/**
	 * Rebuilds candyColumn1 from scratch. It needs sectionCount set beforehand, because with 0 or 1
	 * only the fixed first block is added. The result always has 45 base points plus 30 for each
	 * extra section.
	 */
	private void buildOuterRing() {
		// Clearing first lets buildMap run again without doubling the list; only buildTracks
		// appends to it afterwards.
		candyColumn1.clear();
             // Index 0 is mode 1's first level: start and the tap callback pass this index to
             // GameState2.setLevel, and drawSections labels it c + 1, here 1.
             candyColumn1.add(new CandyCell (225f, 540f) );
             candyColumn1.add(new CandyCell (180f, 510f) );
             candyColumn1.add(new CandyCell (117f, 505f) );
             candyColumn1.add(new CandyCell (57f, 495f) );
             candyColumn1.add(new CandyCell (57f, 425f) );
             candyColumn1.add(new CandyCell (100f, 390f) );	
             candyColumn1.add(new CandyCell (160f, 362f) );
             candyColumn1.add(new CandyCell (212f, 330f) );
             candyColumn1.add(new CandyCell (195f, 265f) );
             candyColumn1.add(new CandyCell (140f, 244f) );
             candyColumn1.add(new CandyCell (80f, 233f) );
             candyColumn1.add(new CandyCell (55f, 182f) );
             candyColumn1.add(new CandyCell (93f, 133f) );
             candyColumn1.add(new CandyCell (148f, 92f) );	
             candyColumn1.add(new CandyCell (205f, 60f) );
             candyColumn1.add(new CandyCell (280f, 40f) );
             candyColumn1.add(new CandyCell (355f, 35f) );
             candyColumn1.add(new CandyCell (435f, 45f) );
             candyColumn1.add(new CandyCell (510f, 70f) );
             candyColumn1.add(new CandyCell (555f, 130f) );
      
             candyColumn1.add(new CandyCell (495f, 168f) );
             candyColumn1.add(new CandyCell (420f, 195f) );
             candyColumn1.add(new CandyCell (363f, 245f) );
             candyColumn1.add(new CandyCell (357f, 315f) );
             candyColumn1.add(new CandyCell (366f, 390f) );
             candyColumn1.add(new CandyCell (420f, 437f) );
             candyColumn1.add(new CandyCell (490f, 420f) );
             candyColumn1.add(new CandyCell (527f, 370f) );
             candyColumn1.add(new CandyCell (529f, 300f) );
             candyColumn1.add(new CandyCell (560f, 250f) );
             candyColumn1.add(new CandyCell (635f, 235f) );
             candyColumn1.add(new CandyCell (700f, 260f) );
             candyColumn1.add(new CandyCell (720f, 325f) );
             candyColumn1.add(new CandyCell (733f, 395f) );
             candyColumn1.add(new CandyCell (790f, 435f) );
             candyColumn1.add(new CandyCell (863f, 420f) );
             candyColumn1.add(new CandyCell (887f, 358f) );
             candyColumn1.add(new CandyCell (892f, 290f) );
             candyColumn1.add(new CandyCell (870f, 225f) );
             candyColumn1.add(new CandyCell (810f, 192f) );
             candyColumn1.add(new CandyCell (740f, 165f) );
             candyColumn1.add(new CandyCell (690f, 120f) );
             candyColumn1.add(new CandyCell (730f, 73f) );
             candyColumn1.add(new CandyCell (805f, 47f) );
             // This is the last fixed cell, index 44. With n = 1 the next cell is (960, 38), 80
             // units further right, where the first repeated page begins.
             candyColumn1.add(new CandyCell (880f, 40f) );
             
 	    	// each further section repeats the pattern 640 px to the right
 	    	for (int n = 1; n < sectionCount/2; n++) {
 			 
 			// Page n adds n times 640 to the x of one 30-cell template. With sectionCount 10 the
 			// loop runs for n = 1 to 4, giving 45 + 120 = 165 cells, the last at x 880 + 2560 =
 			// 3440.
 			candyColumn1.add(new CandyCell (320f+ (n*640), 38f));
 			candyColumn1.add(new CandyCell (400f+ (n*640), 42f));
 			candyColumn1.add(new CandyCell (480f+ (n*640), 55f));
 			candyColumn1.add(new CandyCell (540f+ (n*640), 90f));
         candyColumn1.add(new CandyCell (540f+ (n*640), 150f));
         candyColumn1.add(new CandyCell (480f+ (n*640), 175f));
         candyColumn1.add(new CandyCell (410f+ (n*640), 200f));
         candyColumn1.add(new CandyCell (363f+ (n*640), 245f));
         candyColumn1.add(new CandyCell (357f+ (n*640), 315f));
         candyColumn1.add(new CandyCell (366f+ (n*640), 390f));
         candyColumn1.add(new CandyCell (420f+ (n*640), 437f));
         candyColumn1.add(new CandyCell (490f+ (n*640), 420f));
         candyColumn1.add(new CandyCell (527f+ (n*640), 370f));
         candyColumn1.add(new CandyCell (529f+ (n*640), 300f));
         candyColumn1.add(new CandyCell (560f+ (n*640), 250f));
         candyColumn1.add(new CandyCell (635f+ (n*640), 235f));
         candyColumn1.add(new CandyCell (700f+ (n*640), 260f));
         candyColumn1.add(new CandyCell (720f+ (n*640), 325f));
         candyColumn1.add(new CandyCell (733f+ (n*640), 395f));
         candyColumn1.add(new CandyCell (790f+ (n*640), 435f));
         candyColumn1.add(new CandyCell (863f+ (n*640), 420f));
         candyColumn1.add(new CandyCell (887f+ (n*640), 358f));
         candyColumn1.add(new CandyCell (892f+ (n*640), 290f));
         candyColumn1.add(new CandyCell (870f+ (n*640), 225f));
         candyColumn1.add(new CandyCell (810f+ (n*640), 192f));
         candyColumn1.add(new CandyCell (740f+ (n*640), 165f));
         candyColumn1.add(new CandyCell (690f+ (n*640), 120f));
         candyColumn1.add(new CandyCell (731f+ (n*640), 70f));
         candyColumn1.add(new CandyCell (805f+ (n*640), 47f));
         candyColumn1.add(new CandyCell (880f+ (n*640), 40f));
			}
		}





	/**
	 * Rebuilds candyColumn8 the same way as the outer ring: 45 fixed points, then 30 more for each
	 * n from 1 to sectionCount/2 - 1. It depends on sectionCount being set first.
	 */
	private void buildInnerRing() {
		// Clears before refilling, so a repeated build replaces the list instead of appending to
		// it.
		candyColumn8.clear();
             candyColumn8.clear();
             // Mode 8's first level. drawColumns and drawSections add section 8's offset of -3840,
             // so this cell sits at map y -3380.
             candyColumn8.add(new CandyCell (230f, 460f));
             candyColumn8.add(new CandyCell (210f, 405f));
             candyColumn8.add(new CandyCell (150f, 392f));
             candyColumn8.add(new CandyCell (90f, 387f));
             candyColumn8.add(new CandyCell (60f, 338f));
             candyColumn8.add(new CandyCell (102f, 300f));
             candyColumn8.add(new CandyCell (162f, 285f));
             candyColumn8.add(new CandyCell (215f, 265f));
             candyColumn8.add(new CandyCell (235f, 210f));
             candyColumn8.add(new CandyCell (172f, 192f));
             candyColumn8.add(new CandyCell (105f, 205f));
             candyColumn8.add(new CandyCell (55f, 180f));
             candyColumn8.add(new CandyCell (90f, 140f));
             candyColumn8.add(new CandyCell (155f, 140f));
             candyColumn8.add(new CandyCell (215f, 140f));
             candyColumn8.add(new CandyCell (285f, 132f));
             candyColumn8.add(new CandyCell (348f, 135f));
             candyColumn8.add(new CandyCell (400f, 170f));
             candyColumn8.add(new CandyCell (395f, 230f));
             candyColumn8.add(new CandyCell (372f, 270f));
             candyColumn8.add(new CandyCell (350f, 320f));
             candyColumn8.add(new CandyCell (355f, 380f));
             candyColumn8.add(new CandyCell (395f, 420f));
             candyColumn8.add(new CandyCell (460f, 435f));
             candyColumn8.add(new CandyCell (520f, 412f));
             candyColumn8.add(new CandyCell (554f, 365f));
             candyColumn8.add(new CandyCell (548f, 305f));
             candyColumn8.add(new CandyCell (515f, 245f));
             candyColumn8.add(new CandyCell (514f, 173f));
             candyColumn8.add(new CandyCell (570f, 145f));
             candyColumn8.add(new CandyCell (635f, 140f));
             candyColumn8.add(new CandyCell (700f, 150f));
             candyColumn8.add(new CandyCell (745f, 193f));
             candyColumn8.add(new CandyCell (730f, 255f));
             candyColumn8.add(new CandyCell (705f, 300f));
             candyColumn8.add(new CandyCell (693f, 350f));
             candyColumn8.add(new CandyCell (715f, 400f));
             candyColumn8.add(new CandyCell (760f, 430f));
             candyColumn8.add(new CandyCell (830f, 430f));
             candyColumn8.add(new CandyCell (880f, 400f));
             candyColumn8.add(new CandyCell (903f, 355f));
             candyColumn8.add(new CandyCell (893f, 295f));
             candyColumn8.add(new CandyCell (865f, 245f));
             candyColumn8.add(new CandyCell (845f, 180f));
             candyColumn8.add(new CandyCell (885f, 140f));
 	    	
 	    	// each further section repeats the pattern 640 px to the right
 	    	for (int n = 1; n < sectionCount/2; n++) {
 			 
 			// Each pass shifts this 30-point template by n times 640. With sectionCount 10 the
 			// list ends with 165 cells, the last at x 885 + 2560 = 3445.
 			candyColumn8.add(new CandyCell (310f+ (n*640), 132f));
 			candyColumn8.add(new CandyCell (375f+ (n*640), 145f));
 			candyColumn8.add(new CandyCell (403f+ (n*640), 195f));
 			candyColumn8.add(new CandyCell (382f+ (n*640), 250f));
 			candyColumn8.add(new CandyCell (355f+ (n*640), 295f));
 			candyColumn8.add(new CandyCell (347f+ (n*640), 350f));
 			candyColumn8.add(new CandyCell (370f+ (n*640), 400f));
 			candyColumn8.add(new CandyCell (420f+ (n*640), 430f));
 			candyColumn8.add(new CandyCell (490f+ (n*640), 425f));
 			candyColumn8.add(new CandyCell (535f+ (n*640), 395f));
 			candyColumn8.add(new CandyCell (556f+ (n*640), 345f));
 			candyColumn8.add(new CandyCell (540f+ (n*640), 285f));
 			candyColumn8.add(new CandyCell (512f+ (n*640), 240f));
 			candyColumn8.add(new CandyCell (514f+ (n*640), 173f));
 			candyColumn8.add(new CandyCell (570f+ (n*640), 145f));
 			candyColumn8.add(new CandyCell (635f+ (n*640), 140f));
 			candyColumn8.add(new CandyCell (700f+ (n*640), 150f));
         candyColumn8.add(new CandyCell (745f+ (n*640), 193f));
         candyColumn8.add(new CandyCell (730f+ (n*640), 255f));
         candyColumn8.add(new CandyCell (705f+ (n*640), 300f));
         candyColumn8.add(new CandyCell (693f+ (n*640), 350f));
         candyColumn8.add(new CandyCell (715f+ (n*640), 400f));
         candyColumn8.add(new CandyCell (760f+ (n*640), 430f));
         candyColumn8.add(new CandyCell (830f+ (n*640), 430f));
         candyColumn8.add(new CandyCell (880f+ (n*640), 400f));
         candyColumn8.add(new CandyCell (903f+ (n*640), 355f));
         candyColumn8.add(new CandyCell (893f+ (n*640), 295f));
         candyColumn8.add(new CandyCell (865f+ (n*640), 245f));
         candyColumn8.add(new CandyCell (845f+ (n*640), 180f));
         candyColumn8.add(new CandyCell (885f+ (n*640), 140f));
			} 
		}



	/**
	 * Fills candyColumn7 with 45 fixed cells and then, for n = 1 to sectionCount / 2 - 1, thirty
	 * more shifted n times 640 to the right. Its coordinates equal buildTrackTwo's, so modes 3 and
	 * 7 share one path shape and differ only in their section offset. sectionCount must be set
	 * before it runs.
	 */
	private void buildStarPath() {
		// Clearing first keeps a second buildMap from appending another copy of the path.
		candyColumn7.clear();
             
             candyColumn7.add(new CandyCell (228f, 455f));
             candyColumn7.add(new CandyCell (208f, 395f));
             candyColumn7.add(new CandyCell (150f, 380f));
             candyColumn7.add(new CandyCell (87f, 370f));
             candyColumn7.add(new CandyCell (53f, 315f));
             candyColumn7.add(new CandyCell (85f, 280f));
             candyColumn7.add(new CandyCell (143f, 265f));
             candyColumn7.add(new CandyCell (205f, 248f));
             candyColumn7.add(new CandyCell (239f, 190f));
             candyColumn7.add(new CandyCell (195f, 152f));
             candyColumn7.add(new CandyCell (130f, 158f));
             candyColumn7.add(new CandyCell (68f, 155f));
             candyColumn7.add(new CandyCell (62f, 85f));
             candyColumn7.add(new CandyCell (110f, 55f));
             candyColumn7.add(new CandyCell (170f, 40f));
             candyColumn7.add(new CandyCell (250f, 45f));
             candyColumn7.add(new CandyCell (320f, 48f));
             candyColumn7.add(new CandyCell (390f, 55f));
             candyColumn7.add(new CandyCell (449f, 90f));
             candyColumn7.add(new CandyCell (427f, 160f));
             candyColumn7.add(new CandyCell (392f, 220f));
             candyColumn7.add(new CandyCell (378f, 290f));
             candyColumn7.add(new CandyCell (392f, 355f));
             candyColumn7.add(new CandyCell (430f, 395f));
             candyColumn7.add(new CandyCell (500f, 400f));
             candyColumn7.add(new CandyCell (545f, 345f));
             candyColumn7.add(new CandyCell (556f, 280f));
             candyColumn7.add(new CandyCell (547f, 205f));
             candyColumn7.add(new CandyCell (544f, 135f));
             candyColumn7.add(new CandyCell (570f, 85f));
             candyColumn7.add(new CandyCell (635f, 70f));
             candyColumn7.add(new CandyCell (685f, 90f));
             candyColumn7.add(new CandyCell (705f, 160f));
             candyColumn7.add(new CandyCell (697f, 230f));
             candyColumn7.add(new CandyCell (690f, 300f));
             candyColumn7.add(new CandyCell (710f, 370f));
             candyColumn7.add(new CandyCell (755f, 407f));
             candyColumn7.add(new CandyCell (815f, 400f));
             candyColumn7.add(new CandyCell (856f, 355f));
             candyColumn7.add(new CandyCell (872f, 295f));
             candyColumn7.add(new CandyCell (860f, 230f));
             candyColumn7.add(new CandyCell (829f, 180f));
             candyColumn7.add(new CandyCell (802f, 130f));
             candyColumn7.add(new CandyCell (820f, 70f));
             candyColumn7.add(new CandyCell (885f, 50f));
	    	
	    	// each further section repeats the pattern 640 px to the right
	    	for (int n = 1; n < sectionCount/2; n++) {
			 
			// With n = 1 this first repeated cell is (960, 45), right after the fixed block's last
			// cell at (885, 50).
			candyColumn7.add(new CandyCell (320f+ (n*640), 45f));
			candyColumn7.add(new CandyCell (385f+ (n*640), 55f));
			candyColumn7.add(new CandyCell (446f+ (n*640), 85f));
			candyColumn7.add(new CandyCell (438f+ (n*640), 145f));
			candyColumn7.add(new CandyCell (406f+ (n*640), 195f));
			candyColumn7.add(new CandyCell (380f+ (n*640), 250f));
			candyColumn7.add(new CandyCell (383f+ (n*640), 325f));
			candyColumn7.add(new CandyCell (412f+ (n*640), 380f));
			candyColumn7.add(new CandyCell (460f+ (n*640), 410f));
			candyColumn7.add(new CandyCell (520f+ (n*640), 390f));
			candyColumn7.add(new CandyCell (550f+ (n*640), 345f));
			candyColumn7.add(new CandyCell (556f+ (n*640), 275f));
			candyColumn7.add(new CandyCell (547f+ (n*640), 205f));
			candyColumn7.add(new CandyCell (544f+ (n*640), 132f));
			candyColumn7.add(new CandyCell (570f+ (n*640), 85f));
			candyColumn7.add(new CandyCell (635f+ (n*640), 70f));
			candyColumn7.add(new CandyCell (685f+ (n*640), 90f));
        candyColumn7.add(new CandyCell (705f+ (n*640), 160f));
        candyColumn7.add(new CandyCell (697f+ (n*640), 230f));
        candyColumn7.add(new CandyCell (690f+ (n*640), 300f));
        candyColumn7.add(new CandyCell (710f+ (n*640), 370f));
        candyColumn7.add(new CandyCell (755f+ (n*640), 407f));
        candyColumn7.add(new CandyCell (815f+ (n*640), 400f));
        candyColumn7.add(new CandyCell (853f+ (n*640), 360f));
        candyColumn7.add(new CandyCell (872f+ (n*640), 295f));
        candyColumn7.add(new CandyCell (860f+ (n*640), 225f));
        candyColumn7.add(new CandyCell (829f+ (n*640), 180f));
        candyColumn7.add(new CandyCell (802f+ (n*640), 130f));
        candyColumn7.add(new CandyCell (820f+ (n*640), 70f));
        candyColumn7.add(new CandyCell (885f+ (n*640), 50f));
			} 
	}



	/**
	 * Fills candyColumn2 in path order: 45 fixed cells, then 30 per further page shifted 640 units
	 * each. The coordinates equal buildTrackThree's, so modes 2 and 6 share a path; with
	 * sectionCount 10 it yields 165 cells.
	 */
	private void buildWavePath() {
		// Clear first, so a repeated build replaces the list.
		candyColumn2.clear();
             candyColumn2.add(new CandyCell (223f, 485f));
             candyColumn2.add(new CandyCell (200f, 440f));
             candyColumn2.add(new CandyCell (140f, 413f));
             candyColumn2.add(new CandyCell (82f, 385f));
             candyColumn2.add(new CandyCell (53f, 340f));
             candyColumn2.add(new CandyCell (80f, 290f));
             candyColumn2.add(new CandyCell (130f, 260f));
             candyColumn2.add(new CandyCell (190f, 237f));
             candyColumn2.add(new CandyCell (233f, 198f));
             candyColumn2.add(new CandyCell (210f, 145f));
             candyColumn2.add(new CandyCell (135f, 135f));
             candyColumn2.add(new CandyCell (85f, 120f));
             candyColumn2.add(new CandyCell (60f, 70f));
             candyColumn2.add(new CandyCell (110f, 35f));
             candyColumn2.add(new CandyCell (180f, 25f));
             candyColumn2.add(new CandyCell (260f, 27f));
             candyColumn2.add(new CandyCell (340f, 30f));
             candyColumn2.add(new CandyCell (410f, 30f));
             candyColumn2.add(new CandyCell (490f, 35f));
             candyColumn2.add(new CandyCell (555f, 55f));
             candyColumn2.add(new CandyCell (542f, 120f));
             candyColumn2.add(new CandyCell (490f, 170f));
             candyColumn2.add(new CandyCell (431f, 215f));
             candyColumn2.add(new CandyCell (379f, 280f));
             candyColumn2.add(new CandyCell (372f, 350f));
             candyColumn2.add(new CandyCell (415f, 410f));
             candyColumn2.add(new CandyCell (490f, 410f));
             candyColumn2.add(new CandyCell (522f, 360f));
             candyColumn2.add(new CandyCell (518f, 285f));
             candyColumn2.add(new CandyCell (570f, 245f));
             candyColumn2.add(new CandyCell (640f, 240f));
             candyColumn2.add(new CandyCell (700f, 260f));
             candyColumn2.add(new CandyCell (729f, 310f));
             candyColumn2.add(new CandyCell (733f, 385f));
             candyColumn2.add(new CandyCell (785f, 420f));
             candyColumn2.add(new CandyCell (845f, 400f));
             candyColumn2.add(new CandyCell (877f, 350f));
             candyColumn2.add(new CandyCell (868f, 275f));
             candyColumn2.add(new CandyCell (830f, 230f));
             candyColumn2.add(new CandyCell (783f, 185f));
             candyColumn2.add(new CandyCell (730f, 145f));
             candyColumn2.add(new CandyCell (693f, 90f));
             candyColumn2.add(new CandyCell (725f, 42f));
             candyColumn2.add(new CandyCell (805f, 32f));
             candyColumn2.add(new CandyCell (880f, 30f));
             
 	    	// each further section repeats the pattern 640 px to the right
 	    	for (int n = 1; n < sectionCount/2; n++) {
			 
			// Page n starts at (315 + 640n, 30); for n = 4 that is (2875, 30).
			candyColumn2.add(new CandyCell (315f+ (n*640), 30f));
			candyColumn2.add(new CandyCell (390f+ (n*640), 28f));
			candyColumn2.add(new CandyCell (465f+ (n*640), 35f));
			candyColumn2.add(new CandyCell (530f+ (n*640), 50f));
			candyColumn2.add(new CandyCell (550f+ (n*640), 110f));
			candyColumn2.add(new CandyCell (510f+ (n*640), 155f));
			candyColumn2.add(new CandyCell (466f+ (n*640), 190f));
			candyColumn2.add(new CandyCell (420f+ (n*640), 235f));
			candyColumn2.add(new CandyCell (379f+ (n*640), 280f));
			candyColumn2.add(new CandyCell (372f+ (n*640), 350f));
			candyColumn2.add(new CandyCell (415f+ (n*640), 410f));
			candyColumn2.add(new CandyCell (490f+ (n*640), 410f));
			candyColumn2.add(new CandyCell (522f+ (n*640), 360f));
			candyColumn2.add(new CandyCell (518f+ (n*640), 285f));
			candyColumn2.add(new CandyCell (570f+ (n*640), 245f));
			candyColumn2.add(new CandyCell (640f+ (n*640), 240f));
			candyColumn2.add(new CandyCell (700f+ (n*640), 260f));
        candyColumn2.add(new CandyCell (728f+ (n*640), 310f));
        candyColumn2.add(new CandyCell (733f+ (n*640), 385f));
        candyColumn2.add(new CandyCell (785f+ (n*640), 420f));
        candyColumn2.add(new CandyCell (845f+ (n*640), 400f));
        candyColumn2.add(new CandyCell (877f+ (n*640), 350f));
        candyColumn2.add(new CandyCell (868f+ (n*640), 275f));
        candyColumn2.add(new CandyCell (830f+ (n*640), 230f));
        candyColumn2.add(new CandyCell (781f+ (n*640), 185f));
        candyColumn2.add(new CandyCell (730f+ (n*640), 145f));
        candyColumn2.add(new CandyCell (695f+ (n*640), 90f));
        candyColumn2.add(new CandyCell (725f+ (n*640), 42f));
        candyColumn2.add(new CandyCell (805f+ (n*640), 32f));
        candyColumn2.add(new CandyCell (880f+ (n*640), 30f));
			}
 }

	
	/**
	 * Called when a touch starts. Marks every candy whose bounds contain the
	 * touch point as matched.
	 */
	@Override
	public boolean onDown(MotionEvent e) {

		// Stopping a running fling lets a touch freeze the map where it is; otherwise drawScene
		// would keep pulling new positions from the scroller on the following frames.
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}

		// Get coordinates of starting point of drag
		downX = scaleToUnits(e.getX());
		// Both coordinates are turned into design units so onScroll can compare later points with
		// them directly. Example: on a 640 by 960 screen, a touch at (320, 480) gives (160, 240).
		downY = (toDesignY(e.getY()));
		// Re-armed on every down, so each new drag must again travel more than 4 units before it
		// scrolls the map.
		withinTouchSlop = true;

		// do we tap into a candy?
		// if so, set its state to selected.
		boolean selected = false;

		// This compares raw pixels with touchTopMargin. downX, downY and withinTouchSlop are already
		// recorded above, so they are set even for touches in the top margin.
		if (e.getY() < touchTopMargin) {
			// ignore touches above the top margin
			return true;
		}

		// While a selection is active no cell is marked by a touch.
		if (isSelected) {
			// just return
			return true;
		}

		// A walk or reward in progress (nodeState not 0) leaves every cell unmarked.
		if (nodeState != 0) {
			return true;
		}

		// The column index ties columnOffsets to a candy list: index N uses candyColumnN, and
		// indices above 8 have no list.
		for (int i = 0; i < columnOffsets.size(); i++) {
			// cull columns that are off-screen
			if ((columnOffsets.get(i) + scrollY) < -481 || (columnOffsets.get(i) + scrollY) > 480) {
				// A section is tested only while its top lies within [-481, 480] on screen.
				// Section k sits at -480k, so with scrollY 0 only sections 0 and 1 pass, and with
				// scrollY 960 sections 1, 2 and 3 do.
				continue;
			}
			// depending upon the column, choose a candy column
			switch (i) {
			// The switch ties index i to candyColumn i; an offset list longer than 9 would reach
			// no case and test nothing.
			case 0:
				for (int l = 0; l < candyColumn0.size(); l++) {
					// The scan stops at the first locked cell, so only the unlocked prefix of the
					// list can be marked. loadLevel sets each cell's enabled flag from saved data.
					if (!candyColumn0.get(l).isEnabled()) {
						break;
					}
					if ((candyColumn0.get(l).getX() + scrollX) < -32 && (candyColumn0.get(l).getX() + scrollX) > 320 + 32) {
						continue;
					}

					// A fresh rectangle per cell, so nothing from the previous cell carries over.
					RectF rect = new RectF();
					
					
					// The box is the 32-unit cell grown by 5 units on each side, 42 units square,
					// in design units until GamePaints converts it. Section 0's offset is 0, so no
					// columnOffsets term is added here.
					rect.set(GamePaints.widthToPixels(candyColumn0.get(l).getX() + scrollX - 5), GamePaints.heightToPixels(candyColumn0.get(l).getY() + scrollY - 5),
							GamePaints.widthToPixels(candyColumn0.get(l).getX() + 32 + scrollX + 5), GamePaints.heightToPixels(candyColumn0.get(l).getY() + scrollY + 32 + 5));
					// The raw touch point is in screen pixels, so the box is pushed through the
					// same tilt matrix drawColumns draws with before the containment test.
					matrix.mapRect(rect);
					// selected is overwritten for every cell, and each hit marks its own cell, so
					// one touch can mark several overlapping cells.
					selected = rect.contains(e.getX(), e.getY());

					if (selected) {
						// matched makes drawColumns draw the bed 28 units wide at y + 8 instead of
						// 32 at y + 6, and handleTouch clears it on ACTION_UP.
						candyColumn0.get(l).matched = true;
					}
				}
				break;
			// From section 1 on, every case also adds the section's columnOffsets entry to the y
			// edges.
			case 1:
				for (int l = 0; l < candyColumn1.size(); l++) {
					if (!candyColumn1.get(l).isEnabled()) {
						break;
					}
					if ((candyColumn1.get(l).getX() + scrollX) < -32 && (candyColumn1.get(l).getX() + scrollX) > 320 + 32) {
						continue;
					}

					RectF rect = new RectF();
					
					
					// Example: cell 8 of candyColumn1 at (195, 265), with scrollX 0 and scrollY
					// 480, gives a box from (190, 260) to (232, 302) in design units.
					rect.set(GamePaints.widthToPixels(candyColumn1.get(l).getX() + scrollX - 5), GamePaints.heightToPixels(candyColumn1.get(l).getY() + columnOffsets.get(i) + scrollY - 5),
							GamePaints.widthToPixels(candyColumn1.get(l).getX() + 32 + scrollX + 5), GamePaints.heightToPixels(candyColumn1.get(l).getY() + columnOffsets.get(i) + scrollY + 32 + 5));
					matrix.mapRect(rect);
					selected = rect.contains(e.getX(), e.getY());

					if (selected) {
						candyColumn1.get(l).matched = true;
					}
				}
				break;
			case 2:

				for (int l = 0; l < candyColumn2.size(); l++) {
					if (!candyColumn2.get(l).isEnabled()) {
						break;
					}
					if ((candyColumn2.get(l).getX() + scrollX) < -32 && (candyColumn2.get(l).getX() + scrollX) > 320 + 32) {
						continue;
					}

					RectF rect = new RectF();
					
					
					// Section 2 is tested only for scrollY from 479 to 1440, where its top at -960
					// + scrollY lies within [-481, 480].
					rect.set(GamePaints.widthToPixels(candyColumn2.get(l).getX() + scrollX - 5), GamePaints.heightToPixels(candyColumn2.get(l).getY() + columnOffsets.get(i) + scrollY - 5),
							GamePaints.widthToPixels(candyColumn2.get(l).getX() + 32 + scrollX + 5), GamePaints.heightToPixels(candyColumn2.get(l).getY() + columnOffsets.get(i) + scrollY + 32 + 5));
					matrix.mapRect(rect);
					selected = rect.contains(e.getX(), e.getY());

					if (selected) {
						candyColumn2.get(l).matched = true;
					}
				}
				break;
			case 3:
				for (int l = 0; l < candyColumn3.size(); l++) {
					if (!candyColumn3.get(l).isEnabled()) {
						break;
					}
					if ((candyColumn3.get(l).getX() + scrollX) < -32 && (candyColumn3.get(l).getX() + scrollX) > 320 + 32) {
						continue;
					}

					RectF rect = new RectF();
					
					
					// Section 3's top at -1440 + scrollY is in range for scrollY from 959 to 1920.
					rect.set(GamePaints.widthToPixels(candyColumn3.get(l).getX() + scrollX - 5), GamePaints.heightToPixels(candyColumn3.get(l).getY() + columnOffsets.get(i) + scrollY - 5),
							GamePaints.widthToPixels(candyColumn3.get(l).getX() + 32 + scrollX + 5), GamePaints.heightToPixels(candyColumn3.get(l).getY() + columnOffsets.get(i) + scrollY + 32 + 5));
					matrix.mapRect(rect);
					selected = rect.contains(e.getX(), e.getY());

					if (selected) {
						candyColumn3.get(l).matched = true;
					}
				}
				break;
			case 4:
				for (int l = 0; l < candyColumn4.size(); l++) {
					if (!candyColumn4.get(l).isEnabled()) {
						break;
					}
					if ((candyColumn4.get(l).getX() + scrollX) < -32 && (candyColumn4.get(l).getX() + scrollX) > 320 + 32) {
						continue;
					}

					RectF rect = new RectF();
					
					
					// Section 4's top at -1920 + scrollY is in range for scrollY from 1439 to
					// 2400.
					rect.set(GamePaints.widthToPixels(candyColumn4.get(l).getX() + scrollX - 5), GamePaints.heightToPixels(candyColumn4.get(l).getY() + columnOffsets.get(i) + scrollY - 5),
							GamePaints.widthToPixels(candyColumn4.get(l).getX() + 32 + scrollX + 5), GamePaints.heightToPixels(candyColumn4.get(l).getY() + columnOffsets.get(i) + scrollY + 32 + 5));
					matrix.mapRect(rect);
					selected = rect.contains(e.getX(), e.getY());

					if (selected) {
						candyColumn4.get(l).matched = true;
					}

				}
				break;
			case 5:
				for (int l = 0; l < candyColumn5.size(); l++) {
					if (!candyColumn5.get(l).isEnabled()) {
						break;
					}
					if ((candyColumn5.get(l).getX() + scrollX) < -32 && (candyColumn5.get(l).getX() + scrollX) > 320 + 32) {
						continue;
					}

					RectF rect = new RectF();
					
					
					// Section 5 reads candyColumn5 with offset -2400, so its cells are tested for
					// scrollY from 1919 to 2880.
					rect.set(GamePaints.widthToPixels(candyColumn5.get(l).getX() + scrollX - 5), GamePaints.heightToPixels(candyColumn5.get(l).getY() + columnOffsets.get(i) + scrollY - 5),
							GamePaints.widthToPixels(candyColumn5.get(l).getX() + 32 + scrollX + 5), GamePaints.heightToPixels(candyColumn5.get(l).getY() + columnOffsets.get(i) + scrollY + 32 + 5));
					matrix.mapRect(rect);
					selected = rect.contains(e.getX(), e.getY());

					if (selected) {
						candyColumn5.get(l).matched = true;
					}
				}
				break;
			case 6:
				for (int l = 0; l < candyColumn6.size(); l++) {
					if (!candyColumn6.get(l).isEnabled()) {
						break;
					}
					if ((candyColumn6.get(l).getX() + scrollX) < -32 && (candyColumn6.get(l).getX() + scrollX) > 320 + 32) {
						continue;
					}

					RectF rect = new RectF();
					
					
					// Section 6, offset -2880: its cells are tested for scrollY from 2399 to 3360.
					rect.set(GamePaints.widthToPixels(candyColumn6.get(l).getX() + scrollX - 5), GamePaints.heightToPixels(candyColumn6.get(l).getY() + columnOffsets.get(i) + scrollY - 5),
							GamePaints.widthToPixels(candyColumn6.get(l).getX() + 32 + scrollX + 5), GamePaints.heightToPixels(candyColumn6.get(l).getY() + columnOffsets.get(i) + scrollY + 32 + 5));
					matrix.mapRect(rect);
					selected = rect.contains(e.getX(), e.getY());

					if (selected) {
						candyColumn6.get(l).matched = true;
					}
				}
				break;
			case 7:
				for (int l = 0; l < candyColumn7.size(); l++) {
					if (!candyColumn7.get(l).isEnabled()) {
						break;
					}
					if ((candyColumn7.get(l).getX() + scrollX) < -32 && (candyColumn7.get(l).getX() + scrollX) > 320 + 32) {
						continue;
					}
					RectF rect = new RectF();
					
					
					// Section 7, offset -3360: its cells are tested for scrollY from 2879 up to
					// flingLimitY, 3840.
					rect.set(GamePaints.widthToPixels(candyColumn7.get(l).getX() + scrollX - 5), GamePaints.heightToPixels(candyColumn7.get(l).getY() + columnOffsets.get(i) + scrollY - 5),
							GamePaints.widthToPixels(candyColumn7.get(l).getX() + 32 + scrollX + 5), GamePaints.heightToPixels(candyColumn7.get(l).getY() + columnOffsets.get(i) + scrollY + 32 + 5));
					matrix.mapRect(rect);
					selected = rect.contains(e.getX(), e.getY());

					if (selected) {
						candyColumn7.get(l).matched = true;
					}
				}
				break;
			case 8:
				for (int l = 0; l < candyColumn8.size(); l++) {
					if (!candyColumn8.get(l).isEnabled()) {
						break;
					}
					if ((candyColumn8.get(l).getX() + scrollX) < -32 && (candyColumn8.get(l).getX() + scrollX) > 320 + 32) {
						continue;
					}
					RectF rect = new RectF();
					
					
					// Section 8, offset -3840, is tested once scrollY reaches 3359; at
					// flingLimitY, 3840, its top sits exactly at the top of the screen.
					rect.set(GamePaints.widthToPixels(candyColumn8.get(l).getX() + scrollX - 5), GamePaints.heightToPixels(candyColumn8.get(l).getY() + columnOffsets.get(i) + scrollY - 5),
							GamePaints.widthToPixels(candyColumn8.get(l).getX() + 32 + scrollX + 5), GamePaints.heightToPixels(candyColumn8.get(l).getY() + columnOffsets.get(i) + scrollY + 32 + 5));
					matrix.mapRect(rect);
					selected = rect.contains(e.getX(), e.getY());

					if (selected) {
						candyColumn8.get(l).matched = true;
					}
				}
				break;

			}// end switch
		}

		// Reached after the cell scan. GestureDetector returns onDown's result from onTouchEvent,
		// so handleTouch reports this down event as not handled.
		return false;
	}

	/**
	 * Called on a fling. Finishes a running swipe animation, otherwise starts
	 * the scroller within the board limits.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The hand hint blocks flings while it is shown.
		if (handHintActive) {
			return true;
		}
		// The top-margin test uses the end event's raw pixel y, not design units.
		if (e2.getY() < touchTopMargin) {
			// ignore touches above the top margin
			return true;
		}
		// Same early returns as onScroll: an active selection or a node that is walking or
		// rewarding keeps the map still.
		if (isSelected) {
			return true;
		}
		if (nodeState != 0) {
			return true;
		}

		// With a swipe animation running, the fling is spent ending it and the map does not move.
		if (isAnimating) {
			finishRequested = true;
			finishSwipe();
			return true;
		}
		// The scroller works in pixels, so the start position and the limits are scaled from
		// design units. Y is bounded to plus or minus flingLimitY, and X to limits built from
		// minScrollX.
		scroller.fling(IGT_GameActivity.scaleX(scrollX), IGT_GameActivity.scaleY(scrollY), (int) velocityX, (int) velocityY, IGT_GameActivity.scaleX(minScrollX),
				IGT_GameActivity.scaleX(-minScrollX),  IGT_GameActivity.scaleY(-flingLimitY),
				IGT_GameActivity.scaleY(flingLimitY));

		// With sectionCount 10, minScrollX is -2880, so the fling may run x between scaleX(-2880)
		// and scaleX(2880) and y between scaleY(-3840) and scaleY(3840); drawScene then clamps the
		// converted values to [-2880, 0] and [0, 3840].
		return true;
	}

	/**
	 * Called for each panning action. Finishes a running swipe animation,
	 * otherwise moves the board once the touch has left its starting point.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Same gating as onFling and in the same order, so a scroll during the hint, a selection
		// or a walk never moves the map.
		if (handHintActive) {
			return true;
		}
		if (e2.getY() < touchTopMargin) {
			// ignore touches above the top margin
			return true;
		}
		if (isSelected) {
			return true;
		}
		if (nodeState != 0) {
			return true;
		}
		if (isAnimating) {
			finishRequested = true;
			finishSwipe();
			return true;
		}

		// The scroll that follows a touch inside bounds is dropped once and the flag cleared, so
		// only that first movement is lost.
		if (skipNextScroll) {
			skipNextScroll = false;
			return true;
		}
		if (withinTouchSlop) {
			// Example: moving 3 units right and 4 down from the down point gives a distance of 5,
			// which exceeds 4 and ends the slop phase; no further test is made until the next
			// onDown.
			if (Math.sqrt((scaleToUnits(e2.getX()) - downX)
					* (scaleToUnits(e2.getX()) - downX)
					+ (toDesignY(e2.getY()) - downY)
					* (toDesignY(e2.getY()) - downY)) > 4) {
				withinTouchSlop = false;
			}
		}

		if (withinTouchSlop) {
			return true;
		}
		// The map moves twice as far as the finger. GestureDetector's distanceX is the previous x
		// minus the current x, so a 10-pixel drag to the right on a 640-pixel-wide screen gives
		// -10, which is -5 units, and scrollX grows by 10.
		scrollX -= scaleToUnits(distanceX) * 2;

		// The same doubling applies vertically, using the height conversion.
		scrollY -= toDesignY(distanceY) * 2;

		// Hides the section titles in drawScene until the finger lifts.
		dragging = true;

		return true;
	}

	// draws the background of every visible column; odd sections are mirrored
	private void drawLayers(Canvas c, float x, float y) {
		// This is refreshed from columnOffsets on every draw, so bgIds and mirroredBgIds need at least
		// as many entries.
		columnCount = columnOffsets.size();
		// Sections are drawn in index order from 0, so a higher section draws over a lower one
		// wherever they overlap.
		for (int i = 0; i < columnCount; i++) {
			// cull off-screen columns
			if ((y + columnOffsets.get(i)) <= -480) {
				// A column is drawn while y plus its offset lies strictly between -480 and 480; at
				// exactly 480 or -480 it is entirely off the 480-unit screen.
				continue;
			} else if ((y + columnOffsets.get(i)) >= 480) {
				continue;
			}
			for (int s = 0; s < sectionCount; s++) {
				// Horizontal sections repeat every 320 units across the map; s runs over
				// sectionCount, 10 after buildMap.
				float sectionX = x + (s * 320);
				// cull off-screen sections
				if (sectionX <= -320) {
					// Only sections with sectionX strictly inside (-320, 320) overlap the 320-unit
					// view, so at most two draw. Example: with x -500, s 1 (-180) and s 2 (140)
					// are drawn, while s 0 (-500) and s 3 (460) are skipped.
					continue;
				} else if (sectionX >= 320) {
					continue;
				}

				// Section 0 takes its image from bgIds at width 320. Other sections take theirs
				// from mirroredBgIds at width 322.
				if (s == 0) {
					// draw the background
					DrawUtil.drawImage(c, bgIds.get(i), x, y
							+ columnOffsets.get(i), 320, 480, false);
					// The top mask goes only on the last column, which has the most negative
					// offset and so sits at the top of the map, and only once both mask images are
					// loaded.
					if (i == (columnCount - 1) && DrawUtil.hasImage(R.drawable.mask_1)
							&& DrawUtil.hasImage(R.drawable.mask_1a)) {
						DrawUtil.drawImage(c, R.drawable.mask_1, x, y
								+ columnOffsets.get(i), 320, 128, false);
					}
				} else {

				    // Even sections above 0 are drawn through a horizontal flip. Inside scale(-1,
				    // 1), an image at -(320 + sectionX) with width 322 covers sectionX - 2 to
				    // sectionX + 320 once flipped, so with sectionX 140 it spans 138 to 460 and
				    // overlaps its left neighbour by 2 units.
				    if (s % 2 == 0) {
						// we have to flip it horizontally.
						c.save();
						// flip the image and everything underneath.
						c.scale(-1, 1);

				         DrawUtil.drawImage(c,mirroredBgIds.get(i), -(320+sectionX) , y + columnOffsets.get(i),322, 480, false);
				        
				         if(i == (columnCount-1))
				        	 DrawUtil.drawImage(c, R.drawable.mask_1a, -(320+sectionX) , y + columnOffsets.get(i), 320, 128, false); 
				        
				        // Restoring right after the flipped draws keeps the flip from reaching the
				        // next section or column.
				        c.restore();//restore and flip back to draw normally.
				      }// end s%2==0
				      // Odd sections use the mirrored image ids unflipped, 322 wide, so they
				      // overlap the section to their right by 2 units.
				      if (s % 2 == 1) {
				        DrawUtil.drawImage(c, mirroredBgIds.get(i), sectionX, y +  columnOffsets.get(i),322, 480, false);
				        if(i == (columnCount-1))
				        	DrawUtil.drawImage(c, R.drawable.mask_1a, sectionX, y + columnOffsets.get(i), 320, 128, false); 
				      }// end s%2==1
				}
			}
		}
	}



	// dims the screen except a circle around the hint position and draws a bobbing hand
	private void drawHandHint(Canvas canvas, float inX, float inY) {
		// The sine term keeps hintBob within 0..10, so the hand shrinks from 48 to 38 units and
		// rises by up to 5 units.
		float hintBob = (float) Math.abs(Math.sin(Tween
				.accumulateTime(250)) * 10.0);
		// points[0] is hintCenterX scaled with scaleByScreenWidth, and points[1] is hintCenterY scaled
		// with scaleByScreenHeight.
		float hintCenterX = handHintX + 16 + inX;

		// The point sits 16 units right of and 12 below the hint cell's corner, moved by the
		// current scroll.
		float hintCenterY = handHintY + 12 + inY;
		float points[] = { scaleByScreenWidth(hintCenterX), scaleByScreenHeight(hintCenterY) };
		// drawScene restored the canvas before calling this, so the tilt matrix is no longer
		// installed and the point is mapped through it by hand to land on the drawn cell.
		matrix.mapPoints(points);

		// The clip must be undone before the hand is drawn, so it is bracketed by save and
		// restore.
		canvas.save();
		Path path = new Path();
		// The cut-out radius is 45 units scaled by width alone, so the hole stays round on any
		// screen shape.
		path.addCircle(points[0], points[1], scaleByScreenWidth(45), Path.Direction.CW);
		// DIFFERENCE removes the circle from the clip, so the fill below darkens everything except
		// the area around the hint cell.
		canvas.clipPath(path, Region.Op.DIFFERENCE);

		// Alpha 100 of 255 darkens the rest of the screen by about 39 percent.
		canvas.drawColor(Color.argb(100, 0, 0, 0));

		// Restoring before the hand is drawn keeps the hand outside the clip so it is never cut
		// off.
		canvas.restore();
		// At hintBob 10 the hand is 38 units wide and raised 5 units; at 0 it is 48 wide and at
		// rest, giving a bobbing press.
		DrawUtil.drawImageCentered(canvas, R.drawable.hand_hd, points[0], points[1]
				- scaleByScreenHeight(hintBob / 2), scaleByScreenWidth(48 - hintBob), scaleByScreenHeight(48 - hintBob),
				true);

	}


	/**
	 * This rebuilds candyColumn4 in path order: 45 fixed cells first, then 30 cells per loop
	 * pass, each pass shifted 640 units, which is two sections. With sectionCount 6 the loop runs
	 * for s=1 and s=2, giving 105 cells.
	 */
	private void buildSection4Track() {

		// Clearing makes the rebuild idempotent: buildMap may run more than once.
		candyColumn4.clear();
		// Mode 4's first level; with section 4's offset of -1920 it sits at map y -1460.
		candyColumn4.add(new CandyCell(230, 460));
		candyColumn4.add(new CandyCell(210, 405));
		candyColumn4.add(new CandyCell(150, 392));
		candyColumn4.add(new CandyCell(90, 387));
		candyColumn4.add(new CandyCell(60, 338));
		candyColumn4.add(new CandyCell(102, 300));
		candyColumn4.add(new CandyCell(162, 285));
		candyColumn4.add(new CandyCell(215, 265));
		candyColumn4.add(new CandyCell(235, 210));
		candyColumn4.add(new CandyCell(172, 192));
		candyColumn4.add(new CandyCell(105, 205));
		candyColumn4.add(new CandyCell(55, 180));
		candyColumn4.add(new CandyCell(90, 140));
		candyColumn4.add(new CandyCell(155, 140));
		candyColumn4.add(new CandyCell(215, 140));
		candyColumn4.add(new CandyCell(285, 132));
		candyColumn4.add(new CandyCell(348, 135));
		candyColumn4.add(new CandyCell(400, 170));
		candyColumn4.add(new CandyCell(395, 230));
		candyColumn4.add(new CandyCell(372, 270));
		candyColumn4.add(new CandyCell(350, 320));
		candyColumn4.add(new CandyCell(355, 380));
		candyColumn4.add(new CandyCell(395, 420));
		candyColumn4.add(new CandyCell(460, 435));
		candyColumn4.add(new CandyCell(520, 412));
		candyColumn4.add(new CandyCell(554, 365));
		candyColumn4.add(new CandyCell(548, 305));
		candyColumn4.add(new CandyCell(515, 245));
		candyColumn4.add(new CandyCell(514, 173));
		candyColumn4.add(new CandyCell(570, 145));
		candyColumn4.add(new CandyCell(635, 140));
		candyColumn4.add(new CandyCell(700, 150));
		candyColumn4.add(new CandyCell(745, 193));
		candyColumn4.add(new CandyCell(730, 255));
		candyColumn4.add(new CandyCell(705, 300));
		candyColumn4.add(new CandyCell(693, 350));
		candyColumn4.add(new CandyCell(715, 400));
		candyColumn4.add(new CandyCell(760, 430));
		candyColumn4.add(new CandyCell(830, 430));
		candyColumn4.add(new CandyCell(880, 400));
		candyColumn4.add(new CandyCell(903, 355));
		candyColumn4.add(new CandyCell(893, 295));
		candyColumn4.add(new CandyCell(865, 245));
		candyColumn4.add(new CandyCell(845, 180));
		candyColumn4.add(new CandyCell(885, 140));
		// buildMap's sectionCount of 10 runs this for s = 1 to 4, giving 165 cells, the last at x
		// 885 + 2560 = 3445.
		for (int s = 1; s < sectionCount / 2; s++) {
			candyColumn4.add(new CandyCell(310 + (s * 640), 132));
			candyColumn4.add(new CandyCell(375 + (s * 640), 145));
			candyColumn4.add(new CandyCell(403 + (s * 640), 195));
			candyColumn4.add(new CandyCell(382 + (s * 640), 250));
			candyColumn4.add(new CandyCell(355 + (s * 640), 295));
			candyColumn4.add(new CandyCell(347 + (s * 640), 350));
			candyColumn4.add(new CandyCell(370 + (s * 640), 400));
			candyColumn4.add(new CandyCell(420 + (s * 640), 430));
			candyColumn4.add(new CandyCell(490 + (s * 640), 425));
			candyColumn4.add(new CandyCell(535 + (s * 640), 395));
			candyColumn4.add(new CandyCell(556 + (s * 640), 345));
			candyColumn4.add(new CandyCell(540 + (s * 640), 285));
			candyColumn4.add(new CandyCell(512 + (s * 640), 240));
			candyColumn4.add(new CandyCell(514 + (s * 640), 173));
			candyColumn4.add(new CandyCell(570 + (s * 640), 145));
			candyColumn4.add(new CandyCell(635 + (s * 640), 140));
			candyColumn4.add(new CandyCell(700 + (s * 640), 150));
			candyColumn4.add(new CandyCell(745 + (s * 640), 193));
			candyColumn4.add(new CandyCell(730 + (s * 640), 255));
			candyColumn4.add(new CandyCell(705 + (s * 640), 300));
			candyColumn4.add(new CandyCell(693 + (s * 640), 350));
			candyColumn4.add(new CandyCell(715 + (s * 640), 400));
			candyColumn4.add(new CandyCell(760 + (s * 640), 430));
			candyColumn4.add(new CandyCell(830 + (s * 640), 430));
			candyColumn4.add(new CandyCell(880 + (s * 640), 400));
			candyColumn4.add(new CandyCell(903 + (s * 640), 355));
			candyColumn4.add(new CandyCell(893 + (s * 640), 295));
			candyColumn4.add(new CandyCell(865 + (s * 640), 245));
			candyColumn4.add(new CandyCell(845 + (s * 640), 180));
			candyColumn4.add(new CandyCell(885 + (s * 640), 140));
		}

	}

	/**
	 * This rebuilds candyColumn5 the same way: 45 fixed cells, then 30 more per 640-unit pass, in
	 * path order.
	 */
	private void buildSection5Track() {

		// Clearing first keeps a repeated build from appending a second copy.
		candyColumn5.clear();

		// The fixed cells match buildOuterRing except at three points, (235, 540), (117, 515) and
		// (355, 33), where candyColumn1 has x 225, y 505 and y 35; the repeated pages are
		// identical.
		candyColumn5.add(new CandyCell(235, 540));
		candyColumn5.add(new CandyCell(180, 510));
		candyColumn5.add(new CandyCell(117, 515));
		candyColumn5.add(new CandyCell(57, 495));
		candyColumn5.add(new CandyCell(57, 425));
		candyColumn5.add(new CandyCell(100, 390));
		candyColumn5.add(new CandyCell(160, 362));
		candyColumn5.add(new CandyCell(212, 330));
		candyColumn5.add(new CandyCell(195, 265));
		candyColumn5.add(new CandyCell(140, 244));
		candyColumn5.add(new CandyCell(80, 233));
		candyColumn5.add(new CandyCell(55, 182));
		candyColumn5.add(new CandyCell(93, 133));
		candyColumn5.add(new CandyCell(148, 92));
		candyColumn5.add(new CandyCell(205, 60));
		candyColumn5.add(new CandyCell(280, 40));
		candyColumn5.add(new CandyCell(355, 33));
		candyColumn5.add(new CandyCell(435, 45));
		candyColumn5.add(new CandyCell(510, 70));
		candyColumn5.add(new CandyCell(555, 130));
		candyColumn5.add(new CandyCell(495, 168));
		candyColumn5.add(new CandyCell(420, 195));
		candyColumn5.add(new CandyCell(363, 245));
		candyColumn5.add(new CandyCell(357, 315));
		candyColumn5.add(new CandyCell(366, 390));
		candyColumn5.add(new CandyCell(420, 437));
		candyColumn5.add(new CandyCell(490, 420));
		candyColumn5.add(new CandyCell(527, 370));
		candyColumn5.add(new CandyCell(529, 300));
		candyColumn5.add(new CandyCell(560, 250));
		candyColumn5.add(new CandyCell(635, 235));
		candyColumn5.add(new CandyCell(700, 260));
		candyColumn5.add(new CandyCell(720, 325));
		candyColumn5.add(new CandyCell(733, 395));
		candyColumn5.add(new CandyCell(790, 435));
		candyColumn5.add(new CandyCell(863, 420));
		candyColumn5.add(new CandyCell(887, 358));
		candyColumn5.add(new CandyCell(892, 290));
		candyColumn5.add(new CandyCell(870, 225));
		candyColumn5.add(new CandyCell(810, 192));
		candyColumn5.add(new CandyCell(740, 165));
		candyColumn5.add(new CandyCell(690, 120));
		candyColumn5.add(new CandyCell(730, 73));
		candyColumn5.add(new CandyCell(805, 47));
		candyColumn5.add(new CandyCell(880, 40));
		// As in buildSection4Track, this runs sectionCount / 2 - 1 times, so a sectionCount below 4 adds
		// nothing.
		for (int s = 1; s < sectionCount / 2; s++) {
			// With s = 1 the first repeated cell is (960, 38), 80 units right of the fixed block's
			// last cell at (880, 40).
			candyColumn5.add(new CandyCell(320 + (s * 640), 38));
			candyColumn5.add(new CandyCell(400 + (s * 640), 42));
			candyColumn5.add(new CandyCell(480 + (s * 640), 55));
			candyColumn5.add(new CandyCell(540 + (s * 640), 90));
			candyColumn5.add(new CandyCell(540 + (s * 640), 150));
			candyColumn5.add(new CandyCell(480 + (s * 640), 175));
			candyColumn5.add(new CandyCell(410 + (s * 640), 200));
			candyColumn5.add(new CandyCell(363 + (s * 640), 245));
			candyColumn5.add(new CandyCell(357 + (s * 640), 315));
			candyColumn5.add(new CandyCell(366 + (s * 640), 390));
			candyColumn5.add(new CandyCell(420 + (s * 640), 437));
			candyColumn5.add(new CandyCell(490 + (s * 640), 420));
			candyColumn5.add(new CandyCell(527 + (s * 640), 370));
			candyColumn5.add(new CandyCell(529 + (s * 640), 300));
			candyColumn5.add(new CandyCell(560 + (s * 640), 250));
			candyColumn5.add(new CandyCell(635 + (s * 640), 235));
			candyColumn5.add(new CandyCell(700 + (s * 640), 260));
			candyColumn5.add(new CandyCell(720 + (s * 640), 325));
			candyColumn5.add(new CandyCell(733 + (s * 640), 395));
			candyColumn5.add(new CandyCell(790 + (s * 640), 435));
			candyColumn5.add(new CandyCell(863 + (s * 640), 420));
			candyColumn5.add(new CandyCell(887 + (s * 640), 358));
			candyColumn5.add(new CandyCell(892 + (s * 640), 290));
			candyColumn5.add(new CandyCell(870 + (s * 640), 225));
			candyColumn5.add(new CandyCell(810 + (s * 640), 192));
			candyColumn5.add(new CandyCell(740 + (s * 640), 165));
			candyColumn5.add(new CandyCell(690 + (s * 640), 120));
			candyColumn5.add(new CandyCell(731 + (s * 640), 70));
			candyColumn5.add(new CandyCell(805 + (s * 640), 47));
			candyColumn5.add(new CandyCell(880 + (s * 640), 40));
		}// end for s loop through sections

	}

	
	// First track: a fixed start, then one 640-wide segment per pair of sections
	private void buildTrackOne(){
		// Clearing first keeps a repeated buildMap from appending a second copy of the track.
		candyColumn0.clear();
		// Only 10 fixed cells here, unlike the 45 of the other tracks, because the loop below
		// starts at page 0 and covers the first 640 units itself.
		candyColumn0.add(new CandyCell(80, 390));
		candyColumn0.add(new CandyCell(156, 378));	
		candyColumn0.add(new CandyCell(220, 350));
		candyColumn0.add(new CandyCell(233, 285));	
		candyColumn0.add(new CandyCell(165, 248));
		candyColumn0.add(new CandyCell(93, 225));	
		candyColumn0.add(new CandyCell(47, 175));
		
		candyColumn0.add(new CandyCell(90, 133));
		candyColumn0.add(new CandyCell(170, 119));
		candyColumn0.add(new CandyCell(250, 120));
		
		// The loop starts at 0, so this track gets sectionCount / 2 pages: with 10 sections, 5
		// pages and 10 + 150 = 160 cells, five fewer than every other track.
		for(int i=0;i<sectionCount/2;i++){
			// Page i is the template shifted by i times 640; page 0 starts at (325, 125), just
			// right of the fixed cell at (250, 120).
			float xo = i*640;
			candyColumn0.add(new CandyCell(325+xo, 125));
			candyColumn0.add(new CandyCell(385+xo, 93));
			candyColumn0.add(new CandyCell(445+xo, 62));
			
			candyColumn0.add(new CandyCell(520+xo, 65));
			candyColumn0.add(new CandyCell(572+xo, 95));
			candyColumn0.add(new CandyCell(555+xo, 153));
	
			candyColumn0.add(new CandyCell(493+xo, 173));
			candyColumn0.add(new CandyCell(435+xo, 197));
			candyColumn0.add(new CandyCell(380+xo, 232));
			
			candyColumn0.add(new CandyCell(354+xo, 275));
			candyColumn0.add(new CandyCell(355+xo, 345));
			candyColumn0.add(new CandyCell(405+xo, 385));
			
			candyColumn0.add(new CandyCell(470+xo, 370));
			candyColumn0.add(new CandyCell(512+xo, 330));
			candyColumn0.add(new CandyCell(565+xo, 293));
			
			candyColumn0.add(new CandyCell(640+xo, 285));
			candyColumn0.add(new CandyCell(710+xo, 305));
			candyColumn0.add(new CandyCell(753+xo, 350));
			
			candyColumn0.add(new CandyCell(810+xo, 380));
			candyColumn0.add(new CandyCell(875+xo, 373));
			candyColumn0.add(new CandyCell(898+xo, 318));
			
			candyColumn0.add(new CandyCell(884+xo, 252));
			candyColumn0.add(new CandyCell(839+xo, 212));
			candyColumn0.add(new CandyCell(778+xo, 182));
			
			candyColumn0.add(new CandyCell(710+xo, 160));
			candyColumn0.add(new CandyCell(665+xo, 120));
			candyColumn0.add(new CandyCell(702+xo, 75));
			
			candyColumn0.add(new CandyCell(770+xo, 60));
			candyColumn0.add(new CandyCell(835+xo, 72));
			candyColumn0.add(new CandyCell(890+xo, 115));
			
			
		}
	
	}
	
	
	// Second track: the first segment is fixed, later ones repeat every 640 units
	private void buildTrackTwo(){
		// Clearing first keeps a repeated buildMap from duplicating mode 3's path.
		candyColumn3.clear();
		candyColumn3.add(new CandyCell(228, 455));
		candyColumn3.add(new CandyCell(208, 395));
		candyColumn3.add(new CandyCell(150, 380));
		candyColumn3.add(new CandyCell(87, 370));
		
		candyColumn3.add(new CandyCell(53, 315));
		candyColumn3.add(new CandyCell(85, 280));
		
		candyColumn3.add(new CandyCell(143, 265));
		candyColumn3.add(new CandyCell(205, 248));
		candyColumn3.add(new CandyCell(239, 190));
	
		candyColumn3.add(new CandyCell(195, 152));
		candyColumn3.add(new CandyCell(130, 158));
		candyColumn3.add(new CandyCell(68, 155));
		candyColumn3.add(new CandyCell(62, 85));
		
		candyColumn3.add(new CandyCell(110, 55));
		candyColumn3.add(new CandyCell(170, 40));
		candyColumn3.add(new CandyCell(250, 45));
		candyColumn3.add(new CandyCell(320, 48));
		candyColumn3.add(new CandyCell(390, 55));
		candyColumn3.add(new CandyCell(449, 90));
		
		candyColumn3.add(new CandyCell(427, 160));
		candyColumn3.add(new CandyCell(392, 220));
		
		candyColumn3.add(new CandyCell(378, 290));
		candyColumn3.add(new CandyCell(392, 355));
		candyColumn3.add(new CandyCell(430, 395));
		candyColumn3.add(new CandyCell(500, 400));
		
		candyColumn3.add(new CandyCell(545, 345));
		candyColumn3.add(new CandyCell(556, 280));
		candyColumn3.add(new CandyCell(547, 205));
		candyColumn3.add(new CandyCell(544, 135));
		
		candyColumn3.add(new CandyCell(570, 85));
		candyColumn3.add(new CandyCell(635, 70));
		candyColumn3.add(new CandyCell(685, 90));
		
		candyColumn3.add(new CandyCell(705, 160));
		candyColumn3.add(new CandyCell(697, 230));
		candyColumn3.add(new CandyCell(690, 300));
		candyColumn3.add(new CandyCell(710, 370));
		candyColumn3.add(new CandyCell(755, 407));
		candyColumn3.add(new CandyCell(815, 400));

		candyColumn3.add(new CandyCell(856, 355));
		candyColumn3.add(new CandyCell(872, 295));
		candyColumn3.add(new CandyCell(860, 230));
		candyColumn3.add(new CandyCell(829, 180));
		candyColumn3.add(new CandyCell(802, 130));
		candyColumn3.add(new CandyCell(820, 70));
		candyColumn3.add(new CandyCell(885, 50));
		
		// Pages start at 1 because the 45 fixed cells already cover the first 640 units; with
		// sectionCount 10 this gives 165 cells.
		for(int i=1;i<sectionCount/2;i++){
			// xo is an int here; the cell coordinates are the same as buildStarPath's for each
			// page.
			int xo = (i*640);
			candyColumn3.add(new CandyCell(320+xo, 45));
			candyColumn3.add(new CandyCell(385+xo, 55));
			candyColumn3.add(new CandyCell(446+xo, 85));
			candyColumn3.add(new CandyCell(438+xo, 145));
			candyColumn3.add(new CandyCell(406+xo, 195));
			candyColumn3.add(new CandyCell(380+xo, 250));
			
			candyColumn3.add(new CandyCell(383+xo, 325));
			candyColumn3.add(new CandyCell(412+xo, 380));
			candyColumn3.add(new CandyCell(460+xo, 410));
			candyColumn3.add(new CandyCell(520+xo, 390));
			candyColumn3.add(new CandyCell(550+xo, 345));
			candyColumn3.add(new CandyCell(556+xo, 275));
			candyColumn3.add(new CandyCell(547+xo, 205));
			candyColumn3.add(new CandyCell(544+xo, 132));
			
			candyColumn3.add(new CandyCell(570+xo, 85));
			candyColumn3.add(new CandyCell(635+xo, 70));
			candyColumn3.add(new CandyCell(685+xo, 90));
			candyColumn3.add(new CandyCell(705+xo, 160));
			candyColumn3.add(new CandyCell(697+xo, 230));
			candyColumn3.add(new CandyCell(690+xo, 300));
			candyColumn3.add(new CandyCell(710+xo, 370));
			candyColumn3.add(new CandyCell(755+xo, 407));
			candyColumn3.add(new CandyCell(815+xo, 400));

			candyColumn3.add(new CandyCell(853+xo, 360));
			candyColumn3.add(new CandyCell(872+xo, 295));
			candyColumn3.add(new CandyCell(860+xo, 225));
			candyColumn3.add(new CandyCell(829+xo, 180));
			candyColumn3.add(new CandyCell(802+xo, 130));
			candyColumn3.add(new CandyCell(820+xo, 70));
			candyColumn3.add(new CandyCell(885+xo, 50));
		}
	
	}
	
	// Third track: the first segment is fixed, later ones repeat every 640 units
	private void buildTrackThree(){
		// Clearing first keeps a repeated buildMap from duplicating mode 6's path.
		candyColumn6.clear();
		candyColumn6.add(new CandyCell(223, 485));
		candyColumn6.add(new CandyCell(200, 440));
		candyColumn6.add(new CandyCell(140, 413));
		candyColumn6.add(new CandyCell(82, 385));
		candyColumn6.add(new CandyCell(53, 340));
		
		candyColumn6.add(new CandyCell(80, 290));
		candyColumn6.add(new CandyCell(130, 260));
		candyColumn6.add(new CandyCell(190, 237));
		
		candyColumn6.add(new CandyCell(233, 198));
		candyColumn6.add(new CandyCell(210, 145));
		candyColumn6.add(new CandyCell(135, 135));
		candyColumn6.add(new CandyCell(85, 120));
		candyColumn6.add(new CandyCell(60, 70));
		
		candyColumn6.add(new CandyCell(110, 35));
		candyColumn6.add(new CandyCell(180, 25));
		candyColumn6.add(new CandyCell(260, 27));
		candyColumn6.add(new CandyCell(340, 30));
		candyColumn6.add(new CandyCell(410, 30));
		candyColumn6.add(new CandyCell(490, 35));
		candyColumn6.add(new CandyCell(555, 55));
		
		candyColumn6.add(new CandyCell(542, 120));
		candyColumn6.add(new CandyCell(490, 170));
		candyColumn6.add(new CandyCell(431, 215));
		candyColumn6.add(new CandyCell(379, 280));
		candyColumn6.add(new CandyCell(372, 350));
		candyColumn6.add(new CandyCell(415, 410));
		candyColumn6.add(new CandyCell(490, 410));
		candyColumn6.add(new CandyCell(522, 360));
		candyColumn6.add(new CandyCell(518, 285));
		candyColumn6.add(new CandyCell(570, 245));
		candyColumn6.add(new CandyCell(640, 240));
		candyColumn6.add(new CandyCell(700, 260));
		
		candyColumn6.add(new CandyCell(729, 310));
		candyColumn6.add(new CandyCell(733, 385));
		
		candyColumn6.add(new CandyCell(785, 420));
		candyColumn6.add(new CandyCell(845, 400));
		candyColumn6.add(new CandyCell(877, 350));
		candyColumn6.add(new CandyCell(868, 275));
		candyColumn6.add(new CandyCell(830, 230));
		candyColumn6.add(new CandyCell(783, 185));
		candyColumn6.add(new CandyCell(730, 145));
		candyColumn6.add(new CandyCell(693, 90));
		candyColumn6.add(new CandyCell(725, 42));
		candyColumn6.add(new CandyCell(805, 32));
		candyColumn6.add(new CandyCell(880, 30));
		
		// Pages from 1 to sectionCount / 2 - 1, each shifted 640 units; with 10 sections the list
		// ends with 165 cells.
		for(int i=1;i<sectionCount/2;i++){
			int xo = (i*640);
			candyColumn6.add(new CandyCell(315+xo, 30));
			candyColumn6.add(new CandyCell(390+xo, 28));
			candyColumn6.add(new CandyCell(465+xo, 35));
			candyColumn6.add(new CandyCell(530+xo, 50));
			candyColumn6.add(new CandyCell(550+xo, 110));
			candyColumn6.add(new CandyCell(510+xo, 155));
			candyColumn6.add(new CandyCell(466+xo, 190));
			candyColumn6.add(new CandyCell(420+xo, 235));
			candyColumn6.add(new CandyCell(379+xo, 280));
			candyColumn6.add(new CandyCell(372+xo, 350));
			candyColumn6.add(new CandyCell(415+xo, 410));
			candyColumn6.add(new CandyCell(490+xo, 410));
			candyColumn6.add(new CandyCell(522+xo, 360));
			candyColumn6.add(new CandyCell(518+xo, 285));
			candyColumn6.add(new CandyCell(570+xo, 245));
			candyColumn6.add(new CandyCell(640+xo, 240));
			candyColumn6.add(new CandyCell(700+xo, 260));
			candyColumn6.add(new CandyCell(728+xo, 310));
			candyColumn6.add(new CandyCell(733+xo, 385));
			
			candyColumn6.add(new CandyCell(785+xo, 420));
			candyColumn6.add(new CandyCell(845+xo, 400));
			candyColumn6.add(new CandyCell(877+xo, 350));
			candyColumn6.add(new CandyCell(868+xo, 275));
			candyColumn6.add(new CandyCell(830+xo, 230));
			candyColumn6.add(new CandyCell(781+xo, 185));
			candyColumn6.add(new CandyCell(730+xo, 145));
			candyColumn6.add(new CandyCell(695+xo, 90));
			candyColumn6.add(new CandyCell(725+xo, 42));
			candyColumn6.add(new CandyCell(805+xo, 32));
			candyColumn6.add(new CandyCell(880+xo, 30));
			
		}
	}
	
	/**
	 * Resets scrolling and the per-section tables to their starting values and rebuilds the tilt
	 * matrix. It creates a new Scroller, so a fling in progress is dropped, and it needs
	 * GameState2.activityContext to be set. It must run before drawScene, onDown or onFling, which
	 * use the scroller, and before handleTouch, which reads bounds.
	 */
	public void resetLevel() {
		// Initialize scroller
		scroller = new Scroller(GameState2.activityContext);
		
		// Scroll returns to the origin; loadLevel later recentres it on the candy man.
		scrollY=0;
		scrollX=0;
		// bgIds, mirroredBgIds and columnOffsets are parallel lists, and the same index names one map
		// section. Entries 5 to 8 reuse the map2 to map5 images.
		bgIds.clear();
		// Index N is section N for drawLayers. Nine entries match the nine columnOffsets entries,
		// which is the number drawLayers reads.
		bgIds.add(R.drawable.map1);
		bgIds.add(R.drawable.map2);
		bgIds.add(R.drawable.map3);
		bgIds.add(R.drawable.map4);
		bgIds.add(R.drawable.map5);
		bgIds.add(R.drawable.map2);
		bgIds.add(R.drawable.map3);
		bgIds.add(R.drawable.map4);
		bgIds.add(R.drawable.map5);
		// The mirrored ids follow the same order, so index N of both lists belongs to the same
		// section.
		mirroredBgIds.clear();
		mirroredBgIds.add(R.drawable.map1_inv);
		mirroredBgIds.add(R.drawable.map2_inv);
		mirroredBgIds.add(R.drawable.map3_inv);
		mirroredBgIds.add(R.drawable.map4_inv);
		mirroredBgIds.add(R.drawable.map5_inv);
		mirroredBgIds.add(R.drawable.map2_inv);
		mirroredBgIds.add(R.drawable.map3_inv);
		mirroredBgIds.add(R.drawable.map4_inv);
		mirroredBgIds.add(R.drawable.map5_inv);
		// Each section sits 480 units, one screen height, above the previous one: section k at
		// -480k, so section 8 is at -3840.
		columnOffsets.clear();
		columnOffsets.add(0f);
		columnOffsets.add(-480f);
		columnOffsets.add(-960f);
		columnOffsets.add(-1440f);
		columnOffsets.add(-1920f);
		columnOffsets.add(-2400f);
		columnOffsets.add(-2880f)	;
		columnOffsets.add(-3360f);
		columnOffsets.add(-3840f);
		
		mapWidths.clear();
		mapWidths.add(320f);
		mapWidths.add(640f);
		
		
		// Gates start closed and still; loadLevel then sets both arrays from saved data.
		for (int i = 0; i < 9; i++) gateAnimating[i] = false;
		for (int i = 0; i < 9; i++) modeUnlocked[i] = false;
		// flingLimitY becomes 3840, the scroll at which section 8's top reaches the top of the
		// screen.
		flingLimitY = -columnOffsets.get(8);
		skipNextScroll = false;
		rowOffsets.clear();
		for (int i = 0; i < 9; i++) {
			rowOffsets.add((float)(i * 40));
		}
		
		// The reset matters when the tilt is 0, because applyTiltMatrix then returns at once and
		// leaves this identity matrix in place.
		matrix.reset();
		// The top margin is rescaled for the device, replacing the field's initial 40.
		touchTopMargin = DrawUtil.scaleSize(40);
		// Camera.rotateX takes degrees, so the map tilts by 30 degrees on screens taller than 480
		// pixels while GameView.lowFpsWarning is false; otherwise it is drawn flat.
		if(!GameView.lowFpsWarning&&IGT_GameActivity.screenHeight>480)
			applyTiltMatrix(0,0,IGT_GameActivity.screenWidth,IGT_GameActivity.screenHeight, 30f);
		else 
			applyTiltMatrix(0,0,IGT_GameActivity.screenWidth,IGT_GameActivity.screenHeight, 0f);
		new RectF(DrawUtil.scaleX(145), DrawUtil.scaleY(30), DrawUtil.scaleX(175), DrawUtil.scaleY(60));
		// bounds spans 0 to 40 across and 100 to 200 down, converted by DrawUtil.scaleX and
		// scaleY; handleTouch tests raw event pixels against it.
		bounds = new RectF(DrawUtil.scaleX(0), DrawUtil.scaleY(100), DrawUtil.scaleX(40), DrawUtil.scaleY(200));
		   // The hint stays off until loadLevel decides to show it.
		   handHintActive=false;
		
	}

	
	
	/**
	 * Sets the map to ten 320-wide sections and builds all nine tracks for them. It must run
	 * before loadLevel, which reads element 0 of every list, and before start or a tap reads cells
	 * by index.
	 */
	public void buildMap(){
		// Fixed at 10 here; buildTracks is the only other method that changes it.
		sectionCount=10;
		
		
		// With sectionCount 10 this is 320 - 3200 = -2880.
		minScrollX = 320-(sectionCount*320);
		
		// Every builder reads sectionCount, so it must be set before them; their order does not
		// matter because each fills only its own list.
		buildTrackOne();
		buildOuterRing();
		buildWavePath();
		buildTrackTwo();
		buildSection4Track();
		buildSection5Track();
		buildTrackThree();
		buildStarPath();
		buildInnerRing();
	
		// Writes true under the level-lock key for mode 0, index 0, the key loadLevel reads into
		// each cell's enabled flag, so the first classic level is enabled after the next
		// loadLevel.
		GameSettings.setBoolean(0, 0, true, "SwipedCandyGeov1.0.0_levellock");
	}

    /**
     * Same as resetLevel; the track lists and sectionCount keep their current contents.
     */
    public void reset () {
        resetLevel();
    }
    // Remembers the mode the map was opened for; finishSwipe reads it.
    public void selectMode(int mode) {
        column = mode;
    }
    // The map keeps its images and state while the title menu is shown.
    public void enterMenu() {
    }
    /**
     * Starts the walk to the level GameState2 marks as selected, as a tap on a cell does: it
     * records the target, saves it as the candy man position and hands the column and row to
     * GameState2. Unlike the tap path it checks neither the cell's enabled flag nor
     * billingHelper's count.
     */
    public void start() {


        // A negative selectedLevel is treated as 0, the first cell.
        int i = GameState2.selectedLevel < 0 ? 0 : GameState2.selectedLevel;
        // The column picks the candyColumn list with the same number. Any other column does nothing.
        switch (GameState2.getSelectedColumn()) {

            // The default sits first but only matches columns outside 0 to 8, which start ignores.
            default:
                break;
            case 0:
                // Level index 9 is the cutoff for column 0, while columns 1 to 8 use 15; reaching
                // the cutoff turns swiping off in GameView and skips all the start steps,
                // including the sound and the saved position.
                if(i == 9){ swipeEnabled = false;}else{
                // Section 0's offset is 0, so offsetY below is just the cell's own y.
                offsetX = candyColumn0.get(i).getX();
                offsetY = candyColumn0.get(i).getY()+columnOffsets.get(0);

                // Saved as "x~y" so loadLevel can split it on the tilde; commit writes it
                // synchronously.
                IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion",   offsetX + "~"+ offsetY).commit();
                // Clearing matched restores the bed's full size while the walk starts.
                candyColumn0.get(i).matched = false;
                // Resetting curveT and animFrame starts the walk arc and its sprite strip from the
                // beginning.
                curveT = 0;
                animFrame = 0;
                // nodeState 1 makes drawLevelNode walk the node; it also blocks taps and onDown
                // marking until the node is idle again.
                nodeState = 1;
                handHintActive = false;
                // arrivalPending lets drawLevelNode run its arrival step exactly once when curveT
                // reaches 1.
                arrivalPending = true;
                GameState2.levelStarted = true;
                // A pressed cell waits for its unlock animation with nodeState at 0 instead of the usual 1.
                if (candyColumn0.get(i).pressed){
                    walkAfterUnlock = true;
                    nodeState = 0;
                }else {
                    walkAfterUnlock = false;

                }
                // The start effect restarts each time a walk begins.
                GameState2.startEffect.reset(false);
                GameState2.setColumn(GameState2.getSelectedColumn());
                // The row passed is the list index i, the number drawSections shows as i + 1.
                GameState2.setLevel(i);
                // boxReady sends the node into the gift box sequence on arrival instead of leaving
                // the map.
                if(candyColumn0.get(i).marked)
                    boxReady = true;
                }
                break;
            case 1:
                // Columns 1 to 8 stop at index 15 instead of 9.
                if(i == 15){ swipeEnabled = false;}else{
                offsetX = candyColumn1.get(i).getX();
                // Section 1's offset of -480 is added, so cell 0 at (225, 540) gives a target of
                // (225, 60).
                offsetY = candyColumn1.get(i).getY()+columnOffsets.get(1);

                IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion",   offsetX + "~"+ offsetY).commit();
                candyColumn1.get(i).matched = false;
                curveT = 0;
                animFrame = 0;
                nodeState = 1;
                handHintActive = false;
                arrivalPending = true;
                if (candyColumn1.get(i).pressed){
                    walkAfterUnlock = true;
                    nodeState = 0;
                }else {
                    walkAfterUnlock = false;

                }
                // In this case levelStarted is set after the pressed check, but nothing between
                // reads it, so the result is the same as in column 0.
                GameState2.levelStarted = true;
                GameState2.startEffect.reset(false);
                GameState2.setColumn(GameState2.getSelectedColumn());
                GameState2.setLevel(i);
                if(candyColumn1.get(i).marked)
                    boxReady = true;
                }
                break;
            case 2:
                if(i == 15){ swipeEnabled = false;}else {
                offsetX = candyColumn2.get(i).getX();
                // Section 2's offset of -960: cell 0 at (223, 485) gives target y -475.
                offsetY = candyColumn2.get(i).getY() + columnOffsets.get(2);

                IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                candyColumn2.get(i).matched = false;
                curveT = 0;
                animFrame = 0;
                nodeState = 1;
                handHintActive = false;
                arrivalPending = true;
                GameState2.levelStarted = true;
                if (candyColumn2.get(i).pressed) {
                    walkAfterUnlock = true;
                    nodeState = 0;
                } else {
                    walkAfterUnlock = false;

                }
                GameState2.startEffect.reset(false);
                GameState2.setColumn(GameState2.getSelectedColumn());
                GameState2.setLevel(i);
                if (candyColumn2.get(i).marked)
                    boxReady = true;


                }
                break;
            case 3:
                if(i == 15){ swipeEnabled = false;}else {
                offsetX = candyColumn3.get(i).getX();
                // Section 3's offset of -1440: cell 0 at (228, 455) gives target y -985.
                offsetY = candyColumn3.get(i).getY() + columnOffsets.get(3);

                IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                candyColumn3.get(i).matched = false;
                curveT = 0;
                animFrame = 0;
                nodeState = 1;
                handHintActive = false;
                arrivalPending = true;
                GameState2.levelStarted = true;
                if (candyColumn3.get(i).pressed) {
                    walkAfterUnlock = true;
                    nodeState = 0;
                } else {
                    walkAfterUnlock = false;

                }
                GameState2.startEffect.reset(false);
                GameState2.setColumn(GameState2.getSelectedColumn());
                GameState2.setLevel(i);
                if (candyColumn3.get(i).marked)
                    boxReady = true;

                }
                break;
            case 4:
                if(i == 15){ swipeEnabled = false;}else {
                offsetX = candyColumn4.get(i).getX();
                // Section 4's offset of -1920: cell 0 at (230, 460) gives target y -1460.
                offsetY = candyColumn4.get(i).getY() + columnOffsets.get(4);

                IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                candyColumn4.get(i).matched = false;
                curveT = 0;
                animFrame = 0;
                nodeState = 1;
                handHintActive = false;
                arrivalPending = true;
                GameState2.levelStarted = true;
                if (candyColumn4.get(i).pressed) {
                    walkAfterUnlock = true;
                    nodeState = 0;
                } else {
                    walkAfterUnlock = false;

                }
                GameState2.startEffect.reset(false);
                GameState2.setColumn(GameState2.getSelectedColumn());
                GameState2.setLevel(i);
                if (candyColumn4.get(i).marked)
                    boxReady = true;
                }
                break;
            case 5:
                if(i == 15){ swipeEnabled = false;}else {
                offsetX = candyColumn5.get(i).getX();
                // Section 5's offset of -2400: cell 0 at (235, 540) gives target y -1860.
                offsetY = candyColumn5.get(i).getY() + columnOffsets.get(5);

                IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                candyColumn5.get(i).matched = false;
                curveT = 0;
                animFrame = 0;
                nodeState = 1;
                handHintActive = false;
                arrivalPending = true;
                GameState2.levelStarted = true;
                if (candyColumn5.get(i).pressed) {
                    walkAfterUnlock = true;
                    nodeState = 0;
                } else {
                    walkAfterUnlock = false;

                }
                GameState2.startEffect.reset(false);
                GameState2.setColumn(GameState2.getSelectedColumn());
                GameState2.setLevel(i);
                if (candyColumn5.get(i).marked)
                    boxReady = true;
                }
                break;
            case 6:
                if(i == 15){ swipeEnabled = false;}else {
                offsetX = candyColumn6.get(i).getX();
                // Section 6's offset of -2880: cell 0 at (223, 485) gives target y -2395.
                offsetY = candyColumn6.get(i).getY() + columnOffsets.get(6);

                IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                candyColumn6.get(i).matched = false;
                curveT = 0;
                animFrame = 0;
                nodeState = 1;
                handHintActive = false;
                arrivalPending = true;
                GameState2.levelStarted = true;
                if (candyColumn6.get(i).pressed) {
                    walkAfterUnlock = true;
                    nodeState = 0;
                } else {
                    walkAfterUnlock = false;

                }
                GameState2.startEffect.reset(false);
                GameState2.setColumn(GameState2.getSelectedColumn());
                GameState2.setLevel(i);
                if (candyColumn6.get(i).marked)
                    boxReady = true;
                }
                break;
            case 7:
                if(i == 15){ swipeEnabled = false;}else {
                offsetX = candyColumn7.get(i).getX();
                // Section 7's offset of -3360: cell 0 at (228, 455) gives target y -2905.
                offsetY = candyColumn7.get(i).getY() + columnOffsets.get(7);

                IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                candyColumn7.get(i).matched = false;
                curveT = 0;
                animFrame = 0;
                nodeState = 1;
                handHintActive = false;
                arrivalPending = true;
                GameState2.levelStarted = true;
                if (candyColumn7.get(i).pressed) {
                    walkAfterUnlock = true;
                    nodeState = 0;
                } else {
                    walkAfterUnlock = false;

                }
                GameState2.startEffect.reset(false);
                GameState2.setColumn(GameState2.getSelectedColumn());
                GameState2.setLevel(i);
                if (candyColumn7.get(i).marked)
                    boxReady = true;
                }
                break;
            case 8:
                if(i == 15){ swipeEnabled = false;}else{
                offsetX = candyColumn8.get(i).getX();
                // Section 8's offset of -3840: cell 0 at (230, 460) gives target y -3380.
                offsetY = candyColumn8.get(i).getY()+columnOffsets.get(8);

                IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion",   offsetX + "~"+ offsetY).commit();
                candyColumn8.get(i).matched = false;
                curveT = 0;
                animFrame = 0;
                nodeState = 1;
                handHintActive = false;
                arrivalPending = true;
                GameState2.levelStarted = true;
                if (candyColumn8.get(i).pressed){
                    walkAfterUnlock = true;
                    nodeState = 0;
                }else {
                    walkAfterUnlock = false;

                }

                GameState2.startEffect.reset(false);
                GameState2.setColumn(GameState2.getSelectedColumn());
                GameState2.setLevel(i);

                if(candyColumn8.get(i).marked)
                    boxReady = true;
                }
                break;
        }

    }

    /**
     * Restarts GameState2's end effect unless the hand hint is showing or column is negative.
     * onScroll, onFling and the tap callback call it to end a running swipe, and loadLevel calls
     * it at most every 30 seconds.
     */
    public void finishSwipe() {
        if (column >= 0 && !handHintActive) {
            GameState2.endEffect.reset(false);
        }

    }

	/*
	 * Board of candy columns that scroll together. A tap on a visible candy selects it through
	 * GameState2 and saves its position; any other tap goes to onSwipeStep. columnOffsets decides how
	 * many columns are tested and where each sits vertically.
	 */

    // Sets up tap handling: a tap on a visible candy selects it, any other tap is passed to onSwipeStep
    public void initGestures(Context context_) {
        // The GestureHelper is kept in tapHelper; only its single-tap callback is set here.
        tapHelper = new GestureHelper(context_, new GestureHelper.SwipeListener() {

            @Override
            public void onSingleTapUp(MotionEvent e) {
                // We are leaving a small margin at the top
                if (!(e.getY() < touchTopMargin)) {
                    // Taps are handled only while nodeState is 0. A selection sets it to 1, so
                    // while a selected candy is pending, every tap, on a candy or not, is dropped
                    // here.
                    if (nodeState == 0) {

                        if (nodeState == 0)
                        {
                            // Animating lock test
                            boolean tapped = false;
                            // Unlike onScroll and onFling, which return after ending the swipe, a
                            // tap goes on to the cell test.
                            if (isAnimating)
                                finishSwipe();
                            // Check every visible column for a tapped candy
                            for (int col = 0; col < columnOffsets.size(); col++) {
                                // Section col is tested while its top, -480 col + scrollY, lies
                                // within [-481, 480], the same window onDown uses.
                                if (columnOffsets.get(col) + scrollY < -481.0F) { // Too high, not visible, so skip
                                    continue;
                                }
                                if (columnOffsets.get(col) + scrollY > 480.0F) { // Too low, not visible, so skip
                                    continue;
                                }

                                // Each column index N reads candyColumnN.
                                // An index above 8 reaches the default and is ignored. Reordering
                                // these lists or columnOffsets changes which candies a tap can
                                // reach.
                                switch (col) {
                                    case 0:
                                        int i9 = 0;
                                        boolean picked0 = false;
                                        // The scan stops at the first locked cell, after a pick,
                                        // or at the end of the list, so only the unlocked prefix
                                        // can be selected.
                                        while (!picked0 && i9 < candyColumn0.size() && candyColumn0.get(i9).isEnabled()) {
                                            if (!(candyColumn0.get(i9).getX() + scrollX < -32.0F) || !(candyColumn0.get(i9).getX() + scrollX > 352.0F)) {
                                                RectF rect = new RectF();
                                                // This box is the bare 32-unit cell, 5 units smaller
                                                // on each side than onDown's, so a touch near a
                                                // cell's edge can mark it on the way down without
                                                // the tap selecting it.
                                                rect.set(GamePaints.widthToPixels(candyColumn0.get(i9).getX() + scrollX),
                                                        GamePaints.heightToPixels(candyColumn0.get(i9).getY() + scrollY),
                                                        GamePaints.widthToPixels(candyColumn0.get(i9).getX() + 32.0F + scrollX),
                                                        GamePaints.heightToPixels(candyColumn0.get(i9).getY() + scrollY + 32.0F));
                                                // Mapped through the tilt matrix so the box matches
                                                // where the bed was drawn on screen.
                                                matrix.mapRect(rect);
                                                if (rect.contains(e.getX(), e.getY())) {
                                                    // The sound plays before the count check, so it also
                                                    // plays on the out-of-moves path.
                                                    GameView.playSound(0);
                                                    // A selection needs billingHelper's count 0 to be
                                                    // above zero; drawScene prints this same count at x
                                                    // 88 of the top bar.
                                                    if (IGT_GameActivity.billingHelper.getCount(0) > 0) {
                                                        offsetX = candyColumn0.get(i9).getX();
                                                        // Column 0's offset is 0, so the stored y needs no
                                                        // columnOffsets term, unlike the other columns.
                                                        offsetY = candyColumn0.get(i9).getY();
                                                        // Save the tapped position
                                                        IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                                                        candyColumn0.get(i9).matched = false;
                                                        curveT = 0;
                                                        animFrame = 0;
                                                        // Setting nodeState to 1 blocks later taps through
                                                        // the check at the top; curveT and animFrame restart
                                                        // from 0 for this selection.
                                                        nodeState = 1;
                                                        // Only column 0 clears handHintActive on a selection;
                                                        // columns 1 to 8 leave it as it was.
                                                        handHintActive = false;
                                                        arrivalPending = true;
                                                        // A tapped cell always walks at once; only start
                                                        // waits for a pending unlock animation.
                                                        walkAfterUnlock = false;
                                                        GameState2.levelStarted = true;
                                                        GameState2.startEffect.reset(false);
                                                        // col equals the list number, so GameState2 receives
                                                        // the mode and the cell's list index as its level
                                                        // row.
                                                        GameState2.setColumn(col);
                                                        GameState2.setLevel(i9);
                                                        if (candyColumn0.get(i9).marked)
                                                            boxReady = true;
                                                        // Only this column's while loop ends here; the outer
                                                        // for loop goes on testing later columns. If a candy
                                                        // in a later visible column also contains the point,
                                                        // its selection runs too. It then overwrites
                                                        // offsetX, offsetY, the saved position and the
                                                        // column and row given to GameState2, and the sound
                                                        // plays again.
                                                        tapped = true;
                                                        picked0 = true;
                                                    } else {
                                                        // No moves left
                                                        DrawUtil.loadImage(R.drawable.nomoremoves, 300.0F, 270.0F, false);
                                                        GameView.gameOverPopup.reset(false);
                                                        // While outOfMovesOpen is true, handleTouch consumes
                                                        // every touch and drawScene hides the section
                                                        // titles.
                                                        GameView.outOfMovesOpen = true;
                                                        handHintActive = false;
                                                        // This break leaves only the while loop; the switch
                                                        // then ends and the outer loop continues with the
                                                        // next column. Since tapped stays false, the same
                                                        // tap can still reach onSwipeStep below. Clearing
                                                        // handHintActive here makes sure it does, unless the tap
                                                        // selects a candy in a later column.
                                                        break;
                                                    }
                                                }
                                            }
                                            i9++;
                                        }
                                        break;
                                    case 1:
                                        boolean picked1 = false;
                                        int i8 = 0;
                                        // Same stop rules as column 0: the first locked cell, a
                                        // pick, or the end of the list.
                                        while (!picked1 && i8 < candyColumn1.size() && candyColumn1.get(i8).isEnabled()) {
                                            if (!(candyColumn1.get(i8).getX() + scrollX < -32.0F) || !(candyColumn1.get(i8).getX() + scrollX > 352.0F)) {
                                                RectF rect = new RectF();
                                                rect.set(GamePaints.widthToPixels(candyColumn1.get(i8).getX() + scrollX),
                                                        GamePaints.heightToPixels(candyColumn1.get(i8).getY() + columnOffsets.get(col) + scrollY),
                                                        GamePaints.widthToPixels(candyColumn1.get(i8).getX() + 32.0F + scrollX),
                                                        GamePaints.heightToPixels(candyColumn1.get(i8).getY() + +columnOffsets.get(col) + scrollY + 32.0F));
                                                matrix.mapRect(rect);
                                                if (rect.contains(e.getX(), e.getY())) {
                                                    GameView.playSound(0);
                                                    if (IGT_GameActivity.billingHelper.getCount(0) > 0) {
                                                        candyColumn1.get(i8).matched = false;
                                                        offsetX = candyColumn1.get(i8).getX();
                                                        // Column 1's offset of -480 is folded into the
                                                        // stored y, so the saved candy man position is in
                                                        // map space. Example: cell 14 at (205, 60) is stored
                                                        // as (205, -420).
                                                        offsetY = columnOffsets.get(col) + candyColumn1.get(i8).getY();
                                                        // Save the tapped position
                                                        IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                                                        curveT = 0;
                                                        animFrame = 0;
                                                        nodeState = 1;
                                                        GameState2.levelStarted = true;
                                                        arrivalPending = true;
                                                        walkAfterUnlock = false;
                                                        GameState2.startEffect.reset(false);
                                                        GameState2.setColumn(col);
                                                        GameState2.setLevel(i8);
                                                        if (candyColumn1.get(i8).marked)
                                                            boxReady = true;
                                                        // tapped keeps onSwipeStep from receiving this tap
                                                        // once the loops finish.
                                                        tapped = true;
                                                        picked1 = true;
                                                    } else {
                                                        // No moves left
                                                        DrawUtil.loadImage(R.drawable.nomoremoves, 300.0F, 270.0F, false);
                                                        GameView.gameOverPopup.reset(false);
                                                        GameView.outOfMovesOpen = true;
                                                        // Unlike column 0, this branch leaves handHintActive
                                                        // unchanged. Whether the tap then goes on to
                                                        // onSwipeStep depends on the value handHintActive already
                                                        // had.
                                                        break;
                                                    }
                                                }
                                            }
                                            i8++;
                                        }
                                        break;
                                    case 2:
                                        int i7 = 0;
                                        boolean picked2 = false;
                                        // A pick in column 2 ends only this column's scan; later
                                        // visible columns are still tested.
                                        while (!picked2 && i7 < candyColumn2.size() && candyColumn2.get(i7).isEnabled()) {
                                            if (!(candyColumn2.get(i7).getX() + scrollX < -32.0F) || !(candyColumn2.get(i7).getX() + scrollX > 352.0F)) {
                                                RectF rect = new RectF();
                                                rect.set(GamePaints.widthToPixels(candyColumn2.get(i7).getX() + scrollX),
                                                        GamePaints.heightToPixels(candyColumn2.get(i7).getY() + columnOffsets.get(col) + scrollY),
                                                        GamePaints.widthToPixels(candyColumn2.get(i7).getX() + 32.0F + scrollX),
                                                        GamePaints.heightToPixels(candyColumn2.get(i7).getY() + columnOffsets.get(col) + scrollY + 32.0F));
                                                matrix.mapRect(rect);
                                                if (rect.contains(e.getX(), e.getY())) {
                                                    GameView.playSound(0);
                                                    if (IGT_GameActivity.billingHelper.getCount(0) > 0) {
                                                        candyColumn2.get(i7).matched = false;
                                                        offsetX = candyColumn2.get(i7).getX();
                                                        // For column 2 the stored y is the cell's y - 960;
                                                        // cell 0 at (223, 485) is saved as (223, -475).
                                                        offsetY = columnOffsets.get(col) + candyColumn2.get(i7).getY();
                                                        // Save the tapped position
                                                        IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                                                        curveT = 0;
                                                        animFrame = 0;
                                                        nodeState = 1;
                                                        arrivalPending = true;
                                                        GameState2.levelStarted = true;
                                                        walkAfterUnlock = false;
                                                        GameState2.startEffect.reset(false);
                                                        GameState2.setColumn(col);
                                                        GameState2.setLevel(i7);
                                                        if (candyColumn2.get(i7).marked)
                                                            boxReady = true;
                                                        tapped = true;
                                                        picked2 = true;
                                                    } else {
                                                        // No moves left
                                                        DrawUtil.loadImage(R.drawable.nomoremoves, 300.0F, 270.0F, false);
                                                        GameView.gameOverPopup.reset(false);
                                                        GameView.outOfMovesOpen = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            i7++;
                                        }
                                        break;
                                    case 3:
                                        int i6 = 0;
                                        boolean picked3 = false;
                                        // Column 3 follows the same scan; its cells only reach the
                                        // test while scrollY is between 959 and 1920.
                                        while (!picked3 && i6 < candyColumn3.size() && candyColumn3.get(i6).isEnabled()) {
                                            if (!(candyColumn3.get(i6).getX() + scrollX < -32.0F) || !(candyColumn3.get(i6).getX() + scrollX > 352.0F)) {
                                                RectF rect = new RectF();
                                                rect.set(GamePaints.widthToPixels(candyColumn3.get(i6).getX() + scrollX),
                                                        GamePaints.heightToPixels(candyColumn3.get(i6).getY() + columnOffsets.get(col) + scrollY),
                                                        GamePaints.widthToPixels(candyColumn3.get(i6).getX() + 32.0F + scrollX),
                                                        GamePaints.heightToPixels(candyColumn3.get(i6).getY() + columnOffsets.get(col) + scrollY + 32.0F));
                                                matrix.mapRect(rect);
                                                if (rect.contains(e.getX(), e.getY())) {
                                                    GameView.playSound(0);
                                                    if (IGT_GameActivity.billingHelper.getCount(0) > 0) {
                                                        candyColumn3.get(i6).matched = false;
                                                        offsetX = candyColumn3.get(i6).getX();
                                                        // For column 3 the stored y is the cell's y - 1440.
                                                        offsetY = columnOffsets.get(col) + candyColumn3.get(i6).getY();
                                                        // Save the tapped position
                                                        IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                                                        curveT = 0;
                                                        animFrame = 0;
                                                        nodeState = 1;
                                                        arrivalPending = true;
                                                        GameState2.levelStarted = true;
                                                        walkAfterUnlock = false;
                                                        GameState2.startEffect.reset(false);
                                                        GameState2.setColumn(col);
                                                        GameState2.setLevel(i6);
                                                        if (candyColumn3.get(i6).marked)
                                                            boxReady = true;
                                                        tapped = true;
                                                        picked3 = true;
                                                    } else {
                                                        // No moves left
                                                        DrawUtil.loadImage(R.drawable.nomoremoves, 300.0F, 270.0F, false);
                                                        GameView.gameOverPopup.reset(false);
                                                        GameView.outOfMovesOpen = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            i6++;
                                        }
                                        break;
                                    case 4:
                                        boolean picked4 = false;
                                        int i5 = 0;
                                        // Column 4 scans candyColumn4 with the same stop rules.
                                        while (!picked4 && i5 < candyColumn4.size() && candyColumn4.get(i5).isEnabled()) {
                                            if (!(candyColumn4.get(i5).getX() + scrollX < -32.0F) || !(candyColumn4.get(i5).getX() + scrollX > 352.0F)) {
                                                RectF rect = new RectF();
                                                rect.set(GamePaints.widthToPixels(candyColumn4.get(i5).getX() + scrollX),
                                                        GamePaints.heightToPixels(candyColumn4.get(i5).getY() + columnOffsets.get(col) + scrollY),
                                                        GamePaints.widthToPixels(candyColumn4.get(i5).getX() + 32.0F + scrollX),
                                                        GamePaints.heightToPixels(candyColumn4.get(i5).getY() + columnOffsets.get(col) + scrollY + 32.0F));
                                                matrix.mapRect(rect);
                                                if (rect.contains(e.getX(), e.getY())) {
                                                    GameView.playSound(0);
                                                    if (IGT_GameActivity.billingHelper.getCount(0) > 0) {
                                                        candyColumn4.get(i5).matched = false;
                                                        offsetX = candyColumn4.get(i5).getX();
                                                        // For column 4 the stored y is the cell's y - 1920.
                                                        offsetY = columnOffsets.get(col) + candyColumn4.get(i5).getY();
                                                        // Save the tapped position
                                                        IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                                                        curveT = 0;
                                                        animFrame = 0;
                                                        nodeState = 1;
                                                        arrivalPending = true;
                                                        GameState2.levelStarted = true;
                                                        walkAfterUnlock = false;
                                                        GameState2.startEffect.reset(false);
                                                        GameState2.setColumn(col);
                                                        GameState2.setLevel(i5);
                                                        if (candyColumn4.get(i5).marked)
                                                            boxReady = true;
                                                        tapped = true;
                                                        picked4 = true;
                                                    } else {
                                                        // No moves left
                                                        DrawUtil.loadImage(R.drawable.nomoremoves, 300.0F, 270.0F, false);
                                                        GameView.gameOverPopup.reset(false);
                                                        GameView.outOfMovesOpen = true;
                                                        break;
                                                    }
                                                }
                                            } else {
                                                break;
                                            }
                                            i5++;
                                        }
                                        break;
                                    case 5:
                                        int i4 = 0;
                                        boolean picked5 = false;
                                        // Column 5 scans candyColumn5, whose coordinates nearly
                                        // match candyColumn1's, with its own offset of -2400.
                                        while (!picked5 && i4 < candyColumn5.size() && candyColumn5.get(i4).isEnabled()) {
                                            if (!(candyColumn5.get(i4).getX() + scrollX < -32.0F) || !(candyColumn5.get(i4).getX() + scrollX > 352.0F)) {
                                                RectF rect = new RectF();
                                                rect.set(GamePaints.widthToPixels(candyColumn5.get(i4).getX() + scrollX),
                                                        GamePaints.heightToPixels(candyColumn5.get(i4).getY() + columnOffsets.get(col) + scrollY),
                                                        GamePaints.widthToPixels(candyColumn5.get(i4).getX() + 32.0F + scrollX),
                                                        GamePaints.heightToPixels(candyColumn5.get(i4).getY() + columnOffsets.get(col) + scrollY + 32.0F));
                                                matrix.mapRect(rect);
                                                if (rect.contains(e.getX(), e.getY())) {
                                                    GameView.playSound(0);
                                                    if (IGT_GameActivity.billingHelper.getCount(0) > 0) {
                                                        candyColumn5.get(i4).matched = false;
                                                        offsetX = candyColumn5.get(i4).getX();
                                                        // For column 5 the stored y is the cell's y - 2400.
                                                        offsetY = columnOffsets.get(col) + candyColumn5.get(i4).getY();
                                                        // Save the tapped position
                                                        IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                                                        curveT = 0;
                                                        animFrame = 0;
                                                        nodeState = 1;
                                                        arrivalPending = true;
                                                        GameState2.levelStarted = true;
                                                        walkAfterUnlock = false;
                                                        GameState2.startEffect.reset(false);
                                                        GameState2.setColumn(col);
                                                        GameState2.setLevel(i4);
                                                        if (candyColumn5.get(i4).marked)
                                                            boxReady = true;
                                                        tapped = true;
                                                        picked5 = true;
                                                    } else {
                                                        // No moves left
                                                        DrawUtil.loadImage(R.drawable.nomoremoves, 300.0F, 270.0F, false);
                                                        GameView.gameOverPopup.reset(false);
                                                        GameView.outOfMovesOpen = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            i4++;
                                        }
                                        break;
                                    case 6:
                                        int i22 = 0;
                                        boolean picked6 = false;
                                        // Column 6 scans candyColumn6, the same shape as
                                        // candyColumn2, 2880 units higher.
                                        while (!picked6 && i22 < candyColumn6.size() && candyColumn6.get(i22).isEnabled()) {
                                            if (!(candyColumn6.get(i22).getX() + scrollX < -32.0F) || !(candyColumn6.get(i22).getX() + scrollX > 352.0F)) {
                                                RectF rect = new RectF();
                                                rect.set(GamePaints.widthToPixels(candyColumn6.get(i22).getX() + scrollX),
                                                        GamePaints.heightToPixels(candyColumn6.get(i22).getY() + columnOffsets.get(col) + scrollY),
                                                        GamePaints.widthToPixels(candyColumn6.get(i22).getX() + 32.0F + scrollX),
                                                        GamePaints.heightToPixels(candyColumn6.get(i22).getY() + columnOffsets.get(col) + scrollY + 32.0F));
                                                matrix.mapRect(rect);
                                                if (rect.contains(e.getX(), e.getY())) {
                                                    GameView.playSound(0);
                                                    if (IGT_GameActivity.billingHelper.getCount(0) > 0) {
                                                        candyColumn6.get(i22).matched = false;
                                                        offsetX = candyColumn6.get(i22).getX();
                                                        // For column 6 the stored y is the cell's y - 2880.
                                                        offsetY = columnOffsets.get(col) + candyColumn6.get(i22).getY();
                                                        // Save the tapped position
                                                        IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                                                        curveT = 0;
                                                        animFrame = 0;
                                                        nodeState = 1;
                                                        GameState2.levelStarted = true;
                                                        walkAfterUnlock = false;
                                                        arrivalPending = true;
                                                        GameState2.startEffect.reset(false);
                                                        GameState2.setColumn(col);
                                                        GameState2.setLevel(i22);
                                                        if (candyColumn6.get(i22).marked)
                                                            boxReady = true;
                                                        tapped = true;
                                                        picked6 = true;
                                                    } else {
                                                        // No moves left
                                                        DrawUtil.loadImage(R.drawable.nomoremoves, 300.0F, 270.0F, false);
                                                        GameView.gameOverPopup.reset(false);
                                                        GameView.outOfMovesOpen = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            i22++;
                                        }
                                        break;
                                    case 7:
                                        int i3 = 0;
                                        boolean picked7 = false;
                                        // Column 7 scans candyColumn7, the same shape as
                                        // candyColumn3.
                                        while (!picked7 && i3 < candyColumn7.size() && candyColumn7.get(i3).isEnabled()) {
                                            if (!(candyColumn7.get(i3).getX() + scrollX < -32.0F) || !(candyColumn7.get(i3).getX() + scrollX > 352.0F)) {
                                                RectF rect = new RectF();
                                                rect.set(GamePaints.widthToPixels(candyColumn7.get(i3).getX() + scrollX),
                                                        GamePaints.heightToPixels(candyColumn7.get(i3).getY() + columnOffsets.get(col) + scrollY),
                                                        GamePaints.widthToPixels(candyColumn7.get(i3).getX() + 32.0F + scrollX),
                                                        GamePaints.heightToPixels(candyColumn7.get(i3).getY() + columnOffsets.get(col) + scrollY + 32.0F));
                                                matrix.mapRect(rect);
                                                if (rect.contains(e.getX(), e.getY())) {
                                                    GameView.playSound(0);
                                                    if (IGT_GameActivity.billingHelper.getCount(0) > 0) {
                                                        candyColumn7.get(i3).matched = false;
                                                        offsetX = candyColumn7.get(i3).getX();
                                                        // For column 7 the stored y is the cell's y - 3360.
                                                        offsetY = columnOffsets.get(col) + candyColumn7.get(i3).getY();
                                                        // Save the tapped position
                                                        IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                                                        curveT = 0;
                                                        animFrame = 0;
                                                        nodeState = 1;
                                                        GameState2.levelStarted = true;
                                                        walkAfterUnlock = false;
                                                        arrivalPending = true;
                                                        GameState2.startEffect.reset(false);
                                                        GameState2.setColumn(col);
                                                        GameState2.setLevel(i3);
                                                        if (candyColumn7.get(i3).marked)
                                                            boxReady = true;
                                                        tapped = true;
                                                        picked7 = true;
                                                    } else {
                                                        // No moves left
                                                        DrawUtil.loadImage(R.drawable.nomoremoves, 300.0F, 270.0F, false);
                                                        GameView.gameOverPopup.reset(false);
                                                        GameView.outOfMovesOpen = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            i3++;
                                        }
                                        break;
                                    case 8:
                                        int i2 = 0;
                                        boolean picked8 = false;
                                        // Column 8 scans candyColumn8, the same shape as
                                        // candyColumn4, at the top of the map.
                                        while (!picked8 && i2 < candyColumn8.size() && candyColumn8.get(i2).isEnabled()) {
                                            if (!(candyColumn8.get(i2).getX() + scrollX < -32.0F) || !(candyColumn8.get(i2).getX() + scrollX > 352.0F)) {
                                                RectF rect = new RectF();
                                                rect.set(GamePaints.widthToPixels(candyColumn8.get(i2).getX() + scrollX),
                                                        GamePaints.heightToPixels(candyColumn8.get(i2).getY() + columnOffsets.get(col) + scrollY),
                                                        GamePaints.widthToPixels(candyColumn8.get(i2).getX() + 32.0F + scrollX),
                                                        GamePaints.heightToPixels(candyColumn8.get(i2).getY() + columnOffsets.get(col) + scrollY + 32.0F));
                                                matrix.mapRect(rect);
                                                if (rect.contains(e.getX(), e.getY())) {
                                                    GameView.playSound(0);
                                                    if (IGT_GameActivity.billingHelper.getCount(0) > 0) {
                                                        candyColumn8.get(i2).matched = false;
                                                        offsetX = candyColumn8.get(i2).getX();
                                                        // For column 8 the stored y is the cell's y - 3840.
                                                        offsetY = columnOffsets.get(col) + candyColumn8.get(i2).getY();
                                                        // Save the tapped position
                                                        IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
                                                        curveT = 0;
                                                        animFrame = 0;
                                                        nodeState = 1;
                                                        arrivalPending = true;
                                                        GameState2.levelStarted = true;
                                                        walkAfterUnlock = false;
                                                        GameState2.startEffect.reset(false);
                                                        GameState2.setColumn(col);
                                                        GameState2.setLevel(i2);
                                                        if (candyColumn8.get(i2).marked)
                                                            boxReady = true;
                                                        tapped = true;
                                                        picked8 = true;
                                                    } else {
                                                        // No moves left
                                                        DrawUtil.loadImage(R.drawable.nomoremoves, 300.0F, 270.0F, false);
                                                        GameView.gameOverPopup.reset(false);
                                                        GameView.outOfMovesOpen = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            i2++;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // No candy was tapped: pass the tap on
                            if (!tapped) {
                                // A tap that selected nothing reaches onSwipeStep only while the
                                // hand hint is off.
                                if (!handHintActive)
                                    onSwipeStep(e.getX(), e.getY(), tapped);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Clears drag and walk state, reloads the saved lock, star and flag values for every level in
     * all nine modes, centres the map on the candy man and builds the section titles. Settings
     * mode N is candyColumnN. The loops below and the switch further down both rely on this.
     */
    public void loadLevel(int i, boolean playMelody, boolean determineLocation) {
        // Clearing nodeState, arrivalPending and walkAfterUnlock stops any walk or reward in
        // progress and returns the node to idle.
        nodeState = 0;
        arrivalPending = false;
        walkAfterUnlock = false;
        dragging = false;

        int j = 0;
        int z = 0;

        // giftCount keeps the method's first argument; drawRewardPhase writes it to preferences
        // each time a reward lands.
        this.giftCount = i;

        animFrame = 0;
        // The GameState2 overlay is hidden whenever the map reloads.
        GameState2.overlay.setVisible(false);
        isSettling = false;

        isAnimating = false;

        // The shared tween restarts, so the reward easing and bed glow start from a clean state.
        easeTween.reset(false);
        // Removes floating texts left over from an earlier reward.
        SwipeEffects.clearTexts();

        int size = candyColumn0.size();
        for(int a=0; a<size; a++) {
            CandyCell cell = candyColumn0.get(a);
            // Mode 0 reads index a of each saved key; drawColumns and drawLevelNode write back to
            // the same (mode, index) pairs.
            cell.setEnabled(GameSettings.getBoolean(0, a, "SwipedCandyGeov1.0.0_levellock"));
            // -1 marks a level with no stored stars: drawColumns draws such an unlocked bed
            // animated and glowing, and drawSections shows no number for it.
            cell.starLevel = GameSettings.getInt(0, a, "SwipedCandyGeov1.0.0_levelstar", -1);
            // Every cell in all nine lists gets a fresh animStartTime on each call, and its scale,
            // offset and offscreenFrames are reset to 0.
            cell.animStartTime = System.currentTimeMillis();
            // pressed replays the changing-bed animation; drawColumns clears it and stores false
            // when its 16 frames finish.
            cell.pressed = GameSettings.getBoolean(0, a, "SwipedCandyGeov1.0.0_levelupanim", false);
            cell.scale = 0;
            cell.offset = 0;
            cell.offscreenFrames = 0;
            // If one of the first three levels is unlocked and has no stored star value (the -1
            // default), handHintActive is set and that cell's x goes into handHintX and its y into
            // handHintY. A later match among the three overwrites an earlier one.
            if (a < 3 && cell.isEnabled() && cell.starLevel == -1) {
                handHintActive = true;

                // This only ever sets the hint; resetLevel, start and the column 0 tap path are
                // what turn it off.
                handHintX = cell.getX();
                handHintY = cell.getY();
            }
            // gift boxes: level 8, then every 15th level after it
            if (a == 8) {
                // Index 8, the ninth level, reads its gift box flag with default true, so it has a
                // box until the flag is cleared.
                cell.marked = GameSettings.getBoolean(0, a, "SwipedCandyGeov1.0.0_levelgiftbox", true);
            } else if (a > 8) {
                z += 1;
                // z counts cells from index 9, reaching 15 at index 23 and 30 at index 38, so
                // boxes fall on the 24th, 39th and later levels. Only those indices read the flag;
                // other cells keep whatever marked value they already had.
                if (z % 15 == 0) {
                    cell.marked = GameSettings.getBoolean(0, a, "SwipedCandyGeov1.0.0_levelgiftbox", true);
                }
            }
        }
        j = 0;
        size = candyColumn1.size();
        int i2 = 0;
        while (i2 < size) {
            CandyCell cell = candyColumn1.get(i2);
            // Modes 1 to 8 read their cells the same way as mode 0, keyed by their own mode
            // number.
            cell.setEnabled(GameSettings.getBoolean(1, i2, "SwipedCandyGeov1.0.0_levellock"));
            cell.starLevel = GameSettings.getInt(1, i2, "SwipedCandyGeov1.0.0_levelstar", -1);
            cell.animStartTime = System.currentTimeMillis();
            cell.pressed = GameSettings.getBoolean(1, i2, "SwipedCandyGeov1.0.0_levelupanim", false);
            cell.scale = 0;
            cell.offset = 0;
            cell.offscreenFrames = 0;
            j = i2 + 1;
            // Here j is the index plus 1, so boxes fall on indices 14, 29, 44 and so on, the 15th,
            // 30th and 45th levels of modes 1 to 8.
            if (j % 15 == 0) {
                cell.marked = GameSettings.getBoolean(1, i2, "SwipedCandyGeov1.0.0_levelgiftbox", true);
            }
            i2++;
        }
        j = 0;
        size = candyColumn2.size();
        int index2 = 0;
        while (index2 < size) {
            CandyCell cell = candyColumn2.get(index2);
            cell.setEnabled(GameSettings.getBoolean(2, index2, "SwipedCandyGeov1.0.0_levellock"));
            cell.starLevel = GameSettings.getInt(2, index2, "SwipedCandyGeov1.0.0_levelstar", -1);
            cell.animStartTime = System.currentTimeMillis();
            cell.pressed = GameSettings.getBoolean(2, index2, "SwipedCandyGeov1.0.0_levelupanim", false);
            cell.scale = 0;
            cell.offset = 0;
            cell.offscreenFrames = 0;
            j = index2 + 1;
            // Mode 2 uses the same every-15th rule, so its boxes also sit on indices 14, 29 and
            // 44.
            if (j % 15 == 0) {
                cell.marked = GameSettings.getBoolean(2, index2, "SwipedCandyGeov1.0.0_levelgiftbox", true);
            }
            index2++;
        }
        j = 0;
        size = candyColumn3.size();
        int index3 = 0;
        while (index3 < size) {
            CandyCell cell = candyColumn3.get(index3);
            cell.setEnabled(GameSettings.getBoolean(3, index3, "SwipedCandyGeov1.0.0_levellock"));
            cell.starLevel = GameSettings.getInt(3, index3, "SwipedCandyGeov1.0.0_levelstar", -1);
            cell.animStartTime = System.currentTimeMillis();
            cell.pressed = GameSettings.getBoolean(3, index3, "SwipedCandyGeov1.0.0_levelupanim", false);
            cell.scale = 0;
            cell.offset = 0;
            cell.offscreenFrames = 0;
            j = index3 + 1;
            if (j % 15 == 0) {
                cell.marked = GameSettings.getBoolean(3, index3, "SwipedCandyGeov1.0.0_levelgiftbox", true);
            }
            index3++;
        }

        j = 0;
        size = candyColumn4.size();
        int index4 = 0;
        while (index4 < size) {
            CandyCell cell = candyColumn4.get(index4);
            cell.setEnabled(GameSettings.getBoolean(4, index4, "SwipedCandyGeov1.0.0_levellock"));
            cell.starLevel = GameSettings.getInt(4, index4, "SwipedCandyGeov1.0.0_levelstar", -1);
            cell.animStartTime = System.currentTimeMillis();
            cell.pressed = GameSettings.getBoolean(4, index4, "SwipedCandyGeov1.0.0_levelupanim", false);
            cell.scale = 0;
            cell.offset = 0;
            cell.offscreenFrames = 0;
            j = index4 + 1;
            if (j % 15 == 0) {
                cell.marked = GameSettings.getBoolean(4, index4, "SwipedCandyGeov1.0.0_levelgiftbox", true);
            }
            index4++;
        }

        j = 0;
        size = candyColumn5.size();
        int index5 = 0;
        while (index5 < size) {
            CandyCell cell = candyColumn5.get(index5);
            cell.setEnabled(GameSettings.getBoolean(5, index5, "SwipedCandyGeov1.0.0_levellock"));
            cell.starLevel = GameSettings.getInt(5, index5, "SwipedCandyGeov1.0.0_levelstar", -1);
            cell.animStartTime = System.currentTimeMillis();
            cell.pressed = GameSettings.getBoolean(5, index5, "SwipedCandyGeov1.0.0_levelupanim", false);
            cell.scale = 0;
            cell.offset = 0;
            cell.offscreenFrames = 0;
            j = index5 + 1;
            if (j % 15 == 0) {
                cell.marked = GameSettings.getBoolean(5, index5, "SwipedCandyGeov1.0.0_levelgiftbox", true);
            }
            index5++;
        }
        j = 0;
        size = candyColumn6.size();
        int index6 = 0;
        while (index6 < size) {
            CandyCell cell = candyColumn6.get(index6);
            cell.setEnabled(GameSettings.getBoolean(6, index6, "SwipedCandyGeov1.0.0_levellock"));
            cell.starLevel = GameSettings.getInt(6, index6, "SwipedCandyGeov1.0.0_levelstar", -1);
            cell.animStartTime = System.currentTimeMillis();
            cell.pressed = GameSettings.getBoolean(6, index6, "SwipedCandyGeov1.0.0_levelupanim", false);
            cell.scale = 0;
            cell.offset = 0;
            cell.offscreenFrames = 0;
            j = index6 + 1;
            if (j % 15 == 0) {
                cell.marked = GameSettings.getBoolean(6, index6, "SwipedCandyGeov1.0.0_levelgiftbox", true);
            }
            index6++;
        }
        j = 0;
        size = candyColumn7.size();
        int index7 = 0;
        while (index7 < size) {
            CandyCell cell = candyColumn7.get(index7);
            cell.setEnabled(GameSettings.getBoolean(7, index7, "SwipedCandyGeov1.0.0_levellock"));
            cell.starLevel = GameSettings.getInt(7, index7, "SwipedCandyGeov1.0.0_levelstar", -1);
            cell.animStartTime = System.currentTimeMillis();
            cell.pressed = GameSettings.getBoolean(7, index7, "SwipedCandyGeov1.0.0_levelupanim", false);
            cell.scale = 0;
            cell.offset = 0;
            cell.offscreenFrames = 0;
            j = index7 + 1;
            if (j % 15 == 0) {
                cell.marked = GameSettings.getBoolean(7, index7, "SwipedCandyGeov1.0.0_levelgiftbox", true);
            }
            index7++;
        }
        j = 0;
        size = candyColumn8.size();
        int index8 = 0;
        while (index8 < size) {
            CandyCell cell = candyColumn8.get(index8);
            cell.setEnabled(GameSettings.getBoolean(8, index8, "SwipedCandyGeov1.0.0_levellock"));
            cell.starLevel = GameSettings.getInt(8, index8, "SwipedCandyGeov1.0.0_levelstar", -1);
            cell.animStartTime = System.currentTimeMillis();
            cell.pressed = GameSettings.getBoolean(8, index8, "SwipedCandyGeov1.0.0_levelupanim", false);
            cell.scale = 0;
            cell.offset = 0;
            cell.offscreenFrames = 0;
            j = index8 + 1;
            if (j % 15 == 0) {
                cell.marked = GameSettings.getBoolean(8, index8, "SwipedCandyGeov1.0.0_levelgiftbox", true);
            }
            index8++;
        }
        candyManY = 370.0f; // default y location
        candyManX = 50.0f; // default x location
        // The default is the string "50.0~370.0" built from the values above, so a fresh install
        // starts the candy man at (50, 370).
        String[] data = IGT_GameActivity.prefs.getString("SwipedCandyGeov1.0.0_candymanpostion", candyManX + "~" + candyManY).split("~");
        try {
            // If parsing throws, whatever was parsed before the throw stays, and the current
            // offsetX~offsetY is saved under the key instead.
            candyManX = Float.parseFloat(data[0]);
            candyManY = Float.parseFloat(data[1]);
        } catch (Exception e) {
            IGT_GameActivity.prefsEditor.putString("SwipedCandyGeov1.0.0_candymanpostion", offsetX + "~" + offsetY).commit();
        }
        // centre the map on the candy man, kept inside the map bounds
        scrollX = 160.0f - candyManX;
        // Subtracting from the screen centre (160, 240) centres the candy man. Example: at (50,
        // 370) this gives scrollX 110 and scrollY -130, both clamped below to 0, showing section
        // 0's left page.
        scrollY = 240.0f - candyManY;
        if (scrollY < 0.0f) {
            scrollY = 0.0f;
        } else if (scrollY > flingLimitY) {
            scrollY = flingLimitY;
        }
        // Clamped to the same bounds drawScene uses each frame.
        if (scrollX > 0.0f) {
            scrollX = 0.0f;
        } else if (scrollX < minScrollX) {
            scrollX = minScrollX;
        }
        j = 0;
        // For each mode, the gate animates when that mode's first cell still has its level-up
        // animation pending.
        while (j < 9) {
            switch (j) {
                case 0:
                    // Reads element 0 of every list, so each list must be non-empty: buildMap has
                    // to run before loadLevel.
                    gateAnimating[j] = candyColumn0.get(0).pressed;
                    break;
                case 1:
                    gateAnimating[j] = candyColumn1.get(0).pressed;
                    break;
                case 2:
                    gateAnimating[j] = candyColumn2.get(0).pressed;
                    break;
                case 3:
                    gateAnimating[j] = candyColumn3.get(0).pressed;
                    break;
                case 4:
                    gateAnimating[j] = candyColumn4.get(0).pressed;
                    break;
                case 5:
                    gateAnimating[j] = candyColumn5.get(0).pressed;
                    break;
                case 6:
                    gateAnimating[j] = candyColumn6.get(0).pressed;
                    break;
                case 7:
                    gateAnimating[j] = candyColumn7.get(0).pressed;
                    break;
                case 8:
                    gateAnimating[j] = candyColumn8.get(0).pressed;
                    break;
            }
            // The mode lock key takes only the mode number and defaults to false, leaving the gate
            // closed.
            modeUnlocked[j] = GameSettings.getBoolean(j, "SwipedCandyGeov1.0.0_modelockstats", false);
            j += 1;
        }
        // gateTimer restarts, so any animating gate plays from frame 0 on the next draw.
        gateTimer = 0.0f;
        j = 0;
        // Each call clears the lists first and then adds
        // sectionCount labels to each list. All five lists are filled together, so index j in each
        // list refers to section j.
        classicTitles.clear();
        rankBanners.clear();
        wordManiaTitles.clear();
        frozenTitles.clear();
        bringItTitles.clear();
        // One label per section for each list; with sectionCount 10, j runs from 0 to 9 and each
        // list holds 10 entries.
        while (j < sectionCount) {
            switch (j) {
                case 0:
                    // Section index 0 uses fixed positions inside the first page.
                    classicTitles.add(new TextLabel("Beginner", 100.0f, 445.0f, Color.rgb(47, 86, 12)));
                    rankBanners.add(new TextLabel("Beginner", 230.0f, 480.0f, Color.rgb(99, 56, 41)));
                    wordManiaTitles.add(new TextLabel("Beginner", 130.0f, 480.0f, Color.rgb(52, 85, 92)));
                    frozenTitles.add(new TextLabel("Beginner", 130.0f, 460.0f, Color.rgb(0, 174, 249)));
                    bringItTitles.add(new TextLabel("Beginner", 130.0f, 470.0f, Color.rgb(53, 107, 37)));
                    break;
                case 1:
                    // With j = 1 these x values are 320, 335, 335 and 285, while bringItTitles
                    // uses a fixed 320.
                    classicTitles.add(new TextLabel("Learner", (j * 30) + 290, 195.0f, Color.rgb(47, 86, 12)));
                    rankBanners.add(new TextLabel("Learner", (j * 15) + 320, 130.0f, Color.rgb(99, 56, 41)));
                    wordManiaTitles.add(new TextLabel("Learner", (j * 15) + 320, 120.0f, Color.rgb(52, 85, 92)));
                    frozenTitles.add(new TextLabel("Learner", (j * 10) + 275, 110.0f, Color.rgb(0, 174, 249)));
                    bringItTitles.add(new TextLabel("Learner", 320.0f, 195.0f, Color.rgb(53, 107, 37)));
                    break;
                case 2:
                    // size is reused as scratch here: j * 320 is 640 for j = 2.
                    size = j * 320;
                    classicTitles.add(new TextLabel("Good Learner", (float) (size + 0), 340.0f, Color.rgb(47, 86, 12)));
                    rankBanners.add(new TextLabel("Good Learner", (float) (size + 0), 330.0f, Color.rgb(99, 56, 41)));
                    wordManiaTitles.add(new TextLabel("Good Learner", (float) (size + 0), 360.0f, Color.rgb(52, 85, 92)));
                    frozenTitles.add(new TextLabel("Good Learner", (float) (size + 0), 150.0f, Color.rgb(0, 174, 249)));
                    bringItTitles.add(new TextLabel("Good Learner", (float) (size + 0), 195.0f, Color.rgb(53, 107, 37)));
                    break;
                case 3:
                    // From here x is j * 320, the left edge of horizontal section j, for example
                    // 960 for j = 3.
                    classicTitles.add(new TextLabel("Skillful", (float) ((j * 320) + 0), 210.0f, Color.rgb(47, 86, 12)));
                    rankBanners.add(new TextLabel("Skillful", (float) ((j * 320) + 0), 150.0f, Color.rgb(99, 56, 41)));
                    wordManiaTitles.add(new TextLabel("Skillful", (float) ((j * 320) + 0), 150.0f, Color.rgb(52, 85, 92)));
                    frozenTitles.add(new TextLabel("Skillful", (float) ((j * 320) + 0), 170.0f, Color.rgb(0, 174, 249)));
                    bringItTitles.add(new TextLabel("Skillful", (float) ((j * 320) + 0), 195.0f, Color.rgb(53, 107, 37)));
                    break;
                case 4:
                    // Even sections from 2 on use the lower y values (340, 330, 360, 150, 195) and
                    // odd ones the upper values, so titles alternate height along the map.
                    classicTitles.add(new TextLabel("Pro-Gamer", (float) ((j * 320) + 0), 340.0f, Color.rgb(47, 86, 12)));
                    rankBanners.add(new TextLabel("Pro-Gamer", (float) ((j * 320) + 0), 330.0f, Color.rgb(99, 56, 41)));
                    wordManiaTitles.add(new TextLabel("Pro-Gamer", (float) ((j * 320) + 0), 360.0f, Color.rgb(52, 85, 92)));
                    frozenTitles.add(new TextLabel("Pro-Gamer", (float) ((j * 320) + 0), 150.0f, Color.rgb(0, 174, 249)));
                    bringItTitles.add(new TextLabel("Pro-Gamer", (float) ((j * 320) + 0), 195.0f, Color.rgb(53, 107, 37)));
                    break;
                case 5:
                    classicTitles.add(new TextLabel("Expert", (float) ((j * 320) + 0), 210.0f, Color.rgb(47, 86, 12)));
                    rankBanners.add(new TextLabel("Expert", (float) ((j * 320) + 0), 150.0f, Color.rgb(99, 56, 41)));
                    wordManiaTitles.add(new TextLabel("Expert", (float) ((j * 320) + 0), 150.0f, Color.rgb(52, 85, 92)));
                    frozenTitles.add(new TextLabel("Expert", (float) ((j * 320) + 0), 170.0f, Color.rgb(0, 174, 249)));
                    bringItTitles.add(new TextLabel("Expert", (float) ((j * 320) + 0), 195.0f, Color.rgb(53, 107, 37)));
                    break;
                case 6:
                    classicTitles.add(new TextLabel("Master", (float) ((j * 320) + 0), 340.0f, Color.rgb(47, 86, 12)));
                    rankBanners.add(new TextLabel("Master", (float) ((j * 320) + 0), 330.0f, Color.rgb(99, 56, 41)));
                    wordManiaTitles.add(new TextLabel("Master", (float) ((j * 320) + 0), 360.0f, Color.rgb(52, 85, 92)));
                    frozenTitles.add(new TextLabel("Master", (float) ((j * 320) + 0), 150.0f, Color.rgb(0, 174, 249)));
                    bringItTitles.add(new TextLabel("Master", (float) ((j * 320) + 0), 195.0f, Color.rgb(53, 107, 37)));
                    break;
                case 7:
                    classicTitles.add(new TextLabel("Legend", (float) ((j * 320) + 0), 210.0f, Color.rgb(47, 86, 12)));
                    rankBanners.add(new TextLabel("Legend", (float) ((j * 320) + 0), 150.0f, Color.rgb(99, 56, 41)));
                    wordManiaTitles.add(new TextLabel("Legend", (float) ((j * 320) + 0), 150.0f, Color.rgb(52, 85, 92)));
                    frozenTitles.add(new TextLabel("Legend", (float) ((j * 320) + 0), 170.0f, Color.rgb(0, 174, 249)));
                    bringItTitles.add(new TextLabel("Legend", (float) ((j * 320) + 0), 195.0f, Color.rgb(53, 107, 37)));
                    break;
                default:
                    // For j of 8 and above, odd j takes the same upper y values as cases 3, 5 and
                    // 7 and even j the lower values of cases 4 and 6. The break inside the if
                    // leaves the switch, so an odd j adds only its own five entries.
                    if (j % 2 != 0) {
                        classicTitles.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 210.0f, Color.rgb(47, 86, 12)));
                        rankBanners.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 150.0f, Color.rgb(99, 56, 41)));
                        wordManiaTitles.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 150.0f, Color.rgb(52, 85, 92)));
                        frozenTitles.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 170.0f, Color.rgb(0, 174, 249)));
                        bringItTitles.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 195.0f, Color.rgb(53, 107, 37)));
                        break;
                    }
                    classicTitles.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 340.0f, Color.rgb(47, 86, 12)));
                    rankBanners.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 330.0f, Color.rgb(99, 56, 41)));
                    wordManiaTitles.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 360.0f, Color.rgb(52, 85, 92)));
                    frozenTitles.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 150.0f, Color.rgb(0, 174, 249)));
                    bringItTitles.add(new TextLabel("Candy king", (float) ((j * 320) + 0), 195.0f, Color.rgb(53, 107, 37)));
                    break;
            }
            j++;
        }
        // at most once every 30 seconds
        if (determineLocation && System.currentTimeMillis() - this.lastSaveTime >= 30000) {
            // The time is stored before finishSwipe runs, so the next call within 30 seconds skips
            // it.
            this.lastSaveTime = System.currentTimeMillis();
            finishSwipe();
        }
    }

    public void loadMapImages() {
        // maxMemory() returns bytes, so dividing by 1048576 gives megabytes. A 48 MB limit gives
        // 48.0, which is below 50, so no map image is loaded and only lowMemoryMaps is set.
        if (((float) Runtime.getRuntime().maxMemory()) / 1048576.0f < 50.0f) {
            // With the flag set, preloadImages and enterGame load the half-size images instead.
            lowMemoryMaps = true;
            return;
        }
        lowMemoryMaps = false;
        // Full-size backgrounds at 320 by 480 units, the size drawLayers draws them at.
        DrawUtil.loadImage(R.drawable.map1, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.map2, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.map3, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.map4, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.map5, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.map1_inv, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.map2_inv, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.map3_inv, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.map4_inv, 320.0f, 480.0f, false);
        DrawUtil.loadImage(R.drawable.map5_inv, 320.0f, 480.0f, false);
        // Both masks are loaded 320 by 80.
        DrawUtil.loadImage(R.drawable.mask_1, 320.0f, 80.0f, false);
        DrawUtil.loadImage(R.drawable.mask_1a, 320.0f, 80.0f, false);
    }

	/**
	 * Loads the node, bed, gate and gift box sprites. Map backgrounds and masks come from here
	 * only when lowMemoryMaps is already set; otherwise loadMapImages loads them.
	 */
	public void preloadImages() {
		/* Preload drawables. */
		DrawUtil.loadFrames(R.drawable.giftbox_2, 2, 1, 75, 64, false);

		DrawUtil.loadImage(R.drawable.bed_active, 64, 64, false);
		DrawUtil.loadImage(R.drawable.bed_grey, 64, 64, false);
		// Eight frames in one row; drawColumns steps U by 0.125 per frame for unlocked beds
		// without stars.
		DrawUtil.loadFrames(R.drawable.bed_active_hd2, 8, 1, 64, 50, false);

		DrawUtil.loadImage(R.drawable.life_tab, 320, 64, false);
		DrawUtil.loadImage(R.drawable.glow_nxt, 32, 32, false);

		// Eight gate frames; drawColumns picks frame (int) gateTimer and shows frame 7, U 0.875,
		// for an unlocked mode.
		DrawUtil.loadFrames(R.drawable.gate_8f_hd2, 8, 1, 128, 128, false);
		// 8 by 2 frames, 16 in all: drawColumns uses the top row for frames 0 to 7 and the bottom
		// row, V 0.5, for frames 8 to 15.
		DrawUtil.loadFrames(R.drawable.changing_bed_16f, 8, 2, 64, 64, false);
		// lowMemoryMaps is read only here, so set it before preloadImages runs, or the map and mask
		// images are never loaded.
		if (lowMemoryMaps) {
			// Half-size versions at 160 by 240.
			DrawUtil.loadImage(R.drawable.map1, 160, 240, false);
			DrawUtil.loadImage(R.drawable.map2, 160, 240, false);
			DrawUtil.loadImage(R.drawable.map3, 160, 240, false);
			DrawUtil.loadImage(R.drawable.map4, 160, 240, false);
			DrawUtil.loadImage(R.drawable.map5, 160, 240, false);
			DrawUtil.loadImage(R.drawable.map1_inv, 160, 240, false);
			DrawUtil.loadImage(R.drawable.map2_inv, 160, 240, false);
			DrawUtil.loadImage(R.drawable.map3_inv, 160, 240, false);
			DrawUtil.loadImage(R.drawable.map4_inv, 160, 240, false);
			DrawUtil.loadImage(R.drawable.map5_inv, 160, 240, false);

			DrawUtil.loadImage(R.drawable.mask_1, 160, 40, false);
			DrawUtil.loadImage(R.drawable.mask_1a, 160, 40, false);

		}

	}

	public static float scaleByScreenHeight(float x) { // x/480f*screenHeight
		// Example: on an 800-pixel-tall screen, 240 units become 400 pixels.
		return x / 480.0f * IGT_GameActivity.screenHeight;
	}

	public static float scaleByScreenWidth(float x) { // x/320f*screenWidth
		// Example: on a 480-pixel-wide screen, 160 units become 240 pixels.
		return x / 320.0f * IGT_GameActivity.screenWidth;
	}

	/*
	 * Draws the level-select board as a vertical stack of sections. Each section is shifted by its
	 * entry in columnOffsets, and all positions share the unscaled units of getX/getY and
	 * TextLabel.x/y until widthToPixels, heightToPixels or scaleByScreenWidth/scaleByScreenHeight convert them.
	 */

	// Draws the level markers and titles of each section that is in view
	private void drawSections(Canvas g, float offsetX, float offsetY) {
		boolean offsetOutOfView;
		// Refreshed on every call, so the loop covers all entries in columnOffsets.
		columns = columnOffsets.size();
		
		for (int i = 0; i < columns; i++) { // for each section
			offsetOutOfView = false;
			// A section's labels are skipped when its top on screen is at or below -481 or at or
			// beyond 470, a slightly narrower window than drawColumns uses.
			if (offsetY + columnOffsets.get(i) <= -481)
				offsetOutOfView = true;
			if (offsetY + columnOffsets.get(i) >= 470)
				offsetOutOfView = true;
			
			if(!offsetOutOfView)
				switch (i) { // draw the markers and titles of this section
				case 0:
					
				// CLASSIC level select
				count = candyColumn0.size();
				// Section 0 culls markers to x in [-32, 320] and y in [-40, 490]; sections 1 to 8
				// use the tighter [0, 320] and [0, 480].
				for (int c = 0; c < count; c++) {
					// cull anything beyond screen view
					if (candyColumn0.get(c).getX() + offsetX < -32 || candyColumn0.get(c).getX() + offsetX > 320 || 
							candyColumn0.get(c).getY() + (offsetY +columnOffsets.get(i)) < -40 || candyColumn0.get(c).getY() + (offsetY +columnOffsets.get(i)) > 490)
						continue;
					
					if(candyColumn0.get(c).marked){ // gift box marker
						// Section 0's offset is 0, so offsetY alone positions the box. It spans x
						// + 5 to x + 32 and y - 12 to y + 17; the other sections start it at y -
						// 15.
						RectF destRect = new RectF(scaleByScreenWidth(candyColumn0.get(c).getX() + offsetX + 5), scaleByScreenHeight(candyColumn0.get(c).getY() + offsetY - 12)
								, scaleByScreenWidth(candyColumn0.get(c).getX()+ offsetX +32), scaleByScreenHeight(candyColumn0.get(c).getY() + offsetY +17));			 
						// This runs after drawScene restored the canvas, so the rectangle is
						// mapped through the tilt matrix by hand.
						matrix.mapRect(destRect);
						// U 0 to 0.5 selects the closed box half of the two-frame sheet.
						DrawUtil.drawImage(g, R.drawable.giftbox_2, destRect.left, destRect.top, destRect.width(), destRect.height(), 0,0, 0.5f, 1f, true);
					}
					
					// The gift box above is drawn whether or not the marker is enabled. The number
					// is drawn only when it is enabled and starLevel is not -1.
					if (candyColumn0.get(c).isEnabled()) {
						if (candyColumn0.get(c).starLevel != -1) { // level number
							// The number sits 16 units right of the cell's corner, its horizontal
							// middle, and 6 units down.
							float[] textPos = new float[] 
									{GamePaints.widthToPixels(candyColumn0.get(c).getX() + offsetX +16), 
									GamePaints.heightToPixels(candyColumn0.get(c).getY() + (offsetY +columnOffsets.get(i)) +6)};
							// The size is computed from the unmapped y, before mapPoints moves
							// textPos, so it follows how much the tilt shrinks a full-width line
							// at that height.
							GameView.countFont.setTextSize(mapLengthThroughMatrix(textPos[1], IGT_GameActivity.scaleX(12)));
							matrix.mapPoints(textPos);
							// The label is c + 1, the marker's position in its list, not its starLevel
							// field. Reordering or inserting markers renumbers every later level
							// in that section.
							GameView.countFont.drawText(g, ""+ (c + 1) , textPos[0], textPos[1]);
						}
					}					
				}				
				// Every title in the list is tested, but their x positions step by 320, so only
				// one or two pass the cull for a given scroll.
				count = classicTitles.size();
				for (int c = 0; c < count; c++){
					// cull anything beyond screen view
					if (classicTitles.get(c).x + offsetX < -32 || classicTitles.get(c).x + offsetX > 340 || 
							classicTitles.get(c).y + (offsetY +columnOffsets.get(i)) < -40 || classicTitles.get(c).y + (offsetY +columnOffsets.get(i)) > 490)
						continue;
					float[] textPos = new float[] 
							{GamePaints.widthToPixels(offsetX +classicTitles.get(c).x), 
							GamePaints.heightToPixels(+ classicTitles.get(c).y + (offsetY +columnOffsets.get(i)))};
					// Headings are 15 units and subtitles 12, each scaled by the tilt at its own
					// height.
					GamePaints.hillockFont.setTextSize(mapLengthThroughMatrix(textPos[1], DrawUtil.scaleSize(15f)));
					matrix.mapPoints(textPos);
					GamePaints.hillockFont.setColor(classicTitles.get(c).color);
				    // Only the subtitle comes from the label; the heading is fixed for the
				    // section.
				    GamePaints.hillockFont.drawText(g, "CLASSIC", textPos[0], textPos[1]);
					
					 // subtitle
					float[] subtitlePos = new float[] 
							{GamePaints.widthToPixels(offsetX +classicTitles.get(c).x), 
							GamePaints.heightToPixels(+ classicTitles.get(c).y + (offsetY +columnOffsets.get(i)) + 15)};
					// The subtitle sits 15 units below the heading, so its size is computed at
					// that lower height.
					GamePaints.averiaFont.setTextSize(mapLengthThroughMatrix(subtitlePos[1], DrawUtil.scaleSize(12f)));
					matrix.mapPoints(subtitlePos);
					GamePaints.averiaFont.setColor(classicTitles.get(c).color);
				    GamePaints.averiaFont.drawText(g, classicTitles.get(c).text, subtitlePos[0], subtitlePos[1]);
				}
					break;
				case 1:
				// Section 1 draws candyColumn1 with its -480 offset included in every y.
				count = candyColumn1.size();
				for (int c = 0; c < count; c++) {
					// cull anything beyond screen view
					if (candyColumn1.get(c).getX() + offsetX < 0 || candyColumn1.get(c).getX() + offsetX > 320 || 
							candyColumn1.get(c).getY() + (offsetY +columnOffsets.get(i)) < 0 || candyColumn1.get(c).getY() + (offsetY +columnOffsets.get(i)) > 480)
						continue;
					// The gift box is drawn for a culled-in cell whether or not it is unlocked.
					if(candyColumn1.get(c).marked){ // gift box marker
						// Section 1's box spans y - 15 to y + 17 around the cell, with the section
						// offset added.
						RectF destRect = new RectF(scaleByScreenWidth(candyColumn1.get(c).getX() + offsetX + 5), scaleByScreenHeight(candyColumn1.get(c).getY() + (offsetY +columnOffsets.get(i)) - 15)
								, scaleByScreenWidth(candyColumn1.get(c).getX()+ offsetX +32), scaleByScreenHeight(candyColumn1.get(c).getY() + (offsetY +columnOffsets.get(i)) +17));				 
						matrix.mapRect(destRect);
						DrawUtil.drawImage(g, R.drawable.giftbox_2, destRect.left, destRect.top, destRect.width(), destRect.height(), 0,0,0.5f, 1f, true);
					}
					if (candyColumn1.get(c).isEnabled()) {
						if (candyColumn1.get(c).starLevel != -1) { // level number
						float[] textPos = new float[] 
								{GamePaints.widthToPixels(candyColumn1.get(c).getX() + offsetX +16), 
								GamePaints.heightToPixels(+ candyColumn1.get(c).getY() + (offsetY +columnOffsets.get(i)) +6)};
						// Level numbers are drawn only for unlocked cells with stars, labelled c +
						// 1.
						GameView.countFont.setTextSize(mapLengthThroughMatrix(textPos[1], IGT_GameActivity.scaleX(12)));
						matrix.mapPoints(textPos);
						GameView.countFont.drawText(g, ""+ (c + 1) , textPos[0], textPos[1]);
						}
					}
				}
				
				// Section 1's titles read rankBanners under the heading REVEAL IT.
				count = rankBanners.size();
				for (int c = 0; c < count; c++){
					// cull anything beyond screen view
					if (rankBanners.get(c).x + offsetX < -32 || rankBanners.get(c).x + offsetX > 340 || 
							rankBanners.get(c).y + (offsetY +columnOffsets.get(i)) < -40 || rankBanners.get(c).y + (offsetY +columnOffsets.get(i)) > 490)
						continue;
					
					float[] textPos = new float[] 
							{GamePaints.widthToPixels(offsetX +rankBanners.get(c).x), 
							GamePaints.heightToPixels(+ rankBanners.get(c).y + (offsetY +columnOffsets.get(i)))};
					GamePaints.hillockFont.setTextSize(mapLengthThroughMatrix(textPos[1], DrawUtil.scaleSize(15f)));
					matrix.mapPoints(textPos);
					GamePaints.hillockFont.setColor(rankBanners.get(c).color);
				    GamePaints.hillockFont.drawText(g, "REVEAL IT", textPos[0], textPos[1]);
					
					 // subtitle
					float[] subtitlePos = new float[] 
							{GamePaints.widthToPixels(offsetX +rankBanners.get(c).x), 
							GamePaints.heightToPixels(+ rankBanners.get(c).y + (offsetY +columnOffsets.get(i)) + 15)};
					GamePaints.averiaFont.setTextSize(mapLengthThroughMatrix(subtitlePos[1], DrawUtil.scaleSize(12f)));
					matrix.mapPoints(subtitlePos);
					GamePaints.averiaFont.setColor(rankBanners.get(c).color);
				    GamePaints.averiaFont.drawText(g, rankBanners.get(c).text, subtitlePos[0], subtitlePos[1]);
				}
					break;
				case 2:

				// Section 2 draws candyColumn2 with its -960 offset.
				count = candyColumn2.size();
				for (int c = 0; c < count; c++) {
					// cull anything beyond screen view
					if (candyColumn2.get(c).getX() + offsetX < 0 || candyColumn2.get(c).getX() + offsetX > 320 || 
							candyColumn2.get(c).getY() + (offsetY +columnOffsets.get(i)) < 0 || candyColumn2.get(c).getY() + (offsetY +columnOffsets.get(i)) > 480)
						continue;
					
					// Same box geometry as section 1, shifted by section 2's offset.
					if(candyColumn2.get(c).marked){ // gift box marker
						RectF destRect = new RectF(scaleByScreenWidth(candyColumn2.get(c).getX() + offsetX + 5), scaleByScreenHeight(candyColumn2.get(c).getY() + (offsetY +columnOffsets.get(i)) - 15)
								, scaleByScreenWidth(candyColumn2.get(c).getX()+ offsetX +32), scaleByScreenHeight(candyColumn2.get(c).getY() + (offsetY +columnOffsets.get(i)) +17));				 
						matrix.mapRect(destRect);
						DrawUtil.drawImage(g, R.drawable.giftbox_2, destRect.left, destRect.top, destRect.width(), destRect.height(), 0,0, 0.5f, 1f, true);
					}
					if (candyColumn2.get(c).isEnabled()) {
						if (candyColumn2.get(c).starLevel != -1) { // level number
							float[] textPos = new float[] 
									{GamePaints.widthToPixels(candyColumn2.get(c).getX() + offsetX +16), 
									GamePaints.heightToPixels(candyColumn2.get(c).getY() + (offsetY +columnOffsets.get(i)) +6)};
							GameView.countFont.setTextSize(mapLengthThroughMatrix(textPos[1], IGT_GameActivity.scaleX(12)));
							matrix.mapPoints(textPos);
							GameView.countFont.drawText(g, ""+ (c + 1) , textPos[0], textPos[1]);
						} 
					}
				}
				
				// WORD MANIA titles
				count = wordManiaTitles.size();
				// Section 2's titles are culled the same way as section 1's.
				for (int c = 0; c < count; c++){
					// cull anything beyond screen view
					if (wordManiaTitles.get(c).x + offsetX < -32 || wordManiaTitles.get(c).x + offsetX > 340 || 
							wordManiaTitles.get(c).y + (offsetY +columnOffsets.get(i)) < -40 || wordManiaTitles.get(c).y + (offsetY +columnOffsets.get(i)) > 490)
						continue;
					
					float[] textPos = new float[] 
							{GamePaints.widthToPixels(offsetX +wordManiaTitles.get(c).x), 
							GamePaints.heightToPixels(+ wordManiaTitles.get(c).y + (offsetY +columnOffsets.get(i)))};
					GamePaints.hillockFont.setTextSize(mapLengthThroughMatrix(textPos[1], DrawUtil.scaleSize(15f)));
					matrix.mapPoints(textPos);
					GamePaints.hillockFont.setColor(wordManiaTitles.get(c).color);
				    GamePaints.hillockFont.drawText(g, "WORD MANIA", textPos[0], textPos[1]);
					
					 // subtitle
					float[] subtitlePos = new float[] 
							{GamePaints.widthToPixels(offsetX +wordManiaTitles.get(c).x), 
							GamePaints.heightToPixels(+ wordManiaTitles.get(c).y + (offsetY +columnOffsets.get(i)) + 15)};
					GamePaints.averiaFont.setTextSize(mapLengthThroughMatrix(subtitlePos[1], DrawUtil.scaleSize(12f)));
					matrix.mapPoints(subtitlePos);
					GamePaints.averiaFont.setColor(wordManiaTitles.get(c).color);
				    GamePaints.averiaFont.drawText(g, wordManiaTitles.get(c).text, subtitlePos[0], subtitlePos[1]);
				}
				
					break;
				case 3:

				// Section 3 draws candyColumn3 with its -1440 offset.
				count = candyColumn3.size();
				for (int c = 0; c < count; c++) {
					// cull anything beyond screen view
					if (candyColumn3.get(c).getX() + offsetX < 0 || candyColumn3.get(c).getX() + offsetX > 320 || 
							candyColumn3.get(c).getY() + (offsetY +columnOffsets.get(i)) < 0 || candyColumn3.get(c).getY() + (offsetY +columnOffsets.get(i)) > 480)
						continue;
					
					// Same gift box geometry, shifted by section 3's offset.
					if(candyColumn3.get(c).marked){ // gift box marker
						RectF destRect = new RectF(scaleByScreenWidth(candyColumn3.get(c).getX() + offsetX + 5), scaleByScreenHeight(candyColumn3.get(c).getY() + (offsetY +columnOffsets.get(i)) - 15)
								, scaleByScreenWidth(candyColumn3.get(c).getX()+ offsetX +32), scaleByScreenHeight(candyColumn3.get(c).getY() + (offsetY +columnOffsets.get(i)) +17));				 
						matrix.mapRect(destRect);
						DrawUtil.drawImage(g, R.drawable.giftbox_2, destRect.left, destRect.top, destRect.width(), destRect.height(), 0,0, 0.5f, 1f, true);
					}
					
					if (candyColumn3.get(c).isEnabled()) {
						if (candyColumn3.get(c).starLevel != -1) { // level number
							float[] textPos = new float[] 
									{GamePaints.widthToPixels(candyColumn3.get(c).getX() + offsetX +16), 
									GamePaints.heightToPixels(candyColumn3.get(c).getY() + (offsetY +columnOffsets.get(i)) +6)};
							GameView.countFont.setTextSize(mapLengthThroughMatrix(textPos[1], IGT_GameActivity.scaleX(12)));
							matrix.mapPoints(textPos);
							GameView.countFont.drawText(g, ""+ (c + 1) , textPos[0], textPos[1]);
						}
					}
				}
				
				// FROZEN CANDY titles
				count = frozenTitles.size();
				// Section 3's titles read frozenTitles under FROZEN CANDY.
				for (int c = 0; c < count; c++){
					// cull anything beyond screen view
					if (frozenTitles.get(c).x + offsetX < -32 || frozenTitles.get(c).x + offsetX > 340 || 
							frozenTitles.get(c).y + (offsetY +columnOffsets.get(i)) < -40 || frozenTitles.get(c).y + (offsetY +columnOffsets.get(i)) > 490)
						continue;
					
					float[] textPos = new float[] 
							{GamePaints.widthToPixels(offsetX +frozenTitles.get(c).x), 
							GamePaints.heightToPixels(+ frozenTitles.get(c).y + (offsetY +columnOffsets.get(i)))};
					GamePaints.hillockFont.setTextSize(mapLengthThroughMatrix(textPos[1], DrawUtil.scaleSize(15f)));
					matrix.mapPoints(textPos);
					GamePaints.hillockFont.setColor(frozenTitles.get(c).color);
				    GamePaints.hillockFont.drawText(g, "FROZEN CANDY", textPos[0], textPos[1]);
					
					 // subtitle
					float[] subtitlePos = new float[] 
							{GamePaints.widthToPixels(offsetX +frozenTitles.get(c).x), 
							GamePaints.heightToPixels(+ frozenTitles.get(c).y + (offsetY +columnOffsets.get(i)) + 15)};
					GamePaints.averiaFont.setTextSize(mapLengthThroughMatrix(subtitlePos[1], DrawUtil.scaleSize(12f)));
					matrix.mapPoints(subtitlePos);
					GamePaints.averiaFont.setColor(frozenTitles.get(c).color);
				    GamePaints.averiaFont.drawText(g, frozenTitles.get(c).text, subtitlePos[0], subtitlePos[1]);
				}
				
					break;
				case 4:

				// Section 4 draws candyColumn4 with its -1920 offset.
				count = candyColumn4.size();
				for (int c = 0; c < count; c++) {
					// cull anything beyond screen view
					if (candyColumn4.get(c).getX() + offsetX < 0 || candyColumn4.get(c).getX() + offsetX > 320 || 
							candyColumn4.get(c).getY() + (offsetY +columnOffsets.get(i)) < 0 || candyColumn4.get(c).getY() + (offsetY +columnOffsets.get(i)) > 480)
						continue;
					
					// Same gift box geometry, shifted by section 4's offset.
					if(candyColumn4.get(c).marked){ // gift box marker
						RectF destRect = new RectF(scaleByScreenWidth(candyColumn4.get(c).getX() + offsetX + 5), scaleByScreenHeight(candyColumn4.get(c).getY() + (offsetY +columnOffsets.get(i)) - 15)
								, scaleByScreenWidth(candyColumn4.get(c).getX()+ offsetX +32), scaleByScreenHeight(candyColumn4.get(c).getY() + (offsetY +columnOffsets.get(i)) +17));				 
						matrix.mapRect(destRect);
						DrawUtil.drawImage(g, R.drawable.giftbox_2, destRect.left, destRect.top, destRect.width(), destRect.height(), 0,0, 0.5f, 1f, true);
					}
					
					if (candyColumn4.get(c).isEnabled()) {
						if (candyColumn4.get(c).starLevel != -1) { // level number
							float[] textPos = new float[] 
									{GamePaints.widthToPixels(candyColumn4.get(c).getX() + offsetX +16), 
									GamePaints.heightToPixels(candyColumn4.get(c).getY() + (offsetY +columnOffsets.get(i)) +6)};
							GameView.countFont.setTextSize(mapLengthThroughMatrix(textPos[1], IGT_GameActivity.scaleX(12)));
							matrix.mapPoints(textPos);
							GameView.countFont.drawText(g, ""+ (c + 1) , textPos[0], textPos[1]);
						}
					}
				}
				
				// BRING IT titles
				count = bringItTitles.size();
				// Section 4's titles read bringItTitles under BRING IT.
				for (int c = 0; c < count; c++){
					// cull anything beyond screen view
					if (bringItTitles.get(c).x + offsetX < -32 || bringItTitles.get(c).x + offsetX > 340 || 
							bringItTitles.get(c).y + (offsetY +columnOffsets.get(i)) < -40 || bringItTitles.get(c).y + (offsetY +columnOffsets.get(i)) > 490)
						continue;
					
					float[] textPos = new float[] 
							{GamePaints.widthToPixels(offsetX +bringItTitles.get(c).x), 
							GamePaints.heightToPixels(+ bringItTitles.get(c).y + (offsetY +columnOffsets.get(i)))};
					GamePaints.hillockFont.setTextSize(mapLengthThroughMatrix(textPos[1], DrawUtil.scaleSize(15f)));
					matrix.mapPoints(textPos);
					GamePaints.hillockFont.setColor(bringItTitles.get(c).color);
				    GamePaints.hillockFont.drawText(g, "BRING IT", textPos[0], textPos[1]);
					
					// subtitle
					float[] subtitlePos = new float[] 
							{GamePaints.widthToPixels(offsetX +bringItTitles.get(c).x), 
							GamePaints.heightToPixels(+ bringItTitles.get(c).y + (offsetY +columnOffsets.get(i)) + 15)};
					GamePaints.averiaFont.setTextSize(mapLengthThroughMatrix(subtitlePos[1], DrawUtil.scaleSize(12f)));
					matrix.mapPoints(subtitlePos);
					GamePaints.averiaFont.setColor(bringItTitles.get(c).color);
				    GamePaints.averiaFont.drawText(g, bringItTitles.get(c).text, subtitlePos[0], subtitlePos[1]);					
				}
				
					break;
				case 5:

				// Section 5 draws candyColumn5 with its -2400 offset.
				count = candyColumn5.size();
				for (int c = 0; c < count; c++) {
					// cull anything beyond screen view
					if (candyColumn5.get(c).getX() + offsetX < 0 || candyColumn5.get(c).getX() + offsetX > 320 || 
							candyColumn5.get(c).getY() + (offsetY +columnOffsets.get(i)) < 0 || candyColumn5.get(c).getY() + (offsetY +columnOffsets.get(i)) > 480)
						continue;
					
					// Same gift box geometry, shifted by section 5's offset.
					if(candyColumn5.get(c).marked){ // gift box marker
						RectF destRect = new RectF(scaleByScreenWidth(candyColumn5.get(c).getX() + offsetX + 5), scaleByScreenHeight(candyColumn5.get(c).getY() + (offsetY +columnOffsets.get(i)) - 15)
								, scaleByScreenWidth(candyColumn5.get(c).getX()+ offsetX +32), scaleByScreenHeight(candyColumn5.get(c).getY() + (offsetY +columnOffsets.get(i)) +17));				 
						matrix.mapRect(destRect);
						DrawUtil.drawImage(g, R.drawable.giftbox_2, destRect.left, destRect.top, destRect.width(), destRect.height(), 0,0, 0.5f, 1f, true);
					}
					
					if (candyColumn5.get(c).isEnabled()) {
						if (candyColumn5.get(c).starLevel != -1) { // level number
							float[] textPos = new float[] 
									{GamePaints.widthToPixels(candyColumn5.get(c).getX() + offsetX +16), 
									GamePaints.heightToPixels(candyColumn5.get(c).getY() + (offsetY +columnOffsets.get(i)) +6)};
						
							GameView.countFont.setTextSize(mapLengthThroughMatrix(textPos[1], IGT_GameActivity.scaleX(12)));
							matrix.mapPoints(textPos);
							GameView.countFont.drawText(g, ""+ (c + 1) , textPos[0], textPos[1]);
						}
					}
				}
				// CANDY MANIA titles
				count = rankBanners.size();
				// Unlike section 1, this loop has no on-screen test, so every rankBanners entry is
				// laid out and drawn each frame.
				for (int c = 0; c < count; c++){
					float[] textPos = new float[] 
							{GamePaints.widthToPixels(offsetX +rankBanners.get(c).x), 
							GamePaints.heightToPixels(+ rankBanners.get(c).y + (offsetY +columnOffsets.get(i)))};
					GamePaints.hillockFont.setTextSize(mapLengthThroughMatrix(textPos[1], DrawUtil.scaleSize(15f)));
					matrix.mapPoints(textPos);
					GamePaints.hillockFont.setColor(rankBanners.get(c).color);
				    GamePaints.hillockFont.drawText(g, "CANDY MANIA", textPos[0], textPos[1]);
					
					 // subtitle
					float[] subtitlePos = new float[] 
							{GamePaints.widthToPixels(offsetX +rankBanners.get(c).x), 
							GamePaints.heightToPixels(+ rankBanners.get(c).y + (offsetY +columnOffsets.get(i)) + 15)};
					GamePaints.averiaFont.setTextSize(mapLengthThroughMatrix(subtitlePos[1], DrawUtil.scaleSize(12f)));
					matrix.mapPoints(subtitlePos);
					GamePaints.averiaFont.setColor(rankBanners.get(c).color);
				    GamePaints.averiaFont.drawText(g, rankBanners.get(c).text, subtitlePos[0], subtitlePos[1]);
				}
					break;
				case 6:

				// Section 6 draws candyColumn6 with its -2880 offset.
				count = candyColumn6.size();
				for (int c = 0; c < count; c++) {
					// cull anything beyond screen view
					if (candyColumn6.get(c).getX() + offsetX < 0 || candyColumn6.get(c).getX() + offsetX > 320 || 
							candyColumn6.get(c).getY() + (offsetY +columnOffsets.get(i)) < 0 || candyColumn6.get(c).getY() + (offsetY +columnOffsets.get(i)) > 480)
						continue;
					
					// Same gift box geometry, shifted by section 6's offset.
					if(candyColumn6.get(c).marked){ // gift box marker
						RectF destRect = new RectF(scaleByScreenWidth(candyColumn6.get(c).getX() + offsetX + 5), scaleByScreenHeight(candyColumn6.get(c).getY() + (offsetY +columnOffsets.get(i)) - 15)
								, scaleByScreenWidth(candyColumn6.get(c).getX()+ offsetX +32), scaleByScreenHeight(candyColumn6.get(c).getY() + (offsetY +columnOffsets.get(i)) +17));				 
						matrix.mapRect(destRect);
						DrawUtil.drawImage(g, R.drawable.giftbox_2, destRect.left, destRect.top, destRect.width(), destRect.height(), 0,0, 0.5f, 1f, true);
					}
					
					if (candyColumn6.get(c).isEnabled()) {
						if (candyColumn6.get(c).starLevel != -1) { // level number
							float[] textPos = new float[] 
									{GamePaints.widthToPixels(candyColumn6.get(c).getX() + offsetX +16), 
									GamePaints.heightToPixels(candyColumn6.get(c).getY() + (offsetY +columnOffsets.get(i)) +6)};
							GameView.countFont.setTextSize(mapLengthThroughMatrix(textPos[1], IGT_GameActivity.scaleX(12)));
							matrix.mapPoints(textPos);
							GameView.countFont.drawText(g, ""+ (c + 1) , textPos[0], textPos[1]);
						}
					}
				}
				
				// REDUCING CANDY titles
				count = wordManiaTitles.size();
				// The text comes from wordManiaTitles, the same entries section 2 shows under WORD
				// MANIA, drawn here under REDUCING CANDY.
				for (int c = 0; c < count; c++){
					float[] textPos = new float[] 
							{GamePaints.widthToPixels(offsetX +wordManiaTitles.get(c).x), 
							GamePaints.heightToPixels(+ wordManiaTitles.get(c).y + (offsetY +columnOffsets.get(i)))};
					GamePaints.hillockFont.setTextSize(mapLengthThroughMatrix(textPos[1], DrawUtil.scaleSize(15f)));
					matrix.mapPoints(textPos);
					GamePaints.hillockFont.setColor(wordManiaTitles.get(c).color);
				    GamePaints.hillockFont.drawText(g, "REDUCING CANDY", textPos[0], textPos[1]);
					
					 // subtitle
					float[] subtitlePos = new float[] 
							{GamePaints.widthToPixels(offsetX +wordManiaTitles.get(c).x), 
							GamePaints.heightToPixels(+ wordManiaTitles.get(c).y + (offsetY +columnOffsets.get(i)) + 15)};
					GamePaints.averiaFont.setTextSize(mapLengthThroughMatrix(subtitlePos[1], DrawUtil.scaleSize(12f)));
					matrix.mapPoints(subtitlePos);
					GamePaints.averiaFont.setColor(wordManiaTitles.get(c).color);
				    GamePaints.averiaFont.drawText(g, wordManiaTitles.get(c).text, subtitlePos[0], subtitlePos[1]);
				}
					break;
				case 7:

				// Section 7 draws candyColumn7 with its -3360 offset.
				count = candyColumn7.size();
				for (int c = 0; c < count; c++) {
					// cull anything beyond screen view
					if (candyColumn7.get(c).getX() + offsetX < 0 || candyColumn7.get(c).getX() + offsetX > 320 || 
							candyColumn7.get(c).getY() + (offsetY +columnOffsets.get(i)) < 0 || candyColumn7.get(c).getY() + (offsetY +columnOffsets.get(i)) > 480)
						continue;
					
					// Same gift box geometry, shifted by section 7's offset.
					if(candyColumn7.get(c).marked){ // gift box marker
						RectF destRect = new RectF(scaleByScreenWidth(candyColumn7.get(c).getX() + offsetX + 5), scaleByScreenHeight(candyColumn7.get(c).getY() + (offsetY +columnOffsets.get(i)) - 15)
								, scaleByScreenWidth(candyColumn7.get(c).getX()+ offsetX +32), scaleByScreenHeight(candyColumn7.get(c).getY() + (offsetY +columnOffsets.get(i)) +17));				 
						matrix.mapRect(destRect);
						DrawUtil.drawImage(g, R.drawable.giftbox_2, destRect.left, destRect.top, destRect.width(), destRect.height(), 0,0, 0.5f, 1f, true);
					}
					
					if (candyColumn7.get(c).isEnabled()) {
						if (candyColumn7.get(c).starLevel != -1) { // level number
							float[] textPos = new float[] 
									{GamePaints.widthToPixels(candyColumn7.get(c).getX() + offsetX +16), 
									GamePaints.heightToPixels(candyColumn7.get(c).getY() + (offsetY +columnOffsets.get(i)) +6)};
							GameView.countFont.setTextSize(mapLengthThroughMatrix(textPos[1], IGT_GameActivity.scaleX(12)));
							matrix.mapPoints(textPos);
							GameView.countFont.drawText(g, ""+ (c + 1) , textPos[0], textPos[1]);
						}
					}
				}
				
				// SNOW CANDY titles
				count = frozenTitles.size();
				// frozenTitles is read again, with no on-screen test, under SNOW CANDY.
				for (int c = 0; c < count; c++){
					
					float[] textPos = new float[] 
							{GamePaints.widthToPixels(offsetX +frozenTitles.get(c).x), 
							GamePaints.heightToPixels(+ frozenTitles.get(c).y + (offsetY +columnOffsets.get(i)))};
					GamePaints.hillockFont.setTextSize(mapLengthThroughMatrix(textPos[1], DrawUtil.scaleSize(15f)));
					matrix.mapPoints(textPos);
					GamePaints.hillockFont.setColor(frozenTitles.get(c).color);
				    GamePaints.hillockFont.drawText(g, "SNOW CANDY", textPos[0], textPos[1]);
					
					 // subtitle
					float[] subtitlePos = new float[] 
							{GamePaints.widthToPixels(offsetX +frozenTitles.get(c).x), 
							GamePaints.heightToPixels(+ frozenTitles.get(c).y + (offsetY +columnOffsets.get(i)) + 15)};
					GamePaints.averiaFont.setTextSize(mapLengthThroughMatrix(subtitlePos[1], DrawUtil.scaleSize(12f)));
					matrix.mapPoints(subtitlePos);
					GamePaints.averiaFont.setColor(frozenTitles.get(c).color);
				    GamePaints.averiaFont.drawText(g, frozenTitles.get(c).text, subtitlePos[0], subtitlePos[1]);
				}
				
					break;
				case 8:

				// Section 8 draws candyColumn8 with its -3840 offset.
				count = candyColumn8.size();
				for (int c = 0; c < count; c++) {
					// cull anything beyond screen view
					if (candyColumn8.get(c).getX() + offsetX < 0 || candyColumn8.get(c).getX() + offsetX > 320 || 
							candyColumn8.get(c).getY() + (offsetY +columnOffsets.get(i)) < 0 || candyColumn8.get(c).getY() + (offsetY +columnOffsets.get(i)) > 480)
						continue;
					
					// Same gift box geometry, shifted by section 8's offset.
					if(candyColumn8.get(c).marked){ // gift box marker
						RectF destRect = new RectF(scaleByScreenWidth(candyColumn8.get(c).getX() + offsetX + 5), scaleByScreenHeight(candyColumn8.get(c).getY() + (offsetY +columnOffsets.get(i)) - 15)
								, scaleByScreenWidth(candyColumn8.get(c).getX()+ offsetX +32), scaleByScreenHeight(candyColumn8.get(c).getY() + (offsetY +columnOffsets.get(i)) +17));				 
						matrix.mapRect(destRect);
						DrawUtil.drawImage(g, R.drawable.giftbox_2, destRect.left, destRect.top, destRect.width(), destRect.height(), 0,0, 0.5f, 1f, true);
					}
					
					if (candyColumn8.get(c).isEnabled()) {
						if (candyColumn8.get(c).starLevel != -1) { // level number
							float[] textPos = new float[] 
									{GamePaints.widthToPixels(candyColumn8.get(c).getX() + offsetX +16), 
									GamePaints.heightToPixels(candyColumn8.get(c).getY() + (offsetY +columnOffsets.get(i)) +6)};
							GameView.countFont.setTextSize(mapLengthThroughMatrix(textPos[1], IGT_GameActivity.scaleX(12)));
							matrix.mapPoints(textPos);
							GameView.countFont.drawText(g, ""+ (c + 1) , textPos[0], textPos[1]);
						}
					}
				}
				
				// SCORE PANIC titles
				count = bringItTitles.size();
				// bringItTitles is read again, with no on-screen test, under SCORE PANIC.
				for (int c = 0; c < count; c++){
					
					float[] textPos = new float[] 
							{GamePaints.widthToPixels(offsetX +bringItTitles.get(c).x), 
							GamePaints.heightToPixels(+ bringItTitles.get(c).y + (offsetY +columnOffsets.get(i)))};
					GamePaints.hillockFont.setTextSize(mapLengthThroughMatrix(textPos[1], DrawUtil.scaleSize(15f)));
					matrix.mapPoints(textPos);
					GamePaints.hillockFont.setColor(bringItTitles.get(c).color);
				    GamePaints.hillockFont.drawText(g, "SCORE PANIC", textPos[0], textPos[1]);
					
					 // subtitle
					float[] subtitlePos = new float[] 
							{GamePaints.widthToPixels(offsetX +bringItTitles.get(c).x), 
							GamePaints.heightToPixels(+ bringItTitles.get(c).y + (offsetY +columnOffsets.get(i)) + 15)};
					GamePaints.averiaFont.setTextSize(mapLengthThroughMatrix(subtitlePos[1], DrawUtil.scaleSize(12f)));
					matrix.mapPoints(subtitlePos);
					GamePaints.averiaFont.setColor(bringItTitles.get(c).color);
				    GamePaints.averiaFont.drawText(g, bringItTitles.get(c).text, subtitlePos[0], subtitlePos[1]);				
				}
				
					break;
				default: { break; }
				}
		}
	}

	// ═════════════════════════════════════════════════════════════════════
	//  BOARD VIEW — The level map / world view with scrolling
	//
	//  Draws the map with a perspective tilt, the character walking between
	//  levels and the gift box reward sequence.
	// ═════════════════════════════════════════════════════════════════════

    /**
     * Apply perspective tilt to the canvas (3D camera effect).
     */
    public void applyTiltMatrix(int left, int top, int right, int bottom, float tilt) {
        // A tilt of zero or below leaves the matrix untouched; resetLevel has just reset it to
        // identity.
        if (tilt <= 0.0f) return;

        // Example: right 480 and bottom 800 give a diagonal of 932.9, stored as 932; cameraZ is
        // then (int)(-12.92) = -12. Both casts drop the fraction.
        float diagDist = (int) Math.sqrt(right * right + bottom * bottom);
        float cameraZ = (int) (-0.013867702f * diagDist);

        // Starting from identity keeps earlier tilts from accumulating.
        matrix.setValues(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f});

        // Camera.setLocation only exists from API level 12, so older devices skip the rotation and
        // keep only the shift and vertical squeeze below.
        if (Build.VERSION.SDK_INT >= 12) {
            // save and restore keep the camera's state from building up across calls; getMatrix
            // copies the rotation into matrix.
            camera.save();
            camera.rotateX(tilt);
            camera.setLocation(0.0f, 0.0f, cameraZ);
            camera.getMatrix(matrix);
            camera.restore();
        }

        // The pivot is the top centre of the screen, so the top edge keeps its width while lower
        // rows move.
        float centerX = right / 2.0f;
        float centerY = 0.0f;
        // Pre-translating by minus the pivot and post-translating by plus it makes the rotation
        // act about (centerX, 0).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        // y is first squeezed to 79 percent about the same pivot, so a point 100 pixels below the
        // top starts 79 below it before the rotation.
        matrix.preScale(1.0f, 0.79f, centerX, centerY);
    }

    /**
     * Main draw method — called every frame during board view.
     * Renders: scrolling background, level map, level node, UI overlays.
     */
    public void drawScene(Canvas canvas) {
        // computeScrollOffset returns true while a fling runs; its pixel positions are converted
        // back to design units.
        if (scroller.computeScrollOffset()) {
            scrollY = toDesignY(scroller.getCurrY());
            scrollX = scaleToUnits((float) scroller.getCurrX());
        }

        // Clamp scroll to bounds
        if (scrollY < 0.0f) scrollY = 0.0f;
        else if (scrollY > flingLimitY) scrollY = flingLimitY;

        // Clamping here covers every writer at once: onScroll, the fling and the walk camera.
        if (scrollX > 0.0f) scrollX = 0.0f;
        else if (scrollX < minScrollX) scrollX = minScrollX;

        // Offsets used for this frame (the level node may move the camera while drawing)
        float viewX = scrollX;
        // The walk moves scrollX and scrollY while this frame draws, so the frame keeps these
        // copies and the change appears on the next one.
        float viewY = scrollY;

        canvas.save();
        // Only the backgrounds, beds and gates draw through the installed matrix; everything after
        // restore maps its own coordinates.
        canvas.setMatrix(matrix);
        drawLayers(canvas, viewX, viewY);      // Background layers with scroll
        drawColumns(canvas, viewX, viewY);
        canvas.restore();

        // Titles are hidden while dragging, while any of these GameView panels is open, or while
        // input is disabled.
        if (!dragging && !GameView.shareOpen && !GameView.outOfMovesOpen && !GameView.swipesStoreOpen
                && !GameView.socialPanelOpen && !inputDisabled) {
            if (!GameView.getLifeOpen) {
                drawSections(canvas, viewX, viewY);
            }
        }

        // Top UI bar area
        if (giftStep > 4) {
            // From giftStep 5 on, the bar is drawn before the node so that rewards flying to
            // their counters pass over it. Up to 4 it is drawn after the node and covers it.
            DrawUtil.drawImage(canvas, R.drawable.life_tab,
                    0.0f, 0.0f, 320.0f, 64.0f, true);
            GameView.luckyWheelButton.drawAnimated(canvas);
        }

        // The node's current spot and its target are both turned into screen units by adding the
        // same view offset.
        drawLevelNode(canvas,
                candyManX + viewX, candyManY + viewY,   // Screen position of node
                offsetX + viewX, offsetY + viewY);   // Target level position

        if (giftStep <= 4) {
            DrawUtil.drawImage(canvas, R.drawable.life_tab,
                    0.0f, 0.0f, 320.0f, 64.0f, true);
            GameView.luckyWheelButton.drawAnimated(canvas);
        }

        // Inventory counts
        GameView.socialButton.drawAnimated(canvas);
        GameView.countFont.setColor(Color.rgb(151, 83, 0));
        // Two billingHelper counts are shown: count 1 at x 220 and count 0 at x 88, each in its
        // own colour.
        GameView.countFont.drawText(canvas, 220.0f, 30.0f, 15.0f, "" + IGT_GameActivity.billingHelper.getCount(1));
        GameView.countFont.setColor(Color.rgb(198, 0, 54));
        GameView.countFont.drawText(canvas, 88.0f, 30.0f, 15.0f, "" + IGT_GameActivity.billingHelper.getCount(0));
        GameView.drawLifeTimer(canvas, 120.0f, 30.0f, 12);

        GameView.addButtons[0].drawAnimated(canvas);
        GameView.addButtons[1].drawAnimated(canvas);

        // The hint is drawn over everything except the fade.
        if (handHintActive) {
            drawHandHint(canvas, viewX, viewY);
        }

        // The fade overlay is drawn while flagGameFadeIn is below 500.
        if (GameView.flagGameFadeIn < 500) {
            GameView.drawFade(canvas);
        }

    }

    /**
     * The gift box reward sequence.
     *
     * giftStep states:
     *   0 = gift box flies along an arc from the start point to the target
     *   1 = box on center
     *   2 = shaking box
     *   3 = box opening, reward type chosen
     *   4 = reward icon slides up
     *   5 = reward items fly to their counters and are collected
     *   6 = once the box is no longer ready, return to level select
     */
    private void drawRewardPhase(Canvas canvas,
            float startX, float startY, int targetX, int targetY) {
        // Steps advance only while drawLevelNode is in nodeState 3 and calls this once per frame.
        switch (giftStep) {

            // startX and startY are the target cell's screen position from drawLevelNode, so the
            // box flies from the level to the screen target (160, 240).
            case 0: {
                // ── FLYING BOX ──
                // Gift box flies from the start point to the target
                float[] screenPos = {
                        scaleByScreenWidth(startX),
                        scaleByScreenHeight(startY)
                };
                // Mapped through the tilt matrix because the start point lies on the tilted map.
                matrix.mapPoints(screenPos);

                RectF boxRect = new RectF();

                // Interpolate size from 32×32 to 150×128
                float t = phaseTime;
                // Example: at t = 0.5 the box is 91 by 80 units; at t = 1 it reaches 150 by 128.
                boxRect.bottom = t * 128.0f + (1.0f - t) * 32.0f;
                boxRect.right = t * 150.0f + (1.0f - t) * 32.0f;

                // Linear interpolation for X
                boxRect.left = (1.0f - t) * screenPos[0]
                        + t * scaleByScreenWidth(targetX + 5 - boxRect.right / 2.0f);

                // Quadratic Bezier for Y (parabolic arc)
                boxRect.top = (1.0f - t) * (1.0f - t) * screenPos[1]
                        + (1.0f - t) * 2.0f * t * scaleByScreenHeight(380.0f)
                        + t * t * scaleByScreenHeight(targetY - boxRect.bottom / 2.0f);

                // Scale to screen pixels
                boxRect.right = boxRect.left + DrawUtil.scaleX(boxRect.right);
                // The size is turned into pixels only after the position is computed.
                boxRect.bottom = boxRect.top + DrawUtil.scaleY(boxRect.bottom);

                // Draw box (closed)
                DrawUtil.drawImage(canvas, R.drawable.giftbox_2,
                        boxRect.left, boxRect.top,
                        boxRect.width(), boxRect.height(),
                        0.0f, 0.0f, 0.5f, 1.0f, true);

                // Sound on first frame
                if (phaseTime <= 0.0f) {
                    // Plays once, on the first frame, while phaseTime is still 0.
                    GameView.playSound(35);
                }

                // Advance phase timer
                phaseTime += GameView.getFrameDiffValue() / 1000.0f;
                // phaseTime grows by each frame diff divided by 1000, so the flight ends once the
                // diffs add up to more than 1000.
                if (phaseTime > 1.0f) {
                    phaseTime = 0.0f;
                    giftStep = 1;  // → sitting on center

                    // Trigger box effects
                    GameState2.burstEffect.reset();
                    SwipeEffects.clearTexts();
                    SwipeEffects.spawnTexts(64, 15);
                    GameState2.burstEffect.reset();
                    // Stars burst from (160, 220) as the box lands.
                    GameState2.burstEffect.emitStars(160.0f, 220.0f,
                            45, 10, 4.0f, 6.0f,
                            4, 6);
                }
                // rewardType stays -1 until step 3 picks it.
                rewardType = -1;
                break;
            }

            case 1: {
                // ── BOX SITTING ON CENTER ──
                DrawUtil.drawRegionCentered(canvas, R.drawable.giftbox_2,
                        170.0f, 240.0f,
                        150.0f, 128.0f, 0.0f, 0.0f, 0.5f, 1.0f, false);
                // Step 1 draws once and moves on, so it lasts a single frame.
                giftStep = 2;
                break;
            }

            case 2: {
                // ── SHAKING BOX ──
                // Sin wave shake with constant amplitude
                float shakeTime = (float) (Math.sin(phaseTime += GameView.getFrameDiffValue() / 30.0f) * 8.0);
                // phaseTime advances inside the sine's argument, so shakeTime swings between -8
                // and 8 and the box width between 142 and 158 units.
                DrawUtil.drawRegionCentered(canvas, R.drawable.giftbox_2,
                        170.0f, 240.0f,
                        150.0f - shakeTime, 128.0f - shakeTime,
                        0.0f, 0.0f, 0.5f, 1.0f, false);

                // With the divisor 30, the shake ends once the summed frame diffs reach 600.
                if (phaseTime >= 20.0f) {
                    giftStep = 3;  // → opening
                    phaseTime = 0.0f;
                }
                break;
            }

            case 3: {
                // ── BOX OPENING ──
                float openPhase = (int) phaseTime / 2.0f; // Step-wise animation
                // The (int) cast keeps openPhase at 0 while phaseTime is below 1, so this step
                // draws the closed half.
                DrawUtil.drawRegionCentered(canvas, R.drawable.giftbox_2,
                        170.0f, 240.0f,
                        150.0f, 128.0f,
                        0.0f + openPhase, 0.0f,
                        0.5f + openPhase, 1.0f, false);

                rewardType = -1;

                if (phaseTime <= 0.0f) {
                    GameView.playSound(2);
                }

                // With the divisor 100, opening ends once the summed diffs pass 100.
                phaseTime += GameView.getFrameDiffValue() / 100.0f;
                if (phaseTime > 1.0f) {
                    phaseTime = 1.0f;
                    giftStep = 4;  // → reveal reward

                    // Randomly choose reward count
                    if (GameState2.random.nextInt(100) < 60) {
                        rewardType = 2;         // Lucky wheel
                        giftRewardCount = 1;           // Count 1
                        rewardsCollected = 0;
                    } else {
                        rewardType = 2;         // Lucky wheel
                        giftRewardCount = 2;           // Count 2
                        rewardsCollected = 0;
                    }
                }
                break;
            }

            case 4: {
                // ── SLIDE UP REWARD ITEM ──
                float slideT = phaseProgress;
                // Example: halfway, slideT 0.5 gives iconX 195, icon size 36 and labelY 14. iconX
                // is passed as the second coordinate, so the icon rises from 230 to 160.
                float iconX = (1.0f - slideT) * 230.0f + slideT * 160.0f;
                float iconSize = (1.0f - slideT) * 8.0f + slideT * 64.0f;
                float labelY = (1.0f - slideT) * 0.0f + slideT * 28.0f;

                // phaseProgress, not phaseTime, times this step; it starts at 0 from the arrival
                // branch.
                phaseProgress += GameView.getFrameDiffValue() / 1000.0f;

                // Draw box (open)
                DrawUtil.drawRegionCentered(canvas, R.drawable.giftbox_2,
                        170.0f, 240.0f,
                        150.0f, 128.0f, 0.5f, 0.0f, 1.0f, 1.0f, false);

                GameState2.burstEffect.drawFalling(canvas);

                // Draw reward icon
                switch (rewardType) {
                    case 0:
                        DrawUtil.drawImageCentered(canvas, R.drawable.life,
                                160.0f, iconX, iconSize, iconSize, true);
                        break;
                    case 1:
                        DrawUtil.drawImageCentered(canvas, R.drawable.hand_hd,
                                160.0f, iconX, iconSize, iconSize, true);
                        break;
                    case 2:
                        DrawUtil.drawImageCentered(canvas, R.drawable.btn_luckeywheel,
                                160.0f, iconX, iconSize, iconSize, true);
                        break;
                }

                // Draw reward count
                GamePaints.merkinShadowFont.drawText(canvas, "" + giftRewardCount,
                        160.0f, iconX - 20.0f - iconSize / 3.0f,
                        labelY, -1);

                // phaseProgress restarts at 0 so step 5 measures its own timing from the handover.
                if (phaseProgress >= 1.0f) {
                    phaseProgress = 0.0f;
                    giftStep = 5;  // → collect rewards
                    SwipeEffects.clearTexts();

                    // Re-draw top bar
                    DrawUtil.drawImage(canvas, R.drawable.life_tab,
                            0.0f, 0.0f, 320.0f, 64.0f, true);
                    GameView.luckyWheelButton.drawAnimated(canvas);
                }
                break;
            }

            case 5: {
                // ── REWARD ITEMS FLY TO THEIR COUNTERS ──
                float scatterT;
                // The box shrinks away during the first 3 units of phaseProgress.
                if (phaseProgress < 3.0f) {
                    // Box shrinks away
                    float boxY = easeTween.easeOut(phaseProgress, 128.0f, 0.0f, 3.0f);
                    DrawUtil.drawRegionCentered(canvas, R.drawable.giftbox_2,
                            170.0f, 240.0f,
                            22.0f + boxY, boxY,
                            0.5f, 0.0f, 1.0f, 1.0f, false);
                }

                // Each reward flies on its own timing
                int remaining = giftRewardCount;
                // scatterT stays 0 unless some reward is still in flight this frame; the end
                // checks below rely on that.
                scatterT = 0.0f;

                // Counts down from giftRewardCount to one above the rewards already collected. Reward n
                // lands once phaseProgress passes n + 3, and rewardsCollected++ makes sure each one is
                // added only once. With giftRewardCount 2, reward 1 lands after 4 and reward 2 after 5.
                while (remaining > rewardsCollected) {
                    if (phaseProgress > remaining + 3) {
                        // Arrived — collect reward
                        rewardsCollected++;
                        // The reward type picks which billingHelper count gains 1.
                        switch (rewardType) {
                            case 0: IGT_GameActivity.billingHelper.add(0, 1); break;  // +1 life
                            case 1: IGT_GameActivity.billingHelper.add(1, 1); break;  // +1 hand
                            default: IGT_GameActivity.billingHelper.add(2, 1); break; // +1 lucky wheel
                        }
                        IGT_GameActivity.prefsEditor.putInt(
                                "SwipedCandyGeov1.0.4_fbcustomfeedgiftboxcollected",
                                giftCount);
                        SwipeEffects.spawnTexts(12, 10);
                        GameView.playSound(33);
                    } else {
                        // In-flight animation
                        switch (rewardType) {
                            case 0: {
                                scatterT = easeTween.easeIn(phaseProgress, 160.0f, 87.0f, remaining + 3.0f);
                                float scY = easeTween.easeOut(phaseProgress, 160.0f, 30.0f, remaining + 3.0f);
                                float sz = easeTween.easeIn(phaseProgress, 64.0f, 16.0f, remaining + 3.0f);
                                DrawUtil.drawImageCentered(canvas, R.drawable.life,
                                        scatterT, scY, sz, sz, true);
                                break;
                            }
                            case 1: {
                                scatterT = easeTween.easeIn(phaseProgress, 160.0f, 190.0f, remaining + 3.0f);
                                float scY = easeTween.easeOut(phaseProgress, 160.0f, 30.0f, remaining + 3.0f);
                                float sz = easeTween.easeIn(phaseProgress, 64.0f, 16.0f, remaining + 3.0f);
                                DrawUtil.drawImageCentered(canvas, R.drawable.hand_hd,
                                        scatterT, scY, sz, sz, true);
                                break;
                            }
                            case 2: {
                                scatterT = easeTween.easeIn(phaseProgress, 160.0f, 25.0f, remaining + 3.0f);
                                float scY = easeTween.easeOut(phaseProgress, 160.0f, 30.0f, remaining + 3.0f);
                                float sz = easeTween.easeIn(phaseProgress, 64.0f, 16.0f, remaining + 3.0f);
                                DrawUtil.drawImageCentered(canvas, R.drawable.btn_luckeywheel,
                                        scatterT, scY, sz, sz, true);
                                break;
                            }
                        }
                    }
                    remaining--;
                }

                // Sound on first frame
                if (phaseProgress <= 0.0f) {
                    GameView.playSound(37);
                }

                // phaseProgress rises by 1 for every 200 of summed frame diff, so with two rewards
                // the second lands after about 1000.
                phaseProgress += GameView.getFrameDiffValue() / 200.0f;

                // Particles flying to the matching counter
                switch (rewardType) {
                    // Text particles fly toward the counter for the reward type, at x 80, 185 or
                    // 20 and y 25.
                    case 0: SwipeEffects.drawTexts(canvas, 80.0f, 25.0f, GameView.getFrameDiffValue() / 150.0f); break;
                    case 1: SwipeEffects.drawTexts(canvas, 185.0f, 25.0f, GameView.getFrameDiffValue() / 150.0f); break;
                    case 2: SwipeEffects.drawTexts(canvas, 20.0f, 25.0f, GameView.getFrameDiffValue() / 150.0f); break;
                }

                // Check if all rewards have been collected
                if (SwipeEffects.textParticles.size() <= 0 && scatterT == 0.0f) {
                    // When nothing is in flight and no particles remain, the node moves to
                    // nodeState 4, which drawLevelNode has no case for; with particles still alive
                    // the step moves to 6 instead.
                    nodeState = 4;  // Level node is no longer drawn
                    boxReady = false;
                } else if (scatterT == 0.0f) {
                    giftStep = 6;   // → finish
                }

                if (giftRewardCount == rewardsCollected) {
                    boxReady = false;
                }
                break;
            }

            case 6:
                // ── RETURN TO LEVEL SELECT ONCE THE BOX IS DONE ──
                if (!boxReady) {
                    // Step 6 waits until boxReady is false, then leaves the map the same way a
                    // normal arrival does and resets giftStep and nodeState for the next visit.
                    GameState2.startLevel(true);
                    GameView.setMode(1);
                    GameState2.setState(12);
                    giftStep = 0;
                    nodeState = 0;
                    GameView.rewardReady = false;
                }
                break;
        }
    }

    // ── COORDINATE CONVERSION ──
    public float toDesignY(float screenY) {
        // Example: on an 800-pixel-tall screen, y 400 becomes 240 units.
        return screenY / IGT_GameActivity.screenHeight * 480.0f;
    }

    // ═════════════════════════════════════════════════════════════════
    //  LEVEL NODE — The animated character on the current level
    //  nodeState state machine:
    //    0 = idle on the current level
    //    1 = walking along an arc to the target level
    //    2 = arrived; leave the map and reset to idle
    //    3 = arrived at a gift box; reward sequence plays
    // ═════════════════════════════════════════════════════════════════
    private void drawLevelNode(Canvas canvas,
            float fromX, float fromY, float toX, float toY) {


        // All node and reward state advances only inside this method. Returning while walkAfterUnlock
        // is set therefore pauses any walk or reward where it is; only the idle node keeps animating.
        if (walkAfterUnlock && nodeState > 0) return;

        // Off-screen nodes are skipped unless walking
        if((fromY > 610.0f || fromY < 0.0f) && (toY > 610.0f || toY < 0.0f)){
            // Culling applies only when both the node and its target are outside 0 to 610
            // vertically, and never during a walk.
            if(nodeState != 1){
                return;
            }
        }
        // The same rule applies horizontally, outside -100 to 400.
        if((toX > 400.0f || toX < -100.0f) && (fromX > 400.0f || fromX < -100.0f)){
            if(nodeState != 1){
                return;
            }
        }

        // nodeRect is built in design units, scaled, then mapped through the tilt matrix, since
        // the canvas matrix was restored before this call.
        RectF nodeRect = new RectF();

        switch (nodeState) {

            case 0: {
                // ── IDLE: character idle animation on the current level ──
                nodeRect.left = DrawUtil.scaleX(fromX - 2.0f);
                // The idle sprite is 32 by 64 units, its bottom 12 units below the node point and
                // its left 2 units left of it.
                nodeRect.bottom = DrawUtil.scaleY(fromY + 12.0f);
                nodeRect.right = nodeRect.left + DrawUtil.scaleX(32.0f);
                nodeRect.top = nodeRect.bottom - DrawUtil.scaleY(64.0f);
                // Mapped through the tilt so the node sits on its bed.
                matrix.mapRect(nodeRect);

                // Frame index into the 8-frame idle sprite strip
                float bounceFrame = (int) animFrame;
                // Example: animFrame 1.7 gives frame 1 and U from 0.125 to 0.25.
                float texOffset = bounceFrame / 8.0f;

                switch (idleStep) {
                    case 0:  // Advance to frame 2
                        animFrame += GameView.getFrameDiffValue() / 400.0f;
                        // The one-second hold at frame 2 is timed from the last frame on which
                        // animFrame was still at most 1.
                        if (animFrame <= 1.0f) lastEventTime = GameView.frameTime;
                        if (animFrame >= 2.0f) {
                            animFrame = 2.0f;
                            if (GameView.frameTime - lastEventTime > 1000L) {
                                // Randomly pick the next sequence
                                idleStep = GameState2.random.nextBoolean() ? 6 : 2;
                                lastEventTime = System.currentTimeMillis();
                            }
                        }
                        break;

                    case 1:  // Play back to frame 0
                        animFrame -= GameView.getFrameDiffValue() / 400.0f;
                        if (animFrame <= 0.0f) {
                            animFrame = 0.0f;
                            // After playing back to frame 0, the idle waits 2 seconds in step 5
                            // and restarts at step 0.
                            idleStep = 5;
                            lastEventTime = System.currentTimeMillis();
                        }
                        break;

                    case 2:  // Advance to frame 5
                        animFrame += GameView.getFrameDiffValue() / 400.0f;
                        if (animFrame >= 5.0f) {
                            animFrame = 5.0f;
                            // Frame 5 holds a second in step 3, frame 6 another second in step 4,
                            // then reaching 7 snaps back to frame 2.
                            idleStep = 3;
                            lastEventTime = System.currentTimeMillis();
                        }
                        break;

                    case 3:  // After a pause, advance to frame 6
                        if (GameView.frameTime - lastEventTime > 1000L) {
                            animFrame += GameView.getFrameDiffValue() / 400.0f;
                            if (animFrame >= 6.0f) {
                                animFrame = 6.0f;
                                idleStep = 4;
                                lastEventTime = GameView.frameTime;
                            }
                        }
                        break;

                    case 4:  // After a pause, advance to frame 7, then back to 2
                        if (GameView.frameTime - lastEventTime > 1000L) {
                            animFrame += GameView.getFrameDiffValue() / 400.0f;
                            if (animFrame >= 7.0f) {
                                animFrame = 2.0f;
                                idleStep = 6;
                                lastEventTime = GameView.frameTime;
                            }
                        }
                        break;

                    case 5:  // Wait, then restart
                        if (GameView.frameTime - lastEventTime > 2000L) {
                            lastEventTime = GameView.frameTime;
                            idleStep = 0;
                        }
                        break;

                    case 6:  // Wait, then play back
                        if (GameView.frameTime - lastEventTime > 2000L) {
                            lastEventTime = GameView.frameTime;
                            idleStep = 1;
                        }
                        break;
                }

                DrawUtil.drawImage(canvas, R.drawable.alice_idle_hd,
                        nodeRect.left, nodeRect.top,
                        nodeRect.width(), nodeRect.height(),
                        texOffset, 0.0f, texOffset + 0.125f, 1.0f, true);
                break;
            }

            case 1: {
                // ── WALKING: arc from current level to new position ──
                // Quadratic Bezier arc: start → control → end
                float midX = fromX + (toX - fromX) / 2.0f;  // Midpoint

                // With the control point at the midpoint the quadratic reduces to (1 - curveT)
                // fromX + curveT toX, so horizontal motion is linear; the 25 units shift the
                // 80-unit sprite left of the point.
                nodeRect.left = DrawUtil.scaleX(
                        (1.0f - curveT) * (1.0f - curveT) * fromX
                                + (1.0f - curveT) * 2.0f * curveT * midX
                                + curveT * curveT * toX - 25.0f);

                // The vertical control point is 120 above the start, so with equal start and end
                // heights the node peaks 60 units above them at curveT 0.5. The +22 puts the
                // sprite's bottom below the point.
                nodeRect.bottom = DrawUtil.scaleY(
                        (1.0f - curveT) * (1.0f - curveT) * fromY
                                + (1.0f - curveT) * 2.0f * curveT * (fromY - 120.0f)  // Arc up
                                + curveT * curveT * toY + 22.0f);

                // Size: constant 80px
                nodeRect.right = (1.0f - curveT) * (1.0f - curveT) * 80.0f
                        + (1.0f - curveT) * 2.0f * curveT * 80.0f
                        + curveT * curveT * 80.0f;
                // The weights sum to 1, so the size is 80 for every curveT; top holds that height
                // until the next two lines turn both into pixel edges.
                nodeRect.top = nodeRect.right;

                nodeRect.right = nodeRect.left + DrawUtil.scaleX(nodeRect.right);
                nodeRect.top = nodeRect.bottom - DrawUtil.scaleY(nodeRect.top);

                // Camera follows the node
                scrollX += 160.0f - ((1.0f - curveT) * fromX + curveT * toX);
                // Each frame the scroll moves by the gap between the screen centre (160, 240) and
                // the node's straight-line position, pulling the camera toward it; drawScene
                // clamps the result next frame.
                scrollY += 240.0f - ((1.0f - curveT) * fromY + curveT * toY);

                matrix.mapRect(nodeRect);

                // Cycle through walking frames
                float texU, texV = 0.0f;
                // Frames 0 to 7 use row V 0, 8 to 15 row 0.25 and 16 to 23 row 0.5. Example:
                // animFrame 17.4 gives frame 17, U 0.125 and V 0.5.
                float walkFrame = (int) animFrame;
                texU = walkFrame / 8.0f;

                if (animFrame >= 16.0f) {
                    texV = 0.5f;
                    texU = (walkFrame - 16.0f) / 8.0f;
                } else if (animFrame >= 8.0f) {
                    texV = 0.25f;
                    texU = (walkFrame - 8.0f) / 8.0f;
                }

                // Walk sound (first frame only)
                if (GameState2.walkSoundPending) {
                    // The walk sound plays once and arms the landing sound for frame 20.
                    GameState2.landingSoundPending = true;
                    GameState2.walkSoundPending = false;
                    GameView.playSound(20);
                }

                // Move along the arc from frame 8
                if (animFrame >= 8.0f) {
                    // curveT stays 0 through frames 0 to 7, then eases from 0 to 1 as animFrame
                    // goes from 8 to 23.
                    curveT = easeTween.easeOut(animFrame - 8.0f, 0.0f, 1.0f, 15.0f);
                }

                // With the divisor 70, the 23 frames take about 1610 of summed frame diff.
                animFrame += GameView.getFrameDiffValue() / 70.0f;
                // Capping at 23 keeps animFrame - 8 at most 15, the easing's length, so the easing
                // input never runs past its end.
                if (animFrame >= 24.0f) animFrame = 23.0f;  // Cap

                if (animFrame >= 20.0f && GameState2.landingSoundPending) {
                    GameView.playSound(36);
                    GameState2.landingSoundPending = false;
                }

                DrawUtil.drawImage(canvas, R.drawable.alice11,
                        nodeRect.left, nodeRect.top,
                        nodeRect.width(), nodeRect.height(),
                        texU, texV, texU + 0.125f, texV + 0.25f, true);

                // Walk complete
                if (curveT >= 1.0f) {
                    // The candy man adopts the target, so from the next frame the from and to
                    // points coincide.
                    candyManX = offsetX;
                    candyManY = offsetY;
                    curveT = 1.0f;

                    // The arrival transition runs only once, because arrivalPending is cleared here.
                    if (arrivalPending) {
                        arrivalPending = false;

                        // With a gift box on the target, the node enters state 3 instead of
                        // leaving the map.
                        if (boxReady) {
                            // Reached a gift box → trigger reward box sequence
                            nodeState = 3;
                            // The reward timers restart for this box, and the saved gift flag for
                            // the level at levelNumber - 1 is cleared so a later loadLevel leaves
                            // the cell without a box.
                            phaseTime = 0.0f;
                            giftStep = 0;
                            phaseProgress = 0.0f;

                            // Clear the level's gift box flag
                            GameSettings.setBoolean(GameState2.currentPack, GameState2.levelNumber - 1, false,
                                    "SwipedCandyGeov1.0.0_levelgiftbox");
                            boxReady = true;

                            // Remove box visual from the map
                            switch (GameState2.currentPack) {
                                // Clearing marked on the same cell stops drawSections drawing its
                                // box immediately.
                                case 0: candyColumn0.get(GameState2.levelNumber - 1).marked = false; break;
                                case 1: candyColumn1.get(GameState2.levelNumber - 1).marked = false; break;
                                case 2: candyColumn2.get(GameState2.levelNumber - 1).marked = false; break;
                                case 3: candyColumn3.get(GameState2.levelNumber - 1).marked = false; break;
                                case 4: candyColumn4.get(GameState2.levelNumber - 1).marked = false; break;
                                case 5: candyColumn5.get(GameState2.levelNumber - 1).marked = false; break;
                                case 6: candyColumn6.get(GameState2.levelNumber - 1).marked = false; break;
                                case 7: candyColumn7.get(GameState2.levelNumber - 1).marked = false; break;
                                case 8: candyColumn8.get(GameState2.levelNumber - 1).marked = false; break;
                            }
                        } else {
                            nodeState = 2;  // Normal arrival
                        }
                        // Restarting animFrame at 0 leaves no walk frame behind for the next
                        // state.
                        animFrame = 0.0f;
                    }
                }
                break;
            }

            case 2: {
                // ── ARRIVED: standing frame ──
                nodeRect.left = DrawUtil.scaleX(fromX - 26.0f);
                // Standing pose: an 80 by 80 sprite with U 0.875 to 1 and V 0.5 to 0.75, the last
                // cell of the walk strip's third row.
                nodeRect.bottom = DrawUtil.scaleY(fromY + 18.0f);
                nodeRect.right = nodeRect.left + DrawUtil.scaleX(80.0f);
                nodeRect.top = nodeRect.bottom - DrawUtil.scaleY(80.0f);
                matrix.mapRect(nodeRect);

                DrawUtil.drawImage(canvas, R.drawable.alice11,
                        nodeRect.left, nodeRect.top,
                        nodeRect.width(), nodeRect.height(),
                        0.875f, 0.5f, 1.0f, 0.75f, true);

                // Leave the map and reset to idle
                GameState2.startLevel(true);
                // Leaves the map in the same sequence drawRewardPhase's step 6 uses, then
                // nodeState 0 makes the node idle when the map returns.
                GameView.setMode(1);
                GameState2.setState(12);
                nodeState = 0;
                GameView.rewardReady = false;
                break;
            }

            case 3: {
                // ── GIFT BOX: standing frame while the reward plays ──
                nodeRect.left = DrawUtil.scaleX(fromX - 26.0f);
                nodeRect.bottom = DrawUtil.scaleY(fromY + 18.0f);
                nodeRect.right = nodeRect.left + DrawUtil.scaleX(80.0f);
                nodeRect.top = nodeRect.bottom - DrawUtil.scaleY(80.0f);
                matrix.mapRect(nodeRect);

                // The same standing pose as state 2 is drawn, then drawRewardPhase flies the box
                // from the target's screen position to (160, 240).
                DrawUtil.drawImage(canvas, R.drawable.alice11,
                        nodeRect.left, nodeRect.top,
                        nodeRect.width(), nodeRect.height(),
                        0.875f, 0.5f, 1.0f, 0.75f, true);

                // Draw reward sequence
                drawRewardPhase(canvas, toX, toY, 160, 240);
                break;
            }
        }
    }


	// Draws the level beds, star ratings and gates of every visible map section
	private void drawColumns (Canvas canvas, float translateX, float translateY) {
		// Advances Tween's shared phase once per frame, before any bed is drawn.
		Tween.advancePhase(350.0f);
		columnCount = columnOffsets.size();
		for (int i = 0; i < columnCount; i++) {
			// Vertical position of this section on the screen
			float drawTranslationYTemp = translateY + columnOffsets.get(i);
			// A section is drawn only while its top lies in [-480, 480) on screen. Its cells and
			// gate are then culled one by one. A skipped section also skips its gate, so its
			// gateAnimating flag stays set and gateTimer is not advanced for it until the section is
			// back in range.
			if (drawTranslationYTemp < -480 || drawTranslationYTemp >= 480) {
				continue;
			}
			// Section index N draws candyColumnN.
			// Indexes past 8 match no case and draw nothing.
			switch (i) {
				case 0:
					candyCount = candyColumn0.size();
					for (int j = 0; j < candyCount; j++) {
						// Position sprites/images by applying translation variables with constant position variables
						float bedX = candyColumn0.get(j).getX() + translateX;
						float bedY = candyColumn0.get(j).getY() + drawTranslationYTemp;
						// Check if the sprite is visible on the screen. If not, continue to the next item.
						if (bedX < -32 | bedX > 320 || bedY < -40 || bedY > 490) {
							// Beds are culled to x in [-32, 320] and y in [-40, 490], the same
							// window drawSections uses for section 0.
							continue;
						}
						// offscreenFrames is reset for every bed that is drawn.
						candyColumn0.get(j).offscreenFrames = 0;
						// A locked level with no stars shows the grey, still bed.
						if (!candyColumn0.get(j).isEnabled() && candyColumn0.get(j).starLevel == -1) {
							DrawUtil.drawRegionCentered(canvas, R.drawable.bed_grey, bedX + 16, bedY + 6, 32, 32, 0, 0, 1, 1, true);
						} else {
							// A bed with stars is static; matched shrinks it from 32 to 28 units
							// and drops its centre by 2.
							if (candyColumn0.get(j).starLevel != -1) {
								if (candyColumn0.get(j).matched) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, bedX + 16, bedY + 8, 28, 28, 0, 0, 1, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, bedX + 16, bedY + 6, 32, 32, 0, 0, 1, 1, true);
								}
							} else {
								float pictVal = (int) candyColumn0.get(j).frame;
								// A pressed bed plays its 16-frame change before anything else is
								// drawn for it.
								if (candyColumn0.get(j).pressed) {
									float bedLevV;
									// Example: frame 11.3 gives pictVal 3 in the lower row, so U
									// 0.375 and V 0.5.
									if (candyColumn0.get(j).frame >= 8) {
										pictVal -= 8;
										bedLevV = 0.5f;
									} else {
										bedLevV = 0.0f;
									}
									float bedLevU = pictVal / 8;
									DrawUtil.drawRegionCentered(canvas, R.drawable.changing_bed_16f, bedX + 16, bedY + 6, 32, 32, bedLevU, bedLevV, bedLevU + 0.125f, bedLevV + 0.5f, true);
									// The change waits 500 ms after animStartTime, which loadLevel
									// sets to the load time; the sound plays on the first
									// advancing frame, while frame is still 0.
									if (System.currentTimeMillis() - candyColumn0.get(j).animStartTime > 500) {
										if (candyColumn0.get(j).frame <= 0) {
											GameView.playSound(39);
										}
										// With the divisor 60, the 16 frames take 960 of summed
										// frame diff.
										candyColumn0.get(j).frame += GameView.getFrameDiffValue() / 60.0f;
									}
									// After the 16th frame the bed becomes an ordinary unlocked
									// bed: frame 15 falls into the idle branch, whose wrap at 8
									// sends it back to 0, and the glow starts 700 ms later.
									if (candyColumn0.get(j).frame >= 16) {
										candyColumn0.get(j).pressed = false;
										candyColumn0.get(j).frame = 0xF;
										candyColumn0.get(j).animStartTime = GameView.frameTime + 700;
										candyColumn0.get(j).glowPhase = 0;
										// An unlock that finishes while walkAfterUnlock is set clears it
										// and sets nodeState to 1.
										if (walkAfterUnlock) {
											walkAfterUnlock = false;
											nodeState = 1;
										}
										// Storing false under the level-up key for mode 0, index
										// j, keeps the change from replaying on the next
										// loadLevel.
										GameSettings.setBoolean(0, j, false, "SwipedCandyGeov1.0.0_levelupanim");
									}
									// No stars while the bed is still changing
									continue;
								}
								// Unlocked beds without stars loop the 8-frame active strip.
								float bedTexU = pictVal / 8;
								if (candyColumn0.get(j).matched) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, bedX + 16, bedY + 8, 28, 28, bedTexU, 0, bedTexU + 0.125f, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, bedX + 16, bedY + 6, 32, 32, bedTexU, 0, bedTexU + 0.125f, 1, true);
								}
								// With the divisor 100 the loop restarts every 800 of summed frame
								// diff.
								candyColumn0.get(j).frame += GameView.getFrameDiffValue() / 100.0f;
								if (candyColumn0.get(j).frame >= 8) candyColumn0.get(j).frame = 0.0f;
								// The glow starts 700 ms after animStartTime and repeats on that
								// delay.
								if (System.currentTimeMillis() - candyColumn0.get(j).animStartTime > 700) {
									// Section 0 runs its glow over 3 phase units with alpha 60 +
									// 1.5 power; sections 1 to 8 use 2 units and alpha 2 power.
									// With power 128 the glow is 24 by 12 units; with power 0 it
									// is 56 by 28.
									float power = easeTween.linear(candyColumn0.get(j).glowPhase, 128.0f, 0, 3);
									candyColumn0.get(j).glowPhase += GameView.getFrameDiffValue() / 200.0f;
									if (candyColumn0.get(j).glowPhase >= 3) {
										candyColumn0.get(j).animStartTime = GameView.frameTime + 700;
										candyColumn0.get(j).glowPhase = 0;
									}
									// Example: power 128 gives alpha 252, and power 0 gives 60, so
									// section 0's glow never fades out completely.
									GamePaints.smoothBitmapPaint.setAlpha((int) (60 + 1.5f * power));
									DrawUtil.drawCentered(canvas, R.drawable.glow_nxt, bedX + 16, bedY + 8, 56 - power / 4, 28 - power / 8, GamePaints.smoothBitmapPaint);
								}
							}
							// The star strip's width follows starLevel: 13 units (0x0D) for 0, 26
							// for 1 and 39 for 2, each 15 high; any other value draws none.
							switch (candyColumn0.get(j).starLevel) {
								case 0:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX + 10, bedY + 20, 0x0D, 0x0F, 0.3333f, 0, 0.696f, 1, true);
									break;
								case 1:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX - 3, bedY + 20, 0x1A, 0x0F, 0.0f, 0, 0.696f, 1, true);
									break;
								case 2:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX - 3, bedY + 20, 0x27, 0x0F, 0.0f, 0, 1, 1, true);
									break;
							}
						}
					}
					break;

				case 1: {
					// Section 1 reads candyColumn1. The setBoolean call below must pass 1.
					candyCount = candyColumn1.size();
					// Section 1 repeats section 0's bed logic with its own list and offset and
					// then draws a gate, which section 0 lacks.
					for (int j = 0; j < candyCount; j++) {
						// Position sprites/images by applying translation variables with constant position variables
						float bedX = candyColumn1.get(j).getX() + translateX;
						float bedY = candyColumn1.get(j).getY() + drawTranslationYTemp;
						// Check if the sprite is visible on the screen. If not, continue to the next item.
						if (bedX < -32 | bedX > 320 || bedY < -40 || bedY > 490) {
							continue;
						}
						candyColumn1.get(j).offscreenFrames = 0;
						if (!candyColumn1.get(j).isEnabled() && candyColumn1.get(j).starLevel == -1) {
							DrawUtil.drawRegionCentered(canvas, R.drawable.bed_grey, bedX + 16, bedY + 6, 32, 32, 0, 0, 1, 1, true);
						} else {
							if (candyColumn1.get(j).starLevel != -1) {
								if (candyColumn1.get(j).matched) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, bedX + 16, bedY + 8, 28, 28, 0, 0, 1, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, bedX + 16, bedY + 6, 32, 32, 0, 0, 1, 1, true);
								}
							} else {
								float pictVal = (int) candyColumn1.get(j).frame;
								if (candyColumn1.get(j).pressed) {
									float bedLevV;
									if (candyColumn1.get(j).frame >= 8) {
										pictVal -= 8;
										bedLevV = 0.5f;
									} else {
										bedLevV = 0.0f;
									}
									float bedLevU = pictVal / 8;
									DrawUtil.drawRegionCentered(canvas, R.drawable.changing_bed_16f, bedX + 16, bedY + 6, 32, 32, bedLevU, bedLevV, bedLevU + 0.125f, bedLevV + 0.5f, true);
									if (System.currentTimeMillis() - candyColumn1.get(j).animStartTime > 500) {
										if (candyColumn1.get(j).frame <= 0) {
											GameView.playSound(39);
										}
										candyColumn1.get(j).frame += GameView.getFrameDiffValue() / 60.0f;
									}
									if (candyColumn1.get(j).frame >= 16) {
										candyColumn1.get(j).pressed = false;
										candyColumn1.get(j).frame = 0xF;
										candyColumn1.get(j).animStartTime = GameView.frameTime + 700;
										candyColumn1.get(j).glowPhase = 0;
										if (walkAfterUnlock) {
											walkAfterUnlock = false;
											nodeState = 1;
										}
										// Storing false under the level-up key for mode 1, index
										// j, keeps the change from replaying on the next
										// loadLevel.
										GameSettings.setBoolean(1, j, false, "SwipedCandyGeov1.0.0_levelupanim");
									}
									continue;
								}
								float bedTexU = pictVal / 8;
								// Here the frame advances and wraps before the bed is drawn, but
								// bedTexU was taken from the old frame, so the same frame is drawn
								// as in section 0.
								candyColumn1.get(j).frame += GameView.getFrameDiffValue() / 100.0f;
								if (candyColumn1.get(j).frame >= 8)
									candyColumn1.get(j).frame = 0;
								if (candyColumn1.get(j).matched) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, bedX + 16, bedY + 8, 28, 28, bedTexU, 0, bedTexU + 0.125f, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, bedX + 16, bedY + 6, 32, 32, bedTexU, 0, bedTexU + 0.125f, 1, true);
								}
								if (System.currentTimeMillis() - candyColumn1.get(j).animStartTime > 700) {
									// Sections 1 to 8 run the glow over 2 phase units instead of
									// section 0's 3.
									float power = easeTween.linear(candyColumn1.get(j).glowPhase, 128.0f, 0, 2);
									candyColumn1.get(j).glowPhase += GameView.getFrameDiffValue() / 200.0f;
									if (candyColumn1.get(j).glowPhase > 2) {
										candyColumn1.get(j).glowPhase = 0;
										candyColumn1.get(j).animStartTime = GameView.frameTime + 700;
									}
									GamePaints.smoothBitmapPaint.setAlpha((int) (2.0f * power));
									DrawUtil.drawCentered(canvas, R.drawable.glow_nxt, bedX + 16, bedY + 8, 56 - power / 4, 28 - power / 8, GamePaints.smoothBitmapPaint);
								}
							}
							switch (candyColumn1.get(j).starLevel) {
								case 0:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX + 10, bedY + 20, 0x0D, 0x0F, 0.3333f, 0, 0.696f, 1, true);
									break;
								case 1:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX - 3, bedY + 20, 0x1A, 0x0F, 0.0f, 0, 0.696f, 1, true);
									break;
								case 2:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX - 3, bedY + 20, 0x27, 0x0F, 0.0f, 0, 1, 1, true);
									break;
							}
						}
					}
					// Gate frame: animated while the gate flag is set, last frame when the mode is unlocked, first frame otherwise
					float gateU;
					// gateTimer is a single field shared by every section, so each visible section
					// whose gateAnimating flag is set advances it once per draw. It is not reset when
					// a flag clears.
					if (gateAnimating[i]) {
						// Example: gateTimer 3.6 shows frame 3, U 0.375.
						gateU = (int)gateTimer / (float)8;
						// With the divisor 200 the eight gate frames take 1600 of summed frame
						// diff.
						gateTimer += GameView.getFrameDiffValue() / (float)200;
						// Once gateTimer reaches 8 the flag clears and the gate drops back to the
						// unlocked or first frame on the next draw.
						if (gateTimer >= 8) {
							gateAnimating[i] = false;
						}
					} else if (modeUnlocked[i]) {
						gateU = 0.875f;
					} else {
						gateU = 0.0f;
					}
					// Section 1's gate is drawn at (200, 540) from its top; with the top 480 above
					// section 0, that is 60 units into section 0's area, below section 1's own
					// bottom.
					DrawUtil.drawRegion(canvas, R.drawable.gate_8f_hd2, translateX + 200, translateY + columnOffsets.get(i) + 540, 64, 64, gateU, 0, gateU + 0.125f, 1, true);
					break;
				}

				// Section 2 uses the same bed, glow and gate logic with candyColumn2 and offset
				// -960.
				case 2: {
					candyCount = candyColumn2.size();
					for (int j = 0; j < candyCount; j++) {
						// Position sprites/images by applying translation variables with constant position variables
						float bedX = candyColumn2.get(j).getX() + translateX;
						float bedY = candyColumn2.get(j).getY() + drawTranslationYTemp;
						// Check if the sprite is visible on the screen. If not, continue to the next item.
						if (bedX < -32 | bedX > 320 || bedY < -40 || bedY > 490) {
							continue;
						}
						candyColumn2.get(j).offscreenFrames = 0;
						if (!candyColumn2.get(j).isEnabled() && candyColumn2.get(j).starLevel == -1) {
							DrawUtil.drawRegionCentered(canvas, R.drawable.bed_grey, bedX + 16, bedY + 6, 32, 32, 0, 0, 1, 1, true);
						} else {
							if (candyColumn2.get(j).starLevel != -1) {
								if (candyColumn2.get(j).matched) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, bedX + 16, bedY + 8, 28, 28, 0, 0, 1, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, bedX + 16, bedY + 6, 32, 32, 0, 0, 1, 1, true);
								}
							} else {
								float pictVal = (int) candyColumn2.get(j).frame;
								if (candyColumn2.get(j).pressed) {
									float bedLevV;
									if (candyColumn2.get(j).frame >= 8) {
										pictVal -= 8;
										bedLevV = 0.5f;
									} else {
										bedLevV = 0.0f;
									}
									float bedLevU = pictVal / 8;
									DrawUtil.drawRegionCentered(canvas, R.drawable.changing_bed_16f, bedX + 16, bedY + 6, 32, 32, bedLevU, bedLevV, bedLevU + 0.125f, bedLevV + 0.5f, true);
									if (System.currentTimeMillis() - candyColumn2.get(j).animStartTime > 500) {
										if (candyColumn2.get(j).frame <= 0)
											GameView.playSound(39);
										candyColumn2.get(j).frame += GameView.getFrameDiffValue() / 60.0f;
									}
									if (candyColumn2.get(j).frame >= 16) {
										candyColumn2.get(j).pressed = false;
										candyColumn2.get(j).frame = 0xF;
										candyColumn2.get(j).animStartTime = GameView.frameTime + 700;
										candyColumn2.get(j).glowPhase = 0;
										if (walkAfterUnlock) {
											walkAfterUnlock = false;
											nodeState = 1;
										}
										// Stores false under the level-up key for mode 2, index j.
										GameSettings.setBoolean(2, j, false, "SwipedCandyGeov1.0.0_levelupanim");
									}
									continue;
								}
								float bedTexU = pictVal / 8;
								candyColumn2.get(j).frame += GameView.getFrameDiffValue() / 100.0f;
								if (candyColumn2.get(j).frame >= 8)
									candyColumn2.get(j).frame = 0;
								if (candyColumn2.get(j).matched) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, bedX + 16, bedY + 8, 28, 28, bedTexU, 0, bedTexU + 0.125f, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, bedX + 16, bedY + 6, 32, 32, bedTexU, 0, bedTexU + 0.125f, 1, true);
								}
								if (System.currentTimeMillis() - candyColumn2.get(j).animStartTime > 700) {
									float power = easeTween.linear(candyColumn2.get(j).glowPhase, 128.0f, 0, 2);
									candyColumn2.get(j).glowPhase += GameView.getFrameDiffValue() / 200.0f;
									if (candyColumn2.get(j).glowPhase > 2) {
										candyColumn2.get(j).glowPhase = 0;
										candyColumn2.get(j).animStartTime = GameView.frameTime + 700;
									}
									GamePaints.smoothBitmapPaint.setAlpha((int) (2.0f * power));
									DrawUtil.drawCentered(canvas, R.drawable.glow_nxt, bedX + 16, bedY + 8, 56 - power / 4, 28 - power / 8, GamePaints.smoothBitmapPaint);
								}
							}
							switch (candyColumn2.get(j).starLevel) {
								case 0:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX + 10, bedY + 20, 0x0D, 0x0F, 0.3333f, 0, 0.696f, 1, true);
									break;
								case 1:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX - 3, bedY + 20, 0x1A, 0x0F, 0.0f, 0, 0.696f, 1, true);
									break;
								case 2:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX - 3, bedY + 20, 0x27, 0x0F, 0.0f, 0, 1, 1, true);
									break;
							}
						}
					}
					float gateU;
					if (gateAnimating[i]) {
						gateU = (int)gateTimer / (float)8;
						gateTimer += GameView.getFrameDiffValue() / (float)200;
						if (gateTimer >= 8) {
							gateAnimating[i] = false;
						}
					} else if (modeUnlocked[i]) {
						gateU = 0.875f;
					} else {
						gateU = 0.0f;
					}
					// Section 2's gate sits at (205, 470) from its top, 10 units above its bottom.
					DrawUtil.drawRegion(canvas, R.drawable.gate_8f_hd2, translateX + 205, translateY + columnOffsets.get(i) + 470, 64, 64, gateU, 0, gateU + 0.125f, 1, true);
					break;
				}

				// Section 3 uses the same logic with candyColumn3 and offset -1440.
				case 3: {
					candyCount = candyColumn3.size();
					for (int j = 0; j < candyCount; j++) {
						// Position sprites/images by applying translation variables with constant position variables
						float bedX = candyColumn3.get(j).getX() + translateX;
						float bedY = candyColumn3.get(j).getY() + drawTranslationYTemp;
						// Check if the sprite is visible on the screen. If not, continue to the next item.
						if (bedX < -32 | bedX > 320 || bedY < -40 || bedY > 490) {
							continue;
						}
						candyColumn3.get(j).offscreenFrames = 0;
						if (!candyColumn3.get(j).isEnabled() && candyColumn3.get(j).starLevel == -1) {
							DrawUtil.drawRegionCentered(canvas, R.drawable.bed_grey, bedX + 16, bedY + 6, 32, 32, 0, 0, 1, 1, true);
						} else {
							if (candyColumn3.get(j).starLevel != -1) {
								if (candyColumn3.get(j).matched) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, bedX + 16, bedY + 8, 28, 28, 0, 0, 1, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, bedX + 16, bedY + 6, 32, 32, 0, 0, 1, 1, true);
								}
							} else {
								float pictVal = (int) candyColumn3.get(j).frame;
								if (candyColumn3.get(j).pressed) {
									float bedLevV;
									if (candyColumn3.get(j).frame >= 8) {
										pictVal -= 8;
										bedLevV = 0.5f;
									} else {
										bedLevV = 0.0f;
									}
									float bedLevU = pictVal / 8;
									DrawUtil.drawRegionCentered(canvas, R.drawable.changing_bed_16f, bedX + 16, bedY + 6, 32, 32, bedLevU, bedLevV, bedLevU + 0.125f, bedLevV + 0.5f, true);
									if (System.currentTimeMillis() - candyColumn3.get(j).animStartTime > 500) {
										if (candyColumn3.get(j).frame <= 0)
											GameView.playSound(39);
										candyColumn3.get(j).frame += GameView.getFrameDiffValue() / 60.0f;
									}
									if (candyColumn3.get(j).frame >= 16) {
										candyColumn3.get(j).pressed = false;
										candyColumn3.get(j).frame = 0xF;
										candyColumn3.get(j).animStartTime = GameView.frameTime + 700;
										candyColumn3.get(j).glowPhase = 0;
										if (walkAfterUnlock) {
											walkAfterUnlock = false;
											nodeState = 1;
										}
										// Stores false under the level-up key for mode 3, index j.
										GameSettings.setBoolean(3, j, false, "SwipedCandyGeov1.0.0_levelupanim");
									}
									continue;
								}
								float bedTexU = pictVal / 8;
								candyColumn3.get(j).frame += GameView.getFrameDiffValue() / 100.0f;
								if (candyColumn3.get(j).frame >= 8)
									candyColumn3.get(j).frame = 0;
								if (candyColumn3.get(j).matched) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, bedX + 16, bedY + 8, 28, 28, bedTexU, 0, bedTexU + 0.125f, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, bedX + 16, bedY + 6, 32, 32, bedTexU, 0, bedTexU + 0.125f, 1, true);
								}
								if (System.currentTimeMillis() - candyColumn3.get(j).animStartTime > 700) {
									float power = easeTween.linear(candyColumn3.get(j).glowPhase, 128.0f, 0, 2);
									candyColumn3.get(j).glowPhase += GameView.getFrameDiffValue() / 200.0f;
									if (candyColumn3.get(j).glowPhase > 2) {
										candyColumn3.get(j).glowPhase = 0;
										candyColumn3.get(j).animStartTime = GameView.frameTime + 700;
									}
									GamePaints.smoothBitmapPaint.setAlpha((int) (2.0f * power));
									DrawUtil.drawCentered(canvas, R.drawable.glow_nxt, bedX + 16, bedY + 8, 56 - power / 4, 28 - power / 8, GamePaints.smoothBitmapPaint);
								}
							}
							switch (candyColumn3.get(j).starLevel) {
								case 0:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX + 10, bedY + 20, 0x0D, 0x0F, 0.3333f, 0, 0.696f, 1, true);
									break;
								case 1:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX - 3, bedY + 20, 0x1A, 0x0F, 0.0f, 0, 0.696f, 1, true);
									break;
								case 2:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX - 3, bedY + 20, 0x27, 0x0F, 0.0f, 0, 1, 1, true);
									break;
							}
						}
					}
					float gateU;
					if (gateAnimating[i]) {
						gateU = (int)gateTimer / (float)8;
						gateTimer += GameView.getFrameDiffValue() / (float)200;
						if (gateTimer >= 8) {
							gateAnimating[i] = false;
						}
					} else if (modeUnlocked[i]) {
						gateU = 0.875f;
					} else {
						gateU = 0.0f;
					}
					// Section 3's gate sits at (195, 455) from its top, 25 units above its bottom.
					DrawUtil.drawRegion(canvas, R.drawable.gate_8f_hd2, translateX + 195, translateY + columnOffsets.get(i) + 455, 64, 64, gateU, 0, gateU + 0.125f, 1, true);
					break;
				}

				case 4: {
					// Section 4 reads candyColumn4. The setBoolean call below must pass 4.
					candyCount = candyColumn4.size();
					for (int j = 0; j < candyCount; j++) {
						// Position sprites/images by applying translation variables with constant position variables
						float bedX = candyColumn4.get(j).getX() + translateX;
						float bedY = candyColumn4.get(j).getY() + drawTranslationYTemp;
						// Check if the sprite is visible on the screen. If not, continue to the next item.
						if (bedX < -32 | bedX > 320 || bedY < -40 || bedY > 490) {
							continue;
						}
						candyColumn4.get(j).offscreenFrames = 0;
						if (!candyColumn4.get(j).isEnabled() && candyColumn4.get(j).starLevel == -1) {
							DrawUtil.drawRegionCentered(canvas, R.drawable.bed_grey, bedX + 16, bedY + 6, 32, 32, 0, 0, 1, 1, true);
						} else {
							if (candyColumn4.get(j).starLevel != -1) {
								if (candyColumn4.get(j).matched) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, bedX + 16, bedY + 8, 28, 28, 0, 0, 1, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, bedX + 16, bedY + 6, 32, 32, 0, 0, 1, 1, true);
								}
							} else {
								float pictVal = (int) candyColumn4.get(j).frame;
								if (candyColumn4.get(j).pressed) {
									float bedLevV;
									if (candyColumn4.get(j).frame >= 8) {
										pictVal -= 8;
										bedLevV = 0.5f;
									} else {
										bedLevV = 0.0f;
									}
									float bedLevU = pictVal / 8;
									DrawUtil.drawRegionCentered(canvas, R.drawable.changing_bed_16f, bedX + 16, bedY + 6, 32, 32, bedLevU, bedLevV, bedLevU + 0.125f, bedLevV + 0.5f, true);
									if (System.currentTimeMillis() - candyColumn4.get(j).animStartTime > 500) {
										if (candyColumn4.get(j).frame <= 0)
											GameView.playSound(39);
										candyColumn4.get(j).frame += GameView.getFrameDiffValue() / 60.0f;
									}
									if (candyColumn4.get(j).frame >= 16) {
										candyColumn4.get(j).pressed = false;
										candyColumn4.get(j).frame = 0xF;
										candyColumn4.get(j).animStartTime = GameView.frameTime + 700;
										candyColumn4.get(j).glowPhase = 0;
										if (walkAfterUnlock) {
											walkAfterUnlock = false;
											nodeState = 1;
										}
										// Stores false under the level-up key for mode 4, index j.
										GameSettings.setBoolean(4, j, false, "SwipedCandyGeov1.0.0_levelupanim");
									}
									continue;
								}
								float bedTexU = pictVal / 8;
								candyColumn4.get(j).frame += GameView.getFrameDiffValue() / 100.0f;
								if (candyColumn4.get(j).frame >= 8)
									candyColumn4.get(j).frame = 0;
								if (candyColumn4.get(j).matched) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, bedX + 16, bedY + 8, 28, 28, bedTexU, 0, bedTexU + 0.125f, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, bedX + 16, bedY + 6, 32, 32, bedTexU, 0, bedTexU + 0.125f, 1, true);
								}
								if (System.currentTimeMillis() - candyColumn4.get(j).animStartTime > 700) {
									float power = easeTween.linear(candyColumn4.get(j).glowPhase, 128.0f, 0, 2);
									candyColumn4.get(j).glowPhase += GameView.getFrameDiffValue() / 200.0f;
									if (candyColumn4.get(j).glowPhase > 2) {
										candyColumn4.get(j).glowPhase = 0;
										candyColumn4.get(j).animStartTime = GameView.frameTime + 700;
									}
									GamePaints.smoothBitmapPaint.setAlpha((int) (2.0f * power));
									DrawUtil.drawCentered(canvas, R.drawable.glow_nxt, bedX + 16, bedY + 8, 56 - power / 4, 28 - power / 8, GamePaints.smoothBitmapPaint);
								}
							}
							switch (candyColumn4.get(j).starLevel) {
								case 0:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX + 10, bedY + 20, 0x0D, 0x0F, 0.3333f, 0, 0.696f, 1, true);
									break;
								case 1:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX - 3, bedY + 20, 0x1A, 0x0F, 0.0f, 0, 0.696f, 1, true);
									break;
								case 2:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX - 3, bedY + 20, 0x27, 0x0F, 0.0f, 0, 1, 1, true);
									break;
							}
						}
					}
					float gateU;
					if (gateAnimating[i]) {
						gateU = (int)gateTimer / (float)8;
						gateTimer += GameView.getFrameDiffValue() / (float)200;
						if (gateTimer >= 8) {
							gateAnimating[i] = false;
						}
					} else if (modeUnlocked[i]) {
						gateU = 0.875f;
					} else {
						gateU = 0.0f;
					}
					// Section 4's gate sits at (185, 470) from its top.
					DrawUtil.drawRegion(canvas, R.drawable.gate_8f_hd2, translateX + 185, translateY + columnOffsets.get(i) + 470, 64, 64, gateU, 0, gateU + 0.125f, 1, true);
					break;
				}

				case 5: {
					// Section 5 reads candyColumn5. The setBoolean call below must pass 5.
					candyCount = candyColumn5.size();
					for (int j = 0; j < candyCount; j++) {
						// Position sprites/images by applying translation variables with constant position variables
						float bedX = candyColumn5.get(j).getX() + translateX;
						float bedY = candyColumn5.get(j).getY() + drawTranslationYTemp;
						// Check if the sprite is visible on the screen. If not, continue to the next item.
						if (bedX < -32 | bedX > 320 || bedY < -40 || bedY > 490) {
							continue;
						}
						candyColumn5.get(j).offscreenFrames = 0;
						if (!candyColumn5.get(j).isEnabled() && candyColumn5.get(j).starLevel == -1) {
							DrawUtil.drawRegionCentered(canvas, R.drawable.bed_grey, bedX + 16, bedY + 6, 32, 32, 0, 0, 1, 1, true);
						} else {
							if (candyColumn5.get(j).starLevel != -1) {
								if (candyColumn5.get(j).matched) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, bedX + 16, bedY + 8, 28, 28, 0, 0, 1, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, bedX + 16, bedY + 6, 32, 32, 0, 0, 1, 1, true);
								}
							} else {
								float pictVal = (int) candyColumn5.get(j).frame;
								if (candyColumn5.get(j).pressed) {
									float bedLevV;
									if (candyColumn5.get(j).frame >= 8) {
										pictVal -= 8;
										bedLevV = 0.5f;
									} else {
										bedLevV = 0.0f;
									}
									float bedLevU = pictVal / 8;
									DrawUtil.drawRegionCentered(canvas, R.drawable.changing_bed_16f, bedX + 16, bedY + 6, 32, 32, bedLevU, bedLevV, bedLevU + 0.125f, bedLevV + 0.5f, true);
									if (System.currentTimeMillis() - candyColumn5.get(j).animStartTime > 500) {
										if (candyColumn5.get(j).frame <= 0)
											GameView.playSound(39);
										candyColumn5.get(j).frame += GameView.getFrameDiffValue() / 60.0f;
									}
									if (candyColumn5.get(j).frame >= 16) {
										candyColumn5.get(j).pressed = false;
										candyColumn5.get(j).frame = 0xF;
										candyColumn5.get(j).animStartTime = GameView.frameTime + 700;
										candyColumn5.get(j).glowPhase = 0;
										if (walkAfterUnlock) {
											walkAfterUnlock = false;
											nodeState = 1;
										}
										// Stores false under the level-up key for mode 5, index j.
										GameSettings.setBoolean(5, j, false, "SwipedCandyGeov1.0.0_levelupanim");
									}
									continue;
								}
								float bedTexU = pictVal / 8;
								candyColumn5.get(j).frame += GameView.getFrameDiffValue() / 100.0f;
								if (candyColumn5.get(j).frame >= 8)
									candyColumn5.get(j).frame = 0;
								if (candyColumn5.get(j).matched) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, bedX + 16, bedY + 8, 28, 28, bedTexU, 0, bedTexU + 0.125f, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, bedX + 16, bedY + 6, 32, 32, bedTexU, 0, bedTexU + 0.125f, 1, true);
								}
								if (System.currentTimeMillis() - candyColumn5.get(j).animStartTime > 700) {
									float power = easeTween.linear(candyColumn5.get(j).glowPhase, 128.0f, 0, 2);
									candyColumn5.get(j).glowPhase += GameView.getFrameDiffValue() / 200.0f;
									if (candyColumn5.get(j).glowPhase > 2) {
										candyColumn5.get(j).glowPhase = 0;
										candyColumn5.get(j).animStartTime = GameView.frameTime + 700;
									}
									GamePaints.smoothBitmapPaint.setAlpha((int) (2.0f * power));
									DrawUtil.drawCentered(canvas, R.drawable.glow_nxt, bedX + 16, bedY + 8, 56 - power / 4, 28 - power / 8, GamePaints.smoothBitmapPaint);
								}
							}
							switch (candyColumn5.get(j).starLevel) {
								case 0:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX + 10, bedY + 20, 0x0D, 0x0F, 0.3333f, 0, 0.696f, 1, true);
									break;
								case 1:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX - 3, bedY + 20, 0x1A, 0x0F, 0.0f, 0, 0.696f, 1, true);
									break;
								case 2:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX - 3, bedY + 20, 0x27, 0x0F, 0.0f, 0, 1, 1, true);
									break;
							}
						}
					}
					float gateU;
					if (gateAnimating[i]) {
						gateU = (int)gateTimer / (float)8;
						gateTimer += GameView.getFrameDiffValue() / (float)200;
						if (gateTimer >= 8) {
							gateAnimating[i] = false;
						}
					} else if (modeUnlocked[i]) {
						gateU = 0.875f;
					} else {
						gateU = 0.0f;
					}
					// Section 5's gate sits at (220, 520) from its top, 40 units below its own
					// bottom.
					DrawUtil.drawRegion(canvas, R.drawable.gate_8f_hd2, translateX + 220, translateY + columnOffsets.get(i) + 520, 64, 64, gateU, 0, gateU + 0.125f, 1, true);
					break;
				}

				// Section 6 uses the same logic with candyColumn6 and offset -2880.
				case 6: {
					candyCount = candyColumn6.size();
					for (int j = 0; j < candyCount; j++) {
						// Position sprites/images by applying translation variables with constant position variables
						float bedX = candyColumn6.get(j).getX() + translateX;
						float bedY = candyColumn6.get(j).getY() + drawTranslationYTemp;
						// Check if the sprite is visible on the screen. If not, continue to the next item.
						if (bedX < -32 | bedX > 320 || bedY < -40 || bedY > 490) {
							continue;
						}
						candyColumn6.get(j).offscreenFrames = 0;
						if (!candyColumn6.get(j).isEnabled() && candyColumn6.get(j).starLevel == -1) {
							DrawUtil.drawRegionCentered(canvas, R.drawable.bed_grey, bedX + 16, bedY + 6, 32, 32, 0, 0, 1, 1, true);
						} else {
							if (candyColumn6.get(j).starLevel != -1) {
								if (candyColumn6.get(j).matched) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, bedX + 16, bedY + 8, 28, 28, 0, 0, 1, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, bedX + 16, bedY + 6, 32, 32, 0, 0, 1, 1, true);
								}
							} else {
								float pictVal = (int) candyColumn6.get(j).frame;
								if (candyColumn6.get(j).pressed) {
									float bedLevV;
									if (candyColumn6.get(j).frame >= 8) {
										pictVal -= 8;
										bedLevV = 0.5f;
									} else {
										bedLevV = 0.0f;
									}
									float bedLevU = pictVal / 8;
									DrawUtil.drawRegionCentered(canvas, R.drawable.changing_bed_16f, bedX + 16, bedY + 6, 32, 32, bedLevU, bedLevV, bedLevU + 0.125f, bedLevV + 0.5f, true);
									if (System.currentTimeMillis() - candyColumn6.get(j).animStartTime > 500) {
										if (candyColumn6.get(j).frame <= 0)
											GameView.playSound(39);
										candyColumn6.get(j).frame += GameView.getFrameDiffValue() / 60.0f;
									}
									if (candyColumn6.get(j).frame >= 16) {
										candyColumn6.get(j).pressed = false;
										candyColumn6.get(j).frame = 0xF;
										candyColumn6.get(j).animStartTime = GameView.frameTime + 700;
										candyColumn6.get(j).glowPhase = 0;
										if (walkAfterUnlock) {
											walkAfterUnlock = false;
											nodeState = 1;
										}
										// Stores false under the level-up key for mode 6, index j.
										GameSettings.setBoolean(6, j, false, "SwipedCandyGeov1.0.0_levelupanim");
									}
									continue;
								}
								float bedTexU = pictVal / 8;
								candyColumn6.get(j).frame += GameView.getFrameDiffValue() / 100.0f;
								if (candyColumn6.get(j).frame >= 8)
									candyColumn6.get(j).frame = 0;
								if (candyColumn6.get(j).matched) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, bedX + 16, bedY + 8, 28, 28, bedTexU, 0, bedTexU + 0.125f, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, bedX + 16, bedY + 6, 32, 32, bedTexU, 0, bedTexU + 0.125f, 1, true);
								}
								if (System.currentTimeMillis() - candyColumn6.get(j).animStartTime > 700) {
									float power = easeTween.linear(candyColumn6.get(j).glowPhase, 128.0f, 0, 2);
									candyColumn6.get(j).glowPhase += GameView.getFrameDiffValue() / 200.0f;
									if (candyColumn6.get(j).glowPhase > 2) {
										candyColumn6.get(j).glowPhase = 0;
										candyColumn6.get(j).animStartTime = GameView.frameTime + 700;
									}
									GamePaints.smoothBitmapPaint.setAlpha((int) (2.0f * power));
									DrawUtil.drawCentered(canvas, R.drawable.glow_nxt, bedX + 16, bedY + 8, 56 - power / 4, 28 - power / 8, GamePaints.smoothBitmapPaint);
								}
							}
							switch (candyColumn6.get(j).starLevel) {
								case 0:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX + 10, bedY + 20, 0x0D, 0x0F, 0.3333f, 0, 0.696f, 1, true);
									break;
								case 1:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX - 3, bedY + 20, 0x1A, 0x0F, 0.0f, 0, 0.696f, 1, true);
									break;
								case 2:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX - 3, bedY + 20, 0x27, 0x0F, 0.0f, 0, 1, 1, true);
									break;
							}
						}
					}
					float gateU;
					if (gateAnimating[i]) {
						gateU = (int)gateTimer / (float)8;
						gateTimer += GameView.getFrameDiffValue() / (float)200;
						if (gateTimer >= 8) {
							gateAnimating[i] = false;
						}
					} else if (modeUnlocked[i]) {
						gateU = 0.875f;
					} else {
						gateU = 0.0f;
					}
					// Section 6's gate sits at (205, 470) from its top, the same spot as section
					// 2's.
					DrawUtil.drawRegion(canvas, R.drawable.gate_8f_hd2, translateX + 205, translateY + columnOffsets.get(i) + 470, 64, 64, gateU, 0, gateU + 0.125f, 1, true);
					break;
				}

				// Section 7 uses the same logic with candyColumn7 and offset -3360.
				case 7: {
					candyCount = candyColumn7.size();
					for (int j = 0; j < candyCount; j++) {
						// Position sprites/images by applying translation variables with constant position variables
						float bedX = candyColumn7.get(j).getX() + translateX;
						float bedY = candyColumn7.get(j).getY() + drawTranslationYTemp;
						// Check if the sprite is visible on the screen. If not, continue to the next item.
						if (bedX < -32 | bedX > 320 || bedY < -40 || bedY > 490) {
							continue;
						}
						candyColumn7.get(j).offscreenFrames = 0;
						if (!candyColumn7.get(j).isEnabled() && candyColumn7.get(j).starLevel == -1) {
							DrawUtil.drawRegionCentered(canvas, R.drawable.bed_grey, bedX + 16, bedY + 6, 32, 32, 0, 0, 1, 1, true);
						} else {
							if (candyColumn7.get(j).starLevel != -1) {
								if (candyColumn7.get(j).matched) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, bedX + 16, bedY + 8, 28, 28, 0, 0, 1, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, bedX + 16, bedY + 6, 32, 32, 0, 0, 1, 1, true);
								}
							} else {
								float pictVal = (int) candyColumn7.get(j).frame;
								if (candyColumn7.get(j).pressed) {
									float bedLevV;
									if (candyColumn7.get(j).frame >= 8) {
										pictVal -= 8;
										bedLevV = 0.5f;
									} else {
										bedLevV = 0.0f;
									}
									float bedLevU = pictVal / 8;
									DrawUtil.drawRegionCentered(canvas, R.drawable.changing_bed_16f, bedX + 16, bedY + 6, 32, 32, bedLevU, bedLevV, bedLevU + 0.125f, bedLevV + 0.5f, true);
									if (System.currentTimeMillis() - candyColumn7.get(j).animStartTime > 500) {
										if (candyColumn7.get(j).frame <= 0)
											GameView.playSound(39);
										candyColumn7.get(j).frame += GameView.getFrameDiffValue() / 60.0f;
									}
									if (candyColumn7.get(j).frame >= 16) {
										candyColumn7.get(j).pressed = false;
										candyColumn7.get(j).frame = 0xF;
										candyColumn7.get(j).animStartTime = GameView.frameTime + 700;
										candyColumn7.get(j).glowPhase = 0;
										if (walkAfterUnlock) {
											walkAfterUnlock = false;
											nodeState = 1;
										}
										// Stores false under the level-up key for mode 7, index j.
										GameSettings.setBoolean(7, j, false, "SwipedCandyGeov1.0.0_levelupanim");
									}
									continue;
								}
								float bedTexU = pictVal / 8;
								candyColumn7.get(j).frame += GameView.getFrameDiffValue() / 100.0f;
								if (candyColumn7.get(j).frame >= 8)
									candyColumn7.get(j).frame = 0;
								if (candyColumn7.get(j).matched) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, bedX + 16, bedY + 8, 28, 28, bedTexU, 0, bedTexU + 0.125f, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, bedX + 16, bedY + 6, 32, 32, bedTexU, 0, bedTexU + 0.125f, 1, true);
								}
								if (System.currentTimeMillis() - candyColumn7.get(j).animStartTime > 700) {
									float power = easeTween.linear(candyColumn7.get(j).glowPhase, 128.0f, 0, 2);
									candyColumn7.get(j).glowPhase += GameView.getFrameDiffValue() / 200.0f;
									if (candyColumn7.get(j).glowPhase > 2) {
										candyColumn7.get(j).glowPhase = 0;
										candyColumn7.get(j).animStartTime = GameView.frameTime + 700;
									}
									GamePaints.smoothBitmapPaint.setAlpha((int) (2.0f * power));
									DrawUtil.drawCentered(canvas, R.drawable.glow_nxt, bedX + 16, bedY + 8, 56 - power / 4, 28 - power / 8, GamePaints.smoothBitmapPaint);
								}
							}
							switch (candyColumn7.get(j).starLevel) {
								case 0:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX + 10, bedY + 20, 0x0D, 0x0F, 0.3333f, 0, 0.696f, 1, true);
									break;
								case 1:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX - 3, bedY + 20, 0x1A, 0x0F, 0.0f, 0, 0.696f, 1, true);
									break;
								case 2:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX - 3, bedY + 20, 0x27, 0x0F, 0.0f, 0, 1, 1, true);
									break;
							}
						}
					}
					float gateU;
					if (gateAnimating[i]) {
						gateU = (int)gateTimer / (float)8;
						gateTimer += GameView.getFrameDiffValue() / (float)200;
						if (gateTimer >= 8) {
							gateAnimating[i] = false;
						}
					} else if (modeUnlocked[i]) {
						gateU = 0.875f;
					} else {
						gateU = 0.0f;
					}
					// Section 7's gate sits at (190, 455) from its top.
					DrawUtil.drawRegion(canvas, R.drawable.gate_8f_hd2, translateX + 190, translateY + columnOffsets.get(i) + 455, 64, 64, gateU, 0, gateU + 0.125f, 1, true);
					break;
				}

				// Section 8 uses the same logic with candyColumn8 and offset -3840.
				case 8: {
					candyCount = candyColumn8.size();
					for (int j = 0; j < candyCount; j++) {
						// Position sprites/images by applying translation variables with constant position variables
						float bedX = candyColumn8.get(j).getX() + translateX;
						float bedY = candyColumn8.get(j).getY() + drawTranslationYTemp;
						// Check if the sprite is visible on the screen. If not, continue to the next item.
						if (bedX < -32 | bedX > 320 || bedY < -40 || bedY > 490) {
							continue;
						}
						candyColumn8.get(j).offscreenFrames = 0;
						if (!candyColumn8.get(j).isEnabled() && candyColumn8.get(j).starLevel == -1) {
							DrawUtil.drawRegionCentered(canvas, R.drawable.bed_grey, bedX + 16, bedY + 6, 32, 32, 0, 0, 1, 1, true);
						} else {
							if (candyColumn8.get(j).starLevel != -1) {
								if (candyColumn8.get(j).matched) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, bedX + 16, bedY + 8, 28, 28, 0, 0, 1, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active, bedX + 16, bedY + 6, 32, 32, 0, 0, 1, 1, true);
								}
							} else {
								float pictVal = (int) candyColumn8.get(j).frame;
								if (candyColumn8.get(j).pressed) {
									float bedLevV;
									if (candyColumn8.get(j).frame >= 8) {
										pictVal -= 8;
										bedLevV = 0.5f;
									} else {
										bedLevV = 0.0f;
									}
									float bedLevU = pictVal / 8;
									DrawUtil.drawRegionCentered(canvas, R.drawable.changing_bed_16f, bedX + 16, bedY + 6, 32, 32, bedLevU, bedLevV, bedLevU + 0.125f, bedLevV + 0.5f, true);
									if (System.currentTimeMillis() - candyColumn8.get(j).animStartTime > 500) {
										if (candyColumn8.get(j).frame <= 0)
											GameView.playSound(39);
										candyColumn8.get(j).frame += GameView.getFrameDiffValue() / 60.0f;
									}
									if (candyColumn8.get(j).frame >= 16) {
										candyColumn8.get(j).pressed = false;
										candyColumn8.get(j).frame = 0xF;
										candyColumn8.get(j).animStartTime = GameView.frameTime + 700;
										candyColumn8.get(j).glowPhase = 0;
										if (walkAfterUnlock) {
											walkAfterUnlock = false;
											nodeState = 1;
										}
										// Stores false under the level-up key for mode 8, index j.
										GameSettings.setBoolean(8, j, false, "SwipedCandyGeov1.0.0_levelupanim");
									}
									continue;
								}
								float bedTexU = pictVal / 8;
								candyColumn8.get(j).frame += GameView.getFrameDiffValue() / 100.0f;
								if (candyColumn8.get(j).frame >= 8)
									candyColumn8.get(j).frame = 0;
								if (candyColumn8.get(j).matched) {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, bedX + 16, bedY + 8, 28, 28, bedTexU, 0, bedTexU + 0.125f, 1, true);
								} else {
									DrawUtil.drawRegionCentered(canvas, R.drawable.bed_active_hd2, bedX + 16, bedY + 6, 32, 32, bedTexU, 0, bedTexU + 0.125f, 1, true);
								}
								if (System.currentTimeMillis() - candyColumn8.get(j).animStartTime > 700) {
									float power = easeTween.linear(candyColumn8.get(j).glowPhase, 128.0f, 0, 2);
									candyColumn8.get(j).glowPhase += GameView.getFrameDiffValue() / 200.0f;
									if (candyColumn8.get(j).glowPhase > 2) {
										candyColumn8.get(j).glowPhase = 0;
										candyColumn8.get(j).animStartTime = GameView.frameTime + 700;
									}
									GamePaints.smoothBitmapPaint.setAlpha((int) (2.0f * power));
									DrawUtil.drawCentered(canvas, R.drawable.glow_nxt, bedX + 16, bedY + 8, 56 - power / 4, 28 - power / 8, GamePaints.smoothBitmapPaint);
								}
							}
							switch (candyColumn8.get(j).starLevel) {
								case 0:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX + 10, bedY + 20, 0x0D, 0x0F, 0.3333f, 0, 0.696f, 1, true);
									break;
								case 1:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX - 3, bedY + 20, 0x1A, 0x0F, 0.0f, 0, 0.696f, 1, true);
									break;
								case 2:
									DrawUtil.drawRegion(canvas, R.drawable.star_hd2, bedX - 3, bedY + 20, 0x27, 0x0F, 0.0f, 0, 1, 1, true);
									break;
							}
						}
					}
					float gateU;
					if (gateAnimating[i]) {
						gateU = (int)gateTimer / (float)8;
						gateTimer += GameView.getFrameDiffValue() / (float)200;
						if (gateTimer >= 8) {
							gateAnimating[i] = false;
						}
					} else if (modeUnlocked[i]) {
						gateU = 0.875f;
					} else {
						gateU = 0.0f;
					}
					// Section 8's gate sits at (188, 470) from its top.
					DrawUtil.drawRegion(canvas, R.drawable.gate_8f_hd2, translateX + 188, translateY + columnOffsets.get(i) + 470, 64, 64, gateU, 0, gateU + 0.125f, 1, true);
					break;
				}
			}
		}
	}

	
  /**
   * Calls DrawUtil.loadDrawable for this screen's images: backgrounds and masks only when
   * lowMemoryMaps is set, and the top bar, gift box, glow, beds and gate always.
   */
  public void enterGame() {
    // The map and mask images are only handled when lowMemoryMaps is set
    if(lowMemoryMaps) {
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map1);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map2);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map3);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map4);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map5);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map1_inv);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map2_inv);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map3_inv);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map4_inv);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.map5_inv);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.mask_1);
      com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.mask_1a);
    }
    com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.life_tab);
    com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.giftbox_2);
    com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.glow_nxt);
    com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.bed_active);
    com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.bed_grey);
    com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.bed_active_hd2);
    com.ralrozo.an.commonlibrary.DrawUtil.loadDrawable(R.drawable.gate_8f_hd2);
  }

	/**
	 * Converts a length in pixels to the corresponding length in map units
	 * @param length - value in pixels
	 */
	public float scaleToUnits(float length) {
		// Example: on a 720-pixel-wide screen, 360 pixels become 160 units.
		return length/IGT_GameActivity.screenWidth*320f;		
	}

  /**
   * x and y are separate int arguments; only the selection box test below uses them, while bounds
   * and every other test read the event.
   */
  public boolean handleTouch(int x, int y, MotionEvent event) {
    // A touch inside bounds is left unconsumed and marks skipNextScroll, skipping every check below.
    if(bounds.contains(event.getX(), event.getY())) {
      skipNextScroll = true;
      return false;
    }
    // While any of these flags is set, every touch is consumed without reaching the gesture
    // detector or the tap helper.
    if(!GameView.swipesStoreOpen && !GameView.livesStoreOpen && !GameView.aboutShown && !GameView.dragBottomActive && !GameView.socialPanelOpen && !GameView.outOfMovesOpen && !GameView.dragMidActive && !inputDisabled) {
      if(gestureDetector == null) {
        // Built on the first touch that passes the checks, with this object as its listener.
        gestureDetector = new GestureDetector(this);
      }
      // With a selection open and the toggle enabled, lifting the finger ends the swipe and is
      // consumed.
      if(isSelected && GameState2.selectionToggle.isEnabled()) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
          swiping = false;
          return true;
        } else if(x > 60 && x < 260 && y > 35 && y < 100) {
          return true;// Touches inside this box are consumed here
        } else if(isAnimating) {
          return true;
        } else if(swiping) {
          return true;
        }
        // Any other touch closes the toggle with reset(true) and falls through to normal handling.
        GameState2.selectionToggle.reset(true);
      }

      if(event.getAction() == MotionEvent.ACTION_UP) {
        // Lifting the finger ends the drag, so drawScene shows the titles again.
        dragging = false;
        // Clear the matched flag of every column currently within the visible range
        for(int i = 0; i < columnOffsets.size(); i++) {
          // Only sections within the visible window [-481, 480] are cleared; matched flags in
          // other sections stay set.
          if(!(columnOffsets.get(i) + scrollY < -481f || columnOffsets.get(i) + scrollY > 480f)) {
            // Index 4 maps to candyColumn4 and 5 to candyColumn5. Offsets past index 8 clear
            // nothing.
            switch(i) {
              case 0:
                for(int j = 0; j < candyColumn0.size(); j++) {
                  candyColumn0.get(j).matched = false;
                }
                break;
              case 1:
                for(int j = 0; j < candyColumn1.size(); j++) {
                  candyColumn1.get(j).matched = false;
                }
                break;
              case 2:
                for(int j = 0; j < candyColumn2.size(); j++) {
                  candyColumn2.get(j).matched = false;
                }
                break;
              case 3:
                for(int j = 0; j < candyColumn3.size(); j++) {
                  candyColumn3.get(j).matched = false;
                }
                break;
              case 4:
                for(int j = 0; j < candyColumn4.size(); j++) {
                  candyColumn4.get(j).matched = false;
                }
                break;
              case 5:
                for(int j = 0; j < candyColumn5.size(); j++) {
                  candyColumn5.get(j).matched = false;
                }
                break;
              case 6:
                for(int j = 0; j < candyColumn6.size(); j++) {
                  candyColumn6.get(j).matched = false;
                }
                break;
              case 7:
                for(int j = 0; j < candyColumn7.size(); j++) {
                  candyColumn7.get(j).matched = false;
                }
                break;
              case 8:
                for(int j = 0; j < candyColumn8.size(); j++) {
                  candyColumn8.get(j).matched = false;
                }
                break;
            }
          }
        }
      }
      // The tap helper sees every event first; the GestureDetector's result is what gets returned.
      tapHelper.onTouch(event);
      return gestureDetector.onTouchEvent(event);
    } else {
      // Touches are consumed while any of the listed panels or flags is active.
      return true;
    }
  }

  /**
   * Calculate length after mapping a horizontal line through the matrix
   * @param height vertical position of the line
   * @param length length in pixels to be transformed
   * @return the transformed length
   */
  public float mapLengthThroughMatrix(float height, float length) {
    // A full-width horizontal segment at that height is mapped, and the ratio of its mapped width
    // to the screen width scales the length. Example: if the segment shrinks to 80 percent, a
    // length of 12 becomes 9.6.
    lineRect.set(0f, height, IGT_GameActivity.screenWidth, height);
    matrix.mapRect(lineRect);
    return length/IGT_GameActivity.screenWidth * (lineRect.right - lineRect.left);
  }

	/*
	 * Builds the repeating candy track layouts and listens for gestures.
	 */
	
	// Helper method that builds out all board column formations
	public void buildTracks (int indexWidth)
	{
		// Extends the nine candy tracks so that they hold enough cells for the largest level pack.
		// Each page appends 30 cells to every track, shifted 640 to the right of the previous
		// page. Pages already built are kept, and the build resumes from sectionCount/2, so repeated
		// calls only append pages. For example, a largest pack of 60 gives width 6, which is 3
		// pages and 90 cells per track.
		ArrayList<Integer> packCounts = new ArrayList<Integer>();
		for (int g = 0; g < 9; g++)
		{
			// Each mode's stored level count, with default 15.
			packCounts.add(GameSettings.getInt(g, "SwipedCandyGeov1.0.0_packlevelcount", 15));
		}
		
		ArrayList<Integer> trackSizes = new ArrayList<Integer>();
		trackSizes.add(candyColumn0.size());
		trackSizes.add(candyColumn1.size());
		trackSizes.add(candyColumn2.size());
		trackSizes.add(candyColumn3.size());
		trackSizes.add(candyColumn4.size());
		trackSizes.add(candyColumn5.size());
		trackSizes.add(candyColumn6.size());
		trackSizes.add(candyColumn7.size());
		trackSizes.add(candyColumn8.size());
		
		// Sorting both lists only serves to read their maxima from the last element.
		Collections.sort(trackSizes);
		Collections.sort(packCounts);
		int longestTrack = 0;
		int largestPackCount = 15;
		if(packCounts.size() >0)largestPackCount = packCounts.get(packCounts.size()-1);
		if(trackSizes.size() >0)longestTrack = trackSizes.get(trackSizes.size()-1);
		else longestTrack = 135;
		// The largest pack plus 30 is compared with the longest track, 165 cells after buildMap,
		// so a largest pack of 135 or more takes this branch. Example: 150 gives 180, width 12,
		// one more page (i = 5) per track, sectionCount 12 and minScrollX -3520.
		largestPackCount += 30;
		// Only extend the tracks when the largest pack no longer fits in them
		if(largestPackCount>=longestTrack)
		{
			// width is in sections; pages from sectionCount / 2 up to width / 2 are appended, each
			// 640 units further right.
			int width = largestPackCount / 15;
			// Each loop appends the pages from the already built width up to the new one
			for(int i=sectionCount/2; i<width/2; i++)
			{
				// Column 1	
				candyColumn0.add(new CandyCell(325+(i*640),125));
				candyColumn0.add(new CandyCell(385+(i*640),93));
				candyColumn0.add(new CandyCell(445+(i*640),62));
				candyColumn0.add(new CandyCell(520+(i*640),65));
				candyColumn0.add(new CandyCell(572+(i*640),95));
				candyColumn0.add(new CandyCell(555+(i*640),153));
				candyColumn0.add(new CandyCell(493+(i*640),173));
				candyColumn0.add(new CandyCell(435+(i*640),197));
				candyColumn0.add(new CandyCell(380+(i*640),232));
				candyColumn0.add(new CandyCell(354+(i*640),275));
				candyColumn0.add(new CandyCell(355+(i*640),345));
				candyColumn0.add(new CandyCell(405+(i*640),385));
				candyColumn0.add(new CandyCell(470+(i*640),370));
				candyColumn0.add(new CandyCell(512+(i*640),330));
				candyColumn0.add(new CandyCell(565+(i*640),293));
				candyColumn0.add(new CandyCell(640+(i*640),285));
				candyColumn0.add(new CandyCell(710+(i*640),305));
				candyColumn0.add(new CandyCell(753+(i*640),350));
				candyColumn0.add(new CandyCell(810+(i*640),380));
				candyColumn0.add(new CandyCell(875+(i*640),373));
				candyColumn0.add(new CandyCell(898+(i*640),318));
				candyColumn0.add(new CandyCell(884+(i*640),252));
				candyColumn0.add(new CandyCell(839+(i*640),212));
				candyColumn0.add(new CandyCell(778+(i*640),182));
				candyColumn0.add(new CandyCell(710+(i*640),160));
				candyColumn0.add(new CandyCell(665+(i*640),120));
				candyColumn0.add(new CandyCell(702+(i*640),75));
				candyColumn0.add(new CandyCell(770+(i*640),60));
				candyColumn0.add(new CandyCell(835+(i*640),72));
				candyColumn0.add(new CandyCell(890+(i*640),115));
			}
			// *************** Column 2 ***************
			for(int j=sectionCount/2; j<width/2; j++)
			{
				// The same 30-cell template as buildOuterRing's pages.
				candyColumn1.add(new CandyCell(320+(j*640),38));
				candyColumn1.add(new CandyCell(400+(j*640),42));
				candyColumn1.add(new CandyCell(480+(j*640),55));
				candyColumn1.add(new CandyCell(540+(j*640),90));
				candyColumn1.add(new CandyCell(540+(j*640),150));
				candyColumn1.add(new CandyCell(480+(j*640),175));
				candyColumn1.add(new CandyCell(410+(j*640),200));
				candyColumn1.add(new CandyCell(363+(j*640),245));
				candyColumn1.add(new CandyCell(357+(j*640),315));
				candyColumn1.add(new CandyCell(366+(j*640),390));
				candyColumn1.add(new CandyCell(420+(j*640),437));
				candyColumn1.add(new CandyCell(490+(j*640),420));
				candyColumn1.add(new CandyCell(527+(j*640),370));
				candyColumn1.add(new CandyCell(529+(j*640),300));
				candyColumn1.add(new CandyCell(560+(j*640),250));
				candyColumn1.add(new CandyCell(635+(j*640),235));
				candyColumn1.add(new CandyCell(700+(j*640),260));
				candyColumn1.add(new CandyCell(720+(j*640),325));
				candyColumn1.add(new CandyCell(733+(j*640),395));
				candyColumn1.add(new CandyCell(790+(j*640),435));
				candyColumn1.add(new CandyCell(863+(j*640),420));
				candyColumn1.add(new CandyCell(887+(j*640),358));
				candyColumn1.add(new CandyCell(892+(j*640),290));
				candyColumn1.add(new CandyCell(870+(j*640),225));
				candyColumn1.add(new CandyCell(810+(j*640),192));
				candyColumn1.add(new CandyCell(740+(j*640),165));
				candyColumn1.add(new CandyCell(690+(j*640),120));
				candyColumn1.add(new CandyCell(731+(j*640),70));
				candyColumn1.add(new CandyCell(805+(j*640),47));
				candyColumn1.add(new CandyCell(880+(j*640),40));
			}
			// *************** Big A Column ***************
			for(int k=sectionCount/2; k<width/2; k++)
			{
				// The same 30-cell template as buildWavePath's pages.
				candyColumn2.add(new CandyCell(315+(k*640),30));
				candyColumn2.add(new CandyCell(390+(k*640),28));
				candyColumn2.add(new CandyCell(465+(k*640),35));
				candyColumn2.add(new CandyCell(530+(k*640),50));
				candyColumn2.add(new CandyCell(550+(k*640),110));
				candyColumn2.add(new CandyCell(510+(k*640),155));
				candyColumn2.add(new CandyCell(466+(k*640),190));
				candyColumn2.add(new CandyCell(420+(k*640),235));
				candyColumn2.add(new CandyCell(379+(k*640),280));
				candyColumn2.add(new CandyCell(372+(k*640),350));
				candyColumn2.add(new CandyCell(415+(k*640),410));
				candyColumn2.add(new CandyCell(490+(k*640),410));
				candyColumn2.add(new CandyCell(522+(k*640),360));
				candyColumn2.add(new CandyCell(518+(k*640),285));
				candyColumn2.add(new CandyCell(570+(k*640),245));
				candyColumn2.add(new CandyCell(640+(k*640),240));
				candyColumn2.add(new CandyCell(700+(k*640),260));
				candyColumn2.add(new CandyCell(728+(k*640),310));
				candyColumn2.add(new CandyCell(733+(k*640),385));
				candyColumn2.add(new CandyCell(785+(k*640),420));
				candyColumn2.add(new CandyCell(845+(k*640),400));
				candyColumn2.add(new CandyCell(877+(k*640),350));
				candyColumn2.add(new CandyCell(868+(k*640),275));
				candyColumn2.add(new CandyCell(830+(k*640),230));
				candyColumn2.add(new CandyCell(781+(k*640),185));
				candyColumn2.add(new CandyCell(730+(k*640),145));
				candyColumn2.add(new CandyCell(695+(k*640),90));
				candyColumn2.add(new CandyCell(725+(k*640),42));
				candyColumn2.add(new CandyCell(805+(k*640),32));
				candyColumn2.add(new CandyCell(880+(k*640),30));
	
			}
			// *************** Column 4 ***************	
		
			for(int m=sectionCount/2; m<width/2; m++)
			{
				// The same 30-cell template as buildTrackTwo's pages.
				candyColumn3.add(new CandyCell(320+(m*640),45));
				candyColumn3.add(new CandyCell(385+(m*640),55));
				candyColumn3.add(new CandyCell(446+(m*640),85));
				candyColumn3.add(new CandyCell(438+(m*640),145));
				candyColumn3.add(new CandyCell(406+(m*640),195));
				candyColumn3.add(new CandyCell(380+(m*640),250));
				candyColumn3.add(new CandyCell(383+(m*640),325));
				candyColumn3.add(new CandyCell(412+(m*640),380));
				candyColumn3.add(new CandyCell(460+(m*640),410));
				candyColumn3.add(new CandyCell(520+(m*640),390));
				candyColumn3.add(new CandyCell(550+(m*640),345));
				candyColumn3.add(new CandyCell(556+(m*640),275));
				candyColumn3.add(new CandyCell(547+(m*640),205));
				candyColumn3.add(new CandyCell(544+(m*640),132));
				candyColumn3.add(new CandyCell(570+(m*640),85));
				candyColumn3.add(new CandyCell(635+(m*640),70));
				candyColumn3.add(new CandyCell(685+(m*640),90));
				candyColumn3.add(new CandyCell(705+(m*640),160));
				candyColumn3.add(new CandyCell(697+(m*640),230));
				candyColumn3.add(new CandyCell(690+(m*640),300));
				candyColumn3.add(new CandyCell(710+(m*640),370));
				candyColumn3.add(new CandyCell(755+(m*640),407));
				candyColumn3.add(new CandyCell(815+(m*640),400));
				candyColumn3.add(new CandyCell(853+(m*640),360));
				candyColumn3.add(new CandyCell(872+(m*640),295));
				candyColumn3.add(new CandyCell(860+(m*640),225));
				candyColumn3.add(new CandyCell(829+(m*640),180));
				candyColumn3.add(new CandyCell(802+(m*640),130));
				candyColumn3.add(new CandyCell(820+(m*640),70));
				candyColumn3.add(new CandyCell(885+(m*640),50));
			}
			// *************** Bring it ***************
			for(int w=sectionCount/2; w<width/2; w++)
			{
				
				// The same 30-cell template as buildSection4Track's pages.
				candyColumn4.add(new CandyCell(310+(w*640),132));	
				candyColumn4.add(new CandyCell(375+(w*640),145));
				candyColumn4.add(new CandyCell(403+(w*640),195));
				candyColumn4.add(new CandyCell(382+(w*640),250));
				candyColumn4.add(new CandyCell(355+(w*640),295));
				candyColumn4.add(new CandyCell(347+(w*640),350));
				candyColumn4.add(new CandyCell(370+(w*640),400));
				candyColumn4.add(new CandyCell(420+(w*640),430));
				candyColumn4.add(new CandyCell(490+(w*640),425));
				candyColumn4.add(new CandyCell(535+(w*640),395));
				candyColumn4.add(new CandyCell(556+(w*640),345));
				candyColumn4.add(new CandyCell(540+(w*640),285));
				candyColumn4.add(new CandyCell(512+(w*640),240));
				candyColumn4.add(new CandyCell(514+(w*640),173));
				candyColumn4.add(new CandyCell(570+(w*640),145));
				candyColumn4.add(new CandyCell(635+(w*640),140));
				candyColumn4.add(new CandyCell(700+(w*640),150));
				candyColumn4.add(new CandyCell(745+(w*640),193));
				candyColumn4.add(new CandyCell(730+(w*640),255));
				candyColumn4.add(new CandyCell(705+(w*640),300));
				candyColumn4.add(new CandyCell(693+(w*640),350));
				candyColumn4.add(new CandyCell(715+(w*640),400));
				candyColumn4.add(new CandyCell(760+(w*640),430));
				candyColumn4.add(new CandyCell(830+(w*640),430));
				candyColumn4.add(new CandyCell(880+(w*640),400));
				candyColumn4.add(new CandyCell(903+(w*640),355));
				candyColumn4.add(new CandyCell(893+(w*640),295));
				candyColumn4.add(new CandyCell(865+(w*640),245));
				candyColumn4.add(new CandyCell(845+(w*640),180));
				candyColumn4.add(new CandyCell(885+(w*640),140));
						
			}
			// *************** Arch Alt Points ***************
			for(int h=sectionCount/2; h<width/2; h++)
			{
				// Same 30 points as the candyColumn1 loop. Changing the count here would make this
				// list's length differ from the others.
				candyColumn5.add(new CandyCell(320+(h*640),38));
				candyColumn5.add(new CandyCell(400+(h*640),42));
				candyColumn5.add(new CandyCell(480+(h*640),55));
				candyColumn5.add(new CandyCell(540+(h*640),90));
				candyColumn5.add(new CandyCell(540+(h*640),150));
				candyColumn5.add(new CandyCell(480+(h*640),175));
				candyColumn5.add(new CandyCell(410+(h*640),200));
				candyColumn5.add(new CandyCell(363+(h*640),245));
				candyColumn5.add(new CandyCell(357+(h*640),315));
				candyColumn5.add(new CandyCell(366+(h*640),390));
				candyColumn5.add(new CandyCell(420+(h*640),437));
				candyColumn5.add(new CandyCell(490+(h*640),420));
				candyColumn5.add(new CandyCell(527+(h*640),370));
				candyColumn5.add(new CandyCell(529+(h*640),300));
				candyColumn5.add(new CandyCell(560+(h*640),250));
				candyColumn5.add(new CandyCell(635+(h*640),235));
				candyColumn5.add(new CandyCell(700+(h*640),260));
				candyColumn5.add(new CandyCell(720+(h*640),325));
				candyColumn5.add(new CandyCell(733+(h*640),395));
				candyColumn5.add(new CandyCell(790+(h*640),435));
				candyColumn5.add(new CandyCell(863+(h*640),420));
				candyColumn5.add(new CandyCell(887+(h*640),358));
				candyColumn5.add(new CandyCell(892+(h*640),290));
				candyColumn5.add(new CandyCell(870+(h*640),225));
				candyColumn5.add(new CandyCell(810+(h*640),192));
				candyColumn5.add(new CandyCell(740+(h*640),165));
				candyColumn5.add(new CandyCell(690+(h*640),120));
				candyColumn5.add(new CandyCell(731+(h*640),70));
				candyColumn5.add(new CandyCell(805+(h*640),47));
				candyColumn5.add(new CandyCell(880+(h*640),40));
			}
			// *************** Arch Alt 2 Points ***************
			for(int e=sectionCount/2; e<width/2; e++)
			{
				// The same 30-cell template as buildTrackThree's pages.
				candyColumn6.add(new CandyCell(315+(e*640),30));
				candyColumn6.add(new CandyCell(390+(e*640),28));
				candyColumn6.add(new CandyCell(465+(e*640),35));
				candyColumn6.add(new CandyCell(530+(e*640),50));
				candyColumn6.add(new CandyCell(550+(e*640),110));
				candyColumn6.add(new CandyCell(510+(e*640),155));
				candyColumn6.add(new CandyCell(466+(e*640),190));
				candyColumn6.add(new CandyCell(420+(e*640),235));
				candyColumn6.add(new CandyCell(379+(e*640),280));
				candyColumn6.add(new CandyCell(372+(e*640),350));
				candyColumn6.add(new CandyCell(415+(e*640),410));
				candyColumn6.add(new CandyCell(490+(e*640),410));
				candyColumn6.add(new CandyCell(522+(e*640),360));
				candyColumn6.add(new CandyCell(518+(e*640),285));
				candyColumn6.add(new CandyCell(570+(e*640),245));
				candyColumn6.add(new CandyCell(640+(e*640),240));
				candyColumn6.add(new CandyCell(700+(e*640),260));
				candyColumn6.add(new CandyCell(728+(e*640),310));
				candyColumn6.add(new CandyCell(733+(e*640),385));
				candyColumn6.add(new CandyCell(785+(e*640),420));
				candyColumn6.add(new CandyCell(845+(e*640),400));
				candyColumn6.add(new CandyCell(877+(e*640),350));
				candyColumn6.add(new CandyCell(868+(e*640),275));
				candyColumn6.add(new CandyCell(830+(e*640),230));
				candyColumn6.add(new CandyCell(781+(e*640),185));
				candyColumn6.add(new CandyCell(730+(e*640),145));
				candyColumn6.add(new CandyCell(695+(e*640),90));
				candyColumn6.add(new CandyCell(725+(e*640),42));
				candyColumn6.add(new CandyCell(805+(e*640),32));
				candyColumn6.add(new CandyCell(880+(e*640),30));
			}
			// *************** max team column ***************	
		
			for(int r=sectionCount/2; r<width/2; r++)
			{
				// The same 30-cell template as buildStarPath's pages.
				candyColumn7.add(new CandyCell(320+(r*640),45));
				candyColumn7.add(new CandyCell(385+(r*640),55));
				candyColumn7.add(new CandyCell(446+(r*640),85));
				candyColumn7.add(new CandyCell(438+(r*640),145));
				candyColumn7.add(new CandyCell(406+(r*640),195));
				candyColumn7.add(new CandyCell(380+(r*640),250));
				candyColumn7.add(new CandyCell(383+(r*640),325));
				candyColumn7.add(new CandyCell(412+(r*640),380));
				candyColumn7.add(new CandyCell(460+(r*640),410));
				candyColumn7.add(new CandyCell(520+(r*640),390));
				candyColumn7.add(new CandyCell(550+(r*640),345));
				candyColumn7.add(new CandyCell(556+(r*640),275));
				candyColumn7.add(new CandyCell(547+(r*640),205));
				candyColumn7.add(new CandyCell(544+(r*640),132));
				candyColumn7.add(new CandyCell(570+(r*640),85));
				candyColumn7.add(new CandyCell(635+(r*640),70));
				candyColumn7.add(new CandyCell(685+(r*640),90));
				candyColumn7.add(new CandyCell(705+(r*640),160));
				candyColumn7.add(new CandyCell(697+(r*640),230));
				candyColumn7.add(new CandyCell(690+(r*640),300));
				candyColumn7.add(new CandyCell(710+(r*640),370));
				candyColumn7.add(new CandyCell(755+(r*640),407));
				candyColumn7.add(new CandyCell(815+(r*640),400));
				candyColumn7.add(new CandyCell(853+(r*640),360));
				candyColumn7.add(new CandyCell(872+(r*640),295));
				candyColumn7.add(new CandyCell(860+(r*640),225));
				candyColumn7.add(new CandyCell(829+(r*640),180));
				candyColumn7.add(new CandyCell(802+(r*640),130));
				candyColumn7.add(new CandyCell(820+(r*640),70));
				candyColumn7.add(new CandyCell(885+(r*640),50));
			}
			// *************** Bring it2 ***************
			for(int t=sectionCount/2; t<width/2; t++)
			{
				
				// Same 30 points as the candyColumn4 loop.
				candyColumn8.add(new CandyCell(310+(t*640),132));	
				candyColumn8.add(new CandyCell(375+(t*640),145));
				candyColumn8.add(new CandyCell(403+(t*640),195));
				candyColumn8.add(new CandyCell(382+(t*640),250));
				candyColumn8.add(new CandyCell(355+(t*640),295));
				candyColumn8.add(new CandyCell(347+(t*640),350));
				candyColumn8.add(new CandyCell(370+(t*640),400));
				candyColumn8.add(new CandyCell(420+(t*640),430));
				candyColumn8.add(new CandyCell(490+(t*640),425));
				candyColumn8.add(new CandyCell(535+(t*640),395));
				candyColumn8.add(new CandyCell(556+(t*640),345));
				candyColumn8.add(new CandyCell(540+(t*640),285));
				candyColumn8.add(new CandyCell(512+(t*640),240));
				candyColumn8.add(new CandyCell(514+(t*640),173));
				candyColumn8.add(new CandyCell(570+(t*640),145));
				candyColumn8.add(new CandyCell(635+(t*640),140));
				candyColumn8.add(new CandyCell(700+(t*640),150));
				candyColumn8.add(new CandyCell(745+(t*640),193));
				candyColumn8.add(new CandyCell(730+(t*640),255));
				candyColumn8.add(new CandyCell(705+(t*640),300));
				candyColumn8.add(new CandyCell(693+(t*640),350));
				candyColumn8.add(new CandyCell(715+(t*640),400));
				candyColumn8.add(new CandyCell(760+(t*640),430));
				candyColumn8.add(new CandyCell(830+(t*640),430));
				candyColumn8.add(new CandyCell(880+(t*640),400));
				candyColumn8.add(new CandyCell(903+(t*640),355));
				candyColumn8.add(new CandyCell(893+(t*640),295));
				candyColumn8.add(new CandyCell(865+(t*640),245));
				candyColumn8.add(new CandyCell(845+(t*640),180));
				candyColumn8.add(new CandyCell(885+(t*640),140));
						
			}

			// sectionCount and minScrollX grow to the new width, so drawLayers and the scroll
			// limits cover the added pages; the new cells get their saved flags on the next
			// loadLevel.
			sectionCount = width;
			minScrollX = 320 - width * 320;
			return;
		}
	}

	private void onSwipeStep(float x, float y, boolean animate) {
	}

	/**
	 * Required by GestureDetector.OnGestureListener; a long press has no effect here.
	 */
	@Override
	public void onLongPress(MotionEvent event) {
	}

	/**
	 * Required by the listener interface; a press shows no feedback here.
	 */
	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		// Taps are handled by tapHelper's callback from initGestures, so this listener only
		// reports the tap as consumed.
		return true;
	}
}
