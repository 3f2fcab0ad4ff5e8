/*
 * Tests of rules that need no running screen: how MarkerView turns repeated key presses into
 * growing steps, which file names UtilsFun refuses, how FileOperations formats seconds, and how
 * PlayerController maps a preview position back to the file in each edit mode.
 */
package com.media.bestrecorder.audiorecorderpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.android.misoundrecorder.UtilsFun;
import com.media.bestrecorder.audiorecorder.maker.MarkerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.EditSettings;
import unnamed.FileOperations;
import unnamed.PlayerController;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /** Records the steps a marker asks for. */
    private static class Steps implements MarkerView.MarkerListener {
        /**
         * Deltas of the onMarkerMoveRight calls, in call order; the other move and draw callbacks
         * are ignored.
         */
        final List<Integer> right = new ArrayList<>();
        /**
         * Number of onKeyReleased calls, checked after the key-up.
         */
        int released;

        @Override public void onMarkerFocused(MarkerView marker) { }
        @Override public void onMarkerDraw() { }
        @Override public void onMarkerClicked(MarkerView marker) { }
        @Override public void onMarkerMoveLeft(MarkerView marker, int delta) { }
        @Override public void onMarkerMoveRight(MarkerView marker, int delta) { right.add(delta); }
        @Override public void onMarkerPressed(MarkerView marker, float x) { }
        @Override public void onMarkerReleased(MarkerView marker) { }
        @Override public void onMarkerDragged(MarkerView marker, float x) { }
        @Override public void onKeyReleased() { released++; }
    }

    @Test
    public void markerStepsGrowWhileAKeyIsHeldAndResetOnRelease() {
        MarkerView marker = new MarkerView(RuntimeEnvironment.getApplication(), null);
        Steps steps = new Steps();
        marker.setListener(steps);
        KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 7; i++) {
            assertTrue(marker.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right));
        }
        // sqrt(count / 2 + 1) with integer division: counts 1 to 7 give 1, 1, 1, 1, 1, 2, 2.
        assertEquals(List.of(1, 1, 1, 1, 1, 2, 2), steps.right);
        // A key the marker does not handle still counts as held.
        assertFalse(marker.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(8, marker.keyPressCount);
        marker.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(0, marker.keyPressCount);
        assertEquals(1, steps.released);
        // The release reset the count, so this press counts as 1 again and steps by 1; it lands at
        // index 7 because the A press added no step.
        marker.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right);
        assertEquals(1, (int) steps.right.get(7));
    }

    @Test
    public void renameRuleRefusesReservedCharacters() {
        for (String bad : new String[]{"a/b", "a\\b", "x:y", "why?", "star*", "\"q\"", "<a>", "p|q"}) {
            assertTrue(bad, UtilsFun.hasReservedChars(bad));
        }
        // Spaces, digits, dots and parentheses pass, and the empty name contains no reserved
        // character.
        assertFalse(UtilsFun.hasReservedChars("Meeting 2.1 (final)"));
        assertFalse(UtilsFun.hasReservedChars(""));
    }

    @Test
    public void recordingTimeTurnsToHoursAfterAnHour() {
        // Under an hour the format is mm:ss; from 3600 seconds it switches to hh:mm:ss.
        assertEquals("00:00", FileOperations.formatTime(0));
        assertEquals("59:59", FileOperations.formatTime(3599));
        assertEquals("01:00:00", FileOperations.formatTime(3600));
    }

    @Test
    public void previewTimelineMapsToTheFileForEachMode() {
        EditSettings settings = new EditSettings();
        settings.startMs = 1000;
        settings.endMs = 3000;
        PlayerController player = new PlayerController(RuntimeEnvironment.getApplication(), null, settings);
        // The mode changes after the player is built, so the player must read settings on each
        // call.
        settings.mode = 0;
        // Mode 0 counts progress from startMs: 500 becomes 1500.
        assertEquals(1500, player.progressToPosition(500));
        settings.mode = 1;
        // Mode 1 keeps progress before startMs and adds the 2000 ms span from 1000 to 3000 after
        // it, so 500 stays 500 and 1500 becomes 3500.
        assertEquals(500, player.progressToPosition(500));
        assertEquals(3500, player.progressToPosition(1500));
        settings.mode = 2;
        // Mode 2 maps 2500 to itself and 4000 to 2000.
        assertEquals(2500, player.progressToPosition(2500));
        assertEquals(2000, player.progressToPosition(4000));
    }
}
