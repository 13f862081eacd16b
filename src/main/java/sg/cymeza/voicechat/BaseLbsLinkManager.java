/*
 * Owns the single LBS link and the procedure that establishes it. doConnect starts ConnectTask,
 * which runs on the request handler, executes one ConnectStep per tick from a mobile or wifi list
 * and re-posts itself after a delay scaled by the network's connect timeout. Each step launches
 * LbsLink attempts through ConnectTask.doConnect, directly or after an AddressResolveThread
 * lookup. The first link reported through onLinkConnected ends the round, closes the other
 * attempts and replays requests queued in LbsManager.pendingOps. Outgoing frames pass through
 * sendBuffer under lock, acknowledged requests through ReliableSender, and incoming frames are
 * routed by uri to the sender and push handlers.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.overwall.config.IIpPort;
import sg.cymeza.voicechat.overwall.config.IOverwallUpdateListener;
import sg.cymeza.voicechat.overwall.config.IWebSocketConfig;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.overwall.config.OwUrl;
import sg.cymeza.voicechat.sdk.network.detect.WallDetect;
import sg.cymeza.voicechat.sdk.network.proxy.ProxyInfo;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.cymeza.voicechat.svcapi.network.LinkdTcpAddrEntity;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.titan.lbslinkd.appsdk.LbsCallback;

public final class BaseLbsLinkManager implements AudioFrameSink, NativeBase, BufferListener, ByteBufferLoader {
    public final AppConfigAccessor config;
    public final LbsManager transport;
    public final ConfigMarker3 appCallback;
    public final Context context;
    /**
     * Connect ticks, resolve callbacks and delayed retries are all posted here; requestCancel
     * compares this handler's Looper with the caller's to choose between cancelling inline and
     * posting the cancel.
     */
    public final Handler handler = SdkHandlers.getRequestHandler();
    /**
     * Guards link. isReady, toString, disconnect and sendBuffer read or replace it under this
     * monitor, which is separate from the monitor taken by the manager's synchronized methods.
     */
    public final Object lock = new Object();
    public LbsLink link = null;
    public final ConnectTask connectTask = new ConnectTask();
    public final ReliableSender sender;
    public final SeqGenerator seqGenerator;
    /**
     * Stat key of the current connect round; doConnect stores it before starting the task, and the
     * steps pass it to markLbsStart.
     */
    public String lbsKey = null;
    /**
     * Chooses which fallback wifi step startTask moves to the front; startTask reduces it modulo 7
     * and resets it to 0 for any result outside 1..6.
     */
    public int stepCounter = 0;
    /**
     * Push handlers grouped by response uri; onData gives each decoded push to every handler for
     * that uri, in registration order.
     */
    public final SparseArray<LinkedList<PushCallBack>> pushCallbacks = new SparseArray<>();
    /**
     * Ports not yet handed out in the current cycle of nextRandomPort; entries are removed one at
     * a time at random and the pool is refilled from LbsConfig once empty.
     */
    public final ArrayList<Short> portPool = new ArrayList<>();
    public final Random random = new Random(System.currentTimeMillis());

    public BaseLbsLinkManager(Context context, AppConfigAccessor config, LbsManager transport, ConfigMarker3 appCallback) {
        this.context = context;
        this.config = config;
        this.transport = transport;
        this.appCallback = appCallback;
        sender = new ReliableSender(this, null);
        seqGenerator = new SeqGenerator();
    }

    /**
     * Returns one default LBS address chosen at random, or null when none is available. Several
     * steps add this result to their candidate list unchecked and rely on the null checks in their
     * connect loops.
     */
    public static InetSocketAddress pickRandomAddress(BaseLbsLinkManager manager) {
        ArrayList<InetSocketAddress> list = manager.getDefaultAddresses();
        if (!list.isEmpty()) {
            return list.get(new Random(SystemClock.uptimeMillis()).nextInt(list.size()));
        }
        return null;
    }

    /**
     * Stored backup addresses win only when their version is newer than the overwall config's
     * backup IP version and the stored list is non-empty. Otherwise each configured backup host is
     * resolved on the calling thread at port 80. An unknown host ends the loop, so the addresses
     * resolved before it are still returned.
     */
    public static ArrayList resolveBackupAddresses(BaseLbsLinkManager manager) {
        AppConfigAccessor config = manager.config;
        short backupLbsVersion = config.getNetworkData().getBackupLbsVersion();
        ArrayList<InetSocketAddress> backupLbsAddresses;
        if (backupLbsVersion > OverwallConfigManager.instance().getBackupLbsConfig(AppConfig2.getInstance().platformId).getBackupIpVersion()) {
            backupLbsAddresses = config.getNetworkData().getBackupLbsAddresses();
            if (backupLbsAddresses != null && backupLbsAddresses.size() > 0) {
                return backupLbsAddresses;
            }
        }
        backupLbsAddresses = new ArrayList<>();
        try {
            for (String host : LbsConfig.getBackupLbsHosts()) {
                backupLbsAddresses.add(new InetSocketAddress(InetAddress.getByName(host), 80));
            }
            return backupLbsAddresses;
        } catch (UnknownHostException e) {
            NetLog.w("lorlator-net-lbs", "resolve host failed", e);
            return backupLbsAddresses;
        }
    }

    /**
     * Returns the stored LBS URLs when their version is positive and the list is non-empty,
     * otherwise a copy of the overwall backup config's URLs, otherwise an empty list. Callers only
     * test isEmpty, and every path here returns a list.
     */
    public static ArrayList getLbsIpUrls2(BaseLbsLinkManager manager) {
        AppConfigAccessor config = manager.config;
        ArrayList<String> lbsIpUrls;
        if (config.getNetworkData().getLbsIpUrlVersion() > 0) {
            lbsIpUrls = config.getNetworkData().getLbsIpUrls();
            if (lbsIpUrls != null && lbsIpUrls.size() > 0) {
                return lbsIpUrls;
            }
        }
        lbsIpUrls = new ArrayList<>();
        if (OverwallConfigManager.instance().getBackupLbsConfig(AppConfig2.getInstance().platformId).getIpUrls() != null) {
            lbsIpUrls.addAll(OverwallConfigManager.instance().getBackupLbsConfig(AppConfig2.getInstance().platformId).getIpUrls());
            return lbsIpUrls;
        }
        return lbsIpUrls;
    }

    @Override
    public final boolean isReady() {
        synchronized (lock) {
            return link != null;
        }
    }

    @Override
    public final boolean isClosed() {
        // The manager itself is never reported closed; loss of the link shows only through
        // isReady.
        return false;
    }

    @Override
    public final String toString() {
        String msg;
        synchronized (lock) {
            msg = link == null ? "null" : link.toString();
        }
        return msg;
    }

    /**
     * An active disconnect (isActive true) closes the link but cancels the round with success
     * false, so queued requests stay in pendingOps for a later round. A passive one cancels with
     * success true, which makes cancelTask fail every queued request, and also resets the reliable
     * sender. Either way the link is dropped under lock before the task is touched.
     */
    public final synchronized void disconnect(boolean isActive) {
        NetLog.i("lorlator-net-lbs", "BaseLbsLinkManager.disconnect reconnect=" + isActive);
        synchronized (lock) {
            if (link != null) {
                link.close();
            }
            link = null;
        }
        connectTask.cancel(!isActive);
        if (!isActive) {
            sender.reset();
        }
    }

    /**
     * Does nothing while a link is held or a round is running, so lbsKey is replaced only at the
     * start of a new round. The task starts with lastVersion 0 and isUpdate false, so no
     * overwall-update stat is recorded.
     */
    public final synchronized void doConnect(String newKey) {
        if (isReady()) {
            NetLog.i("lorlator-net-lbs", "BaseLbsLinkManager.doConnect LBS is already connected");
        } else if (connectTask.isRunning()) {
            NetLog.i("lorlator-net-lbs", "BaseLbsLinkManager.doConnect LBS is already connecting");
        } else {
            lbsKey = newKey;
            connectTask.startTask(0, false);
        }
    }

    @Override
    public final boolean isConnecting() {
        return connectTask.isRunning();
    }

    /**
     * Returns false both when no link is held and when the held link has no underlying channel.
     * Holding lock keeps disconnect from closing and nulling the link in the middle of a send.
     */
    public final boolean sendBuffer(ByteBuffer data) {
        synchronized (lock) {
            if (!isReady()) {
                NetLog.e("lorlator-net-lbs", "BaseLbsLinkManager.send LBS is not connected yet");
                return false;
            }
            return link.link != null && link.link.send(data);
        }
    }

    /**
     * Same version rule as resolveBackupAddresses, but against the hard-coded IP version. Each
     * freshly resolved host draws its own port from nextRandomPort, so three hosts with three
     * configured ports each get a different port. Resolution stops at the first unknown host and
     * returns what was resolved so far.
     */
    public final ArrayList<InetSocketAddress> getDefaultAddresses() {
        short defaultLbsVersion = config.getNetworkData().getDefaultLbsVersion();
        if (defaultLbsVersion > OverwallConfigManager.instance().getBackupLbsConfig(AppConfig2.getInstance().platformId).getHardCodeIpVersion()) {
            ArrayList<InetSocketAddress> defaultLbsAddresses = config.getNetworkData().getDefaultLbsAddresses();
            if (defaultLbsAddresses != null && !defaultLbsAddresses.isEmpty()) {
                return defaultLbsAddresses;
            }
        }
        ArrayList<InetSocketAddress> list = new ArrayList<>();
        try {
            for (String host : LbsConfig.getDefaultLbsHosts()) {
                list.add(new InetSocketAddress(InetAddress.getByName(host), nextRandomPort()));
            }
        } catch (UnknownHostException e) {
            NetLog.w("lorlator-net-lbs", "resolve host failed", e);
        }
        return list;
    }

    @Override
    public final boolean sendProtocol(IProtocol proto) {
        if (proto.seq() == 0) {
            proto.setSeq(nextSeq());
        }
        return sendBuffer(ProtoCodec.encode(proto.uri(), proto));
    }

    @Override
    public final boolean sendProtocolSeq(IProtocol proto, int seq) {
        if (proto.seq() == 0) {
            proto.setSeq(nextSeq());
        }
        ByteBuffer buffer = ProtoCodec.encode(proto.uri(), proto);
        proto.seq();
        proto.uri();
        return sendBuffer(buffer);
    }

    @Override
    public final <E extends IProtocol> void sendRequest(IProtocol proto, RequestCallback<E> callback, RequestOptions options) {
        if (proto.seq() == 0) {
            proto.setSeq(nextSeq());
        }
        ByteBuffer buffer = ProtoCodec.encode(proto.uri(), proto);
        sender.send(buffer, 0, proto.seq(), options.ackRequired, options.timeoutMs,
                options.retryLimit, options.compressed, options.encrypted, options.isResend(),
                options.quickResend, options.sendFlags, options.keepAlive, -1, callback);
    }

    @Override
    public final <E extends IProtocol> void sendWithCallback(IProtocol proto, RequestCallback<E> callback) {
        RequestOptions.Builder builder = new RequestOptions.Builder();
        builder.timeoutMs = NetworkTimeouts.getDefaultTimeout();
        builder.priority = 2;
        sendRequest(proto, callback, builder.build());
    }

    @Override
    public final <E extends IProtocol> void sendWithCallbackFlag(IProtocol proto, RequestCallback<E> callback, boolean streaming) {
        sendWithCallback(proto, callback);
    }

    @Override
    public final <E extends IProtocol> void sendBufferWithOptions(ByteBuffer data, int seq, RequestCallback<E> callback, RequestOptions options) {
        sender.send(data, options.uri, seq, options.ackRequired, options.timeoutMs,
                options.retryLimit, options.compressed, options.encrypted, options.isResend(),
                options.quickResend, options.sendFlags, options.keepAlive, -1, callback);
    }

    @Override
    public final void onData(ByteBuffer data, int uri, int length) {
        NetLog.d("lorlator-net-lbs", "BaseLbsLinkManager.onData uri: " + uri + ", len:" + data.limit());
        if (uri == 0) return;
        sender.onResponse(uri, data);
        synchronized (pushCallbacks) {
            LinkedList<PushCallBack> callbacks = pushCallbacks.get(uri);
            if (callbacks != null && callbacks.size() > 0) {
                try {
                    IProtocol proto = callbacks.get(0).getNewInstance();
                    proto.unmarshall(data);
                    for (int i = 0; i < callbacks.size(); i++) {
                        callbacks.get(i).onPush(proto);
                    }
                } catch (InvalidProtocolData e) {
                    NetLog.e("lorlator-net-lbs", "IProtocol.unmarshall failed", e);
                }
            }
        }
    }

    @Override
    public final void removeByUri(int uri) {
        sender.removeByUri(uri);
    }

    @Override
    public final void removeBySeq(int seq, int uri) {
        sender.removeBySeq(seq, uri);
    }

    @Override
    public final ByteBuffer readFrame(String key, int length, ByteBufferLoader.Callback readCallback) {
        return transport.readFrame(key, length, readCallback);
    }

    @Override
    public final boolean onFrame(ByteBuffer buffer, int uri, boolean type, boolean millis, int requestTime, int d, long requestSize) {
        return sendBuffer(buffer);
    }

    @Override
    public final int nextSeq() {
        return seqGenerator.counter.incrementAndGet();
    }

    @Override
    public final <E extends IProtocol> void registerPush(PushCallBack<E> callback) {
        int uri = callback.getResUri();
        synchronized (pushCallbacks) {
            LinkedList<PushCallBack> list = pushCallbacks.get(uri);
            if (list == null) {
                list = new LinkedList<>();
                pushCallbacks.put(uri, list);
            }
            list.add(callback);
        }
    }

    /**
     * Each lookup runs on its own thread, and its result comes back on handler through callback.
     * tag becomes the cache key for the resolved addresses.
     */
    public final void startAddressResolve(byte step, String tag, String host, AddressCallback callback, int port, boolean httpMode) {
        new AddressResolveThread(step, port, host, tag, callback, this, httpMode).start();
    }

    // Hands out the configured LBS ports in random order, refilling the pool once it is used up.
    public final int nextRandomPort() {
        synchronized (portPool) {
            if (portPool.size() == 0) {
                for (Integer port : LbsConfig.getDefaultLbsPorts()) {
                    portPool.add(port.shortValue());
                }
            }
            // An empty port configuration yields port 0 instead of an exception.
            if (portPool.isEmpty()) {
                return 0;
            }
            // Ports are kept as short, so masking with 0xffff restores values above 32767: 40000
            // is stored as -25536 and comes back as 40000.
            return portPool.remove(random.nextInt(portPool.size())).shortValue() & 0xffff;
        }
    }

    @Override
    public final <E extends IProtocol> void unregisterPush(PushCallBack<E> callback) {
        int uri = callback.getResUri();
        synchronized (pushCallbacks) {
            LinkedList<PushCallBack> list = pushCallbacks.get(uri);
            if (list != null) {
                list.remove(callback);
            }
        }
    }

    /**
     * Receives the stat key, step type, queried host, resolved addresses (possibly empty), the
     * port chosen before the lookup and the HTTP-mode flag. AddressResolveThread always delivers
     * it on the manager's handler.
     */
    public interface AddressCallback {
        void onResult(String key, byte step, String host, ArrayList<InetAddress> addresses, int port, boolean httpMode);
    }

    /**
     * One stage of a connect round. getTimeoutFactor multiplies connectTimeout to give the wait
     * before the next stage. isPreconnect and isFallback let run skip that wait in overwall mode
     * when the following stage is a preconnect stage that is not a fallback.
     */
    public abstract static class ConnectStep {
        public int getTimeoutFactor() {
            return 1;
        }

        public abstract String getName();

        public boolean isPreconnect() {
            return this instanceof ConnectTask.ChunkStep;
        }

        public boolean isFallback() {
            return false;
        }

        public abstract void execute();
    }

    /**
     * Runs one connect round. startTask builds the step lists and posts this task, and run
     * executes one step per tick. The round ends on success in onLinkConnected, when the list is
     * exhausted, when no network is up, or through cancel. running is read and written under this
     * object's monitor, and activeLinks is guarded by its own monitor. The task is also registered
     * as an overwall update listener so a running round can restart on a new config version.
     */
    public final class ConnectTask extends IOverwallUpdateListener implements Runnable {
        public final ArrayList mobileSteps = new ArrayList<>();
        public final ArrayList wifiSteps = new ArrayList<>();
        public long startTime = 0;
        public long endTime = 0;
        public final ArrayList<LbsLink> activeLinks = new ArrayList<>();
        /**
         * Set the first time startTask registers this task as an overwall listener, so later
         * rounds do not register it again.
         */
        public final AtomicBoolean overwallListening = new AtomicBoolean(false);
        /**
         * Upper 16 bits of the overwall config version; onUpdate compares them to decide whether a
         * running round must restart.
         */
        public final AtomicInteger overwallVersion = new AtomicInteger(0);
        /**
         * Shared handler for most DNS lookups in a round. It drops results once the round has
         * stopped and stores the list in the field for its host group. It then connects to one
         * random resolved address on the port chosen before the lookup. An empty result falls back
         * to a random default address, and if there is none the attempt is abandoned.
         */
        public final AddressCallback resultCallback = new AddressCallback() {
            @Override
            public final void onResult(String key, byte step, String host, ArrayList<InetAddress> addresses, int port, boolean httpMode) {
                NetLog.i("lorlator-net-lbs", "GetLbsAddresses onResult step " + step + " hostname " + host + " addresses " + addresses + " httpMode " + httpMode);
                if (!isRunning()) {
                    SessionStatManager.getInstance().markConnCancel(key);
                    return;
                }
                // Step 19 results are also handed to the proxy service; any Throwable from that
                // call is swallowed, so the connect below still runs.
                if (step == 19) {
                    try {
                        ((ProxyWrapper.InstanceHolder) null).INSTANCE.requestProxyIp(AppConfig2.getInstance().platformId, (short) 1, addresses);
                    } catch (Throwable ignored) {
                    }
                }
                // Host groups read by later steps: primaryHost fills vHostAddrs, secondary and
                // tertiary hosts fill uHostAddrs, fallback and wifi hosts fill aHostAddrs, and
                // mobileHost fills xHostAddrs. A host matching none of them is still connected to
                // but not remembered.
                if (host.equals(LbsConfig.instance().primaryHost)) {
                    vHostAddrs = addresses;
                } else if (host.equals(LbsConfig.instance().secondaryHost) || host.equals(LbsConfig.instance().tertiaryHost)) {
                    uHostAddrs = addresses;
                } else if (host.equals(LbsConfig.instance().fallbackHost) || host.equals(LbsConfig.instance().wifiHost)) {
                    aHostAddrs = addresses;
                } else if (host.equals(LbsConfig.instance().mobileHost)) {
                    xHostAddrs = addresses;
                }
                InetSocketAddress address;
                if (addresses == null || addresses.isEmpty()) {
                    address = BaseLbsLinkManager.pickRandomAddress(getOuter());
                    if (address == null) {
                        NetLog.e("lorlator-net-lbs", "Resolve host and get hardcode IP Error!");
                        return;
                    }
                } else {
                    InetAddress inetAddress = NetworkUtils.pickRandomAddress(addresses);
                    // The mask keeps the port in 16 bits; ports from nextRandomPort are already in
                    // that range.
                    address = new InetSocketAddress(inetAddress, port & 0xFFFF);
                }
                // httpMode selects tcpFlag 1 for the new link, otherwise 0.
                doConnect(step, key, address, null, !httpMode ? 0 : 1, null);
                // Only the first address tried in the round is kept; resetSteps clears it for the
                // next round.
                if (firstAddress == null) {
                    firstAddress = address.toString();
                }
            }
        };
        /**
         * Latest lookup result per host group. resetSteps does not clear them, so a later round
         * reuses lookups from earlier rounds until new answers replace them.
         */
        public ArrayList<InetAddress> vHostAddrs = null;
        public ArrayList<InetAddress> uHostAddrs = null;
        public ArrayList<InetAddress> aHostAddrs = null;
        public ArrayList<InetAddress> xHostAddrs = null;
        /**
         * True from startTask until cleanupLinks. isRunning, startTask and the synchronized blocks
         * in run access it under this task's monitor.
         */
        public boolean running;
        public String networkId;
        /**
         * Wait per step in milliseconds, set in resetSteps from the network type.
         */
        public int connectTimeout;
        public int networkType;
        public String lbsTag;
        public String firstAddress;
        public boolean overwallActive;
        /**
         * Index of the next step in whichever list run selects. An index equal to the list size
         * means the round has finished without connecting.
         */
        public int stepIndex;

        final BaseLbsLinkManager getOuter() {
            return BaseLbsLinkManager.this;
        }

        /**
         * Shorthand for a plain attempt: tcpFlag 0 and no websocket URL.
         */
        public static void connectAt(ConnectTask task, byte stepType, String key, InetSocketAddress addr, ProxyInfo proxyInfo) {
            task.doConnect(stepType, key, addr, proxyInfo, 0, null);
        }

        public final synchronized boolean isRunning() {
            return this.running;
        }

        /**
         * Called for a link that finished connecting. A link no longer in activeLinks, for example
         * one already closed by cleanupLinks, is ignored. Because the first success clears
         * activeLinks, later successes in the same round stop here.
         */
        public final synchronized void onLinkConnected(LbsLink link, ByteBufferLoader.Options options) {
            synchronized (this.activeLinks) {
                if (!this.activeLinks.remove(link)) {
                    NetLog.e("lorlator-net-lbs", "BaseLbsLinkManager.ConnectTask status error");
                    return;
                }
            }
            // Links of type 17 are not saved as the last success and do not change proxy mode.
            if (link.linkType != 17) {
                InetSocketAddress addr = link.addr;
                ProxyInfo proxyInfo = link.proxyInfo;
                BaseLbsLinkManager.this.config.getNetworkData().saveSuccessLbsAddress(lbsTag, addr, proxyInfo);
                // Proxy mode follows the winning link: on for a proxied link or any port-80
                // address, off otherwise.
                if ((link.link != null && link.link.hasProxy()) || addr.getPort() == 80) {
                    ProxyManager.INSTANCE.enableProxy();
                } else {
                    ProxyManager.INSTANCE.disableProxy();
                }
            }
            // Removing the posted task stops the next step from firing after the success.
            BaseLbsLinkManager.this.handler.removeCallbacks(this);
            if (isRunning()) {
                // Pending requests are replayed only when the round was not cancelled meanwhile;
                // the remaining attempts are closed in either case.
                flushPendingSends(true, false, options);
                WallDetect.INSTANCE.markServiceState(WallDetect.STATE_SECONDARY, true);
            }
            cleanupLinks(false);
            NetLog.i("lorlator-net-lbs", "BaseLbsLinkManager.ConnectTask exit by connected");
        }

        /**
         * Forgets a link without closing it, so cleanupLinks will neither close it nor mark it
         * cancelled later.
         */
        public final void removeLink(LbsLink link) {
            synchronized (this.activeLinks) {
                this.activeLinks.remove(link);
            }
        }

        /**
         * Drains LbsManager.pendingOps when a round ends. The snapshot is taken under the queue's
         * lock. The queue is cleared only when the round succeeded or resendFailed is set, so with
         * both flags false the requests stay queued for the next round. With resendFailed and no
         * success, each request is failed through onChannelFailed.
         */
        public final void flushPendingSends(boolean success, boolean resendFailed, ByteBufferLoader.Options options) {
            endTime = SystemClock.elapsedRealtime();
            LbsManager transport = BaseLbsLinkManager.this.transport;
            NetLog.i("lorlator-net-lbs", "onLbsLinkConnect: " + success);
            ArrayList<LbsRequest> buffers = new ArrayList<>();
            boolean hasPending;
            synchronized (transport.pendingOps) {
                hasPending = !transport.pendingOps.isEmpty();
                if (hasPending) {
                    buffers.addAll(transport.pendingOps);
                    if (success || resendFailed) {
                        transport.pendingOps.clear();
                    }
                }
            }
            if (hasPending) {
                if (success) {
                    // Only the first pending request may be sent right away on this thread.
                    boolean meFirst = true;
                    for (LbsRequest request : buffers) {
                        // With options, only the first request runs inline with them attached;
                        // every later request, and every request when options is null, is posted
                        // to the transport handler with lastResult cleared.
                        if (!meFirst || options == null) {
                            request.lastResult = null;
                            transport.handler.post(request);
                        } else {
                            NetLog.i("lorlator-net-lbs", "onLbsLinkConnect earlySend:" + options.active + ", needResend:" + options.visible);
                            request.lastResult = options;
                            request.run();
                        }
                        meFirst = false;
                    }
                    Object obj = transport.core;
                    obj.toString();
                    SystemClock.elapsedRealtime();
                } else if (resendFailed) {
                    for (LbsRequest request : buffers) {
                        request.onChannelFailed((byte) 1, false);
                    }
                }
            }
            // useTime runs from resetSteps to this call, in elapsedRealtime milliseconds.
            NetLog.i("lorlator-net-lbs", "BaseLbsLinkManager.ConnectTask result: " + success + " useTime: " + (endTime - startTime));
        }

        /**
         * Starts a round only when none is running and no link is held. Before that check, if the
         * A/B flag restart_lbs_when_overwallconfig_update is 1, the task subscribes once to
         * overwall updates and records the current version. The step lists are rebuilt, one
         * fallback step is moved to the front, strategy steps are put before it, and the task is
         * posted so the first step runs on the handler thread.
         */
        public final synchronized void startTask(int lastVersion, boolean isUpdate) {
            boolean restartLbsWhenOverwallConfigUpdate = false;
            ToggleableStringTransform abTest = AppConfig2.getInstance().abTestConfig;
            if (abTest != null) {
                String value = abTest.transform("restart_lbs_when_overwallconfig_update");
                if (value != null && value.equals("1")) {
                    restartLbsWhenOverwallConfigUpdate = true;
                }
            }
            NetLog.i("lorlator-net-lbs", "ConnectTask start restartLbsWhenOverwallConfigUpdate:" + restartLbsWhenOverwallConfigUpdate);
            if (restartLbsWhenOverwallConfigUpdate) {
                if (!overwallListening.getAndSet(true)) {
                    NetLog.i("lorlator-net-lbs", "listenOverwallConfig");
                    OverwallConfigManager.instance().addUpdateListener(AppConfig2.getInstance().platformId, this);
                }
                int version = OverwallConfigManager.instance().getOverwallConfigVersion(AppConfig2.getInstance().platformId);
                // For example, version 0x00020001 stores 2; only a change in the upper half counts
                // as a new version in onUpdate.
                overwallVersion.set((version >> 16) & 0xFFFF);
            }
            if (!running && !BaseLbsLinkManager.this.isReady()) {
                running = true;
                resetSteps();
                // With OverWallState.active only one WifiStep0 is kept before the strategy steps
                // are added. The mobile list is emptied, so a round in mobile mode ends at its
                // first tick.
                if (OverWallState.active) {
                    mobileSteps.clear();
                    wifiSteps.clear();
                    wifiSteps.add(new WifiStep0());
                }
                int index = 0;
                // stepCounter moves one fallback step to the head of the wifi list: 1 WifiStep5, 2
                // WifiStep6, 3 WifiStep3, 4 WifiStep4, 5 WifiStep7, 6 WifiStep8, and 0 keeps the
                // default order. Each case first removes the existing instance of that class, so
                // the list keeps its length. For example, counter 9 becomes 2 and WifiStep6 runs
                // first. A negative counter falls to the default branch and is reset to 0. When
                // only WifiStep0 was kept, nothing is removed and the list grows to two.
                BaseLbsLinkManager.this.stepCounter = BaseLbsLinkManager.this.stepCounter % 7;
                switch (BaseLbsLinkManager.this.stepCounter) {
                    case 1:
                        ConnectStep step1 = new WifiStep5();
                        for (Iterator iterator = wifiSteps.iterator(); iterator.hasNext(); ) {
                            ConnectStep step = (ConnectStep) iterator.next();
                            if (step.getClass() != step1.getClass()) continue;
                            iterator.remove();
                            break;
                        }
                        wifiSteps.add(0, step1);
                        break;
                    case 2:
                        ConnectStep step2 = new WifiStep6();
                        for (Iterator iterator = wifiSteps.iterator(); iterator.hasNext(); ) {
                            ConnectStep step = (ConnectStep) iterator.next();
                            if (step.getClass() != step2.getClass()) continue;
                            iterator.remove();
                            break;
                        }
                        wifiSteps.add(0, step2);
                        break;
                    case 3:
                        ConnectStep step3 = new WifiStep3();
                        for (Iterator iterator = wifiSteps.iterator(); iterator.hasNext(); ) {
                            ConnectStep step = (ConnectStep) iterator.next();
                            if (step.getClass() != step3.getClass()) continue;
                            iterator.remove();
                            break;
                        }
                        wifiSteps.add(0, step3);
                        break;
                    case 4:
                        ConnectStep step4 = new WifiStep4();
                        for (Iterator iterator = wifiSteps.iterator(); iterator.hasNext(); ) {
                            ConnectStep step = (ConnectStep) iterator.next();
                            if (step.getClass() != step4.getClass()) continue;
                            iterator.remove();
                            break;
                        }
                        wifiSteps.add(0, step4);
                        break;
                    case 5:
                        ConnectStep step5 = new WifiStep7();
                        for (Iterator iterator = wifiSteps.iterator(); iterator.hasNext(); ) {
                            ConnectStep step = (ConnectStep) iterator.next();
                            if (step.getClass() != step5.getClass()) continue;
                            iterator.remove();
                            break;
                        }
                        wifiSteps.add(0, step5);
                        break;
                    case 6:
                        ConnectStep step6 = new WifiStep8();
                        for (Iterator iterator = wifiSteps.iterator(); iterator.hasNext(); ) {
                            ConnectStep step = (ConnectStep) iterator.next();
                            if (step.getClass() != step6.getClass()) continue;
                            iterator.remove();
                            break;
                        }
                        wifiSteps.add(0, step6);
                        break;
                    default:
                        BaseLbsLinkManager.this.stepCounter = 0;
                        break;
                }
                // index only records the A/B flag. overwallActive chooses between a single
                // selected strategy and the full strategy list below, and also enables the
                // zero-delay chaining in run.
                ToggleableStringTransform abTest1 = AppConfig2.getInstance().abTestConfig;
                if (abTest1 != null) {
                    String value = abTest1.transform("lbs_connect_overwall_actively");
                    if (value != null && value.equals("1")) {
                        index = 1;
                    }
                }
                overwallActive = (index != 0);
                NetLog.i("lorlator-net-lbs", "connectTask start connectOverwallActively:" + overwallActive);
                if (isUpdate) {
                    SessionStatManager statManager = SessionStatManager.getInstance();
                    String key = BaseLbsLinkManager.this.lbsKey;
                    statManager.markOverwallConfigUpdate(lastVersion, overwallVersion.get(), key);
                }
                // Without active overwall mode, one strategy from the selector is placed first, as
                // a step matching its faker type. A null strategy adds no step but still records
                // an empty tag.
                if (!overwallActive) {
                    LbsStrategySelector.Strategy linkInfo = LbsStrategySelector.SingletonHolder.INSTANCE.nextLbsStrategy();
                    SessionStatManager statManager = SessionStatManager.getInstance();
                    String key = BaseLbsLinkManager.this.lbsKey;
                    String tags = linkInfo != null ? linkInfo.getLbsTags() : "";
                    statManager.markLbsOverwallAbTag(key, tags);
                    if (linkInfo != null) {
                        if (linkInfo.getFaker() == LinkdTcpAddrEntity.Faker.CHUNKLINK) {
                            wifiSteps.add(0, new ChunkStep(linkInfo));
                        } else if (linkInfo.getFaker() == LinkdTcpAddrEntity.Faker.WEBSOCKET) {
                            boolean connectMultiWsAddress = false;
                            ToggleableStringTransform abTest2 = AppConfig2.getInstance().abTestConfig;
                            if (abTest2 != null) {
                                String value = abTest2.transform("lbs_connect_multi_ws_address");
                                if (value != null && value.equals("1")) {
                                    connectMultiWsAddress = true;
                                }
                            }
                            NetLog.i("lorlator-net-lbs", "connectTask connectMultiWsAddress:" + connectMultiWsAddress);
                            // Single-URL mode leaves the websocket address to the link. Multi-URL
                            // mode tries every valid configured URL, and adds no step when none is
                            // valid.
                            if (!connectMultiWsAddress) {
                                wifiSteps.add(0, new WsStep());
                            } else {
                                IWebSocketConfig webSocketConfig = OverwallConfigManager.instance().getWebSocketConfig(AppConfig2.getInstance().platformId, 1);
                                ArrayList<OwUrl> urls = LbsStrategySelector.filterValidUrls(webSocketConfig != null ? webSocketConfig.getUrls() : null);
                                if (urls != null && !urls.isEmpty()) {
                                    wifiSteps.add(0, new WsStep(false, urls));
                                } else {
                                    NetLog.e("lorlator-net-lbs", "connectTask connectMultiWsAddress: true, but no address");
                                }
                            }
                        } else if (linkInfo.getFaker() == LinkdTcpAddrEntity.Faker.FCM) {
                            wifiSteps.add(0, new FcmStep());
                        } else {
                            wifiSteps.add(0, new IpPortStep(linkInfo));
                        }
                    }
                } else {
                    // Active overwall mode adds a step for every strategy from buildLbsStrategies,
                    // in their order, and places all of them before the fallback steps. Tags of
                    // the strategies that added a step are joined with underscores for the stat
                    // record: tags a and b give a_b. remoteWs is appended when a remote websocket
                    // step is added.
                    boolean connectMultiWsAddress = false;
                    ToggleableStringTransform abTest2 = AppConfig2.getInstance().abTestConfig;
                    if (abTest2 != null) {
                        String value = abTest2.transform("lbs_connect_multi_ws_address");
                        if (value != null && value.equals("1")) {
                            connectMultiWsAddress = true;
                        }
                    }
                    ArrayList<OwUrl> owUrls = AppConfig2.getInstance().getOwUrls();
                    boolean enableRemoteConfigLbsWs = false;
                    ToggleableStringTransform abTest3 = AppConfig2.getInstance().abTestConfig;
                    if (abTest3 != null) {
                        String value = abTest3.transform("enable_remote_config_lbs_ws_addr");
                        // Remote websocket URLs count only when the flag is 1 and the app config
                        // lists at least one URL.
                        if (value != null && value.equals("1") && !owUrls.isEmpty()) {
                            enableRemoteConfigLbsWs = true;
                        }
                    }
                    ArrayList<ConnectStep> steps = new ArrayList<>();
                    LbsStrategySelector.Strategy wsStrategy = null;
                    String tags = "";
                    for (LbsStrategySelector.Strategy strategy : LbsStrategySelector.buildLbsStrategies(enableRemoteConfigLbsWs)) {
                        if (strategy == null) continue;
                        if (strategy.getFaker() == LinkdTcpAddrEntity.Faker.CHUNKLINK) {
                            steps.add(new ChunkStep(strategy));
                        } else if (strategy.getFaker() == LinkdTcpAddrEntity.Faker.WEBSOCKET) {
                            // A disabled websocket strategy adds neither a step nor a tag, but it
                            // is remembered so that its remote URLs can still be tried below.
                            if (strategy.enabled) {
                                NetLog.i("lorlator-net-lbs", "connectTask connectMultiWsAddress:" + connectMultiWsAddress);
                                if (!connectMultiWsAddress) {
                                    steps.add(new WsStep());
                                } else {
                                    IWebSocketConfig webSocketConfig = OverwallConfigManager.instance().getWebSocketConfig(AppConfig2.getInstance().platformId, 1);
                                    ArrayList<OwUrl> urls = LbsStrategySelector.filterValidUrls(webSocketConfig != null ? webSocketConfig.getUrls() : null);
                                    if (urls != null && !urls.isEmpty()) {
                                        steps.add(new WsStep(false, urls));
                                    } else {
                                        NetLog.e("lorlator-net-lbs", "connectTask connectMultiWsAddress: true, but no address");
                                    }
                                }
                                wsStrategy = strategy;
                            } else {
                                wsStrategy = strategy;
                                continue;
                            }
                        } else if (strategy.getFaker() == LinkdTcpAddrEntity.Faker.FCM) {
                            steps.add(new FcmStep());
                        } else {
                            steps.add(new IpPortStep(strategy));
                        }
                        String tag = strategy.getLbsTags();
                        if (tag != null) {
                            tags = tags + (TextUtils.isEmpty(tags) ? tag : "_" + tag);
                        }
                    }
                    // The last websocket strategy seen decides the remote step. With remoteEnabled
                    // it tries every remote URL in multi-address mode, or one chosen at random
                    // otherwise, and it is marked as a fallback when that strategy was itself
                    // enabled.
                    if (wsStrategy != null && wsStrategy.remoteEnabled) {
                        NetLog.i("lorlator-net-lbs", "connectTask enableRemoteConfigLbsWs:" + enableRemoteConfigLbsWs + ", remoteConfigWsAddr:" + owUrls.size());
                        ArrayList<OwUrl> urls = new ArrayList<>();
                        if (connectMultiWsAddress) {
                            urls.addAll(owUrls);
                        } else {
                            urls.add(owUrls.get(new Random(System.currentTimeMillis()).nextInt(owUrls.size())));
                        }
                        steps.add(new WsStep(wsStrategy.enabled, urls));
                        tags = tags + (TextUtils.isEmpty(tags) ? "remoteWs" : "_remoteWs");
                    }
                    wifiSteps.addAll(0, steps);
                    SessionStatManager.getInstance().markLbsOverwallAbTag(BaseLbsLinkManager.this.lbsKey, tags);
                }
                BaseLbsLinkManager.this.handler.post(this);
            }
        }

        @Override
        public final void onUpdate(int platformId, int version) {
            if (platformId != AppConfig2.getInstance().platformId) {
                return;
            }
            int lastVersion = overwallVersion.getAndSet((version >> 16) & 0xFFFF);
            boolean connectting = isRunning();
            boolean connected = isReady();
            NetLog.i("lorlator-net-lbs", "onOverwallConfigVersionUpdate version:" + version + ", last:" + lastVersion +
                    ", new:" + overwallVersion + ", connecting:" + connectting + ", connected:" + connected);
            if (connectting && !connected && overwallVersion.get() != lastVersion) {
                requestCancel(false, true);
                BaseLbsLinkManager.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        startTask(lastVersion, true);
                    }
                });
            }
        }

        @Override
        public final void run() {
            if (!NetworkUtils.isAnyNetworkConnected(BaseLbsLinkManager.this.context)) {
                synchronized (this) {
                    if (isRunning()) {
                        flushPendingSends(false, true, null);
                    }
                    cleanupLinks(false);
                }
                NetLog.i("lorlator-net-lbs", "BaseLbsLinkManager.ConnectTask exit by network unavailable");
                return;
            }
            // Cellular networks with a known carrier go through the mobile step list.
            boolean mobileMode = LbsConfig.mode == 1
                    && networkType != 1
                    && NetworkUtils.getCarrierId(networkId) != 0;
            ConnectStep step;
            long delay;
            if (mobileMode) {
                if (stepIndex < 0 || stepIndex >= mobileSteps.size()) {
                    if (stepIndex == mobileSteps.size()) {
                        NetLog.i("lorlator-net-lbs", "BaseLbsLinkManager.ConnectTask ending");
                    } else {
                        NetLog.e("lorlator-net-lbs", "unknow step index " + stepIndex + " for mobile steps, ending");
                    }
                    synchronized (this) {
                        if (isRunning()) {
                            flushPendingSends(false, true, null);
                            WallDetect.INSTANCE.markServiceState(WallDetect.STATE_SECONDARY, false);
                        }
                        cleanupLinks(false);
                    }
                    return;
                }
                step = (ConnectStep) mobileSteps.get(stepIndex);
                NetLog.i("lorlator-net-lbs", "BaseLbsLinkManager.ConnectTask checkMobileStep index: " +
                        stepIndex + ", name: " + step.getName());
                step.execute();
                stepIndex++;
                // For example, network type 2 uses a 4000 ms timeout, so factor 1 waits 4000 ms
                // and MobileStep8's factor 4 waits 16000 ms.
                delay = step.getTimeoutFactor() * connectTimeout;
            } else {
                // WifiStep0 runs only while the proxy manager prefers or forces a proxy; otherwise
                // it is skipped within the same tick.
                if (stepIndex >= 0 && stepIndex < wifiSteps.size()
                        && wifiSteps.get(stepIndex) instanceof WifiStep0) {
                    ProxyManager proxyManager = ProxyManager.INSTANCE;
                    if (!proxyManager.isProxyPreferNow() && !proxyManager.isProxyForceNow()) {
                        stepIndex++;
                    }
                }
                if (stepIndex < 0 || stepIndex >= wifiSteps.size()) {
                    if (stepIndex == wifiSteps.size()) {
                        NetLog.i("lorlator-net-lbs", "BaseLbsLinkManager.ConnectTask ending");
                    } else {
                        NetLog.e("lorlator-net-lbs", "unknow step index " + stepIndex + " for wifi steps, ending");
                    }
                    synchronized (this) {
                        if (isRunning()) {
                            flushPendingSends(false, true, null);
                            WallDetect.INSTANCE.markServiceState(WallDetect.STATE_SECONDARY, false);
                        }
                        cleanupLinks(false);
                    }
                    return;
                }
                step = (ConnectStep) wifiSteps.get(stepIndex);
                NetLog.i("lorlator-net-lbs", "BaseLbsLinkManager.ConnectTask checkWifiStep index: " +
                        stepIndex + ", name: " + step.getName());
                step.execute();
                stepIndex++;
                ConnectStep next;
                boolean skipDelay = false;
                // In overwall mode, a following preconnect step that is not a fallback starts at
                // once, so IpPortStep, FcmStep, ChunkStep and non-fallback WsStep entries fire one
                // after another.
                if (overwallActive
                        && stepIndex < wifiSteps.size()
                        && (next = (ConnectStep) wifiSteps.get(stepIndex)) != null
                        && next.isPreconnect()
                        && !next.isFallback()) {
                    skipDelay = true;
                }
                if (skipDelay) {
                    delay = 0L;
                } else {
                    // For example, WifiStep8 after a full proxy dispatch waits 6 × 2000 = 12000 ms
                    // on network type 1.
                    delay = step.getTimeoutFactor() * connectTimeout;
                }
            }
            // Each tick re-posts this same Runnable, which is what removeCallbacks(this) in
            // onLinkConnected and requestCancel removes.
            BaseLbsLinkManager.this.handler.postDelayed(this, delay);
        }

        /**
         * Rebuilds both lists in default order and resets per-round state. The connect timeout is
         * 2000 ms for network type 1, 3000 ms for type 3 and 4000 ms for any other type. lbsTag
         * keys both saved successes and cached lookups to the current network.
         */
        public final void resetSteps() {
            mobileSteps.clear();
            wifiSteps.clear();
            ArrayList<ConnectStep> steps = mobileSteps;
            steps.add(new MobileStep0());
            steps.add(new MobileStep1());
            steps.add(new MobileStep2());
            steps.add(new MobileStep3());
            steps.add(new MobileStep4());
            steps.add(new MobileStep5());
            steps.add(new MobileStep6());
            steps.add(new MobileStep7());
            steps.add(new MobileStep8());
            ArrayList<ConnectStep> wifi = wifiSteps;
            wifi.add(new WifiStep0());
            wifi.add(new WifiStep1());
            wifi.add(new WifiStep2());
            wifi.add(new WifiStep3());
            wifi.add(new WifiStep4());
            wifi.add(new WifiStep5());
            wifi.add(new WifiStep6());
            wifi.add(new WifiStep7());
            wifi.add(new WifiStep8());
            stepIndex = 0;
            startTime = SystemClock.elapsedRealtime();
            endTime = 0;
            networkType = NetworkUtils.getNetworkType(context);
            networkId = NetworkUtils.getNetworkOperator3(context);
            connectTimeout = networkType == 1 ? 2000 : networkType == 3 ? 3000 : 4000;
            lbsTag = NetworkUtils.buildNetworkKey(networkType, context, networkId);
            firstAddress = null;
        }

        /**
         * Marks the round stopped and closes every attempt still pending, recording each one as
         * cancelled. Lookups that have already started are not stopped here; resultCallback
         * discards their results because running is now false.
         */
        public final void cleanupLinks(boolean keepResolving) {
            running = false;
            synchronized (activeLinks) {
                for (LbsLink addr : activeLinks) {
                    if (addr != null) {
                        SessionStatManager.getInstance().markConnCancel(addr.connId);
                        addr.close();
                    }
                }
                activeLinks.clear();
            }
        }

        /**
         * Pairs one address from each known host group, plus a random default address, with
         * proxies from getProxyInfosBySource for source 3, one per candidate in order. Nothing is
         * attempted unless the proxy count matches the candidate count. succeeded records whether
         * the attempts were made and raises the wait before the next step from 5 to 6 timeouts.
         */
        public final class WifiStep8 extends ConnectStep {
            public boolean succeeded;

            @Override
            public final int getTimeoutFactor() {
                return succeeded ? 6 : 5;
            }

            @Override
            public final String getName() {
                return "WifiStep8";
            }

            @Override
            public final void execute() {
                ArrayList<InetSocketAddress> candidates = new ArrayList<>();
                BaseLbsLinkManager owner = getOuter();
                if (aHostAddrs != null && !aHostAddrs.isEmpty()) {
                    candidates.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(aHostAddrs), owner.nextRandomPort()));
                }
                if (uHostAddrs != null && !uHostAddrs.isEmpty()) {
                    candidates.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(uHostAddrs), owner.nextRandomPort()));
                }
                if (xHostAddrs != null && !xHostAddrs.isEmpty()) {
                    candidates.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(xHostAddrs), owner.nextRandomPort()));
                }
                // May add null when no default address exists; that slot still takes a proxy and
                // is skipped in the loop.
                candidates.add(BaseLbsLinkManager.pickRandomAddress(owner));
                List<ProxyInfo> proxyInfos = ProxyManager.INSTANCE.getProxyInfosBySource(candidates.size(), 3);
                boolean allConnected = false;
                if (proxyInfos.size() == candidates.size()) {
                    for (int i = 0; i < candidates.size(); i++) {
                        InetSocketAddress address = candidates.get(i);
                        if (address != null) {
                            ProxyInfo proxyInfo = proxyInfos.get(i);
                            byte stepType = 11;
                            String key = SessionStatManager.getInstance().markLbsStart(stepType, owner.lbsKey, null);
                            doConnect(stepType, key, address, proxyInfo, 0, null);
                        }
                    }
                    allConnected = true;
                }
                succeeded = allConnected;
            }
        }

        /**
         * Passes the configured LBS URLs to appCallback's connectByUrls and starts no link itself;
         * with no URLs or no callback only a warning is logged.
         */
        public final class WifiStep7 extends ConnectStep {
            @Override
            public final String getName() {
                return "WifiStep7";
            }

            @Override
            public final void execute() {
                ArrayList<String> hosts = BaseLbsLinkManager.getLbsIpUrls2(getOuter());
                if (!hosts.isEmpty() && appCallback != null) {
                    ((LbsCallback) appCallback).connectByUrls(hosts);
                } else {
                    NetLog.w("lorlator-net-lbs", "lbs urls is empty");
                }
            }
        }

        /**
         * Connects to every backup address as step 8. resolveBackupAddresses may run DNS lookups
         * on the handler thread while building that list.
         */
        public final class WifiStep6 extends ConnectStep {
            @Override
            public final String getName() {
                return "WifiStep6";
            }

            @Override
            public final void execute() {
                ArrayList<InetSocketAddress> addresses = BaseLbsLinkManager.resolveBackupAddresses(getOuter());
                for (InetSocketAddress address : addresses) {
                    byte stepType = 8;
                    String key = SessionStatManager.getInstance().markLbsStart(stepType, getOuter().lbsKey, null);
                    connectAt(ConnectTask.this, stepType, key, address, null);
                }
            }
        }

        /**
         * Same candidates as WifiStep8, but with proxy source 2, step 7, and a wait of one
         * timeout.
         */
        public final class WifiStep5 extends ConnectStep {
            @Override
            public final String getName() {
                return "WifiStep5";
            }

            @Override
            public final void execute() {
                ArrayList<InetSocketAddress> candidates = new ArrayList<>();
                BaseLbsLinkManager owner = getOuter();
                if (aHostAddrs != null && !aHostAddrs.isEmpty()) {
                    candidates.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(aHostAddrs), owner.nextRandomPort()));
                }
                if (uHostAddrs != null && !uHostAddrs.isEmpty()) {
                    candidates.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(uHostAddrs), owner.nextRandomPort()));
                }
                if (xHostAddrs != null && !xHostAddrs.isEmpty()) {
                    candidates.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(xHostAddrs), owner.nextRandomPort()));
                }
                candidates.add(BaseLbsLinkManager.pickRandomAddress(owner));
                List<ProxyInfo> proxyInfos = ProxyManager.INSTANCE.getProxyInfosBySource(candidates.size(), 2);
                if (proxyInfos.size() == candidates.size()) {
                    for (int i = 0; i < candidates.size(); i++) {
                        InetSocketAddress address = candidates.get(i);
                        if (address != null) {
                            ProxyInfo proxyInfo = proxyInfos.get(i);
                            byte stepType = 7;
                            String key = SessionStatManager.getInstance().markLbsStart(stepType, owner.lbsKey, null);
                            doConnect(stepType, key, address, proxyInfo, 0, null);
                        }
                    }
                }
            }
        }

        /**
         * Connects directly to each default address; freshly resolved ones each carry their own
         * pool port.
         */
        public final class WifiStep4 extends ConnectStep {
            @Override
            public final String getName() {
                return "WifiStep4";
            }

            @Override
            public final void execute() {
                ArrayList<InetSocketAddress> addresses = getOuter().getDefaultAddresses();
                for (InetSocketAddress address : addresses) {
                    byte stepType = 6;
                    String key = SessionStatManager.getInstance().markLbsStart(stepType, getOuter().lbsKey, null);
                    connectAt(ConnectTask.this, stepType, key, address, null);
                }
            }
        }

        /**
         * Retries the known host groups on port 80 without a proxy. A random default address is
         * used only when no group has addresses, and if that is null nothing is tried.
         */
        public final class WifiStep3 extends ConnectStep {
            @Override
            public final String getName() {
                return "WifiStep3";
            }

            @Override
            public final void execute() {
                ArrayList<InetSocketAddress> addresses = new ArrayList<>();
                if (aHostAddrs != null && !aHostAddrs.isEmpty()) {
                    addresses.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(aHostAddrs), 80));
                }
                if (uHostAddrs != null && !uHostAddrs.isEmpty()) {
                    addresses.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(uHostAddrs), 80));
                }
                if (xHostAddrs != null && !xHostAddrs.isEmpty()) {
                    addresses.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(xHostAddrs), 80));
                }
                BaseLbsLinkManager owner = getOuter();
                if (addresses.isEmpty()) {
                    addresses.add(BaseLbsLinkManager.pickRandomAddress(owner));
                }
                for (InetSocketAddress address : addresses) {
                    if (address != null) {
                        byte stepType = 4;
                        String key = SessionStatManager.getInstance().markLbsStart(stepType, owner.lbsKey, null);
                        connectAt(ConnectTask.this, stepType, key, address, null);
                    }
                }
            }
        }

        /**
         * Combines one address per known host group on pool ports with the last address that
         * succeeded on this network. If that success used a proxy, every candidate in this step
         * goes through that proxy and is recorded as step 12 instead of 2. For example, two group
         * addresses plus a proxied last success give three proxied step-12 attempts.
         */
        public final class WifiStep2 extends ConnectStep {
            @Override
            public final String getName() {
                return "WifiStep2";
            }

            @Override
            public final void execute() {
                ArrayList<InetSocketAddress> candidates = new ArrayList<>();
                BaseLbsLinkManager owner = getOuter();
                if (aHostAddrs != null && !aHostAddrs.isEmpty()) {
                    candidates.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(aHostAddrs), owner.nextRandomPort()));
                }
                if (uHostAddrs != null && !uHostAddrs.isEmpty()) {
                    candidates.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(uHostAddrs), owner.nextRandomPort()));
                }
                if (xHostAddrs != null && !xHostAddrs.isEmpty()) {
                    candidates.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(xHostAddrs), owner.nextRandomPort()));
                }
                Pair last = owner.config.getNetworkData().getLastSuccessLbsAddress(lbsTag);
                byte stepType = 2;
                ProxyInfo proxyInfo = null;
                if (last != null && last.first != null) {
                    candidates.add((InetSocketAddress) last.first);
                    if (last.second != null) {
                        proxyInfo = new ProxyInfo((ProxyConfig2) last.second);
                        stepType = 12;
                    }
                }
                // A default address is used only when neither a group nor a saved success supplied
                // a candidate.
                if (candidates.isEmpty()) {
                    candidates.add(BaseLbsLinkManager.pickRandomAddress(owner));
                }
                for (InetSocketAddress address : candidates) {
                    if (address != null) {
                        String key = SessionStatManager.getInstance().markLbsStart(stepType, owner.lbsKey, null);
                        doConnect(stepType, key, address, proxyInfo, 0, null);
                    }
                }
            }
        }

        /**
         * Starts lookups for the wifi, tertiary and mobile hosts, each with its own pool port.
         * resultCallback connects to each answer as it arrives, and the stored groups feed later
         * steps.
         */
        public final class WifiStep1 extends ConnectStep {
            @Override
            public final String getName() {
                return "WifiStep1";
            }

            @Override
            public final void execute() {
                BaseLbsLinkManager owner = getOuter();
                owner.startAddressResolve((byte) 1, lbsTag, LbsConfig.instance().wifiHost,
                        resultCallback, owner.nextRandomPort(), false);
                owner.startAddressResolve((byte) 1, lbsTag, LbsConfig.instance().tertiaryHost,
                        resultCallback, owner.nextRandomPort(), false);
                owner.startAddressResolve((byte) 1, lbsTag, LbsConfig.instance().mobileHost,
                        resultCallback, owner.nextRandomPort(), false);
            }
        }

        public final class WifiStep0 extends ConnectStep {
            /**
             * Appends a random default address, then requires one default proxy per address and
             * otherwise does nothing. The first non-null address uses initialStepId when given;
             * every later one gets a fresh step-10 stat key, so no two attempts share a key.
             */
            public final void connectAddresses(String initialStepId, ArrayList<InetSocketAddress> addresses) {
                String currentStepId = initialStepId;
                addresses.add(BaseLbsLinkManager.pickRandomAddress(getOuter()));
                List<ProxyInfo> proxyInfos = ProxyManager.INSTANCE.getDefaultProxyInfos(addresses.size());
                if (proxyInfos.size() != addresses.size()) {
                    return;
                }
                for (int i = 0; i < addresses.size(); i++) {
                    InetSocketAddress address = addresses.get(i);
                    if (address != null) {
                        if (currentStepId == null) {
                            currentStepId = SessionStatManager.getInstance().markLbsStart((byte) 10, getOuter().lbsKey, null);
                        }
                        ProxyInfo proxyInfo = proxyInfos.get(i);
                        byte stepType = 10;
                        doConnect(stepType, currentStepId, address, proxyInfo, 0, null);
                        currentStepId = null;
                    }
                }
            }

            @Override
            public final String getName() {
                return "WifiStep0";
            }

            /**
             * Group addresses are used directly when any are known. Otherwise the wifiHost lookup
             * result goes to an AddressCollector built around this step and the empty candidate
             * list.
             */
            @Override
            public final void execute() {
                ArrayList<InetSocketAddress> candidates = new ArrayList<>();
                BaseLbsLinkManager owner = getOuter();
                if (aHostAddrs != null && !aHostAddrs.isEmpty()) {
                    candidates.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(aHostAddrs), owner.nextRandomPort()));
                }
                if (uHostAddrs != null && !uHostAddrs.isEmpty()) {
                    candidates.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(uHostAddrs), owner.nextRandomPort()));
                }
                if (xHostAddrs != null && !xHostAddrs.isEmpty()) {
                    candidates.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(xHostAddrs), owner.nextRandomPort()));
                }
                if (candidates.size() == 0) {
                    AddressCollector collector = new AddressCollector(this, candidates);
                    owner.startAddressResolve((byte) 10, lbsTag,
                            LbsConfig.instance().wifiHost,
                            collector, owner.nextRandomPort(), false);
                } else {
                    connectAddresses(null, candidates);
                }
            }
        }

        /**
         * Passes the LBS URLs to appCallback like WifiStep7, then waits four timeouts: 16000 ms at
         * the 4000 ms mobile timeout.
         */
        public final class MobileStep8 extends ConnectStep {
            @Override
            public final int getTimeoutFactor() {
                return 4;
            }

            @Override
            public final String getName() {
                return "MobileStep8";
            }

            @Override
            public final void execute() {
                ArrayList<String> hosts = BaseLbsLinkManager.getLbsIpUrls2(getOuter());
                if (!hosts.isEmpty()) {
                    ((LbsCallback) getOuter().appCallback).connectByUrls(hosts);
                } else {
                    NetLog.w("lorlator-net-lbs", "lbs urls is empty");
                }
            }
        }

        /**
         * Same backup-address attempts as WifiStep6, also recorded as step 8.
         */
        public final class MobileStep7 extends ConnectStep {
            @Override
            public final String getName() {
                return "MobileStep7";
            }

            @Override
            public final void execute() {
                ArrayList<InetSocketAddress> addresses = BaseLbsLinkManager.resolveBackupAddresses(getOuter());
                for (InetSocketAddress address : addresses) {
                    byte stepType = 8;
                    String key = SessionStatManager.getInstance().markLbsStart(stepType, getOuter().lbsKey, null);
                    connectAt(ConnectTask.this, stepType, key, address, null);
                }
            }
        }

        /**
         * Proxy attempt over the primary, secondary/tertiary and fallback/wifi groups plus a
         * default address, using the default proxies and step 7. It is skipped unless every
         * candidate gets a proxy.
         */
        public final class MobileStep6 extends ConnectStep {
            @Override
            public final String getName() {
                return "MobileStep6";
            }

            @Override
            public final void execute() {
                ArrayList<InetSocketAddress> candidates = new ArrayList<>();
                BaseLbsLinkManager owner = getOuter();
                if (vHostAddrs != null && !vHostAddrs.isEmpty()) {
                    candidates.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(vHostAddrs), owner.nextRandomPort()));
                }
                if (uHostAddrs != null && !uHostAddrs.isEmpty()) {
                    candidates.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(uHostAddrs), owner.nextRandomPort()));
                }
                if (aHostAddrs != null && !aHostAddrs.isEmpty()) {
                    candidates.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(aHostAddrs), owner.nextRandomPort()));
                }
                candidates.add(BaseLbsLinkManager.pickRandomAddress(owner));
                List<ProxyInfo> proxyInfos = ProxyManager.INSTANCE.getDefaultProxyInfos(candidates.size());
                if (proxyInfos.size() == candidates.size()) {
                    for (int i = 0; i < candidates.size(); i++) {
                        InetSocketAddress address = candidates.get(i);
                        if (address != null) {
                            ProxyInfo proxyInfo = proxyInfos.get(i);
                            byte stepType = 7;
                            String key = SessionStatManager.getInstance().markLbsStart(stepType, owner.lbsKey, null);
                            doConnect(stepType, key, address, proxyInfo, 0, null);
                        }
                    }
                }
            }
        }

        /**
         * Same direct default-address attempts as WifiStep4.
         */
        public final class MobileStep5 extends ConnectStep {
            @Override
            public final String getName() {
                return "MobileStep5";
            }

            @Override
            public final void execute() {
                ArrayList<InetSocketAddress> addresses = getOuter().getDefaultAddresses();
                for (InetSocketAddress address : addresses) {
                    byte stepType = 6;
                    String key = SessionStatManager.getInstance().markLbsStart(stepType, getOuter().lbsKey, null);
                    connectAt(ConnectTask.this, stepType, key, address, null);
                }
            }
        }

        /**
         * Resolves the two hosts not used for this carrier (carrier 1: secondary and fallback; 2:
         * primary and fallback; 3: primary and secondary). Meanwhile it connects on port 80 to a
         * mobile-host address, or to a random default one.
         */
        public final class MobileStep4 extends ConnectStep {
            @Override
            public final String getName() {
                return "MobileStep4";
            }

            @Override
            public final void execute() {
                BaseLbsLinkManager owner = getOuter();
                if (NetworkUtils.getCarrierId(networkId) == 1) {
                    owner.startAddressResolve((byte) 5, lbsTag, LbsConfig.instance().secondaryHost,
                            resultCallback, owner.nextRandomPort(), false);
                    owner.startAddressResolve((byte) 5, lbsTag, LbsConfig.instance().fallbackHost,
                            resultCallback, owner.nextRandomPort(), false);
                } else if (NetworkUtils.getCarrierId(networkId) == 2) {
                    owner.startAddressResolve((byte) 5, lbsTag, LbsConfig.instance().primaryHost,
                            resultCallback, owner.nextRandomPort(), false);
                    owner.startAddressResolve((byte) 5, lbsTag, LbsConfig.instance().fallbackHost,
                            resultCallback, owner.nextRandomPort(), false);
                } else if (NetworkUtils.getCarrierId(networkId) == 3) {
                    owner.startAddressResolve((byte) 5, lbsTag, LbsConfig.instance().primaryHost,
                            resultCallback, owner.nextRandomPort(), false);
                    owner.startAddressResolve((byte) 5, lbsTag, LbsConfig.instance().secondaryHost,
                            resultCallback, owner.nextRandomPort(), false);
                }
                InetSocketAddress address;
                if (xHostAddrs != null && !xHostAddrs.isEmpty()) {
                    address = new InetSocketAddress(NetworkUtils.pickRandomAddress(xHostAddrs), 80);
                } else {
                    address = BaseLbsLinkManager.pickRandomAddress(owner);
                }
                if (address != null) {
                    byte stepType = 5;
                    String key = SessionStatManager.getInstance().markLbsStart(stepType, owner.lbsKey, null);
                    doConnect(stepType, key, address, null, 0, null);
                }
            }
        }

        /**
         * Starts a mobileHost lookup and meanwhile tries the carrier's own group on port 80:
         * carrier 1 primary, 2 secondary/tertiary, 3 fallback/wifi. It falls back to a random
         * default address; any other carrier id tries nothing directly.
         */
        public final class MobileStep3 extends ConnectStep {
            @Override
            public final String getName() {
                return "MobileStep3";
            }

            @Override
            public final void execute() {
                BaseLbsLinkManager owner = getOuter();
                owner.startAddressResolve((byte) 4, lbsTag, LbsConfig.instance().mobileHost,
                        resultCallback, owner.nextRandomPort(), false);
                ArrayList<InetSocketAddress> addresses = new ArrayList<>();
                InetSocketAddress address;
                if (NetworkUtils.getCarrierId(networkId) == 1) {
                    if (vHostAddrs != null && !vHostAddrs.isEmpty()) {
                        address = new InetSocketAddress(NetworkUtils.pickRandomAddress(vHostAddrs), 80);
                    } else {
                        address = BaseLbsLinkManager.pickRandomAddress(owner);
                    }
                    addresses.add(address);
                } else if (NetworkUtils.getCarrierId(networkId) == 2) {
                    if (uHostAddrs != null && !uHostAddrs.isEmpty()) {
                        address = new InetSocketAddress(NetworkUtils.pickRandomAddress(uHostAddrs), 80);
                    } else {
                        address = BaseLbsLinkManager.pickRandomAddress(owner);
                    }
                    addresses.add(address);
                } else if (NetworkUtils.getCarrierId(networkId) == 3) {
                    if (aHostAddrs != null && !aHostAddrs.isEmpty()) {
                        address = new InetSocketAddress(NetworkUtils.pickRandomAddress(aHostAddrs), 80);
                    } else {
                        address = BaseLbsLinkManager.pickRandomAddress(owner);
                    }
                    addresses.add(address);
                }
                for (InetSocketAddress candidate : addresses) {
                    if (candidate != null) {
                        byte stepType = 4;
                        String key = SessionStatManager.getInstance().markLbsStart(stepType, owner.lbsKey, null);
                        doConnect(stepType, key, candidate, null, 0, null);
                    }
                }
            }
        }

        /**
         * Same carrier-to-group choice as MobileStep3, but on a pool port and recorded as step 3,
         * after MobileStep0's lookup has had one timeout to fill the group.
         */
        public final class MobileStep2 extends ConnectStep {
            @Override
            public final String getName() {
                return "MobileStep2";
            }

            @Override
            public final void execute() {
                ArrayList<InetSocketAddress> candidates = new ArrayList<>();
                BaseLbsLinkManager owner = getOuter();
                if (NetworkUtils.getCarrierId(networkId) == 1) {
                    InetSocketAddress address;
                    if (vHostAddrs != null && !vHostAddrs.isEmpty()) {
                        address = new InetSocketAddress(NetworkUtils.pickRandomAddress(vHostAddrs), owner.nextRandomPort());
                    } else {
                        address = BaseLbsLinkManager.pickRandomAddress(owner);
                    }
                    candidates.add(address);
                } else if (NetworkUtils.getCarrierId(networkId) == 2) {
                    InetSocketAddress address;
                    if (uHostAddrs != null && !uHostAddrs.isEmpty()) {
                        address = new InetSocketAddress(NetworkUtils.pickRandomAddress(uHostAddrs), owner.nextRandomPort());
                    } else {
                        address = BaseLbsLinkManager.pickRandomAddress(owner);
                    }
                    candidates.add(address);
                } else if (NetworkUtils.getCarrierId(networkId) == 3) {
                    InetSocketAddress address;
                    if (aHostAddrs != null && !aHostAddrs.isEmpty()) {
                        address = new InetSocketAddress(NetworkUtils.pickRandomAddress(aHostAddrs), owner.nextRandomPort());
                    } else {
                        address = BaseLbsLinkManager.pickRandomAddress(owner);
                    }
                    candidates.add(address);
                }
                for (InetSocketAddress address : candidates) {
                    if (address != null) {
                        byte stepType = 3;
                        String key = SessionStatManager.getInstance().markLbsStart(stepType, owner.lbsKey, null);
                        connectAt(ConnectTask.this, stepType, key, address, null);
                    }
                }
            }
        }

        /**
         * Retries the last address that succeeded on this network, through its saved proxy when
         * one exists (step 12, otherwise step 2). It does nothing when no address was saved.
         */
        public final class MobileStep1 extends ConnectStep {
            @Override
            public final String getName() {
                return "MobileStep1";
            }

            @Override
            public final void execute() {
                BaseLbsLinkManager owner = getOuter();
                Pair last = owner.config.getNetworkData().getLastSuccessLbsAddress(lbsTag);
                if (last == null || last.first == null) {
                    return;
                }
                byte stepType = 2;
                ProxyInfo proxyInfo = null;
                if (last.second != null) {
                    proxyInfo = new ProxyInfo((ProxyConfig2) last.second);
                    stepType = 12;
                }
                String key = SessionStatManager.getInstance().markLbsStart(stepType, owner.lbsKey, null);
                doConnect(stepType, key, (InetSocketAddress) last.first, proxyInfo, 0, null);
            }
        }

        /**
         * Starts the lookup for this carrier's host: 1 primary, 2 secondary, 3 fallback. Any other
         * carrier id skips the step, and the next step still follows after one timeout.
         */
        public final class MobileStep0 extends ConnectStep {
            @Override
            public final String getName() {
                return "MobileStep0";
            }

            @Override
            public final void execute() {
                String host;
                if (NetworkUtils.getCarrierId(networkId) == 1) {
                    host = LbsConfig.instance().primaryHost;
                } else if (NetworkUtils.getCarrierId(networkId) == 2) {
                    host = LbsConfig.instance().secondaryHost;
                } else if (NetworkUtils.getCarrierId(networkId) == 3) {
                    host = LbsConfig.instance().fallbackHost;
                } else {
                    return;
                }
                getOuter().startAddressResolve((byte) 1, lbsTag, host, resultCallback,
                        getOuter().nextRandomPort(), false);
            }
        }

        /**
         * Strategy step for the chunk-link faker. It connects as step 18 to one random default
         * address and uses the strategy name in logs; ConnectStep.isPreconnect counts it as a
         * preconnect step.
         */
        public final class ChunkStep extends ConnectStep {
            public final LbsStrategySelector.Strategy linkInfo;

            public ChunkStep(LbsStrategySelector.Strategy linkInfo) {
                this.linkInfo = linkInfo;
            }

            @Override
            public final String getName() {
                return linkInfo.name;
            }

            @Override
            public final void execute() {
                InetSocketAddress address = BaseLbsLinkManager.pickRandomAddress(getOuter());
                if (address != null) {
                    byte stepType = 18;
                    connectAt(ConnectTask.this, stepType,
                            SessionStatManager.getInstance().markLbsStart(stepType, getOuter().lbsKey, null),
                            address, null);
                }
            }
        }

        /**
         * Connects to the strategy's configured ip:port pairs in stream mode (tcpFlag 1), recorded
         * under the strategy's own type. Entries with an empty ip or port, an unresolvable ip or a
         * bad port are skipped. Without configured pairs it starts wifiHost lookups in HTTP mode,
         * each with its own pool port.
         */
        public final class IpPortStep extends ConnectStep {
            public final LbsStrategySelector.Strategy linkInfo;

            public IpPortStep(LbsStrategySelector.Strategy linkInfo) {
                this.linkInfo = linkInfo;
            }

            @Override
            public final String getName() {
                return linkInfo.name;
            }

            @Override
            public final boolean isPreconnect() {
                return true;
            }

            @Override
            public final void execute() {
                LbsStrategySelector.Strategy strategy = linkInfo;
                ArrayList<IIpPort> ips = strategy.getLbsIps();
                if (ips != null && ips.size() > 0) {
                    // At most three configured ip:port pairs are tried.
                    ArrayList<InetSocketAddress> addresses = new ArrayList<>();
                    for (IIpPort ipPort : ips) {
                        if (ipPort == null) continue;
                        String ip = ipPort.getIp();
                        String port = ipPort.getPort();
                        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(port)) continue;
                        InetAddress inetAddress = null;
                        try {
                            // For a literal IP, getByName does no DNS query; a hostname here is
                            // resolved on the handler thread.
                            inetAddress = InetAddress.getByName(ip);
                            if (inetAddress == null) continue;
                            // Text such as 80a makes Integer.valueOf throw NumberFormatException,
                            // and a port outside 0..65535 makes InetSocketAddress throw
                            // IllegalArgumentException; the generic catch below logs both.
                            int portInt = Integer.valueOf(port);
                            addresses.add(new InetSocketAddress(inetAddress, portInt));
                        } catch (UnknownHostException e) {
                            NetLog.w("lorlator-net-lbs", "getByName: " + e);
                            continue;
                        } catch (Exception e) {
                            LogHelper.logWithValue("split overwall linkd addr format ip port failed, addr is ", ip, "lorlator-net-lbs");
                            continue;
                        }
                        if (addresses.size() >= 3) {
                            break;
                        }
                    }
                    for (InetSocketAddress address : addresses) {
                        if (address != null) {
                            SessionStatManager statManager = SessionStatManager.getInstance();
                            String key = getOuter().lbsKey;
                            String id = statManager.markLbsStart(strategy.type, key, null);
                            doConnect(strategy.type, id, address, null, 1, null);
                        }
                    }
                } else {
                    getOuter().startAddressResolve(strategy.type, lbsTag,
                            LbsConfig.instance().wifiHost,
                            resultCallback, getOuter().nextRandomPort(), true);
                    getOuter().startAddressResolve(strategy.type, lbsTag,
                            LbsConfig.instance().wifiHost,
                            resultCallback, getOuter().nextRandomPort(), true);
                    getOuter().startAddressResolve(strategy.type, lbsTag,
                            LbsConfig.instance().wifiHost,
                            resultCallback, getOuter().nextRandomPort(), true);
                }
            }
        }

        /**
         * Websocket step recorded as step 17. Each attempt passes new InetSocketAddress(0), the
         * wildcard address with port 0, and in multi-URL mode attaches one OwUrl per attempt.
         * fallbackMode affects only the zero-delay chaining in run, through isFallback.
         */
        public final class WsStep extends ConnectStep {
            public List<OwUrl> urls;
            public boolean multiUrl = false;
            public boolean fallbackMode = false;

            public WsStep(boolean fallbackMode, ArrayList<OwUrl> urls) {
                this.fallbackMode = fallbackMode;
                this.multiUrl = true;
                this.urls = urls;
            }

            public WsStep() {
            }

            @Override
            public final String getName() {
                return "WsStep";
            }

            @Override
            public final boolean isPreconnect() {
                return true;
            }

            @Override
            public final boolean isFallback() {
                return fallbackMode;
            }

            @Override
            public final void execute() {
                if (multiUrl) {
                    for (OwUrl url : urls) {
                        String key = SessionStatManager.getInstance().markLbsStart((byte) 17, getOuter().lbsKey, null);
                        InetSocketAddress address = new InetSocketAddress(0);
                        doConnect((byte) 17, key, address, null, 0, url);
                    }
                } else {
                    byte stepType = 17;
                    String key = SessionStatManager.getInstance().markLbsStart(stepType, getOuter().lbsKey, null);
                    InetSocketAddress address = new InetSocketAddress(0);
                    connectAt(ConnectTask.this, stepType, key, address, null);
                }
            }
        }

        /**
         * Connects as step 16 to the first default address rather than a random one, then waits
         * four timeouts; an empty default list skips the step.
         */
        public final class FcmStep extends ConnectStep {
            @Override
            public final int getTimeoutFactor() {
                return 4;
            }

            @Override
            public final String getName() {
                return "FcmStep16";
            }

            @Override
            public final boolean isPreconnect() {
                return true;
            }

            @Override
            public final void execute() {
                ArrayList<InetSocketAddress> defaultAddresses = getOuter().getDefaultAddresses();
                if (defaultAddresses.isEmpty()) {
                    return;
                }
                InetSocketAddress address = defaultAddresses.get(0);
                byte stepType = 16;
                String key = SessionStatManager.getInstance().markLbsStart(stepType, getOuter().lbsKey, null);
                connectAt(ConnectTask.this, stepType, key, address, null);
            }
        }

        // With a NAT64 prefix available, an IPv4 address is also tried as a synthesized IPv6 address.
        public final void doConnect(byte stepType, String key, InetSocketAddress addr, ProxyInfo proxyInfo, int tcpFlag, OwUrl owUrl) {
            // An empty prefix means no NAT64 is available, so the address is tried once, as given,
            // with the given proxy and stat key.
            String ipv6prefix = NetworkUtils.getCurrentConfigString();
            boolean hasIpv6Prefix = !TextUtils.isEmpty(ipv6prefix);
            LogUtils.appendAndLog(new StringBuilder("doConnect linkStep ").append(stepType).append(" address ")
                    .append(addr).append(" proxyInfo ").append(proxyInfo).append(" streamMode ").append(tcpFlag)
                    .append(" ipv6Prefix "), ipv6prefix, "lorlator-net-lbs");

            String currentKey;
            InetSocketAddress addr6 = null;
            ProxyInfo info6;
            ProxyInfo info4;
            boolean connectIpv4 = true;

            if (!hasIpv6Prefix) {
                info4 = proxyInfo;
                info6 = null;
                currentKey = null;
                // Without a prefix, a null addr skips the attempt entirely, because addr6 also
                // stays null.
                connectIpv4 = addr != null;
            } else if (proxyInfo != null) {
                if (proxyInfo.isIpv6()) {
                    info6 = proxyInfo;
                    info4 = null;
                } else {
                    info6 = proxyInfo.nat64ToIpv6Proxy();
                    info4 = proxyInfo;
                }
                if (!(addr.getAddress() instanceof Inet4Address)) {
                    NetLog.w("lorlator-net-lbs", "ipv6 does not support proxy proxyInfo " + proxyInfo);
                    return;
                }
                currentKey = SessionStatManager.getInstance().markLbsStart(stepType, BaseLbsLinkManager.this.lbsKey, null);
                addr6 = addr;
            } else if (addr.getAddress() instanceof Inet6Address) {
                currentKey = key;
                info6 = null;
                info4 = null;
                addr6 = addr;
                connectIpv4 = false;
            } else {
                // Otherwise the IPv4 address is tried directly and as a synthesized IPv6 address
                // on the same port, under a second stat key. If synthesis returns null, only the
                // direct attempt is made.
                InetAddress synthesized = NetworkUtils.synthesizeNat64Address(addr.getAddress(), ipv6prefix);
                addr6 = synthesized == null ? null : new InetSocketAddress(synthesized, addr.getPort());
                currentKey = SessionStatManager.getInstance().markLbsStart(stepType, BaseLbsLinkManager.this.lbsKey, null);
                info4 = null;
                info6 = null;
            }

            if (connectIpv4) {
                NetLog.i("lorlator-net-lbs", "doConnect ipv4 address " + addr + " proxyInfoV4 " + info4 + " addr:" + owUrl);
                LbsLink link = new LbsLink(context, BaseLbsLinkManager.this, stepType, key);
                if (owUrl != null) {
                    link.wsUrlCached = true;
                    link.wssUrl = owUrl;
                }
                // A link is tracked only when connect returned true, so a link whose start fails
                // is never closed by cleanupLinks.
                if (link.connect(addr, info4, tcpFlag)) {
                    synchronized (activeLinks) {
                        activeLinks.add(link);
                    }
                }
            }
            if (addr6 == null) {
                return;
            }
            NetLog.i("lorlator-net-lbs", "doConnect ipv6 address " + addr6 + " proxyInfoV6 " + (info6 == null ? " null" : info6.toString()) + " addr:" + owUrl);
            LbsLink link = new LbsLink(context, BaseLbsLinkManager.this, stepType, currentKey);
            if (owUrl != null) {
                link.wsUrlCached = true;
                link.wssUrl = owUrl;
            }
            if (link.connect(addr6, info6, tcpFlag)) {
                synchronized (activeLinks) {
                    activeLinks.add(link);
                }
            }
        }

        public final synchronized void cancel(final boolean success) {
            requestCancel(success, false);
        }

        /**
         * Removes the pending tick at once, then runs cancelTask on the handler thread: inline
         * when already on it, otherwise posted. Either way the cancel cannot overlap a step that
         * is executing.
         */
        public final synchronized void requestCancel(final boolean success, final boolean resendFailed) {
            BaseLbsLinkManager.this.handler.removeCallbacks(this);
            if (Looper.myLooper() == BaseLbsLinkManager.this.handler.getLooper()) {
                cancelTask(success, resendFailed);
            } else {
                BaseLbsLinkManager.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        cancelTask(success, resendFailed);
                    }
                });
            }
        }

        /**
         * Queued requests are touched only while the round is running. With resendFailed (the
         * overwall restart) they stay queued for the next round. Otherwise they are failed when
         * success is true and left queued when it is false. Links are closed in every case.
         */
        public final void cancelTask(boolean success, boolean resendFailed) {
            if (isRunning()) {
                String logMsg;
                if (!resendFailed) {
                    flushPendingSends(false, success, null);
                    logMsg = "BaseLbsLinkManager.ConnectTask exit by canceled";
                } else {
                    logMsg = "BaseLbsLinkManager.ConnectTask cancel but will reconnect later";
                }
                NetLog.i("lorlator-net-lbs", logMsg);
            }
            cleanupLinks(resendFailed);
        }
    }
}
