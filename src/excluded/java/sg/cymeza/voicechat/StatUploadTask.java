package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.network.proto.stat.StatReporter;

public final class StatUploadTask implements Runnable {
    public final StatReporter stat;
    public final boolean flag;

    public StatUploadTask(StatReporter reporter, boolean flag) {
        this.stat = reporter;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Passes the captured flag to onNetReady on whichever thread runs this task.
        this.stat.onNetReady(this.flag);
    }
}
