package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/** Facebook profile responses, by the access token they were fetched with. */
object ProfileInfoCache {
    @JvmField
    val infoCache: MutableMap<String, JSONObject> = ConcurrentHashMap()
}
