package sg.cymeza.voicechat

import sg.dalvadex.live.account.PhoneBindPwdVerifyFragment
import sg.dalvadex.live.component.audience.fragment.AudienceListFragment

/**
 * kind selects the action, and target must be of the type that kind casts to or a
 * ClassCastException follows.
 */
class SwitchSupplier(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as PhoneBindPwdVerifyFragment
                val arguments = fragment.arguments
                if (arguments != null) {
                    val key = "source"
                    // 11 is the source when there are no arguments or no "source" key.
                    arguments.getInt(key, 11)
                } else {
                    11
                }
            }
            1 -> {
                val fragment = target as AudienceListFragment
                val presenter = fragment.presenter
                if (presenter != null) {
                    val shouldRefresh = false
                    presenter.pullUsers(shouldRefresh)
                }
                fragment.viewModel.refresh()
                // Refreshes for its side effect and returns Unit.
                Unit
            }
            // The message button of a function panel: the IM chat button with its unread count.
            2 -> ImChatButtonItem(target as RelationListHolder)
            else -> {}
        }
    }
}
