/*
 * A Runnable with two modes picked by kind. It either passes a result code and tab id straight on,
 * or builds a room list puller for the code and tab and attaches the manager's observer to its
 * results.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.roompull.data.RoomCreatorParams;

public final class RoomPullTask implements Runnable {
    public final int kind;     // 0 for the profile installer, otherwise room creation
    public final Object payload;
    public final int code;
    public final Object tabId;

    /**
     * The parameter order differs from the field order: code comes before kind.
     */
    public RoomPullTask(int code, int kind, Object payload, Object tabId) {
        this.kind = kind;
        this.payload = payload;
        this.code = code;
        this.tabId = tabId;
    }

    @Override
    public final void run() {
        // payload and tabId are cast according to kind, so they must have the types that branch
        // expects.
        if (this.kind == 0) {
            ((androidx.profileinstaller.z) this.payload).y.onResultReceived(this.code, this.tabId);
            return;
        }

        RoomListManager manager = (RoomListManager) this.payload;
        String tab = (String) this.tabId;
        // Codes -1, 1002, 70, 71 and -2 create no room. Any other code builds a RoomListPullBase for
        // that code and tab, and its results feed manager.pendingLoader.
        if (this.code != -1 && this.code != 1002 && this.code != 70 && this.code != 71 && this.code != -2) {
            LogFacade.info("room_pull_refactor", "create room instance :" + this.code + " tabid is :" + tab);
            RoomCreatorParams<RoomListResponse> creatorParams = new RoomCreatorParams<>(Integer.valueOf(this.code), tab);
            RoomListPullBase.RoomPullBuilder<RoomListResponse> builder = new RoomListPullBase.RoomPullBuilder<>();
            builder.setRoomCreatorParams(creatorParams);
            // observeForever attaches manager.pendingLoader with no lifecycle owner, and nothing
            // in this class removes it.
            builder.build().get_roomListResultWrapper().observeForever(manager.pendingLoader);
        }
    }
}
