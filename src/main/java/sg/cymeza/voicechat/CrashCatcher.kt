/*
 * Installs a process-wide crash catcher that is driven by a remote config string. install reads
 * that config and builds a CrashExceptionHandler whose callbacks log, report, swallow or forward
 * crashes. It then registers the handler in CrashHandlerRegistry along with a strategy chosen by
 * API level, and replaces the default uncaught-exception handler. Installation stops early if
 * settings are not ready, the config is empty, the registry is already installed, the parsed
 * config is absent or not expanded, or the running version code is listed. causeContainsMethod
 * checks the deepest cause's top frames to recognise crash patterns that are known to be
 * survivable.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeoutException
import kotlin.math.min
import sg.dalvadex.live.abconfig.RotyLiveAppConfigSettings

/**
 * 捕获crash，保持运行，避免闪退
 */
object CrashCatcher {
    /**
     * Used both as the log tag and as a report header key; its value is "0" for uncaught reports
     * and "1" for bandaged ones.
     */
    const val TAG = "java_crash_catch"

    /**
     * 安装
     */
    fun install(cxt: Context) {
        // When settings are not ready, a callback built from the context is registered and nothing
        // is installed on this call.
        if (!SettingsManager2.isInitialized()) {
            SettingsManager2.setListenerEnabled(ContextCleanupCallback(cxt), false)
            return
        }

        val miConfig = SettingsManager2.getSettings(
            RotyLiveAppConfigSettings::class.java
        )
        val miCatchConfig = miConfig.getJavaCrashCatchConfig()
        // An empty config registers the same callback and also asks SettingsManager2 to fetch the
        // config, so nothing is installed until a later call finds a non-empty config.
        if (TextUtils.isEmpty(miCatchConfig)) {
            SettingsManager2.setListenerEnabled(ContextCleanupCallback(cxt), false)
            SettingsManager2.fetchConfig(true)
            return
        }

        // The parsed result lands in the shared ConfigParser instance, whose config is read
        // further down to decide whether installation proceeds.
        val configParser = ConfigParser.Holder.INSTANCE
        configParser.parseConfig(miCatchConfig)

        // Captured before the default handler is replaced on the last line, so crashes that must
        // not be kept alive can still be handed to the handler that was there before.
        val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

        val crashInfoProvider = object : CrashExceptionHandler() {
            override fun onUncaughtExceptionHappened(thread: Thread?, throwable: Throwable?) {
                // A StackOverflowError is logged without its throwable; every other error is
                // logged with its stack trace.
                if (throwable is StackOverflowError) {
                    YYLog.error(
                        TAG,
                        "AndroidRuntime--->onUncaughtExceptionHappened:" + thread + "<---StackOverflowError"
                    )
                } else {
                    YYLog.errorWithThrowable(
                        TAG,
                        "AndroidRuntime--->onUncaughtExceptionHappened:" + thread + "<---",
                        throwable
                    )
                }
                // FinalizerWatchdogDaemon 抛的超时异常不上报
                if (throwable is TimeoutException) {
                    val threadName = thread?.name
                    // Only a TimeoutException raised on the FinalizerWatchdogDaemon thread (name
                    // compared ignoring case) is dropped here; timeouts on other threads continue
                    // to the filter below.
                    if (Objects.requireNonNull<String?>(threadName)
                            .equals("FinalizerWatchdogDaemon", ignoreCase = true)
                    ) {
                        return
                    }
                }
                if (CrashFilter.shouldIgnore(throwable)) {
                    return
                }
                val exHeaderMap = HashMap<String, String>()
                exHeaderMap.put(TAG, "0")
                exHeaderMap.put("cockroach", "1")
                // The headers are built first, but nothing is posted when the throwable is null or
                // reporting is switched off.
                if (throwable == null || !CrashReportSwitch.enabled) {
                    return
                }
                CrashPlugin.CrashPluginHelper.postCaughtException(throwable, exHeaderMap)
            }

            // This is the path for a crash that was caught and survived. It always logs, reports
            // only if CrashReportSwitch is on, and shows a toast with the message only when
            // DebugNotifier is enabled.
            override fun onBandageExceptionHappened(cause: Throwable) {
                val exHeaderMap = HashMap<String, String>()
                exHeaderMap.put(TAG, "1")
                exHeaderMap.put("cockroach", "1")
                if (CrashReportSwitch.enabled) {
                    CrashPlugin.CrashPluginHelper.postCaughtException(cause, exHeaderMap)
                }
                YYLog.errorWithThrowable(TAG, "AndroidRuntime--->onBandageExceptionHappened:<---", cause)
                if (DebugNotifier.enabled) {
                    ToastUtils.showToast(Toast.LENGTH_LONG, "Cockroach Worked : " + cause.message)
                }
            }

            // The crash is attributed to the main thread and passed to the previously captured
            // handler, so the normal crash handling takes over instead of keeping the app alive.
            override fun onMayBeBlackScreen(ex: Throwable?) {
                val newUncaughtExceptionThread: Thread = Looper.getMainLooper().thread
                YYLog.errorWithThrowable(
                    TAG,
                    "AndroidRuntime--->onMayBeBlackScreen:" + newUncaughtExceptionThread + "<---",
                    ex
                )
                defaultExceptionHandler.uncaughtException(newUncaughtExceptionThread, ex)
            }

            override fun onSkipLimitationConfig(ex: Throwable) {
                // Flattens ex and its whole cause chain into a list, outermost first. For example,
                // ex caused by A, which is caused by B, gives [ex, A, B].
                val causes: MutableList<Throwable> = ArrayList<Throwable>(4)
                var exception: Throwable? = ex
                while (exception != null) {
                    causes.add(exception)
                    exception = exception.cause
                }
                // Every frame's class name is logged until the first one that starts with an SDK
                // package prefix (case-sensitive). That match sets shouldBlockSdkInit and leaves
                // both loops through the label.
                label@
                for (cause in Collections.unmodifiableList<Throwable>(causes)) {
                    for (stackTraceElement in cause.stackTrace) {
                        val className = stackTraceElement.className
                        HangUpTipComponent2.logTagged("crash is ", className, TAG)
                        for (str in SdkPackages.SDK_PACKAGE_PREFIXES) {
                            if (!TextUtils.isEmpty(className)) {
                                if (StringUtils2.startsWith(className, str, false)) {
                                    SettingsStore.shouldBlockSdkInit = true
                                    break@label
                                }
                            }
                        }
                    }
                }
                var enterForceMode = false
                // Two recognised patterns are swallowed as bandaged crashes. The first is an
                // IndexOutOfBoundsException mentioning setSpan that has replaceWithSuggestion in
                // its root cause. The second is any other RuntimeException mentioning
                // DeadSystemException that has handleUnbindService there.
                // IndexOutOfBoundsException never reaches the second branch because it is tested
                // first.
                if (ex is IndexOutOfBoundsException) {
                    if (!TextUtils.isEmpty(ex.message) && ex.message?.contains("setSpan") == true) {
                        if (causeContainsMethod("replaceWithSuggestion", ex)) {
                            enterForceMode = true
                        }
                    }
                } else if (ex is RuntimeException) {
                    if (!TextUtils.isEmpty(ex.message) && ex.message?.contains("DeadSystemException") == true) {
                        if (causeContainsMethod("handleUnbindService", ex)) {
                            enterForceMode = true
                        }
                    }
                }
                if (enterForceMode) {
                    onBandageExceptionHappened(ex)
                    return
                }
                // Anything that does not match those patterns is logged against the main thread
                // and handed to the previous default handler.
                val newUncaughtExceptionThread: Thread = Looper.getMainLooper().thread
                YYLog.errorWithThrowable(
                    TAG,
                    "AndroidRuntime--->skipLimitationConfig:" + newUncaughtExceptionThread + "<---",
                    ex
                )
                defaultExceptionHandler.uncaughtException(newUncaughtExceptionThread, ex)
            }

            override fun onEnterSafeMode() {
                ToastUtils.showToast(Toast.LENGTH_LONG, "enter safe mode")
                YYLog.error(TAG, "enter safe mode")
            }
        }

        // The provider is built before this check, but it is discarded when the registry already
        // reports an install, so repeated calls never register twice.
        if (CrashHandlerRegistry.installed) {
            return
        }

        val miCatchPara = configParser.config ?: return

        // Installation also needs a parsed config whose expanded flag is true.
        if (!miCatchPara.expanded) {
            return
        }
        // Version codes listed in history skip installation for the running app version.
        val expandedVer: List<*>? = miCatchPara.history
        if (expandedVer != null && !expandedVer.isEmpty()) {
            if (expandedVer.contains(AppInfo2.getVersionCode())) {
                return
            }
        }
        // Failures during environment setup are ignored, and installation continues anyway.
        try {
            CrashEnvInitializer.init(cxt)
        } catch (_: Throwable) {
        }
        // The installed flag and the provider are set before the strategy is chosen. This way the
        // guard above is already true even if installStrategy throws.
        CrashHandlerRegistry.installed = true
        CrashHandlerRegistry.infoProvider = crashInfoProvider

        val sdkInt = Build.VERSION.SDK_INT

        // Strategies are installed only up to API 32. By API level they are: 28–32 gets
        // DauStatusRecorder, 26–27 gets ActivityFinisher3, 24–25 gets ActivityFinisher2, and
        // anything lower gets AnrProtectHelper. On API 33 and above only the default handler is
        // replaced.
        if (sdkInt <= Build.VERSION_CODES.S_V2) {
            val strategy: MessageHandler2?
            if (sdkInt >= Build.VERSION_CODES.P) {
                strategy = DauStatusRecorder()
            } else if (sdkInt >= Build.VERSION_CODES.O) {
                strategy = ActivityFinisher3()
            } else if (sdkInt == Build.VERSION_CODES.N_MR1 || sdkInt == Build.VERSION_CODES.N) {
                strategy = ActivityFinisher2()
            } else {
                strategy = AnrProtectHelper()
            }

            CrashHandlerRegistry.javaExceptionHandlerStrategy = strategy
            try {
                CrashHandlerRegistry.installStrategy()
            } catch (_: Throwable) {
            }
        }

        Thread.setDefaultUncaughtExceptionHandler(DefaultCrashHandler())
    }

    /**
     * Starts from e.cause, not from e itself, and walks to the deepest cause. The walk stops early
     * if the chain loops back to that first cause. The target method is then searched
     * case-insensitively as a substring in at most the top 10 frames. Example: e → A → B with B's
     * frame "doReplaceWithSuggestion" matches "replaceWithSuggestion". It returns false when e has
     * no cause.
     */
    fun causeContainsMethod(s: String?, e: Throwable): Boolean {
        val method = s?.lowercase()
        var cause = e.cause
        val originalCause = cause
        while (cause?.cause != null) {
            cause = cause.cause
            if (cause === originalCause) {
                break
            }
        }
        // Only reached when e itself has no cause, because the loop never moves cause to null.
        if (cause == null) {
            return false
        }
        val stackTrace = cause.stackTrace // 遍历堆栈中的方法名称
        val size = stackTrace.size
        if (size > 0) { // 只遍历最上部10个方法的堆栈
            for (i in 0 until min(size, 10)) {
                val stack = stackTrace[i]
                if (stack.methodName.lowercase().contains(method!!)) {
                    return true
                }
            }
        }
        return false
    }
}
