/*
 * Tests the recordings list screen. setUp writes three WAVs whose name, size, duration and
 * modification time each sort differently, then opens the list from the main screen's list tab.
 * The static helpers are shared with EditorTest and PlayerTest to write recordings, reach the list
 * and bring it back to the front. Tests read the adapter's static item list through names(), click
 * rows and dialog buttons, and check both the files on disk and what the list shows.
 */
package com.media.bestrecorder.audiorecorderpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorder.maker.RingtoneEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileListAdapter;
import unnamed.RecordFileItem;

@RunWith(RobolectricTestRunner.class)
public class ListFileTest {
    private Application app;
    private File folder;
    private ListFileActivity list;

    /** A WAV of the given size and duration, modified at the given time. */
    static File writeRecording(File folder, String name, int dataBytes, long durationMs, long modified) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(RecorderService.wavHeader(dataBytes, RecorderService.SAMPLE_RATE, 1));
            out.write(new byte[dataBytes]);
        }
        // The modification time is what the date sort orders by.
        file.setLastModified(modified);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        return file;
    }

    /** The list screen, opened from the recorder's list tab. */
    static ListFileActivity openList(Application app) {
        return openListScreen(app).get();
    }

    static ActivityController<ListFileActivity> openListScreen(Application app) {
        // Each call builds a fresh main screen; its list tab queues the intent the list screen is
        // then built and set up from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_list).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ListFileActivity.class, intent).setup();
    }

    /** The list comes back to the front, as when the screen opened over it is closed. */
    static void comeBack(ActivityController<ListFileActivity> listScreen) {
        // Runs the lifecycle a return to the screen goes through, so the list's restart and resume
        // callbacks run again.
        listScreen.pause().stop().restart().resume();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        folder = new File(SoundRecorderPreferenceActivity.getChangSavePath(app));
        folder.mkdirs();
        // Names, sizes, durations and dates each give another order.
        writeRecording(folder, "b.wav", 3000, 9000, 1_000_000_000_000L);
        writeRecording(folder, "a.wav", 1000, 5000, 1_300_000_000_000L);
        writeRecording(folder, "c.wav", 2000, 1000, 1_200_000_000_000L);
        list = openList(app);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (RecordFileItem item : FileListAdapter.getFileItems()) {
            names.add(item.file.getName());
        }
        return names;
    }

    private Dialog openOptions(int position) {
        ListView listView = list.findViewById(R.id.listview_file);
        // Building a row with getView and clicking it opens the options dialog, which is then the
        // latest dialog.
        listView.getAdapter().getView(position, null, listView).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private int positionOf(String name) {
        return names().indexOf(name);
    }

    @Test
    public void listShowsCountAndTotalSize() {
        assertEquals(3, list.fileAdapter.getCount());
        assertEquals(list.getString(R.string.list) + " (3)", ((TextView) list.findViewById(R.id.total_files)).getText().toString());
        // Three data parts of 1000, 2000 and 3000 bytes plus three 44-byte headers: 6132 bytes.
        assertEquals(list.getString(R.string.total_size) + " " + MainActivity.formatSize(6000 + 3 * 44),
                ((TextView) list.findViewById(R.id.total_sizes)).getText().toString());
    }

    @Test
    public void eachSortKeyOrdersBothWays() {
        int[] layouts = {R.id.layout_sort_by_date, R.id.layout_sort_by_name, R.id.layout_sort_by_duration, R.id.layout_sort_by_size};
        // Ascending orders from setUp: dates b, c, a (1.0, 1.2 and 1.3 × 10^12 ms); names a, b, c;
        // durations c (1 s), a (5 s), b (9 s); sizes a (1000), c (2000), b (3000).
        String[][] ascending = {{"b.wav", "c.wav", "a.wav"}, {"a.wav", "b.wav", "c.wav"},
                {"c.wav", "a.wav", "b.wav"}, {"a.wav", "c.wav", "b.wav"}};
        list.findViewById(R.id.layout_sort_ascending).performClick();
        for (int key = 0; key < 4; key++) {
            list.findViewById(layouts[key]).performClick();
            // Tapping a key that is already active flips the direction, so ascending is set again
            // whenever the preference reads false.
            if (!SoundRecorderPreferenceActivity.getSortAscending(app)) {
                list.findViewById(R.id.layout_sort_ascending).performClick();
            }
            assertEquals(List.of(ascending[key]), names());
            list.findViewById(R.id.layout_sort_descending).performClick();
            assertEquals(List.of(ascending[key][2], ascending[key][1], ascending[key][0]), names());
            // Tapping the active key again flips the direction back.
            list.findViewById(layouts[key]).performClick();
            assertEquals(List.of(ascending[key]), names());
        }
    }

    @Test
    public void searchNarrowsTheListAndClears() {
        list.findViewById(R.id.btn_search).performClick();
        EditText search = list.findViewById(R.id.edt_seach);
        // An upper-case B keeps only b.wav, so matching ignores case.
        search.setText("B");
        assertEquals(List.of("b.wav"), names());
        // image_search clears the search, and all three files come back.
        list.findViewById(R.id.image_search).performClick();
        assertEquals(3, list.fileAdapter.getCount());
    }

    @Test
    public void renameRefusesATakenNameAndRenames() {
        Dialog rename = renameDialog(positionOf("a.wav"));
        ((EditText) rename.findViewById(R.id.edt_file_name)).setText("");
        rename.findViewById(R.id.btn_ok).performClick();
        assertTrue(rename.isShowing());
        assertFalse(new File(folder, ".wav").exists());
        ((EditText) rename.findViewById(R.id.edt_file_name)).setText("b");
        rename.findViewById(R.id.btn_ok).performClick();
        assertTrue(new File(folder, "a.wav").exists());
        ((EditText) rename.findViewById(R.id.edt_file_name)).setText("meeting");
        rename.findViewById(R.id.btn_ok).performClick();
        // The typed name gets the .wav extension.
        assertTrue(new File(folder, "meeting.wav").exists());
        assertTrue(names().contains("meeting.wav"));
    }

    private Dialog renameDialog(int position) {
        openOptions(position).findViewById(R.id.btn_rename).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theFileBeingRecordedIsNeitherRenamedNorDeleted() {
        File recording = new File(folder, "a.wav");
        // Marks a.wav as the file RecorderService records to.
        RecorderService.setFilePath(recording.getPath());
        try {
            setRecording(true);
            Dialog options = openOptions(positionOf("a.wav"));
            options.findViewById(R.id.btn_rename).performClick();
            // Renaming the file being recorded shows an alert instead of the rename dialog.
            assertTrue(list.alertDialog.isShowing());
            list.alertDialog.dismiss();
            // The bulk delete of a.wav and b.wav removes only b.wav and shows the alert for a.wav.
            selectInEditMode(R.id.btn_delete_list, "a.wav", "b.wav");
            list.findViewById(R.id.btn_ok_list).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            assertTrue(list.alertDialog.isShowing());
            assertTrue(recording.exists());
            assertFalse(new File(folder, "b.wav").exists());
        } finally {
            // The flag is static, so it is reset even when an assertion fails.
            setRecording(false);
        }
    }

    private static void setRecording(boolean recording) {
        try {
            java.lang.reflect.Field field = RecorderService.class.getDeclaredField("recording");
            field.setAccessible(true);
            // The field is static, so the set takes a null receiver.
            field.set(null, recording);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of letting it run without the flag.
            throw new AssertionError(e);
        }
    }

    @Test
    public void deleteOneAfterConfirming() {
        openOptions(positionOf("c.wav")).findViewById(R.id.btn_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("c.wav", ((TextView) confirm.findViewById(R.id.name_file)).getText().toString());
        confirm.findViewById(R.id.btn_ok).performClick();
        assertFalse(new File(folder, "c.wav").exists());
        assertEquals(2, list.fileAdapter.getCount());
    }

    private void selectInEditMode(int button, String... names) {
        // The button enters the select mode; each row click in the select list toggles that file,
        // at positions taken from the main adapter's order.
        list.findViewById(button).performClick();
        ListView selectList = list.findViewById(R.id.listview_file_select);
        for (String name : names) {
            selectList.getAdapter().getView(positionOf(name), null, selectList).performClick();
        }
    }

    @Test
    public void selectSeveralAndDelete() {
        selectInEditMode(R.id.btn_delete_list, "a.wav", "b.wav");
        list.findViewById(R.id.btn_ok_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(List.of("c.wav"), names());
        assertFalse(new File(folder, "a.wav").exists());
        assertFalse(new File(folder, "b.wav").exists());
    }

    @Test
    public void selectSeveralAndShare() {
        // The share entry is in the menu, which must be opened first.
        list.findViewById(R.id.btn_menu).performClick();
        selectInEditMode(R.id.tv_share, "a.wav", "c.wav");
        list.findViewById(R.id.btn_ok_list).performClick();
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // One stream entry per selected file.
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void detailsShowNameSizeAndDuration() {
        openOptions(positionOf("b.wav")).findViewById(R.id.btn_detail).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) details.findViewById(R.id.dialog_detail_name)).getText().toString().endsWith("b.wav"));
        // b.wav is 3000 data bytes plus a 44-byte header, 3044, and its 9000 ms duration shows as
        // 00:09.
        assertTrue(((TextView) details.findViewById(R.id.dialog_detail_size)).getText().toString().endsWith(MainActivity.formatSize(3044)));
        assertTrue(((TextView) details.findViewById(R.id.dialog_detail_duration)).getText().toString().endsWith("00:09"));
    }

    @Test
    public void setAsRingtoneAddsAMediaStoreRowAndTheDefault() {
        File file = new File(folder, "a.wav");
        // Registers the duration under the data source made from a Uri of the path, a different
        // key from the plain path used by writeRecording.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(file.getAbsolutePath())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        // Reset here, so this insert is row 0.
        MediaRows.install();
        openOptions(positionOf("a.wav")).findViewById(R.id.btn_ringtone).performClick();
        ContentValues row = MediaRows.rows.get(0);
        assertEquals(file.getAbsolutePath(), row.getAsString("_data"));
        assertTrue(row.getAsBoolean("is_ringtone"));
        // Setting a ringtone also sets the default ringtone uri.
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        // A file whose duration cannot be read is set as well.
        ShadowMediaMetadataRetriever.reset();
        openOptions(positionOf("b.wav")).findViewById(R.id.btn_ringtone).performClick();
        assertEquals(new File(folder, "b.wav").getAbsolutePath(), MediaRows.rows.get(1).getAsString("_data"));
    }

    @Test
    public void editOpensTheRingtoneEditorOnThatFile() {
        openOptions(positionOf("b.wav")).findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(RingtoneEditActivity.class.getName(), edit.getComponent().getClassName());
        // The intent's data is the file path as a Uri string.
        assertEquals(new File(folder, "b.wav").getPath(), edit.getData().toString());
    }

    @Test
    public void playOpensThePlayerOnTheList() {
        openOptions(1).findViewById(R.id.btn_play).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(FilePlayActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the list position in the positionKey extra; the default of -1 makes a
        // missing extra fail.
        assertEquals(1, play.getIntExtra(ListFileActivity.positionKey, -1));
    }
}
