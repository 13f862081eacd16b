/*
 * A bottom-sheet dialog for choosing a date within a range. It reports the chosen year, month and
 * day together with the stored hide-birthday setting. create puts the range, the initial date and
 * the callbacks into plain fields. The view hook binds four child views, and onViewCreated loads
 * the range into the picker's date source. Confirm reads that same source, invokes the callback
 * and then dismisses, and every dismissal runs dismissCallback. None of the fields are saved, so a
 * dialog restored from saved state dismisses itself at once.
 */
package sg.dalvadex.live.widget.picker.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Calendar
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.PickerDialogViewHolder
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.SettingsStore
import sg.cymeza.voicechat.ViewFinder
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.widget.picker.PickerView

class DateDialog : CommonBaseBottomDialog() {
    /**
     * Receives year, month, day and SettingsStore.infoBirthIsHide. It is called only from
     * updateBirthDate.
     */
    private var callback: ((Int, Int, Int, Boolean) -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null

    /**
     * start and end bound the picker, and now is its initial date. All three stay null unless
     * create sets them, and onViewCreated dismisses the dialog if any of them is missing.
     */
    private var start: Calendar? = null
    private var end: Calendar? = null

    private var now: Calendar? = null

    /**
     * When true, titleView is VISIBLE; otherwise it is GONE.
     */
    private var showPrivateIcon = false

    /**
     * Assigned only once every child view has been found. Reading it before insertWholeViewInstead
     * has succeeded throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: PickerDialogViewHolder

    /**
     * Finds the children in a fixed order: title, cancel, confirm, picker. missingId moves forward
     * before each lookup, so the exception names the first view that was not found. For example,
     * if the title and cancel views exist but confirm does not, missingId is R.id.confirm. The
     * root view must be a ConstraintLayout for the cast to succeed.
     */
    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = inflater.inflate(R.layout.dm, container, false)
        // Tracks which required child is being looked up, for the error message
        var missingId = R.id.bd_title
        val titleView = ViewFinder.findChildViewById(R.id.bd_title, rootView) as TextView?
        if (titleView != null) {
            missingId = R.id.cancel
            val cancelButton = ViewFinder.findChildViewById(R.id.cancel, rootView) as UIDesignCommonButton?
            if (cancelButton != null) {
                missingId = R.id.confirm
                val confirmButton = ViewFinder.findChildViewById(R.id.confirm, rootView) as UIDesignCommonButton?
                if (confirmButton != null) {
                    missingId = R.id.picker
                    val picker = ViewFinder.findChildViewById(R.id.picker, rootView) as PickerView?
                    if (picker != null) {
                        binding = PickerDialogViewHolder(
                            rootView as ConstraintLayout,
                            titleView,
                            cancelButton,
                            confirmButton,
                            picker
                        )
                        return binding.rootLayout
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Uses the same date source that onViewCreated set up, because getDateSource returns the
     * existing DateLinker. If the source reports no selection, the callback is not invoked at all.
     */
    private fun updateBirthDate() {
        val pickerSource = binding.picker.getDateSource()
        if (pickerSource.isUnselected()) return

        val selectedYear = pickerSource.yearLinker.currentValue()
        val selectedMonth = pickerSource.monthLinker.currentValue()
        val selectedDay = pickerSource.dayLinker.currentValue()
        
        callback?.invoke(selectedYear, selectedMonth, selectedDay, SettingsStore.infoBirthIsHide)
    }

    /**
     * The callback is invoked before dismiss is requested, so confirming delivers the result and
     * then closes the dialog.
     */
    fun onConfirm() {
        updateBirthDate()
        dismiss()
    }

    override fun init() {}

    companion object {
        const val TAG: String = "DateDialog"

        /** The cancel button's click: closes the dialog without a result. */
        @JvmStatic
        fun dismissOnClick(dialog: DateDialog, v: View?) = dialog.dismiss()

        /**
         * A Java-facing entry point that only forwards to create.
         */
        @JvmStatic
        fun newInstance(
            start: Calendar,
            end: Calendar,
            now: Calendar,
            showPrivateIcon: Boolean,
            callback: (Int, Int, Int, Boolean) -> Unit,
            dismissCallback: (() -> Unit)?
        ): DateDialog {
            return create(start, end, now, showPrivateIcon, callback, dismissCallback)
        }

        fun create(
            start: Calendar,
            end: Calendar,
            now: Calendar,
            showPrivateIcon: Boolean,
            callback: (Int, Int, Int, Boolean) -> Unit,
            dismissCallback: (() -> Unit)?
        ): DateDialog {
            // The values are stored in fields and not in an arguments Bundle. That is why onCreate
            // dismisses a recreated instance.
            val dialog = DateDialog()
            dialog.start = start
            dialog.end = end
            dialog.now = now
            dialog.showPrivateIcon = showPrivateIcon
            dialog.callback = callback
            dialog.dismissCallback = dismissCallback
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance would have null range fields and callbacks, so it closes instead of
        // showing an empty picker.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        setCanceledOnTouchOutside(true)
    }

    /**
     * dismissCallback runs before the superclass handling on every close path, including cancel,
     * confirm, outside taps and the early dismisses in onCreate and onViewCreated.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val startDate = start
        val endDate = end
        val nowDate = now
        // Sets an empty debounced click listener on the root.
        binding.rootLayout.setDebouncedClickListener { }
        binding.titleView.visibility = if (showPrivateIcon) View.VISIBLE else View.GONE
        // The title visibility is applied before this check, so it is set even when the dialog
        // closes here.
        if (startDate == null || endDate == null || nowDate == null) {
            dismiss()
            return
        }
        
        AppLog.info(TAG, "onViewCreated: Setting up picker view")
        binding.picker.getDateSource().setRange(startDate, endDate, nowDate, null)
        // Cancel closes the dialog without invoking the callback, the same as dismissOnClick.
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener { onConfirm() }
    }
}
