package com.ralrozo.swipedcandygeo;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Thread. Runs game and draw logic.
 *
 */
public class GameThread extends Thread {

    /**
     * Any value other than 1 ends the loop after the current frame.
     */
    int running = 1;

    private GameView gameView;
    private SurfaceHolder holder;
    /**
     * Static, so setPaused affects every GameThread.
     */
    private static boolean paused;

    public GameThread(SurfaceHolder holder, GameView gameView) {
        this.gameView = gameView;
        this.holder = holder;
        paused = false;
    }
    
    protected static void setPaused(boolean p){
        paused = p;
    }

    public void run() {

        // Main game loop; runs while running == 1
        while (running == 1) {

            Canvas c = null;

            try {
                c = holder.lockCanvas(null);

                synchronized (holder) {
                    if (c != null) {
                        gameView.onDraw(c);
                    }
                }
            } finally {
                synchronized (holder) {
                    // do this in a finally so that if an exception is thrown
                    // during the onDraw(), the Surface will not be left in
                    // an inconsistent state
                    if (c != null) {
                        // A locked canvas is always posted, also once paused: the surface stays
                        // locked until it is, and the next lockCanvas would wait for ever.
                        holder.unlockCanvasAndPost(c);
                    }
                }
            }

            // Short pause between frames
            try {
                // Yields briefly between frames. An interrupt is only logged; it does not stop the
                // loop.
                Thread.sleep(1);
            } catch (InterruptedException ex) {
                Logger.getLogger(GameThread.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
