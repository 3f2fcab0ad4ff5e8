/*
 * Draws one vertical line per screen pixel from a sound file's per-frame gains, coloring pixels
 * inside the selection and marking the play position. Touches and flings go to a listener. All
 * positions, offsets and selection bounds are pixels at the current zoom level, so conversions to
 * seconds, frames and milliseconds go through pixelsPerFrame and the file's frame rate.
 * setListener must come before any touch, since touches call the listener without a null check.
 */
package com.media.bestrecorder.audiorecorder.maker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import unnamed.SoundFile;

/**
 * Draws the frame gains of a sound file, with the selection between the start and end markers and
 * the play position. Positions are in pixels at the current zoom level.
 */
public class WaveformView extends View {
    public interface WaveformListener {
        void onWaveformTouchStart(float x);

        void onWaveformTouchMove(float x);

        void onWaveformTouchEnd();

        void onWaveformFling(float x);

        void onWaveformDraw();

        void onMarkerMoveFinished();
    }

    /** Pixels per frame at each zoom level. */
    private static final float[] ZOOM_LEVELS = {0.25f, 0.5f, 1f, 2f, 4f};
    private final Paint selectedPaint = new Paint();
    private final Paint unselectedPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private final GestureDetector gestureDetector;
    private WaveformListener listener;
    private SoundFile soundFile;
    private int zoomLevel = 2;
    private int offset;
    private int selectionStart;
    private int selectionEnd;
    private int playbackPos = -1;
    private float density = 1f;
    /**
     * Starts at 1 so the height scaling in onDraw never divides by zero, even for a silent file.
     */
    private int maxGain = 1;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(Color.parseColor("#16DFF7"));
        unselectedPaint.setColor(Color.parseColor("#607D8B"));
        playbackPaint.setColor(Color.WHITE);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only the horizontal velocity is passed on.
                listener.onWaveformFling(velocityX);
                return true;
            }
        });
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        maxGain = 1;
        for (int gain : soundFile.getFrameGains()) {
            maxGain = Math.max(maxGain, gain);
        }
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public boolean isInitialized() {
        return soundFile != null;
    }

    private float pixelsPerFrame() {
        return ZOOM_LEVELS[zoomLevel];
    }

    /** Frames per second of the sound file; 0 before one is set. */
    private double framesPerSecond() {
        // Example: 44100 Hz with 1024 samples per frame gives about 43.07 frames per second.
        return soundFile == null ? 0 : (double) soundFile.getSampleRate() / soundFile.getSamplesPerFrame();
    }

    /** Rounded up, so that the last pixel reaches the file's last frame at every zoom level. */
    public int maxPos() {
        // Example: 1001 frames at 0.25 pixels per frame is 250.25, rounded up to 251.
        return soundFile == null ? 0 : (int) Math.ceil(soundFile.getNumFrames() * pixelsPerFrame());
    }

    /** At maxPos, the file's own length. */
    public double pixelsToSeconds(int pixels) {
        double fps = framesPerSecond();
        // Pixels beyond the last frame clamp to the file's length, and 0 is returned before a file
        // is set.
        return fps == 0 ? 0 : Math.min(pixels / pixelsPerFrame(), soundFile.getNumFrames()) / fps;
    }

    public int secondsToPixels(double seconds) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input.
        return (int) (seconds * framesPerSecond() * pixelsPerFrame() + 0.5);
    }

    public int secondsToFrames(double seconds) {
        return (int) (seconds * framesPerSecond() + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixelsToSeconds(pixels) * 1000 + 0.5);
    }

    public int millisecsToPixels(int millis) {
        return secondsToPixels(millis / 1000.0);
    }

    public boolean canZoomIn() {
        return zoomLevel < ZOOM_LEVELS.length - 1;
    }

    public boolean canZoomOut() {
        return zoomLevel > 0;
    }

    /** Changes the zoom level, keeping the selection and the middle of the view in place. */
    private void zoom(int level) {
        // The selection and offset scale by the ratio of the two levels, with the offset adjusted
        // around the middle pixel. Example: going from 1 to 2 pixels per frame in a 400-pixel view
        // with offset 100 turns the middle position 300 into 600, so the new offset is 400. A
        // negative result is clamped to 0.
        float factor = ZOOM_LEVELS[level] / ZOOM_LEVELS[zoomLevel];
        zoomLevel = level;
        int half = getMeasuredWidth() / 2;
        selectionStart = (int) (selectionStart * factor);
        selectionEnd = (int) (selectionEnd * factor);
        offset = Math.max(0, (int) ((offset + half) * factor) - half);
        invalidate();
    }

    public void zoomIn() {
        if (canZoomIn()) {
            zoom(zoomLevel + 1);
        }
    }

    public void zoomOut() {
        if (canZoomOut()) {
            zoom(zoomLevel - 1);
        }
    }

    public int getStart() {
        return selectionStart;
    }

    public int getEnd() {
        return selectionEnd;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Stores raw pixel values without redrawing; the caller invalidates when it wants the change
     * shown.
     */
    public void setParameters(int start, int end, int offset) {
        selectionStart = start;
        selectionEnd = end;
        this.offset = offset;
    }

    /** The play position in pixels; -1 hides it. */
    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile != null) {
            int[] gains = soundFile.getFrameGains();
            int height = getMeasuredHeight();
            int center = height / 2;
            for (int x = 0; x < getMeasuredWidth(); x++) {
                int pos = x + offset;
                // Stops at the first pixel past the last frame, leaving the rest of the view
                // blank.
                int frame = (int) (pos / pixelsPerFrame());
                if (frame >= gains.length) {
                    break;
                }
                // Scales the gain to half the height minus a margin of density pixels; the +1 in
                // the line below keeps a one-pixel line for silent frames.
                float half = (float) gains[frame] / maxGain * (center - density);
                // The selection's end is exclusive.
                Paint paint = pos >= selectionStart && pos < selectionEnd ? selectedPaint : unselectedPaint;
                canvas.drawLine(x, center - half, x, center + half + 1, paint);
                // The play line shows only on the pixel equal to playbackPos, so -1 never matches.
                if (pos == playbackPos) {
                    canvas.drawLine(x, 0, x, height, playbackPaint);
                }
            }
        }
        if (listener != null) {
            listener.onWaveformDraw();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A fling is reported on the up event, which is then consumed here, so the listener gets
        // onWaveformFling instead of onWaveformTouchEnd and onMarkerMoveFinished.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onWaveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onWaveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onWaveformTouchEnd();
                listener.onMarkerMoveFinished();
                break;
        }
        return true;
    }
}
