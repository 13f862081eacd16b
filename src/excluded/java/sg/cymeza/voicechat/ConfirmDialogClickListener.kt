package sg.cymeza.voicechat

import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * Serves as its own provided instance and opens the confirm dialog on click.
 */
class ConfirmDialogClickListener(val activity: FragmentActivity, val position: Int) : InstanceProvider, View.OnClickListener {
    override fun provide(): Any = this

    override fun onClick(view: View) {
        CommonAlertBuilder().apply {
            setTitle("${activity.getString(R.string.a_0)}?")
            setDescription(activity.getString(R.string.wx))
            // Ids 1 and 2 tell confirm and cancel apart; confirm receives this listener, carrying
            // activity and position.
            addButton(activity, 1, AppUtils4.getString2(R.string.a8f), ClearUnreadClickListener(this@ConfirmDialogClickListener))
            addButton(activity, 2, AppUtils4.getString2(R.string.cr), CancelClickListener())
        }.build().show(activity.supportFragmentManager)
    }
}
