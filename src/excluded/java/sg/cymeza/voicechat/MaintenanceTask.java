package sg.cymeza.voicechat;

/**
 * Runs one fixed maintenance action chosen by type. Any type other than 0 or 1 only logs.
 */
public final class MaintenanceTask implements Runnable {
    public final int type;

    public MaintenanceTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                if (!CrashShieldUtil.isShielded(ShieldedTask.class)) {
                    // A throwable from the task is recorded against ShieldedTask instead of
                    // reaching the executing thread.
                    try {
                        ShieldedTask.instance.execute();
                        return;
                    } catch (Throwable e) {
                        CrashShieldUtil.recordCrash(e, ShieldedTask.class);
                    }
                }
                return;
            case 1:
                Runtime.getRuntime().gc();
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                System.runFinalization();
                return;
            default:
                LogFacade.debug("3rdAuth>Facebook", "update social info success.");
                return;
        }
    }
}
