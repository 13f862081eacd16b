/*
 * Key made of a SessionModel class, a role and a live type. Two configs are equal exactly when all
 * three match, and hashCode mixes the same three with factor 31, so equal configs hash alike.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.ModelLiveType
import sg.dalvadex.live.room.controllers.ModelRole

class ModelConfig(
    val clazz: Class<out SessionModel>,
    val role: ModelRole,
    val liveType: ModelLiveType
) {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ModelConfig) return false
        if (clazz != o.clazz) return false
        if (role != o.role) return false
        return liveType == o.liveType
    }

    override fun hashCode(): Int {
        var result = clazz.hashCode()
        result = 31 * result + role.hashCode()
        result = 31 * result + liveType.hashCode()
        return result
    }

    override fun toString(): String = "ModelConfig(clazz=$clazz, role=$role, liveType=$liveType)"
}
