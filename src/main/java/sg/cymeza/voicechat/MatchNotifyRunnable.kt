package sg.cymeza.voicechat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import sg.dalvadex.live.imchat.datatypes.BGLbsMatchCardMessage

/**
 * Posted by a bound nearby-match card. Kind 1: the first time a card shows, its two avatars slide
 * together on the adapter's shared animator set; when that ends the message is marked played
 * (MatchCardAnimTask), so the animation never repeats.
 */
internal class MatchNotifyRunnable(
    private val kind: Int,
    private val holder: LbsMatchCardAdapter.MatchCardViewHolder,
    private val message: BGLbsMatchCardMessage?
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> playMeetAnim()
        }
    }

    private fun playMeetAnim() {
        val binding = holder.binding
        val from = binding.fromUserAvatarStatic
        val mine = binding.myUserAvatarStatic
        if (message == null || message.hasAnimPlay) {
            from.translationX = 0f
            mine.translationX = 0f
            return
        }
        val animatorSet = holder.animatorSet
        if (animatorSet.isRunning) return
        val distance = if (message.animDistance > 0f) message.animDistance else 60.dpToPx().toFloat()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(from, "translationX", -distance, 0f),
            ObjectAnimator.ofFloat(mine, "translationX", distance, 0f)
        )
        animatorSet.duration = ANIM_DURATION
        animatorSet.removeAllListeners()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                MatchCardAnimTask(message).run()
            }
        })
        animatorSet.start()
    }

    private companion object {
        const val ANIM_DURATION = 600L
    }
}
