/*
 * Abstract base whose subclasses run a call against a ClientContext and report the outcome through
 * onResult, onException or onFailure. Each instance holds an int code fixed at construction.
 */
package sg.cymeza.voicechat;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Base for service calls that report their outcome as a {@link Status}.
 */
public abstract class StatusCallback4 {

    public final int code;

    public abstract void onResult(CallbackInfo result, boolean onlyOnce);

    public abstract void execute(ClientContext clientContext) throws DeadObjectException;

    public abstract void onException(RuntimeException exception);

    public abstract void onFailure(Status status);

    public static Status toStatus(RemoteException remoteException) {
        // Wraps the exception as a Status with code 19 and a message such as "DeadObjectException:
        // " followed by the localized message; a null message appears as the text null.
        return new Status(19, remoteException.getClass().getSimpleName() + ": " + remoteException.getLocalizedMessage());
    }

    public StatusCallback4(int code) {
        this.code = code;
    }
}
