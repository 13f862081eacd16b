/*
 * Front end for LBS requests over a link held by BaseLbsLinkManager core. Protocol sends, push
 * registration and seq numbers pass straight to core, while readFrame and reconnects work on the
 * front of pendingOps. runPendingOp takes each request's next channel and posts a TCP, HTTP or
 * HTTPS task to the request handler. onValueChanged resets the failure count, restarts a 40-second
 * timer whose expiry calls release, and posts a check that reconnects when connectivity returns or
 * the network type changes.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Handler;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public class LbsManager implements NativeBase, ByteBufferLoader, LbsAddressListener, BoolCallback {

    public final Context context;
    /**
     * Assigned outside the constructor. Only currentNodeIndex, isConnected, onValueChanged and the
     * refreshNetworkState task check it for null; every other use dereferences it directly.
     */
    public BaseLbsLinkManager core;
    /**
     * Last seen connectivity and network type. The refreshNetworkState task compares fresh values
     * with these and then overwrites both on the handler thread.
     */
    public boolean networkAvailable;
    public int networkType;
    /**
     * Queue of LbsRequest; element 0 is the request readFrame reads from and whose configKey a
     * reconnect uses.
     */
    public final ArrayList pendingOps;
    public final Handler handler;
    /**
     * Scheduled by restartDisconnectTimer and cancelled by release.
     */
    public final Runnable disconnectTask;
    public final AppConfigAccessor lbsConfig;
    public final String randomId;
    /**
     * shouldFlush compares failCount with failThreshold, which starts at 3; onValueChanged resets
     * failCount to 0 when connectivity is up and core exists.
     */
    public int failCount;
    public int failThreshold;

    public LbsManager(Context context, AppConfigAccessor config, CallManager callManager) {
      this.context = context;
      this.lbsConfig = config;
      this.pendingOps = new ArrayList();
      this.handler = SdkHandlers.getRequestHandler();
      this.disconnectTask = new Runnable() {
          @Override
          public final void run() {
              YYLog.debug("lorlator-net-lbs", "mDisconnectTask run()");
              LbsManager.this.release();
          }
      };
      this.failCount = 0;
      this.failThreshold = 3;
      this.randomId = String.valueOf(new Random().nextInt());
      this.networkAvailable = NetworkUtils.isAnyNetworkConnected(context);
      this.networkType = NetworkUtils.getNetworkType(context);
      // Registers this manager with callManager before the constructor returns, while core is
      // still null.
      callManager.addCallback(this);
    }

    @Override
    public final void setServerList(ArrayList<InetSocketAddress> list) {
        // Locking connectTask orders this check against other code synchronized on the same task.
        // The update is posted only while a connect is running and the list has addresses, so an
        // empty list or an idle task drops it.
        BaseLbsLinkManager.ConnectTask task = this.core.connectTask;
        synchronized (task) {
            YYLog.info("lorlator-net-lbs", "onGetLbsAddress: " + list);
            if (task.isRunning() && !list.isEmpty()) {
                task.getOuter().handler.post(new LbsAddressUpdateTask(task, list));
            }
        }
    }

    @Override
    public final void setServerAddresses(short type, ArrayList<InetSocketAddress> list) {
        this.core.config.getNetworkData().saveDropboxLbsProxys(type, list);
    }

    @Override
    public final ByteBuffer readFrame(String seq, int uri, ByteBufferLoader.Callback callback) {
        ArrayList list = this.pendingOps;
        // Without a pending op there is nothing to decode for, so the caller gets null.
        if (list.isEmpty()) {
            LogFacade.warn("lorlator-net-lbs", "empty pendingOps");
            return null;
        }
        LbsRequest currentOp = (LbsRequest) list.get(0);
        return currentOp.readFrame(seq, uri, callback);
    }

    public final byte currentChannelType() {
        BaseLbsLinkManager core = this.core;
        byte val;
        // Both core and core.lock are taken, in that order; the result is 0 when there is no link.
        synchronized (core) {
            synchronized (core.lock) {
                LbsLink link = core.link;
                val = link == null ? (byte) 0 : link.linkType;
            }
        }
        return val;
    }

    public final int currentNodeIndex() {
        BaseLbsLinkManager core = this.core;
        if (core != null) {
            LbsLink link = core.link;
            if (link != null) {
                ProxyConnection proto = link.link;
                // Unlike currentChannelType, this reads core.link without locking. It returns the
                // proxy's flags only when a proxy is present, and 0 otherwise.
                if (proto != null && proto.hasProxy()) {
                    return proto.flags;
                }
            }
        }
        return 0;
    }

    @Override
    public final <E extends IProtocol> void sendRequest(IProtocol req, RequestCallback<E> callback, RequestOptions options) {
        this.core.sendRequest(req, callback, options);
    }

    @Override
    public final <E extends IProtocol> void sendWithCallback(IProtocol req, RequestCallback<E> callback) {
        this.core.sendWithCallback(req, callback);
    }

    @Override
    public final <E extends IProtocol> void sendWithCallbackFlag(IProtocol req, RequestCallback<E> callback, boolean resolveProxy) {
        this.core.sendWithCallback(req, callback);
    }

    @Override
    public final <E extends IProtocol> void sendBufferWithOptions(ByteBuffer buf, int uri, RequestCallback<E> callback, RequestOptions options) {
        this.core.sendBufferWithOptions(buf, uri, callback, options);
    }

    @Override
    public final <E extends IProtocol> void registerPush(PushCallBack<E> callback) {
        this.core.registerPush(callback);
    }

    @Override
    public final <E extends IProtocol> void unregisterPush(PushCallBack<E> callback) {
        this.core.unregisterPush(callback);
    }

    @Override
    public final boolean sendProtocolSeq(IProtocol proto, int uri) {
        return this.core.sendProtocolSeq(proto, uri);
    }

    @Override
    public final boolean isReady() {
        return this.core.isReady();
    }

    public final boolean isConnected() {
        BaseLbsLinkManager core = this.core;
        if (core != null) {
            LbsLink link = core.link;
            if (link != null) {
                ProxyConnection proto = link.link;
                if (proto != null && proto.hasProxy()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean sendProtocol(IProtocol pkt) {
        return this.core.sendProtocol(pkt);
    }

    @Override
    public final void removeByUri(int cont) {
        this.core.removeByUri(cont);
    }

    @Override
    public final boolean isConnecting() {
        return this.core.connectTask.isRunning();
    }

    @Override
    public final int nextSeq() {
        return this.core.nextSeq();
    }

    @Override
    public final void removeBySeq(int param, int value) {
        this.core.removeBySeq(param, value);
    }

    @Override
    public final Map<String, String> getExtraParams() {
        BaseLbsLinkManager core = this.core;
        LbsLink link = core.link;
        // The key starts as map_key_result. It becomes map_key_channel_name only when a ready link
        // has a proxy connection, and that case also gets map_key_result set to 1.
        String result = "map_key_result";
        String token = "";
        HashMap linkInfo;
        HashMap atbHeaders;
        String value;
        // ATB tags are built with the link's remote-config AB tag when one exists, and with "" otherwise.
        if (link == null) {
            // Values of map_key_result: 2 with no link, 4 when a link exists but core is not
            // ready, 3 when core is ready without a proxy connection, and 1 when core is ready
            // with one.
            linkInfo = new HashMap<>();
            atbHeaders = AtbChannelUtil.buildAtbTags(1, "");
            value = "2";
        } else {
            if (core.isReady()) {
                LbsLink link2 = core.link;
                HashMap linkInfo2 = new HashMap<>();
                ProxyConnection proto = link2.link;
                if (proto != null) {
                    String token2 = proto.remoteWssConfigAbTag;
                    if (token2 != null) {
                        token = token2;
                    }
                }
                HashMap atbHeaders2 = AtbChannelUtil.buildAtbTags(1, token);
                ProxyConnection proto2 = link2.link;
                String channel;
                if (proto2 == null) {
                    channel = "3";
                } else {
                    // The connection's extra headers are merged over the ATB tags, so they win on
                    // equal keys. The combined map is then merged over linkInfo2, so it also wins
                    // over map_key_result and map_key_channel_name.
                    atbHeaders2.putAll(proto2.getExtraHeaders());
                    linkInfo2.put("map_key_result", "1");
                    channel = link2.link.faker.name();
                    result = "map_key_channel_name";
                }
                linkInfo2.put(result, channel);
                linkInfo2.putAll(atbHeaders2);
                return linkInfo2;
            }
            linkInfo = new HashMap<>();
            atbHeaders = AtbChannelUtil.buildAtbTags(1, "");
            value = "4";
        }
        linkInfo.put("map_key_result", value);
        linkInfo.putAll(atbHeaders);
        return linkInfo;
    }

    /**
     * Whether the queued requests are settled although no link is up: counted TCP failures have
     * reached the threshold.
     */
    public final boolean shouldFlush() {
        return failCount >= failThreshold;
    }

    /** Settles the queued requests: they are sent when the link is up and moved on otherwise. */
    public final void flushPendingOps() {
        BaseLbsLinkManager core = this.core;
        core.connectTask.flushPendingSends(core.isReady(), true, null);
    }

    public final void restartDisconnectTimer() {
        YYLog.verbose("lorlator-net-lbs", "restartDisconnectTimeout");
        Runnable disconnectTask = this.disconnectTask;
        Handler handler = this.handler;
        // Removing before posting keeps at most one disconnect pending, so each call moves the
        // deadline to 40000 ms from now.
        handler.removeCallbacks(disconnectTask);
        handler.postDelayed(disconnectTask, 40000L);
    }

    public final synchronized void refreshNetworkState() {
        // synchronized covers only the posting; the check itself runs later on the handler. Two
        // quick calls therefore post two checks, and the second sees the state the first has
        // already stored.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                boolean connected = NetworkUtils.isAnyNetworkConnected(context);
                int networkType = NetworkUtils.getNetworkType(context);
                if (connected) {
                  // Reconnects only on a change: the network is newly available or its type
                  // differs. For example, stored type 1 and fresh type 1 with the network already
                  // available does nothing. A different type disconnects, then reconnects with the
                  // front request's configKey when pendingOps is not empty.
                  if (!networkAvailable || LbsManager.this.networkType != networkType) {
                    BaseLbsLinkManager core = LbsManager.this.core;
                    if (core != null) {
                      core.disconnect(true);
                      ArrayList ops = pendingOps;
                      synchronized (ops) {
                          if (!pendingOps.isEmpty()) {
                              LbsRequest frontOp = (LbsRequest) pendingOps.get(0);
                              core.doConnect(frontOp.configKey);
                          }
                      }
                    }
                  }
                }
                // State is stored even while disconnected, so the next connected check sees
                // networkAvailable false and reconnects.
                networkAvailable = connected;
                LbsManager.this.networkType = networkType;
            }
        });
    }

    @Override
    public final void onValueChanged(boolean connected) {
        LogUtils.logValue("LbsManager.onNetworkStateChanged available:", connected, "lorlator-net-lbs");
        // failCount is reset only on a connected report with core set; the timer restart and the
        // network check run on every report.
        if (connected) {
            BaseLbsLinkManager core = this.core;
            if (core != null) {
                this.failCount = 0;
            }
        }
        restartDisconnectTimer();
        refreshNetworkState();
    }

    @Override
    public final void setHostList(short linkdType, ArrayList<String> hostList) {
       this.core.config.getNetworkData().saveLbsIpUrl(linkdType, hostList);
    }

    public final <E extends IProtocol> void sendWithTimeout(IProtocol request, final long timeout, RequestCallback<E> callback) {
        BaseLbsLinkManager core = this.core;
        // A seq of 0 counts as unassigned and gets the next one from core before encoding, so
        // item.seq below matches the request.
        if (request.seq() == 0) {
            request.setSeq(core.nextSeq());
        }
        ByteBuffer encoded = ProtoCodec.encode(request.uri(), request);
        ReliableSender sender = core.sender;
        int seq = request.seq();
        int itemTimeout = NetworkTimeouts.getDefaultTimeout();
        ReliableSender.PendingItem item = new ReliableSender.PendingItem<>();
        item.buffer = encoded;
        item.sendOpt = 0;
        long startTime = timeout;
        item.startTime = startTime;
        item.timeoutMs = itemTimeout;
        // Worked example: with a default item timeout of 10000, the first resend is due at timeout
        // + 3333, because integer division drops the remainder.
        item.resendLimit = 2;
        // first resend is due after a third of the timeout
        item.nextResendTime = timeout + (itemTimeout / 3);
        item.sendCount = 0;
        item.seq = seq;
        item.callback = callback;
        item.persistent = false;
        item.quickFlag = false;
        item.preSend = false;
        item.offset = -1;
        Object lock = sender.pending;
        synchronized (lock) {
            // Adding under the lock of sender.pending orders this with other code synchronized on
            // that list.
            sender.pending.add(item);
        }
        sender.flushCount++;
        sender.startCheckTask(1000L);
    }

    public final void runPendingOp(LbsRequest request) {
        byte nextScheme;
        // Under request.lock the next channel moves from channels to activeChannels, so each
        // channel is taken once per request; an empty list yields 0.
        synchronized (request.lock) {
          if (request.channels.size() > 0) {
              Byte scheme = (Byte) request.channels.remove(0);
              nextScheme = scheme;
              request.activeChannels.add(scheme);
          } else {
              nextScheme = 0;
          }
        }
        AtomicInteger counter = LbsRequest.diagnoseCounter;
        // Channel 1 restarts the disconnect timer, checks the network and posts LbsPostTask; 2 and
        // 3 post HttpPostTask with https false or true. For channels [2, 1], the first call uses
        // HTTP, the second TCP, and the third logs unknown chan 0.
        if (nextScheme == 1) {
            LogFacade.info("lorlator-net-lbs", "postLbsOperation use tcp, nextChan: " + ((int) nextScheme));
            restartDisconnectTimer();
            refreshNetworkState();
            LbsPostTask task = new LbsPostTask(this, request);
            handler.post(task);
            return;
        }
        if (nextScheme == 2) {
            LogFacade.info("lorlator-net-lbs", "postLbsOperation use http,  nextChan: " + ((int) nextScheme));
            HttpPostTask task = new HttpPostTask(this, request, false);
            handler.post(task);
            return;
        }
        if (nextScheme == 3) {
            LogFacade.info("lorlator-net-lbs", "postLbsOperation use https,  nextChan: " + ((int) nextScheme));
            HttpPostTask task = new HttpPostTask(this, request, true);
            handler.post(task);
            return;
        }
        // Any other byte, including 0 from an exhausted list, is only logged; nothing is posted.
        String msg = "postLbsOperation with unknown chan " + nextScheme + " " + request.getClass().getSimpleName();
        LogFacade.error("lorlator-net-lbs", msg);
    }

    @Override
    public final void release() {
        YYLog.debug("lorlator-net-lbs", "disconnect");
        // Uses disconnect(false), unlike the network-change path, which uses disconnect(true);
        // removing disconnectTask keeps a queued timer from releasing again.
        core.disconnect(false);
        YYLog.verbose("lorlator-net-lbs", "stopDisconnectTimeout");
        Runnable disconnectTask = this.disconnectTask;
        handler.removeCallbacks(disconnectTask);
    }
}
