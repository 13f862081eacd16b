package sg.cymeza.voicechat

import sg.cymeza.voicechat.svcapi.IProtocol

/**
 * The integer argument is neither stored nor used. The tag is not read here.
 */
abstract class ResponseHandler<RES : IProtocol?> @JvmOverloads constructor(val resClass: NamedTypeRef<RES>, integer: Int? = null) {
    var tag: Any? = null
    abstract fun handle(res: RES)
}
