/*
 * Performs the startup job that caseId selects and returns its result. Case 0 returns a named
 * preferences store, case 2 a settings flag, case 3 a fresh empty EnumMap, case 4 a stored boolean
 * switch, and any other id returns true. Case 1 does the main work, and returns Unit. First, if
 * ChannelConfig.configApplied is still false, it builds a cache config and a network settings
 * object, initializes the SDK host in one of two modes, sets the flag and runs the queued
 * listeners under ChannelConfig.lock. It then wires the service registry and schedules two more
 * tasks, and this second part runs on every call.
 */
package sg.cymeza.voicechat

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import com.yy.iheima.util.EnvUtil

import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

import sg.cymeza.voicechat.apm.plugins.boot.BootStat
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.gift.newpanel.GiftPanelType

/**
 * caseId is fixed at construction. invoke can be called repeatedly, and only the SDK part of case
 * 1 is guarded against a second run.
 */
class AppInitTask(val caseId: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (caseId) {
0 -> {
                val context: Context = AppContext2.context
                val preferences: SharedPreferences = MMKVFactory.getNamedPrefs("app_status")
                return preferences
}
1 -> {
                val init: Application = AppInitTasks.application
        // The SDK setup is skipped once configApplied is true. The flag is set only inside the
        // lock at the end of this block, so the registry wiring after the block still runs every
        // time.
        if (!ChannelConfig.configApplied) {
            var cacheDir: File? = null
            try {
                // externalCacheDir may be null or may throw. Both cases end in the fallback below,
                // which is why the non-null assertion after it holds.
                cacheDir = init.externalCacheDir
            } catch (e: Exception) {
                // handled below by falling back to the internal cache dir
            }
            if (cacheDir == null) {
                YYLog.warn("TitanInit", "initTitan meet getExternalCacheDir null, using getCacheDir")
                cacheDir = init.cacheDir
            }
            val nervConfig = NervConfig2(cacheDir!!.getAbsolutePath() + "/nerv-cache")
            nervConfig.logLevel = 0
            nervConfig.logToFile = true
            nervConfig.consoleLog = true
            // 100 * 1024 * 1024 = 104,857,600 bytes, the cache size threshold.
            nervConfig.maxCacheThreshold = 100L * 1024 * 1024
            // 200 * 1024 * 1024 = 209,715,200 bytes of free space.
            nervConfig.minRemainSpaceThreshold = 200L * 1024 * 1024
            // 86400 * 7 = 604,800 seconds, which is seven days.
            nervConfig.expireIntervalSec = 86400L * 7
            run {
                // The country code is resolved once here and decides which regional branch below
                // applies.
                val countryCode = CountryCodeUtil.resolveCountryCode(AppContext2.currentContext(), true)
                val titanConfig = TitanConfig()
                // Every field first gets an empty, zero or false default, and later assignments
                // overwrite some of them. For example, priority starts at 100 and changes to 50
                // only in the IN branch.
                val chatConfig = ChatConfig()
                chatConfig.name = ""
                chatConfig.isOnline = true
                chatConfig.isRemote = true
                chatConfig.tagsD = ArrayList()
                chatConfig.tagsC = ArrayList()
                chatConfig.tagsB = ArrayList()
                chatConfig.aliases = ArrayList()
                chatConfig.ids = ArrayList()
                chatConfig.title = ""
                chatConfig.description = ""
                chatConfig.isVisible = false
                chatConfig.isRequired = false
                chatConfig.isCached = false
                chatConfig.isDefault = false
                chatConfig.includes = ArrayList()
                chatConfig.excludes = ArrayList()
                chatConfig.keywords = ArrayList()
                chatConfig.limit = 0
                chatConfig.offset = 0
                chatConfig.isSecure = false
                chatConfig.isFavorite = false
                chatConfig.isPinned = false
                chatConfig.isHidden = false
                chatConfig.isMuted = false
                chatConfig.label = ""
                chatConfig.tagsA = ArrayList()
                chatConfig.isSilent = false
                chatConfig.isLooping = false
                chatConfig.tagsByCategory = HashMap()
                chatConfig.aliasesByCategory = HashMap()
                chatConfig.rulesByCategory = HashMap()
                chatConfig.fallbackRulesByCategory = HashMap()
                chatConfig.isLocked = false
                chatConfig.hostList = ArrayList()
                chatConfig.ipList = ArrayList()
                chatConfig.pathList = ArrayList()
                chatConfig.domainList = ArrayList()
                chatConfig.blockedList = ArrayList()
                chatConfig.maxRetries = 0
                chatConfig.timeoutSeconds = 0
                chatConfig.priority = 100
                chatConfig.isEnabled = false
                chatConfig.primaryName = ""
                chatConfig.statsHost = "metrics.alpha.example"
                // Outside the online environment isOnline turns false, while isRemote stays true
                // in both cases.
                if (!EnvUtil.isOnlineEnv()) {
                    chatConfig.isOnline = false
                    chatConfig.isRemote = true
                }
                chatConfig.name = "https://settings.alpha.example/abconf"
                var s: String? = null
                // s stays null unless debug flags are on. TextUtils.isEmpty treats null and an
                // empty string alike, so builds without debug flags skip the override block.
                if (DebugFlags.enabled) {
                    s = MMKVFactory.getNamedPrefs("debug_tool").getString("key_debug_tool_over_wall", "")
                }
                // Debug builds may override the FCM switches through the debug tool
                if (DebugFlags.enabled && !TextUtils.isEmpty(s)) {
                    run {
                        try {
                            // optInt yields 0 for a missing key, and malformed JSON yields the
                            // pair 0 to 0. For example, {"fcm_lbs":1,"fcm_link":2} sets maxRetries
                            // to 1 and timeoutSeconds to 2, while bad input leaves both at their
                            // default of 0.
                            val jSONObject = JSONObject(s!!)
                            val optInt = jSONObject.optInt("fcm_lbs")
                            val optInt2 = jSONObject.optInt("fcm_link")
                            LogFacade.debug("TitanAntibanConfig", "getLbsFcmConfig getSwitch = $optInt")
                            LogFacade.debug("TitanAntibanConfig", "getLinkdFcmConfig getSwitch = $optInt2")
                            optInt to optInt2
                        } catch (e: JSONException) {
                            0 to 0
                        }
                    }.also { (i, i2) ->
                        chatConfig.maxRetries = i
                        chatConfig.timeoutSeconds = i2
                    }
                }
                run {
                    // Each of the first two maps holds one key mapped to four alternative hosts.
                    // The two rule maps are assigned empty.
                    val hashMap = HashMap<String, ArrayList<String>>()
                    val arrayList = ArrayList<String>()
                    arrayList.add("settings.beta.example")
                    arrayList.add("settings.gamma.example")
                    arrayList.add("cdn-one.delta.example")
                    arrayList.add("cdn-two.delta.example")
                    hashMap["settings.alpha.example"] = arrayList
                    val hashMap2 = HashMap<String, ArrayList<String>>()
                    val arrayList2 = ArrayList<String>()
                    arrayList2.add("metrics.beta.example")
                    arrayList2.add("metrics.gamma.example")
                    arrayList2.add("cdn-three.delta.example")
                    arrayList2.add("cdn-four.delta.example")
                    hashMap2["metrics.alpha.example"] = arrayList2
                    val hashMap3 = HashMap<String, ArrayList<ChatConfig.Rule>>()
                    val hashMap4 = HashMap<String, ArrayList<ChatConfig.Rule>>()
                    chatConfig.tagsByCategory = hashMap
                    chatConfig.aliasesByCategory = hashMap2
                    chatConfig.rulesByCategory = hashMap3
                    chatConfig.fallbackRulesByCategory = hashMap4
                    val yYStatReleaseUrl = UrlConfigProxy.delegate.getYYStatReleaseUrl()
                    chatConfig.title = ""
                    chatConfig.description = yYStatReleaseUrl
                    val arrayList3 = ArrayList(Arrays.asList("791", "512279", "77316", "512791", "11799"))
                    val arrayList4 = ArrayList<String>()
                    chatConfig.includes = ArrayList(Collections.singletonList("relay.alpha.example"))
                    chatConfig.excludes = arrayList3
                    chatConfig.keywords = arrayList4
                    // limit and offset replace the zero defaults with values held by
                    // ProtoXCallbacks, as do the list fields assigned just after the certificate.
                    chatConfig.limit = ProtoXCallbacks.limit
                    chatConfig.offset = ProtoXCallbacks.offset
                    chatConfig.isSecure = true
                    chatConfig.isFavorite = true
                    chatConfig.isPinned = true
                    chatConfig.isHidden = true
                    chatConfig.isVisible = true
                    chatConfig.isRequired = true
                    chatConfig.isCached = false
                    chatConfig.isDefault = false
                    chatConfig.isMuted = false
                    // label receives PEM certificate text. The AE and TM branch assigns the same
                    // text again and also sets isMuted.
                    chatConfig.label = "-----BEGIN CERTIFICATE-----\nMIIDXTCCAkWgAwIBAgIJAPkaMaNk7sokMA0GCSqGSIb3DQEBCwUAMEUxCzAJBgNV\nBAYTAkFVMRMwEQYDVQQIDApTb21lLVN0YXRlMSEwHwYDVQQKDBhJbnRlcm5ldCBX\naWRnaXRzIFB0eSBMdGQwHhcNMTgxMTA5MDIyMzU5WhcNMjgxMTA2MDIyMzU5WjBF\nMQswCQYDVQQGEwJBVTETMBEGA1UECAwKU29tZS1TdGF0ZTEhMB8GA1UECgwYSW50\nZXJuZXQgV2lkZ2l0cyBQdHkgTHRkMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIB\nCgKCAQEAx5uomDaKkWOlW5W8lpw+N7yi97613GmigsOLidFUeBqLnFsErkp6lO+b\n9pmluYbH0RXvoY3GAPs3MmsdJcXprpSaePt9r+Du0ExkP70NOJFo/ZifLK63bPS9\nWm0pzM+CZYue/9/2kovtR0HxGYqeUtPQuuM2vl5YpMjIXvkgmdvPMHgnKgvLWfPd\nJLFG+IMYdgz+Lpg4wdU+z/qJgJgwoeJwCWcGrV3L+cENMSbyxnnvM/bOdAgsMOQc\nLNSQjBus+Qzyxtp7MKafgBmS7TuHqFqJSIUgr+WFj/DEcCHsGX9e2Lp6HULkQb9J\nY/XFQwIctBeCxrZRXcp1ERWdJS5rAwIDAQABo1AwTjAdBgNVHQ4EFgQU1EOMQ8i7\nEn66KZEsOm4JBnyWjIAwHwYDVR0jBBgwFoAU1EOMQ8i7En66KZEsOm4JBnyWjIAw\nDAYDVR0TBAUwAwEB/zANBgkqhkiG9w0BAQsFAAOCAQEAP5+R0jfDPk4k0Jxhk3oN\nKZIQMmVoWIqJtC1xZ0bAVHFod/i812d1xihpYqseTFEBTcxcZ3lNhLbifS4fGhpD\noNKpL6WNtBSTObQiGV5YTLjVAe9/amdX4DFgu+A6IQKJ6jZ7SN+TLM6nbZ2ffQox\n5vQvryOLIteKkAkw2q/T7Xnj55pfma3AeHI3rWv6+lG83YUT5PuxrSu77ceg53kP\n3WxKkC4zdKDtRE9LbVq8civWv+cHlHPE0hBuESk0XmoPnXLTrrur/+CMO7K9ESj/\nCIDkep8wRpF++QvEp3n+xJn4ThaHt5N49bJx46KCj4+DUAMT4hncxjfYqjCCO4Vp\nRQ==\n-----END CERTIFICATE-----\n"
                    chatConfig.tagsD = ProtoXCallbacks.backupIps
                    chatConfig.tagsC = ProtoXCallbacks.hardcodeIps
                    chatConfig.tagsB = ProtoXCallbacks.defaultHosts
                    chatConfig.aliases = ArrayList<String>()
                    chatConfig.ids = ProtoXCallbacks.defaultPorts
                    // Region-specific overrides
                    if (countryCode == "IN") {
                        chatConfig.blockedList =
                            ArrayList(Arrays.asList("epsilon.example", "zeta.example", "zeta.example", "eta.example"))
                        chatConfig.priority = 50
                        chatConfig.isEnabled = true
                        chatConfig.primaryName = "{\"interval\":86400,\"url\":\"https://activity.epsilon.example/live/act/anti_india/index.html\"}"
                    } else if (countryCode == "BD") {
                        chatConfig.isLocked = true
                        // Each TimeProvider array is spread into a new ArrayList, so the config
                        // holds its own lists rather than array views.
                        chatConfig.hostList = ArrayList(Arrays.asList(*TimeProvider.CONTENT_TYPES))
                        chatConfig.ipList = ArrayList(Arrays.asList(*TimeProvider.USER_AGENTS))
                        chatConfig.pathList = ArrayList(Arrays.asList(*TimeProvider.HOSTS))
                        chatConfig.domainList = ArrayList(Arrays.asList(*TimeProvider.PATH_PREFIXES))
                    } else if (countryCode == "AE" || countryCode == "TM") {
                        chatConfig.isMuted = true
                        chatConfig.label = "-----BEGIN CERTIFICATE-----\nMIIDXTCCAkWgAwIBAgIJAPkaMaNk7sokMA0GCSqGSIb3DQEBCwUAMEUxCzAJBgNV\nBAYTAkFVMRMwEQYDVQQIDApTb21lLVN0YXRlMSEwHwYDVQQKDBhJbnRlcm5ldCBX\naWRnaXRzIFB0eSBMdGQwHhcNMTgxMTA5MDIyMzU5WhcNMjgxMTA2MDIyMzU5WjBF\nMQswCQYDVQQGEwJBVTETMBEGA1UECAwKU29tZS1TdGF0ZTEhMB8GA1UECgwYSW50\nZXJuZXQgV2lkZ2l0cyBQdHkgTHRkMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIB\nCgKCAQEAx5uomDaKkWOlW5W8lpw+N7yi97613GmigsOLidFUeBqLnFsErkp6lO+b\n9pmluYbH0RXvoY3GAPs3MmsdJcXprpSaePt9r+Du0ExkP70NOJFo/ZifLK63bPS9\nWm0pzM+CZYue/9/2kovtR0HxGYqeUtPQuuM2vl5YpMjIXvkgmdvPMHgnKgvLWfPd\nJLFG+IMYdgz+Lpg4wdU+z/qJgJgwoeJwCWcGrV3L+cENMSbyxnnvM/bOdAgsMOQc\nLNSQjBus+Qzyxtp7MKafgBmS7TuHqFqJSIUgr+WFj/DEcCHsGX9e2Lp6HULkQb9J\nY/XFQwIctBeCxrZRXcp1ERWdJS5rAwIDAQABo1AwTjAdBgNVHQ4EFgQU1EOMQ8i7\nEn66KZEsOm4JBnyWjIAwHwYDVR0jBBgwFoAU1EOMQ8i7En66KZEsOm4JBnyWjIAw\nDAYDVR0TBAUwAwEB/zANBgkqhkiG9w0BAQsFAAOCAQEAP5+R0jfDPk4k0Jxhk3oN\nKZIQMmVoWIqJtC1xZ0bAVHFod/i812d1xihpYqseTFEBTcxcZ3lNhLbifS4fGhpD\noNKpL6WNtBSTObQiGV5YTLjVAe9/amdX4DFgu+A6IQKJ6jZ7SN+TLM6nbZ2ffQox\n5vQvryOLIteKkAkw2q/T7Xnj55pfma3AeHI3rWv6+lG83YUT5PuxrSu77ceg53kP\n3WxKkC4zdKDtRE9LbVq8civWv+cHlHPE0hBuESk0XmoPnXLTrrur/+CMO7K9ESj/\nCIDkep8wRpF++QvEp3n+xJn4ThaHt5N49bJx46KCj4+DUAMT4hncxjfYqjCCO4Vp\nRQ==\n-----END CERTIFICATE-----\n"
                    } else if (countryCode == "SA") {
                        chatConfig.tagsA = ArrayList<String>().apply {
                            add("cdn-one.delta.example")
                            add("cdn-two.delta.example")
                        }
                        chatConfig.isSilent = true
                        chatConfig.isLooping = true
                    }
                }
                titanConfig.overwallSettings = chatConfig
                // Links 2 (lbs) and 4 (overwall); the live process adds 3 (nerv) below.
                titanConfig.enabledLinks = (1 shl 2) or (1 shl 4)
                // The same ipInfoConfig is passed to the SDK in both modes below.
                val ipInfoConfig = IpInfoConfig().apply {
                    url = UrlConfigProxy.delegate.urlOfGetIpInfoForTitan()
                    clientInfoHelper = ClientInfoHelper2()
                }
                // In live mode the SDK is initialized with 2 and gains nerv settings and link bit
                // 3, so enabledLinks becomes 4 or 16 or 8 = 28. Otherwise it is initialized with 3
                // and enabledLinks stays 20.
                if (IntParser.isLiveMode) {
                    titanConfig.deviceInfo = DeviceInfoProvider3()
                    titanConfig.authInfoProvider = AuthInfoProviderImpl()
                    titanConfig.logDelegate = SdkLogAdapter
                    titanConfig.nervConfig = nervConfig
                    titanConfig.enabledLinks = titanConfig.enabledLinks or (1 shl 3)
                    titanConfig.ipInfoConfig = ipInfoConfig
                    val instance = TitanSdkHost.Holder.instance
                    instance.init(init, 2, titanConfig)
                    // The config map is applied once now. The same call, wrapped in a
                    // SettingsTask, is registered with SettingsManager2 so it can be applied again
                    // later. The live-mode build flag is true here and false in the other branch.
                    instance.applyConfigMap(
                        ChannelConfig.buildConfigMap(
                            RotyLiveSettings,
                            true
                        )
                    )
                    SettingsManager2.setListenerEnabled(SettingsTask { instance.applyConfigMap(ChannelConfig.buildConfigMap(RotyLiveSettings, true)) }, false)
                    val context2 = AppContext2.context
                    // The custom down and up addresses are read from app_status with an empty
                    // default. true marks the down address and false the up address.
                    ChannelConfig.configureChannel(
                        PrefsHelper.readPrefTyped(
                            "app_status", "key_custom_nerv_down_addr", "") as String
                        ,
                        true
                    )
                    ChannelConfig.configureChannel(
                        PrefsHelper.readPrefTyped(
                            "app_status", "key_custom_nerv_up_addr", "") as String,
                        false
                    )
                } else {
                    titanConfig.deviceInfo = DeviceInfoProvider3()
                    titanConfig.authInfoProvider = AuthInfoProviderImpl()
                    titanConfig.logDelegate = SdkLogAdapter
                    titanConfig.ipInfoConfig = ipInfoConfig
                    val instance2 = TitanSdkHost.Holder.instance
                    instance2.init(init, 3, titanConfig)
                    instance2.applyConfigMap(
                        ChannelConfig.buildConfigMap(
                            RotyLiveSettings,
                            false
                        )
                    )
                    SettingsManager2.setListenerEnabled(SettingsTask { instance2.applyConfigMap(ChannelConfig.buildConfigMap(RotyLiveSettings, false)) }, false)
                }
                // Mark the SDK as ready and run the work queued while it was not
                synchronized(ChannelConfig.lock) {
                    ChannelConfig.configApplied = true
                    val list = ChannelConfig.listeners
                    if (!list.isEmpty()) {
                        val iterator = list.iterator()
                        while (iterator.hasNext()) {
                            (iterator.next() as Runnable).run()
                        }
                        list.clear()
                    }
                }
            }
        }
        val init2: Application = ServiceGlobals.appContext
        // yyServiceEnabled selects the multi-process path. That path takes precedence over live
        // mode in the branch below.
        val isMultiProcess = IntParser.yyServiceEnabled
        if (isMultiProcess) {
            // The service is assigned to ServiceGlobals before the fetcher check, so a null
            // fetcher throws after that assignment has already happened.
            val service = LiveServiceImpl(ServiceGlobals.appContext)
            ServiceGlobals.yyService = service
            val registry = ServiceGlobals.serviceRegistry
            val fetcher = ServiceGlobals.fetcher
            if (fetcher == null) {
                throw RuntimeException("ServiceFetcher is null!")
            }
            registry.bridge = fetcher
            // The proxy cache is cleared right after the bridge is replaced, so no proxy created
            // before the swap is served afterward.
            registry.proxyCache.clear()
            ServiceGlobals.linkdClient.init()
        } else if (IntParser.isLiveMode) {
            ServiceGlobals.registerServiceFetchers()
            val registry2 = ServiceGlobals.serviceRegistry
            YYLog.info(LiveModuleInitializer.logTag, "registerLiveRoomService() called")
            registerLiveRoomProxies(registry2)
            ServiceGlobals.bindYYService()
        }
        val registry3 = ServiceGlobals.serviceRegistry
        // useRawBinder is set on every call and is true only in multi-process mode.
        registry3.useRawBinder = isMultiProcess
        if (isMultiProcess) {
            // In multi-process mode, fetchers and proxies are registered only after useRawBinder
            // is set. When neither mode applies, nothing is registered.
            ServiceGlobals.registerServiceFetchers()
            YYLog.info(LiveModuleInitializer.logTag, "registerLiveRoomService() called")
            registerLiveRoomProxies(registry3)
        }
        // Static SDK init is scheduled only in live or multi-process mode, while the domain config
        // task is scheduled on every call.
        if (IntParser.isLiveMode || isMultiProcess) {
            TaskScheduler3.execute("staticSdkInit", StatInitTask(1))
        }
        TaskScheduler3.execute("appDomainConfig", StartupTask5(0))
        return Unit
}
2 -> {
                val chatSettings = ChatSettingsHolder.lazyFlag
                // The returned value comes entirely from RotyLiveSettings.
                return RotyLiveSettings.disableRoomChatResizeInput()
}
3 -> {
                // A new empty map is created on each call, so callers never share one.
                return EnumMap<GiftPanelType, Any?>(GiftPanelType::class.java)
}
4 -> {
                val bootStat: BootStat? = ApmEventReporter.bootStat
                // A missing key yields the false default. Any exception from the read or from the
                // Boolean cast also returns false.
                return try {
    val context: Context = AppContext2.context
    PrefsHelper.readPrefTyped(
        "app_status",
        "application_boot_plugin_switch",
        false
    ) as Boolean
} catch (e: Exception) {
        false
} 
}
else -> {
                // Any caseId not listed, including negative ones, returns true.
                return true
}
}
    }

    /**
     * Registers proxy creators keyed by each interface's class name. RoomSessionManager maps to a
     * stub instance, and IMicconnectManager maps to a lambda that builds a proxy from a binder.
     */
    private fun registerLiveRoomProxies(registry: BinderServiceManager) {
        @Suppress("UNCHECKED_CAST")
        registry.proxyCreators[RoomSessionManager::class.java.name] = RoomSessionManagerStub() as Transformer3<Any>
        // queryLocalInterface returns the in-process object when the binder is local. A null
        // result, or an object of another type, falls back to Proxy2 wrapping the binder.
        registry.proxyCreators[IMicconnectManager::class.java.name] = Transformer3<Any> { binder ->
            binder.queryLocalInterface("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectManager") as? IMicconnectManager
                ?: IMicconnectManager.Stub.Proxy2(binder)
        }
    }
}
