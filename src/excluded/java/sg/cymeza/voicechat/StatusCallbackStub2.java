/*
 * Stub registered under the IStatusCallback interface descriptor. It stores the Boolean result and
 * TaskCompletionSource given to its constructor.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusCallbackStub2 extends StatusResultStub {

    public final Object result;
    public final TaskCompletionSource callback;

    public StatusCallbackStub2(Boolean result, TaskCompletionSource taskCompletionSource) {
        super("com.google.android.gms.common.api.internal.IStatusCallback");
        this.result = result;
        this.callback = taskCompletionSource;
    }

}
