/*
 * Shows a selectable list as a dialog built on BaseListDialog, with an optional title and cancel,
 * confirm and close controls, configured through selectConfig, which has to be set before the
 * content view is built. onContentViewCreated counts the entries already marked as selected and
 * fills a SelectDialogAdapter with selectConfig.showList. It links the adapter to the confirm
 * button through ButtonStateListener, so confirm is enabled only while something is selected.
 * Window hooks are final and mirror selectConfig. A dialog restored from saved state with the
 * recreation_disabled flag set is dismissed in onCreate instead of being shown again.
 */
package sg.ixvalin.live.uidesign.dialog.select

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.base.BaseListDialog
import sg.cymeza.voicechat.DialogConfig
import sg.cymeza.voicechat.ImpeachReasonClickListener2
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.SelectDialogAdapter

open class UIDesignCommonSelectDialog : BaseListDialog() {

    // Button state listener adapter to enable/disable confirm button based on selection
    class ButtonStateListener(
        private val button: UIDesignCommonButton
    ) : SelectDialogAdapter.SelectionListener {
        /**
         * Called once from onContentViewCreated with the initial selection state, and through the
         * adapter's listener field afterwards.
         */
        override fun onSelectionChanged(isAnySelected: Boolean) {
            button.setButtonEnabled(isAnySelected == true)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var selectConfig : DialogConfig = DialogConfig()

    final override fun getContentLayoutRes(): Int {
        return R.layout.p9
    }

    /**
     * Every window hook here is final, so subclasses change these settings only through
     * selectConfig.
     */
    final override fun getBackgroundResId(): Int = selectConfig.backgroundResId

    final override fun isTransparentStatusBarEnabled(): Boolean = selectConfig.transparentStatusBar

    final override fun enableFitImmersive(): Boolean = selectConfig.fitImmersive

    final override fun shouldAdjustWindowFlags(): Boolean = selectConfig.adjustWindowFlags

    final override fun enableRootViewFitSystemWindow(): Boolean = false

    override fun onContentViewCreated(containerView: View) {
        val llSelectDialog = containerView.findViewById<LinearLayout>(R.id.ll_select_dialog)
        val titleView = containerView.findViewById<TextView>(R.id.select_dialog_title)
        val recycleView = containerView.findViewById<RecyclerView>(R.id.select_dialog_recycle_view)

        // Use UIDesignCommonButton for cancel and confirm
        val cancelButton = containerView.findViewById<UIDesignCommonButton>(R.id.select_dialog_btn_cancel)
        val confirmButton = containerView.findViewById<UIDesignCommonButton>(R.id.select_dialog_btn_confirm)

        val bg = selectConfig.background
        if (bg != null) {
            llSelectDialog.background = bg
        }

        val title = selectConfig.title
        // TextUtils.isEmpty treats null and "" alike, so the title view is hidden in both cases.
        if (TextUtils.isEmpty(title)) {
            titleView.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE
            titleView.text = title
        }
        val adapter = SelectDialogAdapter()

        // Set up listener to enable/disable confirm button based on selection
        adapter.listener = ButtonStateListener(confirmButton)

        val holder = selectConfig.callback
        // The adapter keeps its own dialogHolder when selectConfig.callback is null.
        if (holder != null) {
            adapter.dialogHolder = holder
        }
        recycleView.setLayoutManager(LinearLayoutManager(context))
        recycleView.setItemAnimator(DefaultItemAnimator())
        recycleView.setAdapter(adapter)
        val data = selectConfig.showList
        val singleChoice = selectConfig.singleChoice
        adapter.singleChoice = singleChoice
        adapter.recyclerView = recycleView
        // mode 2 marks an item that is already selected
        if (singleChoice) {
            // Single choice takes only the first pre-selected entry, while multiple choice counts
            // all of them. For modes [0, 2, 2], selectedPosition becomes 1 in single choice and
            // selectedCount becomes 2 in multiple choice.
            for (i in data.indices) {
                if (data[i].mode == 2) {
                    adapter.selectedPosition = i
                    break
                }
            }
        } else {
            for (holder in data) {
                if (holder.mode == 2) {
                    // The count is added to the adapter's starting value. A new adapter is built
                    // on every call, so counts from an earlier view are not carried over.
                    adapter.selectedCount++
                }
            }
        }

        // Initialize button state based on initial selection
        val isAnySelected = if (adapter.singleChoice) {
            adapter.selectedPosition >= 0
        } else {
            adapter.selectedCount > 0
        }
        // The state is computed from selectConfig data before the items are handed to the adapter,
        // so the confirm button is already right before the first bind.
        adapter.listener?.onSelectionChanged(isAnySelected)

        adapter.items.clear()
        adapter.items.addAll(data)
        adapter.notifyDataSetChanged()

        val cancelText = selectConfig.cancelText
        // Without cancel text the cancel button is removed from the layout, and its background and
        // click handler are never set.
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.visibility = View.GONE
        } else {
            cancelButton.visibility = View.VISIBLE
            val cancelBg = selectConfig.cancelBackground
            if (cancelBg != null) {
                cancelButton.background = cancelBg
            }
            cancelButton.setText(cancelText)
            cancelButton.setOnClickListener { doDismiss() }
        }
        val confirmText = selectConfig.confirmText
        // An empty confirmText keeps the label from the layout, but the click handler below is
        // attached either way.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText)
        }
        confirmButton.setOnClickListener(ImpeachReasonClickListener2(this, adapter))

        val closeView = containerView.findViewById<View>(R.id.select_dialog_close)
        // findViewById returns null when the layout has no close view, so the close control is
        // optional. When present, it is shown only if selectConfig.showClose is true.
        if (closeView != null) {
            closeView.visibility = if (selectConfig.showClose) View.VISIBLE else View.GONE
            closeView.setOnClickListener { doDismiss() }
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a saved bundle with recreation_disabled set to true triggers this. A first creation
        // has a null bundle and proceeds normally.
        if (savedInstanceState?.getBoolean("recreation_disabled") == true) {
            // Auto-dismiss this dialog
            Log.d("CommonSelectDialog", "onCreate: Invoke auto dismiss when dialog recreated")
            doDismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    fun show(manager: FragmentManager) {
        // Shown under the fixed tag CommonSelectDialog.
        super.show(manager, "CommonSelectDialog")
    }

    final override fun resetSoftInputMode(): Int? {
        return null
    }
}
