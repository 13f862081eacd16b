package sg.dalvadex.live.home.tab.home

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.widget.LinearLayoutManagerWrapper

class OffsetLinearLayoutManager(context: FragmentActivity) : LinearLayoutManagerWrapper() {
	@JvmField
	val heightCache = HashMap<Int, Int>()
	override fun onLayoutCompleted(state: RecyclerView.State) {
		super.onLayoutCompleted(state)
		var firstVisible = findFirstVisibleItemPosition()
		val lastVisible = findLastVisibleItemPosition()
		if (firstVisible >= 0 && lastVisible >= 0 && lastVisible >= firstVisible) {
			// Positions run from the first visible one up to but not including the last visible one,
			// and only when both are non-negative and in order.
			while (firstVisible < lastVisible) {
				findViewByPosition(firstVisible)?.let { v ->
					val height = v.height
					val position = firstVisible
					// Keyed by adapter position; a later pass overwrites the height stored for
					// that position.
					heightCache[position] = height
				}
				firstVisible++
			}
		}
	}

	override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
		if (childCount == 0) {
			return super.computeVerticalScrollOffset(state)
		}
		// Any exception in this block is swallowed, so the method never throws from here.
		try {
			val firstVisible = findFirstVisibleItemPosition()
			val first = findViewByPosition(firstVisible)
			first?.y
			(0 until firstVisible).forEach { i ->
				heightCache[i]
			}
		}
		catch (e: Exception) {
		}
		// The cached heights are read but the default offset is what gets reported.
		return super.computeVerticalScrollOffset(state)
	}
}
