/*
 * Binds user rows of search results in a RecyclerView. createViewHolder inflates the row layout,
 * finds its five views and wraps them in a UserListItemBinding inside BindingViewHolder8. bindItem
 * then fills that binding from a SearchItemData.SearchUserItemData. Taps on the row and on the
 * relation button go to the two constructor callbacks.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.text.DrawableSizeTextView

/**
 * onFollowClick receives the item together with the relation byte it had when the row was bound.
 */
class UserListAdapter(
    val onItemClick: (SearchItemData.SearchUserItemData) -> Unit,
    val onFollowClick: (SearchItemData.SearchUserItemData, Byte) -> Unit
) : BaseRecyclerBinder<Any, RecyclerView.ViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.h0, parent, false)

        // Each lookup fails at once with the missing view's resource name, so a broken layout
        // never produces a binding with null views.
        val btnRelation = view.findViewById<ImageView>(R.id.btn_relation)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_relation))
        val ivAvatar = view.findViewById<YYNormalImageView>(R.id.iv_avatar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_avatar))
        val tvAgeGender = view.findViewById<DrawableSizeTextView>(R.id.tv_age_gender)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_age_gender))
        val tvId = view.findViewById<TextView>(R.id.tv_id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_id))
        val tvName = view.findViewById<TextView>(R.id.tv_name)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_name))

        return BindingViewHolder8(
            UserListItemBinding(view as ConstraintLayout, btnRelation, ivAvatar, tvAgeGender, tvId, tvName)
        )

    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts assume holders come from createViewHolder and items are SearchItemData.SearchUserItemData.
        val binding = (holder as BindingViewHolder8<*>).binding as UserListItemBinding
        val userItem = item as SearchItemData.SearchUserItemData

        // 1. Basic UI setting
        val tvName = binding.tvName as TextView
        (binding.ivAvatar as YYNormalImageView).setImageUrl(userItem.avatar)
        tvName.text = userItem.nickName
        (binding.tvId as TextView).text = "ID: ${userItem.id ?: ""}"

        CountBadgeUtils.applyCountBadge(binding.tvAgeGender as DrawableSizeTextView, userItem.age, userItem.gender)

        // 2. Follow Button Logic
        (binding.btnRelation as ImageView).apply {
            // The button is shown only when the row's uid differs from the current uid, which
            // hides it on the user's own entry.
            val currentUid = UserInfoHelper.SafeUserInfo.getUidOrZero()
            visibility = if (userItem.uid != currentUid) View.VISIBLE else View.GONE

            // Relations 1 and 0 each get their own drawable; any other value, such as 2 or -1,
            // falls through to a9g.
            val relationDrawable = when (userItem.relation.toInt()) {
                1 -> R.drawable.a9f
                0 -> R.drawable.a9e
                else -> R.drawable.a9g
            }
            setImageResource(relationDrawable)

            // The listener is throttled with a 200 interval, and the relation it passes is the one
            // read at bind time, not a later value.
            setThrottledClickListener(interval = 200L) { onFollowClick(userItem, userItem.relation) }
        }

        // 3. Name TextView MaxWidth Calculation
        val metrics = AppUtils4.getDisplayMetrics2()
        // The name width is capped at the screen width less 200 dp. For example, a 1080 px screen
        // at density 3 subtracts 600 px and leaves 480 px.
        tvName.maxWidth = metrics.widthPixels - ScreenUtils.dpToPx(200f)

        // Row taps use a debounced listener, separate from the button's throttled one, so the two
        // callbacks fire independently.
        binding.root.setDebouncedClickListener {
            onItemClick(userItem)
        }
    }
}
