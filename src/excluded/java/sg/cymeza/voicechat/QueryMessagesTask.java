/*
 * Looks up the current user's messages that match any of the given column values, and posts the
 * resulting ImMessage list to ListenerManager. Each non-empty key is paired with its escaped
 * value, and the pairs are joined into one OR clause. That clause is queried against the user's
 * database, and each cursor row is turned into a message. Once a current user exists, a null
 * database, zero uid, empty conditions or an Exception during the query still posts a list, which
 * may be empty or partial.
 */
package sg.cymeza.voicechat;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import sg.ixvalin.sdk.message.datatype.ImMessage;

public final class QueryMessagesTask implements Runnable {
    public final ContentValues conditions;
    public final String listenerTag;
    public final ChatManager chatManager;

    public QueryMessagesTask(ChatManager chatManager, ContentValues conditions, String listenerTag) {
        this.chatManager = chatManager;
        this.conditions = conditions;
        this.listenerTag = listenerTag;
    }

    @Override
    public final void run() {
        ChatManager chatManager = this.chatManager;
        // With no current user, the task logs and returns before posting, so the listener gets no
        // callback at all.
        if (!chatManager.hasCurrentUser()) {
            ImLog.info("imsdk-message", "ChatManager#queryMsgsBy user is 0");
            return;
        }
        SQLiteDatabaseWrapper currentUser = DatabaseFactory2.getDatabase(chatManager.getCurrentUid());
        int currentUid = chatManager.getCurrentUid();
        ArrayList<ImMessage> arrayList = new ArrayList<>();
        if (currentUser == null) {
            ImLog.error("imsdk-db", "DatabaseUtils#queryMsgsBy error, db is null.");
        } else if (currentUid == 0) {
            ImLog.error("imsdk-db", "DatabaseUtils#queryMsgsBy error, uid is 0.");
        } else {
            ContentValues contentValues = this.conditions;
            // Null or empty conditions skip the query, and an empty list is posted.
            if (contentValues != null && contentValues.size() != 0) {
                StringBuffer stringBuffer = new StringBuffer();
                for (String next : contentValues.keySet()) {
                    // Entries with an empty key or a null value are left out. If every entry is
                    // left out, the clause is just "() ".
                    if (!TextUtils.isEmpty(next) && contentValues.get(next) != null) {
                        // " OR " goes only between terms. For example, {type: 3, status: 1}
                        // becomes "(type = '3' OR status = '1') ", in the keySet's iteration
                        // order.
                        if (stringBuffer.length() > 0) {
                            stringBuffer.append(" OR ");
                        }
                        stringBuffer.append(next);
                        stringBuffer.append(" = ");
                        // quoted and escaped so the value cannot alter the query
                        stringBuffer.append(android.database.DatabaseUtils.sqlEscapeString(String.valueOf(contentValues.get(next))));
                    }
                }
                Cursor cursor = null;
                String str2 = "(" + stringBuffer + ") ";
                try {
                    try {
                        // One map is shared by every row conversion in this query.
                        HashMap hashMap = new HashMap();
                        cursor = DatabaseUtils.queryMessages(currentUser, str2, "queryMsgsBy");
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                ImMessage message = DatabaseUtils.buildMessageFromCursorMapped(hashMap, cursor);
                                // Rows that convert to null are skipped rather than added.
                                if (message != null) {
                                    arrayList.add(message);
                                }
                            } while (cursor.moveToNext());
                        }
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    } catch (Exception e) {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                } catch (Throwable t) {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    throw t;
                }
            } else {
                ImLog.error("imsdk-db", "DatabaseUtils#queryMsgsBy error, messages is empty.");
            }
        }
        ListenerManager listenerManager = ListenerManager.INSTANCE;
        ImLog.info("imsdk-message", "ListenerManager#onQueryMsgsResult: msgSize = " + arrayList.size());
        // The list goes to ListenerManager through a MemberListRunnable posted via MainHandler2,
        // tagged with listenerTag.
        MainHandler2.post(new MemberListRunnable(listenerManager, this.listenerTag, arrayList));
    }
}
