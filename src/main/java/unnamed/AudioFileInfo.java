/*
 * Reads an audio file's tags through MediaMetadataRetriever when it is constructed.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * The title and artist of an audio file; the title falls back to the file's name.
 */
public class AudioFileInfo {
    public String title;
    public String artist;

    public AudioFileInfo(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (title == null || title.length() == 0) {
            String name = new File(path).getName();
            // The extension is cut only at a dot after the first character, so "memo.m4a" gives
            // "memo" while ".m4a" stays ".m4a".
            title = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
        }
    }
}
