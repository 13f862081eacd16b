/*
 * Drains the overlay's animation queue from the front, one item at a time. For each item it clears
 * the float group and adds an image view sized ANIMATION_MARGIN. It then flies the view from
 * startPoint toward the top right while scaling it up. FlyEndAction receives the next target and
 * the containers. The coroutine waits the item's duration before the next item.
 */
package sg.cymeza.voicechat

import android.graphics.Point
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import kotlinx.coroutines.delay
import sg.ixvalin.live.image.YYNormalImageView

internal suspend fun AnimationOverlayManager.flyAnimations(startPoint: Point) {
    while (animationList.isNotEmpty()) {
        // The item is removed before the container check, so with no container it is dropped but
        // its delay still runs.
        val item = animationList.removeAt(0)
        val url = item.tag
        val container = animationContainer
        if (container != null) {
            val activity = activityWrapper
            val floatGroup = activity.findViewById<ViewGroup>(R.id.fl_float_anim)
            floatGroup?.let {
                ViewUtils2.clear(it)
            }
            val imageView = YYNormalImageView(activity.getContext())
            imageView.setImageUrl(url)
            val size = AnimationOverlayManager.ANIMATION_MARGIN
            container.addView(imageView, size, size)

            val roomPage = activity.getComponent().get(ChatRoomListener::class.java)
            if (roomPage != null) {
                roomPage.getRole()
            } else {
                ScreenUtils.dpToPx(223)
            }

            // The flight ends 80dp left of the right edge and 95dp above the start point.
            val endX = screenWidth.toFloat() - ScreenUtils.dpToPx(80)
            val startY = startPoint.y.toFloat()
            val endY = startY - ScreenUtils.dpToPx(95)
            val centerX = (screenWidth / 2).toFloat() - ScreenUtils.dpToPx(35)
            // These are not used by this flight and are passed on to FlyEndAction as the next
            // target.
            val targetY = screenHeight * 0.6 + ScreenUtils.dpToPx(55).toFloat()

            imageView.translationX = startPoint.x.toFloat()
            imageView.translationY = startY
            // Starts at 0.28 scale and grows to full size over 400 ms with a decelerating curve.
            imageView.scaleX = 0.28f
            imageView.scaleY = 0.28f

            val animator = imageView.animate()
            animator.translationX(endX)
                .translationY(endY)
                .scaleX(1f)
                .scaleY(1f)
                .setInterpolator(DecelerateInterpolator())
                .setDuration(400L)
                .withEndAction(FlyEndAction(imageView, centerX, targetY, this, animator, container, floatGroup))

            // Recorded before start so it can be found while it runs.
            runningAnimators.add(animator)
            animator.start()
        }
        delay(item.durationMs)
    }
}
