/*
 * Handles a fetched UserInfoStruct for the owner info component. If the result is non-null, the
 * host is not finished and a LiveRoomCallbacks component is present, it makes sure SeatConfig is
 * loaded. It then stores the user's display id as SeatConfig's owner display id.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.room.owner.OwnerInfoComponent;

public final class UserInfoCallback8 implements Callback7 {
    public final OwnerInfoComponent owner;

    public UserInfoCallback8(OwnerInfoComponent ownerInfo) {
        owner = ownerInfo;
    }

    @Override
    public final void onResult(Object obj) {
        UserInfoStruct userInfo = (UserInfoStruct) obj;
        AbstractComponent ownerInfo = owner;
        if (userInfo != null) {
            // A finished host or a missing LiveRoomCallbacks leaves SeatConfig untouched.
            if (!((ComponentHost) ownerInfo.view).isFinished()
                    && ((ComponentHost) ownerInfo.view).getComponent().find(LiveRoomCallbacks.class) != null) {
                TextUtils.isEmpty(userInfo.getDisplayId());
                SeatConfig.getInstance().ensureLoaded();
                String str = SeatConfig.getInstance().cachedDisplayId;
                SeatConfig.getInstance().ownerDisplayId = userInfo.getDisplayId();
            }
        }
    }
}
