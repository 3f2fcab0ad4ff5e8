/*
 * Robolectric tests that move between screens by clicking tabs and buttons and then building the
 * next activity from the intent the shadow recorded, because Robolectric never launches it. They
 * check that settings switches and the microphone level reach SoundRecorderPreferenceActivity's
 * stored values or another screen's window flags. They also check that each info entry starts its
 * expected intent and that the close and back controls finish their screens.
 */
package com.media.bestrecorder.audiorecorderpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorder.InfoActivity;
import com.media.bestrecorder.audiorecorder.MicroAudjustActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsInfoTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks the settings tab on the main screen and builds SettingActivity from the intent that
     * click started.
     */
    private SettingActivity openSettings() {
        main.findViewById(R.id.tab_setting).performClick();
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void settingsOpenFromTheListToo() {
        ListFileActivity list = ListFileTest.openList(app);
        list.findViewById(R.id.tab_setting).performClick();
        // Only the started component is checked; the list screen's settings tab must target
        // SettingActivity.
        assertEquals(SettingActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchesChangeWhatTheirReadersSee() {
        SettingActivity settings = openSettings();
        ((CompoundButton) settings.findViewById(R.id.switch_keep_screen_on)).setChecked(true);
        ((CompoundButton) settings.findViewById(R.id.switch_auto_next)).setChecked(false);
        ((CompoundButton) settings.findViewById(R.id.switch_auto_repeat)).setChecked(true);
        // Building the list screen from the settings tab's intent shows the keep-screen-on switch
        // taking effect in another activity's window flags.
        settings.findViewById(R.id.tab_list).performClick();
        ListFileActivity list = Robolectric.buildActivity(ListFileActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue((list.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The two playback switches are read back through SoundRecorderPreferenceActivity, not
        // from the list screen.
        assertEquals(false, SoundRecorderPreferenceActivity.getAutoNext(app));
        assertEquals(true, SoundRecorderPreferenceActivity.getAutoRepeat(app));
    }

    @Test
    public void microphoneLevelIsStoredFromTheSettings() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.layout_micro_audjust).performClick();
        MicroAudjustActivity micro = Robolectric.buildActivity(MicroAudjustActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        SeekBar level = micro.findViewById(R.id.progress_seekbar_micro_audjust);
        // Choosing the hand-set mode enables the level bar, and setProgress stores the level
        // immediately.
        micro.findViewById(R.id.rad_button_handle).performClick();
        assertTrue(level.isEnabled());
        level.setProgress(7);
        assertEquals(7, SoundRecorderPreferenceActivity.getVolume(app));
        // Auto mode stores level 0 and disables the bar.
        micro.findViewById(R.id.rad_button_auto).performClick();
        assertEquals(0, SoundRecorderPreferenceActivity.getVolume(app));
        assertTrue(!level.isEnabled());
        micro.findViewById(R.id.layout_back_micro_audjust).performClick();
        assertTrue(micro.isFinishing());
    }

    @Test
    public void infoEntriesFireTheirIntentsOrClose() {
        main.findViewById(R.id.btn_info).performClick();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Uri policy = Uri.parse("https://privacy.example/policy");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for the policy view intent so the activity finds a handler for it
        // when the entry is clicked.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, policy), browser);
        // Entries and expected values pair up by index: an entry whose intent has data is compared
        // by its Uri, and the share entry by its chooser action.
        int[] entries = {R.id.layout_rate_app, R.id.layout_share_app, R.id.layout_more_app, R.id.layout_privacy_policy, R.id.tv_feedback};
        String[] expected = {"market://details?id=" + app.getPackageName(), Intent.ACTION_CHOOSER,
                "market://search?q=pub:Apps", policy.toString(), "mailto:support@mail.example"};
        for (int i = 0; i < entries.length; i++) {
            info.findViewById(entries[i]).performClick();
            Intent started = shadowOf(info).getNextStartedActivity();
            assertEquals(expected[i], started.getData() != null ? started.getData().toString() : started.getAction());
        }
        // The close image finishes the info screen.
        info.findViewById(R.id.image_close).performClick();
        assertTrue(info.isFinishing());
    }
}
