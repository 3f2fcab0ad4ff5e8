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
     * Every progress step is saved at once, including changes made from code, where flag is false.
     * Touch start and stop do nothing.
     */
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        SoundRecorderPreferenceActivity.setVolume(MicroAudjustActivity.getPrefsContext(activity), i);
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    private MicroAudjustActivity activity;
}
