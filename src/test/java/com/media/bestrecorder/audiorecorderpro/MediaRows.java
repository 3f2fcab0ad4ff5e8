/*
 * Acts as the test device's media store, registered under the "media" authority, and keeps every
 * inserted ContentValues in a static list that tests read by index. insert returns the given uri
 * with an id equal to the new row count, and openFile maps that id back to the row's "_data" path,
 * so a uri from insert can be opened read-only. query, update and delete change nothing.
 */
package com.media.bestrecorder.audiorecorderpro;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The media store of the test device: it keeps the rows the app inserts. Robolectric's own keeps
 * no internal volume, which is where MediaStore puts files outside /storage.
 */
public class MediaRows extends ContentProvider {
    /**
     * Static so tests can read it; only install() clears it.
     */
    static final List<ContentValues> rows = new ArrayList<>();

    static void install() {
        rows.clear();
        // Registers this class under the "media" authority in place of Robolectric's own provider.
        Robolectric.setupContentProvider(MediaRows.class, "media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        // Ids are 1-based: the first insert gets id 1, the second id 2.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Id 1 is index 0; the id must come from insert and its row must have a "_data" path.
        String path = rows.get((int) ContentUris.parseId(uri) - 1).getAsString("_data");
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "audio/x-wav";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
