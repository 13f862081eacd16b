/*
 * Shows PostListItem.EmptyItemData rows in a RecyclerView using the R.layout.wb layout.
 * createViewHolder inflates the layout, checks for its three required children and wraps two of
 * them in a FeedItemBinding held by a BindingViewHolder8. onBindViewHolder reads that binding back
 * and fills in the title and description.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import sg.cymeza.voicechat.post.R

internal class FeatureItemAdapter : ItemViewBinder<PostListItem.EmptyItemData, RecyclerView.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
        val view: View = inflater.inflate(R.layout.wb, parent, false)
        // missingId is set to the id about to be checked, so the first lookup that fails names its
        // id in the exception. iv_icon is only checked for presence and is not kept in the
        // binding.
        var missingId = R.id.iv_icon
        if (ViewBindingUtils.findChildViewById(R.id.iv_icon, view) as ImageView? != null) {
            missingId = R.id.tv_desc
            val descView = ViewBindingUtils.findChildViewById(R.id.tv_desc, view) as TextView?
            if (descView != null) {
                missingId = R.id.tv_title
                val titleView = ViewBindingUtils.findChildViewById(R.id.tv_title, view) as TextView?
                if (titleView != null) {
                    val binding = FeedItemBinding(descView, titleView, view as ConstraintLayout)
                    return BindingViewHolder8(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: PostListItem.EmptyItemData) {
        // Both casts assume the holder was built by createViewHolder above; any other holder
        // throws ClassCastException.
        val binding = (holder as BindingViewHolder8<*>).binding as FeedItemBinding
        val title = item.title
        binding.title.setText(title)
        val desc = item.desc
        // A null description is written as empty text, which also overwrites text left over from a
        // recycled row.
        binding.desc.setText(desc ?: "")
    }
}
