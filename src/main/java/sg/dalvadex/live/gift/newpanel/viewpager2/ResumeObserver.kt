/*
 * Runs the given task at the first ON_RESUME it receives, then removes itself from that lifecycle
 * so the task runs only once.
 */
package sg.dalvadex.live.gift.newpanel.viewpager2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.LifecycleObserver

class ResumeObserver(private val runnable: Runnable, private val lifecycle: Lifecycle) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        runnable.run()
        lifecycle.removeObserver(this)
    }
}
