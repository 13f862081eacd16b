package sg.cymeza.voicechat;

import android.os.AsyncTask;

/** Reports, off the main thread, that the stored SDK user data could not be read (action "2"). */
public final class ReadExceptionRunnable implements Runnable {
    @Override
    public final void run() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new ErrorReportTask("2"));
    }
}
