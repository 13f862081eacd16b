package sg.cymeza.voicechat;

import java.util.Map;

import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData;

/** Told when cached items it registered for, keyed by uid, are updated. */
public interface DataListener<T extends AbsCacheData> {
    void onDataUpdated(Map<Integer, T> updated);
}
