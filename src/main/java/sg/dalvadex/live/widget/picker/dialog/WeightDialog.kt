/*
 * Shows a bottom-sheet wheel picker for a body weight that can be viewed in kilograms or pounds,
 * and always reports the choice in kilograms. The caller fills a SelectBuilder with the items,
 * starting index and tab, labels and callback before the view is created, and updatePickerView
 * pushes it into the WheelPicker and the tab buttons. Tapping a tab runs switchTo, which rebuilds
 * the item list, converts the current selection to the other unit and redraws. onItemSelected only
 * flags that the user scrolled, so switchTo knows whether to read the wheel or the stored kilogram
 * value. onConfirm maps the wheel index back to kilograms, invokes the callback and dismisses.
 */
package sg.dalvadex.live.widget.picker.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import kotlin.math.round
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.TitleBinding
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.SettingsStore
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.WeightDialogBinding
import sg.cymeza.voicechat.WheelPickerUtils
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.dpToPx
import sg.cymeza.voicechat.hide
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.cymeza.voicechat.show
import sg.dalvadex.live.widget.picker.WheelPicker

/**
 * Listens to its own picker through onItemSelected; subclasses can restyle the wheel by overriding
 * initPickerStyle.
 */
open class WeightDialog : CommonBaseBottomDialog(), WheelPicker.OnItemSelectedListener {

    /**
     * Set in insertWholeViewInstead; init, onViewCreated and all picker logic read it, so none of
     * them may run before the view is inflated.
     */
    lateinit var binding: WeightDialogBinding
    private lateinit var titleBinding: TitleBinding

    /**
     * Must be assigned by the caller before the dialog is shown: onViewCreated and
     * updatePickerView read it unguarded, and onCreate does not restore it.
     */
    lateinit var selectBuilder: SelectBuilder
    /**
     * True once the wheel reported a selection since the last updatePickerView; switchTo then
     * derives the weight from the wheel index instead of selectBuilder.selectedValue.
     */
    private var selectedChanged = false

    /**
     * switchToPound calls the private switchTo, so the same guards apply: nothing happens if
     * pounds are already shown or the wheel is scrolling.
     */
    companion object {
        /** The pound tab was tapped. */
        @JvmStatic
        fun switchToPound(dialog: WeightDialog) = dialog.switchTo(1)

        /**
         * Placeholder shown as the first and last item of both lists; an index on it converts to
         * 0.
         */
        private const val STR_NULL = "-"
        /**
         * Pounds per kilogram, used in both directions of conversion.
         */
        private const val KG_CONVERT_POUND = 2.2046
        /**
         * Lowest and highest pound values listed one by one; anything outside falls into the "<77
         * lbs" or ">331 lbs" item.
         */
        const val MIN_WEIGHT_POUND = 77
        const val MAX_WEIGHT_POUND = 331

        private const val TAG = "WeightDialog"

        /**
         * Maps a kilogram value to its index in the kg list (0 "-", 1 "<35 KG", 2 to 117 for 35 to
         * 150, 118 ">150 KG"). The value is rounded first, so 70.4 gives 70 and index 37; 0 or
         * below gives 0, 20 gives 1 and 160 gives 118.
         */
        fun valueToIndex(v: Float): Int {
            var result = 0
            val kg = round(v).toInt()
            if (kg > 0) {
                result = if (kg < 35) {
                    1
                } else if (kg > 150) {
                    118
                } else {
                    (kg - 33)
                }
            }
            return result
        }
    }

    /**
     * Carries the caller's setup and the current selection between switchTo, updatePickerView and
     * onConfirm. Tab 1 means pounds and any other tab kilograms; switchTo always stores
     * selectedValue in kilograms, and the callback receives kilograms from onConfirm.
     */
    class SelectBuilder {
        var titleResId = 0
        var selectedValue = 0f
        var selectedTab = 0
        lateinit var callback: (Float) -> Unit
        var selectedIndex = 0
        lateinit var items: ArrayList<String>
        var leftText: String = ""
        var rightText: String = ""
        var cyclic = false

        /**
         * Replaces items with the list for the tab, with a "-" at both ends and an under or over
         * item next to each. Kg: 120 items, index i from 2 to 117 is i+33 KG. Lbs: 259 items,
         * index i from 2 to 256 is i+75 lbs. It does not touch selectedIndex, so callers set that
         * afterwards.
         */
        fun setTabAndBuildItems(tab: Int) {
            this.selectedTab = tab
            val temp = ArrayList<String>()
            if (tab == 1) {
                //lbs
                for (i in MIN_WEIGHT_POUND..MAX_WEIGHT_POUND) {
                    temp.add("$i lbs")
                }
                // Prepending in this order leaves "-" at index 0 and the under item at index 1.
                temp.add(0, "<77 lbs")
                temp.add(0, STR_NULL)
                temp.add(">331 lbs")
                temp.add(STR_NULL)
            } else {
                //kg
                for (i in 35 until 151) {
                    temp.add("$i KG")
                }
                temp.add(0, "<35 KG")
                temp.add(0, STR_NULL)
                temp.add(">150 KG")
                temp.add(STR_NULL)
            }
            this.items = temp
        }

        /**
         * Ignores the index when items is not yet built or the index is out of range, keeping the
         * old selection.
         */
        fun updateSelectedIndex(index: Int) {
            if (::items.isInitialized && index in items.indices) {
                selectedIndex = index
            }
        }
    }

    /**
     * Inflates the layout and binds both the weight and the title views on the same root; the
     * container is made transparent, leaving the rounded background from init visible.
     */
    override fun insertWholeViewInstead(inflater: LayoutInflater, parent: ViewGroup?): View? {
        dialogContainer?.setBackgroundColor(Color.TRANSPARENT)
        val rootView = inflater.inflate(R.layout.dp, parent, false)
        val weightBinding = WeightDialogBinding.bind(rootView)
        val viewBinding = TitleBinding.bind(weightBinding.root).apply {
            ivLeftBtn.hide()
            ivRightBtn.hide()
            val titleColor = ResourceHelper.getColor(R.color.v7)
            title.setTextColor(titleColor)
        }
        titleBinding = viewBinding
        binding = weightBinding
        return binding.root
    }

    /**
     * Draws the rounded sheet and the tab, selected-tab and cancel backgrounds; it reads binding,
     * so it relies on insertWholeViewInstead having run.
     */
    override fun init() {
        binding.clWeight.background = GradientBackgroundConfig().apply {
            shape = GradientDrawable.RECTANGLE
            solidColor = ThemeUtils.BG_COLOR_RES
            topCornerRadius = 20f.dpToPx()
            bottomCornerRadius = 20f.dpToPx()
        }.createDrawable()
        binding.pickerSwitch.background = GradientBackgroundConfig().apply {
            this.shape = GradientDrawable.RECTANGLE
            solidColor = ResourceHelper.getColor(R.color.ux)
            setCornerRadius(8f.dpToPx())
        }.createDrawable()
        binding.switchTv1.background = GradientBackgroundConfig().apply {
            this.shape = GradientDrawable.RECTANGLE
            solidColor = ResourceHelper.getColor(R.color.uz)
            setCornerRadius(8f.dpToPx())
        }.createDrawable()
        binding.cancel.background = GradientBackgroundConfig().apply {
            this.shape = GradientDrawable.RECTANGLE
            solidColor = ResourceHelper.getColor(R.color.uz)
            setCornerRadius(8f.dpToPx())
        }.createDrawable()
    }

    /**
     * Changes the unit shown, and does nothing for the current tab or while the wheel scrolls. The
     * weight is carried as kilograms: if the user scrolled, it is read from the wheel index of the
     * old unit, otherwise selectBuilder.selectedValue is kept, so switching back and forth without
     * scrolling does not drift. Example: 70 kg becomes round(154.32)=154 lbs, index 79; back from
     * index 79 is 154/2.2046≈69.85 kg, which valueToIndex rounds to 70, index 37.
     */
    private fun switchTo(tab: Int) {
        if (selectBuilder.selectedTab == tab) return
        val picker = binding.picker
        // 0: the wheel is idle
        if (picker.scrollState != 0) {
            YYLog.error(TAG, "switchTo $tab: isWheels not stable!!!")
            return
        }
        //切换
        selectBuilder.setTabAndBuildItems(tab)
        //磅的时候，用之前选中的kg值进行换算
        var currentV = selectBuilder.selectedValue
        var newIndex = 0
        val isUseI = tab == 1
        val selectedChangedI = selectedChanged;
        if (isUseI) {
            //磅
            if (selectedChangedI) {
                // the picker still shows the kg items here
                val kgVI = picker.currentIndex
                // Same kg index mapping as onConfirm: 1 means below 35 and becomes 34, 118 means
                // above 150 and becomes 151, and the "-" ends become 0.
                val kg = if (kgVI > 0) {
                    if (kgVI <= 1) { // "<35 KG"
                        34
                    } else if (kgVI < 119) { //正常区间
                        if (kgVI >= 118) { //kg的118是151(>150),同理,磅的332也是kg的151
                            151
                        } else {
                            (kgVI + 33)
                        }
                    } else {
                        0
                    }
                } else {
                    0
                }
                currentV = kg.toFloat()
            }

            // Examples: 34 kg gives 75 lbs and index 1; 151 kg gives 333 lbs and index 257; 0
            // gives 0 and the "-" item.
            val lbs = round((currentV * KG_CONVERT_POUND).toFloat()).toInt()
            newIndex = if (lbs < MIN_WEIGHT_POUND) {
                if (lbs > 0) 1 else 0 // "<77 lbs", or "-" when no weight is set
            } else if (lbs > MAX_WEIGHT_POUND) { // ">331 lbs"
                257
            } else {
                lbs - MIN_WEIGHT_POUND + 2 // skip the leading "-" and "<77 lbs" items
            }
        } else {
            //kg
            if (selectedChangedI) {
                // the picker still shows the lbs items here
                val lbsVI = picker.currentIndex
                // Mirror of the kg case on the lbs list: 1 becomes 76, 257 becomes 332, and the
                // "-" ends become 0. Then 76/2.2046≈34.5 rounds to 34 and index 1, while 332 gives
                // ≈150.6, rounding to 151 and index 118.
                val lbs = if (lbsVI > 0) {
                    if (lbsVI <= 1) { // "<77 lbs"
                        76
                    } else if (lbsVI < 258) { //正常区间
                        if (lbsVI >= 257) { // ">331 lbs"
                            332
                        } else {
                            (lbsVI + 75)
                        }
                    } else {
                        0
                    }
                } else {
                    0
                }
                currentV = (lbs.toFloat() / KG_CONVERT_POUND).toFloat()
            }
            newIndex = valueToIndex(currentV)
        }
        // Stores the unit now shown as the saved preference.
        SettingsStore.isWeightUsePound = isUseI
        selectBuilder.updateSelectedIndex(newIndex)
        // Kept in kilograms in both branches, so the next switch without scrolling starts from it.
        selectBuilder.selectedValue = currentV
        updatePickerView()
    }

    /**
     * Shows the tab switch only if a label is set, highlights the tab for selectedTab, then
     * reloads the wheel. Clearing selectedChanged afterwards marks the wheel as matching
     * selectBuilder again.
     */
    private fun updatePickerView() {
        if (selectBuilder.leftText.isNullOrEmpty().not() || selectBuilder.rightText.isNullOrEmpty().not()) {
            binding.pickerSwitch.show()
            binding.switchTv0.isVisible = selectBuilder.leftText.isNullOrEmpty().not()
            binding.switchTv0.text = selectBuilder.leftText
            binding.switchTv1.isVisible = selectBuilder.rightText.isNullOrEmpty().not()
            binding.switchTv1.text = selectBuilder.rightText
            if (selectBuilder.selectedTab == 1) {
                binding.switchTv1.background = GradientBackgroundConfig().apply {
                    shape = GradientDrawable.RECTANGLE
                    solidColor = ResourceHelper.getColor(R.color.uz)
                    setCornerRadius(8f.dpToPx())
                }.createDrawable()
                binding.switchTv1.setTextColor(ResourceHelper.getColor(R.color.v4))
                binding.switchTv1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                binding.switchTv0.setBackgroundResource(0)
                binding.switchTv0.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                binding.switchTv0.setTextColor(ResourceHelper.getColor(R.color.v1))
            } else {
                binding.switchTv0.background = GradientBackgroundConfig().apply {
                    shape = GradientDrawable.RECTANGLE
                    solidColor = ResourceHelper.getColor(R.color.uz)
                    setCornerRadius(8f.dpToPx())
                }.createDrawable()
                binding.switchTv0.setTextColor(ResourceHelper.getColor(R.color.v4))
                binding.switchTv0.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                binding.switchTv1.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                binding.switchTv1.setBackgroundResource(0)
                binding.switchTv1.setTextColor(ResourceHelper.getColor(R.color.v1))
            }
        } else {
            binding.pickerSwitch.hide()
        }
        val picker = binding.picker
        initPickerStyle(picker, selectBuilder)
        selectedChanged = false
    }

    /**
     * Loads the items, the starting index and cyclic mode into the wheel and styles its indicator,
     * whose size is kept at 1 or more.
     */
    open fun initPickerStyle(picker: WheelPicker, selectBuilder: SelectBuilder) {
        WheelPickerUtils.setup(
            picker,
            selectBuilder.items,
            selectBuilder.selectedIndex,
            selectBuilder.cyclic
        )
        picker.apply {
            setIndicatorColor(ResourceHelper.getColor(R.color.uz))
            invalidate()
            setIndicatorSize(0.5f.dpToPx().let { if (it < 1) 1 else it })
            invalidatePickerLayout()
        }
    }

    /**
     * Only notes that the user moved the wheel; the position itself is read later through
     * picker.currentIndex.
     */
    override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
        LogUtils.logValue("onItemSelected ", position, TAG)
        selectedChanged = true
    }

    /**
     * Runs only while the wheel is idle; otherwise it logs and keeps the dialog open. Converts the
     * index to kilograms: on the kg tab an integer (index 50 gives 83), on the lbs tab pounds
     * divided by 2.2046 and cut to two decimals (index 79, 154 lbs, gives 69.85; ">331 lbs" gives
     * 150.59). The "-" ends give 0.
     */
    fun onConfirm() {
        val picker = binding.picker
        // 0: the wheel is idle
        if (picker.scrollState == 0) {
            val index = picker.currentIndex;
            var result = 0f
            val callback = selectBuilder.callback
            if (selectBuilder.selectedTab == 1) {
                val lbs = if (index > 0) {
                    if (index <= 1) { // "<77 lbs"
                        76
                    } else if (index < 258) { //正常区间
                        if (index >= 257) { // ">331 lbs"
                            332
                        } else {
                            (index + 75)
                        }
                    } else { //死区，就是空
                        0
                    }
                } else {
                    0
                }
                result = (lbs.toFloat() / KG_CONVERT_POUND).toFloat()
                //保留两位小数并向下取整
                result = ((result * 100).toInt() / 100f);
            } else {
                result = if (index > 0) {
                    if (index <= 1) { // "<35 KG"
                        34
                    } else if (index < 119) { //正常区间
                        if (index >= 118) { //kg的118是151(>150),同理,磅的332也是kg的151
                            151
                        } else {
                            (index + 33)
                        }
                    } else { //死区，就是空
                        0
                    }
                } else {
                    0
                }.toFloat()
            }
            callback.invoke(result)
            dismiss()
        } else {
            YYLog.error(TAG, "onConfirm: isWheels not stable!!!")
        }
    }

    /**
     * Hides the system bars, shows the title row only when titleResId is positive, fills the
     * picker and wires the tabs, the wheel listener, confirm and cancel. Tab taps go through
     * debounced listeners, while confirm and cancel use plain ones.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogFacade.info(TAG, "onViewCreated: Setting up picker view")

        dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        if (selectBuilder.titleResId > 0) {
            titleBinding.title.setText(selectBuilder.titleResId)
            (titleBinding.title.parent as View).show()
        } else {
            (titleBinding.title.parent as View).hide()
        }
        updatePickerView()
        binding.apply {
            binding.switchTv0.setDebouncedClickListener {
                switchTo(0)
            }
            binding.switchTv1.setDebouncedClickListener {
                switchTo(1)

            }
            binding.picker.listener = this@WeightDialog
            binding.confirm.setOnClickListener { onConfirm() }
            binding.cancel.setOnClickListener { dismiss() }
        }
    }

    override fun onStart() {
        super.onStart()

        // Makes the dialog window fill the screen each time it starts.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * A recreated instance is dismissed at once, since the shown code saves no SelectBuilder for
     * it to rebuild from; otherwise taps outside the sheet cancel it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismiss()
        } else {
            setCanceledOnTouchOutside(true)
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun dismissByOutside() {
        super.dismissByOutside()
    }

}
