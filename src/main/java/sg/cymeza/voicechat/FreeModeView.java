/*
 * View contract for free mode. It reports seat states, open seats and the mic count, and takes
 * seat, mute, dialog, mic-update, command and message requests, each reporting back through a
 * callback.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.freemode.presenter.FreeModePresenter;

public interface FreeModeView {
    boolean[] getSeatStates();

    boolean isSeatOpen(int seat);

    int getMicCount();

    void updateSeat(int seat, IndexedOpCallback cb);

    void bindSeat(int seat, FreeModePresenter.MicSeatCallback cb);

    void setMute(boolean mute, OperationCallback callback);

    void showDialog(FreeModePresenter.RoomJoinCallback callback);

    void onMicUpdate(int mode, IndexedOpCallback cb);

    void sendCommand(String command, OperationCallback callback);

    void sendMessage(String message, OperationCallback cb);
}
