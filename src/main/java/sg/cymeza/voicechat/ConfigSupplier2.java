/*
 * Builds a connection event listener per call and wraps it in a statistics listener for a sampled
 * share of calls.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class ConfigSupplier2 implements ConnectionEventListener.Factory {
    public final HttpStatMgr config;
    public final ConnectionEventListener fallback;
    
    public ConfigSupplier2(HttpStatMgr httpStatMgr, ConnectionEventListener eventListener) {
        this.config = httpStatMgr;
        this.fallback = eventListener;
    }

    @Override
    public final ConnectionEventListener createListener() {
        // Example: statCount 500 against now in 0..9999 picks the stats listener when now is
        // 0..499, about 5% of calls. A value of 0 or less never samples, and 10000 or more always
        // does.
        long count = config.statCount;
        long now = System.currentTimeMillis() % 10000;
        ConnectionEventListener fallbackListener = this.fallback;
        // Sampled: only a share of calls, set by statCount out of 10000, gets a stats-collecting listener
        if (count > now) {
            // The stats record starts with empty strings, an empty ip list and code 0, and the
            // listener forwards to the previous fallback, which may be null.
            HttpStatMgr.StatEventListener listener = new HttpStatMgr.StatEventListener(); HttpStatMgr.HttpStats s = new HttpStatMgr.HttpStats();
            s.method = "";
            s.ips = new ArrayList();
            s.callErr = "";
            s.connectErr = "";
            s.code = 0;
            listener.stats = s;
            listener.delegate = fallbackListener;
            fallbackListener = listener;
        } else if (fallbackListener == null) {
            // An unsampled call never returns null, because NOOP replaces a missing fallback.
            fallbackListener = ConnectionEventListener.NOOP;
        }
        return fallbackListener;
    }
}
