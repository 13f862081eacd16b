/*
 * Shows room tags in a RecyclerView with a single selection tracked by tag id. Each row holds two
 * text views showing the same tag name, and binding shows one and hides the other depending on
 * whether the row's tag is the selected one. Clicks go to a RoomTagClickListener for that row's
 * tag. updateSelectedTag swaps the selection and redraws only the old and new rows.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag

class RoomTagAdapter : RecyclerView.Adapter<RoomTagAdapter.TagViewHolder>() {
    /**
     * Starts with the default tag, which is also the initial selection.
     */
    val tags: ArrayList<RoomTag> = arrayListOf(PrepareTagViewModel.defaultTag)
    private var selectedTag: RoomTag = PrepareTagViewModel.defaultTag
    /**
     * Does nothing until a caller assigns a real listener.
     */
    var tagSelectListener: OnTagChangedListener<RoomTag> = object : OnTagChangedListener<RoomTag> {
        override fun onTagChanged(tag: RoomTag) {
        }
    }

    inner class TagViewHolder(val binding: TagItemBinding) : RecyclerView.ViewHolder(binding.getRoot())

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        if (position < 0 || position >= tags.size) {
            return
        }
        val tag = tags[position]
        /**
         * Compared by id, so a different RoomTag object with the same id still counts as selected.
         */
        val selected = tag.id == selectedTag.id
        val firstItem = position == 0
        val binding = holder.binding
        /**
         * The first row gets no top margin; every later row gets 12dp.
         */
        val spacing = if (firstItem) 0 else ScreenUtils.dpToPx(12)
        ViewUtils2.setTopMargin(spacing, holder.binding.getRoot())
        holder.binding.getRoot().setSelected(selected)
        binding.tvDef.setText(RoomAttrUtils.tagDisplayName(tags.get(position)))
        binding.tvSel.setText(RoomAttrUtils.tagDisplayName(tags.get(position)))
        /**
         * INVISIBLE rather than GONE keeps both views taking up their space in the layout,
         * whichever one is shown.
         */
        binding.tvDef.setVisibility(if (selected) View.INVISIBLE else View.VISIBLE)
        binding.tvSel.setVisibility(if (selected) View.VISIBLE else View.INVISIBLE)
        binding.getRoot().setOnClickListener(RoomTagClickListener(this, tag))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) : TagViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        val view = inflater.inflate(R.layout.h6, parent, false)
        val id = R.id.tv_def
        val tvDef = ViewFinder.findChildViewById(id, view) as TextView?
        if (tvDef == null) {
            val missingId = view.getResources().getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        } else {
            val id2 = R.id.tv_sel
            val tvSel = ViewFinder.findChildViewById(id2, view) as TextView?
            if (tvSel == null) {
                val missingId = view.getResources().getResourceName(id2)
                throw NullPointerException("Missing required view with ID: $missingId")
            } else {
                val binding = TagItemBinding(view as FrameLayout, tvDef, tvSel)
                val background = ThemeUtils.pickByTheme(R.drawable.agi, R.drawable.agj)
                binding.getRoot().setBackgroundResource(background)
                return TagViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    fun updateSelectedTag(newTag: RoomTag): Int {
        // Both indexes are found before selectedTag is replaced; either is -1 when no tag in the
        // list has that id.
        val oldIndex = tags.indexOfFirst { it.id == selectedTag.id }
        val newIndex = tags.indexOfFirst { it.id == newTag.id }
        selectedTag = newTag
        notifyItemChanged(oldIndex)
        notifyItemChanged(newIndex)
        return newIndex
    }
}
