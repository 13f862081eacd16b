/*
 * Forwards every onScrolled event of a RecyclerView to a callback, ignoring the view and both
 * offsets.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

class RecyclerScrollListener(
    val onScrolledCallback: () -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        onScrolledCallback()
    }
}
