package sg.cymeza.voicechat;

import java.io.IOException;

/**
 * Passes an I/O failure to the call's callback with code -1.
 */
public final class FailureNotifier implements Runnable {
    public final CallTask call;

    public final IOException error;

    public FailureNotifier(CallTask callTask, IOException iOException) {
        this.call = callTask;
        this.error = iOException;
    }

    @Override
    public final void run() {
        // Code -1 is used for every I/O failure; getMessage may return null when the exception has
        // no message.
        this.call.callback.onFailure(-1, this.error.getMessage(), this.error);
    }
}
