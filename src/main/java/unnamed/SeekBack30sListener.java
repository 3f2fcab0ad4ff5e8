/*
 * Click handler that calls the activity's seek with an amount of 30000 and false, where the
 * forward handlers pass true.
 */
package unnamed;

import android.view.View;

import com.media.bestrecorder.audiorecorderpro.FilePlayActivity;

public final class SeekBack30sListener implements View.OnClickListener {

     private FilePlayActivity activity;

    public SeekBack30sListener(FilePlayActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        FilePlayActivity.seek(activity, 30000, false);
    }
}
