/*
 * Click handler for the date sort button of the file list. It either stores sort type 1 or flips
 * the stored direction, then sorts the adapter by date, closes the sort panel and refreshes both
 * icons. The sort preferences are the only place it takes the type and direction from.
 */
package unnamed;

import android.view.View;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

public final class ListFileSortByDateListener
    implements android.view.View.OnClickListener
{

    public ListFileSortByDateListener(ListFileActivity listfileactivity)
    {
        activity = listfileactivity;
    }

    /**
     * Tapping sort type 1 when it is already active flips the direction. From any other type it
     * switches to 1 and keeps the direction. Either way the list is re-sorted and both icons
     * refreshed.
     */
    public final void onClick(View view)
    {
        if(SoundRecorderPreferenceActivity.getSortType(activity) == 1)
        {
            SoundRecorderPreferenceActivity.setSortDirection(activity, !SoundRecorderPreferenceActivity.getSortAscending(activity));
            SoundRecorderPreferenceActivity.setSortAscending(activity, !SoundRecorderPreferenceActivity.getSortAscending(activity));
        } else
        {
            SoundRecorderPreferenceActivity.setSortType(activity, 1);
        }
        // The direction is read back from the preferences after they are written, so the sort and
        // the order icon use the same stored value.
        activity.fileAdapter.sortByDate(SoundRecorderPreferenceActivity.getSortAscending(activity));
        activity.fileAdapter.notifyDataSetChanged();
        // The sort panel closes once a choice has been made.
        ListFileActivity.getSortOptionLayout(activity).setVisibility(View.GONE);
        activity.setSortOrderIcon(SoundRecorderPreferenceActivity.getSortAscending(activity));
        ListFileActivity.setSortIcon(activity, SoundRecorderPreferenceActivity.getSortType(activity));
    }

    private ListFileActivity activity;
}
