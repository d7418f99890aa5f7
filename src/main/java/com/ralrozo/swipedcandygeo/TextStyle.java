/*
 * Text drawing settings whose defaults are character 32, the space, black colour and size 20.
 */
package com.ralrozo.swipedcandygeo;

import android.graphics.Color;

public class TextStyle {
    char character = 32;
    boolean enabled = false;
    int color = Color.BLACK;
    float offsetX = 0;
    float offsetY = 0;
    float size = 20f;
    boolean shadow;
    boolean outline;
    int alignment = 0;
}
