/*
 * Callback interface that receives a ChatViewModel once it is ready.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel;

public interface ChatViewModelCallback<I> {

    void onChatViewModelReady(final ChatViewModel chatViewModel);
}
