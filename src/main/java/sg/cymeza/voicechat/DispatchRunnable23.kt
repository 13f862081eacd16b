/*
 * Runs one of several deferred actions chosen by an integer kind, casting the single payload to
 * the type that kind expects. Kinds 0 to 6 focus a marquee text view, advance a floating gift
 * queue, re-emit a view model's error list after a replacement pass, invoke a lambda, report
 * success to one of two listener types, or release a resident media engine. Any other kind
 * installs phone-state listeners. A payload of the wrong type for its kind makes the cast throw
 * ClassCastException.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import sg.ixvalin.live.widget.MarqueeAppCompatTextView
import sg.dalvadex.live.room.RoomHelper

internal class DispatchRunnable23(private val payload: Any, private val kind: Int) : Runnable {

    /**
     * Under the view model's lock, rewrites the current error list in place through replaceIf with
     * the matcher and mapper. It then calls reemitLast on errorLiveData whether or not the list
     * was null.
     */
    private fun flushPending() {
        val viewModel = payload as PersonalRelationViewModel
        synchronized(viewModel.lock) {
            val currentList = viewModel.errorLiveData.value
            if (currentList != null) {
                with(RemoteConfigUtil) {
                    (currentList as MutableList<Any?>).replaceIf(TargetMatcher(0), ReplaceMapper(0))
                }
            }
            BaseViewModel.reemitLast(viewModel.errorLiveData, true)
        }
    }
    /**
     * Marks the gift view as no longer playing, then shows the head of the callback's queue only
     * if the view is visible, the queue is non-empty and FloatGiftQueue.canShow allows it.
     */
    private fun dispatchNext() {
        val giftView = payload as FloatGiftView
        giftView.isPlaying = false
        val isVisible = giftView.isVisible()
        val floatGiftCallback = giftView.floatGiftCallback
        if (isVisible) {
            if (floatGiftCallback.queue.isNotEmpty()) {
                val first = floatGiftCallback.queue[0]
                val canShow = FloatGiftQueue.canShow(first, floatGiftCallback.config)
                if (canShow) {
                    val view1 = floatGiftCallback.floatGiftView
                    // In a multi-live session, a missing floatGiftView is created first, so the
                    // checks below have a view to inspect.
                    if (view1 == null) {
                        val sessionState = RoomHelper.getSessionState()
                        val flag = sessionState.isMultiLive
                        if (flag) {
                            floatGiftCallback.floatGiftView = FloatGiftView(floatGiftCallback.rootView, floatGiftCallback.activityServiceWrapper, floatGiftCallback)
                        }
                    }

                    val currentState = RoomHelper.getSessionState()
                    val multiLive = currentState.isMultiLive
                    // In multi-live, showing is skipped when there is still no view, when the view
                    // is visible but not animating, or when it is visible and still playing.
                    if (multiLive) {
                        val callbackView = floatGiftCallback.floatGiftView
                        if (callbackView == null) {
                            return
                        }
                        val visible = callbackView.isVisible()
                        if (visible) {
                            if (!callbackView.isAnimating) {
                                return
                            }
                        }
                        val visibleNow = callbackView.isVisible()
                        if (visibleNow) {
                            val playing = callbackView.isPlaying
                            if (playing) {
                                return
                            }
                        }
                    }
                    val queue = floatGiftCallback.queue
                    // The head is removed and shown while holding the queue's monitor, so other
                    // code that also synchronizes on the queue cannot remove it in between.
                    synchronized(queue) {
                        val obj = queue.removeAt(0)
                        floatGiftCallback.show(obj)
                        return
                    }
                }
            }
        }
    }
    override fun run() {
        when (this.kind) {
            0 -> {
                val textView = payload as MarqueeAppCompatTextView
                textView.requestFocus()
            }

            1 -> {
                dispatchNext()
            }

            2 -> {
                this.flushPending()
            }

            3 -> {
                val callback = payload as () -> Unit
                callback.invoke()
            }

            4 -> {
                val callback = payload as OpResultListener2
                callback.onOpSuccess()
            }

            5 -> {
                val listener = payload as IResultListener
                // A RemoteException from the listener is caught and ignored, so it does not
                // propagate out of run.
                try {
                    listener.onOpSuccess()
                } catch (e: RemoteException) {
                }
            }

            6 -> {
                val engine = payload as AudioEngineImpl
                // Both log lines are written only when a yyMedia instance exists; the safe call
                // also skips the release if the field becomes null after this check.
                if (engine.yyMedia != null) {
                    val logTag = VoiceMediaSession.logTag
                    LogFacade.info(logTag, "stopMediaForResident releaseForResident begin.")
                    val yyMedia = engine.yyMedia
                    yyMedia?.releaseForResident()
                    val logTag2 = VoiceMediaSession.logTag
                    LogFacade.info(logTag2, "stopMediaForResident releaseForResident end.")
                }
            }

            else -> {
                val monitor = payload as PhoneStateMonitor
                // Every other kind (the phone monitor uses 7) lands here. Both listeners are assigned under lock, then
                // notifyAll wakes threads waiting on that lock.
                synchronized(monitor.lock) {
                    val primary = PrimaryPhoneStateListener(monitor)
                    monitor.primaryListener = primary
                    val secondary = SecondaryPhoneStateListener(monitor)
                    monitor.secondaryListener = secondary
                    (monitor.lock as java.lang.Object).notifyAll()
                }
            }
        }
    }
}
