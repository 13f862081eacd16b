/*
 * Runnable that asks the cache's callback to refresh, passing 1, true, the stored request id and
 * false.
 */
package sg.cymeza.voicechat;

public final class DelayedRefreshTask implements Runnable {
    public final LruChatCache holder;
    public final long requestId;

    public DelayedRefreshTask(LruChatCache holder, long requestId) {
        this.holder = holder;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        // Assumes holder.callback is a ChatRefreshCallback; otherwise the cast throws
        // ClassCastException.
        ChatRefreshCallback owner = (ChatRefreshCallback) holder.callback;
        owner.refresh(1, true, requestId, false);
    }
}
