/*
 * Per-object record of indices, positions, motion, timing, opacity and flags, with package-private
 * fields and no methods. Every scalar starts at Java's default of 0 or false, and the four arrays
 * are allocated zero-filled.
 */
package com.ralrozo.swipedcandygeo;

public class StateData {
    int index;
    int row;
    int imageRes;
    float offsetX;
    float offsetY;
    float startX;
    float startY;
    float targetX;
    float targetY;
    float scaleX;
    float scaleY;
    float alpha;
    float rotation;
    boolean selected;
    boolean visible;
    float velocityX;
    float velocityY;
    boolean inUse;
    float speedX;
    float speedY;
    float timer;
    float fadeX;
    float fadeY;
    int stage;
    float delay;
    boolean matched;
    boolean falling;
    float accelX;
    float accelY;
    boolean finished;
    float opacity;
    float swayPhase;
    int color;
    /**
     * Fixed lengths: three components, an x/y pair and four bounds values, allocated per
     * instance.
     */
    float[] coords = new float[3];
    float[] vector = new float[3];
    float[] position = new float[2];
    float[] bounds = new float[4];
}
