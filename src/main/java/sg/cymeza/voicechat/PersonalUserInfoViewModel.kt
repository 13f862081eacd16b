package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.RemoteException
import com.yy.iheima.outlets.YYServiceUnboundException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.personal.primary.components.Response

class PersonalUserInfoViewModel : BaseViewModel() {
    private var loadJob: Job? = null
    val userInfoLive: AppLiveData<UserInfoStruct> = AppLiveData<UserInfoStruct>()
    /** The loaded user's info as the personal page components read it. */
    val userInfo: androidx.lifecycle.LiveData<UserInfoStruct> get() = userInfoLive
    val userInfoData: androidx.lifecycle.LiveData<UserInfoStruct> get() = userInfoLive
    /** Nickname of the loaded user, shown as the page title. */
    val nickNameData: androidx.lifecycle.LiveData<String?> = DeviceInfoStateMapper.map(userInfoLive) { it.name }
    val userInfoState =
        DeviceInfoStateMapper.map(userInfoLive, DualModeCallback(this, 1))
    val resultLive: AppLiveData<Result3> = AppLiveData<Result3>()
    /** Refusals for the shown user; an error whose code is a uid means that user has blacklisted us. */
    val stateLiveData: LiveData<Result3> get() = resultLive
    /** Whether the signed-in user follows the shown user (relation 0: each other, 1: following). */
    val profileOpenData = MutableLiveData<Boolean>()
    /** Whether the shown user and the signed-in user follow each other. */
    val friendStateData = MutableLiveData<InfoViewModel.FriendState>()
    /** The signed-in user's profile as it reloads, e.g. after an edit in the profile editor. */
    val profileEditResponse = MutableLiveData<Response>()

    /** The shown user's visible (non-hidden) album photos. */
    val photoList = MutableLiveData<List<AlbumItem>>()
    /** The shown user's tags, as the profile stores them. */
    val tagData: LiveData<String?> = DeviceInfoStateMapper.map(userInfoLive) { it.userTags }
    /** Whether the shown user's profile is banned for juveniles. */
    val bannedData: LiveData<Boolean> = DeviceInfoStateMapper.map(userInfoLive) { it.isJuvenilesBan() == 1 }
    private val lazyRepo = lazyNone(
        DialogActionFunction2(
            this,
            6
        )
    )
    val loadingState: AppLiveData<Any?> = AppLiveData<Any?>()
    val errorState: AppLiveData<Any?> = AppLiveData<Any?>()
    val refreshState: AppLiveData<Any?> = AppLiveData<Any?>()
    val selectedUids: AppLiveData<Any?> = AppLiveData<Any?>()
    val kickedUids: AppLiveData<Any?> = AppLiveData<Any?>()
    val toastEvent: AppLiveData<Any?> = AppLiveData<Any?>()
    val dialogEvent: AppLiveData<Any?> = AppLiveData<Any?>()
    private val paddingLarge = DimenUtils.dpToPx(20f)
    private val paddingSmall = DimenUtils.dpToPx(5f)
    /**
     * Only result code 425 is acted on. The uid defaults to 0 when the extra is absent.
     */
    private val blackListReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val intExtra = intent.getIntExtra("uid", 0)
            if (intent.getIntExtra("resCode", 0) == 425) {
                emitValue(resultLive, Result3.Error(intExtra))
            }
        }
    }

    // Registered for the whole life of the view model, released in onCleared2
    init {
        BroadcastUtils.register(blackListReceiver, IntentFilter("sg.cymeza.voicechat.black_list_res_code"), null, null, 0)
    }

    fun requestUserList(
        uid: Int,
        pageSize: Int,
        list: MutableList<UserInfoStruct>?,
        identityTagUrlList: List<String>
    ) {
        // A null list returns without starting any request.
        val myList = list ?: return
        getScope().launch {
            PersonalRoomMainManagerViewModel.requestUserListTask(
                myList,
                pageSize,
                this@PersonalUserInfoViewModel,
                identityTagUrlList,
                uid
            )
        }
    }

    /** Loads [uid]'s info: a forced load syncs at once; otherwise only an active page loads. */
    fun loadUserInfo(uid: Int, isActive: Boolean, force: Boolean) {
        if (!isActive && !force) return
        refreshBlackList(uid, force, !isActive)
    }

    /**
     * Publishes the follow relation with [uid]: the cached one at once, then the server's. Only a
     * launched page loads it, unless [force] is set.
     */
    fun loadFollowState(uid: Int, launched: Boolean, force: Boolean) {
        if (uid == 0 || (!launched && !force)) return
        emitValue(profileOpenData, FollowCache.getInstance().isFollowing(uid))
        getScope().launch {
            val relations = suspendCancellableCoroutine<Map<Int, Byte>?> { cont ->
                UserRelationManager.instance.fetchUserRelations(listOf(uid), RelationCallback(cont))
            }
            val relation = relations?.get(uid)
            if (relation == null) {
                LogFacade.info("PersonalUserInfoViewModel", "loadFollowState fail uid:$uid")
                return@launch
            }
            emitValue(profileOpenData, relation == 0.toByte() || relation == 1.toByte())
            emitValue(friendStateData, InfoViewModel.FriendState(relation == 0.toByte()))
        }
    }

    fun refreshBlackList(uid: Int, isRefresh: Boolean, silent: Boolean) {
        // Refresh leaves loadJob alone, so it neither cancels an in-flight load nor is cancelled
        // by the next one.
        if (isRefresh) {
            getScope().launch { syncUserInfo(uid) }
            return
        }
        // Cancels the previous load first, so at most one loadUserSync is tracked by loadJob.
        loadJob?.cancel(null)
        loadJob =
            getScope().launch {
                syncUserInfo(uid)
            }
    }

    /**
     * Releases the receiver registered in init. Without this it would outlive the view model.
     */
    override fun onCleared2() {
        super.onCleared2()
        BroadcastUtils.unregister(blackListReceiver)
    }

    inner class UserInfoCallback : UserInfoCallback7 {
        override fun onResult(user: UserInfoStruct) {
            val userInfo = user
            val name = userInfo.name
            val displayId = userInfo.displayId
            val str = userInfo.myDisplayHeadUrl()
            val gender = userInfo.gender
            val birthday = userInfo.birthday
            val sb = StringBuilder()
            sb.append("syncMyUserInfo onSuccess name:").append(name)
                .append(", displayId:").append(displayId)
                .append(", headUrl:").append(str)
                .append(", gender:").append(gender)
                .append(", birthday:").append(birthday)
            LogFacade.info("PersonalUserInfoViewModel", sb.toString())
            // Service-unbound and remote errors are ignored. Any other failure rethrows in debug
            // builds and is only logged otherwise, so the user info below is still emitted.
            try {
                val userAuditingUrl = userInfo.auditingUrl
                try {
                    val config = ServiceGlobals.getConfig()
                    if (config != null) {
                        config.setAuditingUrl(userAuditingUrl)
                    }
                } catch (e: YYServiceUnboundException) {
                } catch (e: RemoteException) {
                }
            } catch (e: Throwable) {
                if (DebugFlags.enabled) {
                    throw e
                }
                LogFacade.error("ExceptionHandlerEx", "catch exception", e)
            }
            emitValue(userInfoLive, userInfo)
            emitValue(profileEditResponse, Response.ProfileUpdated(Response.ProfileData(name, null)))
        }

        /**
         * Failures are only logged, and userInfoLive keeps its previous value.
         */
        override fun onError(code: Int) {
            val sb = StringBuilder()
            sb.append("syncMyUserInfo onFail code: ").append(code)
            LogFacade.info("PersonalUserInfoViewModel", sb.toString())
        }
    }
}
