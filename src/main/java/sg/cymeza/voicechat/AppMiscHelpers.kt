package sg.cymeza.voicechat

import android.content.Context
import android.util.AndroidRuntimeException
import android.util.Log
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import sg.cymeza.voicechat.mobile.android.heapdumper.NativeBridge
import sg.dalvadex.live.stat.BaseStatReport

object AppMiscHelpers {
    /**
     * A null json throws NullPointerException, which is not caught. Only JSONException, such as
     * one from a null key, is logged.
     */
    @JvmStatic
    fun putJsonValue(json: JSONObject?, key: String?, value: Any?) {
        try {
            json!!.put(key, value)
        }
        catch (e: JSONException) {
            LogFacade.error("JSONUtil", "put json data failed,key: $key,value: $value,errMsg: ${e.message}")
        }

    }

    /**
     * Yields eight floats, with each clamped value repeated twice in the order min, max, last,
     * preferred.
     */
    @JvmStatic
    fun SizeTracker.toFloatArray(): FloatArray = floatArrayOf(
        clampValue(minValue),
        clampValue(minValue),
        clampValue(maxValue),
        clampValue(maxValue),
        clampValue(lastValue),
        clampValue(lastValue),
        clampValue(preferredValue),
        clampValue(preferredValue)
    )

    /**
     * The order is common fields, then the caller's fields, then report, then clear. If anything
     * throws, clear is skipped.
     */
    @JvmStatic
    fun BaseStatReport.reportStat(fillBlock: (BaseStatReport) -> Unit) {
        try {
            fillCommonField()
            fillBlock(this)
            reportStatInternal(eventId, false, TAG)
            clear()
        } catch (ex: Exception) {
            // Debug builds rethrow so that report errors surface; release builds only log them.
            if (AppDebug.isDebug) {
                throw ex
            } else {
                LogFacade.error(TAG, "stat report exception", ex)
            }
        }
    }

    /**
     * This uses the monotonic clock, so the result is meaningful only as a difference between two
     * calls.
     */
    @JvmStatic
    fun nowMicros(): Long = TimeUnit.NANOSECONDS.toMicros(System.nanoTime())

    @JvmStatic
    fun putJsonInt(json: JSONObject?, key: String?, value: Int) {
        try {
            json!!.put(key, value)
        }
        catch (e: JSONException) {
            LogFacade.error("JSONUtil", LogMessageBuilder.build("put json data failed,key: ", key, ",value: ", value, ",errMsg: ").append(e.message).toString())
        }

    }

    /**
     * The parameter order here is key before json, unlike in the sibling helpers.
     */
    @JvmStatic
    fun putJsonBoolean(key: String?, json: JSONObject?, value: Boolean) {
        try {
            json!!.put(key, value)
        }
        catch (e: JSONException) {
            LogFacade.error("JSONUtil", "put json data failed,key: $key,value: $value,errMsg: ${e.message}")
        }

    }

    @JvmStatic
    fun logInfo(msg: String) {
        Log.i("setting-sdk", "logService not set $msg")
    }

    @JvmStatic
    fun logError(msg: String) {
        Log.e("setting-sdk", "logService not set $msg")
    }

    @JvmStatic
    fun forkHeapDump(fileName: String): Boolean {
        var dumped = false
        try {
            val file = File(fileName)
            dumped = NativeBridge.forkDump(fileName)
            // A dump counts only if the native call succeeds and the file is non-empty. Otherwise
            // the partial file is deleted.
            if (!(dumped && file.length() > 0)) {
                dumped = false
                LogFacade.error("ForkHeapDumper", "dump failed")
                file.delete()
            } else {
                dumped = true
            }
        }
        catch (t: Throwable) {
            LogFacade.error("ForkHeapDumper", "dump failed: ${t.message}", t)
        }

        return dumped
    }

    @JvmStatic
    fun ensureWebView(ctx: Context) {
        WebViewResourceHelper.addAssetPaths()
        try {
            WebViewInitializer.ensureLoaded(ctx)
            return
        } catch (ex: AndroidRuntimeException) {
            // A null message, or one without any of the three missing-WebView markers, is rethrown
            // unchanged.
            val msg = ex.message
            if (msg == null) {
                throw ex
            }
            if (!msg.contains("No WebView installed")) {
                if (!msg.contains("MissingWebViewPackageException")) {
                    if (!msg.contains("PackageManager\$NameNotFoundException")) {
                        throw ex
                    }
                }
            }
            // Reflection failures are only logged, and the load is still retried.
            try {
                val factoryClass = Class.forName("android.webkit.WebViewFactory")
                val method = factoryClass.getDeclaredMethod("getUpdateService")
                method.setAccessible(true)
                method.invoke(factoryClass)
            } catch (e: ClassNotFoundException) {
                AppLog.errorWithThrowable("FacebookCookieAspect", "waitForAndGetProvider ", e)
            } catch (e: InvocationTargetException) {
                AppLog.errorWithThrowable("FacebookCookieAspect", "waitForAndGetProvider ", e)
            } catch (e: NoSuchMethodException) {
                AppLog.errorWithThrowable("FacebookCookieAspect", "waitForAndGetProvider ", e)
            } catch (e: IllegalAccessException) {
                AppLog.errorWithThrowable("FacebookCookieAspect", "waitForAndGetProvider ", e)
            }
            // This is a single retry. A second failure propagates to the caller.
            WebViewInitializer.ensureLoaded(ctx)
            return
        }

    }

}
