/*
 * Makes a click act like the back key on MicroAudjustActivity by calling its onBackPressed.
 */
package unnamed;

import android.view.View;

import com.media.bestrecorder.audiorecorder.MicroAudjustActivity;

public final class MicBackClickListener
    implements android.view.View.OnClickListener
{

    public MicBackClickListener(MicroAudjustActivity microaudjustactivity)
    {
        activity = microaudjustactivity;
    }

    public final void onClick(View view)
    {
        activity.onBackPressed();
    }

    private MicroAudjustActivity activity;
}
