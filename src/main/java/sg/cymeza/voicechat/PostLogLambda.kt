/*
 * Builds a log message on demand that names a posted value and its event's key, for example "post:
 * 5 with key: login".
 */
package sg.cymeza.voicechat

import kotlin.jvm.functions.Function0

class PostLogLambda(val value: Any?, val key: LiveEventBus.LiveEvent<Any>) : Function0<Any> {
    override fun invoke(): Any {
        return "post: $value with key: ${key.key}"
    }
}
