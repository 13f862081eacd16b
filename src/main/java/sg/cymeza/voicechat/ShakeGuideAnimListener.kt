package sg.cymeza.voicechat

import android.graphics.drawable.Animatable
import android.view.View
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.BaseAnimationListener
import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog

/**
 * Plays the set-fortune animation once it has loaded. The animation counts as not done while it
 * plays and as done when it stops, or at once when it fails to load.
 */
class ShakeGuideAnimListener(
    @JvmField val dialog: CoffeeMatchShakeGuideDialog
) : FragmentCallback {

    override fun onLoadSuccess(animatable: Animatable?) {
        LogUtils.logi(dialog.tag, "playSetFortuneAnim() onAnimationStart")
        dialog.viewModel.shakeEnabled.emitValue(false)
        // The container is hidden at start, and nothing in this listener shows it again.
        dialog.binding.clShakeContainer.visibility = View.GONE
        if (animatable is AnimatedDrawable2) {
            animatable.setAnimationListener(object : BaseAnimationListener() {
                override fun onAnimationStop(drawable: AnimatedDrawable2) {
                    dialog.viewModel.shakeEnabled.emitValue(true)
                }
            })
            animatable.start()
        } else {
            animatable?.start()
            dialog.viewModel.shakeEnabled.emitValue(true)
        }
    }

    override fun onLoadFailed() {
        dialog.viewModel.shakeEnabled.emitValue(true)
    }
}
