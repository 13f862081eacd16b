/*
 * Adapts the LinkdConnection interface onto a YYProtoX instance and a ProtoDispatcher. Most sends
 * go through sender.sendLinkd with a SendParamsWrapper built from a timeout, a resend count and a
 * mapped channel, while raw buffers go straight to protoX.sendLinkdWithParams. Caller callbacks
 * and listeners are wrapped in ProtoX-side adapters and kept in concurrent maps keyed by the
 * original object, so a repeated add is ignored and a removal can find its wrapper. sendAuth
 * registers a state listener in pendingLogins before starting the connection, and onLoginFail
 * drains that map. Connection state is read from protoX.getState(), where 1 counts as connected
 * and 2 as connecting.
 */
package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.linkd;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.AudioListener;
import sg.cymeza.voicechat.AudioListenerWrapper;
import sg.cymeza.voicechat.BusyStateWrapper;
import sg.cymeza.voicechat.EmptyMarkerInterface;
import sg.cymeza.voicechat.FlowController;
import sg.cymeza.voicechat.ImageLoaderConfig;
import sg.cymeza.voicechat.IntCallback;
import sg.cymeza.voicechat.LinkdConnection;
import sg.cymeza.voicechat.LinkdDisconnectTask;
import sg.cymeza.voicechat.ProtoXStateListener;
import sg.cymeza.voicechat.ListUtils2;
import sg.cymeza.voicechat.LinkdEventHandler;
import sg.cymeza.voicechat.NativeImApi;
import sg.cymeza.voicechat.NetworkTimeouts;
import sg.cymeza.voicechat.OnIndexChangedListener;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.PingStateMonitor;
import sg.cymeza.voicechat.PushListenerWrapper;
import sg.cymeza.voicechat.RequestOptions;
import sg.cymeza.voicechat.ResultCallback10;
import sg.cymeza.voicechat.SafeWakeLock;
import sg.cymeza.voicechat.SendParamsAdapter;
import sg.cymeza.voicechat.ResultListener10;
import sg.cymeza.voicechat.TitanLogger;
import sg.cymeza.voicechat.protox.AuthInfoProvider;
import sg.cymeza.voicechat.protox.LinkdBusyStateListener;
import sg.cymeza.voicechat.protox.PingStateListener;
import sg.cymeza.voicechat.protox.ProtoDispatcher;
import sg.cymeza.voicechat.protox.YYProtoX;
import sg.cymeza.voicechat.protox.YYRequest;
import sg.cymeza.voicechat.protox.api.SendParamsWrapper;
import sg.cymeza.voicechat.protox.api.YYPushCallback;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_Logout;
import sg.cymeza.voicechat.sdk.network.stat.LinkdConnStatManager;
import sg.cymeza.voicechat.sdk.stat.StatManager2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public final class ProtoXLinkd
    implements LinkdConnection, EmptyMarkerInterface
{

    // Maps a request option's channel to the ProtoX send channel.
    public static int toSendChannel(int i)
    {
        // Channels 0, 2 and 4, and any unlisted value, map to 0; 1 maps to 2, 3 stays 3, and 5
        // maps to 4. For example, a sendChannel of 5 is sent on ProtoX channel 4.
        switch (i)
        {
        case 2:
        default:
            return 0;

        case 0:
            return 0;

        case 1:
            return 2;

        case 3:
            return 3;

        case 5:
            return 4;

        case 4:
            return 0;
        }
    }

    public static void callbackFail(ResultCallback10 resultcallback10, int i)
    {
        // The callback is called synchronously with result_code set to i and a null result_data; a
        // null callback throws NullPointerException here.
        Bundle bundle = new Bundle();
        bundle.putInt("result_code", i);
        bundle.putString("result_data", null);
        resultcallback10.onResult(bundle);
    }

    public static void callbackSuccess(ResultCallback10 resultcallback10)
    {
        Bundle bundle = new Bundle();
        // Code 0 is the success value; the visitor-registration callback in sendAuth checks for
        // the same 0.
        bundle.putInt("result_code", 0);
        bundle.putString("result_data", null);
        resultcallback10.onResult(bundle);
    }

    public final void onLoginFail(int i)
    {
        TitanLogger.Holder.INSTANCE.debug("ProtoXLinkd", (new StringBuilder("onLoginFail:")).append(i).toString());
        // The map is copied and cleared before any callback runs, so a login added by a callback
        // during this loop stays pending rather than being failed. For each entry, the state
        // listener is removed from sender first, and the loop's update clause then fails that
        // callback with code i.
        HashMap hashmap = new HashMap(pendingLogins);
        pendingLogins.clear();
        ResultCallback10 resultcallback10;
        for (Iterator iterator = hashmap.entrySet().iterator(); iterator.hasNext(); callbackFail(resultcallback10, i))
        {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            resultcallback10 = (ResultCallback10)entry.getKey();
            OnIndexChangedListener onindexchangedlistener = (OnIndexChangedListener)entry.getValue();
            sender.removeStateListener(onindexchangedlistener);
        }

    }

    @Override
    public final boolean sendProtocol(IProtocol iprotocol)
    {
        // No callback or send params are given, and true is returned whatever sendLinkd does.
        sender.sendLinkd(iprotocol, null, null);
        return true;
    }

    @Override
    public final InetSocketAddress getRemoteAddress()
    {
        // Expects "host:port". An empty address, or one that splits into other than two parts
        // (such as an IPv6 literal), yields null, and a non-numeric port makes parseInt throw
        // NumberFormatException.
        String linkdAddr = protoX.getFinalLinkdAddr();
        if (!TextUtils.isEmpty(linkdAddr))
        {
            String parts[] = linkdAddr.split(":");
            if (parts.length == 2)
            {
                String host = parts[0];
                int port = Integer.parseInt(parts[1]);
                return new InetSocketAddress(host, port);
            }
        }
        return null;
    }

    @Override
    public final void setSocketOptions(int i, int j, int k, int l, int i1)
    {
        // The five values reach applyFlowControl in the same order.
        statReporter.applyFlowControl(i, j, k, l, i1);
    }

    @Override
    public final void setStatListenerRef(StatListener statlistener)
    {
    }

    @Override
    public final long getBytesSent()
    {
        // Returns protoX.connectElapsedMillis() as is; no byte count is kept in this class.
        return protoX.connectElapsedMillis();
    }

    @Override
    public final boolean sendPacket(SafeWakeLock safewakelock)
    {
        return false;
    }

    @Override
    public final boolean isReady()
    {
        // Returns false regardless of state; link state is reported by isConnected and
        // isConnecting instead.
        return false;
    }

    @Override
    public final Map<String, String> getExtras()
    {
        return null;
    }

    @Override
    public final void sendAuth(String s, final ResultCallback10 resultcallback10)
    {
        // An existing connection succeeds at once, without registering a listener or touching
        // pendingLogins.
        if (isConnected())
        {
            TitanLogger.Holder.INSTANCE.debug("ProtoXLinkd", "connect but is connected");
            callbackSuccess(resultcallback10);
            return;
        }
        // An empty cookie fails with code 28 before any connect attempt unless visitor mode is on.
        if (authInfoProvider.getCookie().length <= 0 && !config.cache.isVisitor())
        {
            TitanLogger.Holder.INSTANCE.debug("ProtoXLinkd", "connect but no cookie and client disable visitorMode");
            callbackFail(resultcallback10, 28);
            return;
        }
        TitanLogger.Holder.INSTANCE.debug("ProtoXLinkd", "connect");
        // In visitor mode with no cookie, linkdListener.deleteMessage runs first, and connecting
        // only starts from its callback once it reports code 0.
        if (config.cache.isVisitor() && authInfoProvider.getCookie().length <= 0)
        {
            ResultCallback10 resultcallback10_1 = new ResultCallback10() {

                @Override
                public final void onResult(Bundle bundle)
                {
                    // A bundle lacking result_code reads as 12, so it takes the failure branch.
                    int i = bundle.getInt("result_code", 12);
                    if (i == 0)
                    {
                        TitanLogger.Holder.INSTANCE.debug("ProtoXLinkd", "registerVisitor.onOpSuccess");
                        ProtoDispatcher protodispatcher = sender;
                        if (resultcallback10 != null)
                        {
                            // Stored in pendingLogins so onLoginFail can detach it and fail this
                            // callback.
                            ProtoXStateListener linkdloginlistener = new ProtoXStateListener(ProtoXLinkd.this, resultcallback10);
                            pendingLogins.put(resultcallback10, linkdloginlistener);
                            protodispatcher.addStateListener(linkdloginlistener);
                        }
                        // The connection is started even when no callback was given.
                        protodispatcher.protoX.startAndKeepConnected();
                        return;
                    } else
                    {
                        // The visitor step's own code and result_data are forwarded unchanged to
                        // the caller.
                        String s = bundle.getString("result_data");
                        TitanLogger.Holder.INSTANCE.error("ProtoXLinkd", (new StringBuilder("registerVisitor.onOpFailed:")).append(i).toString());
                        Bundle result = new Bundle();
                        result.putInt("result_code", i);
                        result.putString("result_data", s);
                        resultcallback10.onResult(result);
                        return;
                    }
                }
            };
            linkdListener.deleteMessage("", resultcallback10_1);
            return;
        }
        // With a cookie present, the login listener is registered before startAndKeepConnected, so
        // it is already attached when connecting begins.
        ProtoDispatcher protodispatcher = sender;
        if (resultcallback10 != null)
        {
            ProtoXStateListener linkdloginlistener = new ProtoXStateListener(this, resultcallback10);
            pendingLogins.put(resultcallback10, linkdloginlistener);
            protodispatcher.addStateListener(linkdloginlistener);
        }
        protodispatcher.protoX.startAndKeepConnected();
    }

    @Override
    public final void setHost(String addr)
    {
        // Only a "host:port" value sets the debug linkd address; empty or differently shaped
        // values are ignored, while a non-numeric port throws NumberFormatException.
        if (!TextUtils.isEmpty(addr))
        {
            String parts[] = addr.split(":");
            if (parts.length == 2)
            {
                String host = parts[0];
                int port = Integer.parseInt(parts[1]);
                protoX.setupDebugLinkdAddr(host, port);
                return;
            }
        }
    }

    @Override
    public final void setBackground(boolean flag)
    {
    }

    @Override
    public final int getErrorCode()
    {
        return protoX.getLinkdRTT();
    }

    @Override
    public final boolean isConnected()
    {
        // State 1 counts as connected; getSendQueueSize turns the same state into 2.
        return protoX.getState() == 1;
    }

    @Override
    public final int nextSeq()
    {
        return protoX.getNextSeqId();
    }

    @Override
    public final void reset()
    {
    }

    @Override
    public final void onSyncRequest(int i)
    {
        sender.protoX.cancelSendLinkdWithUri(i);
    }

    @Override
    public final void notifyUpdate(int i, int j)
    {
        sender.protoX.cancelSendLinkd(i, j);
    }

    @Override
    public final <E extends IProtocol> void sendBuffer(ByteBuffer bytebuffer, int i, RequestCallback<E> requestcallback, final RequestOptions requestoptions)
    {
        // The response URI comes from the callback and the request URI is read from the buffer
        // itself. array() hands over the whole backing array, so the buffer must be array-backed
        // and not read-only, and its position and limit are not applied.
        int j = requestcallback.getResUri();
        int k = ProtoCodec.peekUri(bytebuffer);
        YYRequest yyrequest = new YYRequest(k, j, i, bytebuffer.array());
        // All three isCustom flags return true, so resend count, channel and timeout always come
        // from requestoptions. The timeout is passed as timeoutMs unchanged, whereas
        // sendWithOptions divides it by 1000.
        SendParamsAdapter sendparamsadapter = new SendParamsAdapter() {

            @Override
            public final int getResendCount()
            {
                return requestoptions.resendCount;
            }

            @Override
            public final int getSendChannel()
            {
                return ProtoXLinkd.toSendChannel(requestoptions.sendChannel);
            }

            @Override
            public final int getTimeout()
            {
                return requestoptions.timeoutMs;
            }

            @Override
            public final boolean isCustomResendCount()
            {
                return true;
            }

            @Override
            public final boolean isCustomSendChannel()
            {
                return true;
            }

            @Override
            public final boolean isCustomTimeout()
            {
                return true;
            }

            @Override
            public final boolean needPreSend()
            {
                return requestoptions.needPreSend;
            }
        }
;
        // RequestDelegate decodes the reply, and a LinkdRequestCallback for the same callback is
        // also added to sender before the request goes out.
        RequestDelegate requestdelegate = new RequestDelegate(requestcallback);
        LinkdRequestCallback<E> linkdcallback = new LinkdRequestCallback<>(this, requestcallback);
        sender.addCallback(linkdcallback);
        protoX.sendLinkdWithParams(yyrequest, requestdelegate, sendparamsadapter);
    }

    @Override
    public final <E extends IProtocol> void sendRequestWithFlag(IProtocol iprotocol, RequestCallback<E> requestcallback, boolean flag)
    {
        // Integer division truncates, so a 15000 timeout gives 15 and 1500 gives 1. The wrapper
        // then asks for zero resends, no pre-send and channel 0.
        int i = NetworkTimeouts.getTimeout(flag) / 1000;
        LinkdRequestCallback<E> linkdcallback = new LinkdRequestCallback<>(this, requestcallback);
        SendParamsWrapper sendparamswrapper = new SendParamsWrapper(i, 0, false, 0, false, false);
        sender.sendLinkd(iprotocol, linkdcallback, sendparamswrapper);
    }

    @Override
    public final void setHandshakeListener(IntCallback intcallback)
    {
        // Each IntCallback is wrapped once; a repeat call with the same callback keeps the
        // existing BusyStateWrapper.
        if (busyListeners.get(intcallback) != null)
        {
            return;
        } else
        {
            LinkdBusyStateListener linkdbusystatelistener = new BusyStateWrapper(intcallback);
            busyListeners.put(intcallback, linkdbusystatelistener);
            protoX.addBusyStateListener(linkdbusystatelistener);
            return;
        }
    }

    @Override
    public final void setSyncListener(ResultListener10 synclistener)
    {
        // A value of 2 means protoX state 1, so a logout carrying the current uid is sent only
        // while connected. The disconnect task is posted to mainHandler in every case, after the
        // logout is handed to sender.
        if (getSendQueueSize() == 2)
        {
            PCS_Logout pcs_logout = new PCS_Logout();
            pcs_logout.uid = authInfoProvider.getUid();
            sender.sendLinkd(pcs_logout, null, null);
        }
        mainHandler.post(new LinkdDisconnectTask(this, synclistener));
    }

    @Override
    public final void setTimeoutPolicyAlt(AudioListener audiolistener)
    {
        // Undoes setTimeoutPolicy: the wrapper is removed from the map and detached from sender,
        // and an unknown listener is ignored.
        OnIndexChangedListener p = pendingSends.remove(audiolistener);
        if (p != null)
        {
            sender.removeStateListener(p);
            return;
        } else
        {
            return;
        }
    }

    @Override
    public final <E extends IProtocol> void sendWithOptions(IProtocol iprotocol, RequestCallback<E> requestcallback, RequestOptions requestoptions)
    {
        // For example, resendCount 2, timeoutMs 10000 and sendChannel 1 give a wrapper with
        // timeout 10, 2 resends and channel 2, plus the caller's needPreSend.
        int i = requestoptions.resendCount;
        int j = requestoptions.timeoutMs / 1000;
        int k = toSendChannel(requestoptions.sendChannel);
        LinkdRequestCallback<E> linkdcallback = new LinkdRequestCallback<>(this, requestcallback);
        SendParamsWrapper sendparamswrapper = new SendParamsWrapper(j, i, requestoptions.needPreSend, k, false, false);
        sender.sendLinkd(iprotocol, linkdcallback, sendparamswrapper);
    }

    @Override
    public final void setRoutes(int ai[], int ai1[])
    {
    }

    @Override
    public final void close()
    {
        protoX.disconnectLinkd();
    }

    @Override
    public final <E extends IProtocol> void sendRequest(IProtocol iprotocol, RequestCallback<E> requestcallback)
    {
        // Behaves like sendRequestWithFlag with a false flag.
        int i = NetworkTimeouts.getTimeout(false) / 1000;
        LinkdRequestCallback<E> linkdcallback = new LinkdRequestCallback<>(this, requestcallback);
        SendParamsWrapper sendparamswrapper = new SendParamsWrapper(i, 0, false, 0, false, false);
        sender.sendLinkd(iprotocol, linkdcallback, sendparamswrapper);
    }

    @Override
    public final boolean sendWithPriority(IProtocol iprotocol, int i)
    {
        // No callback, timeout or resends are set; only the channel comes from i, and true is
        // returned whatever happens.
        int j = toSendChannel(i);
        SendParamsWrapper sendparamswrapper = new SendParamsWrapper(0, 0, false, j, false, false);
        sender.sendLinkd(iprotocol, null, sendparamswrapper);
        return true;
    }

    @Override
    public final void setStatListener(StatManager2 statmanager2)
    {
    }

    @Override
    public final long getBytesReceived()
    {
        return protoX.connectedElapsedMillis();
    }

    @Override
    public final void setConnStatManager(LinkdConnStatManager linkdconnstatmanager)
    {
    }

    @Override
    public final boolean isConnecting()
    {
        return protoX.getState() == 2;
    }

    @Override
    public final <E extends IProtocol> void addPushCallback(PushCallBack<E> pushcallback)
    {
        // Keyed by the caller's callback, so duplicates are skipped and removePushCallback can
        // find the wrapper and the URI it was registered under.
        if (pushCallbacks.get(pushcallback) != null)
            return;
        LinkdPushCallback<E> linkdpushcallback = new LinkdPushCallback<>(this, pushcallback);
        pushCallbacks.put(pushcallback, linkdpushcallback);
        sender.registerPush(linkdpushcallback.getResUri(), linkdpushcallback);
    }

    @Override
    public final <E extends IProtocol> void removePushCallback(PushCallBack<E> pushcallback)
    {
        YYPushCallback yypushcallback = pushCallbacks.remove(pushcallback);
        if (yypushcallback != null)
            sender.unregisterPush(yypushcallback.getResUri(), yypushcallback);
    }

    @Override
    public final void setConnectionListener(ConnectionListener connectionlistener)
    {
        // connectionlistener must be a PingStateMonitor, or the cast throws ClassCastException.
        PingStateListener pingstatelistener = new PingStateAdapter((PingStateMonitor)connectionlistener);
        protoX.setPingStateListener(pingstatelistener);
    }

    @Override
    public final void setPriorities(int ai[])
    {
        ArrayList arraylist = new ArrayList();
        // A null array leaves the list empty, so an empty list is passed on. The loop index
        // advances by the value addAndSum returns.
        if (ai != null)
        {
            int i = ai.length;
            for (int j = 0; j < i; j = ListUtils2.addAndSum(ai[j], arraylist, j, 1));
        }
        protoX.setUdpUpLinkUris(arraylist);
    }

    @Override
    public final void setTimeoutPolicy(AudioListener audiolistener)
    {
        if (pendingSends.get(audiolistener) != null)
        {
            return;
        } else
        {
            AudioListenerWrapper audiolistenerwrapper = new AudioListenerWrapper(audiolistener);
            pendingSends.put(audiolistener, audiolistenerwrapper);
            sender.addStateListener(audiolistenerwrapper);
            return;
        }
    }

    @Override
    public final void setWeights(int ai[])
    {
        ArrayList arraylist = new ArrayList();
        // ai must be non-null here, since ai.length is read without the null check that
        // setPriorities has.
        int j = ai.length;
        for (int i = 0; i < j; i = ListUtils2.addAndSum(ai[i], arraylist, i, 1));

        protoX.setUpwardDupUris(arraylist);
    }

    @Override
    public final int getSendQueueSize()
    {
        // Maps connected (1) to 2, connecting (2) to 1, and 3 or any other state to 0;
        // setSyncListener relies on 2 meaning connected.
        switch (protoX.getState())
        {
        case 3:
        default:
            return 0;

        case 2:
            return 1;

        case 1:
            return 2;
        }
    }

    @Override
    public final void setPushListener(PushListener pushlistener)
    {
        // Each call replaces the previous wrapper in listenerHolder.clientHolder.
        listenerHolder.clientHolder = new PushListenerWrapper(pushlistener);
    }

    @Override
    public final void setPaused(boolean flag)
    {
        protoX.onForegroundChanged(flag);
    }

    /**
     * Maps each handshake callback to its BusyStateWrapper, so setHandshakeListener can skip
     * duplicates.
     */
    public ConcurrentHashMap<IntCallback, LinkdBusyStateListener> busyListeners;
    public ImageLoaderConfig config;
    public AuthInfoProvider authInfoProvider;
    public Handler mainHandler;
    public NativeImApi linkdListener;
    public LinkdEventHandler listenerHolder;
    /**
     * Holds login callbacks waiting on a connect, each with the state listener registered for it;
     * onLoginFail drains it.
     */
    public ConcurrentHashMap<ResultCallback10, OnIndexChangedListener> pendingLogins;
    /**
     * Maps listeners from setTimeoutPolicy to the wrappers added to sender; setTimeoutPolicyAlt
     * removes them.
     */
    public ConcurrentHashMap<AudioListener, OnIndexChangedListener> pendingSends;
    /**
     * Maps caller push callbacks to the YYPushCallback registered with sender.
     */
    public ConcurrentHashMap<PushCallBack, YYPushCallback> pushCallbacks;
    /**
     * Dispatcher for most sends and listener registration; sendAuth, onSyncRequest and
     * notifyUpdate reach ProtoX through its protoX field.
     */
    public ProtoDispatcher sender;
    public FlowController statReporter;
    /**
     * Used directly for state queries, raw buffer sends and connection control.
     */
    public YYProtoX protoX;
}
