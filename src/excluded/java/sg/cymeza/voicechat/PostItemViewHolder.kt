package sg.cymeza.voicechat

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yy.iheima.image.avatar.YYAvatar
import sg.dalvadex.live.pkd.ShapeView
import sg.dalvadex.live.post.widget.FontWeightTextView

/** View binding of a comment row (layout w9): avatar, name, content, reply quote, time, like and delete. */
class PostItemViewHolder(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val avatar: YYAvatar,
    @JvmField val deleteButton: FontWeightTextView,
    @JvmField val iconView: ImageView,
    @JvmField val descriptionView: TextView,
    @JvmField val titleView: FontWeightTextView,
    @JvmField val nameView: TextView,
    @JvmField val tagView: TextView,
    @JvmField val timeView: TextView,
    @JvmField val shapeView: ShapeView
) : ViewBinding3 {
    override fun getRoot(): ConstraintLayout = rootView
}
