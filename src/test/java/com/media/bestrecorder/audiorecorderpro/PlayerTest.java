/*
 * Tests playback through FilePlayActivity and PlayerService. setUp writes three one-minute WAVs,
 * registers them with ShadowMediaPlayer, fixes the list's sort and binds the app to one created
 * PlayerService. play() goes from the list's options to the player screen. settle() then drains
 * the service's handler thread and the main looper in turn, because work on one posts more to the
 * other. Tests check the service's state, the screen's text fields, PlayerHolder's player and the
 * media button receiver.
 */
package com.media.bestrecorder.audiorecorderpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorder.adapter.ListFileArrayAdapterFragment;
import com.media.bestrecorder.audiorecorder.playback.MediaButtonIntentReceiver;
import com.media.bestrecorder.audiorecorder.playback.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

import unnamed.PlayerHolder;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private Application app;
    private File folder;
    private ServiceController<PlayerService> service;
    private org.robolectric.android.controller.ActivityController<FilePlayActivity> playerScreen;
    private FilePlayActivity player;
    private org.robolectric.android.controller.ActivityController<ListFileActivity> listScreen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        folder = new File(SoundRecorderPreferenceActivity.getChangSavePath(app));
        folder.mkdirs();
        for (String name : new String[]{"a.wav", "b.wav", "c.wav"}) {
            // The files have 2000 data bytes each; the 60 s duration the tests rely on comes only
            // from the shadows.
            File file = ListFileTest.writeRecording(folder, name, 2000, 60_000, System.currentTimeMillis());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        // The sort type and direction are fixed so that positions 0, 1 and 2 hold a.wav, b.wav and
        // c.wav, as the tests expect.
        SoundRecorderPreferenceActivity.setSortType(app, 2);
        SoundRecorderPreferenceActivity.setSortAscending(app, true);
        service = Robolectric.buildService(PlayerService.class).create();
        // Any bind to PlayerService gets this controller's binder, so the screen and the test
        // share one service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
                service.get().onBind(null));
    }

    @After
    public void tearDown() {
        // playerScreen stays null in a test that never calls play; the screen is destroyed before
        // the service it binds to.
        if (playerScreen != null) {
            playerScreen.destroy();
        }
        service.destroy();
    }

    /** Plays the recording at the position, as chosen in the list opened from the app's start. */
    private void play(int position) {
        listScreen = ListFileTest.openListScreen(app);
        ListFileActivity list = listScreen.get();
        list.fileAdapter.showOptions(position);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_play).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        playerScreen = Robolectric.buildActivity(FilePlayActivity.class, intent).setup();
        player = playerScreen.get();
        settle();
    }

    /** Lets the service's playback thread and the screen catch up. */
    private void settle() {
        // Three rounds cover replies that bounce between the playback thread and the main thread
        // more than once.
        for (int i = 0; i < 3; i++) {
            shadowOf(service.get().handlerThread.getLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    private String title() {
        return ((TextView) player.findViewById(R.id.tv_title)).getText().toString();
    }

    private String time() {
        return ((TextView) player.findViewById(R.id.tv_time_current)).getText().toString();
    }

    @Test
    public void playsPausesAndResumes() {
        play(0);
        assertEquals("a.wav", title());
        assertTrue(service.get().isPlaying());
        // Two seconds of main-looper time move the shown position to 00:02.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("00:02", time());
        player.findViewById(R.id.btn_play_pause).performClick();
        settle();
        assertFalse(service.get().isPlaying());
        player.findViewById(R.id.btn_play_pause).performClick();
        settle();
        assertTrue(service.get().isPlaying());
    }

    @Test
    public void eachSeekButtonMovesThePosition() {
        play(0);
        int[] buttons = {R.id.btn_forward60, R.id.btn_forward30, R.id.btn_forward5, R.id.btn_back5, R.id.btn_back30, R.id.btn_back60};
        // Pausing first keeps the position from moving between seeks.
        player.findViewById(R.id.btn_play_pause).performClick();
        settle();
        // Starting at 0 ms: +60 s reaches the 60 s end, +30 s and +5 s stay clamped there, then -5
        // s gives 55 s, -30 s gives 25 s and -60 s clamps at 0.
        int[] expected = {60_000, 60_000, 60_000, 55_000, 25_000, 0};
        service.get().seekTo(0);
        for (int i = 0; i < buttons.length; i++) {
            player.findViewById(buttons[i]).performClick();
            settle();
            assertEquals(expected[i], service.get().getPosition());
        }
        service.get().seekTo(20_000);
        settle();
        player.findViewById(R.id.btn_forward30).performClick();
        settle();
        // 20 s + 30 s = 50 s, within the track.
        assertEquals(50_000, service.get().getPosition());
    }

    @Test
    public void speedIsKeptAndHighlightedNextTime() {
        play(0);
        player.findViewById(R.id.btn_speed).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_15).performClick();
        // The chosen speed is stored in the preferences and set on the player.
        assertEquals(1.5f, SoundRecorderPreferenceActivity.getSpeedPlay(app), 0f);
        assertEquals(1.5f, PlayerHolder.player.mediaPlayer.getSpeed(), 0f);
        player.findViewById(R.id.btn_speed).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reopening the dialog shows the selected icon for 1.5x.
        assertEquals(R.drawable.ic_speed_1_5x_sel,
                shadowOf(((android.widget.ImageView) dialog.findViewById(R.id.btn_15)).getDrawable()).getCreatedFromResId());
    }

    private void press(int keyCode) {
        // handleIntent must report the key as handled.
        assertTrue(MediaButtonIntentReceiver.handleIntent(service.get(), new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))));
        settle();
    }

    @Test
    public void mediaButtonsChangeTheTrack() {
        // A next press before anything plays must still be handled; after play(1), next gives
        // c.wav and two previous presses give a.wav.
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        play(1);
        assertEquals("b.wav", title());
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("c.wav", title());
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals("a.wav", title());
    }

    @Test
    public void autoNextAndAutoRepeatFollowTheSettings() {
        SoundRecorderPreferenceActivity.setAutoNext(app, true);
        SoundRecorderPreferenceActivity.setAutoRepeat(app, true);
        // c.wav is last; 61 s runs past its 60 s end, and with auto next and auto repeat on,
        // playback wraps to a.wav.
        play(2);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        settle();
        assertEquals("a.wav", title());
        SoundRecorderPreferenceActivity.setAutoNext(app, false);
        // With auto next off and auto repeat on, the end of a.wav restarts a.wav and playback goes
        // on.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        settle();
        assertEquals("a.wav", title());
        assertTrue(service.get().isPlaying());
    }

    @Test
    public void playlistRowsMoveAndRemove() {
        play(0);
        // dot_second switches the player to its second page, the playlist.
        player.findViewById(R.id.dot_second).performClick();
        assertEquals(1, FilePlayActivity.getPageIndex(player));
        RecyclerView recycler = player.findViewById(R.id.recycler_playlist);
        ListFileArrayAdapterFragment adapter = (ListFileArrayAdapterFragment) recycler.getAdapter();
        // Measuring and laying out makes the RecyclerView create the holders that
        // findViewHolderForAdapterPosition returns.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 1000);
        // Moving a.wav from row 0 to row 2 also moves the current index to 2.
        adapter.onItemMove(0, 2);
        assertEquals("a.wav", service.get().getPlaylist().get(2).title);
        assertEquals(2, service.get().getCurrentIndex());
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 1000);
        // The row drawn third before the drag is second now, and a tap plays what it shows.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertEquals("c.wav", title());
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_remove).performClick();
        // Removing row 0 shrinks both the service's playlist and the screen's to two.
        assertEquals(2, service.get().getPlaylist().size());
        assertEquals(2, player.getPlaylist().size());
    }

    @Test
    public void deleteTheCurrentFile() {
        play(1);
        player.findViewById(R.id.btn_delete).performClick();
        // Confirming deletes the file and closes the player; the list then shows two files once it
        // returns to the front.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(new File(folder, "b.wav").exists());
        assertTrue(player.isFinishing());
        ListFileTest.comeBack(listScreen);
        assertEquals(2, listScreen.get().fileAdapter.getCount());
        assertEquals(listScreen.get().getString(R.string.list) + " (2)",
                ((TextView) listScreen.get().findViewById(R.id.total_files)).getText().toString());
    }

    @Test
    public void detailsShowTheFile() {
        play(0);
        player.findViewById(R.id.btn_detail).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) details.findViewById(R.id.dialog_detail_name)).getText().toString().endsWith("a.wav"));
        // 60000 ms shows as 01:00.
        assertTrue(((TextView) details.findViewById(R.id.dialog_detail_duration)).getText().toString().endsWith("01:00"));
    }

    @Test
    public void mediaButtonTogglesPlayback() {
        play(0);
        Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        // The first play/pause press pauses, since play() started playback.
        assertTrue(MediaButtonIntentReceiver.handleIntent(service.get(), press));
        settle();
        assertFalse(service.get().isPlaying());
        // onReceive starts the service with an intent instead of handling the key; init_service
        // starts are skipped to find that intent, which is then delivered to the service.
        new MediaButtonIntentReceiver().onReceive(app, press);
        Intent forwarded = shadowOf(app).getNextStartedService();
        while (forwarded != null && forwarded.getAction().endsWith("init_service")) {
            forwarded = shadowOf(app).getNextStartedService();
        }
        service.withIntent(forwarded).startCommand(0, 0);
        settle();
        assertTrue(service.get().isPlaying());
    }

    @Test
    public void aFileThatFailsToLoadReportsTheError() throws Exception {
        // Its name, its 1000 ms duration and its time of 0 all order it before a, b and c, so
        // play(0) opens it.
        File broken = ListFileTest.writeRecording(folder, "0-broken.wav", 2000, 1000, 0);
        // The shadow player throws this IOException when the broken file is loaded.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getPath()), new java.io.IOException("bad"));
        play(0);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(error);
        assertEquals(player.getString(R.string.play_error), shadowOf(error).getMessage().toString());
    }
}
