/*
 * Shows a bottom sheet with a date picker for choosing a birthday, and reports the confirmed date
 * to selectedDateListener. insertWholeViewInstead builds the binding and init then uses it, so the
 * binding must exist before init runs. init styles the panel, sets up the picker range and wires
 * the clicks. The picked date lives in mCalendar: it is seeded from calendar or a default during
 * picker setup, replaced from the wheels on each change, and read once on confirm. Tapping outside
 * the content panel or on the cancel text closes the dialog without a report.
 */
package sg.dalvadex.live.information.dialog

import sg.dalvadex.live.widget.picker.WheelPicker
import sg.cymeza.voicechat.ViewExtensions.setDebouncedClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Calendar
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.BirthdayInfoBinding
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.TraceLog
import sg.cymeza.voicechat.UserBirthdayHelper
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewExtensions
import sg.dalvadex.live.widget.picker.PickerView

class BirthdayInfoDialog : CommonBaseBottomDialog() {

    /** Receives the confirmed date as a "yyyy-MM-dd" string. */
    var selectedDateListener: ((String) -> Unit)? = null

    companion object {
        private const val TAG: String = "BirthdayInfoDialog#"

        @JvmStatic
        fun newInstance(): BirthdayInfoDialog = BirthdayInfoDialog()

        /** The cancel action: closes the dialog without reporting a date. */
        @JvmStatic
        fun handleAction(dialog: BirthdayInfoDialog): Any? {
            dialog.dismiss()
            return Unit
        }
    }

    private lateinit var mBinding: BirthdayInfoBinding
    /**
     * Working date: null until initBirthdayPickerView seeds it, then rebuilt by the wheel callback
     * on each change; confirm formats whatever it holds at that moment.
     */
    private var mCalendar: Calendar? = null

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        this.setCanceledOnTouchOutside(true)
        this.setWholeViewClickable(true)
        val root = inflater.inflate(R.layout.c6, container, false)
        // missingViewId is moved to each ID just before its lookup, so when a lookup returns null
        // the exception below names that first absent view; the root itself must be a FrameLayout
        // for the binding.
        var missingViewId = R.id.btn_confirm
        val btnConfirm = ViewBindingUtils.findChildViewById(R.id.btn_confirm, root) as UIDesignCommonButton?
        if (btnConfirm != null) {
            missingViewId = R.id.cl_root
            val okCl = ViewBindingUtils.findChildViewById(R.id.cl_root, root) as ConstraintLayout?
            if (okCl != null) {
                missingViewId = R.id.picker
                val picker = ViewBindingUtils.findChildViewById(R.id.picker, root) as PickerView?
                if (picker != null) {
                    missingViewId = R.id.tv_cancel
                    val tvCancel = ViewBindingUtils.findChildViewById(R.id.tv_cancel, root) as TextView?
                    if (tvCancel != null) {
                        val bind = BirthdayInfoBinding((root as FrameLayout), btnConfirm, okCl, picker, tvCancel)
                        this.mBinding = bind
                        return bind.root
                    }
                }
            }
        }
        val missingId = root.getResources().getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }

    override fun init() {
        this.mBinding.clRoot.background = GradientBackgroundConfig().apply {
            shape = 0
            solidColor = ResourceHelper.getColor(R.color.ga)
            // createDrawable takes topCornerRadius as top-left and bottomCornerRadius as top-right.
            topCornerRadius = ScreenUtils.dp2px(12f)
            bottomCornerRadius = ScreenUtils.dp2px(12f)
        }.createDrawable()

        this.mBinding.tvCancel.background = GradientBackgroundConfig().apply {
            shape = 0
            solidColor = ResourceHelper.getColor(R.color.hc)
            setCornerRadius(ScreenUtils.dp2px(12f))
        }.createDrawable()

        initBirthdayPickerView()

        // The root fills the window (see onStart), so a tap anywhere outside clRoot lands here and
        // closes the dialog.
        this.mBinding.root.setDebouncedClickListener {
            dismiss()
        }
        // Swallow clicks on the content so they don't reach the dismissing root
        this.mBinding.clRoot.setDebouncedClickListener {
        }
        this.mBinding.tvCancel.setDebouncedClickListener {
            handleAction(this)
        }
        this.mBinding.btnConfirm.setDebouncedClickListener {
            // Confirm goes ahead when every wheel is idle, or when a wheel still scrolls but the
            // linker has already recorded a change; only a moving wheel with no recorded change
            // blocks it. For example, scrolling with changed=true logs an error and still reports,
            // while scrolling with changed=false returns and leaves the dialog open.
            val linker = this.mBinding.picker.getDateSource()
            // Stable means every wheel has stopped scrolling; a selection counts once the linker
            // has recorded a change.
            val isWheelsStable = linker.wheels.all { it.scrollState == WheelPicker.SCROLL_STATE_IDLE }
            val isWheelSelected = linker.changed
            LogFacade.info(
                "DateLinker",
                "isWheelsIdle() isWheelsStable:$isWheelsStable, isWheelSelected:$isWheelSelected"
            )
            if (!isWheelsStable) {
                if (isWheelSelected) {
                    TraceLog.error("DateLinker", "isWheelsIdle() states:${linker.wheels.map { it.scrollState }}")
                }
                if (!isWheelSelected) {
                    LogFacade.error(TAG, "onClick() next, current linker is scrolling, can't click the confirm button")
                    return@setDebouncedClickListener
                }
            }
            // initBirthdayPickerView has filled mCalendar by now, so this is null only if
            // calendar was set to null after init.
            this.mCalendar?.let { selectedDateListener?.invoke(UserBirthdayHelper.calendarToStr(it)) }
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = getDialog()?.getWindow()
        // -1 is MATCH_PARENT for width and height, so the window covers the screen and the root's
        // dismiss-on-tap covers all area outside the panel.
        window?.setLayout(-1, -1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window: Window? = getDialog()?.getWindow()
        val decorView: View? = window?.getDecorView()
        // Hides the status and navigation bars; with the sticky immersive flag, a swipe shows them
        // only briefly.
        decorView?.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    // ── Date picker initialisation ───────────────────────────────────────────

    private fun initBirthdayPickerView() {
        // The Calendar fields used here are YEAR (1), MONTH (2), DAY_OF_MONTH (5), HOUR_OF_DAY
        // (11), MINUTE (12), SECOND (13) and MILLISECOND (14). The lower bound is midnight on
        // January 1 of the current year minus 120, so year Y gives Y − 120.
        val minCal = Calendar.getInstance()
        minCal.set(1, Calendar.getInstance().get(1) - 120)
        minCal.set(2, 0)
        minCal.set(5, 1)
        minCal.set(11, 0)
        minCal.set(12, 0)
        minCal.set(13, 0)
        minCal.set(14, 0)

        val maxCal = Calendar.getInstance()
        val maxYear = Calendar.getInstance().get(1)
        maxCal.set(1, maxYear)
        maxCal.set(5, UserBirthdayHelper.getDaysInMonth(maxYear))
        maxCal.set(11, 0)
        maxCal.set(12, 0)
        maxCal.set(13, 0)
        maxCal.set(14, 0)

        // A date set through calendar before setup wins. Otherwise the default is year 1990 in the
        // current month, with the same day as the upper bound. It is stored so that confirm has a
        // date even if the wheels never move.
        val cal = this.mCalendar ?: Calendar.getInstance().apply {
            set(1, 1990)
            set(5, UserBirthdayHelper.getDaysInMonth(maxYear))
            set(11, 0)
            set(12, 0)
            set(13, 0)
            set(14, 0)
        }.also { this.mCalendar = it }

        val birthdayRecord = this.mBinding.picker.getDateSource()
        // On each change, the callback rebuilds mCalendar from the three wheels' current values.
        // Only year, month and day are set, so the time of day comes from the current clock.
        birthdayRecord.setRange(minCal, maxCal, cal) {
            val linker = this.mBinding.picker.getDateSource()
            val year = linker.yearLinker.currentValue()
            val month = linker.monthLinker.currentValue()
            val day = linker.dayLinker.currentValue()
            this.mCalendar = Calendar.getInstance().apply {
                set(1, year)
                set(2, month)
                set(5, day)
            }
        }
    }

    /**
     * Lets a caller preset the initial selection before the dialog is shown. Set after setup, it
     * changes what confirm reports until the next wheel change overwrites it.
     */
    var calendar: Calendar?
        get() = this.mCalendar
        set(value) {
            this.mCalendar = value
        }
}
