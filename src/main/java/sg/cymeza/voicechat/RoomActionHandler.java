package sg.cymeza.voicechat;

import sg.dalvadex.live.room.RoomHelper;

/** The user card's kick-out confirmation: kicks the card's user out of the current room. */
public final class RoomActionHandler implements Action3 {
    public final UserCardPresenter presenter;

    public RoomActionHandler(UserCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        RoomKickService.kickUser(RoomHelper.getSessionState().roomId(), presenter.uid, 0, false, true, null);
    }
}
