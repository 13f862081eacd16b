/*
 * Turns a single-item fetch miss into ResultCallback20.onError, passing on the emitted value cast
 * to Integer.
 */
package sg.cymeza.voicechat;

public final class KeyFailureCallback implements Action1 {

    public final ResultCallback20 callback;

    public KeyFailureCallback(ResultCallback20 callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object failureObject) {
        // In SyncFetchRequest.fetchSingle, the value emitted here is the requested item key.
        callback.onError((Integer) failureObject);
    }
}
