/*
 * Base for handlers of one response type. resClass names the expected class, tag holds caller
 * data, and handle receives a response of that type.
 */
package sg.cymeza.voicechat

import kotlin.reflect.KClass
import sg.cymeza.voicechat.svcapi.IProtocol

abstract class ResponseHandler<RES : IProtocol> @JvmOverloads constructor(val resClass: KClass<out RES>, integer: Int? = null) {
    var tag: Any? = null
    abstract fun handle(res: RES)
}
