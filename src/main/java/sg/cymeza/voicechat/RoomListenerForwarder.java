package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Map;

import sg.dalvadex.live.room.IRoomListener;
import sg.dalvadex.live.room.RoomListenerAdapter;
import sg.dalvadex.live.room.data.JumpRoomInfo;
import sg.dalvadex.live.room.data.RoomDetail;

/**
 * Forwards room callbacks to upstream and drops every callback while upstream is null. Some
 * callbacks are called directly on the caller's thread. Others are wrapped in a task and handed to
 * dispatchTask, so they may run later and on another thread. serviceContainer must be a non-null
 * ServiceRegistry before any dispatched callback or onMicSeatChanged arrives, or the cast or the
 * get call throws.
 */
public final class RoomListenerForwarder extends RoomListenerAdapter {
    public ComponentManager serviceContainer;
    public IRoomListener upstream;

    @Override
    public void onAttrsUpdated(long version, Map<String, String> map, IRoomListener.AttrUpdateFrom attrUpdateFrom) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onAttrsUpdated(version, map, attrUpdateFrom);
    }

    @Override
    public void onAudioRouteChanged(boolean z2) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onAudioRouteChanged(z2);
    }

    @Override
    public void onConnecting() {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onConnecting();
    }

    @Override
    public void onDisconnected() {
        if (this.upstream == null) {
            return;
        }
        // Passes false, so the call engine is never asked. Only the room controller can queue this
        // task; otherwise it runs inline.
        dispatchTask(() -> {
            IRoomListener listener = this.upstream;
            if (listener != null) {
                listener.onDisconnected();
            }
        }, false);
    }

    @Override
    public void onFirstFrameRendered() {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onFirstFrameRendered();
    }

    @Override
    public void onJumpRequested(JumpRoomInfo jumpRoomInfo) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onJumpRequested(jumpRoomInfo);
    }

    @Override
    public void onKicked(int i) {
        if (this.upstream == null) {
            return;
        }
        dispatchTask(new FreeModeViewTask(i, 0, this), true);
    }

    @Override
    public void onLevelChanged(short s) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onLevelChanged(s);
    }

    @Override
    public void onLinkStateChanged(boolean z2, boolean z3) {
        if (this.upstream == null) {
            return;
        }
        dispatchTask(new DeferredCallRunnable(this, z2, z3), true);
    }

    @Override
    public void onLockChanged(boolean z2) {
        if (this.upstream == null) {
            return;
        }
        dispatchTask(new DelayedMuteRunnable(this, z2), true);
    }

    @Override
    public void onMediaStateChanged(boolean z2, boolean z3, boolean z4) {
        if (this.upstream == null) {
            return;
        }
        dispatchTask(() -> {
            IRoomListener listener = this.upstream;
            if (listener != null) {
                listener.onMediaStateChanged(z2, z3, z4);
            }
        }, true);
    }

    @Override
    public void onMicListUpdated(ArrayList<Integer> arrayList) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onMicListUpdated(arrayList);
    }

    @Override
    public void onMicSeatChanged(int i) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        // If a call engine is registered but not ready, it gets "onRoomSessionFailed" before
        // upstream hears of the seat change. With no engine registered, only upstream is told.
        CallEngineListener callEngineListener = ((ServiceRegistry) this.serviceContainer).get(CallEngineListener.class);
        if (callEngineListener != null && !callEngineListener.isReady()) {
            callEngineListener.onStatusChanged("onRoomSessionFailed");
        }
        iRoomListener.onMicSeatChanged(i);
    }

    @Override
    public void onMicStateChanged(boolean z2, boolean z3) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onMicStateChanged(z2, z3);
    }

    @Override
    public void onModeChanged(short s, boolean z2) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onModeChanged(s, z2);
    }

    @Override
    public void onNetworkQualityChanged(int i) {
        if (this.upstream == null) {
            return;
        }
        dispatchTask(() -> {
            IRoomListener listener = this.upstream;
            if (listener != null) {
                listener.onNetworkQualityChanged(i);
            }
        }, true);
    }

    @Override
    public void onOwnerChanged(int i, long j) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onOwnerChanged(i, j);
    }

    @Override
    public void onPkStarted() {
        if (this.upstream == null) {
            return;
        }
        dispatchTask(() -> {
            IRoomListener listener = this.upstream;
            if (listener != null) {
                listener.onPkStarted();
            }
        }, true);
    }

    @Override
    public void onReconnected() {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onReconnected();
    }

    @Override
    public void onRoleChanged(int i) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onRoleChanged(i);
    }

    @Override
    public void onRoomDetailUpdated(RoomDetail roomDetail, boolean z2, int i) {
        if (this.upstream == null) {
            return;
        }
        dispatchTask(new RoomTask(this, roomDetail, z2, i), true);
    }

    @Override
    public void onRoomEntered() {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onRoomEntered();
    }

    @Override
    public void onRoomLeft() {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onRoomLeft();
    }

    @Override
    public void onRoomReady() {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onRoomReady();
    }

    @Override
    public void onScreenShareChanged(boolean z2) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onScreenShareChanged(z2);
    }

    @Override
    public void onSeatUpdated(int i, boolean z2, long j) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onSeatUpdated(i, z2, j);
    }

    @Override
    public void onSpeakingChanged(boolean z2) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onSpeakingChanged(z2);
    }

    @Override
    public void onUserJoined(int i, long j) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onUserJoined(i, j);
    }

    @Override
    public void onVideoChanged(boolean z2) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onVideoChanged(z2);
    }

    // Lets the call engine (if asked) or the room controller take the task; runs it directly otherwise.
    public final void dispatchTask(Runnable runnable, boolean z2) {
        boolean posted = false;
        ComponentManager componentManager = this.serviceContainer;
        // With z2 false the call engine is skipped entirely, even when one is registered.
        if (z2) {
            CallEngineListener callEngineListener = ((ServiceRegistry) componentManager).get(CallEngineListener.class);
            if (callEngineListener != null) {
                // A false return leaves the task for the room controller.
                posted = callEngineListener.postIfReady(runnable);
            }
        }
        // Looked up on every call, but post is only tried when the engine did not take the task.
        // The task is therefore handed to at most one of them.
        RoomController roomController = ((ServiceRegistry) componentManager).get(RoomController.class);
        if (posted || (roomController != null && roomController.post(runnable))) {
            return;
        }
        // Runs synchronously on the caller's thread when neither accepted it, so a task is never
        // dropped and runs exactly once.
        runnable.run();
    }
}
