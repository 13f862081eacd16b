package sg.cymeza.voicechat;

import android.view.MotionEvent;
import android.view.View;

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

    /** Releases what the controller holds; controllers with nothing to release keep this default. */
    default void release() {
    }

    /** Whether swiping between rooms is allowed now. */
    boolean isSwipeEnabled();

    /** Hands a touch event on to the given listener, or handles it here when none is given. */
    void dispatchTouch(TouchDispatchListener listener, MotionEvent motionEvent);

    /** Clears the skip time, so the next room switch is not throttled. */
    void resetSwitchRoomSkipTime();

    boolean onTouchEvent(View view, MotionEvent motionEvent);

    void setMicMode(int mode);
}
