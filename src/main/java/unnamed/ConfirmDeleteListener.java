/*
 * Handles the confirm button of the delete dialog. It deletes the chosen file and, if that
 * succeeds, clears the list selection and leaves the player screen.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import java.io.File;

final class ConfirmDeleteListener implements View.OnClickListener {
    private DeleteFileListener owner;
    private File file;
    private Dialog dialog;

    ConfirmDeleteListener(DeleteFileListener owner, File file, Dialog dialog) {
        this.owner = owner;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // If the delete fails, the selection and screen stay as they are, but the dialog is still
        // dismissed below.
        if (file.delete()) {
            FileListAdapter.setSelectedPosition(-1);
            owner.activity.onBackPressed();
        }
        dialog.dismiss();
    }
}
