package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.history.ChatHistoryActivity;
import sg.dalvadex.live.imchat.history.official.OfficialChatHistoryActivity;

/** The IM chat module's routes: the chat history screens under their /imchat paths. */
public final class ImChatRouteRegistry implements Provider {
    public final RouterInfo router = new RouterInfo();

    public ImChatRouteRegistry() {
        router.register(ChatHistoryActivity.class, "/imchat/ChatHistoryActivity");
        router.register(OfficialChatHistoryActivity.class, "/imchat/OfficialChatHistoryActivity");
    }

    @Override
    public RouterInfo provide() {
        return router;
    }
}
