/*
 * Turns server pushes of one protocol type into a stream of results. Each push is validated,
 * transformed, and handed to a consumer. A Builder collects the push class, the type code, and
 * three required lambdas. collect registers a PushMessageHandler with LiveVideoLet for that type
 * and suspends while consuming results. onRoomPush and transform are the entry points a handler
 * calls for each raw push.
 */
package sg.dalvadex.base.proto

import kotlin.reflect.KClass

import android.os.Looper
import java.nio.ByteBuffer
import sg.cymeza.voicechat.FlowCollector
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.PushMessageHandler
import sg.cymeza.voicechat.LiveVideoLetTask
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.dalvadex.live.manager.live.LiveVideoLet

class PushHandler<PUSH : IProtocol, RESULT : Any>(
    val build: Builder<PUSH, RESULT>
) {

    class Builder<PUSH : IProtocol, RESULT : Any>(
        val pushClazz: KClass<PUSH>,
    ) {
        lateinit var checkValid: (PUSH) -> Boolean
        lateinit var transformNtf: suspend (PUSH) -> RESULT?
        lateinit var consume: suspend (RESULT) -> Unit
        /**
         * Stays -1 unless the caller sets the push type before build().
         */
        var pushType = -1

        /**
         * Fails with IllegalStateException if any of the three lambdas was left unset.
         */
        fun build(): PushHandler<PUSH, RESULT> {
            check(::checkValid.isInitialized) { "BIGOProto_PushHandlercheck() must init!" }
            check(::transformNtf.isInitialized) { "BIGOProto_PushHandlertransform() must init!" }
            check(::consume.isInitialized) { "BIGOProto_PushHandleronConsume() must init!" }
            return PushHandler(this)
        }
    }

    /**
     * Fills the given push object from the buffer and runs it through transform. A null result,
     * whether from a failed validity check or from transformNtf, is dropped and never reaches the
     * collector.
     */
    suspend fun onRoomPush(collector: FlowCollector<RESULT>, push: PUSH, buffer: ByteBuffer) {
        @Suppress("CAST_NEVER_SUCCEEDS")
        (push as Marshallable).unmarshall(buffer)
        LogFacade.info("BIGOProto_PushHandler", "Murphy ori RoomPush=$buffer, isMainThread=${Looper.getMainLooper() == Looper.myLooper()}")
        val result = transform(push)
        LogFacade.info("BIGOProto_PushHandler", "Murphy sendOnWork: result=$result, isMainThread=${Looper.getMainLooper() == Looper.myLooper()}")
        if (result != null) {
            collector.emit(result)
        }
    }

    internal suspend fun transform(push: PUSH): RESULT? {
        return if (build.checkValid(push)) {
            build.transformNtf(push)
        } else null
    }

    /**
     * Suspends until the calling coroutine is cancelled. Each result is consumed in order on the
     * collecting coroutine.
     */
    suspend fun collect(pc: LifecycleProvider) {
        val pushType = build.pushType
        channelFlow<RESULT> {
            val channel = this
            val handler = PushMessageHandler(this@PushHandler, FlowCollector<RESULT> { channel.send(it) }, pc)

            LiveVideoLet.addLiveBroadcastHandler(pushType, handler)
            // Keeps the flow open. LiveVideoLetTask(pushType, handler) is the close action, run
            // when the collector is cancelled.
            awaitClose(LiveVideoLetTask(pushType, handler))
        }.collect { result ->
            build.consume(result)
        }
    }

}
