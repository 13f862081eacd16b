package sg.cymeza.voicechat

import kotlinx.coroutines.delay
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService

class PkPlayResumeJob(private val service: GuestPkPlayService) {
    /**
     * 隔 3s 再 collect: after resuming, waits 3 s and then syncs the PK progress from the server.
     */
    suspend fun run() {
        // Waits three seconds before syncing; cancelling the job during the wait skips the sync.
        delay(3000L)
        service.syncPkProgress()
    }

}
