/*
 * Opens the file whose path is the content uri's path and hands its descriptor to the caller; the
 * other provider operations return null or zero.
 */
package com.velsavo.android.oreilly.isbn9780735641419.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Opens the file at the path below FileSystem.CONTENT_URI; the contract defines no columns, so
 * query, insert, update and delete serve nothing.
 */
public class FileSystemContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // getPath gives the uri's whole decoded path, which is used as the file path unchanged.
        // parseMode turns r, w, rw and the like into open flags, and a file that cannot be opened
        // raises FileNotFoundException.
        return ParcelFileDescriptor.open(new File(uri.getPath()),
                ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
