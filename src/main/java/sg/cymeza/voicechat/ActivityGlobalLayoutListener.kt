/*
 * Keeps one listener per activity in a static map keyed by the activity's hash code. register
 * attaches the listener to the root view's tree observer and runs one check at once; unregister
 * drops it from the map and detaches it. The attached flag stops a second add or a second remove.
 * Every entry point first asks CrashShieldUtil whether its object is shielded, and any throwable
 * is reported to CrashShieldUtil instead of being thrown.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Global layout listener attached to an activity's root view; on each layout
 * it runs a check on the main thread.
 */
class ActivityGlobalLayoutListener(activity: Activity) :
    ViewTreeObserver.OnGlobalLayoutListener {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The listener lives in a static map, so the activity is held weakly to avoid pinning it;
     * get() can yield null, and that null goes straight to the root view lookup.
     */
    private val activityRef = WeakReference(activity)
    /**
     * True while the listener is added to a tree observer; getAndSet lets only one register or
     * unregister act on each state change.
     */
    private val attached = AtomicBoolean(false)

    override fun onGlobalLayout() {
        if (CrashShieldUtil.isShielded(this)) return
        try {
            postLayoutCheck()
        } catch (throwable: Throwable) {
            CrashShieldUtil.recordCrash(throwable, this)
        }
    }

    private fun postLayoutCheck() {
        if (CrashShieldUtil.isShielded(this)) return
        try {
            val task = DispatchRunnable4(this, 0)
            // On the main thread the check runs synchronously, and that includes the first check
            // made from register; from any other thread it is posted to the main looper.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                task.run()
                return
            }
            mainHandler.post(task)
        } catch (throwable: Throwable) {
            CrashShieldUtil.recordCrash(throwable, this)
        }
    }

    companion object LayoutListenerRegistry {
        private val instanceCache: HashMap<Int, ActivityGlobalLayoutListener> = HashMap()

        @JvmStatic
        fun register(activity: Activity) {
            val key = activity.hashCode()
            // The instance is cached before any shield check, so repeated register calls for one
            // activity share one listener and one attached flag.
            val listener = instanceCache[key] ?: ActivityGlobalLayoutListener(activity).apply {
                instanceCache[key] = this
            }
            if (CrashShieldUtil.isShielded(ActivityGlobalLayoutListener::class.java)) return
            try {
                if (CrashShieldUtil.isShielded(listener)) return
                try {
                    if (listener.attached.getAndSet(true)) return
                    val decorView = ViewLookup.findRootView(listener.activityRef.get())
                    decorView?.viewTreeObserver?.takeIf { it.isAlive }?.let { obsv ->
                        obsv.addOnGlobalLayoutListener(listener)
                        listener.postLayoutCheck()
                    } ?: listener.attached.set(false)
                } catch (throwable2: Throwable) {
                    CrashShieldUtil.recordCrash(throwable2, listener)
                }
            } catch (throwable3: Throwable) {
                CrashShieldUtil.recordCrash(throwable3, ActivityGlobalLayoutListener::class.java)
            }
        }

        @JvmStatic
        fun unregister(activity: Activity) {
            val key = activity.hashCode()
            // The entry leaves the map first, so the next register builds a new listener even when
            // detaching below is skipped or fails.
            val listener = instanceCache.remove(key) ?: return
            if (CrashShieldUtil.isShielded(ActivityGlobalLayoutListener::class.java)) return
            try {
                if (CrashShieldUtil.isShielded(listener)) return
                try {
                    if (!listener.attached.getAndSet(false)) return
                    val decorView = ViewLookup.findRootView(listener.activityRef.get())
                    decorView?.viewTreeObserver?.takeIf { it.isAlive }?.let { obsv ->
                        obsv.removeOnGlobalLayoutListener(listener)
                    }
                } catch (throwable2: Throwable) {
                    CrashShieldUtil.recordCrash(throwable2, listener)
                }
            } catch (throwable3: Throwable) {
                CrashShieldUtil.recordCrash(throwable3, ActivityGlobalLayoutListener::class.java)
            }
        }
    }
}
