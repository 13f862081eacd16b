/*
 * Exposes a per-user "chats" table through a content provider, routing each call by URI pattern to
 * the database that DatabaseFactory2 returns for the user id read from the URI. Insert, delete,
 * query and update each follow the same order: read the "uid" path parameter, reject 0, fetch the
 * user's database, call ChatManager.refreshChat for that user, then act on the matched pattern. A
 * "chat_id" value, when nonzero, narrows delete, query and update to that chat by prefixing the
 * caller's selection. bulkInsert has two modes: plain inserts for "chats/#" and per-row updates
 * keyed by chatId for "chats/#/bulk_update".
 */
package sg.ixvalin.sdk.message.database.content;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import sg.cymeza.voicechat.AppInfo2;
import sg.cymeza.voicechat.ChatManager;
import sg.cymeza.voicechat.DatabaseFactory2;
import sg.cymeza.voicechat.SQLiteDatabaseWrapper;
import sg.cymeza.voicechat.UriUtils;
import sg.cymeza.voicechat.YYLog;

public class ChatProvider extends ContentProvider {
    /**
     * Match code for "chats/#/chat_id/#"; the other two patterns use the literal codes 1 and 2.
     */
    private static final int ITEM = 6;
    /**
     * Cached authority string, filled lazily by getAuthority; the matcher below registers whatever
     * value is current when the class loads, so a later reassignment does not change which URIs
     * match.
     */
    public static String authority;
    public static final UriMatcher uriMatcher;

    static {
        // The root code -1 is UriMatcher.NO_MATCH, so any URI not added below matches -1 and falls
        // to each method's default branch.
        uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI(getAuthority(), "chats/#", 1);
        uriMatcher.addURI(getAuthority(), "chats/#/bulk_update", 2);
        uriMatcher.addURI(getAuthority(), "chats/#/chat_id/#", ITEM);
    }

    public static Uri.Builder getBaseUriBuilder(int i) {
        if (i == 0) {
            YYLog.error("imsdk-db", "ChatProvider#getBaseUriBuilder, error, uid is 0.");
            return null;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority(getAuthority());
        // The mask prints the int as an unsigned 32-bit value, so uid -1 becomes the path segment
        // "4294967295" instead of "-1".
        builder.appendPath("chats").appendPath(String.valueOf(((long) i) & 4294967295L));
        return builder;
    }

    /**
     * Computed on first use from the package name and cached in the static field; later calls
     * return the cached value.
     */
    public static String getAuthority() {
        if (TextUtils.isEmpty(authority)) {
            authority = AppInfo2.getPackageName() + ".content.provider.chat";
        }
        return authority;
    }

    /**
     * Returns -1 when the uid is 0 or no database exists, 0 for an empty array or an unknown URI,
     * otherwise the number of rows whose insert, replace or update reported a positive result.
     */
    @Override
    public final int bulkInsert(Uri uri, ContentValues[] valuesArray) {
        YYLog.debug("imsdk-db", "ChatProvider#bulkInsert chats table, uri:{" + uri + "}");
        int count = 0;
        long uidValue = UriUtils.getPathParameter(uri, "uid");
        if (uidValue == 0) {
            YYLog.error("imsdk-db", "ChatProvider#bulkInsert chats table error, uid is 0.");
            return -1;
        }
        int uid = (int) uidValue;
        SQLiteDatabaseWrapper db = DatabaseFactory2.getDatabase(uid);
        if (db == null) {
            YYLog.error("imsdk-db", "ChatProvider#bulkInsert data into chats table error, db is null.");
            return -1;
        }
        // Runs before the URI is matched, so it also runs for URIs that end in the default branch.
        ChatManager.getInstance().refreshChat(uid);
        switch (uriMatcher.match(uri)) {
            case 1:
                // A null or empty array logs and returns count, which is still 0.
                if (valuesArray == null || valuesArray.length <= 0) {
                    YYLog.error("imsdk-db", "ChatProvider#insertChats, allValues is empty.");
                } else {
                    // All rows in the array are written inside one transaction and committed
                    // together after the loop.
                    db.beginTransaction();
                    for (ContentValues contentValues : valuesArray) {
                        boolean replace = false;
                        // The flag is removed before the write so it is not stored as a column;
                        // when it is true the row goes through replace instead of insert.
                        if (contentValues.containsKey("__sql_insert_or_replace__")) {
                            replace = contentValues.getAsBoolean("__sql_insert_or_replace__").booleanValue();
                            contentValues.remove("__sql_insert_or_replace__");
                        }
                        // Any caller-supplied "_id" is dropped, so the row id is assigned by the
                        // database.
                        if (contentValues.containsKey("_id")) {
                            contentValues.remove("_id");
                        }
                        if ((replace ? db.replace("chats", contentValues) : db.insert("chats", contentValues, null)) > 0) {
                            count++;
                        }
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                return count;
            case 2:
                if (valuesArray == null || valuesArray.length <= 0) {
                    YYLog.error("imsdk-db", "ChatProvider#updateChats, allValues is empty.");
                } else {
                    db.beginTransaction();
                    for (ContentValues contentValues : valuesArray) {
                        // Rows without chatId are logged and skipped; they do not affect the other
                        // rows or the transaction.
                        if (!contentValues.containsKey("chatId")) {
                            YYLog.error("imsdk-db", "ChatProvider#updateChats, have not chatId, value[" + contentValues + "]");
                        } else {
                            if (contentValues.containsKey("_id")) {
                                contentValues.remove("_id");
                            }
                            // The chatId is placed into the where clause as a number, so chatId 42
                            // updates the rows matching "chatId=42" with the remaining values.
                            long chatId = contentValues.getAsLong("chatId").longValue();
                            if (chatId == 0) {
                                YYLog.error("imsdk-db", "ChatProvider#updateChats, chatId is 0.");
                            } else if (db.update("chats", contentValues, "chatId=" + chatId, null) > 0) {
                                count++;
                            }
                        }
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                return count;
            default:
                YYLog.error("imsdk-db", "ChatProvider#bulkInsert data into chats table with unknown uri:" + uri);
                return 0;
        }
    }

    /**
     * Both the list pattern and the single-chat pattern delete through the same path; the
     * "chat_id" parameter decides whether the delete is narrowed to one chat.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        YYLog.debug("imsdk-db", "ChatProvider#delete chat, uri:{" + uri + "}");
        long uidValue = UriUtils.getPathParameter(uri, "uid");
        if (uidValue == 0) {
            YYLog.error("imsdk-db", "ChatProvider#delete chats table error, uid is 0.");
            return -1;
        }
        int uid = (int) uidValue;
        SQLiteDatabaseWrapper db = DatabaseFactory2.getDatabase(uid);
        if (db == null) {
            YYLog.error("imsdk-db", "ChatProvider#delete data from chat tables error, db is null.");
            return -1;
        }
        ChatManager.getInstance().refreshChat(uid);
        switch (uriMatcher.match(uri)) {
            case 1:
            case ITEM:
                long pathParameter = UriUtils.getPathParameter(uri, "chat_id");
                if (pathParameter != 0) {
                    // With chat_id 7 and selection "unread > 0" the clause becomes "chatId = 7 AND
                    // (unread > 0)"; the parentheses keep an OR in the caller's selection from
                    // escaping the chatId filter.
                    selection = !TextUtils.isEmpty(selection) ? "chatId = " + pathParameter + " AND (" + selection + ")" : "chatId = " + pathParameter;
                }
                return db.delete2("chats", selection, selectionArgs);
            default:
                YYLog.error("imsdk-db", "ChatProvider#delete data from chat tables with unknown uri:" + uri);
                return 0;
        }
    }

    /**
     * Only URIs with match code 1 get a MIME type; every other URI, including the chat_id pattern,
     * gets null.
     */
    @Override
    public final String getType(Uri uri) {
        if (uriMatcher.match(uri) != 1) {
            return null;
        }
        // A nonzero "chat_id" parameter marks a single item; otherwise the URI is reported as a
        // directory.
        return UriUtils.getPathParameter(uri, "chat_id") != 0 ? "vnd.android.cursor.item/vnd.diwt.chat" : "vnd.android.cursor.dir/vnd.diwt.chat";
    }

    /**
     * Unlike bulkInsert, the values are inserted as given: "_id" and the replace flag are not
     * removed.
     */
    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        YYLog.debug("imsdk-db", "ChatProvider#insert chats table values[" + contentValues + "], uri:{" + uri + "}");
        long uidValue = UriUtils.getPathParameter(uri, "uid");
        if (uidValue == 0) {
            YYLog.error("imsdk-db", "ChatProvider#insert chats table error, uid is 0.");
            return null;
        }
        int uid = (int) uidValue;
        SQLiteDatabaseWrapper db = DatabaseFactory2.getDatabase(uid);
        if (db == null) {
            YYLog.error("imsdk-db", "ChatProvider#insert data into chats table error, db is null.");
            return null;
        }
        ChatManager.getInstance().refreshChat(uid);
        Uri resultUri = null;
        switch (uriMatcher.match(uri)) {
            case 1:
                long insert = db.insert("chats", contentValues, null);
                if (insert <= 0) {
                    return null;
                }
                // The new row id is appended to the request URI, so ".../chats/5" with row id 12
                // returns ".../chats/5/12".
                resultUri = ContentUris.withAppendedId(uri, insert);
                break;
            default:
                YYLog.error("imsdk-db", "ChatProvider#insert data into chats table with unknown uri:" + uri);
                // An unknown URI is logged and handed back unchanged rather than returning null.
                resultUri = uri;
                break;
        }
        return resultUri;
    }

    /**
     * ChatManager is initialized here with the provider's context before any of the operations
     * above call ChatManager.getInstance().
     */
    @Override
    public final boolean onCreate() {
        ChatManager.initialize(getContext());
        return true;
    }

    /**
     * Error cases return null instead of the -1 the write methods use; the where clause is built
     * the same way as in delete.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String where;
        YYLog.debug("imsdk-db", "ChatProvider#query chats table, uri:{" + uri + "}");
        long uidValue = UriUtils.getPathParameter(uri, "uid");
        if (uidValue == 0) {
            YYLog.error("imsdk-db", "ChatProvider#query chats table error, uid is 0.");
            return null;
        }
        int uid = (int) uidValue;
        SQLiteDatabaseWrapper db = DatabaseFactory2.getDatabase(uid);
        if (db == null) {
            YYLog.error("imsdk-db", "ChatProvider#query chats table error, db is null.");
            return null;
        }
        ChatManager.getInstance().refreshChat(uid);
        switch (uriMatcher.match(uri)) {
            case 1:
            case ITEM:
                long pathParameter = UriUtils.getPathParameter(uri, "chat_id");
                if (pathParameter != 0) {
                    if (!TextUtils.isEmpty(selection)) {
                        where = "chatId = " + pathParameter + " AND (" + selection + ")";
                    } else {
                        where = "chatId = " + pathParameter;
                    }
                } else {
                    where = selection;
                }
                return db.query("chats", projection, where, selectionArgs, sortOrder);
            default:
                YYLog.error("imsdk-db", "ChatProvider#query chats table with unknown uri:" + uri);
                return null;
        }
    }

    /**
     * Uses the same uid checks and chat_id narrowing as delete, returning the update count, -1 for
     * a missing uid or database, and 0 for an unknown URI.
     */
    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        YYLog.debug("imsdk-db", "ChatProvider#update chats table values[" + contentValues + "], uri:{" + uri + "}");
        long uidValue = UriUtils.getPathParameter(uri, "uid");
        if (uidValue == 0) {
            YYLog.error("imsdk-db", "ChatProvider#delete chats table error, uid is 0.");
            return -1;
        }
        int uid = (int) uidValue;
        SQLiteDatabaseWrapper db = DatabaseFactory2.getDatabase(uid);
        if (db == null) {
            YYLog.error("imsdk-db", "ChatProvider#update data in chats table error, db is null.");
            return -1;
        }
        ChatManager.getInstance().refreshChat(uid);
        switch (uriMatcher.match(uri)) {
            case 1:
            case ITEM:
                long pathParameter = UriUtils.getPathParameter(uri, "chat_id");
                if (pathParameter != 0) {
                    selection = !TextUtils.isEmpty(selection) ? "chatId = " + pathParameter + " AND (" + selection + ")" : "chatId = " + pathParameter;
                }
                return db.update("chats", contentValues, selection, selectionArgs);
            default:
                YYLog.error("imsdk-db", "ChatProvider#update data in chat tables with unknown uri:" + uri);
                return 0;
        }
    }
}
