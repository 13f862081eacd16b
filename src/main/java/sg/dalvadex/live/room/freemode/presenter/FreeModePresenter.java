/*
 * Presents a voice room's free-mode seat panel: it forwards seat, mute, message and join requests
 * to a FreeModeModel and turns the model's per-seat boolean states into calls on the view. Most
 * view updates happen only when the model reports a mic count of exactly 1. Each kind of request
 * is guarded by a public flag or, for seat toggles, by a per-index entry in pendingMicOps. The
 * callback classes in this package clear those guards when the model answers. A static joinTimer
 * adds a five-second cooldown after each successful join, shared by every instance.
 */
package sg.dalvadex.live.room.freemode.presenter;

import android.util.SparseBooleanArray;

import java.util.Timer;

import sg.cymeza.voicechat.AppLogger;
import sg.cymeza.voicechat.FreeModeView;
import sg.cymeza.voicechat.FreeModeSeatClickHandler;
import sg.cymeza.voicechat.IndexedOpCallback;
import sg.cymeza.voicechat.MediaEventListener;
import sg.cymeza.voicechat.MultiRoomListener;
import sg.cymeza.voicechat.MultiStreamInfo;
import sg.cymeza.voicechat.OperationCallback;
import sg.cymeza.voicechat.PunishDialogHelper;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ResourceUtils;
import sg.cymeza.voicechat.RoomAccessor;
import sg.cymeza.voicechat.SeatPanelManager;
import sg.cymeza.voicechat.ToastUtils;
import sg.cymeza.voicechat.VoiceChangeMarker;
import sg.cymeza.voicechat.VoiceRoomController;
import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.freemode.model.FreeModeModel;
import sg.dalvadex.live.room.freemode.view.FreeModeComponent;

/**
 * Registers itself with the SeatPanelManager singleton when constructed and relies on onDestroy to
 * unregister; the FreeModeSeatClickHandler methods at the end each delegate to one of the public
 * operations above.
 */
public class FreeModePresenter extends BasePresenterImpl<MediaEventListener, FreeModeView>
        implements MultiRoomListener, SeatPanelManager.QueueListener, FreeModeSeatClickHandler {

    private static final String TAG = "FreeModePullMicHelper";

    /**
     * True while a bindSeat request from requestJoinMic is outstanding; both outcomes of its inner
     * callback clear it, so a second join attempt in the meantime fails with -100.
     */
    public boolean requestingJoin;
    /**
     * Shared by sendMessage and sendCommand, so only one of the two can be in flight; KickCallback
     * or InviteCallback clears it when the model answers.
     */
    public boolean requestingSeatAction;
    /**
     * Keyed by seat index: true means an open or close request for that seat is still pending, and
     * further requests for the same seat are dropped.
     */
    public final SparseBooleanArray pendingMicOps = new SparseBooleanArray();
    // Set after a successful join request; cleared by JoinTimerResetTask after 5 seconds
    public static Timer joinTimer;
    /**
     * Guards setMute; MuteCallback clears it on either outcome.
     */
    public boolean requestingMute;
    /**
     * Makes initFreeMode run at most once per instance.
     */
    public boolean initialized;

    public FreeModePresenter(MediaEventListener view) {
        super(view);
        // The model receives the view's lifecycle and this presenter as its listener.
        mode = new FreeModeModel(view.getLifecycle(), this);
        SeatPanelManager.get().addMultiRoomListener(this);
        // With a mic count of 1 the dialog is shown right away; otherwise initFreeMode waits for a
        // later call such as reset() or a successful sendMessage.
        if (((FreeModeView) mode).getMicCount() == 1) {
            initFreeMode();
            view.onMediaReconnecting();
        }
    }

    /**
     * Redraws every seat from the model. Example: states {true, false, true} give
     * onMediaWarning(0), onMediaStateChanged(1), onMediaWarning(2). With any mic count other than
     * 1, the view gets a single onMediaReady instead.
     */
    public void refreshSeatStates() {
        if (mode == null || view == null) {
            return;
        }
        if (((FreeModeView) mode).getMicCount() == 1) {
            boolean[] states = ((FreeModeView) mode).getSeatStates();
            for (int i = 0, size = states.length; i < size; i++) {
                if (states[i]) {
                    view.onMediaWarning(i);
                } else {
                    view.onMediaStateChanged(i);
                }
            }
        } else {
            view.onMediaReady();
        }
    }

    @Override
    public void onQueueChanged() {
        // Passes the whole state array at once, unlike refreshSeatStates, which updates seat by
        // seat.
        if (view == null || mode == null || ((FreeModeView) mode).getMicCount() != 1) {
            return;
        }
        boolean[] states = ((FreeModeView) mode).getSeatStates();
        view.onSpeakingChanged(states);
    }

    public void initFreeMode() {
        if (mode == null || initialized) {
            return;
        }
        // Set before the dialog is shown, so a call made while showDialog is still running also
        // returns early.
        initialized = true;
        ((FreeModeView) mode).showDialog(new RoomJoinCallback() {
        });
    }

    /**
     * Opens a seat. A repeat request for a seat whose earlier request is still pending returns
     * without touching the callback, so that caller gets no answer. MicOnCallback removes the
     * pending mark when the model answers.
     */
    public void onMicUpdate(int index, IndexedOpCallback callback) {
        if (mode == null) {
            return;
        }
        if (!pendingMicOps.get(index)) {
            pendingMicOps.put(index, true);
            ((FreeModeView) mode).onMicUpdate(index, new MicOnCallback(this, callback, index));
        }
    }

    /**
     * A call made while requestingSeatAction is set, whether by this method or by sendCommand, is
     * dropped without invoking the callback.
     */
    public void sendMessage(String message, OperationCallback callback) {
        if (mode == null || requestingSeatAction) {
            return;
        }
        requestingSeatAction = true;
        // The callback must be a FreeModeComponent.AutoInviteOpCallback, or the cast throws
        // ClassCastException.
        ((FreeModeView) mode).sendMessage(message, new KickCallback(this, (FreeModeComponent.AutoInviteOpCallback) callback));
    }

    /**
     * Closes a seat with the same per-seat guard as onMicUpdate; MicOffCallback clears the mark.
     */
    public void updateSeat(int index, IndexedOpCallback callback) {
        if (mode == null) {
            return;
        }
        if (!pendingMicOps.get(index)) {
            pendingMicOps.put(index, true);
            ((FreeModeView) mode).updateSeat(index, new MicOffCallback(this, callback, index));
        }
    }

    /**
     * A second call while a mute request is pending is dropped, and its callback is never invoked.
     */
    public void setMute(boolean mute, OperationCallback callback) {
        if (mode == null || requestingMute) {
            return;
        }
        requestingMute = true;
        // The callback must be a FreeModeComponent.ForwardingOpCallback, or the cast throws.
        ((FreeModeView) mode).setMute(mute, new MuteCallback(this, (FreeModeComponent.ForwardingOpCallback) callback));
    }

    /**
     * The checks run in order and each failure reports its own code: -100 for no model, a negative
     * index or a join already pending; -101 when not allowed; -102 while the cooldown runs; -103
     * when the caller is already in the wait list. The open flag is only logged.
     */
    public void requestJoinMic(int index, boolean open, IndexedOpCallback callback) {
        if (mode == null || index < 0 || requestingJoin) {
            AppLogger.logger.debug(TAG, "requestJoinMic mProxy:" + (mode == null) + " micNum:" + index + " isRequestingJoinMic:" + requestingJoin);
            if (callback != null) {
                callback.onOpFailed(-100);
            }
            return;
        }
        // Allowed for managers, for the room owner, or for anyone when the mic count is 1 and the
        // target seat is open.
        if (!RoomHelper.getSessionState().isManager()
                && !RoomHelper.getSessionState().isMyRoom()
                && !(((FreeModeView) mode).getMicCount() == 1 && ((FreeModeView) mode).isSeatOpen(index))) {
            AppLogger.logger.debug(TAG, "requestJoinMic isMicOpenFree:false " + " micNum:" + index);
            ToastUtils.showToast(0, ResourceUtils.getString(R.string.na));
            if (callback != null) {
                callback.onOpFailed(-101);
            }
            return;
        }
        // joinTimer is static, so a join from any presenter instance blocks all of them until
        // JoinTimerResetTask clears it.
        if (joinTimer != null) {
            AppLogger.logger.debug(TAG, "requestJoinMic timer not end");
            ToastUtils.showToast(0, ResourceUtils.getString(R.string.nb));
            if (callback != null) {
                callback.onOpFailed(-102);
            }
            return;
        }
        if (RoomAccessor.getMicConnectController().isInWaitList(RoomHelper.getSessionState().selfUid())) {
            AppLogger.logger.debug(TAG, "requestJoinMic already in wait list");
            if (callback != null) {
                callback.onOpFailed(-103);
            }
            return;
        }
        // Set only after every check passes, so the early failures leave it false.
        requestingJoin = true;
        AppLogger.logger.debug("FreeModePresenter", "requestJoinMic() called with: micNum = [" + index + "], animating = [" + open + "]");
        ((FreeModeView) mode).bindSeat(index, new MicSeatCallback() {
            @Override
            public void onOpSuccess(int micNum) {
                AppLogger.logger.info(TAG, "onOpSuccess micNum:" + micNum);
                // Cleared before the caller's callback runs, so that callback may start another
                // request; the 5000 ms cooldown still blocks a new join.
                requestingJoin = false;
                joinTimer = new Timer();
                joinTimer.schedule(new JoinTimerResetTask(), 5000);

                if (callback != null) {
                    callback.onOpSuccess(micNum);
                }
            }

            @Override
            public void onOpFailed(int error) {
                AppLogger.logger.warn(TAG, "onOpFailed errorCode:" + error);
                requestingJoin = false;
                // Each listed code shows its own toast, code 9 opens the ban info dialog instead,
                // and any unlisted code shows a generic toast.
                switch (error) {
                    case 3:
                        ToastUtils.showToast(0, ResourceUtils.getString(R.string.ae2));
                        break;
                    case 9:
                        PunishDialogHelper.showBanInfo(null);
                        break;
                    case 16:
                        ToastUtils.showToast(0, ResourceUtils.getString(R.string.adt));
                        break;
                    case 20:
                        ToastUtils.showToast(0, ResourceUtils.getString(R.string.hr));
                        break;
                    case 21:
                        ToastUtils.showToast(0, ResourceUtils.getString(R.string.lk));
                        break;
                    // These errors are only passed on to the callback, without a toast
                    case 14:
                    case 25:
                        break;
                    case 13:
                        ToastUtils.showToast(0, ResourceUtils.getString(R.string.n_));
                        break;

                    default:
                        ToastUtils.showToast(0, ResourceUtils.getString(R.string.ab3));
                        break;
                }
                // The caller gets the raw error after any toast, and the view is then told which
                // seat failed.
                if (callback != null) {
                    callback.onOpFailed(error);
                }
                if (view != null) {
                    view.onMediaError(index);
                }
            }
        });
    }

    @Override
    public void onMultiRoomTypeChanged(int type) {
        if (mode == null || view == null) {
            return;
        }
        // Types 0 to 3 share one redraw and any other type is ignored. With a mic count of 1 the
        // view gets onMediaReconnecting followed by the same per-seat pass as refreshSeatStates;
        // otherwise it gets onMediaReady then onMediaStopped, the same pair InviteCallback sends
        // after a successful sendCommand.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                if (((FreeModeView) mode).getMicCount() == 1) {
                    view.onMediaReconnecting();
                    boolean[] states = ((FreeModeView) mode).getSeatStates();
                    for (int i = 0; i < states.length; i++) {
                        if (states[i]) {
                            view.onMediaWarning(i);
                        } else {
                            view.onMediaStateChanged(i);
                        }
                    }
                } else {
                    view.onMediaReady();
                    view.onMediaStopped();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown so the singleton stops calling this presenter.
        SeatPanelManager.get().removeMultiRoomListener(this);
    }

    public void onMicInfoChanged(VoiceRoomController mic) {
        if (mode == null || view == null || mic == null) {
            return;
        }
        // Acts only when the controller's speaker is off, and ignores a negative seat index.
        if (!mic.isSpeakerOn()) {
            int index = mic.getCurrentSeatIndex();
            if (index < 0) {
                return;
            }
            // Passes the seat index together with the model's current open state for that seat.
            view.onPeerStateChanged(index, ((FreeModeView) mode).isSeatOpen(index));
        }
    }

    /**
     * Shares requestingSeatAction with sendMessage, so a call is dropped while either one is
     * pending.
     */
    public void sendCommand(String message, OperationCallback callback) {
        if (mode == null || requestingSeatAction) {
            return;
        }
        requestingSeatAction = true;
        // The callback must be a FreeModeComponent.ComponentOpCallback, or the cast throws.
        ((FreeModeView) mode).sendCommand(message, new InviteCallback(this, (FreeModeComponent.ComponentOpCallback) callback));
    }

    @Override
    public void ownerClickMultiView(VoiceRoomController seat) {
        if (mode == null || seat == null) {
            return;
        }
        int index = seat.getCurrentSeatIndex();
        AppLogger.logger.debug(TAG, "ownerClickMultiView seat:" + index);
        // Seats are toggled only when the index is non-negative and the mic count is 1.
        if (index < 0 || ((FreeModeView) mode).getMicCount() != 1) {
            return;
        }
        // An open seat goes through updateSeat and a closed one through onMicUpdate. Both pass no
        // caller callback, so the result reaches only the view.
        if (((FreeModeView) mode).isSeatOpen(index)) {
            updateSeat(index, null);
        } else {
            onMicUpdate(index, null);
        }
    }

    @Override
    public void onVideoStateChanged(int state, MultiStreamInfo info) {
        AppLogger.logger.debug(TAG, "onVideoStateChanged state:" + state + " info:" + info);
        refreshSeatStates();
    }

    @Override
    public void refresh() {
        refreshSeatStates();
    }

    /**
     * Does nothing after the first initFreeMode call because of the initialized flag.
     */
    @Override
    public void reset() {
        initFreeMode();
    }

    @Override
    public void openSlot(int slot, IndexedOpCallback callback) {
        onMicUpdate(slot, callback);
    }

    /**
     * The room id is sent as the message text, so the callback must meet the same cast requirement
     * as in sendMessage.
     */
    @Override
    public void joinRoom(String roomId, OperationCallback callback) {
        sendMessage(roomId, callback);
    }

    @Override
    public void closeSlot(int slot, IndexedOpCallback callback) {
        updateSeat(slot, callback);
    }

    @Override
    public void setEnabled(boolean enabled, OperationCallback callback) {
        setMute(enabled, callback);
    }

    /**
     * The enabled flag becomes requestJoinMic's open argument, which is only logged.
     */
    @Override
    public void setSlotState(int slot, boolean enabled, IndexedOpCallback callback) {
        requestJoinMic(slot, enabled, callback);
    }

    @Override
    public void setController(VoiceRoomController controller) {
        onMicInfoChanged(controller);
    }

    /**
     * Works like joinRoom but goes through sendCommand, whose callback must be a
     * ComponentOpCallback.
     */
    @Override
    public void leaveRoom(String roomId, OperationCallback callback) {
        sendCommand(roomId, callback);
    }

    /** Result of a seat join request: the seat on success, the error code on failure. */
    public interface MicSeatCallback extends IndexedOpCallback {
    }

    /** Handed to the model when the free-mode dialog is shown. */
    public interface RoomJoinCallback extends VoiceChangeMarker {
    }
}
