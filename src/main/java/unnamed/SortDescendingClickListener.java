/*
 * Handles the descending choice in the sort panel. Only when the stored order is ascending does it
 * store descending and re-sort by the stored type through the activity's sortFiles. It then
 * refreshes the list, closes the panel and updates both icons.
 */
package unnamed;

import android.view.View;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

public final class SortDescendingClickListener
    implements android.view.View.OnClickListener
{

    public SortDescendingClickListener(ListFileActivity listfileactivity)
    {
        activity = listfileactivity;
    }

    /**
     * This works one way only. An ascending order becomes descending and is re-sorted, while a tap
     * on a descending order does nothing.
     */
    public final void onClick(View view)
    {
        if(SoundRecorderPreferenceActivity.getSortAscending(activity))
        {
            SoundRecorderPreferenceActivity.setSortAscending(activity, false);
            // The order is stored before this call, which is given only the sort type.
            activity.sortFiles(SoundRecorderPreferenceActivity.getSortType(activity));
            activity.fileAdapter.notifyDataSetChanged();
            ListFileActivity.getSortOptionLayout(activity).setVisibility(View.GONE);
            activity.setSortOrderIcon(SoundRecorderPreferenceActivity.getSortAscending(activity));
            ListFileActivity.setSortIcon(activity, SoundRecorderPreferenceActivity.getSortType(activity));
        }
    }

    private ListFileActivity activity;
}
