package sg.cymeza.voicechat

import android.content.Context
import java.util.UUID

/** The device record of this install: an identifier kept in preferences, created once and cached. */
object DeviceRecordCache {
    @JvmField
    val lock = Any()

    @JvmField
    @Volatile
    var cached: Record? = null

    /** Reads the stored identifier, or stores a new random one when there is none. */
    @JvmStatic
    fun create(c: Context): Record {
        val prefs = c.getSharedPreferences("device_record", Context.MODE_PRIVATE)
        var identifier = prefs.getString("identifier", null)
        if (identifier.isNullOrEmpty()) {
            identifier = UUID.randomUUID().toString().replace("-", "")
            prefs.edit().putString("identifier", identifier).apply()
        }
        return Record(identifier)
    }

    class Record(val identifier: String) {
        var permissionFlags: String = ""
    }
}
