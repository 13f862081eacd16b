/*
 * Applies a posted media server update for a room, but only if the session is still in that room
 * when the task runs. The group id captured at construction is compared with the session's current
 * room id at run time, so a room switch in between turns the task into a logged no-op.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.SessionState;
import sg.dalvadex.live.room.proto.PYYMediaServerInfo;

public final class MediaRegetTask implements Runnable {
    public final SessionState session;
    public final long groupId;
    public final RoomMediaLoginHandler owner;
    public final int mediaType;
    public final PYYMediaServerInfo mediaServerInfo;

    public MediaRegetTask(SessionState sessionState, long groupId, RoomMediaLoginHandler roomMediaLoginHandler, int mediaType, PYYMediaServerInfo pYYMediaServerInfo) {
        this.session = sessionState;
        this.groupId = groupId;
        this.owner = roomMediaLoginHandler;
        this.mediaType = mediaType;
        this.mediaServerInfo = pYYMediaServerInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String mediaLogTag = RoomMediaLoginHandler.mediaLogTag;
        SessionState sessionState = this.session;
        long gid = this.groupId;
        // Example: the task was posted for gid 100 and the session is in room 200 by run time. The
        // ids differ, so only the log line is written.
        if (sessionState.roomId() != gid) {
            TaggedLogger2 logger = MediaTopics.REJOIN_MEDIA;
            long sid = sessionState.roomId();
            StringBuilder sb = LogUtils.concatWithLong("ignore regetMedia after post as gid not matched:", gid, ",");
            sb.append(sid);
            String message = sb.toString();
            logger.log(mediaLogTag, message);
        } else {
            RoomComponents roomComponents = this.owner.getMediaSdk();
            // Without a media SDK the update is dropped without logging.
            if (roomComponents != null) {
                roomComponents.getRoom().applyMediaServerInfo(this.mediaType, this.mediaServerInfo);
            }
        }
    }
}
