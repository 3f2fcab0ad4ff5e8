package unnamed;

import android.widget.SeekBar;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorder.MicroAudjustActivity;

/*
 Microphone Audjust
 */
public final class MicVolumeSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    public MicVolumeSeekListener(MicroAudjustActivity microaudjustactivity)
    {
        activity = microaudjustactivity;
    }

    /**
     * Every progress step is saved at once, including changes made from code, where fromUser is false.
     * Touch start and stop do nothing.
     */
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        SoundRecorderPreferenceActivity.setVolume(MicroAudjustActivity.getPrefsContext(activity), progress);
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    private MicroAudjustActivity activity;
}
