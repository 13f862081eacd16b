/*
 * Feeds string callbacks and probe requests from a service context into the NetChanManager
 * singleton. Warnings touch a channel and info messages increment a counter, each using the
 * message text as the key. Debug messages gather into one comma-joined "net_probe" entry in the
 * sender's fronting cache. probeHandler sends a given protocol over the context's lbs linkd
 * service and reports true on a PCS_AntiBanStatRes reply, or false on timeout or when hasLinkd(2)
 * fails.
 */
package sg.cymeza.voicechat.titan.antiban.stat;

import sg.cymeza.voicechat.AntiBanSender;
import sg.cymeza.voicechat.NetChanManager;
import sg.cymeza.voicechat.ReservedInterface;
import sg.cymeza.voicechat.SendCallback;
import sg.cymeza.voicechat.ServiceContext;
import sg.cymeza.voicechat.StringListener;
import sg.cymeza.voicechat.TitanLogger;
import sg.cymeza.voicechat.TitanSdkHost;
import sg.cymeza.voicechat.VoiceService;
import sg.cymeza.voicechat.liboverwall.PCS_AntiBanStatRes;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public final class StatImpl implements StringListener {

    public final ServiceContext context;

    public final ReservedInterface probeHandler = new ReservedInterface() {

        @Override
        public void probe(final IProtocol protocol, final SendCallback callback) {
            // Without the linkd, nothing is sent and the callback gets false at once.
            if (!context.hasLinkd(2)) {
                callback.onResult(false);
                return;
            }
            ((VoiceService) ((TitanSdkHost) context).lbsLinkd).sendRequest(protocol, new RequestCallback<PCS_AntiBanStatRes>() {

                @Override
                public void onResponse(PCS_AntiBanStatRes response) {
                    TitanLogger tlog = TitanLogger.Holder.INSTANCE;
                    final String TAG = "NetChanStatManager";
                    tlog.verbose(TAG, "PCS_AntiBanStatRes success");
                    // On the reply paths a null callback is allowed, and the result is then just
                    // dropped.
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }

                @Override
                public void onTimeout() {
                    TitanLogger tlog = TitanLogger.Holder.INSTANCE;
                    final String TAG = "NetChanStatManager";
                    tlog.verbose(TAG, "PCS_AntiBanStatRes onTimeout");
                    // A timeout is the only failure the request callback reports, and it maps to
                    // false.
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            });
        }
    };

    public final ChannelStatListener channelListener = new ChannelStatListener();

    public StatImpl(ServiceContext context) {
        this.context = context;
    }

    @Override
    public void onWarning(String string) {
        // The message text itself is the key passed to touchChannel.
        NetChanManager.InstanceHolder.INSTANCE.touchChannel(string);
    }

    @Override
    public void onInfo(String string) {
        // The message text itself is the key passed to incrementCounter.
        NetChanManager.InstanceHolder.INSTANCE.incrementCounter(string);
    }

    @Override
    public void onDebug(String string) {
        NetChanManager netChanManager = NetChanManager.InstanceHolder.INSTANCE;
        // enabled is a static flag; while it is false, probe text is discarded, not stored.
        if (NetChanManager.enabled) {
            AntiBanSender antiBanSender = netChanManager.antiBanSender;
            // append to any earlier probe result, comma separated
            if (string.length() != 0) {
                // Empty strings are skipped, so no blank items appear; e.g. a stored "a" followed
                // by "b" gives "a,b", then "c" gives "a,b,c".
                if (antiBanSender.frontingCache.containsKey("net_probe")) {
                    String prev = (String) antiBanSender.frontingCache.get("net_probe");
                    string = prev + "," + string;
                }
                antiBanSender.frontingCache.put("net_probe", string);
            }
        }
    }
}
