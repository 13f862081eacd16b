/*
 * Shared do-nothing room-type listener: each change is only logged as an error and otherwise
 * dropped; the private constructor keeps INSTANCE the single instance.
 */
package sg.cymeza.voicechat;

public final class EmptyMultiRoomTypeChangeListener implements IRoomTypeListener {
    public static final EmptyMultiRoomTypeChangeListener INSTANCE = new EmptyMultiRoomTypeChangeListener();

    private EmptyMultiRoomTypeChangeListener() {
    }

    @Override
    public final void onMultiRoomTypeChanged(long roomId, int roomType) {
        LogFacade.error("EmptyMultiRoomTypeChangeListener", "onMultiRoomTypeChanged not processed");
    }
}
