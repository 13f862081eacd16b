/*
 * Recycler binder for audio post items. Each holder wraps an inflated frame layout, and binding
 * clears that frame before any audio view would be added.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import sg.cymeza.voicechat.post.R

/**
 * Binds audio items into holders made by createViewHolder.
 */
class ItemViewDelegate(val owner: LifecycleProvider) :
    BaseRecyclerBinder<PostListItem.AudioItemData, BindingViewHolder8<FrameLayoutWrapper>>() {

    override fun bindItem(holder: BindingViewHolder8<FrameLayoutWrapper>, item: PostListItem.AudioItemData) {
        val binding = holder.binding
        // Clearing first keeps a recycled holder from showing views left by the item it displayed
        // before.
        binding.frame.removeAllViews()
        // Always false: no source is passed in, so no view is added.
        val source: String? = null
        if (!source.isNullOrEmpty()) {
            binding.frame.run {
                addView(
                    AudioModule.createView(context, source, 0, owner)
                )
            }
        }
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): BindingViewHolder8<FrameLayoutWrapper> {
        // Inflated without attaching, since the recycler view attaches holder views itself. The
        // layout root must be a FrameLayout for the cast below.
        val v = inflater.inflate(R.layout.w8, parent, false) ?: throw NullPointerException("rootView")
        return BindingViewHolder8(FrameLayoutWrapper(v as FrameLayout))
    }
}
