/*
 * Binds RoomStruct items into RecyclerView room cards. Theme-based corner radii are applied once
 * per holder. Each bind fills the cover, title, user count, a row of overlapping member avatars
 * and the click handler. In the dark theme a default background image is chosen by list position.
 */
package sg.cymeza.voicechat

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.aidl.RoomCoverUrlResolver
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.aidl.RoomStructHelper
import sg.dalvadex.live.data.MultiRoomStruct
import sg.dalvadex.live.home.tabfun.report.HomeRoomTabReporter

class RoomListAdapter : BaseRecyclerBinder<RoomStruct, RoomListAdapter.RoomViewHolder>() {
    /**
     * This is one of 12 dp or 6 dp in pixels, chosen by ThemeUtils.pickByTheme.
     */
    val cornerRadius = ThemeUtils.pickByTheme(DimenUtils.dpToPx(12), DimenUtils.dpToPx(6))
    val defaultCoverResIds = arrayOf(
        R.drawable.i7, R.drawable.i8, R.drawable.i9, R.drawable.i_
    )

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: RecyclerView
    ): RoomViewHolder {
        val v = inflater.inflate(R.layout.fa, parent, false)
        val binding = ItemBinding2.bind(v)
        binding.card.radius = cornerRadius.toFloat()
        binding.avatarImage.setCornerRadius(cornerRadius)
        // In the light theme the background image is cleared here, while the dark theme sets it
        // per item in bindItem.
        if (!ThemeUtils.IS_DARK) binding.image.setImageResource(0)
        return RoomViewHolder(binding)
    }

    override fun bindItem(holder: RoomViewHolder, item: RoomStruct) {
        // The position comes from the item's index in the entries list, not from the holder.
        val pos = getEntriesAdapter().items.indexOf(item)
        val binding = holder.binding

        val roomCover = RoomCoverUrlResolver.resolveCoverUrl(item)
        binding.avatarImage.setImageUrl(roomCover)
        binding.titleText.text = RoomStructHelper.getRoomDisplayTitle(item)
        binding.subtitleText.text = item.userCount.toString()

        if (ThemeUtils.IS_DARK) {
            // This cycles through the four drawables; for example, position 5 uses index 5 % 4 =
            // 1.
            val resId = defaultCoverResIds[pos % defaultCoverResIds.size]
            binding.image.setImageResource(resId)
            RtlChecker.mirrorIfRtl(binding.image)
        }

        val avatarSize = RoomCardBinder.titleMarginTop
        val frame = binding.frame
        // Holders are recycled, so avatars added by an earlier bind must be cleared before new
        // ones are added.
        frame.removeAllViews()

        // Only MultiRoomStruct carries a user list. A missing head URL becomes an empty string,
        // and an empty list falls back to a single placeholder icon.
        val miniAvatarUrls: List<String> = if (item is MultiRoomStruct) {
            item.mUserList.map { user -> user.getDisplayHeadUrl() ?: "" }
        } else {
            emptyList()
        }

        if (miniAvatarUrls.isEmpty()) {
            frame.addView(ImageView(binding.card.context).apply {
                setImageResource(R.drawable.a9u)
            }, avatarSize, avatarSize)
        } else {
            for (i in miniAvatarUrls.indices) {
                val url = miniAvatarUrls.getOrNull(i)
                val v = CircleBorderAvatar(binding.card.context).apply {
                    loadUrl(url)
                    val padding = DimenUtils.dpToPx(0.5f)
                    setPadding(padding, padding, padding, padding)
                    background = ShapeDrawableBuilder().apply { shape = GradientDrawable.OVAL; solidColor = Color.parseColor("#0FFFFFFF") }.build()
                }
                // Avatars overlap each other horizontally
                val p = FrameLayout.LayoutParams(avatarSize, avatarSize).apply {
                    // Each avatar shifts by avatarSize minus tagPaddingSmall; for example, a size
                    // of 40 and padding of 8 give offsets 0, 32 and 64.
                    marginStart = i * avatarSize - RoomCardBinder.tagPaddingSmall * i
                }
                frame.addView(v, p)
            }
        }

        // The holder is set as the click handler's listener so that it receives reportExposure
        // calls.
        val clickListener = RoomItemClickHandler(item, 12, holder.adapterPosition, 1)
        clickListener.listener = holder
        clickListener.tabId = "0"
        binding.card.setOnClickListener(clickListener)
    }

    inner class RoomViewHolder(val binding: ItemBinding2) : RecyclerView.ViewHolder(binding.card), RoomItemClickHandler.OnRoomClickListener {
        override fun reportExposure(roomStruct: RoomStruct?, position: Int) {
            if (roomStruct != null) {
                // The reported position is 1-based, and a missing dispachedId is sent as an empty
                // string.
                HomeRoomTabReporter.report("1", roomStruct.ownerUid, position + 1, roomStruct.dispachedId ?: "", HomeRoomTabReporter.getReportLiveType(roomStruct))
            }
        }
    }
}
