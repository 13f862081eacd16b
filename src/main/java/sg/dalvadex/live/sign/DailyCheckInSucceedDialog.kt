/*
 * Bottom dialog shown after a successful daily check-in, showing the reward icon, the amount and a
 * message with the reward name coloured. insertWholeViewInstead inflates and binds the layout.
 * init then styles it for dark or light theme, fills in the reward and wires the clicks. init
 * reads the data stored by setData, so setData has to run first; otherwise the dialog shows "x0"
 * and an empty name. Every exit path (close button, confirm button, tap outside the card) sends a
 * report with type "6" and then dismisses.
 */
package sg.dalvadex.live.sign

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.AppUtils4
import sg.cymeza.voicechat.DialogShownReporter
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PostCardBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.protocol.daily.RewardData

class DailyCheckInSucceedDialog : CommonBaseBottomDialog() {
    /**
     * Assigned in insertWholeViewInstead, which must run before init reads it.
     */
    private lateinit var mBinding: PostCardBinding
    /**
     * Null until setData is called; each read uses a safe call with a fallback.
     */
    private var mRewardData: RewardData? = null
    override fun insertWholeViewInstead(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        // A transparent container leaves only the inflated layout's own backgrounds visible.
        dialogContainer?.setBackgroundColor(Color.TRANSPARENT)
        val root = LayoutInflater.from(activity).inflate(
            R.layout.cd,
            container,
            false,
        )
        mBinding = PostCardBinding.bind(root)
        return root
    }

    override fun init() {
        // The root is stretched to the full display height, so taps anywhere outside the card land
        // on the root listener.
        ViewUtils2.setHeight(AppUtils4.getDisplayMetrics().heightPixels, mBinding.root)
        // Pill-shaped background for the amount: a 50dp corner radius rounds the short ends fully.
        mBinding.tvRewardNum.background = GradientBackgroundConfig().apply {
            shape = GradientDrawable.RECTANGLE
            solidColor = ResourceHelper.getColor(R.color.h6)
            cornerRadius = ScreenUtils.dpToPx(50f).toFloat()
        }.createDrawable()
        // In dark mode the plain top mask is swapped for the groupMuslim views. The close button
        // and the confirm button are moved, and confirm gets a 30dp bottom margin instead of 20dp.
        if (ThemeUtils.isDarkMode) {
            ViewUtils2.hide(mBinding.ivTopMask)
            ViewUtils2.show(mBinding.groupMuslim)
            mBinding.ivCheckInBg.setBackgroundResource(R.drawable.a1c)
            mBinding.ivTopMaskMuslim.setImageUrl("https://cdn.example/as/app126-static/88088/muslim/daily_check_in_success_top_mask.png")
            mBinding.ivBottomMaskMuslim.setImageUrl("https://cdn.example/as/app126-static/88088/muslim/daily_check_in_success_bottom_mask.png")
            mBinding.ivLeft.setImageUrl("https://cdn.example/as/app126-static/88088/muslim/icon_daily_check_in_left.png")
            mBinding.ivRight.setImageUrl("https://cdn.example/as/app126-static/88088/muslim/icon_daily_check_in_right.png")
            ViewUtils2.setMargins(
                mBinding.ivClose,
                0,
                ScreenUtils.dpToPx(22f),
                ScreenUtils.dpToPx(22f),
                0
            )
            ViewUtils2.setBottomMargin(ScreenUtils.dpToPx(30f), mBinding.btnConfirm)
        } else {
            ViewUtils2.hide(mBinding.groupMuslim)
            mBinding.ivCheckInBg.setBackgroundResource(R.drawable.a1b)
            mBinding.ivTopMask.setImageUrl("https://cdn.example/as/app126-static/88088/normal/daily_check_in_success_mask.png")
            ViewUtils2.setBottomMargin(ScreenUtils.dpToPx(20f), mBinding.btnConfirm)
        }
        mBinding.ivReward.setImageUrl(mRewardData?.iconUrl)
        // A null reward or amount falls back to 0, so an amount of 5 shows "x5" and no data shows
        // "x0".
        mBinding.tvRewardNum.text = "x${mRewardData?.amount ?: 0}"
        // If the first resource lookup throws, the same string id is read through AppUtils4
        // instead.
        val format = try {
            NewResourceUtils.getString(R.string.a37)
        } catch (e: Exception) {
            AppUtils4.getString(R.string.a37)
        }
        val content = String.format(
            format, mRewardData?.rewardName ?: ""
        )
        val span = SpannableStringBuilder(content)
        val colorLevel = ResourceHelper.getColor(R.color.oc)
        val rewardName = mRewardData?.rewardName ?: ""
        // Colour every occurrence of the reward name in the content text
        if (rewardName.isNotEmpty()) {
            // Each search resumes at the end of the last match, so the spans never overlap. For
            // example, "Got Coin, Coin!" with the name "Coin" colours 4–8, then 10–14, and the
            // next search returns -1 and stops the loop.
            var start = span.indexOf(rewardName)
            if (start >= 0) {
                do {
                    val end = start + rewardName.length
                    span.setSpan(ForegroundColorSpan(colorLevel), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    start = span.indexOf(rewardName, end)
                } while (start >= 0)
            } else {
                // Reached when the name is non-empty but missing from the formatted text.
                LogFacade.warn("SpanEX#", "setColor is null")
            }
        }
        mBinding.tvContent.text = span

        mBinding.root.setDebouncedClickListener { reportAndDismissFromRoot(this) }
        // This empty listener consumes taps on the card itself so they do not fall through to the
        // root and dismiss the dialog.
        mBinding.clCheckIn.setDebouncedClickListener { }
        mBinding.ivClose.setDebouncedClickListener {
            report("3", "6")
            dismiss()
        }
        mBinding.btnConfirm.setDebouncedClickListener {
            report("2", "6")
            dismiss()
        }
        // The "shown" report is sent once, at the end of init, after all views are set up.
        report("1", "6")
    }

    /**
     * 1：展示
     * 2：继续领取按钮
     * 3：关闭
     */
    fun report(action: String, type: String) {
        // The reward id is null when setData was never called.
        DialogShownReporter().reportGiftDialog(action, type, mRewardData?.rewardId)
    }

    fun setData(rewardData: RewardData) {
        mRewardData = rewardData
    }

    companion object {
        /** A no-op action for the dialog's lazily bound callbacks. */
        @JvmStatic
        fun doNothing(): Any = Unit

        /** A tap outside the card reports a close and dismisses the dialog. */
        @JvmStatic
        fun reportAndDismissFromRoot(dialog: DailyCheckInSucceedDialog) {
            // Uses the same action "3" as the close button, so outside taps count as closes.
            dialog.report("3", "6")
            dialog.dismiss()
        }
    }
}
