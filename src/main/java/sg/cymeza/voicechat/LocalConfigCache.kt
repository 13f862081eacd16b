package sg.cymeza.voicechat

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** Region-keyed remote config kept in memory: every region's map, and the map of the current region. */
object LocalConfigCache {
    @JvmField
    val mapType: Type = object : TypeToken<HashMap<String, HashMap<String, Any?>>>() {}.type

    @JvmField
    var allConfigs: HashMap<*, *>? = null

    @JvmField
    var currentConfigs: HashMap<*, *>? = null
}
