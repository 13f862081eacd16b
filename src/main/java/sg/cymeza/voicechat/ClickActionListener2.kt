/*
 * Handles a click in one of two ways chosen by type, casting first and second to what that branch
 * needs. A nonzero type shows a security config picker for the verify-account activity. Type 0
 * opens the multi-room settings dialog from a room-detail manager button.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.cymeza.voicechat.core.base.DialogBuilder as CommonDialogBuilder
import sg.dalvadex.live.component.multiroomtheme.MultiRoomSettingsDialog
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.deleteaccount.verifyaccount.VerifyAccountActivity

/**
 * Click listener shared by the verify type picker (type != 0)
 * and the multi-room settings entry (type 0).
 */
class ClickActionListener2(
    val type: Int,
    val first: Any?,
    val second: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (type != 0) {
            val activity = first as VerifyAccountActivity
            @Suppress("UNCHECKED_CAST")
            val configs = second as ArrayList<SecurityConfig>
            val builder = CommonDialogBuilder(activity, "VerifyAccountActivity-type")
            builder.setTitle(activity.getString(R.string.a84))
            // Labels are built in config order, from the same list handed to the item-click
            // listener.
            builder.items = configs.map { activity.getString(it.configNameRes) }.toTypedArray()
            builder.onItemClick = SecurityConfigSelectListener(configs, activity)
            builder.build().show(activity.supportFragmentManager)
            // Returning here keeps the multi-room branch from running for nonzero types.
            return
        }
        // For type 0, the button's activity supplies the fragment manager that hosts the dialog.
        val item = first as RoomDetailManagerButton
        MultiRoomSettingsDialog.showDialog(item.activity.supportFragmentManager)
        RoomMenuItem.onMenuItemClicked()
        RoomDetailReporter.reportFuncBtn("743")
    }
}
