package sg.cymeza.voicechat;

/** The free-mode presenter's handling of the owner tapping a seat view. */
public interface FreeModeSeatClickHandler {
    void ownerClickMultiView(VoiceRoomController seat);
}
