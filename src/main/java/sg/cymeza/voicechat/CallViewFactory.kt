package sg.cymeza.voicechat

import android.app.Activity

/**
 * Lazily built values of the call screen; [kind] selects which. Kind 0 inflates the
 * ActivityCallBinding of the [owner] activity. Kind 2 (the multi-room theme component's room-init
 * step) has no body in the first commit and does nothing.
 */
class CallViewFactory(private val owner: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> ActivityCallBinding.inflate((owner as Activity).layoutInflater)
        else -> null
    }
}
