/*
 * Handles the cancel button of the delete dialog that DeleteFileListener builds; it only dismisses
 * the dialog and leaves the file alone.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class CancelDeleteListener implements View.OnClickListener {
    private Dialog dialog;

    CancelDeleteListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
