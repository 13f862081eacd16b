/*
 * Exposes one SQLite table of push messages through Android's ContentProvider interface, with each
 * call routed to a per-user database. Callers build a uri with buildPushUri, which carries the
 * user id as a "uid" query parameter. Every operation reads that id back with getUidFromUri and
 * asks DatabaseFactory for the matching database. The authority and UriMatcher are static and are
 * created lazily from the application package name by initUriMatcher, so each entry point calls it
 * first. onCreate publishes the application context to the shared globals and to DatabaseFactory.
 */
package sg.cymeza.voicechat.sdk.push.database.content;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import sg.cymeza.voicechat.PushStatHelper;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.PushMessageDbHelper;
import sg.cymeza.voicechat.DatabaseFactory;
import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.PushManager2;

public class PushMessageProvider extends ContentProvider {


    /**
     * Stays null until initUriMatcher runs; it is volatile so that the unsynchronized null check
     * sees a value set by another thread.
     */
    public volatile static String authority = null;
    public static UriMatcher uriMatcher = null;


    private static final String PUSH_MESSAGE_TABLE = "push_messages";
    private static final int     PUSH_URI_ID = 1;

    private static final String KEY_UID = "uid";
    /**
     * A caller may put this marker key in ContentValues; it is stripped before writing. True
     * selects replace, while false or absence selects a plain insert.
     */
    private static final String INSERT_OR_REPLACE = "__sql_insert_or_replace__";     // for insert

    public PushMessageProvider()
    {
    }

    /**
     * Returns the "uid" query parameter, or null when the uri is null or carries no uid. Every
     * operation hands a null result straight to DatabaseFactory.getDatabase.
     */
    public static String getUidFromUri(Uri uri){
          initUriMatcher(PushManager2.appContext);
        String       key = KEY_UID;

        if(uri == null){
            YYLog.error("hamo-push","PushMessageProvider#getQueryParameter, error, uri is null.");
            return null;
        }
        if(TextUtils.isEmpty(key)){
            YYLog.error("hamo-push","PushMessageProvider#getQueryParameter, error, key is null.");
            return null;
        }
        String uid = uri.getQueryParameter(key);
        LogFacade.debug("hamo-push","PushMessageProvider#getQueryParameter, uid=" + uid + ".");
        return uid;
    }


    public static Uri buildPushUri(String uid){
        initUriMatcher(PushManager2.appContext);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority(authority).appendQueryParameter(KEY_UID, uid).appendPath(PUSH_MESSAGE_TABLE);
        return builder.build();
    }


    /**
     * Double-checked locking: the outer check skips the lock once the authority exists, and the
     * inner check stops two threads that both saw null from building it twice. For package
     * com.example.app, the authority becomes com.example.app.content.provider.pushmsg.
     */
    public static void initUriMatcher(Context context){
        if(authority == null){
            synchronized (PushMessageProvider.class){
                if(authority == null){
                    authority = context.getPackageName() + ".content.provider.pushmsg";
                    uriMatcher = new UriMatcher(-1);
                    uriMatcher.addURI(authority, PUSH_MESSAGE_TABLE, PUSH_URI_ID);
                }
            }
        }
    }

    // inserts all values in one transaction; returns -1 on a missing db or unknown uri, 0 if not every row was added.
    @Override public final int bulkInsert(final Uri uri, final ContentValues[] values) {
        initUriMatcher(PushManager2.appContext);
        LogFacade.debug("hamo-push", "PushMessageProvider#bulkInsert " + PUSH_MESSAGE_TABLE + " table, uri:{" + uri + "}");

        // The database is fetched before the uri is matched, so a missing database yields -1 even
        // for an unknown uri.
        SQLiteDatabase db = DatabaseFactory.getDatabase( getUidFromUri(uri));
        if (db == null) {
            YYLog.error("hamo-push", "PushMessageProvider#bulkInsert data into " + PUSH_MESSAGE_TABLE + " table error, db is null.");
            return  -1;
        }

        int result = PushMessageProvider.uriMatcher.match(uri);
        switch (result)
        {
            case PUSH_URI_ID:
                break;
            default:
                YYLog.error("hamo-push", "PushMessageProvider#bulkInsert " + PUSH_MESSAGE_TABLE + " table with unknown uri:" + uri);
                return -1;
        }

        initUriMatcher(PushManager2.appContext);
        // A null or empty array returns 0 before any transaction is opened.
        if(values == null || values.length <= 0){
            YYLog.error("hamo-push", "PushMessageProvider#insertNewMessages, values is empty.");
            return 0;
        }

        int rowsAdded =0;
        long runningTime = SystemClock.elapsedRealtime();
        int  count = values.length;


        // All rows share one transaction, so they are committed together or not at all.
        try {
            db.beginTransaction();
            for (ContentValues contentValues : values) {
                boolean insertOrReplace = false;
                long rowId = -1;
                // The marker is removed from the values before writing so that it is not treated
                // as a column name.
                if (contentValues.containsKey(INSERT_OR_REPLACE)) {
                    insertOrReplace = contentValues.getAsBoolean(INSERT_OR_REPLACE);
                    contentValues.remove(INSERT_OR_REPLACE);
                    if (insertOrReplace) {
                        rowId = db.replace(PUSH_MESSAGE_TABLE, null, contentValues);
                    } else {
                        rowId = db.insert(PUSH_MESSAGE_TABLE, null, contentValues);
                    }
                } else {
                    rowId = db.insert(PUSH_MESSAGE_TABLE, null, contentValues);
                }

                // SQLiteDatabase.insert and replace return -1 on failure, so only positive row ids
                // are counted.
                if(rowId > 0) {
                    ++rowsAdded;
                }
            }
            // Commits only when every row went in. For 3 values with 2 stored, rowsAdded 2 is
            // below count 3, so the transaction is left unmarked, endTransaction rolls all rows
            // back, and 0 is returned.
            if(rowsAdded >= count){
                LogFacade.debug("hamo-push","#insertNewMessages, set transaction successful:" + rowsAdded);
                db.setTransactionSuccessful();
            }else{
                YYLog.error("hamo-push","PushMessageProvider#insertNewMessages error. count:" + count + ",rowsAdded:" + rowsAdded);
                rowsAdded = 0;
            }
        }catch (Exception e){
            YYLog.errorWithThrowable("hamo-push","PushMessageProvider#insertNewMessages error", e);
            rowsAdded = 0;
            PushStatHelper.reportError(7,"count:" + count + ", exception:" + e);
        }finally {
            try{
                db.endTransaction();
            }catch (Exception e){
                YYLog.errorWithThrowable("hamo-push","PushMessageProvider#insertNewMessages error", e);
            }

        }
        runningTime = SystemClock.elapsedRealtime() - runningTime;
        YYLog.info("hamo-push","PushMessageProvider#insertNewMessages use time=" + runningTime + ", count:" + count + ",rowsAdded:" + rowsAdded);
        return rowsAdded;

    }

    /**
     * Deletes the rows that match the selection and returns SQLite's deleted-row count, or -1 for
     * a missing database or an unknown uri.
     */
    @Override public final int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        initUriMatcher(PushManager2.appContext);

        LogFacade.debug("hamo-push", "PushMessageProvider#delete " + PUSH_MESSAGE_TABLE + " table, uri:{" + uri + "}");

       SQLiteDatabase db = DatabaseFactory.getDatabase( getUidFromUri(uri));
        if (db == null) {
            YYLog.error("hamo-push", "PushMessageProvider#delete " + PUSH_MESSAGE_TABLE + " table error, db is null.");
            return  -1;
        }

        int result = PushMessageProvider.uriMatcher.match(uri);
        switch (result)
        {
            case PUSH_URI_ID:
                break;
            default:
                YYLog.error("hamo-push", "PushMessageProvider#delete " + PUSH_MESSAGE_TABLE + " table with unknown uri:" + uri);
                return -1;
        }

        return db.delete(PUSH_MESSAGE_TABLE, selection, selectionArgs);
    }

    /**
     * Needs no database: a matching uri yields the directory MIME type for the table, and anything
     * else yields null.
     */
    @Override public final String getType(final Uri uri) {
        initUriMatcher(PushManager2.appContext);

        int result = PushMessageProvider.uriMatcher.match(uri);
        switch (result)
        {
            case PUSH_URI_ID:
                return "vnd.android.cursor.dir/vnd.hamo.push_message";

        }
        return null;
    }

    /**
     * Handles the marker the same way as bulkInsert, but writes one row with no transaction.
     */
    @Override public final Uri insert(final Uri uri, final ContentValues values) {
        initUriMatcher(PushManager2.appContext);

        LogFacade.debug("hamo-push", "PushMessageProvider#insert " + PUSH_MESSAGE_TABLE + " table " + "values[" + values + "], uri:{" + uri + "}");

       SQLiteDatabase db = DatabaseFactory.getDatabase( getUidFromUri(uri));
        if (db == null) {
            YYLog.error("hamo-push", "PushMessageProvider#insert " + PUSH_MESSAGE_TABLE + " table error, db is null.");
            return  null;
        }

        int result = PushMessageProvider.uriMatcher.match(uri);
        switch (result) {
            case PUSH_URI_ID:
                break;
            default:
                YYLog.error("hamo-push", "PushMessageProvider#insert " + PUSH_MESSAGE_TABLE + " table with unknown uri:" + uri);
                return null;
        }

            long _id = -1;
            boolean insertOrReplace = false;
            if (values.containsKey(INSERT_OR_REPLACE)) {
                insertOrReplace = values.getAsBoolean(INSERT_OR_REPLACE);
                values.remove(INSERT_OR_REPLACE);
                if (insertOrReplace) {
                    _id = db.replace(PUSH_MESSAGE_TABLE, null, values);
                } else {
                    _id = db.insert(PUSH_MESSAGE_TABLE, null, values);
                }
            } else {
                _id = db.insert(PUSH_MESSAGE_TABLE, null, values);
            }

            // On success, the new row id is appended as the last path segment of the uri; a failed
            // write (id -1) returns null.
            if (_id > 0) {
                return ContentUris.withAppendedId(uri, _id);
            }

        return null;
    }

    /**
     * The provider's own context is preferred, and PushManager2.appContext is the fallback when
     * getContext returns null. The globals are set only while still null, so an earlier value is
     * kept.
     */
    @Override public final boolean onCreate() {
        Context context = getContext();
        if (context == null) {
            context = PushManager2.appContext;
        }
        if (AppContext2.getAppContext() == null) {
            AppContext2.appContext = context.getApplicationContext();
        }
        if (PushManager2.appContext == null) {
            PushManager2.appContext =context.getApplicationContext();
        }
        LogFacade.debug("hamo-push", "PushMessageProvider#onCreate.");
        initUriMatcher(context);


        // hand the application context to the database factory.
        PushMessageDbHelper dbHelper = DatabaseFactory.database;
        synchronized (DatabaseFactory.lock) {
            DatabaseFactory.context = context.getApplicationContext();
        }

        return true;
    }

    /**
     * Runs the caller's projection, selection and sort order against the table through
     * SQLiteQueryBuilder, with no grouping or limit. Returns null for a missing database or an
     * unknown uri.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        initUriMatcher(PushManager2.appContext);
        LogFacade.debug("hamo-push", "PushMessageProvider#query " + PUSH_MESSAGE_TABLE + " table. uri:{" + uri + "}");
        SQLiteDatabase db = DatabaseFactory.getDatabase( getUidFromUri(uri));
        if (db == null) {
            YYLog.error("hamo-push", "PushMessageProvider#query " + PUSH_MESSAGE_TABLE + " table error, db is null.");
            return  null;
        }

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        builder.setTables(PUSH_MESSAGE_TABLE);
        Cursor cursor = null;

        int result = PushMessageProvider.uriMatcher.match(uri);
        switch(result)
        {
            case PUSH_URI_ID:
                cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder, null);
                break;
            default:
                YYLog.error("hamo-push", "PushMessageProvider#query " + PUSH_MESSAGE_TABLE + " table with unknown uri:" + uri);
                return null;
        }
        return cursor;
    }

    /**
     * Writes the values into the rows that match the selection and returns SQLite's updated-row
     * count, or -1 for a missing database or an unknown uri.
     */
    @Override public final int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        initUriMatcher(PushManager2.appContext);

        LogFacade.debug("hamo-push", "PushMessageProvider#update " + PUSH_MESSAGE_TABLE + " table, uri:{" + uri + "}");

        SQLiteDatabase db = DatabaseFactory.getDatabase( getUidFromUri(uri));
        if (db == null) {
            YYLog.error("hamo-push", "PushMessageProvider#update " + PUSH_MESSAGE_TABLE + " table error, db is null.");
            return  -1;
        }

        int result = PushMessageProvider.uriMatcher.match(uri);
        switch (result){
            case PUSH_URI_ID:
                break;
            default:
                YYLog.error("hamo-push", "PushMessageProvider#update " + PUSH_MESSAGE_TABLE + " table with unknown uri:" + uri);
                return -1;
        }

        return db.update(PUSH_MESSAGE_TABLE, values, selection, selectionArgs);
    }

}
