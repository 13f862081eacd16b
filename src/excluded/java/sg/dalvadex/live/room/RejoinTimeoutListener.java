package sg.dalvadex.live.room;

import kotlin.Unit;

import sg.cymeza.voicechat.MediaTopics;

/**
 * Handles a rejoin timeout for the session id captured at creation.
 */
public final class RejoinTimeoutListener implements RoomLogin.SeqCallback {
    public final long sessionId;
    public final RoomLogin roomLogin;

    public RejoinTimeoutListener(long sessionId, RoomLogin roomLogin) {
        this.sessionId = sessionId;
        this.roomLogin = roomLogin;
    }

    @Override
    public final void onResult(int res) {
        long sessionId = this.sessionId;
        RoomLogin login = this.roomLogin;

        MediaTopics.REJOIN.errorWithThrowable(RoomLogin.linkdLogTag,
                "rejoinMediaGroupWithLoginData called, timeout:" + sessionId
                        + ", tried times:" + login.pendingJoinCount, null);

        // Retries only while fewer than two joins are pending and the data source is ready;
        // otherwise the counter resets and state returns to GCST_TALK.
        if (login.pendingJoinCount < 2 && login.dataSource.isReady()) {
            // A timeout that belongs to an outdated session is ignored.
            if (login.loginData.timestamp == sessionId) {
                MediaTopics.REJOIN.errorWithThrowable(RoomLogin.linkdLogTag,
                        "rejoinMediaGroupWithLoginData called, retry:" + login.pendingJoinCount, null);
                RoomLogin.MediaGroupState groupState = login.mediaGroupSeqs;
                // joinSeqs is keyed by the low 32 bits of the session id, and that entry is
                // removed under the lock before rejoining.
                int seqLow = (int) sessionId;

                synchronized (groupState.lock) {
                    int index = groupState.joinGroupSeqs.indexOfKey(seqLow);
                    if (index >= 0) {
                        groupState.joinGroupSeqs.removeAt(index);
                    }
                    Unit unit = Unit.INSTANCE;
                }

                login.rejoinMediaGroup(false);
            }
        } else {
            login.pendingJoinCount = 0;
            login.signalState = RoomLogin.SignalState.GCST_TALK;
        }
    }
}
