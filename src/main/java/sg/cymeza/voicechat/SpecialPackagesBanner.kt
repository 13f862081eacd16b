package sg.cymeza.voicechat

import android.view.View

/** The special-packages banner: a tap opens the recharge bundle dialog (DialogActionFunction2 kind 8). */
class SpecialPackagesBanner(val rootView: View) {
    init {
        rootView.setOnClickListener { DialogActionFunction2(this, 8).invoke() }
    }
}
