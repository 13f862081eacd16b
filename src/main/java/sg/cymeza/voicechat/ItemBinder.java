package sg.cymeza.voicechat;

/** Binds one room message to an item view; the marker carries the item's click handling. */
public interface ItemBinder {
    void bind(ConfigMarker marker, LiveVideoMsg msg);
}
