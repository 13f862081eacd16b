package sg.cymeza.voicechat

import android.view.View
import sg.ixvalin.live.uidesign.dialog.menu.UIDesignCommonMenuDialog
import sg.dalvadex.live.gift.newpanel.GiftPanelComponent

/**
 * value chooses how key is cast. Any value other than 0 or 1 treats key as a WebDelegate, and a
 * wrong type throws ClassCastException.
 */
internal class ClickDispatcher8(private val key: Any, private val value: Int) : View.OnClickListener {
   override fun onClick(v: View) {
      when (value) {
         0 -> {
            // The dialog is dismissed before its menu listener hears of the cancel.
            val dialog = key as UIDesignCommonMenuDialog
            dialog.dismiss()
            // The cancel row is reported as index -1 with no item.
            dialog.menuConfig.listener?.onItemClick(-1, null)
         }
         1 -> (key as GiftPanelComponent<*>).also {
            it.handlePanelClick()
         }
         else -> WebDelegate.handleBackPress(key as WebDelegate)
      }
   }
}
