/*
 * Binds a title row's image and text views when the holder is created. A row layout missing either
 * view fails with an exception that names the missing ID.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.imchat.R

class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: ConstraintItemBinding = bindViews(itemView)

    private fun bindViews(itemView: View): ConstraintItemBinding {
        // missingId records the view that was being looked up. A missing image reports iv_title,
        // and a missing text reports tv_title.
        var missingId = R.id.iv_title
        val iv_title = ViewFinder.findChildViewById(R.id.iv_title, itemView) as YYNormalImageView?
        if (iv_title != null) {
            missingId = R.id.tv_title
            val tv_title = ViewFinder.findChildViewById(R.id.tv_title, itemView) as TextView?
            if (tv_title != null) {
                // The row's root view must be a ConstraintLayout; any other root fails this cast.
                return ConstraintItemBinding(itemView as ConstraintLayout, iv_title, tv_title)
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }

}
