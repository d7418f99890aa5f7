package com.ralrozo.swipedcandygeo;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds the repeating candy track layouts and listens for gestures.
 */
public class BoardView implements GestureDetector.OnGestureListener {

	/**
	 * Set only in buildTracks, as 320 - width * 320. It is 0 for width 1 and more negative for
	 * wider boards, e.g. -1600 for width 6.
	 */
	private float dragThreshold;
	/**
	 * Width units already built. A page covers two units, so trackWidth/2 pages exist, and this is
	 * 0 before the first build. Odd widths round down, so width 3 still means one page.
	 */
	private int trackWidth;

	/**
	 * Every track gains exactly 30 cells per page, so all nine lists stay the same length. The
	 * size check in buildTracks relies on that.
	 */
	private ArrayList<CandyCell> candyColumn0 = new ArrayList<CandyCell>();
	private ArrayList<CandyCell> archPoints = new ArrayList<CandyCell>();
	private ArrayList<CandyCell> candyColumn2 = new ArrayList<CandyCell>();
	private ArrayList<CandyCell> candyColumn3 = new ArrayList<CandyCell>();
	/**
	 * Uses the same coordinates as archPoints.
	 */
	private ArrayList<CandyCell> archAltPoints = new ArrayList<CandyCell>();
	private ArrayList<CandyCell> bringItLevels = new ArrayList<CandyCell>();
	/**
	 * Uses the same coordinates as candyColumn3.
	 */
	private ArrayList<CandyCell> candyColumn7 = new ArrayList<CandyCell>();
	/**
	 * Uses the same coordinates as candyColumn2.
	 */
	private ArrayList<CandyCell> candyColumn6 = new ArrayList<CandyCell>();
	/**
	 * Uses the same coordinates as bringItLevels.
	 */
	private ArrayList<CandyCell> candyColumn8 = new ArrayList<CandyCell>();
	
	// Helper method that builds out all board column formations
	public void buildTracks (int indexWidth)
	{
		// Extends the nine candy tracks so that they hold enough cells for the largest level pack.
		// Each page appends 30 cells to every track, shifted 640 to the right of the previous
		// page. Pages already built are kept, and the build resumes from trackWidth/2, so repeated
		// calls only append pages. For example, a largest pack of 60 gives width 6, which is 3
		// pages and 90 cells per track.
		ArrayList<Integer> packCounts = new ArrayList<Integer>();
		for (int g = 0; g < 9; g++)
		{
			// Reads a level count for each of the nine pack indices, passing 15 with each lookup.
			packCounts.add(GameSettings.getInt(g, "SwipedCandyGeov1.0.0_packlevelcount", 15));
		}
		
		ArrayList<Integer> archCounts = new ArrayList<Integer>();
		// Only the largest size is used, so the order of these sizes does not matter.
		archCounts.add(candyColumn0.size());
		archCounts.add(archPoints.size());
		archCounts.add(candyColumn2.size());
		archCounts.add(candyColumn3.size());
		archCounts.add(bringItLevels.size());
		archCounts.add(archAltPoints.size());
		archCounts.add(candyColumn6.size());
		archCounts.add(candyColumn7.size());
		archCounts.add(candyColumn8.size());
		
		// Sorting ascending puts the maximum last, and that is the only element read.
		Collections.sort(archCounts);
		Collections.sort(packCounts);
		int largestArchCount = 0;
		int largestPackCount = 15;
		if(packCounts.size() >0)largestPackCount = packCounts.get(packCounts.size()-1);
		if(archCounts.size() >0)largestArchCount = archCounts.get(archCounts.size()-1);
		else largestArchCount = 135;
		// Adding 30, one page of cells, keeps the tracks extending until they hold more than 30
		// cells beyond the largest pack.
		largestPackCount += 30;
		// Only extend the tracks when the largest pack no longer fits in them
		if(largestPackCount>=largestArchCount)
		{
			// Integer division gives 15 levels per width unit, e.g. 45 / 15 = 3 and 70 / 15 = 4.
			// The width/2 pages that follow then give 30 or 60 cells.
			int width = largestPackCount / 15;
			// Each loop appends the pages from the already built width up to the new one
			for(int i=trackWidth/2; i<width/2; i++)
			{
				// Column 1	
				candyColumn0.add(new CandyCell(325+(i*640),125));
				// Only x depends on the page index, so each page repeats page 0 moved 640 to the
				// right. The list order is the order in which the cells were added.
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
			for(int j=trackWidth/2; j<width/2; j++)
			{
				// Every page contributes these 30 points in this order.
				archPoints.add(new CandyCell(320+(j*640),38));
				archPoints.add(new CandyCell(400+(j*640),42));
				archPoints.add(new CandyCell(480+(j*640),55));
				archPoints.add(new CandyCell(540+(j*640),90));
				archPoints.add(new CandyCell(540+(j*640),150));
				archPoints.add(new CandyCell(480+(j*640),175));
				archPoints.add(new CandyCell(410+(j*640),200));
				archPoints.add(new CandyCell(363+(j*640),245));
				archPoints.add(new CandyCell(357+(j*640),315));
				archPoints.add(new CandyCell(366+(j*640),390));
				archPoints.add(new CandyCell(420+(j*640),437));
				archPoints.add(new CandyCell(490+(j*640),420));
				archPoints.add(new CandyCell(527+(j*640),370));
				archPoints.add(new CandyCell(529+(j*640),300));
				archPoints.add(new CandyCell(560+(j*640),250));
				archPoints.add(new CandyCell(635+(j*640),235));
				archPoints.add(new CandyCell(700+(j*640),260));
				archPoints.add(new CandyCell(720+(j*640),325));
				archPoints.add(new CandyCell(733+(j*640),395));
				archPoints.add(new CandyCell(790+(j*640),435));
				archPoints.add(new CandyCell(863+(j*640),420));
				archPoints.add(new CandyCell(887+(j*640),358));
				archPoints.add(new CandyCell(892+(j*640),290));
				archPoints.add(new CandyCell(870+(j*640),225));
				archPoints.add(new CandyCell(810+(j*640),192));
				archPoints.add(new CandyCell(740+(j*640),165));
				archPoints.add(new CandyCell(690+(j*640),120));
				archPoints.add(new CandyCell(731+(j*640),70));
				archPoints.add(new CandyCell(805+(j*640),47));
				archPoints.add(new CandyCell(880+(j*640),40));
			}
			// *************** Big A Column ***************
			for(int k=trackWidth/2; k<width/2; k++)
			{
				// This layout is repeated cell for cell in candyColumn6, so the two stay equal
				// only if both are edited.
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
		
			for(int m=trackWidth/2; m<width/2; m++)
			{
				// This layout is repeated cell for cell in candyColumn7, so the two stay equal
				// only if both are edited.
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
			for(int w=trackWidth/2; w<width/2; w++)
			{
				
				// This layout is repeated cell for cell in candyColumn8, so the two stay equal
				// only if both are edited.
				bringItLevels.add(new CandyCell(310+(w*640),132));	
				bringItLevels.add(new CandyCell(375+(w*640),145));
				bringItLevels.add(new CandyCell(403+(w*640),195));
				bringItLevels.add(new CandyCell(382+(w*640),250));
				bringItLevels.add(new CandyCell(355+(w*640),295));
				bringItLevels.add(new CandyCell(347+(w*640),350));
				bringItLevels.add(new CandyCell(370+(w*640),400));
				bringItLevels.add(new CandyCell(420+(w*640),430));
				bringItLevels.add(new CandyCell(490+(w*640),425));
				bringItLevels.add(new CandyCell(535+(w*640),395));
				bringItLevels.add(new CandyCell(556+(w*640),345));
				bringItLevels.add(new CandyCell(540+(w*640),285));
				bringItLevels.add(new CandyCell(512+(w*640),240));
				bringItLevels.add(new CandyCell(514+(w*640),173));
				bringItLevels.add(new CandyCell(570+(w*640),145));
				bringItLevels.add(new CandyCell(635+(w*640),140));
				bringItLevels.add(new CandyCell(700+(w*640),150));
				bringItLevels.add(new CandyCell(745+(w*640),193));
				bringItLevels.add(new CandyCell(730+(w*640),255));
				bringItLevels.add(new CandyCell(705+(w*640),300));
				bringItLevels.add(new CandyCell(693+(w*640),350));
				bringItLevels.add(new CandyCell(715+(w*640),400));
				bringItLevels.add(new CandyCell(760+(w*640),430));
				bringItLevels.add(new CandyCell(830+(w*640),430));
				bringItLevels.add(new CandyCell(880+(w*640),400));
				bringItLevels.add(new CandyCell(903+(w*640),355));
				bringItLevels.add(new CandyCell(893+(w*640),295));
				bringItLevels.add(new CandyCell(865+(w*640),245));
				bringItLevels.add(new CandyCell(845+(w*640),180));
				bringItLevels.add(new CandyCell(885+(w*640),140));
						
			}
			// *************** Arch Alt Points ***************
			for(int h=trackWidth/2; h<width/2; h++)
			{
				// Same 30 points as the archPoints loop. Changing the count here would make this
				// list's length differ from the others.
				archAltPoints.add(new CandyCell(320+(h*640),38));
				archAltPoints.add(new CandyCell(400+(h*640),42));
				archAltPoints.add(new CandyCell(480+(h*640),55));
				archAltPoints.add(new CandyCell(540+(h*640),90));
				archAltPoints.add(new CandyCell(540+(h*640),150));
				archAltPoints.add(new CandyCell(480+(h*640),175));
				archAltPoints.add(new CandyCell(410+(h*640),200));
				archAltPoints.add(new CandyCell(363+(h*640),245));
				archAltPoints.add(new CandyCell(357+(h*640),315));
				archAltPoints.add(new CandyCell(366+(h*640),390));
				archAltPoints.add(new CandyCell(420+(h*640),437));
				archAltPoints.add(new CandyCell(490+(h*640),420));
				archAltPoints.add(new CandyCell(527+(h*640),370));
				archAltPoints.add(new CandyCell(529+(h*640),300));
				archAltPoints.add(new CandyCell(560+(h*640),250));
				archAltPoints.add(new CandyCell(635+(h*640),235));
				archAltPoints.add(new CandyCell(700+(h*640),260));
				archAltPoints.add(new CandyCell(720+(h*640),325));
				archAltPoints.add(new CandyCell(733+(h*640),395));
				archAltPoints.add(new CandyCell(790+(h*640),435));
				archAltPoints.add(new CandyCell(863+(h*640),420));
				archAltPoints.add(new CandyCell(887+(h*640),358));
				archAltPoints.add(new CandyCell(892+(h*640),290));
				archAltPoints.add(new CandyCell(870+(h*640),225));
				archAltPoints.add(new CandyCell(810+(h*640),192));
				archAltPoints.add(new CandyCell(740+(h*640),165));
				archAltPoints.add(new CandyCell(690+(h*640),120));
				archAltPoints.add(new CandyCell(731+(h*640),70));
				archAltPoints.add(new CandyCell(805+(h*640),47));
				archAltPoints.add(new CandyCell(880+(h*640),40));
			}
			// *************** Arch Alt 2 Points ***************
			for(int e=trackWidth/2; e<width/2; e++)
			{
				// Same 30 points as the candyColumn2 loop.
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
		
			for(int r=trackWidth/2; r<width/2; r++)
			{
				// Same 30 points as the candyColumn3 loop.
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
			for(int t=trackWidth/2; t<width/2; t++)
			{
				
				// Same 30 points as the bringItLevels loop.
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

			// Recording the new width makes the next call start at width/2 and skip the pages
			// built here. If the condition holds again with the same width, the loops run zero
			// times.
			trackWidth = width;
			// For width 3 this is 320 - 960 = -640.
			dragThreshold = 320 - width * 320;
			return;
		}
	}

	private void moveTo(float x, float y, boolean animate) {
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		// Returning true reports the tap as consumed to the GestureDetector.
		return true;
	}
}
