package sg.cymeza.voicechat

import kotlinx.coroutines.delay
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService

class PkPlayResumeJob(private val service: GuestPkPlayService) {
    /**
     * 隔 3s 再 collect
     */
    suspend fun run() {
        // Waits three seconds before collecting PK events; cancelling the job during the wait
        // skips collection.
        delay(3000L)
        service.collectPkEvents()
    }

}
