/*
 * Builds and shows a details dialog for the file at FilePlayActivity.playPath, listing its name,
 * last-modified day, full path, formatted size, playback duration and a storage note. Every value
 * is read at click time, so the dialog shows the file and player as they are at that moment. The
 * duration comes from the shared PlayerHolder.player. The storage note depends on whether the path
 * contains the activity's storagePath.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.misoundrecorder.UtilsFun;
import com.media.bestrecorder.audiorecorderpro.FilePlayActivity;
import com.media.bestrecorder.audiorecorderpro.MainActivity;
import com.media.bestrecorder.audiorecorderpro.R;

import java.io.File;
import java.sql.Date;

public final class FileDetailsListener implements View.OnClickListener {
    private FilePlayActivity activity;

    public FileDetailsListener(FilePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FilePlayActivity activity = this.activity;
        Dialog dialog = new Dialog(activity);
        // The transparent background lets the layout draw its own frame.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_detail);
        // The file's existence is not checked here; for a missing file, File returns 0 for both
        // lastModified and length.
        File file = new File(FilePlayActivity.playPath);
        ((TextView) dialog.findViewById(R.id.dialog_detail_name)).setText(activity.getResources().getString(R.string.file_name_dialog) + ": " + this.activity.fileName);
        ((TextView) dialog.findViewById(R.id.dialog_detail_time_creat)).setText(activity.getResources().getString(R.string.create_time) + " " + new Date(file.lastModified()).toString());
        ((TextView) dialog.findViewById(R.id.dialog_detail_location)).setText(activity.getResources().getString(R.string.save_location) + ": " + FilePlayActivity.playPath);
        ((TextView) dialog.findViewById(R.id.dialog_detail_size)).setText(activity.getResources().getString(R.string.file_size_string) + " " + MainActivity.formatSize(file.length()));
        TextView durationView = (TextView) dialog.findViewById(R.id.dialog_detail_duration);
        // Without a player, the duration view keeps whatever text the layout gives it.
        if (PlayerHolder.player != null) {
            durationView.setText(activity.getResources().getString(R.string.duration) + " " + this.activity.formatDuration(PlayerHolder.player.getDuration()));
        }
        TextView locationNote = (TextView) dialog.findViewById(R.id.note_location);
        // contains is a substring test, so any path with storagePath anywhere inside it passes
        // false to noteStorage; every other path passes true.
        if (FilePlayActivity.playPath.contains(this.activity.storagePath)) {
            locationNote.setText(UtilsFun.noteStorage(this.activity, false));
        } else {
            locationNote.setText(UtilsFun.noteStorage(this.activity, true));
        }
        dialog.show();
    }
}
