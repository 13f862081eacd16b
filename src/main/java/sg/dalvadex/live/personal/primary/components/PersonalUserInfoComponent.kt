/*
 * Drives the user info area of a personal page: the header title and its profile-open icon, the
 * post entries and the way into the profile editor. On the own page a click on the info block
 * opens the editor through an activity-result launcher registered when the component is built. On
 * another user's page the click is reported and, when launched, a dialog asks before the activity
 * is finished. Nickname, profile-open state and edit responses come from followViewModel and
 * update the title and personalViewModel. Changes in live status are reported as events.
 */
package sg.dalvadex.live.personal.primary.components

import android.widget.Toast
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.distinctUntilChanged
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.PersonalLaunchProvider
import sg.cymeza.voicechat.PostModule
import sg.cymeza.voicechat.ProfileEditResultContract
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.onDebouncedClick
import sg.dalvadex.live.personal.second.profileedit.ProfileEditParam

/**
 * @Description 用户个人信息（包括头像、昵称等）区域
 */
class PersonalUserInfoComponent(
    lifecycleOwner: LifecycleProvider, launchProvider: PersonalLaunchProvider
) : AbsPersonalComponent(
    lifecycleOwner, launchProvider
) {
    /**
     * Registered while the component is built, since an activity-result registration must happen
     * before the fragment starts. It is null without a fragment, and then toProfileEdit launches
     * nothing.
     */
    private val profileEditLauncher: ActivityResultLauncher<ProfileEditParam>? =
        fragment?.registerForActivityResult(ProfileEditResultContract()) { resultPair ->
            val response = resultPair.second
            // A toast appears only for a refused edit that carries a non-empty message.
            if (response is Response.EditException) {
                val resMsg = response.resMsg
                if (!TextUtils.isEmpty(resMsg)) {
                    ToastUtils.showToast(Toast.LENGTH_SHORT, resMsg)
                }
            }
        }

    override fun onCreate() {
        super.onCreate()
        personalInfo.userInfoLayout.root.onDebouncedClick {
            if (personalViewModel.isCurrentUser) {
                toProfileEdit()
            } else {
                // The click is sent under the space-detail event with the photo subtype, using the
                // personal-page click id as its button id.
                val clickId = SensorsEventConstant.PV.PV_PERSONAL_PAGE_CLICK_OTHER
                sensorsCommonClick(SensorsEventConstant.PV.CLICK_SPACE_DETAIL, clickId, subType = SensorsEventConstant.PV.CLICK_OTHER_SPACE_PHOTO)
                // Outside launched mode the click is only reported.
                if (support.isLaunched) {
                    // 显示退出确认对话框
                    val dialog = SystemTipDialogFragment.newInstance(
                        getString(R.string.activity_personal_quit_space_dialog_title),
                        "", getString(R.string.actuel_dialogue_cancel_button),
                        getString(R.string.op).uppercase()
                    )
                    // The activity finishes on dismiss only when the dialog was confirmed. This
                    // uses the hosting activity.
                    dialog.listener = DialogInterface.OnDismissListener {
                        //退出
                        if (dialog.isOk) {
                            getActivity()?.finish()
                        }
                    }
                    // Shown on the fragment's child manager; without a fragment no dialog appears.
                    fragment?.let { dialog.show(it.childFragmentManager, "quit_space_dialog") }
                }
            }
        }
        // 点击更多动态: the user's posts; 点击发布动态: the post type menu (own page only)
        val layoutPost = personalInfo.rootView.findViewById<View>(R.id.layout_post)
        layoutPost.findViewById<View>(R.id.ll_post_more).onDebouncedClick {
            // Nothing opens when there is no activity or no fragmentBridge.
            getActivity()?.let { PostModule.fragmentBridge?.start(it, support.launch.userInfoStruct, null) }
        }
        val tvPublishPost = personalInfo.rootView.findViewById<View>(R.id.tv_publish_post)
        // Visibility is set once from isCurrentUser and is not updated later in this component.
        tvPublishPost.isVisible = personalViewModel.isCurrentUser
        tvPublishPost.onDebouncedClick { getActivity()?.let { PostModule.fragmentBridge?.detachContext(it) } }
        // Writes the same title view that PersonalRelationComponent sets to a fixed string.
        followViewModel.nickNameData.observe(this) { nickName ->
            personalInfo.headerLayout.titleText.text = nickName
        }
        // Only the end drawable changes; 0 removes the icon.
        followViewModel.profileOpenData.observe(this) { isOpen ->
            personalInfo.headerLayout.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (isOpen) R.drawable.ic_profile_state_open else 0, 0)
        }
        // Observed with the view owner, while the two observers above use this component.
        followViewModel.profileEditResponse.observe(getViewOwner()) { response ->
            when (response) {
                is Response.ProfileUpdated -> {
                    // A null data sets a null title text and passes null user info on.
                    personalInfo.headerLayout.titleText.text = response.data?.nickName
                    personalViewModel.updateUserInfo(user = response.data?.mineUserInfo)
                }
                is Response.SubscribeIconUpdated -> {
                    personalViewModel.updateUserInfo(user = response.data)
                }
                is Response.Error -> {
                    // The failed edit's own message is shown as a short toast.
                    val msg = response.exception.resMsg
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(Toast.LENGTH_SHORT, msg)
                    }
                }
            }
        }
        // distinctUntilChanged drops repeats of an equal pair, so each status is reported once per
        // change. The live status is always reported. The icon-level state is also reported, but
        // only when not live and the flag is known.
        personalViewModel.liveStatusData.distinctUntilChanged().observe(getViewOwner()) { pair ->
            val isMineData = if (personalViewModel.isCurrentUser) "mine" else "others"
            val isLive = if (pair.first.isInLive) "live" else "unlive"
            // The flag's text, or empty when the second value or its flag is null.
            val isLevel = (pair.second?.isOpenSubscribe?.toString() ?: "")
            if (isLive == "unlive") {
                sensorsCommonDoneV2(
                    SensorsEventConstant.PV.DONE_PERSONAL_LIVE_STATUS,
                    SensorsEventConstant.PV.PV_PERSONAL_LIVE_STATUS,
                    isSelf = isMineData,
                    isLive = isLive
                )
                if (isLevel != "") sensorsCommonDoneV2(
                    SensorsEventConstant.PV.DONE_ICON_LEVEL_OPEN,
                    SensorsEventConstant.PV.PV_ICON_LEVEL_OPEN,
                    isOpen = isLevel
                )
            } else {
                sensorsCommonDoneV2(
                    SensorsEventConstant.PV.DONE_PERSONAL_LIVE_STATUS,
                    SensorsEventConstant.PV.PV_PERSONAL_LIVE_STATUS,
                    isSelf = isMineData,
                    isLive = isLive
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On resume, needRefresh decides the third argument; after reconnecting it is always
        // false.
        followViewModel.loadUserInfo(userId, true, personalViewModel.needRefresh)
    }

    override fun fetchWhenLinkdConnected() {
        super.fetchWhenLinkdConnected()
        // Reconnecting also reloads the follow state, which resume does not.
        followViewModel.loadFollowState(userId, support.isLaunched, false)
        followViewModel.loadUserInfo(userId, true, false)
    }

    private fun toProfileEdit() {
        // The nickname click is reported before the launch; the editor's result arrives in
        // profileEditLauncher's callback.
        sensorsCommonClick(SensorsEventConstant.PV.CLICK_SPACE_DETAIL, SensorsEventConstant.PV.CLICK_SPACE_NICKNAME)
        // The editor loads the profile itself; 0 is the entry from the personal page, as elsewhere.
        profileEditLauncher?.launch(ProfileEditParam(0))
    }
}
