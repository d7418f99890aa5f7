package com.ralrozo.swipedcandygeo;

import android.content.Context;

public class GameActivityHolder {

    private final IGT_GameActivity activity;

    /**
     * The context must be an IGT_GameActivity, or the cast throws ClassCastException.
     */
    private GameActivityHolder(final Context context) {
        this.activity = (IGT_GameActivity) context;
    }

    private static GameActivityHolder instance;

    public static GameActivityHolder getInstance(final Context context) {
        // A new activity (made again after the last one was destroyed) replaces the one kept.
        if (instance == null || instance.activity != context) instance = new GameActivityHolder(context);
        return instance;
    }

    public static IGT_GameActivity getActivity() {
        // Throws NullPointerException if getInstance has not run yet.
        return instance.activity;
    }

}
