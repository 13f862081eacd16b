/*
 * An LRU cache of at most 10 chat ids that keeps the owner's current chat from being dropped. A
 * missing key is created as the id written as a string. When an entry is evicted or removed, the
 * current chat is used again, and any other chat gets a posted refresh task if the owner has a
 * callback.
 */
package sg.cymeza.voicechat;

import android.util.LruCache;

public final class ChatLruCache extends LruCache {
    public final LruChatCache owner;

    public ChatLruCache(LruChatCache lruChatCache) {
        super(10);
        this.owner = lruChatCache;
    }

    @Override
    public final Object create(Object key) {
        return String.valueOf(((Long) key).longValue());
    }

    @Override
    public final void entryRemoved(boolean z, Object key, Object oldValue, Object newValue) {
        Long l = (Long) key;
        String str = (String) oldValue;
        // This reacts only to eviction or outright removal. A put that replaces a value passes a
        // non-null newValue and is ignored.
        if ((z || ((String) newValue) == null) && l != null) {
            LruChatCache lruChatCache = this.owner;
            long longValue = l.longValue();
            LogFacade.debug("imsdk-message", "LruChat#onRemoved, chatId:" + longValue + ", constant chatId:" + lruChatCache.currentChatId);
            // For example, if chat 42 is evicted while currentChatId is 42, useChat(42) is called
            // again and no refresh is posted.
            if (longValue == lruChatCache.currentChatId) {
                YYLog.error("imsdk-message", "LruChat#onRemoved, remove constant chat.");
                LruChatCache owner = this.owner;
                owner.useChat(owner.currentChatId);
            } else if (lruChatCache.callback != null) {
                ThreadUtils2.runOrPost(new DelayedRefreshTask(lruChatCache, longValue));
            }
        }
    }
}
