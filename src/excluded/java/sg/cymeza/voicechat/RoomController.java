package sg.cymeza.voicechat;

import android.view.MotionEvent;

import java.util.ArrayList;

import sg.dalvadex.live.aidl.RoomStruct;

/**
 * Room session contract. It adds connection, media-state, touch and lifecycle calls on top of
 * AudioCallback2.
 */
public interface RoomController extends AudioCallback2 {
    RoomStruct getRoomInfo();

    String getRoomId();

    void connect();

    void disconnect();

    ArrayList getMembers();

    int getState();

    boolean isConnected();

    boolean isMuted();

    boolean isPaused();

    boolean isRecording();

    boolean isSpeaking();

    boolean isVideoEnabled();

    void leaveRoom();

    void onRoomEvent(int eventType, int value, String extra);

    boolean onTouch(MotionEvent motionEvent, boolean flag);

    boolean post(Runnable runnable);

    void release();

    void setMicMode(int mode);
}
