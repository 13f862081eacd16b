/*
 * Reports a completed device login to a waiting callback and closes the dialog when its button is
 * clicked. The constructor captures the token, user id, dates and permission holder. onClick
 * passes them to onSuccess of dialog.w, adding the app id from AppContextHolder3 and the
 * DEVICE_AUTH source.
 */
package sg.cymeza.voicechat

import android.content.DialogInterface
import com.facebook.AccessTokenSource
import com.facebook.login.DeviceAuthDialog
import java.util.Date

class DeviceAuthDialogClickListener2(
    val dialog: DeviceAuthDialog,
    val userId: String,
    val permissions: DeviceAuthDialog.y,
    val accessToken: String,
    val expirationDate: Date?,
    val lastRefreshDate: Date?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val callback = dialog.w
        // With no callback nothing is reported, but the dialog is still dismissed.
        if (callback != null) {
            callback.onSuccess(
                accessToken,
                AppContextHolder3.getAppId(),
                userId,
                permissions.z,
                permissions.y,
                permissions.x,
                AccessTokenSource.DEVICE_AUTH,
                expirationDate,
                null,
                lastRefreshDate
            )
        }
        val shown = dialog.dialog
        if (shown != null) {
            shown.dismiss()
        }
    }
}
