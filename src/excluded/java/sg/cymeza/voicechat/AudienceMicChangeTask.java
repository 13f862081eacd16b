/*
 * A Runnable that reacts to a change of audience microphone in a live room. RoomHelper's shared
 * instance is read when the task runs, not when it is built.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.component.common.AudienceLiveCommonComponent;
import sg.dalvadex.live.component.common.BaseLiveCommonComponent;
import sg.dalvadex.live.room.RoomHelper;

public final class AudienceMicChangeTask implements Runnable {
    public final int changeType;
    public final AudienceLiveCommonComponent component;

    public AudienceMicChangeTask(AudienceLiveCommonComponent component, int changeType) {
        this.changeType = changeType;
        this.component = component;
    }

    @Override
    public final void run() {
        // type 0 notifies the game handler while a game is live; any other type reapplies the room mode
        if (this.changeType == 0) {
            if (RoomHelper.getInstance().isGameLive()) {
                ((GameLiveHandler) this.component.gameHandler).onMicChanged();
            }
        } else {
            if (this.component != null) {
                // The caller tag AUDIENCE_MIC_CHANGE tells the component why the current room mode
                // is being applied again.
                this.component.onRoomModeChange(RoomHelper.getInstance().getRoomMode(), BaseLiveCommonComponent.RoomModeChangeCaller.AUDIENCE_MIC_CHANGE);
            }
        }
    }
}
