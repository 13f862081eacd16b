package sg.cymeza.voicechat;

/**
 * Sends the stored-user-data error report with action "1".
 */
public final class InitRunnable2 implements Runnable {
    @Override
    public final void run() {
        // The argument is always the string "1"; the runnable carries no state.
        android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(new ErrorReportTask("1"));
    }
}
