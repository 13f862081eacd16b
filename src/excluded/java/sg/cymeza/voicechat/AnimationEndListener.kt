package sg.cymeza.voicechat

import android.view.animation.Animation

class AnimationEndListener(@JvmField val parent: BannerPanel) : AnimationListenerAdapter() {
    override fun onAnimationEnd(animation: Animation) {
        val info = parent.bannerInfo
        // Missing banner info counts as zero.
        val totalTime = if (info != null) info.ts else 0L
        // After 2.5 s, a positive ts schedules StayTimeTask, otherwise StayTimeShowTask.
        ThreadUtils2.postDelayed(
            if (totalTime > 0) {
                StayTimeTask(parent, totalTime)
            } else {
                StayTimeShowTask(parent, totalTime)
            },
            2500L
        )
    }
}
