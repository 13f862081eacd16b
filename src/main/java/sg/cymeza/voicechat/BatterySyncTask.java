/*
 * Runnable that calls BatteryMonitor.syncBatteryQuantity when run.
 */
package sg.cymeza.voicechat;

public final class BatterySyncTask implements Runnable {
    @Override
    public final void run() {
        BatteryMonitor.syncBatteryQuantity();
    }
}
