/*
 * Holds one board cell's position plus public flags and animation values that other code reads and
 * writes directly. Only enabled sits behind accessors, and it starts true.
 */
package com.ralrozo.swipedcandygeo;

/**
 * Position is fixed at construction. starLevel starts at -1 and visibility off until set elsewhere.
 */
public class CandyCell {
	private float x;
	private float y;
	public int starLevel;
	private boolean enabled;
	public boolean pressed;
	public float offset;
	public boolean matched;
	public int offscreenFrames;
	public boolean isVisibleFlag;
	public long animStartTime;
	public boolean marked;
	public float scale;
	public float frame;
	public float glowPhase;

	public CandyCell(float x, float y) {
		this.x = x;
		this.y = y;
		this.enabled = true;
		this.starLevel = -1;
		this.offset = 0f;
		this.matched = false;
		this.isVisibleFlag = false;
		// The cell's animation timing counts from this construction time in milliseconds.
		this.animStartTime = System.currentTimeMillis();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
