/*
 * Shows a bottom-sheet height picker with two modes: a single centimetre wheel (picker) and a
 * two-wheel feet-and-inches picker (picker1), chosen by tapping one of two labels. SelectBuilder
 * holds the shared state: the mode, the current value in cm, the selected index in the cm list,
 * the list itself and the result callback. Every switch reads the visible wheels, stores the value
 * in the builder and then calls updatePickerView to redraw from the builder. Confirm and both
 * switches do nothing while any wheel is still scrolling. cmToIndex and indexToCm convert between
 * centimetres and positions in the cm list.
 */
package sg.dalvadex.live.widget.picker.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import kotlin.math.round

import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.HeightDialogBinding
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.SettingsStore
import sg.cymeza.voicechat.TitleBinding
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.WheelPickerUtils
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.dpToPx
import sg.cymeza.voicechat.gone
import sg.cymeza.voicechat.hide
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.cymeza.voicechat.show
import sg.cymeza.voicechat.visible
import sg.dalvadex.live.widget.picker.WheelPicker

open class HeightDialog : CommonBaseBottomDialog(), WheelPicker.OnItemSelectedListener {

    lateinit var binding: HeightDialogBinding
    lateinit var selectBuilder: SelectBuilder

    private lateinit var titleBinding: TitleBinding

    /**
     * Set by any wheel selection and cleared by updatePickerView. A switch uses the live wheel
     * value only when this is true, and otherwise keeps the builder's selectedValue.
     */
    private var selectedChanged = false

    /**
     * Reads binding, so it must run after insertWholeViewInstead has inflated the layout.
     */
    override fun init() {
        binding.clHeight.background = GradientBackgroundConfig().apply {
            shape = 0
            solidColor = ThemeUtils.BG_COLOR_RES
            topCornerRadius = 20f.dpToPx()
        }.createDrawable()

        binding.pickerSwitch.background = roundedBg(ResourceHelper.getColor(R.color.ux), 8f.dpToPx())
        binding.switchTv1.background = roundedBg(ResourceHelper.getColor(R.color.uz), 8f.dpToPx())
        binding.cancel.background = roundedBg(ResourceHelper.getColor(R.color.uz), 8f.dpToPx())
    }

    // Solid rounded rectangle background
    private fun roundedBg(color: Int, radius: Int) = GradientBackgroundConfig().apply {
        shape = 0
        solidColor = color
        cornerRadius = radius
    }.createDrawable()

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        // Makes the container transparent so only the panel's rounded-top background shows.
        dialogContainer?.setBackgroundColor(0)

        val root = inflater.inflate(R.layout.dn, container, false)

        binding = HeightDialogBinding.bind(root)
        titleBinding = TitleBinding.bind(root)
        titleBinding.ivLeftBtn.hide()
        titleBinding.ivRightBtn.hide()

        titleBinding.title.setTextColor(ResourceHelper.getColor(R.color.v7))

        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing in this class saves selectBuilder or its callback. A dialog recreated from saved
        // state would have neither, so it closes at once instead of reaching onViewCreated.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        setCanceledOnTouchOutside(true)
    }

    override fun dismiss() {
        // Logs a new Throwable so the log records the call stack that dismissed the dialog.
        LogFacade.info(TAG, "dismiss", Throwable())
        super.dismiss()
    }

    override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
        LogHelper.log("onItemSelected position: ", position, TAG)
        selectedChanged = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LogFacade.info(TAG, "onViewCreated: Setting up picker view")

        dialog?.window?.decorView?.run {
            systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    )
        }

        // A titleResId of 0 or less hides the whole title bar, not just the text.
        if (selectBuilder.titleResId > 0) {
            titleBinding.title.setText(selectBuilder.titleResId)
            (titleBinding.title.parent as View).visible()
        } else {
            (titleBinding.title.parent as View).gone()
        }

        updatePickerView()

        binding.switchTv0.setDebouncedClickListener { switchTo0() }
        binding.switchTv1.setDebouncedClickListener { onSwitchTo1Requested(this) }
        // Listeners go on the cm wheel and on both feet/inches wheels, so moving any of them sets
        // selectedChanged.
        binding.picker.listener = this
        binding.picker1.getLinearSource().run {
            hourAdapter.wheelPicker.listener = this@HeightDialog
            minuteAdapter.wheelPicker.listener = this@HeightDialog
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.confirm.setOnClickListener {
            onConfirm()
        }
    }

    private fun onConfirm() {
        // The dialog is in cm mode exactly when the single wheel is visible.
        if (binding.picker.isVisible) {
            // 国际单位
            if (binding.picker.scrollState != 0) {
                YYLog.error(TAG, "onConfirm: picker isWheels not stable!!!")
                return
            }
            val currentIndex = binding.picker.currentIndex

            // The two "-" entries at index 0 and 84 map to 0. Index 1 ("<140 CM") maps to 139 and
            // index 83 (">220 CM") maps to 221.
            selectBuilder.callback(indexToCm(currentIndex).toFloat())
        } else {
            // 英制
            val pickerSource = binding.picker1.getLinearSource()

            // Every wheel must be idle. The return exits onConfirm itself, so the dialog stays
            // open.
            pickerSource.wheelStates.forEach { state ->
                if (state != 0) {
                    YYLog.error(TAG, "onConfirm: picker1 isWheels not stable!!!")
                    return
                }
            }

            selectBuilder.callback(pickerSource.currentValue().toFloat())
        }

        dismiss()
    }

    private fun switchTo0() {
        if (binding.picker.isVisible) return

        val pickerSource = binding.picker1.getLinearSource()
        pickerSource.wheelStates.forEach { state ->
            if (state != 0) {
                YYLog.error(TAG, "switchTo0: isWheels not stable!!!")
                return
            }
        }

        // Uses the picker1 value only if the user moved a wheel, so an untouched switch keeps the
        // original value without conversion loss. Example: a value of 170 gives cmToIndex 32,
        // which is "170 CM" in the list.
        var lastSelectedValue = selectBuilder.selectedValue
        // Assigning mode also rebuilds items through the setter.
        selectBuilder.mode = 0
        if (selectedChanged) {
            lastSelectedValue = pickerSource.currentValue().toFloat()
        }

        val lastSelectedIndex = cmToIndex(lastSelectedValue)
        if (lastSelectedIndex in selectBuilder.items.indices) {
            selectBuilder.selectedIndex = lastSelectedIndex
        }
        selectBuilder.selectedValue = lastSelectedValue
        updatePickerView()
    }

    private fun switchTo1() {
        if (binding.picker1.isVisible) return

        // A switch is only allowed when the cm wheel is idle, for the same reason as in onConfirm.
        if (binding.picker.scrollState == 0) {
            selectBuilder.mode = 1
            if (selectedChanged) {
                // For example, index 32 stores 170 cm. Index 0 stores 0, which updatePickerView
                // then treats as the no-value case.
                selectBuilder.selectedValue = indexToCm(binding.picker.currentIndex).toFloat()
            }
            updatePickerView()
        } else {
            YYLog.error(TAG, "switchTo1: isWheels not stable!!!")
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun updatePickerView() {
        var useFoot = false
        // With both labels empty, the switch bar is hidden and the cm wheel is always shown.
        if (selectBuilder.leftLabel.isNotEmpty() || selectBuilder.rightLabel.isNotEmpty()) {
            binding.pickerSwitch.show()
            binding.switchTv0.visibility = if (selectBuilder.leftLabel.isNotEmpty()) View.VISIBLE else View.GONE
            binding.switchTv0.text = selectBuilder.leftLabel
            binding.switchTv1.visibility = if (selectBuilder.rightLabel.isNotEmpty()) View.VISIBLE else View.GONE
            binding.switchTv1.text = selectBuilder.rightLabel

            if (selectBuilder.mode == 1) {
                // 展示picker1
                binding.switchTv1.background = roundedBg(ResourceHelper.getColor(R.color.uz), 8f.dpToPx())
                binding.switchTv1.setTextColor(ResourceHelper.getColor(R.color.a3u))
                binding.switchTv1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                binding.switchTv0.setBackgroundResource(0)
                binding.switchTv0.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                binding.switchTv0.setTextColor(ResourceHelper.getColor(R.color.a3w))
                val pickerSource = binding.picker1.getLinearSource()

                // setting picker1 lastSelectedValue by cm
                val lastSelectedValue = selectBuilder.selectedValue
                // Out-of-range values pass a fixed third argument to updateRange and call
                // setIndex, without setting minutes. Values of 0 or less, below 140 and above 220
                // each use their own pair.
                if (lastSelectedValue <= 0f) {
                    pickerSource.hourAdapter.updateRange(2, 9, 2, false)
                    pickerSource.setIndex(0)
                } else if (lastSelectedValue < 140f) {
                    pickerSource.hourAdapter.updateRange(2, 9, 3, false)
                    pickerSource.setIndex(1)
                } else if (lastSelectedValue > 220f) {
                    pickerSource.hourAdapter.updateRange(2, 9, 8, false)
                    pickerSource.setIndex(6)
                } else {
                    // Converts cm to total inches at 0.3937 in/cm, then splits into feet and
                    // inches. Example: 170 gives 66.93, which rounds to 67, which is 5 ft 7 in.
                    // 220 gives 87, which is 7 ft 3 in.
                    val inches = round(lastSelectedValue * 0.3937).toInt()
                    val hour = inches / 12
                    val minute = inches % 12
                    pickerSource.hourAdapter.updateRange(2, 9, hour, false)
                    pickerSource.minuteAdapter.updateRange(0, 11, minute, false)
                }
                binding.picker1.isVisible = true
                binding.picker.isVisible = false
                useFoot = true
            } else {
                // 展示picker
                binding.switchTv0.background = roundedBg(ResourceHelper.getColor(R.color.uz), 8f.dpToPx())
                binding.switchTv0.setTextColor(ResourceHelper.getColor(R.color.a3u))
                binding.switchTv0.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                binding.switchTv1.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                binding.switchTv1.setBackgroundResource(0)
                binding.switchTv1.setTextColor(ResourceHelper.getColor(R.color.a3w))
                initPickerStyle(binding.picker, selectBuilder)
            }
            // Records whether feet mode was last shown. This is only written when the switch bar
            // is visible.
            SettingsStore.isHeightUseFoot = useFoot
        } else {
            binding.pickerSwitch.hide()
            initPickerStyle(binding.picker, selectBuilder)
        }
        // Reset after each redraw, so only wheel moves made after it count as a change.
        selectedChanged = false
    }

    /**
     * Open so subclasses can restyle the cm wheel. It also makes that wheel the only visible
     * picker.
     */
    open fun initPickerStyle(picker: WheelPicker, selectBuilder: SelectBuilder) {
        binding.picker1.isVisible = false
        binding.picker.isVisible = true
        WheelPickerUtils.setup(picker, selectBuilder.items, selectBuilder.selectedIndex, selectBuilder.circular)
        picker.run {
            itemTextColor = ResourceHelper.getColor(R.color.uz)
            selectedTextColor = 0  // 文字颜色
            invalidate()
            val dividerWidth = 0.5f.dpToPx()
            // At low densities 0.5dp can round below one pixel, so the divider is kept at least
            // 1px wide.
            setDividerWidth(if (dividerWidth < 1) 1 else dividerWidth)  // 最小一像素
            reload()
        }
    }

    class SelectBuilder {
        var titleResId: Int = 0
        var leftLabel: String = ""
        var rightLabel: String = ""
        var circular: Boolean = false
        /**
         * Default 0 does not run the setter. items is lateinit, so callers must assign mode at
         * least once before the dialog reads items.
         */
        var mode: Int = 0
            // Changing the mode rebuilds the cm item list
            set(value) {
                field = value
                items = generateCmItems()
            }
        /**
         * Always in centimetres, whatever the mode. A value of 0 or less means no value.
         */
        var selectedValue: Float = 0F
        /**
         * Position in items used by the cm wheel. It is only overwritten by switchTo0 when the
         * converted index is inside the list.
         */
        var selectedIndex: Int = 0       // 国际单位
        lateinit var callback: (Float) -> Unit
        lateinit var items: ArrayList<String>

        /**
         * Builds 85 entries: "-" at 0, "<140 CM" at 1, "140 CM" to "220 CM" at 2 to 82, ">220 CM"
         * at 83 and "-" at 84. The two inserts at position 0 push the 81 numeric entries up by
         * two.
         */
        private fun generateCmItems(): ArrayList<String> {
            return ArrayList<String>().apply {
                addAll(List(81) { index -> "${index + 140} CM" })
                add(0, "<140 CM")
                add(0, "-")
                add(">220 CM")
                add("-")
            }
        }
    }

    /**
     * Static entry points let non-Kotlin callers, such as layout bindings, drive the dialog's
     * private actions.
     */
    companion object {
        /** The confirm button was tapped. */
        @JvmStatic
        fun onConfirmClick(dialog: HeightDialog, view: View?) = dialog.onConfirm()

        /** The right unit label was tapped. */
        @JvmStatic
        fun onSwitchTo1Requested(dialog: HeightDialog) = dialog.switchTo1()

        /** The left unit label (cm) was tapped. */
        @JvmStatic
        fun show0(dialog: HeightDialog): Any? {
            dialog.switchTo0()
            // Returns Unit as Any? so the caller always gets a non-null result.
            return Unit
        }

        private const val TAG = "HeightDialog"

        @JvmStatic
        fun cmToIndex(cm: Float): Int {
            // Rounds before bucketing, so 139.6 counts as 140 and maps to index 2.
            val intCm = round(cm).toInt()
            return when {
                // Only the leading "-" (0), "<140 CM" (1) or ">220 CM" (83) come back for
                // out-of-range input. The trailing "-" at 84 is never returned.
                intCm <= 0 -> 0     // invalid
                intCm < 140 -> 1    // less than 140
                intCm > 220 -> 83   // greater than 220
                else -> intCm - 138
            }
        }

        // Reverse of cmToIndex; the trailing "-" item maps to 0
        fun indexToCm(index: Int): Int {
            return when {
                index <= 0 -> 0
                // Index 1 gives 139 and index 83 gives 221. These values round-trip back through
                // cmToIndex to the same index.
                index <= 1 -> 139
                index >= 84 -> 0
                index >= 83 -> 221
                else -> index + 138
            }
        }
    }
}
