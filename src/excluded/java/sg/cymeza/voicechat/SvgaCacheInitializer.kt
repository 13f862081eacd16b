/*
 * Configures the SVGA player once at startup. It builds a SvgaConfig from a fetcher supplier, an
 * executor provider, a cache-file source and a config-string supplier, then stores that config
 * with the app context in c under its lock. After that it registers a memory-trim handler, routes
 * SDK logging to LogFacade and logs the time taken. A call returns early when c.w_3 is already
 * set.
 */
package sg.cymeza.voicechat

import android.os.Handler
import android.os.Looper
import com.opensource.svgaplayer.control.c
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import sg.cymeza.voicechat.core.task.AppExecutors

object SvgaCacheInitializer {
    fun initialize(mCacheTrimRegistry: MemoryTrimRegistry) {
        // c.w_3 is checked again under this lock, so a call that passes the early check while
        // another finishes init throws instead of initializing twice.
        val lock = c.z_4
        if (c.w_3) {
            return
        }
        val startMs = System.currentTimeMillis()
        val fetcherSupplier = object : ValueSupplier<Any> {
            override fun get(): Any {
                return SharedSourceFetcher()
            }
        }
        val executorProvider = object : ExecutorProvider5 {
            override fun getThreadPool(): ThreadPoolExecutor {
                return AppExecutors.getInstance().getThreadPool()
            }

            // Creates the shared I/O executor on first demand; the main executor below follows the
            // same pattern.
            override fun getIoExecutor(): ExecutorService {
                val executors = AppExecutors.getInstance()
                if (executors.ioExecutor == null) {
                    executors.initIoExecutor()
                }
                return executors.ioExecutor
            }

            override fun getMainExecutor(): ExecutorService {
                val executors = AppExecutors.getInstance()
                if (executors.mainExecutor == null) {
                    executors.initMainExecutor()
                }
                return executors.mainExecutor
            }
        }
        val fileSource = object : FileSource {
            override fun getPath(): File {
                // Cache files live in the svga_new subfolder of the app cache directory.
                return File(AppContextHolder.getContext().cacheDir, "svga_new")
            }

            override fun getPayload(): FixedTimeoutPolicy {
                return FixedTimeoutPolicy()
            }
        }
        // Always returns a JSON string with svgaDateOptOpen set to false, logging it on each call.
        val abConfigSupplier = object : ValueSupplier<Any> {
            override fun get(): Any {
                LogFacade.info("svga", "svga opt data struct debug 0")
                val jSONObject = JSONObject()
                jSONObject.put("svgaDateOptOpen", false)
                val string = jSONObject.toString()
                LogUtils.logWithTag("svga opt data struct switch ", string, "svga")
                return string
            }
        }
        val svgaConfig = SvgaConfig(
            fetcherSupplier,
            executorProvider,
            true,
            fileSource,
            abConfigSupplier,
            3787,
        )
        val context = AppContextHolder.getContext()
        synchronized(lock) {
            if (c.w_3) {
                throw IllegalStateException("SVGAManager has been inited!")
            }
            c.w_3 = true
            c.y_3 = context
            c.x_3 = svgaConfig
            // When c.i already holds a value, DispatchRunnable19 is posted on the main looper 10 s
            // later.
            val value = c.i.value
            if (value != null) {
                val handler = Handler(Looper.getMainLooper())
                val delay = TimeUnit.SECONDS.toMillis(10)
                handler.postDelayed(DispatchRunnable19(value, 1), delay)
            }
        }
        mCacheTrimRegistry.register(MemoryTrimHandler())
        // Each SDK log call is forwarded to the LogFacade level in its body, for example
        // logWarning to error and logInfo to verbose; logError always logs a fixed message with
        // the exception.
        SvgaSdkHelper.logger = object : Logger6 {
            override fun logException(s: String, s1: String, e: Exception) {
                LogFacade.error(s, s1, e)
            }

            override fun logError(s: String, e: Exception) {
                LogFacade.error(s, "Failed to schedule disk-cache read for %s", e)
            }

            override fun logDebug(s: String, s1: String) {
                LogFacade.warn(s, s1)
            }

            override fun logVerbose(s: String, s1: String) {
                LogFacade.debug(s, s1)
            }

            override fun logWarning(s: String, s1: String) {
                LogFacade.error(s, s1)
            }

            override fun logInfo(s: String, s1: String) {
                LogFacade.verbose(s, s1)
            }

            override fun logNotice(s: String, s1: String) {
                LogFacade.warn(s, s1)
            }

            override fun logTrace(s: String, s1: String) {
                LogFacade.info(s, s1)
            }
        }
        val logger = LogFacade
        // Elapsed wall-clock time since startMs, including the locked init and the logger setup.
        val sb = StringBuilder("svga init costTime=")
        sb.append(System.currentTimeMillis() - startMs)
        sb.append("ms")
        logger.info("SvgaHelper", sb.toString())
    }
}
