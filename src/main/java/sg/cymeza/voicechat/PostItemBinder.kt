/*
 * Binds post cards in a recycler list: the outer binder fills one card from a PostInfoStruct, and
 * for text and image posts it builds a nested grid whose cells are bound by ImageItemBinder. The
 * outer bind takes the post from one of two row types. It shows audio for type 3, or text and
 * images for types 0 and 2, then fills the footer and the report overlay, and hands every tap out
 * through the constructor callbacks. The nested grid gets a new layout manager and adapter on each
 * bind. Its cells size themselves from the post's total image count and their grid position, round
 * only outer corners, and report the tapped picture's index in the post's full list.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.image.YYNormalUrlLoader
import sg.cymeza.voicechat.UserInfoHelper.SafeUserInfo
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.post.list.struct.PictureInfoStruct
import sg.dalvadex.live.post.list.struct.PostInfoStruct
import sg.dalvadex.live.widget.GridLayoutManagerWrapper

/**
 * Binds one post card: header, audio or text and image grid, footer counts and report overlay.
 * Each action is passed out through a callback with the post. Binds the post list's
 * [ListItemData.ImagePostItemData] rows and the post detail's [PostListItem.PostItemData] row (the
 * detail registers it without callbacks); T is the row type of the adapter it is registered with.
 */
class PostItemBinder<T : Any>(
    val owner: ChatContext? = null,
    val onItemBind: (PostInfoStruct) -> Unit = {},
    val onItemClick: (PostInfoStruct) -> Unit = {},
    val onLikeClick: (PostInfoStruct) -> Unit = {},
    val onMoreClick: (PostInfoStruct) -> Unit = {},
    val onShowPostClick: (PostInfoStruct) -> Unit = {},
    val onPreviewClick: (PostInfoStruct, Int) -> Unit = { _, _ -> }
) : BaseRecyclerBinder<T, RecyclerView.ViewHolder>() {
    // The view is inflated without attaching to the parent, because the RecyclerView adds it
    // itself.
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: RecyclerView
    ): RecyclerView.ViewHolder {
        val binding = FragmentListBinding.inflate(inflater, parent, false)
        return BaseViewHolder(binding)
    }

    // Any row that is neither a list image row nor a detail post row throws
    // IllegalArgumentException, so the binder must only be registered for those two types.
    override fun bindItem(holder: RecyclerView.ViewHolder, item: T) {
        // The unchecked cast holds only because createViewHolder always returns a BaseViewHolder
        // wrapping FragmentListBinding.
        @Suppress("UNCHECKED_CAST")
        holder as BaseViewHolder<FragmentListBinding>
        val binding = holder.binding
        // The detail page's single post row is always the last one.
        val (post, isLast) = when (item) {
            is ListItemData.ImagePostItemData -> item.post to item.isLast
            is PostListItem.PostItemData -> item.postInfo to true
            else -> throw IllegalArgumentException("PostItemBinder cannot bind $item")
        }
        // Decides whether the view count is shown; only the post's author sees it.
        val isMine = post.postUid == SafeUserInfo.getUidOrZero()
        // header
        binding.layoutTitlePersonal.run {
            val time = TimeFormatter.formatRelativeTime(post.publishTime)
            val ip = post.locationInfo?.city ?: ""
            // With both parts present the text reads "time · city"; an empty or missing city
            // leaves only the relative time.
            tvUpdateTime.text = if (ip.isNotEmpty()) "$time \u00b7 $ip" else time
            // Listeners are set again on every bind, so a recycled holder always calls back with
            // the post it currently shows.
            btnMore.setDebouncedClickListener { onMoreClick(post) }
        }

        // content
        val postType = post.postType
        val audioUrl = post.videoUrl
        // Type 3 is an audio post, but the audio area stays hidden when its URL is empty.
        val isShowAudio = postType == 3 && isNotEmptyString(audioUrl)
        binding.flAudio.isVisible = isShowAudio
        if (isShowAudio) {
            binding.flAudio.run {
                // A recycled holder may still hold the previous post's audio view; without
                // clearing, views would pile up in the frame.
                removeAllViews()
                addView(AudioModule.createView(context, audioUrl, post.period, owner))
            }
        }
        // Only types 0 and 2 show text and images; every other type hides both views.
        val isShowContent = postType == 0 || postType == 2
        binding.tvContent.isVisible = isShowContent
        binding.recycleView.isVisible = isShowContent
        if (isShowContent) {
            binding.tvContent.run {
                text = post.content
                // The text view is hidden again when the content is empty, even though the content
                // area is shown.
                isVisible = isNotEmptyString(post.content)
            }
            val imageSize = post.pictureList.size
            // 0 images gives 1 span, 1 to 3 give one span per image, 4 gives 2 spans, and 5 or
            // more give 6 spans; GridSpanSizeLookup then decides how many spans each cell takes.
            val maxSpanCount = when {
                imageSize <= 3 -> {
                    if (imageSize < 1) 1 else imageSize
                }

                imageSize == 4 -> {
                    2
                }

                else -> {
                    6
                }
            }
            binding.recycleView.run {
                // Layout manager and adapter are replaced on each bind, so the grid never keeps
                // state from the post previously shown in this holder.
                layoutManager = GridLayoutManagerWrapper(maxSpanCount).apply {
                    spanSizeLookup = GridSpanSizeLookup(maxSpanCount)
                }

                val listAdapter = MultiTypeListAdapter<ImageItemData>()
                adapter = listAdapter

                // item animations disabled
                itemAnimator = null

                listAdapter.register(ImageItemData::class.java, ImageItemBinder(onPreviewClick))
                // At most five cells are submitted, but each carries the full count: 8 pictures
                // give 5 cells with imageSize 8, so the fifth shows "+3". With no pictures nothing
                // is submitted and the grid is hidden.
                if (imageSize > 0) {
                    listAdapter.submitList(
                        (if (imageSize > 5) post.pictureList.subList(0, 5) else post.pictureList)
                            .map { ImageItemData(it, imageSize, post) })
                }
                isVisible = imageSize > 0
            }
        }

        // footer; the detail's post card has none (the detail registers no callbacks, and its own
        // operate row carries the like and the counts)
        binding.layoutBottom.root.isVisible = item is ListItemData.ImagePostItemData
        binding.layoutBottom.run {
            // Posts by other users get an empty view-count text.
            viewCount.text = if (isMine) {
                ResourceUtils.getString(R.string.apr, post.viewingCount).toString()
            } else ""


            // A zero like count shows a placeholder string instead of "0"; the comment formatter
            // below does the same.
            val likeCountFormatter: () -> String = {
                if (post.likeCount > 0) post.likeCount.toString()
                else ResourceUtils.getString(R.string.apq)
            }

            val commentCountFormatter: () -> String = {
                if (post.commentCount > 0) post.commentCount.toString()
                else ResourceUtils.getString(R.string.app)
            }

            likeCount.run {
                text = likeCountFormatter()
                // Text colour and icon both follow isLiked. Tapping like only calls back, so they
                // change only when the row is bound again.
                setTextColor(
                    ResourceUtils.getColor(
                        if (post.isLiked) R.color.a73 else sg.cymeza.voicechat.R.color.a3x
                    )
                )
            }
            likeIcon.setImageResource(
                if (post.isLiked) R.drawable.aov
                else R.drawable.aou
            )
            commentCount.text = commentCountFormatter()

            btnLike.setDebouncedClickListener {
                onLikeClick(post)
            }
        }

        // report
        binding.layoutReport.run {
            // The overlay shows only for reported posts. Its cover is the first picture, else the
            // author's avatar, and null when neither exists.
            root.isVisible = post.isReported
            if (post.isReported) {
                val url = if (post.pictureList.size > 0) {
                    post.pictureList.getOrNull(0)?.url
                } else {
                    post.userInfo?.avatarUrl
                }
                ivCover.run {
                    setPlaceholder(R.drawable.aom)
                    loadWhenLaidOut(url, YYNormalUrlLoader(this, url))
                }
                btnShow.setDebouncedClickListener {
                    onShowPostClick(post)
                }

                // disable global click
                root.setDebouncedClickListener {}
            }
        }

        // The divider is hidden under the last row; detail rows always count as last.
        binding.viewDivider.isVisible = !isLast

        binding.root.setDebouncedClickListener {
            onItemClick(post)
        }

        // Runs once per bind, after every view is set, so a rebind of the same post fires it
        // again.
        onItemBind(post)
    }

    // Binds one grid cell. Its size limits are measured once per binder, and the outer bind
    // creates a new binder each time.
    class ImageItemBinder(
        val onItemClick: (PostInfoStruct, Int) -> Unit
    ) : BaseRecyclerBinder<ImageItemData, RecyclerView.ViewHolder>() {
        /**
         * Cell width is the screen width minus 84dp; single images are capped at 270dp tall.
         */
        val itemWidth = AppUtils.getDisplayMetrics().widthPixels - 84.dpToPx()
        val itemHeight = 270.dpToPx()

        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: RecyclerView
        ): RecyclerView.ViewHolder {
            val binding = ImageItemBinding.inflate(inflater, parent, false)
            return BaseViewHolder(binding)
        }

        override fun bindItem(holder: RecyclerView.ViewHolder, item: ImageItemData) {
            @Suppress("UNCHECKED_CAST")
            holder as BaseViewHolder<ImageItemBinding>
            val binding = holder.binding
            val imageSize = item.imageSize
            val info = item.info

            // A single image keeps its aspect ratio; with several images every cell is a square.
            if (imageSize == 1) {
                // Missing or zero dimensions fall back to a 4:3 ratio.
                val ratio = if (info.width > 0 && info.height > 0) {
                    info.width / info.height.toFloat()
                } else  {
                    4 / 3f
                }
                Logger2.info("ImageItemBinder", "onBindViewHolder ratio: $ratio")
                // Wide image: full width, height = itemWidth / ratio, capped at itemHeight, e.g.
                // width 900 and ratio 2 give 450. Tall image: height = itemHeight, width =
                // itemHeight * ratio, capped at itemWidth, e.g. 810 * 0.5 gives 405.
                if (ratio >= 1f) {
                    val calculateH = (itemWidth / ratio).toInt()
                    setPictureViewParam(binding.ivPicture, ViewGroup.LayoutParams.MATCH_PARENT,
                        if (calculateH <= itemHeight) calculateH else itemHeight, null)
                } else {
                    val calculateW = (itemHeight * ratio).toInt()
                    setPictureViewParam(binding.ivPicture,
                        if (calculateW <= itemWidth) calculateW else itemWidth, itemHeight, null)
                }
            } else {
                // Height 0 with ratio "1:1" lets ConstraintLayout derive the height from the
                // width.
                setPictureViewParam(binding.ivPicture, ViewGroup.LayoutParams.MATCH_PARENT, 0, "1:1")
            }

            binding.ivPicture.setImageUrl(info.url)
            // Rounded corners only on the outer corners of the grid.
            binding.ivPicture.run {
                // The cell's position in the grid, 0 to 4, selects which corners are rounded.
                val index = holder.adapterPosition
                val margin = 12.dpToPx().toFloat()
                val start = if (index == 0) margin else 0f
                // The 12dp radius goes only on edge cells, chosen by image count and index, so
                // that inner cells keep no gap.
                val end = if (
                    imageSize == 1
                    || (imageSize == 2 && index == 1)
                    || (imageSize == 3 && index == 2)
                    || (imageSize == 4 && index == 1)
                    || (imageSize >= 5 && index == 1)) margin else 0f
                val top = if (
                    imageSize == 1
                    || (imageSize == 2 && index == 1)
                    || (imageSize == 3 && index == 2)
                    || (imageSize == 4 && index == 3)
                    || (imageSize >= 5 && index == 4)) margin else 0f
                val bottom = if (
                    imageSize == 1
                    || (imageSize == 2 && index == 0)
                    || (imageSize == 3 && index == 0)
                    || (imageSize == 4 && index == 2)
                    || (imageSize >= 5 && index == 2)) margin else 0f
                // Under right-to-left layout the arguments are passed in swapped pairs, so the
                // rounding mirrors.
                if (RtlChecker.u()) {
                    setCornerRadii(end, start, bottom, top)
                } else {
                    setCornerRadii(start, end, top, bottom)
                }
            }
            binding.tvMore.run {
                // The "+N" badge shows only on the fifth cell, and only when the post has more
                // than five images, e.g. 7 images give "+2".
                val epsilon = imageSize - 5
                text = "+$epsilon"
                isVisible = epsilon > 0 && holder.adapterPosition == 4
            }
            // indexOf gives the first equal entry in the full list, or -1 when none matches.
            val index = item.postInfo.pictureList.indexOf(info)
            binding.root.setDebouncedClickListener {
                onItemClick(item.postInfo, index)
            }
        }

        companion object {
            /**
             * Does nothing when the view or its layout params are null; otherwise it sets the size
             * and, for ConstraintLayout params, the ratio.
             */
            fun setPictureViewParam(
                view: YYNormalImageView?,
                widthParam: Int,
                heightParam: Int,
                dimensionRatio: String?
            ) {
                Logger2.info(
                    "ImageItemBinder",
                    "setPictureViewParam width: $widthParam, height: $heightParam, dimensionRatio: $dimensionRatio"
                )
                view ?: return
                val params = view.layoutParams ?: return
                params.width = widthParam
                params.height = heightParam

                // params are not always ConstraintLayout params
                (params as? ConstraintLayout.LayoutParams)?.dimensionRatio = dimensionRatio
                // Assigning the params back makes the view apply the new size.
                view.layoutParams = params
            }
        }
    }

    // imageSize is the post's total picture count, not the number of cells; sizing, corners and
    // the badge all depend on it.
    data class ImageItemData(
        val info: PictureInfoStruct,
        val imageSize: Int,
        val postInfo: PostInfoStruct,
    )
}
