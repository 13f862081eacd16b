package sg.cymeza.voicechat

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment

/** The IM bar's check box was tapped: its label follows the checked state. */
class CheckedCallback(private val strategy: AlbumTabFragment.ImStrategy) : () -> Unit {
    override fun invoke() {
        strategy.tvCheckBoxName?.isSelected = strategy.checkBox?.isChecked == true
    }
}
