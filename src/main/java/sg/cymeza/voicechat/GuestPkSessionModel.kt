package sg.cymeza.voicechat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.exports.pk.GuestPkRoomStatus
import sg.dalvadex.live.pk.common.models.room.services.PkStatus
import sg.dalvadex.live.pk.guest.base.StartPkSource
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService
import sg.dalvadex.live.room.RoomHelper

/**
 * Binds GuestPkPlayService in every room, but GuestPkMicService only for the room owner or a manager.
 * The getters below fall back to a neutral value when a service is not bound.
 */
class GuestPkSessionModel : ChildLifecycleObserver() {
    companion object {

        private val micSideLogger: Lazy<(String) -> Unit> = lazyNone {
            { msg: String -> LogFacade.warn("GuestPk", msg, null) }
        }

        @JvmField
        val userInfoLoader: UserInfoLoader = UserInfoLoader
    }

    /** Name and avatar of the users on the PK mics, cached by uid. */
    object UserInfoLoader {
        val userInfoCache: BitmapLruCache<Int, Pair<String, String>> by lazy { BitmapLruCache<Int, Pair<String, String>>() }

        /**
         * Fetches and caches the user's (name, avatar). A null response is still cached as
         * ("", "Default"), so a failed lookup is not fetched again while that entry stays in the cache.
         */
        suspend fun fetchUserInfo(uid: Int): Pair<String, String> {
            val resp: UserInfoStruct? = sg.cymeza.voicechat.fetchUserInfo(uid)
            val pair = (resp?.name ?: "") to (resp?.getDisplayHeadUrl(false)?.ifEmpty { "Default" } ?: "Default")
            userInfoCache.put(uid, pair)
            return pair
        }

        /** The cached (name, avatar), fetched when absent. */
        suspend fun loadUserInfo(uid: Int): Pair<String, String> = userInfoCache.get(uid) ?: fetchUserInfo(uid)
    }

    val countryCodes = arrayListOf("SY","LB","IQ","EG","DZ","JO","SA","MA","LY","YE","AE","QA","KW","YL","TN","BH","IL","OM","PS","AL","SD","TR")

    private val micListener = object : RoomBaseWrapper() {
        override fun onMicListUpdated(mics: ArrayList<Int>?) {
            // The owner gets GuestPkMicService once, in onSessionLogged, so seat changes leave the
            // owner's binding alone.
            val roomState = RoomHelper.getSessionState()
            if (roomState.isMyRoom) return
            if (roomState.isManager) {
                // Binds only if absent, so repeated seat changes never stack a second instance.
                // Losing manager rights unbinds it on the next change.
                serviceAlias[GuestPkMicService::class.java] ?: bindService(GuestPkMicService())
            } else {
                (serviceAlias[GuestPkMicService::class.java] as GuestPkMicService?)?.let { unbindService(it) }
            }
        }

    }

    override fun onCreate() {
        super.onCreate()
        bindService(GuestPkPlayService())
        RoomHelper.getSession().addRoomListener(micListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the add in onAttach so the room session keeps no listener after detach.
        RoomHelper.getSession().removeRoomListener(micListener)
    }

    override fun onPostLogin(state: LiveRoomState) {
        super.onPostLogin(state)
        // Covers users who are already owner or manager at login. A later promotion is handled by
        // micListener.
        if (!state.isMyRoom && !state.isManager) {
            LogFacade.verbose("GuestPk_GuestPkSessionModel", "onSessionLogged.binGuestPkEditService: not owner, cur state=$state")
            return
        }

        bindService(GuestPkMicService())
    }

    /**
     * False when the play service is unbound or its PK session has not started.
     */
    fun isPkPlaying(): Boolean {
        return serviceAlias[GuestPkPlayService::class.java]?.let {
            (it as GuestPkPlayService).isSessionStarted.value
        } ?: false
    }

    /** The PK state of the bound play service, or null when it is unbound. */
    fun getPkState(): PkStatus? {
        return serviceAlias[GuestPkPlayService::class.java]?.let {
            (it as GuestPkPlayService).pkState.value
        }
    }

    fun getPkRoomInfo(): GuestPkRoomInfo {
        val micSideInfo = serviceAlias[GuestPkPlayService::class.java]?.let {
            (it as GuestPkPlayService).micLists.value
        }
        // NONE unless a PK is playing and the mic lists are known. After that, statuses are
        // checked in order PLAY, PUNISH, PREPARING; any other state is INVITE. OnLine counts as
        // PLAY only with a null reason.
        return if (!isPkPlaying() || micSideInfo == null) GuestPkRoomInfo(GuestPkRoomStatus.NONE)
        else {
            val status = when {
                serviceAlias[GuestPkPlayService::class.java]?.let {
                    (it as GuestPkPlayService).pkState.value.let { state ->
                        state is PkStatus.OnLine && state.reason == null
                                || state is PkStatus.PkStart
                                || state is PkStatus.PkInProgress
                    }
                } == true -> {
                    GuestPkRoomStatus.PLAY
                }
                //惩罚中
                serviceAlias[GuestPkPlayService::class.java]?.let {
                    (it as GuestPkPlayService).pkState.value
                } is PkStatus.PkPunishment -> {
                    GuestPkRoomStatus.PUNISH
                }
                //准备中
                serviceAlias[GuestPkPlayService::class.java]?.let {
                    (it as GuestPkPlayService).pkState.value
                } is PkStatus.PkPreparing -> {
                    GuestPkRoomStatus.PREPARING
                }
                else -> {
                    GuestPkRoomStatus.INVITE
                }
            }
            val yellowSide = micSideInfo.first
            val blueSide = micSideInfo.second
            // An empty side is expected while preparing, so it is logged only outside PREPARING;
            // the result is built either way.
            if ((yellowSide.isEmpty() || blueSide.isEmpty()) && status != GuestPkRoomStatus.PREPARING)
                micSideLogger.value.invoke("micSideInfo: one side players mics is empty!")
            GuestPkRoomInfo(status, yellowSide, blueSide, micSideInfo.third)
        }
    }

    /**
     * Null when the play service is unbound. As publish, the flow skips the current value and
     * emits only later changes of the session state.
     */
    fun observeAsPublish(ifAsPublish: () -> Boolean): Flow<Pair<Boolean, Boolean>>? {
        return serviceAlias[GuestPkPlayService::class.java]?.let {
            val service = it as GuestPkPlayService
            val flow = service.isSessionStarted
            PkPlayFlow(if (ifAsPublish()) flow.drop(1) else flow, service)
        }
    }

    fun getMicSide(seat: GuestSeat): GuestPkMicSide {
        val side = serviceAlias[GuestPkPlayService::class.java]?.let {
            (it as GuestPkPlayService).micLists.value
        }
        // Yellow is checked first, so a mic number present in both lists reports YELLOW. No lists
        // at all gives VIEW.
        return when {
            side?.first?.firstOrNull { it.micNum == seat.micNum } != null -> {
                GuestPkMicSide.YELLOW

            }

            side?.second?.firstOrNull { it.micNum == seat.micNum } != null -> {
                GuestPkMicSide.BLUE
            }

            else -> {
                GuestPkMicSide.VIEW
            }
        }
    }

    /**
     * 从房间开始PK
     * @param from StartPkSource
     */
    fun startPk(from: StartPkSource) {
        // A null flag (service unbound) skips like false. GuestPkMicService must also be bound, so
        // ordinary guests never start a PK.
        val flag = (serviceAlias[GuestPkPlayService::class.java] as GuestPkPlayService?)?.canOperatePkProcess("startPK")
        if (flag == true) {
            (serviceAlias[GuestPkMicService::class.java] as GuestPkMicService?)?.startPk(from)
        }
    }
}
