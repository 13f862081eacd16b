/*
 * Runnable that loads messages by id for a conversation from the current user's database. It first
 * requires a current user and then a non-empty id list. Results go to the callback if one was
 * given, and otherwise to ListenerManager under the conversation id. Each failure goes to
 * callback.onError, or is only logged when the callback is null.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.List;

public final class QueryMsgListTask implements Runnable {
    public final ChatManager manager;
    public final DataCallback3 callback;
    public final List<String> msgIds;
    public final String conversationId;

    public QueryMsgListTask(ChatManager chatManager, DataCallback3 dataCallback3, List<String> list, String str) {
        this.manager = chatManager;
        this.callback = dataCallback3;
        this.msgIds = list;
        this.conversationId = str;
    }

    @Override
    public final void run() {
        ChatManager chatManager = this.manager;
        // With no current user the task ends before any database is opened.
        if (!chatManager.hasCurrentUser()) {
            ImLog.info("imsdk-message", "ChatManager#queryMsgListById user is 0");
            if (this.callback != null) {
                this.callback.onError(new Throwable("queryMsgListById user is 0"));
                return;
            }
            return;
        }
        List<String> list = this.msgIds;
        // A null list and an empty list both fall through to the error path at the end.
        if (list != null && !list.isEmpty()) {
            SQLiteDatabaseWrapper database = DatabaseFactory2.getDatabase(chatManager.getCurrentUid());
            List<String> list2 = this.msgIds;
            HashMap queryMessagesByIds = DatabaseUtils.queryMessagesByIds(database, list2, null, null, null, null, false);
            int size = queryMessagesByIds.size();
            // The log compares the number of requested ids with the result map's size, for example
            // "msgIds size=3, count=2".
            ImLog.debug("imsdk-message", "ChatManager#queryMsgListById msgIds size=" + list2.size() + ", count=" + size);
            DataCallback3 dataCallback3 = this.callback;
            // In this branch results are always delivered: to the callback when it is non-null,
            // otherwise to ListenerManager.INSTANCE.onMessagesByKey.
            if (dataCallback3 != null) {
                dataCallback3.onSuccess(this.conversationId, queryMessagesByIds);
                return;
            } else {
                ListenerManager.INSTANCE.onMessagesByKey(this.conversationId, queryMessagesByIds);
                return;
            }
        }
        // Reached for a null or empty msgIds. Unlike results, errors are never sent to
        // ListenerManager when the callback is null.
        ImLog.info("imsdk-message", "ChatManager#queryMsgListById msgIds is empty");
        if (this.callback != null) {
            this.callback.onError(new Throwable("queryMsgListById msgIds is empty"));
        }
    }
}
