/*
 * Sets up the personal post list from the host activity's intent. Before handing control to the
 * base class's observers, it gives the view model the user info and tool additions. It then emits
 * a one-item list holding a personal header item for that user.
 */
package sg.dalvadex.live.post.list

import android.os.Parcelable
import androidx.fragment.app.viewModels
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.ListItemData
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.PersonalPostViewModel
import sg.cymeza.voicechat.BaseViewModel
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.fame.protocol.UserToolAdditionInfo

class PersonalPostFragment: BasePostListFragment() {

    private val viewModel by viewModels<PersonalPostViewModel>()

    override val logTag = "PersonalPostFragment"

    override val postListPresenter: PersonalPostViewModel get() = viewModel

    override fun observeViewModels() {
        super.observeViewModels()

        // Both values are null when the fragment has no activity or the extras are absent.
        val uiInfo = activity?.intent?.getParcelableExtra<UserInfoStruct>("key_user_info")
        val userTools = activity?.intent?.getParcelableArrayListExtra<Parcelable>("key_user_tools")

        viewModel.run {
            AppLog.info("PersonalPostViewModel", "initData uid: ${uiInfo?.uid}")

            userInfo = uiInfo
            // filterIsInstance drops any parcelable that is not a UserToolAdditionInfo, so mixed
            // entries never reach the view model.
            toolAdditions = userTools?.filterIsInstance<UserToolAdditionInfo>()

            // Falls back to UserInfoStruct(0) when no user info was passed, so the list still gets
            // its one header item.
            BaseViewModel.emitValue(postList, ListUtils.singleItemList(ListItemData.PersonalItemData(uiInfo ?: UserInfoStruct(0))))
        }
    }

}
