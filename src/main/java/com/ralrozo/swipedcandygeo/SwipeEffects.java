/*
 * Runs four separate particle systems on a Canvas. Each has a spawn call that seeds StateData
 * entries and a per-frame draw call that moves, draws and ages them by the frame time: sparkles
 * and text particles in growable lists, bursts in a fixed pool of 500 reusable slots, and fire
 * particles that fly in, explode and then release their images. init, initBursts, initTexts and
 * initFire must run before the matching spawn, draw or clear calls, because the paint, the burst
 * slots and the fire and text lists start out null. StateData fields take different meanings in
 * each effect.
 */
package com.ralrozo.swipedcandygeo;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.ralrozo.an.commonlibrary.DrawUtil;

import java.util.ArrayList;

// Fire, sparkle, burst and floating-text particle effects.
public class SwipeEffects
{
	
	private static ArrayList<StateData> sparkles = new ArrayList<StateData>();
	private static ArrayList<StateData> fireParticles;
	/**
	 * Slots are null until initBursts fills them; a slot is free when inUse is false.
	 */
	private static StateData[] bursts = new StateData[500];
	public static ArrayList<StateData> textParticles;
	
	private static Paint glowPaint;

	private static int screenWidth;
	private static int screenHeight;
	/**
	 * Set by drawFire once no fire particle is live; clearFire resets it.
	 */
	public static boolean fireDone;
	
	private static Paint yellowPaint;

	/**
	 * Raised by spawnFire and lowered by the first particle to reach its blast, so the blast sound
	 * plays once per spawn call.
	 */
	public static boolean bombPending;
	
	
	
	
	/**
	 * Effect positions live in a 320x480 logical space that is scaled to widthPx by heightPx pixels when drawn.
	 */
	public static void init(int widthPx, int heightPx, int glowSpan)
	{
		glowPaint = new Paint();
		screenHeight = heightPx;
		screenWidth = widthPx;
		glowPaint.setMaskFilter(new BlurMaskFilter(glowSpan, BlurMaskFilter.Blur.SOLID));
	}
	
	public static void resetBursts()
	{
		// Frees every slot but leaves its other fields in place; the slots must already exist from
		// initBursts.
		for (int i=0; i<500; i++)
		{	
			bursts[i].inUse = false;
		}
		
	}
	
	public static void clearTexts()
	{
		textParticles.clear();
	}
	
	public static void clearFire()
	{
		fireParticles.clear();
		fireDone = false;
	}
	
	public static void initBursts()
	{
		for (int i=0; i<500; i++)
		{	
			bursts[i] = new StateData();
		}
		
	}
	
	public static void initTexts()
	{
		textParticles = new ArrayList<StateData>();
	}
	
	
	public static void initFire()
	{
		fireParticles = new ArrayList<StateData>();
		yellowPaint = new Paint();
		yellowPaint.setColor(Color.rgb(255, 255, 0));
		yellowPaint.setColorFilter(new LightingColorFilter(0xFFFFFF00, 0xFFFFFF00));
		yellowPaint.setMaskFilter(new BlurMaskFilter(3, BlurMaskFilter.Blur.NORMAL));
	}
	
	/**
	 * Each particle moves from vector to coords over scaleY time units while drawn as a
	 * rotated flame. It then plays the 8-frame blast strip and stops once rotation passes 8.
	 */
	public static void drawFire(Canvas c, float frameTimeDif)
	{
		// Becomes true if any particle is still in use; staying false triggers the cleanup at the
		// end.
		boolean keepGoing = false;
		float flameX,flameY;
		
		int numFire;
		numFire = fireParticles.size();
		
		for (int j=0; j<numFire; j++)
		{
			if (fireParticles.get(j).inUse)
			{
		
					// Position goes from vector toward coords by delay out of scaleY: with scaleY
					// 3 and delay 1.5 the flame sits halfway.
					flameX = lerp(fireParticles.get(j).delay, fireParticles.get(j).vector[0], fireParticles.get(j).coords[0], fireParticles.get(j).scaleY);
					flameY = lerp(fireParticles.get(j).delay, fireParticles.get(j).vector[1], fireParticles.get(j).coords[1], fireParticles.get(j).scaleY);
					
					
					if(fireParticles.get(j).delay < fireParticles.get(j).scaleY)
					{
						fireParticles.get(j).delay += frameTimeDif;
						
						// save and restore keep the rotation to this one flame.
						c.save();
						c.rotate(fireParticles.get(j).startX, toScreenX(flameX), toScreenY(flameY));
						DrawUtil.drawImage(c, R.drawable.fire_hd, flameX, flameY, fireParticles.get(j).fadeX, fireParticles.get(j).fadeX, true);
						c.restore();
						
					}
					else
					{
						//Play the bomb sound once
						if (bombPending)
						{
							GameView.playSound(23);
							bombPending = false;
						}
						
						// The blast strip holds 8 frames across u from 0 to 1, each 0.125 wide,
						// and the truncated rotation picks the frame: rotation 3.7 draws u 0.375
						// to 0.5.
						float fU = (int)fireParticles.get(j).rotation / 8.0f;
						DrawUtil.drawRegion(c, R.drawable.bombblast_512x64, flameX,  flameY-7, fireParticles.get(j).fadeX,  fireParticles.get(j).fadeX, fU, 0, fU+.125f, 1.0f, true);
						
						// rotation doubles as the blast frame clock at 6 frames per time unit, so
						// the strip plays in about 1.33 units.
						fireParticles.get(j).rotation += 6.0f * frameTimeDif;
						
						if(fireParticles.get(j).rotation> 8.0f)
						{
							fireParticles.get(j).inUse = false;
						}
					}
					
					// Set for every particle that was in use at the top of this frame, including
					// one retired just now, so cleanup waits one more frame.
					keepGoing = true;
			}
		}
		
		if (!keepGoing)
		{
			fireDone = true;
			// The images loaded by spawnFire are released only here, once the whole batch has
			// finished.
			DrawUtil.unloadImage(R.drawable.fire_hd);
			DrawUtil.unloadImage(R.drawable.bombblast_512x64);
			fireParticles.clear();
		}
		
	}
	
	public static void spawnSparkles(float x, float y, int num)
	{
		for(int j=0; j<num; j++)
		{
			sparkles.add(new StateData());
			// 360/num is integer division: num 7 gives a 51-degree step, so the directions end at
			// 306 degrees. sin drives x and cos drives y, so step 0 moves along +y.
			sparkles.get(sparkles.size()-1).vector[0] = (float) Math.sin(degreeToRadian(360/num*j));
			sparkles.get(sparkles.size()-1).vector[1] = (float) Math.cos(degreeToRadian(360/num*j));
			sparkles.get(sparkles.size()-1).vector[2] = 0.0f;
			sparkles.get(sparkles.size()-1).coords[0] = x;
			sparkles.get(sparkles.size()-1).coords[1] = y;
			sparkles.get(sparkles.size()-1).coords[2] = 0.0f;
			// offsetY is the speed in logical units per frame (2 to 4), and fadeX is the radius (3
			// to 5), which also sets the lifetime in frame-time units.
			sparkles.get(sparkles.size()-1).offsetY = (float)(GameState2.random.nextInt(3)+2);
			sparkles.get(sparkles.size()-1).fadeX = (float) (GameState2.random.nextInt(3)+3);	
			sparkles.get(sparkles.size()-1).stage = Color.rgb(GameState2.randomInt(255), GameState2.randomInt(255), GameState2.randomInt(255));
		}
	}
	
	public static void clearSparkles()
	{
		sparkles.clear();
	}
	
	public static void drawSparkles(Canvas c, float frameTimeDif)
	{
		for(int j=0; j<sparkles.size(); j++)
		{
			
			// The position step is per frame and not scaled by frame time; only the speed decays
			// by the frame time, stopping at 0.
			sparkles.get(j).coords[0] += (sparkles.get(j).vector[0] * sparkles.get(j).offsetY);
			sparkles.get(j).coords[1] += (sparkles.get(j).vector[1] * sparkles.get(j).offsetY);
			
			if (sparkles.get(j).fadeX > 0)
			{
				// Each sparkle gets a new gradient, from its color at the center to white at its
				// radius, before the shared glowPaint draws it.
				glowPaint.setShader(new RadialGradient(toScreenX(sparkles.get(j).coords[0]), toScreenY(sparkles.get(j).coords[1]), toScreenX(sparkles.get(j).fadeX),sparkles.get(j).stage, Color.WHITE, Shader.TileMode.MIRROR));
			}
			c.drawCircle(toScreenX(sparkles.get(j).coords[0]), toScreenY(sparkles.get(j).coords[1]), toScreenX(sparkles.get(j).fadeX), glowPaint);
			
			sparkles.get(j).offsetY -= (frameTimeDif);
			if (sparkles.get(j).offsetY < 0)
			{
				sparkles.get(j).offsetY = 0;
			}
			sparkles.get(j).fadeX -= frameTimeDif;
			
		}
		
		// The first sparkle with a spent radius clears the whole list, so all sparkles end
		// together; sparkles from one call start at once, but their radii of 3 to 5 differ, so the
		// smallest one decides.
		for(int k=0; k<sparkles.size(); k++)
		{
			if(sparkles.get(k).fadeX <= 0)
			{
				sparkles.clear();
				break;
			}
		}
	}
	
	public static void spawnTexts(int num, int range)
	{
		// Computed before the loop, so num 0 throws ArithmeticException; the step is truncated as
		// in spawnSparkles.
		int angle = 360/num;
		
		for(int j=0; j<num; j++)
		{
			textParticles.add(new StateData());
			// rotation holds the text alpha here, starting fully opaque at 255; offsetY (4 to 9)
			// is its fade rate and fadeX (5 to 7) the text size.
			textParticles.get(textParticles.size() - 1).rotation = 255;
			textParticles.get(textParticles.size() - 1).vector[0] = (float)Math.sin(degreeToRadian(j*angle));
			textParticles.get(textParticles.size() - 1).vector[1] = (float)Math.cos(degreeToRadian(j*angle));
			// range must be positive for nextInt. The start offset is 0 to range-1 along the
			// particle's direction, relative to the center later passed to drawTexts.
			int radius = GameState2.random.nextInt(range);
			textParticles.get(textParticles.size() - 1).coords[0] = textParticles.get(textParticles.size() - 1).vector[0]*radius;
			textParticles.get(textParticles.size() - 1).coords[1] = textParticles.get(textParticles.size() - 1).vector[1]*radius;
			textParticles.get(textParticles.size() - 1).fadeX = (float) (GameState2.random.nextInt(3)+5);	
			textParticles.get(textParticles.size() - 1).offsetY = (float)(GameState2.random.nextInt(6)+4);
			textParticles.get(textParticles.size() - 1).inUse = true;
			
		}
		
	}
	
	/**
	 * Only the scale changes; the glow blur set in init stays as it is.
	 */
	public static void setScreenSize(int widthPx, int heightPx)
	{
		
		screenWidth = widthPx; 
		screenHeight = heightPx;
		
		
	}
	
	/**
	 * Takes the first free slot for each burst and stops silently when all 500 are busy. burstSize is
	 * both the drawn size and the lifetime.
	 */
	public static void spawnBursts(float x, float y, int burstSize, int num)
	{
		for( int j=0; j<num; j++)
		{
			int burstSlot;
			burstSlot = -1;
			// Linear scan from slot 0, so each burst costs up to 500 checks.
			for( int i=0; i<500; i++)
			{	
				if( !bursts[i].inUse)
				{
					
					burstSlot = i;
					break;
				}
			}
			
			if (burstSlot < 0)
			{
				break;
			}
			
			int angle = GameState2.random.nextInt(360);
			bursts[burstSlot].inUse = true;
			bursts[burstSlot].vector[0] = (float) Math.sin(degreeToRadian(angle));
			bursts[burstSlot].vector[1] = (float) Math.cos(degreeToRadian(angle));
			bursts[burstSlot].vector[2] = 0;
			
			bursts[burstSlot].coords[0] = x;
			bursts[burstSlot].coords[1] = y;
			bursts[burstSlot].coords[2] = 0;
			// offsetY is the speed (1 or 2 units per frame). alpha is half of burstSize and shifts
			// both the drawn position and the rotation pivot. startY is a spin of -9 to 9 degrees
			// per frame, added up in startX.
			bursts[burstSlot].offsetY = (float)GameState2.random.nextInt(2) + 1;
			bursts[burstSlot].fadeX = burstSize;
			bursts[burstSlot].alpha = burstSize/2.0f;
			bursts[burstSlot].startX = 0;
			bursts[burstSlot].startY = (float)(GameState2.random.nextInt()%10);
		}
	}
	
	   private static float toScreenY(float y) {
	    	// Logical y 240 on a 1920-pixel-high screen gives 960.
	    	return (y/480.0f)*screenHeight;
		}
	
	/**
	 * The position step is not scaled by frame time. Speed bottoms out at 0.01 so bursts keep
	 * drifting, and the size shrinks 12 per time unit, so burstSize 24 lasts 2 units.
	 */
	public static void drawBursts(Canvas c, int image, float frameTimeDif)
	{
		for( int i=0; i<500; i++)
		{
			if(bursts[i].inUse)
			{
				bursts[i].coords[0] += ((bursts[i].vector[0] * bursts[i].offsetY));
				bursts[i].coords[1] += ((bursts[i].vector[1] * bursts[i].offsetY));
				
				c.save();
				// Spin accumulates once per frame and is not scaled by frame time.
				bursts[i].startX += bursts[i].startY;
				c.rotate(bursts[i].startX, toScreenX(bursts[i].coords[0]+bursts[i].alpha), toScreenY(bursts[i].coords[1]+bursts[i].alpha));
				
				DrawUtil.drawImage(c, image, bursts[i].coords[0]+bursts[i].alpha, bursts[i].coords[1]+bursts[i].alpha, bursts[i].fadeX, bursts[i].fadeX, false);
				c.restore();
				
				
				if(bursts[i].offsetY > 0)
				{
					bursts[i].offsetY -= (6.0f*frameTimeDif);
				}
				bursts[i].fadeX -= (12.0f*frameTimeDif);
				if(bursts[i].offsetY <= 0)
				{
					bursts[i].offsetY = 0.01f;
				}
				if(bursts[i].fadeX <= 0)
				{
					bursts[i].inUse=false;
				}
			}
		}
	}
	
	public static void spawnFire(float x, float y, int rad, float xSpawn, float ySpawn, int num)
	{
		// Both images are loaded on each call and unloaded by drawFire when the batch ends.
		DrawUtil.loadImage(R.drawable.fire_hd, 128, 128, false);
		DrawUtil.loadImage(R.drawable.bombblast_512x64, 512, 128, false);
		
		float dirX, dirY;
		int dist, angle;
		for(int j=0; j< num; j++)
		{
			fireParticles.add(new StateData());
			
			fireParticles.get(fireParticles.size()-1).fadeX = GameState2.random.nextInt(3)+5;
			fireParticles.get(fireParticles.size()-1).rotation = 0;
			angle = GameState2.random.nextInt(360);
			dirX = (float) Math.sin(degreeToRadian(angle));
			// rad must be positive; the distance is rad/2 to rad/2+rad-1 from (xSpawn, ySpawn), so
			// rad 20 gives 10 to 29.
			dist = GameState2.random.nextInt(rad)+(rad/2);
			fireParticles.get(fireParticles.size()-1).coords[0] = dirX * dist + xSpawn;
			dirY = (float) Math.cos(degreeToRadian(angle));
			fireParticles.get(fireParticles.size()-1).coords[1] = dirY * dist + ySpawn;
			fireParticles.get(fireParticles.size()-1).coords[2] = 0;
			// vector holds the point (x, y) where every flame starts; each one flies out to its
			// own point in coords.
			fireParticles.get(fireParticles.size()-1).vector[0] = x;
			fireParticles.get(fireParticles.size()-1).vector[1] = y;
			fireParticles.get(fireParticles.size()-1).vector[2] = 0;
			
			fireParticles.get(fireParticles.size()-1).delay = 0;
			fireParticles.get(fireParticles.size()-1).scaleY = 3.0f;
			// fadeX ends at 40 and is used as the drawn width and height in both the flight and
			// the blast.
			fireParticles.get(fireParticles.size()-1).fadeX = 40f;
			fireParticles.get(fireParticles.size()-1).startX = 0;
			fireParticles.get(fireParticles.size()-1).selected = true;
			fireParticles.get(fireParticles.size()-1).inUse = true;
			
			
		}
		bombPending = true;
	}
	
	public static void drawTexts(Canvas c, float cx, float cy, float frameTimeDif)
	{
		// Stays true only when no particle was in use, which empties the list for the next
		// spawnTexts.
		boolean done = true;
		
		int numText = textParticles.size();
		
		for (int i=0; i<numText; i++)
		{
			if (textParticles.get(i).inUse)
			{
				
				// Drift is 3 units per time unit outward along the spawn direction.
				textParticles.get(i).coords[0] += (textParticles.get(i).vector[0] * frameTimeDif * 3);
				textParticles.get(i).coords[1] += (textParticles.get(i).vector[1] * frameTimeDif * 3);
				
				
				// Alpha is always above 0 here, because a particle retires once its alpha reaches
				// 0.
				GamePaints.snowflakeFont.drawText(c, "T", cx + textParticles.get(i).coords[0], cy + textParticles.get(i).coords[1], textParticles.get(i).fadeX, Color.argb((int)textParticles.get(i).rotation, 255, 255, 255));
				// With a fade rate offsetY of 4 to 9, alpha falls 32 to 72 per time unit, so text
				// lasts about 3.5 to 8 units.
				textParticles.get(i).rotation -= (textParticles.get(i).offsetY * frameTimeDif * 8);
				
							
				if (textParticles.get(i).rotation <= 0.0f)
				{
					textParticles.get(i).inUse = false;
				}

				done = false;
			}
			
		}
		
		if (done)
		{
			textParticles.clear();
		}
		
		
	}
	
	private static float toScreenX(float x) {
    	// Logical x 160 on a 1080-pixel-wide screen gives 540.
    	return (x/320.0f)*screenWidth;
	}
	
	private static double degreeToRadian(double degrees) {
		// The factor is pi/180.
		return degrees * 0.017453292519943295;
	}
	
	public static float lerp(float value, float min, float max, float range) {
	    // Maps value in 0..range onto min..max without clamping: value 1.5, min 0, max 30 and
	    // range 3 give 15.
	    return ((max-min)*value/range + min);
	}
	
}
