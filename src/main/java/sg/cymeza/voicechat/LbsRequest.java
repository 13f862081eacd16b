/*
 * Base for LBS requests sent over channels 1, 2 and 3, which are chosen at construction from the
 * platform's HTTP LBS config. readFrame builds a protocol for a channel type, records it as an
 * Attempt under the given key and returns it encoded, but only for LbsVisitorLogin instances. run
 * stamps lastRunTime before dispatching, and onChannelFailed later measures elapsed time from that
 * stamp. onChannelFailed and onChannelSucceeded update the owner's failCount, failThreshold and
 * core step counter.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.overwall.config.IHttpLbsConfig;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;
import sg.cymeza.voicechat.sdk.network.yymeet.lbs.LbsVisitorLogin;
import sg.cymeza.voicechat.svcapi.IProtocol;

public abstract class LbsRequest
implements Runnable,
ByteBufferLoader {
    public final LbsManager owner;
    /**
     * Channel types enabled by config, in order TCP, HTTP, HTTPS; written under lock.
     */
    public final ArrayList channels;
    /**
     * Channels still in use; a failed channel is removed, and an empty set triggers
     * onAllChannelsFailed.
     */
    public final HashSet activeChannels;
    /**
     * Guards channels and activeChannels.
     */
    public final java.lang.Object lock;
    public ByteBufferLoader.Options lastResult;
    public long lastRunTime;
    /**
     * Static, so failures from every request count toward one shared diagnose threshold.
     */
    public static final AtomicInteger diagnoseCounter;

    public final String configKey;
    /**
     * Attempts keyed by the key given to readFrame, each holding its protocol and start time.
     */
    public final ConcurrentHashMap<String, Attempt> pendingRequests;

    public LbsRequest(String string, Context context, LbsManager lbsManager) {
        this.pendingRequests = new ConcurrentHashMap<>();
        this.channels = new ArrayList(2);
        this.activeChannels = new HashSet(2);
        this.lock = new java.lang.Object();
        this.configKey = string;
        this.context = context;
        this.owner = lbsManager;
        IHttpLbsConfig httpLbsConfig = OverwallConfigManager.instance().getHttpLbsConfig(AppConfig2.getInstance().platformId);
        synchronized (this.lock) {
            // channel types: 1 = TCP, 2 = HTTP, 3 = HTTPS
            if (httpLbsConfig.isSupportTCP()) {
                this.channels.add(Byte.valueOf((byte) 1));
            }
            if (httpLbsConfig.isSupportHttp()) {
                this.channels.add(Byte.valueOf((byte) 2));
            }
            if (httpLbsConfig.isSupportHttps()) {
                this.channels.add(Byte.valueOf((byte) 3));
            }
            LogFacade.info("lorlator-net-lbs", "initChans, isSupportTCP:" + httpLbsConfig.isSupportTCP() + ", isSupportHttp: " + httpLbsConfig.isSupportHttp() + ", isSupportHttps: " + httpLbsConfig.isSupportHttps());
        }
    }

    public abstract IProtocol createPrimaryProtocol();

    public abstract IProtocol createFallbackProtocol();

    public abstract boolean isSameRequest(LbsRequest other);

    @Override
    public final ByteBuffer readFrame(String key, int type, ByteBufferLoader.Callback callback) {
        if (!this.isLbsRequest()) {
            return null;
        }
        // createProtocol returns null by default, and the calls below dereference the result, so
        // any subclass that reaches here must override it.
        IProtocol protocol = this.createProtocol(type);
        Attempt attempt = new Attempt();
        attempt.startTime = SystemClock.elapsedRealtime();
        attempt.protocol = protocol;
        this.pendingRequests.put(key, attempt);
        callback.onSizeChanged(protocol.uri(), protocol.size());
        return ProtoCodec.encode(protocol.uri(), protocol);
    }

    @Override
    public final void run() {
        this.lastRunTime = System.currentTimeMillis();
        if (this.isLbsRequest() && this.lastResult != null) {
            // An active but not visible last result diverts to onRetry, a no-op by default,
            // instead of execute.
            if (this.lastResult.active && !this.lastResult.visible) {
                this.onRetry();
                return;
            }
            this.execute();
            return;
        }
        this.execute();
    }

    public void onRetry() {
    }

    public abstract boolean handleResponse(IProtocol protocol);

    public abstract void execute();

    public final void onChannelFailed(byte channel, boolean countFailure) {
        if (countFailure) {
            AtomicInteger counter = diagnoseCounter;
            // Every third counted failure sends the diagnose broadcast and resets the counter:
            // counts 1 and 2 do nothing, count 3 broadcasts and returns the counter to 0.
            if (counter.incrementAndGet() >= 3) {
                counter.set(0);
                Context context = this.context;
                if (context != null) {
                    context.sendBroadcast(new Intent("diagnose_network_action"));
                }
            }
        }
        boolean allFailed;
        synchronized (this.lock) {
            this.activeChannels.remove(channel);
            if (this.channels.size() > 0) {
                SessionStatManager.getInstance().markLbsChanError(this.configKey);
                this.owner.runPendingOp(this);
            }
            // Computed inside the lock, but the callback below runs after the lock is released.
            allFailed = this.activeChannels.size() == 0;
        }
        if (allFailed) {
            this.onAllChannelsFailed();
        }
        long l = System.currentTimeMillis() - this.lastRunTime;
        if (channel == 1) {
            // A TCP failure retries only when it came within twice the default timeout of the last
            // run; a zero or negative elapsed time does not retry.
            if (l > 0L && l < NetworkTimeouts.getDefaultTimeout() * 2) {
                this.retryNext();
            }
        } else if (channel != 1) {
            // Only TCP failures reach the failure-count and flush logic below.
            return;
        }
        LbsManager lbsManager = this.owner;
        if (countFailure) {
            lbsManager.failCount++;
        }
        BaseLbsLinkManager core = lbsManager.core;
        // Reaching the threshold advances the core's step counter and drops the threshold to 1, so
        // the next TCP failure advances again.
        if (core != null && lbsManager.failCount >= lbsManager.failThreshold) {
            core.stepCounter++;
            lbsManager.failThreshold = 1;
        }
        if (this.owner.core.isReady() || this.owner.shouldFlush()) {
            this.owner.flushPendingOps();
        }
    }

    public final void onChannelSucceeded(byte b) {
        // Each TCP success clears failCount and raises failThreshold by one, capped at 3: 1
        // becomes 2, 2 becomes 3, and 3 stays 3.
        if (b == 1) {
            LbsManager lbsManager = this.owner;
            lbsManager.failCount = 0;
            int threshold = lbsManager.failThreshold;
            if (threshold < 3) {
                lbsManager.failThreshold = threshold + 1;
            }
        }
    }

    public abstract void onAllChannelsFailed();

    public abstract void retryNext();

    public IProtocol createProtocol(int n) {
        return null;
    }

    public boolean isLbsRequest() {
        // True for LbsVisitorLogin and its subclasses only.
        return this instanceof LbsVisitorLogin;
    }

    public final Context context;

    static {
        diagnoseCounter = new AtomicInteger(0);
    }

    public final class Attempt {
        public IProtocol protocol;
        /**
         * Taken from SystemClock.elapsedRealtime, so wall-clock changes do not affect it.
         */
        public long startTime;
    }
}
