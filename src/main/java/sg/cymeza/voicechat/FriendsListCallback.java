package sg.cymeza.voicechat;

import sg.dalvadex.live.component.audience.fragment.FriendsListFragment;

public final class FriendsListCallback implements PositionListener {
    public final FriendsListFragment fragment;

    public FriendsListCallback(FriendsListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The friend list's invite tap for {@code uid}: each tap launches its own invite in the view
     * model scope. Earlier launches are not cancelled here.
     */
    @Override
    public final void onPosition(int uid) {
        FriendInviteLauncher.invite(this.fragment.getFriendsViewModel().getScope(), uid);
    }
}
