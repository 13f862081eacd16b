/*
 * Runnable that applies a new room mode and voice-room flag to a session after checking the
 * session and the media SDK's pending mode. It stops early for an invalid session when a setting
 * asks for it, for the user's own room, or when a present SDK's pending mode differs from the new
 * mode or the voice bit changed. Otherwise it writes mode and voice flag, forwards any
 * MediaSrcInfo to the controllers, and notifies the room listener only when mode or the voice bit
 * actually changed.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.IRoomListener;
import sg.dalvadex.live.room.RoomUiGlobals;
import sg.dalvadex.live.room.SessionState;
import sg.dalvadex.live.room.data.MediaSrcInfo;

public final class LoginRoomMediaTask implements Runnable {
    public final int flags;
    public final RoomMediaLoginHandler handler;
    public final long groupId;
    public final TaggedLogger2 logger;
    public final MediaSrcInfo mediaInfo;
    public final int mode;
    public final SessionState session;

    public LoginRoomMediaTask(SessionState session, TaggedLogger2 logger, long groupId, int flags, RoomMediaLoginHandler handler, int mode, MediaSrcInfo mediaInfo) {
        this.session = session;
        this.logger = logger;
        this.groupId = groupId;
        this.flags = flags;
        this.handler = handler;
        this.mode = mode;
        this.mediaInfo = mediaInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SessionState session = this.session;
        boolean valid = session.isValid();
        String tag = RoomMediaLoginHandler.mediaLogTag;
        TaggedLogger2 logger = this.logger;
        long groupId = this.groupId;
        // An invalid session is still processed unless fixLoginRoomMediaPostError returns true.
        if (!valid && RoomUiGlobals.getSettings2().fixLoginRoomMediaPostError()) {
            logger.info(tag, "doHandleLoginRoomMedia cancel post action cuz session not valid gid:" + groupId);
            return;
        }
        if (session.isMyRoom()) {
            return;
        }
        int roomProperty = session.getRoomProperty();
        int roomMode = session.getRoomMode();
        int flags = this.flags;
        // Bit 4 of flags marks a voice room: flags 6 gives true, flags 3 gives false.
        boolean voiceRoom = (flags & 4) == 4;
        RoomMediaLoginHandler handler = this.handler;
        RoomComponents mediaSdk = handler.getMediaSdk();
        // -1 stands for no media SDK, which turns off the mismatch check below.
        int serverSessionMode = mediaSdk != null ? mediaSdk.getRoom().pendingRoomMode : -1;
        int mode = this.mode;
        boolean modeChanged = mode != serverSessionMode;
        // Only bit 4 is compared: roomProperty 4 with flags 6 is no change, roomProperty 0 with
        // flags 4 is a change.
        boolean propertyChanged = !((roomProperty & 4) == (flags & 4));
        logger.info(tag, "doHandleLoginRoomMedia current (" + roomMode + ", , " + session.isVoiceRoom() + ")  new (" + mode + ", "
                + voiceRoom + ")  severSessionMode:" + serverSessionMode + ", propertyChange:" + propertyChanged);
        // With an SDK present, a new mode of 2 against a pending mode of 1 logs an error and
        // returns before the session is touched.
        if (serverSessionMode != -1 && (modeChanged || propertyChanged)) {
            long roomId = session.roomId();
            StringBuilder builder = LogUtils.concatWithLong("doHandleLoginRoomMedia in mediaSdk thread, but severSessionMode and  mediaRoomMode not match:", groupId, ", roomId=");
            StringBuilderHelper.appendAll(builder, roomId, ", severSessionMode=", serverSessionMode);
            builder.append(", mediaRoomMode=");
            builder.append(mode);
            logger.error(tag, builder.toString(), null);
            return;
        }
        session.setRoomMode(mode);
        session.setVoiceRoom(voiceRoom);
        MediaSrcInfo mediaInfo = this.mediaInfo;
        // Controllers get the media info only when the info, the SDK and its controllers are all
        // non-null.
        if (mediaInfo != null) {
            RoomComponents components = handler.getMediaSdk();
            if (components != null) {
                sg.dalvadex.live.room.controllers.ControllerManager controllers = components.getControllers();
                if (controllers != null) {
                    controllers.onEvent(21, Integer.valueOf(0), Boolean.TRUE, mediaInfo);
                }
            }
        }
        // roomMode was read before setRoomMode, so this compares the old mode with the new one.
        if (mode == roomMode && !propertyChanged) {
            return;
        }
        IRoomListener roomListener = handler.getRoomListener();
        if (roomListener != null) {
            // The listener may be null, in which case no change is reported.
            roomListener.onMediaStateChanged(false, false, false);
        }
    }
}
