/*
 * Runs the game's startup loading on its own thread once armed by setShouldRun(true): it sets
 * GameView.currentMode, then initializes the view, sounds and buttons, and finally loads saved
 * state, in that order.
 */
package com.ralrozo.swipedcandygeo;

import android.content.Context;

public class LoadingThread extends Thread {
    private GameView hostView;
    private Context appContext;
    private static boolean shouldRun = false;
    public LoadingThread(Context context, GameView hostView) {
        this.hostView = hostView;
        this.appContext = context;
    }

    public void setShouldRun(boolean shouldRun) {
        this.shouldRun = shouldRun;
    }

    @Override
    public void run() {
        if (shouldRun) {
            try {
                GameView.currentMode = 2;
                hostView.init(appContext);
                hostView.loadSounds();
                hostView.initButtons();
                GameState2.loadState(appContext);

            }finally{
            	GameView.ready = true;
            	shouldRun = false;              
            }

        } 
    }

}
