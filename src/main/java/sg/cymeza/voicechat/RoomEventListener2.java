package sg.cymeza.voicechat;

import java.util.Map;

import sg.dalvadex.live.room.data.MediaSrcInfo;
import sg.dalvadex.live.room.data.RoomDetail;
import sg.dalvadex.live.room.proto.PYYMediaServerInfo;

/**
 * The room session listener registered with the service process: each callback arriving on a
 * binder thread is posted to the main thread and passed on to delegate there.
 */
public final class RoomEventListener2 extends RoomSessionListener.RoomSessionListenerBinder {
    public final RoomSessionListener delegate;

    public RoomEventListener2(RoomSessionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSessionState(final int roomId, final Map extraInfo, final boolean isPublishUpstream) {
        MainHandler2.post(() -> {
            try {
                delegate.onSessionState(roomId, extraInfo, isPublishUpstream);
            } catch (android.os.RemoteException ignored) {
            }
        });
    }

    @Override
    public void onMediaStreamChanged(final int type, final long uid, final int mediaType, final PYYMediaServerInfo withdrawedServer,
            final int isVideo, final int enableAudio, final MediaSrcInfo enableVideo, final boolean isPublishUpstream, final boolean logMsg) {
        MainHandler2.post(() -> {
            try {
                delegate.onMediaStreamChanged(type, uid, mediaType, withdrawedServer, isVideo, enableAudio, enableVideo, isPublishUpstream, logMsg);
            } catch (android.os.RemoteException ignored) {
            }
        });
    }

    @Override
    public void onMediaServerAssigned(int roomId, long mediaServerId, int uid, PYYMediaServerInfo serverInfo) {
        MainHandler2.post(new MediaServerUpdateTask(this, roomId, mediaServerId, uid, serverInfo));
    }

    @Override
    public void onStreamState(int roomId, byte isPublishUpstream, long voiceDuration, long callStatMsg) {
        MainHandler2.post(new RemoteCallTask2(this, voiceDuration, roomId, isPublishUpstream, callStatMsg));
    }

    @Override
    public void onRoomJoined(int roomId, long ownerUid, int rate, int promotedCount, int roomFillLevel, RoomDetail roomDetail,
            MediaSrcInfo mediaSrcInfo, Map speakers, boolean isPublishUpstream) {
        MainHandler2.post(new RemoteMediaUpdateTask(this, roomId, ownerUid, rate, promotedCount, roomFillLevel, roomDetail, mediaSrcInfo,
                speakers, isPublishUpstream));
    }

    @Override
    public void onMediaServerChanged(final int roomId, final PYYMediaServerInfo serverInfo) {
        MainHandler2.post(() -> {
            try {
                delegate.onMediaServerChanged(roomId, serverInfo);
            } catch (android.os.RemoteException ignored) {
            }
        });
    }

    @Override
    public void onMemberData(int rawSize, long msgSeqId, Map outSize) {
        MainHandler2.post(new RemoteCallRunnable2(this, msgSeqId, rawSize, outSize));
    }

    @Override
    public void onMediaServersUpdated(int[] mediaServerIds, PYYMediaServerInfo[] mediaServerInfos, int countdown) {
        MainHandler2.post(new MediaServerNotifyTask(this, mediaServerIds, mediaServerInfos, countdown));
    }

    @Override
    public void onTimeSync(long timestampMillis) {
        MainHandler2.post(new ServiceCallTask(this, timestampMillis));
    }
}
