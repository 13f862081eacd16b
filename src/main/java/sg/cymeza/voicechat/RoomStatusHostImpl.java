package sg.cymeza.voicechat;

/** The app's RoomStatusHost entry in ServiceStaticTable. */
public final class RoomStatusHostImpl implements RoomStatusHost {
}
