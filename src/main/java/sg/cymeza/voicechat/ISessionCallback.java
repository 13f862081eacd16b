package sg.cymeza.voicechat;

import java.util.Map;

/**
 * Callbacks of the room service to the room session of the UI process: the room-listener binder
 * calls, with the room attribute push under its own name, plus the custom messages and the linkd
 * connection state that the session gets in process.
 */
public interface ISessionCallback extends RoomSessionListener {

    void onRoomAttrChanged(int type, Map attrs, boolean isFull);

    void onCustomMessage(int type, byte[] bytes);

    void onLinkdConnectionStateChanged2(int state);

    /** Binder side of the callback: decodes the room-listener transactions into the calls above. */
    abstract class Stub extends RoomSessionListener.RoomSessionListenerBinder implements ISessionCallback {

        @Override
        public void onSessionState(int roomId, Map extraInfo, boolean isPublishUpstream) {
            onRoomAttrChanged(roomId, extraInfo, isPublishUpstream);
        }
    }
}
