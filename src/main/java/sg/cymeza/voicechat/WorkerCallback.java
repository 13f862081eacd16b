/*
 * Local result listener for a location upload worker. Any failure code calls onWorkFailed, and
 * success calls onWorkSuccess. asBinder returns null.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

import sg.dalvadex.live.collocation.workers.UploadLocationWorker;

public final class WorkerCallback implements ResultListener10 {
    public final UploadLocationWorker worker;

    public WorkerCallback(UploadLocationWorker uploadLocationWorker) {
        this.worker = uploadLocationWorker;
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }

    @Override
    public final void onOpFailed(int i) {
        this.worker.onWorkFailed();
    }

    @Override
    public final void onOpSuccess() {
        this.worker.onWorkSuccess();
    }

}
