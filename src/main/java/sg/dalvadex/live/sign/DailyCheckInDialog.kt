/*
 * Shows a bottom-sheet daily check-in dialog that lists rewards in a grid, lets the user opt into
 * a check-in reminder push, and on confirm sends a check-in request. The host calls setData before
 * the dialog's views exist; insertWholeViewInstead binds the views into mBinding, and init then
 * styles the dialog for the current theme, fills the grid and wires the clicks. Confirming
 * launches up to two requests in the shared view model's scope. A successful check-in emits its
 * reward on the view model's events flow, which initModel collects to open the success dialog and
 * close this one.
 */
package sg.dalvadex.live.sign

import kotlinx.coroutines.launch
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.ProtoRequest3
import sg.cymeza.voicechat.Result4
import sg.cymeza.voicechat.UserInfoHelper
import sg.dalvadex.live.protocol.daily.PCS_CheckinPushStsModReq
import sg.dalvadex.live.protocol.daily.PCS_CheckinPushStsModRes
import sg.dalvadex.live.protocol.daily.PCS_ConfirmPopupReq
import sg.dalvadex.live.protocol.daily.PCS_ConfirmPopupRes
import sg.cymeza.voicechat.ColorResolver
import sg.cymeza.voicechat.CoroutineLauncher
import sg.cymeza.voicechat.DailyCheckInBean
import sg.cymeza.voicechat.DailyCheckInBinding
import sg.cymeza.voicechat.DailyCheckInSettings
import sg.cymeza.voicechat.DialogShownReporter
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.FragmentUtils
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RewardListAdapter
import sg.cymeza.voicechat.SharedStateViewModel
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ViewClickHelper
import sg.cymeza.voicechat.ViewLookup
import sg.dalvadex.live.protocol.daily.RewardData

/**
 * 每日签到弹窗
 */
class DailyCheckInDialog : CommonBaseBottomDialog() {

    /**
     * Assigned only in insertWholeViewInstead once every required view is found; init and all
     * click handlers read it, so they must not run before that succeeds.
     */
    private lateinit var mBinding: DailyCheckInBinding

    /**
     * Read once when the dialog object is constructed, so a later rotation or resize is not
     * reflected in these widths.
     */
    private val mScreenWidth = ResourceUtils.getDisplayMetrics().widthPixels
    /**
     * Assumed dialog width: screen width less 40dp. With a 1080px screen at density 3 this is 1080
     * - 120 = 960px.
     */
    private val mDialogWidth = mScreenWidth - DimenUtils.dpToPx(40)
    /**
     * Copied into the adapter only once, in init, so setData must be called before the dialog is
     * shown; later calls do not update the visible list.
     */
    private val mData = arrayListOf<DailyCheckInBean>()

    /**
     * Scoped to the activity, so the check-in and push jobs and the events flow outlive this
     * dialog and are shared with anything else in that activity using the same view model.
     */
    private val mViewModel by activityViewModels<SharedStateViewModel>()

    override fun init() {
        // Stretches the root to the full screen height, so the root catches taps anywhere outside
        // the content card.
        FragmentUtils.setViewHeight(ResourceUtils.getDisplayMetrics().heightPixels, mBinding.root)
        // With FILL_AND_STROKE and a 4px stroke, the title glyphs are drawn thicker than the font
        // alone would make them.
        mBinding.tvTitle.paint.style = Paint.Style.FILL_AND_STROKE
        mBinding.tvTitle.paint.strokeWidth = 4f
        // In dark mode the groupMuslim views and assets are used and groupNormal is hidden;
        // otherwise the reverse. Each branch loads only the images of its own group.
        if (ThemeUtils.isDarkMode) {
            FragmentUtils.hideView(mBinding.groupNormal)
            FragmentUtils.showView(mBinding.groupMuslim)
            mBinding.ivCheckInBg.setBackgroundResource(R.drawable.a15)
            mBinding.ivTopMaskMuslim.setImageUrl("https://static.cdn.example/as/app126-static/88088/muslim/daily_check_in_top_mask.png")
            mBinding.ivBottomMaskMuslim.setImageUrl("https://static.cdn.example/as/app126-static/88088/muslim/daily_check_in_bottom_mask.png")
            mBinding.ivCheckInTop.setImageUrl("https://static.cdn.example/as/app126-static/88088/muslim/daily_check_in_top.png")
            mBinding.ivLeft.setImageUrl("https://static.cdn.example/as/app126-static/88088/muslim/icon_daily_check_in_left.png")
            mBinding.ivRight.setImageUrl("https://static.cdn.example/as/app126-static/88088/muslim/icon_daily_check_in_right.png")
            FragmentUtils.setBottomMargin(DimenUtils.dpToPx(30), mBinding.btnConfirm)
            // Falls back to ResourceUtils if NewResourceUtils throws while looking up the subtitle
            // string.
            val subtitleText = try {
                NewResourceUtils.getString(R.string.e7)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.e7)
            }
            gradientText(
                subtitleText,
                intArrayOf(
                    ColorResolver.getColor(R.color.nf),
                    ColorResolver.getColor(R.color.n0)
                ),
                true
            )
            // Offsets are scaled by the ratio of screen width to dialog width
            mBinding.ivCheckInBg.post(Runnable {
                // Integer math, multiplied before dividing: with the sizes above, 61dp = 183px,
                // and 183 * 1080 / 960 = 205px, the fraction truncated. Posting waits until the
                // view is attached and laid out.
                FragmentUtils.setViewWidth(DimenUtils.dpToPx(61) * mScreenWidth / mDialogWidth, mBinding.ivCheckInBg)
                FragmentUtils.setMargins(
                    mBinding.ivClose,
                    0,
                    DimenUtils.dpToPx(56) * mScreenWidth / mDialogWidth,
                    DimenUtils.dpToPx(22),
                    0
                )
            })
        } else {
            FragmentUtils.showView(mBinding.groupNormal)
            FragmentUtils.hideView(mBinding.groupMuslim)
            mBinding.ivCheckInBg.setBackgroundResource(R.drawable.a14)
            mBinding.ivTopMask.setImageUrl("https://static.cdn.example/as/app126-static/88088/normal/daily_check_in_top_mask.png")
            mBinding.ivBottomMask.setImageUrl("https://static.cdn.example/as/app126-static/88088/normal/daily_check_in_bottom_mask.png")
            mBinding.ivCheckInTopFlash.setImageUrl("https://static.cdn.example/as/app126-static/88088/normal/daily_check_in_top_flash.png")
            mBinding.ivCheckInTop.setImageUrl("https://static.cdn.example/as/app126-static/88088/normal/daily_check_in_top.png")
            FragmentUtils.setBottomMargin(DimenUtils.dpToPx(20), mBinding.btnConfirm)
            val subtitleText = try {
                NewResourceUtils.getString(R.string.e7)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.e7)
            }
            gradientText(
                subtitleText,
                intArrayOf(
                    ColorResolver.getColor(R.color.oe),
                    ColorResolver.getColor(R.color.pd)
                ),
                false
            )
            // Offsets are scaled by the ratio of screen width to dialog width
            mBinding.ivCheckInBg.post(Runnable {
                // The normal theme scales the top image and the close button's widths instead of
                // the background width and close margin.
                FragmentUtils.setViewWidth(DimenUtils.dpToPx(30) * mScreenWidth / mDialogWidth, mBinding.ivCheckInTop)
                FragmentUtils.setViewWidth(DimenUtils.dpToPx(12) * mScreenWidth / mDialogWidth, mBinding.ivClose)
            })
        }
        // The push checkbox starts checked. Its selected state and drawable must change together,
        // as toggleCheckPush does, because onConfirmClick reads only isSelected.
        mBinding.ivCheckPush.isSelected = true
        mBinding.ivCheckPush.setImageResource(R.drawable.a89)
        val adapter = RewardListAdapter()
        val gridLayoutManager = GridLayoutManager(context, 4)
        // The grid has four columns. Items whose view type is 1 take two columns and all others
        // take one. For example, four type-0 items fill a row, then two type-1 items share the
        // next.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == 1) 2 else 1
            }
        }
        mBinding.rvCheckIn.layoutManager = gridLayoutManager
        mBinding.rvCheckIn.setNestedScrollingEnabled(false)
        mBinding.rvCheckIn.adapter = adapter
        adapter.items.clear()
        adapter.items.addAll(mData)
        // The push checkbox and its label are shown only when showPushPref is set. The same flag
        // decides whether onConfirmClick sends the push request, so a hidden checkbox never sends
        // its default.
        FragmentUtils.setVisible(
            mBinding.ivCheckPush,
            DailyCheckInSettings.showPushPref
        )
        FragmentUtils.setVisible(
            mBinding.tvCheckPush,
            DailyCheckInSettings.showPushPref
        )
        initModel()
        // Tapping outside the content card reports action "3" and closes the dialog without
        // checking in.
        ViewClickHelper.setDebouncedClickListener(mBinding.root) {
            report("3", "5")
            dismiss()
        }
        // Consume clicks on the content so they do not reach the root's dismiss handler
        ViewClickHelper.setDebouncedClickListener(mBinding.clCheckIn) {
        }
        ViewClickHelper.setDebouncedClickListener(mBinding.ivClose) {
            report("3", "5")
            dismiss()
        }
        ViewClickHelper.setDebouncedClickListener(mBinding.ivCheckPush) { toggleCheckPush(this) }
        ViewClickHelper.setDebouncedClickListener(mBinding.btnConfirm) { onConfirmClick(this) }
        // Reports the dialog as shown (action "1") once each time init runs.
        report("1", "5")
    }

    /**
     * Flips the push checkbox. The choice is only kept locally and is sent to the server on
     * confirm, not on each toggle.
     */
    private fun toggleCheckPush() {
        if (mBinding.ivCheckPush.isSelected) {
            mBinding.ivCheckPush.isSelected = false
            mBinding.ivCheckPush.setImageResource(R.drawable.a88)
        } else {
            mBinding.ivCheckPush.isSelected = true
            mBinding.ivCheckPush.setImageResource(R.drawable.a89)
        }
    }

    /**
     * Any earlier check-in or push job still running in the view model is cancelled before a new
     * one starts, so repeated taps leave only the latest request active. The dialog is not
     * dismissed here; it closes when the reward event arrives in initModel.
     */
    private fun onConfirmClick(): Any? {
            report("2", "5")
            val checkInViewModel = mViewModel
            checkInViewModel.checkInJob?.cancel(null)
            // The confirm request checks the user in; its reward comes back through events.
            checkInViewModel.checkInJob = checkInViewModel.getScope().launch {
                confirmCheckIn(checkInViewModel)
            }
            val pushViewModel = mViewModel
            // The checkbox state is read now, on the main thread, rather than inside the coroutine
            // after the dialog may already be gone.
            val selected = mBinding.ivCheckPush.isSelected
            if (DailyCheckInSettings.showPushPref) {
                pushViewModel.pushSwitchJob?.cancel(null)
                pushViewModel.pushSwitchJob = pushViewModel.getScope().launch {
                    modifyCheckInPush(selected)
                }
            }
            return Unit
    }

    /**
     * Sets the title text immediately, then adds the gradient after layout, once the view's width
     * and height are known.
     */
    private fun gradientText(text: String, colors: IntArray, isMuslim: Boolean) {
        mBinding.tvTitle.text = text
        mBinding.tvTitle.post {
            // Vertical gradient over the lower part of the text, otherwise horizontal across its width
            val endY = if (isMuslim) mBinding.tvTitle.height else 0
            val endX = if (isMuslim) 0 else mBinding.tvTitle.width
            val positions = floatArrayOf(0f, 1f)
            val shader = LinearGradient(
                0f,
                endY * 0.7f,
                endX.toFloat(),
                endY.toFloat(),
                colors,
                positions,
                Shader.TileMode.CLAMP
            )
            mBinding.tvTitle.paint.shader = shader
            mBinding.tvTitle.paint.isAntiAlias = true
            // The text is set again after the shader is installed, so the view redraws with the
            // gradient.
            mBinding.tvTitle.text = text
        }
    }

    /**
     * Every value on the events flow is cast to RewardData, and any other type would throw here.
     * Each reward opens a success dialog with that reward and dismisses this one. If the activity
     * is gone, only the dismiss happens.
     */
    private fun initModel() {
        val events = mViewModel.events
        val onReward: suspend (RewardData) -> Unit = { state ->
            val succeedDialog = DailyCheckInSucceedDialog().apply {
                setData(state)
            }
            activity?.supportFragmentManager?.let { succeedDialog.show(it) }
            dismiss()
        }
        // Collection is tied to this dialog's lifecycle, while emission happens in the view
        // model's scope. A reward emitted after this dialog is destroyed is therefore not handled
        // here.
        lifecycleScope.launch {
            events.collect { onReward(it as RewardData) }
        }
    }

    /**
     * Every call in this dialog passes type "5". The action is "1" on show, "2" on confirm and "3"
     * on close.
     */
    fun report(action: String, type: String) {
        DialogShownReporter().reportBasicDialog(action, type)
    }

    /** Confirms today's check-in; a successful reply's reward goes out on the view model's events. */
    private suspend fun confirmCheckIn(viewModel: SharedStateViewModel) {
        // The request has no fields set; the block only logs it.
        val builder = ProtoRequest3.Builder(PCS_ConfirmPopupReq::class, PCS_ConfirmPopupRes::class)
        builder.request { LogFacade.info("DailyCheckInLet#", "getConfirmPopup req = $this") }
        // Tells the builder which response field holds the result code for sendForOutcome.
        builder.resCodeMapper = { it.resCode }
        val result = builder.build().sendForOutcome()
        if (result is Result4.Success) {
            // Only the reward of a Success result is emitted; every other outcome is just logged.
            viewModel.events.emit(result.data.reward)
        } else {
            LogFacade.info("DailyCheckInLet#", "getConfirmPopup fail = $result")
        }
    }

    /** Turns the check-in reminder push on (oprType 1) or off (2) for the current user. */
    private suspend fun modifyCheckInPush(open: Boolean) {
        val builder = ProtoRequest3.Builder(PCS_CheckinPushStsModReq::class, PCS_CheckinPushStsModRes::class)
        builder.request {
            // The request carries the current user's uid from UserInfoHelper along with the on/off
            // operation.
            uid = UserInfoHelper.safeUserInfo.uidOrZero
            oprType = if (open) 1 else 2
            LogFacade.info("DailyCheckInLet#", "checkInPushStsMod req = $this")
        }
        builder.resCodeMapper = { it.resCode }
        val result = builder.build().sendForOutcome()
        // The outcome is only logged. On failure the checkbox is not reverted and nothing is
        // retried.
        LogFacade.info("DailyCheckInLet#", "checkInPushStsMod result = $result")
    }

    /**
     * Replaces any earlier list instead of appending to it.
     */
    fun setData(data: List<DailyCheckInBean>) {
        mData.clear()
        mData.addAll(data)
    }

    override fun insertWholeViewInstead(inflater: LayoutInflater, group: ViewGroup?): View {
        // A background color of 0 is fully transparent, so only the inflated layout's own art is
        // visible.
        dialogContainer?.setBackgroundColor(0)
        val view = LayoutInflater.from(activity).inflate(R.layout.cc, group, false)
        // Holds the id being looked up at each step, so that if a lookup comes back null, the
        // exception below names that view.
        var missingId = R.id.btn_confirm
        run bind@{
            // The first view that is not found returns from the bind block early, skipping the
            // binding. Control then falls through to the throw below, so there is no partially
            // bound mBinding.
            val btnConfirm = ViewLookup.findChildView(missingId, view) as UIDesignCommonButton? ?: return@bind
            missingId = R.id.cl_check_in
            val clCheckIn = ViewLookup.findChildView(missingId, view) as ConstraintLayout? ?: return@bind
            missingId = R.id.group_muslim
            val groupMuslim = ViewLookup.findChildView(missingId, view) as Group? ?: return@bind
            missingId = R.id.group_normal
            val groupNormal = ViewLookup.findChildView(missingId, view) as Group? ?: return@bind
            missingId = R.id.iv_bottom_mask
            val ivBottomMask = ViewLookup.findChildView(missingId, view) as YYNormalImageView? ?: return@bind
            missingId = R.id.iv_bottom_mask_muslim
            val ivBottomMaskMuslim = ViewLookup.findChildView(missingId, view) as YYNormalImageView? ?: return@bind
            missingId = R.id.iv_check_in_bg
            val ivCheckInBg = ViewLookup.findChildView(missingId, view) as ImageView? ?: return@bind
            missingId = R.id.iv_check_in_top
            val ivCheckInTop = ViewLookup.findChildView(missingId, view) as YYNormalImageView? ?: return@bind
            missingId = R.id.iv_check_in_top_flash
            val ivCheckInTopFlash = ViewLookup.findChildView(missingId, view) as YYNormalImageView? ?: return@bind
            missingId = R.id.iv_check_push
            val ivCheckPush = ViewLookup.findChildView(missingId, view) as ImageView? ?: return@bind
            missingId = R.id.iv_close
            val ivClose = ViewLookup.findChildView(missingId, view) as ImageView? ?: return@bind
            missingId = R.id.iv_left
            val ivLeft = ViewLookup.findChildView(missingId, view) as YYNormalImageView? ?: return@bind
            missingId = R.id.iv_right
            val ivRight = ViewLookup.findChildView(missingId, view) as YYNormalImageView? ?: return@bind
            missingId = R.id.iv_top_mask
            val ivTopMask = ViewLookup.findChildView(missingId, view) as YYNormalImageView? ?: return@bind
            missingId = R.id.iv_top_mask_muslim
            val ivTopMaskMuslim = ViewLookup.findChildView(missingId, view) as YYNormalImageView? ?: return@bind
            missingId = R.id.rv_check_in
            val rvCheckIn = ViewLookup.findChildView(missingId, view) as RecyclerView? ?: return@bind
            missingId = R.id.tv_check_push
            val tvCheckPush = ViewLookup.findChildView(missingId, view) as TextView? ?: return@bind
            missingId = R.id.tv_title
            val tvTitle = ViewLookup.findChildView(missingId, view) as TextView? ?: return@bind
            // The layout's root must be a FrameLayout, or this cast throws.
            mBinding = DailyCheckInBinding(
                view as FrameLayout,
                btnConfirm,
                clCheckIn,
                groupMuslim,
                groupNormal,
                ivBottomMask,
                ivBottomMaskMuslim,
                ivCheckInBg,
                ivCheckInTop,
                ivCheckInTopFlash,
                ivCheckPush,
                ivClose,
                ivLeft,
                ivRight,
                ivTopMask,
                ivTopMaskMuslim,
                rvCheckIn,
                tvCheckPush,
                tvTitle
            )
            return mBinding.root
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when a required view is missing. The message carries that view's resource
        // name.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /** The push checkbox's click: flips it between checked (a89) and unchecked (a88). */
        @JvmStatic
        fun toggleCheckPush(dialog: DailyCheckInDialog) = dialog.toggleCheckPush()

        /** The confirm button's click: checks in and applies the push checkbox. */
        @JvmStatic
        fun onConfirmClick(dialog: DailyCheckInDialog): Any? = dialog.onConfirmClick()

        /** Shrinks the check-in background away, then dismisses the dialog. */
        @JvmStatic
        fun scaleBackgroundAndClose(dialog: DailyCheckInDialog) {
            // Shrinks the background to zero on both axes over 300ms, then dismisses it.
            // dismissAllowingStateLoss does not throw if the activity's state has already been
            // saved by the time the animation ends.
            dialog.mBinding.ivCheckInBg.animate()
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(300L)
                .withEndAction { dialog.dismissAllowingStateLoss() }
                .start()
        }
    }
}
