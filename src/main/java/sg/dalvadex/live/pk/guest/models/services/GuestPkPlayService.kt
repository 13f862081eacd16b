/*
 * Runs the client side of a guest team PK between a yellow side, which the server sends as red,
 * and a blue side. onPkReady collects pushed progress, prepare and result notifies and mic-seat
 * changes. Each push is checked for room id, version and a shared rising timestamp, turned into
 * per-side seat lists on micInfosFlow and micLists, and then consumed to dispatch PK and timer
 * events and to emit play, punishment and bottom-message events. Progress pulled by syncPkProgress
 * is rebuilt into the same notify types and takes the same path. The per-session caches are
 * cleared by resetPerPkSession, onDetach and onDestroy.
 */
package sg.dalvadex.live.pk.guest.models.services

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.AccountManager
import sg.cymeza.voicechat.PkPlayManager
import sg.cymeza.voicechat.PkRoomStatusAccess
import sg.cymeza.voicechat.DebugLog
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.ExceptionHandledJob
import sg.cymeza.voicechat.GuestPkHelper
import sg.cymeza.voicechat.GuestPkMicInfo
import sg.cymeza.voicechat.GuestPkMicService
import sg.cymeza.voicechat.GuestPkPushCenter
import sg.cymeza.voicechat.GuestPkRes
import sg.cymeza.voicechat.GuestPkRoomInfo
import sg.cymeza.voicechat.GuestPkSessionModel
import sg.cymeza.voicechat.GuestSeat
import sg.cymeza.voicechat.MicSeatHelper
import sg.cymeza.voicechat.MultiRoomMicInfo
import sg.cymeza.voicechat.MultiRoomMicUtils
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PkResultInfo
import sg.cymeza.voicechat.PkLog
import sg.cymeza.voicechat.LiveRoomState
import sg.cymeza.voicechat.PkTopFansState
import sg.cymeza.voicechat.PunishMode
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RatioUtils
import sg.cymeza.voicechat.RemoteConfig
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.CommonCharmBean
import sg.cymeza.voicechat.StateFlowHolder
import sg.cymeza.voicechat.StateMachineLogger
import sg.cymeza.voicechat.emitValue
import sg.cymeza.voicechat.exhaustive
import sg.cymeza.voicechat.hasContent
import sg.cymeza.voicechat.launchSafely
import sg.dalvadex.base.ext.DebounceType
import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.pk.common.models.room.services.PkPlayBaseService
import sg.dalvadex.live.pk.common.models.room.services.PkPlayState
import sg.dalvadex.live.pk.common.models.room.services.PkRoomEvent
import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkPrepareProgressNotify
import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkProgressNotifyV2
import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkResultNotifyV2
import sg.dalvadex.live.pk.guest.proto.model.GuestTeamPkPlayerInfo
import sg.dalvadex.live.room.utils.StateMachine
import sg.dalvadex.live.tech.pkplay.PkUserTraceReporter
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.GuestPkRepo
import sg.cymeza.voicechat.isNotEmptyString
import sg.dalvadex.live.pk.common.models.room.services.PkStatus
import sg.dalvadex.live.pk.guest.base.GuestPkFinishReason
import sg.dalvadex.live.pk.guest.proto.PCS_GetGuestTeamPkProgressRes
import sg.dalvadex.live.room.RoomHelper

/** 连麦pk服务 */
class GuestPkPlayService : PkPlayBaseService<GuestPkSessionModel>() {

    /**
     * Pure mapping helpers shared by the push, pull and state-machine code. None of them read
     * service state, so they can run on any thread.
     */
    companion object {

        private const val TAG = "GuestPk_GuestPkPlayService"

        /**
         * Maps the server punishment code: 1 is MuteMic, 2 is Preset, 3 is Random, and any other
         * code becomes Custom carrying the server text. For example, type 7 with a null text gives
         * Custom with an empty string.
         */
        fun punishModeOf(type: Int, text: String?): PunishMode {
            return when (type) {
                1 -> PunishMode.MuteMic
                2 -> PunishMode.Preset
                3 -> PunishMode.Random
                else -> PunishMode.Custom(text ?: "")
            }
        }

        /**
         * Builds the bottom punishment line as "prefix: content". isPunishing picks which prefix
         * resource is used. Custom shows the server text as it is. Each resource lookup tries
         * NewResourceUtils first and uses ResourceUtils when that call throws.
         */
        fun punishTextOf(mode: PunishMode, isPunishing: Boolean): String {
            val prefix = if (isPunishing) {
                try {
                    NewResourceUtils.getString(R.string.pr)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.pr)
                }
            } else {
                try {
                    NewResourceUtils.getString(R.string.a1l)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.a1l)
                }
            }
            val content = when (mode) {
                PunishMode.Preset -> try {
                    NewResourceUtils.getString(R.string.a1x)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.a1x)
                }
                PunishMode.MuteMic -> try {
                    NewResourceUtils.getString(R.string.a1y)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.a1y)
                }
                is PunishMode.Custom -> mode.text
                is PunishMode.Random -> try {
                    NewResourceUtils.getString(R.string.a20)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.a20)
                }
            }
            return "$prefix: $content"
        }

        /**
         * Server results 1 and 3 count as a yellow win and 2 and 4 as a blue win; any other value
         * gives the draw tag to both sides. For example, winSide 2 with isYellow true gives
         * loseTag, and with isYellow false it gives winTag.
         */
        fun resultTagOf(winSide: Int, isYellow: Boolean): String {
            return when (winSide) {
                1, 3 -> if (isYellow) GuestPkRes.winTag else GuestPkRes.loseTag
                2, 4 -> if (isYellow) GuestPkRes.loseTag else GuestPkRes.winTag
                else -> GuestPkRes.drawTag
            }
        }

        /**
         * Picks the mic lists of the winning and losing sides, then keeps only those entries of
         * winPlayers and losePlayers that appear in the matching list. A YELLOW win pairs the red
         * mics with the winners, and any other side pairs the blue mics with them.
         */
        fun winnersAndLosers(
            notify: PSC_GuestTeamPkProgressNotifyV2,
            winSide: GuestPkMicSide
        ): Pair<List<Int>, List<Int>> {
            val (winnerMics, loserMics) = if (winSide == GuestPkMicSide.YELLOW) {
                notify.redMics to notify.blueMics
            } else {
                notify.blueMics to notify.redMics
            }
            val winners = notify.winPlayers.filter { winnerMics.contains(it) }
            val losers = notify.losePlayers.filter { loserMics.contains(it) }
            return winners to losers
        }

        /**
         * Prepare notifies carry no stage, so the fixed value 4 is passed. This keeps viewer seats
         * enabled in transformMics, which disables them only for stage 1.
         */
        fun prepareMicsData(notify: PSC_GuestTeamPkPrepareProgressNotify): MapAsInfoMicsData {
            return MapAsInfoMicsData(notify.redPlayerInfo.values, notify.bluePlayerInfo.values, 4)
        }

        /**
         * Progress notifies pass the raw server pkState through to transformMics.
         */
        fun progressMicsData(notify: PSC_GuestTeamPkProgressNotifyV2): MapAsInfoMicsData {
            return MapAsInfoMicsData(notify.redPlayerInfo.values, notify.bluePlayerInfo.values, notify.pkState)
        }

        /**
         * Uses the same result codes as resultTagOf. Draw or no result maps to VIEW, which the
         * punishment code treats as having no winning side.
         */
        fun winSideOf(type: Int): GuestPkMicSide {
            return when (type) {
                1, 3 -> GuestPkMicSide.YELLOW
                2, 4 -> GuestPkMicSide.BLUE
                else -> GuestPkMicSide.VIEW
            }
        }

    }

    /**
     * Punishment-phase machine. It is built and started in initStateMachine from onPkReady.
     * doConsumerWork posts ENTER to it and finishPkIfNecessary posts FINISH.
     */
    val punishStateMachine by lazy { StateMachine() }

    /**
     * Highest timestamp accepted by either push validator. Pushes with an equal timestamp still
     * pass; only older ones are rejected.
     */
    val lastPkTimestamp by lazy { AtomicLong() }

    /** 两边的总分缓存 */
    val sideScoreCache by lazy { mutableMapOf<GuestPkMicSide, Long>() }

    /** Key为Uid, Value为(bean, charm) */
    val yellowPlayerScores by lazy { ConcurrentHashMap<Int, Pair<Int, Int>>() }

    /**
     * Blue-side twin of yellowPlayerScores, with the same layout and lifecycle.
     */
    val bluePlayerScores by lazy { ConcurrentHashMap<Int, Pair<Int, Int>>() }

    init {
        MutableStateFlow<Any?>(null)
    }

    /**
     * replay = 1 lets a collector that subscribes late still get the last event, such as a result
     * dialog. With extra capacity 1 and SUSPEND, emit waits once two values are waiting for a slow
     * subscriber.
     */
    val playEventFlow = MutableSharedFlow<IGuestPkPlayEvent>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * Fed only by the punishment state machine. onRoomMicChanged reads its replay cache to log the
     * current punishment.
     */
    val punishmentEventFlow = MutableSharedFlow<IGuestPkPunishmentEvent>(replay = 1)

    /** Whether each prepare request succeeded (code 0 or 200); the PK component starts the session timer on it. */
    val timerEvents = Channel<Boolean>(Channel.CONFLATED)

    /**
     * Countdown job started when the server reports stage 3. When the countdown ends it finishes
     * the PK. cancelAutoExitPkTask cancels it, and a new countdown cancels the old one first.
     */
    var autoExitJob: ExceptionHandledJob? = null

    @Volatile
    var isHostJoinPkPlay = false

    /** The PK stage this service is in; null outside a PK. */
    val playState = MutableStateFlow<PkPlayState?>(null)

    /**
     * Set to true by onSessionStart. While it is false, onRoomMicChanged and
     * onMicsModeOrSizeChanged do nothing.
     */
    val isSessionStarted = MutableStateFlow(false)

    val playStateHolder = StateFlowHolder(playState)

    val playEvents: SharedFlow<IGuestPkPlayEvent> = playEventFlow.asSharedFlow()

    /**
     * Shows the top fans only while the local stage is 1 or 2. Any other stage resets it to None.
     */
    val top3FansState = MutableStateFlow<PkTopFansState>(PkTopFansState.None)

    /** 1: 黄方领先, 2: 蓝方领先, 0: 平局 */
    var winState: Int = 0

    /**
     * Has no buffer, so emit suspends until every current subscriber has taken the value, and a
     * value emitted with no subscribers is dropped.
     */
    val bottomMsgFlow = MutableSharedFlow<BottomMsg>()

    /**
     * Last bottom message sent out. doConsumerWork compares it with the new message to skip pushed
     * updates that change nothing.
     */
    var currentBottomMsg: BottomMsg = BottomMsg.None

    /**
     * Once set, it stays true until resetPerPkSession. It stops the first-kill bottom message from
     * being picked again.
     */
    var firstKillShown = false

    /**
     * 创建PK的用户uid
     * 为0时不限制房管的操作
     */
    var sessionCreatePkUid: Int = 0

    /**
     * Keeps the last non-empty scrolling text, so stage 1 can show it again after pushes that
     * carry none.
     */
    var lastPureString: String? = null

    /**
     * Cached punishment line. It is rebuilt only when the raw server stage changes, or by
     * doPrepareConsumerWork when it is empty.
     */
    var lastPkStateText: String? = null

    /**
     * Raw server pkState of the last consumed notify, not the local stage. It is compared to
     * decide when to rebuild lastPkStateText.
     */
    var lastPkState: Int = 0

    val pkRoomEvents = MutableSharedFlow<PkRoomEvent>()

    val roomEventFlow: Flow<PkRoomEvent> = pkRoomEvents.asSharedFlow().filterIsInstance()

    /** 黄方、蓝方、观众麦位信息 */
    val micInfosFlow = MutableStateFlow(
        Triple<List<GuestPkMicInfo>, List<GuestPkMicInfo>, List<GuestPkMicInfo>>(
            emptyList(),
            emptyList(),
            emptyList()
        )
    )

    /** The same yellow, blue and viewer seats as [micInfosFlow], as seats for the mic service. */
    val micLists = MutableStateFlow(
        Triple<List<GuestSeat>, List<GuestSeat>, List<GuestSeat>>(emptyList(), emptyList(), emptyList())
    )

    /**
     * micInfosFlow is updated before micLists. Side seats become occupied seats flagged as PK
     * seats, viewer seats are flagged false, and empty seats are always flagged false.
     */
    private fun publishMicInfos(infos: Triple<List<GuestPkMicInfo>, List<GuestPkMicInfo>, List<GuestPkMicInfo>>) {
        micInfosFlow.emitValue(infos)
        micLists.value = Triple(infos.first.map(::toSeat), infos.second.map(::toSeat), infos.third.map(::toSeat))
    }

    private fun toSeat(info: GuestPkMicInfo): GuestSeat = when (info) {
        is GuestPkMicInfo.User -> GuestSeat.UserSeat(info.micIndex, info.side != GuestPkMicSide.VIEW, info.uid, info.name, info.avatar)
        is GuestPkMicInfo.Empty -> GuestSeat.EmptySeat(info.micIndex, false)
    }

    val syncSignal = MutableSharedFlow<Any>()

    /**
     * Seat most recently rebuilt by onRoomMicChanged. It starts as an empty placeholder with index
     * -1.
     */
    val changedMicInfo = MutableStateFlow<GuestPkMicInfo>(GuestPkMicInfo.Empty(-1, false))

    val resultEventFlow = MutableSharedFlow<Any>(replay = 1)

    /**
     * Seconds left before auto exit. The auto-exit job writes it once per second and it goes back
     * to 0 on completion or cancel.
     */
    val autoExitCountdown = MutableStateFlow(0)

    /**
     * Finish call launched by onDetach for a PK this user created. onSessionStart and onDestroy
     * cancel it.
     */
    var sessionEndJob: ExceptionHandledJob? = null

    /** Pulled notifies go to the same consumers as pushed ones. */
    inner class NotifyEmitter {
        /**
         * Hands a rebuilt prepare notify to the same consumer that pushed prepare notifies reach.
         */
        val prepareNotify = FlowCollector<PSC_GuestTeamPkPrepareProgressNotify> { doPrepareConsumerWork(it) }
        val progressNotify = FlowCollector<PSC_GuestTeamPkProgressNotifyV2> { doConsumerWork(it) }
    }

    class PkAboutToFinishEvent

    /**
     * Used only by GuestPkProgressHandler to forward pulled notifies on the main dispatcher.
     */
    private val emitter = NotifyEmitter()

    private val _pkState: MutableStateFlow<PkStatus> get() = pkState

    private var _pkBuffer: String? = null

    /**
     * Reads and writes currentBottomMsg, so plain-text messages from the pull path and the
     * consumer's messages share one stored value.
     */
    private var _bottomMsg: BottomMsg
        get() = currentBottomMsg
        set(value) {
            currentBottomMsg = value
        }

    /**
     * Conflated, so only the latest unreceived message is kept. Through receiveAsFlow, each
     * message goes to one collector only.
     */
    private val _bottomMsgEvents = Channel<BottomMsg>(Channel.CONFLATED)

    val bottomMsgEvents: Flow<BottomMsg> = _bottomMsgEvents.receiveAsFlow()

    private val _aboutToFinishEvent = MutableSharedFlow<PkAboutToFinishEvent>()

    /**
     * Entry point used by the pull handler. Pulled prepare data passes the same room and timestamp
     * checks as pushes.
     */
    fun onPrepareNotify(notify: PSC_GuestTeamPkPrepareProgressNotify): Boolean = isValidPreparePush(notify)

    /**
     * Pull-side entry point for progress validation. It includes the version, timestamp and
     * mic-mode finish checks.
     */
    fun onProgressNotify(notify: PSC_GuestTeamPkProgressNotifyV2): Boolean = isValidProgressPush(notify)

    /**
     * Rebuilds the one seat that changed and publishes a new seat triple. It returns early outside
     * a started guest PK, or when either side has no cached seats yet.
     */
    suspend fun onRoomMicChanged(which: MultiRoomMicInfo) {
        if (!GuestPkHelper.isGuestPkMode(RoomHelper.getSessionState()) || !isSessionStarted.value) {
            return
        }
        val cachedUsers = micInfosFlow.value
        if (cachedUsers.first.isEmpty() || cachedUsers.second.isEmpty()) {
            return
        }
        // Decides whether the changed mic index is a yellow or blue seat. toGuestPkMicInfo uses
        // this to keep player seats enabled during play.
        val isPkPlayer = micInfosFlow.value.first.map { it.micIndex }.contains(which.num.toInt()) ||
            micInfosFlow.value.second.map { it.micIndex }.contains(which.num.toInt())
        DebugLog.v(TAG, "onRoomMicChanged: isPkPlayer=$isPkPlayer, which=$which")
        // During punishment, a uid that has cached scores was a winner or loser. A debounced pull
        // refreshes the winner and loser lists, and DROP_OLDEST collapses bursts of mic changes
        // into one sync.
        if (playState.value is PkPlayState.Punishing) {
            val cachedInfo = punishmentEventFlow.replayCache.firstOrNull()
            val containReceiver = yellowPlayerScores[which.uid] != null || bluePlayerScores[which.uid] != null
            DebugLog.v(
                TAG,
                "isCachedPkPlayer: containReceiver=$containReceiver, cachedInfo=$cachedInfo, this=${which.uid}"
            )
            if (containReceiver) {
                PkLog.i(TAG, "onRoomMicChanged: one cached winner/loser mic open/close, sync pk while onPunishment")
                executeDebounceTask(DebounceType.DROP_OLDEST, DispatcherHolder.background()) {
                    syncPkProgress()
                }
            }
        }
        val yellowIndex = cachedUsers.first.indexOfFirst { it.micIndex == which.num.toInt() }
        val blueIndex = cachedUsers.second.indexOfFirst { it.micIndex == which.num.toInt() }
        val viewIndex = cachedUsers.third.indexOfFirst { it.micIndex == which.num.toInt() }
        val micInfo: GuestPkMicInfo
        val newUsers: Triple<List<GuestPkMicInfo>, List<GuestPkMicInfo>, List<GuestPkMicInfo>>
        // Side lookup order is yellow, then blue, then viewer. A mic index found in none of them
        // throws IllegalStateException out of the collector.
        if (yellowIndex > -1) {
            micInfo = toGuestPkMicInfo(which, isPkPlayer, GuestPkMicSide.YELLOW)
            val yellowUsers = cachedUsers.first.toMutableList()
            yellowUsers[yellowIndex] = micInfo
            newUsers = Triple(yellowUsers, cachedUsers.second, cachedUsers.third)
        } else if (blueIndex > -1) {
            micInfo = toGuestPkMicInfo(which, isPkPlayer, GuestPkMicSide.BLUE)
            val blueUsers = cachedUsers.second.toMutableList()
            blueUsers[blueIndex] = micInfo
            newUsers = Triple(cachedUsers.first, blueUsers, cachedUsers.third)
        } else {
            if (viewIndex <= -1) {
                error("$TAG.onRoomMicChanged: who=$which not in cachedUsers!")
            }
            micInfo = toGuestPkMicInfo(which, isPkPlayer, GuestPkMicSide.VIEW)
            val viewUsers = cachedUsers.third.toMutableList()
            viewUsers[viewIndex] = micInfo
            newUsers = Triple(cachedUsers.first, cachedUsers.second, viewUsers)
        }
        // MVP flags are recomputed only for the leading side. winState 0 (tie) leaves every flag
        // as the rebuilt seats set it, which is false for the changed seat.
        when (winState) {
            1, 3 -> calMvpInfoForGuestPkMicInfo(newUsers.first, newUsers.second, true)
            2, 4 -> calMvpInfoForGuestPkMicInfo(newUsers.first, newUsers.second, false)
        }
        changedMicInfo.emitValue(micInfo)
        publishMicInfos(newUsers)
    }

    /**
     * Turns a validated progress push into seat lists before doConsumerWork runs. It must not run
     * on the main thread. It records the creator uid that canOperatePkProcess checks.
     */
    suspend fun transformNotify(notify: PSC_GuestTeamPkProgressNotifyV2): PSC_GuestTeamPkProgressNotifyV2 {
        PkPlayBaseService.assertNotOnMainThread("GuestPk_GuestPkPlayService-dealRoomNotify")
        sessionCreatePkUid = notify.createPkUid
        val allMics = MultiRoomMicUtils.micNumRange(RoomHelper.getSessionState().multiRoomType).toList()
        // Compares the totals as longs. For example, red 120 and blue 80 give 1 (yellow leads),
        // and 80 and 80 give 0.
        winState = if (notify.redCharmTotal.toLong() > notify.blueCharmTotal.toLong()) {
            1
        } else if (notify.redCharmTotal.toLong() < notify.blueCharmTotal.toLong()) {
            2
        } else {
            0
        }
        val yellowPlayers = notify.redPlayerInfo.values
        val bluePlayers = notify.bluePlayerInfo.values
        // calMvpInfo sets isMvp on the server player objects. It must run before transformMics
        // copies those flags into the seats.
        when (winState) {
            1, 3 -> calMvpInfo(yellowPlayers, bluePlayers, true)
            2, 4 -> calMvpInfo(yellowPlayers, bluePlayers, false)
        }
        val yellowInfo = transformMics(notify.redMics, GuestPkMicSide.YELLOW, false) {
            progressMicsData(notify)
        }
        val blueInfo = transformMics(notify.blueMics, GuestPkMicSide.BLUE, false) {
            progressMicsData(notify)
        }
        // 观众麦位 = 全部麦位 - 黄方麦位 - 蓝方麦位
        val viewMics = allMics.minus(notify.redMics.toSet()).minus(notify.blueMics.toSet())
        val viewInfo = transformMics(viewMics, GuestPkMicSide.VIEW, true) {
            progressMicsData(notify)
        }
        cachePlayerScores(notify.redPlayerInfo, GuestPkMicSide.YELLOW)
        cachePlayerScores(notify.bluePlayerInfo, GuestPkMicSide.BLUE)
        // Counts seat 0 whether it is occupied or empty, because it looks at seat indices rather
        // than users.
        isHostJoinPkPlay = yellowInfo.any { it.micIndex == 0 } || blueInfo.any { it.micIndex == 0 }
        publishMicInfos(Triple(yellowInfo, blueInfo, viewInfo))
        DebugLog.v(TAG, "transformNotify: yellowInfo=$yellowInfo, blueInfo=$blueInfo, viewInfo=$viewInfo")
        return notify
    }

    /**
     * Same seat building as transformNotify without the lead and MVP step. Through
     * prepareMicsData, viewer seats stay enabled.
     */
    suspend fun transformPrepareNotify(
        notify: PSC_GuestTeamPkPrepareProgressNotify
    ): PSC_GuestTeamPkPrepareProgressNotify {
        PkPlayBaseService.assertNotOnMainThread("GuestPk_GuestPkPlayService-dealRoomPrepareNotify")
        sessionCreatePkUid = notify.createPkUid
        val allMics = MultiRoomMicUtils.micNumRange(RoomHelper.getSessionState().multiRoomType).toList()
        val yellowInfo = transformMics(notify.redMics, GuestPkMicSide.YELLOW, false) {
            prepareMicsData(notify)
        }
        val blueInfo = transformMics(notify.blueMics, GuestPkMicSide.BLUE, false) {
            prepareMicsData(notify)
        }
        val viewMics = allMics.minus(notify.redMics.toSet()).minus(notify.blueMics.toSet())
        val viewInfo = transformMics(viewMics, GuestPkMicSide.VIEW, true) {
            prepareMicsData(notify)
        }
        cachePlayerScores(notify.redPlayerInfo, GuestPkMicSide.YELLOW)
        cachePlayerScores(notify.bluePlayerInfo, GuestPkMicSide.BLUE)
        isHostJoinPkPlay = yellowInfo.any { it.micIndex == 0 } || blueInfo.any { it.micIndex == 0 }
        publishMicInfos(Triple(yellowInfo, blueInfo, viewInfo))
        DebugLog.v(
            TAG,
            "transformPrepareNotify: createPKUid=$sessionCreatePkUid, yellowInfo=$yellowInfo, blueInfo=$blueInfo, viewInfo=$viewInfo"
        )
        return notify
    }

    /**
     * Builds the end-of-PK dialog event. Player names and avatars are filled from the user-info
     * loader first, and MVP flags are set for the winning side, or for neither side on a draw.
     */
    suspend fun transformResultNotify(notify: PSC_GuestTeamPkResultNotifyV2): IGuestPkPlayEvent {
        PkPlayBaseService.assertNotOnMainThread("GuestPk_GuestPkPlayService-dealRoomNotify")
        for (info in notify.redPlayerInfo.values) {
            info.name = GuestPkSessionModel.UserInfoLoader.loadUserInfo(info.uid).first
            info.avatar = GuestPkSessionModel.UserInfoLoader.loadUserInfo(info.uid).second
        }
        for (info in notify.bluePlayerInfo.values) {
            info.name = GuestPkSessionModel.UserInfoLoader.loadUserInfo(info.uid).first
            info.avatar = GuestPkSessionModel.UserInfoLoader.loadUserInfo(info.uid).second
        }
        val yellowPlayers = notify.redPlayerInfo.values
        val bluePlayers = notify.bluePlayerInfo.values
        when (notify.pkResult) {
            1, 3 -> calMvpInfo(yellowPlayers, bluePlayers, true)
            2, 4 -> calMvpInfo(yellowPlayers, bluePlayers, false)
        }
        val ownerUid = RoomHelper.getSessionState().ownerUid()
        val yellowUids = notify.redPlayerInfo.values.map { it.uid }
        val blueUids = notify.bluePlayerInfo.values.map { it.uid }
        isHostJoinPkPlay = yellowUids.contains(ownerUid) || blueUids.contains(ownerUid)
        val isYellowSide = yellowUids.contains(AccountManager.selfUid())
        val isBlueSide = blueUids.contains(AccountManager.selfUid())
        winSideOf(notify.pkResult)
        DebugLog.v(
            TAG,
            "transformResultNotify data is: $notify, isHostJoinPkPlay=$isHostJoinPkPlay, isYellowSide=$isYellowSide, isBlueSide=$isBlueSide"
        )
        // A win, lose or draw icon is chosen from the user's own side only when remote config
        // enables it and the user is a player. Anyone else gets the generic result icon.
        val resultIcon = if (RemoteConfig.get().isGuestPkResultIconEnabled() && (isYellowSide || isBlueSide)) {
            when (notify.pkResult) {
                1, 3 -> if (!isYellowSide) {
                    "https://static-web.cdn.example/as/fhab-static/84385/LOSE.png"
                } else {
                    "https://static-web.cdn.example/as/fhab-static/84385/WIN.png"
                }
                2, 4 -> if (isYellowSide) {
                    "https://static-web.cdn.example/as/fhab-static/84385/LOSE.png"
                } else {
                    "https://static-web.cdn.example/as/fhab-static/84385/WIN.png"
                }
                else -> "https://static-web.cdn.example/as/fhab-static/84385/DRAW.png"
            }
        } else {
            "https://static-web.cdn.example/as/fhab-static/84385/RESULT2.png"
        }
        // A viewer watching a draw gets both sides and both fan lists instead of a single side.
        if (!isBlueSide && !isYellowSide && notify.pkResult == 0) {
            return IGuestPkPlayEvent.ShowDrawResultDialog(
                notify.redPlayerInfo.values.toList(),
                notify.bluePlayerInfo.values.toList(),
                notify.redFansList,
                notify.blueFansList
            )
        }
        // This is true only when the lose icon was picked, which needs the remote flag, the user
        // being a player and the user's side losing.
        val isLose = resultIcon == "https://static-web.cdn.example/as/fhab-static/84385/LOSE.png"
        val result = notify.pkResult
        val isPlayer = isYellowSide || isBlueSide
        val isSelfYellow = notify.redPlayerInfo.values.any { it.uid == AccountManager.selfUid() }
        // With the flag on, a player's title depends on whether their own side won. Otherwise it
        // depends only on which side won. Each lookup falls back to ResourceUtils when
        // NewResourceUtils throws.
        val title = if (RemoteConfig.get().isGuestPkResultIconEnabled() && isPlayer) {
            when (notify.pkResult) {
                1, 3 -> if (!isSelfYellow) {
                    try {
                        NewResourceUtils.getString(R.string.pk)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.pk)
                    }
                } else {
                    try {
                        NewResourceUtils.getString(R.string.pp, *emptyArray<Any>())
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.pp)
                    }
                }
                2, 4 -> if (isSelfYellow) {
                    try {
                        NewResourceUtils.getString(R.string.po)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.po)
                    }
                } else {
                    try {
                        NewResourceUtils.getString(R.string.pl, *emptyArray<Any>())
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.pl)
                    }
                }
                else -> try {
                    NewResourceUtils.getString(R.string.pm)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.pm)
                }
            }
        } else {
            when (notify.pkResult) {
                1, 3 -> try {
                    NewResourceUtils.getString(R.string.pp, *emptyArray<Any>())
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.pp)
                }
                2, 4 -> try {
                    NewResourceUtils.getString(R.string.pl, *emptyArray<Any>())
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.pl)
                }
                else -> try {
                    NewResourceUtils.getString(R.string.pn)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.pn)
                }
            }
        }
        // 平局展示自己所在的一方, 否则展示自己视角下胜利的一方
        val showYellow = if (notify.pkResult == 0) {
            isYellowSide
        } else if (isLose) {
            notify.pkResult != 1 && notify.pkResult != 3
        } else {
            notify.pkResult == 1 || notify.pkResult == 3
        }
        val players = if (showYellow) notify.redPlayerInfo else notify.bluePlayerInfo
        val fans = if (showYellow) notify.redFansList else notify.blueFansList
        return IGuestPkPlayEvent.ShowResultDialog(result, resultIcon, title, players.values.toList(), fans)
    }

    /** Seat index → uid of every active mic seat, in seat order. */
    private fun activeMicUids(): Map<Int, Int> =
        MultiRoomMicUtils.getAllActiveMicsInfo().entries.associate { (seat, info) -> seat.toInt() to info.micUid }

    /**
     * Only winning-side players who are on an active mic take part in picking the top charm. No
     * candidate, or a top charm of 0, leaves all flags unchanged. Otherwise every player on that
     * side whose charm equals the top charm is flagged, off-mic players included. For example,
     * charms 50, 50 and 20 give two MVPs.
     */
    fun calMvpInfo(
        yellowPlayers: Collection<GuestTeamPkPlayerInfo>,
        bluePlayers: Collection<GuestTeamPkPlayerInfo>,
        isYellowWin: Boolean
    ) {
        val players = if (isYellowWin) yellowPlayers else bluePlayers
        val micUids = activeMicUids().values
        val mvpUser = players.filter { micUids.contains(it.uid) }.maxByOrNull { it.charm } ?: return
        DebugLog.v(TAG, "calMvpInfo.setFlag: isYellowWin=$isYellowWin, mvpUser=$mvpUser")
        if (mvpUser.charm > 0) {
            for (info in players) {
                info.isMvp = mvpUser.charm == info.charm
            }
        }
    }

    /**
     * Seat-list version of calMvpInfo. Only occupied seats whose index is an active mic are
     * compared, and only those seats have their flags rewritten.
     */
    fun calMvpInfoForGuestPkMicInfo(
        yellowInfo: List<GuestPkMicInfo>,
        blueInfo: List<GuestPkMicInfo>,
        isYellowWin: Boolean
    ) {
        val infos = if (isYellowWin) yellowInfo else blueInfo
        val micIndexes = activeMicUids().keys
        val users = infos.filter { it is GuestPkMicInfo.User && micIndexes.contains(it.micIndex) }
            .map { it as GuestPkMicInfo.User }
        val mvpUser = users.maxByOrNull { it.charm } ?: return
        DebugLog.v(TAG, "calMvpInfoForGuestPkMicInfo.setFlag: isYellowWin=$isYellowWin, mvpUser=$mvpUser")
        val charm = mvpUser.charm
        if (charm > 0) {
            for (user in users) {
                user.isMvp = charm == user.charm
            }
        }
    }

    /**
     * Rejects a missing (0) or foreign room id, then accepts only a timestamp at or above
     * lastPkTimestamp.
     */
    fun isValidPreparePush(notify: PSC_GuestTeamPkPrepareProgressNotify): Boolean {
        val roomId = notify.roomId
        if (roomId == 0L || roomId != RoomHelper.getSessionState().roomId()) {
            PkLog.e(TAG, "prepare push, invalid push(wrong roomId): $notify!")
            return false
        }
        PkLog.i(TAG, "prepare push, push = $notify")
        // Compare-and-set loop: it reads the current maximum, rejects an older push, and retries
        // if another thread raised the value between the read and the set.
        while (true) {
            val expect = lastPkTimestamp.get()
            if (notify.timestamp < expect) {
                PkLog.e(TAG, "prepare push, invalid timeStamp, expect = $expect, push.ts = ${notify.timestamp}")
                return false
            }
            if (lastPkTimestamp.compareAndSet(expect, notify.timestamp)) {
                break
            }
        }
        val redMics = notify.redMics
        val blueMics = notify.blueMics
        val isSupportMicsMode = GuestPkHelper.isSupportMicsMode(RoomHelper.getSessionState(), redMics, blueMics)
        DebugLog.v(
            TAG,
            "finishPkIfNecessary(prepare): isSupportMicsMode=$isSupportMicsMode, pkSessionId=$pkSessionId, redMics=$redMics, blueMics=$blueMics"
        )
        // A supported seat layout reports CONNECTED and lets the prepare data through. Otherwise
        // an allowed operator asks the server to finish the PK on a new background scope, and the
        // result is DISCONNECTED.
        if (isSupportMicsMode) {
            dispatchPkEvent(PkPlayBaseService.PkEvent.CONNECTED, null)
            return true
        }
        if (canOperatePkProcess("finishPkIfNecessaryPrepare")) {
            CoroutineScope(DispatcherHolder.background()).launch {
                GuestPkHelper.finishPk(pkSessionId ?: "")
            }
        }
        dispatchPkEvent(PkPlayBaseService.PkEvent.DISCONNECTED, LivePkPlayMainMode.GUEST.value)
        return false
    }

    /**
     * Validates in this order: room id, version (0 and 1 pass), timestamp, then the mic-mode
     * check. The timestamp is committed before the mic-mode check, so a push dropped there still
     * raises lastPkTimestamp.
     */
    fun isValidProgressPush(notify: PSC_GuestTeamPkProgressNotifyV2): Boolean {
        val roomId = notify.roomId
        if (roomId == 0L || roomId != RoomHelper.getSessionState().roomId()) {
            PkLog.e(TAG, "invalid push(wrong roomId): $notify!")
            return false
        }
        if (notify.version > 1) {
            PkLog.e(TAG, "ignore progress push(old version): $notify!")
            // Trace mark 9 records a rejected version. Type is 2 for pulled data and 1 for pushes,
            // and the version goes in resCode.
            PkUserTraceReporter.Guest.run { mark(9) }.trace(
                type = if (notify.isQry) 2 else 1,
                pkId = notify.pkId ?: "",
                resCode = notify.version
            )
            return false
        }
        PkLog.i(TAG, "receive origin pk_push is: $notify")
        while (true) {
            val expect = lastPkTimestamp.get()
            if (notify.timestamp < expect) {
                PkLog.e(TAG, "invalid timeStamp, expect = $expect, push.ts = ${notify.timestamp}")
                return false
            }
            if (lastPkTimestamp.compareAndSet(expect, notify.timestamp)) {
                break
            }
        }
        if (finishPkIfNecessary(notify, notify.redMics, notify.blueMics)) {
            return false
        }
        // CONNECTED is sent only when no session id is stored yet. Later pushes in the same
        // session do not send it again.
        if (pkSessionId.isNullOrEmpty()) {
            dispatchPkEvent(PkPlayBaseService.PkEvent.CONNECTED, null)
        }
        return true
    }

    /**
     * Main consumer of a validated and transformed progress notify. It updates the session, the
     * play state, PK and timer events, the score bar, the punishment flow, the auto-exit
     * countdown, the fans and the bottom message, in that order.
     */
    suspend fun doConsumerWork(notify: PSC_GuestTeamPkProgressNotifyV2) {
        // Maps the server pkState to the local state that the rest of this method switches on: 1
        // to 2, 2 to 4, 3 to 0, 4 to 6, and anything else to -1. Checks on notify.pkState
        // further down use the raw server value, not this one.
        val pkState = when (notify.pkState) {
            1 -> 2
            2 -> 4
            3 -> 0
            4 -> 6
            else -> -1
        }
        // The host is the guest PK's host uid, and only while the guest PK channel is enabled.
        val isHost = PkPlayManager.instance().playOf(LivePkPlayMainMode.GUEST).isEnabled() &&
            AccountManager.selfUid() == PkRoomStatusAccess.getCurrentPkStatus().ownerUid
        val newSessionId = notify.pkId
        // A new session is a non-empty pkId that differs from the stored one. onSessionStart runs
        // before the id is stored, so the per-session reset happens before this notify is applied.
        val isSessionBegin = pkSessionId != newSessionId && !newSessionId.isNullOrEmpty()
        if (isSessionBegin) {
            onSessionStart(newSessionId ?: "", isHost)
        }
        pkSessionId = newSessionId
        val winSide = winSideOf(notify.pkResult)
        val isQry = notify.isQry
        DebugLog.v(
            TAG,
            "doConsumerWork\uff1aseqId:${notify.seqId}, isQry=$isQry, pkId=$pkSessionId, isSessionBegin=$isSessionBegin, pkState=$pkState, pkStateFromServer=${notify.pkState} , winSide=$winSide\uff0ccreatePkUid=${notify.createPkUid}"
        )
        // Local 2 maps to Playing, 4 to Punishing and 6 to Preparing. Local 0 and unknown stages
        // clear playState to null.
        playState.value = when (pkState) {
            1, 2 -> PkPlayState.Playing
            4 -> PkPlayState.Punishing
            6 -> PkPlayState.Preparing
            else -> null
        }
        // Only a pushed notify that opens a new session in local stage 2 takes the else branch and
        // starts the PK fresh. A pulled notify or a later push in stage 2 continues play. Once the
        // countdown is at or below finishThreshold, the timer event becomes FINISH instead of
        // PROGRESS.
        if (isQry || !isSessionBegin || pkState != 2) {
            val leftTime = notify.countdown
            when (pkState) {
                0 -> {
                    dispatchPkEvent(PkPlayBaseService.PkEvent.RESET_PK, 0)
                    dispatchTimerEvent(PkPlayBaseService.TimerEvent.TIMER_RESET, null)
                }
                1 -> {
                    dispatchPkEvent(PkPlayBaseService.PkEvent.BEGIN_PK, leftTime)
                    dispatchTimerEvent(PkPlayBaseService.TimerEvent.START, leftTime)
                }
                2 -> {
                    dispatchPkEvent(PkPlayBaseService.PkEvent.PLAY_CONTINUE, null)
                    dispatchTimerEvent(
                        if (leftTime <= GuestPkRes.finishThreshold()) {
                            PkPlayBaseService.TimerEvent.FINISH
                        } else {
                            PkPlayBaseService.TimerEvent.PROGRESS
                        },
                        leftTime
                    )
                }
                3 -> {
                    val winner = when (notify.pkResult) {
                        1, 3 -> 1
                        2, 4 -> 2
                        else -> 3
                    }
                    dispatchPkEvent(PkPlayBaseService.PkEvent.FINISH_PK, PkResultInfo(winner))
                    dispatchTimerEvent(PkPlayBaseService.TimerEvent.TIMER_RESET, null)
                }
                4 -> {
                    dispatchPkEvent(PkPlayBaseService.PkEvent.PUNISH_LOSER, null)
                    dispatchTimerEvent(PkPlayBaseService.TimerEvent.PUNISH, leftTime)
                }
                5 -> {
                    val winner = when (notify.pkResult) {
                        1, 3 -> 1
                        2, 4 -> 2
                        else -> 3
                    }
                    dispatchPkEvent(PkPlayBaseService.PkEvent.FINISH_PK, PkResultInfo(winner))
                    dispatchTimerEvent(PkPlayBaseService.TimerEvent.TIMER_RESET, null)
                }
                6 -> dispatchPkEvent(PkPlayBaseService.PkEvent.PREPARE_PK, null)
                else -> PkLog.e(TAG, "postStateMachineEvent get error vsState($pkState)!")
            }.exhaustive
        } else {
            val leftTime = notify.countdown
            dispatchPkEvent(PkPlayBaseService.PkEvent.BEGIN_PK, leftTime)
            dispatchTimerEvent(PkPlayBaseService.TimerEvent.START, leftTime)
        }
        // Trace mark 4 is sent once per new session, and only by a user allowed to operate the PK.
        // The type is the red mic count.
        if (isSessionBegin && canOperatePkProcess(null)) {
            PkUserTraceReporter.Guest.run { mark(4) }.trace(
                type = notify.redMics.size,
                pkId = notify.pkId ?: "",
                reqId = notify.seqId,
                isOwnerJoined = isHostJoinPkPlay
            )
        }
        // The start animation uses the same condition as the fresh-start branch above, so a pulled
        // or mid-session notify does not play it again.
        val needStartAnim = isSessionBegin && !notify.isQry && pkState == 2
        val punishMode = punishModeOf(notify.punishment, notify.punishDesc)
        if (needStartAnim) {
            getCoroutineScope()?.launch(EmptyCoroutineContext) {
                playEventFlow.emitValue(IGuestPkPlayEvent.StartPkAnim)
            }
        }
        // Uses the raw server stage, where 2 is punishing, to choose the prefix. The text is
        // rebuilt only on a stage change.
        if (notify.pkState != lastPkState) {
            lastPkStateText = punishTextOf(punishMode, notify.pkState == 2)
            lastPkState = notify.pkState
        }
        val yellowScoreCache = sideScoreCache[GuestPkMicSide.YELLOW] ?: 0L
        val blueScoreCache = sideScoreCache[GuestPkMicSide.BLUE] ?: 0L
        val yellowScore = notify.redCharmTotal.toLong()
        val blueScore = notify.blueCharmTotal.toLong()
        // A pulled notify always redraws the bar. A push redraws it only when either total differs
        // from the cache.
        if (isQry || yellowScoreCache != yellowScore || blueScoreCache != blueScore) {
            var animDuration = 0L
            val oldTotal = yellowScoreCache + blueScoreCache
            val yellowChange = CommonCharmBean(yellowScore, yellowScore - yellowScoreCache)
            val newTotal = yellowScore + blueScore
            val blueChange = CommonCharmBean(blueScore, blueScore - blueScoreCache)
            val scoreChanges = mapOf(GuestPkMicSide.YELLOW to yellowChange, GuestPkMicSide.BLUE to blueChange)
            // Both ratios are 0.5 when the new totals are both zero. Otherwise they come from
            // RatioUtils over the cached and the new totals.
            val fromRatio = if (yellowScore == 0L && blueScore == 0L) {
                0.5
            } else {
                RatioUtils.ratioOf(yellowScoreCache.toInt(), oldTotal.toInt()).second.toDouble()
            }
            val toRatio = if (yellowScore == 0L && blueScore == 0L) {
                0.5
            } else {
                RatioUtils.ratioOf(yellowScore.toInt(), newTotal.toInt()).second.toDouble()
            }
            // 进度条变化越大, 动画时间越长
            val diff = abs(toRatio - fromRatio)
            // A change below 0.08 does not animate. Above 0.85 the animation takes 2000 ms, and
            // anything between takes 1000 ms. For example, 0.5 to 0.7 gives a diff of 0.2 and 1000
            // ms.
            if (!(diff < 0.08)) {
                animDuration = if (diff > 0.85) 2000L else 1000L
            }
            getCoroutineScope()?.launch(EmptyCoroutineContext) {
                playEventFlow.emitValue(
                    IGuestPkPlayEvent.ProgressChanged(newTotal, animDuration, fromRatio, toRatio, scoreChanges)
                )
            }
            // The cache is updated after the emit is scheduled, so the next notify's deltas are
            // measured against these totals.
            sideScoreCache[GuestPkMicSide.YELLOW] = yellowScore
            sideScoreCache[GuestPkMicSide.BLUE] = blueScore
            // The score-change popup waits for the bar animation to finish and is skipped on the
            // notify that opens a session.
            if (!isSessionBegin) {
                getCoroutineScope()?.launch {
                    delay(animDuration)
                    playEventFlow.emitValue(IGuestPkPlayEvent.ShowScoreChange(yellowChange, blueChange, newTotal))
                }
            }
        }
        // Local 4 is the punishing stage. It shows the win or lose tags, and for a decided result
        // it moves the state machine into punishment with the filtered winners and losers.
        if (pkState == 4) {
            playEventFlow.emitValue(
                IGuestPkPlayEvent.ShowResult(
                    mapOf(
                        GuestPkMicSide.YELLOW to resultTagOf(notify.pkResult, true),
                        GuestPkMicSide.BLUE to resultTagOf(notify.pkResult, false)
                    )
                )
            )
            when (winSide) {
                GuestPkMicSide.YELLOW, GuestPkMicSide.BLUE -> {
                    getCoroutineScope()?.launchSafely(EmptyCoroutineContext) {
                        val (winners, losers) = winnersAndLosers(notify, winSide)
                        punishStateMachine.post(
                            PunishEvent.ENTER,
                            IGuestPkPunishmentEvent.Playing(winners, losers, winSide, punishMode)
                        )
                    }
                    val (winners, losers) = winnersAndLosers(notify, winSide)
                    val leftPunishmentSec = notify.countdown
                    val selfIsLoser = losers.contains(AccountManager.selfUid())
                    DebugLog.v(
                        TAG,
                        "handleExtraPunishment: mode=${punishMode.javaClass}, leftPunishmentSec=$leftPunishmentSec, selfIsLoser=$selfIsLoser, winSide=$winSide, winners=$winners, losers=$losers"
                    )
                    when (punishMode) {
                        PunishMode.Preset -> {}
                        // Mute-mic punishment is applied only by the room owner, who mutes every
                        // loser. PunishCompleteState undoes it.
                        PunishMode.MuteMic -> {
                            if (RoomHelper.getSessionState().isMyRoom()) {
                                getCoroutineScope()?.launch(EmptyCoroutineContext) {
                                    GuestPkHelper.muteMics(losers, true)
                                }
                            }
                        }
                        is PunishMode.Custom, is PunishMode.Random -> {}
                    }
                }
                GuestPkMicSide.VIEW -> {}
            }
            // Trace mark 5 records the punishment stage with the result code.
            if (canOperatePkProcess(null)) {
                PkUserTraceReporter.Guest.run { mark(5) }.trace(
                    type = notify.redMics.size,
                    pkId = notify.pkId ?: "",
                    resCode = notify.pkResult,
                    reqId = notify.seqId,
                    isOwnerJoined = isHostJoinPkPlay
                )
            }
        }
        // Local 0 is server stage 3. The tags stay on screen, and an owner or an allowed manager
        // starts the auto-exit countdown.
        if (pkState == 0) {
            playEventFlow.emitValue(
                IGuestPkPlayEvent.ShowResult(
                    mapOf(
                        GuestPkMicSide.YELLOW to resultTagOf(notify.pkResult, true),
                        GuestPkMicSide.BLUE to resultTagOf(notify.pkResult, false)
                    )
                )
            )
            val leftTime = notify.countdown
            val state = RoomHelper.getSessionState()
            if (GuestPkHelper.isGuestPkMode(state) && (state.isMyRoom() || state.isManager()) &&
                canOperatePkProcess("executeAutoExitPkTask")
            ) {
                autoExitJob?.cancel()
                // Counts down one second per step from the server countdown, then finishes the PK.
                // For example, countdown 5 shows 5, 4, 3, 2, 1, then 0, and finishes after about
                // five seconds. A countdown of 0 or less finishes at once.
                autoExitJob = getCoroutineScope()?.launchSafely(DispatcherHolder.background()) {
                    var left = leftTime
                    while (left > 0) {
                        autoExitCountdown.value = left
                        delay(1000L)
                        left--
                    }
                    autoExitCountdown.value = 0
                    GuestPkHelper.finishPk(pkSessionId ?: "")
                }
            }
            // Trace mark 6 records the stage after punishment with the result code.
            if (canOperatePkProcess(null)) {
                PkUserTraceReporter.Guest.run { mark(6) }.trace(
                    type = notify.redMics.size,
                    pkId = notify.pkId ?: "",
                    resCode = notify.pkResult,
                    reqId = notify.seqId,
                    isOwnerJoined = isHostJoinPkPlay
                )
            }
        }
        // 双方前三的粉丝头像
        top3FansState.value = if (pkState == 1 || pkState == 2) {
            PkTopFansState.Top3(
                notify.redFansList.map { PkTopFansState.Fan(it.headIconUrl ?: "") }.take(3),
                notify.blueFansList.map { PkTopFansState.Fan(it.headIconUrl ?: "") }.take(3)
            )
        } else {
            PkTopFansState.None
        }
        // A pulled notify reports through hasSendGiftFromPullRes whether this user already sent a
        // gift. A push compares giftSender with the user's own uid.
        if (!firstKillShown) {
            firstKillShown = if (notify.isQry) {
                notify.hasSendGiftFromPullRes != 0
            } else {
                notify.giftSender == RoomHelper.getSessionState().selfUid()
            }
        }
        if (notify.scrollingText.hasContent()) {
            lastPureString = notify.scrollingText
        }
        // Picks the first match in this priority order: unshown first kill in raw stage 1, charm
        // bonus, this push's scrolling text in stage 1, the cached scrolling text in stage 1, the
        // punishment line, or None.
        val newBottomMsg = if (!firstKillShown && notify.firstKillFlag.hasContent() && notify.pkState == 1) {
            BottomMsg.FirstKill(notify.firstKillFlag ?: "")
        } else if (notify.charmBonusFlag.hasContent()) {
            BottomMsg.PkBuffer(notify.charmBonusFlag!!)
        } else if (notify.scrollingText.hasContent() && notify.pkState == 1) {
            BottomMsg.PureString(notify.scrollingText ?: "")
        } else if (lastPureString.hasContent() && notify.pkState == 1) {
            BottomMsg.PureString(lastPureString ?: "")
        } else if (lastPkStateText.hasContent()) {
            BottomMsg.Punishment(lastPkStateText ?: "")
        } else {
            BottomMsg.None
        }
        // Data-class equality drops repeated pushed messages. A pulled notify always re-emits, so
        // the view is refreshed after a sync.
        if (!notify.isQry && currentBottomMsg == newBottomMsg) {
            DebugLog.v(TAG, "handleBottomShowingMsg skip update cuz no change")
        } else {
            DebugLog.v(TAG, "handleBottomShowingMsg\uff0c newBottomMsg:$newBottomMsg")
            currentBottomMsg = newBottomMsg
            bottomMsgFlow.emit(newBottomMsg)
        }
        // Runs last, after the seats for this notify have been published by transformNotify.
        syncViewMics(pkState)
    }

    /**
     * Sets lastPkState to the raw prepare stage, so the first progress notify of the match sees a
     * stage change and rebuilds the punishment line. It shows the punishment text as the bottom
     * message at once.
     */
    suspend fun doPrepareConsumerWork(notify: PSC_GuestTeamPkPrepareProgressNotify) {
        DebugLog.v(TAG, "doPrepareConsumerWork\uff1apkId=$pkSessionId")
        dispatchPkEvent(PkPlayBaseService.PkEvent.PREPARE_PK, null)
        // 6 is the local prepare stage, so the PK creator pushes viewer seats to the mic service
        // here.
        syncViewMics(6)
        lastPkState = 4
        if (lastPkStateText.isNullOrEmpty()) {
            lastPkStateText = punishTextOf(punishModeOf(notify.punishment, notify.punishDesc), false)
        }
        if (lastPkStateText.hasContent()) {
            val msg = BottomMsg.Punishment(lastPkStateText!!)
            currentBottomMsg = msg
            bottomMsgFlow.emit(msg)
        }
    }

    /**
     * Rechecks the cached seat layout after a mic mode or size change. The synthetic notify uses
     * stage 1, so finishPkIfNecessary treats the session as live and only support for the seat
     * layout decides.
     */
    suspend fun onMicsModeOrSizeChanged() {
        if (!isSessionStarted.value) {
            return
        }
        val cachedUsers = micInfosFlow.value
        val notify = PSC_GuestTeamPkProgressNotifyV2()
        notify.pkId = pkSessionId ?: ""
        notify.pkState = 1
        val redMics = cachedUsers.first.map { it.micIndex }
        val blueMics = cachedUsers.second.map { it.micIndex }
        val isRealFinishPk = finishPkIfNecessary(notify, redMics, blueMics)
        PkLog.i(TAG, "onMicsModeOrSizeChanged: may finish pk, isRealFinisPk=$isRealFinishPk")
        // true means the layout is not supported and the PK was closed down. When it is still
        // supported, the code reports DISCONNECTED, waits 500 ms and pulls fresh progress if the
        // room is still in guest PK mode.
        if (isRealFinishPk) {
            return
        }
        dispatchPkEvent(PkPlayBaseService.PkEvent.DISCONNECTED, LivePkPlayMainMode.GUEST.value)
        delay(500L)
        if (GuestPkHelper.isGuestPkMode(RoomHelper.getSessionState())) {
            syncPkProgress()
        }
    }

    /**
     * Example: a manager with sessionCreatePkUid 0 passes, a manager who did not create the PK
     * fails, and the room owner always passes.
     */
    fun canOperatePkProcess(from: String?): Boolean {
        // 房主可以操作; 房管只能操作自己创建的PK
        val result = RoomHelper.getSessionState().isMyRoom() ||
            (RoomHelper.getSessionState().isManager() &&
                (sessionCreatePkUid == 0 || RoomHelper.getSessionState().selfUid() == sessionCreatePkUid))
        DebugLog.v(TAG, "canOperatePkProcess from:$from result:$result, createPKUid:$sessionCreatePkUid")
        return result
    }

    /**
     * Only an operator can cancel. The countdown shown is reset to 0 as well.
     */
    fun cancelAutoExitPkTask() {
        if (canOperatePkProcess("cancelAutoExitPkTask")) {
            autoExitJob?.cancel()
            autoExitJob = null
            autoExitCountdown.tryEmit(0)
        }
    }

    /**
     * A null response does nothing. Otherwise a new handler feeds the response through the same
     * validation and consumers as pushes.
     */
    suspend fun syncPkProgress() {
        val res = GuestPkRepo.fetchPkRes() ?: return
        GuestPkProgressHandler().emit(res)
    }

    /**
     * Returns false only when the notify's stage is not 0 and the seat layout is supported. Any
     * other case sends DISCONNECTED, posts FINISH with the notify to the punishment machine, and
     * returns true.
     */
    fun finishPkIfNecessary(
        notify: PSC_GuestTeamPkProgressNotifyV2,
        redMics: List<Int>,
        blueMics: List<Int>
    ): Boolean {
        // This local session id comes from the notify and shadows the stored pkSessionId.
        val pkSessionId = notify.pkId ?: ""
        val hasPkSession = notify.pkState != 0
        val isSupportMicsMode = GuestPkHelper.isSupportMicsMode(RoomHelper.getSessionState(), redMics, blueMics)
        DebugLog.v(
            TAG,
            "finishPkIfNecessary: hasPkSession=$hasPkSession, isSupportMicsMode=$isSupportMicsMode, pkSessionId=$pkSessionId, redMics=$redMics, blueMics=$blueMics"
        )
        if (hasPkSession && isSupportMicsMode) {
            return false
        }
        // Only a live session is finished on the server, and only by an operator. A stage-0 notify
        // just disconnects locally.
        if (hasPkSession && canOperatePkProcess("finishPkIfNecessary")) {
            CoroutineScope(DispatcherHolder.background()).launch {
                GuestPkHelper.finishPk(pkSessionId)
            }
        }
        dispatchPkEvent(PkPlayBaseService.PkEvent.DISCONNECTED, LivePkPlayMainMode.GUEST.value)
        punishStateMachine.post(PunishEvent.FINISH, notify)
        return true
    }

    /**
     * A disconnected mic becomes an empty seat. Scores are taken from the side cache that matches
     * the seat's current list, so a seat in neither list gets zero scores. isMvp starts false and
     * is left to calMvpInfoForGuestPkMicInfo.
     */
    suspend fun toGuestPkMicInfo(which: MultiRoomMicInfo, isPkPlayer: Boolean, side: GuestPkMicSide): GuestPkMicInfo {
        if (!which.isConnect) {
            return GuestPkMicInfo.Empty(which.num.toInt(), false)
        }
        val cachedUsers = micInfosFlow.value
        val yellowIndex = cachedUsers.first.indexOfFirst { it.micIndex == which.num.toInt() }
        val blueIndex = cachedUsers.second.indexOfFirst { it.micIndex == which.num.toInt() }
        val uid = which.uid
        val scores = if (yellowIndex > -1) {
            yellowPlayerScores[uid] ?: Pair(0, 0)
        } else if (blueIndex > -1) {
            bluePlayerScores[uid] ?: Pair(0, 0)
        } else {
            Pair(0, 0)
        }
        val name = GuestPkSessionModel.UserInfoLoader.loadUserInfo(uid).first
        val avatar = GuestPkSessionModel.UserInfoLoader.loadUserInfo(which.uid).second
        // Player seats are always enabled. Other seats are disabled while playState is Playing or
        // Preparing.
        val isEnabled = if (!isPkPlayer) {
            val state = playState.value
            !(state is PkPlayState.Playing || state is PkPlayState.Preparing)
        } else {
            true
        }
        return GuestPkMicInfo.User(
            which.num.toInt(),
            isEnabled,
            uid,
            name,
            avatar,
            scores.first,
            scores.second,
            false,
            side
        )
    }

    /**
     * Only the PK creator syncs viewer seats, and only in local stages 1, 2 or 6. The mic service
     * is looked up from the model's aliases, and nothing happens when it is missing.
     */
    suspend fun syncViewMics(pkState: Int) {
        if (RoomHelper.getSessionState().selfUid() == sessionCreatePkUid && (pkState == 1 || pkState == 2 || pkState == 6)) {
            val micService = model?.serviceAlias?.get(GuestPkMicService::class.java) as GuestPkMicService?
            micService?.updateViewMics(micInfosFlow.value.third, true)
        }
    }

    /**
     * Builds one seat per mic index from the active mic uids. A mic with no uid, or uid 0, becomes
     * an empty seat. Viewer seats have no player data, so their bean and charm are 0.
     */
    suspend fun transformMics(
        mics: List<Int>,
        side: GuestPkMicSide,
        isView: Boolean,
        micsData: () -> MapAsInfoMicsData
    ): List<GuestPkMicInfo> {
        val data = micsData()
        val micUids = activeMicUids()
        val players = when (side) {
            GuestPkMicSide.YELLOW -> data.redPlayerInfo
            GuestPkMicSide.BLUE -> data.bluePlayerInfo
            GuestPkMicSide.VIEW -> null
        }
        // Side seats are always enabled. Viewer seats are disabled only when the raw stage is 1,
        // so prepare data keeps them enabled.
        return mics.map { micIndex ->
            val uid = micUids[micIndex] ?: 0
            val playerInfo = players?.firstOrNull { uid == it.uid }
            if (uid > 0) {
                val name = GuestPkSessionModel.UserInfoLoader.loadUserInfo(uid).first
                val avatar = GuestPkSessionModel.UserInfoLoader.loadUserInfo(uid).second
                GuestPkMicInfo.User(
                    micIndex,
                    !isView || data.pkState != 1,
                    uid,
                    name,
                    avatar,
                    playerInfo?.bean ?: 0,
                    playerInfo?.charm ?: 0,
                    playerInfo?.isMvp ?: false,
                    side
                )
            } else {
                GuestPkMicInfo.Empty(micIndex, false)
            }
        }
    }

    /**
     * sessionEndJob is cancelled here, so a finish call launched by onDetach for an earlier
     * session does not run after the new session has started.
     */
    fun onSessionStart(sessionId: String, isAnchorDisconnect: Boolean) {
        DebugLog.v(TAG, "onSessionStart call!")
        isSessionStarted.tryEmit(true)
        sessionEndJob?.cancel()
        cancelAutoExitPkTask()
        resetPerPkSession()
    }

    /**
     * Stores bean and charm per uid. toGuestPkMicInfo later reads them when a seat changes.
     */
    fun cachePlayerScores(players: Map<Int, GuestTeamPkPlayerInfo>, side: GuestPkMicSide) {
        val cache = if (side == GuestPkMicSide.YELLOW) yellowPlayerScores else bluePlayerScores
        cache.putAll(players.mapValues { Pair(it.value.bean, it.value.charm) })
    }

    /**
     * Clears only the bottom-message and fans state. The score caches and the creator uid are
     * cleared by onDetach and onDestroy.
     */
    fun resetPerPkSession() {
        top3FansState.value = PkTopFansState.None
        // With no buffer, tryEmit succeeds only when no subscriber would have to wait, so the
        // result is logged.
        val bMsgEmit = bottomMsgFlow.tryEmit(BottomMsg.None)
        currentBottomMsg = BottomMsg.None
        PkLog.i(TAG, "resetPerPkSession top3CEmit:true, bMsgEmit:$bMsgEmit")
        lastPureString = null
        firstKillShown = false
        lastPkStateText = null
        lastPkState = 0
    }

    /**
     * The state machine is built before any collector starts, so the first punishing push already
     * finds it running. Progress and prepare pushes go through validate, then transform, then
     * consume; result pushes are transformed straight into a play event.
     */
    override fun onPkReady() {
        initStateMachine()
        getCoroutineScope()?.launch {
            GuestPkPushCenter.progressNotifies.collect { notify ->
                if (isValidProgressPush(notify)) {
                    doConsumerWork(transformNotify(notify))
                }
            }
        }
        getCoroutineScope()?.launch(DispatcherHolder.background()) {
            GuestPkPushCenter.prepareNotifies.collect { notify ->
                if (isValidPreparePush(notify)) {
                    doPrepareConsumerWork(transformPrepareNotify(notify))
                }
            }
        }
        getCoroutineScope()?.launch {
            GuestPkPushCenter.resultNotifies.collect { notify ->
                playEventFlow.emitValue(transformResultNotify(notify))
            }
        }
        getCoroutineScope()?.launch {
            MicSeatHelper.micChanges.collect { onRoomMicChanged(it) }
        }
        getCoroutineScope()?.launch {
            MicSeatHelper.micsModeChanges.collect { onMicsModeOrSizeChanged() }
        }
    }

    /**
     * Cancels any pending finish call before base teardown, then clears every cache and the
     * creator uid.
     */
    override fun onDestroy() {
        sessionEndJob?.cancel()
        super.onDestroy()
        sideScoreCache.clear()
        yellowPlayerScores.clear()
        bluePlayerScores.clear()
        sessionCreatePkUid = 0
        resetPerPkSession()
    }

    /**
     * Transitions: idle goes to playing on ENTER; playing goes to playing again on ENTER, so each
     * punishing push re-emits; playing goes to complete on FINISH; complete goes to idle on INIT
     * or back to playing on ENTER.
     */
    private fun initStateMachine() {
        val idleState = PunishIdleState("PunishmentIdleState")
        val playingState = PunishPlayState()
        val completeState = PunishCompleteState()
        idleState.addTransition(playingState, PunishEvent.ENTER)
        playingState.addTransition(playingState, PunishEvent.ENTER)
        playingState.addTransition(completeState, PunishEvent.FINISH)
        completeState.addTransition(idleState, PunishEvent.INIT)
        completeState.addTransition(playingState, PunishEvent.ENTER)
        val machine = punishStateMachine
        machine.addState(idleState)
        machine.addState(playingState)
        machine.addState(completeState)
        machine.tag = "$TAG.punishment"
        machine.logger = StateMachineLogger()
        machine.start(idleState)
    }

    /**
     * A PK can run only while a non-empty session id is stored.
     */
    override fun canRunPk(): Boolean {
        return !pkSessionId.isNullOrEmpty()
    }

    /**
     * The creator finishes the PK on the background dispatcher before the base detach. Then auto
     * exit is cancelled and the caches, the creator uid and the per-session state are cleared.
     */
    override fun onDetach() {
        // 自己创建的PK, 会话结束时需要收尾
        if (RoomHelper.getSessionState().selfUid() == sessionCreatePkUid) {
            sessionEndJob = getCoroutineScope()?.launchSafely(DispatcherHolder.background()) {
                GuestPkHelper.finishPk(pkSessionId ?: "")
            }
        }
        super.onDetach()
        cancelAutoExitPkTask()
        sideScoreCache.clear()
        yellowPlayerScores.clear()
        bluePlayerScores.clear()
        sessionCreatePkUid = 0
        resetPerPkSession()
    }

    /**
     * A room state change rechecks the mic layout right away and also starts a debounced progress
     * pull while the room is still in guest PK mode.
     */
    override fun onStateChanged(currentState: LiveRoomState) {
        super.onStateChanged(currentState)
        getCoroutineScope()?.launchSafely(DispatcherHolder.background()) {
            onMicsModeOrSizeChanged()
        }
        executeDebounceTask(DebounceType.DROP_OLDEST, DispatcherHolder.background()) {
            if (GuestPkHelper.isGuestPkMode(RoomHelper.getSessionState())) {
                syncPkProgress()
            }
        }
    }

    /** 底部展示的消息 */
    sealed class BottomMsg {
        /** 展示pk多倍剩余时长 */
        data class PkBuffer(val multiple: String) : BottomMsg()

        /** 展示一血倍数 */
        data class FirstKill(val multiple: String) : BottomMsg()

        /** 无底部消息 */
        data object None : BottomMsg()

        /** 展示惩罚措施 */
        data class Punishment(val content: String) : BottomMsg()

        /** 展示纯文本 */
        data class PureString(val content: String) : BottomMsg()

        /**
         * A plain class, so two messages with the same content are not equal, unlike the
         * data-class messages.
         */
        class PlainTextMsg(
            val content: String
        ) : BottomMsg()
    }

    /**
     * 惩罚阶段空闲
     */
    inner class PunishIdleState(
        name: String
    ) : StateMachine.State2(name) {
        override fun onEnterState(fromState: StateMachine.State2, event: Enum<*>, obj: Any?) {
        }
    }

    /**
     * 惩罚阶段进行中
     */
    inner class PunishPlayState : StateMachine.State2("PunishmentPlayState") {
        /**
         * Expects a Playing event as the payload. Any other payload makes the cast throw. It
         * republishes the payload to punishment collectors.
         */
        override fun onEnterState(fromState: StateMachine.State2, event: Enum<*>, obj: Any?) {
            val resultInfo = obj as IGuestPkPunishmentEvent.Playing

            DebugLog.v(TAG, "PunishmentPlayState.onEnter: resultInfo=${resultInfo}")

            punishmentEventFlow.tryEmit(resultInfo)
        }
    }

    /**
     * 惩罚阶段已结束
     */
    inner class PunishCompleteState : StateMachine.State2("PunishmentCompleteState") {
        /**
         * Ignores any payload that is not a progress notify. Finished carries the combined winner
         * and loser uids. The room owner unmutes the losers when a decided PK used mute-mic
         * punishment.
         */
        override fun onEnterState(fromState: StateMachine.State2, event: Enum<*>, obj: Any?) {
            val info = obj as? PSC_GuestTeamPkProgressNotifyV2 ?: return
            val winSide = winSideOf(info.pkResult)
            val winners = info.winPlayers
            val losers = info.losePlayers
            val uids = (losers + winners).toSet()

            DebugLog.v(TAG, "tryFinishPunishSession: winSide=$winSide, winners=$winners, losers=$losers")

            punishmentEventFlow.tryEmit(IGuestPkPunishmentEvent.Finished(uids))
            if (RoomHelper.getSessionState().isMyRoom() && winSide != GuestPkMicSide.VIEW &&
                punishModeOf(info.punishment, info.punishDesc) == PunishMode.MuteMic
            ) {
                DebugLog.v(
                    TAG,
                    "tryFinishPunishSession: mode is MuteMic, so reset mute while punishment or pk finished."
                )
                getCoroutineScope()?.launch(EmptyCoroutineContext) {
                    GuestPkHelper.muteMics(losers, false)
                }
            }
        }
    }


    enum class PunishEvent {
        INIT, // 回到空闲状态
        ENTER, // 进入惩罚阶段
        /**
         * Posted by finishPkIfNecessary with the progress notify as its payload.
         */
        FINISH,
    }

    /**
     * pkState holds the raw server stage. transformMics compares it with 1 to disable viewer
     * seats.
     */
    data class MapAsInfoMicsData(
        val redPlayerInfo: Collection<GuestTeamPkPlayerInfo>,
        val bluePlayerInfo: Collection<GuestTeamPkPlayerInfo>,
        val pkState: Int,
    )


    /**
     * Rebuilds a pulled progress response into the push notify types, so pulled data goes through
     * the same validation, transform and consumers.
     */
    private inner class GuestPkProgressHandler : FlowCollector<PCS_GetGuestTeamPkProgressRes> {
        override suspend fun emit(value: PCS_GetGuestTeamPkProgressRes) {
            processProgress(value)
        }

        suspend fun processProgress(res: PCS_GetGuestTeamPkProgressRes) {
            // state 4 is the prepare stage, every other state is a progress update
            if (res.pkState == 4) {
                // The room id is taken from the current session, so the room check passes. A
                // failed timestamp or mic-mode check returns from processProgress before anything
                // is emitted.
                val notifyV1 = PSC_GuestTeamPkPrepareProgressNotify().apply {
                    roomId = RoomHelper.sessionState().roomId()
                    timestamp = res.timestamp
                    redMics = res.redMics
                    blueMics = res.blueMics
                    punishment = res.punishment
                    punishDesc = res.punishDesc
                    redPlayerInfo = res.redPlayerInfo
                    bluePlayerInfo = res.bluePlayerInfo
                    createPkUid = res.createPkUid
                }.let {
                    if (!onPrepareNotify(it)) return
                    transformPrepareNotify(it)
                }
                CoroutineBuilders.runWithContext(DispatcherHolder.main()) {
                    emitter.prepareNotify.emit(notifyV1)
                    // The about-to-finish event is emitted only when either side has mics.
                    if (notifyV1.blueMics.isNotEmpty() || notifyV1.redMics.isNotEmpty()) {
                        _aboutToFinishEvent.emit(PkAboutToFinishEvent())
                    }
                }
            } else {
                val progress = PSC_GuestTeamPkProgressNotifyV2().apply {
                    // Marked as pulled, so doConsumerWork redraws the score bar, re-emits the
                    // bottom message and reads the gift flag from the pull response.
                    markQry()
                    roomId = RoomHelper.sessionState().roomId()
                    pkId = res.pkId
                    timestamp = res.timestamp
                    redCharmTotal = res.redCharmTotal
                    blueCharmTotal = res.blueCharmTotal
                    pkState = res.pkState
                    countdown = res.countdown
                    redMics = res.redMics
                    blueMics = res.blueMics
                    punishment = res.punishment
                    punishDesc = res.punishDesc
                    punishDuration = res.punishDuration
                    redPlayerInfo = res.redPlayerInfo
                    bluePlayerInfo = res.bluePlayerInfo
                    pkResult = res.pkResult
                    pkPlayingEndTimestamp = res.pkPlayingEndTimestamp
                    winPlayers = res.winPlayers
                    losePlayers = res.losePlayers
                    version = res.version
                    redFansList = res.redFansList
                    blueFansList = res.blueFansList
                    resetGiftSender()
                    firstKillFlag = res.firstKillFlag
                    charmBonusFlag = res.charmBonusFlag
                    scrollingText = res.scrollingText
                    hasSendGiftFromPullRes = res.hasSendGift
                    createPkUid = res.createPkUid
                }
                val progressV1 = progress.let {
                    if (!onProgressNotify(it)) return
                    transformNotify(it)
                }
                CoroutineBuilders.runWithContext(DispatcherHolder.main()) {
                    emitter.progressNotify.emit(progressV1)
                }
                // While the base status is PkStart or PkInProgress and there is scrolling text,
                // the text is also stored as the current bottom message and sent on the conflated
                // channel.
                val pkState = _pkState.value
                if ((pkState is PkStatus.PkStart || pkState is PkStatus.PkInProgress) &&
                    isNotEmptyString(progress.scrollingText)
                ) {
                    val rawMsg = progress.scrollingText
                    _pkBuffer = rawMsg
                    BottomMsg.PlainTextMsg(rawMsg ?: "").let {
                        _bottomMsg = it
                        _bottomMsgEvents.send(it)
                    }
                }
            }
        }
    }
}

private suspend fun micModeInvalidation(roomKey: String) {
  GuestPkRepo.finishPk(roomKey, GuestPkFinishReason.INVALID_MIC_MODE, true)
}
