/*
 * Playlist entry that pairs a file with a title taken once, at construction, from the file's name.
 */
package unnamed;

import java.io.File;

/**
 * One recording of the player's playlist.
 */
public class RecordingItem {
    public final String title;
    private final File file;

    public RecordingItem(File file) {
        this.file = file;
        this.title = file.getName();
    }

    public File getFile() {
        return file;
    }
}
