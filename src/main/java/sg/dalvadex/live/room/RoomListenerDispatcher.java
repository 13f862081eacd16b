/*
 * Fans out room events to a list of IRoomListener objects. Most callbacks wrap the call in a
 * lambda and pass it to dispatch, which posts one task through ThreadUtils2 that walks the list
 * and invokes the action on each non-null entry. onPkEnded and onRoomClosed instead walk the list
 * directly on the caller's thread. Because the posted task reads the listeners field only when it
 * runs, a listener added after an event is posted but before the task runs still receives that
 * event.
 */
package sg.dalvadex.live.room;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.cymeza.voicechat.Action1;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.dalvadex.live.room.data.JumpRoomInfo;
import sg.dalvadex.live.room.data.RoomDetail;

public final class RoomListenerDispatcher implements IRoomListener {

    /**
     * Copy-on-write list: each walk over it sees a snapshot taken when the walk begins, so
     * listeners added or removed during a callback take effect from the next event. Entries are
     * cast to IRoomListener only when read, so an entry of another type fails with
     * ClassCastException at delivery time.
     */
    public CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    public final ConcurrentHashMap attrCache = new ConcurrentHashMap();
    /**
     * Evaluated once when the dispatcher is built, so later changes to RoomConfig.enableLogging do
     * not affect an existing instance.
     */
    public final boolean debugDisabled = !RoomConfig.enableLogging;
    /** Where each listener was added, by its hash code; kept only while logging is enabled. */
    public final ConcurrentHashMap<Integer, String> stacks = new ConcurrentHashMap<>();

    @Override
    public final void onAudioRouteChanged(boolean speaker) {
        dispatch(listener -> listener.onAudioRouteChanged(speaker));
    }

    /**
     * The listener calls happen inside the task handed to ThreadUtils2.post, not in this method
     * itself.
     */
    public final void dispatch(Action1<IRoomListener> action) {
        // Only the task is queued here; the method returns before any listener runs, and all
        // listeners for one event are called in list order inside that single task.
        ThreadUtils2.post(() -> {
            for (Object listener : listeners) {
                // Null entries are skipped instead of breaking the delivery.
                if (listener != null) {
                    // There is no catch around the call, so an exception from one listener ends
                    // the loop and the listeners after it miss this event.
                    action.call((IRoomListener) listener);
                }
            }
        });
    }

    @Override
    public final void onAttrsUpdated(long uid, Map<String, String> map, IRoomListener.AttrUpdateFrom source) {
        // The same map instance goes to every listener, so a listener that changes it alters what
        // later listeners receive.
        dispatch(listener -> listener.onAttrsUpdated(uid, map, source));
    }

    @Override
    public final void onConnecting() {
        dispatch(listener -> listener.onConnecting());
    }

    @Override
    public final void onDisconnected() {
        dispatch(listener -> listener.onDisconnected());
    }

    @Override
    public final void onFirstFrameRendered() {
        dispatch(listener -> listener.onFirstFrameRendered());
    }

    @Override
    public final void onJumpRequested(JumpRoomInfo jumpInfo) {
        dispatch(listener -> listener.onJumpRequested(jumpInfo));
    }

    @Override
    public final void onKicked(int reason) {
        dispatch(listener -> listener.onKicked(reason));
    }

    @Override
    public final void onLevelChanged(short level) {
        dispatch(listener -> listener.onLevelChanged(level));
    }

    @Override
    public final void onLinkStateChanged(boolean linkEnabled, boolean speaking) {
        dispatch(listener -> listener.onLinkStateChanged(linkEnabled, speaking));
    }

    @Override
    public final void onLockChanged(boolean locked) {
        dispatch(listener -> listener.onLockChanged(locked));
    }

    @Override
    public final void onMediaStateChanged(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        dispatch(listener -> listener.onMediaStateChanged(firstFlag, secondFlag, thirdFlag));
    }

    @Override
    public final void onNetworkQualityChanged(int quality) {
        dispatch(listener -> listener.onNetworkQualityChanged(quality));
    }

    @Override
    public final void onMicStateChanged(boolean on, boolean on2) {
        dispatch(listener -> listener.onMicStateChanged(on, on2));
    }

    @Override
    public final void onOwnerChanged(int ownerUid, long roomId) {
        dispatch(listener -> listener.onOwnerChanged(ownerUid, roomId));
    }

    @Override
    public final void onPkEnded() {
        // Delivered synchronously on the calling thread, so all listeners have run when this
        // returns, and this event can reach them ahead of events posted earlier through dispatch
        // whose tasks have not run yet.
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
        dispatch(listener -> listener.onPkStarted());
    }

    @Override
    public final void onReconnected() {
        dispatch(listener -> listener.onReconnected());
    }

    @Override
    public final void onRoleChanged(int role) {
        dispatch(listener -> listener.onRoleChanged(role));
    }

    @Override
    public final void onRoomClosed() {
        // Also delivered synchronously, with the same ordering effect as onPkEnded.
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
        dispatch(listener -> listener.onRoomDetailUpdated(detail, needEnterRoom, code));
    }

    @Override
    public final void onRoomEntered() {
        dispatch(listener -> listener.onRoomEntered());
    }

    @Override
    public final void onRoomLeft() {
        dispatch(listener -> listener.onRoomLeft());
    }

    @Override
    public final void onScreenShareChanged(boolean active) {
        dispatch(listener -> listener.onScreenShareChanged(active));
    }

    @Override
    public final void onSeatUpdated(int seatIndex, boolean occupied, long uid) {
        dispatch(listener -> listener.onSeatUpdated(seatIndex, occupied, uid));
    }

    @Override
    public final void onSpeakingChanged(boolean isSpeaking) {
        dispatch(listener -> listener.onSpeakingChanged(isSpeaking));
    }

    @Override
    public final void onMuteChanged(boolean muted) {
        dispatch(listener -> listener.onMuteChanged(muted));
    }

    @Override
    public final void onVideoChanged(boolean videoEnabled) {
        dispatch(listener -> listener.onVideoChanged(videoEnabled));
    }

    @Override
    public final void onMicSeatChanged(int seatIndex) {
        dispatch(listener -> listener.onMicSeatChanged(seatIndex));
    }

    @Override
    public final void onMicListUpdated(ArrayList<Integer> micList) {
        // Every listener receives the same list instance.
        dispatch(listener -> listener.onMicListUpdated(micList));
    }

    @Override
    public final void onRoomReady() {
        dispatch(listener -> listener.onRoomReady());
    }

    @Override
    public final void onModeChanged(short mode, boolean isAudioMode) {
        dispatch(listener -> listener.onModeChanged(mode, isAudioMode));
    }

    @Override
    public final void onUserJoined(int flag, long uid) {
        dispatch(listener -> listener.onUserJoined(flag, uid));
    }
}
