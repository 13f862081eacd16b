package sg.cymeza.voicechat;

/** Service slot for the room status host, registered in ServiceStaticTable. */
public interface RoomStatusHost {
}
