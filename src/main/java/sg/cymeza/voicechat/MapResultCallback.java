/*
 * Forwards a map of fetched items to CacheDataListener.onItemsAdded;
 * SyncFetchRequest.fetchMultiple uses it when every requested item was found.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public final class MapResultCallback implements Action1 {

    public final CacheDataListener listener;

    public MapResultCallback(CacheDataListener listener) {
        this.listener = listener;
    }

    @Override
    public final void call(Object mapObject) {
        listener.onItemsAdded((Map) mapObject);
    }
}
