/*
 * Watches connectivity broadcasts and, on a real change of the connected flag or the network type,
 * marks every tracked HttpStatRecord as having seen a network change. onReceive keeps the last
 * state in connected and networkType and drops broadcasts that repeat it. A lost connection is
 * posted to the main handler at once. A gained one is posted at once only if some network already
 * reports connected, and otherwise after 500 ms.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Iterator;

public final class NetworkChangeReceiver2 extends BroadcastReceiver {
    /**
     * Both fields start as false and 0, so the first broadcast counts as a change unless it
     * reports no connectivity on type 0.
     */
    public boolean connected;
    public int networkType;
    public HttpStatManager2 sessionHolder;

    public final Runnable settleRunnable = new Runnable() {
        @Override
        public final void run() {
            if (sessionHolder != null) {
                boolean connectedNow = connected;
                Iterator<HttpStatRecord> iterator = sessionHolder.statsByKey.values().iterator();
                while (iterator.hasNext()) {
                    HttpStatRecord stats = iterator.next();
                    stats.networkChanged = true;
                }
            }
        }
    };

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean hasConnectivity;
        try {
            // The broadcast's own noConnectivity extra wins over a fresh query. Any exception
            // while reading it or querying counts as connected.
            if (intent.hasExtra("noConnectivity")) {
                hasConnectivity = !intent.getBooleanExtra("noConnectivity", false);
            } else {
                hasConnectivity = NetworkMimeUtils.isNetworkAvailable();
            }
        } catch (Exception ignored) {
            hasConnectivity = true;
        }
        int networkType = NetworkMimeUtils.getNetworkType();
        // Type 4 is folded into 3, so a switch between those two alone is not a change.
        if (networkType == 4) {
            networkType = 3;
        }
        // Example: two broadcasts that both report connected on type 1 leave the state unchanged,
        // so the second one returns here.
        if (connected == hasConnectivity && this.networkType == networkType) {
            return;
        }
        connected = hasConnectivity;
        this.networkType = networkType;
        CoroutineSupport.logVerbose("BH-NetworkReceiver", "network change, has connectivity ->" + hasConnectivity);
        // Removing any pending run first means a burst of changes leaves a single queued
        // settleRunnable, even a delayed one.
        MainHandlers.getHandler().removeCallbacks(settleRunnable);
        if (!hasConnectivity) {
            MainHandlers.getHandler().post(settleRunnable);
            return;
        }
        // Each check below has its own try, so a failing query is logged and the next one is
        // tried. A null manager goes straight to the delayed post.
        ConnectivityManager connectivityManager = (ConnectivityManager) WindowBackgroundUtils.context.getSystemService("connectivity");
        if (connectivityManager != null) {
            try {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfo != null && networkInfo.isConnected()) {
                    MainHandlers.getHandler().post(settleRunnable);
                    return;
                }
            } catch (Exception e) {
                Log.w("Utils", "get mobile network info failed", e);
            }
            try {
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiInfo != null && wifiInfo.isConnected()) {
                    MainHandlers.getHandler().post(settleRunnable);
                    return;
                }
            } catch (Exception e) {
                Log.w("Utils", "get wifi network info failed", e);
            }
            try {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    MainHandlers.getHandler().post(settleRunnable);
                    return;
                }
            } catch (Exception e) {
                Log.w("Utils", "get active network info failed", e);
            }
        }
        // no network reports connected yet, so notify again after a short delay
        CoroutineSupport.logVerbose("BH-NetworkReceiver", "network is not stabled yet");
        MainHandlers.getHandler().postDelayed(settleRunnable, 500L);
    }
}
