/*
 * Wraps one private SharedPreferences file in static getters and setters for ints, booleans and
 * strings, each keyed by joining a name with an offset and, in most forms, a level number.
 * Constructing an instance is what fills the static preferences and editor, so that must happen
 * before any static call. Each setter commits at once.
 */
package com.ralrozo.swipedcandygeo;

import android.content.Context;
import android.content.SharedPreferences;

public class GameSettings {

    static SharedPreferences settings;
    static SharedPreferences.Editor editor;

    public GameSettings (Context context)
    {
        // Mode 0 is Context.MODE_PRIVATE.
        settings = context.getSharedPreferences("gameData", 0);
        editor = settings.edit();
    }

    public static int getInt(int offset, int levelNo, String key, int defaultValue)
    {
        // The numbers are appended as text: key "score", offset 1 and level 2 read "score12", so a
        // read must use the same pieces as its write.
        return settings.getInt(key+offset+levelNo, defaultValue);
    }

    public static void setInt(int offset, int value, String key)
    {
        editor.putInt(key+offset, value).commit();
    }


    public static void setInt(int offset, int levelNo,  int value, String key)
    {
        editor.putInt(key+offset+levelNo, value).commit();
    }

    public static void setDefaultString(int offset, int levelNo, String value, String tag)
    {
        // Strings are stored under "Default" plus tag, offset and level, the same form that
        // getDefaultString reads.
        editor.putString("Default"+tag+offset+levelNo, value).commit();

    }

    public static boolean getBoolean (int offset, int levelNo, String key)
    {
        return settings.getBoolean(key+offset+levelNo, false);
    }

    public static  boolean getBoolean (int offset, int levelNo, String key, boolean defaultValue)
    {
        return settings.getBoolean(key+offset+levelNo, defaultValue);
    }

    public static void setBoolean(int offset, int levelNo,  boolean bool, String key)
    {
        editor.putBoolean(key+offset+levelNo, bool).commit();


    }

    public static int getInt(int offset, String key, int defaultValue)
    {
        return settings.getInt(key+offset, defaultValue);
    }

    public static String getDefaultString(int offset, int levelNo, String tag, String defaultVal)
    {
        return settings.getString("Default"+tag+offset+levelNo, defaultVal);

    }

    public static void setBoolean(int offset, boolean bool, String key)
    {
        editor.putBoolean(key+offset, bool).commit();


    }

    public static boolean getBoolean (int offset, String key, boolean defaultValue)
    {
        return settings.getBoolean(key+offset, defaultValue);
    }


}
