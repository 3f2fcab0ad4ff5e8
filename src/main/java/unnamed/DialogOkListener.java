/*
 * Dialog button handler that only dismisses the dialog; it does not keep the MainActivity passed
 * to the constructor.
 */
package unnamed;

import android.content.DialogInterface;

import com.media.bestrecorder.audiorecorderpro.MainActivity;

public final class DialogOkListener implements DialogInterface.OnClickListener {
    public DialogOkListener(MainActivity mainActivity) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
