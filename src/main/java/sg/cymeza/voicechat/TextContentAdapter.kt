package sg.cymeza.voicechat

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/** The text row of a post: tap, long press and the more button go to the owner's callbacks. */
class TextContentAdapter(
    private val owner: Fragment,
    private val onClick: () -> Any?,
    private val onLongClick: (String?) -> Any?,
    private val onMoreClick: () -> Any?
) : BaseRecyclerBinder<PostListItem.ContentItemData, BindingViewHolder8<PostDetailContentBinding>>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): BindingViewHolder8<PostDetailContentBinding> {
        return BindingViewHolder8(PostDetailContentBinding.inflate(inflater, parent, false))
    }

    override fun bindItem(holder: BindingViewHolder8<PostDetailContentBinding>, item: PostListItem.ContentItemData) {
        val binding = holder.binding
        binding.tvContent.text = item.text
        binding.tvContent.setOnClickListener { onClick() }
        binding.tvContent.setOnLongClickListener {
            if (owner.isAdded) onLongClick(item.text)
            true
        }
        binding.ivMore.setOnClickListener { onMoreClick() }
    }
}
