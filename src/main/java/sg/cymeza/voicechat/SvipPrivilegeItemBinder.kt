package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.image.YYNormalImageView

/** Shows one svip privilege as its page icon above its name. */
class SvipPrivilegeItemBinder : BaseRecyclerBinder<SvipPrivilege, SvipPrivilegeItemBinder.Holder>() {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: YYNormalImageView = itemView.findViewById(R.id.iv_privilege_icon)
        val name: TextView = itemView.findViewById(R.id.tv_privilege_name)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): Holder =
        Holder(inflater.inflate(R.layout.item_svip_privilege, parent, false))

    override fun bindItem(holder: Holder, item: SvipPrivilege) {
        holder.icon.setImageUrl(item.pageIcon ?: "")
        holder.name.text = item.name
    }
}
