package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog

class ShakeGuideAnimListener(
    @JvmField val dialog: CoffeeMatchShakeGuideDialog
) : SimpleAnimListener() {
    /**
     * Shaking stays disabled for the whole animation and is re-enabled only when it ends.
     */
    override fun onAnimationEnd(event: AnimEvent) {
        dialog.viewModel.shakeEnabled.updateValue(true)
    }

    override fun onAnimationStart() {
        LogUtils.logi(dialog.tag, "playSetFortuneAnim() onAnimationStart")
        dialog.viewModel.shakeEnabled.updateValue(false)
        // The container is hidden at start, and nothing in this listener shows it again.
        dialog.binding.clShakeContainer.visibility = View.GONE
    }
}
