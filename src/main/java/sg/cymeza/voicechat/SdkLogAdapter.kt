/*
 * A single object that fills several SDK callback roles. Its log methods forward to YYLog, its
 * value provider returns a feature flag, its data listener turns a received map into a stat
 * report, and check sends a launcher badge-update broadcast. It also offers a factory for
 * fixed-size thread pools.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import android.util.Log
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

object SdkLogAdapter : ValueProvider3<Any?>,
    OnDataReceivedListener,
    LogSink, PermissionChecker {
    /**
     * Core and maximum sizes are equal and the queue is unbounded, so extra tasks wait in the
     * queue instead of adding threads. poolSize must be positive. Because core threads may time
     * out, keepAliveTime must be greater than zero or ThreadPoolExecutor throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun newThreadPool(
        poolSize: Int,
        keepAliveTime: Long,
        unit: TimeUnit,
        threadFactory: ThreadFactoryNamed
    ): ThreadPoolExecutor {
        val threadPoolExecutor =
            ThreadPoolExecutor(poolSize, poolSize, keepAliveTime, unit, LinkedBlockingQueue(), threadFactory)
        threadPoolExecutor.allowCoreThreadTimeOut(true)
        return threadPoolExecutor
    }

    /**
     * Levels are shifted on the way through: verbose goes to debug, debug to info, and trace to
     * verbose.
     */
    override fun verbose(tag: String, msg: String) {
        YYLog.debug(tag, msg)
    }

    override fun debug(tag: String, msg: String) {
        YYLog.info(tag, msg)
    }

    override fun trace(tag: String, msg: String) {
        YYLog.verbose(tag, msg)
    }

    override fun info(tag: String, msg: String) {
        YYLog.info(tag, msg)
    }

    /**
     * Both exception methods ignore the caller's tag and use a fixed one. warnException logs at
     * error level and debugException at warn level.
     */
    override fun warnException(tag: String, msg: String, e: Throwable) {
        YYLog.errorWithThrowable("titan-sdk", msg, e)
    }

    override fun debugException(tag: String, msg: String, e: Throwable) {
        YYLog.warnWithThrowable("titan-sdk", msg, e)
    }

    override fun error(tag: String, msg: String) {
        YYLog.error(tag, msg)
    }

    override fun flush() {
    }

    override fun get(): Any {
        return FireFeatureFlags.enableDownloadTransactionDecoder
    }

    /**
     * Keys and values are stringified, so {1: true} is reported as {"1": "true"} under statType
     * "2".
     */
    override fun onDataReceived(data: HashMap<Any?, Any?>) {
        val report = GNStatReportWrapper()
        report.putData(
            "statType",
            "2"
        )
        // Entries with a null key or value are not reported.
        val stats = HashMap<String, String>(data.size)
        for ((key, value) in data) {
            if (key != null && value != null) stats[key.toString()] = value.toString()
        }
        val putMap = report.putMap(stats)
        StatReporter.reportStat(
            putMap,
            "0596"
        )
    }

    /**
     * count 0 still sends a broadcast, with SHOW_MESSAGE false and MESSAGE "0". The method returns
     * true only when a launch activity exists and some receiver matches the intent. A missing
     * receiver or any exception logs the failure and returns false.
     */
    override fun check(context: Context, count: Int): Boolean {
        return try {
            val launchClassNames: String? = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className
            if (!launchClassNames.isNullOrEmpty()) {
                val showMessage = count > 0
                val intent = Intent("com.sonyericsson.home.action.UPDATE_BADGE")
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", showMessage)
                intent.putExtra(
                    "com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME",
                    launchClassNames
                )
                intent.putExtra(
                    "com.sonyericsson.home.intent.extra.badge.MESSAGE",
                    count.toString()
                )
                intent.putExtra(
                    "com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME",
                    context.packageName
                )
                if (CoroutineAwaiter.hasBroadcastReceiver(
                        context,
                        intent
                    )
                ) {
                    context.sendBroadcast(intent)
                    return true
                }
                Log.e("CommonBadgeUtil", "set Badge failed for Sony ")
            }
            false
        } catch (e: Exception) {
            Log.e("CommonBadgeUtil", "set Badge failed for Sony " + e.message)
            false
        }
    }
}
