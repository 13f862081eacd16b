/*
 * Groups unrelated helpers in one object. They cover native library loading through registered
 * flag holders, a usage-time file writer, login-state writes to a content provider, a GIF decoder
 * factory loaded by reflection, and injection of a statistics script into HTML pages. It also
 * checks permissions, converts byte counts, and acts as a Task continuation that unwraps a Bundle.
 * initNativeLibraries must run before loadNativeLibrary, because the holder array is lateinit and
 * reading it earlier throws UninitializedPropertyAccessException. injectStatisticScript relies on
 * fillScriptPlaceholders to fill the asset template before inserting it.
 */
package sg.cymeza.voicechat

import com.google.android.gms.tasks.Task

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import com.facebook.nativeload.NativeLoadFailException
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import sg.cymeza.voicechat.common.FileUtils
import sg.dalvadex.live.login.loginstate.LoginStateProvider

object AppSupportUtils : TaskContinuation<Bundle, Bundle?> {

    /**
     * Set only by initNativeLibraries; it keeps the caller's vararg array, null entries included.
     */
    lateinit var nativeLibraries: Array<out VolatileFlagHolder?>

    @JvmStatic
    fun loadNativeLibrary(name: String?) {
        nativeLibraries.forEach { nativeLibrary ->
            if (nativeLibrary != null) {
                if (!nativeLibrary.running) {
                    synchronized(nativeLibrary) {
                        // Checked again under the holder's lock so that only one thread flips a
                        // flag that was still unset at the unlocked read.
                        if (!nativeLibrary.running) {
                            try {
                                nativeLibrary.running = true
                            } catch (e: NativeLoadFailException) {
                            }
                        }
                    }
                }
                if (nativeLibrary.running) {
                    try {
                        NativeLibraryLoader.loadLibrary(name)
                        return
                    } catch (e: NativeLoadFailException) {}
                }
            }
        }
    }

    @JvmStatic
    fun saveUseTimeInfo(context: Context, data: String?) {
        val useTimeInfoPath = File(context.filesDir, "statsdk_use_time_info")
        // The file is created before the data check, so an empty file can exist even when nothing
        // is written.
        FileUtils.createFile(useTimeInfoPath)
        if (TextUtils.isEmpty(data)) {
            DeviceIdStore.logWarn("HamoStatisSDK", "save data to filestatsdk_use_time_info error")
            return
        }
        FileUtils.writeText(useTimeInfoPath, data)
    }

    @JvmStatic
    fun setVisitorState(uid: Int, isVisitor: Boolean) {
        val beginTime = SystemClock.uptimeMillis()
        val values = ContentValues()
        values.put("is_visitor", isVisitor)
        values.put("visitor_uid", uid)
        try {
            val contentResolver = AppContext2.getContext().getContentResolver()
            contentResolver.update(LoginStateProvider.CONTENT_URI, values, null, null)
            LogFacade.debug(
                "LoginStateProviderUtils",
                "set is visitor, cost:" + (SystemClock.uptimeMillis() - beginTime)
            )
        } catch (e: IllegalArgumentException) {
        }
    }

    @JvmStatic
    fun setRegisterUid(uid: Int) {
        val beginTime = SystemClock.uptimeMillis()
        val values = ContentValues()
        values.put("register_uid", uid)
        try {
            AppContext2.getContext().getContentResolver().update(LoginStateProvider.CONTENT_URI, values, null, null)
            LogFacade.debug("LoginStateProviderUtils", "set RegisterUid, cost:" + (SystemClock.uptimeMillis() - beginTime))
        } catch (e: IllegalArgumentException) {}
    }

    @JvmStatic
    fun initNativeLibraries(application: Application, vararg libs: VolatileFlagHolder?) {
        application.getApplicationContext()
        nativeLibraries = libs
        for (library in libs) {
            if (library != null) {
                synchronized(library) {
                    if (!library.running) {
                        try {
                            library.running = true
                        } catch (e: NativeLoadFailException) {
                        }
                    }
                }
            }
        }
    }

    @JvmField
    var gifFactoryLoaded: Boolean = false

    @JvmField
    var gifFactory: BitmapSource? = null

    @JvmStatic
    fun createGifDecoder(): BitmapSource? {
        if (!gifFactoryLoaded) {
            var result: BitmapSource? = null
            try {
                result = Class.forName("com.facebook.animated.gif.GifBitmapFactoryImpl").newInstance() as BitmapSource
            } catch (t: Throwable) {
            }
            gifFactoryLoaded = true
            if (AppSupportUtils.gifFactory == null) {
                gifFactory = result
            }
            return result
        } else {
            return gifFactory
        }
    }

    @JvmStatic
    fun injectStatisticScript(response: HttpResponse, body: String): String {
        var html = body
        try {
            val containsHTML5 = StringUtils.containsIgnoreCase(body, "<!DOCTYPE HTML>", true)
            if (!containsHTML5) return html
            var injectScript =
                AppContext2.getContext().getAssets().open("statisticReportInject.html")
                    .bufferedReader()
                    .use { it.readText() }
            if (injectScript.isEmpty()) return html

            injectScript = this.fillScriptPlaceholders(injectScript, response)
            val jsoup_doc = HtmlParser.parse(body)
            // Pretty printing is off, so the reserialized page keeps its original whitespace.
            jsoup_doc.outputSettings().prettyPrint(false)
            val head_body = jsoup_doc.getElementsByTag("head")
            // Without a head element nothing is inserted, yet the result is still the parser's
            // reserialization of the body.
            if (head_body.size > 0) {
                val js = head_body.get(0)
                js.prepend(injectScript)
            }
            html = jsoup_doc.toString()
        } catch (t: Throwable) {
            AppContext2.getContext()
        }

        return html
    }

    @JvmStatic
    fun checkPermissions(context: Activity, permissions: MutableSet<String>): LinkedHashMap<String, Boolean> {
        // Map from permission to whether it's granted.
        val grantResultsMap = permissions.associateWithTo(LinkedHashMap<String, Boolean>()) { permission: String ->
            // Check if the permission is granted.
            PermissionUtils.hasPermissions(context, permission)
        }

        return grantResultsMap
    }

    @JvmStatic
    fun fillScriptPlaceholders(injectScript: String, response: HttpResponse): String {
        var script = injectScript
        val stats = DeviceLogger.primaryWriter
        if (stats != null) {
            val request = response.request
            val sessionId = request.tag
            val loadUrlTime = request.body?.startTime ?: 0L
            val url = request.name
            // Side effect: the request URL, or "" when it is null, is passed to the config URL
            // filter for prefetching.
            ConfigHolder3.instance.urlFilter.prefetchIfValid(url ?: "")
            val flag = "false"
            // Innermost first, this sets @uid to "0", @sessionId to the request tag, @loadUrlTime
            // to the body start time (0 without a body) and @webProxy to "false".
            script = StringUtils.replace(
                StringUtils.replace(
                    StringUtils.replace(
                        StringUtils.replace(injectScript, "@uid", "0"),
                        "@sessionId", sessionId
                    ),
                    "@loadUrlTime", loadUrlTime.toString()
                ),
                "@webProxy", flag
            )
        }
        return script
    }

    @JvmStatic
    fun bytesToMegabytes(byte: Long): Double {
        return BigDecimal.valueOf(byte).divide(
            BigDecimal.valueOf(1024L * 1024L),
            3,
            RoundingMode.HALF_UP
        ).toDouble()
    }

    @Throws(IOException::class)
    override fun then(task: Task<Bundle>): Bundle? {
        if (task.isSuccessful()) {
            return task.getResult()
        } else {
            if (Log.isLoggable("Rpc", Log.DEBUG)) {
                val valueOf = "${task.getException()}"
                Log.d(
                    "Rpc", StringBuilder(valueOf.length + 22).append("Error making request: ")
                        .append(valueOf).toString()
                )
            }
            throw IOException("SERVICE_NOT_AVAILABLE", task.getException())
        }
    }

}
