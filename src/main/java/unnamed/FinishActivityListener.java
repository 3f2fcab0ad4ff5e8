/*
 * Dialog button handler that finishes the main activity, whichever button it is attached to.
 */
package unnamed;

import android.content.DialogInterface;

import com.media.bestrecorder.audiorecorderpro.MainActivity;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    public FinishActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
