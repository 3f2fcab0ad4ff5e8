/*
 * Whenever the dialog closes, by any means, resets the activity's file path to the value returned
 * by MainActivity.getLastPath.
 */
package unnamed;

import android.content.DialogInterface;

import com.media.bestrecorder.audiorecorderpro.MainActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    private MainActivity activity;

    public DialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        MainActivity.setFilePath(this.activity, MainActivity.getLastPath(this.activity));
    }
}
