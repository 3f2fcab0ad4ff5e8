/*
 * Exercises the ringtone editor end to end. setUp writes a six-second mono WAV into the save
 * folder, registers its duration with ShadowMediaPlayer and installs MediaRows as the media
 * provider. openEditor reaches the editor as a user does, through the list's options dialog and
 * its edit button, and keeps the list and the edit intent so that save can hand the editor's
 * result back to the list. Tests move markers, zoom, play and save in each mode. Saved lengths are
 * checked against frame arithmetic from frames(), and the type flags against the rows the editor
 * inserted.
 */
package com.media.bestrecorder.audiorecorderpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorder.maker.RingtoneEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Length of the generated recording; the data size and the marker times below derive from it.
     */
    private static final int SECONDS = 6;
    /**
     * Bytes in one frame of 1024 16-bit mono samples; saved data lengths are whole frames times
     * this.
     */
    private static final int FRAME_BYTES = 1024 * 2;
    private Application app;
    private File folder;
    private File recording;
    private org.robolectric.android.controller.ActivityController<ListFileActivity> listScreen;
    private ListFileActivity list;
    private Intent editIntent;
    private org.robolectric.android.controller.ActivityController<RingtoneEditActivity> editorScreen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        folder = new File(SoundRecorderPreferenceActivity.getChangSavePath(app));
        folder.mkdirs();
        recording = new File(folder, "talk.wav");
        // Six seconds of 16-bit mono samples: SECONDS × SAMPLE_RATE × 2 bytes, which is 529200 at
        // the 44100 Hz the caption test expects.
        int dataBytes = SECONDS * RecorderService.SAMPLE_RATE * 2;
        byte[] data = new byte[dataBytes];
        for (int i = 0; i < data.length; i += 2) {
            // Sets each little-endian sample's high byte to its sample number mod 100 and leaves
            // the low byte zero, so the data is a repeating ramp rather than silence.
            data[i + 1] = (byte) (i / 2 % 100);
        }
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(RecorderService.wavHeader(dataBytes, RecorderService.SAMPLE_RATE, 1));
            out.write(data);
        }
        // The shadow MediaPlayer only prepares sources it has been told about; this gives the file
        // a 6000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(SECONDS * 1000, 0));
        // Clearing the rows here lets tests index them from 0 in the order of their own saves.
        MediaRows.install();
    }

    /** ButterKnife takes one click at a time, until the main looper has run. */
    private static void click(android.view.View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls up to 250 times at 20 ms, about five seconds, idling the main looper each round so
     * results posted from other threads are delivered, then asserts the condition.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The editor, opened with "edit" on the file in the list opened from the app's start. */
    private RingtoneEditActivity openEditor(String name) throws InterruptedException {
        listScreen = ListFileTest.openListScreen(app);
        list = listScreen.get();
        int position = 0;
        // The scan has no bound, so the name must be in the adapter's list.
        while (!unnamed.FileListAdapter.getFileItems().get(position).file.getName().equals(name)) {
            position++;
        }
        // showOptions opens the same options dialog a row tap would, and its edit button starts
        // the editor intent.
        list.fileAdapter.showOptions(position);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
        editIntent = shadowOf(list).getNextStartedActivity();
        editorScreen = Robolectric.buildActivity(RingtoneEditActivity.class, editIntent).setup();
        RingtoneEditActivity editor = editorScreen.get();
        // Loading ends either with a filled caption or with an error AlertDialog, so the wait also
        // returns for a file the editor rejects.
        waitFor(() -> editor.mInfo.getText().length() > 0 || ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return editor;
    }

    @Test
    public void showsTheWaveformAndCaption() throws Exception {
        RingtoneEditActivity editor = openEditor("talk.wav");
        assertTrue(editor.mWaveformView.isInitialized());
        // 705 kbps follows from 44100 Hz × 16 bits × 1 channel = 705600 bits per second, and 6.0
        // is the duration in seconds.
        assertTrue(editor.mInfo.getText().toString().startsWith("WAV, 44100 Hz, 705 kbps, 6.0"));
        assertEquals(editor.mWaveformView.secondsToPixels(SECONDS), editor.mMaxPosition, 1);
    }

    @Test
    public void aClosedEditorStopsFillingItsTimeFields() throws Exception {
        RingtoneEditActivity editor = openEditor("talk.wav");
        String shown = editor.mStartText.getText().toString();
        // After destroy, a moved start marker and one second of looper time must leave the start
        // field as it was shown.
        editorScreen.pause().stop().destroy();
        editor.mStartPos += 40;
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(shown, editor.mStartText.getText().toString());
    }

    @Test
    public void markersMoveByKeysDragAndTimeFields() throws Exception {
        RingtoneEditActivity editor = openEditor("talk.wav");
        int start = editor.mStartPos;
        // One DPAD_RIGHT on the start marker moves it one pixel.
        editor.mStartMarker.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(start + 1, editor.mStartPos);
        int end = editor.mEndPos;
        // A drag from x 100 to x 60 moves the end marker 40 pixels left.
        editor.mEndMarker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        editor.mEndMarker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 10, 0));
        editor.mEndMarker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 60, 10, 0));
        assertEquals(end - 40, editor.mEndPos);
        editor.mStartText.setText("2.00");
        // start_time_ahead reads the typed 2.00, adds 0.01 and sets the marker to 2.01 s in
        // pixels; end_time_back takes 4.00 to 3.99.
        click(editor.findViewById(R.id.start_time_ahead));
        assertEquals(editor.mWaveformView.secondsToPixels(2.01), editor.mStartPos);
        editor.mEndText.setText("4.00");
        click(editor.findViewById(R.id.end_time_back));
        assertEquals(editor.mWaveformView.secondsToPixels(3.99), editor.mEndPos);
    }

    @Test
    public void zoomInAndOut() throws Exception {
        RingtoneEditActivity editor = openEditor("talk.wav");
        int max = editor.mMaxPosition;
        click(editor.mZoomInButton);
        // Zooming in doubles the width in pixels, within 2 for rounding; two steps out from there
        // give half the first width.
        assertEquals(2 * max, editor.mMaxPosition, 2);
        click(editor.mZoomOutButton);
        click(editor.mZoomOutButton);
        assertEquals(max / 2, editor.mMaxPosition, 1);
    }

    @Test
    public void playAndPreview() throws Exception {
        RingtoneEditActivity editor = openEditor("talk.wav");
        // Play is only tapped once the player has loaded a duration.
        waitFor(() -> editor.mPlayer.getDuration() > 0);
        click(editor.mPlayButton);
        assertTrue(editor.mPlayer.isPlaying());
        // Playing swaps the play button to its pause icon. Starting the preview turns on
        // mEditSettings.preview and sets the play button back to its play icon, and a second
        // preview tap restores the preview's play icon.
        assertEquals(R.drawable.ic_pause_cut, shadowOf(editor.mPlayButton.getBackground()).getCreatedFromResId());
        click(editor.mPlayPreview);
        assertTrue(editor.mEditSettings.preview);
        assertTrue(editor.mPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_result, shadowOf(editor.mPlayPreview.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_play_cut, shadowOf(editor.mPlayButton.getBackground()).getCreatedFromResId());
        click(editor.mPlayPreview);
        assertEquals(R.drawable.ic_play_result, shadowOf(editor.mPlayPreview.getDrawable()).getCreatedFromResId());
    }

    /**
     * Saves seconds 1 to 3 in the mode, as the type; returns the saved file, whose path the list
     * hands to the player.
     */
    private File save(int modeButton, int typeButton, String name) throws Exception {
        return save(modeButton, typeButton, name, 0);
    }

    /**
     * zoomOuts steps run before the markers are set, so the same times map onto coarser pixels.
     */
    private File save(int modeButton, int typeButton, String name, int zoomOuts) throws Exception {
        RingtoneEditActivity editor = openEditor("talk.wav");
        for (int i = 0; i < zoomOuts; i++) {
            click(editor.mZoomOutButton);
        }
        // Markers are set in pixels at the current zoom, to 1 s and 3 s.
        editor.mStartPos = editor.mWaveformView.secondsToPixels(1);
        editor.mEndPos = editor.mWaveformView.secondsToPixels(3);
        click(editor.findViewById(modeButton));
        click(editor.findViewById(R.id.btn_save_preview));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_file_name)).setText(name);
        ((RadioGroup) dialog.findViewById(R.id.rad_group_type)).check(typeButton);
        dialog.findViewById(R.id.btn_ok).performClick();
        // The editor finishes once the save is done, so the test polls for that.
        waitFor(editor::isFinishing);
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Hands the editor's result to the list as an activity result; the list then starts the
        // player on the saved path, which must equal the result extra.
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, result);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(result.getStringExtra("result"), play.getStringExtra("extra_string_file_path"));
        return new File(result.getStringExtra("result"));
    }

    /**
     * Time in frames of 1024 samples, rounded to nearest: 1 s is 43.07, giving 43, and 3 s is
     * 129.2, giving 129, so the selection is 86 frames.
     */
    private static long frames(double seconds) {
        return (long) (seconds * RecorderService.SAMPLE_RATE / 1024 + 0.5);
    }

    /** The frame a marker put at the time lands on, with the given pixels per frame. */
    private static long frames(double seconds, float pixelsPerFrame) {
        // Time to frames, then to a whole pixel as a marker holds it, then back to frames. At
        // 0.25: 1 s gives 10.77 + 0.5, so pixel 11 and frame 44; 3 s gives 32.3 + 0.5, so pixel 32
        // and frame 128, a selection of 84 frames.
        return (long) ((int) (seconds * RecorderService.SAMPLE_RATE / 1024 * pixelsPerFrame + 0.5) / pixelsPerFrame + 0.5);
    }

    @Test
    public void zoomedOutCutAndTwiceKeepTheFileToItsLastFrame() throws Exception {
        // The whole data part of talk.wav, 529200 bytes, which a cut shortens and a duplicate
        // lengthens.
        long total = SECONDS * RecorderService.SAMPLE_RATE * 2L;
        // Two steps out, a pixel is four frames, and the file's 259 frames end inside a pixel.
        long selection = (frames(3, 0.25f) - frames(1, 0.25f)) * FRAME_BYTES;
        // Each saved file is a 44-byte WAV header plus data. The middle mode drops the selection
        // and the duplicate mode adds it once more.
        assertEquals(44 + total - selection, save(R.id.btn_middle, R.id.rad_alarm, "cut", 2).length());
        assertEquals(44 + total + selection, save(R.id.btn_duplicate, R.id.rad_notification, "twice", 2).length());
    }

    @Test
    public void eachModeSavesTheLengthItImpliesWithTheTypeFlag() throws Exception {
        long total = SECONDS * RecorderService.SAMPLE_RATE * 2L;
        long selection = (frames(3) - frames(1)) * FRAME_BYTES;
        File kept = save(R.id.btn_trim, R.id.rad_ringtone, "kept");
        // Trim keeps only the selection, 86 frames of 2048 bytes after the header.
        assertEquals(44 + selection, kept.length());
        // Each save inserts one media row in order, and the chosen type sets its flag.
        assertTrue(MediaRows.rows.get(0).getAsBoolean("is_ringtone"));
        File cut = save(R.id.btn_middle, R.id.rad_alarm, "cut");
        assertEquals(44 + total - selection, cut.length());
        assertTrue(MediaRows.rows.get(1).getAsBoolean("is_alarm"));
        File twice = save(R.id.btn_duplicate, R.id.rad_notification, "twice");
        assertEquals(44 + total + selection, twice.length());
        assertTrue(MediaRows.rows.get(2).getAsBoolean("is_notification"));
        File music = save(R.id.btn_trim, R.id.rad_music, "music");
        // The saved file is the typed name plus .wav, in the save folder.
        assertEquals(new File(folder, "music.wav"), music);
        assertTrue(MediaRows.rows.get(3).getAsBoolean("is_music"));
        // Back from the player the list opened on it, the list shows the saved file.
        ListFileTest.comeBack(listScreen);
        // A non-negative position means the list holds the new file after coming back.
        assertTrue(unnamed.FileListAdapter.getPositionByPath(music.getPath()) >= 0);
    }

    @Test
    public void aFileItCannotReadShowsTheError() throws Exception {
        File mp3 = new File(folder, "song.mp3");
        try (FileOutputStream out = new FileOutputStream(mp3)) {
            // Zero bytes under an mp3 name; the shadow player accepts the file with a 1000 ms
            // duration, so only the editor's own check can reject it.
            out.write(new byte[4096]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        RingtoneEditActivity editor = openEditor("song.mp3");
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        // The error text is the bad_extension_error string, a space and the extension.
        assertEquals(editor.getString(R.string.bad_extension_error) + " mp3", shadowOf(error).getMessage().toString());
    }
}
