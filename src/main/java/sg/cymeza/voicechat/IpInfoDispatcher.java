/*
 * Delivers fetched client IP data at most once per enabled fetch. If the owner's fetchEnabled flag
 * is set, it clears the flag and the result cache, then passes the data to the listener when one
 * is registered.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData;

public final class IpInfoDispatcher implements Runnable {
    public final IpInfoCache owner;
    public final ClientIpInfoData data;

    public IpInfoDispatcher(IpInfoCache owner, ClientIpInfoData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        IpInfoCache cache = owner;
        if (!cache.fetchEnabled) {
            return;
        }
        // The flag is cleared before the callback runs, so a second run of any dispatcher returns
        // early until the flag is set again.
        cache.fetchEnabled = false;
        cache.resultCache.clear();
        IpInfoCache.ClientIpInfoCallback clientIpInfoCallback = cache.listener;
        if (clientIpInfoCallback != null) {
            clientIpInfoCallback.onIpInfo(data);
        }
    }
}
