/*
 * Sets up each process of the app at launch, then routes broadcast, permission, preference and
 * memory-trim calls through its own handlers. attachBaseContext runs first. It records the base
 * context and this instance and installs the RxJava and ANR hooks. It then queues the named
 * preload tasks on TaskScheduler3 and, after super.attachBaseContext, registers services with
 * ServiceLocator2 and AppContextHolder5. onCreate branches on IntParser.isMainProcess and
 * IntParser.isServiceProcess to choose the environment, web, security, APM, network and crash
 * setup for the current process, and ends by scheduling idle tasks and calling
 * StartupCompletion.notifyFinished. The registerReceiver overrides share RemoteErrorChecker.flag
 * with unregisterReceiver, so a receiver whose registration failed remotely can later be
 * unregistered without an exception.
 */
package com.yy.iheima

import S.P

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.DeadObjectException
import android.os.DeadSystemException
import android.os.Handler
import android.os.Process
import android.os.StrictMode
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Choreographer
import android.webkit.WebView

import com.facebook.common.memory.MemoryTrimType
import com.facebook.nativeload.NativeLoadFailException
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import com.yy.iheima.startupoptimize.v2.ViewRootProxy
import com.yy.iheima.util.EnvUtil
import com.yy.sdk.service.YYService

import java.io.File
import java.io.RandomAccessFile
import java.lang.reflect.Field
import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.HashSet

import rx.plugins.RxJavaHooks
import rx.plugins.RxJavaPlugins

import sg.cymeza.voicechat.ActivityLifecycleTracker
import sg.cymeza.voicechat.ActivityResumeChecker
import sg.cymeza.voicechat.ActivityStackTracker
import sg.cymeza.voicechat.AmsInvocationHandler
import sg.cymeza.voicechat.AmsProxy
import sg.cymeza.voicechat.ApmConfig
import sg.cymeza.voicechat.ApmHookRegistry
import sg.cymeza.voicechat.ApmManager
import sg.cymeza.voicechat.ApmPageHook
import sg.cymeza.voicechat.ApmReporter
import sg.cymeza.voicechat.ApmReporterHolder
import sg.cymeza.voicechat.AppBackgroundTask
import sg.cymeza.voicechat.AppComponentService
import sg.cymeza.voicechat.AppConfigUpdateCallback
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AppContextHolder5
import sg.cymeza.voicechat.AppHolder2
import sg.cymeza.voicechat.AppHostConfig
import sg.cymeza.voicechat.AppInfo2
import sg.cymeza.voicechat.AppSchedulers
import sg.cymeza.voicechat.AppService
import sg.cymeza.voicechat.AppServiceProvider
import sg.cymeza.voicechat.AppServices
import sg.cymeza.voicechat.AppStateReporter
import sg.cymeza.voicechat.AppStateService
import sg.cymeza.voicechat.ApplicationHolder
import sg.cymeza.voicechat.BootstrapFunction
import sg.cymeza.voicechat.BroadcastRegisterHelper
import sg.cymeza.voicechat.BroadcastUtils
import sg.cymeza.voicechat.CacheFetchService
import sg.cymeza.voicechat.CacheFetchServiceImpl
import sg.cymeza.voicechat.CancelInputLambda
import sg.cymeza.voicechat.ChannelRegistrar
import sg.cymeza.voicechat.ConfigHolder3
import sg.cymeza.voicechat.ConfigValueProvider
import sg.cymeza.voicechat.ConfigurableApplication
import sg.cymeza.voicechat.ContextAwareService
import sg.cymeza.voicechat.ContextAwareServiceImpl
import sg.cymeza.voicechat.CookieLogger
import sg.cymeza.voicechat.CookieLoggerImpl
import sg.cymeza.voicechat.CrashInitializer
import sg.cymeza.voicechat.DebugFlags
import sg.cymeza.voicechat.DefaultGlobalHandler
import sg.cymeza.voicechat.DefaultInstance2
import sg.cymeza.voicechat.DefaultValueFactory
import sg.cymeza.voicechat.DelayedInitTask2
import sg.cymeza.voicechat.DelayedWebViewDirTask
import sg.cymeza.voicechat.DeviceIdHolder
import sg.cymeza.voicechat.DeviceLogger
import sg.cymeza.voicechat.DiskCacheProvider
import sg.cymeza.voicechat.EdgeToEdgeManager
import sg.cymeza.voicechat.EdgeToEdgeUtils
import sg.cymeza.voicechat.ExchangeKeyLoader
import sg.cymeza.voicechat.FeatureFlagsHolder
import sg.cymeza.voicechat.FilteringExceptionHandler
import sg.cymeza.voicechat.FoldableActivityCallbacks
import sg.cymeza.voicechat.FoldableConfigCallbacks
import sg.cymeza.voicechat.FoldableDeviceUtil
import sg.cymeza.voicechat.FoldableStateValidator
import sg.cymeza.voicechat.ForegroundMonitor
import sg.cymeza.voicechat.ForegroundTracker
import sg.cymeza.voicechat.FrescoInitTask
import sg.cymeza.voicechat.FrescoManager
import sg.cymeza.voicechat.GlobalHandlerRegistry
import sg.cymeza.voicechat.GuiModules
import sg.cymeza.voicechat.GuiProcessFlag
import sg.cymeza.voicechat.HookFlag
import sg.cymeza.voicechat.HookState
import sg.cymeza.voicechat.HostDelegate
import sg.cymeza.voicechat.HostDelegateHolder
import sg.cymeza.voicechat.InitTask
import sg.cymeza.voicechat.InitTask4
import sg.cymeza.voicechat.IntParser
import sg.cymeza.voicechat.SettingsConfigProvider
import sg.cymeza.voicechat.LaunchMarkListener
import sg.cymeza.voicechat.LaunchTimingLog
import sg.cymeza.voicechat.LaunchTimings
import sg.cymeza.voicechat.LazyConfigSupplier
import sg.cymeza.voicechat.LinkdOptions
import sg.cymeza.voicechat.LiveModuleInitializer
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MainApmConfig
import sg.cymeza.voicechat.MainHandler2
import sg.cymeza.voicechat.MainInitService
import sg.cymeza.voicechat.MainProcessIdleTask
import sg.cymeza.voicechat.MediaSdkHookInstaller
import sg.cymeza.voicechat.NativeLibInstaller
import sg.cymeza.voicechat.NativeLibrary
import sg.cymeza.voicechat.NativeLoader
import sg.cymeza.voicechat.NetProbeLog
import sg.cymeza.voicechat.NetProbeManager
import sg.cymeza.voicechat.NetProbeReporter
import sg.cymeza.voicechat.NetworkCapabilitiesConfig
import sg.cymeza.voicechat.NetworkCapabilityListener
import sg.cymeza.voicechat.NetworkListenerErrorHandler
import sg.cymeza.voicechat.NimbusCloudConfig
import sg.cymeza.voicechat.NimbusExecutorHolder
import sg.cymeza.voicechat.NimbusSdkInitHelper
import sg.cymeza.voicechat.NimbusTimings
import sg.cymeza.voicechat.NoOpQueuedWorkHook
import sg.cymeza.voicechat.NterpChecker
import sg.cymeza.voicechat.NterpState
import sg.cymeza.voicechat.NumberUtils
import sg.cymeza.voicechat.ObservableSubscribeHook
import sg.cymeza.voicechat.PackLinkerCallbacks
import sg.cymeza.voicechat.PermissionHook
import sg.cymeza.voicechat.PhoneUtils
import sg.cymeza.voicechat.PreferenceUtils
import sg.cymeza.voicechat.PrefsHelper
import sg.cymeza.voicechat.PrefsProvider
import sg.cymeza.voicechat.ProcessInitService
import sg.cymeza.voicechat.ProcessNameHelper
import sg.cymeza.voicechat.ProtocolConfig
import sg.cymeza.voicechat.ProtocolHandlerImpl
import sg.cymeza.voicechat.ProviderHolder
import sg.cymeza.voicechat.ProxyManager
import sg.cymeza.voicechat.PushMsgDbUtil
import sg.cymeza.voicechat.HookModule
import sg.cymeza.voicechat.QueuedWorkHook2
import sg.cymeza.voicechat.QueuedWorkHook4
import sg.cymeza.voicechat.QueuedWorkHookApi31Compat
import sg.cymeza.voicechat.QueuedWorkHookCheck
import sg.cymeza.voicechat.ReProxyListener
import sg.cymeza.voicechat.ReflectFinalModifier
import sg.cymeza.voicechat.RemoteErrorChecker
import sg.cymeza.voicechat.RenderThreadChecker
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RoomServiceCallbacks
import sg.cymeza.voicechat.ScheduleUtils
import sg.cymeza.voicechat.ScreenChangeRegister
import sg.cymeza.voicechat.SdkVersionChecker
import sg.cymeza.voicechat.SecuritySdk
import sg.cymeza.voicechat.SecuritySdkInitTask
import sg.cymeza.voicechat.ServiceApmConfig
import sg.cymeza.voicechat.ServiceBinderConfig
import sg.cymeza.voicechat.ServiceConnectorImpl
import sg.cymeza.voicechat.ServiceContainer
import sg.cymeza.voicechat.ServiceFactoryA
import sg.cymeza.voicechat.ServiceFactoryB
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.ServiceLoaderPreloadTask
import sg.cymeza.voicechat.ServiceLocator2
import sg.cymeza.voicechat.ServiceProcessIdleTask
import sg.cymeza.voicechat.ServiceWarmup
import sg.cymeza.voicechat.ServiceWarmupTask
import sg.cymeza.voicechat.SettingsManager2
import sg.cymeza.voicechat.SettingsPreloadTask
import sg.cymeza.voicechat.SettingsStore
import sg.cymeza.voicechat.SingleToObservableFunc
import sg.cymeza.voicechat.StartupAction
import sg.cymeza.voicechat.StartupApp
import sg.cymeza.voicechat.StartupCompletion
import sg.cymeza.voicechat.StartupService
import sg.cymeza.voicechat.AppInitTasks
import sg.cymeza.voicechat.StartupTask4
import sg.cymeza.voicechat.StartupTaskRunner
import sg.cymeza.voicechat.StartupTasks
import sg.cymeza.voicechat.StatReporter
import sg.cymeza.voicechat.StorageInfoCollector
import sg.cymeza.voicechat.SuppliedValueFactory
import sg.cymeza.voicechat.TaskScheduler3
import sg.cymeza.voicechat.ThreadHandlers
import sg.cymeza.voicechat.TrimState
import sg.cymeza.voicechat.UidHolder
import sg.cymeza.voicechat.UidTrafficMonitor
import sg.cymeza.voicechat.UserChangeReceiver
import sg.cymeza.voicechat.WatchDog
import sg.cymeza.voicechat.WebDomainBlackListUpdater
import sg.cymeza.voicechat.WebUrlFilter
import sg.cymeza.voicechat.WebUtils
import sg.cymeza.voicechat.WebViewDirConfig
import sg.cymeza.voicechat.WebViewDirProvider
import sg.cymeza.voicechat.WebViewDirTask
import sg.cymeza.voicechat.WebViewPool
import sg.cymeza.voicechat.WorkManagerFallback
import sg.cymeza.voicechat.WorkManagerHolder
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.apm.Mode
import sg.cymeza.voicechat.common.hook.queuedwork.PendingFinisherList
import sg.cymeza.voicechat.common.hook.queuedwork.PendingWorkList
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.sdk.exchangekey.ExchangeKeyConfig
import sg.cymeza.voicechat.sdk.exchangekey.SignUtil
import sg.cymeza.voicechat.sdk.exchangekey.TcpNativeExchangeKeyImpl
import sg.cymeza.voicechat.sdk.network.util.DeviceId
import sg.evreria.av.anr.protect.ANRProtectHook
import sg.evreria.mobile.so_pack_linker.PackLinker
import sg.dalvadex.live.abconfig.RotyLiveAppConfigSettings
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.performance.crash.CrashProtectionModule
import sg.dalvadex.live.performance.crash.CrashProtectionStarter
import sg.dalvadex.live.performance.crash.CrashReportModuleInstaller
import sg.dalvadex.live.performance.crash.IdleHandlerInstaller
import sg.dalvadex.live.room.RoomConfig

open class MyApplication : Application(), ConfigurableApplication {
    companion object {
        /**
         * Becomes true only after super.onCreate returns inside onCreate, so a true value means
         * platform creation of this application object has finished; nothing here resets it.
         */
        @JvmField
        var created = false

        /**
         * Holds the level from the most recent onTrimMemory call; -1 means no trim callback has
         * arrived in this process yet.
         */
        @JvmField
        var lastTrimLevel = -1

        /**
         * Assigned at the very start of attachBaseContext, so onCreate (for example the PackLinker
         * callback registration) can use it; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var instance: MyApplication

        /**
         * Lets code outside the class reach Application's own checkSelfPermission, which the
         * override below would otherwise send to PermissionHook; the private helper exists because
         * only the class itself can call super.
         */
        @JvmStatic
        fun callSuperCheckSelfPermission(application: MyApplication, permission: String): Int {
            return application.superCheckSelfPermission(permission)
        }

        /**
         * Same as above for checkPermission, but the argument order differs from the platform
         * method: pid and uid come first and the permission last, and they are reordered when
         * passed on.
         */
        @JvmStatic
        fun callSuperCheckPermission(pid: Int, uid: Int, application: MyApplication, permission: String): Int {
            return application.superCheckPermission(permission, pid, uid)
        }
    }

    /**
     * Every registerReceiver overload follows one rule. A RuntimeException that RemoteErrorChecker
     * classifies as a remote binder error sets RemoteErrorChecker.flag and returns
     * RemoteErrorChecker.emptyIntent instead of throwing. A SecurityException returns the same
     * value without touching the flag. Anything else propagates. This overload and the
     * five-argument one use BroadcastUtils.register with a flags value; the other two use
     * registerLegacy.
     */
    override fun registerReceiver(
        receiver: BroadcastReceiver?,
        filter: IntentFilter?,
        flags: Int
    ): Intent? {
        return try {
            BroadcastUtils.register(receiver, filter, null, null, flags)
        } catch (e: RuntimeException) {
            // Setting the flag here lets unregisterReceiver later ignore "Receiver not
            // registered". The flag is process-wide, not tied to this receiver.
            if (RemoteErrorChecker.isRemoteBinderError(e)) {
                RemoteErrorChecker.flag = true
                RemoteErrorChecker.emptyIntent
            } else if (e is SecurityException) {
                RemoteErrorChecker.emptyIntent
            } else {
                throw e
            }
        }
    }

    /**
     * Two-argument form: registerLegacy gets null for both the broadcast permission and the
     * handler.
     */
    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? =
        try {
            BroadcastUtils.registerLegacy(receiver, filter, null, null)
        } catch (e: RuntimeException) {
            if (RemoteErrorChecker.isRemoteBinderError(e)) {
                RemoteErrorChecker.flag = true
                RemoteErrorChecker.emptyIntent
            } else if (e is SecurityException) {
                RemoteErrorChecker.emptyIntent
            } else {
                throw e
            }
        }

    /**
     * s is the broadcast permission a sender must hold, and handler is the thread the receiver
     * runs on; both are forwarded unchanged.
     */
    override fun registerReceiver(
        receiver: BroadcastReceiver?,
        filter: IntentFilter?,
        s: String?,
        handler: Handler?
    ): Intent? =
        try {
            BroadcastUtils.registerLegacy(receiver, filter, s, handler)
        } catch (e: RuntimeException) {
            if (RemoteErrorChecker.isRemoteBinderError(e)) {
                RemoteErrorChecker.flag = true
                RemoteErrorChecker.emptyIntent
            } else if (e is SecurityException) {
                RemoteErrorChecker.emptyIntent
            } else {
                throw e
            }
        }

    /**
     * The last argument is named requestCode but sits in the platform's flags position and is
     * forwarded to register as flags.
     */
    override fun registerReceiver(
        receiver: BroadcastReceiver?,
        filter: IntentFilter?,
        s: String?,
        handler: Handler?,
        requestCode: Int
    ): Intent? =
        try {
            BroadcastUtils.register(receiver, filter, s, handler, requestCode)
        } catch (e: RuntimeException) {
            if (RemoteErrorChecker.isRemoteBinderError(e)) {
                RemoteErrorChecker.flag = true
                RemoteErrorChecker.emptyIntent
            } else if (e is SecurityException) {
                RemoteErrorChecker.emptyIntent
            } else {
                throw e
            }
        }

    /**
     * Actions that BroadcastRegisterHelper.isProtectedAction accepts are pinned to this app's
     * package, so only components in this package can receive them.
     */
    override fun sendBroadcast(i: Intent) {
        if (i.action != null && BroadcastRegisterHelper.isProtectedAction(i.action)) {
            i.setPackage(AppInfo2.packageName())
        }

        // Failures depend on the PhoneUtils device check. When the SDK is below S or that check is
        // false, a SecurityException for either listed action string is dropped and anything else
        // is rethrown. When the SDK is S or later and the check is true, every Throwable is
        // dropped silently; for example, an IllegalStateException on SDK 33 returns normally.
        try {
            BroadcastUtils.send(i)
        } catch (e: Throwable) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !PhoneUtils.isTranssionPhone()) {
                val action = i.action
                // The match uses contains, not equals, so any action that includes either string
                // is treated the same.
                if (e is SecurityException && action != null) when {
                    action.contains("com.sonymobile.media.AUDIO_MODE_CHANGED_ACTION") -> return
                    action.contains("com.meizu.picker.action.service.RETRACT_RESULT_V1") -> return
                    else -> Unit
                }
                throw e
            }
        }
    }

    /**
     * Unlike the one-argument form, this sends through BroadcastUtils.getContext() with the
     * receiver permission, and adds an inner handler for a dead system process.
     */
    override fun sendBroadcast(i: Intent, receiverPermission: String?) {
        if (i.action != null && BroadcastRegisterHelper.isProtectedAction(i.action)) {
            i.setPackage(AppInfo2.packageName())
        }

        try {
            try {
                BroadcastUtils.getContext().sendBroadcast(i, receiverPermission)
            } catch (e: RuntimeException) {
                // Only the wrapped cause is checked. From N on, a DeadSystemException cause is
                // logged and ignored; before N, a DeadObjectException cause is. Any other
                // RuntimeException, including a DeadObjectException cause on N or later, goes to
                // the outer handler, which applies the same rules as the one-argument
                // sendBroadcast.
                val cause = e.cause

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (cause is DeadSystemException) {
                        Log.e("BroadcastUtils", e.message)
                        return
                    }
                } else if (cause is DeadObjectException) {
                    Log.e("BroadcastUtils", e.message)
                    return
                }

                throw e
            }
        } catch (e: Throwable) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !PhoneUtils.isTranssionPhone()) {
                val action = i.action
                if (e is SecurityException && action != null) when {
                    action.contains("com.sonymobile.media.AUDIO_MODE_CHANGED_ACTION") -> return
                    action.contains("com.meizu.picker.action.service.RETRACT_RESULT_V1") -> return
                    else -> Unit
                }
                throw e
            }
        }
    }

    /**
     * "Receiver not registered" is swallowed only after some registerReceiver call has hit a
     * remote binder error. The flag is never cleared here, so from then on the message is ignored
     * for every receiver. Other IllegalArgumentExceptions, or this one before the flag is set,
     * propagate. A null message fails the isEmpty check first, so the !! is never reached with
     * null.
     */
    override fun unregisterReceiver(receiver: BroadcastReceiver?) {
        try {
            BroadcastUtils.unregister(receiver)
        } catch (e: IllegalArgumentException) {
            if (RemoteErrorChecker.flag && !TextUtils.isEmpty(e.message)
                && e.message!!.contains("Receiver not registered")
            ) {
                return
            }
            throw e
        }
    }

    /**
     * Runs on the main thread after attachBaseContext. Most blocks are gated on the process kind,
     * and later blocks read globals that earlier ones set; for example, the security-SDK blocks
     * read EnvUtil.currentEnv chosen below. Reordering steps therefore needs care.
     */
    override fun onCreate() {
        // When ScheduleUtils.isEnabled() is true, these globals and the ActivityStackTracker
        // registration are done at the end of attachBaseContext instead. The DeviceId,
        // ExchangeKeyConfig and ApplicationHolder blocks below are split the same way.
        if (!ScheduleUtils.isEnabled()) {
            val app = AppHolder2.app
            ServiceGlobals.appContext = app
            AppContextHolder.application = app
            app.registerActivityLifecycleCallbacks(ActivityStackTracker())
        }

        // The main-process answer is read once into a local; the service-process check is read
        // again from IntParser at each later use.
        val isMainProcess = IntParser.isMainProcess
        if (isMainProcess) {
            LaunchTimingLog.InstanceHolder.INSTANCE.mark("application_create_time")
        }

        // StatReporter gets the same timestamp, so both measure from one instant.
        LaunchTimings.createTime = System.currentTimeMillis()
        StatReporter.startTime = LaunchTimings.createTime

        // HookFlag.created makes this run once per process. The PackLinker error listener and its
        // activity callbacks are installed before super.onCreate.
        if (!HookFlag.created) {
            HookFlag.created = true
            PackLinker.errorListener = HookFlag.loadListener
            instance.registerActivityLifecycleCallbacks(PackLinkerCallbacks())
        }
        super.onCreate()

        created = true

        // In the main process, the Choreographer's private mHandler is replaced by a
        // ChannelRegistrar.FrameHandlerProxy that wraps the original handler. Reflection finds the
        // field and Unsafe.putObject writes at its offset. If the handler or Unsafe is null
        // nothing changes, and any exception is only logged, so startup keeps the original
        // handler.
        if (isMainProcess) {
            try {
                val mHandlerField = Choreographer::class.java.getDeclaredField("mHandler")
                mHandlerField.isAccessible = true
                ReflectFinalModifier.stripFinalAccess(mHandlerField)

                val handler = mHandlerField[Choreographer.getInstance()] as Handler?
                val unsafe = PushMsgDbUtil.getUnsafe()
                if (null != handler && unsafe != null) {
                    val objectOffset = unsafe.objectFieldOffset(mHandlerField)
                    unsafe.putObject(
                        Choreographer.getInstance(),
                        objectOffset, ChannelRegistrar.FrameHandlerProxy(handler)
                    )
                }
            } catch (th: Exception) {
                YYLog.errorWithThrowable("LaunchTask", "proxy FrameHandler ", th)
            }
        }

        // Business-module initialisation is deferred: 5000 ms in the service process, 10000 ms in
        // every other process. The other processes also get an ActivityResumeChecker.
        val isServiceProcess = IntParser.isServiceProcess
        if (isServiceProcess) {
            //触发业务模块初始化
            MainHandler2.postDelayed(DelayedInitTask2(), 5000L)
        } else {
            instance.registerActivityLifecycleCallbacks(ActivityResumeChecker())
            //触发业务模块初始化
            MainHandler2.postDelayed(StartupTask4(1), 10000L)
        }

        // Service process on API 26 or 27 only. WindowManagerGlobal's mRoots list is replaced by a
        // ViewRootProxy built from the current roots and kept in
        // ReflectFinalModifier.rendererChecker, and the mViews list is kept in strippedFields. A
        // failure is logged and the remaining steps are skipped.
        if (isServiceProcess && (((Build.VERSION_CODES.O == Build.VERSION.SDK_INT)
                    || (Build.VERSION_CODES.O_MR1 == Build.VERSION.SDK_INT)))
        ) {
            try {
                val wmGlobalClass = Class.forName("android.view.WindowManagerGlobal")
                val getInstance = wmGlobalClass.getDeclaredMethod("getInstance")
                getInstance.isAccessible = true
                val wmGlobalObj = getInstance.invoke(wmGlobalClass)

                val mRoots = wmGlobalClass.getDeclaredField("mRoots")
                mRoots.isAccessible = true
                ReflectFinalModifier.stripFinalAccess(mRoots)
                // A value that is not an ArrayList gives an empty starting list instead of a cast
                // failure.
                val uiRendererList: Collection<*> = mRoots[wmGlobalObj] as? ArrayList<*> ?: emptyList<Any>()
                ReflectFinalModifier.rendererChecker = ViewRootProxy(uiRendererList)
                mRoots[wmGlobalObj] = ReflectFinalModifier.rendererChecker
                mRoots.isAccessible = false

                val mViews = wmGlobalClass.getDeclaredField("mViews")
                mViews.isAccessible = true
                ReflectFinalModifier.strippedFields = mViews[wmGlobalObj] as? ArrayList<*>
            } catch (e: Throwable) {
                YYLog.errorWithThrowable("UiRendererChecker", "WindowManagerGlobal", e)
            }

            // The RenderThreadChecker is added to lazyHolder and run over each root already
            // present, paired by index with mViews. getOrNull passes null where mViews is shorter;
            // for example, root index 2 with only two views gets null. While rendererChecker is
            // null the loop does nothing.
            val msb = RenderThreadChecker()
            ReflectFinalModifier.lazyHolder.value.add(msb)
            ReflectFinalModifier.rendererChecker?.forEachIndexed { i, any ->
                msb.invoke(any, ReflectFinalModifier.strippedFields?.getOrNull(i))
            }
        }

        if (!ScheduleUtils.isEnabled()) {
            DeviceId.provider = DeviceIdHolder.deviceIdCallback
            MediaSdkHookInstaller.installSdkHooks()
        }

        ProxyManager.proxyHost = "proxy.service.example"
        ProxyManager.proxyIp1 = ""
        ProxyManager.proxyIp2 = ""
        ProxyManager.proxyIp3 = ""

        // The environment comes from the "sp_env_setting_v2" int in "env_status" preferences. The
        // -1 default marks "not stored" and is replaced by NumberUtils.toInt(Int.MIN_VALUE, "0").
        var envKey = PrefsProvider.getPrefs("env_status").getInt("sp_env_setting_v2", -1)
        if (envKey == -1) {
            envKey = NumberUtils.toInt(Int.MIN_VALUE, "0")
        }
        // The loop does not stop at the first match, so if two EnvConfig entries shared an envKey
        // the last one would win. With no match, currentEnv keeps any earlier value and falls back
        // to PRO only when it is still null.
        for (config in EnvUtil.EnvConfig.values()) {
            if (config.envKey == envKey) {
                EnvUtil.currentEnv = config
            }
        }
        if (EnvUtil.currentEnv == null) {
            EnvUtil.currentEnv = EnvUtil.EnvConfig.PRO
        }

        // NativeLoader gets a one-element array holding DefaultInstance2.instance. Its running
        // flag is set under that object's lock only when it is not already running, so concurrent
        // callers mark it once.
        val app = AppHolder2.app
        val nativeLibraries = arrayOf<NativeLibrary?>(DefaultInstance2.instance)
        app.applicationContext
        NativeLoader.libraries = nativeLibraries
        val nativeLibrary = nativeLibraries[0]
        if (nativeLibrary != null) {
            synchronized(nativeLibrary) {
                if (!nativeLibrary.running) {
                    try {
                        nativeLibrary.running = true
                    } catch (e: NativeLoadFailException) {
                    }
                }
            }
        }

        // Main process only. Builds the WebUrlFilter.Config2 from RotyLiveSettings,
        // NimbusCloudConfig and stored settings, and installs it through ConfigHolder3. It then
        // applies the HTTP client, host replacement and black-list updates and the optional cache
        // init. Any Throwable is logged and rethrown, which aborts onCreate.
        if (isMainProcess) {
            val factory = NimbusSdkInitHelper
            try {
                val whiteListOnlyJudgeCurrentUrl = RotyLiveSettings.whiteListOnlyJudgeCurrentUrl()
                val useSecurityJsBridge = RotyLiveSettings.useSecurityJsBridge
                val queryReplaceEnabled = WebUtils.queryReplaceEnabled
                YYLog.info(
                    "NimbusSDKInitHelper",
                    "NimbusSDKInitHelper init enableQueryReplace=${queryReplaceEnabled.value}, whiteListOnlyJudgeCurrentUrl=$whiteListOnlyJudgeCurrentUrl, useSecurityJsBridge=$useSecurityJsBridge"
                )

                val htmlInjectEnabled: Boolean
                val useStrictWebViewHostReplaceRule: Boolean
                // Until SettingsManager2 is initialised, html injection and the strict
                // host-replace rule both default to true.
                if (SettingsManager2.isInitialized()) {
                    val appConfigSettings = SettingsManager2.obtain(RotyLiveAppConfigSettings::class.java)
                    useStrictWebViewHostReplaceRule = appConfigSettings.useStrictWebViewHostReplaceRule()
                    htmlInjectEnabled = appConfigSettings.htmlInjectEnabled()
                } else {
                    htmlInjectEnabled = true
                    useStrictWebViewHostReplaceRule = true
                }

                val inlineFunctionBase = WebUrlFilter.Config2(app)
                inlineFunctionBase.debug = DebugFlags.enabled
                inlineFunctionBase.provider = factory
                CookieLogger.logger = CookieLoggerImpl()
                val infoProvider = NimbusSdkInitHelper.buildSdkConfig(app)
                inlineFunctionBase.requestPolicy = infoProvider
                DeviceLogger.secondaryWriter = factory
                DeviceLogger.primaryWriter = infoProvider
                inlineFunctionBase.hostRewriteEnabled = true
                inlineFunctionBase.queryRewriteEnabled = queryReplaceEnabled.value

                // WebUtils.getWhiteList() is added to whatever the new config's whitelist already
                // holds.
                val wl = WebUtils.getWhiteList()

                inlineFunctionBase.whitelist.addAll(wl)
                inlineFunctionBase.htmlInjectEnabled = htmlInjectEnabled

                val fastHtmlEnabled = NimbusCloudConfig.fastHtmlEnabled
                // Null cloud lists become empty lists, so configure always receives non-null
                // lists.
                val fastHtmlWhitelist = NimbusCloudConfig.fastHtmlWhitelist ?: emptyList()
                val fastHtmlList = NimbusCloudConfig.fastHtmlList ?: emptyList()

                inlineFunctionBase.configure(
                    fastHtmlWhitelist,
                    fastHtmlList,
                    fastHtmlEnabled
                )
                val backgroundExecutor = AppExecutors.get().backgroundExecutor()
                NimbusExecutorHolder.executor = backgroundExecutor
                inlineFunctionBase.enabled = NimbusCloudConfig.asyncLoad
                inlineFunctionBase.resourceCacheEnabled = NimbusCloudConfig.resourceCache
                inlineFunctionBase.useSecurityJsBridge = useSecurityJsBridge
                inlineFunctionBase.webProfileEnabled =
                    SettingsManager2.obtain(RotyLiveAppConfigSettings::class.java).webProfileEnabled
                inlineFunctionBase.exactHostMatch = useStrictWebViewHostReplaceRule
                inlineFunctionBase.whiteListOnlyJudgeCurrentUrl = whiteListOnlyJudgeCurrentUrl

                // The WebView pool is set up only when the cloud flag is on and the SDK is below
                // M; from M on, the flag has no effect here.
                if (NimbusCloudConfig.webviewPool) {
                    if (Build.VERSION_CODES.M > Build.VERSION.SDK_INT) {
                        val resourceUtils = ResourceUtils()
                        inlineFunctionBase.webViewPoolEnabled = true
                        inlineFunctionBase.webViewPool = WebViewPool(resourceUtils)
                    }
                }

                // WebUtils.inited is set only after the filter is installed. The HTTP client,
                // host-replace and black-list updates follow it.
                ConfigHolder3.instance.install(WebUrlFilter().apply { config = inlineFunctionBase })
                WebUtils.inited = true
                NimbusSdkInitHelper.updateHttpClient()
                WebUtils.applyHostReplaceConfig(WebUtils.getHostReplaceJson())
                // The black list is read from the "key_web_view_black_list" string in
                // "setting_pref". WebDomainBlackListUpdater is then registered with
                // SettingsManager2 for later changes.
                NimbusSdkInitHelper.updateBlackList(
                    PrefsProvider.getPrefs("setting_pref").getString(
                        "key_web_view_black_list",
                        ""
                    )
                )
                SettingsManager2.setListenerEnabled(WebDomainBlackListUpdater(), true)
                // Nimbus cache init runs only when both SettingsStore.ableInitWebCache and
                // EnvUtil.isAble() are true.
                if (SettingsStore.ableInitWebCache && EnvUtil.isAble()) {
                    YYLog.info("NimbusSDKInitHelper", "webViewCacheInit")
                    NimbusSdkInitHelper.initNimbus(app)
                }
            } catch (e: Throwable) {
                LogFacade.error("NimbusSDKInitHelper", "failed: " + e.message, e)
                throw e
            }
        }

        // Exchange-key defaults. In the service process, the protocol level, client version and
        // context are overwritten further down, so this block must stay before that one.
        if (!ScheduleUtils.isEnabled()) {
            ExchangeKeyConfig.loader = ExchangeKeyLoader.instance
            ExchangeKeyConfig.protoLevel = -1
            ExchangeKeyConfig.clientVersion = 0
        }

        Log.i("ApplicationDelegateV2", "onPostCreate_startTask")

        if (!ScheduleUtils.isEnabled()) {
            ApplicationHolder.init()
        }
        // The background init group (Fresco, room service, push, network receiver, YY service
        // binding, ...) is queued with the preload tasks, so the finish latch waits for it too.
        AppInitTasks.runBackgroundInit()

        // started is set before checkFinish("taskAddFinish"). That call comes only after every
        // startup task has been queued, both in attachBaseContext and by runBackgroundInit.
        TaskScheduler3.started.set(true)

        val updateInitCountFlag = ScheduleUtils.debugFlag.value

        // With ScheduleUtils.debugFlag on, the executor's core and maximum sizes are both set to
        // TaskScheduler3.getThreadCount(), giving a fixed-size pool. Otherwise the main process
        // calls PrefsHelper.savePref with 3, "launch_pref" and "key_thread_pool_count".
        if (updateInitCountFlag) {
            YYLog.info(
                "MainWaitScheduler",
                "updateCoreThreadCount,oldThreadCount=" + TaskScheduler3.getThreadCount()
            )

            val executor = TaskScheduler3.executor

            executor.corePoolSize = TaskScheduler3.getThreadCount()
            executor.maximumPoolSize = TaskScheduler3.getThreadCount()
        } else if (isMainProcess) {
            PrefsHelper.savePref(
                3,
                "launch_pref",
                "key_thread_pool_count"
            )
        }

        TaskScheduler3.checkFinish("taskAddFinish")

        ScheduleUtils.logDebug("startMainTask")
        // A non-zero "sp_hook_v2_config" in "app_status" preferences selects QueuedWorkHook4 on
        // SDK 31 and later.
        val hookV2Enabled = PrefsProvider.getPrefs("app_status").getInt("sp_hook_v2_config", 0) != 0
        // One QueuedWork hook is installed per process, guarded by HookState.queuedWorkHooked.
        // Above R it is QueuedWorkHook4 with a ReProxyListener when the pref is on, else
        // QueuedWorkHookApi31Compat. SDK 26 to 30 get QueuedWorkHook2, which watches both pending
        // finishers and pending work, so SDK 29 gets it whatever the pref says. Below O the hook
        // is a no-op. From SDK 26 on, CrashInitializer.init runs first.
        if (!HookState.queuedWorkHooked) {
            val sdkInt = Build.VERSION.SDK_INT
            val queuedWorkHook: HookModule
            if (sdkInt > Build.VERSION_CODES.R) {
                CrashInitializer.init(AppContextHolder.getContext())
                if (hookV2Enabled) {
                    val hook = QueuedWorkHook4()
                    queuedWorkHook = hook
                    val callback = ReProxyListener(hook)
                    hook.reProxyListener = callback
                    hook.pendingFinishers = PendingFinisherList(callback)
                    hook.hooked = false
                } else {
                    val hook = QueuedWorkHookApi31Compat()
                    queuedWorkHook = hook
                    val callback = QueuedWorkHookApi31Compat.Callback(hook)
                    hook.finishers = PendingFinisherList(callback)
                    hook.hooked = false
                }
            } else if (sdkInt >= Build.VERSION_CODES.O) {
                CrashInitializer.init(AppContextHolder.getContext())
                val hook = QueuedWorkHook2()
                queuedWorkHook = hook
                val callback = QueuedWorkHookCheck(hook)
                hook.pendingFinishers = PendingFinisherList(callback)
                hook.pendingWork = PendingWorkList(callback)
                hook.hooked = false
            } else {
                queuedWorkHook = NoOpQueuedWorkHook()
            }
            queuedWorkHook.install()
            HookState.queuedWorkHooked = true
        }

        // When APM is enabled, the main process gets MainApmConfig, the page hook, a launch-mark
        // listener, the reporter and an AppBackgroundTask. Every other process gets
        // ServiceApmConfig only.
        if (ApmConfig.enabled) {
            val application = StartupApp.application
            var mode = Mode.TEST
            if (2 != mode.value) {
                mode = Mode.RELEASE
            }
            if (isMainProcess) {
                ApmManager.init(application, MainApmConfig(mode, 4))
                ApmHookRegistry.register(ApmPageHook())
                val timingLog = LaunchTimingLog.InstanceHolder.INSTANCE
                val markListener = LaunchMarkListener()
                // listeners may still be null, so the set is created before the listener is added.
                if (timingLog.listeners == null) {
                    timingLog.listeners = HashSet()
                }
                timingLog.listeners?.add(markListener)
                ApmReporterHolder.reporter = ApmReporter()
                AppExecutors.get().execute(TaskType.BACKGROUND, AppBackgroundTask(application, 5))
            } else {
                ApmManager.init(application, ServiceApmConfig(mode, 2))
            }
        }
        // The watchdog receives the application and ThreadHandlers.getOtherHandler() before
        // getInstance is called, and is then marked started.
        if (isMainProcess) {
            val application = StartupApp.application
            val handler = ThreadHandlers.getOtherHandler()
            WatchDog.application = application
            WatchDog.handler = handler
            val watchDog = WatchDog.getInstance()
            LogFacade.info("WatchDog", "onApplicationCreate")
            watchDog.started = true
        }

        // Here the security SDK is initialised on the background executor, so the logged cost
        // covers only submitting it and the environment check. Environment keys -2, 5 and 6 put
        // SignUtil into test mode, the same rule the service-process block uses.
        if (isMainProcess) {
            val application = StartupApp.application
            val uptimeMillis = SystemClock.uptimeMillis()
            AppExecutors.get().backgroundExecutor().execute(SecuritySdkInitTask(application))
            val currentEnvKey = EnvUtil.currentEnv.envKey
            if (currentEnvKey == -2 || currentEnvKey == 5 || currentEnvKey == 6) {
                SignUtil.setTestEnv()
            }
            LogFacade.info(
                "SecuritySdkInit",
                "initSecuritySdkForUIProcess cost:" + (SystemClock.uptimeMillis() - uptimeMillis)
            )
        }
        // Runs in the main process always, and in the service process only when
        // NetworkCapabilitiesConfig enables the listener. NetworkListenerErrorHandler is passed
        // along with the task; this catch only logs what escapes the submit call itself.
        if (isMainProcess || (NetworkCapabilitiesConfig.isListenerEnabled() && IntParser.isServiceProcess)) {
            try {
                AppExecutors.get().executeWithCallback(
                    TaskType.BACKGROUND,
                    NetworkCapabilityListener(),
                    NetworkListenerErrorHandler()
                )
            } catch (e: Throwable) {
                YYLog.error(
                    "NetworkCapabilitiesListenerHelper",
                    "initNetworkCapabilitiesListener throws2 exception $e"
                )
            }
        }

        // The service process initialises the security SDK synchronously. It replaces the -1 and 0
        // exchange-key defaults set earlier with level 1, the real version code and the context.
        if (IntParser.isServiceProcess) {
            val application = StartupApp.application
            val uptimeMillis = SystemClock.uptimeMillis()
            SecuritySdk.init(application)
            ExchangeKeyConfig.protoLevel = 1
            ExchangeKeyConfig.clientVersion = AppInfo2.versionCode()
            ExchangeKeyConfig.appContext = AppContextHolder.getContext()
            val currentEnvKey = EnvUtil.currentEnv.envKey
            // Outside environment keys -2, 5 and 6, TcpNativeExchangeKeyImpl is loaded now; for
            // those keys, SignUtil is put into test mode instead.
            if (currentEnvKey != -2 && currentEnvKey != 5 && currentEnvKey != 6) {
                // Reading `firstRun` forces TcpNativeExchangeKeyImpl's class initialisation; the
                // value itself is discarded.
                TcpNativeExchangeKeyImpl.firstRun
            } else {
                SignUtil.setTestEnv()
            }
            LogFacade.info(
                "SecuritySdkInit",
                "initSecuritySdkForServiceProcess cost:" + (SystemClock.uptimeMillis() - uptimeMillis)
            )
        }

        // Each primary crash-protection hook is installed only if it reports itself enabled.
        // CrashProtectionStarter is then registered with SettingsManager2, passing the same false
        // argument AppConfigUpdateCallback gets in attachBaseContext.
        for (protector in CrashProtectionModule.primaryHooks) {
            if (protector.isEnabled()) {
                protector.install()
            }
        }
        SettingsManager2.setListenerEnabled(CrashProtectionStarter(), false)
        // Posted rather than called, so IdleHandlerInstaller runs on the main looper only after
        // the current message, including the rest of onCreate, has finished.
        MainHandler2.post(IdleHandlerInstaller())
        if (isMainProcess) {
            GuiProcessFlag.enabled = true
        }
        // From here on DebugFlags.enabled reads false in this process, whatever it held during
        // attachBaseContext and the blocks above.
        NimbusTimings.appCreateTime = System.currentTimeMillis()
        DebugFlags.enabled = false
        LogFacade.info("MainTaskCollections", "MyApplication.onCreate, process: " + ProcessNameHelper.getProcessName())
        LogFacade.info(
            "MainTaskCollections",
            "#### app client ver:" + AppInfo2.versionName() + "-" + AppInfo2.versionCode()
        )
        LogFacade.info(
            "MainTaskCollections",
            "#### MyApplication.onCreate uptimeMillis since boot=" + SystemClock.uptimeMillis() / 1000L
        )
        if (DebugFlags.enabled) {
            StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
                    .detectNetwork().penaltyLog().build()
            )
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build())
        }
        GlobalHandlerRegistry.InstanceHolder.INSTANCE.handler = DefaultGlobalHandler()

        if (IntParser.isServiceProcess) {
            val liveTag = LiveModuleInitializer.logTag
            YYLog.info(liveTag, "enter initInServiceProcess")
            LiveModuleInitializer.initConfig(false)
            val roomCallbacks = RoomServiceCallbacks()
            YYLog.info(RoomConfig.TAG_ROOM, "initServiceProcess.")
            RoomConfig.serviceCallbacks = roomCallbacks
            YYLog.info(liveTag, "exit initInServiceProcess")
        }

        // Fixed options for LinkdOptions and ProtocolConfig. ServiceBinderConfig names YYService
        // as the service class and ServiceConnectorImpl as its connector.
        LinkdOptions.level = 3
        LinkdOptions.verbose = false
        LinkdOptions.enabled = true
        LinkdOptions.strict = false
        LinkdOptions.debug = false
        val protocolHandler = ProtocolHandlerImpl()
        ProtocolConfig.version = 2
        ProtocolConfig.endpoint = null
        ProtocolConfig.handler = protocolHandler
        val serviceConnector = ServiceConnectorImpl()
        ServiceBinderConfig.serviceClass = YYService::class.java
        ServiceBinderConfig.connector = serviceConnector
        // The previous default handler, which may be null, is wrapped by
        // FilteringExceptionHandler, and the wrapper becomes the new process default.
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(FilteringExceptionHandler(defaultUncaughtExceptionHandler))

        // Every process other than the main one takes this branch, not only the service process.
        // It flushes the system layout cache and runs AppBackgroundTask in the background; the
        // main process already submitted that task in the APM block when APM is on.
        if (!isMainProcess) {
            LogFacade.info("MainTaskCollections", "MyApplication.onCreate this is a service process.")
            Resources.getSystem().flushLayoutCache()
            val application = StartupApp.application
            AppExecutors.get().execute(TaskType.BACKGROUND, AppBackgroundTask(application, 5))
        } else {
            LogFacade.info("MainTaskCollections", "MyApplication.onCreate init GUI modules")
            GuiModules.application = StartupApp.application
        }

        // Service-process traffic sampling. If a task already exists, its future is cancelled
        // before a new SampleTask replaces it. If the package lookup fails, uid keeps its earlier
        // value.
        if (IntParser.isServiceProcess) {
            val context: Context = StartupApp.application
            UidTrafficMonitor.stopped.set(false)
            try {
                UidTrafficMonitor.uid = context.packageManager.getApplicationInfo(context.packageName, 1).uid
            } catch (e: PackageManager.NameNotFoundException) {
            }
            if (UidTrafficMonitor.task != null) {
                AppExecutors.cancel(UidTrafficMonitor.future)
            }
            val sampleTask = UidTrafficMonitor.SampleTask()
            sampleTask.context = context
            UidTrafficMonitor.task = sampleTask
            UidTrafficMonitor.future = AppExecutors.get().execute(TaskType.BACKGROUND, UidTrafficMonitor.task)

            // NetProbeManager gets its reporter and context before initialized is set to true.
            val probeManager = NetProbeManager.InstanceHolder.INSTANCE
            val probeReporter = NetProbeReporter()
            val application = StartupApp.application
            probeManager.reporter = probeReporter
            probeManager.context = application.applicationContext
            probeManager.initialized = true
            NetProbeLog.info("NetProbeManager init")
        }

        // Main process: foreground tracking, plus a one-time foldable setup guarded by getAndSet.
        // A validator setting of 0 uses SystemValidator with activity callbacks; any other value
        // uses ResolutionValidator with configuration callbacks.
        if (isMainProcess) {
            val application = StartupApp.application
            application.registerActivityLifecycleCallbacks(ForegroundMonitor.lifecycleCallbacks)
            ForegroundMonitor.initialized = true
            if (!FoldableDeviceUtil.initialized.getAndSet(true)) {
                YYLog.info(
                    "FoldableDeviceUtil",
                    "initFoldableUtil() called, validator type = " + RotyLiveSettings.foldableDeviceStateValidator()
                )
                if (RotyLiveSettings.foldableDeviceStateValidator() == 0) {
                    FoldableDeviceUtil.validator = FoldableStateValidator.SystemValidator()
                    application.registerActivityLifecycleCallbacks(FoldableActivityCallbacks())
                } else {
                    FoldableDeviceUtil.validator = FoldableStateValidator.ResolutionValidator()
                    application.registerActivityLifecycleCallbacks(FoldableConfigCallbacks())
                }
            }
        }

        // The service process runs ProcessInitService here; the main process runs it below, after
        // MainInitService. When ServiceContainer.get returns null, that init is skipped.
        if (IntParser.isServiceProcess) {
            ServiceContainer.get(ProcessInitService::class.java)?.init()
        }

        if (isMainProcess) {
            if (FeatureFlagsHolder.startupServiceEnabled) {
                ServiceContainer.get(StartupService::class.java)?.start(true)
            }
            if (FeatureFlagsHolder.fileSyncEnabled) {
                // FileSync is reached by reflection, so if the class or method cannot be found the
                // exception is only logged.
                try {
                    Class.forName("sg.dalvadex.live.filesync.FileSync").getDeclaredMethod("startFileSync").invoke(null)
                } catch (e: Exception) {
                    YYLog.errorWithThrowable("MainTaskCollections", "FileSync#startFileSync", e)
                }
            }
            ServiceContainer.get(MainInitService::class.java)?.init()
            ServiceContainer.get(ProcessInitService::class.java)?.init()
            // Storage low and storage OK broadcasts go to StorageInfoCollector's receiver. The
            // uid-change receiver accepts only senders holding the listed permission.
            val storageFilter = IntentFilter()
            storageFilter.addAction("android.intent.action.DEVICE_STORAGE_LOW")
            storageFilter.addAction("android.intent.action.DEVICE_STORAGE_OK")
            AppContextHolder.getContext().registerReceiver(StorageInfoCollector.storageReceiver, storageFilter)
            AppContextHolder.getContext().registerReceiver(UserChangeReceiver(), IntentFilter("sg.cymeza.voicechat.action.LOGIN_UID_CHANGED"), "sg.cymeza.voicechat.permission.PERMISSION_SAFE_BROADCAST", null)
        }

        // On P and later each process may use its own WebView data-directory suffix. isConfigured
        // records whether that applies.
        val dirProvider = WebViewDirProvider(StartupApp.application)
        val suffixSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        dirProvider.isConfigured = suffixSupported
        if (suffixSupported) {
            // When WebViewDirConfig.useDefaultDir is set, the per-process suffix is dropped and
            // the default directory is used.
            var suffix = dirProvider.processSuffix.value
            if (WebViewDirConfig.useDefaultDir) {
                suffix = null
            }
            dirProvider.dirSuffix = suffix
            val path = dirProvider.getWebViewDir(suffix).path
            val lockFile = File(path, "webview_data.lock")
            // The lock is only probed: an acquired lock is released at once, and use closes the
            // file. If another holder exists, the pid is appended; for example, suffix "abc" in
            // pid 4321 becomes "abc:4321". Any exception, such as a missing directory, leaves the
            // suffix unchanged.
            try {
                // A null lock means another process already uses this data directory.
                val lockedByOther = RandomAccessFile(lockFile, "rw").use { file ->
                    val lock = file.channel.tryLock()
                    if (lock == null) {
                        true
                    } else {
                        lock.close()
                        false
                    }
                }
                if (lockedByOther) {
                    dirProvider.isSuffixApplied = true
                    dirProvider.dirSuffix = dirProvider.dirSuffix + ":" + Process.myPid()
                }
            } catch (e: Exception) {
            }
            // WebView.setDataDirectorySuffix must run before this process first uses WebView, so
            // it sits inside onCreate. A null or empty suffix keeps the default directory.
            val currentSuffix = dirProvider.dirSuffix
            if (currentSuffix != null && currentSuffix.length != 0) {
                WebView.setDataDirectorySuffix(currentSuffix)
            }
            // WebViewDirTask goes to the IO executor now. isConfigured was set from the same SDK
            // check above, so DelayedWebViewDirTask follows 30000 ms later on P and later.
            AppExecutors.get().execute(TaskType.IO, WebViewDirTask(dirProvider, 4))
        }
        if (dirProvider.isConfigured) {
            AppExecutors.get().executeDelayed(TaskType.IO, 30000L, DelayedWebViewDirTask(dirProvider, 4))
        }

        // If WorkManagerHolder.getInstance throws, WorkManagerFallback.initialize runs and
        // getInstance is called again; a second failure is not caught and aborts onCreate.
        if (isMainProcess) {
            LaunchTimingLog.InstanceHolder.INSTANCE.mark("application_create_done")
            YYLog.error("memory_xlog", "application create finish")
            try {
                WorkManagerHolder.getInstance(AppContextHolder.getContext())
            } catch (e: Throwable) {
                WorkManagerFallback.initialize()
            }
            WorkManagerHolder.getInstance(AppContextHolder.getContext()).checkAndInit()
            LogFacade.info("WorkManagerInit", "checkAndInit done")
        }
        ScheduleUtils.logDebug("endMainTask")
        // Idle work is delayed 1000 ms in non-main processes, which also report startup finished
        // to ScheduleUtils here, and 5000 ms in the main process.
        if (!isMainProcess) {
            AppExecutors.get().executeDelayed(TaskType.BACKGROUND, 1000L, ServiceProcessIdleTask(0))
            ScheduleUtils.onStartupFinished()
        } else {
            AppExecutors.get().executeDelayed(TaskType.BACKGROUND, 5000L, MainProcessIdleTask(2))
        }
        // Called in every process once setup is done; the block after it touches only StrictMode
        // and edge-to-edge handling.
        StartupCompletion.notifyFinished()
        // On SDK 35 and later, the VM policy is replaced with one that detects only unsafe intent
        // launches. Edge-to-edge activity callbacks are registered once, and only when
        // EdgeToEdgeUtils reports edge-to-edge enforced for this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().detectUnsafeIntentLaunch().build())
            if (!EdgeToEdgeManager.initialized && EdgeToEdgeUtils.isEdgeToEdgeEnforced(this)) {
                registerActivityLifecycleCallbacks(EdgeToEdgeManager.ActivityCallbacks())
                EdgeToEdgeManager.initialized = true
                LogFacade.info("EdgeToEdge", "install done.")
            }
        }
    }

    /**
     * Records the level, trims image caches in the main process, and may kill the process. Levels
     * 80, 60 and 40 map to OnAppBackgrounded. Level 20 maps to
     * OnSystemLowMemoryWhileAppInForeground unless frescoConfig.killAllowed is true, in which case
     * nothing is trimmed. Levels 15 and 10 map to the foreground type, and 5 trims nothing.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        lastTrimLevel = level
        if (IntParser.isMainProcess) {
            FrescoInitTask.init()
            val frescoConfig = FrescoManager.defaultConfig
            val eventMode = when {
                level >= 40 -> MemoryTrimType.OnAppBackgrounded
                level >= 10 -> if (level != 20 || !frescoConfig.killAllowed) MemoryTrimType.OnSystemLowMemoryWhileAppInForeground else null
                else -> null
            }
            if (eventMode != null) {
                LogFacade.debug(
                    "MyMemoryTrimmableRegistry",
                    "trimming cache ratio:" + eventMode.suggestedTrimRatio
                )
                // Null entries in trimmables are skipped.
                frescoConfig.trimmables.forEach {
                    it?.trim(eventMode)
                }
            }
        }
        // On API 27 only, a level-80 trim kills the process when TrimState.lastCompleteTime is set
        // and more than 120000 ms of elapsed realtime have passed since it. A zero time never
        // triggers the kill.
        if (Build.VERSION_CODES.O_MR1 == Build.VERSION.SDK_INT && level == 80 && TrimState.lastCompleteTime != 0L
            && SystemClock.elapsedRealtime() - TrimState.lastCompleteTime > 120000L
        ) {
            YYLog.error(
                "TrimMemoryListener",
                "kill proccess for TRIM_MEMORY_COMPLETE in TrimMemoryListener"
            )
            Process.killProcess(Process.myPid())
        }
        val tag = IntParser.tag
    }

    /**
     * Both system-service lookups write a log line on every call before delegating unchanged to
     * the base implementation.
     */
    override fun getSystemServiceName(serviceClass: Class<*>): String? {
        LogFacade.info(
            "MyApplication", "getSystemServiceName() called with:" +
                    " serviceClass = [$serviceClass]"
        )
        return super.getSystemServiceName(serviceClass)
    }

    override fun getSystemService(name: String?): Any? {
        LogFacade.info(
            "MyApplication", "getSystemService() called with: " +
                    "name = [$name]"
        )
        return super.getSystemService(name)
    }

    override fun getApplicationContext(): Context {
        return super.getApplicationContext()
    }

    /**
     * Each receiver is unregistered only if its holder has one, and every failure is contained, so
     * super.onTerminate always runs. The first two go through this class's unregisterReceiver
     * override. The screen receiver goes through the Application's base context when
     * AppContextHolder's context is an Application, which bypasses the override.
     */
    override fun onTerminate() {
        val configReceiver = ConfigValueProvider.receiver
        if (configReceiver != null) {
            try {
                unregisterReceiver(configReceiver)
            } catch (e: Exception) {
                // no-op
            }
        }

        val exchangeKeyReceiver = ExchangeKeyLoader.receiver
        if (exchangeKeyReceiver != null) {
            try {
                unregisterReceiver(exchangeKeyReceiver)
            } catch (e: Exception) {
                // no-op
            }
        }

        val screenReceiver = ScreenChangeRegister.receiver
        if (screenReceiver != null) {
            try {
                val context = AppContextHolder.getContext()
                val t = when (context) {
                    is Application -> context.baseContext
                    else -> context
                }
                t.unregisterReceiver(screenReceiver)
            } catch (e: Exception) {
                LogFacade.error(
                    "ScreenChangeRegister",
                    "unregisterScreenChangeReceiver exception: ${e.message}"
                )
            }
        }

        super.onTerminate()
    }

    /**
     * PermissionHook handles only checks for this exact pid and uid. Any other pid or uid, or a
     * disabled hook, uses the platform check. SdkVersionChecker receives this app, pid and uid.
     */
    override fun checkPermission(permission: String, pid: Int, uid: Int): Int {
        return when {
            !PermissionHook.enabled || Process.myPid() != pid || Process.myUid() != uid -> {
                super.checkPermission(permission, pid, uid)
            }
            else -> {
                PermissionHook.check(permission, SdkVersionChecker(this, pid, uid))
            }
        }
    }

    /**
     * Self checks go to PermissionHook whenever it is enabled, with NativeLibInstaller wrapping
     * this app.
     */
    override fun checkSelfPermission(permission: String): Int {
        return when {
            !PermissionHook.enabled -> super.checkSelfPermission(permission)
            else -> PermissionHook.check(permission, NativeLibInstaller(this))
        }
    }

    /**
     * The ConfigurableApplication queries are answered directly from IntParser and UidHolder.
     */
    override fun isMainProcess(): Boolean {
        return IntParser.isMainProcess
    }

    override fun getUid(): Int {
        return UidHolder.getUid()
    }

    override fun isServiceProcess(): Boolean {
        return IntParser.isServiceProcess
    }

    /**
     * Every getSharedPreferences call made through this Application, including calls from
     * libraries, goes to PreferenceUtils.getSharedPreferencesSafe with the same mode and name.
     */
    override fun getSharedPreferences(name: String?, mode: Int): SharedPreferences {
        return PreferenceUtils.getSharedPreferencesSafe(
            mode, this,
            name
        )
    }

    /**
     * Runs before onCreate. Until super.attachBaseContext, this Application has no base context,
     * so ContextWrapper calls on this would fail. The code up to there uses baseContext or
     * AppContextHolder's context, which is set first.
     */
    override fun attachBaseContext(baseContext: Context) {
        AppContextHolder.debugMode = DebugFlags.enabled
        AppContextHolder.testBuild = false
        AppContextHolder.verboseLog = false
        AppContextHolder.context = baseContext
        instance = this
        // Registering throws IllegalStateException when another schedulers hook is already registered.
        try {
            RxJavaPlugins.getInstance().registerSchedulersHook(AppSchedulers())
        } catch (e: IllegalStateException) {
            Log.e("AppExecutors", "registerSchedulersHook called more than once")
        }

        // The RxJava observable hooks are installed only in debug mode, copied from
        // DebugFlags.enabled above.
        if (AppContextHolder.debugMode) {
            RxJavaHooks.setOnObservableCreate(SingleToObservableFunc())
            RxJavaHooks.setOnObservableStart(ObservableSubscribeHook())
        }

        if (DebugFlags.enabled) {
            val sdkInt = Build.VERSION.SDK_INT
            // The Nterp check runs only in debug builds on SDK 34 or 33, or on one specific model
            // with SDK 31. Its result is only logged.
            if (sdkInt == Build.VERSION_CODES.UPSIDE_DOWN_CAKE || sdkInt == Build.VERSION_CODES.TIRAMISU || sdkInt == Build.VERSION_CODES.S && Build.MODEL == "CPH2387") {
                val bootImageNterp = run {
                    // 2 is ApplicationInfo.FLAG_DEBUGGABLE
                    if ((AppContextHolder.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        // NterpState.initialized, read and written under the class lock, makes the
                        // native call happen at most once; later calls return true without calling
                        // it.
                        synchronized(NterpState::class.java) {
                            if (NterpState.initialized) {
                                return@run true
                            }
                            NterpState.initialized = true
                            if (NterpChecker.isSupported()) {
                                val result = P.nativeBootImageNterp()
                                NterpState.initialized = true
                                Log.e("DebugNterp", "bootImageNterp $result")
                                return@run result
                            }
                        }
                    }
                    false
                }
                Log.e("YYDebug", "bootImageNterp $bootImageNterp")
            }
        }

        // threadStart is thread CPU time and is recorded in the main process only. elapsedStart is
        // time since boot, including sleep, and is recorded in every process. Both are taken
        // before MMKV and the preload tasks.
        if (IntParser.isMainProcess) {
            LaunchTimings.threadStart = SystemClock.currentThreadTimeMillis()
        }
        LaunchTimings.elapsedStart = SystemClock.elapsedRealtime()

        // MMKV is initialised, with error-level logging only, before any preload task below is
        // queued.
        MMKV.initialize(AppContextHolder.getContext(), MMKVLogLevel.LevelError)

        // First CrashInitializer.init for every process. onCreate calls it again on SDK 26 and
        // later before installing the QueuedWork hook.
        CrashInitializer.init(instance)
        BroadcastRegisterHelper.init(baseContext)

        // SettingsManager2 gets its config provider before SettingsPreloadTask is submitted; that
        // submit is skipped if the background executor is null. The named TaskScheduler3 tasks
        // follow, with those inside isMainProcess checks queued only in the main process.
        // onCreate's checkFinish("taskAddFinish") runs after all of them.
        ScheduleUtils.logDebug("startPreLoadTask,start------------")
        val context = AppContextHolder.getContext()
        SettingsManager2.debug = DebugFlags.enabled
        val configProvider = SettingsConfigProvider(context)
        val backgroundExecutor = AppExecutors.get().backgroundExecutor()
        SettingsManager2.configProvider = configProvider
        backgroundExecutor?.execute(SettingsPreloadTask())
        SettingsManager2.setListenerEnabled(AppConfigUpdateCallback(), false)
        TaskScheduler3.execute("preloadServiceLoader_true", ServiceLoaderPreloadTask(0))
        if (IntParser.isMainProcess) {
            TaskScheduler3.execute("preloadAppsFlyer", ServiceWarmup(0))
        }
        TaskScheduler3.execute("preloadSp", BootstrapFunction(0))
        if (IntParser.isMainProcess) {
            TaskScheduler3.execute("GAIDGetter", LazyConfigSupplier(0))
        }
        TaskScheduler3.execute("systemService", ServiceWarmupTask(0))
        if (IntParser.isMainProcess) {
            TaskScheduler3.execute("initVmSaver", InitTask4(0))
            TaskScheduler3.execute("preloadOthers", StartupTasks(1))
        }
        TaskScheduler3.execute("registerInit", StartupTaskRunner(0))
        TaskScheduler3.execute("initHelper", StartupAction(1))
        TaskScheduler3.execute("blockProtect", SuppliedValueFactory(0))
        TaskScheduler3.execute("initAbConfig", InitTask(0))
        if (IntParser.isMainProcess) {
            TaskScheduler3.execute("distanceFetcherInit", CancelInputLambda(2))
            TaskScheduler3.execute("preloadAdvertData", DefaultValueFactory(1))
        }
        ScheduleUtils.logDebug("startPreLoadTask,end-----------------")

        // AmsProxy.enabled mirrors debug. The proxy wraps the stored instance in an
        // AmsInvocationHandler built from the original, and any reflection failure is logged
        // through AmsProxy.log while startup continues.
        val debug = DebugFlags.enabled
        AmsProxy.enabled = debug
        if (debug) {
            // Replace the activity manager instance with a logging proxy.
            try {
                val singletonField = AmsProxy.singletonField.value
                val singleton = singletonField?.get(null)
                val instanceField = AmsProxy.instanceField
                val activityManager = instanceField.value?.get(singleton)
                val interfaceClass = AmsProxy.interfaceClass
                val proxy = Proxy.newProxyInstance(
                    interfaceClass.value?.classLoader,
                    arrayOf(interfaceClass.value),
                    AmsInvocationHandler(activityManager)
                )
                instanceField.value?.set(singleton, proxy)
                AmsProxy.log("proxyAMS success", null)
            } catch (e: Exception) {
                AmsProxy.log("proxyAMS failed", e)
            }
        }
        // The ANR protection hook is installed before super.attachBaseContext, and its result is
        // kept in CrashReportModuleInstaller.
        CrashReportModuleInstaller.anrProtectResult = ANRProtectHook.install(true, true)

        super.attachBaseContext(baseContext)

        // After super.attachBaseContext, each ServiceLocator2 entry is given the base context.
        // ServiceFactoryA, ServiceFactoryB and CacheFetchServiceImpl receive it through a field;
        // ContextAwareServiceImpl receives it through its constructor.
        ServiceLocator2.register(ProviderHolder::class.java, DiskCacheProvider(baseContext))
        val factoryA = ServiceFactoryA<Any>()
        factoryA.context = baseContext
        ServiceLocator2.register(AppService::class.java, factoryA)
        val factoryB = ServiceFactoryB<Any>()
        factoryB.context = baseContext
        ServiceLocator2.register(AppComponentService::class.java, factoryB)
        val cacheFetchService = CacheFetchServiceImpl()
        cacheFetchService.context = baseContext
        ServiceLocator2.register(CacheFetchService::class.java, cacheFetchService)
        ServiceLocator2.register(ContextAwareService::class.java, ContextAwareServiceImpl(baseContext))

        val app = AppHolder2.app
        val debugMode: Boolean = DebugFlags.enabled
        val hostConfig = AppHostConfig()
        val hostDelegate = HostDelegate.instance
        val serviceProvider = AppServiceProvider()
        AppContextHolder5.application = app
        AppContextHolder5.config = hostConfig
        AppContextHolder5.debugMode = debugMode
        HostDelegateHolder.delegate = hostDelegate
        AppContextHolder5.serviceProvider = serviceProvider
        AppContextHolder5.reportSink = ServiceContainer()
        // The lazily supplied services are cast to AppStateService and AppStateReporter. A
        // provider returning another type throws ClassCastException here, which aborts startup.
        AppServices.primary = serviceProvider.primaryService.value as AppStateService
        AppServices.secondary = serviceProvider.secondaryService.value as AppStateReporter

        // Created with an empty startedActivities set and inForeground already true, then
        // registered on AppContextHolder5's application.
        val lifecycleTracker: ActivityLifecycleTracker = ForegroundTracker()
        lifecycleTracker.startedActivities = HashSet()
        lifecycleTracker.inForeground = true
        AppContextHolder5.getApplication().registerActivityLifecycleCallbacks(lifecycleTracker)

        ResourceUtils.installSplitCompat(app)

        if (IntParser.isMainProcess) {
            LaunchTimingLog.InstanceHolder.INSTANCE.mark("attach_base_context_done")
        }

        Log.d("ApplicationDelegateV2", "attachBaseContext end")
        if (AppContextHolder.verboseLog) {
            LogFacade.logLevel = 4
        }

        Log.i(
            "ApplicationDelegateV2",
            "afterAttachBaseContext_startTask"
        )

        // With ScheduleUtils enabled, this does what onCreate does under !isEnabled: global
        // context, ActivityStackTracker, device-id provider, exchange-key defaults, media SDK
        // hooks and ApplicationHolder.init. A change to either copy must be mirrored in the other.
        if (ScheduleUtils.isEnabled()) {
            ServiceGlobals.appContext = app

            AppContextHolder.application = app

            app.registerActivityLifecycleCallbacks(ActivityStackTracker())

            DeviceId.provider = DeviceIdHolder.deviceIdCallback
            ExchangeKeyConfig.loader = ExchangeKeyLoader.instance
            ExchangeKeyConfig.protoLevel = -1
            ExchangeKeyConfig.clientVersion = 0

            MediaSdkHookInstaller.installSdkHooks()
            ApplicationHolder.init()
        }
    }

    private fun superCheckSelfPermission(permission: String): Int {
        return super.checkSelfPermission(permission)
    }

    private fun superCheckPermission(permission: String, pid: Int, uid: Int): Int {
        return super.checkPermission(permission, pid, uid)
    }
}
