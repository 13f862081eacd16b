/*
 * Runs one of three UI actions chosen by type, casting target to the class that action needs, so a
 * mismatched target makes the cast throw.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import sg.dalvadex.live.ranking.room.RankEntryView

class ViewUpdateRunnable(private val target: Any?, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val view = target as RankEntryView
                view.reset()
                view.setRankData(
                    "",
                    ListUtils.mutableListOf(
                        try {
                            // The label comes from NewResourceUtils, falling back to
                            // ResourceUtils.getString2 if that throws. The one-string list becomes
                            // the rank data, and view.switchRunnable is posted 25 ms later.
                            NewResourceUtils.getString(R.string.a8k)
                        } catch (e: Exception) {
                            ResourceUtils.getString2(R.string.a8k)!!
                        }
                    )
                )
                ThreadUtils2.postDelayed(view.switchRunnable, 25L)
            }
            1 -> if (target != null) {
                (target as OperationCallback).onOpSuccess()
            }
            else -> {
                val lifecycleOwner = target as LifecycleRegistry
                try {
                    // Steps the registry down through pause, stop and destroy in that order;
                    // failures are logged and not rethrown.
                    lifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    lifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    lifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                } catch (t: Throwable) {
                    YYLog.errorWithThrowable("StateMachineUtil", "simulateLifecycleDestroyEvents error", t)
                }
            }
        }
    }
}
