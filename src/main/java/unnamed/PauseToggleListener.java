/*
 * Click handler for the pause button on the record screen. It briefly disables both buttons, then,
 * while a recording runs, asks MainActivity to pause or resume it.
 */
package unnamed;

import android.view.View;

import com.android.misoundrecorder.RecorderService;
import com.media.bestrecorder.audiorecorderpro.MainActivity;

public final class PauseToggleListener
    implements android.view.View.OnClickListener
{

    public PauseToggleListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public final void onClick(View view)
    {
        // Both buttons stay disabled for 700 ms, which blocks a second tap during that time.
        // RecordButtonReenabler turns them back on.
        MainActivity.getRecordButton(activity).setEnabled(false);
        MainActivity.getPauseButton(activity).setEnabled(false);
        // The delay is posted on the pause button, so the reenabler runs on the main thread.
        MainActivity.getPauseButton(activity).postDelayed(new RecordButtonReenabler(this), 700L);
        // If nothing is recording, the click only disables the buttons briefly.
        if(RecorderService.isRecording())
            if(RecorderService.STATE_RECORDING == RecorderService.STATE_PAUSE)
                MainActivity.resumeRecording(activity);
            else
                MainActivity.pauseRecording(activity);
    }

    final MainActivity activity;
}
