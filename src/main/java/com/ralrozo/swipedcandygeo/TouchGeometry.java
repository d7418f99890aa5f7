/*
 * Converts touch positions into the 320x480 logical space and measures rounded distances and
 * angles between the resulting integer points.
 */
package com.ralrozo.swipedcandygeo;

import android.graphics.Point;
import android.view.MotionEvent;

public class TouchGeometry {

	public static final int[] buttonSizes = {15,18,15,15,15,15,15,15,15};
	public static final String[] buttonNames = {"CL", "RI", "WM", "FC", 
												"BID", "CM", "RF", "SC",
												"SP", "HTP"};
	
	
	static Point toScreenPoint(int screenWidth, int screenHeight, MotionEvent event)
	{
		Point point = new Point();
		// Inverse of the effects' scaling: x 540 on a 1080-pixel-wide screen gives 160, and the
		// cast truncates.
		point.x = (int)((320.0f/screenWidth) * event.getX());
		point.y = (int)((480.0f/screenHeight) * event.getY());
		
		return point;
		
	}
	static int distance(int x0, int y0, int x1, int y1)
	{
		int x = x1-x0;
		int y = y1-y0;
		
		// Rounds to the nearest integer: (0,0) to (3,4) gives 5.
		return (int)(Math.sqrt((double)(x*x+y*y))+0.5);
	}

	static int angleBetween(int x0, int y0, int x1, int y1, int x3, int y3, int x4, int y4)
	{
		float len1, len2;
		float[] a = {x1- x0, y1-y0};
		float[] b = {x4-x3, y4-y3};
		
		len1 = (float) Math.sqrt((a[0]*a[0] + a[1]*a[1]));
		len2 = (float) Math.sqrt((b[0]*b[0] + b[1]*b[1]));
		
		// A zero-length vector gets a tiny length so the division stays finite; its dot product is
		// 0, which gives 90 degrees.
		if(len1==0)
		{
			len1 = 0.0000001f;
		}
		
		if (len2==0)
		{
			len2 = 0.0000001f;
		}

		
		float cr = (a[0]*b[0] + a[1]*b[1]) / (len1*len2);
		
		// Rounding can push the cosine just past 1 or -1, where acos would return NaN.
		if (cr > 1)
		{
			cr = 1.0f;
		}
		else if (cr < -1)
		{
			cr=-1.0f;
		}
		
		double t = Math.acos(cr);
		
		// The result is the unsigned angle from 0 to 180 degrees, rounded; perpendicular vectors
		// give 90.
		return (int)(t*180.0/3.141592654 + 0.5);
	}
	
}
