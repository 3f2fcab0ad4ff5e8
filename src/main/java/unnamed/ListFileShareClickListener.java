package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;
import com.media.bestrecorder.audiorecorderpro.R;

public final class ListFileShareClickListener
    implements android.view.View.OnClickListener
{

    public ListFileShareClickListener(ListFileActivity listfileactivity, int position, Dialog dialog)
    {
        activity = listfileactivity;
        this.position = position;
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // EXTRA_EMAIL holds a single empty address.
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {
                ""
            });
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(activity.fileAdapter.getFileItem(position).file));
            intent.setType("audio/mpeg");
            activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.common_share)));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // The dialog closes even when building or starting the share intent throws, because the
        // exception is only printed.
        dialog.dismiss();
    }

    private ListFileActivity activity;
    private Dialog dialog;
    private int position;
}
