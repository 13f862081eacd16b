/*
 * Shows a dialog with one wheel picker, a title and confirm and cancel buttons, all driven by a
 * SelectBuilder that the caller assigns before the view is created. insertWholeViewInstead
 * inflates the layout and binds the four child views into a PickerDialogBinding. onViewCreated
 * then sets the title, configures the wheel through initPickerStyle and wires both buttons.
 * onConfirm passes the wheel's value to the builder's callback and closes the dialog, while an
 * instance re-created from saved state closes itself at once.
 */
package sg.dalvadex.live.widget.picker.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PickerDialogBinding
import sg.cymeza.voicechat.WheelPickerUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ViewFinder
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.widget.picker.WheelPicker

open class SinglePikerDialog : CommonBaseBottomDialog() {
    protected lateinit var binding: PickerDialogBinding

    override fun init() { }

    open fun initPickerStyle(picker: WheelPicker, selectBuilder: SelectBuilder) {
        // The items, default index and cyclic flag go to the shared setup helper first. The index
        // is then assigned again after reset() and the view redrawn, so the wheel opens on
        // defaultIndex.
        WheelPickerUtils.setup(picker, selectBuilder.items, selectBuilder.defaultIndex, selectBuilder.cyclic)
        picker.reset()
        picker.index = selectBuilder.defaultIndex
        picker.invalidate()
        val firstLineWidth: Int = ScreenUtils.dpToPx(0.5f)
        // The divider is kept at least one pixel wide; for example, if 0.5 dp converts to 0 px,
        // the width becomes 1.
        picker.lineWidth = if (firstLineWidth < 1) 1 else firstLineWidth
    }

    /**
     * Must be assigned before onViewCreated runs, since that method and onConfirm read it without
     * a check.
     */
    lateinit var selectBuilder: SelectBuilder

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = inflater.inflate(2131493026, container, false)
        // Id of the view that was looked up last, reported when it is missing
        var missingId = R.id.cancel
        // Views are looked up in the order cancel, confirm, picker, title, and each success moves
        // missingId on to the next id.
        val cancel = ViewFinder.findChildViewById(R.id.cancel, root) as TextView?
        if (cancel != null) {
            missingId = R.id.confirm
            val confirm = ViewFinder.findChildViewById(R.id.confirm, root) as TextView?
            if (confirm != null) {
                missingId = R.id.picker
                val picker = ViewFinder.findChildViewById(R.id.picker, root) as WheelPicker?
                if (picker != null) {
                    missingId = R.id.tv_title
                    val title = ViewFinder.findChildViewById(R.id.tv_title, root) as TextView?
                    if (title != null) {
                        // The cast throws ClassCastException if the inflated root is not a
                        // ConstraintLayout.
                        binding = PickerDialogBinding(root as ConstraintLayout, cancel, confirm, picker, title)
                        return binding.root
                    }
                }
            }
        }
        // For example, if the picker lookup fails, missingId still holds R.id.picker, so the
        // message names that resource.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun onConfirm() {
        val wheelPicker = binding.wheelPicker
        // While the wheel reports a non-zero scroll state, the tap only logs an error and the
        // dialog stays open.
        if (wheelPicker.scrollState != 0) {
            LogFacade.error(TAG, "onConfirm: isWheels not stable!!!")
            return
        }

        val value = wheelPicker.value
        selectBuilder.callback(value)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Nothing shown restores selectBuilder from the bundle, so a restored instance closes
            // instead of reading an unset builder.
            dismiss()
            return
        }
        super.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        YYLog.info(TAG, "onViewCreated: Setting up picker view")
        // The title is passed to setText as an Int, so it must name a string resource.
        binding.titleView.setText(selectBuilder.title)
        initPickerStyle(binding.wheelPicker, selectBuilder)
        binding.confirmButton.setOnClickListener { this.onConfirm() }
        binding.cancelButton.setOnClickListener { this.dismiss() }
    }

    companion object {
        private const val TAG = "SinglePikerDialog"
    }

    class SelectBuilder {
        var title: Int = 0
        var defaultIndex: Int = 0
        /**
         * items and callback are lateinit, so both must be set before the dialog shows or
         * confirms.
         */
        lateinit var items: List<String?>
        var cyclic: Boolean = false
        lateinit var callback: (Int) -> Unit
    }
}
