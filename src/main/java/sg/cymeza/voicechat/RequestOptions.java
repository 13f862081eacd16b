package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.Map;

/**
 * Send options of one protocol request: timeout, resends, priority, ack, tunnel and trace settings.
 * Several fields carry the same setting under the names the senders read; build() keeps them equal.
 */
public final class RequestOptions {
    public final int opt;
    public final int timeout;
    public final int timeoutMs;
    public final int resendTimeout;
    public final int resendCount;
    public final int retryCount;
    public final int retryLimit;
    public final int priority;
    public final int sendPriority;
    public final boolean urgent;
    public final boolean quickResend;
    public final boolean needAck;
    public final boolean ackRequired;
    public final boolean reliable;
    public final boolean resendWhenNetworkChanged;
    public final boolean allowResend;
    public final int resendMode;
    public final boolean waitForLink;
    public final boolean noResponse;
    public final boolean multiRes;
    public final boolean preSend;
    public final boolean needPreSend;
    public final byte tunnel;
    public final int linkdVersion;
    public final boolean dyncRetry;
    public final boolean traceEnable;
    public final boolean traceEnabled;
    public final String traceId;
    public final String traceSpanParentName;
    public final String parentSpanId;
    public final boolean partialRes;
    public final Map<Short, String> partialExtra;
    public final Map<Short, String> extraMap;
    public final int statReqUri;
    public final int overrideUri;
    public final int uri;
    public final byte compressMode;
    public final boolean compressed;
    public final boolean encrypted;
    public final boolean fragmented;
    public final boolean keepAlive;
    public final boolean cacheable;
    public final int sendFlags;
    public final int sendChannel;
    public final boolean active;
    public final boolean visible;
    public final int mode;
    public final Object policy;
    public final boolean cacheEnabled;
    public final boolean autoReconnect;
    public final int fetchMode;
    public final boolean retryEnabled;
    public final int connType;
    public final boolean isSilent;
    private final boolean resend;

    RequestOptions(Builder b) {
        int t = b.timeout != 0 ? b.timeout : (b.timeoutMs != 0 ? b.timeoutMs : b.resendTimeout);
        int r = b.resendCount >= 0 ? b.resendCount : (b.retryCount >= 0 ? b.retryCount : Math.max(b.retryLimit, 0));
        boolean ack = b.needAck || b.ackRequired || b.reliable;
        boolean trace = b.traceEnable || b.traceEnabled;
        boolean pre = b.preSend || b.needPreSend;
        opt = b.opt;
        timeout = t;
        timeoutMs = t;
        resendTimeout = t;
        resendCount = r;
        retryCount = r;
        retryLimit = r;
        priority = b.priority;
        sendPriority = b.sendPriority;
        urgent = b.urgent;
        quickResend = b.quickResend;
        needAck = ack;
        ackRequired = ack;
        reliable = ack;
        resendWhenNetworkChanged = b.resendWhenNetworkChanged;
        allowResend = b.allowResend || b.resendWhenNetworkChanged;
        resendMode = b.resendMode;
        waitForLink = b.waitForLink;
        noResponse = b.noResponse;
        multiRes = b.multiRes;
        preSend = pre;
        needPreSend = pre;
        tunnel = b.tunnel;
        linkdVersion = b.linkdVersion;
        dyncRetry = b.dyncRetry;
        traceEnable = trace;
        traceEnabled = trace;
        traceId = b.traceId;
        traceSpanParentName = b.traceSpanParentName;
        parentSpanId = b.parentSpanId != null ? b.parentSpanId : b.traceSpanParentName;
        partialRes = b.partialRes;
        partialExtra = b.partialExtra;
        extraMap = b.partialExtra;
        statReqUri = b.statReqUri;
        overrideUri = b.overrideUri;
        uri = b.uri;
        compressMode = b.compressMode;
        compressed = b.compressMode == 1;
        encrypted = b.encrypted;
        fragmented = b.fragmented;
        keepAlive = b.keepAlive;
        cacheable = b.cacheable || b.cacheEnabled;
        sendFlags = b.sendFlags;
        sendChannel = b.sendChannel;
        active = b.active;
        visible = b.visible;
        mode = b.mode;
        policy = b.policy;
        cacheEnabled = b.cacheEnabled || b.cacheable;
        autoReconnect = b.autoReconnect;
        fetchMode = b.fetchMode;
        retryEnabled = b.retryEnabled || r > 0;
        connType = b.connType;
        isSilent = b.isSilent;
        resend = r > 0 || b.allowResend || b.resendWhenNetworkChanged;
    }

    /** Whether the response may come in parts through the tunnel. */
    public boolean isPartial() {
        return partialRes;
    }

    /** Whether the request is sent again when no response comes in time. */
    public boolean isResend() {
        return resend;
    }

    @Override
    public String toString() {
        return "RequestOptions{opt=" + opt + ", timeout=" + timeout + ", resendCount=" + resendCount
                + ", priority=" + priority + ", quickResend=" + quickResend + ", needAck=" + needAck
                + ", multiRes=" + multiRes + ", preSend=" + preSend + ", tunnel=" + tunnel
                + ", linkdVersion=" + linkdVersion + ", partialRes=" + partialRes + ", traceId=" + traceId + "}";
    }

    /** Collects the options; unset resend counts fall back to none. */
    public static final class Builder {
        public int opt;
        public int timeout;
        public int timeoutMs;
        public int resendTimeout;
        public int resendCount = -1;
        public int retryCount = -1;
        public int retryLimit = -1;
        public int priority;
        public int sendPriority;
        public boolean urgent;
        public boolean quickResend;
        public boolean needAck;
        public boolean ackRequired;
        public boolean reliable;
        public boolean resendWhenNetworkChanged;
        public boolean allowResend;
        public int resendMode;
        public boolean waitForLink;
        public boolean noResponse;
        public boolean multiRes;
        public boolean preSend;
        public boolean needPreSend;
        public byte tunnel;
        public int linkdVersion;
        public boolean dyncRetry;
        public boolean traceEnable;
        public boolean traceEnabled;
        public String traceId;
        public String traceSpanParentName;
        public String parentSpanId;
        public boolean partialRes;
        public final Map<Short, String> partialExtra = new HashMap<>();
        public int statReqUri;
        public int overrideUri;
        public int uri;
        public byte compressMode;
        public boolean encrypted;
        public boolean fragmented;
        public boolean keepAlive;
        public boolean cacheable;
        public int sendFlags;
        public int sendChannel;
        public boolean active;
        public boolean visible;
        public int mode;
        public Object policy;
        public boolean cacheEnabled;
        public boolean autoReconnect;
        public int fetchMode;
        public boolean retryEnabled;
        public int connType;
        public boolean isSilent;

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setRetryTimes(int times) {
            this.resendCount = times;
            return this;
        }

        public Builder setEnableRetry(boolean enable) {
            this.retryEnabled = enable;
            return this;
        }

        public Builder setUseCache(boolean useCache) {
            this.cacheEnabled = useCache;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(this);
        }
    }
}
