/*
 * Binds the avatar fragment's title list: item count and text come from the view model's titles,
 * and the row whose position equals the fragment's selectedIndex is marked selected.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.match.eye.setting.EyeMatchAvatarFragment

/**
 * Adapter for the avatar title [RecyclerView].
 * 头像标题列表的 Adapter。
 */
class AvatarTitleAdapter(
    private val fragment: EyeMatchAvatarFragment
) : RecyclerView.Adapter<BindingViewHolder7>() {

    override fun onBindViewHolder(holder: BindingViewHolder7, position: Int) {
        val b = holder.binding
        val titles = fragment.avatarViewModel.titles
        val title = titles[position]
        val isSelected = fragment.selectedIndex == position

        b.tvTitle.text = title
        b.tvTitle.isSelected = isSelected
        // Rewritten on every bind, so a recycled view always carries its current position.
        b.tvTitle.tag = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder7 {
        val view = LayoutInflater.from(fragment.context)
            .inflate(R.layout.g8, parent, false)
        val newView = ItemAvatarTitleBinding.bind(view)
        // Set once per created holder, not per bind; taps closer together than 200 ms are dropped
        // before reaching EyeMatchActionFunction.
        newView.root.setThrottledClickListener(200L, EyeMatchActionFunction(2, newView, fragment))
        return BindingViewHolder7(newView)
    }

    override fun getItemCount(): Int {
        return fragment.avatarViewModel.titles.size
    }
}
