/*
 * Shows a non-cancelable punishment dialog for a live room, built from a Bundle of mostly string
 * arguments. showBanDialog attaches it under TAG and reuses a LivePunishDialog already in the
 * FragmentManager. init reads binding, so insertWholeViewInstead must have run first or the
 * lateinit access throws. init copies the arguments into fields and then branches on IS_MY_ROOM
 * into an owner or an audience layout. Each branch returns without changes unless the host
 * activity has the matching type. The owner branch fills the texts through setBanItem, whose
 * appeal button leads to onBanAppealClick.
 */
package sg.dalvadex.live.component.endpage

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.EncoderUtils
import sg.cymeza.voicechat.LocalizationLookup
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NetworkStateUtil
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.NumberUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.TimeUtils2
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.ClickHandler6
import sg.cymeza.voicechat.LockableScrollView
import sg.cymeza.voicechat.UrlConfigProxy
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.VoiceChatPanelBinding
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.setSize
import sg.dalvadex.live.LiveVideoOwnerActivity
import sg.dalvadex.live.component.ban.AppealReport
import sg.dalvadex.live.component.ban.PunishReporter
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity

/**
 * 封禁弹窗
 */
class LivePunishDialog : CommonBaseDialog() {

    companion object {

        /**
         * Used by showBanDialog both to find an existing instance and as the tag passed to show.
         */
        const val TAG = "BanLiveEndDialog"

        const val START_TIME = "start_time"

        const val END_TIME = "end_time"

        const val CC_URL = "cc_url"

        const val LABEL_ID = "sub_label_id"

        const val PUNISH_TYPE = "punish_type"

        const val IS_MULTI = "is_multi"

        const val IS_MY_ROOM = "is_my_room"

        /**
         * Read with getInt, unlike the other time and type keys, which are read as strings.
         */
        const val SOURCE = "from"
        const val SOURCE_TYPE_OPEN = 1

        const val APPEAL_URL = "appeal_url"

        /** Opens the community standards page: the dialog's own url, else the configured one. */
        @JvmStatic
        fun onCommunityStandardsClick(dialog: LivePunishDialog, view: View?) {
            // An empty ccUrl falls back to the configured community standards url.
            val url =
                if (TextUtils.isEmpty(dialog.ccUrl)) UrlConfigProxy.delegate.getCommunityStandardsUrl()
                else dialog.ccUrl
            val route = EncoderUtils.createWebProcessRoute()
            route.putStringExtra("url", url)
            route.putBooleanExtra("extra_title_from_web", true)
            route.navigate()
            YYLog.debug("ban_label", "CC_URL" + dialog.ccUrl)
        }

        /** Opens the appeal page with the user's uid, login state and device id. */
        @JvmStatic
        fun onBanAppealClick(dialog: LivePunishDialog, view: View?) {
            // The report is sent before the network check, so it fires even when offline.
            AppealReport.report("2", "2")
            if (!NetworkStateUtil.isNetworkConnected()) {
                ToastUtils.showToast(0, NewResourceUtils.getString(R.string.zm))
                return
            }
            // The uid falls back to zero when there is none, and the login state is sent as a
            // string in the ip parameter.
            val uri = Uri.parse(dialog.appealUrl).buildUpon()
                .appendQueryParameter("uid", UserInfoHelper.instance.getUidOrZero().toString())
                .appendQueryParameter("ip", UserInfoHelper.getLoginState().toString())
                .appendQueryParameter("deviceID", UserInfoHelper.instance.getUserDisplayIdSafe())
                .appendQueryParameter("type", "3").build()
            val route = EncoderUtils.createWebProcessRoute()
            route.putStringExtra("url", uri.toString())
            route.putBooleanExtra("extra_title_from_web", true)
            route.navigate()
        }

        @JvmStatic
        fun showBanDialog(fm: FragmentManager, args: Bundle) {
            // A reused instance keeps its earlier arguments, so args is only applied to a newly
            // created dialog.
            val fragment = fm.findFragmentByTag(TAG)
            val dialog = if (fragment is LivePunishDialog)
                fragment else LivePunishDialog().apply { arguments = args }
            dialog.show(fm, TAG)
        }
    }

    private var isMyRoom: Boolean = false

    private var startTime: Long = 0

    private var endTime: Long = 0

    private var ccUrl: String = ""

    private var labelId: String = ""

    /**
     * Parsed from a string in init; a missing or non-numeric value leaves 0.
     */
    private var punishType: Int = 0
    private var isMulti: String = ""

    private var appealUrl: String = ""

    /**
     * Set only when SOURCE equals SOURCE_TYPE_OPEN. setBanItem then picks the other remind text
     * and leaves the countdown visible.
     */
    private var isPrepareBan: Boolean = false

    private lateinit var binding: VoiceChatPanelBinding

    /**
     * The scroll is locked, the root is capped at the real screen height, and outside touches and
     * back presses cannot dismiss the dialog, so only the buttons act.
     */
    override fun init() {

        (binding.banContainViewBase as? LockableScrollView)?.scrollEnabled = false
        binding.root.setSize(maxHeight = DimenUtils.getRealHeight(AppContextHolder.getContext()))
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        arguments?.let {
            isMyRoom = it.getBoolean(IS_MY_ROOM)

            isMulti = it.getString(IS_MULTI) ?: ""
            // The times arrive as strings, and a missing key gives 0L. A zero start or end later
            // hides the remaining-duration tip.
            startTime = it.getString(START_TIME)?.let { time -> NumberUtils.parseLong(0L, time) } ?: 0L
            endTime = it.getString(END_TIME)?.let { time -> NumberUtils.parseLong(0L, time) } ?: 0L
            ccUrl = it.getString(CC_URL) ?: ""
            labelId = it.getString(LABEL_ID) ?: ""
            appealUrl = it.getString(APPEAL_URL) ?: ""

            // For example, "7" gives 7, and "abc" or a missing key gives 0.
            punishType = (it.getString(PUNISH_TYPE)?.toIntOrNull()
                ?: 0)
            if (it.getInt(SOURCE, 0) == SOURCE_TYPE_OPEN) {
                PunishReporter.report(8)
                isPrepareBan = true
            }

            YYLog.info(
                "ban_label",
                "punishhType $punishType isMulti $isMulti start $startTime end $endTime label $labelId"
            )

            LogFacade.debug("ban_live_end", "showLiveEnd")

            if (isMyRoom) {
                showOwnerLiveEnd()
            } else {
                showAudienceLiveEnd()
            }

        }
    }

    private fun showAudienceLiveEnd() {

        // Returns before touching any view, so the layout keeps its inflated defaults.
        if (activity !is LiveVideoAudienceActivity) {
            return
        }
        LogFacade.debug("ban_live_end", "showAudienceLiveEnd")
        binding.tipBanRemainDuration.visibility = View.GONE
        binding.tipMultiOrApply.visibility = View.GONE
        // NewResourceUtils is tried first, and ResourceUtils supplies the string if it throws.
        binding.banRemindText.text = try {
            NewResourceUtils.getString(R.string.tb)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.tb)
        }

        binding.banTitle.text = try {
            NewResourceUtils.getString(R.string.tc)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.tc)
        }

        binding.btnBanLiveVideoClose.apply {
            visibility = View.VISIBLE
            // The click only sets recreateAfterLogin on the activity and does not dismiss the
            // dialog here.
            setOnClickListener {
                val activity = this@LivePunishDialog.activity
                if (activity is LiveVideoAudienceActivity) {
                    activity.recreateAfterLogin = true
                }
            }
        }
    }

    private fun showOwnerLiveEnd() {

        if (activity !is LiveVideoOwnerActivity) {
            return
        }
        LogFacade.debug("ban_live_end", "showOwnerLiveEnd")
        binding.standardsCommunity.isVisible = true

        binding.btnBanOk.apply {
            isVisible = true
            // The cast relies on the activity type check at the top of showOwnerLiveEnd.
            setOnClickListener {
                (activity as LiveVideoOwnerActivity).setCommonComponentFlag(true)
            }
        }

        binding.btnBanLiveVideoClose.setOnClickListener {
            (activity as LiveVideoOwnerActivity).setCommonComponentFlag(true)
        }

        binding.standardsCommunity.setOnClickListener(ClickHandler6(this, 1))

        YYLog.info("ban_live_end", "showOwnerLiveEnd banType $punishType")
        setBanItem(punishType)
    }

    private fun setBanItem(banType: Int) {
        // A label found in labelMap is wrapped in double quotes, so Spam becomes "Spam" with the
        // quotes. A missing or empty entry gives an empty string.
        val labelName = if (LocalizationLookup.labelMap[labelId].isNullOrEmpty()) {
            ""
        } else {
            "\"${LocalizationLookup.labelMap[labelId]}\""
        }

        if (isPrepareBan) {
            binding.banRemindText.text = NewResourceUtils.getString(R.string.ta, labelName)
        } else {
            binding.banRemindText.text = NewResourceUtils.getString(R.string.t_, labelName)
            binding.tipCountdown.isVisible = false
        }

        binding.banTitle.text = try {
            NewResourceUtils.getString(R.string.td)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.td)
        }

        // Types 7 and 101 hide the remaining-duration tip below.
        val isFrozenRoom = banType == 7 || banType == 101

        // With start 1000 and end 4600, the duration is 3600, which is passed to formatDuration.
        val banDuration = endTime.let {
            it - startTime
        }
        // Dividing milliseconds by 1000 puts the current time in seconds to match endTime. The
        // result goes negative once endTime has passed.
        val banRemainDuration = endTime - System.currentTimeMillis() / 1000

        // Shown only when both times are nonzero and the type is neither 7 nor 101.
        binding.tipBanRemainDuration.isVisible = endTime != 0L && startTime != 0L && !isFrozenRoom

        val durationTips = TimeUtils2.formatDuration(banDuration)
        binding.tipBanDuration.text = NewResourceUtils.getString(R.string.ja, durationTips)

        binding.tipCountdown.text =
            NewResourceUtils.getString(R.string.je, TimeUtils2.formatCountdown(banRemainDuration))


        // 有申诉链接时才显示申诉入口
        binding.btnBanAppeal.isVisible = appealUrl.isNotEmpty()
        if (appealUrl.isNotEmpty()) {
            // The exposure report is sent only when the appeal button is actually shown.
            AppealReport.report("1", "2")
        }

        // The listener is attached even when the button is hidden.
        binding.btnBanAppeal.setOnClickListener { onBanAppealClick(this, it) }
        // Only the exact string "1" shows this tip, so "true" or an empty value hides it.
        binding.tipMultiOrApply.isVisible =
            isMulti == "1"
        binding.tipMultiOrApply.text = try {
            NewResourceUtils.getString(R.string.jc)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.jc)
        }


    }

    override fun enableFitImmersive() = true

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The root is not attached to container here, and the view is returned for the base dialog
        // to use.
        binding = VoiceChatPanelBinding.inflate(inflater, container, false)
        return binding.root
    }
}
