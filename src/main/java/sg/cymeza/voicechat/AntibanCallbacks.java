package sg.cymeza.voicechat;

import okhttp3.Interceptor;

/** What the overwall (anti-ban) link offers the rest of the Titan SDK. */
public interface AntibanCallbacks {
    /** Routes an HTTP call through the overwall proxy link. */
    Interceptor getProxyLinkd();

    CallbackMarker2 getProxyService();

    ProbeReporter getProbeReporter();

    LiveRoomBridge getCurrentInfo();

    LiveRoomBridge getLiveRoomOrNull();

    AntibanAccessor getAntibanAccessor();

    NetChannelStats getNetChannelStats();

    /** Sends the result of a network probe to the anti-ban service. */
    interface ProbeReporter {
        void report(String result);
    }

    /** Success and failure counts of the network channels the app uses, by channel name. */
    interface NetChannelStats {
        void markSuccess(String channel);

        void markFailure(String channel);
    }
}
