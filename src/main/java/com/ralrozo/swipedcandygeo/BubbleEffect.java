/*
 * Keeps a static list of colored glowing bubbles. spawnBubbles scatters new bubbles around a
 * point, and drawBubbles, called once per frame, paints each one as a blurred radial-gradient
 * circle, shrinks it by the frame time and drops it when its radius reaches zero. Positions and
 * radii are in a 320x480 logical space scaled to the pixel size given to init. init must run
 * before drawing, since it creates the paint.
 */
package com.ralrozo.swipedcandygeo;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.ArrayList;

public class BubbleEffect
{
	/**
	 * Live bubbles; coords hold the logical position, fadeX the radius and stage the color.
	 */
	private static ArrayList<StateData> bubbles = new ArrayList<StateData>();
	
	private static Paint bubblePaint;

	private static int screenWidth;
	private static int screenHeight;
	
	public static void init(int x, int y, int glowSpan)
	{
		bubblePaint = new Paint();
		screenHeight = y;
		screenWidth = x;
		
		bubblePaint.setMaskFilter(new BlurMaskFilter(glowSpan, BlurMaskFilter.Blur.SOLID));
		
	}

	private static float toScreenY(float y) {
    	// Logical y 240 on a 1920-pixel-high screen gives 960.
    	return (y/480.0f)*screenHeight;
	}
	
	public static void spawnBubbles(float x, float y, int num, int spread)
	{
		
		
		for(int j=0; j<num; j++)
		{
			bubbles.add(new StateData());
			
			float angle = GameState2.random.nextInt() / 10 + GameState2.random.nextInt(180);
			// The horizontal offset is 10 to spread+10, and the vertical one is rad-10, so 0 to
			// spread.
			float rad = GameState2.random.nextFloat()*spread + 10;
			bubbles.get(bubbles.size()-1).coords[0] = (float) (rad * Math.cos(degreeToRadian(angle))) + x;
			bubbles.get(bubbles.size()-1).coords[1] = (float) ((rad - 10) * Math.sin(degreeToRadian(angle))) + y;
			bubbles.get(bubbles.size()-1).coords[2] = 0.0f;
			bubbles.get(bubbles.size()-1).offsetY = (float) (GameState2.random.nextInt(10) + 10);
			// Starting radius of 2 to 4 logical units, which is also the lifetime in frame-time
			// units, because drawBubbles shrinks it by the frame time on each draw.
			bubbles.get(bubbles.size()-1).fadeX = (float) (GameState2.random.nextInt(3) + 2);	
			bubbles.get(bubbles.size()-1).stage = Color.rgb(GameState2.randomInt(255), GameState2.randomInt(255), GameState2.randomInt(255));
			
		}
		
	
	}
	
	public static void drawBubbles(Canvas c, float frameTimeDif)
	{
		
		for(int j=0; j<bubbles.size(); j++)
		{
			if (bubbles.get(j).fadeX > 0)
			{
				// The gradient runs from the bubble's color at its center to white at its radius
				// and mirrors beyond that, so it is rebuilt for every bubble on every frame.
				bubblePaint.setShader(new RadialGradient(toScreenX(bubbles.get(j).coords[0]), toScreenY(bubbles.get(j).coords[1]), toScreenX(bubbles.get(j).fadeX),bubbles.get(j).stage, Color.WHITE, Shader.TileMode.MIRROR));
			
			}
			c.drawCircle(toScreenX(bubbles.get(j).coords[0]), toScreenY(bubbles.get(j).coords[1]), toScreenX(bubbles.get(j).fadeX), bubblePaint);
			bubbles.get(j).offsetY -= frameTimeDif;
			bubbles.get(j).fadeX -= frameTimeDif;
			
			if(bubbles.get(j).fadeX <= 0)
			{
				// Post-decrement keeps j on the element that shifted into the removed slot.
				bubbles.remove(j--);
			}
		}
	
	}

	private static float toScreenX(float x) {
	    	return (x/320.0f)*screenWidth;
		}
	
	private static double degreeToRadian(double degrees) {
		return degrees * 0.017453292519943295;
	}
	
}
