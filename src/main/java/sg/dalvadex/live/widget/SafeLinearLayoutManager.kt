/*
 * A vertical, non-reversed LinearLayoutManager that turns off predictive item animations and
 * catches any exception thrown while laying out children, leaving that layout pass incomplete.
 */
package sg.dalvadex.live.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class SafeLinearLayoutManager : LinearLayoutManager {

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    constructor(context: Context) : super(context, VERTICAL, false)


    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
        }
    }

}
