package sg.cymeza.voicechat;

import sg.dalvadex.live.component.audience.fragment.FriendsListFragment;

public final class FriendsListCallback implements TabSelectionListener {
    public final FriendsListFragment fragment;

    public FriendsListCallback(FriendsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(int position) {
        int sectionId = FriendsListFragment.DEFAULT_STATE;
        // Each selection launches its own coroutine in the view model scope with the chosen
        // position. Earlier launches are not cancelled here.
        CoroutineBuilders.launchWithDefaults(
                this.fragment.getFriendsViewModel().getScope(),
                null,
                null,
                new ListSendCoroutine(position, null),
                3
        );
    }
}
