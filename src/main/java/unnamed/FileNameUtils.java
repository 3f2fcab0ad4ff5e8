/*
 * Builds save paths for the editor's output and keeps two guide settings in one private
 * preferences file. makeFileName drops characters from the title that hasReservedChars rejects,
 * then checks the save folder for the first name not yet taken. The four guide methods read and
 * write the "guide_hidden" flag and the "guide_shown_count" counter under PREFS_NAME.
 */
package unnamed;

import android.content.Context;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;

import java.io.File;

/**
 * Names for the editor's output, and what the editor remembers of its guide.
 */
public final class FileNameUtils {
    private static final String PREFS_NAME = "editor_preference";

    /**
     * A free path in the save folder for the title; characters a file name may not hold are left
     * out, and a taken name gets a number. Null when no name is free.
     */
    public static String makeFileName(Context context, CharSequence title, String extension) {
        File folder = new File(SoundRecorderPreferenceActivity.getChangSavePath(context));
        // Creates the folder and any missing parents, so the returned path has a folder to be
        // written into.
        folder.mkdirs();
        StringBuilder name = new StringBuilder();
        for (char c : title.toString().toCharArray()) {
            if (!com.android.misoundrecorder.UtilsFun.hasReservedChars(String.valueOf(c))) {
                name.append(c);
            }
        }
        // Tries the bare name, then name-1 up to name-99: title "Memo" with extension ".mp3" gives
        // Memo.mp3, Memo-1.mp3, up to Memo-99.mp3, so the extension must carry its own dot.
        for (int i = 0; i < 100; i++) {
            File file = new File(folder, (i == 0 ? name.toString() : name + "-" + i) + extension);
            if (!file.exists()) {
                return file.getPath();
            }
        }
        return null;
    }

    public static boolean isGuideHidden(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean("guide_hidden", false);
    }

    public static void setGuideHidden(Context context, boolean hidden) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("guide_hidden", hidden).apply();
    }

    public static int getGuideShownCount(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt("guide_shown_count", 0);
    }

    public static void setGuideShownCount(Context context, int count) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt("guide_shown_count", count).apply();
    }
}
