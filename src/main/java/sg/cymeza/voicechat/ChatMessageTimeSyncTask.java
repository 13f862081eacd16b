package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.ixvalin.sdk.message.datatype.ImMessage;

/** On the IM thread: moves a chat record's stored message time (extra_data2) up to its newest message's time. */
public final class ChatMessageTimeSyncTask implements Runnable {
    public final long chatId;

    public ChatMessageTimeSyncTask(long chatId) {
        this.chatId = chatId;
    }

    @Override
    public final void run() {
        ImChatItem chatItem = AppContextProvider2.getChatItem(this.chatId);
        if (!(chatItem instanceof ChatRecordData)) {
            return;
        }
        ExtraDataMap extras = chatItem.extras;
        ImMessage message = chatItem.copySourceMessage();
        if (message == null) {
            return;
        }
        long storedTime = 0;
        try {
            storedTime = Long.parseLong(extras.getData2());
        } catch (Exception ignored) {
        }
        if (message.time > storedTime) {
            YYLog.info("ChatMessageTimeSyncTask", "sync chat time chatId=" + this.chatId + " time=" + message.time);
            AppContextProvider2.setExtraData(chatItem.chatId, extras.getKeyOfData2(), String.valueOf(message.time));
        }
    }
}
