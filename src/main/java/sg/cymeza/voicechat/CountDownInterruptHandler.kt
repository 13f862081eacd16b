package sg.cymeza.voicechat

import java.util.concurrent.CancellationException
import sg.dalvadex.live.pk.common.view.pk.CommonCenterPlayView

/**
 * Runs when a PK countdown timer job completes. A cancelled timer (replaced by a newer one, or
 * stopped by reset()) leaves the view alone; a finished or failed countdown resets the view.
 */
class CountDownInterruptHandler(
    private val tickListener: CommonCenterPlayView.TickListener,
    private val view: CommonCenterPlayView
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        LogFacade.info("CommonPK_CommonCenterPlayView", "countdown completed, cause=$cause, listener=$tickListener")
        if (cause is CancellationException) return
        view.reset()
    }
}
