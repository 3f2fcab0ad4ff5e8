/*
 * One-shot layout listener: on the first global layout it unregisters itself, then stores the root
 * view's on-screen position in the activity's location array.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.media.bestrecorder.audiorecorderpro.MainActivity;

public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private MainActivity activity;

    public ViewLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing the listener first stops later layout passes from overwriting the location;
        // removeGlobalOnLayoutListener is the older name of removeOnGlobalLayoutListener.
        MainActivity.getRootView(this.activity).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        MainActivity.getRootView(this.activity).getLocationOnScreen(MainActivity.getLocationArray(this.activity));
    }
}
