/*
 * Delegate that shows the recharge item as a single image loaded from a fixed address, with taps
 * sent through the click callback. Each holder is created with the lifecycle scope passed in.
 * bindItem both tags the view for the click listener and starts the image load.
 */
package sg.dalvadex.live.call.entries

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.BindingViewHolder
import sg.cymeza.voicechat.DelayedStartListener
import sg.cymeza.voicechat.ItemSpecialPackageBinding
import sg.cymeza.voicechat.ItemViewDelegate2
import sg.cymeza.voicechat.LifecycleScopeBase
import sg.cymeza.voicechat.R

class SpecialPackageAdapter(
    private val lifecycleScope: LifecycleScopeBase,
    private val click: (EntriesItem) -> Unit
) : ItemViewDelegate2<EntriesItem.RechargeItem, BindingViewHolder<ItemSpecialPackageBinding>>() {


    override fun onCreateViewHolder(context: Context, parent: RecyclerView): BindingViewHolder<ItemSpecialPackageBinding> {
        val root = LayoutInflater.from(context).inflate(R.layout.g6, parent, false)
        if (root == null) {
            throw NullPointerException("rootView")
        }
        // The layout root must be a YYNormalImageView, which serves as both the binding's root and
        // its image.
        val rootView = root as YYNormalImageView
        val binding = ItemSpecialPackageBinding(rootView, rootView)
        binding.root.setOnClickListener(View.OnClickListener {
            // The tag is set in bindItem. A tap before any bind does nothing.
            if (it.tag is EntriesItem) {
                click(it.tag as EntriesItem)
            }
        })
        // The holder carries the lifecycle scope supplied by the owning component.
        return BindingViewHolder(lifecycleScope, binding)
    }

    override fun bindItem(holder: BindingViewHolder<ItemSpecialPackageBinding>, item: EntriesItem.RechargeItem) {
        holder.itemView.tag = item
        val url = "https://static-web.cdn.example/as/app126-static/91482/SpecialPackages_withbg.webp"
        // The same fixed image is loaded on every bind, with a listener built from this holder.
        holder.binding.image.loadUrlWithSize(url, 0,
            DelayedStartListener(
                holder
            )
        )
    }
}
