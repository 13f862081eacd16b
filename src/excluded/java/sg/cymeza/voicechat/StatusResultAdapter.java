/*
 * Forwards each status it receives to the wrapped FetchRequest by setting that status as the
 * request's result.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.common.api.Status;

public final class StatusResultAdapter extends StatusCallbackBase {
    public final FetchRequest delegate;

    public StatusResultAdapter(FetchRequest request) {
        this.delegate = request;
    }

    @Override
    public final void onStatusResult(Status status) {
        this.delegate.setResult(status);
    }
}
