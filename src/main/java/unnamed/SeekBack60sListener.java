/*
 * Click handler that calls the activity's seek with an amount of 60000 and false, where the
 * forward handlers pass true.
 */
package unnamed;

import android.view.View;

import com.media.bestrecorder.audiorecorderpro.FilePlayActivity;

public final class SeekBack60sListener implements View.OnClickListener {

     private FilePlayActivity activity;

    public SeekBack60sListener(FilePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FilePlayActivity.seek(activity, 60000, false);
    }
}
