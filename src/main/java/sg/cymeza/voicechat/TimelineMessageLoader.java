/*
 * Looks up the chat item for the activity's chat id and, only when it is a ChatRecordData, posts
 * an ExtraDataRunnable for it.
 */
package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.dalvadex.live.imchat.timeline.TimelineActivity;

/**
 * Posts the extra-data update (ExtraDataRunnable) of the activity's chat to the IM thread.
 */
public final class TimelineMessageLoader implements Runnable {

	public final TimelineActivity activity;

	public TimelineMessageLoader(TimelineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// chatId is read when run executes, not when the loader is built.
		ImChatItem chatItem = AppContextProvider2.getChatItem(this.activity.chatId);
		// A null item or any other item type fails instanceof, so nothing is posted.
		if (chatItem instanceof ChatRecordData) {
			ChatRecordData chatRecord = (ChatRecordData) chatItem;
			ExtraDataRunnable loadWorkItem = new ExtraDataRunnable(chatRecord);
			ImHandlerUtils.post2(loadWorkItem);
		}
	}
}
