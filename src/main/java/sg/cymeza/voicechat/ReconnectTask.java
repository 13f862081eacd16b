/*
 * Runs one reconnect attempt for ReconnectScheduler. It first tries to start the network service
 * with the reconnect action, and falls back to sending the same command through the bound service
 * interface only when that start cannot happen. A failed remote call hands the retry back to the
 * scheduler's alarms.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import java.util.HashSet;

public final class ReconnectTask implements Runnable {
    public final ReconnectScheduler scheduler;
    
    public ReconnectTask(ReconnectScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        // Drops other pending posts of the same task, so stacked 4000 ms and 100 ms posts collapse
        // into this one run.
        SdkHandlers.getDaemonHandler().removeCallbacks(scheduler.reconnectTask);
        Class<?> cls = NetworkExtras.getServiceComponent();
        if (cls != null) {
            Intent service = new Intent(scheduler.context, cls);
            service.setAction(NetworkExtras.ACTION_RECONNECT);
            Context context = scheduler.context;
            try {
                context.startService(service);
                // A successful start ends the attempt. The bound-service path below runs only when
                // the class is null or startService threw.
                return;
            } catch (Exception e) {
                LogFacade.warn("h3c", "startServiceQuietly failed", e);
            }
        }

        // Without a keep-alive client, nothing happens beyond this log.
        if (NetworkExtras.keepAliveClient == null) {
            LogFacade.error("NetworkExtras", "reconnectTask is not set!!!");
        }

        if (NetworkExtras.keepAliveClient != null) {
            String action = NetworkExtras.ACTION_RECONNECT;
            ServiceGlobals.ensureBound();
            // If the service is still null after ensureBound, the attempt ends with no log and no
            // alarm.
            if (ServiceGlobals.yyService != null) {
                try {
                    // A RemoteException is logged and the reconnect is retried by the scheduler's
                    // alarms, so the remote call never makes run throw.
                    ServiceGlobals.yyService.onServiceCommand(action);
                } catch (RemoteException e) {
                    LogFacade.warn("h3c", "onServiceCommand failed", e);
                    scheduler.scheduleAlarm();
                }
            }
        }
    }
}
