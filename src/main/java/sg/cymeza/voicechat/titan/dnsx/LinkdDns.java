/*
 * Requests a host-to-IP table over the context's lbs linkd service and fans the reply out to every
 * callback in the registry. requestCache builds a PCS_GetHostInfoReq from the auth uid, session
 * client IP, app id and SDK version, then sends it. On resCode 200, each host's non-null
 * IntegerList becomes a host to ArrayList entry, and every callback gets the map. Other codes give
 * every callback null, while a timeout is only logged. Callbacks run while holding the callback
 * set's lock, so code that changes the set should lock it too.
 */
package sg.cymeza.voicechat.titan.dnsx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.AuthInfoProviderImpl;
import sg.cymeza.voicechat.BaseService;
import sg.cymeza.voicechat.SdkInfo;
import sg.cymeza.voicechat.ServiceContext;
import sg.cymeza.voicechat.TitanLogger;
import sg.cymeza.voicechat.TitanSdkHost;
import sg.cymeza.voicechat.VoiceService;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.cymeza.voicechat.titan.UidWrapper;
import sg.cymeza.voicechat.titan.dnsx.protocal.IntegerList;
import sg.cymeza.voicechat.titan.dnsx.protocal.PCS_GetHostInfoReq;
import sg.cymeza.voicechat.titan.dnsx.protocal.PCS_GetHostInfoRes;

public final class LinkdDns implements DnsService {

    public final DnsRegistry registry;

    public LinkdDns(ServiceContext context) {
        registry = new DnsRegistry(context);
    }

    public final void requestCache() {
        final DnsRegistry r = registry;

        // action 1: sendRequest
        final BaseService service = ((TitanSdkHost) r.context).lbsLinkd;
        TitanLogger tlog = TitanLogger.Holder.INSTANCE;
        final String TAG = "LinkdDns";

        // skip empty sender
        if (service == null) {
            // With no linkd service, nothing is sent and no callback is notified.
            tlog.error(TAG, "requestLinkdCache but lbsLinkd is null");
            return;
        }

        final PCS_GetHostInfoReq req = new PCS_GetHostInfoReq();

        // The uid is turned into a string so UidWrapper.fromString can decide between 32-bit and
        // 64-bit forms.
        String uid = String.valueOf(((AuthInfoProviderImpl) ((TitanSdkHost) r.context).config.authInfoProvider).getUid());
        UidWrapper uidWrapper = UidWrapper.fromString(uid);

        // The wrapped uid is added to the request's current uid field. When the sum is a long, the
        // cast keeps only its low 32 bits, e.g. 4294967297 plus 0 becomes 1.
        int totalUid = (int) (req.uid
                + (uidWrapper.isUid64()
                ? uidWrapper.uid64()
                : uidWrapper.uid32()));
        req.uid = totalUid;

        req.clientIP = ((TitanSdkHost) r.context).sessionManager.clientIp;
        req.appId = 126;
        req.sdkVersion = SdkInfo.getSdkVersion();
        ((VoiceService) service).sendRequest(req, new RequestCallback<PCS_GetHostInfoRes>() {

            @Override
            public void onResponse(PCS_GetHostInfoRes response) {
                // Only 200 counts as success; any other code takes the null-notification path
                // below.
                if (response.resCode == 200) {
                    try {
                        HashMap<String, ArrayList<Integer>> result = new HashMap<>();
                        // Null or empty hosts still notify callbacks with an empty map, which
                        // differs from the null sent on failure.
                        if (response.hosts != null && !response.hosts.isEmpty()) {
                            for (Map.Entry<String, IntegerList> entry : response.hosts.entrySet()) {
                                String hostName = entry.getKey();
                                IntegerList list = entry.getValue();
                                // Hosts with a null list are left out of the map rather than
                                // mapped to null.
                                if (list != null) {
                                    result.put(hostName, list.list);
                                }
                            }
                        }
                        synchronized (registry.callbacks) {
                            for (DnsService.ResultCallback callback : registry.callbacks) {
                                // Each callback is guarded on its own, so one that throws is
                                // logged and the rest still run.
                                try {
                                    callback.onResult(result);
                                } catch (Throwable t) {
                                    TitanLogger.Holder.INSTANCE.error(TAG, "requestLinkdCache callback error: " + t);
                                }
                            }
                        }
                    } catch (Throwable t) {
                        TitanLogger.Holder.INSTANCE.error(TAG, "requestLinkdCache result error: " + t);
                    }
                } else {
                    TitanLogger.Holder.INSTANCE.error(TAG, "requestLinkdCache fail: " + response.resCode);
                    synchronized (registry.callbacks) {
                        for (DnsService.ResultCallback callback : registry.callbacks) {
                            callback.onResult(null);
                        }
                    }
                }
            }

            @Override
            public void onTimeout() {
                // No callback is told of a timeout, so they receive neither a map nor null.
                TitanLogger.Holder.INSTANCE.error(TAG, "requestLinkdCache onTimeout");
            }
        });

        // action 2: log
        tlog.verbose(TAG, "requestLinkdCache " + req.toString());
    }
}
