/*
 * Builds a push handler for guest team PK result pushes from a fixed command id, a checker, a
 * transformer and a poster, all sharing one GuestPkPlayService, then collects it against the given
 * lifecycle provider.
 */
package sg.dalvadex.live.pk.guest.models.services

import sg.cymeza.voicechat.LifecycleProvider
import sg.dalvadex.base.proto.PushHandler
import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkResultNotifyV2

class PkResultSender(
    private val lifecycle: LifecycleProvider,
    private val service: GuestPkPlayService
) {
    suspend operator fun invoke() {
        val handler = PushHandler.Builder(PSC_GuestTeamPkResultNotifyV2::class).also {
            it.pushType = ResultCmdIdProvider()
            it.checker = ResultNotifyChecker(service)
            it.transformer = ResultNotifyTransformer(service)
            it.consumer = PkResultPoster(service)
        }.build()
        handler.collect(lifecycle)
    }
}
