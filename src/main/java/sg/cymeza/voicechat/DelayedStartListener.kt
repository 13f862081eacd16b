package sg.cymeza.voicechat

import android.graphics.drawable.Animatable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayedStartListener(private val presenter: BindingViewHolder<*>) : FragmentCallback {
    override fun onLoadSuccess(animatable: Animatable?) {
        // Starts the animation 3000 ms later inside presenter's lifecycleScope; a failed load, or a
        // holder with no scope, does not schedule it.
        val scope = presenter.lifecycleScope ?: return
        scope.launch {
            delay(3000)
            animatable?.start()
        }
    }

    override fun onLoadFailed() {
    }
}
