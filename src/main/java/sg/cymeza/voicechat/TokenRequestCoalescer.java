/*
 * Merges concurrent token re-fetch requests into one fetch per key. onRegetToken wraps each
 * request in a callback that gives the outcome to the dispatcher for its channel type. It adds
 * that callback to the pending list for its key under the lock and starts a fetch only when the
 * list was empty. The fetch reports to a CoalescedCallback holding the same list. That callback
 * empties the list under the lock, then calls each waiting callback, so the next request for that
 * key starts a new fetch.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sg.cymeza.voicechat.nerv.ChanType;
import sg.cymeza.voicechat.nerv.RegetTokenHandler;
import sg.cymeza.voicechat.titan.nerv.token.NervTokenFetcher;

public final class TokenRequestCoalescer extends RegetTokenHandler {
    public final NervController dispatcher;
    public final ExtraMarker tokenClient;
    public final DeviceInfo tokenSource;
    public final ClientIpHelper clientInfo;
    public final Object lock = new Object();
    /**
     * Maps a request key to the callbacks waiting on its fetch; lists stay in the map once emptied
     * and are reused, and every access to them holds lock.
     */
    public final HashMap<String, List<DataCallback2>> pendingRequests = new HashMap();

    public TokenRequestCoalescer(NervController dispatcher, NervTokenFetcher nervTokenFetcher, DeviceInfo deviceInfo, ClientIpHelper clientInfoSource) {
        this.dispatcher = dispatcher;
        this.tokenClient = nervTokenFetcher;
        this.tokenSource = deviceInfo;
        this.clientInfo = clientInfoSource;
    }

    @Override
    public final void onRegetToken(ChanType channelType, boolean forceReconnect, boolean flag3) {

        boolean isDownload;
        DataCallback2 callback;
        CoalescedCallback coalescedCallback;
        TitanLogger titanLogger;
        boolean alreadyRunning = true;
        List<DataCallback2> pendingCallbacks;
        int clientIp = 0;
        int localIp;
        int requestIp;
        String requestKey;
        // Download, download-transfer and download-picture channels count as download requests;
        // every other channel type is non-download.
        isDownload = (channelType == ChanType.DOWNLOAD ||
                channelType == ChanType.DOWNLOADTRANSFER ||
                channelType == ChanType.DOWNLOADPIC);

        titanLogger = TitanLogger.Holder.INSTANCE;
        titanLogger.debug("NervRegetToken",
                "onRegetToken " + channelType + " forereconnect " + forceReconnect);
        callback = new DataCallback2() {
            @Override
            public final void onData(byte[] sessionKey, HashMap knownAddresses, byte[] extraInfo) {
                HashMap addressesCopy = new HashMap();
                if (knownAddresses != null) {
                    addressesCopy.putAll(knownAddresses);
                }
                if (extraInfo == null) {
                    extraInfo = new byte[0];
                }
                dispatcher.setToken(channelType, sessionKey, 0, forceReconnect, addressesCopy, extraInfo);
            }

            @Override
            public final void onStatus(int status) {
                // On failure the dispatcher gets no key, the failure status, and an empty map and
                // array.
                dispatcher.setToken(channelType, null, status, forceReconnect, new HashMap(),
                        new byte[0]);
            }
        };

        // With both helpers present, a known client IP is requested; a client IP of 0 falls back
        // to the device's local IP. Without the helpers the request IP is 0.
        if ((this.tokenSource != null) && (this.clientInfo != null)) {
            clientIp = this.clientInfo.clientIp;
            if (clientIp == 0) {
                requestIp = NetworkUtils.getLocalIp();
                localIp = requestIp;
            } else {
                requestIp = clientIp;
                localIp = 0;
            }
        } else {
            localIp = 0;
            requestIp = 0;
            clientIp = 0;
        }
        // Requests differ by download flag and IP: a non-download request with IP 0 gets the key
        // "false0", and a download request with the same IP gets "true0".
        requestKey = String.valueOf(isDownload) + requestIp;
        titanLogger.verbose("NervRegetToken", "requestToken clientIp: " + clientIp + "/" + localIp);
        synchronized (this.lock) {
            if (this.pendingRequests.containsKey(requestKey)) {
                pendingCallbacks = (List) this.pendingRequests.get(requestKey);
            } else {
                pendingCallbacks = new ArrayList();
                this.pendingRequests.put(requestKey, pendingCallbacks);
            }

            // An empty list, whether new or emptied by a finished fetch, means no fetch is in
            // flight for this key.
            if (pendingCallbacks.size() <= 0) {
                alreadyRunning = false;
            }

            if (alreadyRunning) {
                TitanLogger.Holder.INSTANCE
                        .debug("NervRegetToken", "requestToken for isDownload " + isDownload + ", already running");
            } else {
                TitanLogger.Holder.INSTANCE
                        .debug("NervRegetToken", "requestToken for isDownload " + isDownload + ", first running");
            }
            pendingCallbacks.add(callback);
        }
        // Only the first request starts a fetch, outside the lock; tokenClient holds the
        // NervTokenFetcher given to the constructor, so the cast holds.
        if (!alreadyRunning) {
            ExtraMarker extraMarker = this.tokenClient;
            coalescedCallback = new CoalescedCallback(pendingCallbacks, isDownload);
            ((NervTokenFetcher) extraMarker).requestToken(isDownload, requestIp, coalescedCallback);
        }
    }

    @Override
    public final void onRegetTokenRaw(ChanType Chanconn, byte[] tokenType, boolean regetTokenTypeSame, boolean isReconnect) {

    }


    public final class CoalescedCallback
            implements DataCallback2 {
        public final List<DataCallback2> callbacks;
        public final boolean isDownload;

        public CoalescedCallback(List<DataCallback2> pendingCallbacks, boolean isDownloadMode) {
            callbacks = pendingCallbacks;
            isDownload = isDownloadMode;
        }

        @Override
        public final void onData(byte[] sessionKey, HashMap knownAddresses, byte[] extraInfo) {
            List<DataCallback2> pendingCallbacks;
            // Snapshot and clear happen under the lock, so a request arriving meanwhile either
            // joins this delivery or starts a new fetch, never both; callbacks then run without
            // the lock held.
            synchronized (TokenRequestCoalescer.this.lock) {
                pendingCallbacks = new ArrayList<>(callbacks);
                callbacks.clear();
            }
            TitanLogger.Holder.INSTANCE
                    .debug("NervRegetToken", "requestToken success for type " + isDownload + ", size " + pendingCallbacks.size());
            for (DataCallback2 callback : pendingCallbacks) {
                callback.onData(sessionKey, knownAddresses, extraInfo);
            }
        }

        @Override
        public final void onStatus(int status) {
            List<DataCallback2> pendingCallbacks;
            // A failure is fanned out the same way, with the one status passed to every waiting
            // callback.
            synchronized (TokenRequestCoalescer.this.lock) {
                pendingCallbacks = new ArrayList<>(callbacks);
                callbacks.clear();
            }

            TitanLogger.Holder.INSTANCE.error("NervRegetToken",
                    "requestToken failed for type " + isDownload + ", size " + pendingCallbacks.size());
            for (DataCallback2 callback : pendingCallbacks) {
                callback.onStatus(status);
            }
        }

    }
}
