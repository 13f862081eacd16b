/*
 * Mirrors cache change callbacks into the owner queue's pendingKeys: an added item is inserted and
 * any other change removes it. The update runs under the queue's monitor, so it is serialized with
 * other code that synchronizes on that queue.
 */
package sg.cymeza.voicechat;

public final class ItemChangeListener implements TrimmableMemoryCache.ReleaseCallback<UriKeyed> {
    public final PrefetchQueue owner;

    public ItemChangeListener(PrefetchQueue queue) {
        this.owner = queue;
    }

    public final void onChanged(Object obj, boolean added) {
        UriKeyed item = (UriKeyed) obj;
        PrefetchQueue queue = this.owner;
        synchronized (queue) {
            if (added) {
                queue.pendingKeys.add(item);
            } else {
                queue.pendingKeys.remove(item);
            }
        }
    }
}
