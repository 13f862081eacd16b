/*
 * Provider that accepts no writes: insert and delete throw UnsupportedOperationException, update
 * and bulkInsert log an error and return -1 without writing, and query is handed straight to
 * ImServiceCommonProvider.
 */
package sg.ixvalin.sdk.message.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import sg.cymeza.voicechat.ImServiceCommonProvider;
import sg.cymeza.voicechat.YYLog;

public class ServiceProvider extends ImServiceCommonProvider {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public ServiceProvider() {
    }

    /**
     * Reports the provider as created; no setup happens here.
     */
    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("ServiceProvider is not support insert.");
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("ServiceProvider is not support delete.");
    }

    /**
     * Returns -1 rather than a row count, so a caller sees no rows changed.
     */
    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        YYLog.error("imsdk-db", "ServiceProvider#update error, ServiceGroupChatManager is null.");
        return -1;
    }

    @Override
    public final int bulkInsert(Uri uri, ContentValues[] values) {
        YYLog.error("imsdk-db", "ServiceProvider#update error, ServiceGroupChatManager is null.");
        return -1;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

}
