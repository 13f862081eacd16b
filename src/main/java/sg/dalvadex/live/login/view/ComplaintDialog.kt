/*
 * Shows a bottom dialog for a banned user that links to the community standards and, when the ban
 * data allows, to an appeal web page. newInstance packs a UserBanBean and a login type into the
 * arguments. insertWholeViewInstead inflates the binding, and init then reads the arguments, fills
 * texts and button state through setupAppeal, and wires the buttons. init reads binding, so
 * insertWholeViewInstead has to run before it. Both links open through a web process route with a
 * url extra and then dismiss the dialog.
 */
package sg.dalvadex.live.login.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.EncoderUtils
import sg.cymeza.voicechat.EyeMatchPunishBinding
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.UrlConfigProxy
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.isNotEmptyString
import sg.dalvadex.live.component.ban.AppealReport
import sg.dalvadex.live.component.ban.PunishReporter
import sg.dalvadex.live.login.bean.UserBanBean

/**
 * 投诉弹框
 */
class ComplaintDialog : CommonBaseBottomDialog() {

    private var pageType: Int = -1
    private var bean: UserBanBean? = null
    private lateinit var binding: EyeMatchPunishBinding

    override fun init() {
        // The value is -1 only when arguments is null; a Bundle without the LOGIN_PAGE entry
        // yields 0 from getInt.
        pageType = arguments?.getInt(LOGIN_PAGE) ?: -1
        val banBean = arguments?.getParcelable<UserBanBean>(USER_BLACK_BEAN)
        // Without a ban bean nothing is set up: the texts stay as inflated and no click listeners
        // are attached here.
        if (banBean != null) {
            bean = banBean
            AppLog.info("ban_label", "bean $banBean")
            setupAppeal(binding)
            binding.closeButton.setOnClickListener {
                dismiss()
            }
            binding.communityButton.setOnClickListener {
                var url: String? = bean?.communityUrl
                // Falls back to the configured community standards URL when communityUrl is null,
                // empty or the literal text "null"; for example, a communityUrl of "null" opens
                // the standards page.
                if (bean == null || url.isNullOrEmpty() || url == "null") {
                    url = UrlConfigProxy.getInstance().getCommunityStandardsUrl()
                }
                val route = EncoderUtils.createWebProcessRoute()
                route.putStringExtra("url", url)
                route.putBooleanExtra("extra_title_from_web", true)
                route.navigate()
                dismiss()
            }
        }
    }

    /**
     * 设置申诉界面逻辑
     */
    private fun setupAppeal(binding: EyeMatchPunishBinding) {
        setupAppealText(binding)
        setupAppealCommitText(binding)
        var isShow = false
        // The appeal button shows only when uid is non-empty, appealStatus is 1 or 2, and url is
        // non-empty; for example, status 0 with a url still hides the button and sends
        // PunishReporter.report(11).
        if (bean?.uid.isNotEmptyString()) {
            if ((bean?.appealStatus == 2 || bean?.appealStatus == 1)
                    && bean?.url.isNotEmptyString()) {
                binding.appealButton.visibility = View.VISIBLE
                // applyStyle follows each style assignment: style 2 when the appeal button is
                // shown, style 1 when it is hidden.
                binding.closeButton.style = 2
                binding.closeButton.applyStyle()
                AppealReport.report("1", "3")
                isShow = true
            }
        }
        if (!isShow) {
            binding.appealButton.visibility = View.GONE
            binding.closeButton.style = 1
            binding.closeButton.applyStyle()
            PunishReporter.report(11)
        }
        // When called from init, this.binding and the binding parameter are the same object; the
        // listener is attached even when the button is set to GONE.
        this.binding.appealButton.setOnClickListener {
            onAppealButtonClicked()
        }
    }

    /**
     * 拼接个人信息跳转
     */
    private fun onAppealButtonClicked() {
        AppealReport.report("2", "3")
        // A null bean or url gives Uri.EMPTY, so the query is appended to an empty URI; a null uid
        // or ip is sent as the text "null" because of toString.
        val uri = bean?.url?.let { Uri.parse(it) } ?: Uri.EMPTY
        val mAppealUrl = uri.run {
            val buildUpon = buildUpon()
                .appendQueryParameter("uid", bean?.uid.toString())
                .appendQueryParameter("ip", bean?.ip.toString())
                .appendQueryParameter("deviceID", UserInfoHelper.SafeUserInfo.getUserDisplayIdSafe())
                .appendQueryParameter("type", "3")
            buildUpon.build().toString()
        }
        val route = EncoderUtils.createWebProcessRoute()
        route.putStringExtra("url", mAppealUrl)
        route.putBooleanExtra("extra_title_from_web", true)
        route.navigate()
        dismiss()
    }

    /**
     * 设置按钮文字
     */
    private fun setupAppealText(binding: EyeMatchPunishBinding) {
        // Only statuses 0 and 1 change the label; any other value, including 2 or a null bean,
        // keeps the label from the layout.
        when (bean?.appealStatus) {
            0 -> {
                binding.appealButton.setText(
                    try {
                        NewResourceUtils.getString(R.string.`is`)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.`is`)
                    }
                )
            }
            1 -> {
                binding.appealButton.setText(
                    try {
                        NewResourceUtils.getString(R.string.ih)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.ih)
                    }
                )
            }
        }
    }

    /**
     * 设置申诉文字
     */
    private fun setupAppealCommitText(binding: EyeMatchPunishBinding) {
        binding.titleText.text=
                try {
                     NewResourceUtils.getString(R.string.j3)
                }catch (e:Exception){
                     ResourceUtils.getString(R.string.j3)
                }
        binding.tipText.text =
            try {
                NewResourceUtils.getString(R.string.jc)
            }catch (e:Exception){
                ResourceUtils.getString(R.string.jc)
            }
        // The tip shows only when isMultiTip is exactly the string "1"; null or any other value
        // hides it.
        if (bean?.isMultiTip == "1") {
            binding.tipText.visibility = View.VISIBLE
        } else {
            binding.tipText.visibility = View.GONE
        }
    }
    companion object {
        const val TAG = "ComplainDialog"
        const val LOGIN_PAGE = "login_type"
        const val USER_BLACK_BEAN = "user_black_list_bean"

        /** The appeal button's click, for click handlers outside the dialog. */
        @JvmStatic
        fun onAppealClick(dialog: ComplaintDialog, view: View?) {
            // Runs the same private handler as the appeal button, so an outside click reports,
            // opens the appeal page and dismisses the dialog in the same way.
            dialog.onAppealButtonClicked()
        }

        fun newInstance(userBanBean: UserBanBean, loginType: Int): ComplaintDialog {
            val dialog = ComplaintDialog()
            val args = Bundle()
            // init reads both values back from these arguments under the same keys, so the keys
            // here and there must match.
            args.putParcelable(USER_BLACK_BEAN, userBanBean)
            args.putInt(LOGIN_PAGE, loginType)
            dialog.arguments = args
            return dialog
        }
        /**
         * 不可申诉
         */
        const val COMPLAINT_NO_AB = 0

        /**
         * 可申诉
         */
        const val COMPLAINT_CAN_AB = 1

        /**
         * 已申诉
         */
        const val COMPLAINT_AB_ING = 2
    }

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        // This assigns the lateinit binding that init and the setup methods read; reading it
        // before this call throws.
        binding = EyeMatchPunishBinding.inflate(inflater, container)
        return binding.root
    }


}
