/*
 * Builds the string map of diagnostics attached to Java and native crash reports.
 * attachReportExtras picks a crash type from the report class and calls buildReportExtras. That
 * method first runs a branch for the crash type, then adds fields common to all crashes, each
 * group in its own try so one failure drops only its own keys. customParams, filled by
 * handleTextBlock, is merged late, so its keys replace any same-named ones added earlier. Building
 * also has side effects: it writes crash times and a flag to the "app_status" prefs, flushes logs
 * and events, and stops live-room stats.
 */
package sg.dalvadex.live.performance.crash

import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import com.yy.iheima.MyApplication
import com.yy.sdk.service.YYService
import java.io.File
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import sg.cymeza.voicechat.AppBackgroundTracker
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AppEventsFlushHandler
import sg.cymeza.voicechat.AppLaunchInfo
import sg.cymeza.voicechat.AppStateTracker
import sg.cymeza.voicechat.AtbChannelUtil
import sg.cymeza.voicechat.BaseCrashReport
import sg.cymeza.voicechat.CrashReportCallback
import sg.cymeza.voicechat.Crypto
import sg.cymeza.voicechat.DirectBootUtils
import sg.cymeza.voicechat.JavaCrashReport
import sg.cymeza.voicechat.GsonUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NativeCrashStat
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.PerformanceHelper
import sg.cymeza.voicechat.PhoneUtils
import sg.cymeza.voicechat.PkModule
import sg.cymeza.voicechat.PrefsHelper
import sg.cymeza.voicechat.PrefsProvider
import sg.cymeza.voicechat.ProcessUtils2
import sg.cymeza.voicechat.SecurityDetector
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.SoLoadProtect
import sg.cymeza.voicechat.StringUtils2
import sg.cymeza.voicechat.ViewPageTrackStatHelper
import sg.cymeza.voicechat.WebViewVersionUtils
import sg.evreria.av.anr.protect.ANRProtectHook
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.stat.OwnerStatTracker
import sg.dalvadex.live.room.stat.AudienceLiveStatBase
import sg.dalvadex.live.web.WebProcessActivity

/**
 * Collects the extra diagnostic fields attached to Java and native crash reports.
 */
object CrashReportModuleInstaller {

    /**
     * Value of crashType for native crashes. Java crashes use 0, and any other value skips both
     * branches and gets only the common fields.
     */
    const val CRASH_TYPE_NATIVE = 1

    /**
     * Reported as anr_protect through toString(), so a null value is sent as the text "null".
     */
    @JvmField
    var anrProtectResult: ANRProtectHook.HookResult? = ANRProtectHook.HookResult.NONE

    /**
     * A plain HashMap. Its toString() and size are read inside a try that swallows any Throwable,
     * so a failure while reading only drops the activeWebView keys.
     */
    @JvmField val activeWebViews: HashMap<String, String> = HashMap()

    /**
     * Concurrent map, so handleTextBlock can write it while a crash report reads it. Its entries
     * are copied into every report's extras.
     */
    @JvmField
    val customParams = ConcurrentHashMap<String, String>()

    /**
     * Called on the main thread after each UI-block report: the latest block goes into the custom
     * params, so a crash that follows it carries the block with it.
     */
    @JvmStatic
    fun handleTextBlock(isBlock: Boolean, stat: sg.cymeza.voicechat.apm.plugins.uiblock.BlockStat) {
        customParams["ui_block"] = isBlock.toString()
        customParams["ui_block_anr"] = stat.isANR.toString()
        customParams["ui_block_time"] = stat.blockTime.toString()
        // Tag and page are written only when present. A null on a later block leaves the earlier
        // block's tag or page in place next to the newer time.
        stat.hashTag?.let { customParams["ui_block_tag"] = it }
        stat.activity?.let { customParams["ui_block_page"] = it }
    }

    @JvmStatic
    fun attachReportExtras(report: BaseCrashReport) {
        // Any other report type returns here before putAll, so its extraParams stay unchanged.
        val extras = when (report) {
            is JavaCrashReport -> buildReportExtras(0, report.throwable)
            is NativeCrashStat -> buildReportExtras(CRASH_TYPE_NATIVE, null)
            else -> return
        }
        // Keys already in extraParams are overwritten by the collected values.
        report.extraParams.putAll(extras)
    }

    @JvmStatic
    fun buildReportExtras(crashType: Int, throwable: Throwable?): HashMap<String, String> {
        val map = HashMap<String, String>()
        var openFdCount = 0

        if (crashType == 0) {
            if (throwable != null) {
                val className = throwable.javaClass.name
                // Matches on the class name, so only OutOfMemoryError reports record the
                // memory-crash time and the thread list. A failing thread dump leaves threadList
                // out.
                if (!TextUtils.isEmpty(className) && className.contains("java.lang.OutOfMemoryError")) {
                    val nowMs = System.currentTimeMillis()
                    PrefsProvider.get("app_status").edit()
                        .putLong("key_has_memory_crash_time", nowMs).apply()
                    try {
                        map["threadList"] = ProcessUtils2.getThreadNames()
                    } catch (e: Exception) {
                    }
                }
            }
            map["roomMode"] = RoomHelper.getSessionState().getRoomMode().toString()
        } else if (crashType == CRASH_TYPE_NATIVE) {
            LogFacade.info("CrashReportModuleInstaller", "native crash detected")
            // Starts the service before reading it. If yyService is still null, the log flush is
            // skipped, and a RemoteException from the flush is ignored.
            ServiceGlobals.startYYService()
            val yyService = ServiceGlobals.yyService
            if (yyService != null) {
                try {
                    yyService.flushLogs()
                } catch (e: RemoteException) {
                }
            }
            val nowMs = System.currentTimeMillis()
            PrefsProvider.get("app_status").edit()
                .putLong("last_jni_crash_time", nowMs).apply()
            // Seconds spent in background, with integer division. A start of 5,000 ms and a
            // current elapsedRealtime of 65,500 gives "60". A start time of 0 gives "0".
            map["bgDuration "] = ((if (AppBackgroundTracker.backgroundStartTime != 0L) {
                SystemClock.elapsedRealtime() - AppBackgroundTracker.backgroundStartTime
            } else {
                0L
            }) / 1000).toString()
            map["roomMode"] = RoomHelper.getSessionState().getRoomMode().toString()
            PrefsProvider.get("app_status").edit()
                .putBoolean("key_jni_crash_catch_flag", true).apply()
            try {
                // Runs only on this exact model. Both methods are static, so they are invoked with
                // a null receiver, and any failure leaves the two closeguard keys out.
                if (Build.MODEL.equals("vivo 1904", ignoreCase = true)) {
                    val closeGuardClass = Class.forName("dalvik.system.CloseGuard")
                    val isEnabledMethod = closeGuardClass.getDeclaredMethod("isEnabled")
                    isEnabledMethod.isAccessible = true
                    val getReporterMethod = closeGuardClass.getDeclaredMethod("getReporter")
                    getReporterMethod.isAccessible = true
                    map["closeguard_enable"] = isEnabledMethod.invoke(null).toString()
                    map["closeguard_reporter"] = getReporterMethod.invoke(null).toString()
                }
            } catch (e: Throwable) {
                // don't break if for some reason failed
            }
        }

        // Remaining fields
        if (Crypto.isFeatureEnabled) {
            // The page trail is added only when the feature flag is on and the trail is non-empty.
            val viewPageTrackStr = ViewPageTrackStatHelper.viewPageTrackStr
            if (!TextUtils.isEmpty(viewPageTrackStr)) {
                map["viewPageTrack"] = viewPageTrackStr
            }
        }

        // stat
        val nowMs = System.currentTimeMillis()
        // Whole seconds since launch, truncated. A launch 90,999 ms ago gives "90".
        map["running_time"] = ((nowMs - AppLaunchInfo.launchTime) / 1000).toString()

        val synchronizedPages = AppStateTracker.INSTANCE.pageHistory
        // Locks the page list while toString() walks it, so other threads holding the same lock
        // cannot change it mid-read.
        val pageList = synchronized(synchronizedPages) { synchronizedPages.toString() }
        map["pages"] = pageList
        // Formatted as "<chrome version>#<webview dir length>".
        map["webview_version"] = "${WebViewVersionUtils.getChromeVersion()}#${WebViewVersionUtils.getWebViewDirLength()}"
        map["trimMemLevel"] = MyApplication.lastTrimLevel.toString()
        map["rom_free_space"] = Environment.getDataDirectory().freeSpace.toString()
        map["anti_detect"] = SecurityDetector.detect()

        val currentActivity = AppContext2.currentActivity()
        // The URL is added only when the foreground activity is a WebProcessActivity with a
        // non-empty page key.
        if (currentActivity is WebProcessActivity && !TextUtils.isEmpty(
                WebProcessActivity.currentPageKey
            )
        ) {
            map["web_loading_url"] = WebProcessActivity.currentPageKey
        }

        // set process status
        try {
            // Everything up to the GL keys shares one try. A throw at any step logs its message
            // and skips every key after that step in the block.
            map["max_fd"] = ProcessUtils2.readOpenFilesLimit().orEmpty()

            try {
                // Counts the entries of /proc/<pid>/fd. If listing fails or returns null,
                // cur_fd_num stays "0".
                val fdDir = File("/proc/${Process.myPid()}/fd")
                val fdList = fdDir.list()
                if (fdList != null) {
                    openFdCount = fdList.size
                }
            } catch (ee: Exception) {
                // ignore
            }
            map["cur_fd_num"] = "$openFdCount"

            val status = ProcessUtils2.readProcessStatus()
            map["thread_num"] = status.threadNum.orEmpty()
            val maxThreads = ProcessUtils2.readThreadsMax()
            map["max_thread"] = maxThreads.toString()
            map["VmPeak"] = status.vmPeak.orEmpty()
            map["VmSize"] = status.vmSize.orEmpty()
            val err = status.error
            if (err != null) {
                map["process_status_error"] = err
            }
            map["cpu_core"] = PerformanceHelper.initialMode.toString()
            // The values are cast to Number. A non-numeric value throws and ends the shared block
            // at this point.
            map["RAM"] = (PerformanceHelper.totalRam.value as Number).toLong().toString()
            map["cpu_max_freq"] = (PerformanceHelper.cpuMaxFreq.value as Number).toInt().toString()

            // The open-file list is collected only when more than 400 descriptors are open.
            if (openFdCount > 400) {
                val fileList = ProcessUtils2.getOpenFileLinks()
                map["fd_file_list"] = fileList
            }

            // GL strings are read from "app_status" prefs, with "" when they were never stored.
            map["key_GL10_Renderer"] = PrefsHelper.get("app_status", "key_GL10_Renderer", "") as String
            map["key_GL10_VENDOR"] = PrefsHelper.get("app_status", "key_GL10_VENDOR", "") as String
            map["key_GL10_VERSION"] = PrefsHelper.get("app_status", "key_GL10_VERSION", "") as String
        } catch (th: Throwable) {
            LogFacade.error("CrashReportModuleInstaller", th.message)
        }

        try {
            map["weak_device"] = PerformanceHelper.isWeakDevice().toString()
            map["dark_device"] = PerformanceHelper.isDarkDevice().toString()
        } catch (th: Throwable) {
        }

        try {
            val webViews = activeWebViews
            map["activeWebView"] = webViews.toString()
            map["activeWebView_cnt"] = webViews.size.toString()
        } catch (th: Throwable) {
        }

        // Merged after the fields above, so a customParams key with the same name wins.
        map.putAll(customParams)
        try {
            PkModule.runWhenInstalled(CrashReportCallback(crashType))
        } catch (e: Exception) {
            LogFacade.error("CrashReportModuleInstaller", e.message)
        }

        try {
            // Runs only if a room was entered at least once. The room owner stops OwnerStatTracker
            // and a viewer stops AudienceLiveStatBase, both with code 32.
            if (RoomHelper.getSessionState().isEnterRoomProcessAtLeastOneSuccess()) {
                if (RoomHelper.getSessionState().isMyRoom()) {
                    LogFacade.error("CrashReportModuleInstaller", "crash when living!")
                    with(OwnerStatTracker.getInstance(OwnerStatTracker.handlerClass)) {
                        absentFlag = true
                        stop(32, mediaSdkService)
                    }
                } else {
                    LogFacade.error("CrashReportModuleInstaller", "crash when watch living!")
                    with(AudienceLiveStatBase.getInstance(AudienceLiveStatBase.statClass)) {
                        isLiveActive = true
                        stop(32, mediaSdkService)
                    }
                }
            }
        } catch (e: Exception) {
            LogFacade.error("CrashReportModuleInstaller", e.message)
        }

        try {
            // At this point the map does not yet hold system_info or any of the keys added below.
            AppEventsFlushHandler.instance.forceFlush(map)
        } catch (th: Throwable) {
        }

        map["system_info"] = buildSystemInfo()
        map["anr_protect"] = anrProtectResult.toString()

        try {
            map["classloader"] = (CrashReportModuleInstaller::class.java.classLoader as ClassLoader?).toString()
        } catch (th: Throwable) {
        }
        try {
            // Written as a constant string, not read from the build.
            map["buildVersion"] = "8000"
            if (Crypto.isUiBuild) {
                // The UI version code is added only for UI builds.
                map["uiBuildVer"] = YYService.sUiVersionCode.toString()
            }
            map["SoLoadProtect"] = GsonUtils.mapToJson(SoLoadProtect.loadedLibraries)
        } catch (th: Throwable) {
        }
        try {
            map["install_source"] = StringUtils2.getInstallSource()
            map["direct_boot"] =
                DirectBootUtils.isUserLocked(AppContextHolder.getContext()).toString()
            map["transsion"] = PhoneUtils.isTranssionPhone().toString()
            // ART module details exist only on API 31 and above, and are added only when the
            // package info is found.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val artPackageInfo = AtbChannelUtil.getArtPackageInfo()
                if (artPackageInfo != null) {
                    map["apex_art_version"] = artPackageInfo.longVersionCode.toString()
                    map["apex_art_name"] = (artPackageInfo.packageName as String?).toString()
                }
            }
        } catch (th: Throwable) {
        }
        // The map can hold the same keys with different values per crash type. Keys from any
        // failed group are simply absent.
        return map
    }

    /** Device build properties serialized as JSON, reported as `system_info`. */
    @JvmStatic
    fun buildSystemInfo(): String =
        GsonUtils.mapToJson(object : HashMap<String, String>() {
            init {
                put("PRODUCT", Build.PRODUCT)
                put("MANUFACTURER", Build.MANUFACTURER)
                put("BRAND", Build.BRAND)
                put("DEVICE", Build.DEVICE)
                put("MODEL", Build.MODEL)
                put("HARDWARE", Build.HARDWARE)
                put("FINGERPRINT", Build.FINGERPRINT)
            }
        })
}
