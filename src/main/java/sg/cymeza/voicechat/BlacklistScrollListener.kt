/*
 * Debounces RecyclerView scroll-state changes: each one stores the state on the activity's adapter
 * and pushes the adapter's listener 500 ms later; a null adapter does nothing.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.setting.BlacklistManagerActivity

class BlacklistScrollListener(@JvmField val activity: BlacklistManagerActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val adapter = activity.adapter ?: return
        adapter.scrollState = newState
        val handler = adapter.uiHandler
        val listener = adapter.stateListener
        handler.removeCallbacks(listener)
        handler.postDelayed(listener, 500L)
    }
}
