/*
 * Fills a room card's tag row and mic avatar row from a RoomStruct. Pixel sizes are computed once,
 * when the object is first used. Each binder clears its container before adding views, so
 * rebinding a recycled card does not stack old children. Tags come only from a MultiRoomStruct's
 * non-null titles; any other case gets an empty row of fixed height. Up to four avatars overlap in
 * a strip, and a default image is shown when there are no users.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.yy.iheima.image.avatar.YYAvatar
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.data.MultiRoomStruct
import sg.dalvadex.live.pkd.ShapeTextView

object RoomCardBinder {
    /**
     * These are computed once at object initialization, so they reflect the density at that
     * moment.
     */
    val titleMarginTop = ScreenUtils.dpToPx(22)
    val tagPaddingSmall = ScreenUtils.dpToPx(6)
    val tagHeight = ScreenUtils.dpToPx(20)
    val tagSpacing = ScreenUtils.dpToPx(7)
    val avatarSize = ScreenUtils.dpToPx(28)
    val avatarOverlap = ScreenUtils.dpToPx(5)

    fun bindRoomTags(binding: RoomItemBinding2, data: RoomStruct?) {
        if (data is MultiRoomStruct) {
            val tags = data.mRecDescList.mapNotNull { it.title }
            if (tags.isNotEmpty()) {

                binding.tagsContainer.removeAllViews()
                // Wrap-content lets the row grow to fit every tag. The empty branches instead pin
                // it to tagHeight + tagSpacing, so a card without tags keeps room for one row.
                ViewUtils2.setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT, binding.tagsContainer)
                for (tagText in tags) {
                    val context: Context = binding.root.context
                    val view = LayoutInflater.from(context).inflate(R.layout.fb, null)
                        ?: throw NullPointerException("rootView")
                    val tagView = view as ShapeTextView
                    RoomTagItemBinding(tagView, tagView)
                    tagView.setText(tagText);

                    val lp = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        tagHeight
                    ).apply {
                        // Each tag gets spacing above and to its right, and none on the left or
                        // bottom.
                        setMargins(0, tagSpacing, tagSpacing, 0)

                    }

                    binding.tagsContainer.addView(tagView, lp)
                }
            } else {
                binding.tagsContainer.removeAllViews()
                ViewUtils2.setLayoutHeight(tagHeight + tagSpacing, binding.tagsContainer)
            }
        } else {
            binding.tagsContainer.removeAllViews()
            ViewUtils2.setLayoutHeight(tagHeight + tagSpacing, binding.tagsContainer)
        }
    }

    fun bindMicAvatars(binding: RoomItemBinding2, data: RoomStruct?) {
        binding.micContainer.removeAllViews()
        val urls = if (data is MultiRoomStruct) {
            data.mUserList.map {
                // A missing head URL becomes an empty string, so the list stays one entry per
                // user.
                it.getDisplayHeadUrl() ?: ""
            }
        } else {
            emptyList()
        }
        // With no users, or a room that is not a MultiRoomStruct, one placeholder image stands in
        // for the avatars.
        if (urls.isEmpty()) {
            val iv = ImageView(binding.root.context)
            iv.setImageResource(R.drawable.a9t)
            binding.micContainer.addView(iv, avatarSize, avatarSize)
            return
        }
        // At most four avatars are drawn, however many users the list holds.
        val displayCount = minOf(urls.size, 4)

        for (i in 0 until displayCount) {
            val url = ListUtils.getOrNull(i, urls)
            val avatar = YYAvatar(binding.root.context, null).apply {
                loadUrl(url)
                val px = ScreenUtils.dpToPx(0.5f)
                setPadding(px, px, px, px)
                setBackground(
                    GradientBackgroundConfig().apply {
                        shape = GradientDrawable.OVAL
                        solidColor = Color.parseColor("#0FFFFFFF")
                    }.createDrawable()
                )
            }
            val lp = FrameLayout.LayoutParams(avatarSize, avatarSize).apply {
                // Each avatar starts avatarOverlap short of the previous one's right edge. With
                // 28dp and 5dp, the margins are 0, 23, 46 and 69 dp, and each later circle is
                // drawn over the last 5dp of the one before.
                marginStart = avatarSize * i - avatarOverlap * i
            }
            binding.micContainer.addView(avatar, lp)
        }
    }
}
