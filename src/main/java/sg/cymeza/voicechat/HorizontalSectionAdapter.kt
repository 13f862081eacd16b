/*
 * Binds a search-result section made of a "more" header over a horizontally scrolling row of user
 * cards. A single list adapter owned by this binder is attached to the row in createViewHolder,
 * and bindItem replaces its contents with the section's users. The nested UserAdapter fills each
 * card and hides the follow button on the signed-in user's own card. It reports card and follow
 * taps through the constructor callbacks and widens the margins of the first and last cards.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.pkd.ShapeTextView

class HorizontalSectionAdapter(
    private val onMoreClick: (groupId: Int) -> Unit,
    private val onItemClick: (SearchUserItemData) -> Unit,
    private val onFollowClick: (SearchUserItemData, Boolean) -> Unit
) : BaseRecyclerBinder<SearchUserCollectItemData, BindingViewHolder8<SearchUserSectionBinding>>() {

    /**
     * This one instance is wired into every holder this binder creates, and each bindItem
     * overwrites its list.
     */
    private val items = MultiTypeListAdapter<SearchUserItemData>()

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): BindingViewHolder8<SearchUserSectionBinding> {
        val binding = SearchUserSectionBinding.inflate(inflater, parent, false)
        binding.recyclerView.apply {
            adapter = items
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // With no item animator, no change animations run when a new user list is submitted.
            itemAnimator = null
        }

        items.register(SearchUserItemData::class.java, UserAdapter(onItemClick, onFollowClick))

        return BindingViewHolder8(binding)
    }

    override fun bindItem(holder: BindingViewHolder8<SearchUserSectionBinding>, item: SearchUserCollectItemData) {
        val h = holder
        val binding = h.binding

        // The "more" tap always reports group id 1, whatever section is bound.
        binding.btnMore.setDebouncedClickListener { onMoreClick(1) }
        // The arrow forwards its click to the "more" button.
        binding.ivArrowRight.setDebouncedClickListener { binding.btnMore.performClick() }

        items.submitList(item.users)
    }

    /**
     * Binds one user card and forwards taps on the card and its follow button to the given
     * callbacks.
     */
    class UserAdapter(
        val onItemClick: (SearchUserItemData) -> Unit,
        val onFollowClick: (SearchUserItemData, Boolean) -> Unit
    ) : BaseRecyclerBinder<SearchUserItemData, BindingViewHolder8<SearchUserCardBinding>>() {

        override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): BindingViewHolder8<SearchUserCardBinding> {
            return BindingViewHolder8(SearchUserCardBinding.inflate(inflater, parent, false))
        }

        override fun bindItem(holder: BindingViewHolder8<SearchUserCardBinding>, item: SearchUserItemData) {
            val h = holder
            val binding = h.binding

            binding.ivAvatar.setImageUrl(item.avatar)
            binding.tvName.text = item.nickName
            binding.tvId.text = "ID: " + item.id.orEmpty()

            // Relation values 0 and 1 count as following; any other value shows the follow state.
            val isFollowing = item.relation == 0.toByte() || item.relation == 1.toByte()
            val currentUid = UserInfoHelper.getSafeInfo().getUidOrZero()
            // INVISIBLE rather than GONE keeps the button's space, so the user's own card keeps
            // the same layout as the others.
            binding.btnFollow.visibility = if (item.uid == currentUid) View.INVISIBLE else View.VISIBLE
            bindFollowButton(binding.btnFollow, isFollowing)

            // The callback receives the follow state captured at bind time, which is the state the
            // button currently shows.
            binding.btnFollow.setDebouncedClickListener {
                onFollowClick(item, isFollowing)
            }

            binding.root.setDebouncedClickListener {
                onItemClick(item)
            }
            val viewHolder = h
            // The first card gets a 16dp start margin and the last a 16dp end margin; the rest get
            // 5dp. With three cards, the margins are (16,5), (5,5) and (5,16).
            val leftPx = dpToPx(if (viewHolder.bindingAdapterPosition == 0) 16f else 5f)
            val rightPx = dpToPx(if (viewHolder.bindingAdapterPosition == getEntriesAdapter().itemCount - 1) 16f else 5f)
            val rootView = binding.root
            val layoutParams = rootView.getLayoutParams()
            // When the root's layout params carry no margins, the bind ends here and the margins
            // are left as they are.
            val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
            // Layout params are reassigned only when a margin changed, which avoids a new layout
            // request on every rebind.
            if (leftPx != lp.marginStart || rightPx != lp.marginEnd) {
                val mp = rootView.getLayoutParams() as ViewGroup.MarginLayoutParams
                mp.marginStart = leftPx
                mp.marginEnd = rightPx
                rootView.setLayoutParams(mp)
            }
        }

        companion object {
            /** Shows "following" in the muted color, or "follow" in the accent color. */
            fun bindFollowButton(view: ShapeTextView, isFollowing: Boolean) {
                view.text = ResourceHelper.getString(if (isFollowing) R.string.a9b else R.string.a9_)

                view.setTextColor(ResourceHelper.getColor(if (isFollowing) R.color.uz else R.color.v7))
            }
        }
    }
}
