/*
 * Robolectric tests that drive MainActivity's record button against a RecorderService the test
 * builds by hand, with the shadowed AudioRecord fed a constant sample. The activity's startService
 * calls only queue intents in the shadow application, so click hands each queued intent to the
 * service controller's startCommand and then drains the main looper, letting the screen see the
 * service's reply. Time passes through real sleeps followed by idling the main looper. The first
 * test reads the saved WAV back and checks its RIFF header fields and first sample by byte offset.
 */
package com.media.bestrecorder.audiorecorderpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.SoundRecorderPreferenceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {
    /**
     * Value of every fake microphone sample; the WAV test expects it doubled at volume level 10,
     * so 2000.
     */
    private static final short SAMPLE = 1000;
    private Application app;
    private ServiceController<RecorderService> service;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The microphone gives a steady tone, about as fast as a real one would.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, SAMPLE);
                try {
                    // Sleeping size / SAMPLE_RATE seconds paces reads like real capture, e.g. 1600
                    // shorts at a rate of 16000 take 100 ms; without it the recording thread would
                    // fill the file as fast as it can loop.
                    Thread.sleep(size * 1000L / RecorderService.SAMPLE_RATE);
                } catch (InterruptedException e) {
                    // Catching InterruptedException clears the interrupt flag, so it is set again
                    // for code further up the recording thread to see.
                    Thread.currentThread().interrupt();
                }
                // Every read reports the full request, so the recorder never sees a short or
                // failed read.
                return size;
            }
        });
        // Only create() runs here; onStartCommand is driven later by deliverServiceIntents, with
        // the intents the activity queued.
        service = Robolectric.buildService(RecorderService.class).create();
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be clicked at once.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // ShadowAudioRecord holds its source statically, so clearing it keeps one test's fake
        // microphone out of the next test.
        service.destroy();
        ShadowAudioRecord.clearSource();
    }

    /** Hands the recorder service what the screen started, as the system would. */
    private void deliverServiceIntents() {
        Intent intent;
        // getNextStartedService removes each intent it returns, so the loop relays every start a
        // click queued and ends when the queue is empty.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Every intent goes to the one service built in setUp, not to a new instance.
            service.withIntent(intent).startCommand(0, 0);
        }
        // Runs what the click and the service posted to the main looper, so the assertions that
        // follow see the updated screen.
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        deliverServiceIntents();
    }

    /** Lets the timer tick for about the given seconds. */
    private void recordFor(double seconds) throws InterruptedException {
        // A real sleep, because the recording thread runs on real time; the idle then runs the
        // main-looper tasks that are ready.
        Thread.sleep((long) (seconds * 1000));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads length bytes from offset; readFully throws EOFException if the file ends first, so a
     * short file fails the test rather than yielding zeros.
     */
    private static byte[] read(File file, int offset, int length) throws Exception {
        byte[] bytes = new byte[length];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(offset);
            raf.readFully(bytes);
        }
        return bytes;
    }

    private static int littleEndian(byte[] b, int offset) {
        // Assembles a little-endian 32-bit int as WAV headers store it: bytes 0x10, 0, 0, 0 give
        // 16. The 0xff masks keep bytes of 0x80 and above from sign-extending.
        return (b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8 | (b[offset + 2] & 0xff) << 16 | (b[offset + 3] & 0xff) << 24;
    }

    /**
     * Walks a full recording: start at volume level 10, pause and resume, stop, name it through
     * the rename dialog, and check the file on disk.
     */
    @Test
    public void recordPauseResumeStopAndRenameGivesAMatchingWav() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SoundRecorderPreferenceActivity.setVolume(app, 10);
        click(R.id.btn_record);
        assertTrue(RecorderService.isRecording());
        recordFor(1.5);
        TextView time = activity.findViewById(R.id.tv_time);
        // After 1.5 s of sleep the label shows 00:01, counting whole seconds.
        assertEquals("00:01", time.getText().toString());
        // Any size text other than the one for zero bytes shows that data reached the file while
        // recording.
        assertNotEquals(MainActivity.formatSize(0), ((TextView) activity.findViewById(R.id.tv_size)).getText().toString());

        // Pause toggles: the first press pauses, and the second press, after a second of looper
        // time, resumes.
        click(R.id.btn_pause);
        assertEquals(RecorderService.STATE_PAUSE, RecorderService.STATE_RECORDING);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(R.id.btn_pause);
        assertEquals(1, RecorderService.STATE_RECORDING);

        // Pressing record again stops the recording and opens the rename dialog instead of
        // starting a new one.
        click(R.id.btn_record);
        assertFalse(RecorderService.isRecording());
        Dialog rename = ShadowDialog.getLatestDialog();
        assertTrue(rename.isShowing());
        ((EditText) rename.findViewById(R.id.edt_file_name)).setText("interview");
        rename.findViewById(R.id.btn_ok).performClick();
        // Gives the tasks the OK click posted a second of looper time before the file is looked
        // up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        File wav = new File(SoundRecorderPreferenceActivity.getChangSavePath(app), "interview.wav");
        assertTrue(wav.exists());
        // Canonical 44-byte PCM header: the chunk size at 4 counts all bytes after the first 8,
        // the sample rate sits at 24, and the data size at 40 counts all bytes after the header.
        byte[] header = read(wav, 0, 44);
        assertEquals("RIFF", new String(header, 0, 4, "US-ASCII"));
        assertEquals(wav.length() - 8, littleEndian(header, 4));
        assertEquals(wav.length() - 44, littleEndian(header, 40));
        assertEquals(RecorderService.SAMPLE_RATE, littleEndian(header, 24));
        // Level 10 doubles the samples.
        byte[] first = read(wav, 44, 2);
        // Rebuilds the first 16-bit little-endian sample; the cast to short keeps its sign, and 2
        // * SAMPLE is 2000.
        assertEquals(2 * SAMPLE, (short) ((first[0] & 0xff) | first[1] << 8));
        // The finished file must be announced to the media scanner through a broadcast whose data
        // path is the file's own.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && wav.getPath().equals(i.getData().getPath())));
    }

    @Test
    public void aRecordingUnderOneKilobyteIsDeleted() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A source that always reads 0 samples leaves the recording empty, so stopping must delete
        // it and enable record again.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                return 0;
            }
        });
        click(R.id.btn_record);
        // The path is taken while recording, before stopping can delete the file.
        String path = RecorderService.getFilePath();
        click(R.id.btn_record);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(new File(path).exists());
        assertTrue(activity.findViewById(R.id.btn_record).isEnabled());
    }

    @Test
    public void aFailedStartReturnsTheScreenToIdleWithTheError() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The save folder's name is taken by a plain file, so the recording cannot be written.
        File taken = new File(app.getCacheDir(), "taken");
        assertTrue(taken.createNewFile());
        SoundRecorderPreferenceActivity.setChangSavePath(app, taken.getPath());
        click(R.id.btn_record);
        assertFalse(RecorderService.isRecording());
        TextView status = activity.findViewById(R.id.tv_status);
        String error = status.getText().toString();
        assertTrue(error.startsWith(activity.getString(R.string.record_error)));
        assertEquals(activity.getString(R.string.record), ((TextView) activity.findViewById(R.id.btn_record)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_pause).getVisibility());
        // Waiting 1.5 s and idling shows that no timer runs after the failure: the error text
        // stays and the time stays 00:00.
        recordFor(1.5);
        assertEquals(error, status.getText().toString());
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void refusedMicrophoneShowsThePermissionDialog() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        click(R.id.btn_record);
        assertFalse(RecorderService.isRecording());
        // With the permission denied, the activity asks for it, and Robolectric records that
        // request as a started activity whose action permissionRequest rebuilds.
        assertEquals(permissionRequest(), shadowOf(activity).getNextStartedActivity().getAction());
        // Answers with a refusal; -1 is PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(activity.permissionRequestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog's positive button must lead to this app's details page in system settings.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
    }

    private String permissionRequest() {
        return app.getPackageManager().buildRequestPermissionsIntent(new String[]{Manifest.permission.RECORD_AUDIO}).getAction();
    }

    @Test
    public void aMissingSaveFolderOffersTheReset() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A folder under the cache directory that is never created, so the save folder is missing
        // when record is pressed.
        SoundRecorderPreferenceActivity.setChangSavePath(app, new File(app.getCacheDir(), "gone").getPath());
        click(R.id.btn_record);
        assertFalse(RecorderService.isRecording());
        Dialog reset = ShadowDialog.getLatestDialog();
        // OK in the dialog puts the default save path back in the preferences.
        reset.findViewById(R.id.btn_ok).performClick();
        assertEquals(SoundRecorderPreferenceActivity.getPathDefault(app), SoundRecorderPreferenceActivity.getChangSavePath(app));
    }
}
