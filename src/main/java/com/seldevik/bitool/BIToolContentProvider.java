/*
 * Points every call on SafeDebugBridge.INSTANCE at DirectDebugBridge.INSTANCE as soon as the
 * provider is created; the data methods answer with null or zero and read or store nothing.
 */
package com.seldevik.bitool;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Empty content provider used only to run {@link #onCreate}, which installs the direct debug bridge.
 * Content providers are created before {@link android.app.Application#onCreate}.
 */
public class BIToolContentProvider extends ContentProvider {
    public BIToolContentProvider() {}

    @Override
    public final boolean onCreate() {
        // Until this assignment runs, SafeDebugBridge drops each call and answers false or null.
        SafeDebugBridge.INSTANCE.delegate = DirectDebugBridge.INSTANCE;
        // Returning true tells the system the provider loaded.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
