package sg.cymeza.voicechat;

/** The pending tag list request of a RoomPrepareCache: the cache it fills and the key of its queued callback. */
public class TagHolder implements RequestHolder3 {
    public final RoomPrepareCache owner;
    public final Object requestKey;

    public TagHolder(RoomPrepareCache owner, Object requestKey) {
        this.owner = owner;
        this.requestKey = requestKey;
    }
}
