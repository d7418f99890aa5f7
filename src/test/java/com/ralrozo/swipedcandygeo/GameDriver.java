/*
 * The constructor clears the frame-rate statics left by an earlier test and builds the activity
 * through its full start-up. It then fires surfaceCreated on every holder callback by hand,
 * because the fake surface never does. After that, every helper advances the game through frame(),
 * which moves the looper's clock and draws onto the driver's own bitmap. The usual order is
 * construct, toTitle, taps, drags and waits, then stop. Screens can be saved as PNG files along
 * the way, and private statics are read or set by reflection.
 */
package com.ralrozo.swipedcandygeo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts IGT_GameActivity as Android does, tells GameView that its surface exists (which starts the
 * frame and loading threads), and then runs the frames itself on a screen-sized bitmap, since
 * Robolectric's surface gives no canvas. Taps and drags are given in 320x480 design units.
 */
public class GameDriver {

    /**
     * The controller's pause, resume and destroy calls run the activity's own lifecycle methods.
     */
    public final ActivityController<IGT_GameActivity> controller;
    public final IGT_GameActivity activity;
    public final GameView view;
    public final Bitmap frame;
    final Canvas canvas;
    /**
     * Count of saved screens, used to number the file names.
     */
    int shot;
    /**
     * Wall-clock time of the last frame. It starts at 0, so the first frame never waits.
     */
    long lastFrame;

    public GameDriver() {
        // Statics outlive a test: the frame-rate sampler keeps counting from the last test's frames.
        GameView.lowFpsWarning = false;
        GameView.frameCount = 0;
        GameView.fpsSum = 0;
        // setup() runs create, start, postCreate, resume and visible, as a launch would.
        controller = Robolectric.buildActivity(IGT_GameActivity.class).setup();
        activity = controller.get();
        view = activity.gameView;
        // Sized in screen pixels, for example 480x720 at hdpi, so the game draws at real scale.
        frame = Bitmap.createBitmap(IGT_GameActivity.screenWidth, IGT_GameActivity.screenHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(frame);
        // Every registered callback is called, GameView's own among them, since the fake holder
        // never creates a surface by itself.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
    }

    /**
     * One frame: 20 ms pass on the looper's clock, the main looper runs, then GameView draws. Frames
     * come at most every 16 ms of wall-clock time, as on a phone, since the game's timers use the
     * wall clock: a count of frames then stands for at least that much time on any machine.
     */
    public void frame() {
        // For example, if lastFrame is 1000 and the time is now 1010, the frame waits 6 ms.
        long wait = lastFrame + 16 - System.currentTimeMillis();
        if (wait > 0) sleep(wait);
        lastFrame = System.currentTimeMillis();
        // Advancing the looper's clock runs posted and delayed messages, such as the progress
        // handler's messages and root.post work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Draws onto the driver's canvas, not the surface.
        view.onDraw(canvas);
    }

    /** Runs frames until the condition holds; false if it never did within the given frames. */
    public boolean runUntil(BooleanSupplier condition, int maxFrames) {
        for (int i = 0; i < maxFrames; i++) {
            if (condition.getAsBoolean()) return true;
            frame();
            // While GameView.ready is false, an extra 5 ms per frame gives the other threads time
            // to run.
            if (!GameView.ready) sleep(5);
        }
        // The condition is checked once more after the last frame, so each of maxFrames frames
        // counts.
        return condition.getAsBoolean();
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    /** Runs frames until the condition holds or the wall-clock limit (ms) passes. */
    public boolean until(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        // A condition that already holds returns true without running any frame. false comes back
        // only once the limit has passed with the condition still false.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            frame();
        }
        return true;
    }

    /** Runs frames for the given real time: the game's clocks are the wall clock. */
    public void runFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            frame();
            // The 2 ms falls inside frame()'s own 16 ms wait, so frames still come about every 16
            // ms.
            sleep(2);
        }
    }

    /** Loading screen through to the title screen. */
    public GameDriver toTitle() {
        // Loading gets up to 60 s of wall clock.
        long end = System.currentTimeMillis() + 60000;
        while (!(GameView.getMode() == 0 && GameView.getMenuMode() == 0) && System.currentTimeMillis() < end) {
            frame();
            sleep(2);
        }
        // The loop can also end on the time limit, so the screen is checked again here.
        if (GameView.getMode() != 0 || GameView.getMenuMode() != 0) {
            throw new AssertionError("the title screen never came up");
        }
        // 2.5 s more on the title before any tap is made.
        runFor(2500);
        return this;
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Design units become pixels. For example, x 160 on a 480 px wide screen is 240, and y 240
        // on 720 px is 360.
        MotionEvent e = MotionEvent.obtain(now, now, action, x * IGT_GameActivity.screenWidth / 320f,
                y * IGT_GameActivity.screenHeight / 480f, 0);
        view.onTouchEvent(e);
        // Recycled once the view has handled it, so the view must not keep the event.
        e.recycle();
    }

    /** A tap at a design-unit point, with a frame between press and release. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A frame runs between press and release so the game sees the press on its own.
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        // Three frames after release let the game act on the tap.
        frames(3);
    }

    /** A tap on the centre of a sprite. */
    public void tap(AnimatedSprite sprite) {
        tap(sprite.baseX + sprite.width / 2, sprite.baseY + sprite.height / 2);
    }

    /** A drag through the given design-unit points (x0, y0, x1, y1, ...). */
    public void drag(float... xy) {
        // Needs at least one x,y pair. With only one pair there is no move, and the release comes
        // at the press point.
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            frame();
            touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        frame();
        // Released at the last point given.
        touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        frames(3);
    }

    /** Reads a field the game keeps private (o null for a static one). */
    public static Object field(Class<?> c, Object o, String name) {
        try {
            // getDeclaredField finds only fields declared on c itself, not those it inherits.
            java.lang.reflect.Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an AssertionError, so the test fails at this call.
            throw new AssertionError(e);
        }
    }

    /** Sets a static field the game keeps private. */
    public static void setField(Class<?> c, String name, Object value) {
        try {
            java.lang.reflect.Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes the last frame to target/screens/NN-name.png. */
    public File save(String name) {
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third save named "title" writes 03-title.png. Each new driver counts
        // from 01 again, so it overwrites files with the same number and name.
        File f = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument has no effect.
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f;
    }

    public void stop() {
        // The frame thread is stopped before the lifecycle runs down to destroy.
        view.stopThread();
        controller.pause().stop().destroy();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
