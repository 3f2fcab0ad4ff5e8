/*
 * Dialog button handler that dismisses whichever dialog delivered the click; the activity passed
 * to the constructor is not stored.
 */
package unnamed;

import android.content.DialogInterface;

import com.media.bestrecorder.audiorecorderpro.FilePlayActivity;

public final class PlaybackDismissListener implements DialogInterface.OnClickListener {

    public PlaybackDismissListener(FilePlayActivity activity) {
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
