package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImChatItem;

public final class ExtraDataRunnable implements Runnable {
    public final ChatRecordData extraSource;

    public ExtraDataRunnable(ChatRecordData chatRecordData) {
        this.extraSource = chatRecordData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImChatItem item = this.extraSource;
        long chatId = item.chatId;
        MessageSdk.updateChatExtra(chatId, "extra_data15", "");
    }
}
