package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap

/** Per-user data cached by uid. */
class MultiUserDataHolder private constructor() {
    @JvmField
    val cache: MutableMap<Int, Any> = ConcurrentHashMap()

    companion object {
        private val instance = MultiUserDataHolder()

        @JvmStatic
        fun getInstance(): MultiUserDataHolder = instance
    }
}
