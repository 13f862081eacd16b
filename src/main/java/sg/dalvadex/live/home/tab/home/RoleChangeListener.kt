package sg.dalvadex.live.home.tab.home

import sg.cymeza.voicechat.RoleActionListener
import sg.cymeza.voicechat.RoleChangeExtra
import sg.dalvadex.live.login.role.Role

/** Role listener that hands role requests to [onRoleChanged]; the other role events are ignored. */
open class RoleChangeListener : RoleActionListener {
    open fun onRoleChanged(currentRole: Role, tag: String, extra: RoleChangeExtra) {
    }

    override fun onRoleRequested(role: Role, action: String, extra: RoleChangeExtra) {
        onRoleChanged(role, action, extra)
    }

    override fun onRoleSelected(role: Role) {
    }

    override fun onRoleRemoved(target: Role) {
    }
}
