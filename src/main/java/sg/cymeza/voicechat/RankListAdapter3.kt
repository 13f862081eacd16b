/*
 * RecyclerView adapter that shows rank rows from items. Each row shows the rank number, avatar,
 * nickname and comma-formatted score. Tapping a row runs a user card action built from its holder
 * and item.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.protocol.rank.MRListItem

class RankListAdapter3(spanCount: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill this list and must notify the adapter themselves, since no method here does.
     */
    val items: ArrayList<MRListItem> = ArrayList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left as they are.
        if (holder !is BindingViewHolder2) return
        val item = items[position]
        val binding = holder.binding
        binding.rank.text = item.rank.toString()
        // A missing userInfos map or key gives an empty string, so the row still binds.
        val avatarUrl = item.userInfos?.get("data1") ?: ""
        binding.avatar.setImageUrl(avatarUrl)
        val name = item.userInfos?.get("nick_name") ?: ""
        binding.name.text = name
        val cost = ScoreFormatter.formatWithCommas(item.score)
        binding.coinNum.text = cost
        // The click action is rebuilt on every bind, so a recycled row acts on its current item.
        ClickUtils.setOnClick(binding.root, UserCardAction(holder, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RankItemBinding.inflate(inflater, parent)
        return BindingViewHolder2(binding)
    }

    override fun getItemCount(): Int { return items.size }
}
