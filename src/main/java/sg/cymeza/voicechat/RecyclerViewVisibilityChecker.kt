package sg.cymeza.voicechat

import androidx.recyclerview.widget.LinearLayoutManager

/** Hands every position the layout manager shows now to the exposure check. */
class RecyclerViewVisibilityChecker(
    private val layoutManager: LinearLayoutManager,
    private val exposureCheck: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first < 0 || last < first) {
            return
        }
        for (position in first..last) {
            exposureCheck(position)
        }
    }
}
