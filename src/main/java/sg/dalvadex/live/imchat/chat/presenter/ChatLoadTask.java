/*
 * Reads the uid from MessageSdk's current user info and passes a ChatMessageTimeSyncTask for it to
 * ImHandlerUtils.runOrPost; MsgListPresenterImp.enterChat schedules this task 100 ms after
 * entering a chat.
 */
package sg.dalvadex.live.imchat.chat.presenter;

import sg.cymeza.voicechat.ChatMessageTimeSyncTask;
import sg.cymeza.voicechat.ChatRecordData;
import sg.cymeza.voicechat.ImHandlerUtils;
import sg.cymeza.voicechat.MessageSdk;

public final class ChatLoadTask implements Runnable {
    @Override
    public final void run() {
        long currentChatId = MessageSdk.getCurrentUserInfo().uid;
        ChatRecordData.Companion companion = ChatRecordData.Companion;
        ImHandlerUtils.runOrPost(new ChatMessageTimeSyncTask(currentChatId));
    }
}
