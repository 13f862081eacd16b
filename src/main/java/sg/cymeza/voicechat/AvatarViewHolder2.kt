/*
 * Shapes and binds the avatar images of a room seat item. The constructor fixes the shape of all
 * three image views from avatarStyle. bindAvatars either passes decoration and a live badge to
 * AvatarDecorationHelper, or sets a debounced click action. Style 1 skips the decoration path
 * entirely.
 */
package sg.cymeza.voicechat

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.room.RoomHelper

class AvatarViewHolder2(
    val binding: LiveRoomSeatsBinding,
    val avatarStyle: Int,
    val avatarSize: Int
) : RecyclerView.ViewHolder(binding.root) {


    init {
        // Apply avatar style from params
        val avatarBig = binding.image10
        val avatarMedium = binding.image6
        val avatarSmall = binding.image2
        // Style 1 gives all three images 4 dp rounded corners. Every other value turns them into
        // circles.
        when (avatarStyle) {
            1 -> {
                avatarSmall.setCircle(false)
                avatarMedium.setCircle(false)
                avatarBig.setCircle(false)
                val radius = ScreenUtils.dpToPx(4f).toFloat()
                avatarSmall.setCornerRadii(radius, radius, radius, radius)
                avatarMedium.setCornerRadii(radius, radius, radius, radius)
                avatarBig.setCornerRadii(radius, radius, radius, radius)
            }

            else -> {
                avatarSmall.setCircle(true)
                avatarMedium.setCircle(true)
                avatarBig.setCircle(true)
            }
        }
    }

    fun bindAvatars(
        uid: Int,
        mentionButton: ImageView,
        avatarEffectImage: YYNormalImageView,
        avatarImage: YYNormalImageView
    ) {
        // The owner never takes the live badge path, so the owner always gets the click action
        // unless the style path returns.
        val isOwner = RoomHelper.getSessionState().ownerUid() == uid

        if (avatarStyle != 1) {
            // Maps avatarStyle to the helper's style string. For example, 4 becomes "1", and any
            // value other than 2, 3 or 4 becomes "0".
            val style = when (avatarStyle) {
                2 -> "2"
                3 -> "3"
                4 -> "1"
                else -> "0"
            }
            AvatarDecorationHelper.updateOnlineView(uid, mentionButton, avatarEffectImage, style)
            if (!isOwner) {
                // When bindLiveBadge returns true the method returns here, and no click listener
                // is set on avatarImage.
                if (AvatarDecorationHelper.bindLiveBadge(uid, avatarImage, 16, AvatarBadgeCallback(uid, style))) return
            }
        }

        setDebouncedClickListener(avatarImage, AvatarClickAction(this, avatarImage, uid))
    }

    companion object {
        @JvmStatic
        fun appendOwnerSuffix(name: String, style: String): String {
            if (style == "1") {
                return NewResourceUtils.getFormattedString(R.string.a4f, name)
            }
            return name
        }
    }
}
