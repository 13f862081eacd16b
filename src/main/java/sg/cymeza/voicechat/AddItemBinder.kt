/*
 * Binds the picker's add entry to an inflated ItemAddBinding row, whose click calls onItemClick.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

class AddItemBinder(val onItemClick: () -> Unit) :
    BaseRecyclerBinder<PickerItem.AddItem, BaseViewHolder<ItemAddBinding>>() {
  override fun createViewHolder(
      inflater: LayoutInflater,
      parent: RecyclerView
  ): BaseViewHolder<ItemAddBinding> =
      BaseViewHolder(ItemAddBinding.inflate(inflater, parent, false))

  /**
   * Nothing from the item is used, so every add row binds the same click action.
   */
  override fun bindItem(
      holder: BaseViewHolder<ItemAddBinding>,
      item: PickerItem.AddItem
  ) {
    val root = holder.binding.root
    root.setDebouncedClickListener { onItemClick() }
  }
}
