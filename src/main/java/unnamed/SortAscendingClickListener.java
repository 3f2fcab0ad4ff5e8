/*
 * Handles the ascending choice in the sort panel. When the stored order is descending, it stores
 * ascending and re-sorts the adapter by the stored sort type. It then refreshes the list, closes
 * the sort panel and updates the order and type icons. The stored preferences are read again at
 * each step instead of being cached.
 */
package unnamed;

import android.view.View;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

public final class SortAscendingClickListener
    implements android.view.View.OnClickListener
{

    public SortAscendingClickListener(ListFileActivity listfileactivity)
    {
        activity = listfileactivity;
    }

    /**
     * This works one way only. A descending order becomes ascending and is re-sorted, while a tap
     * on an ascending order does nothing.
     */
    public final void onClick(View view)
    {
        if(!SoundRecorderPreferenceActivity.getSortAscending(activity))
        {
            // The branch runs only when ascending is false, so this always stores true. With type
            // 2 stored, the chain below then calls sortByName(true); types 1, 3 and 4 pick date,
            // duration and size.
            SoundRecorderPreferenceActivity.setSortAscending(activity, !SoundRecorderPreferenceActivity.getSortAscending(activity));
            // A stored type outside 1 to 4 skips the re-sort, but the panel is still hidden and
            // the icons refreshed.
            if(SoundRecorderPreferenceActivity.getSortType(activity) == 4)
                activity.fileAdapter.sortBySize(SoundRecorderPreferenceActivity.getSortAscending(activity));
            else
            if(SoundRecorderPreferenceActivity.getSortType(activity) == 3)
                activity.fileAdapter.sortByDuration(SoundRecorderPreferenceActivity.getSortAscending(activity));
            else
            if(SoundRecorderPreferenceActivity.getSortType(activity) == 2)
                activity.fileAdapter.sortByName(SoundRecorderPreferenceActivity.getSortAscending(activity));
            else
            if(SoundRecorderPreferenceActivity.getSortType(activity) == 1)
                activity.fileAdapter.sortByDate(SoundRecorderPreferenceActivity.getSortAscending(activity));
            // Sorting reorders the adapter's data, and the list is redrawn only after this
            // notification.
            activity.fileAdapter.notifyDataSetChanged();
            ListFileActivity.getSortOptionLayout(activity).setVisibility(View.GONE);
            activity.setSortOrderIcon(SoundRecorderPreferenceActivity.getSortAscending(activity));
            // Both icons are set from the stored values, so they match what was just saved.
            ListFileActivity.setSortIcon(activity, SoundRecorderPreferenceActivity.getSortType(activity));
        }
    }

    private ListFileActivity activity;
}
