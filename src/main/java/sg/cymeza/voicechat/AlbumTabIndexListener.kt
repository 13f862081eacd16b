/*
 * Forwards each tab index to the fragment's selection strategy, and does nothing when that
 * strategy is null.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment

internal class AlbumTabIndexListener(private val fragment: AlbumTabFragment) : Function1<Int?, Unit> {
    override fun invoke(index: Int?) {
        fragment.selectStrategy?.setSelectedIndex(index!!)
    }
}
