/*
 * Records the microphone into a numbered 16-bit mono 44.1 kHz WAV file in the chosen save folder,
 * driven by start, pause, resume and stop intents sent to the service. startRecording opens the
 * file with a placeholder header, starts AudioRecord and starts a worker thread that copies
 * gain-adjusted samples into the file. stopRecording clears the shared recording flag and joins
 * that thread so the real header gets written, then leaves the foreground. Pause only changes the
 * static STATE_RECORDING, which the worker reads to drop samples. State, the file path and error
 * codes go out as local broadcasts, and an incoming call stops the recording.
 */
package com.android.misoundrecorder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.media.bestrecorder.audiorecorderpro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

import unnamed.IntentActions;

/**
 * The one recorder: records the microphone with AudioRecord into a 16-bit mono WAV file in the
 * save folder, and reports its state through local broadcasts.
 */
public class RecorderService extends Service {
    public static final String ACTION_START = "com.media.bestrecorder.audiorecorderpro.record_start";
    public static final String ACTION_PAUSE = "com.media.bestrecorder.audiorecorderpro.record_pause";
    public static final String ACTION_RESUME = "com.media.bestrecorder.audiorecorderpro.record_resume";
    public static final String ACTION_STOP = "com.media.bestrecorder.audiorecorderpro.record_stop";
    public static final int SAMPLE_RATE = 44100;
    public static final int WAV_HEADER_SIZE = 44;
    public static final int STATE_PAUSE = 2;
    private static final int NOTIFICATION_ID = 1201;
    /** The recorder's current state: 0 idle, 1 recording, STATE_PAUSE paused. */
    public static int STATE_RECORDING = 0;
    /** Seconds recorded so far, counted by the recorder screen's timer. */
    public static int count = 0;
    /** The recording folder on an external SD card, when the device has one. */
    public static String pathExtSDCard = null;
    /**
     * Volatile because the worker thread polls it while the main thread clears it in
     * stopRecording; its fall to false is what ends the record loop.
     */
    private static volatile boolean recording = false;
    private static String filePath;
    private Thread recordThread;
    /**
     * Stops a running recording when the phone starts ringing and tells the screen through the
     * is_imcoming_call extra; registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (recording && TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
                stopRecording();
                sendState("is_imcoming_call", true);
            }
        }
    };

    public static boolean isRecording() {
        return recording;
    }

    public static String getFilePath() {
        return filePath;
    }

    public static void setFilePath(String path) {
        filePath = path;
    }

    /**
     * Static so other code can clear the recording notification with any Context, using the same
     * id that startForeground posted.
     */
    public static void removeNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null lets nothing bind.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(callReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(callReceiver);
        stopRecording();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent does nothing. Pause and resume only flip STATE_RECORDING and are ignored
        // while nothing records. START_NOT_STICKY keeps the system from recreating the service
        // after it is killed when no start intents are pending.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_START.equals(action)) {
            startRecording();
        } else if (ACTION_PAUSE.equals(action) && recording) {
            STATE_RECORDING = STATE_PAUSE;
        } else if (ACTION_RESUME.equals(action) && recording) {
            STATE_RECORDING = 1;
        } else if (ACTION_STOP.equals(action)) {
            stopRecording();
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void sendState(String key, boolean value) {
        Intent intent = new Intent(IntentActions.ACTION_STATE);
        intent.putExtra(key, value);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendError(int code) {
        Intent intent = new Intent(IntentActions.ACTION_STATE);
        intent.putExtra("error_code", code);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /** A free name in the save folder, numbered from the file-name counter. */
    private File nextFile(File folder) {
        int number = SoundRecorderPreferenceActivity.getCountPrefixFile(this);
        File file;
        // Example: with counter 3 and Recording_003.wav already present, 003 is skipped,
        // Recording_004.wav is returned and 5 is stored as the next counter.
        do {
            file = new File(folder, String.format(Locale.US, "Recording_%03d.wav", number++));
        } while (file.exists());
        SoundRecorderPreferenceActivity.setCountPrefixFile(this, number);
        return file;
    }

    private void startRecording() {
        // A second start while recording is ignored, so only one worker thread and one AudioRecord
        // exist at a time.
        if (recording) {
            return;
        }
        File folder = new File(SoundRecorderPreferenceActivity.getChangSavePath(this));
        folder.mkdirs();
        File file = nextFile(folder);
        // getMinBufferSize returns a negative error code for unsupported settings; the 4096-byte
        // floor also covers that case.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 4096);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        final FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // The header goes out first with a data size of 0 and is rewritten with the real size
            // when the worker ends.
            out.write(wavHeader(0, SAMPLE_RATE, 1));
            audioRecord.startRecording();
        } catch (Exception e) {
            // Freed here because no worker thread will take ownership of this AudioRecord.
            audioRecord.release();
            // An empty path tells the recorder screen that the start failed.
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent(IntentActions.ACTION_FILE_PATH).putExtra(IntentActions.EXTRA_FILE_PATH, ""));
            sendError(1);
            return;
        }
        filePath = file.getPath();
        // Must be true before the thread starts, or its loop would exit at once.
        recording = true;
        STATE_RECORDING = 1;
        showNotification();
        Intent pathIntent = new Intent(IntentActions.ACTION_FILE_PATH);
        pathIntent.putExtra(IntentActions.EXTRA_FILE_PATH, filePath);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pathIntent);
        sendState("is_recording", true);
        // Example: level 10 gives gain 2.0, so a sample of 20000 becomes 40000 and is clamped to
        // 32767. Level 0 gives gain 0, which the loop treats as no change.
        final float gain = SoundRecorderPreferenceActivity.getVolume(this) / 5f;
        final String path = filePath;
        recordThread = new Thread(() -> {
            // bufferSize counts bytes and each sample takes two, so a 4096-byte buffer holds 2048
            // samples.
            short[] samples = new short[bufferSize / 2];
            byte[] bytes = new byte[samples.length * 2];
            long dataSize = 0;
            try {
                while (recording) {
                    int read = audioRecord.read(samples, 0, samples.length);
                    // While paused, reads go on so the AudioRecord buffer keeps draining, but
                    // those samples are dropped and leave no gap in the file.
                    if (read <= 0 || STATE_RECORDING == STATE_PAUSE) {
                        continue;
                    }
                    for (int i = 0; i < read; i++) {
                        // Level 0 is automatic and keeps the samples as they come; 5 is unity.
                        int sample = gain > 0 ? Math.round(samples[i] * gain) : samples[i];
                        sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample));
                        // WAV samples are little-endian: the low byte first, then the high byte.
                        bytes[2 * i] = (byte) sample;
                        bytes[2 * i + 1] = (byte) (sample >> 8);
                    }
                    out.write(bytes, 0, read * 2);
                    dataSize += read * 2;
                }
                out.close();
                // Overwrites the 44 placeholder bytes at the start of the closed file with sizes
                // for the dataSize bytes actually written.
                try (RandomAccessFile raf = new RandomAccessFile(path, "rw")) {
                    raf.write(wavHeader(dataSize, SAMPLE_RATE, 1));
                }
            } catch (IOException e) {
                sendError(2);
            } finally {
                // The worker owns the AudioRecord and releases it on every exit, including a write
                // failure.
                audioRecord.stop();
                audioRecord.release();
            }
        });
        recordThread.start();
    }

    /** Stops the recording and waits until its WAV header is written. */
    private void stopRecording() {
        if (!recording) {
            return;
        }
        // Clearing the flag ends the worker's loop. join then blocks the caller until the header
        // is rewritten and the recorder released, so listeners told is_recording false find a
        // finished file.
        recording = false;
        STATE_RECORDING = 0;
        try {
            recordThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        stopForeground(true);
        removeNotification(this);
        sendState("is_recording", false);
    }

    private void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist from Android O on; the builder without a channel id
            // serves older versions.
            manager.createNotificationChannel(new NotificationChannel("recorder", getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "recorder");
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.recording)).setContentText(new File(filePath).getName())
                .setOngoing(true).build();
        // Foreground status keeps the service running while the app is in the background;
        // stopRecording undoes it.
        startForeground(NOTIFICATION_ID, notification);
    }

    /** The 44-byte RIFF header of a 16-bit PCM file with dataSize bytes of samples. */
    public static byte[] wavHeader(long dataSize, int sampleRate, int channels) {
        byte[] h = new byte[WAV_HEADER_SIZE];
        writeAscii(h, 0, "RIFF");
        // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the samples.
        writeInt(h, 4, (int) (dataSize + 36));
        writeAscii(h, 8, "WAVEfmt ");
        writeInt(h, 16, 16);
        // Format 1 is PCM; the high bytes of these short fields stay 0 from the new array.
        h[20] = 1;
        h[22] = (byte) channels;
        writeInt(h, 24, sampleRate);
        // Bytes per second: 44100 Hz × 1 channel × 2 bytes = 88200. Offset 32 holds the 2-byte
        // frame size.
        writeInt(h, 28, sampleRate * channels * 2);
        h[32] = (byte) (channels * 2);
        h[34] = 16;
        writeAscii(h, 36, "data");
        writeInt(h, 40, (int) dataSize);
        return h;
    }

    /**
     * Copies each char as one byte, which fits ASCII tags such as RIFF and data.
     */
    private static void writeAscii(byte[] b, int offset, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[offset + i] = (byte) s.charAt(i);
        }
    }

    /**
     * Writes the value little-endian: 88200 (0x00015888) becomes the bytes 88, 58, 01, 00.
     */
    private static void writeInt(byte[] b, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            b[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
