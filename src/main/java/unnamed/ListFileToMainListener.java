/*
 * Opens MainActivity from the file list when its view is clicked, using the enter and exit
 * animations instead of the default transition.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;
import com.media.bestrecorder.audiorecorderpro.MainActivity;
import com.media.bestrecorder.audiorecorderpro.R;

public final class ListFileToMainListener
    implements android.view.View.OnClickListener
{

    public ListFileToMainListener(ListFileActivity listfileactivity)
    {
        activity = listfileactivity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // This must follow startActivity to affect that transition.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    private ListFileActivity activity;
}
