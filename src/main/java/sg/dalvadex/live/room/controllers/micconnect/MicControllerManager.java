/*
 * Owns the map from mic seat number to MicController and keeps it consistent under a shared lock.
 * Controllers are built by createController through a factory, placed with addController, and
 * removed by the release methods, which also call MicController.release. Both adding and removing
 * a controller may restart a user-info loading job on the scope holder's DisposableController.
 * Releasing the last controller raises event 37 on the room session. Reads either take the lock or
 * work on a cloned snapshot.
 */
package sg.dalvadex.live.room.controllers.micconnect;

import android.util.SparseArray;

import kotlinx.coroutines.Job;

import sg.cymeza.voicechat.CoroutineBuilders;
import sg.cymeza.voicechat.DisposableController;
import sg.cymeza.voicechat.LiveLog;
import sg.cymeza.voicechat.LiveRoomState;
import sg.cymeza.voicechat.LogSpec;
import sg.cymeza.voicechat.MessageBuilder2;
import sg.cymeza.voicechat.MicControllerFactory;
import sg.cymeza.voicechat.MicUidFilter;
import sg.cymeza.voicechat.MicUserInfoLoader;
import sg.cymeza.voicechat.RoomAccessor;
import sg.cymeza.voicechat.SurfaceTerminationHolder;
import sg.cymeza.voicechat.ValueMapper;
import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.RoomSession;

public final class MicControllerManager {
    /**
     * The log tag shared by every log line in this class.
     */
    public static final String LOG_TAG = LiveTag.buildKeyedPath("micconn_proxy", LiveTag.Category.MODULE, "mic");

    /**
     * The seat limit depends on the live mode. For multi-live, room type 0 gives 9, 1 gives 6, 2
     * gives 4 and any other value gives 12. Otherwise, PC live and PC game live give 9, and
     * everything else gives 2. For example, multi-live with type 2 caps seats at 4.
     */
    public static int getMaxMicCount() {
        if (Boolean.valueOf(RoomHelper.getSessionState().isMultiLive()).booleanValue()) {
            int multiRoomType = RoomHelper.getSessionState().getMultiRoomType();
            if (multiRoomType == 0) {
                return 9;
            }
            if (multiRoomType != 1) {
                return multiRoomType != 2 ? 12 : 4;
            }
            return 6;
        } else if (RoomHelper.getSessionState().isPCLive() || RoomHelper.getSessionState().isPCGameLive()) {
            return 9;
        } else {
            return 2;
        }
    }

    public final LiveRoomState roomInfo;
    /**
     * Keyed by mic seat number. This field is read or written only while lock is held, either
     * directly or through snapshotControllers.
     */
    public final SparseArray<MicController> controllers = new SparseArray<>();
    /**
     * While this is null, createController refuses to build anything and returns null.
     */
    public MicControllerFactory controllerFactory;

    /**
     * When null, adding and removing controllers skips the user-info reload.
     */
    public SurfaceTerminationHolder scopeHolder;
    /**
     * Supplied by the caller, so other code that locks the same object is serialized with this
     * manager.
     */
    public final Object lock;

    public MicControllerManager(LiveRoomState roomState, Object lock) {
        this.roomInfo = roomState;
        this.lock = lock;
    }

    /**
     * Returns the first controller, in ascending seat order, that a MicUidFilter built from i
     * accepts, or null.
     */
    public final MicController findControllerByNum(int i) {
        return findControllerWhere(new MicUidFilter(i));
    }

    public final MicController getController(int i) {
        MicController micController;
        synchronized (this.lock) {
            micController = this.controllers.get(i);
        }
        return micController;
    }

    public final int getControllerCount() {
        int size;
        synchronized (this.lock) {
            size = snapshotControllers().size();
        }
        return size;
    }

    /**
     * A controller on seat i is returned only if its session id matches. If the seat holds a
     * different session, that stale controller is released and null is returned. Example: seat 3
     * holds session 7 and session 8 is asked for, so seat 3 is released and the result is null. An
     * empty seat also gives null, with no release.
     */
    public final MicController getControllerForSession(int i, int sessionId, LogSpec logSpec) {
        synchronized (this.lock) {
            MicController controller = getController(i);
            if (controller == null || controller.getSessionId() == sessionId) {
                return controller;
            }
            releaseByMicNum(i, logSpec);
            return null;
        }
    }

    /**
     * Releases seat i only when its session matches sessionId, and returns the released
     * controller. A mismatched session is still released inside getControllerForSession, but the
     * result is then null.
     */
    public final MicController releaseBySession(int i, int sessionId, LogSpec logSpec) {
        synchronized (this.lock) {
            MicController controller = getControllerForSession(i, sessionId, logSpec);
            if (controller == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("releaseMicconnect micNum:");
            sb.append(i);
            sb.append(" mSessionId:");
            sb.append(sessionId);
            LiveLog.warn(LOG_TAG, sb.toString());
            releaseByMicNum(i, logSpec);
            return controller;
        }
    }

    /**
     * The controller is removed from the map before release runs, so lookups made during release
     * no longer find it. Event 37 fires whenever the map ends up empty, including when seat i was
     * already empty. The nested calls take the lock again, which Java allows because synchronized
     * is reentrant.
     */
    public final void releaseByMicNum(int i, LogSpec logSpec) {
        synchronized (this.lock) {
            MicController controller = getController(i);
            if (controller != null) {
                logSpec.log(LOG_TAG, "releaseMicconnect by micNum only, micNum:" + i + " sessionId:" + controller.getSessionId());
                removeController(i, logSpec);
                controller.release();
            }
            if (getControllerCount() <= 0) {
                RoomSession.getInstance().controllerManager.onEvent(37);
            }
        }
    }

    /**
     * After removal, if a scope holder exists and the local user is not on a mic, the holder's
     * presenter job is cancelled and a new MicUserInfoLoader is launched. This happens only when
     * the holder's minPriority is at least i.
     */
    public final void removeController(int i, LogSpec logSpec) {
        logSpec.i(LOG_TAG, "removeMicController() called with: number = [" + i + ']');
        synchronized (this.lock) {
            this.controllers.remove(i);
            logSpec.i(LOG_TAG, "removeMicController() called, current = [" + describeControllers() + ']');
            SurfaceTerminationHolder surfaceTerminationHolder = this.scopeHolder;
            if (surfaceTerminationHolder != null) {
                DisposableController disposableController = (DisposableController) surfaceTerminationHolder.holder;
                if (!RoomAccessor.getMicConnectController().isSelfOnMic()) {
                    if (disposableController.minPriority >= i) {
                        Job presenter = disposableController.presenter;
                        if (presenter != null) {
                            presenter.cancel(null);
                        }
                        disposableController.presenter = CoroutineBuilders.launchWithDefaults(disposableController.getScope(), null, null, new MicUserInfoLoader(disposableController, null));
                    }
                }
            }
        }
    }


    /**
     * Scans seats in ascending key order under the lock and returns the first non-null controller
     * the matcher accepts, or null. The matcher runs while the lock is held.
     */
    public final MicController findControllerWhere(ValueMapper<MicController, Boolean> matcher) {
        synchronized (this.lock) {
            int size = this.controllers.size();
            for (int i = 0; i < size; i++) {
                int keyAt = this.controllers.keyAt(i);
                MicController micController = this.controllers.get(keyAt);
                if (micController != null && matcher.apply(micController).booleanValue()) {
                    return micController;
                }
            }
            return null;
        }
    }

    public final SparseArray<MicController> getMicControllers() {
        return snapshotControllers();
    }

    /** Seats with a user on them. */
    public final int getMicUserCount() {
        return countWhere(false);
    }

    /** Links whose connector has left the idle state. */
    public final int getConnectedCount() {
        return countWhere(true);
    }

    /**
     * Works on a clone, so controller methods are called without holding the lock. A controller
     * counts when its uid on mic is non-zero. When connectedOnly is true, its connector state must
     * also be non-zero.
     */
    private int countWhere(boolean connectedOnly) {
        SparseArray<MicController> snapshot = snapshotControllers();
        int count = 0;
        for (int i = 0; i < snapshot.size(); i++) {
            MicController controller = snapshot.valueAt(i);
            if (controller != null && controller.getUidOnMic() != 0 && (!connectedOnly || controller.connector().state.get() != 0)) {
                count++;
            }
        }
        return count;
    }

    /**
     * SparseArray.clone copies the key and value arrays, so callers can iterate the result without
     * the lock. The controllers themselves are shared, not copied.
     */
    public final SparseArray<MicController> snapshotControllers() {
        SparseArray<MicController> clone;
        synchronized (this.lock) {
            clone = this.controllers.clone();
        }
        return clone;
    }

    /**
     * Produces entries of the form seat_session_uid followed by a comma. For example, seat 1 with
     * session 42 and uid 1001 gives "1_42_1001,".
     */
    public final String describeControllers() {
        String result;
        synchronized (this.lock) {
            StringBuilder sb = new StringBuilder();
            int size = this.controllers.size();
            for (int i = 0; i < size; i++) {
                int keyAt = this.controllers.keyAt(i);
                MicController micController = this.controllers.get(keyAt);
                sb.append(keyAt);
                sb.append("_");
                sb.append(micController.getSessionId());
                sb.append("_");
                sb.append(micController.getUidOnMic());
                sb.append(",");
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Only micNum values above the limit are rejected. With a limit of 9, seat 9 is accepted and
     * seat 10 returns null.
     */
    public final MicController createController(short micNum, int sessionId, int micUid, int streamType, int linkMode, int mutedMask, LogSpec logSpec) {
        if (micNum > getMaxMicCount()) {
            return null;
        }
        short s = micNum;
        if (this.controllerFactory == null) {
            logSpec.warn(LOG_TAG, "createNewMicController, but activity is invalid");
            return null;
        }
        int ownerUid = this.roomInfo.ownerUid();
        int selfUid = this.roomInfo.selfUid();
        boolean maskedSeat = false;
        // Role is 2 when the seat's user is the local user, otherwise 0.
        int role = selfUid == micUid ? 2 : 0;
        // Bit micNum of mutedMask marks the seat. For example, mask 5 (binary 101) with seat 2
        // gives (5 >> 2) & 1 = 1, so maskedSeat is true.
        if (((mutedMask >> s) & 1) == 1) {
            maskedSeat = true;
        }
        MicController.MicState micState = new MicController.MicState();
        micState.micSeat = s;
        micState.version = sessionId;
        micState.ownerUid = ownerUid;
        micState.micUid = micUid;
        micState.role = role;
        micState.linkMode = linkMode;
        this.roomInfo.getMultiRoomType();
        // The new state always starts muted, whatever mutedMask says.
        micState.isMuted = true;
        micState.logger = logSpec;

        MicControllerFactory factory = this.controllerFactory;
        if (factory != null) {
            MicController controller = factory.create(streamType, maskedSeat, micState);
            if (controller != null) {
                // An existing controller on the seat is released before the new one is stored. If
                // it was the only controller, event 37 fires in between, because the map is
                // briefly empty.
                synchronized (this.lock) {
                    if (getController(s) != null) {
                        releaseByMicNum(micNum, logSpec);
                    }
                    addController(s, controller, logSpec);
                }
                return controller;
            }
        }
        return null;
    }

    /**
     * A controller with the same session on another seat is only logged as an error. put still
     * stores the new controller, replacing any controller already on seat i without releasing it.
     */
    public final void addController(int i, MicController micController, LogSpec logSpec) {
        StringBuilder sb = MessageBuilder2.concat("addMicController() called with: number = [", i, "], controller = [");
        sb.append(micController.getSessionId());
        sb.append('_');
        sb.append(micController.getUidOnMic());
        sb.append(']');
        logSpec.i(LOG_TAG, sb.toString());
        synchronized (this.lock) {
            int size = this.controllers.size();
            for (int index = 0; index < size; index++) {
                int keyAt = this.controllers.keyAt(index);
                MicController other = this.controllers.get(keyAt);
                if (other.getSessionId() == micController.getSessionId() && ((int) other.getMicNum()) != i) {
                    logSpec.error(LOG_TAG, "addMicController() called, but micNum not match!!, other=" + ((int) other.getMicNum()));
                }
            }
            this.controllers.put(i, micController);
            logSpec.i(LOG_TAG, "addMicController() called, current = [" + describeControllers() + ']');
            // Uses the same presenter restart rule as removeController, so the user-info loader
            // reruns after a seat at or below minPriority changes.
            SurfaceTerminationHolder surfaceTerminationHolder = this.scopeHolder;
            if (surfaceTerminationHolder != null) {
                DisposableController disposableController = (DisposableController) surfaceTerminationHolder.holder;
                if (!RoomAccessor.getMicConnectController().isSelfOnMic()) {
                    if (disposableController.minPriority >= i) {
                        Job presenter = disposableController.presenter;
                        if (presenter != null) {
                            presenter.cancel(null);
                        }
                        disposableController.presenter = CoroutineBuilders.launchWithDefaults(disposableController.getScope(), null, null, new MicUserInfoLoader(disposableController, null));
                    }
                }
            }
        }
    }
}
