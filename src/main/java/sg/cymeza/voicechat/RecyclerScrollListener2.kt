/*
 * Forwards every scroll state change of a RecyclerView to PerformanceHelper.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

class RecyclerScrollListener2: RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        PerformanceHelper.onScrollStateChanged(newState)
    }
}
