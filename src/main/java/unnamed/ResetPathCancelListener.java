/*
 * Cancel button of the reset-path dialog; it only dismisses the dialog and does not store the
 * activity passed in.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.media.bestrecorder.audiorecorderpro.MainActivity;

public final class ResetPathCancelListener implements View.OnClickListener {
    private Dialog dialog;

    public ResetPathCancelListener(MainActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
