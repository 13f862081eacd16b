/*
 * Implements the IAppUserManager binder service for the signed-in user. Most methods build one
 * protocol request, usually stamped with appId 126 and the current uid from session, send it
 * through connection, and turn the response or timeout into calls on the caller's listener. Most
 * responses pick success by a per-request code (0, 200, or either) and pass any other code to the
 * failure method; every timeout is reported as 13, and RemoteExceptions from listeners are
 * dropped. Local state lives in session: saveToAppUserData and the unbind-phone push write
 * session.appUserData, and fetchUserToken writes session.sdkUserData. A password change fetches a
 * salt through passwordManager before the update is sent.
 */
package sg.dalvadex.live.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import com.yy.iheima.outlets.PinCodeType
import com.yy.sdk.config.SdkConfig
import com.yy.sdk.proto.linkd.PCS_GetServiceSessionTokenReq
import com.yy.sdk.proto.linkd.PCS_GetServiceSessionTokenRes
import com.yy.sdk.protocol.userinfo.PCS_AppGetUserInfoReq
import com.yy.sdk.protocol.userinfo.PCS_AppGetUserInfoRes
import com.yy.sdk.protocol.userinfo.PCS_AppUpdateUserInfo
import com.yy.sdk.protocol.userinfo.PCS_AppUpdateUserInfoRes
import sg.cymeza.voicechat.AntibanConfigAddrInfo
import sg.cymeza.voicechat.AppConfigAccessor
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.AppInfo2
import sg.cymeza.voicechat.AttrParser
import sg.cymeza.voicechat.ClientInfoBuilder
import sg.cymeza.voicechat.ClientInfoHelper3
import sg.cymeza.voicechat.ClientInfoRequester
import sg.cymeza.voicechat.ClientTypeChecker
import sg.cymeza.voicechat.CollectionUtils
import sg.cymeza.voicechat.ConcatLogger
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.CoroutineUtilsKt2
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.IAppUserManager
import sg.cymeza.voicechat.IStatusService
import sg.cymeza.voicechat.IntParser
import sg.cymeza.voicechat.KickOffManager
import sg.cymeza.voicechat.ListUtils2
import sg.cymeza.voicechat.LocationUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MapResultListener
import sg.cymeza.voicechat.NativeImApi
import sg.cymeza.voicechat.NetworkUtils
import sg.cymeza.voicechat.NetworkUtils3
import sg.cymeza.voicechat.PairTextBuilder
import sg.cymeza.voicechat.PushContextHolder
import sg.cymeza.voicechat.SdkProxyHelper
import sg.cymeza.voicechat.ResultCallback10
import sg.cymeza.voicechat.ResultListener10
import sg.cymeza.voicechat.SecurityPacketEncoder
import sg.cymeza.voicechat.SeqLogger
import sg.cymeza.voicechat.SettingsManager2
import sg.cymeza.voicechat.StringBuilderLogger
import sg.cymeza.voicechat.StringPairLogger
import sg.cymeza.voicechat.TelephoneUpdateListener
import sg.cymeza.voicechat.TextAppender
import sg.cymeza.voicechat.TextBuilder
import sg.cymeza.voicechat.UpdateTelGetPinListener
import sg.cymeza.voicechat.UserInfoListener6
import sg.cymeza.voicechat.UserInfoPageCallback
import sg.cymeza.voicechat.UserInfoResponseHandler
import sg.cymeza.voicechat.ValueLogger
import sg.cymeza.voicechat.YYConfigImpl
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager
import sg.cymeza.voicechat.sdk.network.util.DeviceId
import sg.cymeza.voicechat.sdk.push.token.AccountChangeReceiver
import sg.cymeza.voicechat.svcapi.PushCallBack
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.location.protocol.PCS_BatchGetUserGPSInfoReq
import sg.dalvadex.live.location.protocol.PCS_BatchGetUserGPSInfoRes
import sg.dalvadex.live.location.protocol.PCS_GetUserCountryReq
import sg.dalvadex.live.location.protocol.PCS_GetUserCountryRes
import sg.dalvadex.live.location.protocol.PCS_GetUserLocationReq
import sg.dalvadex.live.location.protocol.PCS_GetUserLocationRes
import sg.dalvadex.live.location.protocol.PCS_UploadUserLocationReq
import sg.dalvadex.live.location.protocol.PCS_UploadUserLocationRes
import sg.dalvadex.live.location.protocol.PCS_UserLocationCollectionReq
import sg.dalvadex.live.location.protocol.PCS_UserLocationCollectionRes
import sg.dalvadex.live.user.protocol.ImpeachExtraMsg
import sg.dalvadex.live.user.protocol.PCS_AppUpdateUserBindInfo
import sg.dalvadex.live.user.protocol.PCS_AppUpdateUserBindInfoRes
import sg.dalvadex.live.user.protocol.PCS_GetUidByAppUserName
import sg.dalvadex.live.user.protocol.PCS_GetUidByAppUserNameRes
import sg.dalvadex.live.user.protocol.PCS_GetUserAddInfoReq
import sg.dalvadex.live.user.protocol.PCS_GetUserAddInfoRes
import sg.dalvadex.live.user.protocol.PCS_GetUserConfigReq
import sg.dalvadex.live.user.protocol.PCS_GetUserConfigRes
import sg.dalvadex.live.user.protocol.PCS_ImpeachReq
import sg.dalvadex.live.user.protocol.PCS_ImpeachRes
import sg.dalvadex.live.user.protocol.PCS_SetShowNoticeOnReq
import sg.dalvadex.live.user.protocol.PCS_SetShowNoticeOnRes
import sg.dalvadex.live.user.protocol.PCS_SetUserConfigReq
import sg.dalvadex.live.user.protocol.PCS_SetUserConfigRes
import sg.dalvadex.live.user.protocol.PCS_UpdateUserPhotoWallReq
import sg.dalvadex.live.user.protocol.PCS_UpdateUserPhotoWallRes
import sg.dalvadex.live.user.protocol.PNotifyUnbindPhone
import sg.dalvadex.live.user.protocol.PSearchUserInfo
import sg.dalvadex.live.user.protocol.PSearchUserInfoRes
import sg.dalvadex.live.user.protocol.PUpdatePassword
import sg.dalvadex.live.user.protocol.PUpdatePasswordRes
import sg.dalvadex.live.user.protocol.PUpdateTelGetPIN
import sg.dalvadex.live.user.protocol.PUpdateTelGetPINRes
import sg.dalvadex.live.user.protocol.PUpdateTelephone
import sg.dalvadex.live.user.protocol.PUpdateTelephoneRes

/**
 * Each request method creates one request and one RequestCallback and passes both to
 * connection.send or sendWithFlag. onResponse and onTimeout are the only two paths by which a
 * result reaches the listener. Several binder overrides below only forward to public methods that
 * have other names.
 */
class AppUserInfoManager(
    val context: Context,
    val session: YYConfigImpl,
    requestor: SdkConfig,
    val connection: ClientInfoRequester,
    val passwordManager: NativeImApi
) : IAppUserManager.Stub() {

    /**
     * Exposes the SdkConfig constructor argument under the AppConfigAccessor type. updateUserInfo
     * calls currentConfig on it after a password-update response.
     */
    val requestor: AppConfigAccessor = requestor

    // Holds the wrapped listener of a user info request
    class ListenerHolder {
        /**
         * Set right after the holder is built in fetchUserInfo and searchUsers, then read by that
         * request's callback. pushStatus and pushUserInfoMap go through this wrapper, not straight
         * to the UserInfoListener6.
         */
        @JvmField var listener: AntibanConfigAddrInfo? = null
    }

    init {
        // Registers this object as the local implementation for the given interface descriptor. An
        // in-process caller that queries the binder then gets this instance rather than a proxy.
        this.attachInterface(this, "com.yy.sdk.module.userinfo.IAppUserManager")

        // Handles a PNotifyUnbindPhone push for the whole lifetime of this manager. When the push
        // names the session's bound number, it clears that number, trims the bind status, notifies
        // the push SDK's AccountChangeReceiver, sets the kickoff flag and broadcasts KICKOFF.
        SdkProxyHelper.registerPush(object : PushCallBack<PNotifyUnbindPhone>() {
            override fun onPush(push: PNotifyUnbindPhone) {
                YYLog.info("lorlator-app", "handleNotifyUnbindPhone:" + push.telphone)
                val phoneNo = push.telphone
                // A zero number in the push is ignored. So is a number that differs from the
                // stored phoneNo, so an unbind for another number leaves this session untouched.
                if (phoneNo != 0L) {
                    if (session.appUserData.phoneNo == phoneNo) {
                        session.setPhoneNo(0L)
                        // ANDing with 0x10 clears every bind bit except 0x10, which keeps its
                        // current value. For example, 0x13 becomes 0x10 and 0x03 becomes 0.
                        session.setBindStatus(session.appUserData.bindStatus and 0x10)

                        // Tell push SDK
                        val pushContext = PushContextHolder.context
                        // Without a push context the receiver can't be addressed, so only a
                        // warning is logged. The kickoff steps below still run either way.
                        if (pushContext == null) {
                            YYLog.warn("hamo-push", "onLogout but push sdk not inited")
                        } else {
                            val intent = Intent(PushContextHolder.context, AccountChangeReceiver::class.java)
                            // setPackage limits delivery of this explicit intent to the push
                            // context's own package.
                            intent.setPackage(pushContext.packageName)
                            pushContext.sendBroadcast(intent)
                        }

                        // The flag is set before the KICKOFF broadcast below is sent.
                        KickOffManager.setKickoffFlag(30)

                        val intent = Intent("sg.cymeza.voicechat.action.KICKOFF")
                        // Only receivers that hold the named permission get this KICKOFF intent.
                        context.sendBroadcast(intent, "sg.cymeza.voicechat.permission.PERMISSION_SAFE_BROADCAST")
                    }
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun putClientVersion(map: HashMap<String, in String>) {
            val version = AppInfo2.getVersionName()
            // dropLastWhile removes trailing empty pieces. For example, "1.2.3-beta" gives
            // ["1.2.3", "beta"] and so client_ver "1.2.3". An empty version name splits to [""],
            // which drops to an empty list, so no client_ver is put.
            val parts = version.split("-").dropLastWhile { it.isEmpty() }
            YYLog.info("lorlator-app", "putClientVersion=$version")
            if (parts.isNotEmpty()) {
                val clientVer = parts[0]
                ConcatLogger.log("client_ver=", clientVer, "lorlator-app")
                // This writes into the caller's own map, so updateUserAddInfo's userInfoMap and
                // updateUserAttributes' uinfos both gain a client_ver entry.
                map["client_ver"] = clientVer
            }
        }
    }

    /**
     * Sends a bind update with bindType 1, key set to username and no password. resCode 200 or 0
     * calls onOpSuccess, any other code goes to onOpFailed, and a timeout goes to onOpFailed(13).
     */
    fun updateUserBindInfo(username: String?, listener: ResultListener10?) {
        val req = PCS_AppUpdateUserBindInfo().apply {
            appId = 126
            bindType = 1
            key = username
            passwd = null
        }

        val cb = object : RequestCallback<PCS_AppUpdateUserBindInfoRes>() {
            override fun onResponse(res: PCS_AppUpdateUserBindInfoRes) {
                StringBuilderLogger.logInt(
                    StringBuilder("handleUserBindInfoRes, resCode:").append(res.resCode.toInt()).append(",seqId:"),
                    res.seqId,
                    "lorlator-app"
                )
                // A null listener still sends the request; only the outcome is dropped. This is
                // the same in every request method here.
                if (listener != null) {
                    // A RemoteException thrown by the listener is caught and dropped, so a failing
                    // listener can't escape the callback.
                    try {
                        val code = res.resCode.toInt()
                        // 200 or 0 -> success
                        if (code == 200 || code == 0) {
                            listener.onOpSuccess()
                        } else {
                            listener.onOpFailed(code)
                        }
                    } catch (e: RemoteException) {
                    }
                }
            }

            override fun onTimeout() {
                if (listener != null) {
                    try {
                        listener.onOpFailed(13)
                    } catch (e: RemoteException) {
                    }
                }
            }
        }

        connection.send(req, cb)
        SeqLogger.log(
            StringBuilder("sending bind request, userName:").append(username).append("seqId:"),
            req.seqId,
            "lorlator-app"
        )
    }

    /**
     * Asks for the values of the given config keys for the current uid. resCode 0 delivers infoMap
     * through onMapResult, any other code goes to onErrorCode, and a timeout to onErrorCode(13).
     * Unlike the bind update, only 0 counts as success here.
     */
    fun getUserConfig(keys: Array<String>, listener: MapResultListener?) {
        val req = PCS_GetUserConfigReq().apply {
            appId = 126
            uid = session.getUid()
            info = keys.asList()
        }

        LogFacade.debug("lorlator-app", "getUserConfig = $req")

        val cb = object : RequestCallback<PCS_GetUserConfigRes>() {
            override fun onResponse(res: PCS_GetUserConfigRes) {
                LogFacade.debug("lorlator-app", "getUserConfig onResponse = $res")
                // seqId is masked with 0xFFFFFFFF so it logs as an unsigned number; a seqId of -1
                // prints as 4294967295.
                LogFacade.debug(
                    "lorlator-app",
                    "getUserConfig seqId=" + (res.seqId.toLong() and 0xFFFFFFFFL) + " res=" + res.infoMap
                )
                if (listener != null) {
                    try {
                        val code = res.resCode.toInt()
                        if (code == 0) {
                            listener.onMapResult(res.infoMap)
                        } else {
                            listener.onErrorCode(code)
                        }
                    } catch (e: RemoteException) {
                    }
                }
            }

            override fun onTimeout() {
                LogFacade.debug("lorlator-app", "getUserConfig onTimeout")
                if (listener != null) {
                    try {
                        listener.onErrorCode(13)
                    } catch (e: RemoteException) {
                    }
                }
            }
        }
        connection.send(req, cb)
    }

    /** Binder name of impeach. */
    override fun fetchUserInfo(
        role: Int,
        infoTypes: Int,
        ticket: String?,
        uids: IntArray?,
        uidTypes: Array<String>?,
        headers: MutableMap<Any?, Any?>?,
        keys: Array<String>?,
        listener: MapResultListener?
    ) {
        // The map cast is unchecked, because generic types are erased at runtime. The same map
        // object is passed on, and its entries are not checked here. Arguments map by position:
        // role to type, infoTypes to reason, ticket to extraText, uids to extraType, uidTypes to
        // extraContent, headers to logParams, and keys to features.
        @Suppress("UNCHECKED_CAST")
        impeach(role, infoTypes, ticket, uids, uidTypes, headers as MutableMap<String, String>?, keys, listener)
    }

    /** Binder name of updateUserAddInfo. */
    override fun updateUserConfig(
        configType: Int,
        updates: HashMap<Any?, Any?>?,
        deletions: HashMap<Any?, Any?>?,
        listener: ResultListener10?
    ) {
        // A null updates map is replaced by an empty one before the cast, because
        // updateUserAddInfo needs a non-null map. deletions may stay null. configType becomes the
        // type argument.
        @Suppress("UNCHECKED_CAST")
        updateUserAddInfo(
            configType,
            (updates ?: HashMap<Any?, Any?>()) as HashMap<String, String>,
            deletions as HashMap<String, String>?,
            listener
        )
    }

    /** Binder name of saveToAppUserData. */
    override fun saveUserInfo(userInfo: UserInfoStruct) {
        // Forwards to saveToAppUserData, which ignores a struct whose uid differs from the
        // session's.
        saveToAppUserData(userInfo)
    }

    /** Binder name of uploadUserLocation. */
    override fun updateUserProfile(
        latitude: Int,
        longitude: Int,
        cityName: String?,
        countryCode: String?,
        languageCode: String?,
        type: Int,
        attr: String?,
        listener: ResultListener10?
    ) {
        // Forwards every argument, in the same order, to uploadUserLocation.
        uploadUserLocation(latitude, longitude, cityName, countryCode, languageCode, type, attr, listener)
    }

    /**
     * Builds a PCS_ImpeachReq for the current uid and reports through a MapResultListener. result
     * 0 passes res.reserve to onMapResult, any other value goes to onErrorCode, and a timeout goes
     * to onErrorCode(13).
     */
    fun impeach(
        type: Int,
        reason: Int,
        extraText: String?,
        extraType: IntArray?,
        extraContent: Array<String>?,
        logParams: MutableMap<String, String>?,
        features: Array<String>?,
        listener: MapResultListener?
    ) {
        // reason is logged in hex, so 26 appears as 1a.
        val builder = TextBuilder.start("AppUMgr:impeach:", type, ", reason:")
            .append(Integer.toHexString(reason))
            .append(", remark=").append(extraText).append(", extraMsg.size=")
        LogFacade.debug("lorlator-app", builder.append(extraContent?.size ?: 0).toString())
        val req = PCS_ImpeachReq().apply {
            myUid = session.getUid()
            this.type = type
            this.reason = reason
            remarks = extraText
            appId = 126
        }

        // Extra messages are added only when both arrays exist and have the same length. With
        // lengths 2 and 3, or with either array null, no extra message is sent at all. Pairs are
        // matched by index: extraType[i] goes with extraContent[i].
        if (extraType != null && extraContent != null && extraType.size == extraContent.size) {
            for (i in extraType.indices) {
                val msg = ImpeachExtraMsg().apply {
                    this.type = extraType[i]
                    this.content = extraContent[i]
                }
                req.extraMsg.add(msg)
            }
        }
        // A null logParams or features leaves the request's own initial values in reserve and
        // contents.
        if (logParams != null) {
            req.reserve = logParams
        }
        if (features != null) {
            req.contents = features.asList()
        }

        YYLog.info("lorlator-app", "impeach() called, req = $req")

        val cb = object : RequestCallback<PCS_ImpeachRes>() {
            override fun onResponse(res: PCS_ImpeachRes) {
                YYLog.info("lorlator-app", "handleImpeachRes response:$res")
                if (listener != null) {
                    // result is a byte; toInt widens it, keeping its sign in the code passed to
                    // onErrorCode.
                    val byteRes = res.result
                    try {
                        if (byteRes.toInt() == 0) {
                            listener.onMapResult(res.reserve)
                        } else {
                            listener.onErrorCode(byteRes.toInt())
                        }
                    } catch (e: RemoteException) {
                    }
                }
            }

            override fun onTimeout() {
                if (listener != null) {
                    try {
                        listener.onErrorCode(13)
                    } catch (e: RemoteException) {
                    }
                }
            }
        }
        connection.send(req, cb)
    }

    /**
     * Passes the flag straight to SettingsManager2.fetchConfig; no request is sent from this
     * method.
     */
    override fun setUserInfoFlag(flag: Boolean) {
        LogFacade.info("lorlator-app", "updateSettings,$flag")
        SettingsManager2.fetchConfig(flag)
    }

    /**
     * Writes the given key/value map for the current uid; a null map is sent as null. resCode 0 is
     * success, other codes go to onOpFailed, and a timeout to onOpFailed(13).
     */
    fun setUserConfig(
        map: HashMap<String, String>?,
        listener: ResultListener10?
    ) {
        val req = PCS_SetUserConfigReq().apply {
            appId = 126
            uid = session.getUid()
            info = map
        }
        LogFacade.info("lorlator-app", "setUserConfig req:$req")

        val cb = object : RequestCallback<PCS_SetUserConfigRes>() {
            override fun onResponse(res: PCS_SetUserConfigRes) {
                LogFacade.info("lorlator-app", "setUserConfig res:$res")
                if (listener != null) {
                    try {
                        val code = res.resCode.toInt()
                        if (code == 0) {
                            listener.onOpSuccess()
                        } else {
                            listener.onOpFailed(code)
                        }
                    } catch (e: RemoteException) {
                    }
                }
            }

            override fun onTimeout() {
                LogFacade.debug("lorlator-app", "setUserConfig onTimeout")
                if (listener != null) {
                    try {
                        listener.onOpFailed(13)
                    } catch (e: RemoteException) {
                    }
                }
            }
        }
        connection.send(req, cb)
    }

    /**
     * Sends a country-code request for the given uids. resCode 0 passes res.userCountrys to
     * onMapResult, other codes go to onErrorCode, and a timeout to onErrorCode(13).
     */
    override fun fetchUsersByUid(listener: MapResultListener?, uids: IntArray) {
        val req = PCS_GetUserCountryReq().apply {
            for (uid in uids) {
                this.uids.add(uid)
            }
        }
        YYLog.info("lorlator-app", "getUserCountryCode req:$req")

        val cb = object : RequestCallback<PCS_GetUserCountryRes>() {
            override fun onResponse(res: PCS_GetUserCountryRes) {
                YYLog.info("lorlator-app", "getUserCountryCode res:$res")
                if (listener != null) {
                    try {
                        val code = res.resCode.toInt()
                        if (code == 0) {
                            listener.onMapResult(res.userCountrys)
                        } else {
                            listener.onErrorCode(code)
                        }
                    } catch (e: RemoteException) {
                    }
                }
            }

            override fun onTimeout() {
                if (listener != null) {
                    try {
                        YYLog.error("lorlator-app", "getUserCountryCode timeout")
                        listener.onErrorCode(13)
                    } catch (e: RemoteException) {
                    }
                }
            }
        }
        connection.send(req, cb)
    }

    /**
     * Changes the password in two steps. First, getPasswordSalt, called at the end, fetches the
     * old and new salt. Then saltCallback either sends a PUpdatePassword built from salted MD5s,
     * when pincode is null, or calls passwordManager.updatePasswordWithPinCode with the pin. The
     * two paths count success differently: the old-password response needs resCode 200, while the
     * pin path needs result_code 0.
     */
    override fun updateUserInfo(
        identifier: String?,
        pincode: ByteArray?,
        password: ByteArray?,
        newPassword: ByteArray?,
        type: Byte,
        randCode: Int,
        controlFlag: Byte,
        ctrlStep: Int,
        listener: ResultListener10?
    ) {
        var usernameToUpdate = identifier
        val myId = session.appUserData.myId

        // Without an identifier, fall back to the bound phone number or the user's own id
        if (!identifier.isNullOrEmpty()) {
            // A leading plus is dropped so the number can parse below; "+6512345678" becomes
            // "6512345678".
            if (identifier.startsWith("+")) {
                usernameToUpdate = identifier.substring(1)
            }
        } else if (session.appUserData.phoneNo != 0L) {
            // The bound number is used as decimal text, so 6512345678L becomes "6512345678".
            usernameToUpdate = "" + session.appUserData.phoneNo
        } else {
            usernameToUpdate = myId
        }

        LogFacade.verbose(
            "lorlator-app",
            "AppUMgr:updatePassword pincode=" + (if (pincode != null) "***" else "") + ", userName=" + usernameToUpdate
        )

        // A non-numeric or null username gives 0 here, because the NumberFormatException is
        // caught. getPasswordSalt then receives 0 as the phone, and the pin path replaces 0 with
        // the bound phoneNo.
        val phoneNumUpdate = try {
            java.lang.Long.parseLong(usernameToUpdate)
        } catch (e: Exception) {
            0L
        }

        // The stat session opened here is closed in saltCallback with the salt step's result code.
        // The pin path also hands statId to updatePasswordWithPinCode.
        val statId = SessionStatManager.getInstance().markSessionStart(15.toByte())
        val uid = session.getUid()

        val saltCallback = object : ResultCallback10 {
            override fun onResult(bundle: Bundle) {
                // A bundle without result_code is read as 12, which is not 0, so it takes the
                // failure branch below.
                val resultCode = bundle.getInt("result_code", 12)
                SessionStatManager.getInstance().markSessionEnd(resultCode, statId)
                val salt = bundle.getByteArray("salt")
                val newSalt = bundle.getByteArray("new_salt")
                if (resultCode == 0) {
                    LogFacade.verbose("lorlator-app", "AppUMgr:updatePassword onGetPasswordSaltSucceed.")
                    // With no pin code, the old password is what gets hashed and sent. With a pin
                    // code, the pin path below is taken and password is not used.
                    if (pincode == null) {
                        // No pin code: update with the old password
                        val req = PUpdatePassword()
                        req.appId = 126
                        // The old password is salted with salt and the new one with newSalt, and
                        // either hash is null when its password is null. Kotlin's
                        // String(ByteArray) decodes the bytes as UTF-8 before hashing.
                        req.oldPasswdMd5 =
                            if (password == null) null else IntParser.saltedMd5(String(password), salt).toByteArray()
                        req.passwdMd5 =
                            if (newPassword != null) IntParser.saltedMd5(String(newPassword), newSalt).toByteArray() else null
                        // newSalt travels in the request next to the hash that was made from it.
                        req.newSalt = newSalt
                        req.clientInfo = ClientInfoBuilder.build(AppContext2.get(), HashMap<String, String>())
                        LogFacade.verbose(
                            "lorlator-app",
                            StringBuilder("AppUMgr:updatPasswordWithOldPwd req newSalt:")
                                .append(newSalt?.size ?: 0).append(", ").append(req).toString()
                        )
                        connection.send(req, object : RequestCallback<PUpdatePasswordRes>() {
                            override fun onResponse(res: PUpdatePasswordRes) {
                                StringBuilderLogger.logInt(
                                    StringBuilder("handleUpdatePassRes:seq=").append(res.seqId).append(",resCode="),
                                    res.resCode.toInt(),
                                    "lorlator-app"
                                )
                                // currentConfig is called on every response, successful or not,
                                // before the listener is told.
                                requestor.currentConfig()
                                if (listener != null) {
                                    val code = res.resCode.toInt()
                                    try {
                                        if (code == 200) {
                                            listener.onOpSuccess()
                                        } else {
                                            listener.onOpFailed(code)
                                        }
                                    } catch (e: RemoteException) {
                                    }
                                }
                            }

                            override fun onTimeout() {
                                if (listener != null) {
                                    try {
                                        listener.onOpFailed(13)
                                    } catch (e: RemoteException) {
                                    }
                                }
                            }
                        })
                        // Ends the salt callback here, so the pin-code path below doesn't also
                        // run.
                        return
                    }
                    // A username that parsed to a number is used; otherwise the bound phoneNo is
                    // used, which is 0 when no phone is bound.
                    val phone = if (phoneNumUpdate == 0L) session.appUserData.phoneNo else phoneNumUpdate
                    val deviceId = DeviceId.getHashedDevId(session.mContext)
                    // Client type is 6 when usesClientType6 holds, else 13 when usesClientType13
                    // holds, else 2. The first check wins when both hold.
                    val clientType = if (ClientTypeChecker.usesClientType6()) 6
                    else if (ClientTypeChecker.usesClientType13()) 13 else 2
                    val pinCallback = object : ResultCallback10 {
                        override fun onResult(bundle: Bundle) {
                            // getInt without a default yields 0 for a missing result_code, so a
                            // bundle without it reaches onOpSuccess. In saltCallback, by contrast,
                            // a missing code defaults to 12.
                            val code = bundle.getInt("result_code")
                            try {
                                if (code == 0) {
                                    listener?.onOpSuccess()
                                    return
                                }
                                listener?.onOpFailed(code)
                            } catch (e: RemoteException) {
                                // Unlike most callbacks in this class, this one logs the
                                // RemoteException instead of dropping it silently.
                                LogFacade.exception("lorlator-app", "updatePasswordWith RemoteException", e)
                            }
                        }
                    }
                    passwordManager.updatePasswordWithPinCode(
                        statId, deviceId, phone, pincode, newSalt, newPassword, type,
                        clientType.toByte(), randCode, controlFlag, ctrlStep, pinCallback
                    )
                } else {
                    // Any salt failure is reported to the listener as 13, not as the result code
                    // from the bundle.
                    LogFacade.verbose("lorlator-app", "AppUMgr:updatePassword onGetPasswordSaltFailed.")
                    if (listener != null) {
                        try {
                            listener.onOpFailed(13)
                        } catch (e: RemoteException) {
                        }
                    }
                }
            }
        }

        // The salt request is sent last. saltCallback captures the username, phone, uid and statId
        // worked out above, and the rest of the exchange runs from its result.
        passwordManager.getPasswordSalt(statId, usernameToUpdate, uid, phoneNumUpdate, true, saltCallback)
    }

    /**
     * Sends user info updates, plus an optional ext map, for the current uid, with seqId taken
     * from connection.nextSeqId(). opRes 0 is success, other values go to onOpFailed, and a
     * timeout goes to onOpFailed(13).
     */
    fun updateUserAddInfo(
        type: Int,
        userInfoMap: HashMap<String, String>,
        extUserInfoMap: HashMap<String, String>?,
        listener: ResultListener10?
    ) {
        val req = PCS_AppUpdateUserInfo().apply {
            appId = 126
            uid = session.getUid()
            seqId = connection.nextSeqId()
            uinfos = userInfoMap
            ext = extUserInfoMap
        }
        // putClientVersion runs after req.uinfos has been assigned, and it adds client_ver to
        // userInfoMap, which is the caller's own map.
        putClientVersion(userInfoMap)

        val cb = object : RequestCallback<PCS_AppUpdateUserInfoRes>() {
            override fun onResponse(res: PCS_AppUpdateUserInfoRes) {
                StringBuilderLogger.logInt(StringBuilder("handleUpdateUserAddInfoRes:"), res.opRes.toInt(), "lorlator-app")
                if (listener != null) {
                    try {
                        val opRes = res.opRes.toInt()
                        if (opRes == 0) {
                            listener.onOpSuccess()
                        } else {
                            listener.onOpFailed(opRes)
                        }
                    } catch (e: RemoteException) {
                    }
                }
            }

            override fun onTimeout() {
                LogFacade.debug("lorlator-app", "updateUserAddInfo timeout")
                if (listener != null) {
                    try {
                        listener.onOpFailed(13)
                    } catch (e: RemoteException) {
                    }
                }
            }
        }
        connection.send(req, cb)
    }

    /**
     * Collects up to the configured maximum number of uids and fetches the requested columns for
     * them. They go either in one request through fetchUserInfo or, when paging is on and there
     * are more than 50 uids, in pages of 50 fetched inside a coroutine.
     */
    override fun queryUserList(
        uids: IntArray,
        reqNames: Array<String>,
        ur: UserInfoListener6?
    ) {
        val uidList = ArrayList<Int>()
        val colList = ArrayList<String>()

        // A maximum of 0 gives limit 0, which is then reset to uids.size, so a maximum of 0 means
        // no cap. For example, 120 uids with a maximum of 80 keep the first 80, and with a maximum
        // of 0 keep all 120. Empty uids also leave limit at 0.
        var limit = minOf(uids.size, RotyLiveSettings.userQueryMaxCount())
        if (limit == 0) {
            limit = uids.size
        }
        var pageIdx = 0
        var index = 0
        while (index < limit) {
            // The loop advances only through the index that addAndSum returns.
            index = ListUtils2.addAndSum(uids[index], uidList, index, 1)
        }

        colList.addAll(reqNames)

        // Paging needs both more than 50 uids and userFetchByPage() == 1. Otherwise all collected
        // uids go out in one request, however many there are.
        if (uidList.size > 50 && RotyLiveSettings.userFetchByPage() == 1) {
            val pages = uidList.size / 50
            val requests = ArrayList<PCS_AppGetUserInfoReq>()
            LogFacade.info("lorlator-app", "fetchUserInfoByPage  uids is " + uidList + " and size is " + uidList.size)

            // Split the uids into pages of 50, the last page takes the remainder
            var lastPageReached = 0
            // For 120 uids, pages is 120 / 50 = 2. Pages 0 and 1 take indices 0–50 and 50–100.
            // Page 2 equals pages, so it ends at 120 % 50 + 2 * 50 = 120 and takes 20 uids. It
            // also sets lastPageReached, which ends the loop once pageIdx reaches 3, so three
            // requests are built.
            while (pageIdx <= pages || lastPageReached == 0) {
                LogFacade.info("lorlator-app", "fetchUserInfoByPage  page is $pageIdx")
                val nextPage = pageIdx + 1
                var to = nextPage * 50
                if (pageIdx == pages) {
                    LogFacade.info("lorlator-app", "fetchUserInfoByPage  reach lat page  is $pageIdx")
                    to = uidList.size % 50 + pageIdx * 50
                    lastPageReached = 1
                }
                // ArrayList.subList returns a view over uidList rather than a new list, so each
                // page's uids are backed by uidList.
                val sub = uidList.subList(pageIdx * 50, to)
                LogFacade.info("lorlator-app", "fetchUserInfoByPage  reqUids is " + sub + " and reqUids size is " + sub.size)
                val req = PCS_AppGetUserInfoReq().apply {
                    appId = 126
                    myUid = session.getUid()
                    this.uids = sub
                    userInfoColumns = colList
                    languageCode = IntParser.getLanguageCode(AppContext2.get())
                }
                requests.add(req)
                pageIdx = nextPage
            }

            val total = uidList.size
            // pageCallback is handed this manager. The lambda given to fetchUserInfo forwards its
            // map and holder arguments to pageCallback.
            val pageCallback = UserInfoPageCallback(this)
            // ur may be null, as on the single-request path; the pages are then fetched with no
            // listener to tell.
            CoroutineBuilders.launchWithDefaults(
                CoroutineUtilsKt2.createScope(DispatcherHolder.getScope()),
                null, null,
                { sg.cymeza.voicechat.fetchUserInfo(total, requests, connection, ur) { map, holder -> pageCallback.invoke(map, holder) } },
                3
            )
            // Returning here keeps the single-request call below from also running.
            return
        }
        // This is the single-request path: every collected uid and every column go in one
        // PCS_AppGetUserInfoReq.
        fetchUserInfo(uidList, colList, ur)
    }

    /**
     * Requests a service session token for the current uid and hashed device id. On resCode 200 or
     * 0, the token is stored in session.sdkUserData and saved before the listener is told. On any
     * other code, the stored token is left as it was and the code goes to onOpFailed.
     */
    fun fetchUserToken(listener: ResultListener10?) {
        val req = PCS_GetServiceSessionTokenReq().apply {
            appId = 126
            uid = session.getUid()
            deviceId = DeviceId.getHashedDevId(session.mContext)
        }
        LogFacade.info("lorlator-app", "fetchUserToken uid=" + req.uid + " deviceId=" + req.deviceId)

        val cb = object : RequestCallback<PCS_GetServiceSessionTokenRes>() {
            override fun onResponse(res: PCS_GetServiceSessionTokenRes) {
                val builder = StringBuilder("fetchUserToken seqId=").append(res.seqId.toLong() and 0xFFFFFFFFL)
                    .append(", resCode=").append(res.resCode.toInt()).append(", length=")
                // The log records only the token's length (0 when serviceToken is null), not the
                // token itself.
                SeqLogger.log(builder, res.serviceToken?.size ?: 0, "lorlator-app")
                val code = res.resCode.toInt()
                var success = false
                if (code == 200 || code == 0) {
                    success = true
                    // The token is written and saved before onOpSuccess below, so a listener
                    // reading sdkUserData on success finds the new token.
                    val userData = session.sdkUserData
                    userData.token = res.serviceToken
                    userData.save()
                }
                if (listener != null) {
                    try {
                        if (success) {
                            listener.onOpSuccess()
                        } else {
                            listener.onOpFailed(res.resCode.toInt())
                        }
                    } catch (e: RemoteException) {
                    }
                }
            }

            override fun onTimeout() {
                LogFacade.debug("lorlator-app", "fetchUserToken onTimeout")
                if (listener != null) {
                    try {
                        listener.onOpFailed(13)
                    } catch (e: RemoteException) {
                    }
                }
            }
        }
        connection.send(req, cb)
    }

    /**
     * Sends the given location together with the client IP from session.sdkUserData and an MCC
     * worked out here. resCode 0 is success, other codes go to onOpFailed, and a timeout to
     * onOpFailed(13). uploadUserLocation builds the same fields into a PCS_UploadUserLocationReq.
     */
    override fun uploadUserLocationCollection(
        latitude: Int,
        longitude: Int,
        cityName: String?,
        countryCode: String?,
        languageCode: String?,
        type: Int,
        attr: String?,
        listener: ResultListener10?
    ) {
        val builder = PairTextBuilder.start(
            "uploadUserLocationCollection latitude:", latitude, " longitude:", longitude, " countryCode:"
        )
        TextAppender.append(builder, countryCode, " langCode:", languageCode, " attr:")
        LogFacade.debug("lorlator-app", builder.append(attr).toString())
        val req = PCS_UserLocationCollectionReq().apply {
            this.latitude = latitude
            this.longitude = longitude
            appId = 126
            uid = session.getUid()
            this.cityName = cityName
            this.countryCode = countryCode
            ip = session.sdkUserData.clientIp
            this.languageCode = languageCode
            this.type = type
            // attr arrives as a string and is parsed by AttrParser before being stored in the
            // request.
            this.attr = AttrParser.parse(attr)
        }
        // MCC is the first three digits of the network operator, else of the SIM operator
        val networkOperator = NetworkUtils3.getNetworkOperator()
        val simOperator = IntParser.getSimOperator(context)
        // An operator string such as "310260" yields mcc "310". If the network operator is null or
        // shorter than 3 characters, the SIM operator is tried. If neither qualifies, mcc is left
        // unset.
        if (networkOperator != null && networkOperator.length >= 3) {
            req.mcc = networkOperator.substring(0, 3)
        } else if (simOperator != null && simOperator.length >= 3) {
            req.mcc = simOperator.substring(0, 3)
        }
        LogFacade.debug("lorlator-app", "uploadLocation req" + req.toString())

        val cb = object : RequestCallback<PCS_UserLocationCollectionRes>() {
            override fun onResponse(res: PCS_UserLocationCollectionRes) {
                LogFacade.debug("lorlator-app", "PCS_UserLocationCollectionRes response:" + res.toString())
                if (listener != null) {
                    val code = res.resCode.toInt()
                    try {
                        if (code == 0) {
                            listener.onOpSuccess()
                        } else {
                            listener.onOpFailed(code)
                        }
                    } catch (e: RemoteException) {
                    }
                }
            }

            override fun onTimeout() {
                if (listener != null) {
                    try {
                        LogFacade.error("lorlator-app", "uploadUserLocation fail timeout")
                        listener.onOpFailed(13)
                    } catch (e: RemoteException) {
                    }
                }
            }
        }
        connection.send(req, cb)
    }

    /**
     * Sends one PCS_AppGetUserInfoReq for uids and cols, in the app's language code; resCode 200
     * or 0 counts as success. On success, the user info map goes to an IO task and the response
     * also goes to UserInfoResponseHandler. On failure, a black_list_res_code broadcast is sent
     * and the code is pushed to the listener. A timeout pushes 13.
     */
    fun fetchUserInfo(
        uids: ArrayList<Int>,
        cols: ArrayList<String>,
        ur: UserInfoListener6?
    ) {
        val req = PCS_AppGetUserInfoReq().apply {
            appId = 126
            myUid = session.getUid()
            this.uids = uids
            userInfoColumns = cols
            languageCode = IntParser.getLanguageCode(AppContext2.get())
        }

        val holder = ListenerHolder().apply {
            // The caller's listener is wrapped, so results reach it through pushStatus and
            // pushUserInfoMap.
            listener = AntibanConfigAddrInfo(ur)
        }

        val cb = object : RequestCallback<PCS_AppGetUserInfoRes>() {
            override fun onResponse(res: PCS_AppGetUserInfoRes) {
                LogFacade.info("lorlator-app", "fetchUserInfo PCS_AppGetUserInfoRes = $res")

                val code = res.resCode.toInt()
                if (200 != code && code != 0) {
                    // The broadcast and pushStatus happen only when a wrapped listener exists.
                    // Either way, the method returns without reading userInfos.
                    if (holder.listener != null) {
                        // Report the failure for the first requested uid
                        val uid = uids[0]
                        val resCode = res.resCode.toInt()
                        val intent = Intent("sg.cymeza.voicechat.black_list_res_code")
                        intent.putExtra("uid", uid)
                        intent.putExtra("resCode", resCode)
                        AppContext2.get().sendBroadcast(intent)

                        holder.listener!!.pushStatus(res.resCode.toInt())
                    }
                    return
                }
                val userInfoMap = res.userInfos

                // Delivery of the map is handed to the IO executor rather than done inside this
                // callback. handleResponse is then called right after the task is submitted.
                AppExecutors.instance().submit(
                    TaskType.IO,
                    UserInfoCallbackRunnable(userInfoMap, holder)
                )

                UserInfoResponseHandler.handleResponse(res)
            }

            override fun onTimeout() {
                holder.listener?.pushStatus(13)
            }
        }

        connection.send(req, cb)
    }

    /**
     * Looks up uids for the given user names. resCode 200 with results calls onPermissionsResult
     * with two parallel arrays, and 200 with no results calls notifyStatus(200). Any other code
     * calls notifyStatus(code), and a timeout calls notifyStatus(13). Null or empty names send
     * nothing and tell the listener nothing.
     */
    fun queryUidsViaUserName(
        userNames: Array<String>?,
        listener: IStatusService?
    ) {
        if (userNames != null && userNames.isNotEmpty()) {
            val names = ArrayList<String>()
            for (name in userNames) {
                names.add(name)
            }
            val req = PCS_GetUidByAppUserName().apply {
                appId = 126
                uid = session.getUid()
                unknownNames = names
            }
            val cb = object : RequestCallback<PCS_GetUidByAppUserNameRes>() {
                override fun onResponse(res: PCS_GetUidByAppUserNameRes) {
                    StringBuilderLogger.logInt(
                        StringBuilder("handleUidsViaUserName resCode="), res.resCode.toInt(), "lorlator-app"
                    )
                    if (listener != null) {
                        val code = res.resCode.toInt()
                        if (code != 200) {
                            try {
                                listener.notifyStatus(code)
                            } catch (e: RemoteException) {
                            }
                            return
                        }
                        val count = res.resultUids.size
                        if (count > 0) {
                            val uidsArray = IntArray(count)
                            val namesArray = Array(count) { "" }
                            var i = 0
                            // Names and uids are filled in the map's iteration order, so
                            // namesArray[i] belongs to uidsArray[i]. For example, {a=5, b=7},
                            // iterated in that order, gives [a, b] and [5, 7].
                            for ((k, v) in res.resultUids) {
                                namesArray[i] = k
                                uidsArray[i] = v.toInt()
                                i++
                            }
                            try {
                                listener.onPermissionsResult(uidsArray, namesArray)
                            } catch (e: RemoteException) {
                            }
                        } else {
                            try {
                                // At this point resCode is 200, so an empty result is reported as
                                // status 200.
                                listener.notifyStatus(res.resCode.toInt())
                            } catch (re: RemoteException) {
                            }
                        }
                    }
                }

                override fun onTimeout() {
                    if (listener != null) {
                        try {
                            listener.notifyStatus(13)
                        } catch (e: RemoteException) {
                            // This timeout path logs the RemoteException, while the response path
                            // above drops it.
                            LogFacade.error("lorlator-app", e.toString())
                        }
                    }
                }
            }
            connection.send(req, cb)
        } else {
            LogFacade.debug("lorlator-app", "queryUidsViaUserName names is null or size is 0,return")
        }
    }

    /**
     * Fetches GPS info for the given uids. Only appId and the uid list are set, and no caller uid
     * is sent. resCode 0 passes mapUidGPSInfo to onMapResult, other codes go to onErrorCode, and a
     * timeout to onErrorCode(13).
     */
    fun getUserGPSInfo(
        listener: MapResultListener?,
        uids: IntArray
    ) {
        val req = PCS_BatchGetUserGPSInfoReq().apply {
            appId = 126
        }
        val length = uids.size
        var i = 0
        while (i < length) {
            // This is the same index-advancing loop as in queryUserList, but with no cap: every
            // uid goes into req.uids.
            i = ListUtils2.addAndSum(uids[i], req.uids, i, 1)
        }

        val cb = object : RequestCallback<PCS_BatchGetUserGPSInfoRes>() {
            override fun onResponse(res: PCS_BatchGetUserGPSInfoRes) {
                if (listener != null) {
                    try {
                        val code = res.resCode.toInt()
                        if (code == 0) {
                            listener.onMapResult(res.mapUidGPSInfo)
                        } else {
                            listener.onErrorCode(code)
                        }
                    } catch (e: RemoteException) {
                    }
                }
            }

            override fun onTimeout() {
                if (listener != null) {
                    try {
                        listener.onErrorCode(13)
                    } catch (e: RemoteException) {
                    }
                }
            }
        }
        connection.send(req, cb)
    }

    /**
     * Builds a user info map from the parallel keys and values arrays and sends it, with ext,
     * through sendWithFlag(..., true). opRes 0 is success, other values go to sa.onOpFailed, and a
     * timeout to onOpFailed(13). Results are logged under both xlog-setting-profile and
     * lorlator-app.
     */
    override fun updateUserAttributes(
        keys: Array<String>,
        values: Array<String?>,
        ext: Map<Any?, Any?>?,
        sa: ResultListener10?
    ) {
        val uinfos = HashMap<String, String?>()
        for (index in keys.indices) {
            // With userInfoNullFix off, a null value goes into the map as a null entry; with it
            // on, that key is left out. For example, keys [a, b] with values ["1", null] give
            // {a=1, b=null} when the fix is off, or {a=1} when it is on.
            if (!RotyLiveSettings.userInfoNullFix()) {
                uinfos[keys[index]] = values[index]
            } else {
                val value = values[index]
                if (value != null) {
                    uinfos[keys[index]] = value
                }
            }
        }

        HashMap<String, String>()

        val req = PCS_AppUpdateUserInfo().apply {
            appId = 126
            uid = session.getUid()
            this.uinfos = uinfos
            this.ext = ext
        }

        // client_ver is added to uinfos after the request was built with it.
        putClientVersion(uinfos)
        YYLog.info("xlog-setting-profile", "AppUserInfoManager updateUserInfoMap req:$req")

        val cb = object : RequestCallback<PCS_AppUpdateUserInfoRes>() {
            override fun onResponse(res: PCS_AppUpdateUserInfoRes) {
                StringBuilderLogger.logInt(
                    StringBuilder("AppUserInfoManager updateUserInfoMap response:"), res.opRes.toInt(), "xlog-setting-profile"
                )
                StringBuilderLogger.logInt(
                    StringBuilder("handleUpdateUserInfoRes=").append(res.seqId).append(",resCode="),
                    res.opRes.toInt(),
                    "lorlator-app"
                )
                if (sa != null) {
                    val opRes = res.opRes.toInt()
                    try {
                        if (opRes == 0) {
                            sa.onOpSuccess()
                        } else {
                            sa.onOpFailed(opRes)
                        }
                    } catch (e: RemoteException) {
                    }
                }
            }

            override fun onTimeout() {
                YYLog.error("xlog-setting-profile", "AppUserInfoManager updateUserInfoMap timeout")
                if (sa != null) {
                    try {
                        sa.onOpFailed(13)
                    } catch (e: RemoteException) {
                    }
                }
            }
        }
        // The flag is true here, as in updateUserPhotoWall, while requestTelPin passes its
        // caller's sendFlag.
        connection.sendWithFlag(req, cb, true)
    }

    /**
     * Searches users by key with a seqId from the connection. The response's userInfos go to the
     * wrapped listener without any result code being checked, and a timeout pushes status 13.
     */
    fun searchUsers(searchKey: String?, ur: UserInfoListener6?) {
        StringPairLogger.log("AppUMgr#searchUsers,key=", searchKey, "lorlator-app")
        // The request's sequence id comes from the connection, as for the other requests.
        val nextSeq = connection.nextSeqId()
        val req = PSearchUserInfo().apply {
            appId = 126
            seqId = nextSeq
            this.searchKey = searchKey
            reserver = 0
        }
        val holder = ListenerHolder().apply {
            listener = AntibanConfigAddrInfo(ur)
        }
        val cb = object : RequestCallback<PSearchUserInfoRes>() {
            override fun onResponse(res: PSearchUserInfoRes) {
                holder.listener?.pushUserInfoMap(res.userInfos)
            }

            override fun onTimeout() {
                holder.listener?.pushStatus(13)
            }
        }
        connection.send(req, cb)
    }

    /**
     * Asks for a pin code for phone. resCode 200 passes the SMS template, request id, gateway
     * name, pin types, flash-call prefix and redirect URL to onGetPinResult. Other codes go to
     * onPinStatus with the returned and required pin types. A timeout reports 13 with the
     * requested type and PinCodeType.UNKNOWN.
     */
    override fun requestTelPin(
        businessType: Byte,
        phone: Long,
        type: Int,
        flagBit3: Boolean,
        sendFlag: Boolean,
        flagBit5: Boolean,
        listener: UpdateTelGetPinListener?
    ) {
        val req = PUpdateTelGetPIN().apply {
            telNo = phone
            appid = 126
            lang = NetworkUtils.getLanguageType(context)
            bitFlag = 1
            // bitFlag starts at 1. flagBit3 sets it to 9 (bits 0 and 3), and flagBit5 then ORs in
            // 0x20. Both true give 41, only flagBit5 gives 33, and neither gives 1.
            if (flagBit3) bitFlag = 9
            if (flagBit5) bitFlag = bitFlag or 0x20
            this.businessType = businessType
            deviceId = DeviceId.getHashedDevId(session.mContext)
            // The app version is sent as the version code in decimal text.
            app_version = AppInfo2.getVersionCode().toString()

            val wrap = HashMap<String, String>().apply {
                put("b_f", phone.toString())
            }
            // The phone number, as decimal text under the key "b_f", is encoded into
            // securityPacket in addition to telNo.
            securityPacket = SecurityPacketEncoder.encode(wrap)

            pincodeType = type
            clientInfo = ClientInfoHelper3.collectClientInfo()
        }

        LogFacade.debug("lorlator-app", "updateTelGetPin $req")

        val cb = object : RequestCallback<PUpdateTelGetPINRes>() {
            override fun onResponse(res: PUpdateTelGetPINRes) {
                LogFacade.info("lorlator-app", "handleUpdateTelGetPinRes $res")
                if (listener != null) {
                    try {
                        val code = res.resCode.toInt()
                        if (code == 200) {
                            listener.onGetPinResult(
                                res.smsTemplate, code, res.reqid, res.gw_name, res.pincodeType,
                                res.flashCallTelPrefix, res.requiredPincodeType, res.redirect_url
                            )
                        } else {
                            listener.onPinStatus(code, res.pincodeType, res.requiredPincodeType)
                        }
                    } catch (e: RemoteException) {
                    }
                }
            }

            override fun onTimeout() {
                if (listener != null) {
                    try {
                        // type is the pin code type that was asked for, since no response arrived
                        // to supply one.
                        listener.onPinStatus(13, type, PinCodeType.UNKNOWN.getValue())
                    } catch (e: RemoteException) {
                    }
                }
            }
        }
        connection.sendWithFlag(req, cb, sendFlag)
    }

    /**
     * Sends a user-location request for uids, with forceFetch 1 when flag is true. resCode 0
     * passes userLocation to onMapResult, other codes go to onErrorCode, and a timeout to
     * onErrorCode(13).
     */
    override fun fetchUserBriefs(
        uids: IntArray,
        flag: Boolean,
        listener: MapResultListener?
    ) {
        val req = PCS_GetUserLocationReq().apply {
            appId = 126
            myUid = session.getUid()
            // The language code here is the device locale's toString form, unlike the
            // IntParser.getLanguageCode value used by the user info requests.
            languageCode = IntParser.getLocale(context).toString()
            for (uid in uids) {
                this.uids.add(uid)
            }
            if (flag) forceFetch = 1
        }
        val locInfo = LocationUtils.getLastLocation()
        // ext always carries hide_sensitive_info=1 and distance=1, plus this device's last known
        // latitude and longitude as strings.
        req.ext["hide_sensitive_info"] = "1"
        req.ext["distance"] = "1"
        req.ext["latitude"] = "" + locInfo.latitude
        req.ext["longitude"] = "" + locInfo.longitude
        YYLog.error("lorlator-app", "getUserLocation=$req")

        val cb = object : RequestCallback<PCS_GetUserLocationRes>() {
            override fun onResponse(res: PCS_GetUserLocationRes) {
                YYLog.error("lorlator-app", "handleGetUserLocation:$res")
                if (listener != null) {
                    try {
                        val code = res.resCode.toInt()
                        if (code == 0) {
                            listener.onMapResult(res.userLocation)
                        } else {
                            listener.onErrorCode(code)
                        }
                    } catch (e: RemoteException) {
                    }
                }
            }

            override fun onTimeout() {
                if (listener != null) {
                    try {
                        LogFacade.debug("lorlator-app", "getUserLocation timeout")
                        listener.onErrorCode(13)
                    } catch (e: RemoteException) {
                    }
                }
            }
        }
        connection.send(req, cb)
    }

    /**
     * Pairs reqParams[i] with objTypeMap[i] into albumInfos and passes type and reqObjName into
     * type and index. The request is sent through sendWithFlag(..., true). opRes 0 is success,
     * other values go to onOpFailed, and a timeout to onOpFailed(13).
     */
    fun updateUserPhotoWall(
        reqParams: Array<String>,
        objTypeMap: Array<String?>,
        type: Byte,
        reqObjName: String?,
        listener: ResultListener10?
    ) {
        val map = HashMap<String, String?>()
        val size = reqParams.size
        for (i in 0 until size) {
            // A key that appears twice keeps its later value; keys [x, x] with values [p, q] give
            // {x=q}.
            map[reqParams[i]] = objTypeMap[i]
        }

        val req = PCS_UpdateUserPhotoWallReq().apply {
            appId = 126
            uid = session.getUid()
            albumInfos = map
            this.type = type
            index = reqObjName
        }

        YYLog.debug("xlog-setting-profile", "updateUserPhotoWallInfo $req")

        val cb = object : RequestCallback<PCS_UpdateUserPhotoWallRes>() {
            override fun onResponse(res: PCS_UpdateUserPhotoWallRes) {
                StringBuilderLogger.logInt(
                    StringBuilder("handleUpdateUserPhotoWallRes=").append(res.seqId).append(",resCode="),
                    res.opRes.toInt(),
                    "lorlator-app"
                )
                if (listener != null) {
                    val code = res.opRes.toInt()
                    try {
                        if (code == 0) {
                            listener.onOpSuccess()
                        } else {
                            listener.onOpFailed(code)
                        }
                    } catch (e: RemoteException) {
                    }
                }
            }

            override fun onTimeout() {
                if (listener != null) {
                    try {
                        listener.onOpFailed(13)
                    } catch (e: RemoteException) {
                    }
                }
            }
        }
        connection.sendWithFlag(req, cb, true)
    }

    /**
     * Sends only player, with no appId or uid set here. err 0 is success, other values go to
     * onOpFailed, and a timeout to onOpFailed(13).
     */
    fun setShowNoticeOn(
        player: Int,
        listener: ResultListener10?
    ) {
        val req = PCS_SetShowNoticeOnReq().apply {
            this.player = player
        }
        LogFacade.debug("lorlator-app", "setShowNoticeOn = $req")

        val cb = object : RequestCallback<PCS_SetShowNoticeOnRes>() {
            override fun onResponse(res: PCS_SetShowNoticeOnRes) {
                LogFacade.debug("lorlator-app", "setShowNoticeOn onResponse = $res")
                if (listener != null) {
                    try {
                        val err = res.err.toInt()
                        if (err == 0) {
                            listener.onOpSuccess()
                        } else {
                            listener.onOpFailed(err)
                        }
                    } catch (e: RemoteException) {
                    }
                }
            }

            override fun onTimeout() {
                LogFacade.debug("lorlator-app", "setShowNoticeOn onTimeout")
                if (listener != null) {
                    try {
                        listener.onOpFailed(13)
                    } catch (e: RemoteException) {
                    }
                }
            }
        }
        connection.send(req, cb)
    }

    /**
     * Fetches extra info for uids, limited to attrs; a null attrs leaves needAttr null. The
     * response map is passed to onMapResult without any result code being checked. Only a timeout
     * reaches onErrorCode, with 13.
     */
    fun getUserAddInfo(
        uids: IntArray,
        attrs: ArrayList<String>?,
        listener: MapResultListener?
    ) {
        val req = PCS_GetUserAddInfoReq().apply {
            appId = 126
            uid = session.getUid()
            needAttr = attrs
            val size = uids.size
            for (i in 0 until size) {
                uidList.add(uids[i])
            }
        }

        val cb = object : RequestCallback<PCS_GetUserAddInfoRes>() {
            override fun onResponse(res: PCS_GetUserAddInfoRes) {
                LogFacade.debug("lorlator-app", "handleGetUserAddInfoRes:$res")
                if (listener != null) {
                    try {
                        listener.onMapResult(res.userAddInfoMap)
                    } catch (e: RemoteException) {
                    }
                }
            }

            override fun onTimeout() {
                if (listener != null) {
                    LogFacade.debug("lorlator-app", "getUserAddInfo timeout")
                    try {
                        listener.onErrorCode(13)
                    } catch (e: RemoteException) {
                    }
                }
            }
        }
        connection.send(req, cb)
    }

    /**
     * Copies a UserInfoStruct into session.appUserData field by field and persists it with a
     * single save() at the end.
     */
    fun saveToAppUserData(struct: UserInfoStruct) {
        // A struct for another uid is ignored with a warning, so another user's profile can't
        // overwrite the session's own data.
        if (session.getUid() != struct.getUid()) {
            LogFacade.warn("lorlator-app", "saveToAppUserData() uid not match. uid = " + struct.getUid())
            return
        }
        ValueLogger.log(
            StringBuilder("saveToAppUserData() uid = ").append(struct.getUid()).append(" register time is ").toString(),
            struct.registerTime,
            "lorlator-app"
        )
        val data = session.appUserData
        data.phoneNo = struct.phoneNo
        data.nickName = struct.name
        data.mCertStat = 1
        data.url = struct.headUrl
        data.middleUrl = struct.middleHeadUrl
        data.mRegisterTime = struct.registerTime
        data.yyUid = struct.id
        data.location = struct.city
        data.bindStatus = struct.bindStatus
        data.myId = struct.myId
        data.email = struct.email
        data.userEmail = struct.userEmail
        data.gender = struct.gender
        data.bigUrl = struct.bigHeadUrl
        data.authType = struct.authType
        data.authInfo = struct.authInfo
        data.signature = struct.signature
        data.medal = struct.medal
        data.card = struct.card
        data.avatarDeck = struct.avatarDeck
        data.curPhoneOnSvr = struct.curPhoneOnSvr
        data.small_album = struct.smallAlbum
        data.mid_album = struct.midAlbum
        data.big_album = struct.bigAlbum
        data.webp_album = struct.webpAlbumJson
        val birthday = struct.birthday
        data.mHomeTownCode = struct.homeTownCode
        data.mHomeTownCodeStatus = struct.homeTownCodeStatus
        data.userLevel = struct.userLevel
        data.userType = struct.userLevelType
        data.mCoverMidUrl = struct.midCover
        data.mCoverBigUrl = struct.bigCover
        data.mCoverWebpUrl = struct.webpCover
        data.fbUidName = struct.fbUidName
        data.fbUrlSwitch = struct.fbUrlSwitch
        data.twUidName = struct.twUidName
        data.twUrlSwitch = struct.twUrlSwitch
        data.vkUidName = struct.vkUidName
        data.vkUrlSwitch = struct.vkUrlSwitch
        data.youtubeUidName = struct.ytIdName
        data.youtubeUrlSwitch = struct.ytUrlSwitch
        data.instagramUidName = struct.igName
        data.instagramUrlSwitch = struct.igUrlSwitch
        data.appleName = struct.appleName
        data.appleUrlSwitch = struct.appleUrlSwitch
        data.birthday = birthday
        data.hometown = struct.hometown
        // Schools and companies are copied into new lists when non-empty. An empty or null list is
        // stored as null, so the stored value is never an empty list.
        if (!struct.schools.isNullOrEmpty()) {
            data.schools = ArrayList(struct.schools)
        } else {
            data.schools = null
        }
        if (!struct.companies.isNullOrEmpty()) {
            data.companies = ArrayList(struct.companies)
        } else {
            data.companies = null
        }
        data.mCertStat = struct.certStat
        data.mCertResult = struct.certResult
        data.mCertListStat = struct.certListStat
        data.mCertListResult = struct.certListResults
        data.mUserTags = struct.userTags
        data.mIsFace = struct.isFace
        data.mHomeTownCodeExt = struct.homeTownCodeExt
        data.mUserLanguages = struct.userLanguages
        data.mEmojis = struct.emojis
        data.mBringGoods = struct.bringGoods
        data.mNotificationFrequencyType = struct.notificationFrequencyType
        data.mPreferToKnow = struct.preferToKnow
        data.mSocialPurpose = struct.socialPurpose
        data.mLiveVirtPic = struct.liveVirtPic
        data.mRace = struct.race
        data.mSexInterest = struct.sexInterest
        data.mPostInterest = struct.postInterest
        data.mUserAgeGroup = struct.userAgeGroup
        data.mUserSocialTagAsset = struct.socialTagAssetJsonStr
        data.mUserSocialTagAppearance = struct.socialTagAppearanceJsonStr
        data.mUserSocialTagDoing = struct.socialTagDoingJsonStr
        data.mUserSocialTags = struct.socialTagsJsonStr
        data.school = struct.school
        data.company = struct.company
        data.realMatchFilterJson = struct.realMatchFilterJson
        data.auditingUrl = struct.auditingUrl
        data.eyePics = struct.eyePics
        data.emAvatarInfo = struct.emAvatarInfo
        data.heightDeci = struct.heightDeci
        data.weightDeci = struct.weightDeci
        data.voiceIntro = struct.voiceIntro
        // save() runs once, after every field has been set.
        data.save()
    }

    /**
     * Uploads the given location with the client IP and an MCC taken from the network or SIM
     * operator, as a PCS_UploadUserLocationReq. resCode 0 is success, other codes go to
     * onOpFailed, and a timeout to onOpFailed(13).
     */
    fun uploadUserLocation(
        latitude: Int,
        longitude: Int,
        cityName: String?,
        countryCode: String?,
        languageCode: String?,
        type: Int,
        attr: String?,
        listener: ResultListener10?
    ) {
        val builder = PairTextBuilder.start("uploadUserLocation lat:", latitude, " long:", longitude, " city:")
        TextAppender.append(builder, cityName, " countryCode:", countryCode, " langCode:")
        LogFacade.debug("lorlator-app", builder.append(languageCode).append(" attr:").append(attr).toString())
        val req = PCS_UploadUserLocationReq().apply {
            this.latitude = latitude
            this.longitude = longitude
            appId = 126
            uid = session.getUid()
            this.cityName = cityName
            this.countryCode = countryCode
            // ip is the client IP already held in session.sdkUserData; no address is looked up
            // here.
            ip = session.sdkUserData.clientIp
            this.languageCode = languageCode
            this.type = type
            this.attr = AttrParser.parse(attr)
        }
        // MCC is the first three digits of the network operator, else of the SIM operator
        val networkOperator = NetworkUtils3.getNetworkOperator()
        val simOperator = IntParser.getSimOperator(context)
        // If the network operator is null and the SIM operator is "46001", mcc becomes "460".
        if (networkOperator != null && networkOperator.length >= 3) {
            req.mcc = networkOperator.substring(0, 3)
        } else if (simOperator != null && simOperator.length >= 3) {
            req.mcc = simOperator.substring(0, 3)
        }
        LogFacade.debug("lorlator-app", "uploadLocation req" + req.toString())

        val cb = object : RequestCallback<PCS_UploadUserLocationRes>() {
            override fun onResponse(res: PCS_UploadUserLocationRes) {
                LogFacade.debug("lorlator-app", "handleUploadLocationResp response:" + res.toString())
                if (listener != null) {
                    val code = res.resCode.toInt()
                    try {
                        if (code == 0) {
                            listener.onOpSuccess()
                        } else {
                            listener.onOpFailed(code)
                        }
                    } catch (e: RemoteException) {
                    }
                }
            }

            override fun onTimeout() {
                if (listener != null) {
                    try {
                        LogFacade.error("lorlator-app", "uploadUserLocation fail timeout")
                        listener.onOpFailed(13)
                    } catch (e: RemoteException) {
                    }
                }
            }
        }
        connection.send(req, cb)
    }

    /**
     * Changes telNo for the current uid, using the pin and the flash-call answer details from the
     * caller. resCode 200 calls onTelephoneUpdated(200). Other codes go to onUpdateStatus with
     * res.origUserFee, and a timeout to onUpdateStatus(13, 0). No session field is changed here,
     * whatever the result.
     */
    override fun updateTelephone(
        businessType: Byte,
        telNo: Long,
        pin: Int,
        force: Byte,
        pincodeType: Int,
        flashcallAnswerFlag: Byte,
        flashcallAnswerTime: Int,
        listener: TelephoneUpdateListener?
    ) {
        val telephone = PUpdateTelephone().apply {
            this.telNo = telNo
            appid = 126
            uid = session.getUid()
            this.pin = pin
            this.force = force
            this.businessType = businessType
            deviceId = DeviceId.getHashedDevId(session.mContext)
            // clientInfo is built from the app context with an empty extra map, as in the
            // old-password update.
            clientInfo = ClientInfoBuilder.build(AppContext2.get(), HashMap<String, String>())
            this.pincodeType = pincodeType
            this.flashcallAnswerFlag = flashcallAnswerFlag
            this.flashcallAnswerTime = flashcallAnswerTime
        }

        val cb = object : RequestCallback<PUpdateTelephoneRes>() {
            override fun onResponse(res: PUpdateTelephoneRes) {
                LogFacade.debug(
                    "lorlator-app",
                    "handleUpdateTelephoneRes resCode = " + res.resCode + ", uid = " + (res.uid.toLong() and 0xFFFFFFFFL)
                )
                if (listener != null) {
                    try {
                        val code = res.resCode.toInt()
                        if (code == 200) {
                            listener.onTelephoneUpdated(code)
                        } else {
                            listener.onUpdateStatus(code, res.origUserFee)
                        }
                    } catch (e: RemoteException) {
                    }
                }
            }

            override fun onTimeout() {
                if (listener != null) {
                    try {
                        listener.onUpdateStatus(13, 0)
                    } catch (e: RemoteException) {
                    }
                }
            }
        }
        connection.send(telephone, cb)
    }
}
