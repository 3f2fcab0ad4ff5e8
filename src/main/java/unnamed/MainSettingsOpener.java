/*
 * Opens SettingActivity from MainActivity when its view is clicked, using the enter and exit
 * animations instead of the default transition.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.media.bestrecorder.audiorecorderpro.MainActivity;
import com.media.bestrecorder.audiorecorderpro.R;
import com.media.bestrecorder.audiorecorderpro.SettingActivity;

public final class MainSettingsOpener implements android.view.View.OnClickListener
{

    public MainSettingsOpener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
        // This must follow startActivity to affect that transition.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    private MainActivity activity;
}
