/*
 * Returns a Boolean telling whether the MicController's uid on mic equals uid; any other argument
 * type fails the cast.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.micconnect.MicController;

public final class MicUidFilter implements ValueMapper {
    public MicUidFilter(int uid) {
        super();
        this.uid = uid;
    }

    @Override
    public final Object apply(Object t) {
        return ((MicController)t).getUidOnMic() == uid;
    }

    public final int uid;
}
