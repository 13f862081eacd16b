/*
 * Handles one fetch channel reporting failure. It logs the error, then, if fetching is still
 * enabled on the cache, removes that channel's tag from the cache's pending map. When no channel
 * is left pending, every channel of the round has failed, so a new doFetch is posted on the
 * cache's executor after a backoff delay.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public final class FetchFailedTask implements Runnable {
    public final IpInfoCache cache;
    public final CancellableRequest client;
    public final int errCode;
    public final String errMsg;

    public FetchFailedTask(IpInfoCache cache, CancellableRequest client, int errCode, String errMsg) {
        this.cache = cache;
        this.client = client;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public final void run() {
        TitanLogger logger = TitanLogger.Holder.INSTANCE;
        CancellableRequest client = this.client;
        logger.debug("Titan-ClientInfo", client.getTag() + " fetch failed, errCode: " + this.errCode + " errMsg: " + this.errMsg);
        IpInfoCache cache = this.cache;
        if (!cache.fetchEnabled) {
            return;
        }
        Map pending = cache.resultCache;
        pending.remove(client.getTag());
        if (pending.isEmpty()) {
            logger.debug("Titan-ClientInfo", "all fetch channel failed, retry");
            int attempt = cache.attempt;
            long[] delays = cache.backoffDelays;
            // The backoff index is clamped to the last entry and the value is scaled by 1000: with
            // backoffDelays {1, 5, 30}, attempt 1 gives 5000 and attempt 7 gives 30000.
            long delay = (attempt < delays.length ? delays[attempt] : delays[delays.length - 1]) * 1000;
            logger.verbose("Titan-ClientInfo", "scheduleNextFetch, retryTime:" + cache.attempt + ", delay:" + delay);
            // Incremented after the delay is chosen, so the next round that fails completely waits
            // for the following entry.
            cache.attempt++;
            cache.executor.postDelayed(delay, cache::doFetch);
        }
    }
}
