/*
 * Waits for the delay, reads both score increments, and, when the current activity is an
 * OwnerProvider, gets or creates its VoiceHolder view model and launches a VolumeProgressJob on
 * that holder's scope for this round.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService

// Waits for the given delay, then starts the volume progress job on the current activity's VoiceHolder.
class PkPlayLaunchJob(
    private val delayMs: Long,
    private val selfScore: CommonCharmBean,
    private val opponentScore: CommonCharmBean,
    private val playService: GuestPkPlayService,
    private val roundId: Long,
) {
    suspend fun run() {
        delay(delayMs)
        val selfVolume = selfScore.inc
        val opponentVolume = opponentScore.inc
        // This is null when there is no current activity or the activity is not an OwnerProvider.
        // In that case nothing is launched and run returns after the delay.
        val ownerHolder =
            AppContext2.getCurrentActivity()
                ?.takeIf { it is OwnerProvider }
                ?.let { holder -> getOrCreateViewModel(holder as OwnerProvider, VoiceHolder::class.java, null) as VoiceHolder? }
        if (ownerHolder != null) {
            launchWithDefaults(
                ownerHolder.scope(),
                null,
                null,
                VolumeProgressJob(selfVolume.toInt(), roundId, ownerHolder, opponentVolume.toInt(), null),
                3
            )
        }
    }
}
