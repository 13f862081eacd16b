/*
 * Exposes the follows table of the app database through a content provider with two URI shapes:
 * the whole table and one row addressed by a numeric uid. Each operation matches the URI, adds a
 * uid filter for the single-row form, runs on the shared database and notifies observers of the
 * given URI when rows changed. Insert and bulk insert accept only the whole-table URI. Unknown
 * URIs throw in insert, bulkInsert and query, but give 0 from delete and update and null from
 * getType.
 */
package sg.dalvadex.live.database.content;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import sg.cymeza.voicechat.AppDatabase;
import sg.cymeza.voicechat.AppLog;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.StringJoiner4;

public class FollowProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://sg.cymeza.voicechat.provider.follow/follow");
    public static final Uri UID_CONTENT_URI = Uri.parse("content://sg.cymeza.voicechat.provider.follow/follow/uid/");
    /**
     * -1 is the root code; match returns -1 for any URI not added below, which every method treats
     * as unknown.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(-1);

    static {
        URI_MATCHER.addURI("sg.cymeza.voicechat.provider.follow", "follow", 1);
        // # matches digits only, so the uid read later is numeric; it is path segment 2 of
        // follow/uid/<id>.
        URI_MATCHER.addURI("sg.cymeza.voicechat.provider.follow", "follow/uid/#", 2);
    }

    @Override // android.content.ContentProvider
    public final int bulkInsert(Uri uri, ContentValues[] contentValuesArr) {
        LogFacade.debug("cymeza-contentprovider", "enter FollowProvider#bulkInsert");
        SQLiteDatabase database = AppDatabase.getDatabase();
        switch (URI_MATCHER.match(uri)) {
            case 1:
                long rowId = 0;
                int i = 0;
                try {
                    database.beginTransaction();
                    for (ContentValues contentValues : contentValuesArr) {
                        // Per-row flag choosing replace over insert; stripped before writing
                        boolean replace = false;
                        if (contentValues.containsKey("__sql_insert_or_replace__")) {
                            replace = contentValues.getAsBoolean("__sql_insert_or_replace__");
                            // The marker is removed from a copy, leaving the caller's array
                            // element unchanged.
                            contentValues = new ContentValues(contentValues);
                            contentValues.remove("__sql_insert_or_replace__");
                        }
                        if (replace) {
                            rowId = database.replace("follows", null, contentValues);
                        } else {
                            rowId = database.insert("follows", null, contentValues);
                        }
                        // insert and replace return -1 on failure without throwing, so that row is
                        // not counted but the other rows still commit.
                        if (rowId > 0) {
                            i++;
                        }
                    }
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    rowId = 0;
                    i = 0;
                    LogFacade.error("cymeza-database", "FollowProvider bulk insert error", e);
                } finally {
                    try {
                        database.endTransaction();
                    } catch (Exception e) {
                        LogFacade.error("cymeza-database", "FollowProvider bulk insert error", e);
                    }
                }
                // Notification depends only on the last row's id: e.g. three rows whose last
                // insert returned -1 give i = 2 but no notify.
                if (rowId > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return i;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String str, String[] strArr) {
        int delete;
        SQLiteDatabase database = AppDatabase.getDatabase();
        switch (URI_MATCHER.match(uri)) {
            case 1:
                try {
                    delete = database.delete("follows", str, strArr);
                } catch (SQLiteFullException e) {
                    AppLog.error("FollowProvider", e.getMessage());
                    return 0;
                }
                break;
            case 2:
                // For follow/uid/42 this gives "uid = 42"; a caller selection is combined with it
                // through StringJoiner4.join with AND.
                String str2 = "uid = " + uri.getPathSegments().get(2);
                if (str != null) {
                    str2 = StringJoiner4.join(str2, " AND ", str);
                }
                try {
                    delete = database.delete("follows", str2, strArr);
                } catch (SQLiteFullException e) {
                    AppLog.error("FollowProvider", e.getMessage());
                    return 0;
                }
                break;
            default:
                return 0;
        }
        // Reached only from the two matched cases, where delete was assigned.
        try {
            if (delete > 0) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
            return delete;
        } catch (SQLiteFullException e) {
            AppLog.error("FollowProvider", e.getMessage());
            return 0;
        }
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.cymeza.follow";
            case 2:
                return "vnd.android.cursor.item/vnd.cymeza.follow";
            default:
                return null;
        }
    }

    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues contentValues) {
        SQLiteDatabase database = AppDatabase.getDatabase();
        if (URI_MATCHER.match(uri) != 1) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row clashing with an
        // existing key replaces it instead of failing.
        long insertWithOnConflict = database.insertWithOnConflict("follows", null, contentValues, 5);
        if (insertWithOnConflict > 0) {
            ContentUris.withAppendedId(CONTENT_URI, insertWithOnConflict);
            getContext().getContentResolver().notifyChange(uri, null);
            // The new row id is appended to the caller's URI, e.g. .../follow/17.
            return ContentUris.withAppendedId(uri, insertWithOnConflict);
        }
        // null means no row was written.
        return null;
    }

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        return true;
    }

    @Override // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        SQLiteQueryBuilder sQLiteQueryBuilder = new SQLiteQueryBuilder();
        switch (URI_MATCHER.match(uri)) {
            case 1:
                sQLiteQueryBuilder.setTables("follows");
                break;
            case 2:
                sQLiteQueryBuilder.setTables("follows");
                // SQLiteQueryBuilder combines this clause with the caller's selection using AND
                // when the query is built.
                sQLiteQueryBuilder.appendWhere("uid=" + uri.getPathSegments().get(2));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // No grouping, having clause or limit; str2 is the caller's sort order.
        return sQLiteQueryBuilder.query(AppDatabase.getDatabase(), strArr, str, strArr2, null, null, str2, null);
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        int update;
        SQLiteDatabase database = AppDatabase.getDatabase();
        switch (URI_MATCHER.match(uri)) {
            case 1:
                update = database.update("follows", contentValues, str, strArr);
                break;
            case 2:
                // Same uid filter as delete; the uid part has no placeholders, so the caller's
                // selection args bind only to its own selection.
                String str2 = "uid = " + uri.getPathSegments().get(2);
                if (str != null) {
                    str = StringJoiner4.join(str2, " AND ", str);
                } else {
                    str = str2;
                }
                update = database.update("follows", contentValues, str, strArr);
                break;
            default:
                return 0;
        }
        if (update > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return update;
    }
}
