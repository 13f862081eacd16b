package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.gift.newpanel.GiftPanelComponent

/** A tap on the combo overlay outside its button ends the combo and hides the overlay. */
class ComboParentClickListener(@JvmField val component: GiftPanelComponent<*>, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        component.hideComboViews()
    }
}
