/*
 * Starts the work spec named by mWorkSpecId on the holder's processor, passing the runtime extras;
 * all three fields must be set before run.
 */
package sg.cymeza.voicechat;

import androidx.work.WorkerParameters;

public final class StartWorkRunnable implements Runnable {
    public WorkerParameters.RuntimeExtras mRuntimeExtras;
    public String mWorkSpecId;
    public WorkManagerHolder mWorkManager;

    @Override
    public final void run() {
        this.mWorkManager.processor.startWork(this.mWorkSpecId, this.mRuntimeExtras);
    }
}
