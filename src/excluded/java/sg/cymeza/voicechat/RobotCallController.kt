package sg.cymeza.voicechat

import android.media.AudioAttributes
import android.media.MediaPlayer
import sg.dalvadex.live.call.CallTag
import sg.dalvadex.live.call.StartCallParam
import sg.dalvadex.live.call.session.CallSessionManager.DisconnectReason
import sg.dalvadex.live.configv2.ConfigType
import sg.dalvadex.live.protocol.PCS_QueryCommonConfigV2Req
import sg.dalvadex.live.protocol.PCS_QueryCommonConfigV2Res

/**
 * Drives a robot call: the voice URL is fetched while the call UI is staged, then the clip plays
 * while a timer runs. stateA is the in-progress flag that every stop path checks.
 */
class RobotCallController : BaseCallViewModel() {

    private var callJob: ExceptionHandledJob? = null
    private var mediaPlayer: MediaPlayer? = null

    // Queries the robot voice config for the peer; empty when the response carries no entry.
    internal suspend fun fetchVoiceUrl(peerUid: Int): String {
        val configType = ConfigType.EYE_MATCH_ROBOT.value
        val builder = ProtoRequest.Builder(
            PCS_QueryCommonConfigV2Req::class,
            PCS_QueryCommonConfigV2Res::class,
        )
        builder.request(RobotConfigRequestInit(peerUid, configType))
        builder.successCallback = RobotConfigResponseAction
        builder.errorCallback = RobotConfigErrorAction
        val result = builder.build().sendForOutcome()
        return result.dataOrNull()?.configs?.get(configType) ?: ""
    }

    override fun startCall(param: StartCallParam) {
        AppLog.info(TAG, "startCall() start, param = $param")
        // Clears any earlier call first, so an old job or player cannot outlive the new one.
        stopCallIfNeeded()
        val job =
            launchWithDefaults(scope) {
                // The lookup runs alongside the two 300 ms steps, so up to 600 ms of network wait
                // overlaps the staged state updates.
                val fetchedVoiceUrl = asyncWithDefaults(this) { fetchCoroutine(this@RobotCallController, param) }
                delay(300L)
                emitValue(stateA, true)
                delay(300L)
                emitValue(stateB, true)
                val voiceUrl = fetchedVoiceUrl.await()
                // Returning early works because stateA is already true from above, so
                // stopCallIfNeeded does run its cleanup here.
                if (voiceUrl.isEmpty()) {
                    stopCallIfNeeded()
                    return@launchWithDefaults
                }
                val onPrepared = RobotCallAction(0, this@RobotCallController, param)
                val player = MediaPlayer()
                player.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )
                player.setOnPreparedListener(StartOnPreparedListener(onPrepared, player))
                player.setOnErrorListener(PlayerErrorListener())
                player.setOnCompletionListener(PlayerCompletionListener(this@RobotCallController))
                // Stored before setDataSource, so the catch path's stopCallIfNeeded can still stop
                // this player.
                mediaPlayer = player
                try {
                    AppLog.info(TAG, "mediaPlayer voiceUrl = $voiceUrl")
                    player.setDataSource(voiceUrl)
                    player.prepareAsync()
                } catch (e: Throwable) {
                    AppLog.error(TAG, "mediaPlayer start error", e)
                    stopCallIfNeeded()
                    return@launchWithDefaults
                }
                // The timer loops until cancelled, so this call stays suspended here until the
                // call job is cancelled.
                val timerJob = asyncWithDefaults(this) { timerCoroutine(durationData) }
                timerJob.await()
                stopCallIfNeeded()
            }
        // The handler runs on every outcome, including cancellation from stopCallIfNeeded.
        job.invokeOnCompletion(SwitchingFunction1(param, 1))
        callJob = job
    }

    override fun stopCall() {
        AppLog.info(TAG, "stopCall() called")
        stopCallIfNeeded()
    }

    private fun stopCallIfNeeded() {
        // A null value counts as not in progress. Repeated calls after the first become no-ops, so
        // stop, cleanup and onCleared can all call this safely.
        val isCallInProgress = stateA.value ?: false
        if (!isCallInProgress) return
        AppLog.info(TAG, "stopCallIfNeeded() called")
        callJob?.takeIf { it.isActive }?.cancel()
        callJob = null
        // Guarded so that an exception from stop() cannot skip the state resets below.
        try {
            mediaPlayer?.stop()
        } catch (e: Throwable) {
            AppLog.error(TAG, " mediaPlayer?.stop() error", e)
        }
        mediaPlayer = null
        // Launched in scope, not in callJob, so it still runs after callJob was cancelled just
        // above.
        launchWithDefaults(scope) {
            sendCallStateIdle()
        }
        emitValue(stateB, false)
        emitValue(stateA, false)
        // Always reports PeerDisconnect, whichever side ended the call.
        emitValue(stateC, CallStopState.CallStartedButStopped(DisconnectReason.PeerDisconnect))
    }

    /**
     * Makes sure the job and the player are dropped when the view model goes away.
     */
    override fun onCleared() {
        super.onCleared()
        stopCallIfNeeded()
    }

    companion object {
        internal val TAG = CallTag.ofModule("robot_call", CallTag.Category.UI, "vm")
    }
}
