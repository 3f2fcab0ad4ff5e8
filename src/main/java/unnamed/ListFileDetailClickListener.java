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

    public ListFileDetailClickListener(ListFileActivity listfileactivity, Dialog dialog1, int i)
    {
        activity = listfileactivity;
        dialog = dialog1;
        position = i;
    }

    /**
     * The name comes from the adapter record at position, while the time, location, size and
     * duration come from selectedPath. Both must point to the same file.
     */
    public final void onClick(View view)
    {
        dialog.dismiss();
        Dialog detailDialog = new Dialog(activity);
        // It has to be requested before setContentView.
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the layout's own background shows.
        detailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        detailDialog.setContentView(R.layout.dialog_detail);
        File file = new File(activity.selectedPath);
        ((TextView)detailDialog.findViewById(R.id.dialog_detail_name)).setText((new StringBuilder()).append(activity.getResources().getString(R.string.file_name_dialog)).append(": ").append(activity.fileAdapter.getFileItem(position).file.getName()).toString());
        // java.sql.Date prints only yyyy-mm-dd, so the time of day is not shown.
        String s1 = (new StringBuilder()).append(activity.getResources().getString(R.string.create_time)).append(" ").append(new Date(file.lastModified())).toString();
        ((TextView)detailDialog.findViewById(R.id.dialog_detail_time_creat)).setText(s1);
        String s = Environment.getExternalStorageDirectory().toString();
        TextView textview = (TextView)detailDialog.findViewById(R.id.note_location);
        String s2;
        // Any path that contains the external storage root anywhere is labelled internal storage.
        // Every other path is labelled SD card.
        if(activity.selectedPath.contains(s))
        {
            s2 = (new StringBuilder()).append("[").append(activity.getResources().getString(R.string.internal_storage)).append("] ").toString();
            textview.setText(UtilsFun.noteStorage(activity, false));
        } else
        {
            s2 = (new StringBuilder()).append("[").append(activity.getResources().getString(R.string.sd_card)).append("] ").toString();
            textview.setText(UtilsFun.noteStorage(activity, true));
        }
        s = (new StringBuilder()).append(activity.getResources().getString(R.string.save_location)).append(": ").append(s2).append(file.getPath()).toString();
        ((TextView)detailDialog.findViewById(R.id.dialog_detail_location)).setText(s);
        s1 = (new StringBuilder()).append(activity.getResources().getString(R.string.file_size_string)).append(" ").append(MainActivity.formatSize(file.length())).toString();
        ((TextView)detailDialog.findViewById(R.id.dialog_detail_size)).setText(s1);
        TextView durationView = (TextView)detailDialog.findViewById(R.id.dialog_detail_duration);
        // If the duration lookup throws, the error is only logged, the duration line keeps its
        // layout text and the dialog still opens.
        try
        {
            durationView.setText((new StringBuilder()).append(activity.getResources().getString(R.string.duration)).append(" ").append(ListFileActivity.getFormattedDuration(activity, activity.selectedPath)).toString());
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
