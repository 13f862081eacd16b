/*
 * Keeps one shared binding to CallForegroundService and moves that service into and out of the
 * foreground. bind starts the binding. If the service is already bound it runs the given task at
 * once; otherwise it queues the task until onServiceConnected flushes the queue on the main
 * thread. startServiceForeground needs a bound service and takes its notification from
 * buildForegroundNotification. stopServiceForeground clears the flag and delays the real stop by
 * 2000 ms. isBound, isForeground and service change only while the manager's monitor is held.
 */
package sg.dalvadex.live.call

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Pair
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.LazyUtils
import sg.cymeza.voicechat.LazyValue
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.NotificationHelper
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ThreadUtils2

class CallServiceManager {

    companion object {
        val TAG: String = CallTag.buildTag(CallTag.Category.CORE, "fs_mgr")

        /**
         * Serves both as the notification id given to startForeground and as the argument passed
         * to buildNotification, so every foreground notification from this manager shares one id.
         */
        val TAG_HASH = TAG.hashCode()

        /**
         * Created on first use through InstanceHolder.get, so callers share a single manager.
         */
        val instance: LazyValue<CallServiceManager> = LazyUtils.lazy { CallServiceManager() }

        fun buildForegroundNotification(name: ComponentName): Pair<Int, Notification> {
            val intent = Intent()
            intent.component = name
            // Tapping the notification brings forward an existing instance of the target component
            // instead of stacking a new one.
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            LogFacade.info(TAG, "getForegroundNotification, componentName = $name")
            val contentIntent = intent
            val notification = NotificationHelper.buildNotification(
                AppContext2.get(),
                NewResourceUtils.getStringSafe(R.string.au),
                NewResourceUtils.getStringSafe(R.string.a_h),
                contentIntent,
                TAG_HASH
            )
            return Pair(TAG_HASH, notification)
        }
    }

    object InstanceHolder {
        @JvmStatic
        fun get(): CallServiceManager = instance.value
    }

    internal var isBound = false
    internal var isForeground = false
    internal var service: CallForegroundService? = null

    private val pendingTasks = ArrayList<Runnable>()

    /**
     * The flag is cleared at once, so repeated calls post only one stop. The stop runs 2000 ms
     * later against whatever service is held then, and does nothing if that is null or if the
     * foreground was started again in the meantime.
     */
    @Synchronized
    fun stopServiceForeground() {
        if (isForeground) {
            LogFacade.info(TAG, "stopServiceForeground")
            isForeground = false
            ThreadUtils2.postDelayed({
                synchronized(this@CallServiceManager) {
                    if (!isForeground) {
                        service?.stopForegroundIfStarted()
                    }
                }
            }, 2000L)
        }
    }

    @Synchronized
    fun startServiceForeground(name: ComponentName) {
        if (isBound && service != null) {
            LogFacade.info(TAG, "startServiceForeground")
            val pair = buildForegroundNotification(name)
            val sdkInt = Build.VERSION.SDK_INT
            // From API 34 the microphone foreground type is passed. Below that, the two-argument
            // startForeground is used and fgType is ignored.
            val fgType = if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            } else {
                0
            }
            val foregroundService = service
            if (foregroundService != null) {
                val notifyId = pair.first
                val notification = pair.second
                foregroundService.prepareForeground()
                if (notification != null) {
                    if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        foregroundService.startForeground(notifyId, notification, fgType)
                    } else {
                        foregroundService.startForeground(notifyId, notification)
                    }
                    // Set only after startForeground was called with a non-null notification.
                    foregroundService.foregroundStarted.set(true)
                }
            }
            // isForeground becomes true even when the notification was null, so a later
            // stopServiceForeground still posts its delayed stop.
            isForeground = true
        } else {
            LogFacade.error(TAG, "service haven't been bound!")
        }
    }


    @Synchronized
    fun bind(runnable: Runnable) {
        LogFacade.info(TAG, "bind, isBound = $isBound")
        val intent = Intent(
            AppContext2.get(),
            CallForegroundService::class.java
        )
        val factor = AppContext2.get()
        // bindService is called on every bind, even when already bound, and always with the same
        // connection object.
        factor.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        // When already bound, the task runs on the caller's thread while the lock is held.
        // Otherwise it waits in pendingTasks for onServiceConnected.
        if (isBound) {
            runnable.run()
        } else {
            pendingTasks.add(runnable)
        }
    }

    val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            LogFacade.info(TAG, "connected with yymedia service.")
            // Only the in-process LocalBinder is accepted. Any other binder leaves the manager
            // unbound and its tasks still queued.
            if (binder is CallForegroundService.LocalBinder) {
                synchronized(this@CallServiceManager) {
                    service = binder.service
                    isBound = true
                    // run the tasks queued before the service was bound
                    ThreadUtils2.runOnMain {
                        // The flush is posted to the main thread, so queued tasks run there in the
                        // order bind received them.
                        pendingTasks.forEach { it.run() }
                        pendingTasks.clear()
                    }
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            LogFacade.info(TAG, "disconnected with yymedia service.")
            synchronized(this@CallServiceManager) {
                // After a disconnect, bind queues tasks again until the next connection, and
                // startServiceForeground only logs an error.
                isBound = false
                service = null
            }
        }
    }

}
