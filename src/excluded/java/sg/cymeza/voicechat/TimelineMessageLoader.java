package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.dalvadex.live.imchat.timeline.TimelineActivity;

/**
 * Queues extra-data loading for the activity's chat.
 */
public final class TimelineMessageLoader implements Runnable {

	public final TimelineActivity activity;

	public TimelineMessageLoader(TimelineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ImChatItem chatItem = AppMemory.getChatItem(this.activity.chatId);
		// Does nothing unless the chat item is a ChatRecordData, which also covers a null lookup.
		if (chatItem instanceof ChatRecordData) {
			ChatRecordData chatRecord = (ChatRecordData) chatItem;
			ExtraDataFlagRunnable loadWorkItem = new ExtraDataFlagRunnable(chatRecord);
			ImHandlerUtils.post(loadWorkItem);
		}
	}
}
