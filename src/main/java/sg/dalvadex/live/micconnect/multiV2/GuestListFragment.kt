package sg.dalvadex.live.micconnect.multiV2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.yy.iheima.CompatBaseFragment
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.GuestFilterFunction
import sg.cymeza.voicechat.GuestListBinding
import sg.cymeza.voicechat.MemberListRefreshListener
import sg.cymeza.voicechat.MemberListViewModel
import sg.cymeza.voicechat.MultiMicListAdapter
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.UserInfoCallback6
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.component.usercard.model.UserCardStruct
import sg.dalvadex.live.micconnect.multiV2.dialog.MultiV2AnchorPanelDialog

/**
 * The anchor panel's guest tab: the users waiting for a mic, from [MemberListViewModel] (shared
 * with the panel dialog). A row opens the user card, accept invites the user to a mic, delete
 * takes the user off the wait list.
 */
class GuestListFragment : CompatBaseFragment<AlbumTabPresenter>() {

    /** The panel this tab is shown in. */
    var anchorPanelDialog: MultiV2AnchorPanelDialog? = null

    lateinit var mBinding: GuestListBinding
    lateinit var mMemberListViewModel: MemberListViewModel
    val mAdapter = MultiTypeListAdapter<Any>()

    /** Row callbacks of [MultiMicListAdapter]: row click, accept and delete. */
    class GuestItemListener(private val fragment: GuestListFragment) : UserInfoCallback6<UserInfoStruct> {
        override fun onUserJoined(userInfo: UserInfoStruct) {
            fragment.showUserCard(userInfo.getUid())
        }

        override fun onUserUpdated(userInfo: UserInfoStruct) {
            fragment.acceptGuest(userInfo)
        }

        override fun onUserLeft(userInfo: UserInfoStruct) {
            fragment.mMemberListViewModel.removeMember(userInfo)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = GuestListBinding.inflate(inflater, container, false)
        mMemberListViewModel = ViewModelProvider(parentFragment ?: this).get(MemberListViewModel::class.java)
        mAdapter.register(UserInfoStruct::class.java, MultiMicListAdapter(GuestItemListener(this), GuestFilterFunction(0)))
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = mAdapter
        mBinding.refreshLayout.setSimpleRefreshListener(MemberListRefreshListener(this))
        MemberListViewModel.cachedList?.let { showMembers(it) }
        if (mMemberListViewModel.memberList.value == null) {
            mBinding.progressBar.visibility = View.VISIBLE
        }
        mMemberListViewModel.memberList.observe(viewLifecycleOwner) { showMembers(it) }
        return mBinding.rootView
    }

    private fun showMembers(members: List<UserInfoStruct>?) {
        mBinding.refreshLayout.setLoadingMore(false)
        mBinding.refreshLayout.setRefreshing(false)
        mBinding.progressBar.visibility = View.GONE
        if (members.isNullOrEmpty()) {
            mAdapter.clearList()
            mBinding.emptyView.visibility = View.VISIBLE
        } else {
            mBinding.emptyView.visibility = View.GONE
            mAdapter.submitList(ArrayList<Any>(members))
        }
    }

    fun showUserCard(uid: Int) {
        val params = UserCardStruct(uid, null, false, null, true, true, false, true, null, true)
        UserCardDialog().apply {
            setCardArguments("0", params)
        }.show(childFragmentManager)
    }

    /** Invites the waiting user to a mic; the wait list is pulled again afterwards. */
    fun acceptGuest(userInfo: UserInfoStruct) {
        RoomAccessor.getMicConnectController().inviteMicconnect(userInfo.getUid(), 0, 0, 1, -1, false, false)
        mMemberListViewModel.refresh()
    }
}
