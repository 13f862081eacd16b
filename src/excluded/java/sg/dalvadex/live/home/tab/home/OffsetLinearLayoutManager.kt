package sg.dalvadex.live.home.tab.home

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.widget.LinearLayoutManagerWrapper

class OffsetLinearLayoutManager(context: FragmentActivity) : LinearLayoutManagerWrapper() {
	@JvmField
	val heightCache = HashMap<Int, Int>()
	override fun G0(state: RecyclerView.State) {
		super.G0(state)
		var firstVisible = q1()
		val lastVisible = r1()
		if (firstVisible >= 0 && lastVisible >= 0 && lastVisible >= firstVisible) {
			// Positions run from q1() up to but not including r1(), and only when both are
			// non-negative and in order.
			while (firstVisible < lastVisible) {
				R(firstVisible)?.let { v ->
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

	override fun J(state: RecyclerView.State): Int {
		if (S() == 0) {
			return j1(state)
		}
		// Any exception in this block is swallowed, so the method never throws from here.
		try {
			val firstVisible = q1()
			val first = M(firstVisible)
			first?.y
			(0 until firstVisible).forEach { i ->
				heightCache[i]
			}
		}
		catch (e: Exception) {
		}
		// The cached heights are read but the default offset is what gets reported.
		return j1(state)
	}
}
