@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sg.cymeza.voicechat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import sg.dalvadex.live.pk.guest.GuestPkComponent
import sg.dalvadex.live.pk.guest.models.services.PkState

/**
 * Suspend lambda that reacts to each PkState by pushing a winner set into the session's start
 * flow.
 */
internal class PunishMicsInfoCollector(
    private val pkComponent: GuestPkComponent,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<PkState, Continuation<Unit>, Any?> {
    private var event: Any? = null

    /**
     * Only Playing with winners emits those winners, and only Idle with players emits an empty
     * set; every other case emits nothing.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val event = this.event as PkState
        LogFacade.info("GuestPk_GuestPkComponent", "punishmentMicsInfo collect:$event")
        when (event) {
            is PkState.Playing -> if (event.getWinners().isNotEmpty()) {
                emitValue(
                    pkComponent.getPkSessionViewModel()
                        .getValue()
                        .getStartFlow(),
                    event.getWinners()
                )
            }

            is PkState.Idle -> {
                if (event.getAllPlayers().isNotEmpty()) {
                    emitValue(pkComponent.getPkSessionViewModel().getValue().getStartFlow(), emptySet())
                }
            }
        }
        return Unit
    }

    override fun invoke(state: PkState, completion: Continuation<Unit>): Any? {
        // Each call builds a fresh instance, so every state gets its own event field.
        return (create(state, completion) as PunishMicsInfoCollector).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return PunishMicsInfoCollector(pkComponent, completion as Continuation<Any?>).apply {
            this.event = value
        }
    }
}
