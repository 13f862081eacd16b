/*
 * Keeps the signal state of one mic-connect session and turns server mic-status pushes into
 * updates of the shared MicconnectInfo and calls on the listener proxy. The constructor records
 * whether the current session is the local user's own room, and that flag steers later pushes.
 * onMicStatusPush2 merges seat data and then branches on the status code: idle or closed releases
 * the seat through the manager, while talking or muted marks the session connected. It then either
 * reports a stream-type change, asks the manager to correct the server's view, or fires the mute
 * and status callbacks. updateMicTypeFlag sends a type switch for the room and user held in
 * micInfo.
 */
package sg.dalvadex.live.room.controllers.micconnect.service;

import android.content.Context;
import android.os.RemoteException;

import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.ClientInfoRequester;
import sg.cymeza.voicechat.ListenerRegistry4;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LogSpec;
import sg.cymeza.voicechat.MediaTopics;
import sg.cymeza.voicechat.MicTypeSwitchListener;
import sg.cymeza.voicechat.MicconnectListenerProxy;
import sg.dalvadex.live.room.SessionState;
import sg.cymeza.voicechat.StringJoiner;
import sg.cymeza.voicechat.TaggedLogger2;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.controllers.micconnect.MicconnectInfo;
import sg.dalvadex.live.room.proto.micconnect.MicSeatData;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicTypeSwitchReq;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicTypeSwitchRes;

public final class BaseMicconnectImpl {
    /**
     * HangupCallback also logs under this tag.
     */
    public static final String TAG = LiveTag.buildTag("base_impl", LiveTag.Category.MODULE, "mic", "base");

    public enum MicconnectSignalState {
        SIGNAL_STATE_INVITING, //作为邀请方
        SIGNAL_STATE_ALERTING,
        SIGNAL_STATE_INVITE_INCOMING, //作为被邀请方
        SIGNAL_STATE_CONNECTED, //上麦
        SIGNAL_STATE_IDLE //无连麦
    }

    public final AppConfigAccessor localUserProvider;
    public final ClientInfoRequester signalClient;
    public final MicconnectManager micconnectManager;
    public final MicconnectInfo micInfo;
    public final MicconnectListenerProxy micCallback;
    public final int sessionId;
    /**
     * Starts IDLE; setSignalState logs each change with its reason.
     */
    public MicconnectSignalState signalState = MicconnectSignalState.SIGNAL_STATE_IDLE;
    /**
     * Fixed at construction; stays false when the manager has no current session.
     */
    public final boolean ownRoom;

    public BaseMicconnectImpl(Context context, AppConfigAccessor localUserProvider, ClientInfoRequester signalClient, ListenerRegistry4 registry, MicconnectManager conductor, MicconnectListenerProxy callback, int sessionId) {
        this.localUserProvider = localUserProvider;
        this.signalClient = signalClient;
        this.micconnectManager = conductor;
        this.micCallback = callback;
        this.sessionId = sessionId;
        micInfo = new MicconnectInfo();
        SessionState session = conductor.getCurrentSessionState();
        boolean ownRoom = false;
        if (session != null) {
            session.ownerUid();
            ownRoom = session.isMyRoom();
        }
        this.ownRoom = ownRoom;
        localUserProvider.getAppId();
    }

    /**
     * roomId and micUid are read from micInfo when this is called, so they must already be set.
     * The result arrives asynchronously; the listener may be null, and a RemoteException from it
     * is ignored.
     */
    public void updateMicTypeFlag(final byte newFlag, final MicTypeSwitchListener.Stub listener) {
        final PCS_MicTypeSwitchReq msg = new PCS_MicTypeSwitchReq();
        msg.roomId = micInfo.roomId;
        msg.uid = micInfo.micUid;
        msg.micTypeFlag = newFlag;
        YYLog.info(TAG, "updateMicTypeFlagToServer() called with: msg = [" + msg + "]");
        signalClient.sendRequest(msg, new RequestCallback<PCS_MicTypeSwitchRes>() {
            @Override
            public void onResponse(PCS_MicTypeSwitchRes response) {
                YYLog.info(TAG, "updateMicTypeFlagToServer() called onResponse() called with: response = [" + response + "]");
                if (listener != null) {
                    try {
                        // The listener gets the roomId echoed in the response, not a result code.
                        listener.onSwitchResult(response.roomId);
                    } catch (RemoteException e) {
                    }
                }
            }

            @Override
            public void onTimeout() {
                YYLog.info(TAG, "updateMicTypeFlagToServer() called onTimeout() called");
                if (listener != null) {
                    try {
                        listener.onSwitchTimeout();
                    } catch (RemoteException e) {
                    }
                }
            }
        });
    }

    /**
     * The reason is used only in the log line and does not affect the assignment.
     */
    public void setSignalState(MicconnectSignalState newState, String reason) {
        TaggedLogger2 taggedLogger2 = MediaTopics.MIC_STATUS;
        StringBuilder sb = new StringBuilder();
        sb.append("set signalState = ");
        sb.append(newState);
        sb.append(", from = [");
        sb.append(reason);
        sb.append("]");
        taggedLogger2.log(TAG, sb.toString());
        signalState = newState;
    }

    /**
     * isMyChange and isSwitchingSeat are only passed on to callbacks and logs. Several branches
     * return early, so a single push triggers at most one of the seat-changed, correction or
     * mute/status paths.
     */
    public void onMicStatusPush2(MicUserStatus status, MicSeatData micSeatData, boolean isMyChange, boolean isSwitchingSeat) {
        if (micSeatData != null) {
            // putAll merges entries, so seats missing from this push keep their earlier values.
            this.micInfo.reserve.putAll(micSeatData.seatInfo);
            this.micInfo.isAdjustBan = micSeatData.isAdjustBan();
            this.micInfo.adjustBanLabel = micSeatData.getAdjustBanLabel();
        }
        LogFacade.info(TAG, "MicStatusPush isSwitchingSeat: " + isSwitchingSeat + ", MicUserStatus:" + status);

        // The state is set to IDLE before the callback fires, and the manager releases the seat
        // last.
        if (status.status == 4
                || status.status == 3) {// idle or closed
            setSignalState(MicconnectSignalState.SIGNAL_STATE_IDLE, "onMicStatusPush.idleOrClosed");
            // The callback runs before the release. A RemoteException from it is logged and
            // releaseImpl still runs.
            try {
                this.micCallback.onMicconnectMessage(micInfo.micSeat, this.sessionId, micInfo.roomId, 0, LogSpec.syncMic.encode(), isSwitchingSeat);
            } catch (RemoteException e) {
                YYLog.info(TAG, "onMicStatusPush() onMicconnectMessage failed: " + e);
            }
            micconnectManager.releaseImpl(micInfo.micSeat, sessionId, LogSpec.syncMic);
        } else if (status.status == 1 // talking
                || status.status == 2) {// muted

            // If the owner is in ALERTING, the first talking or muted push only moves the state to
            // CONNECTED. It returns without touching stream type, mute state or callbacks.
            if (ownRoom && this.signalState == MicconnectSignalState.SIGNAL_STATE_ALERTING) {
                setSignalState(MicconnectSignalState.SIGNAL_STATE_CONNECTED, "onMicStatusPush.talkOrMuted.owner");
                YYLog.info(TAG, "onMicStatusPush() called with: mSignalState == MicconnectSignalState.SIGNAL_STATE_CONNECTED]");
                return;
            } else {
                setSignalState(MicconnectSignalState.SIGNAL_STATE_CONNECTED, "onMicStatusPush.talkOrMuted");
            }

            // On the owner side, a changed stream type is stored with the absent flag and reported
            // as a seat change. Mute and status callbacks are skipped for that push.
            if (ownRoom) {
                if (this.micInfo.getMicStreamType() != status.getStreamType()) {
                    this.micInfo.setMicStreamType(status.getStreamType());
                    this.micInfo.isAbsent = status.isAbsent();

                    try {
                        this.micCallback.onMicconnectSeatChanged(micInfo.micSeat, this.sessionId, micInfo.micUid, micInfo.getMicStreamType(), micInfo.roomId);
                    } catch (RemoteException e) {
                    }
                    YYLog.info(TAG, "onMicStatusPush() called with: getMicStreamType() != status.getMicStreamType()");
                    return;
                }
            }

            // For the local user's own mic, the push is checked against local truth: the held
            // stream type, and absence meaning the app is not in the foreground. For example, a
            // held type of 0 against a pushed 1 causes a mismatch, so the correction is sent and
            // the pushed type is not adopted. With no current session, the push is accepted as it
            // stands.
            if (status.uid == this.localUserProvider.getAppId()) {
                SessionState session = this.micconnectManager.getCurrentSessionState();
                if (session != null) {
                    // 1 prints as "[video]" and 0 as "[audio]"; any other value is shown inside
                    // "unknown[...]".
                    String dumpMicType = status.getStreamType() == 1 ? "[video]" : status.getStreamType() == 0 ? "[audio]" : StringJoiner.joinWithInt("unknown[", status.getStreamType(), "]");
                    YYLog.info(TAG, "onMicStatusPush() called status.dumpMicStreamType:" + dumpMicType + " getInfo.getMicStreamType:" + micInfo.dumpMicType() + " status.isAbsent:" + status.isAbsent() + " isSwitchingSeat:" + isSwitchingSeat + " isForeground:" + session.isForeground());
                    if (status.getStreamType() != this.micInfo.getMicStreamType() || status.isAbsent() != !session.isForeground()) {
                        // The proposal keeps the locally held stream type and linkMode and sets
                        // absent from the foreground state.
                        byte proposedType = MicUserStatus.packMicFlags(this.micInfo.getMicStreamType(), this.micInfo.linkMode, !session.isForeground(), false);
                        this.micconnectManager.correctMicStatusAndType(micInfo.roomId, micInfo.micSeat, status.uid, sessionId, status.status, proposedType);
                        return;
                    }
                }
            }

            try {
                // The pushed values are stored before the mute check, and that check uses only
                // isMuted.
                this.micInfo.setMicStreamType(status.getStreamType());
                this.micInfo.isAbsent = status.isAbsent();
                // The callback fires only when the mute state flips. For example, isMuted false
                // with status 2 calls it with true and then false.
                if ((this.micInfo.isMuted && status.status != 2)
                        || (!micInfo.isMuted && status.status == 2)) {
                    boolean isMuted = status.status == 2;
                    this.micCallback.onMicconnectMuteStateChanged(micInfo.micSeat, this.sessionId, micInfo.roomId, micInfo.linkMode, isMuted, !isMuted);
                }
                // Updated after the comparison, so the next push compares against this one. If the
                // mute callback throws, this line and the status callback are skipped.
                this.micInfo.isMuted = status.status == 2;
                // Fires for every push that reaches this point, passing the manager's current
                // mediaFlag.
                this.micCallback.onMicconnectStatus(micInfo.micSeat, this.sessionId, micInfo.roomId, micInfo.linkMode, this.micconnectManager.mediaFlag, isMyChange, isSwitchingSeat);
            } catch (RemoteException e) {
            }
        }
    }
}
