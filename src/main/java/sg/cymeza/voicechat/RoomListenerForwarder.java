/*
 * Relays room events to one upstream IRoomListener and drops every event while upstream is null.
 * Most events are forwarded at once on the calling thread. A few are wrapped in a Runnable and
 * handed to dispatchTask, which offers them to the call engine, then to the room controller, and
 * runs them inline only if neither accepts. Both helpers come from serviceContainer, which is cast
 * to ServiceRegistry at each lookup. It must therefore be set before any dispatched or mic-seat
 * event arrives.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Map;

import sg.dalvadex.live.room.IRoomListener;
import sg.dalvadex.live.room.RoomListenerAdapter;
import sg.dalvadex.live.room.data.JumpRoomInfo;
import sg.dalvadex.live.room.data.RoomDetail;

public final class RoomListenerForwarder extends RoomListenerAdapter {
    /**
     * Source of the CallEngineListener and RoomController; each use casts it to ServiceRegistry
     * and asks for the class.
     */
    public ComponentManager serviceContainer;
    /**
     * Listener that events go to; the lambdas below read it again when they run, so clearing it
     * before then drops the event.
     */
    public IRoomListener upstream;

    @Override
    public void onAttrsUpdated(long version, Map<String, String> map, IRoomListener.AttrUpdateFrom attrUpdateFrom) {
        IRoomListener iRoomListener = this.upstream;
        // Direct forward on the caller's thread with no dispatch; every callback that calls
        // upstream itself follows this same pattern.
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onAttrsUpdated(version, map, attrUpdateFrom);
    }

    @Override
    public void onAudioRouteChanged(boolean isSpeaker) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onAudioRouteChanged(isSpeaker);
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
        // Passing false skips the call engine, so this task goes to the room controller or runs
        // inline.
        dispatchTask(() -> {
            // Read again because upstream may have been cleared between the null check above and
            // the moment the task runs.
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
    public void onKicked(int reason) {
        if (this.upstream == null) {
            return;
        }
        // The kick reason and this forwarder are captured in a FreeModeViewTask; with true, the
        // call engine gets the first chance to run it.
        dispatchTask(new FreeModeViewTask(reason, 0, this), true);
    }

    @Override
    public void onLevelChanged(short level) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onLevelChanged(level);
    }

    @Override
    public void onLinkStateChanged(boolean isLinking, boolean isError) {
        if (this.upstream == null) {
            return;
        }
        // Both link flags are passed as values when the task is built, so it delivers the flags of
        // this call even if it runs later.
        dispatchTask(new DeferredCallRunnable(this, isLinking, isError), true);
    }

    @Override
    public void onLockChanged(boolean isLock) {
        if (this.upstream == null) {
            return;
        }
        // The lock flag is captured with this forwarder in a DelayedMuteRunnable and routed
        // through the call engine first.
        dispatchTask(new DelayedMuteRunnable(this, isLock), true);
    }

    @Override
    public void onMediaStateChanged(boolean audio, boolean video, boolean screen) {
        if (this.upstream == null) {
            return;
        }
        // The three media flags are captured by the lambda when it is built; only upstream is
        // looked up again when it runs.
        dispatchTask(() -> {
            IRoomListener listener = this.upstream;
            if (listener != null) {
                listener.onMediaStateChanged(audio, video, screen);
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
        // The call engine is checked before forwarding. When one is registered but not ready, it
        // is given the status onRoomSessionFailed, and the seat change is forwarded in either
        // case.
        CallEngineListener callEngineListener = ((ServiceRegistry) this.serviceContainer).get(CallEngineListener.class);
        if (callEngineListener != null && !callEngineListener.isReady()) {
            callEngineListener.onStatusChanged("onRoomSessionFailed");
        }
        iRoomListener.onMicSeatChanged(i);
    }

    @Override
    public void onMicStateChanged(boolean closed, boolean muted) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onMicStateChanged(closed, muted);
    }

    @Override
    public void onModeChanged(short mode, boolean isRefresh) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onModeChanged(mode, isRefresh);
    }

    @Override
    public void onNetworkQualityChanged(int quality) {
        if (this.upstream == null) {
            return;
        }
        dispatchTask(() -> {
            IRoomListener listener = this.upstream;
            if (listener != null) {
                listener.onNetworkQualityChanged(quality);
            }
        }, true);
    }

    @Override
    public void onOwnerChanged(int uid, long descRoomId) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onOwnerChanged(uid, descRoomId);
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
    public void onRoleChanged(int roomRole) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onRoleChanged(roomRole);
    }

    @Override
    public void onRoomDetailUpdated(RoomDetail roomDetail, boolean isRefresh, int resCode) {
        if (this.upstream == null) {
            return;
        }
        // roomDetail, isRefresh and resCode travel together in one RoomTask, so upstream gets them
        // as a single event.
        dispatchTask(new RoomTask(this, roomDetail, isRefresh, resCode), true);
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
    public void onScreenShareChanged(boolean screen) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onScreenShareChanged(screen);
    }

    @Override
    public void onSeatUpdated(int op, boolean proto, long uid) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onSeatUpdated(op, proto, uid);
    }

    @Override
    public void onSpeakingChanged(boolean speaking) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onSpeakingChanged(speaking);
    }

    @Override
    public void onUserJoined(int uid, long descRoomId) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onUserJoined(uid, descRoomId);
    }

    @Override
    public void onVideoChanged(boolean video) {
        IRoomListener iRoomListener = this.upstream;
        if (iRoomListener == null) {
            return;
        }
        iRoomListener.onVideoChanged(video);
    }

    // Lets the call engine (if asked) or the room controller take the task; runs it directly otherwise.
    public final void dispatchTask(Runnable runnable, boolean tryCallEngine) {
        // Example: with tryCallEngine true and an engine whose postIfReady returns false, the room
        // controller is tried next. If the controller is absent or its post returns false, the
        // task runs on the current thread.
        boolean posted = false;
        ComponentManager componentManager = this.serviceContainer;
        // With tryCallEngine false the call engine is skipped entirely, even when one is registered.
        if (tryCallEngine) {
            CallEngineListener callEngineListener = ((ServiceRegistry) componentManager).get(CallEngineListener.class);
            if (callEngineListener != null) {
                // A true result means the engine took the task, and nothing else is tried.
                posted = callEngineListener.postIfReady(runnable);
            }
        }
        RoomController roomController = ((ServiceRegistry) componentManager).get(RoomController.class);
        // The || short-circuits, so the room controller is not asked once the engine has accepted;
        // a missing controller counts as a refusal.
        if (posted || (roomController != null && roomController.post(runnable))) {
            return;
        }
        // Fallback: the task runs synchronously on the caller's thread, so a task that no helper
        // accepts still runs rather than being lost.
        runnable.run();
    }
}
