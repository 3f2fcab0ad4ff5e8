/*
 * Reads and writes the app's settings in one private SharedPreferences file, and each setter saves
 * with apply so the write finishes in the background. Defaults live in the getters, so a missing
 * key reads as the default: sort by date descending, normal speed, automatic volume, a
 * VoiceRecorder folder in external storage and file counter 1. setChangSavePath also keeps a short
 * history of earlier folders.
 */
package com.android.misoundrecorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

/**
 * Static getters and setters over the "recorder_preference" file, which ListFileActivity also
 * reads directly for the earlier save folders.
 */
public class SoundRecorderPreferenceActivity {
    public static final String PREFS_NAME = "recorder_preference";

    /**
     * Every call fetches the same named file, so all getters and setters share state across every
     * Context of the app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 1 date, 2 name, 3 duration, 4 size. */
    public static int getSortType(Context context) {
        return prefs(context).getInt("sort_type", 1);
    }

    public static void setSortType(Context context, int sortType) {
        prefs(context).edit().putInt("sort_type", sortType).apply();
    }

    public static boolean getSortAscending(Context context) {
        return prefs(context).getBoolean("sort_ascending", false);
    }

    public static void setSortAscending(Context context, boolean ascending) {
        prefs(context).edit().putBoolean("sort_ascending", ascending).apply();
    }

    /** The direction the user last chose by tapping the active sort type again. */
    public static void setSortDirection(Context context, boolean ascending) {
        prefs(context).edit().putBoolean("sort_direction", ascending).apply();
    }

    public static float getSpeedPlay(Context context) {
        return prefs(context).getFloat("speed_play", 1.0f);
    }

    public static void setSpeedPlay(Context context, float speed) {
        prefs(context).edit().putFloat("speed_play", speed).apply();
    }

    /** 0 is automatic; 1 to 10 is a manual microphone level. */
    public static int getVolume(Context context) {
        return prefs(context).getInt("volume", 0);
    }

    public static void setVolume(Context context, int volume) {
        prefs(context).edit().putInt("volume", volume).apply();
    }

    public static boolean getAutoNext(Context context) {
        return prefs(context).getBoolean("auto_next", true);
    }

    public static void setAutoNext(Context context, boolean autoNext) {
        prefs(context).edit().putBoolean("auto_next", autoNext).apply();
    }

    public static boolean getAutoRepeat(Context context) {
        return prefs(context).getBoolean("auto_repeat", false);
    }

    public static void setAutoRepeat(Context context, boolean autoRepeat) {
        prefs(context).edit().putBoolean("auto_repeat", autoRepeat).apply();
    }

    public static boolean getKeepScreenOn(Context context) {
        return prefs(context).getBoolean("keep_screen_on", false);
    }

    public static void setKeepScreenOn(Context context, boolean keepScreenOn) {
        prefs(context).edit().putBoolean("keep_screen_on", keepScreenOn).apply();
    }

    public static String getPathDefault(Context context) {
        // Ignores the Context; the folder sits under the external storage root whether or not it
        // exists yet.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/VoiceRecorder";
    }

    public static String getChangSavePath(Context context) {
        return prefs(context).getString("path_recorder", getPathDefault(context));
    }

    /**
     * A new folder pushes the current one onto the three earlier folders that the list still
     * shows.
     */
    public static void setChangSavePath(Context context, String path) {
        // The history is read before any edit, so the shift uses stored values. Example: with
        // current A and earlier B, C, D, setting E stores E with earlier A, B, C and drops D.
        // Setting A again changes nothing.
        String current = getChangSavePath(context);
        SharedPreferences p = prefs(context);
        SharedPreferences.Editor editor = p.edit().putString("path_recorder", path);
        if (!current.equals(path)) {
            editor.putString("path_recorder_old_3", p.getString("path_recorder_old_2", null))
                    .putString("path_recorder_old_2", p.getString("path_recorder_old_1", null))
                    .putString("path_recorder_old_1", current);
        }
        editor.apply();
    }

    /** The number the next recording's default name takes. */
    public static int getCountPrefixFile(Context context) {
        // Starts at 1; RecorderService.nextFile moves it past any name already taken.
        return prefs(context).getInt("count_prefix_file", 1);
    }

    public static void setCountPrefixFile(Context context, int count) {
        prefs(context).edit().putInt("count_prefix_file", count).apply();
    }
}
