package sg.cymeza.voicechat

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yy.iheima.image.avatar.YYAvatar

/** Avatars of the room's top members, as (name, avatar url) pairs; a tap on any of them goes to [clickListener]. */
class MembersAdapter(private val clickListener: View.OnClickListener) :
    RecyclerView.Adapter<MembersAdapter.AvatarHolder>() {

    class AvatarHolder(@JvmField val avatar: YYAvatar) : RecyclerView.ViewHolder(avatar)

    private val items = ArrayList<Pair<String, String>>()

    fun setNewData(data: List<Pair<String, String>>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarHolder {
        val avatar = YYAvatar(parent.context, null)
        val size = DimenUtils.dpToPx(AVATAR_SIZE_DP)
        avatar.layoutParams = RecyclerView.LayoutParams(size, size)
        avatar.setOnClickListener(clickListener)
        return AvatarHolder(avatar)
    }

    override fun onBindViewHolder(holder: AvatarHolder, position: Int) {
        val (name, url) = items[position]
        holder.avatar.contentDescription = name
        holder.avatar.loadUrl(url)
    }

    override fun getItemCount(): Int = items.size

    companion object {
        private const val AVATAR_SIZE_DP = 24
    }
}
