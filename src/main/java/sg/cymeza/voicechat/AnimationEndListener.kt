package sg.cymeza.voicechat

import android.view.animation.Animation

/** End of the notify panel's slide-in: after a pause the panel starts its stay. */
class AnimationEndListener(@JvmField val parent: CommonNotifyPanel) : AnimationListenerAdapter() {
    override fun onAnimationEnd(animation: Animation) {
        val totalTime = parent.showStayTime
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
