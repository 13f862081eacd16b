package sg.cymeza.voicechat

import android.view.View
import androidx.fragment.app.DialogFragment

/** Dismisses the dialog when the clicked view (its background) is tapped. */
class DismissClickListener3(private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
