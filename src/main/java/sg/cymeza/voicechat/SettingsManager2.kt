/*
 * Lazily builds a single network configuration, then fetches grouped remote settings over HTTP on
 * a background executor and pushes the results into settings proxies, stored tokens, exposure
 * records and change listeners. getSettings calls initialize first and hands out one cached
 * dynamic proxy per interface, chosen by whether the interface extends SettingsListener or
 * Marker23. fetchConfig throttles by the last successful and last attempted times, claims the
 * shared requesting flag under lock, reports stats around the request, parses the reply with
 * parseGooseGroupResponse and collectConfigItems, and releases the flag at the end. checkAndConfig
 * fills the KeyPrefixHelper maps that the parser later reads.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.yy.iheima.outlets.YYServiceUnboundException
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sg.cymeza.voicechat.core.task.AppExecutors

object SettingsManager2 {

    /**
     * Set by initialize once a configuration has been published; nothing here clears it again.
     */
    @JvmField
    var initialized = false
    /**
     * When true, a missing key mapping in parseGooseGroupResponse throws instead of falling back
     * to an empty string, and initialize logs how long configuration took.
     */
    @JvmField
    var debugMode = false
    /**
     * Guards the publishing of settings in initialize, the re-check in isInitialized and the claim
     * of the requesting flag in fetchConfig.
     */
    @JvmField
    val lock = Any()
    /**
     * Published configuration; stays null until a contextProvider is available, and fetchConfig
     * dereferences it with !!, so a fetch needs initialize to have succeeded.
     */
    @Volatile
    @JvmField
    var settings: NetworkConfig? = null
    /**
     * Delivers change callbacks on the main thread for listeners registered with true.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Each listener maps to whether its onChanged is posted to the main thread (true) or called
     * directly on the fetch worker thread (false).
     */
    @JvmField
    val listeners = ConcurrentHashMap<SettingsTask, Boolean>()
    /**
     * Holds one SettingsListener proxy per interface; every successful update is pushed to all of
     * them.
     */
    @JvmField
    val settingsHolder = ClassRegistry()
    /**
     * Holds one Marker23 proxy per interface, created under this registry's own monitor.
     */
    @JvmField
    val localSettingsCache = ComponentRegistry2()

    @JvmField
    val DEBUG = true

    /**
     * Time of the last fetch whose result held a successful item; unforced fetches within
     * minIntervalMs of it are skipped.
     */
    @JvmField
    var lastSuccessTime = 0L
    /**
     * Start time of the last fetch that claimed the requesting flag; unforced fetches within
     * maxIntervalMs of it are skipped, whether or not that attempt succeeded.
     */
    @JvmField
    var lastAttemptTime = 0L
    /**
     * True while a fetch runs; read without the lock as a quick exit, and set under the lock so
     * only one fetch goes ahead.
     */
    @Volatile
    @JvmField
    var requesting = false

    /**
     * Source of the Android context; initialize publishes nothing until this is set.
     */
    @Volatile
    @JvmField
    var contextProvider: SettingsConfigProvider? = null

    var configProvider: SettingsConfigProvider?
        get() = contextProvider
        set(value) {
            contextProvider = value
        }

    var debug: Boolean
        get() = debugMode
        set(value) {
            debugMode = value
        }

    /**
     * Same as getSettings.
     */
    @JvmStatic
    fun <T> obtain(cls: Class<T>): T = getSettings(cls)

    /**
     * Returns a cached dynamic proxy for the interface, creating it on first request from its
     * SettingsDefinition annotation, and throws IllegalStateException if that annotation is
     * absent. SettingsListener subtypes are checked first; any other class must extend Marker23,
     * or IllegalArgumentException is thrown.
     */
    @JvmStatic
    fun <T> getSettings(cls: Class<T>): T {
        this.initialize()
        if (SettingsListener::class.java.isAssignableFrom(cls)) {
            val holder = this.settingsHolder
            // Read before creation, so the proxy gets whatever configuration is current, which is
            // null if initialize could not build one.
            val config = this.settings
            val instances = holder.instances
            var instance = instances[cls]
            if (instance == null) {
                val annotation = cls.getAnnotation(SettingsDefinition::class.java)
                    ?: throw IllegalStateException("获取settings实例失败，检查warning日志确认问题")
                // putIfAbsent plus the re-read below make concurrent callers return the same
                // stored instance, even if each of them built a proxy.
                instances.putIfAbsent(
                    cls,
                    Proxy.newProxyInstance(
                        cls.classLoader,
                        arrayOf<Class<*>>(cls),
                        SettingsInvocationHandler(cls, config, annotation)
                    ) as SettingsListener
                )
                instance = instances[cls]
                // A newly stored proxy gets updateSettings(null) before it is returned.
                instance?.updateSettings(null)
            }
            @Suppress("UNCHECKED_CAST")
            return instance as T
        }
        if (!Marker23::class.java.isAssignableFrom(cls)) {
            throw IllegalArgumentException("tClass必须是ISettings或ILocalSettings的子类")
        }
        val registry = this.localSettingsCache
        val config = this.settings
        val cached = registry.componentMap[cls as Class<out Marker23>]
        if (cached == null) {
            // Double-checked creation: the unlocked read above is the fast path, and the second
            // read under the registry monitor keeps two threads from storing different proxies.
            synchronized(registry) {
                var created = registry.componentMap[cls]
                if (created == null) {
                    val annotation = cls.getAnnotation(SettingsDefinition::class.java)
                        ?: throw IllegalStateException("获取settings实例失败，检查warning日志确认问题")
                    created = Proxy.newProxyInstance(
                        cls.classLoader,
                        arrayOf<Class<*>>(cls),
                        LocalSettingProxyHandler(cls, config, annotation)
                    ) as Marker23?
                    if (created != null) {
                        registry.componentMap[cls] = created
                    }
                }
                @Suppress("UNCHECKED_CAST")
                return created as T
            }
        }
        @Suppress("UNCHECKED_CAST")
        return cached as T
    }

    /**
     * The flag does not switch the listener on or off; it only chooses between main-thread
     * delivery (true) and a direct call on the worker thread (false) after an update.
     */
    @JvmStatic
    fun setListenerEnabled(listener: SettingsTask, enabled: Boolean) {
        listeners[listener] = enabled
    }


    /**
     * Queues one settings fetch on the configured executor and returns at once if a fetch is
     * already running. With z true the time and connectivity checks are skipped, and only the
     * requesting flag still prevents overlap.
     */
    @JvmStatic
    fun fetchConfig(z: Boolean) {
        if (!this.requesting) {
            this.initialize()
            settings!!.options.executor.execute(Runnable {
                val forced = z

                SettingsManager2.initialize()
                val currentTimeMillis = System.currentTimeMillis()
                if (!forced) {
                    // Example: with the minIntervalMs of 1,800,000 set by checkAndConfig, a
                    // success 10 minutes (600,000 ms) ago ends the task here.
                    if (currentTimeMillis - this.lastSuccessTime <= settings!!.options.minIntervalMs) {
                        return@Runnable
                    }
                    val context: Context = settings!!.context
                    // An unforced fetch needs an active, connected network; a null network info or
                    // any exception ends the task without a request.
                    try {
                        val activeNetworkInfo = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                            ?: return@Runnable
                        if (!activeNetworkInfo.isConnected) {
                            return@Runnable
                        }
                    } catch (e: Exception) {
                        SdkUtils.logError("$e")
                        return@Runnable
                    }
                    // With the default maxIntervalMs of 120,000, an attempt 90,000 ms ago ends the
                    // task even if that attempt failed.
                    if (currentTimeMillis - this.lastAttemptTime <= settings!!.options.maxIntervalMs) {
                        return@Runnable
                    }
                }
                // Re-checked under the lock because the outer check in fetchConfig is not atomic
                // with this task; the first task to get here proceeds and later ones return.
                synchronized(this.lock) {
                    if (this.requesting) {
                        return@Runnable
                    }
                    this.requesting = true
                }
                // Recorded only after the claim, so throttled tasks and tasks that lose the claim
                // do not move the attempt time.
                this.lastAttemptTime = currentTimeMillis
                val url: String
                // The settings listener decides between the gray and the regular endpoint.
                if (settings!!.listener!!.isGrayEnv)
                    url = "https://gray-setting.config.example/abconfig/config/getClientConfigs"
                else
                    url = "https://setting.config.example/abconfig/config/getClientConfigs"
                LogFacade.info("RotyLiveConfigInitHelper", "requestService()")
                // Sent empty; the session id goes into the JSON body through
                // addGpsCommonBodyString.
                val requestHeaders = HashMap<String, String>(1)
                val sessionId = UUID.randomUUID().toString()
                val body = JSONObject()
                // JSON or service-binding failures while building the body are swallowed, so the
                // request is still sent with whatever fields were added.
                try {
                    ConfigInitHelper.addGpsCommonBodyString(sessionId, "", body)
                    body.put("bizTypeList", BizGroupInfoJson.buildGroupJson())
                    LogFacade.info("RotyLiveConfigInitHelper", "createBodyString=[$body]")
                } catch (e: JSONException) {
                } catch (e: YYServiceUnboundException) {
                }
                val json = body.toString()
                val createStringBody = okhttp3.RequestBody.create(
                    BizGroupInfoJson.JSON_MEDIA_TYPE, json
                )
                // Uid at request time; compared after the response to detect an account switch.
                val myUid = ConfigInitHelper.uIntToLongString(ConfigInitHelper.getUidAlways())
                val startTime = System.currentTimeMillis()
                // Action 1 is reported before the request, and the same session id ties it to the
                // result report built next.
                val headers = LinkedHashMap<String, String>()
                headers.put("req_uid", myUid)
                headers.put("group", "")
                headers.put("session", sessionId)
                headers.put("action", "1")
                ConfigInitHelper.reportSettingStats("1", headers)

                // Result report: action 2 with the HTTP code and elapsed milliseconds, or
                // res=exception with the message when the request throws.
                val resultHeaders = LinkedHashMap<String, String>()
                resultHeaders.put("req_uid", myUid)
                resultHeaders.put("group", "")
                resultHeaders.put("session", sessionId)
                resultHeaders.put("action", "2")
                var result: MutableList<SettingResponse?> = ArrayList<SettingResponse?>()
                try {
                    val canary = HttpUtil.postSync(
                        HttpUtil.getCustomClient(), url, createStringBody, requestHeaders
                    )
                    resultHeaders.put("res", canary.code().toString())
                    resultHeaders.put("cost", (System.currentTimeMillis() - startTime).toString())
                    // startup_cost is added when the entry under the empty key is absent, and that
                    // entry is then set to false; after that it is added only while that entry
                    // holds true.
                    val pendingMap = ConfigInitHelper.pendingMap
                    val pending = pendingMap[""]
                    if (pending == null) {
                        pendingMap.put("", false)
                        resultHeaders.put(
                            "startup_cost",
                            (System.currentTimeMillis() - LaunchTimings.startTime).toString()
                        )
                    } else if (pending) {
                        resultHeaders.put(
                            "startup_cost",
                            (System.currentTimeMillis() - LaunchTimings.startTime).toString()
                        )
                    }
                    ConfigInitHelper.reportSettingStats("1", resultHeaders)

                    val currentUid = ConfigInitHelper.uIntToLongString(ConfigInitHelper.getUidAlways())
                    // A response for a previous account is closed unread after an action 3 report,
                    // leaving result empty so nothing is applied.
                    if ((!TextUtils.equals(myUid, currentUid))) {
                        // the logged-in account changed while the request was running
                        val mismatchHeaders = LinkedHashMap<String, String>()
                        mismatchHeaders.put("req_uid", myUid)
                        mismatchHeaders.put("group", "")
                        mismatchHeaders.put("session", sessionId)
                        mismatchHeaders.put("current_uid", currentUid)
                        ConfigInitHelper.reportSettingStats("3", mismatchHeaders)
                        canary.close()
                    } else if (canary.isSuccessful) {
                        val responseBody = canary.body()
                        if (responseBody != null) {
                            val resultStr = responseBody.string()
                            LogFacade.info(
                                "RotyLiveConfigRequestHelper",
                                "doRequestForGooseGroup ab result: str = " + resultStr)
                            // Each configured biz type and group name is looked up under
                            // bizType_groupName, and a missing entry becomes a default
                            // SettingResponse, so the list has one element per configured pair.
                            val top: MapPair = parseGooseGroupResponse(resultStr)
                            val list = ArrayList<SettingResponse?>()
                            for (bizGroupInfo in BizGroupInfoJson.groupsLazy.value) {
                                for (groupName in bizGroupInfo.groupList) {
                                    val bizType = bizGroupInfo.bizType
                                    val primary = top.primary
                                    val response: SettingResponse = if (primary == null) {
                                        SettingResponse()
                                    } else {
                                        primary[bizType + "_" + groupName] as SettingResponse? ?: SettingResponse()
                                    }
                                    LiveConfigRegistry.printSettingsResponse(response)

                                    // Handler keys join without an underscore: biz type Live and
                                    // group g1 give response key Live_g1 but handler key Liveg1.
                                    val joinKey = bizGroupInfo.bizType + groupName
                                    // Business/group_v1 skips debug conversion; every other group
                                    // may have its values replaced from local debug storage before
                                    // its handler sees them.
                                    if (!((bizGroupInfo.bizType == "Business")
                                                && ((groupName == "group_v1")))) {
                                        val before = response.data?.json
                                        LiveConfigLogUtil.info("RotyLiveConfigRequestHelper", "convertToDebugData，" + groupName + ",before:" + before)
                                        convertDebugValues(response)
                                        val after = response.data?.json

                                        LiveConfigLogUtil.info("RotyLiveConfigRequestHelper", "convertToDebugData，" + groupName + ",after:" + after)
                                    }

                                    val hc = LiveConfigRegistry.CONFIG_HANDLERS[joinKey]
                                    hc?.onSettingChanged(response)
                                    list.add(response)
                                }
                            }
                            // result is replaced only when a body was read; on an HTTP failure, an
                            // exception or an account mismatch it stays empty.
                            result = list
                        }
                    } else {
                        LogFacade.info(
                            "RotyLiveConfigRequestHelper",
                            "doRequestForGooseGroup ab result: fail")
                        canary.close()
                    }
                } catch (e: Exception) {
                    resultHeaders.put("res", "exception")
                    resultHeaders.put("error_msg", e.message ?: "")
                    ConfigInitHelper.reportSettingStats("1", resultHeaders)
                }

                // One successful item is enough to mark the whole fetch as a success for
                // minIntervalMs throttling.
                for (item in result) {
                    if ((item != null) && item.success) {
                        this.lastSuccessTime = currentTimeMillis
                        break
                    }
                }
                this.initialize()
                val keys = ArrayList<String?>()
                var hasUpdate = false

                // For each successful item that carries data, every SettingsListener proxy is
                // updated, and the token is stored under key_latest_update_token, with _key
                // appended when the item key is not empty.
                for (item in result) {
                    if ((item != null) && item.success) {
                        val update = item.data
                        if (update != null) {
                            val holder = this@SettingsManager2.settingsHolder
                            // Holding the holder monitor keeps the set of proxies stable while all
                            // of them are updated and the token is written.
                            synchronized(holder) {
                                for (instance in holder.instances.values) {
                                    instance.updateSettings(update)
                                }
                                SettingsManager.getContext()
                                val metaStore = SettingsMetaStore.getInstance()
                                val token = update.token
                                val key = update.key
                                metaStore.prefs.edit()
                                    .putString(if (TextUtils.isEmpty(key)) "key_latest_update_token"
                                    else "key_latest_update_token_" + key, token).apply()
                                SettingsUpdateManager.getInstance().updateSettings(update, update.key)
                            }
                        }
                        // extra holds the abflag values gathered by collectConfigItems and is
                        // saved under the item key.
                        val extra = item.extra
                        if (extra != null) {
                            SettingsManager.getContext()
                            ExposureManager.getInstance().saveVidInfo(extra, item.key)
                        }
                        SettingsManager.getContext()
                        keys.add(SettingsUpdateManager.getInstance().getUpdate(item.key))
                        hasUpdate = true
                    }
                }

                // Listeners are notified once per fetch, and only when at least one item
                // succeeded.
                if (hasUpdate) {
                    for (entry in listeners.entries) {
                        if (entry.value!!) {
                            mainHandler.post { entry.key.onChanged() }
                        } else {
                            val taskEntry = entry.key
                            taskEntry!!.onChanged()
                        }
                    }
                }
                // Releases the claim so that the next fetchConfig can run.
                this.requesting = false
            })
        }

    }
    
    /**
     * Parses a grouped reply into primary, a map from bizType_groupName to SettingResponse, and
     * secondary, the same keys mapped to the version string. Both maps stay null unless code is
     * 200, and a JSONException partway through keeps the entries parsed before it.
     */
    @JvmStatic
    fun parseGooseGroupResponse(json: String?): MapPair {
        val pair = MapPair()
        try {
            val root = JSONObject(json)
            val code = root.optInt("code", 0)
            if (code == 200) {
                pair.primary = HashMap<String?, SettingResponse?>()
                pair.secondary = HashMap<String?, String?>()
                val data = root.optJSONObject("data")
                if (data != null) {
                    val newConfigList = data.optJSONArray("newConfigList")
                    if (newConfigList != null) {
                        for (i in 0..<newConfigList.length()) {
                            val settingsData = JSONObject()
                            val actualData = JSONObject()
                            val extraData = JSONObject()
                            val item = newConfigList.optJSONObject(i)
                            val bizType = item.optString("bizType")
                            val groupName = item.optString("groupName")
                            val version = item.optString("version")
                            val changed = item.optBoolean("changed", false)
                            val configList: JSONArray? = item.optJSONArray("configList")
                            val ABConfigs_ID: String?
                            if (KeyPrefixHelper.realKeyMap.containsKey(KeyPrefixHelper.buildKey(bizType, groupName))) {
                                val key = KeyPrefixHelper.buildKey(bizType, groupName)
                                ABConfigs_ID = if (KeyPrefixHelper.realKeyMap.containsKey(key)) KeyPrefixHelper.realKeyMap[key] else ""
                            } else {
                                if (debugMode) {
                                    SdkUtils.logError("The real key mapping not set")
                                    throw RuntimeException("The real key mapping not set")
                                } else {
                                    ABConfigs_ID = ""
                                }
                            }
                            val ABConfigs_VID: String?
                            if (KeyPrefixHelper.settingIdMap.containsKey(KeyPrefixHelper.buildKey(bizType, groupName))) {
                                val key = KeyPrefixHelper.buildKey(bizType, groupName)
                                ABConfigs_VID = if (KeyPrefixHelper.settingIdMap.containsKey(key)) KeyPrefixHelper.settingIdMap[key] else ""
                            } else {
                                if (debugMode) {
                                    SdkUtils.logError("The setting id mapping not set")
                                    throw RuntimeException("The setting id mapping not set")
                                } else {
                                    ABConfigs_VID = ""
                                }
                            }
                            //解析 configList
                            collectConfigItems(settingsData, extraData, configList, actualData, ABConfigs_ID)
                            val storageKey = bizType + "_" + groupName
                            // Entries are created with success true; a pair repeated in
                            // newConfigList reuses the same response and overwrites its fields.
                            var response = pair.primary!![storageKey] as SettingResponse?
                            if (response == null) {
                                response = SettingResponse()
                                response.success = true
                                pair.primary!![storageKey] = response
                            }
                            response.key = ABConfigs_VID
                            response.bizType = bizType
                            response.groupName = groupName
                            // Data and extra are attached only when the server reports a change,
                            // so unchanged groups count as successful but carry no data to apply
                            // in fetchConfig.
                            if (changed) {
                                response.data = SettingsUpdate(ABConfigs_VID!!, settingsData)
                                response.extra = extraData
                            }
                            val newToken = UUID.randomUUID().toString()
                            // Only the last version seen for each pair is kept.
                            pair.secondary!![storageKey] = version
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            SdkUtils.logError("$e")
        }
        return pair
    }
    

    @JvmStatic
    fun parseConfigResponse(json: String?): SettingResponse = parseGooseResponse(json)

    /**
     * Parses a flat reply into one SettingResponse by merging the items of data.configList and of
     * every newConfigList entry, with no key prefix. success is true only for code 200 with no
     * JSONException, but data and extra are always set, possibly empty, with an empty key.
     */
    @JvmStatic
    fun parseGooseResponse(json: String?): SettingResponse {
        val result = SettingResponse()
        val settingsData = JSONObject()
        val actualData = JSONObject()
        val extraData = JSONObject()
        try {
            val root = JSONObject(json)
            val code = root.optInt("code", 0)
            if (code == 200) {
                result.success = true
                val data = root.optJSONObject("data")
                if (data != null) {
                    //解析 configList
                    collectConfigItems(settingsData, extraData, data.optJSONArray("configList"), actualData, "")

                    //解析 newConfigList
                    val newConfigList = data.optJSONArray("newConfigList")
                    if (newConfigList != null) {
                        for (i in 0..<newConfigList.length()) {
                            val item = newConfigList.optJSONObject(i)
                            val bizType = item.optString("bizType")

                            val configList = item.optJSONArray("configList")
                            collectConfigItems(settingsData, extraData, configList, actualData, "")
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            result.success = false
        }
        result.data = SettingsUpdate("", settingsData)

        val token = UUID.randomUUID().toString()
        result.extra = extraData

        return result
    }

    /**
     * 遍历 configItem 列表，并将：
     * key append 唯一key 构建到 settingsData 和 actualData, 并将 key 已 append 的 extra(ABFlag) 字段整理到 extraData
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun collectConfigItems(
        settingsData: JSONObject,
        extraData: JSONObject,
        configList: JSONArray?,
        actualData: JSONObject,
        realKey: String?
    ) {
        // Status 1 puts the value into settingsData; status -1, which is also used when status is
        // missing, puts it into actualData; any other status drops it. Only items with from equal
        // to 1 and a non-empty abflag add to extraData, and from defaults to 2. Example:
        // {status:1, from:1, key:k, value:v, abflag:a} adds v and a under buildKey(realKey, k). A
        // later item with the same built key overwrites an earlier one.
        if (configList != null) {
            for (i in 0..<configList.length()) {
                val configItem = configList.optJSONObject(i)
                val status = configItem.optInt("status", -1)
                val from = configItem.optInt("from", 2)
                val key = configItem.optString("key")
                val value = configItem.optString("value")
                val version = configItem.optString("version")
                val abFlag = configItem.optString("abflag")

                val currentKey = ConfigKeyUtils.buildKey(realKey, key)
                if (status == 1) {
                    settingsData.put(currentKey, value)
                } else if (status == -1) {
                    actualData.put(currentKey, value)
                }

                if ((from == 1) && !TextUtils.isEmpty(abFlag)) {
                    extraData.put(currentKey, abFlag)
                }
            }
        }
    }

    /**
     * For each key in the response data, records the remote value in SettingCache.entries. When
     * SettingsStorage holds a stored value, it reads that value with the getter matching the
     * remote value's type and records it in SettingCache.pending. It replaces the remote value in
     * the JSON only when SDK debug is open and the key is overridden. Does nothing when data or
     * its json is null.
     */
    @JvmStatic
    fun convertDebugValues(response: SettingResponse) {
        val json: JSONObject?
        val pref = SettingsStorage
        val memoryCache = SettingCache.entries
        val prefsCache = SettingCache.pending
        val update = response.data ?: return
        json = update.json
        if (json == null) return
        val keys = json.keys()
        while (keys.hasNext()){
            val key = keys.next()
            try {
                val value = json.get(key)
                memoryCache.put(key, value)
                if (pref.getStoredValue(key) != null){
                    // org.json parses whole numbers as Integer or Long and decimals as Double, so
                    // decimals from the response take the else branch with the untyped stored
                    // value.
                    when(value.javaClass) {
                        Int::class.javaObjectType -> {
                            val cache = pref.getInt(key)
                            if (pref.isSdkDebugOpen() && pref.isOverridden(key)){
                                // Replacing the value of an existing key adds or removes no keys,
                                // so the keys iterator stays usable.
                                json.put(key,cache)
                            }
                            prefsCache.put(key, cache)
                        }

                        Float::class.javaObjectType ->{
                            val cache = pref.getFloat(key)
                            if (pref.isSdkDebugOpen() && pref.isOverridden(key)){
                                json.put(key,cache)
                            }
                            prefsCache.put(key, cache)
                        }
                        Boolean::class.javaObjectType ->{
                            val cache = pref.getBoolean(key)
                            if (pref.isSdkDebugOpen() && pref.isOverridden(key)){
                                json.put(key,cache)
                            }
                            prefsCache.put(key, cache)
                        }
                        Long::class.javaObjectType ->{
                            val cache = pref.getLong(key)
                            if (pref.isSdkDebugOpen() && pref.isOverridden(key)){
                                json.put(key,cache)
                            }
                            prefsCache.put(key, cache)
                        }
                        else -> {
                            val cache = pref.getStoredValue(key)
                            if (pref.isSdkDebugOpen() && pref.isOverridden(key)){
                                json.put(key,cache)
                            }
                            prefsCache.put(key, cache)
                        }
                    }
                }
            } catch (e: JSONException) {
                // already keys from JSONObject, no worry
                continue
            }
        }
    }

    /**
     * Reads the flag without the lock first and re-checks it under the lock only when it is false;
     * it never starts initialization.
     */
    @JvmStatic
    fun isInitialized(): Boolean {
        if (this.initialized) {
            return true
        }
        synchronized(this.lock) {
            if (!this.initialized) {
                return false
            }
        }
        return true
    }

    /**
     * Builds the configuration outside the lock, then publishes it only if no other thread has set
     * settings or initialized in the meantime; a losing build is discarded, but its side effects
     * in checkAndConfig remain. With no contextProvider nothing is published, and a later call
     * tries again.
     */
    @JvmStatic
    fun initialize() {
        if (!this.initialized) {
            val currentTimeMillis = System.currentTimeMillis()
            var config: NetworkConfig? = null
            if (this.contextProvider != null) {
                config = this.checkAndConfig()
            }
            synchronized(SettingsManager2.lock) {
                if (this.initialized || this.settings != null) {
                    return
                }
                if (config != null) {
                    this.settings = config
                    this.initialized = true
                }
            }
            if (this.debugMode) {
                Log.i(
                    "setting-sdk",
                    "checkAndConfig," + Thread.currentThread().name + ",time=" + (System.currentTimeMillis() - currentTimeMillis)
                )
            }
        }
    }

    /**
     * Builds the NetworkConfig from the configured biz groups and copies the key mappings into
     * KeyPrefixHelper for parseGooseGroupResponse.
     */
    private fun checkAndConfig(): NetworkConfig {
        val context = this.contextProvider!!.context as Context

        val headers: MutableMap<String, String> = LinkedHashMap<String, String>()
        val params: MutableMap<String, String> = LinkedHashMap<String, String>()

        // Every bizType/groupName pair gets an empty real key; the setting id is bizType followed
        // by groupName, except for Business/group_v1, which gets an empty id.
        for (bizGroupInfo in BizGroupInfoJson.groupsLazy.value) {
            for (groupName in bizGroupInfo.groupList) {
                val bizType = bizGroupInfo.bizType
                headers.put(KeyPrefixHelper.buildKey(bizType, groupName), "")
                if (((bizType == "Business")
                            && ((groupName == "group_v1")))
                ) {
                    params.put(
                        KeyPrefixHelper.buildKey(
                            bizType,
                            groupName
                        ), ""
                    )
                } else {
                    params.put(
                        KeyPrefixHelper.buildKey(bizType, groupName), bizType + groupName
                    )
                }
            }
        }
        val builder = NetworkConfig.Builder()
        // The -1 values mark fields as unset so the defaults below apply; minIntervalMs is then
        // overridden to 1,800,000 ms (30 minutes), which leaves maxIntervalMs to default to
        // 120,000 ms.
        builder.minIntervalMs = -1L
        builder.maxIntervalMs = -1L
        builder.updateIntervalMs = -1L
        builder.headers = HashMap<String, String>()
        builder.context = context
        builder.listener = GrayEnvListener()
        builder.minIntervalMs = (30 * 60 * 1000).toLong()
        builder.enabled = true
        builder.headers = headers
        builder.params = params
        // initState -1 means not loaded yet; it is filled once from SettingsStore and reused
        // afterwards, counted in minutes.
        if (ConfigInitHelper.initState == -1) {
            ConfigInitHelper.initState = SettingsStore.settingUpdateInterval
        }
        val updateInterval = ConfigInitHelper.initState
        LiveConfigLogUtil.verbose(
            "RotyLiveConfigInitHelper",
            "config setting " + "updaze interval " + updateInterval
        )
        // Example: an interval of 15 gives 900,000 ms, and 0 or less gives 60 minutes (3,600,000
        // ms), so the negative-value default further down does not apply here.
        builder.updateIntervalMs = if (updateInterval <= 0) TimeUnit.MINUTES.toMillis(60) else updateInterval * 60 * 1000L
        builder.executor = AppExecutors.getInstance().backgroundExecutor()
        builder.requestService = RequestServiceImpl()
        builder.cache = SettingsCacheImpl()
        if (builder.context == null) {
            throw IllegalArgumentException("context不能为空")
        }
        if (builder.requestService == null) {
            throw IllegalArgumentException("requestService不能为空")
        }
        // A cached thread pool is used only when the background executor is null.
        if (builder.executor == null) {
            builder.executor = Executors.newCachedThreadPool()
        }
        if (builder.minIntervalMs < 0L) {
            builder.minIntervalMs = 3600000L
        }
        if (builder.maxIntervalMs < 0L) {
            builder.maxIntervalMs = 120000L
        }
        if (builder.updateIntervalMs < 0L) {
            builder.updateIntervalMs = NetworkConfig.Builder.DEFAULT_UPDATE_INTERVAL_MS
        }
        // fetchConfig reads the throttling intervals and the executor through settings.options.
        val options = NetworkConfig.Options()
        options.cache = builder.cache
        options.executor = builder.executor
        options.minIntervalMs = builder.minIntervalMs
        options.maxIntervalMs = builder.maxIntervalMs
        options.enabled = builder.enabled
        options.updateIntervalMs = builder.updateIntervalMs
        if (builder.logger == null) {
            builder.logger = SettingsLoggerImpl()
        }
        if (builder.errorHandler == null) {
            builder.errorHandler = SettingsErrorHandlerImpl()
        }
        val builderContext = builder.context
        val listener = builder.listener
        val requestService = builder.requestService
        val builderHeaders = builder.headers
        val builderParams = builder.params
        val config = NetworkConfig()
        config.context = builderContext
        config.listener = listener
        config.requestService = requestService
        config.options = options
        config.headers = builderHeaders
        config.params = builderParams
        SettingsManager.setContext(builderContext)
        // These maps are what parseGooseGroupResponse reads; they are filled on every build,
        // including a build that loses the publish race in initialize.
        for ((key, value) in builderHeaders) {
            KeyPrefixHelper.realKeyMap.put(key, value)
        }
        for ((key, value) in config.params) {
            KeyPrefixHelper.settingIdMap.put(key, value)
        }

        return config
    }

}
