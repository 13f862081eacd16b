/*
 * A bottom dialog that asks the user to recharge. insertWholeViewInstead inflates the layout,
 * checks four required children and stores the two buttons in a holder. init then wires those
 * buttons, but only if the holder was set and an activity is attached. Each outcome is sent
 * through report with its own action code: showing, recharging, and outside-dismiss or cancel.
 */
package sg.dalvadex.live.imchat.paid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.DialogButtonsHolder
import sg.cymeza.voicechat.DialogShownReporter
import sg.cymeza.voicechat.ViewLookup
import sg.cymeza.voicechat.imchat.R
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.manager.payment.WalletActivity
import sg.dalvadex.live.pay.common.PayClientSource

class GoRechargeDialog : CommonBaseBottomDialog() {
    override var enableWholeViewLp: Boolean = true

    /**
     * Stays null unless insertWholeViewInstead found every required child, and init does nothing
     * while it is null.
     */
    private var binding: DialogButtonsHolder? = null

    /**
     * A new reporter is built for each call, with type "9" and defaults off. The codes used here
     * are "1" when the buttons are wired, "2" on recharge, and "3" on outside dismiss or cancel.
     */
    private fun report(state: String) {
        DialogShownReporter().apply {
            setAction(state)
            setType("9")
            withDefaults = false
        }.reportCommon()
    }

    /**
     * Reports the same code "3" as the cancel button, so the two cannot be told apart in reports.
     */
    override fun dismissByOutside() {
        super.dismissByOutside()
        report("3")
    }

    override fun init() {
        // If no activity is attached, init returns before wiring any button and before reporting
        // "1".
        binding?.let { b ->
            val activity = activity ?: return
            // The activity is read once here, so the click handler does not read the dialog's
            // activity after dismiss(). The recharge button opens the wallet; cancel only closes.
            b.secondaryButton.setDebouncedClickListener {
                // The dialog is dismissed before the wallet starts, using the activity captured
                // above, and "2" is reported last.
                dismiss()
                WalletActivity.Launcher.start(activity, PayClientSource.PAID_MSG_RECHARGE)
                report("2")
            }
            // This handler only dismisses and reports "3"; it starts nothing.
            b.primaryButton.setDebouncedClickListener {
                dismiss()
                report("3")
            }
            report("1")
        }
    }

    override fun insertWholeViewInstead(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View? {
        // Touching outside cancels the dialog, which leads to dismissByOutside and its "3" report.
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        // The inflated view is not attached to the container here.
        val _rootView = inflater.inflate(R.layout.ta, container, false)
        // Tracks which required child is being looked up, for the error message
        var missingId = R.id.btn_cancel
        // missingId moves ahead before each lookup. If tv_des is absent, for example, missingId is
        // already R.id.tv_des and the message names it.
        val btnCancel = ViewLookup.findChildViewById(R.id.btn_cancel, _rootView) as UIDesignCommonButton?
        if (btnCancel != null) {
            missingId = R.id.btn_recharge
            val btnRecharge = ViewLookup.findChildViewById(R.id.btn_recharge, _rootView) as UIDesignCommonButton?
            if (btnRecharge != null) {
                missingId = R.id.tv_des
                // The description and title are only checked for presence; neither is stored in
                // the holder.
                if ((ViewLookup.findChildViewById(R.id.tv_des, _rootView) as TextView?) != null) {
                    missingId = R.id.tv_title
                    if ((ViewLookup.findChildViewById(R.id.tv_title, _rootView) as TextView?) != null) {
                        val root = _rootView as ConstraintLayout
                        binding = DialogButtonsHolder(root, btnCancel, btnRecharge)
                        // Replaces any inflated layout params: full width, with height wrapping
                        // the content.
                        root.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        return root
                    }
                }
            }
        }
        // Reached when any lookup returned null, and it names the first missing child.
        val resourceName = _rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Neither constant is read inside this class.
     */
    companion object {
        const val EXTRA_SCENE   = "scene"
        const val SCENE_PAID_MSG = 1
    }
}
