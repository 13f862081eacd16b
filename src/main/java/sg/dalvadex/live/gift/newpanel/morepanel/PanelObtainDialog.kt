/*
 * A bottom dialog that lists obtained backpack items as cards, three to a row, inside a scroll
 * area with one action button. setData copies the items in, insertWholeViewInstead inflates the
 * layout and builds mBinding, and init then sizes the scroll area, styles the backgrounds, builds
 * the rows and labels the button. init returns early when there are no items, and skips its view
 * work when mBinding is unset, so both setData and the inflation must come before it. The button
 * opens the gift panel when the current activity is a LiveVideoBaseActivity, then closes the
 * dialog.
 */
package sg.dalvadex.live.gift.newpanel.morepanel

import androidx.constraintlayout.widget.ConstraintLayout

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import kotlin.math.max
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentManager
import sg.cymeza.voicechat.ConstraintLayoutWrapper
import sg.cymeza.voicechat.DetailPanelBinding
import sg.cymeza.voicechat.GiftPanelHelper
import sg.cymeza.voicechat.GiftPanelView2
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RewardItemBinding
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.applyMargins
import sg.cymeza.voicechat.setSize
import sg.cymeza.voicechat.setThrottledClickListener
import sg.cymeza.voicechat.toGone
import sg.cymeza.voicechat.toInvisible
import sg.cymeza.voicechat.toVisible
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.gift.props.PropsUtils
import sg.dalvadex.live.protocol.payment.NotificationBackpackInfo

class PanelObtainDialog : CommonBaseBottomDialog() {

    private var mBinding: DetailPanelBinding? = null
    /**
     * The dialog's own copy of the items, filled only by setData and read by init, the row builder
     * and the click handler.
     */
    private var mData: MutableList<NotificationBackpackInfo> = mutableListOf()

    private fun getLayout(context: Context): LinearLayout {
        return LinearLayout(context).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            orientation = LinearLayout.HORIZONTAL
        }
    }

    /**
     * Builds one card. Tools (isTool == 1) show only their name, and other items show a name plus
     * an "x" count. Every card shows a time label with a clock icon coloured by how long the item
     * lasts.
     */
    private fun getRewardView(
        context: Context,
        info: NotificationBackpackInfo
    ): ConstraintLayoutWrapper {
        val v = ConstraintLayoutWrapper(context, null, 0)
        val binding = RewardItemBinding.inflate(LayoutInflater.from(context), v, true)
        val backgroundConfig = GradientBackgroundConfig().apply {
            this.shape = 0
            this.solidColor = ResourceHelper.getColor(R.color.ux)
            this.cornerRadius = ScreenUtils.dpToPx(8f)
        }
        binding.viewBg.background = backgroundConfig.createDrawable()
        binding.ivReward.setImageUrl(info.iconUrl ?: "")
        if (info.isTool == 1) {
            binding.groupGift.toGone()
            binding.tvName.toVisible()
            binding.tvName.text = info.name ?: ""
        } else {
            binding.groupGift.toVisible()
            binding.tvName.toInvisible()
            binding.tvGiftName.ellipsize = TextUtils.TruncateAt.END
            binding.tvGiftName.isSelected = false
            binding.tvGiftName.text = info.name
            binding.tvGiftCount.text = "x${info.count}"
        }
        val selectColor = ResourceHelper.getColor(R.color.v4)
        val defaultColor = ResourceHelper.getColor(R.color.qz)
        // The highlight colour is used for permanent items or for more than 86400 seconds (one
        // day) left. For example, 90000 gets the highlight colour and 3600 gets the default
        // colour.
        val icon = if (info.showPermanent == 1) {
            binding.tvTime.setTextColor(selectColor)
            PropsUtils.getTimeIcon(selectColor)
        } else {
            if (info.remainingTime > 86400L) {
                binding.tvTime.setTextColor(selectColor)
                PropsUtils.getTimeIcon(selectColor)
            } else {
                binding.tvTime.setTextColor(defaultColor)
                PropsUtils.getTimeIcon(defaultColor)
            }
        }
        // setCompoundDrawables draws the icon at the bounds it already carries, unlike the
        // WithIntrinsicBounds variant.
        binding.tvTime.setCompoundDrawables(icon,null,null,null)

        binding.tvTime.ellipsize = TextUtils.TruncateAt.END
        binding.tvTime.isSelected = false
        val text = if (info.showPermanent == 1) {
            // Tries NewResourceUtils first and falls back to ResourceUtils if it throws; the
            // button label uses the same pattern.
            try {
                NewResourceUtils.getString(R.string.vo)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.vo)
            }
        } else {
            val timeSec = info.remainingTime
            // Negative remaining time is clamped to 0 before formatting.
            val desc = PropsUtils.formatDuration(max(timeSec, 0).toLong())
            LogHelper3.log("VParcelInfoBean.timeLabelDesc: timeSec=", timeSec, "PropsUtils#")
            desc
        }
        binding.tvTime.text = text

        return v
    }

    /**
     * Groups cards into horizontal rows. A new row starts at every index divisible by 3, and the
     * previous row is added to the container only at that point; the last row is added after the
     * loop. For 7 items, rows start at 0, 3 and 6, giving rows of 3, 3 and 1, and an empty list
     * adds nothing.
     */
    private fun updateRewardList(context: Context) {
        var lastLayout: LinearLayout? = null
        for (index in 0 until mData.size) {
            // three rewards per row
            if (index % 3 == 0) {
                lastLayout?.let {
                    mBinding?.contentContainer?.addView(it, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ))
                }
                lastLayout = getLayout(context)
            }
            // Each card fills its slot, with 10dp side margins and 20dp below.
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                applyMargins(
                    ScreenUtils.dpToPx(10f),
                    0,
                    ScreenUtils.dpToPx(10f),
                    ScreenUtils.dpToPx(20f)
                )
            }
            lastLayout?.addView(getRewardView(context, mData[index]), lp)
        }

        lastLayout?.let {
            mBinding?.contentContainer?.addView(it, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        }
    }

    override fun init() {
        // Stops before any styling if the host activity is invalid or there are no items, leaving
        // the inflated layout unstyled and without rows.
        if (ActivityUtils.isActivityInvalid(activity)) {
            return
        }
        if (mData.isEmpty()) {
            return
        }
        // More than three items means more than one row, so the scroll area is capped at 200dp and
        // a gradient footer is shown. A single row fits in 122dp, and the footer is hidden.
        if (mData.size > 3) {
            mBinding?.scrollContainer?.setSize(null, ScreenUtils.dpToPx(200f))
            mBinding?.footerView?.toVisible()
            val bgConfig = GradientBackgroundConfig().apply {
                shape = 0
                useGradient = true
                gradientType = 0
                startColor = ResourceHelper.getColor(R.color.a4y)
                endColor = ResourceHelper.getColor(R.color.gh)
                gradientAngle = 270
            }
            mBinding?.footerView?.background = bgConfig.createDrawable()
        } else {
            mBinding?.scrollContainer?.setSize(null, ScreenUtils.dpToPx(122f))
            mBinding?.footerView?.toGone()
        }
        val backgroundConfig = GradientBackgroundConfig().apply {
            shape = 0
            solidColor = ResourceHelper.getColor(R.color.gh)
            topCornerRadius = ScreenUtils.dpToPx(12f)
            bottomCornerRadius = ScreenUtils.dpToPx(12f)
        }
        mBinding?.rootView?.background = backgroundConfig.createDrawable()
        // Rows are built only while the fragment still has a context.
        val context = context
        if (context != null) {
            updateRewardList(context)
        }
        // The button label depends on whether the current activity is a LiveVideoBaseActivity, the
        // same check the click handler makes before opening the gift panel.
        val resId = if (AppContext2.getCurrentActivity() is LiveVideoBaseActivity) {
            R.string.a89
        } else {
            R.string.abn
        }
        mBinding?.actionButton?.setText(
            try {
                NewResourceUtils.getString(resId)
            } catch (e: Exception) {
                ResourceUtils.getString(resId)
            }
        )
        mBinding?.actionButton?.setThrottledClickListener(200L) {
            handleCheckClick(this)
        }
    }

    /**
     * Makes the background transparent, lets an outside touch cancel the dialog, and builds
     * mBinding from the inflated layout by view id. Until this runs, every mBinding access in init
     * is skipped.
     */
    override fun insertWholeViewInstead(inflater: LayoutInflater, group: ViewGroup?): View? {
        initTransparentBackground()
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        val root = inflater.inflate(R.layout.gift_detail_panel, group, false) as ConstraintLayout
        val binding = DetailPanelBinding(
            root,
            root.findViewById(R.id.action_button),
            root.findViewById(R.id.content_container),
            root.findViewById(R.id.scroll_container),
            root.findViewById(R.id.footer_view)
        )
        mBinding = binding
        return binding.root
    }


    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to the full screen in both directions once it has started.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The immersive sticky full-screen flags also hide the status bar, and the bars reappear
        // only briefly on a swipe.
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // hide nav bar
    }

    /**
     * Replaces any earlier items with a copy of list, so later changes to the caller's list are
     * not seen here.
     */
    fun setData(list: List<NotificationBackpackInfo>){
        mData.clear()
        mData.addAll(list)
    }

    override fun show(manager: FragmentManager) {
        // Always adds the dialog under the fixed TAG.
        super.show(manager, TAG)
    }


    companion object {
        private const val TAG = "PanelObtainDialog#"

        /**
         * Does nothing, not even dismiss, when the dialog has no context. Otherwise it opens the
         * gift panel only if the current activity is a LiveVideoBaseActivity whose component holds
         * a GiftPanelView2, and it dismisses the dialog in every case.
         */
        private fun handleCheckClick(dialog: PanelObtainDialog) {
            if (dialog.context != null) {
                if (AppContext2.getCurrentActivity() is LiveVideoBaseActivity) {
                    val builder = GiftPanelHelper.newParamsBuilder(0, "0")
                    val activity = AppContext2.getCurrentActivity()
                    if (activity is LiveVideoBaseActivity) {
                        // The activity is used through its ComponentHelp type to reach its
                        // component.
                        val holder: ComponentHelp<*> = activity
                        val component = holder.component
                        if (component != null) {
                            val giftPanel: GiftPanelView2? =
                                component.get(GiftPanelView2::class.java)
                            if (giftPanel != null) {
                                // The baggage sub-tab comes from the first item's isTool value, or 0 when
                                // the list is empty.
                                builder.selectBaggageTabId = ListUtils.firstOrNull(dialog.mData)?.isTool ?: 0
                                giftPanel.showGiftPanel(builder.build())
                            }
                        }
                    }
                }
                dialog.dismiss()
            }
        }
    }
}
