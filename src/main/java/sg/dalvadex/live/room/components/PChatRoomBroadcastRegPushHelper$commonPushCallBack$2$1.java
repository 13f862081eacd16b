package sg.dalvadex.live.room.components;

import sg.dalvadex.live.common.base.callback.AssignPushCallBack;
import sg.dalvadex.live.room.proto.PChatRoomBroadcastReq;

/** The common push callback that receives every chat-room broadcast and fans it out. */
public final class PChatRoomBroadcastRegPushHelper$commonPushCallBack$2$1 extends AssignPushCallBack<PChatRoomBroadcastReq> {
    @Override
    public void onAssignPush(PChatRoomBroadcastReq protocol) {
        PChatRoomBroadcastRegPushHelper.dispatch(protocol);
    }
}
