/*
 * Suspending helper that forwards a ProgressChanged event's duration and previous and current
 * ratios, along with the current guest and host charm scores, into the progress view's animation.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.models.services.IGuestPkPlayEvent
import sg.dalvadex.live.pk.guest.view.play.GuestPkProgressView

private suspend fun playProgressChange(view: GuestPkProgressView, progress: IGuestPkPlayEvent.ProgressChanged, configGuestScore: CommonCharmBean, configHostScore: CommonCharmBean) {
    view.playProgressChangeAnim(
        progress.duration,
        progress.preRatio,
        progress.curRatio,
        configGuestScore.cur,
        configHostScore.cur
    )
}
