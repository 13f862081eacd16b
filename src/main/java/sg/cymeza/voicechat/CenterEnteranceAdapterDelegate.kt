package sg.cymeza.voicechat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.protocol.room.activities.ActCenterEnterance
import sg.ixvalin.live.image.YYNormalImageView

/** A page of the activity-entry carousel: the entrance's icon; a tap hands the entrance to onClick. */
class CenterEnteranceAdapterDelegate(
    private val onClick: (ActCenterEnterance) -> Unit,
) : ItemViewDelegate2<ActCenterEnterance, CenterEnteranceAdapterDelegate.IconHolder>() {

    class IconHolder(val imageView: YYNormalImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(context: Context, parent: RecyclerView): IconHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.k6, parent, false) as YYNormalImageView
        // ViewPager2 pages must fill the pager.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.setDebouncedClickListener {
            (view.tag as? ActCenterEnterance)?.let(onClick)
        }
        return IconHolder(view)
    }

    override fun bindItem(holder: IconHolder, item: ActCenterEnterance) {
        holder.imageView.tag = item
        holder.imageView.setImageUrl(item.icon)
    }
}
