package sg.cymeza.voicechat

import android.content.pm.PackageManager
import java.util.concurrent.ConcurrentHashMap

/**
 * Caches granted permission checks of this process. A runtime permission cannot be revoked without
 * the process being killed, so a grant seen once stays valid; denials are always asked again.
 */
object PermissionHook {
    @JvmField
    @Volatile
    var enabled = true

    private val granted = ConcurrentHashMap.newKeySet<String>()

    @JvmStatic
    fun check(permission: String, platformCheck: Lookup.StringResolver): Int {
        if (granted.contains(permission)) {
            return PackageManager.PERMISSION_GRANTED
        }
        val result = platformCheck.lookup(permission)
        if (result == PackageManager.PERMISSION_GRANTED) {
            granted.add(permission)
        }
        return result
    }
}
