/*
 * Binds media items into square cells of a RecyclerView album grid, with a thumbnail, a video
 * duration badge, a selection control and an overlay view. createViewHolder looks up each child
 * view and fails with the first missing ID, and the holder works out the cell size once and sets
 * up the click listeners. bindItem does a full bind from the item and the shared AlbumViewModel.
 * bindWithPayloads applies only the changes named by keys in a Bundle payload, and falls back to
 * bindItem when there is none. Both store the item on the holder first, because updateSelection
 * reads it to get the index text.
 */
package sg.cymeza.voicechat

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import java.io.File
import java.text.SimpleDateFormat
import java.util.TimeZone

import sg.ixvalin.live.image.YYImageView
import sg.ixvalin.live.image.YYImageViewRequest
import sg.cymeza.voicechat.albumloader.R
import sg.cymeza.voicechat.common.TimeUtils

class AlbumItemBinder(
    val viewModel: AlbumViewModel
) : ItemViewBinder<MediaItem, AlbumItemBinder.AlbumViewHolder>() {

    companion object {
        /**
         * Number of columns; itemSize divides the screen width by this after taking off one margin
         * per column.
         */
        private const val LIST_ITEM_COUNT = 4
        private const val LIST_ITEM_MARGIN = 6
    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: RecyclerView
    ): AlbumViewHolder {
        val itemLayout = inflater.inflate(R.layout.qh, parent, false)
        // Holds the ID being looked up, so the exception below names whichever view came back null
        // first.
        var missingId = R.id.btn_select
        val btnSelect = ViewBindingUtils.findChildViewById(R.id.btn_select, itemLayout) as ImageView?
        if (btnSelect != null) {
            missingId = R.id.btn_select_index
            val btnSelectIndex = ViewBindingUtils.findChildViewById(R.id.btn_select_index, itemLayout) as TextView?
            if (btnSelectIndex != null) {
                missingId = R.id.iv_album
                val ivAlbum = ViewBindingUtils.findChildViewById(R.id.iv_album, itemLayout) as YYImageView?
                if (ivAlbum != null) {
                    missingId = R.id.layout_select
                    val layoutSelect = ViewBindingUtils.findChildViewById(R.id.layout_select,
                            itemLayout) as ConstraintLayout?
                    if (layoutSelect != null) {
                        missingId = R.id.layout_video_duration
                        val layoutVideoDuration = ViewBindingUtils.findChildViewById(R.id.layout_video_duration,
                                itemLayout) as ConstraintLayout?
                        if (layoutVideoDuration != null) {
                            missingId = R.id.tv_video_duration
                            val tvVideoDuration = ViewBindingUtils.findChildViewById(R.id.tv_video_duration,
                                    itemLayout) as TextView?
                            if (tvVideoDuration != null) {
                                missingId = R.id.view_mask
                                val viewMask = ViewBindingUtils.findChildViewById<View>(R.id.view_mask, itemLayout)
                                if (viewMask != null) {
                                    // Assumes the inflated root is a ConstraintLayout; reached
                                    // only when all seven child lookups succeeded.
                                    val itemBinding = AlbumItemBinding(itemLayout as ConstraintLayout, btnSelect,
                                            btnSelectIndex, ivAlbum, layoutSelect, layoutVideoDuration,
                                            tvVideoDuration, viewMask)
                                    return AlbumViewHolder(viewModel, itemBinding)
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + itemLayout.resources.getResourceName(missingId))
    }

    /**
     * 局部刷新
     */
    override fun bindWithPayloads(holder: AlbumViewHolder, item: MediaItem, payloads: List<Any>) {
        LogFacade.debug("AlbumItemBinder", "onBindViewHolder payloads ${holder.bindingAdapterPosition}")
        // Only the first payload is examined; an empty list or a non-Bundle payload leads to a
        // full rebind.
        val bundle = payloads.firstOrNull() as? Bundle
        if (bundle == null) {
            bindItem(holder, item)
        } else {
            // Set before the partial updates, since updateSelection reads holder.item to compute
            // the index text.
            holder.item = item
            // 文件路径变更
            if (bundle.containsKey("diff_key_file_path")) {
                LogFacade.debug("AlbumItemBinder", "onBindViewHolder DIFF_KEY_FILE_PATH")
                holder.loadThumbnail(item)
            }
            // 是否被选中
            if (bundle.containsKey("diff_key_is_select")) {
                LogFacade.debug("AlbumItemBinder", "onBindViewHolder DIFF_KEY_IS_SELECT")
                holder.updateSelection(item.isSelected)
            }
            // 是否全局遮罩
            if (bundle.containsKey("diff_key_is_mask")) {
                LogFacade.debug("AlbumItemBinder", "onBindViewHolder DIFF_KEY_IS_MASK")
                // Here visibility follows item.checked, unlike bindItem, which compares media
                // types.
                holder.binding.dividerView.visibility = if (item.checked) View.VISIBLE else View.GONE
            }
            // 选中角标
            if (bundle.containsKey("diff_key_select_index")) {
                LogFacade.debug("AlbumItemBinder", "onBindViewHolder DIFF_KEY_SELECT_INDEX")
                // The index badge uses the same update as selection, because updateSelection also
                // rewrites the number text.
                holder.updateSelection(item.isSelected)
            }
        }
    }

    /**
     * 全量刷新
     */
    override fun bindItem(holder: AlbumViewHolder, item: MediaItem) {
        LogFacade.debug("AlbumItemBinder", "onBindViewHolder ${holder.bindingAdapterPosition}")
        holder.item = item
        val binding = holder.binding
        // Width and height both use itemSize, which keeps the cell square.
        ViewUtils2.setViewWidth(holder.itemSize, binding.rootView)
        ViewUtils2.setViewHeight(holder.itemSize, binding.rootView)
        holder.loadThumbnail(item)
        binding.containerLayout.visibility = if (item.isVideo) View.VISIBLE else View.GONE
        if (item.isVideo) {
            // 视频时长
            val duration = item.videoBean.duration
            // 时间格式（角标）
            val format: SimpleDateFormat = TimeUtils.timeSecondFormat.get()
            format.timeZone = TimeZone.getTimeZone("GMT+0")
            // Formats in GMT+0 so the duration in milliseconds is not shifted by the local offset;
            // substring(3) drops the first three characters, so an HH:mm:ss-style result such as
            // "00:01:05" becomes "01:05".
            val timeStr = (format.format(duration) ?: "HHmmss").substring(3)
            binding.nameView.text = timeStr
        }
        val viewModel = holder.viewModel
        val autoRefresh = viewModel.autoRefresh
        var mediaType: Int? = null
        // With autoRefresh on, the first selected item's media type is the reference; an item of
        // any other type shows dividerView. If nothing is selected, mediaType stays null and
        // dividerView is hidden.
        if (autoRefresh) {
            val selectedMedia = viewModel.selectedMedia.firstOrNull()
            selectedMedia?.let {
                mediaType = it.mediaType
            }
        }
        val dividerVisible = if (mediaType != null && mediaType != item.mediaType) View.VISIBLE else View.GONE
        binding.dividerView.visibility = dividerVisible
        val selectMode = viewModel.selectMode
        val autoRefresh2 = viewModel.autoRefresh
        val titleView = binding.titleView
        val iconView = binding.iconView
        val contentLayout = binding.contentLayout
        // Mode 1 shows the iconView check control and mode 2 the numbered titleView; when
        // autoRefresh is on, videos hide either one. Any other mode hides the whole selection
        // area.
        if (selectMode == 1 || selectMode == 2) {
            if (selectMode == 1) {
                titleView.visibility = View.GONE
                iconView.visibility = if (autoRefresh2 && item.isVideo) View.GONE else View.VISIBLE
            } else {
                iconView.visibility = View.GONE
                titleView.visibility = if (autoRefresh2 && item.isVideo) View.GONE else View.VISIBLE
            }
            // contentLayout stays visible while either control is visible, so its click target
            // goes away when both are hidden.
            val visibility = if (iconView.visibility == View.VISIBLE) View.VISIBLE else {
                if (titleView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            }
            contentLayout.visibility = visibility
            holder.updateSelection(item.isSelected)
        } else {
            contentLayout.visibility = View.GONE
        }
    }

    class AlbumViewHolder(
        val viewModel: AlbumViewModel,
        binding: AlbumItemBinding
    ) : BindingViewHolder8<AlbumItemBinding>(binding) {

        /**
         * Computed once per holder from the display width; for example 1080 px with 6 dp equal to
         * 18 px gives (1080 - 72) / 4 = 252 px.
         */
        val itemSize = (ResourceUtils.getDisplayMetrics().widthPixels - LIST_ITEM_COUNT * ScreenUtils.dpToPx(LIST_ITEM_MARGIN)) / LIST_ITEM_COUNT
        /**
         * Null until the first bind; both bind paths set it before any use.
         */
        var item: MediaItem? = null

        /**
         * Clicks on contentLayout toggle selection and clicks on the root run the item action;
         * both listeners are debounced.
         */
        init {
            binding.contentLayout.setDebouncedClickListener(SelectedStateToggler(this))
            binding.rootView.setDebouncedClickListener(AlbumItemClickAction(this))
        }

        fun loadThumbnail(data: MediaItem) {
            // Uses thumbnailPath unless it is null or blank, and otherwise the media's own path.
            val path = if (!data.thumbnailPath.isNullOrBlank()) data.thumbnailPath else data.path
            val file = File(path)
            val loadImagePath = Uri.fromFile(file)
            if (loadImagePath != null) {
                // Requests the image at itemSize by itemSize, matching the cell dimensions.
                binding.avatarView.loadWhenLaidOut(loadImagePath.toString(), YYImageViewRequest(binding.avatarView,
                        loadImagePath, itemSize, itemSize))
            }
        }

        fun updateSelection(selected: Boolean) {
            val binding = binding
            binding.iconView.isSelected = selected
            binding.titleView.apply {
                isSelected = selected
                // A selected item shows the view model's index for it, and an unselected one shows
                // empty text.
                text = if (selected) viewModel.indexOfMedia(item).toString() else ""
            }
        }
    }
}
