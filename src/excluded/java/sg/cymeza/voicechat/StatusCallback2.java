/*
 * Passes a Status callback on to a TaskCompletionSource, handing over the status with a null
 * result.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.common.api.Status;

public final class StatusCallback2 extends StatusCallbackStub {
    public final TaskCompletionSource taskSource;

    public StatusCallback2(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void onResult(Status status) {
        FileStreams.setResultOrException(status, null, taskSource);
    }
}
