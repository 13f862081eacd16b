package sg.dalvadex.live.match.lbs

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.LbsMatchConfigRequestAction
import sg.cymeza.voicechat.LbsMatchRequest
import sg.cymeza.voicechat.LbsMatchSuspendLambda
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ProtoRequest3
import sg.cymeza.voicechat.lbsMatchCoroutine
import sg.dalvadex.live.match.lbs.proto.PCS_GetAdventureMatchConfigReq
import sg.dalvadex.live.match.lbs.proto.PCS_GetAdventureMatchConfigRes
import sg.dalvadex.live.match.lbs.proto.PCS_ReportAdventureMatchResultReq
import sg.dalvadex.live.match.lbs.proto.PCS_ReportAdventureMatchResultRes
import sg.dalvadex.live.match.lbs.proto.PCS_SetAdventureMatchConfigReq
import sg.dalvadex.live.match.lbs.proto.PCS_SetAdventureMatchConfigRes

/** Reads, writes and reports the LBS match settings of the user and publishes their load state. */
object LbsMatchProtoManager {
    private const val TAG = "LbsMatchProtoManager"

    enum class LbsMatchLoadState {
        LOADING,
        SUCCESS,
        FAIL,
        UPDAZING
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    val stateLiveData = MutableLiveData<Pair<LbsMatchLoadState, LbsMatchRequest?>>()

    @JvmStatic
    @Volatile
    var fetching = false

    @JvmStatic
    fun postState(state: Pair<LbsMatchLoadState, LbsMatchRequest?>) {
        LogFacade.info(TAG, "postState: $state")
        stateLiveData.postValue(state)
    }

    /** Starts one config fetch; a call while a fetch runs does nothing. */
    @JvmStatic
    fun fetchState() {
        if (fetching) return
        fetching = true
        scope.launch { LbsMatchSuspendLambda().invoke(this) }
    }

    /** Marks the state as loading (or updating, when a config is known) and fetches it again. */
    @JvmStatic
    fun handleStateRequest() {
        val current = stateLiveData.value
        val loading = if (current?.first == LbsMatchLoadState.SUCCESS) LbsMatchLoadState.UPDAZING else LbsMatchLoadState.LOADING
        postState(Pair(loading, current?.second))
        fetchState()
    }

    @JvmStatic
    suspend fun requestState(): Pair<LbsMatchLoadState, LbsMatchRequest?> {
        val builder = ProtoRequest3.Builder(PCS_GetAdventureMatchConfigReq::class, PCS_GetAdventureMatchConfigRes::class)
        val res = builder.build().sendForResult()
        LogFacade.info(TAG, "getLbsMatchState res: $res")
        if (res == null || (res.resCode != 0 && res.resCode != 200)) {
            return Pair(LbsMatchLoadState.FAIL, stateLiveData.value?.second)
        }
        return Pair(LbsMatchLoadState.SUCCESS, res.getMatchConfig())
    }

    /** Sends [state] to the server; on failure the last known settings stay. */
    @JvmStatic
    suspend fun setState(state: LbsMatchRequest): Pair<LbsMatchLoadState, LbsMatchRequest?> {
        val builder = ProtoRequest3.Builder(PCS_SetAdventureMatchConfigReq::class, PCS_SetAdventureMatchConfigRes::class)
        builder.request(LbsMatchConfigRequestAction(state))
        val res = builder.build().sendForResult()
        LogFacade.info(TAG, "setLbsMatchState res: $res")
        if (res == null || (res.getResCode() != 0 && res.getResCode() != 200)) {
            return Pair(LbsMatchLoadState.FAIL, stateLiveData.value?.second)
        }
        return Pair(LbsMatchLoadState.SUCCESS, state)
    }

    /** Saves the settings edited in the dialog when they differ from the published ones. */
    @JvmStatic
    fun setLbsMatchState(state: LbsMatchRequest?) {
        if (state == null || state == stateLiveData.value?.second) return
        scope.launch { lbsMatchCoroutine(state) }
    }

    /** Reports how the user answered the match with [matchUid]; true when the server took it. */
    @JvmStatic
    suspend fun reportMatchResult(matchUid: Int, result: Int, ext: Map<String, String>?): Boolean {
        val builder = ProtoRequest3.Builder(PCS_ReportAdventureMatchResultReq::class, PCS_ReportAdventureMatchResultRes::class)
        builder.request { val req = this
            req.setMatchUid(matchUid)
            req.setResult(result)
            if (ext != null) req.setExt(ext.toMutableMap())
            LogFacade.info(TAG, "reportMatchResult, req: $req")
        }
        val res = builder.build().sendForResult()
        LogFacade.info(TAG, "reportMatchResult res: $res")
        return res != null && (res.resCode == 0 || res.resCode == 200)
    }

    @JvmStatic
    fun launchReport(matchUid: Int, result: Int) {
        scope.launch { reportMatchResult(matchUid, result, null) }
    }
}
