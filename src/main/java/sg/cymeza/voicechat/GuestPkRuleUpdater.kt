package sg.cymeza.voicechat

import android.view.View
import androidx.lifecycle.Observer
import sg.dalvadex.live.pk.guest.view.settings.GuestPkEntryFragment

/** Shows the guest PK entry state's notice text under the panel; any other state hides the notice. */
class GuestPkRuleUpdater(private val fragment: GuestPkEntryFragment) : Observer<Any> {
    override fun onChanged(value: Any) {
        val notice = fragment.binding.statusText
        if (value is CharSequence && value.isNotEmpty()) {
            notice.text = value
            notice.visibility = View.VISIBLE
        } else {
            notice.visibility = View.GONE
        }
    }
}
