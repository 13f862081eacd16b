package sg.dalvadex.live.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class SafeLinearLayoutManager : LinearLayoutManager {

    override fun f1(): Boolean {
        return false
    }

    /**
     * Always vertical and not reversed. The context is not passed on.
     */
    constructor(context: Context) : super(VERTICAL, false)


    /**
     * Any Exception from the superclass call is dropped, and the caller continues as if it
     * returned.
     */
    override  fun F0(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.F0(recycler, state)
        } catch (e: Exception) {
        }
    }

}
