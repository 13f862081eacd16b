/*
 * Shows a dialog for choosing an hour and a minute on a PickerView whose data source is a
 * TimePickerState holding hour and minute wheels. insertWholeViewInstead inflates and binds the
 * layout. onViewCreated shows the optional title, ensures a TimePickerState is attached and sets
 * both wheels from nowHour and nowMinute. onConfirm reads both wheels, passes the results to
 * confirmCallback and dismisses. onDismiss then runs dismissCallback, so that callback fires after
 * a confirm, a cancel, a touch outside and the early closes in onCreate and onViewCreated.
 */
package sg.dalvadex.live.widget.picker.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.TimeDialogBinding
import sg.cymeza.voicechat.TimePickerState
import sg.cymeza.voicechat.ViewFinder
import sg.dalvadex.live.widget.picker.PickerView

class TimeDialog : CommonBaseBottomDialog() {
    override fun init() { }

    private var nowHour = 0
    private var nowMinute = 0
    private var title = ""
    private var confirmCallback: ((hour: Int, minute: Int) -> Unit)? = null

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = inflater.inflate(R.layout.dq, container, false)
        // Id of the view that was looked up last, reported when it is missing
        var missingId = R.id.cancel
        // Lookups run in the order cancel, confirm, picker, title, and the first one that returns
        // null stops the chain and is reported below.
        val cancel = ViewFinder.findChildViewById(R.id.cancel, root) as TextView?
        if (cancel != null) {
            missingId = R.id.confirm
            val confirm = ViewFinder.findChildViewById(R.id.confirm, root) as TextView?
            if (confirm != null) {
                missingId = R.id.picker
                val picker = ViewFinder.findChildViewById(R.id.picker, root) as PickerView?
                if (picker != null) {
                    missingId = com.appsflyer.R.id.title
                    val titleView = ViewFinder.findChildViewById(com.appsflyer.R.id.title, root) as TextView?
                    if (titleView != null) {
                        binding = TimeDialogBinding(root as ConstraintLayout, cancel, confirm, picker, titleView)
                        return binding.root
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private lateinit var binding: TimeDialogBinding
    private var dismissCallback: (() -> Unit)? = null

    fun onConfirm() {
        val pickerView = binding.pickerView
        // The same attach-if-absent step appears in onViewCreated, so whichever method runs first
        // binds one TimePickerState that the other then reuses.
        var dataSource = pickerView.dataSource as? TimePickerState
        if (dataSource == null) {
            dataSource = TimePickerState()
            dataSource.bindPicker(pickerView)
            pickerView.dataSource = dataSource
        }
        // Ignore the confirm while any wheel reports a non-zero state
        for (wheel in dataSource.wheelPickers) {
            if (wheel.scrollState != 0) {
                return
            }
        }
        val hourPicker = dataSource.hourPicker
        // Each wheel's position is an offset from its startValue; for example, a startValue of 0
        // and a picker value of 14 give hour 14.
        val hour = hourPicker.startValue + hourPicker.picker().value
        val minutePicker = dataSource.minutePicker
        val minutes = minutePicker.startValue + minutePicker.picker().value
        // The result is delivered before dismiss(), so confirmCallback runs before
        // dismissCallback.
        confirmCallback?.invoke(hour, minutes)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance closes rather than showing, since its callbacks and start time are
        // not read from the bundle.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        super.setCanceledOnTouchOutside(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A negative hour or minute closes the dialog before any wheel is set.
        if (nowHour < 0 || nowMinute < 0) {
            dismiss()
            return
        }
        // An empty title leaves the title view as the layout defines it.
        if (title.isNotEmpty()) {
            binding.titleView.text = title
            binding.titleView.visibility = View.VISIBLE
        }
        val pickerView = binding.pickerView
        var dataSource = pickerView.dataSource as? TimePickerState
        if (dataSource == null) {
            dataSource = TimePickerState()
            dataSource.bindPicker(pickerView)
            pickerView.dataSource = dataSource
        }
        val initHour = nowHour
        val initMinute = nowMinute
        // The literals 23 and 59 are the largest hour and minute of a day, and the start hour and
        // minute go along as the second argument.
        dataSource.hourPicker.setRange(23, initHour)
        dataSource.minutePicker.setRange(59, initMinute)
        binding.confirmButton.setOnClickListener { this.onConfirm() }
        binding.cancelButton.setOnClickListener { this.dismiss() }
    }

    companion object {
        const val TAG: String = "TimeDialog"

        /** The cancel button's click: closes the dialog without a result. */
        @JvmStatic
        fun onCancelClick(dialog: TimeDialog, v: View?) = dialog.dismiss()
    }
}
