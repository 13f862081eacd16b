package sg.cymeza.voicechat

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog

/**
 * Runs action 3 on the CoffeeMatchShakeGuideDialog from its lifecycle scope,
 * one second later when [start] is set and at once otherwise.
 */
class ShakeGuideDelayTask(val dialog: CoffeeMatchShakeGuideDialog, val start: Boolean) : Function0<Unit> {

    override fun invoke() {
        val delayMs = if (this.start) 1000L else 0L
        // Launched in the dialog's lifecycle scope, so the pending action is cancelled if that
        // lifecycle is destroyed first.
        this.dialog.lifecycleScope.launch {
            delay(delayMs)
            DispatchRunnable20(dialog, 3).run()
        }
    }
}
