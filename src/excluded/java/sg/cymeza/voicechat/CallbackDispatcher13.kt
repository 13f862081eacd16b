/*
 * Dispatches a one-argument callback to one of six handlers chosen by the type code fixed at
 * construction, casting owner and the argument to whatever that handler expects, so a mismatched
 * pair throws ClassCastException. The handlers select a home room tag, refresh a guest member
 * list, bind a personal function row from styled attributes, select a rank tab, forward a cover
 * pick, and update carousel entries. Every branch returns Unit except type 4, which returns the
 * cover-pick result.
 */
package sg.cymeza.voicechat

import android.content.res.TypedArray
import android.view.View
import android.widget.LinearLayout
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.home.HomeEvent
import sg.dalvadex.live.micconnect.multiV2.GuestListFragment
import sg.dalvadex.live.personal.primary.view.PersonalFunctionItemView
import sg.dalvadex.live.room.detail.RoomDetailDialog

class CallbackDispatcher13(
    val owner: Any?,
    val type: Int
) : Function1<Any?, Any?> {
    override fun invoke(x: Any?): Any? {
        when (type) {
            0 -> {
                val target = owner as HomeTagCardAdapter
                val item = x as RoomTag
                // Tag selection is forwarded as an event to the fragment's match view model.
                target.fragment.matchViewModel.sendEvent(HomeEvent.RoomTagSelected(item))
            }
            1 -> {
                val target = owner as GuestListFragment
                val result = x as List<UserInfoStruct>
                (target.mBinding.refreshLayout as MaterialRefreshLayout).setLoadingMore(false)
                (target.mBinding.refreshLayout as MaterialRefreshLayout).setRefreshing(false)
                (target.mBinding.progressBar as MaterialProgressBar).visibility = View.GONE
                val newMemberList: MutableList<Any?> = ArrayList()
                // The rows are built from the member list held by the view model.
                val selectedMembers = target.mMemberListViewModel.memberList.value as List<*>?
                val adapter = target.mAdapter
                // When that member list is null or empty, the adapter is cleared and the empty
                // view is shown in place of the list.
                if (selectedMembers.isNullOrEmpty()) {
                    adapter.clearItems()
                    (target.mBinding.emptyView as LinearLayout).visibility = View.VISIBLE
                } else {
                    (target.mBinding.emptyView as LinearLayout).visibility = View.GONE
                    if (selectedMembers.isNotEmpty()) {
                        // The header carries the member count and goes first. For example, 3
                        // members give a submitted list of 4 rows: the header with 3, then the 3
                        // members in their stored order.
                        newMemberList.add(
                            MemberHeaderItem(
                                selectedMembers.size
                            )
                        )
                        newMemberList.addAll(selectedMembers)
                    }
                    if (newMemberList.size > 0) {
                        MemberListViewModel.memberCache
                    }
                    MultiTypeListAdapter.submitList(adapter, newMemberList, true, 4)
                }


            }
            2 -> {
                val target = owner as PersonalFunctionItemView
                val attrs = x as TypedArray
                // The styled attribute indices are fixed: 2 is the main icon, 1 is the name text
                // and 0 is the optional tag icon.
                val icon = attrs.getDrawable(2)
                val hierarchy = target.binding.iconView.hierarchy as ImageHierarchy
                hierarchy.setChild(1, icon)
                val binding = target.binding
                binding.nameView.text = attrs.getString(1)
                val functionTagIcon = attrs.getDrawable(0)
                val ivTag: YYNormalImageView = binding.personFunctionAction
                // A missing tag icon hides the tag view, and a present one shows it, so a recycled
                // row never keeps a stale tag.
                if (functionTagIcon == null) {
                    ivTag.visibility = View.GONE
                } else {
                    ivTag.visibility = View.VISIBLE
                    ivTag.setImageDrawable(functionTagIcon)
                }
                ActivityUtils.updateView(binding.extraView)
            }
            3 -> {
                val target = owner as RankViewModel
                val tabId = x as Int
                // The tab id is published through the view model's selectedTab.
                BaseViewModel.emitValue(target.selectedTab, tabId)
            }
            4 -> return RoomDetailDialog.invokeCoverPick(owner as RoomDetailDialog, x as CoverPickResult)
            else -> {
                // Any type code other than 0 to 4, negatives included, lands here.
                val target = owner as ActCenterCarouselView
                val hasEntry = x as Boolean
                target.updateEntries(hasEntry)
            }
        }
        return Unit
    }
}
