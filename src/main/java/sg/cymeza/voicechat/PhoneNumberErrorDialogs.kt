/*
 * Shows an alert for a phone number error, made of a common header area, a fixed title with the
 * given description, and one button whose callback does nothing. Touching outside closes the
 * alert, which is shown through the activity's support fragment manager.
 */
package sg.cymeza.voicechat

import androidx.fragment.app.FragmentActivity
import sg.ixvalin.live.uidesign.dialog.alert.CommonCustomDialog

object  PhoneNumberErrorDialogs {

    @JvmStatic
    fun showError(activity: FragmentActivity, description: String) {
        val dialog = CommonCustomDialog.create(
            LayoutAreaView.CommonAreaBuilder().build(activity),
            AlertDialogView.AlertDialogBuilder().apply {
                title = NewResourceUtils.getString(R.string.abl)
                setDescription(description)
            }.build(activity),
            ButtonDialogArea.ButtonDialogBuilder().apply {
                addButton(activity, 1, NewResourceUtils.getString(R.string.a8f), NoOpCallback())
            }.build(activity)
        )
        dialog.setCanceledOnTouchOutside(true)
        dialog.show(activity.supportFragmentManager)
    }
}
