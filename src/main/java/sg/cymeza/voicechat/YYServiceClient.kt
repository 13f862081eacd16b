package sg.cymeza.voicechat

import com.yy.iheima.outlets.YYServiceUnboundException

/** Direct access to the YYService binder held by ServiceGlobals. */
object YYServiceClient {
    /** The bound YYService; throws YYServiceUnboundException while it is not connected. */
    @JvmStatic
    val yyService: IYYClient
        get() = ServiceGlobals.yyService ?: throw YYServiceUnboundException("YYService is not bound yet")

    /** Starts binding YYService when it is not bound; the connection arrives asynchronously. */
    @JvmStatic
    fun ensureBound() = ServiceGlobals.ensureBound()
}
