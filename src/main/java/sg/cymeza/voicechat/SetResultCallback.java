/*
 * Forwards a set of integer keys to CacheDataListener.onItemsRemoved;
 * SyncFetchRequest.fetchMultiple sends the full request set when nothing was found.
 */
package sg.cymeza.voicechat;

import java.util.Set;

public final class SetResultCallback implements Action1 {

    public final CacheDataListener listener;

    public SetResultCallback(CacheDataListener listener) {
        this.listener = listener;
    }

    @Override
    public final void call(Object setObject) {
        Set<Integer> data = (Set<Integer>) setObject;
        listener.onItemsRemoved(data);
    }
}
