/*
 * Runs one deferred action chosen by type, casting target to the class that action needs. Type 0
 * writes the install profile for a Context, type 1 finishes an input-dispatcher save, type 2 stops
 * a call service's foreground state, and any other value dismisses a web dialog. A target of the
 * wrong class for its type throws ClassCastException.
 */
package sg.cymeza.voicechat

import S.S_2
import android.content.Context
import android.util.Log
import androidx.profileinstaller.ProfileInstaller
import sg.evreria.mobile.perf_optimizer.anr.InputEventDuplexDispatcher
import sg.dalvadex.live.call.CallServiceManager
import sg.dalvadex.live.web.CommonWebDialog

class BackgroundTask2(@JvmField val target: Any, @JvmField val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                ProfileInstaller.writeProfile(target as Context)
                return
            }
            1 -> {
                val holder = target as InputEventDuplexDispatcher.DuplexHolder
                val state = InputEventDuplexDispatcher.state
                // Acts only in state 1 and then moves to state 2, so a repeated run only logs the
                // current state.
                if (state.get() == 1) {
                    holder.timestamps.clear()
                    S_2.M(holder.ptr)
                    state.set(2)
                }
                Log.e("InputDuplexDispatcher", "Saving finish. app stage = " + state.get())
                return
            }
            2 -> {
                val callServiceManager = target as CallServiceManager
                // The lock keeps isForeground, isBound and service consistent while they are
                // checked.
                synchronized(callServiceManager) {
                    // A stop is attempted only when the manager is not foreground; an unbound
                    // manager and a null service log the same error.
                    if (!callServiceManager.isForeground) {
                        if (callServiceManager.isBound) {
                            val service = callServiceManager.service
                            if (service != null) {
                                service.stopForegroundIfStarted()
                            } else {
                                LogFacade.error(CallServiceManager.TAG, "service haven't been bound!")
                            }
                        } else {
                            LogFacade.error(CallServiceManager.TAG, "service haven't been bound!")
                        }
                    }
                }
                return
            }
            else -> {
                (target as CommonWebDialog).dismiss()
                return
            }
        }
    }
}
