/*
 * Binds the comment-title row of a post's list. createViewHolder inflates the layout, finds the
 * title view, and wraps both in a CommentTitleBinding inside a BindingViewHolder. bindItem takes
 * that binding back out and sets the title from a format string filled with the item's count.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.post.widget.FontWeightTextView

class TitleItemAdapter : BaseRecyclerBinder<PostListItem.CommentTitleItemData, RecyclerView.ViewHolder>() {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: RecyclerView
    ): RecyclerView.ViewHolder {
        val v = inflater.inflate(R.layout.w_, parent, false)
        // A layout without the title view fails here, when the holder is created, with an
        // exception that names the missing resource.
        val title = ViewFinder.findChildViewById(R.id.tv_title, v) as FontWeightTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.tv_title)
            )
        val binding = CommentTitleBinding(v as ConstraintLayout, title)
        return BindingViewHolder(binding)
    }

    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        item: PostListItem.CommentTitleItemData
    ) {
        // The comment count is formatted into the title string.
        val data = item
        // The cast expects a holder made by createViewHolder; any other holder type throws
        // ClassCastException.
        val binding = (holder as BindingViewHolder<*>).binding as CommentTitleBinding
        binding.tvTitle.setText(
            NewResourceUtils.getString(R.string.apy, data.count)
        )
    }
}
