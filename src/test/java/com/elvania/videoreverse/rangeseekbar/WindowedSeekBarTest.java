/*
 * Drives WindowedSeekBar with synthetic touches on a bar 300 wide and checks what its listener
 * hears: which thumb moved, its position in percent, and a line value that tells a left drag, a
 * right drag and a lift apart. The steps run in order on one bar, and each starts where the
 * previous one left the thumbs.
 */
package com.elvania.videoreverse.rangeseekbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.elvania.videoreverse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WindowedSeekBarTest {
    private final List<int[]> heard = new ArrayList<>(); // {left %, right %, line}
    /**
     * Holds the argument of each SeekBarStop call; the test checks it has one entry after the
     * first lift.
     */
    private final List<Integer> stops = new ArrayList<>();

    private WindowedSeekBar bar() {
        WindowedSeekBar bar = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.videorange_seekbar_view, null).findViewById(R.id.windowedseekbar);
        // With a width of 300, percent is x / 3, so a move to 150 reports 50.
        bar.setViewWidth(300);
        bar.resetThumbs();
        bar.setSeekBarChangeListener(new WindowedSeekBar.SeekBarChangeListener() {
            @Override
            public void SeekBarValueChanged(int leftThumb, int leftAux, int rightThumb, int rightAux, int width, int line) {
                heard.add(new int[]{leftThumb, rightThumb, line});
            }

            @Override
            public void SeekBarStop(int i) {
                stops.add(i);
            }
        });
        return bar;
    }

    private static void touch(WindowedSeekBar bar, int action, float x) {
        // Down time is 0, y is 10 and no modifier keys are set; only the action and x change.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0));
    }

    private int[] last() {
        return heard.get(heard.size() - 1);
    }

    @Test
    public void draggingReportsItsThumbAndLiftingReportsLineTwo() {
        WindowedSeekBar bar = bar();
        touch(bar, MotionEvent.ACTION_DOWN, 20);
        touch(bar, MotionEvent.ACTION_MOVE, 150);
        assertEquals(0, last()[2]);
        assertEquals(50, last()[0]);
        touch(bar, MotionEvent.ACTION_UP, 150);
        assertEquals(2, last()[2]);
        assertEquals(1, stops.size());

        touch(bar, MotionEvent.ACTION_DOWN, 290);
        touch(bar, MotionEvent.ACTION_MOVE, 10);
        assertEquals(1, last()[2]);
        // Dragged to x 10, which would be about 3 %, the right thumb stops at the left thumb's 50.
        assertEquals(50, last()[1]);

        // The left thumb stops at the right one.
        touch(bar, MotionEvent.ACTION_UP, 10);
        bar.setRightThumb(60);
        touch(bar, MotionEvent.ACTION_DOWN, 100);
        touch(bar, MotionEvent.ACTION_MOVE, 290);
        assertTrue(last()[0] <= last()[1]);
        assertEquals(60, last()[1]);
    }
}
