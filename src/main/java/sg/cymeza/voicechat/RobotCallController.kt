/*
 * Runs a robot call with no live peer. Starting a call cancels any earlier one and fetches a voice
 * clip URL for the peer from a config query. Meanwhile two state flags flip on at 300 ms
 * intervals, then the clip plays through MediaPlayer while a timer tick is published every second.
 * stopCallIfNeeded handles teardown for an empty URL, a data-source failure, endCall and
 * onCleared2. It cancels the job, releases the player, clears both flags and reports a peer
 * disconnect.
 */
package sg.cymeza.voicechat

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.SystemClock
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import sg.dalvadex.live.call.CallTag
import sg.dalvadex.live.call.StartCallParam
import sg.dalvadex.live.call.session.CallSessionManager.DisconnectReason
import sg.dalvadex.live.configv2.ConfigType
import sg.dalvadex.live.protocol.PCS_QueryCommonConfigV2Req
import sg.dalvadex.live.protocol.PCS_QueryCommonConfigV2Res

class RobotCallController : BaseCallViewModel() {

    /**
     * The running call coroutine, which stopCallIfNeeded cancels and clears.
     */
    private var callJob: ExceptionHandledJob? = null
    /**
     * Created for each call and released and nulled when the call stops.
     */
    private var mediaPlayer: MediaPlayer? = null

    // Queries the robot voice config for the peer; empty when the response carries no entry.
    internal suspend fun fetchVoiceUrl(peerUid: Int): String {
        val configType = ConfigType.EYE_MATCH_ROBOT.value
        val res = ProtoRequest3.Builder(
            PCS_QueryCommonConfigV2Req::class,
            PCS_QueryCommonConfigV2Res::class,
        ).request {
            with(ClientInfoFiller) { fillClientInfo(mapOf("peer_uid" to peerUid.toString())) }
            reqTypes.add(configType)
        }.build6().sendForResult()
        // configs is keyed by config type. A null response or a missing key gives an empty string,
        // which startCall2 treats as having no clip.
        return res?.configs?.get(configType) ?: ""
    }

    override fun startCall2(param: StartCallParam) {
        AppLog.info(TAG, "startCall() start, param = $param")
        // Any earlier call is torn down first so two players or timers never run together.
        stopCallIfNeeded()
        val job =
            CoroutineBuilders.launchWithDefaults(getScope()) {
                // The fetch runs concurrently with the two 300 ms delays, so both flags are set
                // after about 600 ms whatever the network time.
                val fetchedVoiceUrl = async { fetchVoiceUrl(param.peerUid) }
                delay(300L)
                emitValue(stateA, true)
                delay(300L)
                emitValue(stateB, true)
                val voiceUrl = fetchedVoiceUrl.await()
                if (voiceUrl.isEmpty()) {
                    // This is called from inside the job, so it cancels its own coroutine before
                    // returning.
                    stopCallIfNeeded()
                    return@launchWithDefaults
                }
                val player = MediaPlayer()
                player.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )
                // Playback and the call timer start together once the clip is ready.
                player.setOnPreparedListener { prepared ->
                    AppLog.info(TAG, "mediaPlayer prepared, param = $param")
                    // Start and current timestamps are equal, so the shown duration begins at
                    // zero.
                    val now = SystemClock.uptimeMillis()
                    emitValue(durationData, CallTimerTick(now, now))
                    prepared.start()
                }
                player.setOnErrorListener(PlayerErrorListener())
                // The call ends when the clip has played through.
                player.setOnCompletionListener(MediaCompletionListener(this@RobotCallController))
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
                // The timer ticks every second until the call job is cancelled.
                while (isActive) {
                    delay(1000L)
                    // The start timestamp is carried over from the last tick. Before the clip is
                    // prepared there is no tick yet, so startTs falls back to 0.
                    val tick = durationData.value as CallTimerTick?
                    emitValue(durationData, CallTimerTick(tick?.startTs ?: 0L, SystemClock.uptimeMillis()))
                }
                stopCallIfNeeded()
            }
        // Logs how the job ended, including cancellation causes.
        job.invokeOnCompletion { cause -> AppLog.info(TAG, "call job completed, param = $param, cause = $cause") }
        callJob = job
    }

    override fun endCall() {
        AppLog.info(TAG, "stopCall() called")
        stopCallIfNeeded()
    }

    fun stopCallIfNeeded() {
        callJob?.takeIf { it.isActive }?.cancel()
        callJob = null
        val isCallInProgress = (stateA.value as Boolean?) ?: false
        // When stateA is not true, for example after a stop within the first 300 ms, only the job
        // is cancelled and player and state teardown are skipped.
        if (!isCallInProgress) return
        AppLog.info(TAG, "stopCallIfNeeded() called")
        try {
            // stop throws IllegalStateException in states such as Idle. The error is logged and
            // release still runs.
            mediaPlayer?.stop()
        } catch (e: Throwable) {
            AppLog.error(TAG, " mediaPlayer?.stop() error", e)
        }
        mediaPlayer?.release()
        mediaPlayer = null
        emitValue(stateB, false)
        emitValue(stateA, false)
        // Every stopped call is reported as a peer disconnect.
        emitValue(stateC, CallStopState.CallStartedButStopped(DisconnectReason.PeerDisconnect))
    }

    override fun onCleared2() {
        super.onCleared2()
        // Ends any running call when the view model is cleared, so the player is released.
        stopCallIfNeeded()
    }

    companion object {
        @JvmField
        internal val TAG = CallTag.ofModule("robot_call", CallTag.Category.UI, "vm")
    }
}
