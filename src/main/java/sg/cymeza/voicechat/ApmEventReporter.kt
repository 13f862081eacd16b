/*
 * Turns APM monitor events into analytics reports and builds the plugin configuration the monitors
 * run with. onMonitorEvent picks a stat handler from the plugin's type. Each handler copies the
 * event's toMap() into a mutable map, adds device, room, WebView and app-state fields, then sends
 * it through AnalyticsHost, either right away or deferred. Boot timing is shared state: bootStat
 * holds the latest BootStat, LaunchTimings holds raw timestamps, and reportBootStat turns them
 * into offsets from process start, clears them and consumes bootStat.
 */
package sg.cymeza.voicechat

import android.os.Build
import android.text.TextUtils

import androidx.core.app.LiveAppComponentFactory

import com.google.gson.Gson
import com.yy.iheima.outlets.YYServiceUnboundException

import java.text.DecimalFormat
import java.util.concurrent.atomic.AtomicBoolean

import sg.cymeza.voicechat.apm.Mode
import sg.cymeza.voicechat.apm.base.MonitorEvent
import sg.cymeza.voicechat.apm.plugins.anr.AnrPlugin
import sg.cymeza.voicechat.apm.plugins.anr.item.AnrStat
import sg.cymeza.voicechat.apm.plugins.applicationboot.ApplicationBootStat
import sg.cymeza.voicechat.apm.plugins.boot.BootStat
import sg.cymeza.voicechat.apm.plugins.crash.data.CrashStat
import sg.cymeza.voicechat.apm.plugins.crash.data.ExperimentalFeatureStat
import sg.cymeza.voicechat.apm.plugins.crash.data.SystemExitStat
import sg.cymeza.voicechat.apm.plugins.fps.FPSStat
import sg.cymeza.voicechat.apm.plugins.memoryinfo.data.MemoryInfoStat
import sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.stat.HprofStat
import sg.cymeza.voicechat.apm.plugins.storageusage.data.StorageUsageEvent
import sg.cymeza.voicechat.apm.plugins.uiblock.BlockStat
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.aspect.dynamicSoLoader.SoLoadCostTracker
import sg.dalvadex.live.performance.crash.CrashReportModuleInstaller
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.web.WebProcessActivity

object ApmEventReporter {


    /**
     * Created on the first read of value; after that, every buildConfig call gets this same
     * DeferConfigProvider instance.
     */
    val lazyProvider: Lazy<DeferConfigProvider> = lazy { DeferConfigProvider() }
    @JvmField
    var bootStat: BootStat? = null
    /**
     * These three durations go into the boot report exactly as stored, not as offsets, and are
     * never cleared here.
     */
    var fragmentTabsInflate: Long = 0L
    var taskWaitFinishBaseAct: Long = 0L
    var taskWaitFinish: Long = 0L
    /**
     * Reported only when greater than zero, and then as an offset from processStart. For example,
     * 4200 with a process start of 1000 gives "3200".
     */
    var linkdConnectedTime: Long = 0L
    @JvmField
    val monitorStarted = AtomicBoolean(false)
    val enabled = true

    /**
     * A null plugin or an unlisted plugin type matches no branch, so the event is dropped. If a
     * plugin matched more than one type, only the first branch in this order would run.
     */
    @JvmStatic
    fun onMonitorEvent(plugin: ChatModule?, event: MonitorEvent?) {
        // Each handler also checks the event's subtype, so an event of the wrong type, or a null
        // event, sends nothing.
        if (plugin is AppBootPlugin) {
            statApplicationBootEvent(event)
        } else if (plugin is MemoryLeakDetector) {
            // events of this plugin are not reported
        } else if (plugin is BlockPlugin) {
            statUIBlockEvent(event)
        } else if (plugin is MonitorPlugin) {
            statMonitorMsgEvent(event)
        } else if (plugin is AnrPlugin) {
            statAnrEvent(event)
        } else if (plugin is StorageUsagePlugin) {
            statStorageEvent(event)
        } else if (plugin is ApplicationBootPlugin) {
            statApplicationLaunchEvent(event)
        } else if (plugin is CrashPlugin) {
            statCrashExitEvent(event)
        } else if (plugin is FpsPlugin) {
            statFpsEvent(event)
        }
    }

    /**
     * to facilitate memory monitoring
     */
    private fun statMonitorMsgEvent(event: MonitorEvent?) {

        // Builds the memory report. Fields added below overwrite any key of the same name from
        // toMap().
        if (event is MemoryInfoStat) {
            val stat = event
            val params = stat.toMap().toMutableMap()

            // The value is the string "1" when the current room is the user's own and "0"
            // otherwise.
            var isMine = if(RoomHelper.getInstance().isMyRoom()) "1" else "0"
            params.put("is_owner", isMine)

            // Both device flags share one try, so if the first call throws, neither key is added
            // and the report still goes out.
            try {
                params.put("weak_device", "${PerformanceHelper.isWeakDevice()}")
                params.put("dark_device", "${PerformanceHelper.isDarkDevice()}")
            } catch (ignore: Throwable) {
            }

            params.put("live_type", RoomTypeInfo.getLiveScenceInfo())

            try {
                params.put("webview_version", "${WebViewInfo.yearClass}#${WebViewInfo.systemVersion}")
            } catch (ignore: Throwable) {

            }
            // The report is sent through the deferred path, unlike crash and exit events, which
            // use reportEvent.
            AnalyticsHost.instance.reportEventDefer("05802055", params)
        }else if (event is HprofStat) {
            val stat = event
            val params = stat.toMap().toMutableMap()
            // Sends a heap dump stat with no extra fields added, then logs a warning that a dump
            // was triggered.
            AnalyticsHost.instance.reportEventDefer("05802049", params)
            YYLog.warn("catchii-monitor","Apm Dump Memory Trigger")
        }
    }

    /**
     * to facilitate fps monitoring
     */
    private fun statFpsEvent(event: MonitorEvent?) {

        if (event is FPSStat) {
            val stat = event
            // toMap() runs twice, once for this log line and once for the params map below.
            Logger2.info("catchii-monitor", "FPSPlugin Stat Data = ${stat.toMap()}")
            val params = stat.toMap().toMutableMap()
            AnalyticsHost.instance.reportEventDefer("050101070", params)
        }
    }

    /**
     * to facilitate crash or anr and system exit monitoring
     */
    private fun statCrashExitEvent(event: MonitorEvent?) {
        if (event is CrashStat) {
            val stat = event

            // Crash stats are sent right away and unchanged, and the method returns so that no
            // other branch runs.
            AnalyticsHost.instance.reportEvent("050101999", stat.toMap())
            return
        }
        if (event is SystemExitStat) {
            val stat = event
            YYLog.verbose("SysExitInfo", "CrashPlugin.SystemExitStat>> $stat")

            runCatching {
                // Sent only when the app_status preference is true; a missing key counts as true.
                // runCatching swallows any failure from the preference read or the report.
                if (PrefsProvider.get("app_status").getBoolean("apm_sys_exit_info", true)) {
                    AnalyticsHost.instance.reportEvent("05010199901", stat.toMap())
                }
            }
            return
        }
        // Fully qualified because the imported AnrStat is the other class of that name, which
        // statAnrEvent handles.
        if (event is sg.cymeza.voicechat.apm.plugins.crash.data.AnrStat) {
            val stat = event
            val params = stat.toMap().toMutableMap()
            try {
                // Any failure in the load-cost report only leaves out cost_of_video.
                params.put("cost_of_video", SoLoadCostTracker.buildReport())
            } catch (e: Exception) {
            }
            try {
                val webActivity = WebProcessActivity::class.simpleName
                // The URL is attached only when block_page holds this activity's simple class name
                // and currentPageKey is not empty.
                if (webActivity != null && webActivity.equals(params.get("block_page"))) {
                    if (!TextUtils.isEmpty(WebProcessActivity.currentPageKey)) {
                        params.put("web_loading_url", WebProcessActivity.currentPageKey)
                    }
                }
            } catch (e: Throwable) {
                // ignore
            }

            val activeWebViews = CrashReportModuleInstaller.activeWebViews
            var crashed = false
            params.put("crashed", crashed.toString())
            params.put("anr_protect", "${CrashReportModuleInstaller.anrProtectResult}")
            try {
                AppStateTracker.INSTANCE.addTrackingInfo(params)
            }catch (t: Throwable) {

            }
            try {
                StorageInfoCollector.collectStorageInfo(params)
            }catch (t: Throwable) {

            }
            // The map is sent here, so entries added further down reach only the log line built
            // below.
            AnalyticsHost.instance.reportEvent("050101072", params)
            // The native ANR monitor is turned on through a post to the main-thread handler, so it
            // never runs on the calling thread.
            MainThreadRunner.getHandler().post { MediaTransferHelper2.jni_setAnrMonitor(true) }

            // The URL is checked a second time, against the activity that is in front now, even
            // when block_page named another page.
            if (AppContext2.getCurrentActivity() is WebProcessActivity
                    && !TextUtils.isEmpty(WebProcessActivity.currentPageKey)) {
                params.put("web_loading_url", WebProcessActivity.currentPageKey)
            }

            // The log values below are read after customParams has been merged in, so a custom
            // entry with the same key takes their place.
            params.putAll(CrashReportModuleInstaller.customParams)
            val anrStack: String?  = params.get("anr_stack") as? String
            val pinfoShortMsg = params.get("pinfo_short_msg") as? String
            val crashTime = params.get("Crash time") as? String
            val startTime = params.get("Start time") as? String
            val javaTag = params.get("java_tag") as? String
            val isBg = params.get("is_bg") as? String
            val isBarrier = params.get("is_barrier") as? String

            // A missing key is appended as the text null. Note that anr_stack is followed by a
            // space, not by "; ".
            StringBuilder()
                .append("anr_report")
                .append(": ")
                .append("pinfo_short_msg")
                .append(": ")
                .append(pinfoShortMsg)
                .append("; ")
                .append("anr_stack")
                .append(": ")
                .append(anrStack)

                .append(" ")
                .append("crashTime")
                .append(": ")
                .append(crashTime)
                .append("; ")
                .append("startTime")
                .append(": ")
                .append(startTime)
                .append("; ")
                .append("javaTag")
                .append(": ")
                .append(javaTag)
                .append("; ")
                .append("isBg")
                .append(": ")
                .append(isBg)
                .append("; ")
                .append("isBarrier")
                .append(": ")
                .append(isBarrier)
                .let {
                    YYLog.info("CrashReportModuleInstaller", it.toString())
                }

            return
        }
        if(event is ExperimentalFeatureStat) {
            AnalyticsHost.instance.reportEvent("050101799", event.toMap())
        }
    }

    /**
     * to facilitate storage usage monitoring
     */
    private fun statStorageEvent(event: MonitorEvent?) {
        if (event is StorageUsageEvent) {
            val params = event.toMap().toMutableMap()
            // Both strategy flags go into the payload, so the receiver can tell which reporting
            // mode produced the event.
            params.put("report_both", "${StorageUsagePlugin.reportBoth}")
            params.put("apm_strategy", "${StorageUsagePlugin.apmStrategy}")
            AnalyticsHost.instance.reportEventDefer("050101088", params)
            // When reportBoth is set, a second report runs on the IO executor. It runs separately
            // from this call and is not awaited.
            if (StorageUsagePlugin.reportBoth) {
                AppExecutors.get().execute(TaskType.IO) {
                    StorageUsagePlugin.reportStorageUsage()
                }
            }
        }
    }

    /**
     * to facilitate application boot time set
     */
    private fun statApplicationBootEvent(event: MonitorEvent?) {
        if (event is BootStat){
            val stat = event
            // The stat is stored and BootTracker is told before the latch check, so a later
            // reportBootStat can still find it. getAndSet returns the old flag: the caller that
            // turns it from false to true only stores, and any call that finds it already true
            // reports.
            bootStat = stat
            BootTracker.onBootStat()
            // the boot report goes out on the second call only
            if (monitorStarted.getAndSet(true)) {
                reportBootStat()
            }
            return
        }
    }

    private fun statApplicationLaunchEvent(event: MonitorEvent?) {
        if (event is ApplicationBootStat) {
            val stat = event
            val params = stat.toMap().toMutableMap()
            // Launch stats are sent deferred and unchanged, with no fields added.
            AnalyticsHost.instance.reportEventDefer("050101998", params)
        }
    }

    private fun statAnrEvent(event: MonitorEvent?) {
        if (event is AnrStat) {
            val stat = event
            val params = stat.toMap().toMutableMap()

            try {
                // Both lines share one try, so if addTrackingInfo throws, rom_build_num is skipped
                // as well.
                AppStateTracker.INSTANCE.addTrackingInfo(params)
                params.put("rom_build_num", Build.DISPLAY)
            }catch (t: Throwable) {

            }
            AnalyticsHost.instance.reportEventDefer("0501001", params)
        }
    }

    private fun statUIBlockEvent(event: MonitorEvent?) {
        if (event is BlockStat) {
            val stat = event
            val params = stat.toMap().toMutableMap()
            // Unlike the ANR path in statCrashExitEvent, this call has no try around it, so an
            // exception here stops the whole block report.
            params.put("cost_of_video", SoLoadCostTracker.buildReport())

            val activeWebViews = CrashReportModuleInstaller.activeWebViews
            var crashed = false

            params.put("crashed", crashed.toString())

            try {
                val webActivity = WebProcessActivity::class.simpleName
                if (webActivity != null && webActivity.equals(params.get("block_page"))) {
                    if (!TextUtils.isEmpty(WebProcessActivity.currentPageKey)) {
                        params.put("web_loading_url", WebProcessActivity.currentPageKey)
                    }
                }
            } catch (e: Throwable) {
            }

            try {
                AppStateTracker.INSTANCE.addTrackingInfo(params)
                params.put("rom_build_num", Build.DISPLAY)
            }catch (t: Throwable) {

            }

            try {
                val nowTime = System.currentTimeMillis()
                // Elapsed whole seconds since StatReporter.lastTimestamp, using integer division.
                // For example, 125400 ms gives "125".
                params.put("running_time", ((nowTime - StatReporter.lastTimestamp) / 1000).toString())
                params.put("webview_version", "${WebViewInfo.yearClass}#${WebViewInfo.systemVersion}")
                params.put("system_info", CrashReportModuleInstaller.buildSystemInfo())
                params.put("cold_launch_type", "${AppContextHolder2.getColdLaunchType()}")
            } catch (e: Throwable) {
            }

            val isAnr = params.get("anr_tag")
            val blockStack = params.get("block_stack")
            val cost = params.get("time_cost")
            val blockTag = params.get("block_tag")

            Logger3.debug("catchii-monitor","statUIBlockEvent blockStack "+
            "${blockStack}, isAnr $isAnr, cost $cost, blockTag $blockTag")
            // The block report is sent under the key STAT_KEY_BLOCK.
            AnalyticsHost.instance.reportEventDefer(STAT_KEY_BLOCK, params)

            // handleTextBlock receives the original stat, not the map, and runs on the main thread
            // after this method returns.
            MainThreadRunner.getHandler().post { CrashReportModuleInstaller.handleTextBlock(true, stat) }

            try {
                StorageInfoCollector.collectStorageInfo(params)
            }catch (t: Throwable) {

            }
            if (AppContext2.getCurrentActivity() is WebProcessActivity
                    && !TextUtils.isEmpty(WebProcessActivity.currentPageKey)) {
                params.put("web_loading_url", WebProcessActivity.currentPageKey)
            }
            params.putAll(CrashReportModuleInstaller.customParams)
        }
    }

    /**
     * Runs the builder lambda, then rejects the result if any required field is still null.
     * AppContextHolder.context!! throws before that check when the context is not set.
     */
    @JvmStatic
    fun buildConfig(): PluginConfig {

        // Only the required fields are set here. The optional builder fields, such as the sampling
        // and logging settings, reach PluginConfig with the builder's defaults.
        val builderAction: PluginConfig.Builder.() -> Unit = {
            appId = yYDebugProvider.appId
            userAgent = yYDebugProvider.getUserAgent(AppContextHolder.context!!)

            uploadUrlPrefix = yYDebugProvider.apmUrlPrefix
            mediaSdkVersion = yYDebugProvider.mediaSdkVersion

            callback = CrashCallback()
            deferConfigProvider =  lazyProvider.value
        }
        val builder = PluginConfig.Builder()
        builderAction(builder)
        // The message names all six fields, whichever one is actually missing.
        if (builder.appId == null
                || builder.userAgent == null
                || builder.uploadUrlPrefix == null
                || builder.mediaSdkVersion == null
                || builder.callback == null
                || builder.deferConfigProvider == null) {
            throw IllegalArgumentException("must specify appId "
                    + "& userAgent & uploadUrlPrefix & mediaSdkVersion & callback & deferConfigProvider")
        }

        // The !! casts cannot fail here, because the check above has already thrown for any null
        // required field.
        return PluginConfig(
            builder.appId!!, builder.userAgent!!, builder.uploadUrlPrefix!!, builder.mediaSdkVersion!!,
            builder.deviceIdProvider, builder.userIdProvider, builder.blockSampleDuration,
            builder.dumpJavaStack, builder.sampleBlockThreshold, builder.loggable,
            builder.feedback, builder.callback!!, builder.deferConfigProvider!!, builder.apmVersion
        )
    }

    /**
     * Receives the crashes collected by the APM plugins.
     */
    class CrashCallback : AnrReporter {

        override fun onInfo(info: ParamsMap) {

        }

        /**
         * attachReportExtras is called on the crash data before its map is built, and the params
         * then go to the lazily created handler along with the crashing thread's name.
         */
        override fun onNativeCrash(data: NativeCrashStat) {
            CrashReportModuleInstaller.attachReportExtras(data)
            val conf = LazyValues.lazyValue.value
            val params = data.toMap().toMutableMap()

            conf.onNativeCrash(params, data.crashThreadName)

        }

        override fun onJavaCrash(data: JavaCrashReport) {
            CrashReportModuleInstaller.attachReportExtras(data)
            val conf = LazyValues.lazyValue.value
            // When the report carries no thread, the thread running this callback is used instead.
            val thread = data.thread?: Thread.currentThread()
            conf.onJavaCrash(thread, data.throwable)
        }
    }

    class DeferConfigProvider: UserContext {
        /**
         * There are three ways to get the uid. In IPC mode it comes from the proxy and stays 0 if
         * the service is unbound. Otherwise an existing config with a nonzero uid is used. Failing
         * both, a new YYConfigImpl is created and stored in the session, replacing any earlier one
         * that returned 0.
         */
        override fun getUid(): Long {
            var uid = 0
            val userSession = UserSession.instance
            if(userSession.isIpcImpl) {
                try {
                    uid = ServiceConfigProxy.getUid()
                }catch (t: YYServiceUnboundException) {
                    // service not bound, uid stays 0
                }
            }else if((userSession.yYConfigImpl?.getUid() ?: 0) != 0) {
                uid = userSession.yYConfigImpl!!.getUid()
            }else {
                userSession.yYConfigImpl = YYConfigImpl(AppContextHolder.context)
                uid = userSession.yYConfigImpl!!.getUid()
            }
            // The Int uid is widened to Long, so 0 comes back as 0L.
            return uid.toLong()
        }

        override fun getSession(): HttpClient {
            return DefaultHttpClient.instance
        }
        
        /**
         * Follows the same three-way choice as getUid, but tests the cookie for null instead of
         * the uid for zero. An unbound service in IPC mode falls through to null.
         */
        override fun getBytes(): ByteArray? {
            val userSession = UserSession.instance
            if(userSession.isIpcImpl) {
                try {
                    return ServiceConfigProxy.getBytes()
                }catch (t: YYServiceUnboundException) {
                    // service not bound
                }
            }else if(userSession.yYConfigImpl?.getCookie() != null) {
                return userSession.yYConfigImpl!!.getCookie()
            }else {
                userSession.yYConfigImpl = YYConfigImpl(AppContextHolder.context)
                return userSession.yYConfigImpl!!.getCookie()
            }
            return null
        }

        override fun getEnabled(): Boolean?  {
            // Returns true when the detector output contains "box=true" or "emu=true", for example
            // "box=false;emu=true". In every other case, including empty output, it returns null,
            // not false.
            val result = SecurityDetector.detect()
            if (!TextUtils.isEmpty(result)
                    && (result!!.contains("box=true")
                            || result!!.contains("emu=true"))) {
                return true
            }
            
            return null
        }

        override fun getHeaders(): Map<String, String> {
            return emptyMap()
        }

        /**
         * Each call returns a new LogConfigurator; no instance is kept.
         */
        override fun getTrigger(): LogConfigurator {
            return LogConfigurator()
        }
    }

    /**
     * Does nothing but clear bootStat when no stat is stored. With a stat, it builds the boot
     * report, resets LaunchTimings, adds exit info and sends the report deferred.
     */
    @JvmStatic
    fun reportBootStat() {
        val stat = bootStat
        if (stat != null) {
            if (2 != Mode.RELEASE.value) {
                YYLog.info("catchii-monitor-start", "" + Gson().toJson(stat))
            }
            val params = stat.toMap().toMutableMap()
            val bootStat: BootStat? = ApmEventReporter.bootStat
            params.put("pid","${android.os.Process.myPid()}")

            // With a processStart of 0, the whole offset block is skipped. The report then carries
            // only the stat's own fields, pid, exit info and the WebView version.
            val startTime = (if (bootStat != null) bootStat.processStart else 0L)
            if (startTime != 0L) {
                // Each timestamp is reported as milliseconds since process start, and only when it
                // has been recorded. For example, a processStart of 1000 and a mainPageStart of
                // 3500 give "2500".
                var ms = LaunchTimings.mainPageStart
                if (ms != 0L) {
                    params.put("main_page_start", "${ms - startTime}")
                }
                ms = LaunchTimings.pullStartTime
                if (ms != 0L) {
                    params.put("pull_start_offset", "${ms - startTime}")
                }
                ms = LaunchTimings.pullSuccessTime
                if (ms != 0L) {
                    params.put("pull_suc_offset", "${ms - startTime}")
                }
                ms = linkdConnectedTime
                if (ms > 0) {
                    params.put("linkd_connected_offset", "${ms - startTime}")
                }
                // The three ad keys are added only when both ends are recorded. A start of 2000
                // and an end of 2600 give a shown time of "600".
                if (LaunchTimings.adsStartShowTime > 0 && LaunchTimings.adsEndShowTime > 0) {
                    params.put("ads_start_show_time", "${LaunchTimings.adsStartShowTime - startTime}")
                    params.put("ads_end_show_time", "${LaunchTimings.adsEndShowTime - startTime}")
                    params.put("ads_show_time", "${LaunchTimings.adsEndShowTime - LaunchTimings.adsStartShowTime}")
                }
                if (LaunchTimings.attachBaseContext > 0) {
                    params.put("attach_base_context", "${LaunchTimings.attachBaseContext - startTime}")
                }
                if (LaunchTimings.applicationCreateStart > 0) {
                    params.put("application_create_start", "${LaunchTimings.applicationCreateStart - startTime}")
                }
                if (LaunchTimings.applicationCreateDone > 0) {
                    params.put("application_create_done", "${LaunchTimings.applicationCreateDone - startTime}")
                }

                if (LaunchTimings.mainActivityCreateTime > 0) {
                    params.put("main_activity_create_time", "${LaunchTimings.mainActivityCreateTime - startTime}")
                }

                // Unlike the other timings, both service keys are always present, with "0" when
                // the time was not recorded.
                if (LaunchTimings.serviceConnectedStart > 0) {
                    val offsets = "${LaunchTimings.serviceConnectedStart - startTime}"
                    params.put("service_connected_start", offsets)
                } else {
                    params.put("service_connected_start", "0")
                }

                if (LaunchTimings.serviceConnectedEnd > 0) {
                    val offsets = "${LaunchTimings.serviceConnectedEnd - startTime}"
                    params.put("service_connected_end",offsets)
                } else {
                    params.put("service_connected_end", "0")
                }

                if (LaunchTimings.mainActivityCreateDoneTime > 0) {
                    params.put("main_activity_create_done_time", "${LaunchTimings.mainActivityCreateDoneTime - startTime}")
                }

                if (LaunchTimings.splashFragmentCreateTime > 0) {
                    params.put("splash_fragment_create_time", "${LaunchTimings.splashFragmentCreateTime - startTime}")
                }

                if (LaunchTimings.splashFragmentCreateDoneTime > 0) {
                    params.put("splash_fragment_create_done_time", "${LaunchTimings.splashFragmentCreateDoneTime - startTime}")
                }

                if (LaunchTimings.splashFragmentCreateViewTime > 0) {
                    params.put("splash_fragment_create_view_time", "${LaunchTimings.splashFragmentCreateViewTime - startTime}")
                }

                if (LaunchTimings.splashFragmentCreateViewDoneTime > 0) {
                    params.put("splash_fragment_create_view_done_time", "${LaunchTimings.splashFragmentCreateViewDoneTime - startTime}")
                }

                if (LaunchTimings.splashAdvertOnStart > 0) {
                    params.put("splash_advert_on_start", "${LaunchTimings.splashAdvertOnStart - startTime}")
                }

                if (LaunchTimings.splashAdvertOnStartDone > 0) {
                    params.put("splash_advert_on_start_done", "${LaunchTimings.splashAdvertOnStartDone - startTime}")
                }

                if (LaunchTimings.mainPageCreateDone > 0) {
                    params.put("main_page_create_done", "${LaunchTimings.mainPageCreateDone - startTime}")
                }

                if (LaunchTimings.mainPageCreateViewTime > 0) {
                    params.put("main_page_create_view_time", "${LaunchTimings.mainPageCreateViewTime - startTime}")
                }

                if (LaunchTimings.mainPageCreateViewTimeDone > 0) {
                    params.put("main_page_create_view_time_done", "${LaunchTimings.mainPageCreateViewTimeDone - startTime}")
                }

                params.put("ads_shown_flag", "${LaunchTimings.adsShownFlag}")
                params.put("ads_need_show_flag", "${LaunchTimings.adsNeedShowFlag}")
                // When the process status has no thread count, an empty string is sent.
                params.put("thread_num", ProcessUtils2.readProcessStatus().threadNum ?: "")

                params.put("task_wait_finish", "${taskWaitFinish}")
                params.put("task_wait_finish_base_act", "${taskWaitFinishBaseAct}")
                params.put("fragment_tabs_inflate","${fragmentTabsInflate}")
                params.put("async_inflate_switch","1")
                params.put("main_page_asymptotic_second_switch","1")
                params.put("is_visitor","${LoginStateManager.instance.isVisitor()}")

                if(LaunchTimings.uiThreadEnd > 0 && LaunchTimings.uiThreadStart > 0) {
                    if(bootStat != null) {
                        val df = DecimalFormat("00");
                        // This is the UI thread's busy time as a share of t2. For example, 300 /
                        // 1200 = 0.25 gives "25", and 0.05 gives "05" because of the two-digit
                        // pattern. A rate of 1 or more is dropped, and so is a t2 of zero, since
                        // the division then gives infinity or NaN.
                        val rate = ((LaunchTimings.uiThreadEnd - LaunchTimings.uiThreadStart).toFloat() / bootStat.t2)
                        if(rate < 1) {
                            val rateFormat = df.format(rate * 100)
                            Logger2.info(
                                    "catchii-monitor", "ui thread cpu usage rate: $rateFormat% cpu core ${Runtime.getRuntime().availableProcessors()}")
                            params.put("ui_thread_cpu_usage_rate", rateFormat)
                        }
                    }
                }
                
                // The value is inverted: "1" means HardwareAccelUtil.isEnabled() returned false.
                params.put("hardware_accelerated_switch", (if(!HardwareAccelUtil.isEnabled()) "1" else "0"))
                params.put("install_source", InstallSource.get())
                params.put("system_info", CrashReportModuleInstaller.buildSystemInfo())
                // On Q and later, the key is added only when the component factory was not called,
                // so its absence means it was.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    var isComponentFactoryCalled = LiveAppComponentFactory.isComponentFactoryCalled
                    if(!isComponentFactoryCalled) {
                        params.put("component_factory", "${isComponentFactoryCalled}")
                    }
                }
                params.put("cold_launch_type", "${AppContextHolder2.getColdLaunchType()}")

            }
            // clear state
            LaunchTimings.attachBaseContext = (0)
            // These resets run after every offset above has been copied into params as a string,
            // so they do not change this report. They make the next boot report start from 0, so
            // any timing not recorded again is left out.
            LaunchTimings.applicationCreateStart = (0)
            LaunchTimings.applicationCreateDone = (0)
            LaunchTimings.mainActivityCreateTime = (0)
            LaunchTimings.mainActivityCreateDoneTime = (0)
            LaunchTimings.splashFragmentCreateTime = (0)
            LaunchTimings.splashFragmentCreateDoneTime = (0)
            LaunchTimings.splashFragmentCreateViewTime = (0)
            LaunchTimings.splashFragmentCreateViewDoneTime = (0)
            LaunchTimings.splashAdvertOnStart = (0)
            LaunchTimings.splashAdvertOnStartDone = (0)
            LaunchTimings.mainPageCreateDone = (0)
            LaunchTimings.mainPageCreateViewTime = (0)
            LaunchTimings.mainPageCreateViewTimeDone = (0)
            LaunchTimings.mainPageStart = (0)
            LaunchTimings.pullStartTime = (0)
            LaunchTimings.pullSuccessTime = (0)
            LaunchTimings.adsStartShowTime = (0)
            LaunchTimings.adsEndShowTime = (0)

            LaunchTimings.adsShownFlag = (false)
            LaunchTimings.adsNeedShowFlag = (false)
            LaunchTimings.flagT = (false)
            LaunchTimings.flagA = (false)

            LaunchTimings.serviceConnectedStart = (0)
            LaunchTimings.serviceConnectedEnd = (0)

            LaunchTimings.uiThreadStart = (0)
            LaunchTimings.uiThreadEnd = (0)
            try {
                // When enabledLazy is true, exit info is looked up only on R and later, so older
                // releases add nothing. Any failure here only leaves the exit keys out.
                if (AppExitReporter.enabledLazy.value) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val currentProcessName = ProcessUtils.getProcessName()
                        if(currentProcessName != null) {
                            // Takes the first recorded exit whose process name matches this
                            // process. Its keys are merged last and overwrite any boot key with
                            // the same name.
                            val exitInfo = ExitStateLookup.exitInfos.value.firstOrNull{
                                it.processName == currentProcessName
                            }
                            if (exitInfo != null) {
                                val map = ExitStateUtils.buildExitParams(exitInfo)

                                params.putAll(map)
                            }
                        }
                        
                    }
                }else {
                    // In this branch the last exit is read from LogUtils, and a null map adds
                    // nothing.
                    val exitInfo = LogUtils.getLastExitInfo()
                    if (exitInfo != null) {
                        val map = exitInfo.toMap()
                        map?.apply {
                            params.putAll(map)
                        }
                    }
                }
            }catch (t: Throwable) {
            }
            try {
                params.put("webview_version", "${WebViewInfo.yearClass}#${WebViewInfo.systemVersion}")
            }catch (t: Throwable) {
                
            }
            
            // Logs every entry as key:value followed by a comma, including after the last one.
            val str = StringBuilder(128)
            for (key in params.keys) {
                str.append(key).append(":").append(params[key]).append(",")
            }
            
            Logger2.debug("catchii-monitor", "$str")
            AnalyticsHost.instance.reportEventDefer("050101028", params)
        }
        // Runs on every call, so one stored stat yields at most one boot report.
        bootStat = null
    }

    /**
     * The event key used for UI block reports in statUIBlockEvent.
     */
    private val STAT_KEY_BLOCK = "050101071"
}
