/*
 * Holds a list of linkd IPs and a matching list of port lists. LinkdIpListUpdater fills them from
 * CImLinkdInfo entries, and LinkdIpRequester hands them to callers. Both inner classes change the
 * lists only while locked on the shared LinkdIpCache instance. A request answered from the cache
 * empties it, so the next request goes to the ProtoXImpl LBS manager unless an update has refilled
 * the cache first.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.protox.LinkdAddress;
import sg.cymeza.voicechat.protox.LinkdIPRequest;
import sg.cymeza.voicechat.protox.RequestLinkdIPCallback;
import sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo;
import sg.cymeza.voicechat.titan.lbslinkd.protox.ProtoXImpl;

public final class LinkdIpCache {
    
    public interface LinkdIpSource {
        interface LinkdIpSourceEmpty {
        }
    }
    
    public static final class LinkdIpListUpdater implements LinkdListStore {
        
        public final LinkdIpCache cache;
        
        public LinkdIpListUpdater(LinkdIpCache cache) {
            this.cache = cache;
        }
        
        /**
         * Replaces rather than merges: both lists are cleared and rebuilt, so empty input leaves
         * the cache empty. Each m_vecPort is cast to ArrayList<Short> and must really be one.
         */
        public final void updateLinkdInfos(List<CImLinkdInfo> infos) {
            synchronized (cache) {
                cache.ipList.clear();
                cache.portLists.clear();
                for (CImLinkdInfo info : infos) {
                    cache.ipList.add(info.m_strIp);
                    cache.portLists.add((ArrayList<Short>) info.m_vecPort);
                }
            }
        }
        
    }
    
    public static final class LinkdIpRequester extends LinkdIPRequest {
        
        public final LinkdIpCache cache;
        
        public LinkdIpRequester(LinkdIpCache cache) {
            this.cache = cache;
        }
        
        @Override
        public final void requestLinkdIP(RequestLinkdIPCallback callback) {
            // hand out cached addresses once, then fall back to a fresh request
            synchronized (cache) {
                if (!cache.ipList.isEmpty()) {
                    callback.onLinkdIPUpdated(new LinkdAddress(cache.ipList, cache.portLists));
                    cache.ipList.clear();
                    cache.portLists.clear();
                    return;
                }
            }
            
            // The fresh path requires ipSource to be a ProtoXImplHolder, or this cast throws
            // ClassCastException.
            LinkdIpSource ipSource = cache.ipSource;
            // The empty marker object carries no data and is only passed to LinkdIpResultCallback.
            LinkdIpSource.LinkdIpSourceEmpty ipRequest = new LinkdIpSource.LinkdIpSourceEmpty() {
            };
            ProtoXImpl protoX = ((ProtoXImplHolder) ipSource).protoX;
            protoX.sessionConfig.getCookie();
            if (protoX.sessionConfig.getCookie().length <= 0) {
                LogWriter logger = ((LogWriter.Holder) null).instance;
                logger.log("ProtoXImpl", "request linkd ip but no cookie");
                protoX.visitorState.clientVisitor.getClass();
                protoX.visitorState.clientVisitor.getClass();
                logger.log("ProtoXImpl", "request linkd ip but visitor unavailable, client:false, server:"
                        + protoX.visitorState.serverVisitor.isVisitorAvailable());
                // With an empty cookie the callback fails with code 3022 and no LBS request is
                // sent; the log lines above only read visitor state.
                callback.onLinkdIPRequestFail(3022);
                return;
            }
            // With a cookie present, the LBS manager is asked with an empty string as its first
            // argument, and the result goes to a LinkdIpResultCallback built around the marker
            // object.
            protoX.lbsManager.requestLinkdIp("", new LinkdIpResultCallback(ipRequest));
        }
        
        @Override
        public final boolean canPreRequestLinkdIP() {
            return false;
        }
        
    }
    
    
    public LinkdIpSource ipSource;
    
    public LinkdIpListUpdater ipListUpdater;
    
    /**
     * Index-aligned with portLists: entry i of portLists holds the ports for the IP at entry i, as
     * updateLinkdInfos adds one to each list per info.
     */
    public ArrayList<String> ipList;
    public ArrayList<ArrayList<Short>> portLists;
    
}
