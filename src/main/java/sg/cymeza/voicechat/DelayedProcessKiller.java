package sg.cymeza.voicechat;

/** Destroys a child process after a grace period, so a hung command cannot block its reader forever. */
public final class DelayedProcessKiller implements Runnable {
    private static final long DELAY_MS = 3000L;
    public final Process process;

    public DelayedProcessKiller(Process process) {
        this.process = process;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(DELAY_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        process.destroy();
    }
}
