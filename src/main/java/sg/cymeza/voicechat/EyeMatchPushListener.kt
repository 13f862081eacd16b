/*
 * Receives pushes of one protocol class, logs each with its unsigned sequence, and forwards it
 * into a producer channel.
 */
package sg.cymeza.voicechat

import kotlin.reflect.KClass
import sg.cymeza.voicechat.svcapi.IProtocol

class EyeMatchPushListener(
    clazz: KClass<out IProtocol>,
    private val scope: ProducerScope<Any>
) : ResponseHandler<IProtocol>(clazz) {

    override fun handle(res: IProtocol) {
        LogFacade.info("LiteProto", "onPush<seq:${UnsignedInt.toUnsignedString(res.seq())}>:${res}")
        // trySend never suspends, and its result is ignored.
        scope.trySend(res)
    }
}
