/*
 * Fades the given image from full to 30% opacity and back, 600 ms each way, repeating without end
 * once started.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.ImageView;

/**
 * Pulses the playing mark of the row being played.
 */
public class PlayingAnimator {
    private final ObjectAnimator animator;

    public PlayingAnimator(Context context, ImageView view) {
        animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE plays every other pass backwards, so the fade comes back smoothly instead of
        // jumping to full opacity.
        animator.setRepeatMode(ValueAnimator.REVERSE);
    }

    public void start() {
        animator.start();
    }
}
