package sg.cymeza.voicechat

import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * Opens the clear-unread confirm dialog on click. (Its InstanceProvider supertype, whose
 * provide() returned this, exists nowhere and had no caller.)
 */
class ConfirmDialogClickListener(val activity: FragmentActivity, val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        CommonAlertBuilder().apply {
            setTitle("${activity.getString(R.string.a_0)}?")
            setDescription(activity.getString(R.string.wx))
            // Ids 1 and 2 tell confirm and cancel apart; confirm receives this listener, carrying
            // activity and position. Cancel has no action of its own (the button closes the
            // dialog), as in ExitRoomClickListener.
            addButton(activity, 1, AppUtils4.getString2(R.string.a8f), ClearUnreadClickListener(this@ConfirmDialogClickListener))
            addButton(activity, 2, AppUtils4.getString2(R.string.cr), null)
        }.build().show(activity.supportFragmentManager)
    }
}
