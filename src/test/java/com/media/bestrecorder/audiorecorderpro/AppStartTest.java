/*
 * Checks that launching MainActivity shows the recorder idle, with its time field reading 00:00,
 * before any recording has been started.
 */
package com.media.bestrecorder.audiorecorderpro;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherShowsTheIdleRecorder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
    }
}
