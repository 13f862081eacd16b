/*
 * Runs one deferred UI task, chosen by kind, on a target of the matching class. Kind 4 sends the
 * gift panel's selected tab fragment back to its first page, and every kind other than 3 and 4
 * rescales a marquee text view's scroll speed. The marquee branch reaches TextView's private
 * marquee object by reflection and multiplies a saved base speed by the view's speedTimes. It
 * records the factor in appliedSpeedTimes, so a repeat run with the same factor is skipped.
 */
package sg.cymeza.voicechat

import android.os.Build
import android.widget.TextView
import sg.dalvadex.live.gift.newpanel.GiftPanelCenterView
import sg.dalvadex.live.gift.newpanel.GiftPanelTabFragment
import sg.dalvadex.live.widget.PreStayMarqueeTextView

class DeferredTaskRunnable(
    private val target: Any,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            3 -> {
                target as AppCheckRefresher
                // this branch always ends with a NullPointerException
                throw NullPointerException()
            }
            4 -> {
                val panel = target as GiftPanelCenterView
                // With no pager or adapter yet, the task ends and no page is reset.
                val pager = panel.viewPager ?: return
                val adapter = panel.adapter ?: return
                // Only the fragment of the selected page goes back to its first page; fragments
                // that aren't GiftPanelTabFragment are skipped.
                val fragment = adapter.getFragmentAt(pager.currentItem)
                (fragment as? GiftPanelTabFragment)?.resetToFirstPage()
            }
            else -> {
                val view = target as PreStayMarqueeTextView
                // Below Android P the marquee branch does nothing at all.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val applied = view.appliedSpeedTimes
                    val times = view.speedTimes
                    if (times == applied) {
                        AppLogger.info("PreStayMarqueeTextView", "changeMarqueeSpeed but times is same. skip.")
                    } else {
                        try {
                            // TextView keeps its marquee state in a private inner class
                            val marqueeField = TextView::class.java.getDeclaredField("mMarquee")
                            marqueeField.isAccessible = true
                            val marquee = marqueeField.get(view)
                            // If the marquee object doesn't exist yet, the method falls through
                            // without setting appliedSpeedTimes, so a later run with the same
                            // times still applies it.
                            if (marquee != null) {
                                for (clazz in TextView::class.java.declaredClasses) {
                                    if (clazz.simpleName == "Marquee") {
                                        val speedField = clazz.getDeclaredField("mPixelsPerMs")
                                        speedField.isAccessible = true
                                        // An originalSpeed of 0 marks the base speed as not yet
                                        // captured; it is read once from the live marquee, and a
                                        // non-Float value aborts without changes.
                                        if (view.originalSpeed == 0.0f) {
                                            val original = speedField.get(marquee) as? Float ?: return
                                            view.originalSpeed = original
                                        }
                                        AppLogger.info("PreStayMarqueeTextView", "original speed = ${view.originalSpeed}")
                                        // Scaling from the saved base rather than the current
                                        // speed keeps changes from compounding: base 0.03 px/ms
                                        // with times 2 gives 0.06, and a later times 3 gives 0.09,
                                        // not 0.18.
                                        speedField.setFloat(marquee, view.originalSpeed * times)
                                        view.appliedSpeedTimes = times
                                        AppLogger.info("PreStayMarqueeTextView", "changed speed = ${speedField.get(marquee)}")
                                        return
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Any reflection failure, such as a missing field or denied access, is
                            // logged and leaves both the speed and appliedSpeedTimes unchanged.
                            AppLogger.error("PreStayMarqueeTextView", ThrowableUtils.stackTrace(e))
                            return
                        }
                    }
                    return
                }
            }
        }
    }
}
