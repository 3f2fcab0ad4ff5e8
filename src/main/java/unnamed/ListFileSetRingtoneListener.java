/*
 * Makes the selected recording the default ringtone. It reads the file's duration and builds a
 * MediaStore audio row flagged as ringtone only. It then deletes any row with the same file path,
 * inserts the new row, and hands its URI to RingtoneManager. Last, it shows a success toast and
 * closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.ContentValues;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;
import com.media.bestrecorder.audiorecorderpro.R;

import java.io.File;
import java.io.IOException;

public final class ListFileSetRingtoneListener
    implements android.view.View.OnClickListener
{

    public ListFileSetRingtoneListener(ListFileActivity listfileactivity, Dialog dialog)
    {
        activity = listfileactivity;
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        File file = new File(activity.selectedPath);
        Uri uri = Uri.parse(file.getAbsolutePath());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(activity.getApplicationContext(), uri);
        // null when the duration cannot be read; the row then gets 0
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retriever.release();
        } catch (IOException e) {
        }
        // A metadata string of "65000" becomes 65000 ms; a non-numeric string would throw at this
        // point.
        int durationMs = duration == null ? 0 : Integer.parseInt(duration);
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("title", file.getName());
        values.put("_size", file.length());
        // The MIME type is always audio/mpeg, whatever the file's real format.
        values.put("mime_type", "audio/mpeg");
        values.put("artist", "Recorders");
        values.put("duration", durationMs);
        values.put("is_ringtone", true);
        values.put("is_notification", false);
        values.put("is_alarm", false);
        values.put("is_music", false);
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // Deleting rows whose _data equals this path first stops repeated taps from adding
        // duplicate rows for one file.
        activity.getApplicationContext().getContentResolver().delete(contentUri, "_data=?", new String[] {
            file.getAbsolutePath()
        });
        // The URI that insert returns for the new row is what becomes the default ringtone.
        Uri ringtoneUri = activity.getApplicationContext().getContentResolver().insert(contentUri, values);
        RingtoneManager.setActualDefaultRingtoneUri(activity.getApplicationContext(), RingtoneManager.TYPE_RINGTONE, ringtoneUri);
        Toast.makeText(activity, R.string.default_ringtone_success_message, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    private ListFileActivity activity;
    private Dialog dialog;
}
