/*
 * Result listener for one follow toggle on the room owner. hasFollowed holds the state before the
 * toggle. On success it shows one of two toasts chosen by that value, logs the owner's cached
 * relation, and passes the inverted value to the owner, so hasFollowed true ends in
 * updateFollowStatus(false). On failure it only logs, and the owner's status stays unchanged.
 */
package sg.cymeza.voicechat;

import android.widget.Toast;

public final class FollowToggleCallback3 implements FollowManager.ActionListener {

    public final RoomDetailViewModel owner;
    public final boolean hasFollowed;

    public FollowToggleCallback3(RoomDetailViewModel owner, boolean hasFollowed) {
        this.hasFollowed = hasFollowed;
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToast(Toast.LENGTH_SHORT, hasFollowed ? AppContext2.getApplication().getString(R.string.ah4) : AppContext2.getApplication().getString(R.string.ah3));
        int ownerUid = RoomDataManager.getInstance().ownerUid;
        byte relation = FollowCache.getInstance().getRelation(ownerUid);
        boolean nextHasFollowVal = !hasFollowed;
        LogFacade.info("RoomDetailVM", "toggle follow suc relation=" + relation + ", hasFollowed=" + nextHasFollowVal);
        owner.updateFollowStatus(nextHasFollowVal);
    }

    @Override
    public void onFailure(int error) {
        LogFacade.warn("RoomDetailVM", "toggle follow failed followed " + hasFollowed);
    }
};
