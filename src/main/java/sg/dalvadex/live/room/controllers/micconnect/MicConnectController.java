package sg.dalvadex.live.room.controllers.micconnect;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import sg.cymeza.voicechat.IMicconnectManager;
import sg.cymeza.voicechat.LogSpec;
import sg.cymeza.voicechat.MicConnectCallback;
import sg.cymeza.voicechat.MicControllerFactory;
import sg.cymeza.voicechat.MicControllerImpl;
import sg.cymeza.voicechat.MicconnectListener;
import sg.cymeza.voicechat.MicconnectNotifier;
import sg.cymeza.voicechat.MicSeatInfo;
import sg.cymeza.voicechat.MicSeatStateStore;
import sg.cymeza.voicechat.RoomAccessor;
import sg.cymeza.voicechat.RoomControllerSet;
import sg.cymeza.voicechat.SessionManager2;
import sg.cymeza.voicechat.SwitchPresenter;
import sg.cymeza.voicechat.ValueMapper;
import sg.cymeza.voicechat.WaitListUserInfoBase;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.LiveVideoBaseActivity;
import sg.dalvadex.live.LiveVideoOwnerActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.RoomUiGlobals;
import sg.dalvadex.live.room.SessionState;
import sg.dalvadex.live.room.controllers.SessionModelManager;
import sg.dalvadex.live.room.controllers.muteSelf.AbstractLiveMuteSelfAudioController;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInvite;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInviteAck;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_GetMicLinkWaitList;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_GetMicLinkWaitListRes;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicLinkWaitListPush;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusReq;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusRes;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_SetMicDataReq;

/** The room's mic seats on the UI side: the mic link on each seat, seat lock states, the wait list and mic listeners. */
public class MicConnectController {
    private static final String TAG = LiveTag.buildKeyedPath("micconn_ctrl", LiveTag.Category.MODULE, "mic");
    private static final long SEAT_REQUEST_TIMEOUT_MS = 10_000L;
    private static volatile MicConnectController instance;

    public static MicConnectController getInstance() {
        MicConnectController controller = instance;
        if (controller == null) {
            synchronized (MicConnectController.class) {
                controller = instance;
                if (controller == null) {
                    controller = new MicConnectController();
                    instance = controller;
                }
            }
        }
        return controller;
    }

    /** The room's mic mode as the wait list reports it; 1 puts waiting users on mic automatically. */
    public static final class MicState {
        public volatile int mode;
    }

    private final Object lock = new Object();
    public final MicControllerManager micConnect;
    public final MicState micState = new MicState();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The room's mic session model, as last looked up; null outside a multi room. */
    public volatile RoomControllerSet controllerSet;
    private final MicSeatStateStore seats = new MicSeatStateStore();
    private final MutableStateFlow<Integer> seatCount = StateFlowKt.MutableStateFlow(0);
    private final CopyOnWriteArrayList<MicConnectCallback> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<MicConnectCallback> roomTypeListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<MicConnectCallback> statCallbacks = new CopyOnWriteArrayList<>();
    private final Set<Integer> waitList = Collections.synchronizedSet(new HashSet<>());
    private final AtomicBoolean restoredFromMini = new AtomicBoolean(false);
    private volatile boolean selfWasOnMic;
    private volatile MicconnectInfo selfSeat;
    private volatile int selfSessionId;
    private volatile int lastMultiRoomType = -1;

    private MicConnectController() {
        this.micConnect = new MicControllerManager(RoomHelper.getSessionState(), lock);
        this.micConnect.controllerFactory = new MicControllerFactory() {
            @Override
            public MicController create(int streamType, boolean maskedSeat, MicController.MicState micState) {
                MicControllerImpl controller = new MicControllerImpl(streamType, micState);
                controller.createView(liveScreen(), maskedSeat);
                return controller;
            }
        };
        SessionManager2.getInstance().addCallBack(waitListPush);
    }

    /** The live screen shown now (the audience's, else the owner's), whose seat grid shows the links. */
    public static WeakReference<? extends LiveVideoBaseActivity> liveScreen() {
        WeakReference<? extends LiveVideoBaseActivity> audience = LiveVideoAudienceActivity.currentActivity;
        return audience.get() != null ? audience : LiveVideoOwnerActivity.currentInstance;
    }

    /**
     * What the :service process's MicconnectManager reports to (through MainThreadCallback2, on the
     * main thread) and asks the room state of: a talking or muted seat gets its mic link, with the
     * seat's user as the service holds it; an idle or closed seat loses it.
     */
    public final MicconnectListener serviceListener = new MicconnectListener.DefaultImpl() {
        @Override
        public SessionState getSessionState() {
            return state();
        }

        @Override
        public void onMicconnectStatus(int micNum, int sessionId, long roomId, int linkMode, byte mediaFlag, boolean isMyChange, boolean isSwitchingSeat) {
            if (micConnect.getControllerForSession(micNum, sessionId, LogSpec.syncMic) == null) {
                MicconnectInfo info = new MicconnectInfo();
                MicconnectNotifier.sendMicconnectInfo(sessionId, info);
                micConnect.createController((short) micNum, sessionId, info.micUid, info.getMicStreamType(), linkMode, 0, LogSpec.syncMic);
            }
            onLinksChanged();
        }

        @Override
        public void onMicconnectMuteStateChanged(int micNum, int sessionId, long roomId, int linkMode, boolean isMuted, boolean unmuted) {
            // The seat's user was muted or unmuted (by the owner): the link's info and its seat view follow.
            MicController link = micConnect.getControllerForSession(micNum, sessionId, LogSpec.syncMic);
            if (link != null) {
                link.info().isMuted = isMuted;
                if (link.view() instanceof SwitchPresenter) {
                    ((SwitchPresenter) link.view()).showMuted(isMuted);
                }
            }
        }

        @Override
        public void onMicconnectMessage(int micNum, int sessionId, long roomId, int reason, String log, boolean isSwitchingSeat) {
            // The server ended the seat's link: its view is told of the hang-up and empties.
            MicController link = micConnect.getControllerForSession(micNum, sessionId, LogSpec.syncMic);
            if (link != null) {
                link.onHangup(reason, LogSpec.syncMic, "onMicconnectMessage");
            }
            micConnect.releaseBySession(micNum, sessionId, LogSpec.syncMic);
            onLinksChanged();
        }
    };

    private static SessionState state() {
        return RoomHelper.getSessionState();
    }

    public MicControllerManager getMicLinks() {
        return micConnect;
    }

    public MutableStateFlow<Integer> getSeatCount() {
        return seatCount;
    }

    private List<MicController> links() {
        SparseArray<MicController> snapshot = micConnect.snapshotControllers();
        List<MicController> list = new ArrayList<>(snapshot.size());
        for (int i = 0; i < snapshot.size(); i++) {
            MicController controller = snapshot.valueAt(i);
            if (controller != null) {
                list.add(controller);
            }
        }
        return list;
    }

    private MicController selfLink() {
        int selfUid = state().selfUid();
        for (MicController controller : links()) {
            if (controller.getUidOnMic() == selfUid) {
                return controller;
            }
        }
        return null;
    }

    public boolean isOnMic(int uid) {
        if (uid == 0) {
            return false;
        }
        for (MicController controller : links()) {
            if (controller.getUidOnMic() == uid) {
                return true;
            }
        }
        return false;
    }

    public boolean isUserOnMic(int uid) {
        return isOnMic(uid);
    }

    public boolean isOnMic() {
        return selfLink() != null;
    }

    public boolean isSelfOnMic() {
        return isOnMic();
    }

    public boolean isOnMicLink() {
        return isOnMic();
    }

    public boolean isJoinedMic() {
        return isOnMic();
    }

    /** Self holds a link whose connector has got past the idle state. */
    public boolean isMicConnected() {
        MicController self = selfLink();
        return self != null && self.connector().state.get() != 0;
    }

    /** Self holds a mic link, connected or still connecting. */
    public boolean isMicConnecting() {
        return isOnMic();
    }

    public MicconnectInfo getMicconnectInfo(int micNum) {
        MicController controller = micConnect.getController(micNum);
        return controller == null ? null : controller.info();
    }

    public MicconnectInfo getMicInfo(int micNum) {
        return getMicconnectInfo(micNum);
    }

    public MicconnectInfo getMicConnectInfo(int micNum) {
        return getMicconnectInfo(micNum);
    }

    public MicconnectInfo getMicconnectInfoByUid(int uid) {
        for (MicController controller : links()) {
            if (controller.getUidOnMic() == uid) {
                return controller.info();
            }
        }
        return null;
    }

    /** The seat numbers holding a mic link, ascending. */
    public int[] getMicSeats() {
        SparseArray<MicController> snapshot = micConnect.snapshotControllers();
        int[] result = new int[snapshot.size()];
        for (int i = 0; i < snapshot.size(); i++) {
            result[i] = snapshot.keyAt(i);
        }
        return result;
    }

    public int[] getMicIds() {
        return getMicSeats();
    }

    public int[] getMicSeatIds() {
        return getMicSeats();
    }

    public int[] getConnectedMicIndexes() {
        return getMicSeats();
    }

    /** The uids on the seats, in seat order. */
    public int[] getMicUids() {
        List<MicController> list = links();
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i).getUidOnMic();
        }
        return result;
    }

    public int[] getMicSeatUids() {
        return getMicUids();
    }

    public void forEachController(ValueMapper<MicController, ?> action) {
        for (MicController controller : links()) {
            action.apply(controller);
        }
    }

    /** Self's mic is muted, by the self-mute controller when there is one, else by self's seat flags. */
    public boolean isMuted() {
        AbstractLiveMuteSelfAudioController mute = RoomAccessor.getMuteSelfAudioController();
        if (mute != null) {
            return mute.isSelfMuted();
        }
        MicController self = selfLink();
        return self != null && self.info().isMuted;
    }

    public boolean isMediaSdkAvailable() {
        return RoomAccessor.getActiveRoom() != null;
    }

    public boolean isOwnerOffline() {
        return state().isLiveBroadcasterAbsent();
    }

    public boolean isRestoredFromMini() {
        return restoredFromMini.get();
    }

    public boolean isInWaitList(int uid) {
        return waitList.contains(uid);
    }

    /** A seat within the room's seat count is free: unlocked and nobody on it. */
    public boolean isMicFlagEnabled() {
        int max = MicControllerManager.getMaxMicCount();
        for (int micNum = 1; micNum <= max; micNum++) {
            MicSeatInfo seat = getSeatInfo(micNum);
            if (seat != null && seat.normalizedStatus() == MicUserStatus.ST_MIC_IDLE && micConnect.getController(micNum) == null) {
                return true;
            }
        }
        return false;
    }

    /** Self's mic link, for a caller about to hang it up; null when self is not on mic. */
    public MicController takePendingMediaInfo() {
        return selfLink();
    }

    /**
     * Forgets the own mic session after it was stopped (self seat, its session id, the on-mic
     * flag) and republishes the seats, so listeners see self off mic.
     */
    public void reset() {
        selfSeat = null;
        selfSessionId = 0;
        onLinksChanged();
    }

    /**
     * The room's seat links end with the room (this controller is one for the process): the service
     * drops its links (IMicconnectManager.reset), and each link here is hung up on its view and
     * released, as when the server ends a seat's link, so the next room shows only its own seats.
     */
    public void releaseLinks(String from) {
        Log.i(TAG, "releaseLinks from:" + from + " links:" + micConnect.describeControllers());
        try {
            IMicconnectManager service = RoomUiGlobals.getService(IMicconnectManager.class);
            if (service != null) {
                service.reset();
            }
        } catch (RemoteException e) {
            Log.w(TAG, "releaseLinks reset failed", e);
        }
        for (MicController link : links()) {
            link.onHangup(0, LogSpec.syncMic, "releaseLinks");
            micConnect.releaseBySession(link.getMicNum(), link.getSessionId(), LogSpec.syncMic);
        }
        onLinksChanged();
    }

    /** The mic scene the room is in (e.g. "guest.pkStart" during a guest PK); "" before any. */
    public String scene = "";

    /** Switches the room's mic scene; the seats are republished so listeners see the new scene. */
    public void enterScene(String scene) {
        if (scene == null || scene.equals(this.scene)) {
            return;
        }
        Log.i(TAG, "enterScene " + this.scene + " -> " + scene);
        this.scene = scene;
        onLinksChanged();
    }

    /** The owner's open micconnect ids of link mode 2; the owner's listener drops each one once accepted or stopped. */
    public final Set<Integer> micconnectIds = Collections.synchronizedSet(new HashSet<>());

    /** Releases the mic link of this micconnect (session) id, if a seat still holds it. */
    public void removeMicconnect(int micconnectId) {
        MicController link = micConnect.findControllerWhere(c -> c.getSessionId() == micconnectId);
        if (link != null) {
            micConnect.releaseBySession(link.getMicNum(), micconnectId, LogSpec.syncMic);
            onLinksChanged();
        }
    }

    public void hangupSelfMic() {
        MicController self = selfLink();
        if (self != null) {
            Log.i(TAG, "hangupSelfMic micNum:" + self.getMicNum());
            self.performHangup(0, "hangupSelfMic");
        }
    }

    /** A copy of the lock state and uid of seat micNum, or null outside the seat table. */
    public MicSeatInfo getSeatInfo(int micNum) {
        if (micNum < 0 || micNum >= seats.seats.length) {
            return null;
        }
        seats.lock.readLock().lock();
        try {
            MicSeatInfo stored = seats.seats[micNum];
            MicSeatInfo copy = new MicSeatInfo();
            copy.status = stored.status;
            MicController controller = micConnect.getController(micNum);
            copy.uid = controller != null ? controller.getUidOnMic() : stored.uid;
            return copy;
        } finally {
            seats.lock.readLock().unlock();
        }
    }

    /**
     * Asks the server to set seat micNum to status (3 locks it, 4 frees it) and waits for the answer
     * off the main thread; on the main thread it only reports whether the request went out.
     * The seat's stored status follows a successful answer.
     */
    public boolean changeMicSeatState2(int micNum, byte status) {
        final PCS_MicStatusReq req = new PCS_MicStatusReq();
        req.roomId = state().roomId();
        req.uid = state().selfUid();
        req.seatNum = micNum;
        req.status = status;
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicBoolean ok = new AtomicBoolean(false);
        boolean sent = SessionManager2.getInstance().sendRequestDefault(req, new RequestCallback<PCS_MicStatusRes>() {
            @Override
            public void onResponse(PCS_MicStatusRes res) {
                boolean success = res.resCode == 0 && res.roomId == req.roomId;
                Log.i(TAG, "changeMicSeatState micNum:" + micNum + " status:" + status + " res:" + res.resCode);
                if (success) {
                    HashMap<Short, MicUserStatus> change = new HashMap<>();
                    MicUserStatus seatStatus = new MicUserStatus();
                    MicSeatInfo seat = getSeatInfo(micNum);
                    seatStatus.uid = seat != null ? seat.uid : 0;
                    seatStatus.status = status;
                    change.put((short) micNum, seatStatus);
                    HashMap<Short, MicSeatInfo> changed = seats.updateMicStatus(change);
                    if (!changed.isEmpty()) {
                        notifySeatsLockStateChange(changed);
                    }
                }
                ok.set(success);
                done.countDown();
            }

            @Override
            public void onTimeout() {
                Log.w(TAG, "changeMicSeatState timeout micNum:" + micNum);
                done.countDown();
            }
        });
        if (!sent) {
            return false;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        try {
            done.await(SEAT_REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return ok.get();
    }

    /**
     * Invites uid to seat micNum with the given stream type and link mode. Returns 0 once the
     * invite is sent, 1 when it cannot be sent.
     */
    public int inviteMicconnect(int uid, int micNum, int streamType, int linkMode, int inviteType, boolean isMicOff, boolean fromSelf) {
        final PCS_MicLinkInvite req = new PCS_MicLinkInvite();
        req.roomId = state().roomId();
        req.fromUid = fromSelf ? state().selfUid() : state().ownerUid();
        req.targetUid = uid;
        req.micNum = (short) micNum;
        req.micTypeFlag = MicUserStatus.packMicType(streamType, isMicOff, linkMode);
        req.inviteType = inviteType;
        req.ts = System.currentTimeMillis();
        Log.i(TAG, "inviteMicconnect req:" + req);
        boolean sent = SessionManager2.getInstance().sendRequestDefault(req, new RequestCallback<PCS_MicLinkInviteAck>() {
            @Override
            public void onResponse(PCS_MicLinkInviteAck ack) {
                Log.i(TAG, "inviteMicconnect ack:" + ack);
            }

            @Override
            public void onTimeout() {
                Log.w(TAG, "inviteMicconnect timeout uid:" + uid);
            }
        });
        return sent ? 0 : 1;
    }

    /** The room's mic session model, looked up afresh. */
    public RoomControllerSet sessionModels() {
        controllerSet = (RoomControllerSet) SessionModelManager.findModel(RoomControllerSet.class);
        return controllerSet;
    }

    /** Fetches the wait list and the mic mode, and re-applies self's mute state to self's link. */
    public void refreshState(String from) {
        Log.i(TAG, "refreshState from:" + from);
        sessionModels();
        PCS_GetMicLinkWaitList req = new PCS_GetMicLinkWaitList();
        req.roomId = state().roomId();
        SessionManager2.getInstance().sendRequestDefault(req, new RequestCallback<PCS_GetMicLinkWaitListRes>() {
            @Override
            public void onResponse(PCS_GetMicLinkWaitListRes res) {
                if (res.roomId != state().roomId()) {
                    return;
                }
                micState.mode = res.micMode;
                onMicRoomAttr(res.roomId, res.micRoomAttr);
                synchronized (waitList) {
                    waitList.clear();
                    if (res.waitList != null) {
                        for (WaitListUserInfoBase user : res.waitList) {
                            waitList.add(user.uid);
                        }
                    }
                }
                handler.post(() -> {
                    for (MicConnectCallback listener : listeners) {
                        listener.onMicconnectWaitListChanged();
                    }
                });
            }

            @Override
            public void onTimeout() {
                Log.w(TAG, "refreshState wait list timeout");
            }
        });
        syncMicState(from);
    }

    /** Pushes self's mute state to self's mic link and brings the seat listeners up to date. */
    public void syncMicState(String from) {
        MicController self = selfLink();
        Log.i(TAG, "syncMicState from:" + from + " onMic:" + (self != null));
        if (self != null) {
            self.updateMyMicState(isMuted());
        }
        onLinksChanged();
    }

    /** Tells room-type listeners when the multi-room type has changed since the last layout. */
    public void refreshLayout() {
        int type = state().getMultiRoomType();
        if (type == lastMultiRoomType) {
            return;
        }
        lastMultiRoomType = type;
        handler.post(() -> {
            for (MicConnectCallback listener : roomTypeListeners) {
                listener.onMultiRoomTypeChanged(type);
            }
        });
    }

    /** The room screen is shown; when self is already on mic it came back from the mini window. */
    public void notifyShowView(String from) {
        restoredFromMini.set(isOnMic());
        Log.i(TAG, "notifyShowView from:" + from + " restored:" + restoredFromMini.get());
        onLinksChanged();
    }

    public void notifyUiUpdated(String from) {
        Log.i(TAG, "notifyUiUpdated from:" + from);
        refreshLayout();
        onLinksChanged();
    }

    public void refreshSeatViews() {
        for (MicController controller : links()) {
            controller.refreshMultiView(false);
        }
    }

    private void notifySeatsLockStateChange(HashMap<Short, MicSeatInfo> changed) {
        handler.post(() -> {
            for (MicConnectCallback listener : listeners) {
                listener.onMicSeatsLockStateChange(changed);
            }
        });
    }

    /**
     * Publishes the seat count and speaker list; when self went on or off mic, tells listeners and
     * stat callbacks that self's link was accepted or stopped.
     */
    private void onLinksChanged() {
        int[] uids = getMicUids();
        seatCount.setValue(uids.length);
        MicController self = selfLink();
        boolean selfOnMic = self != null;
        boolean wasOnMic = selfWasOnMic;
        selfWasOnMic = selfOnMic;
        if (self != null) {
            selfSeat = self.info();
            selfSessionId = self.getSessionId();
        }
        MicconnectInfo seat = selfSeat;
        int sessionId = selfSessionId;
        List<Integer> speakers = new ArrayList<>(uids.length);
        for (int uid : uids) {
            speakers.add(uid);
        }
        handler.post(() -> {
            for (MicConnectCallback listener : listeners) {
                listener.onSpeakerListChange(selfOnMic, speakers);
            }
            if (selfOnMic != wasOnMic) {
                for (MicConnectCallback listener : listeners) {
                    listener.onMicLinkStateChanged(selfOnMic, !selfOnMic);
                }
                List<MicConnectCallback> targets = new ArrayList<>(listeners);
                targets.addAll(statCallbacks);
                if (seat != null) {
                    boolean video = seat.getMicStreamType() == 1;
                    for (MicConnectCallback callback : targets) {
                        if (selfOnMic) {
                            callback.onMicconnectAccepted(seat.micSeat, seat.micUid, sessionId, 0, 0, video);
                        } else {
                            callback.onMicconnectStopped(seat.micSeat, seat.micUid, sessionId, 0, 0, video, false, false);
                        }
                    }
                }
            }
        });
    }

    /** The wait list's push: the room's mic mode and room attributes (free mode) changed. */
    private final PushCallBack<PCS_MicLinkWaitListPush> waitListPush = new PushCallBack<PCS_MicLinkWaitListPush>() {
        @Override
        public void onPush(PCS_MicLinkWaitListPush push) {
            Log.i(TAG, "wait list push:" + push);
            if (push.roomId != state().roomId()) {
                return;
            }
            micState.mode = push.micMode;
            onMicRoomAttr(push.roomId, push.micRoomAttr);
        }
    };

    /** 1 while the room is in free mode (its room attributes hold the free-mic switch), 0 otherwise. */
    public volatile int freeMode;

    /** Tells the listeners the room's free mode, as its room attributes hold it. */
    private void onMicRoomAttr(long roomId, int micRoomAttr) {
        if (roomId != state().roomId()) {
            return;
        }
        int mode = (micRoomAttr & PCS_SetMicDataReq.MIC_ATTR_FREE_MIC_SWITCH_OPEN) != 0 ? 1 : 0;
        freeMode = mode;
        handler.post(() -> {
            for (MicConnectCallback listener : listeners) {
                listener.onMicconnectFreeModeChanged(mode);
                listener.onFreeModeChange(mode);
            }
        });
    }

    public void addListener(MicConnectCallback listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(MicConnectCallback listener) {
        listeners.remove(listener);
    }

    public void registerListener(MicConnectCallback listener) {
        addListener(listener);
    }

    public void unregisterListener(MicConnectCallback listener) {
        removeListener(listener);
    }

    public void removeMicconnectListener(MicConnectCallback listener) {
        removeListener(listener);
    }

    public void addMultiRoomTypeListener(MicConnectCallback listener) {
        roomTypeListeners.addIfAbsent(listener);
    }

    public void removeMultiRoomTypeListener(MicConnectCallback listener) {
        roomTypeListeners.remove(listener);
    }

    public void addStatCallback(MicConnectCallback callback) {
        statCallbacks.addIfAbsent(callback);
    }

    public void removeStatCallback(MicConnectCallback callback) {
        statCallbacks.remove(callback);
    }
}
