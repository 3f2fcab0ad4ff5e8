/*
 * Opens a confirmation dialog for deleting the file at FilePlayActivity.playPath. The confirm
 * button goes to ConfirmDeleteListener and the cancel button to CancelDeleteListener, and both
 * receive the same dialog so either one can dismiss it.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.media.bestrecorder.audiorecorderpro.FilePlayActivity;
import com.media.bestrecorder.audiorecorderpro.R;

import java.io.File;

public final class DeleteFileListener implements View.OnClickListener {
    /**
     * Package-visible so ConfirmDeleteListener can reach the activity and call onBackPressed after
     * a delete.
     */
    final FilePlayActivity activity;

    public DeleteFileListener(FilePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        File file = new File(FilePlayActivity.playPath);
        // If the path no longer exists, the click does nothing and no dialog appears.
        if (file.exists()) {
            String name = file.getName();
            Dialog dialog = new Dialog(FilePlayActivity.getContext(this.activity));
            // The no-title feature must be requested before setContentView, which Android requires
            // for window features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_delete_a_file);
            ((TextView) dialog.findViewById(R.id.name_file)).setText(name);
            TextView confirmButton = (TextView) dialog.findViewById(R.id.btn_ok);
            TextView cancelButton = (TextView) dialog.findViewById(R.id.btn_cancel);
            confirmButton.setOnClickListener(new ConfirmDeleteListener(this, file, dialog));
            cancelButton.setOnClickListener(new CancelDeleteListener(dialog));
            dialog.show();
        }
    }
}
