/*
 * Keeps lists of Hook objects, each list filled in the object's init block, and a shared
 * hookResults map where installed hooks record a success value under a fixed string key. Each Hook
 * reports through isEnabled whether it applies, usually by API level plus IntParser.hookEnabled,
 * and install applies the patch. Which lists are iterated, and in what order, is decided by
 * callers, not here. Three of the hooks implemented here use reflection to swap a private
 * framework field for a wrapper: the main thread handler's callback, a static WebViewClient inside
 * the WebView provider, and an AudioManager delegate's handler. Some hooks also write their
 * outcome to HookStatusRegistry.statuses.
 */
package sg.dalvadex.live.performance.crash

import android.app.ActivityThread
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.DeadObjectException
import android.os.DeadSystemException
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AppLogger
import sg.cymeza.voicechat.CrashReportConfig
import sg.cymeza.voicechat.CrashPlugin
import sg.cymeza.voicechat.ArchTaskHook
import sg.cymeza.voicechat.ForwardingHandler
import sg.cymeza.voicechat.HookStatusRegistry
import sg.cymeza.voicechat.HookedConnectivityManagerHook
import sg.cymeza.voicechat.IntParser
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.ThrowableLogger
import sg.cymeza.voicechat.WebViewCrashGuard
import sg.cymeza.voicechat.WebViewProviderHelper
import sg.cymeza.voicechat.WebViewVersion
import sg.evreria.mobile.libanrhook.AnrNativeHook

/**
 * Registry of crash protection hooks, grouped by category, together with the
 * results reported by the hooks that have been installed.
 */
object CrashProtectionModule {

    /**
     * AppLogger and ThrowableLogger calls here use this tag. The two WebView hooks also log under
     * their own literal tags through android.util.Log.
     */
    private const val TAG = "CrashProtectionModule"

    /**
     * No install method here re-checks the condition that its isEnabled tests, apart from the SDK
     * test repeated inside SharedWebViewChromiumHook, so gating on isEnabled is left to the
     * caller.
     */
    interface Hook {
        fun isEnabled(): Boolean
        fun install()
    }

    /**
     * init adds three entries. The first is a WindowSessionHook with retryCount set to 1.
     */
    @JvmField
    val primaryHooks = ArrayList<Hook>()

    @JvmField
    val fallbackHooks = ArrayList<Hook>()

    /**
     * init adds nothing to this list.
     */
    @JvmField
    val deferredHooks = ArrayList<Hook>()

    @JvmField
    val webViewHooks = ArrayList<Hook>()

    /**
     * init adds nothing to this list.
     */
    @JvmField
    val reservedHooks = ArrayList<Hook>()

    @JvmField
    val activityThreadHooks = ArrayList<Hook>()

    /**
     * Values here are the Boolean results these hooks produce. ActivityThreadHook and
     * ConnectivityManagerHook write only when their install succeeds. The two WebView hooks that
     * write here always store true or false.
     */
    @JvmField
    val hookResults = HashMap<String, Any>()

    /**
     * Runs once, on first access to the object, so every hook instance is built then. Insertion
     * order is the order a caller iterating a list will see.
     */
    init {
        primaryHooks.add(WindowSessionHook().apply { retryCount = 1 })
        primaryHooks.add(ActivityManagerHook())
        primaryHooks.add(RealmeContentResolverHook)

        activityThreadHooks.add(ActivityThreadHook())

        fallbackHooks.add(ActivityManagerQHook())
        fallbackHooks.add(ServiceActivityManagerHook())
        fallbackHooks.add(ArchTaskHook())
        fallbackHooks.add(ConnectivityManagerHook())

        webViewHooks.add(WebViewPreloaderHook())
        webViewHooks.add(SharedWebViewChromiumHook())
        webViewHooks.add(WebViewAudioFocusHook())
        webViewHooks.add(AnrHook())
    }

    // ═══════════════════════════════════════════════════════════════════════════
    //  Individual hook implementations
    // ═══════════════════════════════════════════════════════════════════════════

    class ActivityThreadHook : Hook {
        override fun isEnabled(): Boolean = true
        override fun install() {
            try {
                // With no current ActivityThread, it returns without recording anything.
                val activityThread = ActivityThread.currentActivityThread() ?: return
                val mHField = activityThread.javaClass.getDeclaredField("mH")
                mHField.isAccessible = true
                val mH = mHField.get(activityThread) as Handler

                // Handler.dispatchMessage consults mCallback before handleMessage, so the wrapper
                // set below sees every message sent to mH first.
                val callbackField = Handler::class.java.getDeclaredField("mCallback")
                callbackField.isAccessible = true
                // The existing callback may be null. It is kept so the wrapper can still run it
                // first.
                val originalCallback = callbackField.get(mH) as Handler.Callback?
                callbackField.set(mH, SafeHandlerCallback(originalCallback, mH))
                // Reached only if every reflective step above succeeded; any throw leaves no
                // entry.
                hookResults["ActivityThreadHook"] = true
            } catch (_: Throwable) {
                // the hook is optional; failures are ignored
            }
        }

        /**
         * Returning true from handleMessage tells dispatchMessage the message is handled. This
         * wrapper uses that to run the target's handling itself, inside a try.
         */
        class SafeHandlerCallback(
            @JvmField val wrappedCallback: Handler.Callback?,
            @JvmField val target: Handler?
        ) : Handler.Callback {

            /**
             * A what of 134 whose String obj matches IGNORED_MESSAGES is dropped. Other messages
             * go through the original callback and target inside a try, and a caught exception is
             * either swallowed and logged or rethrown.
             */
            override fun handleMessage(msg: Message?): Boolean {
                // Drop notification messages whose payload matches a known system error
                if (msg != null && msg.what == 134) {
                    val obj = msg.obj
                    // Example: obj "Bad notification posted from package x" matches, so the
                    // message is logged and consumed and never reaches mH.
                    if (obj is String && containsIgnoredMessage(obj)) {
                        AppLogger.error(TAG, "notificationCrash:${msg.obj}")
                        return true
                    }
                }
                val t = target
                if (t != null) {
                    // A null message is not dispatched at all, yet true is still returned below.
                    if (msg != null) {
                        try {
                            // When there is no original callback, or it does not consume the
                            // message, the target handles it here, inside the try, so its
                            // exceptions are caught. The result is forced
                            // to true so that dispatchMessage does not call handleMessage a second
                            // time.
                            if (wrappedCallback?.handleMessage(msg) != true) t.handleMessage(msg)
                            return true
                        } catch (e: Exception) {
                            val what = msg.what
                            val logMessage: String
                            // These five codes are swallowed whenever the exception text matches
                            // IGNORED_MESSAGES, with no need to reach the recovery checks below.
                            if ((what == 159 || what == 113 || what == 143 || what == 134 || what == 115) &&
                                containsIgnoredMessage(e.message)
                            ) {
                                logMessage = "catch exception: "
                            } else {
                                // Example: what 113 whose message matches nothing above is not in
                                // RECOVERABLE_MESSAGE_CODES, so the original exception propagates.
                                if (what !in RECOVERABLE_MESSAGE_CODES) {
                                    throw e
                                }
                                val msg2 = e.message
                                // Inside this block, return@ignore means "swallow now", skipping
                                // the remaining checks and going straight to the log message at
                                // the end.
                                run ignore@{
                                    if (msg2 != null) {
                                        // Only the first service name found matters. If the text
                                        // also names a dead system or dead object exception, it is
                                        // swallowed. Otherwise the loop breaks and the checks go
                                        // on.
                                        for (svc in RECOVERABLE_SERVICE_CLASSES) {
                                            if (!msg2.contains(svc)) {
                                                continue
                                            }
                                            if (msg2.contains("android.os.DeadSystemException") ||
                                                msg2.contains("android.os.DeadObjectException")) {
                                                return@ignore
                                            }
                                            break
                                        }
                                        // Resource-loader messages are swallowed whether or not a
                                        // service name matched.
                                        if (msg2.contains("android.content.res.loader.ResourcesLoader[]") ||
                                            msg2.contains("android.content.res.Resources.getImpl")) {
                                            return@ignore
                                        }
                                    }
                                    // With strictMode off, anything not already swallowed is
                                    // rethrown.
                                    if (!IntParser.strictMode) {
                                        throw e
                                    }
                                    // When the text already names a dead system or dead object
                                    // exception, this search is skipped and the exception is
                                    // swallowed without a report. Example: a message holding
                                    // "android.os.DeadObjectException" but no service name passes
                                    // the earlier checks and ends up swallowed here.
                                    if (msg2 == null || (
                                            !msg2.contains("android.os.DeadSystemException") &&
                                            !msg2.contains("android.os.DeadObjectException")
                                        )) {
                                        // Search the cause chain for a dead system/binder exception, else rethrow
                                        var cause: Throwable = e
                                        // Walks e and then its causes. On API 24 and above only
                                        // DeadSystemException ends the walk; below that only
                                        // DeadObjectException does.
                                        while (true) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                if (cause is DeadSystemException) {
                                                    // A fresh Throwable is posted as the report, not e,
                                                    // and only when CrashReportConfig.isEnabled.
                                                    val error = Throwable("Ui process gone, ignore service process exception")
                                                    if (CrashReportConfig.isEnabled) {
                                                        CrashPlugin.CrashPluginHelper.postCaughtException(error, null)
                                                    }
                                                    break
                                                }
                                            } else if (cause is DeadObjectException) {
                                                val error = Throwable("Ui process gone, ignore service process exception")
                                                if (CrashReportConfig.isEnabled) {
                                                    CrashPlugin.CrashPluginHelper.postCaughtException(error, null)
                                                }
                                                break
                                            }
                                            // When the cause chain runs out without a match, the
                                            // original e is rethrown.
                                            cause = cause.cause ?: throw e
                                        }
                                    }
                                }
                                // Every swallowed path in this branch shares this log text.
                                logMessage = "ignore service process exception:"
                            }
                            ThrowableLogger.log(logMessage, e, TAG)
                        }
                    }
                    // True even after a swallowed exception, so dispatchMessage does not call
                    // handleMessage a second time.
                    return true
                }
                // False only when there is no target, so dispatchMessage falls back to its normal
                // handling.
                return false
            }
        }

        companion object {
            /**
             * Matched as substrings of the exception message text, not by checking exception
             * classes.
             */
            @JvmField
            val RECOVERABLE_SERVICE_CLASSES: List<String> = listOf(
                "com.lorlator.mobile.mediasdk.YYMediaService",
                "androidx.work.impl.background.systemjob.SystemJobService",
                "com.xiaomi.mipush.sdk.PushMessageHandler",
                "com.xiaomi.mipush.sdk.MessageHandleService",
                "com.yy.iheima.fgservice.FgWorkService"
            )

            /**
             * Used as substrings against both msg.obj strings and exception messages.
             */
            @JvmField
            val IGNORED_MESSAGES: List<String> = listOf(
                "Bad notification posted from package",
                "can't deliver broadcast",
                "Activity top position already set to onTop",
                "Broadcast already finished",
                "com.android.server.wm.TaskRecord.taskId",
                "Bad notification for startForeground"
            )

            /**
             * Only these codes can reach the service-exception recovery path.
             */
            @JvmField
            val RECOVERABLE_MESSAGE_CODES: List<Int> = listOf(114, 115, 116, 121, 122)

            @JvmStatic
            fun containsIgnoredMessage(message: String?): Boolean {
                // Null or empty text never matches. Otherwise any single substring hit is enough.
                if (TextUtils.isEmpty(message)) return false
                return IGNORED_MESSAGES.any { message?.contains(it) == true }
            }
        }
    }

    class ConnectivityManagerHook : Hook {
        /**
         * Applies only on exactly API 30 with the flag set.
         */
        override fun isEnabled(): Boolean = Build.VERSION.SDK_INT == Build.VERSION_CODES.R && IntParser.hookEnabled
        override fun install() {
            try {
                val hooked = HookedConnectivityManagerHook.getHookedConnectivityManager()
                AppLogger.debug(TAG, "hook ConnectivityManager suc = $hooked")
                // The returned value is stored as is. If it throws, the error is logged and no
                // entry is written.
                hookResults["ConnectivityManagerHook"] = hooked
            } catch (e: Exception) {
                AppLogger.errorWithThrowable(TAG, "Hook ConnectivityManager", e)
            }
        }
    }

    /**
     * install calls ThreadUtils2.isMainThread and WebViewProviderHelper.getWebViewProvider only
     * inside log messages. Any effect comes from those calls, and nothing is recorded in
     * hookResults.
     */
    class WebViewPreloaderHook : Hook {
        override fun isEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && IntParser.hookEnabled
        override fun install() {
            try {
                AppLogger.info(TAG, "WebViewProviderPreLoaderHook cur Thread is mainThread:${ThreadUtils2.isMainThread()}")
                AppLogger.warn(TAG, "WebViewProviderPreLoaderHook factory: ${WebViewProviderHelper.getWebViewProvider()}")
                AppLogger.info(TAG, "WebViewProviderPreLoaderHook pre loader")
            } catch (e: Exception) {
                AppLogger.errorWithThrowable(TAG, "WebViewProviderPreLoaderHook Exception: ", e)
            }
        }
    }

    class SharedWebViewChromiumHook : Hook {
        override fun isEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && IntParser.hookEnabled
        override fun install() {
            val registeredHooks = HookedConnectivityManagerHook.registeredHooks
            var success = false
            // Below API 26 the try is skipped: HookStatusRegistry is not written and hookResults
            // gets false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    val factoryMethod = WebView::class.java.getDeclaredMethod("getFactory")
                    factoryMethod.isAccessible = true
                    // getFactory is static, so it is invoked with a null receiver.
                    val factory = factoryMethod.invoke(null)
                    if (factory == null) {
                        Log.e("SharedWebViewChromium", "Hook SharedWebViewChromium failed, factory is null.")
                    } else {
                        val classLoader = factory.javaClass.classLoader
                        // The class is resolved through the loader that loaded the factory.
                        // Passing false for initialize means its static initializers do not run
                        // here.
                        val realClazz = Class.forName("com.android.webview.chromium.WebViewChromium", false, classLoader)
                        val fields = realClazz.declaredFields
                        var foundClazz: Class<*>? = null
                        var foundField: java.lang.reflect.Field? = null

                        // The outer field must be a final instance field of a non-primitive type
                        // whose name does not start with "android". That type must hold a public
                        // static final WebViewClient field. The break leaves only the inner loop,
                        // so a later matching outer field overwrites an earlier match.
                        for (field2 in fields) {
                            val modifiers = field2.modifiers
                            val fieldClazz = field2.type
                            if (Modifier.isFinal(modifiers) &&
                                !Modifier.isStatic(modifiers) &&
                                !fieldClazz.isPrimitive &&
                                !fieldClazz.name.startsWith("android", false)) {

                                val subFields = fieldClazz.declaredFields
                                for (subField in subFields) {
                                    val subModifiers = subField.modifiers
                                    val subFieldClazz = subField.type
                                    if (Modifier.isFinal(subModifiers) &&
                                        Modifier.isStatic(subModifiers) &&
                                        Modifier.isPublic(subModifiers) &&
                                        TextUtils.equals(subFieldClazz.name, "android.webkit.WebViewClient")) {
                                        foundClazz = field2.type
                                        foundField = subField
                                        break
                                    }
                                }
                            }
                        }

                        // The two are always assigned together, so they are either both null or
                        // both set.
                        if (foundClazz != null && foundField != null) {
                            // Remove the final modifier
                            val fieldAccessFlags = Field::class.java.getDeclaredField("accessFlags")
                            fieldAccessFlags.isAccessible = true
                            val originalFlags = foundField.modifiers
                            // With FINAL cleared in this Field's accessFlags, the set below can
                            // write a static final field.
                            fieldAccessFlags.setInt(foundField, originalFlags and Modifier.FINAL.inv())

                            val guardClient = WebViewCrashGuard()
                            // Static field, so the receiver is null. The shared client becomes a
                            // WebViewCrashGuard.
                            foundField.set(null, guardClient)
                            Log.d("SharedWebViewChromium", "Hook SharedWebViewChromium success")
                            success = true
                        } else {
                            Log.e("SharedWebViewChromium", "Hook SharedWebViewChromium failed, clazz is null.")
                            success = false
                        }
                    }
                } catch (e: Exception) {
                    Log.e("SharedWebViewChromium", "Hook SharedWebViewChromium: ", e)
                    success = false
                }
                HookStatusRegistry.statuses["SharedWebViewChromiumHook"] = success
            }
            // The message is built with no separator, for example "...successtrue".
            AppLogger.debug(TAG, "Hook SharedWebViewChromium success$success")
            hookResults["SharedWebViewChromiumHook"] = success
        }
    }

    class WebViewAudioFocusHook : Hook {
        /**
         * Only the flag is checked here. The API and WebView version gating happens inside
         * install.
         */
        override fun isEnabled(): Boolean = IntParser.hookEnabled
        override fun install() {
            val registeredHooks = HookedConnectivityManagerHook.registeredHooks
            val sdkInt = Build.VERSION.SDK_INT
            var success = false
            run hook@{
                // Outside API 24-25 the hook only applies to WebView builds in this version range
                if (sdkInt >= 26 || sdkInt <= 23) {
                    val versionCode = WebViewVersion.getVersionCode()
                    // Example: on API 28 a versionCode of 365000000 is in the range and continues,
                    // while 370000000 returns. On API 24 this check is skipped entirely.
                    if (362607600L > versionCode || versionCode >= 368309100L) {
                        // Skips the try and the HookStatusRegistry write. The debug log and
                        // hookResults write below still run, with false.
                        return@hook
                    }
                }
                try {
                    val context: Context = AppContextHolder.getContext()
                    val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                    if (am != null) {
                        // A private AudioManager field; its object's mHandler is replaced below.
                        val field = AudioManager::class.java.getDeclaredField("mServiceEventHandlerDelegate")
                        field.isAccessible = true
                        val delegate = field.get(am)
                        if (delegate != null) {
                            val handler = delegate.javaClass.getDeclaredField("mHandler")
                            handler.isAccessible = true

                            val oldHandler = handler.get(delegate) as Handler?
                            if (oldHandler != null) {
                                // Remove final modifier
                                val fieldAccessFlags = Field::class.java.getDeclaredField("accessFlags")
                                fieldAccessFlags.isAccessible = true
                                val originalFlags = handler.modifiers
                                fieldAccessFlags.setInt(handler, originalFlags and Modifier.FINAL.inv())

                                // The old handler is passed to ForwardingHandler, which is bound
                                // to the main looper.
                                val newHandler = ForwardingHandler(oldHandler, Looper.getMainLooper())
                                handler.set(delegate, newHandler)
                                Log.d("WebViewAudioFocus", "hook WebViewAudioFocusDelegateHook suc")
                                success = true
                            } else {
                                Log.e("WebViewAudioFocus", "hook WebViewAudioFocusDelegateHook failed, oldHandler is NULL")
                            }
                        } else {
                            Log.e("WebViewAudioFocus", "hook WebViewAudioFocusDelegateHook failed, delegate is NULL")
                        }
                    } else {
                        Log.e("WebViewAudioFocus", "hook WebViewAudioFocusDelegateHook failed, audioManager is NULL")
                    }
                } catch (t: Throwable) {
                    Log.d("WebViewAudioFocus", "hook WebViewAudioFocusDelegateHook failed ", t)
                }
                HookStatusRegistry.statuses["WebViewAudioFocusDelegateHook"] = success
            }
            AppLogger.debug(TAG, "hook WebViewAudioFocusDelegateHook suc = $success")
            hookResults["WebViewAudioFocusDelegateHook"] = success
        }
    }

    class AnrHook : Hook {
        override fun isEnabled(): Boolean {
            val sdkInt = Build.VERSION.SDK_INT
            // Enabled only on API 29 and 30, and only with the flag set.
            return sdkInt >= 29 && sdkInt < 31 && IntParser.hookEnabled
        }

        override fun install() {
            // It records nothing in hookResults, and anything thrown here propagates to the
            // caller.
            AnrNativeHook.installHook()
        }
    }
}
