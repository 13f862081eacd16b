/*
 * Runs one win/lose punishment round for a guest team PK. It splits the fans into winners and
 * losers for the given side, and marks each winner found as an MVP in the player map that
 * toWinSide picks from pkResult. It then posts ENTER with a Playing state to the service's punish
 * state machine. After waiting out the countdown, it posts FINISH with the same progress notify.
 */
package sg.dalvadex.live.pk.guest.models.services

import kotlinx.coroutines.delay
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.UiEvent
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.immutableCopy
import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkProgressNotifyV2

class WinLosePunishmentCoroutine(
    private val progress: PSC_GuestTeamPkProgressNotifyV2,
    private val playService: GuestPkPlayService,
    private val side: GuestPkMicSide,
    private val punishMode: UiEvent
) {
    /**
     * Suspends for the whole round; if the coroutine is cancelled during the delay, FINISH is
     * never posted.
     */
    suspend fun run() {
        playService.run {
            val (winnerUids, loserUids) = filterFansBySide(progress, side)
            val leftSec = progress.countdown

            val selfUid = UserInfoHelper.getUidOrZero()
            val selfIsWinner = selfUid in winnerUids
            val selfIsLoser = selfUid in loserUids

            LogFacade.debug(
                "GuestPk_GuestPkPlayService",
                "handleWinOrLosePunishment: punishmentMode=$punishMode, winners=$winnerUids, losers=$loserUids, leftSec=$leftSec, selfIsWinner=$selfIsWinner, selfIsLoser=$selfIsLoser" +
                        "winners=$winnerUids, losers=$loserUids"
            )

            // 计算 MVP
            val mvpUids = when (toWinSide(progress.pkResult)) {
                GuestPkMicSide.YELLOW -> progress.redPlayerInfo.values.filter { it.isMvp }.map { it.uid }
                GuestPkMicSide.BLUE -> progress.bluePlayerInfo.values.filter { it.isMvp }.map { it.uid }
                // A VIEW result yields no MVP uids, so every winner is paired with false.
                GuestPkMicSide.VIEW -> emptyList()
            }
            
            // Pairs each winner with its MVP flag, e.g. winners [5, 7] with MVP uids [7] give [(5,
            // false), (7, true)].
            val winnerUidsWithMvp = winnerUids.map { uid -> 
                uid to (uid in mvpUids) 
            }

            val processingState = PkState.Playing(punishMode, winnerUidsWithMvp.immutableCopy(), loserUids.immutableCopy())
            playService.punishStateMachine.value.post(GuestPkPlayService.PunishEvent.ENTER, processingState)

            // Punishment lasts for the remaining seconds of the countdown
            delay(leftSec * 1000L)

            playService.punishStateMachine.value.post(GuestPkPlayService.PunishEvent.FINISH, progress)
        }
    }
}
