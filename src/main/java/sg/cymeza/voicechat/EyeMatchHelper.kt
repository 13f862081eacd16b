/*
 * Turns stored avatar and eye-picture data into EyeMatchAvatarData, fetches and caches the remote
 * switch for the feature, checks ban status before entry, and sends match-result acks. Avatar info
 * is a JSON array string of three indices (head, outfit, accessory). parseAvatarInfo or
 * getAvatarInfoArray turns it into an IntArray, and buildAvatar then looks up each index in the
 * drawable pair lists. Eye pictures go through parseEyePics, which reads nested JSON down to two
 * URLs. The config result is kept in configFetched and enabled, so a successful fetch is not
 * repeated.
 */
package sg.cymeza.voicechat

import android.os.RemoteException

import androidx.fragment.app.FragmentActivity

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.configv2.ConfigType
import sg.dalvadex.live.match.eye.proto.PSC_PKMatchResultAck
import sg.dalvadex.live.protocol.PCS_QueryCommonConfigV2Req
import sg.dalvadex.live.protocol.PCS_QueryCommonConfigV2Res

object EyeMatchHelper {
    /** Acknowledges a match result to the server; the ack echoes the result's seq id, uids and match id. */
    @JvmStatic
    fun sendResultAck(seqId: Int, myUid: Int, peerUid: Int, matchId: String) {
        val ack = PSC_PKMatchResultAck()
        ack.setSeqId(seqId)
        ack.setMyUid(myUid)
        ack.setPeerUid(peerUid)
        ack.setMatchId(matchId)
        val sent = SessionManager2.getInstance().send(ack)
        LogFacade.info("EyeMatchHelper", "sendResultAck seqId=$seqId matchId=$matchId sent=$sent")
    }


    fun buildAvatar(
        data: IntArray,
        gender: String,
        eyePics: String,
        uid: Int?
    ): EyeMatchAvatarData {
        // data[0], data[1] and data[2] index three-entry lists, so each must be 0..2 and data must
        // hold at least three values, or this throws IndexOutOfBoundsException; only the first
        // drawable of each pair is used, e.g. data [2,0,1] with gender "1" gives head s5, avatar
        // rt, accessory s_.
        val headImageId = headIds[data[0]].first
        // Any gender other than "1", including "2", picks the female list.
        val avatarId = (if (gender == "1") maleAvatarIds else femaleAvatarIds)[data[1]].first
        val addonId = accessoryIds[data[2]].first
        val eyePicPair = parseEyePics(eyePics)

        // Missing eye URLs become empty strings.
        return EyeMatchAvatarData(avatarId, addonId, headImageId, eyePicPair.first ?: "", eyePicPair.second ?: "", uid)
    }

    /**
     * A null gender falls back to "2", so the female avatar list is used; a null eyePics yields
     * empty URLs.
     */
    fun buildAvatarFromUser(user: UserInfoStruct): EyeMatchAvatarData = buildAvatar(
        parseAvatarInfo(user.emAvatarInfo),
        user.gender ?: "2",
        user.eyePics ?: "",
        user.uid
    )

    /**
     * @param array [头/服饰/装饰物]
     * @return json格式的字符串
     */
    fun genAvatarInfoStr(array: IntArray): String {
        // Writes the indices in order, e.g. [1,0,2] becomes "[1,0,2]", the form parseAvatarInfo
        // reads back; a JSONException yields an empty string.
        return try {
            val jsonArray = JSONArray()
            for (i in array.indices) {
                jsonArray.put(i, array[i])
            }
            jsonArray.toString()
        } catch (e: JSONException) {
            val tag = "eyeMatch"
            LogFacade.warn(tag, "genAvatarInfoStr failed:" + e.message)
            ""
        }
    }

    /**
     * Null, empty, unparsable or zero-length input returns the shared defaultAvatarInfo instance
     * itself; otherwise the array length follows the JSON, not a fixed three.
     */
    fun parseAvatarInfo(infoStr: String?): IntArray {
        if (infoStr.isNullOrEmpty()) return defaultAvatarInfo
        try {
            val jsonArray = JSONArray(infoStr)
            val length = jsonArray.length()
            if (length > 0) {
                val list = ArrayList<Int>()
                for (i in 0 until length) {
                    // optInt gives 0 for entries that are not numbers.
                    val toInt = jsonArray.optInt(i)
                    list.add(toInt)
                }
                return ListUtils.toIntArray(list)
                }
            return defaultAvatarInfo
        } catch (e: Exception) {
            LogHelper4.logWithTag("parseAvatarInfo failed:", e.message, "eyeMatch")
            return defaultAvatarInfo
        }
    }
    /**
     * Expects an object whose "static_pic_info" and "dynamic_pic_info" values are themselves JSON
     * strings holding a "url"; a missing key reads as "" from optString, and any parse error drops
     * both URLs to (null, null), even a valid static one.
     */
    fun parseEyePics(info: String?): Pair<String?, String?> {
        try {
            if (info.isNullOrEmpty()) return Pair(null, null)
            val json = JSONObject(info)
            val staticPicInfo = json.optString("static_pic_info")
            val dynamicPicInfo = json.optString("dynamic_pic_info")
            val staticPicJson= if (isNotEmptyString(staticPicInfo)) JSONObject(staticPicInfo) else null
            val dynamicPicJson= if (isNotEmptyString(dynamicPicInfo)) JSONObject(dynamicPicInfo) else null
            val staticPicUrl = staticPicJson?.optString("url")
            val dynamicPicUrl = dynamicPicJson?.optString("url")
            return Pair(staticPicUrl, dynamicPicUrl)
        } catch (e:Exception) {
            val tag = "eyeMatch"
            LogFacade.warn(tag, "hasUserEyePics error " + e.message)
            return Pair(null, null)
        }
    }
    fun getUserEyePics():Pair<String?,String?> {
        return  try {
            val me = ServiceGlobals.getConfig()
            // A RemoteException while reading the config's property is treated as no eye pictures.
            val info = try {
                me?.eyePics ?: ""
            } catch (e: RemoteException) { "" }
            parseEyePics(info)
        } catch (e:Exception) {
            val tag = "eyeMatch"
            LogFacade.warn(tag, "hasUserEyePics error " + e.message)
            return Pair(null, null)
        }
    }
    fun getAvatarInfoArray(): IntArray {
        return  try {
            val me = ServiceGlobals.getConfig()
            // As in getUserEyePics, a RemoteException here falls back to the default indices via
            // the empty-string path.
            val info = try {
                me?.emAvatarInfo ?: ""
            } catch (e: RemoteException) { "" }
            parseAvatarInfo(info)
        } catch (e:Exception) {
            LogHelper4.logWithTag("getAvatarInfoArray failed:", e.message, "eyeMatch")
            return defaultAvatarInfo
        }
    }

    /**
     * Each label is resolved once, when the object is initialised, trying NewResourceUtils first
     * and AppUtils4 if that throws.
     */
    val labels = listOf(
        try { NewResourceUtils.getString(R.string.ai9) } catch (e: Exception) { AppUtils4.getString(R.string.ai9) },
        try { NewResourceUtils.getString(R.string.aia) } catch (e: Exception) { AppUtils4.getString(R.string.aia) },
        try { NewResourceUtils.getString(R.string.ai_) } catch (e: Exception) { AppUtils4.getString(R.string.ai_) }
    )

    /**
     * A list position is the index stored in avatar info, so reordering these pairs changes what
     * every saved avatar shows.
     */
    val femaleAvatarIds = listOf(
        Pair(R.drawable.rx, R.drawable.s0),
        Pair(R.drawable.ry, R.drawable.s1),
        Pair(R.drawable.rz, R.drawable.s2),
    )
    val maleAvatarIds = listOf(
        Pair(R.drawable.rt, R.drawable.rw),
        Pair(R.drawable.rs, R.drawable.rv),
        Pair(R.drawable.rr, R.drawable.ru),
    )
    val accessoryIds = listOf(
        Pair(R.drawable.s9, R.drawable.sb),
        Pair(R.drawable.s_, R.drawable.sc),
        Pair(R.drawable.sa, R.drawable.sd),
    )
    val headIds = listOf(
        Pair(R.drawable.s3, R.drawable.s6),
        Pair(R.drawable.s4, R.drawable.s7),
        Pair(R.drawable.s5, R.drawable.s8),
    )
    val defaultAvatarInfo = intArrayOf(0, 0, 0)

    /**
     * Set only when a non-empty config string was read, so failed or empty fetches are retried on
     * the next call while enabled keeps its last value.
     */
    var configFetched = false
    var enabled = false
    suspend fun reqMatchConfig() :Boolean{
        if (configFetched) return enabled
        try {
            val configType  = ConfigType.EYE_MATCH_SWITCH
            val ext = emptyMap<String,String>()
            var req: PCS_QueryCommonConfigV2Req? = null
            val builder = ProtoRequest3.Builder<PCS_QueryCommonConfigV2Req, PCS_QueryCommonConfigV2Res>(
                PCS_QueryCommonConfigV2Req::class,
                PCS_QueryCommonConfigV2Res::class
            )
            builder.request {
                with(ClientInfoFiller) { fillClientInfo(ext) }
                reqTypes.add(configType.value)
                // The built request is captured only so it can be logged with the response.
                req = this
            }
            val res = builder.build().sendAndAwait()
            val tag = "CommonConfigV2Helper"
            YYLog.info(tag, "fetchConfig: configType=${configType.name}:${configType.value}\r\nreq=$req\r\nres=${res.configs}")
            // A missing entry makes this cast throw, which lands in the catch and returns the
            // current enabled value.
            val info = res.configs[configType.value] as String
            if (isNotEmptyString(info)) {
                // A config without "show_entrance" disables the entrance.
                enabled = JSONObject(info).optBoolean("show_entrance", false)
                configFetched = true
            }
            val configTag = "eyeMatch"
            LogFacade.info(configTag,"reqMatchConfig enable=$enabled,config=$info")
            return enabled
        } catch (e:Exception) {
            val configTag = "eyeMatch"
            LogFacade.warn(configTag,"reqMatchConfig failed "+e.message)
            return enabled
        }
    }
    suspend fun checkEyeMatchBanInfo(): Boolean {
        // Returns true when entry is allowed; status 0 and any unknown status allow it, while 1
        // and 2 show UI and refuse.
        val bs = BanStatusChecker.checkBanStatus(4)
        when (bs.first) {
            0 -> {
                LogFacade.info("eyeMatch", "checkEyeMatchBanInfo no punish")
                return true
            }
            1, 2 -> {
                val activity = AppContext2.currentActivity as FragmentActivity?
                activity ?: return false
                if (bs.first == 1) {
                    val format = NewResourceUtils.getString(
                        R.string.ix,
                        try { NewResourceUtils.getString(R.string.iz) } catch (e: Exception) { AppUtils4.getString(R.string.iz) },
                        TimeUtils2.formatCountdown(bs.second - System.currentTimeMillis().div(1000))
                    )
                    ToastUtils.showToast(0, format)
                } else if (bs.first == 2) {
                    // The dialog is skipped for a finishing activity, but entry is still refused.
                    if (!activity.isFinishing) {
                        val format = NewResourceUtils.getString(
                            R.string.iy,
                            try { NewResourceUtils.getString(R.string.iz) } catch (e: Exception) { AppUtils4.getString(R.string.iz) }
                        )
                        PunishDialogHelper.showPunishDialog(
                            activity,
                            format
                        )
                    }
                }
                return false
            }
            else -> {
                LogFacade.info("eyeMatch", "checkEyeMatchBanInfo other=${bs.first}")
                return true
            }
        }
    }
}
