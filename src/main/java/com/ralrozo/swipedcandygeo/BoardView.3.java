package com.ralrozo.swipedcandygeo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.widget.Scroller;

import com.ralrozo.an.commonlibrary.DrawUtil;

import java.util.ArrayList;

/**
 * Handles map gestures and keeps the scroll state, the nine map sections and the candy path points
 * used to lay out the level map.
 */
public class BoardView implements GestureDetector.OnGestureListener{
	// Path points of the map tracks, in world coordinates
	private ArrayList<CandyCell> candyColumn0 = new ArrayList<CandyCell>();
	private ArrayList<CandyCell> archPoints   = new ArrayList<CandyCell>();
	private ArrayList<CandyCell> starPathPoints = new ArrayList<CandyCell>();
	private ArrayList<CandyCell> candyColumn3 = new ArrayList<CandyCell>();
	private ArrayList<CandyCell> candyColumn6 = new ArrayList<CandyCell>();
	protected RectF bounds;
	private boolean hasSwapped;
	private Scroller scroller;
	
	private Matrix matrix;
	private ArrayList<Float> rowOffsets = new ArrayList<Float>();
	private boolean[] cellFilled = new boolean[9];
	private boolean[] cellHighlighted = new boolean[9];
	public boolean animating;
	public int cellSize2 = 40;
	
	private int sectionCount;
	private float dragThreshold;
	private float scrollX, scrollY, flingLimitY;
	
	private ArrayList<Integer> bgIds = new ArrayList<Integer>();
	private ArrayList<Integer> columnIds = new ArrayList<Integer>();
	private ArrayList<Float> columnOffsets = new ArrayList<Float>();
	private ArrayList<Float> mapWidths = new ArrayList<Float>();	
	
	// First track: a fixed start, then one 640-wide segment per pair of sections
	private void buildTrackOne(){
		// Clearing first keeps a repeated startGame from appending a second copy of the track.
		candyColumn0.clear();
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
		
		// Each copy ends at x 890+xo and the next starts at 325+xo+640 = 965+xo, so x keeps rising
		// from one copy to the next.
		for(int i=0;i<sectionCount/2;i++){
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
		
		// The fixed part ends at x 885 and the first copy starts at 320+640 = 960, so the track
		// keeps moving right. The last copy ends at 885+2560 = 3445.
		for(int i=1;i<sectionCount/2;i++){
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
		
		// Integer division drops the odd section, so a sectionCount of 11 builds the same track as
		// 10.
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
	
	public void resetLevel() {
		// Initialize scroller
		scroller = new Scroller(GameState2.context);
		
		scrollY=0;
		scrollX=0;
		// bgIds, columnIds and columnOffsets are parallel lists, and the same index names one map
		// section. Entries 5 to 8 reuse the map2 to map5 images.
		bgIds.clear();
		bgIds.add(R.drawable.map1);
		bgIds.add(R.drawable.map2);
		bgIds.add(R.drawable.map3);
		bgIds.add(R.drawable.map4);
		bgIds.add(R.drawable.map5);
		bgIds.add(R.drawable.map2);
		bgIds.add(R.drawable.map3);
		bgIds.add(R.drawable.map4);
		bgIds.add(R.drawable.map5);
		columnIds.clear();
		columnIds.add(R.drawable.map1_inv);
		columnIds.add(R.drawable.map2_inv);
		columnIds.add(R.drawable.map3_inv);
		columnIds.add(R.drawable.map4_inv);
		columnIds.add(R.drawable.map5_inv);
		columnIds.add(R.drawable.map2_inv);
		columnIds.add(R.drawable.map3_inv);
		columnIds.add(R.drawable.map4_inv);
		columnIds.add(R.drawable.map5_inv);
		// Each section sits 480 further along than the one before it: section i is at -480*i.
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
		
		
		// These bounds must match the length-9 arrays declared above.
		for (int i = 0; i < 9; i++) cellFilled[i] = false;
		for (int i = 0; i < 9; i++) cellHighlighted[i] = false;
		// This needs at least nine offsets, because it reads index 8. It takes the farthest
		// section's offset with the sign flipped, so the limit is 3840.
		flingLimitY = -columnOffsets.get(8);
		hasSwapped = false;
		rowOffsets.clear();
		// Nine rows spaced 40 apart, from 0 to 320.
		for (int i = 0; i < 9; i++) {
			rowOffsets.add((float)(i * 40));
		}
		
		matrix.reset();
		// The 40-unit base size is rescaled for the current screen.
		cellSize2 = DrawUtil.scaleSize(40);
		// The 30 tilt is used only on screens taller than 480 with no low-frame-rate warning.
		// Every other case gets 0.
		if(!GameView.lowFpsWarning&&IGT_GameActivity.screenHeight>480)
			applyTiltMatrix(0,0,IGT_GameActivity.screenWidth,IGT_GameActivity.screenHeight, 30f);
		else 
			applyTiltMatrix(0,0,IGT_GameActivity.screenWidth,IGT_GameActivity.screenHeight, 0f);
		new RectF(DrawUtil.scaleX(145), DrawUtil.scaleY(30), DrawUtil.scaleX(175), DrawUtil.scaleY(60));
		bounds = new RectF(DrawUtil.scaleX(0), DrawUtil.scaleY(100), DrawUtil.scaleX(40), DrawUtil.scaleY(200));
		   animating=false;
		
	}

	
	
	public void startGame(){
		// This must be set before the track builders run, because their loop counts come from
		// sectionCount/2.
		sectionCount=10;
		
		
		// With sectionCount 10 this is 320 - 3200 = -2880, the same value as columnOffsets index
		// 6.
		dragThreshold = 320-(sectionCount*320);
		
		// Each build reads the sectionCount value set just above.
		buildTrackOne();
		buildOuterRing();
		buildWavePath();
		buildTrackTwo();
		buildLayer4();
		buildLayer5();
		buildTrackThree();
		buildStarPath();
		buildInnerRing();
	
		GameSettings.setBoolean(0, 0, true, "SwipedCandyGeov1.0.0_levellock");
	}
}
