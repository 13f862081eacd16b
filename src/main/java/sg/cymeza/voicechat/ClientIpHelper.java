/*
 * Keeps one client IP number, held as an int, in step across the app's processes. The process type
 * sets the role: type 1 never listens or broadcasts, type 2 listens for the service action and
 * sends the UI action, and type 3 does the reverse. updateClientIp stores the value, notifies
 * observers and broadcasts it. A received broadcast is only stored and notified, on the UI thread.
 * execute is registered as a callback with both IPC objects and resends a nonzero IP that is
 * already known.
 */
package sg.cymeza.voicechat;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

public final class ClientIpHelper implements BindCallback, Action2 {
    /**
     * The action names and the permission all begin with the package name, so each name is
     * specific to this app.
     */
    public static final String ACTION_CLIENT_IP_CHANGE_FROM_SERVICE = AppInfo2.getPackageName() + ".action.CLIENT_IP_CHANGE_FROM_SERVICE";
    public static final String ACTION_CLIENT_IP_CHANGE_FROM_UI = AppInfo2.getPackageName() + ".action.CLIENT_IP_CHANGE_FROM_UI";
    public static final String PERMISSION_SAFE_BROADCAST = AppInfo2.getPackageName() + ".permission.PERMISSION_TITAN_SAFE_BROADCAST";
    public final Context context;
    /**
     * The last IP stored. 0 means none yet, and both update paths here skip 0.
     */
    public int clientIp;
    /**
     * May be null. In that case updates are still stored, but no observer hears of them.
     */
    public ClientIpListener listener;
    public final int processType;

    public ClientIpHelper(Application context, int processType, TitanIpcManager ipcManager, TitanIpcServiceManagerStub ipcManagerStub, ExecutorHolder3 executorHolder) {
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, final Intent intent) {

                // onReceive runs on the thread of the handler passed at registration, so the
                // update is moved to the UI thread before observers are called.
                ThreadUtils2.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (intent != null) {
                            int clientIp = intent.getIntExtra("KEY_CLIENT_IP", 0);
                            // getIntExtra returns 0 when the extra is missing, so 0 is treated as
                            // no value.
                            if (clientIp != 0) {
                                ClientIpHelper.this.onlyUpdateClientIp(clientIp);
                            }
                        }
                    }
                });
            }
        };
        this.processType = processType;
        this.context = context;
        ipcManager.addConnectCallback(this);
        ipcManagerStub.observers.add(this);
        // Type 1 registers no receiver at all.
        if (this.processType != 1) {

            // With no executor holder the handler is null, and registerReceiver then delivers on
            // the main thread.
            Handler handler = executorHolder != null ? ((HandlerExecutor4) executorHolder).getHandler() : null;
            IntentFilter intentFilter = new IntentFilter();
            String kClientIpChangeFromService = "";
            if (this.processType == 2) {
                kClientIpChangeFromService = ClientIpHelper.ACTION_CLIENT_IP_CHANGE_FROM_SERVICE;
                intentFilter.addAction(kClientIpChangeFromService);
            } else if (this.processType == 3) {
                kClientIpChangeFromService = ClientIpHelper.ACTION_CLIENT_IP_CHANGE_FROM_UI;
                intentFilter.addAction(kClientIpChangeFromService);
            }
            try {

                // Only senders that hold PERMISSION_SAFE_BROADCAST are delivered. For a type other
                // than 2 or 3, the filter has no action and never matches.
                context.registerReceiver(broadcastReceiver, intentFilter, PERMISSION_SAFE_BROADCAST, handler);
            } catch (Exception e) {
                // A registration failure is only logged. Without a receiver, this process never
                // hears the other side.
                TitanLogger.Holder.INSTANCE.debug("ClientIpHelper", "registerReceiver failed processType: " + this.processType + ", error: " + e);
            }
        }
    }

    public final void updateClientIp(int clientIp) {
        TitanLogger.Holder.INSTANCE.debug("ClientIpHelper", "updateClientIp processType: " + processType + ", clientIp: " + clientIp);
        if (clientIp != 0) {
            onlyUpdateClientIp(clientIp);
            broadcastClientIp(context, processType, clientIp);
        }
    }

    /**
     * Observers run only when the IP differs from the state's lastClientIp. For example, receiving
     * 5 twice notifies once. Null observers are skipped. This method never broadcasts, so an IP
     * received from another process is not echoed back.
     */
    public final void onlyUpdateClientIp(int i) {
        clientIp = i;
        TitanLogger.Holder.INSTANCE.debug("ClientIpHelper", "onlyUpdateClientIp processType: " + this.processType + ", clientIp: " + i);
        ClientIpListener listener = this.listener;
        if (listener != null) {
            ClientIpState state = listener.getIpState();
            if (state.lastClientIp != i) {
                state.log(StringBuilderHelper.start("onClientIpChanged, ip: ", i, ", lastClientIp: ").append(state.lastClientIp).toString());
                state.lastClientIp = i;
                for (ClientIpObserver observer : state.observers) {
                    if (observer != null) {
                        observer.onClientIpChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Type 2 sends the UI action and type 3 sends the service action. For any other type the
     * action stays empty and nothing is sent.
     */
    public final void broadcastClientIp(Context context, int processType, int clientIp) {
        if (processType != 1) {

            String kClientIpChangeFromService = "";
            if (processType == 2) {
                kClientIpChangeFromService = ClientIpHelper.ACTION_CLIENT_IP_CHANGE_FROM_UI;
            } else if (this.processType == 3) {
                kClientIpChangeFromService = ClientIpHelper.ACTION_CLIENT_IP_CHANGE_FROM_SERVICE;
            }
            if (!TextUtils.isEmpty(kClientIpChangeFromService)) {
                Intent intent = new Intent(kClientIpChangeFromService);
                intent.putExtra("KEY_CLIENT_IP", clientIp);
                context.sendBroadcast(intent, PERMISSION_SAFE_BROADCAST);
            }
        }
    }

    @Override
    public final void execute() {
        int i = this.processType;
        TitanLogger.Holder.INSTANCE.debug("ClientIpHelper", "onServiceBound processType: " + i + ", clientIp: " + this.clientIp);
        if (this.clientIp != 0) {
            broadcastClientIp(this.context, i, this.clientIp);
        }
    }

    /** The SDK side of the client IP: the state whose observers hear of each change. */
    public interface ClientIpListener {
        ClientIpState getIpState();
    }
}
