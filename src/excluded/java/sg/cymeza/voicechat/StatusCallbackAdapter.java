/*
 * Forwards each Status received by onResultStatus to the wrapped BinderApiCall's dispatch, adding
 * no handling of its own.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.common.api.Status;

public final class StatusCallbackAdapter extends StatusCallbackBase {

    public final BinderApiCall callback;

    public StatusCallbackAdapter(BinderApiCall callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onResultStatus(Status status) {
        callback.dispatch(status);
    }
}
