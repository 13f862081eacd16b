/*
 * Runs as a Runnable that retires one finished icon view and, while the holder is still animating,
 * places up to two new image views over the seat of the message's target user in the multi-seat
 * layout. The retired view is reset and added to holder.recycledViews. The first new view sits at
 * z 0, comes from leftIconViews and shows a fixed image. The second sits at z 2 so it draws above,
 * comes from rightIconViews and shows the message's flyIconUrl. Each image request carries a
 * listener that is given the holder and the view.
 */
package sg.cymeza.voicechat

import android.net.Uri
import android.view.View
import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView

class VoiceItemIconUpdater(
    @JvmField val view: YYNormalImageView,
    @JvmField val holder: FloatGiftView,
    @JvmField val item: FloatGiftMessage
) : Runnable {

    override fun run() {
        view.rotation = 0f
        view.visibility = View.INVISIBLE
        holder.rootView.removeView(view)
        view.setImageURI(null as Uri?)
        holder.recycledViews.add(view)
        // A null isAnimating counts as not animating, so only the recycling above happens.
        if (holder.isAnimating != true) return

        // The labelled run lets a missing layout, seat or pooled view skip just the fixed image,
        // while the fly icon below is still placed.
        run l@{
            val userItemId = item.toUid
            val multiFrameLayout = holder.multiFrameLayout ?: return@l
            val itemView = multiFrameLayout.findItemById(userItemId) ?: return@l
            val seatRect = itemView.seatRect ?: return@l
            val recycledViews = holder.leftIconViews
            val parentViewGroup = holder.rootView
            val windowWrapper = holder.activityServiceWrapper

            // A pooled view is reused only when it is not already a child of rootView, because
            // adding a view that still has a parent throws; otherwise a fresh view is built.
            val view = if (recycledViews.isNotEmpty() && parentViewGroup.indexOfChild(recycledViews[0]) == -1) {
                try {
                    recycledViews.removeAt(0)
                } catch (throwable: Exception) {
                    return@l
                }
            } else {
                YYNormalImageView(windowWrapper.context)
            }

            parentViewGroup.addView(view)
            view.z = 0f
            if (itemView is VoiceMultiItemView) {
                // With avatar width 80, height 80 and top 20 in a seat at left 100, top 300, width
                // 200, the view is 120 by 120 at x 140 and y 300 minus the status bar, overhanging
                // the avatar by 20 px above and below; a null avatar area leaves the view added
                // but not placed or sized.
                itemView.idleAvatarArea?.let { avatarArea ->
                    view.x =
                        seatRect.left + (seatRect.width() - avatarArea.width * 1.5f) / 2
                    view.y =
                        (avatarArea.top + seatRect.top) - avatarArea.height * 0.25f - ScreenUtils.getWindowStatusBarHeight(windowWrapper.window)
                    ViewUtils2.setSize(
                        view,
                        (avatarArea.width * 1.5f).toInt(),
                        (avatarArea.height * 1.5f).toInt()
                    )
                }
            } else {
                // Other item views get the fixed image stretched over the whole seat rectangle.
                view.x = seatRect.left.toFloat()
                view.y = seatRect.top -
                    ScreenUtils.getWindowStatusBarHeight(windowWrapper.window).toFloat()
                ViewUtils2.setSize(
                    view,
                    seatRect.width(),
                    seatRect.height()
                )
            }

            val request = SessionHolder.manager.get().apply {
                setUri("https://static-web.site-one.example/as/app126-static/App/1SVAOM.webp")
                controllerListener = ImageLoadListener2(holder, view)
                tapToRetryEnabled = false
            }.build()
            view.controller = request
        }

        val userItemId = item.toUid
        val targetId = item.flyIconUrl
        val multiFrameLayout = holder.multiFrameLayout ?: return
        val itemView = multiFrameLayout.findItemById(userItemId) ?: return
        val seatRect = itemView.seatRect ?: return

        val recycledViews = holder.rightIconViews
        val parentViewGroup = holder.rootView
        val windowWrapper = holder.activityServiceWrapper

        // Same reuse rule as for the fixed image, written in negated form.
        val imageView: YYNormalImageView = if (!recycledViews.isNotEmpty() || parentViewGroup.indexOfChild(recycledViews[0]) != -1) {
            YYNormalImageView(windowWrapper.context)
        } else {
            try {
                recycledViews.removeAt(0)
            } catch (throwable: Exception) {
                return
            }
        }

        parentViewGroup.addView(imageView)

        imageView.z = 2f
        if (itemView is VoiceMultiItemView) {
            itemView.idleAvatarArea?.let { avatarArea ->
                imageView.x = seatRect.left + (seatRect.width() - avatarArea.width * 1.5f) / 2
                imageView.y =
                    (avatarArea.top + seatRect.top) - avatarArea.height * 0.25f - ScreenUtils.getWindowStatusBarHeight(windowWrapper.window).toFloat()
                ViewUtils2.setSize(
                    imageView,
                    (avatarArea.width * 1.5f).toInt(),
                    (avatarArea.height * 1.5f).toInt()
                )
            }
        } else {
            // The fly icon is a square of side min(seat width, dpToPx(125)), centred in the seat
            // with integer halves: for a 400 by 300 seat at (0, 500) and a side of 375, x is 25 /
            // 2 = 12 and y is 500 + (-75 / 2) = 463 before the status bar is subtracted, so a
            // short seat lets the square overhang it.
            val adjustedWidth = seatRect.width().coerceAtMost(ScreenUtils.dpToPx(125))
            imageView.x = (seatRect.width() - adjustedWidth) / 2 + seatRect.left.toFloat()
            imageView.y =
                seatRect.top + (seatRect.height() - adjustedWidth) / 2 - ScreenUtils.getWindowStatusBarHeight(windowWrapper.window).toFloat()
            ViewUtils2.setSize(imageView, adjustedWidth, adjustedWidth)
        }

        val imageRequest = SessionHolder.manager.get().apply {
            setUri(targetId)
            controllerListener = ImageLoadListener(holder, imageView)
            tapToRetryEnabled = false
        }.build()
        imageView.controller = imageRequest
    }
}
