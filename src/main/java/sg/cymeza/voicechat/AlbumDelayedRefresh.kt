/*
 * Scrolls the album fragment's list to a position 500 ms after being invoked.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.albumutils.unify.base.BaseAlbumFragment

class AlbumDelayedRefresh(private val fragment: BaseAlbumFragment) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        fragment.binding.recyclerView.postDelayed(ScrollToPositionTask(fragment, position), 500L)
    }
}
