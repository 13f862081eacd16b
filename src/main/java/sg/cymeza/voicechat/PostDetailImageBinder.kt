/*
 * Binds a post's images into a list. Each picture spans the screen width minus 20 dp on each side,
 * its height follows the picture's aspect ratio, and a tap hands the item's picture info to the
 * supplied callback.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import kotlin.math.max
import sg.dalvadex.live.post.list.struct.PictureInfoStruct

class PostDetailImageBinder(
    private val onItemClick: (PictureInfoStruct) -> Unit
) : BaseRecyclerBinder<PostListItem.ImageItemData, BindingViewHolder8<WcBinding>>() {
    /**
     * Read once when the binder is created. With no display metrics the base width is 0.
     */
    private val imageWidth = (ResourceUtils.getDisplayMetrics2()?.widthPixels ?: 0) - dpToPx(20) * 2

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): BindingViewHolder8<WcBinding> {
        return BindingViewHolder8(WcBinding.inflate(inflater, parent, false))
    }

    override fun bindItem(holder: BindingViewHolder8<WcBinding>, item: PostListItem.ImageItemData) {
        holder.binding.apply {
            val picInfo = item.pictureInfo
            // A missing or non-positive width or height falls back to a 4:3 ratio.
            val ratio = if (picInfo.width > 0 && picInfo.height > 0) {
                picInfo.width.toFloat() / picInfo.height
            } else {
                1.3333334f
            }
            LogHelper.info("PostDetailImageBinder", "onBindViewHolder ratio: $ratio")
            val pictureWidth = imageWidth
            // Clamping the ratio to at least 0.75 caps tall images at a 3:4 shape. With width
            // 1000, a 1000x2000 picture (ratio 0.5) becomes 1333 high, and a 1600x900 picture
            // (ratio about 1.78) becomes 562.
            val pictureHeight = (pictureWidth / max(0.75f, ratio)).toInt()
            FragmentUtils.setViewHeight(pictureHeight, ivPicture)
            ivPicture.setImageUrl(picInfo.url)
            ViewExtensions.run { root.setDebouncedClickListener {
                onItemClick(item.pictureInfo)
            } }
        }
    }
}
