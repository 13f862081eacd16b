/*
 * Resolves one LBS hostname on its own thread and reports the addresses to an AddressCallback
 * posted on the manager's handler. More than one cached address for the (lbsKey, hostname) pair is
 * reported at once. Otherwise the callback waits for a live lookup, which falls back to
 * LbsConfig's backupHost when the primary lookup throws or yields null. Multi-address answers are
 * written back to the cache, and each outcome is recorded against the stat key from markLbsStart.
 */
package sg.cymeza.voicechat;

import android.os.Handler;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class AddressResolveThread extends Thread {
    public final String host;
    public final byte step;
    public final int port;
    public final String lbsKey;
    public final BaseLbsLinkManager.AddressCallback callback;
    public final BaseLbsLinkManager manager;
    public final boolean httpMode;

    public AddressResolveThread(byte step, int port, String host, String lbsKey, BaseLbsLinkManager.AddressCallback callback, BaseLbsLinkManager manager, boolean httpMode) {
        this.manager = manager;
        this.host = host;
        this.step = step;
        this.lbsKey = lbsKey;
        this.callback = callback;
        this.port = port;
        this.httpMode = httpMode;
    }

    @Override
    public final void run() {
        final String hostname = host;
        NetLog.i("lorlator-net-lbs", "BaseLbsLinkManager.getLbsAddresses hostname=" + hostname);
        // The stat key uses the manager's current lbsKey, while the cache below is keyed by this
        // thread's lbsKey field, which startAddressResolve fills from its tag argument.
        final String key = SessionStatManager.getInstance().markLbsStart(step, manager.lbsKey, hostname);
        final ArrayList<InetAddress> cached = manager.config.getNetworkData().getResolvedAddresses(lbsKey, hostname);
        int cachedSize = cached == null ? 0 : cached.size();
        Handler handler = manager.handler;
        // Several cached addresses are reported at once; a fresh lookup only refreshes the cache then.
        if (cachedSize > 1) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SessionStatManager.getInstance().markLbsDnsDetail((byte) 1, key);
                    callback.onResult(key, step, hostname, cached, port, httpMode);
                }
            });
        }

        // Stays empty if both lookups fail, so a caller without a usable cache receives an empty
        // list and must choose its own fallback address.
        final ArrayList<InetAddress> resolved = new ArrayList<>();
        InetAddress[] all;
        boolean resolvedPrimary = false;
        try {
            all = InetAddress.getAllByName(hostname);
            resolvedPrimary = all != null;
        } catch (Exception e) {
            NetLog.w("lorlator-net-lbs", "resolve " + hostname + " failed", e);
            all = null;
        }
        if (resolvedPrimary) {
            if (all.length > 0) {
                SessionStatManager.getInstance().markLbsDnsDetail((byte) 2, key);
            }
            resolved.addAll(Arrays.asList(all));
        } else if (LbsConfig.instance().backupHost != null) {
            boolean resolvedBackup = false;
            try {
                all = InetAddress.getAllByName(LbsConfig.instance().backupHost);
                resolvedBackup = all != null;
            } catch (Exception e) {
                NetLog.w("lorlator-net-lbs", "resolve backup " + LbsConfig.instance().backupHost + " failed", e);
            }
            if (resolvedBackup) {
                if (all.length > 0) {
                    SessionStatManager.getInstance().markLbsDnsDetail((byte) 3, key);
                }
                // Backup results are reported and cached under the original hostname.
                resolved.addAll(Arrays.asList(all));
            }
        }
        // One callback fires per run: the cached one above when more than one address was cached,
        // otherwise this one with the fresh list.
        if (cachedSize <= 1) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(key, step, hostname, resolved, port, httpMode);
                }
            });
        }
        // Only multi-address answers are cached, matching the more-than-one threshold above. For
        // example, if the primary throws and the backup returns 3 addresses, those 3 are saved
        // under hostname.
        if (all != null && all.length > 1) {
            manager.config.getNetworkData().saveResolvedAddresses(lbsKey, hostname, resolved);
        }
    }
}
