package sg.cymeza.voicechat

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.post.list.struct.PostInfoStruct

/** The like/comment row under a post: shows both counts and hands taps to the two callbacks. */
class OperateBinder(
    private val onCommentClick: (PostInfoStruct) -> Any?,
    private val onLikeClick: (PostInfoStruct) -> Any?
) : BaseRecyclerBinder<PostListItem.OperateItemData, BindingViewHolder8<PostDetailOperateBinding>>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): BindingViewHolder8<PostDetailOperateBinding> {
        return BindingViewHolder8(PostDetailOperateBinding.inflate(inflater, parent, false))
    }

    override fun bindItem(holder: BindingViewHolder8<PostDetailOperateBinding>, item: PostListItem.OperateItemData) {
        val binding = holder.binding
        val post = item.postInfo
        binding.tvLike.text = post.likeCount.toString()
        binding.tvLike.isSelected = post.isLiked
        binding.tvComment.text = post.commentCount.toString()
        binding.tvLike.setOnClickListener { onLikeClick(post) }
        binding.tvComment.setOnClickListener { onCommentClick(post) }
    }
}
