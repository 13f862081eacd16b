package sg.dalvadex.live.micconnect.multi.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment

/**
 * Dialog fragment that inflates getLayoutId(), hands the view to initView and sizes its window
 * to the full width and getDialogHeight(), anchored at the bottom.
 */
abstract class BaseDialog<T> : DialogFragment() {

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    open fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getDimAmount(): Float = 0.5f

    open fun configureDialog(dialog: Dialog) {
    }

    open fun onDialogCreated(dialog: Dialog) {
    }

    open fun initPresenter() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        onDialogCreated(dialog)
        configureDialog(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        initView(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getDialogHeight())
            window.setGravity(Gravity.BOTTOM)
            window.setDimAmount(getDimAmount())
        }
    }
}
