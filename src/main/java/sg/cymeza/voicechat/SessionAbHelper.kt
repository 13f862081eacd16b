/*
 * A singleton that handles SessionController's AB-config callbacks, schedules delayed network
 * pulls of the session's AB config, and writes session AB flags into the common statistics report.
 * registerListener must run once a SessionController exists, or no callbacks arrive. The callbacks
 * share pendingTask and pulledConfigCurRoom: every new schedule cancels the previous task first,
 * so at most one pull started here is waiting. requestAbConfig performs the blocking POST and
 * reports request stats. handlePulledAbConfig then either passes the parsed config straight to the
 * media SDK audio controller or stores it on the controller.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import com.yy.iheima.outlets.YYServiceUnboundException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.mediasdk.MediaSdkAccess
import java.util.UUID

object SessionAbHelper {
    @JvmField
    val TAG = SessionController.logTag + "_Helper"

    /**
     * Set once the callback is attached, so later registerListener calls do nothing.
     */
    @JvmField
    var listenerRegistered = false
    /**
     * Cleared on every fetchAbConfig; while it is false, refreshAbConfig schedules a
     * FirstFrameTask.
     */
    @JvmField
    var pulledConfigCurRoom = false
    /**
     * The single waiting pull; it is cancelled before each replacement and when a session starts.
     */
    @JvmField
    var pendingTask: Subscription? = null

    @JvmField
    val sessionListener = object : SessionController.SessionConfigCallback {
        override fun start() {
            // A new session drops any pull still queued for the previous one.
            AppExecutors.cancelTask(pendingTask)
        }

        // Reports the stored flags unless the user left, then schedules a SessionConfigPuller only
        // when both session ids are non-empty.
        override fun fetchAbConfig(hostSessionId: String?, currentSelfSessionId: String?, left: Boolean) {
            pulledConfigCurRoom = false

            if (!left) {
                // currentSession pairs a self session id with its flag list, as stored by
                // handlePulledAbConfig.
                RoomHelper.getController(SessionController::class.java).currentSession?.let { sessionInfo ->
                    reportAbFlags(
                        hostSessionId = hostSessionId.orEmpty(),
                        selfSessionId = sessionInfo.component1(),
                        currentSelfSessionId = currentSelfSessionId,
                        ab_flags = sessionInfo.component2()
                    )
                }
            }

            if (!hostSessionId.isNullOrEmpty() && !currentSelfSessionId.isNullOrEmpty()) {
                // Leaving pulls at once; otherwise the pull waits 3000 ms, so a quick follow-up
                // call replaces it before it runs.
                val delay = if (left) 0L else 3000L
                AppExecutors.cancelTask(pendingTask)
                pendingTask = AppExecutors.getInstance().scheduleDelayed(
                    TaskType.NETWORK,
                    delay,
                    SessionConfigPuller(RoomHelper.getSessionState().roomId(), currentSelfSessionId, left)
                )
            }
        }

        override fun refreshAbConfig(selfSessionId: String) {
            YYLog.info(TAG, "onFirstVideoIframeArrived isPulledConfigCurRoom:$pulledConfigCurRoom selfSessionId：$selfSessionId")
            // A pull scheduled here replaces any pending SessionConfigPuller.
            if (!pulledConfigCurRoom) {
                AppExecutors.cancelTask(pendingTask)
                pendingTask = AppExecutors.getInstance().scheduleDelayed(
                    TaskType.NETWORK,
                    3000L,
                    FirstFrameTask(RoomHelper.getSessionState().roomId(), selfSessionId)
                )
            }
        }

        override fun onRoomSessionId(hostSessionId: String) {
            // Reports only the host session id, with empty self ids and no flags.
            reportAbFlags(hostSessionId = hostSessionId, selfSessionId = "", currentSelfSessionId = "", ab_flags = emptyList())
        }
    }

    /**
     * Synchronized so two threads cannot both attach the callback; while the controller is null
     * the call does nothing and can be repeated later.
     */
    @Synchronized
    fun registerListener() {
        if (!listenerRegistered && RoomHelper.getController(SessionController::class.java) != null) {
            RoomHelper.getController(SessionController::class.java).abConfigCallback = sessionListener
            listenerRegistered = true
        }
    }

    @JvmStatic
    fun requestAbConfig(sessionId: String, left: Boolean): SettingResponse {
        var response = SettingResponse()
        YYLog.info(SessionController.logTag, "start doRequestWithSessionId sessionId:$sessionId isOwner:$left")
        val map = HashMap<String, String>(1)
        // The random id links the before, after and mismatch stats of this one request.
        val requestSession = UUID.randomUUID().toString()
        val jSONObject = JSONObject()
        // JSON or service-binding failures are ignored, so the body may be sent without some
        // fields.
        try {
            ConfigInitHelper.addGpsCommonBodyString(requestSession, "session_group_v1", jSONObject)
            jSONObject.put("groupName", "session_group_v1")
            // The session id goes under asessionid when left is true, else gsessionid.
            val key = if (left) "asessionid" else "gsessionid"
            jSONObject.put(key, sessionId)
        } catch (ignored: JSONException) {
        } catch (ignored: YYServiceUnboundException) {
        }
        val requestBody = RequestBodyBuilder.createStringBody(MediaTypes.JSON_MEDIA_TYPE, jSONObject.toString())
        val hashMap = LinkedHashMap<String, String>()
        val reqUid = ConfigInitHelper.uIntToLongString(ConfigInitHelper.getUidAlways())
        val currentTimeMillis = System.currentTimeMillis()
        hashMap["req_uid"] = reqUid
        hashMap["group"] = "session_group_v1"
        hashMap["session"] = requestSession
        // Action 1 is reported before the request is sent.
        hashMap["action"] = "1"
        ConfigInitHelper.reportSettingStats("1", hashMap)

        val hashMap2 = LinkedHashMap<String, String>()
        hashMap2["req_uid"] = reqUid
        hashMap2["group"] = "session_group_v1"
        hashMap2["session"] = requestSession
        hashMap2["action"] = "2"
        try {
            // Picks the gray host only when the user pref setting_platform_env is true; the
            // default argument evaluates to false.
            val url = if (SharePrefManager.getUserBoolean("setting_platform_env", TextUtils.equals("0", "1"))) {
                "https://gray-setting.config.example/abconfig/config/getIncrementConfigs"
            } else {
                "https://setting.config.example/abconfig/config/getIncrementConfigs"
            }
            val response2 = HttpUtil.postSync(HttpUtil.getCustomClient(), url, requestBody, map)
            try {
                hashMap2["res"] = response2.code().toString()

                val currentTimeMillis2 = System.currentTimeMillis()
                // Cost covers the time since just before the body was built, in milliseconds.
                hashMap2["cost"] = (currentTimeMillis2 - currentTimeMillis).toString()
                val map2 = ConfigInitHelper.pendingMap
                // On the first request for this group the entry is null: it becomes false and
                // startup cost is reported; later requests add startup cost only while the entry
                // is true.
                val bool = map2["session_group_v1"]
                if (bool == null) {
                    map2["session_group_v1"] = false
                    hashMap2["startup_cost"] = (System.currentTimeMillis() - LaunchTimings.startTime).toString()
                } else if (bool) {
                    hashMap2["startup_cost"] = (System.currentTimeMillis() - LaunchTimings.startTime).toString()
                }

                ConfigInitHelper.reportSettingStats("1", hashMap2)
                val currentUid = ConfigInitHelper.uIntToLongString(VisitorModeUtils.getVisitorUid())
                // The response is used only if the uid that sent it is still the current visitor
                // uid; otherwise stat 3 records both uids and the result is dropped.
                if (TextUtils.equals(reqUid, currentUid)) {
                    if (response2.isSuccessful) {
                        val responseBody = response2.body()
                        if (responseBody != null) {
                            val string = responseBody.string()
                            YYLog.info(TAG, "doRequestWithSessionId ab result: str = $string")
                            val parseConfigResponse = SettingsManager2.parseConfigResponse(string)
                            LogFacade.info(TAG, "convertToDebugData，session_group_v1,before:" + parseConfigResponse.data?.json.toString())
                            // Debug values are applied to the parsed response, and it is logged
                            // before and after.
                            SettingsManager2.convertDebugValues(parseConfigResponse)
                            LogFacade.info(TAG, "convertToDebugData，session_group_v1,after:" + parseConfigResponse.data?.json.toString())
                            response = parseConfigResponse
                        }
                    } else {
                        LogFacade.warn(TAG, "requestError $response2")
                    }
                } else {
                    val hashMap3 = LinkedHashMap<String, String>()
                    hashMap3["req_uid"] = reqUid
                    hashMap3["group"] = "session_group_v1"
                    hashMap3["session"] = requestSession
                    hashMap3["current_uid"] = currentUid
                    ConfigInitHelper.reportSettingStats("3", hashMap3)
                }
            } finally {
                // Closes the response whether parsing succeeds or throws.
                response2.close()
            }
        } catch (e: Exception) {
            // Any failure, including the POST itself, is reported with res set to exception.
            hashMap2["res"] = "exception"
            hashMap2["error_msg"] = e.message.orEmpty()
            ConfigInitHelper.reportSettingStats("1", hashMap2)
        }
        return response
    }

    @JvmStatic
    fun handlePulledAbConfig(attachInfo: SettingResponse, force: Boolean, sessionId: String) {
        val TAG = this@SessionAbHelper.TAG
        val key = "handlePulledAbConfig keyList:"
        val str3 = " valueList:"
        try {
            val jSONObject = attachInfo.data?.json

            val keyList = ArrayList<String>()
            val valueList = ArrayList<String>()
            if (jSONObject != null) {
                val iterator = jSONObject.keys()
                while (iterator.hasNext()) {
                    val key1 = iterator.next()
                    val value = jSONObject.optString(key1)
                    // A key and its value are added together or not at all, so the two arrays stay
                    // index-aligned.
                    if (!key1.isNullOrEmpty() && !value.isNullOrEmpty()) {
                        keyList.add(key1)
                        valueList.add(value)
                    }
                }
            }
            val abFlags = attachInfo.extra
            val abFlagsList = ArrayList<String>()
            if (abFlags != null) {
                for (flagKey in abFlags.keys()) {
                    try {
                        val value = abFlags.optString(flagKey)
                        if (!value.isNullOrEmpty()) {
                            abFlagsList.add(value)
                        }
                    } catch (e: JSONException) {
                    }
                }
            }
            LogFacade.info(
                TAG,
                key + keyList + " \n" + str3 + valueList + " \n" + "abFlags:" + abFlagsList
            )

            // The media SDK takes arrays, so the lists are copied into arrays here.
            val strArr = keyList.toTypedArray()
            val strArr2 = valueList.toTypedArray()
            if (force) {
                MediaSdkAccess.getAudioController().setAbConfig(sessionId, strArr, strArr2)
                reportAbFlags(sessionId, sessionId, null, abFlagsList)
            } else {
                RoomHelper.getController(SessionController::class.java).sessionAbInfo = Triple(sessionId, strArr, strArr2)
                RoomHelper.getController(SessionController::class.java).currentSession = Pair(sessionId, abFlagsList)
            }
        } catch (e: Exception) {
            // Errors, including a missing controller, are logged and never thrown to the caller.
            AppLogger.logError("transConfigToMediaSDK e:", e, TAG)
        }
    }

    @JvmStatic
    fun resetCommonReportAbFlag() {
        LogFacade.info(TAG, "resetCommonReportAbFlag")
        // An empty string replaces the earlier flags in the shared log extra.
        HamoStatisManager.getInstance().setLogExtra(mapOf("session_id_abflags" to ""))
    }

    /**
     * group result in common report
     */
    @JvmStatic
    fun reportAbFlags(hostSessionId: String, selfSessionId: String, currentSelfSessionId: String?, ab_flags: List<String>) {
        // For example, flags [a], host h, self s gives
        // {"group_name":["a"],"hostSessionId":"h","selfSessionId":"s"}; currentSelfSessionId is
        // added only when it is non-empty.
        val hashMap = LinkedHashMap<String, String>()
        val jSONArray = JSONArray()
        ab_flags.forEach { jSONArray.put(it) }
        val jSONObject = JSONObject()
        try {
            jSONObject.put("group_name", jSONArray)
            jSONObject.put("hostSessionId", hostSessionId)
            jSONObject.put("selfSessionId", selfSessionId)
            if (!currentSelfSessionId.isNullOrEmpty()) {
                jSONObject.put("currentSelfSessionId", currentSelfSessionId)
            }
        } catch (ignored: JSONException) {
        }
        hashMap["session_id_abflags"] = jSONObject.toString()
        LogFacade.info(TAG, "setConfigToCommonReport flagsMap:$hashMap")
        HamoStatisManager.getInstance().setLogExtra(hashMap)
    }
}
