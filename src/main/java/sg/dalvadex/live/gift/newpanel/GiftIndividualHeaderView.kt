/*
 * Inflates the header layout into this ConstraintLayout and wraps its icon view in an
 * ImageViewHolder4 binding. Construction fails at once if the layout lacks that icon.
 */
package sg.dalvadex.live.gift.newpanel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.ImageViewHolder4
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewFinder

class GiftIndividualHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs, 0) {
    val binding: ImageViewHolder4

    init {
        LayoutInflater.from(context).inflate(R.layout.jw, this)
        val findViewById = ViewFinder.findChildViewById<View?>(R.id.iv_header_icon, this)
        // When the icon id is missing, construction throws with that id's resource name, so
        // binding is never built around a null icon.
        if (findViewById == null) {
            val missingId = resources.getResourceName(R.id.iv_header_icon)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        binding = ImageViewHolder4(this, findViewById as YYNormalImageView?)
    }
}
