/*
 * Callback that receives a long and an int when a multi room type changes.
 */
package sg.cymeza.voicechat;

public interface IRoomTypeListener {
    void onMultiRoomTypeChanged(long j, int i);
}
