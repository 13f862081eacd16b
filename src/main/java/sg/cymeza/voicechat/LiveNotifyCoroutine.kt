/*
 * Turns LiteProto pushes of PCS_NewLiveNotify into a flag on PrepareTagViewModel. run builds a
 * cold callbackFlow whose producer registers a push listener. That listener forwards each push
 * into the flow's channel, and LiveNotifyReceiver collects it. When collection ends or is
 * cancelled, awaitClose unregisters the same listener. A failed registration closes the flow with
 * an error, which then surfaces from run.
 */
package sg.cymeza.voicechat

import kotlin.reflect.KClass
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.dalvadex.live.protocol.UserAndRoomInfo.PCS_NewLiveNotify
import sg.dalvadex.live.room.RoomHelper

class LiveNotifyCoroutine(private val source: PrepareTagViewModel) {
    class LiveNotifyReceiver<T>(private val source: PrepareTagViewModel) :
        FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The cast fails for any other type. run only feeds PCS_NewLiveNotify values.
            val notify: PCS_NewLiveNotify = value as PCS_NewLiveNotify
            YYLog.info("HomeViewModel", "live notify: $notify")
            // The new-live flag is only raised while no live room session is valid.
            if (!RoomHelper.getSessionState().isValid()) {
                LiveDataHelper.update(source.hasNewLive, true)
            }
        }
    }

    class RegisterPushCoroutine {
        class LiveNotifyProtoListener(
            e: KClass<out IProtocol>,
            private val collector: ProducerScope<PCS_NewLiveNotify>
        ) : ResponseHandler<IProtocol>(e) {
            override fun handle(res: IProtocol) {
                try {
                    LogFacade.info("LiteProto", "onPush<seq:" + SeqFormatter.format(res.seq()) + ">:" + res)
                    // trySend never suspends. If the channel is full or closed, it reports failure
                    // and the push is dropped without an exception.
                    collector.trySend(res as PCS_NewLiveNotify)
                } catch (e: Exception) {
                    YYLog.warnWithThrowable("LiteProto", "onPush occur Exception. res:$res", e)
                }
            }
        }

        class UnregisterPushAction(private val listener: LiveNotifyProtoListener) : () -> Unit {
            override fun invoke() {
                LogFacade.info("LiteProto", "unRegPush name=PCS_NewLiveNotify")
                LiteProtoProvider.getLiteProto().unregisterPush(listener)
            }
        }

        suspend fun ProducerScope<PCS_NewLiveNotify>.register() {
            val name = PCS_NewLiveNotify::class
            val ProtoListener = LiveNotifyProtoListener(name, this)
            val isRegSuc = LiteProtoProvider.getLiteProto().registerPush(ProtoListener)
            LogFacade.info("LiteProto", "regPush name=PCS_NewLiveNotify isRegSuc=$isRegSuc.")
            if (!isRegSuc) {
                YYLog.error("LiteProto", "regPush name=PCS_NewLiveNotify isRegSuc=false.")
                // Closing the channel before returning satisfies callbackFlow, which would
                // otherwise require awaitClose. The collector in run rethrows this Throwable.
                close(Throwable("regPush failed for PCS_NewLiveNotify"))
            } else {
                // Suspends until the channel closes or collection is cancelled, then unregisters.
                awaitClose(UnregisterPushAction(ProtoListener))
            }
        }
    }

    suspend fun run() {
        // Each run call registers its own listener, and only once collect starts.
        val registerPushFlow = callbackFlow<PCS_NewLiveNotify> { RegisterPushCoroutine().apply { register() } }

        val receiver: LiveNotifyReceiver<PCS_NewLiveNotify> = LiveNotifyReceiver(source)
        // Suspends for as long as the subscription lasts. Cancelling the calling coroutine ends
        // it.
        registerPushFlow.collect(receiver)
    }
}
