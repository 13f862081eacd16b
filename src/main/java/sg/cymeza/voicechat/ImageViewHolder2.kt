/*
 * Holds one image item's binding and sends clicks on its root to a callback that can be set later.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

// 视图持有者，它持有一个ImageViewHolder对象，并提供了一种方法来处理图片项的点击事件
class ImageViewHolder2(val binding: ImageViewHolder) :
    // 构造函数，接受一个ImageViewHolder对象作为参数，初始化binding属性
    // 继承自RecyclerView.ViewHolder，并传递根视图给父类构造函数
    RecyclerView.ViewHolder(binding.root) {
    var onItemClick: (() -> Unit)? = null

    // 只读的cornerRadius属性，圆角的半径
    val cornerRadius = 12.dpToPx()

    // 初始化代码块，在对象创建时设置根视图的点击事件监听器
    init {
        // onItemClick is read when the click happens, so it can be assigned after construction; a
        // null callback makes the click do nothing.
        binding.root.setDebouncedClickListener { onItemClick?.invoke() }
    }
}
