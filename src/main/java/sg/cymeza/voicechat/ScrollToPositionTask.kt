/*
 * A Runnable that, when run, scrolls the fragment's RecyclerView to the stored position.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.albumutils.unify.base.BaseAlbumFragment

class ScrollToPositionTask(
    val fragment: BaseAlbumFragment,
    val position: Int?
) : Runnable {

    override fun run() {
        val recyclerView: RecyclerView = fragment.binding.recyclerView
        // position must be non-null when run, or this throws.
        recyclerView.scrollToPosition(position!!)
    }
}
