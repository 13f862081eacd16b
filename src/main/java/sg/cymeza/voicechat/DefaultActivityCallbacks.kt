package sg.cymeza.voicechat

import android.content.Intent
import android.os.Bundle
import android.view.View

/** Base of the album select strategies: keeps the start arguments and the inflated bottom bar. */
abstract class DefaultActivityCallbacks : VoiceSessionCallback {
    var savedState: Bundle? = null
    var rootView: View? = null

    override fun handleIntent(intent: Intent) {
    }

    override fun isEnabled(): Boolean = false

    override fun isCropAfterChoose(): Boolean = false

    override fun getSelectedIndex(): Int = 0
}
