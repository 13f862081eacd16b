/*
 * Declares how a multi-room voice presenter is driven. Room joins, room leaves and the feature
 * switch report through an OperationCallback, and per-slot operations report through an
 * IndexedOpCallback keyed by slot number. Type changes and video stream state arrive as
 * notifications.
 */
package sg.cymeza.voicechat;

public interface MultiRoomListener extends AlbumTabPresenter {

    void refresh();

    void reset();

    void openSlot(int slot, IndexedOpCallback callback);

    void joinRoom(String roomId, OperationCallback callback);

    void closeSlot(int slot, IndexedOpCallback callback);

    void setEnabled(boolean enabled, OperationCallback callback);

    void setSlotState(int slot, boolean enabled, IndexedOpCallback callback);

    void onMultiRoomTypeChanged(int type);

    void setController(VoiceRoomController controller);

    void leaveRoom(String roomId, OperationCallback callback);

    /** The multi-room video stream state changed (state code, and the stream it concerns). */
    void onVideoStateChanged(int state, MultiStreamInfo info);

}
