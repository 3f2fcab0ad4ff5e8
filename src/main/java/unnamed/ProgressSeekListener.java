/*
 * Seeks playback from the progress bar, once when a drag starts and again when it ends, not on
 * each intermediate change.
 */
package unnamed;

import android.widget.SeekBar;

import com.media.bestrecorder.audiorecorderpro.FilePlayActivity;

public final class ProgressSeekListener  implements SeekBar.OnSeekBarChangeListener {

     private FilePlayActivity activity;

    public ProgressSeekListener(FilePlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, so moving the thumb does not seek until the touch is released.
     */
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        FilePlayActivity.seekTo(activity, seekBar.getProgress());
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        FilePlayActivity.seekTo(activity, seekBar.getProgress());
    }
}
