/*
 * Drives a match request and its cancellation, reporting progress through matchStatus (0
 * initially, then 1 start, 2 failed, 3 stop) and forwarding a busy response's extra data through
 * pendingResults. startMatch registers a push listener once, sends the avatar data and records the
 * returned sequence id, which isSeqChanged compares against. stopMatch sends the cancel request on
 * a background dispatcher, and onCleared2 unregisters the listener.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.launch

import androidx.lifecycle.MutableLiveData

import sg.dalvadex.live.match.eye.proto.PCS_PKMatchHostNotifyReq
import sg.dalvadex.live.match.eye.proto.PCS_PKMatchHostNotifyRes
import sg.dalvadex.live.match.eye.proto.PSC_PKMatchResult
import sg.dalvadex.live.match.eye.setting.EyeMatchReport
import sg.dalvadex.live.match.eye.setting.MatchResultListener

open class EyeMatchViewModel : BaseViewModel() {
    private val logTag: String = "eyeMatch-matchVM"
    private val matchResult: MutableLiveData<PSC_PKMatchResult> = MutableLiveData<PSC_PKMatchResult>()
    private val matchStatus: MutableLiveData<Int> = MutableLiveData<Int>(0)
    val statusStart: Int = 1
    val statusFailed: Int = 2
    val statusStop: Int = 3
    /**
     * Response code meaning busy. It shares the value 2 with statusFailed, but it is compared with
     * resCode and never stored in matchStatus.
     */
    val codeBusy: Int = 2
    private val pendingResults: MainThreadLiveData<Any?> = MainThreadLiveData<Any?>()
    /**
     * Sequence id from the last successful start (resCode 0); it stays 0 until then.
     */
    private var matchSeq: Int = 0
    private var matchListener: MatchResultListener? = null

    open fun isSeqChanged(seq: Int): Boolean {
        return matchSeq != seq
    }

    open fun getLogTag(): String {
        return this.logTag
    }

    fun getPendingResults(): MainThreadLiveData<Any?> {
        return this.pendingResults
    }

    fun getMatchResult(): MutableLiveData<PSC_PKMatchResult> {
        return this.matchResult
    }

    fun getMatchStatus(): MutableLiveData<Int> {
        return this.matchStatus
    }

    open fun startMatch() {
        // Registering only when no listener exists keeps repeated startMatch calls from adding
        // duplicate callbacks.
        if (matchListener == null) {
            matchListener = MatchResultListener(this)
            SessionManager2.getInstance().addCallBack(matchListener)
        }
        LogFacade.warn(getLogTag(), "----startMatch")
        getScope().launch {
            val appearanceCodes = EyeMatchHelper.getAvatarInfoArray()
            val builder = ProtoRequest3.Builder<PCS_PKMatchHostNotifyReq, PCS_PKMatchHostNotifyRes>(PCS_PKMatchHostNotifyReq::class, PCS_PKMatchHostNotifyRes::class)
            builder.request(MatchHostNotifyInitializer(appearanceCodes))
            val outcome = builder.build6().sendForOutcome()
            if (outcome is Result4.Success) {
                val resp = outcome.data
                LogHelper.logWithTag("startMatch suc ", resp.resCode, " seq:", resp.seqId, getLogTag())
                // Worked cases: resCode 0 stores seqId and emits 1; resCode 2 forwards extra and
                // leaves matchStatus unchanged; any other code emits 2.
                if (resp.resCode == codeBusy) {
                    emitLater(resp.extra, pendingResults)
                }
                if (resp.resCode == 0) {
                    matchSeq = resp.seqId
                    emitValue(matchStatus, statusStart)
                } else if (resp.resCode != codeBusy) {
                    emitValue(matchStatus, statusFailed)
                }
            }
            if (outcome is Result4.Error) {
                val err = outcome.throwable
                LogFacade.warn(getLogTag(), "startMatch failed $err")
                emitValue(matchStatus, statusFailed)
            }
            // The report is sent after either outcome, including failure.
            EyeMatchReport.report("8")
        }
    }

    fun stopMatch() {
        // Once a match result has arrived, the stop request is not sent.
        if (matchResult.getValue() != null) {
            return
        }
        LogFacade.warn(getLogTag(), "----stopMatch")
        CoroutineBuilders.launchWithDefaults(PrimaryScope, DispatcherHolder.getBackgroundDispatcher(), null) {
            val builder = ProtoRequest3.Builder<PCS_PKMatchHostNotifyReq, PCS_PKMatchHostNotifyRes>(PCS_PKMatchHostNotifyReq::class, PCS_PKMatchHostNotifyRes::class)
            builder.request(EyeRequestConfigurer)
            // The outcome is passed through mapResultCode with a resCode extractor. Only a Success
            // result emits statusStop, while an Error is only logged and leaves the status
            // unchanged.
            val result = AudioDebugUtils.mapResultCode(builder.build6().sendForOutcome()) { it.resCode }
            if (result is Result4.Success) {
                LogFacade.info(getLogTag(), "stopMatch suc")
                emitValue(matchStatus, statusStop)
            }
            if (result is Result4.Error) {
                LogFacade.warn(getLogTag(), "stopMatch failed " + result.throwable)
            }
        }
    }

    /**
     * Removes the push callback that startMatch added and clears the field, so the registration
     * ends with the view model.
     */
    final override fun onCleared2() {
        super.onCleared2()
        if (matchListener != null) {
            SessionManager2.getInstance().removePushCallBack(matchListener)
            matchListener = null
        }
    }
}
