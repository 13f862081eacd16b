package sg.cymeza.voicechat;

/**
 * Runs one fixed maintenance action chosen by type: 1 reclaims memory; any other type only logs.
 */
public final class MaintenanceTask implements Runnable {
    public final int type;

    public MaintenanceTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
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
