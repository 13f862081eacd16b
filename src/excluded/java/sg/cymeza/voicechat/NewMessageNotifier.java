/*
 * Drains a map of chat id to latest message and broadcasts an intent restricted to this app's
 * package for each message that qualifies. The intent carries the message, the chat's unread
 * count, the overall unread count from UnreadMessagesManager, and the current uid. Chats without a
 * ChatRecordData item are skipped. The map is cleared at the end of every run, so each queued
 * message is processed once.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.ixvalin.sdk.message.datatype.ImMessage;

public final class NewMessageNotifier implements Runnable {
    public Context context;
    /**
     * Keys are Long chat ids and values are ImMessage instances; entries with null values are
     * skipped.
     */
    public HashMap pendingMessages;
    public long lastNotifyTime;

    @Override
    public final void run() {
        ImMessage message;
        if (pendingMessages != null && pendingMessages.size() > 0) {
            Set<Map.Entry> entrySet = pendingMessages.entrySet();
            for (Object obj : entrySet) {
                Map.Entry entry = (Map.Entry) obj;
                Long keyObj = (Long) entry.getKey();
                long chatId = keyObj.longValue();
                message = (ImMessage) entry.getValue();
                if (message == null) {
                    continue;
                }
                ImChatItem item = MessageSdk.getChatItem(chatId);
                ChatRecordData record = null;
                if (item != null && (item instanceof ChatRecordData)) {
                    record = (ChatRecordData) item;
                }
                if (record == null || ((AccountRepository.Session) null).loginState.isVisitor()) {
                    continue;
                }
                MessageSdkBuilder.getInstance().getClass();

                boolean updated = false;
                // chatType 0 first marks the record read and chatType 1 is sent as is. Every other
                // type is skipped by the check below.
                if (message.chatType == 0) {
                    record.markRead();
                    updated = true;
                }
                if (message.chatType != 1 && !updated) {
                    continue;
                }
                int unread = record.unreadCount;
                UnreadMessagesManager manager = UnreadMessagesManager.INSTANCE;
                Integer totalUnread = UnreadMessagesManager.unreadCountLive.getValue();
                // A LiveData with no value yet counts as zero unread.
                if (totalUnread == null) {
                    totalUnread = 0;
                }
                int totalUnreadSafe = totalUnread.intValue();
                try {
                    message.newStep();
                    Intent intent = new Intent("sg.cymeza.voicechat.ACTION_MESSAGE");
                    intent.putExtra("message", message);
                    intent.putExtra("chat_unread", unread);
                    intent.putExtra("chat_all_unread", totalUnreadSafe);
                    intent.putExtra("my_uid", MessageSdk.getMyUid());
                    Context ctx = context;
                    HashSet<Integer> s = NetworkUtils.thirdGenSubtypes;
                    // Setting the package limits delivery to receivers inside this app.
                    intent.setPackage(ctx.getPackageName());
                    ctx.sendBroadcast(intent);
                } catch (Exception e) {
                    LogFacade.warn("MsgNotifyTask", "notifyNewMsg failed: " + message);
                }
            }
        }
        // The map is cleared even when nothing was sent, so entries skipped above are not seen on
        // the next run.
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
    }
}
