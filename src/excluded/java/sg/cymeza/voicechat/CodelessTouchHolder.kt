/*
 * Logs an analytics event for the given event binding each time a touch on the host view is
 * released, then passes the touch on to the touch listener the host view already had. Root and
 * host views are held weakly, so logging stops once either view has been collected.
 */
package sg.cymeza.voicechat

import android.view.MotionEvent
import android.view.View
import com.facebook.appevents.codeless.internal.EventBinding
import java.lang.ref.WeakReference

object CodelessTouchHolder {
    class CodelessTouchListener(
        private val mapping: EventBinding,
        rootView: View,
        hostView: View
    ) : View.OnTouchListener {

        /**
         * Read once at construction, so the listener found on the host view at that moment is the
         * one every later touch is passed to.
         */
        private val originalListener: View.OnTouchListener? =
            TextExtractor.getExistingListener(hostView)
        private val hostViewRef: WeakReference<View> = WeakReference(hostView)
        private val rootViewRef: WeakReference<View> = WeakReference(rootView)
        private val isSupportCodelessLogging = true

        override fun onTouch(view: View, touchEvent: MotionEvent): Boolean {
            val rootView = rootViewRef.get()
            val hostView = hostViewRef.get()
            if (null != rootView && null != hostView) {
                if (touchEvent.action == MotionEvent.ACTION_UP) {     // ACTION_UP occurs when touch is released
                    AnalyticsEvents.logEvent(this.mapping, rootView, hostView)
                }
            }
            // Without an earlier listener this returns false and the touch is not consumed;
            // otherwise that listener's answer decides.
            return originalListener != null && originalListener.onTouch(view, touchEvent)
        }
    }

    const val DEFAULT_FLAG = 0

}
