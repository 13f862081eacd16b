package sg.cymeza.voicechat

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment

/** A tap on the check box's label toggles the check box. */
class CheckBoxNameClickAction(private val strategy: AlbumTabFragment.ImStrategy) : () -> Unit {
    override fun invoke() {
        strategy.checkBox?.performClick()
    }
}
