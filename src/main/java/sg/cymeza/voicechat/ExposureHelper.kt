package sg.cymeza.voicechat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports list rows as they come into view while the list is visible: after each scroll settles,
 * every position of the visible range that was outside the last reported range
 * [firstIndex]..[lastIndex] goes to the listener. Setting both to -1 makes the next check report
 * the whole visible range again.
 */
class ExposureHelper(
    private val recyclerView: RecyclerView,
    private val layoutManager: LinearLayoutManager,
    private val listener: (Int) -> Unit
) {
    var firstIndex = -1
    var lastIndex = -1
    private var visible = false

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkExposure()
                }
            }
        })
    }

    /** Becoming visible starts a fresh stay: the visible rows are reported again once laid out. */
    fun trySetVisible(visible: Boolean) {
        if (this.visible == visible) return
        this.visible = visible
        if (visible) {
            firstIndex = -1
            lastIndex = -1
            recyclerView.post { checkExposure() }
        }
    }

    fun checkExposure() {
        if (!visible) return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first < 0 || last < first) return
        for (position in first..last) {
            if (position < firstIndex || position > lastIndex) {
                listener(position)
            }
        }
        firstIndex = first
        lastIndex = last
    }
}
