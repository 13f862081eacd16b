/*
 * Adapts the success result of a single-item fetch into a ResultCallback20, casting the emitted
 * object to AbsSyncData before it calls onResult.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.framework.service.fetchcache.api.AbsSyncData;

public final class DataSuccessCallback implements Action1 {

    public final ResultCallback20 callback;

    public DataSuccessCallback(ResultCallback20 callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object dataObject) {
        // Any emitted object that is not an AbsSyncData fails here with a ClassCastException.
        callback.onResult((AbsSyncData) dataObject);
    }
}
