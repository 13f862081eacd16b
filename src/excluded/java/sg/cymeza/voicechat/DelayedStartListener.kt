package sg.cymeza.voicechat

import android.graphics.drawable.Animatable

class DelayedStartListener(private val presenter: BindingViewHolder) : FragmentCallback {
    override fun onLoadSuccess(animatable: Animatable?) {
        // Starts the animation 3000 ms later inside presenter's lifecycleScope; a failed load does not
        // schedule it.
        presenter.lifecycleScope.launchWithDefaults {
            delay(3000)
            animatable?.start()
        }
    }

    override fun onLoadFailed() {
    }
}
