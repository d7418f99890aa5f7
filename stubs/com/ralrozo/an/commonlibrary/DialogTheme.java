package com.ralrozo.an.commonlibrary;

/**
 * Stand-in for the maker's common library (not available here): the colours, border and font that
 * the library's own dialogs are drawn in. This stand-in has no such dialogs, so it only keeps them.
 */
public class DialogTheme {

	public static int backgroundColor, textColor, accentColor, border;
	public static boolean rounded;
	public static String font;

	public static void init(int backgroundColor, int textColor, int accentColor, int border, boolean rounded, String font) {
		DialogTheme.backgroundColor = backgroundColor;
		DialogTheme.textColor = textColor;
		DialogTheme.accentColor = accentColor;
		DialogTheme.border = border;
		DialogTheme.rounded = rounded;
		DialogTheme.font = font;
	}
}
