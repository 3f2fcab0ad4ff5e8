/*
 * Closes the options dialog and opens a details dialog for one recording. The name comes from the
 * adapter item at the stored position, and the time, location, size and duration come from the
 * activity's selectedPath. The location label chooses internal storage or SD card by whether that
 * path contains the external storage root.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.misoundrecorder.UtilsFun;
import com.media.bestrecorder.audiorecorderpro.ListFileActivity;
import com.media.bestrecorder.audiorecorderpro.MainActivity;
import com.media.bestrecorder.audiorecorderpro.R;

import java.io.File;
import java.sql.Date;

public final class ListFileDetailClickListener
    implements android.view.View.OnClickListener
{

    public ListFileDetailClickListener(ListFileActivity listfileactivity, Dialog dialog, int position)
    {
        activity = listfileactivity;
        this.dialog = dialog;
        this.position = position;
    }

    public final void onClick(View view)
    {
        // The options dialog closes before the details dialog is built, so only one is on screen.
        dialog.dismiss();
        Dialog detailDialog = new Dialog(activity);
        // It has to be requested before setContentView.
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the layout's own background shows.
        detailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        detailDialog.setContentView(R.layout.dialog_detail);
        // The name is read from the adapter item at position, while every other field is read from
        // this File built from selectedPath.
        File file = new File(activity.selectedPath);
        ((TextView)detailDialog.findViewById(R.id.dialog_detail_name)).setText(activity.getResources().getString(R.string.file_name_dialog) + ": " + activity.fileAdapter.getFileItem(position).file.getName());
        ((TextView)detailDialog.findViewById(R.id.dialog_detail_time_creat)).setText(activity.getResources().getString(R.string.create_time) + " " + new Date(file.lastModified()));
        String storageRoot = Environment.getExternalStorageDirectory().toString();
        TextView locationNote = (TextView)detailDialog.findViewById(R.id.note_location);
        String storageLabel;
        // This is a plain substring test: if the root is /storage/emulated/0, then
        // /storage/emulated/0/Recorders/a.mp3 counts as internal, and any path without the root is
        // labelled SD card.
        if(activity.selectedPath.contains(storageRoot))
        {
            storageLabel = "[" + activity.getResources().getString(R.string.internal_storage) + "] ";
            locationNote.setText(UtilsFun.noteStorage(activity, false));
        } else
        {
            storageLabel = "[" + activity.getResources().getString(R.string.sd_card) + "] ";
            locationNote.setText(UtilsFun.noteStorage(activity, true));
        }
        ((TextView)detailDialog.findViewById(R.id.dialog_detail_location)).setText(activity.getResources().getString(R.string.save_location) + ": " + storageLabel + file.getPath());
        ((TextView)detailDialog.findViewById(R.id.dialog_detail_size)).setText(activity.getResources().getString(R.string.file_size_string) + " " + MainActivity.formatSize(file.length()));
        TextView durationView = (TextView)detailDialog.findViewById(R.id.dialog_detail_duration);
        // If reading the duration throws, the exception is only printed, the duration field keeps
        // its layout text, and the dialog is still shown.
        try
        {
            durationView.setText(activity.getResources().getString(R.string.duration) + " " + ListFileActivity.getFormattedDuration(activity, activity.selectedPath));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        detailDialog.show();
    }

    private ListFileActivity activity;
    private Dialog dialog;
    private int position;
}
