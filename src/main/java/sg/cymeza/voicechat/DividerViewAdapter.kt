/*
 * Turns a NoMoreItemData item into a list row. createViewHolder inflates the layout, checks for
 * the divider child and wraps both in a view binding. bindItem then sets the row's height from the
 * item.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Item binder that renders a divider view.
 */
class DividerViewAdapter : BaseRecyclerBinder<ListItemData.NoMoreItemData, BindingViewHolder8<ConstraintViewBinding2>>() {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: RecyclerView
    ): BindingViewHolder8<ConstraintViewBinding2> {
        val root = inflater.inflate(sg.cymeza.voicechat.post.R.layout.wh, parent, false)
        val view = root
        // The layout must contain view_divider. If it is missing, the NullPointerException message
        // includes that ID's resource name.
        val viewDivider = ViewBindingHelper.findChildViewById<android.view.View>(sg.cymeza.voicechat.post.R.id.view_divider, root)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(sg.cymeza.voicechat.post.R.id.view_divider)))
        // The inflated root must be a ConstraintLayout, or this cast throws.
        return BindingViewHolder8(ConstraintViewBinding2(view as ConstraintLayout, viewDivider))
    }

    override fun bindItem(holder: BindingViewHolder8<ConstraintViewBinding2>, item: ListItemData.NoMoreItemData) {
        val itemData = item
        val contentView = holder.binding.contentView
        // Only a null height uses the 20 dp fallback. Any set value, including 0, is applied as it
        // is.
        val dividerHeight = itemData.height ?: ScreenUtils.dpToPx(20)
        ViewUtils2.setViewHeight(dividerHeight, contentView)
    }
}
