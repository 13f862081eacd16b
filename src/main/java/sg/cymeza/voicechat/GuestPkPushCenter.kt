package sg.cymeza.voicechat

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkPrepareProgressNotify
import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkProgressNotifyV2
import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkResultNotifyV2

/** Registers for the guest team PK pushes once and republishes each push type as a flow. */
object GuestPkPushCenter {
    private const val TAG = "GuestPk_PushCenter"
    private const val BUFFER = 16

    private val progressFlow = MutableSharedFlow<PSC_GuestTeamPkProgressNotifyV2>(extraBufferCapacity = BUFFER)
    private val prepareFlow = MutableSharedFlow<PSC_GuestTeamPkPrepareProgressNotify>(extraBufferCapacity = BUFFER)
    private val resultFlow = MutableSharedFlow<PSC_GuestTeamPkResultNotifyV2>(extraBufferCapacity = BUFFER)

    val progressNotifies: SharedFlow<PSC_GuestTeamPkProgressNotifyV2>
    val prepareNotifies: SharedFlow<PSC_GuestTeamPkPrepareProgressNotify>
    val resultNotifies: SharedFlow<PSC_GuestTeamPkResultNotifyV2>

    private class FlowPushHandler<E : IProtocol>(
        clazz: KClass<E>,
        private val target: MutableSharedFlow<E>
    ) : ResponseHandler<E>(clazz) {
        override fun handle(res: E) {
            if (!target.tryEmit(res)) {
                LogFacade.error(TAG, "push dropped, buffer full: $res")
            }
        }
    }

    init {
        progressNotifies = progressFlow.asSharedFlow()
        prepareNotifies = prepareFlow.asSharedFlow()
        resultNotifies = resultFlow.asSharedFlow()
        val proto = LiteProtoProvider.getLiteProto()
        register(proto, FlowPushHandler(PSC_GuestTeamPkProgressNotifyV2::class, progressFlow))
        register(proto, FlowPushHandler(PSC_GuestTeamPkPrepareProgressNotify::class, prepareFlow))
        register(proto, FlowPushHandler(PSC_GuestTeamPkResultNotifyV2::class, resultFlow))
    }

    private fun register(proto: ProtoSender, handler: FlowPushHandler<*>) {
        val ok = proto.registerPush(handler)
        LogFacade.info(TAG, "regPush name=${handler.resClass.simpleName} isRegSuc=$ok")
    }
}
