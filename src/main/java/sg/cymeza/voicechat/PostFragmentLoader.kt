@file:JvmName("PostFragmentLoader")
package sg.cymeza.voicechat

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows [fragment] in a holder with id [containId] inside [container] (the holder is added, full size,
 * when missing). Taps on the container outside the holder are passed to [onOutsideTouched] (true).
 */
@SuppressLint("ClickableViewAccessibility")
suspend fun loadFragment(
    containId: Int,
    onOutsideTouched: ((Boolean) -> Unit)?,
    fragment: Fragment,
    container: ConstraintLayout
) {
    val activity = container.context as? FragmentActivity
    if (activity == null || activity.isFinishing) {
        LogFacade.info("PostNavigatorImpl", "loadFragment skipped: no live activity")
        return
    }
    val holder = container.findViewById(containId) ?: FrameLayout(container.context).also {
        it.id = containId
        container.addView(it, ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
    }
    activity.supportFragmentManager.beginTransaction()
        .replace(containId, fragment)
        .commitAllowingStateLoss()
    if (onOutsideTouched != null) {
        container.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val outside = event.x < holder.left || event.x > holder.right ||
                    event.y < holder.top || event.y > holder.bottom
                if (outside) onOutsideTouched(true)
            }
            false
        }
    }
}
