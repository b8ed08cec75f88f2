/*
 * Keeps both thumb centres as pixel positions, leftX and rightX, held between minX and maxX, which
 * leave half a thumb bitmap of margin at each end. toX and toPercent convert between percent and
 * these pixels using viewWidth rather than the measured width. setViewWidth must therefore come
 * before resetThumbs or the set*Thumb calls. onTouchEvent moves the positions and reports them to
 * the listener, and onDraw only paints them.
 */
package com.elvania.videoreverse.rangeseekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elvania.videoreverse.R;

/**
 * A bar with two thumbs that mark a range, in percent of the bar. A touch drags the nearer thumb;
 * the left one never passes the right one. While dragging the listener hears line 0 for the left
 * thumb and 1 for the right; when the finger lifts it hears line 2, then SeekBarStop.
 */
public class WindowedSeekBar extends View {

    public interface SeekBarChangeListener {
        /**
         * The thumbs are given in percent, and the aux values are the same thumbs as pixel
         * positions cut to int. width is viewWidth.
         */
        void SeekBarValueChanged(int leftThumb, int leftAux, int rightThumb, int rightAux, int width, int line);

        /**
         * Receives the thumb that was being dragged, 0 or 1, or -1 when the gesture ended without
         * any drag having started.
         */
        void SeekBarStop(int i);
    }

    private SeekBarChangeListener listener;
    private final Bitmap leftBitmap, rightBitmap;
    private final Paint paint = new Paint();
    private int viewWidth;
    private float leftX, rightX;
    /**
     * -1 between gestures, or 0 or 1 while a thumb is held.
     */
    private int dragged = -1;

    public WindowedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.videorange_leftthumb);
        rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.videorange_rightthumb);
    }

    public void setViewWidth(int width) {
        // While it is left at 0, maxX is negative and every conversion is meaningless.
        viewWidth = width;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    /**
     * Lays the thumbs out at both ends of the width set by setViewWidth.
     */
    public void resetThumbs() {
        leftX = minX();
        rightX = maxX();
        invalidate();
    }

    private float minX() {
        return leftBitmap.getWidth() / 2f;
    }

    private float maxX() {
        return viewWidth - rightBitmap.getWidth() / 2f;
    }

    private float toX(double percent) {
        // With minX 20 and maxX 420, 50 percent gives 20 + 400 * 0.5 = 220.
        return (float) (minX() + (maxX() - minX()) * percent / 100);
    }

    private int toPercent(float x) {
        // The inverse of toX, rounded: x 221 gives 201 * 100 / 400 = 50.25, which rounds to 50.
        return Math.round((x - minX()) * 100 / (maxX() - minX()));
    }

    public void setLeftThumb(double percent) {
        leftX = toX(percent);
        invalidate();
    }

    public void setRightThumb(double percent) {
        rightX = toX(percent);
        invalidate();
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamping first means neither thumb can be dragged past the margins.
        float x = Math.max(minX(), Math.min(maxX(), event.getX()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch right of the right thumb always takes it; otherwise the nearer thumb
                // wins, and a tie takes the left one. With leftX 100 and rightX 300, x 180 is 80
                // from the left and 120 from the right, so the left thumb moves.
                dragged = x > rightX || Math.abs(x - rightX) < Math.abs(x - leftX) ? 1 : 0;
                // fall through: the thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                if (dragged == 0) {
                    // Each thumb stops at the other one's position, so leftX <= rightX holds after
                    // every move.
                    leftX = Math.min(x, rightX);
                } else if (dragged == 1) {
                    rightX = Math.max(x, leftX);
                }
                report(dragged);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                report(2);
                if (listener != null) {
                    listener.SeekBarStop(dragged);
                }
                dragged = -1;
                break;
        }
        invalidate();
        // Returning true keeps the MOVE and UP events of this gesture coming to this view.
        return true;
    }

    private void report(int line) {
        if (listener != null) {
            listener.SeekBarValueChanged(toPercent(leftX), (int) leftX, toPercent(rightX), (int) rightX, viewWidth, line);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(6);
        paint.setColor(Color.LTGRAY);
        // The full track is drawn in gray, then the chosen span is drawn in blue over it.
        canvas.drawLine(minX(), y, maxX(), y, paint);
        paint.setColor(Color.rgb(0x15, 0x65, 0xc0));
        canvas.drawLine(leftX, y, rightX, y, paint);
        // Each bitmap is centred on its thumb's position, both across and up and down.
        canvas.drawBitmap(leftBitmap, leftX - leftBitmap.getWidth() / 2f, y - leftBitmap.getHeight() / 2f, null);
        canvas.drawBitmap(rightBitmap, rightX - rightBitmap.getWidth() / 2f, y - rightBitmap.getHeight() / 2f, null);
    }
}
