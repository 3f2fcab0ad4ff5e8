/*
 * Turns touch and key input on a focusable image into calls on a MarkerListener, and leaves all
 * positioning to that listener. Touch down takes focus and reports the press x, moves report the
 * drag x, and up reports the release. D-pad left and right report moves whose step grows while
 * keys keep going down, and center reports a click. Drawing and gaining focus are reported too,
 * and any key release resets the step.
 */
package com.media.bestrecorder.audiorecorder.maker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MarkerView extends ImageView {

    public MarkerListener listener;

    /**
     * Key-down events since the last key-up; onKeyDown turns this count into the move step.
     */
    public int keyPressCount;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Focusable so that D-pad key events can reach this view.
        setFocusable(true);

        keyPressCount = 0;

        listener = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (listener != null) {
            listener.onMarkerDraw();
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus) {
            if (listener != null) {
                listener.onMarkerFocused(this);
            }
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyPressCount += 1;
        // Step size grows the longer the key is held
        int delta = (int) Math.sqrt(keyPressCount / 2 + 1);

        // With no listener, every key goes to the default handling, though the count still rises.
        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.onMarkerMoveLeft(this, delta);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.onMarkerMoveRight(this, delta);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                listener.onMarkerClicked(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any key release returns the next step to 1.
        keyPressCount = 0;

        if (listener != null) {
            listener.onKeyReleased();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike the key path, these calls do no null check, so a listener must be set before the
        // view is touched.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            requestFocus();
            listener.onMarkerPressed(this, event.getRawX());
            break;

        case MotionEvent.ACTION_MOVE:
            listener.onMarkerDragged(this, event.getRawX());
            break;

        case MotionEvent.ACTION_UP:
            listener.onMarkerReleased(this);
            break;
        }

        // Returns true for every action so the view keeps getting the rest of the gesture.
        return true;
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    public interface MarkerListener {
        void onMarkerFocused(MarkerView marker);

        void onMarkerDraw();

        void onMarkerClicked(MarkerView marker);

        void onMarkerMoveLeft(MarkerView marker, int delta);

        void onMarkerMoveRight(MarkerView marker, int delta);

        void onMarkerPressed(MarkerView marker, float x);

        void onMarkerReleased(MarkerView marker);

        void onMarkerDragged(MarkerView marker, float x);

        void onKeyReleased();
    }
}
