/*
 * Handles the result of a timed-out media group join for one session: it logs the attempt, and
 * while fewer than two joins are pending and the data source is ready, it removes the session's
 * entry from the join sequence table under the group lock and asks the login to rejoin. Otherwise
 * it clears the pending count and sets the signal state to GCST_TALK. The result code passed in is
 * not consulted.
 */
package sg.dalvadex.live.room;

import kotlin.Unit;

import sg.cymeza.voicechat.MediaTopics;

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

        MediaTopics.REJOIN.error(RoomLogin.linkdLogTag,
                "rejoinMediaGroupWithLoginData called, timeout:" + sessionId
                        + ", tried times:" + login.getPendingJoinCount(), null);

        // Pending counts 0 and 1 allow a retry and 2 or more stop retrying, but a ready source
        // with a mismatched session leaves the count and state unchanged.
        if (login.getPendingJoinCount() < 2 && login.getDataSource().isReady()) {
            // A timeout that belongs to an outdated session is ignored.
            if (login.getLoginData().timestamp == sessionId) {
                MediaTopics.REJOIN.error(RoomLogin.linkdLogTag,
                        "rejoinMediaGroupWithLoginData called, retry:" + login.getPendingJoinCount(), null);
                RoomLogin.MediaGroupState groupState = login.getMediaGroupSeqs();
                // The cast keeps the low 32 bits of the session id, which is the key of the join
                // sequence table; for example 0x1_0000_0005 becomes 5.
                int seqLow = (int) sessionId;

                // Lookup and removal share one lock so no other holder of it can change the table
                // between indexOfKey and removeAt.
                synchronized (groupState.getLock()) {
                    int index = groupState.getJoinGroupSeqs().indexOfKey(seqLow);
                    if (index >= 0) {
                        groupState.getJoinGroupSeqs().removeAt(index);
                    }
                    Unit unit = Unit.INSTANCE;
                }

                login.rejoinMediaGroup(false);
            }
        } else {
            // Clearing the count lets a later session start counting retries from zero.
            login.setPendingJoinCount(0);
            login.setSignalState(RoomLogin.SignalState.GCST_TALK);
        }
    }
}
