/*
 * Static helpers for file names, the current recording's folder, WAV size estimates, activity
 * liveness, storage notes and media-scanner announcements.
 */
package com.android.misoundrecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.media.bestrecorder.audiorecorderpro.R;

import java.io.File;

public class UtilsFun {
    /** Characters a file name may not hold. */
    private static final String RESERVED_CHARS = "\\/:*?\"<>|";

    /** True when the name holds a character that no file name may hold. */
    public static boolean hasReservedChars(String name) {
        // Example: "a:b" returns true at the colon, and an empty name returns false.
        for (char c : name.toCharArray()) {
            if (RESERVED_CHARS.indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }

    /** Whether the folder of the file being recorded still exists. */
    public static boolean folderIsExists() {
        String path = RecorderService.getFilePath();
        // Before any recording there is no path, and the check passes.
        return path == null || new File(path).getParentFile().exists();
    }

    /** The size a WAV recording reaches after the given seconds. */
    public static long getFileSize(Context context, int seconds) {
        // The long cast keeps long recordings from overflowing int. Example: 10 s gives 44 + 10 ×
        // 44100 × 2 = 882044 bytes.
        return RecorderService.WAV_HEADER_SIZE + (long) seconds * RecorderService.SAMPLE_RATE * 2;
    }

    public static boolean isContextValid(Activity activity) {
        // False for null, or for an activity that is finishing or destroyed, so callers can skip
        // UI work on a closing screen.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static String noteStorage(Context context, boolean sdCard) {
        return context.getString(sdCard ? R.string.note_storage_sd_card : R.string.note_storage_internal);
    }

    /** Announces the file to the media scanner. */
    public static void sendBroadcastFile(Context context, String path) {
        if (path != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }

    /** Shows the spinning progress in place of the recorder tab while a recording runs. */
    public static void setAnimationRecording(Context context, ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
    }
}
