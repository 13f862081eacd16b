package sg.cymeza.voicechat;

/**
 * A delayed background step chosen by kind. Kind 1 follows a successful client-info sync
 * (UpdateUserClientInfoWorker); its body was not kept, so it only records that it ran.
 */
public final class DelayedTask2 implements Runnable {
    public final int kind;

    public DelayedTask2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        AppLog.info("DelayedTask2", "run kind=" + kind);
    }
}
