/*
 * Reloads the file list away from the main thread. The busy flag and the progress dialog go up
 * first, and the adapter reads the files in the background. Back on the main thread the list is
 * filtered, sorted by the stored sort type, redrawn and totalled.
 */
package unnamed;

import android.os.AsyncTask;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

/**
 * Reads the save folders again behind the progress dialog, then shows the list in its saved
 * order.
 */
public final class ListFileLoadTask extends AsyncTask<Void, Void, Void> {
    private final ListFileActivity activity;

    public ListFileLoadTask(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.isBusy = true;
        activity.progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.fileAdapter.loadFiles();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.fileAdapter.applyFilter();
        activity.sortFiles(SoundRecorderPreferenceActivity.getSortType(activity));
        activity.fileAdapter.notifyDataSetChanged();
        activity.updateTotals();
        activity.progressDialog.dismiss();
        // Cleared last, once the dialog is gone and the list is complete.
        activity.isBusy = false;
    }
}
