package com.ralrozo.swipedcandygeo;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.GestureDetector;
import android.widget.Scroller;

import com.ralrozo.an.commonlibrary.LibraryController;

import java.util.ArrayList;

/**
 * Map screen input and drawing state. It listens for gestures and keeps the candy paths as lists
 * of PathPoint in map coordinates, where each extra map section sits 640 units to the right of the
 * one before.
 */
public class BoardView implements GestureDetector.OnGestureListener {

	/**
	 * This is static, so it is shared by every BoardView. Each new BoardView replaces it with a
	 * fresh Paint, and the most recently built instance decides the glow look for all of them.
	 */
	public static Paint glowPaint;

	private float touchStartX;
	private float dragOffsetX;
	private float dragOffsetY;
	public boolean isTouching;
	public boolean isScrolling;
	public boolean isLocked;
	public boolean isPaused;
	private float scrollX;
	private float scrollY;
	private int viewWidth;
	private int viewHeight;
	private int mapWidth;
	private int mapHeight;
	public boolean isReady;
	private float mapLeft;
	private float mapTop;
	private float mapRight;
	private float mapBottom;
	private boolean isFlinging;
	LibraryController libraryController;
	private boolean hasMoved;
	float lastX;
	float lastY;
	long lastTouchTime;
	int touchCount;
	private int selectedLevel;
	public boolean isDialogShown;
	private float targetScrollX;
	private float targetScrollY;

	private ArrayList<Integer> bgIds = new ArrayList<Integer>();
	private ArrayList<Integer> columnIds = new ArrayList<Integer>();

	private  ArrayList<Float> columnOffsets=new ArrayList<Float>();
	private  ArrayList<Float> mapWidths=new ArrayList<Float>();
    
	float animFrame;
	float animProgress;
	private GestureDetector gestureDetector;
	protected boolean isAnimating;
	protected boolean pendingReset;
	protected RectF bounds;

	private boolean isHintShown;
	private Scroller scroller;

	private int sectionCount;
	protected int column;

	//--Path
	private ArrayList <PathPoint> candyColumn0 = new ArrayList <PathPoint>();
	
	 private ArrayList <PathPoint> archPoints = new ArrayList <PathPoint>();
	 private ArrayList <PathPoint> candyColumn2 = new ArrayList <PathPoint>();
		private ArrayList <PathPoint> archAltPoints = new ArrayList <PathPoint>();
	 private ArrayList <PathPoint> candyColumn3 = new ArrayList <PathPoint>();
	private ArrayList <PathPoint> candyColumn5 = new ArrayList <PathPoint>();
	
	private ArrayList <PathPoint> candyColumn7 = new ArrayList <PathPoint>();
	private ArrayList <PathPoint> candyColumn8 = new ArrayList <PathPoint>();
	private ArrayList <PathPoint> candyColumn6 = new ArrayList <PathPoint>();
	
	//---END PATH

	private ArrayList <MapMarker> classicTitles = new ArrayList <MapMarker>();
	private ArrayList <MapMarker> rankBanners = new ArrayList <MapMarker>();
	private ArrayList <MapMarker> extraSprites = new ArrayList <MapMarker>();
	private ArrayList <MapMarker> frozenTitles = new ArrayList <MapMarker>();
	private ArrayList <MapMarker> bringItTitles = new ArrayList <MapMarker>();

	private ArrayList<Float> rowOffsets = new ArrayList<Float>();

	/**
	 * Both arrays have fixed length 9, so valid indices are 0 to 8.
	 */
	private boolean[] cellFilled = new boolean[9];
	private boolean[] cellHighlighted = new boolean[9];


	private Paint blurPaint;

	private RectF hitRect = new RectF();
	public int cellSize2 = 40;

	private int columnCount=0;

	private int bonusCount=0;

	private int frameCount = 0;

	/**
	 * This is static and false until something sets it, so it is shared across instances and stays
	 * set after a BoardView is created again.
	 */
	public static boolean glowEnabled=false;
	private Camera camera;
	private Matrix matrix;
	private float downX;
	private float downY;

	public Tween effectsPlayer;
	private long lastSaveTime;


	public BoardView(GameView gameView, Context context) {
		// Later settings are applied to this Paint, so it must be created before any of them.
		glowPaint = new Paint();
		 //fill with yellow
        glowPaint.setColor(Color.YELLOW);
        //smooth out edges of what is drawn without affecting shape
        glowPaint.setPathEffect(new CornerPathEffect(GamePaints.widthToPixels(100)));
        
        // STROKE draws only the outline, so the corner rounding and gradient appear along the edge
        // and never fill the shape.
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeWidth(GamePaints.widthToPixels(15));
        
            // The gradient end point scales with screen size against a 320x480 base. For example,
            // a 480x800 screen gives 480*3/320 + 0.5 = 5.0 and 800*3/480 + 0.5 = 5.5. The
            // yellow-to-pink ramp spans only a few pixels, and MIRROR repeats it back and forth so
            // the stripes have no hard seam.
            glowPaint.setShader(new LinearGradient(0, 0, 
            		IGT_GameActivity.screenWidth*3/320f+.5f, IGT_GameActivity.screenHeight*3/480f+.5f, Color.YELLOW, Color.rgb(255, 0, 138),Shader.TileMode.MIRROR));

		camera = new Camera();
		matrix = new Matrix();

	    blurPaint = new Paint();
	    blurPaint.setColor(Color.rgb(0, 255, 0));
	    // SOLID keeps the shape fully painted inside and blurs only outside its edge. The radius
	    // of 5 is a fixed pixel value and does not scale with screen size like the glow stroke.
	    blurPaint.setMaskFilter(new BlurMaskFilter(5,BlurMaskFilter.Blur.SOLID));
		downX = 0;
		downY = 0;

		effectsPlayer = new Tween(context);

		// The timer starts at construction, so the first interval measured from lastSaveTime
		// counts from when this view was built.
		lastSaveTime = System.currentTimeMillis();
		// Gesture setup comes last, after every paint, tween and field above exists.
		initGestures(context);
	}





	/**
	 * Rebuilds archPoints from scratch. It needs sectionCount set beforehand, because with 0 or 1
	 * only the fixed first block is added. The result always has 45 base points plus 30 for each
	 * extra section.
	 */
	private void buildOuterRing() {
		// Clearing first lets the path be rebuilt, for example after sectionCount changes, without
		// adding points to the old list.
		archPoints.clear();
             archPoints.add(new PathPoint (225f, 540f) );
             archPoints.add(new PathPoint (180f, 510f) );
             archPoints.add(new PathPoint (117f, 505f) );
             archPoints.add(new PathPoint (57f, 495f) );
             archPoints.add(new PathPoint (57f, 425f) );
             archPoints.add(new PathPoint (100f, 390f) );	
             archPoints.add(new PathPoint (160f, 362f) );
             archPoints.add(new PathPoint (212f, 330f) );
             archPoints.add(new PathPoint (195f, 265f) );
             archPoints.add(new PathPoint (140f, 244f) );
             archPoints.add(new PathPoint (80f, 233f) );
             archPoints.add(new PathPoint (55f, 182f) );
             archPoints.add(new PathPoint (93f, 133f) );
             archPoints.add(new PathPoint (148f, 92f) );	
             archPoints.add(new PathPoint (205f, 60f) );
             archPoints.add(new PathPoint (280f, 40f) );
             archPoints.add(new PathPoint (355f, 35f) );
             archPoints.add(new PathPoint (435f, 45f) );
             archPoints.add(new PathPoint (510f, 70f) );
             archPoints.add(new PathPoint (555f, 130f) );
      
             archPoints.add(new PathPoint (495f, 168f) );
             archPoints.add(new PathPoint (420f, 195f) );
             archPoints.add(new PathPoint (363f, 245f) );
             archPoints.add(new PathPoint (357f, 315f) );
             archPoints.add(new PathPoint (366f, 390f) );
             archPoints.add(new PathPoint (420f, 437f) );
             archPoints.add(new PathPoint (490f, 420f) );
             archPoints.add(new PathPoint (527f, 370f) );
             archPoints.add(new PathPoint (529f, 300f) );
             archPoints.add(new PathPoint (560f, 250f) );
             archPoints.add(new PathPoint (635f, 235f) );
             archPoints.add(new PathPoint (700f, 260f) );
             archPoints.add(new PathPoint (720f, 325f) );
             archPoints.add(new PathPoint (733f, 395f) );
             archPoints.add(new PathPoint (790f, 435f) );
             archPoints.add(new PathPoint (863f, 420f) );
             archPoints.add(new PathPoint (887f, 358f) );
             archPoints.add(new PathPoint (892f, 290f) );
             archPoints.add(new PathPoint (870f, 225f) );
             archPoints.add(new PathPoint (810f, 192f) );
             archPoints.add(new PathPoint (740f, 165f) );
             archPoints.add(new PathPoint (690f, 120f) );
             archPoints.add(new PathPoint (730f, 73f) );
             archPoints.add(new PathPoint (805f, 47f) );
             archPoints.add(new PathPoint (880f, 40f) );
             
 	    	// each further section repeats the pattern 640 px to the right
 	    	for (int n = 1; n < sectionCount/2; n++) {
 			 
 			// The loop runs for n = 1 up to sectionCount/2 - 1. Integer division means an odd
 			// count rounds down, so 5 behaves like 4 and gives one repeat. For example,
 			// sectionCount 6 gives n = 1 and 2, which is 45 + 60 = 105 points, ending at x = 880 +
 			// 1280 = 2160. Each repeat starts at 320 + n*640, which is past the previous block's
 			// last x (880 + (n-1)*640). Points therefore keep moving left to right in the order
 			// they are added.
 			archPoints.add(new PathPoint (320f+ (n*640), 38f));
 			archPoints.add(new PathPoint (400f+ (n*640), 42f));
 			archPoints.add(new PathPoint (480f+ (n*640), 55f));
 			archPoints.add(new PathPoint (540f+ (n*640), 90f));
         archPoints.add(new PathPoint (540f+ (n*640), 150f));
         archPoints.add(new PathPoint (480f+ (n*640), 175f));
         archPoints.add(new PathPoint (410f+ (n*640), 200f));
         // From here on, each repeat closely follows the base block's tail from (363, 245) onward,
         // shifted by n*640. Changing one without the other makes the sections differ.
         archPoints.add(new PathPoint (363f+ (n*640), 245f));
         archPoints.add(new PathPoint (357f+ (n*640), 315f));
         archPoints.add(new PathPoint (366f+ (n*640), 390f));
         archPoints.add(new PathPoint (420f+ (n*640), 437f));
         archPoints.add(new PathPoint (490f+ (n*640), 420f));
         archPoints.add(new PathPoint (527f+ (n*640), 370f));
         archPoints.add(new PathPoint (529f+ (n*640), 300f));
         archPoints.add(new PathPoint (560f+ (n*640), 250f));
         archPoints.add(new PathPoint (635f+ (n*640), 235f));
         archPoints.add(new PathPoint (700f+ (n*640), 260f));
         archPoints.add(new PathPoint (720f+ (n*640), 325f));
         archPoints.add(new PathPoint (733f+ (n*640), 395f));
         archPoints.add(new PathPoint (790f+ (n*640), 435f));
         archPoints.add(new PathPoint (863f+ (n*640), 420f));
         archPoints.add(new PathPoint (887f+ (n*640), 358f));
         archPoints.add(new PathPoint (892f+ (n*640), 290f));
         archPoints.add(new PathPoint (870f+ (n*640), 225f));
         archPoints.add(new PathPoint (810f+ (n*640), 192f));
         archPoints.add(new PathPoint (740f+ (n*640), 165f));
         archPoints.add(new PathPoint (690f+ (n*640), 120f));
         archPoints.add(new PathPoint (731f+ (n*640), 70f));
         archPoints.add(new PathPoint (805f+ (n*640), 47f));
         archPoints.add(new PathPoint (880f+ (n*640), 40f));
			}
		}





	/**
	 * Rebuilds candyColumn6 the same way as the outer ring: 45 fixed points, then 30 more for each
	 * n from 1 to sectionCount/2 - 1. It depends on sectionCount being set first.
	 */
	private void buildInnerRing() {
		// Clearing first means calling this again replaces the path and does not grow it.
		candyColumn6.clear();
             candyColumn6.clear();
             candyColumn6.add(new PathPoint (230f, 460f));
             candyColumn6.add(new PathPoint (210f, 405f));
             candyColumn6.add(new PathPoint (150f, 392f));
             candyColumn6.add(new PathPoint (90f, 387f));
             candyColumn6.add(new PathPoint (60f, 338f));
             candyColumn6.add(new PathPoint (102f, 300f));
             candyColumn6.add(new PathPoint (162f, 285f));
             candyColumn6.add(new PathPoint (215f, 265f));
             candyColumn6.add(new PathPoint (235f, 210f));
             candyColumn6.add(new PathPoint (172f, 192f));
             candyColumn6.add(new PathPoint (105f, 205f));
             candyColumn6.add(new PathPoint (55f, 180f));
             candyColumn6.add(new PathPoint (90f, 140f));
             candyColumn6.add(new PathPoint (155f, 140f));
             candyColumn6.add(new PathPoint (215f, 140f));
             candyColumn6.add(new PathPoint (285f, 132f));
             candyColumn6.add(new PathPoint (348f, 135f));
             candyColumn6.add(new PathPoint (400f, 170f));
             candyColumn6.add(new PathPoint (395f, 230f));
             candyColumn6.add(new PathPoint (372f, 270f));
             candyColumn6.add(new PathPoint (350f, 320f));
             candyColumn6.add(new PathPoint (355f, 380f));
             candyColumn6.add(new PathPoint (395f, 420f));
             candyColumn6.add(new PathPoint (460f, 435f));
             candyColumn6.add(new PathPoint (520f, 412f));
             candyColumn6.add(new PathPoint (554f, 365f));
             candyColumn6.add(new PathPoint (548f, 305f));
             candyColumn6.add(new PathPoint (515f, 245f));
             candyColumn6.add(new PathPoint (514f, 173f));
             candyColumn6.add(new PathPoint (570f, 145f));
             candyColumn6.add(new PathPoint (635f, 140f));
             candyColumn6.add(new PathPoint (700f, 150f));
             candyColumn6.add(new PathPoint (745f, 193f));
             candyColumn6.add(new PathPoint (730f, 255f));
             candyColumn6.add(new PathPoint (705f, 300f));
             candyColumn6.add(new PathPoint (693f, 350f));
             candyColumn6.add(new PathPoint (715f, 400f));
             candyColumn6.add(new PathPoint (760f, 430f));
             candyColumn6.add(new PathPoint (830f, 430f));
             candyColumn6.add(new PathPoint (880f, 400f));
             candyColumn6.add(new PathPoint (903f, 355f));
             candyColumn6.add(new PathPoint (893f, 295f));
             candyColumn6.add(new PathPoint (865f, 245f));
             candyColumn6.add(new PathPoint (845f, 180f));
             candyColumn6.add(new PathPoint (885f, 140f));
 	    	
 	    	// each further section repeats the pattern 640 px to the right
 	    	for (int n = 1; n < sectionCount/2; n++) {
 			 
 			// The first repeat starts at x = 310 + 640 = 950, past the base block's last point at
 			// x = 885. Each later block continues 640 further right.
 			candyColumn6.add(new PathPoint (310f+ (n*640), 132f));
 			candyColumn6.add(new PathPoint (375f+ (n*640), 145f));
 			candyColumn6.add(new PathPoint (403f+ (n*640), 195f));
 			candyColumn6.add(new PathPoint (382f+ (n*640), 250f));
 			candyColumn6.add(new PathPoint (355f+ (n*640), 295f));
 			candyColumn6.add(new PathPoint (347f+ (n*640), 350f));
 			candyColumn6.add(new PathPoint (370f+ (n*640), 400f));
 			candyColumn6.add(new PathPoint (420f+ (n*640), 430f));
 			candyColumn6.add(new PathPoint (490f+ (n*640), 425f));
 			candyColumn6.add(new PathPoint (535f+ (n*640), 395f));
 			candyColumn6.add(new PathPoint (556f+ (n*640), 345f));
 			candyColumn6.add(new PathPoint (540f+ (n*640), 285f));
 			candyColumn6.add(new PathPoint (512f+ (n*640), 240f));
 			// From (514, 173) on, the repeated points follow the base block's tail shifted by
 			// n*640. Edit both together to keep the sections matching.
 			candyColumn6.add(new PathPoint (514f+ (n*640), 173f));
 			candyColumn6.add(new PathPoint (570f+ (n*640), 145f));
 			candyColumn6.add(new PathPoint (635f+ (n*640), 140f));
 			candyColumn6.add(new PathPoint (700f+ (n*640), 150f));
         candyColumn6.add(new PathPoint (745f+ (n*640), 193f));
         candyColumn6.add(new PathPoint (730f+ (n*640), 255f));
         candyColumn6.add(new PathPoint (705f+ (n*640), 300f));
         candyColumn6.add(new PathPoint (693f+ (n*640), 350f));
         candyColumn6.add(new PathPoint (715f+ (n*640), 400f));
         candyColumn6.add(new PathPoint (760f+ (n*640), 430f));
         candyColumn6.add(new PathPoint (830f+ (n*640), 430f));
         candyColumn6.add(new PathPoint (880f+ (n*640), 400f));
         candyColumn6.add(new PathPoint (903f+ (n*640), 355f));
         candyColumn6.add(new PathPoint (893f+ (n*640), 295f));
         candyColumn6.add(new PathPoint (865f+ (n*640), 245f));
         candyColumn6.add(new PathPoint (845f+ (n*640), 180f));
         candyColumn6.add(new PathPoint (885f+ (n*640), 140f));
			} 
		}



	/**
	 * Rebuilds candyColumn7 with the same layout rule: 45 fixed points, plus 30 for each extra
	 * section counted by sectionCount/2 - 1. When sectionCount is below 4 the loop does not run.
	 */
	private void buildStarPath() {
		// Without this clear, a second call would append a second copy of the path.
		candyColumn7.clear();
             
             candyColumn7.add(new PathPoint (228f, 455f));
             candyColumn7.add(new PathPoint (208f, 395f));
             candyColumn7.add(new PathPoint (150f, 380f));
             candyColumn7.add(new PathPoint (87f, 370f));
             candyColumn7.add(new PathPoint (53f, 315f));
             candyColumn7.add(new PathPoint (85f, 280f));
             candyColumn7.add(new PathPoint (143f, 265f));
             candyColumn7.add(new PathPoint (205f, 248f));
             candyColumn7.add(new PathPoint (239f, 190f));
             candyColumn7.add(new PathPoint (195f, 152f));
             candyColumn7.add(new PathPoint (130f, 158f));
             candyColumn7.add(new PathPoint (68f, 155f));
             candyColumn7.add(new PathPoint (62f, 85f));
             candyColumn7.add(new PathPoint (110f, 55f));
             candyColumn7.add(new PathPoint (170f, 40f));
             candyColumn7.add(new PathPoint (250f, 45f));
             candyColumn7.add(new PathPoint (320f, 48f));
             candyColumn7.add(new PathPoint (390f, 55f));
             candyColumn7.add(new PathPoint (449f, 90f));
             candyColumn7.add(new PathPoint (427f, 160f));
             candyColumn7.add(new PathPoint (392f, 220f));
             candyColumn7.add(new PathPoint (378f, 290f));
             candyColumn7.add(new PathPoint (392f, 355f));
             candyColumn7.add(new PathPoint (430f, 395f));
             candyColumn7.add(new PathPoint (500f, 400f));
             candyColumn7.add(new PathPoint (545f, 345f));
             candyColumn7.add(new PathPoint (556f, 280f));
             candyColumn7.add(new PathPoint (547f, 205f));
             candyColumn7.add(new PathPoint (544f, 135f));
             candyColumn7.add(new PathPoint (570f, 85f));
             candyColumn7.add(new PathPoint (635f, 70f));
             candyColumn7.add(new PathPoint (685f, 90f));
             candyColumn7.add(new PathPoint (705f, 160f));
             candyColumn7.add(new PathPoint (697f, 230f));
             candyColumn7.add(new PathPoint (690f, 300f));
             candyColumn7.add(new PathPoint (710f, 370f));
             candyColumn7.add(new PathPoint (755f, 407f));
             candyColumn7.add(new PathPoint (815f, 400f));
             candyColumn7.add(new PathPoint (856f, 355f));
             candyColumn7.add(new PathPoint (872f, 295f));
             candyColumn7.add(new PathPoint (860f, 230f));
             candyColumn7.add(new PathPoint (829f, 180f));
             candyColumn7.add(new PathPoint (802f, 130f));
             candyColumn7.add(new PathPoint (820f, 70f));
             candyColumn7.add(new PathPoint (885f, 50f));
	    	
	    	// each further section repeats the pattern 640 px to the right
	    	for (int n = 1; n < sectionCount/2; n++) {
			 
			// With n = 1 this block begins at x = 960, after the base block's final x of 885, so
			// the list stays ordered left to right.
			candyColumn7.add(new PathPoint (320f+ (n*640), 45f));
			candyColumn7.add(new PathPoint (385f+ (n*640), 55f));
			candyColumn7.add(new PathPoint (446f+ (n*640), 85f));
			candyColumn7.add(new PathPoint (438f+ (n*640), 145f));
			candyColumn7.add(new PathPoint (406f+ (n*640), 195f));
			candyColumn7.add(new PathPoint (380f+ (n*640), 250f));
			candyColumn7.add(new PathPoint (383f+ (n*640), 325f));
			candyColumn7.add(new PathPoint (412f+ (n*640), 380f));
			candyColumn7.add(new PathPoint (460f+ (n*640), 410f));
			candyColumn7.add(new PathPoint (520f+ (n*640), 390f));
			candyColumn7.add(new PathPoint (550f+ (n*640), 345f));
			candyColumn7.add(new PathPoint (556f+ (n*640), 275f));
			// From (547, 205) on, the repeat nearly matches the base block's tail shifted by
			// n*640.
			candyColumn7.add(new PathPoint (547f+ (n*640), 205f));
			candyColumn7.add(new PathPoint (544f+ (n*640), 132f));
			candyColumn7.add(new PathPoint (570f+ (n*640), 85f));
			candyColumn7.add(new PathPoint (635f+ (n*640), 70f));
			candyColumn7.add(new PathPoint (685f+ (n*640), 90f));
        candyColumn7.add(new PathPoint (705f+ (n*640), 160f));
        candyColumn7.add(new PathPoint (697f+ (n*640), 230f));
        candyColumn7.add(new PathPoint (690f+ (n*640), 300f));
        candyColumn7.add(new PathPoint (710f+ (n*640), 370f));
        candyColumn7.add(new PathPoint (755f+ (n*640), 407f));
        candyColumn7.add(new PathPoint (815f+ (n*640), 400f));
        candyColumn7.add(new PathPoint (853f+ (n*640), 360f));
        candyColumn7.add(new PathPoint (872f+ (n*640), 295f));
        candyColumn7.add(new PathPoint (860f+ (n*640), 225f));
        candyColumn7.add(new PathPoint (829f+ (n*640), 180f));
        candyColumn7.add(new PathPoint (802f+ (n*640), 130f));
        candyColumn7.add(new PathPoint (820f+ (n*640), 70f));
        candyColumn7.add(new PathPoint (885f+ (n*640), 50f));
			} 
	}



	/**
	 * Rebuilds candyColumn2 with 45 fixed points and 30 per extra section. That is the same count
	 * as the other three builders for the same sectionCount, so for sectionCount 6 each list holds
	 * 105 points.
	 */
	private void buildWavePath() {
		// Clearing first keeps repeated calls from duplicating points.
		candyColumn2.clear();
             candyColumn2.add(new PathPoint (223f, 485f));
             candyColumn2.add(new PathPoint (200f, 440f));
             candyColumn2.add(new PathPoint (140f, 413f));
             candyColumn2.add(new PathPoint (82f, 385f));
             candyColumn2.add(new PathPoint (53f, 340f));
             candyColumn2.add(new PathPoint (80f, 290f));
             candyColumn2.add(new PathPoint (130f, 260f));
             candyColumn2.add(new PathPoint (190f, 237f));
             candyColumn2.add(new PathPoint (233f, 198f));
             candyColumn2.add(new PathPoint (210f, 145f));
             candyColumn2.add(new PathPoint (135f, 135f));
             candyColumn2.add(new PathPoint (85f, 120f));
             candyColumn2.add(new PathPoint (60f, 70f));
             candyColumn2.add(new PathPoint (110f, 35f));
             candyColumn2.add(new PathPoint (180f, 25f));
             candyColumn2.add(new PathPoint (260f, 27f));
             candyColumn2.add(new PathPoint (340f, 30f));
             candyColumn2.add(new PathPoint (410f, 30f));
             candyColumn2.add(new PathPoint (490f, 35f));
             candyColumn2.add(new PathPoint (555f, 55f));
             candyColumn2.add(new PathPoint (542f, 120f));
             candyColumn2.add(new PathPoint (490f, 170f));
             candyColumn2.add(new PathPoint (431f, 215f));
             candyColumn2.add(new PathPoint (379f, 280f));
             candyColumn2.add(new PathPoint (372f, 350f));
             candyColumn2.add(new PathPoint (415f, 410f));
             candyColumn2.add(new PathPoint (490f, 410f));
             candyColumn2.add(new PathPoint (522f, 360f));
             candyColumn2.add(new PathPoint (518f, 285f));
             candyColumn2.add(new PathPoint (570f, 245f));
             candyColumn2.add(new PathPoint (640f, 240f));
             candyColumn2.add(new PathPoint (700f, 260f));
             candyColumn2.add(new PathPoint (729f, 310f));
             candyColumn2.add(new PathPoint (733f, 385f));
             candyColumn2.add(new PathPoint (785f, 420f));
             candyColumn2.add(new PathPoint (845f, 400f));
             candyColumn2.add(new PathPoint (877f, 350f));
             candyColumn2.add(new PathPoint (868f, 275f));
             candyColumn2.add(new PathPoint (830f, 230f));
             candyColumn2.add(new PathPoint (783f, 185f));
             candyColumn2.add(new PathPoint (730f, 145f));
             candyColumn2.add(new PathPoint (693f, 90f));
             candyColumn2.add(new PathPoint (725f, 42f));
             candyColumn2.add(new PathPoint (805f, 32f));
             candyColumn2.add(new PathPoint (880f, 30f));
             
 	    	// each further section repeats the pattern 640 px to the right
 	    	for (int n = 1; n < sectionCount/2; n++) {
			 
			// For n = 1 this starts at x = 955, just past the base block's last x of 880. Each
			// repeat ends at 880 + n*640 and the next one starts 75 units further right.
			candyColumn2.add(new PathPoint (315f+ (n*640), 30f));
			candyColumn2.add(new PathPoint (390f+ (n*640), 28f));
			candyColumn2.add(new PathPoint (465f+ (n*640), 35f));
			candyColumn2.add(new PathPoint (530f+ (n*640), 50f));
			candyColumn2.add(new PathPoint (550f+ (n*640), 110f));
			candyColumn2.add(new PathPoint (510f+ (n*640), 155f));
			candyColumn2.add(new PathPoint (466f+ (n*640), 190f));
			candyColumn2.add(new PathPoint (420f+ (n*640), 235f));
			// From (379, 280) on, each repeat follows the base block's tail shifted by n*640. Keep
			// both in step when editing the path.
			candyColumn2.add(new PathPoint (379f+ (n*640), 280f));
			candyColumn2.add(new PathPoint (372f+ (n*640), 350f));
			candyColumn2.add(new PathPoint (415f+ (n*640), 410f));
			candyColumn2.add(new PathPoint (490f+ (n*640), 410f));
			candyColumn2.add(new PathPoint (522f+ (n*640), 360f));
			candyColumn2.add(new PathPoint (518f+ (n*640), 285f));
			candyColumn2.add(new PathPoint (570f+ (n*640), 245f));
			candyColumn2.add(new PathPoint (640f+ (n*640), 240f));
			candyColumn2.add(new PathPoint (700f+ (n*640), 260f));
        candyColumn2.add(new PathPoint (728f+ (n*640), 310f));
        candyColumn2.add(new PathPoint (733f+ (n*640), 385f));
        candyColumn2.add(new PathPoint (785f+ (n*640), 420f));
        candyColumn2.add(new PathPoint (845f+ (n*640), 400f));
        candyColumn2.add(new PathPoint (877f+ (n*640), 350f));
        candyColumn2.add(new PathPoint (868f+ (n*640), 275f));
        candyColumn2.add(new PathPoint (830f+ (n*640), 230f));
        candyColumn2.add(new PathPoint (781f+ (n*640), 185f));
        candyColumn2.add(new PathPoint (730f+ (n*640), 145f));
        candyColumn2.add(new PathPoint (695f+ (n*640), 90f));
        candyColumn2.add(new PathPoint (725f+ (n*640), 42f));
        candyColumn2.add(new PathPoint (805f+ (n*640), 32f));
        candyColumn2.add(new PathPoint (880f+ (n*640), 30f));
			}
 }


	
}
