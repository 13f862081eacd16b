/*
 * On a list position event, sends a friend invite for that index using the scope from the fans
 * view model.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.component.audience.fragment.FansListFragment;

public final class FansItemListener implements PositionListener {
    public final FansListFragment fragment;

    public FansItemListener(FansListFragment fansListFragment) {
        this.fragment = fansListFragment;
    }

    @Override
    public final void onPosition(int index) {
        FansListFragment owner = this.fragment;
        int i = FansListFragment.DEFAULT_MODE;
        FriendInviteLauncher.invite(owner.getFansViewModel().getScope(), index);
    }
}
