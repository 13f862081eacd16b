package sg.cymeza.voicechat;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

public final class UploadRetryTask implements Runnable {
    public final ListPresenter uploader;
    public final TransportContext transportContext;
    public final int attempt;
    public final Runnable callback;

    public UploadRetryTask(ListPresenter listPresenter, TransportContextImpl transportContextImpl, int i, Runnable runnable) {
        this.uploader = listPresenter;
        this.transportContext = transportContextImpl;
        this.attempt = i;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        TransportContext transportContext = this.transportContext;
        int i = this.attempt;
        Runnable runnable = this.callback;
        ListPresenter listPresenter = this.uploader;
        BlockingRunner guard = listPresenter.guard;
        try {
            WorkDao workDao = listPresenter.workDao;
            // Cleanup runs before the connectivity check; if it throws SynchronizationException,
            // the check is skipped and the reschedule branch runs.
            guard.runCriticalSection(new WorkCleanupSection(workDao));
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) listPresenter.context.getSystemService("connectivity")).getActiveNetworkInfo();

            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                listPresenter.logAndUpdateState(transportContext, i);
            } else {
                IndexUpdateCallback work = new IndexUpdateCallback(listPresenter, transportContext, i);
                guard.runCriticalSection(work);
            }
        } catch (SynchronizationException e) {
            // Example: attempt 2 failing to synchronize schedules attempt 3.
            listPresenter.scheduler.schedule(transportContext, i + 1);
        } finally {
            // The callback runs on every exit, whether on success, on reschedule, or when any
            // other exception propagates.
            runnable.run();
        }
    }
}
