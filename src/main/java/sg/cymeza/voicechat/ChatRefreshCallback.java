package sg.cymeza.voicechat;

/**
 * Registered as LruChatCache.callback: asked to refresh a chat that dropped out of the in-memory cache
 * (DelayedRefreshTask passes type 1 with the evicted chat id).
 */
public interface ChatRefreshCallback {
    void refresh(int type, boolean force, long chatId, boolean notifyUi);
}
