/*
 * Captures a room id, an attribute map and its source, and passes all three to onAttrsUpdated on
 * each listener given to call. An item that is not an IRoomListener throws ClassCastException.
 */
package sg.cymeza.voicechat;

import java.util.Map;

import sg.dalvadex.live.room.IRoomListener;

public final class RoomAttrUpdateAction implements Action1 {
    public final Map attributes;
    public final IRoomListener.AttrUpdateFrom from;
    public final long roomId;

    public RoomAttrUpdateAction(long roomId, Map attributes, IRoomListener.AttrUpdateFrom from) {
        this.roomId = roomId;
        this.attributes = attributes;
        this.from = from;
    }

    @Override
    public final void call(Object item) {
        ((IRoomListener) item).onAttrsUpdated(this.roomId, this.attributes, this.from);
    }
}
