/*
 * Singleton model that queries a service over the LBS link for a new-user entry check and for
 * batch registration info. Each query suspends until its callback resumes the coroutine. The fetch
 * wrappers turn failures into defaults. The four public flags are shared process-wide and are all
 * reset when the user role is requested.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.suspendCancellableCoroutine
import sg.dalvadex.live.login.role.Role

object NewUserTaskModel : BaseViewModel(), RoleActionListener {
    @JvmField
    var taskLabelShown: Boolean = false
    @JvmField
    var taskLabelLoaded: Boolean = false
    @JvmField
    var taskLabelEnabled: Boolean = false
    @JvmField
    var taskLabelRequested: Boolean = false

    suspend fun checkRefreshAndInvoke(w: ChatSendHandler2) {
        // The query runs only when the label is enabled or not yet requested. Its result is not
        // used here: the callback always receives the current taskLabelEnabled.
        if ((taskLabelEnabled || !taskLabelRequested) && System.currentTimeMillis() > 60000L) {
            val a1 = UserInfoHelper.SafeUserInfo.getUidOrZero()
            val x = ArrayListFactory.newArrayList(
                arrayOf(
                    a1
                )
            )
            fetchRegInfoList(x)
        }
        w.invoke(taskLabelEnabled)
    }

    suspend fun queryEntryCheck(uid: Int): Any? {
        // Resuming is left to NewUserTaskEntryCallback. If lbsLinkd is null, no request is sent
        // and the coroutine stays suspended until it is cancelled.
        return suspendCancellableCoroutine { x ->
            val map: MutableMap<String, Any> = LinkedHashMap()
            map["uid"] = uid
            // Parameters are sent as a map serialized by AtbChannelUtil, here holding the single
            // key uid.
            val safeString = AtbChannelUtil.toSafeString(map)
            val voiceService = TitanSdkHost.Holder.INSTANCE.lbsLinkd
            if (voiceService != null) {
                voiceService.setCredentials(
                    "/hl_act_base_api/inner/app/ivtAct/imEntryCheck",
                    safeString,
                    NewUserTaskEntryCallback(x)
                )
            }
        }
    }

    suspend fun queryRegInfoBatch(list: List<Int>): Any? {
        return suspendCancellableCoroutine { x ->
            val map: MutableMap<String, Any> = LinkedHashMap()
            map["uidList"] = list
            val safeString = AtbChannelUtil.toSafeString(map)
            val voiceService = TitanSdkHost.Holder.INSTANCE.lbsLinkd
            if (voiceService != null) {
                // The callback also receives the requested list along with the continuation.
                voiceService.setCredentials(
                    "/hl_act_base_api/inner/app/ivtAct/batchQryRegInfo",
                    safeString,
                    NewUserTaskLabelCallback(
                        x,
                        list
                    )
                )
            }
        }
    }

    suspend fun fetchNewUserTaskLabel(uid: Int): Pair2<Boolean, String> {
        try {
            val queryEntryCheck = queryEntryCheck(uid)
            // A result that is not a Pair2 fails this cast and is caught below like a query
            // failure.
            return queryEntryCheck as Pair2<Boolean, String>
        } catch (e: Exception) {
            YYLog.errorWithThrowable(
                "NewUserReceptionModel",
                "getNewUserTaskLabelSafe: Failed to query new user task label",
                e
            )
        }
        return Pair2(java.lang.Boolean.FALSE, "")
    }

    suspend fun fetchRegInfoList(list: List<Int>): MutableList<Int> {
        try {
            val queryRegInfoBatch = queryRegInfoBatch(list)
            // Any Exception from the query or the cast yields an empty list.
            return queryRegInfoBatch as MutableList<Int>
        } catch (e: Exception) {
            YYLog.errorWithThrowable(
                "NewUserReceptionModel",
                "getNewUserTaskLabelSafe: Failed to query new user task label",
                e
            )
        }
        return ArrayList()
    }

    override fun onRoleSelected(role: Role?) {
    }

    override fun onRoleRequested(role: Role?, requester: String, su: RoleChangeExtra) {
        // Only the user role resets the flags, which clears taskLabelRequested, so the next
        // checkRefreshAndInvoke queries again.
        if (role != null && role == Role.user) {
            taskLabelShown = false
            taskLabelLoaded = false
            taskLabelEnabled = false
            taskLabelRequested = false
        }
    }

    override fun onRoleRemoved(role: Role?) {
    }
}
