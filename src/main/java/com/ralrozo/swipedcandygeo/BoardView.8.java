package com.ralrozo.swipedcandygeo;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.widget.Scroller;

import com.ralrozo.an.commonlibrary.DrawUtil;

import java.util.ArrayList;

/**
 * Draws the level-select board as a vertical stack of sections. Each section is shifted by its
 * entry in columnOffsets, and all positions share the unscaled units of getX/getY and
 * SectionTitle.x/y until widthToPixels, heightToPixels or scaleHeight/scaleWidth convert them.
 */
public class BoardView implements GestureDetector.OnGestureListener {

	private float accelX;
	private float accelY;
	private Scroller scroller;

	// vertical offset of each section
	private ArrayList<Float> columnOffsets = new ArrayList<Float>();
	// level markers of each section
	private ArrayList<LevelMarker> candyColumn0 = new ArrayList<LevelMarker>();
	/**
	 * The switch in drawSections fixes which list each section index uses: 0 candyColumn0, 1
	 * archPoints, 2 candyColumn2, 3 candyColumn3, 4 bringItLevels, 5 archAltPoints, and 6 to 8
	 * candyColumn6 to candyColumn8. The field order here does not follow that mapping.
	 */
	private ArrayList<LevelMarker> archPoints = new ArrayList<LevelMarker>();
	private ArrayList<LevelMarker> candyColumn2 = new ArrayList<LevelMarker>();
	private ArrayList<LevelMarker> candyColumn3 = new ArrayList<LevelMarker>();
	private ArrayList<LevelMarker> archAltPoints = new ArrayList<LevelMarker>();
	private ArrayList<LevelMarker> bringItLevels = new ArrayList<LevelMarker>();
	private ArrayList<LevelMarker> candyColumn7 = new ArrayList<LevelMarker>();
	private ArrayList<LevelMarker> candyColumn6 = new ArrayList<LevelMarker>();
	private ArrayList<LevelMarker> candyColumn8 = new ArrayList<LevelMarker>();
	
	// section titles (position, colour and subtitle)
	private ArrayList<SectionTitle> classicTitles = new ArrayList<SectionTitle>();
	/**
	 * Each title list is read by two sections. rankBanners serves 1 and 5, extraSprites 2 and 6,
	 * frozenTitles 3 and 7, and bringItTitles 4 and 8. An entry's text is only the subtitle,
	 * because the heading string is fixed by the section drawing it.
	 */
	private ArrayList<SectionTitle> rankBanners = new ArrayList<SectionTitle>();
	private ArrayList<SectionTitle> extraSprites = new ArrayList<SectionTitle>();
	private ArrayList<SectionTitle> frozenTitles = new ArrayList<SectionTitle>();
	private ArrayList<SectionTitle> bringItTitles = new ArrayList<SectionTitle>();

	/**
	 * Both are reassigned before every read in drawSections, so they carry nothing from one call
	 * to the next.
	 */
	private int columns = 0;
	private int count = 0;
	/**
	 * mapRect and mapPoints overwrite their arguments with the mapped values. This must be set
	 * before anything in view is drawn, or the first marker or title throws.
	 */
	private Matrix matrix;

	// Draws the level markers and titles of each section that is in view
	private void drawSections(Canvas g, float offsetX, float offsetY) {
		boolean offsetOutOfView;
		columns = columnOffsets.size();
		
		for (int i = 0; i < columns; i++) { // for each section
			offsetOutOfView = false;
			// The section is drawn only while offsetY + its offset lies strictly between -481 and
			// 470. For example, offset 600 with offsetY -400 gives 200, which is drawn. Offset 900
			// gives 500, which is skipped.
			if (offsetY + columnOffsets.get(i) <= -481)
				offsetOutOfView = true;
			if (offsetY + columnOffsets.get(i) >= 470)
				offsetOutOfView = true;
			
			if(!offsetOutOfView)
				switch (i) { // draw the markers and titles of this section
				case 0:
					
				// CLASSIC level select
				count = candyColumn0.size();
				// Section 0 culls markers with a margin (x -32 to 320, y -40 to 490). Sections 1
				// to 8 cull at exactly 0 to 320 and 0 to 480, so their markers vanish as soon as
				// the anchor crosses an edge.
				for (int c = 0; c < count; c++) {
					// cull anything beyond screen view
					if (candyColumn0.get(c).getX() + offsetX < -32 || candyColumn0.get(c).getX() + offsetX > 320 || 
							candyColumn0.get(c).getY() + (offsetY +columnOffsets.get(i)) < -40 || candyColumn0.get(c).getY() + (offsetY +columnOffsets.get(i)) > 490)
						continue;
					
					if(candyColumn0.get(c).marked){ // gift box marker
						// The box spans x+5 to x+32 and y-12 to y+17 around the marker. With x 100
						// and offsetX 0, the left and right edges are 105 and 132 before scaling.
						RectF destRect = new RectF(scaleHeight(candyColumn0.get(c).getX() + offsetX + 5), scaleWidth(candyColumn0.get(c).getY() + offsetY - 12)
								, scaleHeight(candyColumn0.get(c).getX()+ offsetX +32), scaleWidth(candyColumn0.get(c).getY() + offsetY +17));			 
						// The rectangle is mapped in place, so its width and height below are
						// already in mapped space.
						matrix.mapRect(destRect);
						DrawUtil.drawImage(g, R.drawable.giftbox_2, destRect.left, destRect.top, destRect.width(), destRect.height(), 0,0, 0.5f, 1f, true);
					}
					
					// The gift box above is drawn whether or not the marker is enabled. The number
					// is drawn only when it is enabled and index is not -1.
					if (candyColumn0.get(c).isEnabled()) {
						if (candyColumn0.get(c).index != -1) { // level number
							float[] spriteMovePos = new float[] 
									{GamePaints.widthToPixels(candyColumn0.get(c).getX() + offsetX +16), 
									GamePaints.heightToPixels(candyColumn0.get(c).getY() + (offsetY +columnOffsets.get(i)) +6)};
							// The size is taken from the unmapped y before mapPoints overwrites
							// the array. Swapping these two lines would size the text from an
							// already mapped position.
							GameView.countFont.setTextSize(mapLengthThroughMatrix(spriteMovePos[1], IGT_GameActivity.scaleX(12)));
							matrix.mapPoints(spriteMovePos);
							// The label is c + 1, the marker's position in its list, not its index
							// field. Reordering or inserting markers renumbers every later level
							// in that section.
							GameView.countFont.drawText(g, ""+ (c + 1) , spriteMovePos[0], spriteMovePos[1]);
						}
					}					
				}				
				// Titles cull with a wider right margin (340) than markers (320), so a title
				// anchored near the right edge still draws.
				count = classicTitles.size();
				for (int c = 0; c < count; c++){
					// cull anything beyond screen view
					if (classicTitles.get(c).x + offsetX < -32 || classicTitles.get(c).x + offsetX > 340 || 
							classicTitles.get(c).y + (offsetY +columnOffsets.get(i)) < -40 || classicTitles.get(c).y + (offsetY +columnOffsets.get(i)) > 490)
						continue;
					// The heading is anchored at the title's own x and y, with none of the +16/+6
					// shift used for level numbers.
					float[] spriteMovePos = new float[] 
							{GamePaints.widthToPixels(offsetX +classicTitles.get(c).x), 
							GamePaints.heightToPixels(+ classicTitles.get(c).y + (offsetY +columnOffsets.get(i)))};
					GamePaints.hillockFont.setTextSize(mapLengthThroughMatrix(spriteMovePos[1], DrawUtil.scaleSize(15f)));
					matrix.mapPoints(spriteMovePos);
					// The font objects are shared by every title in every section, so colour and
					// size are set again before each draw rather than relying on the last value.
					GamePaints.hillockFont.setColor(classicTitles.get(c).color);
				    GamePaints.hillockFont.drawText(g, "CLASSIC", spriteMovePos[0], spriteMovePos[1]);
					
					 // subtitle
					float[] spriteMovePos2 = new float[] 
							{GamePaints.widthToPixels(offsetX +classicTitles.get(c).x), 
							GamePaints.heightToPixels(+ classicTitles.get(c).y + (offsetY +columnOffsets.get(i)) + 15)};
					// The subtitle sits 15 units below the heading at the same x, in the smaller
					// 12 size against the heading's 15.
					GamePaints.averiaFont.setTextSize(mapLengthThroughMatrix(spriteMovePos2[1], DrawUtil.scaleSize(12f)));
					matrix.mapPoints(spriteMovePos2);
					GamePaints.averiaFont.setColor(classicTitles.get(c).color);
				    GamePaints.averiaFont.drawText(g, classicTitles.get(c).text, spriteMovePos2[0], spriteMovePos2[1]);
				}
					break;
				// Section 1 reads the same rankBanners as section 5 but labels them REVEAL IT.
				// Both read the same x and y, so the titles land at the same spot inside each
				// section.
				case 1:
				count = archPoints.size();
				for (int c = 0; c < count; c++) {
					// cull anything beyond screen view
					if (archPoints.get(c).getX() + offsetX < 0 || archPoints.get(c).getX() + offsetX > 320 || 
							archPoints.get(c).getY() + (offsetY +columnOffsets.get(i)) < 0 || archPoints.get(c).getY() + (offsetY +columnOffsets.get(i)) > 480)
						continue;
					if(archPoints.get(c).marked){ // gift box marker
						// In sections 1 to 8 the box spans y-15 to y+17, three units taller than
						// in section 0, and its y includes the section offset.
						RectF destRect = new RectF(scaleHeight(archPoints.get(c).getX() + offsetX + 5), scaleWidth(archPoints.get(c).getY() + (offsetY +columnOffsets.get(i)) - 15)
								, scaleHeight(archPoints.get(c).getX()+ offsetX +32), scaleWidth(archPoints.get(c).getY() + (offsetY +columnOffsets.get(i)) +17));				 
						matrix.mapRect(destRect);
						DrawUtil.drawImage(g, R.drawable.giftbox_2, destRect.left, destRect.top, destRect.width(), destRect.height(), 0,0,0.5f, 1f, true);
					}
					if (archPoints.get(c).isEnabled()) {
						if (archPoints.get(c).index != -1) { // level number
						float[] spriteMovePos = new float[] 
								{GamePaints.widthToPixels(archPoints.get(c).getX() + offsetX +16), 
								GamePaints.heightToPixels(+ archPoints.get(c).getY() + (offsetY +columnOffsets.get(i)) +6)};
						GameView.countFont.setTextSize(mapLengthThroughMatrix(spriteMovePos[1], IGT_GameActivity.scaleX(12)));
						matrix.mapPoints(spriteMovePos);
						GameView.countFont.drawText(g, ""+ (c + 1) , spriteMovePos[0], spriteMovePos[1]);
						}
					}
				}
				
				// Each section's title list is drawn after its markers, so a title overlapping a
				// marker is painted on top.
				count = rankBanners.size();
				for (int c = 0; c < count; c++){
					// cull anything beyond screen view
					if (rankBanners.get(c).x + offsetX < -32 || rankBanners.get(c).x + offsetX > 340 || 
							rankBanners.get(c).y + (offsetY +columnOffsets.get(i)) < -40 || rankBanners.get(c).y + (offsetY +columnOffsets.get(i)) > 490)
						continue;
					
					float[] spriteMovePos = new float[] 
							{GamePaints.widthToPixels(offsetX +rankBanners.get(c).x), 
							GamePaints.heightToPixels(+ rankBanners.get(c).y + (offsetY +columnOffsets.get(i)))};
					GamePaints.hillockFont.setTextSize(mapLengthThroughMatrix(spriteMovePos[1], DrawUtil.scaleSize(15f)));
					matrix.mapPoints(spriteMovePos);
					GamePaints.hillockFont.setColor(rankBanners.get(c).color);
				    GamePaints.hillockFont.drawText(g, "REVEAL IT", spriteMovePos[0], spriteMovePos[1]);
					
					 // subtitle
					float[] spriteMovePos2 = new float[] 
							{GamePaints.widthToPixels(offsetX +rankBanners.get(c).x), 
							GamePaints.heightToPixels(+ rankBanners.get(c).y + (offsetY +columnOffsets.get(i)) + 15)};
					GamePaints.averiaFont.setTextSize(mapLengthThroughMatrix(spriteMovePos2[1], DrawUtil.scaleSize(12f)));
					matrix.mapPoints(spriteMovePos2);
					GamePaints.averiaFont.setColor(rankBanners.get(c).color);
				    GamePaints.averiaFont.drawText(g, rankBanners.get(c).text, spriteMovePos2[0], spriteMovePos2[1]);
				}
					break;
				case 2:

				count = candyColumn2.size();
				for (int c = 0; c < count; c++) {
					// cull anything beyond screen view
					if (candyColumn2.get(c).getX() + offsetX < 0 || candyColumn2.get(c).getX() + offsetX > 320 || 
							candyColumn2.get(c).getY() + (offsetY +columnOffsets.get(i)) < 0 || candyColumn2.get(c).getY() + (offsetY +columnOffsets.get(i)) > 480)
						continue;
					
					if(candyColumn2.get(c).marked){ // gift box marker
						RectF destRect = new RectF(scaleHeight(candyColumn2.get(c).getX() + offsetX + 5), scaleWidth(candyColumn2.get(c).getY() + (offsetY +columnOffsets.get(i)) - 15)
								, scaleHeight(candyColumn2.get(c).getX()+ offsetX +32), scaleWidth(candyColumn2.get(c).getY() + (offsetY +columnOffsets.get(i)) +17));				 
						matrix.mapRect(destRect);
						DrawUtil.drawImage(g, R.drawable.giftbox_2, destRect.left, destRect.top, destRect.width(), destRect.height(), 0,0, 0.5f, 1f, true);
					}
					if (candyColumn2.get(c).isEnabled()) {
						if (candyColumn2.get(c).index != -1) { // level number
							float[] spriteMovePos = new float[] 
									{GamePaints.widthToPixels(candyColumn2.get(c).getX() + offsetX +16), 
									GamePaints.heightToPixels(candyColumn2.get(c).getY() + (offsetY +columnOffsets.get(i)) +6)};
							GameView.countFont.setTextSize(mapLengthThroughMatrix(spriteMovePos[1], IGT_GameActivity.scaleX(12)));
							matrix.mapPoints(spriteMovePos);
							GameView.countFont.drawText(g, ""+ (c + 1) , spriteMovePos[0], spriteMovePos[1]);
						} 
					}
				}
				
				// WORD MANIA titles
				count = extraSprites.size();
				for (int c = 0; c < count; c++){
					// cull anything beyond screen view
					if (extraSprites.get(c).x + offsetX < -32 || extraSprites.get(c).x + offsetX > 340 || 
							extraSprites.get(c).y + (offsetY +columnOffsets.get(i)) < -40 || extraSprites.get(c).y + (offsetY +columnOffsets.get(i)) > 490)
						continue;
					
					float[] spriteMovePos = new float[] 
							{GamePaints.widthToPixels(offsetX +extraSprites.get(c).x), 
							GamePaints.heightToPixels(+ extraSprites.get(c).y + (offsetY +columnOffsets.get(i)))};
					GamePaints.hillockFont.setTextSize(mapLengthThroughMatrix(spriteMovePos[1], DrawUtil.scaleSize(15f)));
					matrix.mapPoints(spriteMovePos);
					GamePaints.hillockFont.setColor(extraSprites.get(c).color);
				    GamePaints.hillockFont.drawText(g, "WORD MANIA", spriteMovePos[0], spriteMovePos[1]);
					
					 // subtitle
					float[] spriteMovePos2 = new float[] 
							{GamePaints.widthToPixels(offsetX +extraSprites.get(c).x), 
							GamePaints.heightToPixels(+ extraSprites.get(c).y + (offsetY +columnOffsets.get(i)) + 15)};
					GamePaints.averiaFont.setTextSize(mapLengthThroughMatrix(spriteMovePos2[1], DrawUtil.scaleSize(12f)));
					matrix.mapPoints(spriteMovePos2);
					GamePaints.averiaFont.setColor(extraSprites.get(c).color);
				    GamePaints.averiaFont.drawText(g, extraSprites.get(c).text, spriteMovePos2[0], spriteMovePos2[1]);
				}
				
					break;
				case 3:

				count = candyColumn3.size();
				for (int c = 0; c < count; c++) {
					// cull anything beyond screen view
					if (candyColumn3.get(c).getX() + offsetX < 0 || candyColumn3.get(c).getX() + offsetX > 320 || 
							candyColumn3.get(c).getY() + (offsetY +columnOffsets.get(i)) < 0 || candyColumn3.get(c).getY() + (offsetY +columnOffsets.get(i)) > 480)
						continue;
					
					if(candyColumn3.get(c).marked){ // gift box marker
						RectF destRect = new RectF(scaleHeight(candyColumn3.get(c).getX() + offsetX + 5), scaleWidth(candyColumn3.get(c).getY() + (offsetY +columnOffsets.get(i)) - 15)
								, scaleHeight(candyColumn3.get(c).getX()+ offsetX +32), scaleWidth(candyColumn3.get(c).getY() + (offsetY +columnOffsets.get(i)) +17));				 
						matrix.mapRect(destRect);
						DrawUtil.drawImage(g, R.drawable.giftbox_2, destRect.left, destRect.top, destRect.width(), destRect.height(), 0,0, 0.5f, 1f, true);
					}
					
					if (candyColumn3.get(c).isEnabled()) {
						if (candyColumn3.get(c).index != -1) { // level number
							float[] spriteMovePos = new float[] 
									{GamePaints.widthToPixels(candyColumn3.get(c).getX() + offsetX +16), 
									GamePaints.heightToPixels(candyColumn3.get(c).getY() + (offsetY +columnOffsets.get(i)) +6)};
							GameView.countFont.setTextSize(mapLengthThroughMatrix(spriteMovePos[1], IGT_GameActivity.scaleX(12)));
							matrix.mapPoints(spriteMovePos);
							GameView.countFont.drawText(g, ""+ (c + 1) , spriteMovePos[0], spriteMovePos[1]);
						}
					}
				}
				
				// FROZEN CANDY titles
				count = frozenTitles.size();
				for (int c = 0; c < count; c++){
					// cull anything beyond screen view
					if (frozenTitles.get(c).x + offsetX < -32 || frozenTitles.get(c).x + offsetX > 340 || 
							frozenTitles.get(c).y + (offsetY +columnOffsets.get(i)) < -40 || frozenTitles.get(c).y + (offsetY +columnOffsets.get(i)) > 490)
						continue;
					
					float[] spriteMovePos = new float[] 
							{GamePaints.widthToPixels(offsetX +frozenTitles.get(c).x), 
							GamePaints.heightToPixels(+ frozenTitles.get(c).y + (offsetY +columnOffsets.get(i)))};
					GamePaints.hillockFont.setTextSize(mapLengthThroughMatrix(spriteMovePos[1], DrawUtil.scaleSize(15f)));
					matrix.mapPoints(spriteMovePos);
					GamePaints.hillockFont.setColor(frozenTitles.get(c).color);
				    GamePaints.hillockFont.drawText(g, "FROZEN CANDY", spriteMovePos[0], spriteMovePos[1]);
					
					 // subtitle
					float[] spriteMovePos2 = new float[] 
							{GamePaints.widthToPixels(offsetX +frozenTitles.get(c).x), 
							GamePaints.heightToPixels(+ frozenTitles.get(c).y + (offsetY +columnOffsets.get(i)) + 15)};
					GamePaints.averiaFont.setTextSize(mapLengthThroughMatrix(spriteMovePos2[1], DrawUtil.scaleSize(12f)));
					matrix.mapPoints(spriteMovePos2);
					GamePaints.averiaFont.setColor(frozenTitles.get(c).color);
				    GamePaints.averiaFont.drawText(g, frozenTitles.get(c).text, spriteMovePos2[0], spriteMovePos2[1]);
				}
				
					break;
				case 4:

				count = bringItLevels.size();
				for (int c = 0; c < count; c++) {
					// cull anything beyond screen view
					if (bringItLevels.get(c).getX() + offsetX < 0 || bringItLevels.get(c).getX() + offsetX > 320 || 
							bringItLevels.get(c).getY() + (offsetY +columnOffsets.get(i)) < 0 || bringItLevels.get(c).getY() + (offsetY +columnOffsets.get(i)) > 480)
						continue;
					
					if(bringItLevels.get(c).marked){ // gift box marker
						RectF destRect = new RectF(scaleHeight(bringItLevels.get(c).getX() + offsetX + 5), scaleWidth(bringItLevels.get(c).getY() + (offsetY +columnOffsets.get(i)) - 15)
								, scaleHeight(bringItLevels.get(c).getX()+ offsetX +32), scaleWidth(bringItLevels.get(c).getY() + (offsetY +columnOffsets.get(i)) +17));				 
						matrix.mapRect(destRect);
						DrawUtil.drawImage(g, R.drawable.giftbox_2, destRect.left, destRect.top, destRect.width(), destRect.height(), 0,0, 0.5f, 1f, true);
					}
					
					if (bringItLevels.get(c).isEnabled()) {
						if (bringItLevels.get(c).index != -1) { // level number
							float[] spriteMovePos = new float[] 
									{GamePaints.widthToPixels(bringItLevels.get(c).getX() + offsetX +16), 
									GamePaints.heightToPixels(bringItLevels.get(c).getY() + (offsetY +columnOffsets.get(i)) +6)};
							GameView.countFont.setTextSize(mapLengthThroughMatrix(spriteMovePos[1], IGT_GameActivity.scaleX(12)));
							matrix.mapPoints(spriteMovePos);
							GameView.countFont.drawText(g, ""+ (c + 1) , spriteMovePos[0], spriteMovePos[1]);
						}
					}
				}
				
				// BRING IT titles
				count = bringItTitles.size();
				for (int c = 0; c < count; c++){
					// cull anything beyond screen view
					if (bringItTitles.get(c).x + offsetX < -32 || bringItTitles.get(c).x + offsetX > 340 || 
							bringItTitles.get(c).y + (offsetY +columnOffsets.get(i)) < -40 || bringItTitles.get(c).y + (offsetY +columnOffsets.get(i)) > 490)
						continue;
					
					float[] spriteMovePos = new float[] 
							{GamePaints.widthToPixels(offsetX +bringItTitles.get(c).x), 
							GamePaints.heightToPixels(+ bringItTitles.get(c).y + (offsetY +columnOffsets.get(i)))};
					GamePaints.hillockFont.setTextSize(mapLengthThroughMatrix(spriteMovePos[1], DrawUtil.scaleSize(15f)));
					matrix.mapPoints(spriteMovePos);
					GamePaints.hillockFont.setColor(bringItTitles.get(c).color);
				    GamePaints.hillockFont.drawText(g, "BRING IT", spriteMovePos[0], spriteMovePos[1]);
					
					// subtitle
					float[] spriteMovePos2 = new float[] 
							{GamePaints.widthToPixels(offsetX +bringItTitles.get(c).x), 
							GamePaints.heightToPixels(+ bringItTitles.get(c).y + (offsetY +columnOffsets.get(i)) + 15)};
					GamePaints.averiaFont.setTextSize(mapLengthThroughMatrix(spriteMovePos2[1], DrawUtil.scaleSize(12f)));
					matrix.mapPoints(spriteMovePos2);
					GamePaints.averiaFont.setColor(bringItTitles.get(c).color);
				    GamePaints.averiaFont.drawText(g, bringItTitles.get(c).text, spriteMovePos2[0], spriteMovePos2[1]);					
				}
				
					break;
				case 5:

				count = archAltPoints.size();
				for (int c = 0; c < count; c++) {
					// cull anything beyond screen view
					if (archAltPoints.get(c).getX() + offsetX < 0 || archAltPoints.get(c).getX() + offsetX > 320 || 
							archAltPoints.get(c).getY() + (offsetY +columnOffsets.get(i)) < 0 || archAltPoints.get(c).getY() + (offsetY +columnOffsets.get(i)) > 480)
						continue;
					
					if(archAltPoints.get(c).marked){ // gift box marker
						RectF destRect = new RectF(scaleHeight(archAltPoints.get(c).getX() + offsetX + 5), scaleWidth(archAltPoints.get(c).getY() + (offsetY +columnOffsets.get(i)) - 15)
								, scaleHeight(archAltPoints.get(c).getX()+ offsetX +32), scaleWidth(archAltPoints.get(c).getY() + (offsetY +columnOffsets.get(i)) +17));				 
						matrix.mapRect(destRect);
						DrawUtil.drawImage(g, R.drawable.giftbox_2, destRect.left, destRect.top, destRect.width(), destRect.height(), 0,0, 0.5f, 1f, true);
					}
					
					if (archAltPoints.get(c).isEnabled()) {
						if (archAltPoints.get(c).index != -1) { // level number
							float[] spriteMovePos = new float[] 
									{GamePaints.widthToPixels(archAltPoints.get(c).getX() + offsetX +16), 
									GamePaints.heightToPixels(archAltPoints.get(c).getY() + (offsetY +columnOffsets.get(i)) +6)};
						
							GameView.countFont.setTextSize(mapLengthThroughMatrix(spriteMovePos[1], IGT_GameActivity.scaleX(12)));
							matrix.mapPoints(spriteMovePos);
							GameView.countFont.drawText(g, ""+ (c + 1) , spriteMovePos[0], spriteMovePos[1]);
						}
					}
				}
				// CANDY MANIA titles
				count = rankBanners.size();
				// This loop has no cull test. Every entry in rankBanners is drawn whenever section
				// 5 itself passes the offset check, and the same holds for the loops in sections 6
				// to 8.
				for (int c = 0; c < count; c++){
					float[] spriteMovePos = new float[] 
							{GamePaints.widthToPixels(offsetX +rankBanners.get(c).x), 
							GamePaints.heightToPixels(+ rankBanners.get(c).y + (offsetY +columnOffsets.get(i)))};
					GamePaints.hillockFont.setTextSize(mapLengthThroughMatrix(spriteMovePos[1], DrawUtil.scaleSize(15f)));
					matrix.mapPoints(spriteMovePos);
					GamePaints.hillockFont.setColor(rankBanners.get(c).color);
				    GamePaints.hillockFont.drawText(g, "CANDY MANIA", spriteMovePos[0], spriteMovePos[1]);
					
					 // subtitle
					float[] spriteMovePos2 = new float[] 
							{GamePaints.widthToPixels(offsetX +rankBanners.get(c).x), 
							GamePaints.heightToPixels(+ rankBanners.get(c).y + (offsetY +columnOffsets.get(i)) + 15)};
					GamePaints.averiaFont.setTextSize(mapLengthThroughMatrix(spriteMovePos2[1], DrawUtil.scaleSize(12f)));
					matrix.mapPoints(spriteMovePos2);
					GamePaints.averiaFont.setColor(rankBanners.get(c).color);
				    GamePaints.averiaFont.drawText(g, rankBanners.get(c).text, spriteMovePos2[0], spriteMovePos2[1]);
				}
					break;
				case 6:

				count = candyColumn6.size();
				for (int c = 0; c < count; c++) {
					// cull anything beyond screen view
					if (candyColumn6.get(c).getX() + offsetX < 0 || candyColumn6.get(c).getX() + offsetX > 320 || 
							candyColumn6.get(c).getY() + (offsetY +columnOffsets.get(i)) < 0 || candyColumn6.get(c).getY() + (offsetY +columnOffsets.get(i)) > 480)
						continue;
					
					if(candyColumn6.get(c).marked){ // gift box marker
						RectF destRect = new RectF(scaleHeight(candyColumn6.get(c).getX() + offsetX + 5), scaleWidth(candyColumn6.get(c).getY() + (offsetY +columnOffsets.get(i)) - 15)
								, scaleHeight(candyColumn6.get(c).getX()+ offsetX +32), scaleWidth(candyColumn6.get(c).getY() + (offsetY +columnOffsets.get(i)) +17));				 
						matrix.mapRect(destRect);
						DrawUtil.drawImage(g, R.drawable.giftbox_2, destRect.left, destRect.top, destRect.width(), destRect.height(), 0,0, 0.5f, 1f, true);
					}
					
					if (candyColumn6.get(c).isEnabled()) {
						if (candyColumn6.get(c).index != -1) { // level number
							float[] spriteMovePos = new float[] 
									{GamePaints.widthToPixels(candyColumn6.get(c).getX() + offsetX +16), 
									GamePaints.heightToPixels(candyColumn6.get(c).getY() + (offsetY +columnOffsets.get(i)) +6)};
							GameView.countFont.setTextSize(mapLengthThroughMatrix(spriteMovePos[1], IGT_GameActivity.scaleX(12)));
							matrix.mapPoints(spriteMovePos);
							GameView.countFont.drawText(g, ""+ (c + 1) , spriteMovePos[0], spriteMovePos[1]);
						}
					}
				}
				
				// REDUCING CANDY titles
				count = extraSprites.size();
				// The text comes from extraSprites, the same entries section 2 shows under WORD
				// MANIA, drawn here under REDUCING CANDY.
				for (int c = 0; c < count; c++){
					float[] spriteMovePos = new float[] 
							{GamePaints.widthToPixels(offsetX +extraSprites.get(c).x), 
							GamePaints.heightToPixels(+ extraSprites.get(c).y + (offsetY +columnOffsets.get(i)))};
					GamePaints.hillockFont.setTextSize(mapLengthThroughMatrix(spriteMovePos[1], DrawUtil.scaleSize(15f)));
					matrix.mapPoints(spriteMovePos);
					GamePaints.hillockFont.setColor(extraSprites.get(c).color);
				    GamePaints.hillockFont.drawText(g, "REDUCING CANDY", spriteMovePos[0], spriteMovePos[1]);
					
					 // subtitle
					float[] spriteMovePos2 = new float[] 
							{GamePaints.widthToPixels(offsetX +extraSprites.get(c).x), 
							GamePaints.heightToPixels(+ extraSprites.get(c).y + (offsetY +columnOffsets.get(i)) + 15)};
					GamePaints.averiaFont.setTextSize(mapLengthThroughMatrix(spriteMovePos2[1], DrawUtil.scaleSize(12f)));
					matrix.mapPoints(spriteMovePos2);
					GamePaints.averiaFont.setColor(extraSprites.get(c).color);
				    GamePaints.averiaFont.drawText(g, extraSprites.get(c).text, spriteMovePos2[0], spriteMovePos2[1]);
				}
					break;
				case 7:

				count = candyColumn7.size();
				for (int c = 0; c < count; c++) {
					// cull anything beyond screen view
					if (candyColumn7.get(c).getX() + offsetX < 0 || candyColumn7.get(c).getX() + offsetX > 320 || 
							candyColumn7.get(c).getY() + (offsetY +columnOffsets.get(i)) < 0 || candyColumn7.get(c).getY() + (offsetY +columnOffsets.get(i)) > 480)
						continue;
					
					if(candyColumn7.get(c).marked){ // gift box marker
						RectF destRect = new RectF(scaleHeight(candyColumn7.get(c).getX() + offsetX + 5), scaleWidth(candyColumn7.get(c).getY() + (offsetY +columnOffsets.get(i)) - 15)
								, scaleHeight(candyColumn7.get(c).getX()+ offsetX +32), scaleWidth(candyColumn7.get(c).getY() + (offsetY +columnOffsets.get(i)) +17));				 
						matrix.mapRect(destRect);
						DrawUtil.drawImage(g, R.drawable.giftbox_2, destRect.left, destRect.top, destRect.width(), destRect.height(), 0,0, 0.5f, 1f, true);
					}
					
					if (candyColumn7.get(c).isEnabled()) {
						if (candyColumn7.get(c).index != -1) { // level number
							float[] spriteMovePos = new float[] 
									{GamePaints.widthToPixels(candyColumn7.get(c).getX() + offsetX +16), 
									GamePaints.heightToPixels(candyColumn7.get(c).getY() + (offsetY +columnOffsets.get(i)) +6)};
							GameView.countFont.setTextSize(mapLengthThroughMatrix(spriteMovePos[1], IGT_GameActivity.scaleX(12)));
							matrix.mapPoints(spriteMovePos);
							GameView.countFont.drawText(g, ""+ (c + 1) , spriteMovePos[0], spriteMovePos[1]);
						}
					}
				}
				
				// SNOW CANDY titles
				count = frozenTitles.size();
				// The text comes from frozenTitles, shared with section 3's FROZEN CANDY, and it
				// is drawn without culling.
				for (int c = 0; c < count; c++){
					
					float[] spriteMovePos = new float[] 
							{GamePaints.widthToPixels(offsetX +frozenTitles.get(c).x), 
							GamePaints.heightToPixels(+ frozenTitles.get(c).y + (offsetY +columnOffsets.get(i)))};
					GamePaints.hillockFont.setTextSize(mapLengthThroughMatrix(spriteMovePos[1], DrawUtil.scaleSize(15f)));
					matrix.mapPoints(spriteMovePos);
					GamePaints.hillockFont.setColor(frozenTitles.get(c).color);
				    GamePaints.hillockFont.drawText(g, "SNOW CANDY", spriteMovePos[0], spriteMovePos[1]);
					
					 // subtitle
					float[] spriteMovePos2 = new float[] 
							{GamePaints.widthToPixels(offsetX +frozenTitles.get(c).x), 
							GamePaints.heightToPixels(+ frozenTitles.get(c).y + (offsetY +columnOffsets.get(i)) + 15)};
					GamePaints.averiaFont.setTextSize(mapLengthThroughMatrix(spriteMovePos2[1], DrawUtil.scaleSize(12f)));
					matrix.mapPoints(spriteMovePos2);
					GamePaints.averiaFont.setColor(frozenTitles.get(c).color);
				    GamePaints.averiaFont.drawText(g, frozenTitles.get(c).text, spriteMovePos2[0], spriteMovePos2[1]);
				}
				
					break;
				case 8:

				count = candyColumn8.size();
				for (int c = 0; c < count; c++) {
					// cull anything beyond screen view
					if (candyColumn8.get(c).getX() + offsetX < 0 || candyColumn8.get(c).getX() + offsetX > 320 || 
							candyColumn8.get(c).getY() + (offsetY +columnOffsets.get(i)) < 0 || candyColumn8.get(c).getY() + (offsetY +columnOffsets.get(i)) > 480)
						continue;
					
					if(candyColumn8.get(c).marked){ // gift box marker
						RectF destRect = new RectF(scaleHeight(candyColumn8.get(c).getX() + offsetX + 5), scaleWidth(candyColumn8.get(c).getY() + (offsetY +columnOffsets.get(i)) - 15)
								, scaleHeight(candyColumn8.get(c).getX()+ offsetX +32), scaleWidth(candyColumn8.get(c).getY() + (offsetY +columnOffsets.get(i)) +17));				 
						matrix.mapRect(destRect);
						DrawUtil.drawImage(g, R.drawable.giftbox_2, destRect.left, destRect.top, destRect.width(), destRect.height(), 0,0, 0.5f, 1f, true);
					}
					
					if (candyColumn8.get(c).isEnabled()) {
						if (candyColumn8.get(c).index != -1) { // level number
							float[] spriteMovePos = new float[] 
									{GamePaints.widthToPixels(candyColumn8.get(c).getX() + offsetX +16), 
									GamePaints.heightToPixels(candyColumn8.get(c).getY() + (offsetY +columnOffsets.get(i)) +6)};
							GameView.countFont.setTextSize(mapLengthThroughMatrix(spriteMovePos[1], IGT_GameActivity.scaleX(12)));
							matrix.mapPoints(spriteMovePos);
							GameView.countFont.drawText(g, ""+ (c + 1) , spriteMovePos[0], spriteMovePos[1]);
						}
					}
				}
				
				// SCORE PANIC titles
				count = bringItTitles.size();
				// The text comes from bringItTitles, shared with section 4's BRING IT, and it is
				// drawn without culling.
				for (int c = 0; c < count; c++){
					
					float[] spriteMovePos = new float[] 
							{GamePaints.widthToPixels(offsetX +bringItTitles.get(c).x), 
							GamePaints.heightToPixels(+ bringItTitles.get(c).y + (offsetY +columnOffsets.get(i)))};
					GamePaints.hillockFont.setTextSize(mapLengthThroughMatrix(spriteMovePos[1], DrawUtil.scaleSize(15f)));
					matrix.mapPoints(spriteMovePos);
					GamePaints.hillockFont.setColor(bringItTitles.get(c).color);
				    GamePaints.hillockFont.drawText(g, "SCORE PANIC", spriteMovePos[0], spriteMovePos[1]);
					
					 // subtitle
					float[] spriteMovePos2 = new float[] 
							{GamePaints.widthToPixels(offsetX +bringItTitles.get(c).x), 
							GamePaints.heightToPixels(+ bringItTitles.get(c).y + (offsetY +columnOffsets.get(i)) + 15)};
					GamePaints.averiaFont.setTextSize(mapLengthThroughMatrix(spriteMovePos2[1], DrawUtil.scaleSize(12f)));
					matrix.mapPoints(spriteMovePos2);
					GamePaints.averiaFont.setColor(bringItTitles.get(c).color);
				    GamePaints.averiaFont.drawText(g, bringItTitles.get(c).text, spriteMovePos2[0], spriteMovePos2[1]);				
				}
				
					break;
				// An index past 8 matches no case, so extra entries in columnOffsets draw nothing.
				// A new section needs its own case here.
				default: { break; }
				}
		}
	}
}
