package com.ralrozo.swipedcandygeo;

/**
 * Position is fixed at construction. index starts at -1 and visibility off until set elsewhere.
 */
public class CandyCell {
	private float x;
	private float y;
	public int index;
	private boolean enabled;
	public boolean pressed;
	public float offset;
	public boolean matched;
	public int column;
	public boolean isVisibleFlag;
	public long createdTime;
	public boolean marked;
	public float scale;
	public float frame;
	public float glowPhase;

	public CandyCell(float x, float y) {
		this.x = x;
		this.y = y;
		this.enabled = true;
		this.index = -1;
		this.offset = 0f;
		this.matched = false;
		this.isVisibleFlag = false;
		this.createdTime = System.currentTimeMillis();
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
