/*
 * Keeps a process-wide exposure cache that is created on first use and emptied whenever
 * RoleManager reports a role request. The init block registers the role listener once, when the
 * object is first accessed, so clearing starts only after something has touched RecRoomRecorder.
 * ExposureData is a value type compared on uid, resource type and timestamp.
 */
package sg.cymeza.voicechat

import java.util.HashMap

import sg.dalvadex.live.login.role.Role

object RecRoomRecorder {
    /**
     * Kotlin's default lazy mode is synchronized, so the map is created only once, even across
     * threads. The HashMap itself has no synchronization.
     */
    val exposureCache by lazy { HashMap<Any?, Any?>() }

    init {
        RoleManager.Holder.instance.addListener(object : EmptyRoleListener() {
            override fun onRoleRequested(role: Role, s: String, extra: RoleChangeExtra) {
                exposureCache.clear()
                LogFacade.info("RecRoomRecorder", "clear")
            }

            // Removing a role leaves the cache as it is.
            override fun onRoleRemoved(role: Role) {
            }
        })
    }

    class ExposureData(val uid: Int, val resourceType: String, val timeStamp: Long) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExposureData) return false
            if (uid != other.uid) return false
            if (resourceType != other.resourceType) return false
            return timeStamp == other.timeStamp
        }

        override fun hashCode(): Int {
            var result = uid
            result = 31 * result + resourceType.hashCode()
            val t = timeStamp
            // Folds the 64-bit timestamp into 32 bits by XOR-ing its high and low halves, the same
            // formula Long.hashCode uses.
            result = 31 * result + (t xor (t ushr 32)).toInt()
            return result
        }

        override fun toString(): String {
            return "ExposureData(uid=$uid, resourceType=$resourceType, timeStamp=$timeStamp)"
        }
    }
}
