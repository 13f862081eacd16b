/*
 * Unlocks the view-side mics using the third micLists value. It does nothing when the model, its
 * alias map or the GuestPkMicService entry is null.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService

class GuestPkPlaySyncAction(private val service: GuestPkPlayService) {
    suspend fun run(scope: CoroutineScope) {
        (service.model?.serviceAlias?.get(GuestPkMicService::class.java) as GuestPkMicService?)?.unlockViewSideMicsWhenPkEnd2(
            service.micLists.value.third
        )
    }
}
