package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.dalvadex.live.imchat.module.model.IOfficialInteractorImpl;

/**
 * Receives the messages a page of official chats shows, puts each chat's newest (stored) and
 * last-viewed message on it, and hands the page and the cached user infos to the interactor on the
 * main thread. A failed query still delivers the page, without messages.
 */
public final class LoadChatMessagesCallback implements DataCallback3 {
    public final Map userInfos;
    public final List records;
    public final IOfficialInteractorImpl interactor;
    public final boolean hasMore;

    public LoadChatMessagesCallback(Map userInfos, List records, IOfficialInteractorImpl interactor, boolean hasMore) {
        this.userInfos = userInfos;
        this.records = records;
        this.interactor = interactor;
        this.hasMore = hasMore;
    }

    @Override
    public void onSuccess(String key, HashMap messages) {
        YYLog.info("IOfficialInteractorImpl", "fetch messages " + key + " count=" + messages.size());
        for (Object item : records) {
            ImChatItem record = (ImChatItem) item;
            ImMessage stored = (ImMessage) messages.get(record.getStoredMsgId());
            if (stored != null) {
                record.sourceMessage = stored;
            }
            ImMessage lastViewed = (ImMessage) messages.get(record.getLastViewMsgId());
            if (lastViewed != null) {
                record.lastMessage = lastViewed;
            }
        }
        deliver();
    }

    @Override
    public void onError(Throwable error) {
        YYLog.error("IOfficialInteractorImpl", "fetch messages failed: " + error.getMessage());
        deliver();
    }

    private void deliver() {
        ThreadUtils2.post(new LoadChatRunnable(interactor, records, hasMore));
        if (!userInfos.isEmpty()) {
            ThreadUtils2.post(() -> interactor.finishPull(userInfos));
        }
    }
}
