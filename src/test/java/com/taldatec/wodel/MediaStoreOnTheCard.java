package com.taldatec.wodel;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** The device's media store, listing the given photos, as the album screen queries it. */
public class MediaStoreOnTheCard extends ContentProvider {
    /**
     * Kept as passed in; each query reads it again, so every query lists the same photos in the
     * same order.
     */
    private final File[] photos;

    public MediaStoreOnTheCard(File... photos) {
        this.photos = photos;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Only these two columns exist, so a caller asking for any other column through the
        // projection finds none; the arguments are ignored.
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
        for (File photo : photos) {
            // Every row is labelled image/png, whatever the file's real format or extension.
            rows.addRow(new Object[]{photo.getAbsolutePath(), "image/png"});
        }
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
