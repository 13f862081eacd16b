/*
 * On click, builds and shows a confirmation dialog over the exit dialog's activity. It is
 * assembled from a common layout area, an alert view carrying the title and a button area with two
 * buttons. The first button runs ExitPkFinishListener with the exit dialog, and the second runs
 * NoOpAction.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.ixvalin.live.uidesign.dialog.alert.CommonCustomDialog
import sg.dalvadex.live.pk.guest.view.play.GuestPkExitDialog

class GuestPkExitClickListener2(
    private val dialog: GuestPkExitDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Showing needs BaseActivity's supportFragmentManager, so another host type, or a detached
        // dialog whose activity is null, gets no confirmation.
        if (dialog.activity is BaseActivity) {
            val activity = dialog.activity
            if (activity != null) {

                val layoutArea = LayoutAreaView.CommonAreaBuilder().build(activity)
                val alertView = AlertDialogView.AlertDialogBuilder().apply {
                    setTitle(
                        try {
                            // Each string tries NewResourceUtils first and falls back to
                            // ResourceUtils if that call throws.
                            NewResourceUtils.getString(R.string.pc)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.pc)
                        }
                    )
                }.build(activity)

                val buttonArea = ButtonDialogArea.ButtonDialogBuilder().apply {
                    addButton(
                        activity,
                        1,
                        try {
                            NewResourceUtils.getString(R.string.a8f)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.a8f)
                        },
                        ExitPkFinishListener(dialog)
                    )
                    addButton(
                        activity,
                        2,
                        try {
                            NewResourceUtils.getString(R.string.cr)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.cr)
                        },
                        NoOpAction()
                    )
                }.build(activity)

                // The three parts are combined in order and shown under the tag
                // GuestPkExitConfirm.
                CommonCustomDialog.create(layoutArea, alertView, buttonArea)
                    .show((activity as BaseActivity).supportFragmentManager, "GuestPkExitConfirm")
            }
        }
    }
}
