/*
 * CallListener that forwards each call-state event to every registered listener in list order.
 * Each callback copies the list under a lock on this instance and then iterates the copy outside
 * the lock. A listener that adds or removes listeners during a callback does not disturb the
 * current delivery; the change applies from the next event.
 */
package sg.dalvadex.live.call.session

import sg.dalvadex.live.call.session.CallSessionManager.CallStartParam
import sg.dalvadex.live.call.session.CallSessionManager.DisconnectReason

/**
 * listener manager class
 */
class CallListenerList : CallListener {

    // must be a thread-safe collection ?
    val listeners: ArrayList<CallListener> = ArrayList()

    /**
     * The copy is consistent only if writers to listeners lock on this same instance.
     */
    fun snapshotListeners(): ArrayList<CallListener> {
        return synchronized(this) {
            ArrayList(listeners)
        }
    }

    override fun onPrepare(param: CallStartParam) {
        // An exception thrown by one listener propagates and stops delivery to the listeners after
        // it.
        snapshotListeners().forEach {
            it.onPrepare(param)
        }
    }

    override fun onConnect(param: CallStartParam) {
        snapshotListeners().forEach {
            it.onConnect(param)
        }
    }

    override fun onConnectSuccess(param: CallStartParam) {
        snapshotListeners().forEach {
            it.onConnectSuccess(param)
        }
    }

    override fun onStop(param: CallStartParam, stopReason: DisconnectReason) {
        snapshotListeners().forEach {
            it.onStop(param, stopReason)
        }
    }
}
