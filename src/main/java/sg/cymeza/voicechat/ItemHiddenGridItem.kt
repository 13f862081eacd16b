/*
 * An invisible grid cell whose itemWidth is the value passed as position; FunctionPanelControl
 * uses it to fill short rows.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.TextView
import sg.ixvalin.live.image.YYImageView

internal class ItemHiddenGridItem(config: RelationListHolder, private val position: Int) : LiveRoomItemView(config) {
   override val itemWidth: Int
      get() = this.position

   override fun bindIconAndText(view: View, imageView: YYImageView, textView: TextView) {
      view.visibility = View.INVISIBLE
   }
}
