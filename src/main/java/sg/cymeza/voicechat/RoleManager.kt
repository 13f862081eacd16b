package sg.cymeza.voicechat

import java.util.concurrent.CopyOnWriteArraySet
import sg.dalvadex.live.login.role.Role

/**
 * The account role of the app (user or visitor) and its changes. A login begins a role change,
 * then commits or rolls it back; listeners hear which role was removed, requested and selected.
 */
object RoleManager {
    private val listeners = CopyOnWriteArraySet<RoleActionListener>()

    @Volatile
    var currentRole: Role = Role.invalid
        private set

    /** True between [beginRole] and the matching commit or rollback. */
    @Volatile
    var isChangingRole: Boolean = false
        private set

    @JvmStatic
    val instance: RoleManager
        get() = this

    @JvmStatic
    val roleListeners: RoleManager
        get() = this

    @JvmStatic
    fun getRegistry(): RoleManager = this

    @JvmStatic
    fun register(listener: RoleActionListener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun unregister(listener: RoleActionListener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun addListener(listener: RoleActionListener) = register(listener)

    @JvmStatic
    fun removeListener(listener: RoleActionListener) = unregister(listener)

    @JvmStatic
    fun addRoleListener(listener: RoleActionListener) = register(listener)

    @JvmStatic
    fun registerRoleListener(listener: RoleActionListener) = register(listener)

    @JvmStatic
    fun removeRoleListener(listener: RoleActionListener) = unregister(listener)

    @JvmStatic
    fun unregisterRoleListener(listener: RoleActionListener) = unregister(listener)

    /** Makes [role] current; listeners hear the old role removed and the new one selected. */
    @JvmStatic
    fun setRole(role: Role) {
        isChangingRole = false
        val old = currentRole
        if (old == role) return
        currentRole = role
        YYLog.info(TAG, "role $old -> $role")
        if (old != Role.invalid) {
            for (l in listeners) l.onRoleRemoved(old)
        }
        for (l in listeners) l.onRoleSelected(role)
    }

    @JvmStatic
    @JvmOverloads
    fun switchRole(role: Role, action: String? = null, extra: RoleChangeExtra? = null) {
        // The listeners read the action and the extra as non-null; a change without them (a logout,
        // a kick-off) has an empty action and is unregistered.
        for (l in listeners) l.onRoleRequested(role, action ?: "", extra ?: RoleChangeExtra(false))
        setRole(role)
    }

    @JvmStatic
    fun beginRole(role: Role) {
        YYLog.info(TAG, "begin role $role")
        isChangingRole = true
    }

    @JvmStatic
    fun commitRole(role: Role, action: String?, extra: RoleChangeExtra?) {
        YYLog.info(TAG, "commit role $role, action=$action")
        switchRole(role, action, extra)
    }

    @JvmStatic
    fun rollbackRole(role: Role) {
        YYLog.info(TAG, "rollback role $role")
        isChangingRole = false
    }

    @JvmStatic
    fun notifyRoleLogin(role: Role, action: String?, extra: RoleChangeExtra?) = commitRole(role, action, extra)

    @JvmStatic
    fun notifyRoleLoginFailed(role: Role) = rollbackRole(role)

    @JvmStatic
    fun notifyLoginFailed(role: Role) = rollbackRole(role)

    /** Another account logged in under the same role: the role is removed and selected again. */
    @JvmStatic
    fun changeUid(role: Role, action: String?, extra: RoleChangeExtra?) {
        isChangingRole = false
        val old = currentRole
        currentRole = role
        YYLog.info(TAG, "change uid under $role, action=$action")
        if (old != Role.invalid) {
            for (l in listeners) l.onRoleRemoved(old)
        }
        for (l in listeners) l.onRoleRequested(role, action ?: "", extra ?: RoleChangeExtra(false))
        for (l in listeners) l.onRoleSelected(role)
    }

    private const val TAG = "RoleManager"

    class Holder {
        companion object {
            @JvmField
            val INSTANCE: RoleManager = RoleManager

            @JvmField
            val instance: RoleManager = RoleManager

            @JvmField
            val manager: RoleManager = RoleManager

            @JvmField
            val roleController: RoleManager = RoleManager
        }
    }
}
