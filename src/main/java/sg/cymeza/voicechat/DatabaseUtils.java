package sg.cymeza.voicechat;

import android.content.ContentProviderClient;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.ixvalin.sdk.message.database.content.MessageProvider;
import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.ixvalin.sdk.message.datatype.MessagesExtraData;

/** Reads and writes the IM messages and chats tables, directly or through the message provider. */
public final class DatabaseUtils {
    private static final String TAG = "imsdk-db";
    private static final String[] MESSAGE_COLUMNS = {"_id", "chat_id", "chat_type", "uid", "send_seq", "server_seq",
            "content", "msg_type", "status", "time", "read_status", "send_read_seq", "send_read_time"};
    private static final String[] EXTRA_COLUMNS = new String[20];

    static {
        for (int i = 0; i < 20; i++) {
            EXTRA_COLUMNS[i] = "extra_data" + i;
        }
    }

    private DatabaseUtils() {
    }

    public static ContentProviderClient acquireProviderClient(Context context, Uri uri) {
        if (context == null || uri == null) {
            YYLog.error(TAG, "DatabaseUtils#acquireProviderClient error, context or uri is null.");
            return null;
        }
        try {
            return context.getContentResolver().acquireContentProviderClient(uri);
        } catch (Exception e) {
            YYLog.errorWithThrowable(TAG, "DatabaseUtils#acquireProviderClient error, uri=" + uri, e);
            return null;
        }
    }

    public static ImMessage buildMessageFromCursor(Cursor cursor) {
        return buildMessageFromCursorMapped(new HashMap<String, Integer>(), cursor);
    }

    /** columnIndexes caches column positions across the rows of one cursor. */
    public static ImMessage buildMessageFromCursorMapped(Map<String, Integer> columnIndexes, Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        for (String column : MESSAGE_COLUMNS) {
            putColumn(values, columnIndexes, cursor, column);
        }
        for (String column : EXTRA_COLUMNS) {
            putColumn(values, columnIndexes, cursor, column);
        }
        Byte msgType = values.getAsByte("msg_type");
        if (msgType == null) {
            YYLog.error(TAG, "DatabaseUtils#buildMessageFromCursor error, msg_type is null.");
            return null;
        }
        ImMessage message = new ImMessage(msgType);
        return message.copyFrom(values) ? message : null;
    }

    private static void putColumn(ContentValues values, Map<String, Integer> columnIndexes, Cursor cursor, String column) {
        int index = MessagesExtraData.getColumnIndex(columnIndexes, cursor, column);
        if (index >= 0 && !cursor.isNull(index)) {
            values.put(column, cursor.getString(index));
        }
    }

    /** The built chat is also recorded in chats under its chatId. */
    public static ImChatItem buildChatFromCursorMapped(Map<Long, ImChatItem> chats, Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ImChatItem item = new ImChatItem();
        int index = cursor.getColumnIndex("chatId");
        if (index < 0) {
            return null;
        }
        item.chatId = cursor.getLong(index);
        index = cursor.getColumnIndex("chatType");
        if (index >= 0) {
            item.chatType = (byte) cursor.getInt(index);
        }
        index = cursor.getColumnIndex("draft_content");
        if (index >= 0) {
            item.draftContent = cursor.getString(index);
        }
        index = cursor.getColumnIndex("draft_time");
        if (index >= 0) {
            item.draftTime = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("unread");
        if (index >= 0) {
            item.unreadCount = cursor.getInt(index);
        }
        for (String column : EXTRA_COLUMNS) {
            index = cursor.getColumnIndex(column);
            if (index >= 0) {
                item.extras.dataMap.put(column, cursor.getString(index));
            }
        }
        if (chats != null) {
            chats.put(item.chatId, item);
        }
        return item;
    }

    public static ImChatItem queryChat(Context context, long chatId, int uid) {
        SQLiteDatabaseWrapper db = getDatabase(context, uid, "queryChat");
        if (db == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = db.query("chats", null, "chatId = ?", new String[]{String.valueOf(chatId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return buildChatFromCursorMapped(null, cursor);
            }
        } catch (Exception e) {
            YYLog.errorWithThrowable(TAG, "DatabaseUtils#queryChat error, chatId=" + chatId, e);
        } finally {
            close(cursor);
        }
        return null;
    }

    /** The newest message of the chat that is shown to the user. */
    public static ImMessage queryLastViewMessage(Context context, long chatId, int uid) {
        SQLiteDatabaseWrapper db = getDatabase(context, uid, "queryLastViewMessage");
        if (db == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = db.query("messages", null, "chat_id = ?", new String[]{String.valueOf(chatId)}, "time DESC, _id DESC");
            if (cursor != null && cursor.moveToFirst()) {
                Map<String, Integer> columnIndexes = new HashMap<>();
                do {
                    ImMessage message = buildMessageFromCursorMapped(columnIndexes, cursor);
                    if (message != null && message.isUseToShow()) {
                        return message;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            YYLog.errorWithThrowable(TAG, "DatabaseUtils#queryLastViewMessage error, chatId=" + chatId, e);
        } finally {
            close(cursor);
        }
        return null;
    }

    /** The caller closes the cursor; tag names the query in the log. */
    public static Cursor queryMessages(SQLiteDatabaseWrapper db, String selection, String tag) {
        if (db == null) {
            YYLog.error(TAG, "DatabaseUtils#" + tag + " error, db is null.");
            return null;
        }
        return db.query("messages", null, selection, null, null);
    }

    /** Messages whose ids are in msgIds, keyed by row id, or by send_seq when bySendSeq. */
    public static HashMap<Long, ImMessage> queryMessagesByIds(SQLiteDatabaseWrapper db, List<String> msgIds, String[] columns,
                                                              String selection, String[] selectionArgs, String orderBy, boolean bySendSeq) {
        HashMap<Long, ImMessage> result = new HashMap<>();
        if (db == null || msgIds == null || msgIds.isEmpty()) {
            return result;
        }
        List<String> args = new ArrayList<>(msgIds);
        String where = (bySendSeq ? "send_seq" : "_id") + " IN (" + placeholders(msgIds.size()) + ")";
        if (!TextUtils.isEmpty(selection)) {
            where = where + " AND (" + selection + ")";
            if (selectionArgs != null) {
                for (String arg : selectionArgs) {
                    args.add(arg);
                }
            }
        }
        Cursor cursor = null;
        try {
            cursor = db.query("messages", columns, where, args.toArray(new String[0]), orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                Map<String, Integer> columnIndexes = new HashMap<>();
                do {
                    ImMessage message = buildMessageFromCursorMapped(columnIndexes, cursor);
                    if (message != null) {
                        result.put(bySendSeq ? message.sendSeq : message.id, message);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            YYLog.errorWithThrowable(TAG, "DatabaseUtils#queryMessagesByIds error.", e);
        } finally {
            close(cursor);
        }
        return result;
    }

    /** Re-reads read_status of the messages; those whose stored value differs get it and are returned. */
    public static List<ImMessage> queryMsgReadStatus(SQLiteDatabaseWrapper db, int uid, List<ImMessage> messages) {
        List<ImMessage> changed = new ArrayList<>();
        if (db == null || uid == 0 || messages == null || messages.isEmpty()) {
            return changed;
        }
        Map<Long, ImMessage> byId = new HashMap<>();
        for (ImMessage message : messages) {
            if (message != null && message.id > 0) {
                byId.put(message.id, message);
            }
        }
        if (byId.isEmpty()) {
            return changed;
        }
        List<String> ids = new ArrayList<>();
        for (Long id : byId.keySet()) {
            ids.add(String.valueOf(id));
        }
        Cursor cursor = null;
        try {
            cursor = db.query("messages", new String[]{"_id", "read_status"},
                    "_id IN (" + placeholders(ids.size()) + ")", ids.toArray(new String[0]), null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ImMessage message = byId.get(cursor.getLong(0));
                    byte readStatus = (byte) cursor.getInt(1);
                    if (message != null && message.readStatus != readStatus) {
                        message.readStatus = readStatus;
                        changed.add(message);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            YYLog.errorWithThrowable(TAG, "DatabaseUtils#queryMsgReadStatus error.", e);
        } finally {
            close(cursor);
        }
        return changed;
    }

    /** Inserts through the message provider and returns the new row id, or -1. */
    public static long createMessage(Context context, int uid, ImMessage message) {
        if (context == null || uid == 0 || message == null) {
            YYLog.error(TAG, "DatabaseUtils#createMessage error, context/uid/message missing, uid=" + uid);
            return -1L;
        }
        Uri uri = MessageProvider.getContentUri(uid);
        ContentProviderClient client = acquireProviderClient(context, uri);
        if (client == null) {
            YYLog.error(TAG, "DatabaseUtils#createMessage error, providerClient is null.");
            DbErrorHandler.recordAcquireFailed(uid);
            return -1L;
        }
        try {
            Uri inserted = client.insert(uri, message.genAllContentValues());
            return inserted == null ? -1L : ContentUris.parseId(inserted);
        } catch (Exception e) {
            YYLog.errorWithThrowable(TAG, "DatabaseUtils#createMessage error.", e);
            DbErrorHandler.recordAcquireFailed(uid);
            return -1L;
        } finally {
            client.release();
        }
    }

    /** Updates one message row through the message provider. */
    public static boolean updateMessage(Context context, int uid, long msgId, ContentValues values) {
        if (context == null || uid == 0 || msgId <= 0 || values == null) {
            YYLog.error(TAG, "DatabaseUtils#updateMessage error, uid=" + uid + ", msgId=" + msgId);
            return false;
        }
        Uri uri = MessageProvider.getContentUri(uid);
        ContentProviderClient client = acquireProviderClient(context, uri);
        if (client == null) {
            YYLog.error(TAG, "DatabaseUtils#updateMessage error, providerClient is null.");
            DbErrorHandler.recordAcquireFailed(uid);
            return false;
        }
        try {
            return client.update(uri, values, "_id = ?", new String[]{String.valueOf(msgId)}) > 0;
        } catch (Exception e) {
            YYLog.errorWithThrowable(TAG, "DatabaseUtils#updateMessage error.", e);
            DbErrorHandler.recordAcquireFailed(uid);
            return false;
        } finally {
            client.release();
        }
    }

    /** Writes all fields of each message with a row id, in one transaction. */
    public static void updateMessages(SQLiteDatabaseWrapper db, int uid, Collection<ImMessage> messages) {
        if (db == null || messages == null || messages.isEmpty()) {
            YYLog.error(TAG, "DatabaseUtils#updateMessages error, db or messages missing, uid=" + uid);
            return;
        }
        db.beginTransaction();
        try {
            for (ImMessage message : messages) {
                if (message != null && message.id > 0) {
                    db.update("messages", message.genAllContentValues(), "_id = ?", new String[]{String.valueOf(message.id)});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Applies a stored recall message (its content holds op_code, from_uid, from_seqid, send_time) to the recalled
     * message; when that message is not stored, a placeholder carrying the op code is inserted.
     */
    public static void handleRecallMessage(SQLiteDatabaseWrapper db, ImMessage recall) {
        if (db == null || recall == null || TextUtils.isEmpty(recall.content)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(recall.content);
            int opCode = json.optInt("op_code");
            int fromUid = (int) json.optLong("from_uid");
            long fromSeq = json.optLong("from_seqid");
            long sendTime = json.optLong("send_time");
            ContentValues values = new ContentValues();
            values.put("extra_data15", opCode);
            int rows = db.update("messages", values, "uid = ? AND send_seq = ?",
                    new String[]{String.valueOf(fromUid), String.valueOf(fromSeq)});
            if (rows < 1) {
                ImMessage mock = ImMessageFactory.createMessage(fromUid, recall.chatId, recall.chatType, fromSeq, sendTime, opCode);
                db.insert("messages", mock.genAllContentValues(), null);
            }
        } catch (Exception e) {
            YYLog.errorWithThrowable(TAG, "DatabaseUtils#handleRecallMessage error, msg=" + recall, e);
        }
    }

    public static boolean clearAllUnread(Context context, int uid) {
        SQLiteDatabaseWrapper db = getDatabase(context, uid, "clearAllUnread");
        if (db == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        return db.update("chats", values, "unread <> 0", null) > 0;
    }

    public static boolean clearUnread(SQLiteDatabaseWrapper db, int uid, List<Long> chatIds) {
        if (db == null || chatIds == null || chatIds.isEmpty()) {
            YYLog.error(TAG, "DatabaseUtils#clearUnread error, db or chatIds missing, uid=" + uid);
            return false;
        }
        String[] args = new String[chatIds.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(chatIds.get(i));
        }
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        return db.update("chats", values, "chatId IN (" + placeholders(args.length) + ")", args) > 0;
    }

    public static boolean updateChat(Context context, int uid, long chatId, ContentValues values) {
        SQLiteDatabaseWrapper db = getDatabase(context, uid, "updateChat");
        return db != null && updateChatWithDb(db, uid, chatId, values, true);
    }

    public static boolean updateChatWithDb(SQLiteDatabaseWrapper db, int uid, long chatId, ContentValues values, boolean logResult) {
        if (db == null || values == null || values.size() == 0) {
            YYLog.error(TAG, "DatabaseUtils#updateChat error, db or values missing, uid=" + uid + ", chatId=" + chatId);
            return false;
        }
        int rows = db.update("chats", values, "chatId = ?", new String[]{String.valueOf(chatId)});
        if (logResult) {
            YYLog.info(TAG, "DatabaseUtils#updateChat chatId=" + chatId + ", rows=" + rows);
        }
        return rows > 0;
    }

    /** Writes one extra column; the show level (extra_data5) too when it differs from the chat's kind. */
    public static boolean updateChatExtraData(Context context, int uid, long chatId, String extraKey, String value,
                                              int chatKind, int showLevel) {
        if (TextUtils.isEmpty(extraKey)) {
            YYLog.error(TAG, "DatabaseUtils#updateChatExtraData error, key is empty.");
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(extraKey, value);
        if (showLevel != chatKind) {
            values.put("extra_data5", String.valueOf(showLevel));
        }
        return updateChat(context, uid, chatId, values);
    }

    /** Writes each ContentValues to the chat row whose chatId is its key, in one transaction. */
    public static void adjustChatOrderFields(SQLiteDatabaseWrapper db, LongSparseArray<ContentValues> valuesByChatId) {
        if (db == null || valuesByChatId == null || valuesByChatId.size() == 0) {
            return;
        }
        db.beginTransaction();
        try {
            for (int i = 0; i < valuesByChatId.size(); i++) {
                ContentValues values = valuesByChatId.valueAt(i);
                if (values != null && values.size() != 0) {
                    db.update("chats", values, "chatId = ?", new String[]{String.valueOf(valuesByChatId.keyAt(i))});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores the order fields (extra_data6/7 source message id/time, extra_data13/14 last viewed id/time). An entry
     * keyed by its item's chatId updates that chat; any other key is a show level, whose entrance row gets the
     * fields of the level's latest item and its chatId in extra_data8 (-1 everywhere when there is none).
     */
    public static void updateChatOrderFields(int uid, LongSparseArray<ImChatItem> items) {
        if (uid == 0 || items == null || items.size() == 0) {
            return;
        }
        SQLiteDatabaseWrapper db = DatabaseFactory2.getDatabase(uid);
        if (db == null) {
            YYLog.error(TAG, "DatabaseUtils#updateChatOrderFields error, db is null.");
            return;
        }
        db.beginTransaction();
        try {
            for (int i = 0; i < items.size(); i++) {
                long key = items.keyAt(i);
                ImChatItem item = items.valueAt(i);
                ContentValues values = new ContentValues();
                if (item != null) {
                    values.put("extra_data6", item.getStoredMsgId());
                    values.put("extra_data7", item.getStoredMsgTime());
                    values.put("extra_data13", item.getLastViewMsgId());
                    values.put("extra_data14", item.getLastViewMsgTime());
                } else {
                    values.put("extra_data6", -1L);
                    values.put("extra_data7", -1L);
                    values.put("extra_data13", -1L);
                    values.put("extra_data14", -1L);
                }
                if (item != null && item.chatId == key) {
                    db.update("chats", values, "chatId = ?", new String[]{String.valueOf(key)});
                } else {
                    values.put("extra_data8", item == null ? -1L : item.chatId);
                    db.update("chats", values, "chatType = 5 AND extra_data5 = ?", new String[]{String.valueOf(key)});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static SQLiteDatabaseWrapper getDatabase(Context context, int uid, String method) {
        if (context == null || uid == 0) {
            YYLog.error(TAG, "DatabaseUtils#" + method + " error, context is null or uid is 0.");
            return null;
        }
        SQLiteDatabaseWrapper db = DatabaseFactory2.getDatabase(uid);
        if (db == null) {
            YYLog.error(TAG, "DatabaseUtils#" + method + " error, db is null.");
        }
        return db;
    }

    private static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }
}
