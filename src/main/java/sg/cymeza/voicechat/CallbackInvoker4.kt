package sg.cymeza.voicechat

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Kind 1: shows [dialog] again on [fragmentManager], e.g. when a later report step is backed out of. */
class CallbackInvoker4(
    @JvmField val kind: Int,
    @JvmField val dialog: DialogFragment,
    @JvmField val fragmentManager: FragmentManager
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved) {
                dialog.show(fragmentManager, dialog.javaClass.simpleName)
            }
        }
    }
}
