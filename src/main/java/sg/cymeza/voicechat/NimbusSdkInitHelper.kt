/*
 * Sets up and starts the web preload manager from remote settings, and acts as its callback for
 * stat events and denied JS access. initNimbus reads two JSON settings strings and parses them
 * with the shared Gson. It applies optional delegates and flags to the WebPreloadManager instance,
 * then calls init last with an AppCacheConfig. Later, updateBlackList and updateHttpClient change
 * ConfigHolder3.webUrlFilter. buildCustomClient supplies the HTTP client for both initNimbus and
 * updateHttpClient. buildSdkConfig gathers device, location and user values into CommonParams.
 */
package sg.cymeza.voicechat

import android.app.Application
import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import sg.dalvadex.live.abconfig.RotyLiveAppConfigSettings

object NimbusSdkInitHelper : RoomInfo2, JsAccessListener {

    /**
     * Gson is created on first use and then reused by every parse in this object.
     */
    val gsonLazy = lazy { Gson() }
    private const val TAG = "NimbusSDKInitHelper"

    fun initNimbus(application: Application) {
        // Any failure is logged and then rethrown, so the caller still sees initialisation errors.
        try {
            val appConfig = SettingsManager2.getSettings(
                RotyLiveAppConfigSettings::class.java
            ).webAppConfig

            val cacheOptConfig = SettingsManager2.getSettings(
                RotyLiveAppConfigSettings::class.java
            ).webCacheOptSetting

            val preloadManager = WebPreloadManager.getInstance()

            preloadManager.setWebViewEnabled(DebugFlags.getEanbled())

            // Gson returns null for a null JSON string, so either parsed config may be null.
            val optConfig = gsonLazy.value.fromJson(
                cacheOptConfig, OptConfig::class.java
            )
            val appSetting = gsonLazy.value.fromJson(
                appConfig, WebAppConfig::class.java
            )

            // When the optimisation config is missing, no DNS, loader or cache delegate is set,
            // and the preload flag is skipped as well.
            optConfig?.let {
                if (it.dnsDelegateEnable) {
                    preloadManager.setDnsResolver(HttpDnsResolver())
                }
                if (it.networkDelegateEnable) {
                    preloadManager.setResourceLoader(NetDelegate())
                }
                if (it.httpDelegateEnable) {
                    // buildCustomClient returns null on any failure, and that null is passed on
                    // unchanged.
                    val httpClient = buildCustomClient()
                    preloadManager.setCacheStore(httpClient)
                }
                // appSetting is only checked here, inside the optConfig block, so a missing
                // optConfig also skips this call.
                if (appSetting != null) {
                    preloadManager.setPreloadEnable(appSetting.postReqDelay)
                }
            }

            preloadManager.setResourceManager(RoomUrlHandler())
            // Settings are read again for each value rather than reused from the calls above.
            preloadManager.setForceUpdate(
                SettingsManager2.getSettings(
                    RotyLiveAppConfigSettings::class.java
                ).webProfileEnabled
            )
            preloadManager.setInitialized(
                SettingsManager2.getSettings(
                    RotyLiveAppConfigSettings::class.java
                ).isWebAppMobileNetDelay
            )
            preloadManager.setConnectivityMonitor(HeartbeatConfig())
            preloadManager.setPageCallback(SvgaSdkHelper())

            val appVersionName = AppInfo2.getVersionName()
            val appVersionCode = AppInfo2.getVersionCode().toString()

            // Without a parsed web app config the feature is disabled and the request URL is
            // empty.
            val appTabEnable = appSetting?.webAppEnable ?: false
            val appReqUrl = appSetting?.webAppReqUrl ?: ""


            val config = AppCacheConfig().apply {
                appId = 126
                appName = "Parlora"
                appVersion = appVersionName
                this.appVersionCode = appVersionCode
                enabled = appTabEnable
                webAppUrl = appReqUrl
                debugAppMode = false
            }
            // init runs after every setter above, using the config built just before it.
            preloadManager.init(application, config)
        } catch (tr: Throwable) {
            LogFacade.error(TAG, "failed: ${tr.message}", tr)
            throw tr
        }
    }


    /**
     * Example: the string ["a","","b"] becomes the list [a, b], because empty entries are dropped.
     * An empty or null string passes an empty array with the same true flag.
     */
    fun updateBlackList(blackJsonStr: String?) {
        LogFacade.debug(TAG, "updateBlackList blackJsonStr=$blackJsonStr")
        if (TextUtils.isEmpty(blackJsonStr)) {
            ConfigHolder3.webUrlFilter.addToBlacklist(emptyArray(), true)
            return
        }
        try {
            val jsonArray = JSONArray(blackJsonStr)
            val blackList = ArrayList<String>()
            val length = jsonArray.length()
            for (i in 0 until length) {
                val blackStr = jsonArray.optString(i)
                if (!TextUtils.isEmpty(blackStr)) {
                    blackList.add(blackStr)
                }
            }
            LogFacade.debug(TAG, "updateBlackList blackList=$blackList")
            ConfigHolder3.webUrlFilter.addToBlacklist(blackList.toTypedArray(), true)
        } catch (e: JSONException) {
            LogFacade.error(TAG, "updateBlackList json error json=$blackJsonStr")
        }
    }

    fun updateHttpClient() {
        val isCustomHttpClient =
            SettingsManager2.getSettings(RotyLiveAppConfigSettings::class.java).cymezaHttpClientEnabled
        // When the setting is off, the resolver is left as it is and no refresh happens.
        if (isCustomHttpClient) {
            val currentClient = buildCustomClient() //可能为null
            // The web filter's resolver is the client intercepted web requests go through.
            ConfigHolder3.webUrlFilter.config.resolver = currentClient
            // refresh runs only after the new resolver is assigned.
            ConfigHolder3.refresh()
        }
    }

    /**
     * Builds a client from the shared HTTP client settings with the given policy, then removes
     * every RetryInterceptor2 from its interceptors. Any exception, or missing settings, gives
     * null.
     */
    private fun buildCustomClient(): HttpClient? {
        return runCatching {
            val clientPlolicy = ClientPolicy().apply {
                httpdnsEnable = true
                /* 接收gzip压缩 */
                gzipEnable = true
                splitbillEnable = false
                pbpEnable = false
                hamoBackBoneEnable = false
                preloadEnable = false
                blockAllEnable = false
                bootUpEnable = false
                enableHttpisForDowngrade = false
            }
            val httpClient = TitanSdkHost.getInstance().config.getHttpClientSettings()?.newInstance(clientPlolicy)
            if (httpClient != null) {
                val builder = httpClient.newBuilder()
                // 去掉重试拦截器
                val iterator = builder.interceptors().iterator()
                // Iterator.remove is used because removing from the list inside a for loop would
                // throw ConcurrentModificationException.
                while (iterator.hasNext()) {
                    if (iterator.next() is RetryInterceptor2) {
                        iterator.remove()
                    }
                }
                builder.build()
            } else {
                null
            }
        }.getOrElse { null }
    }

    fun buildSdkConfig(application: Application): CommonParams {
        // The uid and user identity are passed as lambdas, so their bodies do not run here.
        val builder = CommonParams.Builder()
            .setOsversion(Build.VERSION.RELEASE)
            .setAppVersion(AppInfo2.getVersionName())
            .setMCC(
                CountryCodeUtil.getCountryCodeBasedServer(
                    AppContext2.getApplication(),
                    true
                )
            )
            .setPosition(LocationUtils.getLastLocation().latitude.toString() + "," + LocationUtils.getLastLocation().longitude)
            .setDevice(Build.MODEL)
            .setChannel("Parlora")
            .setUid {
                // A missing uid is reported as "0".
                UserInfoHelper.SafeUserInfo.getUidOrZero().toString()
            }
            .setUserInfoSupplier { UserInfoHelper.SafeUserInfo.getUserIdentity() ?: "" }
        // The SIM operator string is split by position. For example, "12345" gives operator "123"
        // and network "45", "1234" gives "123" and an empty network, and null gives two empty
        // strings.
        val operator = IntParser.getSimOperator(application)
        return builder
            .setOperator(if (operator != null && operator.length >= 3) operator.substring(0, 3) else "")
            .setNetwork(if (operator != null && operator.length >= 5) operator.substring(3, 5) else "")
            .build()
    }

    /**
     * 数据统计上报
     */
    override fun onEvent(eventId: String, params: HashMap<String, Any?>) {
        // Only this one event id with code "103" gets extra fields. It adds the whitelist, the
        // blacklist and whether webUrlFilter can be read. The map is changed in place before
        // reporting.
        try {
            if ("050101120" == eventId && "103" == params["code"] as String?) {
                params["white_list"] = WebUtils.getWhiteList().toString()
                params["black_list"] = ConfigHolder3.webUrlFilter.config.blacklist.toString()
                // This is "true" whenever reading webUrlFilter does not throw.
                params["is_nimbus_init"] = runCatching { ConfigHolder3.webUrlFilter }.isSuccess.toString()
            }
        } catch (tr: Throwable) {
            // A failure while adding the fields is rethrown, so reportStat is skipped for that
            // event.
            LogFacade.error(TAG, "failed: ${tr.message}", tr)
            throw tr
        }
        params.reportStat(eventId)
    }

    override fun onJsAccessDenied(url: String, method: String) {
        LogFacade.error(TAG, "onJSAccessDeny,url: $url,method: $method")
        // The report uses fixed "0" and empty values for its last two arguments.
        ReportHelper.reportForbiddenAccess(method, url, "0", "")
    }

}
