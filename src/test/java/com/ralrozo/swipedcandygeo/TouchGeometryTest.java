/*
 * Checks that TouchGeometry.toScreenPoint maps a touch in device pixels on a 1080x1920 screen to
 * 320x480 design units, dropping the fraction.
 */
package com.ralrozo.swipedcandygeo;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchGeometryTest {

    @Test
    public void touchInScreenPixelsBecomesDesignUnitsTruncated() {
        MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540f, 1919f, 0);
        // x is 540 * 320 / 1080 = 160. y is 1919 * 480 / 1920 = 479.75, which truncates to 479 and
        // is not rounded to 480.
        Point p = TouchGeometry.toScreenPoint(1080, 1920, e);
        assertEquals(160, p.x);
        assertEquals(479, p.y);
        e.recycle();
    }
}
