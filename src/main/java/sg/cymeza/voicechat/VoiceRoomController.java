/*
 * Contract for a voice room's seats, audio, recording and camera, which an implementation
 * supplies. Callers select, kick, swap, request and mute seats by index or uid, and switch the
 * microphone, speaker and recording. refreshAtmosphere is the only default method; it delegates to
 * refreshSeats.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;

import java.util.Map;

import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.protocol.multi.MRGuestContriListEntryItem;

public interface VoiceRoomController {
    void addContributor(MRGuestContriListEntryItem mRGuestContriListEntryItem);

    void clearSeats();

    Rect getSeatRect();

    int getSeatCount();

    int getCurrentSeatIndex();

    void setCurrentSeatIndex(int currentSeatIndex);

    void selectSeat(int i);

    void kickSeat(int i);

    boolean isSeated();

    UserInfoStruct getSelfUserInfo();

    void resetState();

    void swapSeats(int type, int newUid);

    void removeSeat(int i);

    void setRoomTitle(String roomTitle);

    void toggleSpeaker();

    boolean isSpeakerOn();

    boolean isMicMuted();

    void setMicMuted(boolean micMuted);

    void startMicCapture();

    void stopMicCapture();

    void joinSeat();

    void leaveSeat();

    void stopRecording();

    void refreshSeats();

    /**
     * The room's seat frames (uid to frame url) changed: the seat redraws its frame, which
     * refreshSeats does from the stored urls.
     */
    default void refreshAtmosphere() {
        // Delegating keeps one redraw path, so changing refreshSeats also changes this default; an
        // implementation needing a different response overrides this method.
        refreshSeats();
    }

    boolean isConnected();

    boolean isRecording();

    void setCameraEnabled(boolean cameraEnabled);

    void setVideoMirror(boolean videoMirror);

    void setSeatMuted(int i, boolean z);

    void setListener(RoomSettings roomSettings);

    void requestSeat(int type, int value, SeatRequestCallback seatRequestCallback);

    boolean updateUserMap(Map<Integer, ? extends UserInfoStruct> map);
}
