/*
 * Handles one incoming action message. It starts a lookup of the message that the action targets,
 * then moves the chat's stored time forward. The lookup result reaches the owner handler through a
 * callback that is registered as a message listener and kept in the owner's pending queries. That
 * callback is matched by a key built from the owner's shared counter.
 */
package sg.cymeza.voicechat;

import android.content.ContentValues;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.dalvadex.live.imchat.datatypes.BGActionMessage;

public final class IncomeMessageRunnable implements Runnable {
    public final ActionMessageHandler owner;
    public final BGActionMessage message;
    public final long chatId;

    public IncomeMessageRunnable(long j, BGActionMessage bGActionMessage, ActionMessageHandler actionMessageHandler) {
        this.owner = actionMessageHandler;
        this.message = bGActionMessage;
        this.chatId = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each run takes the next value of the shared static counter, giving keys such as income_0
        // and then income_1.
        String queryKey = "income_" + ActionMessageHandler.incomeSeq;
        ActionMessageHandler.incomeSeq++;
        ActionMessageHandler actionMessageHandler = this.owner;
        ActionMessageHandler.ActionMessageQueryCallback callback = actionMessageHandler.new ActionMessageQueryCallback(queryKey, this.message.getAmount());
        // The callback is registered before the query is posted, so a result delivered right after
        // posting already has a listener.
        MessageSdk.addMessageListener(callback);
        actionMessageHandler.pendingQueries.add(callback);
        ContentValues contentValues = new ContentValues();
        contentValues.put("send_seq", Long.valueOf(this.message.getTargetMessageId()));
        SdkExecutor.prepare();
        // If the SDK is not initialized, no query is sent, but the callback stays registered and
        // the chat record update below still runs.
        if (!MessageSdk.isInitialized()) {
            YYLog.error("imsdk-message", "MessageSDK#queryMsgsBy error, sdk not initialized.");
        } else {
            MessageQueryManager queryManager = MessageQueryManager.getInstance();
            SdkExecutor.post(new QueryMessagesTask(queryManager, contentValues, queryKey));
        }
        ImChatItem chatItem = MessageSdk.getChatItem(this.message.chatId);
        ChatRecordData chatRecordData = chatItem instanceof ChatRecordData ? (ChatRecordData) chatItem : null;
        if (chatRecordData == null) {
            YYLog.info("ActionMessageListener", "no chat record chatId=" + this.chatId);
            return;
        }
        // Keeps the later of the two times. With last time 1000 and action time 900, 1000 stays;
        // with action time 1200, 1200 is stored. The whole extra data is then saved as JSON.
        chatRecordData.putExtraValue("t", String.valueOf(Math.max(chatRecordData.getLastTime(), this.message.getActionTime())));
        MessageSdk.updateExtraValue(chatRecordData.id, "extra_data19", chatRecordData.extraData.toJsonString());
    }
}
