/*
 * Refresh listener that asks the guest list fragment's member list view model to reload on each
 * refresh callback.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.common.refresh.SimpleRefreshListener
import sg.dalvadex.live.micconnect.multiV2.GuestListFragment

class MemberListRefreshListener(val fragment: GuestListFragment) :
    SimpleRefreshListener() {
    override fun onRefresh() {
        fragment.mMemberListViewModel.refresh()
    }
}
