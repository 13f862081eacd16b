package sg.cymeza.voicechat

import com.yy.iheima.outlets.YYServiceUnboundException

/** The signed-in user's uid and cookie read from the service process's config (IPC mode). */
object ServiceConfigProxy {
    /** 0 when the config cannot be read. Throws while the service is not bound. */
    @JvmStatic
    @Throws(YYServiceUnboundException::class)
    fun getUid(): Int = ServiceGlobals.getConfig()?.uid ?: 0

    /** The login cookie, or null when the config has none. Throws while the service is not bound. */
    @JvmStatic
    @Throws(YYServiceUnboundException::class)
    fun getBytes(): ByteArray? = ServiceGlobals.getConfig()?.cookie
}
