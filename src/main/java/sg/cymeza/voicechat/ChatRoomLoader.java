/*
 * Once the chat view model is ready, starts a ChatRoomEnterCoroutine on the network dispatcher in
 * the view model's scope, but only if the session's room id is above zero. History is requested
 * only when the panel's input is enabled and includeHistory is also set, and forceRefresh is
 * passed through unchanged.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.component.chat.ChatPanelPortrait;
import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel;
import sg.dalvadex.live.room.RoomHelper;

public final class ChatRoomLoader implements ChatViewModelCallback {
    public final ChatPanelPortrait panel;
    public final boolean forceRefresh;
    public final boolean includeHistory;

    public ChatRoomLoader(ChatPanelPortrait panel, boolean includeHistory, boolean forceRefresh) {
        this.panel = panel;
        this.includeHistory = includeHistory;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void onChatViewModelReady(ChatViewModel chatViewModel) {
        boolean loadHistory = true;
        if (RoomHelper.getSessionState().roomId() > 0) {
            long roomId = RoomHelper.getSessionState().roomId();
            // Example: with input enabled but includeHistory false, loadHistory becomes false; it
            // stays true only when both are true.
            if (!this.panel.inputEnabled || !this.includeHistory) {
                loadHistory = false;
            }
            EncoderUtils.INSTANCE.launchKeyed(chatViewModel.getScope(), DispatcherHolder.getNetworkDispatcher(), null, new ChatRoomEnterCoroutine(roomId, loadHistory, this.forceRefresh, chatViewModel));
        }
    }
}
