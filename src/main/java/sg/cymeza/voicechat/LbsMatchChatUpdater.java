/*
 * Scans a batch of IM messages for type 108. For each such chat whose hasEverAiServed is false, it
 * sets chat flag 2 and queues that chat's extra_data17 value for a database update. Updates are
 * gathered in a map keyed by chat ID and written in one MessageSdk call at the end, which is
 * skipped when the map is empty.
 */
package sg.cymeza.voicechat;

import android.content.ContentValues;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.ixvalin.sdk.message.datatype.ImMessage;

public final class LbsMatchChatUpdater implements Runnable {
    public final List messages;

    public LbsMatchChatUpdater(List messages) {
        this.messages = messages;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap hashMap = new HashMap();
        HashSet hashSet = new HashSet();
        for (ImMessage imMessage : (List<ImMessage>) this.messages) {
            if (imMessage.msgType == 108) {
                ImChatItem chatItem = MessageSdk.getChatItem(imMessage.chatId);
                if (chatItem != null && !chatItem.hasEverAiServed()) {
                    long chatId = imMessage.chatId;
                    // The uid is the chat ID narrowed to int, which keeps only the low 32 bits.
                    // For example, chat ID 4294967301 gives uid 5.
                    int uIntValue = (int) chatId;
                    StringBuilder sb = new StringBuilder("updateChatItemDataByLbsMatch uid: ");
                    sb.append(uIntValue);
                    sb.append(", chatId: ");
                    sb.append(chatId);
                    LogFacade.info("BGMsgUtils", sb.toString());
                    hashSet.add(Integer.valueOf(uIntValue));
                    boolean markChatFlag = chatItem.markChatFlag(2);
                    // Only a true result from markChatFlag queues a database write for this chat.
                    if (markChatFlag) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("extra_data17", chatItem.extras.getValue("extra_data17"));
                        // Keying by chatId means several messages for one chat leave a single
                        // entry, and the last put wins.
                        hashMap.put(chatItem.chatId, contentValues);
                        StringBuilder sb2 = new StringBuilder("updateChatItemDataByLbsMatch cache, result: ");
                        sb2.append(markChatFlag);
                        sb2.append(" uid: ");
                        sb2.append(uIntValue);
                        sb2.append(", chatId: ");
                        sb2.append(chatId);
                        LogFacade.info("BGMsgUtils", sb2.toString());
                    }
                }
            }
        }
        if (!FirebaseReporter.isEmptyMap(hashMap)) {
            LogFacade.info("BGMsgUtils", "updateChatItemDataByLbsMatch DB, result: " + MessageSdk.updateChatItems(hashMap));
        }
    }
}
