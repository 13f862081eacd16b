/*
 * On a confirmed single tap, restarts a 3-second delay for the manager's updateListener on the
 * main handler. Removing the callback first keeps repeated taps from stacking runs, so the
 * listener fires 3 s after the last tap.
 */
package sg.cymeza.voicechat

import android.view.GestureDetector
import android.view.MotionEvent

class ImmersiveTapListener(private val manager: IdLabelController) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        LogFacade.info("LiveClearPageUIManager", "showVRImmersiveUIContainer from:onSingleTapConfirmed")
        val updateListener = manager.updateListener
        MainHandler2.removeCallbacks(updateListener)
        MainHandler2.postDelayed(updateListener, 3000)
        return true
    }
}
