/*
 * Empties the list screen's search field by setting the view returned by
 * ListFileActivity.getSearchEdit to an empty string.
 */
package unnamed;

import android.view.View;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

public final class ListFileSearchClearListener
    implements android.view.View.OnClickListener
{

    public ListFileSearchClearListener(ListFileActivity listfileactivity)
    {
        activity = listfileactivity;
    }

    public final void onClick(View view)
    {
        ListFileActivity.getSearchEdit(activity).setText("");
    }

    private ListFileActivity activity;
}
