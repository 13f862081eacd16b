package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import sg.cymeza.voicechat.post.R

/**
 * Casts below assume this delegate only binds audio items, with holders made by createViewHolder.
 */
class ItemViewDelegate(val owner: LifecycleProvider) : BaseRecyclerBinder() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        val viewHolder = holder as BindingViewHolder8<*>
        data as PostListItem.AudioItemData
        val binding = viewHolder.binding as FrameLayoutWrapper
        // A recycled holder may still hold a view from an earlier bind, so the frame is cleared
        // first.
        binding.frame.removeAllViews()
        // Always false: no source is passed in, so no view is added.
        if((null as String?).isNotEmptyString()){
            binding.frame.run {
                addView(
                    AudioModule.createView(context, null, 0, owner)
                )
            }
        }
    }
    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
        val v=inflater.inflate(R.layout.w8,parent,false) ?: throw NullPointerException("rootView")
        return BindingViewHolder8(FrameLayoutWrapper(v as FrameLayout))
    }
}
