package sg.dalvadex.live.room.freemode.model;

import android.util.Log;

import androidx.lifecycle.Lifecycle;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sg.cymeza.voicechat.FreeModeView;
import sg.cymeza.voicechat.IndexedOpCallback;
import sg.cymeza.voicechat.MicConnectListenerAdapter;
import sg.cymeza.voicechat.MicSeatInfo;
import sg.cymeza.voicechat.OperationCallback;
import sg.cymeza.voicechat.RoomAccessor;
import sg.cymeza.voicechat.SessionManager2;
import sg.cymeza.voicechat.core.mvp.mode.BaseMode;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.controllers.micconnect.MicControllerManager;
import sg.dalvadex.live.room.controllers.muteSelf.AbstractLiveMuteSelfAudioController;
import sg.dalvadex.live.room.freemode.presenter.FreeModePresenter;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_SetMicDataReq;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_SetMicDataRes;

/**
 * Free-mode (free mic) model: follows the room's free-mode switch and seat locks from the mic
 * controller and sends the seat, mute and free-mode switch requests for the presenter.
 */
public class FreeModeModel extends BaseMode<FreeModePresenter> implements FreeModeView {
    private static final String TAG = "FreeModeModel";
    private static final byte SEAT_LOCK = 3;
    private static final byte SEAT_FREE = 4;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile int freeMode;

    private final MicConnectListenerAdapter micListener = new MicConnectListenerAdapter() {
        @Override
        public void onFreeModeChange(int newFreeMode) {
            freeMode = newFreeMode;
            FreeModePresenter presenter = model;
            if (presenter != null) {
                presenter.refreshSeatStates();
            }
        }

        @Override
        public void onMicconnectFreeModeChanged(int isFreeMode) {
            freeMode = isFreeMode;
        }

        @Override
        public void onMicSeatsLockStateChange(HashMap<Short, MicSeatInfo> micSeatMap) {
            FreeModePresenter presenter = model;
            if (presenter != null) {
                presenter.onQueueChanged();
            }
        }
    };

    public FreeModeModel(Lifecycle lifecycle, FreeModePresenter presenter) {
        super(lifecycle, presenter);
        freeMode = RoomAccessor.getMicConnectController().freeMode;
        RoomAccessor.getMicConnectController().addListener(micListener);
    }

    @Override
    public void releaseModel() {
        RoomAccessor.getMicConnectController().removeListener(micListener);
        worker.shutdown();
        super.releaseModel();
    }

    @Override
    public boolean[] getSeatStates() {
        boolean[] states = new boolean[MicControllerManager.getMaxMicCount() + 1];
        for (int seat = 0; seat < states.length; seat++) {
            states[seat] = isSeatOpen(seat);
        }
        return states;
    }

    @Override
    public boolean isSeatOpen(int seat) {
        MicSeatInfo info = RoomAccessor.getMicConnectController().getSeatInfo(seat);
        return info != null && info.normalizedStatus() != MicUserStatus.ST_MIC_CLOSED;
    }

    /** 1 while the room is in free mode, 0 otherwise. */
    @Override
    public int getMicCount() {
        return freeMode;
    }

    @Override
    public void updateSeat(int seat, IndexedOpCallback cb) {
        changeSeat(seat, SEAT_LOCK, cb);
    }

    @Override
    public void onMicUpdate(int seat, IndexedOpCallback cb) {
        changeSeat(seat, SEAT_FREE, cb);
    }

    private void changeSeat(int seat, byte status, IndexedOpCallback cb) {
        worker.execute(() -> {
            boolean ok = RoomAccessor.getMicConnectController().changeMicSeatState2(seat, status);
            Log.i(TAG, "changeSeat seat:" + seat + " status:" + status + " ok:" + ok);
            if (cb == null) {
                return;
            }
            if (ok) {
                cb.onOpSuccess(seat);
            } else {
                cb.onOpFailed(-1);
            }
        });
    }

    /** In free mode a member takes an open seat itself (talking), with no invite from the owner. */
    @Override
    public void bindSeat(int seat, FreeModePresenter.MicSeatCallback cb) {
        worker.execute(() -> {
            boolean ok = RoomAccessor.getMicConnectController().changeMicSeatState2(seat, MicUserStatus.ST_MIC_TALK);
            Log.i(TAG, "bindSeat seat:" + seat + " ok:" + ok);
            if (cb == null) {
                return;
            }
            if (ok) {
                cb.onOpSuccess(seat);
            } else {
                cb.onOpFailed(-1);
            }
        });
    }

    @Override
    public void setMute(boolean mute, OperationCallback callback) {
        AbstractLiveMuteSelfAudioController controller = RoomAccessor.getMuteSelfAudioController();
        if (controller == null) {
            if (callback != null) {
                callback.onOpFailed(-1);
            }
            return;
        }
        controller.setSelfMuted(mute, AbstractLiveMuteSelfAudioController.MuteSelfAudioLocalFrom.UNKNOWN);
        if (callback != null) {
            callback.onOpSuccess();
        }
    }

    @Override
    public void showDialog(FreeModePresenter.RoomJoinCallback callback) {
        Log.i(TAG, "showDialog freeMode:" + freeMode);
        FreeModePresenter presenter = model;
        if (presenter != null) {
            presenter.refreshSeatStates();
        }
    }

    /** Turns free mode off; source names the caller for the log. */
    @Override
    public void sendCommand(String source, OperationCallback callback) {
        setFreeMode(false, source, callback);
    }

    /** Turns free mode on; source names the caller for the log. */
    @Override
    public void sendMessage(String source, OperationCallback cb) {
        setFreeMode(true, source, cb);
    }

    private void setFreeMode(boolean open, String source, OperationCallback callback) {
        PCS_SetMicDataReq req = new PCS_SetMicDataReq();
        req.gid = RoomHelper.getSessionState().roomId();
        req.data.put(PCS_SetMicDataReq.MIC_ROOM_ATTR_KEY, open ? PCS_SetMicDataReq.MIC_ATTR_FREE_MIC_SWITCH_OPEN : 0);
        Log.i(TAG, "setFreeMode open:" + open + " from:" + source);
        boolean sent = SessionManager2.getInstance().sendRequestDefault(req, new RequestCallback<PCS_SetMicDataRes>() {
            @Override
            public void onResponse(PCS_SetMicDataRes res) {
                Log.i(TAG, "setFreeMode res:" + res.resCode);
                if (res.resCode == 0) {
                    freeMode = open ? 1 : 0;
                    if (callback != null) {
                        callback.onOpSuccess();
                    }
                } else if (callback != null) {
                    callback.onOpFailed(res.resCode);
                }
            }

            @Override
            public void onTimeout() {
                Log.w(TAG, "setFreeMode timeout");
                if (callback != null) {
                    callback.onOpFailed(13);
                }
            }
        });
        if (!sent && callback != null) {
            callback.onOpFailed(-1);
        }
    }
}
