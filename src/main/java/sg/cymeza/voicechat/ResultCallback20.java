/*
 * Callback that gets an int error code or cached data of type T.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData;

public interface ResultCallback20<T extends AbsCacheData> {
    void onError(int i);

    void onResult(T t);
}
