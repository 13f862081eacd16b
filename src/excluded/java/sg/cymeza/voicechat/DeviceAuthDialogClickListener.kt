/*
 * Forwards every click on its view to the wrapped DeviceAuthDialog by calling W.
 */
package sg.cymeza.voicechat

import android.view.View
import com.facebook.login.DeviceAuthDialog

class DeviceAuthDialogClickListener(private val dialog: DeviceAuthDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        this.dialog.W()
    }
}
