/*
 * When run, overwrites the extra field extra_data15 of the chat identified by the record's chatId
 * with an empty string through MessageSdk.
 */
package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImChatItem;

public final class ExtraDataRunnable implements Runnable {
    public final ChatRecordData extraSource;

    public ExtraDataRunnable(ChatRecordData chatRecordData) {
        this.extraSource = chatRecordData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MessageSdk.updateChatExtra(this.extraSource.chatId, "extra_data15", "");
    }
}
