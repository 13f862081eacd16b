package sg.cymeza.voicechat;

/**
 * Passes the value "1" to {@link SdkRuntime#reportErrorData}.
 */
public final class InitRunnable2 implements Runnable {
    @Override
    public final void run() {
        // The argument is always the string "1"; the runnable carries no state.
        SdkRuntime.reportErrorData("1");
    }
}
