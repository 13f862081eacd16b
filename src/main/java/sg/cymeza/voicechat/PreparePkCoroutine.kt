/*
 * Converts both PK teams to mic numbers, asks the repository to prepare the PK, and reports
 * success through the service's timer channel.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService

suspend fun CoroutineScope.preparePkCoroutine(
    teamAMembers: List<PkMicSlot>,
    teamBMembers: List<PkMicSlot>,
    service: GuestPkPlayService
) {
    val teamA = ArrayList<Int>(teamAMembers.size)
    for (member in teamAMembers) {
        teamA.add(member.micNum)
    }
    val teamB = ArrayList<Int>(teamBMembers.size)
    for (member in teamBMembers) {
        teamB.add(member.micNum)
    }
    val res = GuestPkRepo.preparePk(teamA, teamB)
    // A code of 400 also shows a toast, and it still sends false.
    if (res?.getResCode() == 400) {
        ResultMapper.showResourceToast(R.string.pi, 0, 3)
    }
    LogFacade.info("GuestPk_GuestPkPlayService", "preparePkInternal return=${res?.getResCode()}")
    // This is true only for codes 0 and 200. A null result sends false.
    val sendValue = res != null && res.getResCode() == 0 || res?.getResCode() == 200
    service.timerEvents.send(sendValue)
}
