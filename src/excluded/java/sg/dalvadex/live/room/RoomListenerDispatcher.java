package sg.dalvadex.live.room;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.cymeza.voicechat.Action1;
import sg.cymeza.voicechat.DispatchRunnable16;
import sg.cymeza.voicechat.MicInviteListener;
import sg.cymeza.voicechat.RemoteConfigCallback;
import sg.cymeza.voicechat.RoomAttrUpdateAction;
import sg.cymeza.voicechat.RoomBooleanCallback;
import sg.cymeza.voicechat.RoomCallback;
import sg.cymeza.voicechat.RoomCallbacks2;
import sg.cymeza.voicechat.RoomConnectingCall;
import sg.cymeza.voicechat.RoomEnteredCall;
import sg.cymeza.voicechat.RoomEventCall;
import sg.cymeza.voicechat.RoomEventCall2;
import sg.cymeza.voicechat.RoomEventDispatch;
import sg.cymeza.voicechat.RoomEventDispatch2;
import sg.cymeza.voicechat.RoomFlagsUpdate;
import sg.cymeza.voicechat.RoomLeftCall;
import sg.cymeza.voicechat.RoomLevelCall;
import sg.cymeza.voicechat.RoomListenerCall;
import sg.cymeza.voicechat.RoomListenerCall2;
import sg.cymeza.voicechat.RoomListenerCall3;
import sg.cymeza.voicechat.RoomListenerCall4;
import sg.cymeza.voicechat.RoomListenerCall5;
import sg.cymeza.voicechat.RoomListenerNotifier;
import sg.cymeza.voicechat.RoomListenerNotifier2;
import sg.cymeza.voicechat.RoomListenerNotifier3;
import sg.cymeza.voicechat.RoomMicListCall;
import sg.cymeza.voicechat.RoomNetworkCall;
import sg.cymeza.voicechat.RoomPositionCallback;
import sg.cymeza.voicechat.RoomStateAction;
import sg.cymeza.voicechat.RoomVideoCall;
import sg.cymeza.voicechat.RoomVisibilityAction;
import sg.cymeza.voicechat.RoomVisibilityNotifier;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.dalvadex.live.room.data.JumpRoomInfo;
import sg.dalvadex.live.room.data.RoomDetail;

/**
 * Fans room events out to every registered listener. Most events are wrapped in an action and
 * handed to ThreadUtils2.post instead of being called inline; onPkEnded and onRoomClosed are the
 * exceptions and run on the caller's thread.
 */
public final class RoomListenerDispatcher implements IRoomListener {

    /**
     * Iteration works on a snapshot, so a listener added or removed during delivery does not
     * change the ongoing pass, and no ConcurrentModificationException is thrown.
     */
    public CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    public final ConcurrentHashMap attrCache = new ConcurrentHashMap();
    /**
     * Read once at construction; a later change to RoomConfig.enableLogging does not affect this
     * instance.
     */
    public final boolean debugDisabled = !RoomConfig.enableLogging;
    /** Where each listener was added, by its hash code; kept only while logging is enabled. */
    public final ConcurrentHashMap<Integer, String> stacks = new ConcurrentHashMap<>();

    @Override
    public final void onAudioRouteChanged(boolean speaker) {
        dispatch(new RoomVisibilityAction(speaker));
    }

    /**
     * The listener calls happen inside the DispatchRunnable16 handed to ThreadUtils2.post, not in
     * this method itself.
     */
    public final void dispatch(Action1<IRoomListener> action) {
        ThreadUtils2.post(new DispatchRunnable16(1, RoomListenerDispatcher.this, action));
    }

    @Override
    public final void onAttrsUpdated(long uid, Map<String, String> map, IRoomListener.AttrUpdateFrom source) {
        dispatch(new RoomAttrUpdateAction(uid, map, source));
    }

    @Override
    public final void onConnecting() {
        dispatch(new RoomConnectingCall());
    }

    @Override
    public final void onDisconnected() {
        dispatch(new MicInviteListener());
    }

    @Override
    public final void onFirstFrameRendered() {
        dispatch(new RoomListenerNotifier2());
    }

    @Override
    public final void onJumpRequested(JumpRoomInfo jumpInfo) {
        dispatch(new RoomCallback(jumpInfo, 0));
    }

    @Override
    public final void onKicked(int reason) {
        dispatch(new RoomPositionCallback(reason));
    }

    @Override
    public final void onLevelChanged(short level) {
        dispatch(new RoomLevelCall(level));
    }

    @Override
    public final void onLinkStateChanged(boolean linkEnabled, boolean speaking) {
        dispatch(new RoomListenerNotifier3(linkEnabled, speaking));
    }

    @Override
    public final void onLockChanged(boolean locked) {
        dispatch(new RoomVisibilityNotifier(locked));
    }

    @Override
    public final void onMediaStateChanged(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        dispatch(new RoomFlagsUpdate(firstFlag, secondFlag, thirdFlag));
    }

    @Override
    public final void onNetworkQualityChanged(int quality) {
        dispatch(new RoomNetworkCall(quality));
    }

    @Override
    public final void onMicStateChanged(boolean on, boolean on2) {
        dispatch(new RoomListenerCall2(on, on2));
    }

    @Override
    public final void onOwnerChanged(int ownerUid, long roomId) {
        // The action takes room id first and owner uid second, the reverse of this method's
        // parameter order.
        dispatch(new RoomStateAction(roomId, ownerUid));
    }

    @Override
    public final void onPkEnded() {
        // Called directly on the caller's thread rather than posted; null entries are skipped.
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            IRoomListener listener = (IRoomListener) iterator.next();
            if (listener != null) {
                listener.onPkEnded();
            }
        }
    }

    @Override
    public final void onPkStarted() {
        dispatch(new RoomCallbacks2());
    }

    @Override
    public final void onReconnected() {
        dispatch(new RemoteConfigCallback());
    }

    @Override
    public final void onRoleChanged(int role) {
        dispatch(new RoomEventDispatch(role));
    }

    @Override
    public final void onRoomClosed() {
        // Same direct, synchronous delivery as onPkEnded; a listener that throws stops delivery to
        // the rest.
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            IRoomListener listener = (IRoomListener) iterator.next();
            if (listener != null) {
                listener.onRoomClosed();
            }
        }
    }

    @Override
    public final void onRoomDetailUpdated(RoomDetail detail, boolean needEnterRoom, int code) {
        dispatch(new RoomEventDispatch2(detail, needEnterRoom, code));
    }

    @Override
    public final void onRoomEntered() {
        dispatch(new RoomEnteredCall());
    }

    @Override
    public final void onRoomLeft() {
        dispatch(new RoomLeftCall());
    }

    @Override
    public final void onScreenShareChanged(boolean active) {
        dispatch(new RoomListenerNotifier(active));
    }

    @Override
    public final void onSeatUpdated(int seatIndex, boolean occupied, long uid) {
        dispatch(new RoomEventCall(seatIndex, occupied, uid));
    }

    @Override
    public final void onSpeakingChanged(boolean isSpeaking) {
        dispatch(new RoomListenerCall5(isSpeaking));
    }

    @Override
    public final void onMuteChanged(boolean muted) {
        dispatch(new RoomBooleanCallback(muted));
    }

    @Override
    public final void onVideoChanged(boolean videoEnabled) {
        dispatch(new RoomVideoCall(videoEnabled));
    }

    @Override
    public final void onMicSeatChanged(int seatIndex) {
        dispatch(new RoomListenerCall(seatIndex));
    }

    @Override
    public final void onMicListUpdated(ArrayList<Integer> micList) {
        dispatch(new RoomMicListCall(micList));
    }

    @Override
    public final void onRoomReady() {
        dispatch(new RoomListenerCall3());
    }

    @Override
    public final void onModeChanged(short mode, boolean isAudioMode) {
        dispatch(new RoomListenerCall4(mode, isAudioMode));
    }

    @Override
    public final void onUserJoined(int flag, long uid) {
        // Arguments are passed uid first, flag second, swapped relative to this method's
        // parameters.
        dispatch(new RoomEventCall2(uid, flag));
    }
}
