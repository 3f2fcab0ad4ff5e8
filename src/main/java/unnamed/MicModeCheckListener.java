/*
 * Switches MicroAudjustActivity between its auto and manual radio choices. The chosen mode's views
 * become fully opaque and the other mode's drop to half alpha. The volume seek bar is enabled only
 * in manual, and the stored volume is set to match the mode.
 */
package unnamed;

import android.widget.RadioGroup;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorder.MicroAudjustActivity;
import com.media.bestrecorder.audiorecorderpro.R;

/*
 Microphone Audjust
 */
public final class MicModeCheckListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    public MicModeCheckListener(MicroAudjustActivity microaudjustactivity)
    {
        activity = microaudjustactivity;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int checkedId)
    {
        if(checkedId == R.id.rad_button_auto)
        {
            MicroAudjustActivity.getManualLabel(activity).setAlpha(0.5F);
            MicroAudjustActivity.getManualIcon(activity).setAlpha(0.5F);
            MicroAudjustActivity.getAutoLabel(activity).setAlpha(1.0F);
            MicroAudjustActivity.getVolumeSeekBar(activity).setEnabled(false);
            // Auto saves 0 as the volume; the seek bar's progress is left as it was for a later
            // switch back.
            SoundRecorderPreferenceActivity.setVolume(MicroAudjustActivity.getPrefsContext(activity), 0);
        }
        if(checkedId == R.id.rad_button_handle)
        {
            MicroAudjustActivity.getManualLabel(activity).setAlpha(1.0F);
            MicroAudjustActivity.getManualIcon(activity).setAlpha(1.0F);
            MicroAudjustActivity.getAutoLabel(activity).setAlpha(0.5F);
            MicroAudjustActivity.getVolumeSeekBar(activity).setEnabled(true);
            // Manual saves the bar's current progress at once, for example 40 if it sits at 40,
            // because no progress change fires here.
            SoundRecorderPreferenceActivity.setVolume(MicroAudjustActivity.getPrefsContext(activity), MicroAudjustActivity.getVolumeSeekBar(activity).getProgress());
        }
    }

    private MicroAudjustActivity activity;
}
