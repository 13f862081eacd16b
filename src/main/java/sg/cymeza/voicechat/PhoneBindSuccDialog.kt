package sg.cymeza.voicechat

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Tells the user the phone number is already bound (bind result 409), with one OK button. */
object PhoneBindSuccDialog {
    @JvmStatic
    fun show(activity: Activity, message: String?) {
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
