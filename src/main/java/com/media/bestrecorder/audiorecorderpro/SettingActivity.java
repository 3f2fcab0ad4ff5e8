/*
 * Shows three switches bound to values kept by SoundRecorderPreferenceActivity, plus links to the
 * microphone screen and the other two tabs. Each switch first shows its stored value, then writes
 * the new value back on every change.
 */
package com.media.bestrecorder.audiorecorderpro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.CompoundButton;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorder.MicroAudjustActivity;

/**
 * The settings the other screens read: keep the screen on, auto next and auto repeat, and the
 * way to the microphone level.
 */
public class SettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        CompoundButton keepScreenOn = (CompoundButton) findViewById(R.id.switch_keep_screen_on);
        // setChecked runs before the listener is attached, so showing the stored value does not
        // write it back.
        keepScreenOn.setChecked(SoundRecorderPreferenceActivity.getKeepScreenOn(this));
        keepScreenOn.setOnCheckedChangeListener((button, checked) -> SoundRecorderPreferenceActivity.setKeepScreenOn(this, checked));
        CompoundButton autoNext = (CompoundButton) findViewById(R.id.switch_auto_next);
        autoNext.setChecked(SoundRecorderPreferenceActivity.getAutoNext(this));
        autoNext.setOnCheckedChangeListener((button, checked) -> SoundRecorderPreferenceActivity.setAutoNext(this, checked));
        CompoundButton autoRepeat = (CompoundButton) findViewById(R.id.switch_auto_repeat);
        autoRepeat.setChecked(SoundRecorderPreferenceActivity.getAutoRepeat(this));
        autoRepeat.setOnCheckedChangeListener((button, checked) -> SoundRecorderPreferenceActivity.setAutoRepeat(this, checked));
        // The microphone screen opens with the default animation; the tabs go through open.
        findViewById(R.id.layout_micro_audjust).setOnClickListener(v -> startActivity(new Intent(this, MicroAudjustActivity.class)));
        findViewById(R.id.tab_recorder).setOnClickListener(v -> open(MainActivity.class));
        findViewById(R.id.tab_list).setOnClickListener(v -> open(ListFileActivity.class));
    }

    private void open(Class<?> screen) {
        // overridePendingTransition must come right after startActivity to apply to that launch.
        startActivity(new Intent(this, screen));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
