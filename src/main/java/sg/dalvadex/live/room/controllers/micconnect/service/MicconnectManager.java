/*
 * Keeps the local picture of a live room's mic seats in step with the server and serves it over a
 * binder interface. Server status arrives two ways: pushes registered on a background SDK handler,
 * and a pull request. The pull's answer, like the seat list carried by a room join, goes through
 * the same handleMicStatusPush path. That path drops per-seat statuses that are not newer by
 * timestamp, then updates, replaces or creates one BaseMicconnectImpl per seat number in micImpls,
 * and impls call back into releaseImpl when they end. micImpls and micTimestamps each have their
 * own monitor, and reportStatus takes micTimestamps while holding micImpls.
 */
package sg.dalvadex.live.room.controllers.micconnect.service;

import static sg.dalvadex.live.room.controllers.micconnect.service.BaseMicconnectImpl.MicconnectSignalState.SIGNAL_STATE_IDLE;
import static sg.dalvadex.live.room.controllers.micconnect.service.BaseMicconnectImpl.MicconnectSignalState.SIGNAL_STATE_INVITING;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.LinkdConnection;
import sg.cymeza.voicechat.AppUtils;
import sg.cymeza.voicechat.ClientInfoRequester;
import sg.cymeza.voicechat.DatabaseCursorMapper;
import sg.cymeza.voicechat.IIntResultListener;
import sg.cymeza.voicechat.MicTypeSwitchListener;
import sg.cymeza.voicechat.IMicconnectManager;
import sg.cymeza.voicechat.ListenerRegistry4;
import sg.cymeza.voicechat.LiveRoomState;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LogSpec;
import sg.cymeza.voicechat.LogUtils;
import sg.cymeza.voicechat.MediaTopics;
import sg.cymeza.voicechat.MessageBuilder3;
import sg.cymeza.voicechat.MicconnectListener;
import sg.cymeza.voicechat.MicconnectListenerProxy;
import sg.cymeza.voicechat.NetworkCapabilityListener2;
import sg.cymeza.voicechat.OrderedComparator;
import sg.cymeza.voicechat.PerfMarkers;
import sg.cymeza.voicechat.RecentEventCache;
import sg.cymeza.voicechat.RequestOptions;
import sg.cymeza.voicechat.SdkHandlers;
import sg.cymeza.voicechat.TaggedLogger2;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.sdk.network.proto.stat.ProtoStatManager;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.RoomSessionManager;
import sg.dalvadex.live.room.RoomUiGlobals;
import sg.dalvadex.live.room.SessionState;
import sg.dalvadex.live.room.controllers.micconnect.MicconnectInfo;
import sg.dalvadex.live.room.proto.micconnect.MicSeatData;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatusTimeV2;
import sg.dalvadex.live.room.proto.micconnect.PCS_ClientMicStCorrectNotify;
import sg.dalvadex.live.room.proto.micconnect.PCS_GetMicStatusReq;
import sg.dalvadex.live.room.proto.micconnect.PCS_GetMicStatusRes;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkStop;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkStopAck;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicStatusChgPush;

public final class MicconnectManager extends IMicconnectManager.Stub {
    /**
     * Last session id handed out by generateMicconnectId; 0 until the first call, which then seeds
     * it at random.
     */
    public static final AtomicInteger micconnectIdSeq = new AtomicInteger(0);
    public static final String TAG = LiveTag.buildKeyedPath("mic_mgr", LiveTag.Category.MODULE, "mic", "base");
    public final Context context;
    public final RecentEventCache msgDedup;
    public final AppConfigAccessor userInfo;
    public final ListenerRegistry4 pullCallbacks;
    /**
     * Sequence id of the pull in flight, or 0 when none; set by requestValue and cleared on its
     * answer, on its timeout or by cancelPullMicconnectInfo.
     */
    public int pullSeqId;
    public final LinkdConnection signalClient;
    public final MicconnectListenerProxy listenerDelegate;
    /**
     * Per seat number, the ts of the last status accepted for that seat; a status whose ts is not
     * newer is dropped. Removing a seat's entry lets its next status through whatever its ts.
     */
    public final HashMap<Short, Long> micTimestamps;
    /**
     * One impl per seat number; every read and write in this class goes through synchronized
     * (micImpls).
     */
    public final HashMap<Short, BaseMicconnectImpl> micImpls;
    /**
     * 120000 ms, the pull's timeout, used together with up to 20 resends.
     */
    public static final int PULL_TIMEOUT_MS = (int) TimeUnit.MINUTES.toMillis(2);
    public final AtomicLong pendingRoomId;
    /**
     * Cached setting, read on the first link-stop push while still null; when true, an owner-side
     * stop push with no target must come from the uid on that seat.
     */
    public Boolean fixOwnerRepeatInviting;
    /**
     * Room media flag, taken from entry 0 of the media map of the last applied status; 1 by
     * default and after reset.
     */
    public byte mediaFlag;

    public MicconnectManager(final Context context, AppConfigAccessor userInfo, LinkdConnection signalClient) {
        this.listenerDelegate = new MicconnectListenerProxy();
        this.micTimestamps = new HashMap<>();
        this.micImpls = new HashMap<>();
        this.pendingRoomId = new AtomicLong(0L);
        this.mediaFlag = (byte) 1;
        new Vector<>();
        this.fixOwnerRepeatInviting = null;
        this.context = context;
        this.userInfo = userInfo;
        this.signalClient = signalClient;
        SdkHandlers.getRequestHandler();
        // Callback registry keyed by request sequence id; cancelPullMicconnectInfo removes the
        // pull's entry from it.
        ListenerRegistry4 listenerRegistry = new ListenerRegistry4();
        listenerRegistry.dialogHolder = signalClient;
        listenerRegistry.listeners = new SparseArray<>();
        this.pullCallbacks = listenerRegistry;
        // Dedup buckets are made up front for each message id the handlers check, among them 2444
        // for status pushes and 1932 for link stops.
        this.msgDedup = new RecentEventCache();
        this.msgDedup.ensureBucket(396);
        this.msgDedup.ensureBucket(908);
        this.msgDedup.ensureBucket(1420);
        this.msgDedup.ensureBucket(1932);
        this.msgDedup.ensureBucket(2444);
        this.msgDedup.ensureBucket(2188);
        this.msgDedup.ensureBucket(767);
        this.msgDedup.ensureBucket(5004);
        this.msgDedup.ensureBucket(70028);
        // Push handlers are added on the other SDK handler, so no push reaches this manager until
        // that posted task has run.
        SdkHandlers.getOtherHandler().post(() -> registerPushHandlers(this));
    }

    /**
     * Adds the two push handlers; each drops repeats through msgDedup before doing anything else.
     */
    public static void registerPushHandlers(final MicconnectManager manager) {
        PushCallBack<PCS_MicStatusChgPush> statusPush = new PushCallBack<PCS_MicStatusChgPush>() {
            @Override
            public void onPush(PCS_MicStatusChgPush push) {
                // Status pushes are deduped on seqId alone.
                if (!manager.msgDedup.isDuplicateInt(2444, push.seqId)) {
                    TaggedLogger2 logger = MediaTopics.MIC_STATUS;
                    logger.info(MicconnectManager.TAG, "handleMicStatusChgPush() called with: push = [" + push + "]");

                    LiveRoomState liveRoomState = manager.getCurrentSessionState();

                    boolean inviting = false;
                    synchronized (manager.micImpls) {
                        Iterator<BaseMicconnectImpl> it = manager.micImpls.values().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            if (it.next().signalState == SIGNAL_STATE_INVITING) {
                                inviting = true;
                                break;
                            }
                        }
                    }

                    // While any seat is in SIGNAL_STATE_INVITING in a room that is not normal
                    // live, the whole push is dropped, including seats that are not inviting.
                    if (inviting && liveRoomState != null && !liveRoomState.isNormalLive()) {
                        logger.warn(MicconnectManager.TAG, "handleMicStatusChgPush but I am inviting, ignore!");
                    } else {
                        PerfMarkers.INSTANCE.mark("micPush");
                        // isPull is false, so a push never gets the multi-host ordering that a
                        // pull can get.
                        manager.handleMicStatusPush(push.roomId, push.change, push.other, push.micExtraInfo, false);
                    }
                }
            }
        };
        LinkdConnection signalClient = manager.signalClient;
        signalClient.addPushCallback(statusPush);
        signalClient.addPushCallback(new PushCallBack<PCS_MicLinkStop>() {
            @Override
            public void onPush(PCS_MicLinkStop push) {
                // Link stops are deduped on seqId together with fromUid, so the same seqId sent by
                // two different users is handled twice.
                if (manager.msgDedup.isDuplicateLong(1932, push.seqId, push.fromUid)) {
                    MediaTopics.MIC_STATUS.d(MicconnectManager.TAG, "handleMicLinkStop duplicate msg received:" + push);
                    return;
                }

                int sessionId = push.sessionId;
                short micNum = push.micNum;

                // The stop applies to a local impl only if one sits on the pushed seat, has
                // micInfo and carries the same session id; a different session on that seat leaves
                // impl null.
                BaseMicconnectImpl impl = null;
                synchronized (manager.micImpls) {
                    BaseMicconnectImpl candidate = manager.micImpls.get(Short.valueOf(micNum));
                    if (candidate != null && candidate.micInfo != null && candidate.sessionId == sessionId) {
                        impl = candidate;
                    }
                }

                // Looked up once and cached in the field, so later pushes skip the settings call.
                if (manager.fixOwnerRepeatInviting == null) {
                    manager.fixOwnerRepeatInviting = RoomUiGlobals.getSettings2().fixOwnerRepeatMicInviting();
                    String logLine = "fixOwnerRepeatMicInvite:" + manager.fixOwnerRepeatInviting;
                    YYLog.info(TAG, logLine);
                }
                // With the setting on, a stop without target on a seat of the owner's own room is
                // honored only when fromUid is the uid on that seat; e.g. seat uid 1001 with
                // fromUid 2002 drops the push.
                if (manager.fixOwnerRepeatInviting && impl != null && impl.ownRoom && push.targetUid == 0) {
                    if (push.fromUid != (impl.micInfo != null ? impl.micInfo.micUid : 0)) {
                        TaggedLogger2 logger = MediaTopics.MIC_STATUS;
                        StringBuilder builder = new StringBuilder("handleMicLinkStop skip cuz fromUid is invalid, push:");
                        builder.append(push);
                        builder.append(", localUidOnMic:");
                        builder.append(impl.micInfo != null ? impl.micInfo.micUid : 0);
                        logger.error(TAG, builder.toString());
                        return;
                    }
                }
                TaggedLogger2 logger = MediaTopics.MIC_STATUS;
                logger.info(TAG, "handleMicLinkStop content:" + push);
                // No matching session: the listener proxy is still told about the stop with the
                // pushed seat, room, session and reason.
                if (impl == null) {
                    logger.info(TAG, "handleMicLinkStop but cannot get the session " + push.sessionId + " on micNum " + micNum);
                    try {
                        MicconnectListenerProxy delegate = manager.listenerDelegate;
                        if (delegate != null) {
                            delegate.onMicconnectTimeUpdate(micNum, push.roomId, push.sessionId, push.reason);
                        }
                    } catch (RemoteException e) {
                        logger.error(TAG, "handleMicLinkStop: " + e.getMessage());
                    }
                } else {
                    int implSessionId = impl.sessionId;
                    LogSpec spec = LogSpec.syncMic;
                    String logLine = "handleMicLinkStop " + push;
                    spec.info(BaseMicconnectImpl.TAG, logLine);

                    // An idle impl is just dropped from the map; a non-idle impl with a callback
                    // first reports the stop to it, then goes idle and is dropped.
                    if (impl.signalState == SIGNAL_STATE_IDLE) {
                        impl.micconnectManager.releaseImpl(impl.micInfo.micSeat, implSessionId, spec);
                    } else {
                        MicconnectListener.DefaultImpl callback = impl.micCallback;
                        if (callback != null) {
                            try {
                                callback.onMicconnectMessage(impl.micInfo.micSeat, implSessionId, push.roomId, push.reason, spec.encode(), false);
                            } catch (RemoteException e) {
                                spec.warn(BaseMicconnectImpl.TAG, "handleMicLinkStop: " + e.getMessage());
                            }
                            impl.setSignalState(SIGNAL_STATE_IDLE, "handleMicLinkStop");
                            impl.micconnectManager.releaseImpl(impl.micInfo.micSeat, implSessionId, spec);
                        }
                    }
                }
            }
        });
    }

    /**
     * Hands out increasing session ids for seats whose status carries none. A stored value of 0 or
     * less reseeds at random below 2^30; e.g. stored 0 and random 500 give 501, then 502, 503. The
     * class lock keeps two callers from reading the same stored value.
     */
    public static synchronized int generateMicconnectId(LogSpec spec) {
        int id = micconnectIdSeq.get();
        if (id <= 0) {
            id = (int) (Math.random() * 1.073741823E9d);
        }
        int id2 = id + 1;
        micconnectIdSeq.set(id2);
        spec.info(TAG, "generateMicconectID:" + id2);
        return id2;
    }

    /**
     * Linear search of all impls under the map lock; returns the first with this session id, or
     * null.
     */
    public final BaseMicconnectImpl findImplBySessionId(int sessionId) {
        synchronized (this.micImpls) {
            for (BaseMicconnectImpl impl : this.micImpls.values()) {
                if (sessionId == impl.sessionId) {
                    return impl;
                }
            }
            return null;
        }
    }

    /**
     * Tells the server the local mic status and type flags of a seat when its pushed status disagrees
     * with the local state; the push is not applied.
     */
    public final void correctMicStatusAndType(long roomId, short micSeat, int uid, int sessionId, byte status, byte micType) {
        PCS_ClientMicStCorrectNotify notify = new PCS_ClientMicStCorrectNotify();
        notify.roomId = roomId;
        notify.micNum = micSeat;
        notify.uid = uid;
        notify.sessionId = sessionId;
        notify.status = status;
        notify.micType = micType;
        MediaTopics.MIC_STATUS.info(TAG, "correctMicStatusAndType " + notify);
        this.signalClient.send(notify);
    }

    /**
     * Asks the listener proxy for the session state and returns it when non-null; otherwise
     * returns null, both when the proxy answers null and when the binder call throws.
     */
    public final SessionState getCurrentSessionState() {
        SessionState sessionState = null;
        try {
            SessionState sessionState2 = this.listenerDelegate.getSessionState();
            if (sessionState2 != null) {
                return sessionState2;
            }
            sessionState = sessionState2;
        } catch (RemoteException e) {
            YYLog.error(TAG, "getCurrentRoomSessionState error -> " + e);
        }
        YYLog.warn(TAG, "getCurrentRoomSessionState, sessionState == null");
        return sessionState;
    }

    /**
     * Builds uid to label for each seat flagged isAdjustBan, then hands the map to the listener
     * after the map lock is let go; any exception on the way, including from the listener, is
     * caught and dropped.
     */
    public final void notifyAdjustBanInfo() {
        try {
            HashMap<Integer, String> banInfoMap = new HashMap<>();
            synchronized (this.micImpls) {
                for (BaseMicconnectImpl impl : this.micImpls.values()) {
                    if (impl.micInfo.isAdjustBan) {
                        banInfoMap.put(Integer.valueOf(impl.micInfo.micUid), impl.micInfo.adjustBanLabel);
                    }
                }
            }
            this.listenerDelegate.notifyAdjustBanInfo(banInfoMap);
        } catch (Exception e) {
        }
    }

    @Override
    public final void updateInfo(int sessionId, MicconnectInfo micconnectInfo) {
        BaseMicconnectImpl impl = findImplBySessionId(sessionId);
        if (impl != null) {
            impl.micInfo.copyTo(micconnectInfo);
        }
    }

    @Override
    public final void setEnabled(final int sessionId, final boolean isAbsent) {
        final String TAG2 = TAG;
        String logLine = "updateMyMicState micconnectId:" + sessionId + " isAbsent:" + isAbsent;
        YYLog.info(TAG2, logLine);

        BaseMicconnectImpl impl = findImplBySessionId(sessionId);
        if (impl != null) {
            MicTypeSwitchListener.Stub callback = new MicTypeSwitchListener.Stub() {
                @Override
                public final void onSwitchResult(long roomId) {
                }

                @Override
                public final void onSwitchTimeout() {
                    // On timeout the seat's timestamp is forgotten, so the next server status for
                    // that seat is applied even if its ts is not newer.
                    synchronized (MicconnectManager.this.micTimestamps) {
                        MicconnectManager.this.micTimestamps.remove(Short.valueOf(impl.micInfo.micSeat));
                    }
                }
            };
            // Stored on the seat info first, so packMicFlags reads the new value.
            impl.micInfo.isAbsent = isAbsent;
            int packedFlags = MicUserStatus.packMicFlags(impl.micInfo.getMicStreamType(),
                    impl.micInfo.linkMode, impl.micInfo.isAbsent, impl.micInfo.isBroadcasterMicOff);
            impl.updateMicTypeFlag((byte) packedFlags, callback);
        } else {
            NetworkCapabilityListener2.logMessage("updateMyMicState but cannot get impl for sessionId:", sessionId, TAG2);
        }
    }

    @Override
    public final void setState(final int sessionId, int micStreamType) {
        final String TAG2 = TAG;
        String logLine = MessageBuilder3.join("updateMyMicStreamType micconnectId:", sessionId, " type:", micStreamType);
        YYLog.info(TAG2, logLine);

        BaseMicconnectImpl impl = findImplBySessionId(sessionId);
        if (impl != null) {
            MicTypeSwitchListener.Stub callback = new MicTypeSwitchListener.Stub() {
                @Override
                public final void onSwitchResult(long roomId) {
                }

                @Override
                public final void onSwitchTimeout() {
                    YYLog.info(TAG2, "updateMyMicStreamType onGetLongFailed() called with: reason = [13]");
                    synchronized (MicconnectManager.this.micTimestamps) {
                        // As in setEnabled, forgetting the timestamp lets the next server status
                        // for the seat through.
                        MicconnectManager.this.micTimestamps.remove(Short.valueOf(impl.micInfo.micSeat));
                    }
                }
            };
            impl.micInfo.setMicStreamType(micStreamType);
            int packedFlags = MicUserStatus.packMicFlags(impl.micInfo.getMicStreamType(),
                    impl.micInfo.linkMode, impl.micInfo.isAbsent, impl.micInfo.isBroadcasterMicOff);
            impl.updateMicTypeFlag((byte) packedFlags, callback);
        } else {
            NetworkCapabilityListener2.logMessage("updateMyMicStreamType but cannot get impl for sessionId:", sessionId, TAG2);
        }
    }

    @Override
    public final void reportStatus(int sessionId, long roomId, byte reason, String stackStr, String caller) {
        LogSpec spec = LogSpec.parse(stackStr);
        String TAG2 = TAG;
        spec.info(TAG2, DatabaseCursorMapper.buildSummary("hangup micconnectId = ", sessionId, ", roomId = ", roomId)
                .append(", reason = ").append((int) reason).append(", from = ").append(caller).toString());
        spec.info(TAG2, "releaseMicconnectImplById id:" + sessionId);

        BaseMicconnectImpl impl = null;
        // Lock order is micImpls then micTimestamps; the break right after remove keeps the key
        // iterator from being used on a changed map.
        synchronized (this.micImpls) {
            Iterator<Short> it = this.micImpls.keySet().iterator();
            while (true) {
                if (!it.hasNext()) break;
                Short micNum = it.next();
                if (this.micImpls.get(micNum).sessionId == sessionId) {
                    if (micNum > 0) {
                        spec.info(TAG2, "releaseMicconnectImpl successfully micNum:" + micNum + " sessionId:" + sessionId);
                        synchronized (this.micTimestamps) {
                            this.micTimestamps.remove(micNum);
                        }
                        impl = this.micImpls.remove(micNum);
                    }
                    break;
                }
            }
        }

        if (impl != null) {
            String logImpl = "hangup:" + Log.getStackTraceString(new Throwable());
            spec.info(BaseMicconnectImpl.TAG, logImpl);

            // Read before the state goes idle, because it decides the seat number sent.
            boolean wasInviting = impl.signalState == SIGNAL_STATE_INVITING;
            impl.setSignalState(SIGNAL_STATE_IDLE, "hangup");
            // The entry for this session was already removed above, so this call finds it gone.
            impl.micconnectManager.releaseImpl(impl.micInfo.micSeat, impl.sessionId, spec);

            PCS_MicLinkStop req = new PCS_MicLinkStop();
            req.sessionId = impl.sessionId;
            req.roomId = roomId;
            req.fromUid = impl.localUserProvider.getMyUid();
            req.targetUid = impl.micInfo.micUid;
            // A seat still being invited is sent as seat 0 rather than its own number.
            req.micNum = wasInviting ? (short) 0 : impl.micInfo.micSeat;
            req.reason = reason;

            spec.info(BaseMicconnectImpl.TAG, "UserMicConnectImpl hangup() called with: req = " + req);

            // Anonymous Callback within hangup
            RequestCallback<PCS_MicLinkStopAck> callback = new RequestCallback<PCS_MicLinkStopAck>() {
                @Override
                public void onResponse(PCS_MicLinkStopAck response) {
                    spec.info(BaseMicconnectImpl.TAG, "hangup.onResponse response = [" + response + "]");
                }

                @Override
                public void onTimeout() {
                    spec.info(BaseMicconnectImpl.TAG, "hangup: onTimeout() called, req: " + req);
                }
            };
            impl.signalClient.send(req, callback);
            return;
        }
        spec.warn(MicconnectManager.TAG, "hangup but cannot get the micconnectImpl for micconnectId:" + sessionId);
    }

    @Override
    public final void reset() {
        LogFacade.debug(TAG, "resetMicconnect " + Log.getStackTraceString(new Throwable()));
        synchronized (this.micTimestamps) {
            this.micTimestamps.clear();
        }
        this.pendingRoomId.set(0L);
        HashMap<Short, BaseMicconnectImpl> impls = new HashMap<>();
        synchronized (this.micImpls) {
            // Entries are copied out and the map cleared in one locked step.
            impls.putAll(this.micImpls);
            this.micImpls.clear();
        }
        this.mediaFlag = (byte) 1;
        cancelPullMicconnectInfo();
    }

    /**
     * Does nothing while no pull is in flight (pullSeqId 0). Otherwise removes the pull's callback
     * from the registry under its lock, cancels its stat tracking if it was registered, clears
     * pullSeqId and asks the connection to cancel sends for message id 4236.
     */
    public final void cancelPullMicconnectInfo() {
        LogFacade.debug(TAG, "cancelPullMicconectInfo");
        if (this.pullSeqId != 0) {
            ListenerRegistry4 listenerRegistry = this.pullCallbacks;
            int seq = this.pullSeqId;
            SparseArray<ListenerRegistry4.RegisteredListener> listeners = listenerRegistry.listeners;
            synchronized (listeners) {
                ListenerRegistry4.RegisteredListener reg = listenerRegistry.listeners.get(seq);
                if (reg != null) {
                    listenerRegistry.listeners.remove(seq);
                    ProtoStatManager.getInstance().cancelSend(seq);
                }
            }
            this.pullSeqId = 0;
            this.signalClient.cancelSend(4236, 0);
        }
    }

    @Override
    public final void requestValue(long roomId, IIntResultListener callback) {
        PCS_GetMicStatusReq req = new PCS_GetMicStatusReq();
        this.pullSeqId = this.signalClient.nextSeqId();
        req.seqId = this.pullSeqId;
        req.roomId = roomId;
        req.uid = this.userInfo.getMyUid();
        MediaTopics.MIC_STATUS.info(TAG, "pullMicconnectInfo req:" + req);

        RequestOptions.Builder builder = new RequestOptions.Builder();
        builder.timeoutMs = PULL_TIMEOUT_MS;
        builder.resendCount = 20;
        RequestOptions options = builder.build();

        this.signalClient.sendRequestWithOptions(req, new RequestCallback<PCS_GetMicStatusRes>() {

            @Override
            public void onResponse(PCS_GetMicStatusRes res) {
                TaggedLogger2 logger = MediaTopics.MIC_STATUS;
                String TAG2 = MicconnectManager.TAG;
                logger.info(TAG2, "pullMicconectInfo onResponse() called with: response = [" + res + "]");

                IIntResultListener safeCallback = callback;
                // callback is the captured parameter and never changes, so this branch runs only
                // when requestValue was given null; the answer is then not applied.
                if (safeCallback == null) {
                    LogFacade.warn(TAG2, "[MicconnectManager] handleGetMicStatusRes but already processed." + res.seqId);
                    return;
                }

                PerfMarkers.INSTANCE.mark("getMicRes");
                // Cleared first, so a cancelPullMicconnectInfo call from here on does nothing.
                MicconnectManager.this.pullSeqId = 0;
                // isPull true enables the multi-host ordering for rooms that are multi-live and
                // not mine.
                MicconnectManager.this.handleMicStatusPush(res.roomId, res.micInfo, res.other, res.micExtraInfo, true);

                try {
                    safeCallback.onFailure(0);
                } catch (RemoteException e) {
                }
            }

            @Override
            public void onTimeout() {
                MediaTopics.MIC_STATUS.info(MicconnectManager.TAG, "pullMicconectInfo onResponse() called with: timeout");
                IIntResultListener safeCallback = callback;
                if (safeCallback != null) {
                    try {
                        safeCallback.onSuccess(13);
                    } catch (RemoteException e) {
                    }
                }
                // A timeout also removes the registry entry and clears pullSeqId.
                MicconnectManager.this.cancelPullMicconnectInfo();
            }
        }, options);
    }

    /**
     * Turns a seat-to-status map into (seat, status) pairs sorted by an OrderedComparator built on
     * this manager; the micImpls lock is held for the whole sort.
     */
    public final ArrayList sortedStatusList(HashMap map) {
        ArrayList<Pair<Short, MicUserStatus>> statusList = new ArrayList<>();
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            Short micNum = (Short) it.next();
            statusList.add(new Pair(micNum, (MicUserStatus) map.get(micNum)));
        }
        synchronized (this.micImpls) {
            Collections.sort(statusList, new OrderedComparator(this, 1));
        }
        return statusList;
    }

    /**
     * Marks a seat valid when its session can be matched between local impls and the server's seat
     * info. A seat with an impl is valid if any seat's info, not only its own, carries that impl's
     * session id; a talking or muted seat without impl is valid if its own info carries the
     * session id of any impl. Seats that fail are left out of the map rather than set to false.
     */
    public final HashMap computeValidMicUids(ArrayList statusList, HashMap extraInfoMap) {
        HashMap<Short, Boolean> validMicUids = new HashMap<>();
        Iterator it = statusList.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            Short micNum = (Short) pair.first;
            MicUserStatus status = (MicUserStatus) pair.second;
            MicSeatData seatData = (MicSeatData) extraInfoMap.get(micNum);

            BaseMicconnectImpl impl;
            synchronized (this.micImpls) {
                impl = this.micImpls.get(micNum);
            }

            if (impl != null) {
                Iterator<MicSeatData> seatIter = extraInfoMap.values().iterator();
                while (true) {
                    if (!seatIter.hasNext()) break;
                    MicSeatData otherSeat = seatIter.next();
                    String sessionIdStr = otherSeat.seatInfo.get(MicSeatData.KEY_MIC_SESSION_ID);
                    // A missing or unparsable session id becomes -1, which matches only an impl
                    // whose session id is -1.
                    int currentSessionId = AppUtils.parseIntOr(-1, sessionIdStr);
                    if (currentSessionId == impl.sessionId) {
                        validMicUids.put(micNum, Boolean.TRUE);
                        break;
                    }
                }
            } else if (status.isTalkingOrMuted() && seatData != null) {
                synchronized (this.micImpls) {
                    for (BaseMicconnectImpl impl2 : this.micImpls.values()) {
                        String sessionIdStr = seatData.seatInfo.get(MicSeatData.KEY_MIC_SESSION_ID);
                        int currentSessionId = AppUtils.parseIntOr(-1, sessionIdStr);
                        if (currentSessionId == impl2.sessionId) {
                            validMicUids.put(micNum, Boolean.TRUE);
                            break;
                        }
                    }
                }
            }
        }
        return validMicUids;
    }

    /**
     * Applies a seat list from a push or pull. It is dropped unless the current session is valid,
     * in this room, not phone-game live, has joined the media group and has a nonzero owner uid.
     * Seats are then handled in sorted order; each must pass the timestamp check before its impl
     * is updated, replaced or created.
     */
    public final void handleMicStatusPush(long roomId, HashMap fullListMap, HashMap mediaFlagMap, HashMap extraInfoMap, boolean isPull) {
        LiveRoomState liveState = getCurrentSessionState();
        if (liveState != null && liveState.isValid() && liveState.roomId() == roomId) {
            // The state is fetched again for each group of checks, so each sees the proxy's latest
            // answer.
            LiveRoomState activeLiveState = getCurrentSessionState();
            if (activeLiveState != null) {
                if (activeLiveState.isPhoneGameLive()) {
                    MediaTopics.MIC_STATUS.warn(TAG, "handleMicconnectStatusPushOrRes, but we don't handle mic status in phoneGameLive!");
                    return;
                } else if (!activeLiveState.isEnterRoomProcessJoinMediaGroupSuccess()) {
                    MediaTopics.MIC_STATUS.warn(TAG, LogUtils.concatWithLong("handleMicconnectStatusPushOrRes, but JoinMediaGroup undone, roomId(", roomId, "), roomState(").append(activeLiveState.roomState()).append("), ignore").toString());
                    return;
                }
            }

            LiveRoomState finalLiveState = getCurrentSessionState();
            if (finalLiveState != null && finalLiveState.isValid() && finalLiveState.roomId() == roomId) {
                int ownerUid = finalLiveState.ownerUid();
                if (ownerUid != 0) {
                    byte mFlag;
                    try {
                        // Entry 0 of the media map holds the room's flag and only its low byte is
                        // kept; a missing map or entry, or a value that is not an Integer, gives
                        // 1.
                        if (mediaFlagMap != null && mediaFlagMap.get(Short.valueOf((short) 0)) != null) {
                            mFlag = (byte) (((Integer) mediaFlagMap.get(Short.valueOf((short) 0))).intValue() & 0xff);
                        } else {
                            mFlag = 1;
                        }
                    } catch (Throwable th) {
                        mFlag = 1;
                    }
                    this.mediaFlag = mFlag;

                    boolean isMyRoom = activeLiveState != null && activeLiveState.isMyRoom();

                    boolean isMultiHost = false;
                    // Multi-host handling applies only to pulls in a multi-live room that is not
                    // mine.
                    if (isPull && activeLiveState != null && activeLiveState.isMultiLive()) {
                        if (!isMyRoom) {
                            isMultiHost = true;
                        }
                    }

                    ArrayList<Pair<Short, MicUserStatus>> sortedList = sortedStatusList(fullListMap);
                    HashMap validMicMap = computeValidMicUids(sortedList, extraInfoMap);

                    // totalMultiHosts counts seats with uid above 0 that are talking or muted, or
                    // stays -1 when multi-host handling is off, so then it never equals the
                    // running count.
                    int totalMultiHosts = isMultiHost ? 0 : -1;
                    if (isMultiHost) {
                        Iterator it = fullListMap.values().iterator();
                        while (it.hasNext()) {
                            MicUserStatus next = (MicUserStatus) it.next();
                            if (next.uid > 0 && next.isTalkingOrMuted()) {
                                totalMultiHosts++;
                            }
                        }
                    }

                    int anonymousMicCount = 0;

                    Iterator<Pair<Short, MicUserStatus>> statusIter = sortedList.iterator();
                    while (statusIter.hasNext()) {
                        Pair pair = statusIter.next();
                        Short micNum = (Short) pair.first;
                        MicUserStatus status2 = (MicUserStatus) pair.second;

                        // Counted in sorted order and before the timestamp check, so a seat that
                        // is skipped as stale still moves the count.
                        if (isMultiHost) {
                            if (status2.uid > 0 && status2.isTalkingOrMuted()) {
                                anonymousMicCount++;
                            }
                        }

                        MicSeatData seatData = (MicSeatData) extraInfoMap.get(micNum);
                        Long lastTimestamp;
                        synchronized (this.micTimestamps) {
                            lastTimestamp = this.micTimestamps.get(micNum);
                        }

                        // A status not newer than the last accepted one for its seat is skipped;
                        // e.g. with last 500, a pushed 500 or 499 is dropped, while 501 goes
                        // through and becomes the new last.
                        if (lastTimestamp != null && status2.ts <= lastTimestamp) {
                            MediaTopics.MIC_STATUS.warn(TAG, "handleMicconnectStatusPushOrRes, has newer mus(" + lastTimestamp + "), ignore:" + status2);
                            continue;
                        }
                        synchronized (this.micTimestamps) {
                            this.micTimestamps.put(micNum, status2.ts);
                        }
                        // Session id from the seat info, or a freshly generated one when the info
                        // is missing or unparsable.
                        int sessionId = -1;
                        if (seatData != null) {
                            sessionId = AppUtils.parseIntOr(-1, seatData.seatInfo.get(MicSeatData.KEY_MIC_SESSION_ID));
                        }
                        int finalSessionId = sessionId;
                        if (finalSessionId == -1) {
                            finalSessionId = MicconnectManager.generateMicconnectId(LogSpec.syncMic);
                        }

                        boolean isValid = Boolean.TRUE.equals(validMicMap.get(micNum));

                        BaseMicconnectImpl micImpl;
                        synchronized (this.micImpls) {
                            micImpl = this.micImpls.get(micNum);
                        }

                        if (micImpl != null) {
                            // A different uid talking or muted on an occupied seat replaces the
                            // impl; the same uid, or a status that is neither, goes to the current
                            // impl.
                            if (status2.isTalkingOrMuted() && micImpl.micInfo.micUid != status2.uid) {
                                micImpl = replaceImpl(roomId, micImpl, seatData, finalSessionId, status2, ownerUid, micNum, isValid);
                            } else {
                                micImpl.onMicStatusPush2(status2, seatData, true, isValid);
                            }
                        } else {
                            // A seat without impl gets one only for a talking or muted status;
                            // other statuses leave it without one.
                            if (status2.isTalkingOrMuted()) {
                                micImpl = createImplForStatus(roomId, status2, finalSessionId, ownerUid, micNum, seatData, isMultiHost, anonymousMicCount, totalMultiHosts, isValid);
                            }
                        }

                        // Guest version and join time are set on every applied status and fall
                        // back to 0 when the seat info lacks them.
                        if (micImpl != null) {
                            MicconnectInfo info = micImpl.micInfo;
                            int version = 0;
                            if (seatData != null && seatData.seatInfo.containsKey(MicSeatData.KEY_GUEST_VERSION)) {
                                version = AppUtils.parseIntOr(0, seatData.seatInfo.get(MicSeatData.KEY_GUEST_VERSION));
                            }
                            info.version = version;

                            long joinTime = 0L;
                            if (seatData != null && seatData.seatInfo.containsKey(MicSeatData.KEY_JOIN_MIC_TIME)) {
                                joinTime = AppUtils.parseLongOr(0L, seatData.seatInfo.get(MicSeatData.KEY_JOIN_MIC_TIME));
                            }
                            info.joinMicTime = joinTime;
                        }
                    }
                    notifyAdjustBanInfo();
                    return;
                }
            }
            MediaTopics.MIC_STATUS.warn(TAG, "handleMicconnectStatusPushOrRes, but cannot get uid in room now, ignore!");
            return;
        }
        MediaTopics.MIC_STATUS.warn(TAG, "handleMicconnectStatusPushOrRes, but I am not in this room(" + roomId + ") now, ignore");
    }

    /**
     * The seats taken before the join, as the join's answer lists them: handled as a pull's answer
     * on the main thread, after the join's answer that went there first has made the session joined.
     */
    public final void handleJoinMicInfos(final long roomId, Map<Short, MicUserStatusTimeV2> micInfos) {
        // Copies each seat's uid, reserve, status, type flag and ts into the MicUserStatus form
        // the status path reads.
        final HashMap<Short, MicUserStatus> fullList = new HashMap<>();
        for (Map.Entry<Short, MicUserStatusTimeV2> seat : micInfos.entrySet()) {
            MicUserStatus status = new MicUserStatus();
            status.uid = seat.getValue().uid;
            status.reserve = seat.getValue().reserve;
            status.status = seat.getValue().status;
            status.micTypeFlag = seat.getValue().protoMicType;
            status.ts = seat.getValue().ts;
            fullList.put(seat.getKey(), status);
        }
        // No media map, so mediaFlag becomes 1; empty seat info, so each new seat gets a generated
        // session id and none is marked valid.
        new Handler(Looper.getMainLooper()).post(() -> handleMicStatusPush(roomId, fullList, null, new HashMap<>(), true));
    }

    /**
     * Ends the old occupant of a seat and puts a new impl there. The old impl first gets a
     * synthetic status 4 carrying its own uid; the new impl then takes its map entry and gets the
     * real status. Stream type is 1 when the value-2 bit of micTypeFlag is set: flag 6 gives 1,
     * flag 5 gives 0.
     */
    public final BaseMicconnectImpl replaceImpl(long roomId, BaseMicconnectImpl oldImpl, MicSeatData seatData, int sessionId, MicUserStatus status, int ownerUid, Short micNum, boolean isValid) {
        MicUserStatus leaveStatus = new MicUserStatus();
        leaveStatus.uid = oldImpl.micInfo != null ? oldImpl.micInfo.micUid : 0;
        leaveStatus.status = 4;
        oldImpl.onMicStatusPush2(leaveStatus, seatData, true, isValid);

        BaseMicconnectImpl newImpl = createImpl(roomId, sessionId, status.uid, ownerUid, (status.micTypeFlag & 2) == 2 ? 1 : 0, MicUserStatus.getLinkMode(status.micTypeFlag), LogSpec.syncMic);
        synchronized (this.micImpls) {
            this.micImpls.put(micNum, newImpl);
        }
        newImpl.micInfo.micSeat = micNum;
        newImpl.onMicStatusPush2(status, seatData, true, isValid);
        return newImpl;
    }

    /**
     * Creates and stores an impl for a newly taken seat only when the seat's link mode fits the
     * room: in a multi-live room the mode must be 2, elsewhere anything but 2. A mismatch logs an
     * error and returns null, leaving the seat without impl although its ts was already recorded.
     */
    public final BaseMicconnectImpl createImplForStatus(long roomId, MicUserStatus status, int sessionId, int ownerUid, Short micNum, MicSeatData seatData, boolean isMultiHost, int anonymousMicCount, int totalMultiHosts, boolean isValid) {
        boolean isMultiLiveInRoom = ((RoomSessionManager) (Object) sg.cymeza.voicechat.RoomSession.getRoomService()).getRoomLogin().isMultiLive();
        int linkMode = MicUserStatus.getLinkMode(status.micTypeFlag);

        if (isMultiLiveInRoom ? linkMode == 2 : linkMode != 2) {
            BaseMicconnectImpl createImpl = createImpl(roomId, sessionId, status.uid, ownerUid, (status.micTypeFlag & 2) == 2 ? 1 : 0, MicUserStatus.getLinkMode(status.micTypeFlag), LogSpec.syncMic);
            synchronized (this.micImpls) {
                this.micImpls.put(micNum, createImpl);
            }
            if (seatData != null) {
                // The server's seat info is copied into reserve before the status is applied.
                createImpl.micInfo.reserve.putAll(seatData.seatInfo);
            }
            createImpl.micInfo.micSeat = micNum;

            // With multi-host handling, only the first and last talking seats in sorted order
            // count as other; e.g. three such seats give true, false, true. Without it every new
            // seat counts as other.
            boolean isOther = true;
            if (isMultiHost) {
                isOther = anonymousMicCount == 1 || anonymousMicCount == totalMultiHosts;
            }
            createImpl.onMicStatusPush2(status, seatData, isOther, isValid);
            return createImpl;
        }
        String logLine = "isMicUserStatusValid uid:" + (status.uid & 0xFFFFFFFFL) +
                "isMultiLive:" + isMultiLiveInRoom + ", linkMode:" + linkMode +
                ", protoMicType:" + status.micTypeFlag + ", status:" + MicUserStatus.getStateName(status.status);
        MediaTopics.MIC_STATUS.error(TAG, logLine);
        MediaTopics.MIC_STATUS.error(TAG, "handleMicconnectStatusPushOrRes, return for isMicUserStatusVaild false.");
        return null;
    }

    /**
     * Builds an impl that shares this manager's context, user info, connection, callback registry
     * and listener proxy, and fills its room, uid, owner, stream type and link mode. It does not
     * add the impl to micImpls; callers do that.
     */
    public final BaseMicconnectImpl createImpl(final long roomId, final int sessionId, final int micUid, final int ownerUid, final int micStreamType, final int linkMode, final LogSpec spec) {
        StringBuilder logLine = new StringBuilder(128);
        logLine.append("createMicconnectImpl() called with: roomId = [").append(roomId);
        logLine.append("], micconnectId = [").append(sessionId);
        logLine.append("], micUid = [").append(micUid);
        logLine.append("], ownerUid = [").append(ownerUid);
        logLine.append("], actualType = [").append(micStreamType);
        logLine.append("], linkMode = [").append(linkMode);
        logLine.append("]");

        spec.info(TAG, logLine.toString());

        BaseMicconnectImpl micconnectImpl = new BaseMicconnectImpl(this.context, this.userInfo, this.signalClient, this.pullCallbacks, this, this.listenerDelegate, sessionId);
        micconnectImpl.micInfo.linkMode = linkMode;
        micconnectImpl.micInfo.roomId = roomId;
        micconnectImpl.micInfo.micUid = micUid;
        micconnectImpl.micInfo.ownerUid = ownerUid;
        micconnectImpl.micInfo.setMicStreamType(micStreamType);
        micconnectImpl.micInfo.linkMode = linkMode;
        return micconnectImpl;
    }

    /**
     * Scans for an entry with the session id; once one is found under a seat number above 0, the
     * entry stored under micSeat is removed. The break right after keeps the key iterator from
     * running on a changed map.
     */
    public final void releaseImpl(short micSeat, int sessionId, LogSpec spec) {
        synchronized (this.micImpls) {
            spec.info(TAG, "releaseMicconnectImpl for micNum:" + (int) micSeat);
            for (Short micNum : this.micImpls.keySet()) {
                if (this.micImpls.get(micNum).sessionId != sessionId) {
                    continue;
                }
                if (micNum.shortValue() > 0) {
                    spec.info(TAG, "releaseMicconnectImpl successfully micNum:" + (int) micSeat + " sessionId:" + sessionId);
                    this.micImpls.remove(Short.valueOf(micSeat));
                }
                break;
            }
        }
    }

    @Override
    public final void registerListener(MicconnectListener listener) {
        LogFacade.info(TAG, "enter setMicconnectListener");
        MicconnectListenerProxy micconnectListenerProxy = this.listenerDelegate;
        YYLog.info(TAG, "MicconnectListenerDelegate setImpl -> " + listener);
        micconnectListenerProxy.delegate = listener;
    }
}
