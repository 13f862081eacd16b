/*
 * Holds three booleans and, when called with a room listener, passes them in order to its
 * onMediaStateChanged, so one update object can be applied to any number of listeners.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.IRoomListener;

public final class RoomFlagsUpdate implements Action1 {
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;

    public RoomFlagsUpdate(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
    }

    @Override // sg.cymeza.voicechat.Action1
    public final void call(Object obj) {
        ((IRoomListener) obj).onMediaStateChanged(this.firstFlag, this.secondFlag, this.thirdFlag);
    }
}
