/*
 * Holds a row whose supplied view must be an ImageView, or the cast fails.
 */
package sg.cymeza.voicechat

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder3(bind: ViewSupplier2) : RecyclerView.ViewHolder(bind.view) {
    val image = bind.view as ImageView
}
