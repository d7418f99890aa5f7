/*
 * Holds a string with its x, y position and colour for drawing.
 */
package com.ralrozo.swipedcandygeo;

public class TextLabel {
	String text;
	float x;
	float y;
	int color;

	public TextLabel(String text, float x, float y, int color) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.color = color;
	}
}
