/*
 * Closes the dialog and starts FilePlayActivity. The whole current file list goes along as a
 * Serializable, together with the tapped position, under the keys ListFileActivity defines.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.media.bestrecorder.audiorecorderpro.FilePlayActivity;
import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

public final class ListFilePlayClickListener
    implements android.view.View.OnClickListener
{

    public ListFilePlayClickListener(ListFileActivity listfileactivity, Dialog dialog, int position)
    {
        activity = listfileactivity;
        this.dialog = dialog;
        this.position = position;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
        Intent intent = new Intent(activity, FilePlayActivity.class);
        Bundle bundle = new Bundle();
        // Wraps the static FileListAdapter.files list; position travels beside it under
        // positionKey, so it should index into that same list.
        SerializableFileList serializablefilelist = new SerializableFileList(FileListAdapter.files);
        bundle.putSerializable(ListFileActivity.fileListKey, serializablefilelist);
        bundle.putInt(ListFileActivity.positionKey, position);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private ListFileActivity activity;
    private Dialog dialog;
    private int position;
}
