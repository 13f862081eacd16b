/*
 * Runnable that removes one room-list listener from the RoomListManager instance for type 12 and
 * key "0"; the constructor fixes both values.
 */
package sg.cymeza.voicechat;

public final class DispatchTask9 implements Runnable{

    public final String key;
    public final int type;
    public final RoomListManager.RoomListListener listener;

    public final void run() {
        RoomListManager.getInstance(type, key).removeListener(listener);
    }

    public DispatchTask9(RoomListManager.RoomListListener listener) {
        type = 12;
        key = "0";
        this.listener = listener;
    }
}
