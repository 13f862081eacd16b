/*
 * Writes a batch of ContentValues rows as chat messages inside one database transaction, then
 * sorts each newly inserted message into caller-supplied per-chat collections. Each row becomes an
 * ImMessage (an ImReadMessage for type 10), is validated, given a status and a chat item, and
 * passed through MessageFilter. When insert returns a non-positive id, the existing row with the
 * same uid and send_seq has its type rewritten instead. On success the processed count is stored
 * on the provider. The finally block counts down the latch even if the loop throws, so a waiting
 * thread is released.
 */
package sg.cymeza.voicechat;

import android.content.ContentValues;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import sg.ixvalin.sdk.message.database.content.MessageProvider;
import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.ixvalin.sdk.message.datatype.ImReadMessage;

public final class MessageInserter implements Runnable {
    /**
     * The lists and maps are filled in place, so the caller reads the results through the same
     * objects it passed in. linkType is kept as sourceFlag.
     */
    public MessageInserter(MessageProvider provider, SQLiteDatabaseWrapper db, ContentValues[] values, ArrayList resultList, SortedLongObjectMap sortedArray, int linkType, SortedLongObjectMap linkParams, SortedLongObjectMap sentStatus, ArrayList batchActions, SortedLongObjectMap groupData, SortedLongObjectMap batchParams, ArrayList sentList, CountDownLatch latch) {
        this.provider = provider;
        this.database = db;
        this.values = values;
        this.resultList = resultList;
        this.sourceFlag = linkType;
        this.groupA = linkParams;
        this.groupB = sentStatus;
        this.groupC = batchActions;
        this.groupD = groupData;
        this.groupE = batchParams;
        this.groupF = sentList;
        this.latch = latch;
    }

    @Override
    public final void run() {
        database.beginTransaction();
        int totalCount = 0;
        try {
        for (ContentValues cv : values) {

            ImMessage message;
            // Rows without a msg_type key are treated as type 1.
            byte msgType = 1;
            if (cv.containsKey("msg_type")) {
                msgType = cv.getAsByte("msg_type");
            }

            // Type 10 skips MessageConverter, while every other type goes through convert, which
            // may yield null and is checked below.
            if (msgType == 10) {
                message = new ImReadMessage();
                message.copyFrom(cv);
            } else {
                message = new ImMessage(msgType);
                message.copyFrom(cv);
                message = MessageConverter.getInstance().convert(message);
            }

            if (message == null) {
                ImLog.error("imsdk-db", "MessageProvider#insertNewMessages, message is null.");
                continue;
            }

            // A zero uid or sendSeq skips the row without counting it. The update fallback below
            // matches rows by exactly these two values.
            if (message.uid == 0 || message.sendSeq == 0) {
                ImLog.error("imsdk-db",
                        "MessageProvider#insertNewMessages, message.uid=" + message.uid
                                + ", message.sendSeq=" + message.sendSeq);
                continue;
            }

            // Type 112 and system-chat messages get status 11, except system chats whose original
            // chat type is 6. Only type 112 is also hidden.
            if (message.msgType == 112) {
                message.status = 11;

                // 写入数据库,但是本地不展示
                message.setIsUseToShow(false);
            } else if (MessageSdk.isSystemChat(message.chatId)
                    && message.getOriginChatType() != 6) {
                message.status = 11;
            }

            ChatManager chatManager = ChatManager.getInstance();
            long chatId = message.chatId;
            ImChatItem chatItem;
            // With no current uid (0), the message gets a null chat item instead of a cache
            // lookup.
            if (chatManager.getCurrentUid() == 0) {
                ImLog.warn("imsdk-message", "ChatManager#getChatItem, uid is 0");
                chatItem = null;
            } else {
                chatItem = chatManager.chatCache.get(chatId);
            }
            message.inChatItem(chatItem);

            MessageFilter filter = MessageFilter.Holder.INSTANCE;
            int linkType = sourceFlag;
            // 被拦截的消息不写入数据库,但仍计数
            if (!filter.intercept(linkType, message)) {
                ContentValues values = message.genSimpleContentValues();

                ImSyncReport item = Tracer.buildMessageInfo(linkType, message);
                long ret = this.database.insert("messages", values, new PendingInsert(item));

                // The returned id is stored on the message even when it is zero or negative.
                message.id = ret;
                // After the fallback update, the report item is marked type 1 when at least one
                // row changed and type 2 otherwise. In both cases the message is neither grouped
                // nor added as a fresh insert.
                if (ret <= 0) {
                    // 插入失败时更新已有记录的消息类型
                    ContentValues typeValues = new ContentValues();
                    typeValues.put("msg_type", Byte.valueOf(message.msgType));
                    int updated = this.database.update("messages", typeValues, "uid=" + message.uid + " AND send_seq=" + message.sendSeq, null);
                    if (updated > 0) {
                        ++totalCount;
                        // A funnel record is added only for chat types for which StateUtils.isFour
                        // is false. The same rule applies to the normal insert path below.
                        if (!StateUtils.isFour(message.chatType)) {
                            int senderId = message.uid;
                            resultList.add(Tracer.buildFunnelValues(message.sendSeq, SystemClock.uptimeMillis(), senderId, 6, 8));
                        }
                        item.type = 1;
                    } else {
                        ImLog.error("imsdk-db",
                                "MessageProvider#insertNewMessages fail, message.uid=" + message.uid
                                        + ", message.sendSeq=" + message.sendSeq);
                        item.type = 2;
                    }

                    // Report params reach groupF only on this fallback path. A normal insert adds
                    // nothing to it.
                    groupF.add(item.toParams());
                    continue;
                }

                if (!StateUtils.isFour(message.chatType)) {
                    int senderId = message.uid;
                    resultList.add(Tracer.buildFunnelValues(message.sendSeq, SystemClock.uptimeMillis(), senderId, 6, 8));
                }

                List messageList;
                // Routing: type 112 goes to groupA, chat types 0, 1, 2 and 4 go to groupB, and
                // type 3 goes to groupD except the case below. Any other chat type goes to groupE.
                // Each map creates its per-chat list the first time that chat id is seen.
                if (message.msgType == 112) {
                    messageList = (List) this.groupA.get(message.chatId);
                    if (messageList == null) {
                        messageList = new ArrayList();
                        this.groupA.put(message.chatId, messageList);
                    }
                } else {
                    byte chatType = message.chatType;
                    if (chatType == 0 || chatType == 1 || chatType == 2 || chatType == 4) {
                        messageList = (List) this.groupB.get(message.chatId);
                        if (messageList == null) {
                            messageList = new ArrayList();
                            this.groupB.put(message.chatId, messageList);
                        }
                    } else if (chatType == 3) {
                        // The cast keeps only the low 32 bits of chatId. For example, chatId
                        // 4294967297 becomes 1 and also lands in groupC when it is a type 10
                        // message.
                        if ((int) message.chatId == 1 && message.msgType == 10) {
                            // 会话 1 的已读消息单独收集
                            messageList = this.groupC;
                            message = (ImReadMessage) message;
                        } else {
                            messageList = (List) this.groupD.get(message.chatId);
                            if (messageList == null) {
                                messageList = new ArrayList();
                                this.groupD.put(message.chatId, messageList);
                            }
                        }
                    } else {
                        messageList = (List) this.groupE.get(message.chatId);
                        if (messageList == null) {
                            messageList = new ArrayList();
                            this.groupE.put(message.chatId, messageList);
                        }
                    }
                }

                messageList.add(message);
            }

            // Reached by messages that were inserted and by messages that were intercepted, but
            // not by skipped or fallback rows.
            ++totalCount;
        }

        // Skipped if any row throws, so in that case the provider's counters keep their earlier
        // values.
        this.database.setTransactionSuccessful();
        this.provider.totalInserted = totalCount;
        this.provider.pendingCount = 0;
        } finally {
            this.database.endTransaction();
            this.latch.countDown();
        }
    }

    public final MessageProvider provider;
    public final SQLiteDatabaseWrapper database;
    public final ContentValues[] values;
    public final ArrayList resultList;
    public final int sourceFlag;

    /**
     * Per-chat message lists keyed by chat id, filled by run.
     */
    public final SortedLongObjectMap groupA;
    public final SortedLongObjectMap groupB;
    public final List groupC;
    public final SortedLongObjectMap groupD;
    public final SortedLongObjectMap groupE;
    /**
     * Report params from rows that went through the update fallback.
     */
    public final ArrayList groupF;

    public final CountDownLatch latch;
}
