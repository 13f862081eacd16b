package sg.cymeza.voicechat;

import java.util.HashMap;

/**
 * One chat whose stored order fields (last message id/time) were corrected from the cache: each
 * field name maps to (database value, cache value) for the chat-order error report.
 */
public final class ChatOrderFieldAdjustItem {
    public final int uid;
    public final int chatType;
    public final long chatId;
    public final HashMap<String, Pair2<String, String>> fieldDiffs = new HashMap<>();

    public ChatOrderFieldAdjustItem(int uid, byte chatType, long chatId) {
        this.uid = uid;
        this.chatType = chatType;
        this.chatId = chatId;
    }

    public void addField(Object dbValue, String fieldName, Object cacheValue) {
        fieldDiffs.put(fieldName, new Pair2<>(String.valueOf(dbValue), String.valueOf(cacheValue)));
    }
}
