/*
 * Handles a tap on a blacklist row by showing a two-button confirmation dialog bound to that row's
 * position. Both buttons route to the same BlacklistInvokeFunction, using kind 0 for the first and
 * kind 1 for the second. Before the new dialog is shown, any still-showing dialog recorded in
 * BlacklistDialogs is dismissed, so at most one tracked dialog is open.
 */
package sg.cymeza.voicechat

import androidx.core.app.CompatDialogFragment
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog
import sg.dalvadex.live.blacklist.BlacklistDialogs
import sg.dalvadex.live.setting.BlacklistManagerActivity
import sg.dalvadex.live.setting.blacklist.BlacklistAdapter

class BlacklistDialogLauncher(
    val activity: BlacklistManagerActivity
) : BlacklistAdapter.ItemClickListener {

    override fun onItemClick(position: Int) {
        val invoker = BlacklistInvokeFunction(activity, position)
        // Showing the dialog needs a supportFragmentManager. For any other activity the click is
        // ignored.
        if (activity !is FragmentActivity) {
            return
        }

        val dialogBuilder = CommonAlertBuilder()
        dialogBuilder.setDescription(AppUtils4.getString2(R.string.ady))
        dialogBuilder.cancelable = true
        dialogBuilder.addButton(activity, 1, AppUtils4.getString2(R.string.c5), CallbackDispatcher7(invoker, 0))
        
        val cancelAction = LazyLoadAction(invoker, 1)
        dialogBuilder.addButton(activity, 2, AppUtils4.getString2(R.string.cr), Action3 { cancelAction() })
        val dialog: CommonBaseDialog = dialogBuilder.build()

        // Dismiss existing dialog
        BlacklistDialogs.currentDialogRef?.let { oldRef ->
            val oldDialog = oldRef.get()
            if (oldDialog != null && oldDialog.isShow) {
                oldDialog.dismiss()
            }
        }
        BlacklistDialogs.currentDialogRef = null

        dialog.show(activity.supportFragmentManager)
        // The shared field holds the dialog only weakly, so it does not keep a dismissed dialog
        // alive.
        BlacklistDialogs.currentDialogRef = WeakReference(dialog)
    }
}
