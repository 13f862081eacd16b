/*
 * Records a voice note with MediaRecorder while drawing a live amplitude waveform, then opens the
 * same file in a MediaPlayer so the take can be played and paused. startRecording builds the
 * output path and recorder, starts a TimerTicker and the waveform loop. stopRecording runs when
 * the host calls it or when the recorder reports code 800. It releases the recorder, swaps the
 * record waveform for the player waveform and prepares playback. The recording and playback paths
 * share recorder, mediaPlayer, timer, timerRunnable and the record view's pendingBars.
 * resetRecorder and resetPlayer tear that state down, and the three callbacks tell the host when
 * recording stops, fails or playback toggles.
 */
package sg.dalvadex.live.widget

import android.content.Context
import android.graphics.RectF
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.io.IOException
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AudioHelper
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MainHandler2
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RecordViewBinding
import sg.cymeza.voicechat.RecordViewTask
import sg.cymeza.voicechat.RecordViewToggler
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.StringUtils
import sg.cymeza.voicechat.TimerTicker
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewExtensions
import sg.cymeza.voicechat.ViewClickHelper
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.VoiceRecordCompletionListener
import sg.cymeza.voicechat.VoiceRecordRefreshTask
import sg.cymeza.voicechat.audio.R as AudioR

class VoiceRecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs, 0), TimerTicker.TickListener, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {

    @JvmField
    val binding: RecordViewBinding

    /**
     * Runs before the property initializers below, so binding is assigned before the second init
     * block reads it; bindViews throws if the layout lacks any of the four child views.
     */
    init {
        val view = LayoutInflater.from(context).inflate(AudioR.layout.qs, this, false)
        addView(view)
        binding = bindViews(view)
    }

    /**
     * Handed to MediaRecorder.setMaxDuration, so a take ends after 60 000 ms and the recorder then
     * reports code 800 to handleRecorderEvent.
     */
    val maxDurationMs = 60000

    val recordTickIntervalMs = 60L

    var recorder: MediaRecorder? = null

    var mediaPlayer: MediaPlayer? = null

    var timer: TimerTicker? = null

    var isRecording = false

    /**
     * True until the first play after a new player or after onPlaybackComplete; while true,
     * playPausePlayer builds a fresh TimerTicker and resets the label to 0:00.
     */
    var isFirstPlay = true

    var outputFilePath: String? = null

    @JvmField
    val playTickIntervalMs = 60L

    @JvmField
    var timerRunnable: Runnable? = null

    @JvmField
    internal val handler = Handler(Looper.getMainLooper())

    /**
     * When true, startRecording and stopRecording each replace the root background with a 12 dp
     * rounded solid drawable, using a different colour for each state.
     */
    var isBackgroundEnabled = true

    var onStopRecording: (() -> Unit)? = null

    var onRecorderError: (() -> Unit)? = null

    var onPlayStateChanged: ((Boolean) -> Unit)? = null

    init {
        // Taps on the record button are throttled to one per 200 ms and handed to
        // RecordViewToggler.
        ViewClickHelper.setThrottledClickListener(binding.ivVoiceRecord, 200L, RecordViewToggler(this) as () -> Any?)
        binding.tvVoiceTime.setText("0:00")
    }

    /**
     * Looks the views up in a fixed order, and missingId always holds the ID being checked, so the
     * exception names the first view that is absent.
     */
    private fun bindViews(view: View): RecordViewBinding {
        var missingId = AudioR.id.iv_voice_record
        val ivVoiceRecord = ViewBindingUtils.findChildViewById(AudioR.id.iv_voice_record, view) as ImageView?
        if (ivVoiceRecord != null) {
            missingId = AudioR.id.playerView
            val playerView = ViewBindingUtils.findChildViewById(AudioR.id.playerView, view) as PlayerWaveformView?
            if (playerView != null) {
                missingId = AudioR.id.recordView
                val recordView = ViewBindingUtils.findChildViewById(AudioR.id.recordView, view) as RecorderWaveformView?
                if (recordView != null) {
                    missingId = AudioR.id.tv_voice_time
                    val tvVoiceTime = ViewBindingUtils.findChildViewById(AudioR.id.tv_voice_time, view) as TextView?
                    if (tvVoiceTime != null) {
                        return RecordViewBinding(view as ConstraintLayout, ivVoiceRecord, playerView, recordView, tvVoiceTime)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Does nothing unless isRecording is true. That is the only point where this method posts
     * VoiceRecordRefreshTask, so once resetRecorder clears the flag, nothing more is posted from
     * here.
     */
    fun updateRecordWaveform() {
        if (isRecording) {
            val maxAmp = recorder?.maxAmplitude ?: 0
            val recordView = binding.recordView
            recordView.computeLayout()
            // Scales the peak amplitude against 32767 and caps it at centerY. For example, maxAmp
            // 16383, barOffset 40, barRadius 4 and centerY 30 give about 0.5 × 40 + 4 = 24, so the
            // height is 24 (30 would be the cap).
            val barHeight = Math.min(maxAmp / 32767.0f * recordView.barOffset + recordView.barRadius, recordView.centerY.toFloat())
            // pendingBars keeps every height of the take, truncated to a whole number; it is
            // cleared only when a new recording starts or the recorder fails.
            recordView.pendingBars.add(barHeight.toInt().toFloat())
            // Only the heights that ListUtils.lastItems returns for barCount are laid out, so bars
            // holds what is drawn while pendingBars keeps the full history.
            val lastAmps = ListUtils.lastItems(recordView.barCount, recordView.pendingBars)
            val bars = recordView.bars
            bars.clear()
            for (i in 0 until lastAmps.size) {
                val centerY = recordView.centerY
                val top = centerY - lastAmps[i].toFloat()
                val barWidth = recordView.barWidth
                // Bars are placed left to right by index. With barSpacing 2 and barWidth 4, bar 3
                // spans x 18 to 22 and, at height 24 around centerY 30, y 6 to 54.
                val left = i * (recordView.barSpacing + barWidth)
                bars.add(RectF(left, top, barWidth + left, centerY + lastAmps[i].toFloat()))
            }
            recordView.invalidate()
            handler.postDelayed(VoiceRecordRefreshTask(this), recordTickIntervalMs)
        }
    }

    /**
     * Starts playback only when a player exists and is not playing. Every other case, including a
     * null mediaPlayer, goes through the pause branch, where the null-safe calls make it a no-op
     * apart from the icon and callback.
     */
    fun playPausePlayer() {
        val player = mediaPlayer
        if (player != null && !player.isPlaying) {
            // A new TimerTicker restarts the elapsed time from 0:00. Otherwise the existing ticker
            // resumes, so pause and play keep counting from where they stopped.
            if (isFirstPlay || timer == null) {
                isFirstPlay = false
                timer = TimerTicker(this)
                binding.tvVoiceTime.setText("0:00")
            }
            binding.ivVoiceRecord.setImageResource(R.drawable.aap)
            onPlayStateChanged?.invoke(true)
            mediaPlayer?.start()
            val task = RecordViewTask(this)
            timerRunnable = task
            // Keeps the posted task in timerRunnable so the pause, completion and reset paths can
            // remove it from the handler.
            handler.postDelayed(task, playTickIntervalMs)
            timer?.start(false)
        } else {
            try {
                binding.ivVoiceRecord.setImageResource(R.drawable.aao)
                onPlayStateChanged?.invoke(false)
                mediaPlayer?.pause()
                timer?.stop()
                timerRunnable?.let { handler.removeCallbacks(it) }
            } catch (e: Exception) {
                LogFacade.error("VoiceRecordView#", "playPausePlayer, timer stop error: $Unit")
            }
        }
    }

    /**
     * Playback reached the end: the next play starts over from 0:00, the button shows play again, the
     * ticker stops and the player waveform is reset to the whole take.
     */
    fun onPlaybackComplete() {
        // Setting isFirstPlay and dropping the timer makes the next playPausePlayer call start a
        // new ticker from 0:00.
        isFirstPlay = true
        binding.ivVoiceRecord.setImageResource(R.drawable.aao)
        onPlayStateChanged?.invoke(false)
        timer?.stop()
        timer = null
        timerRunnable?.let { handler.removeCallbacks(it) }
        timerRunnable = null
        // Gives the player waveform the whole take's heights again for the next playback.
        binding.playerView.setAmplitudes(binding.recordView.pendingBars)
    }

    fun handleRecorderEvent(what: Int) {
        // 800 is MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
        if (what != 800) {
            // Codes 900 and 901 and recorder errors discard the take's bars and the recorder. Any
            // other code is ignored.
            if (what == 900 || what == 901 || what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN || what == MediaRecorder.MEDIA_ERROR_SERVER_DIED) {
                // Clears both the stored and drawn bars so no part of the failed take stays on
                // screen, then releases the recorder before telling the host.
                val recordView = binding.recordView
                recordView.pendingBars.clear()
                recordView.bars.clear()
                recordView.invalidate()
                resetRecorder()
                onRecorderError?.invoke()
            }
        } else {
            stopRecording()
        }
    }

    /**
     * Stops and releases the player and clears the playback timer and pending tick. The label goes
     * back to 0:00, and any exception is logged instead of thrown.
     */
    fun resetPlayer() {
        try {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
            timer?.stop()
            timer = null
            timerRunnable?.let { handler.removeCallbacks(it) }
            timerRunnable = null
            binding.tvVoiceTime.setText("0:00")
        } catch (e: Exception) {
            LogFacade.error("VoiceRecordView#", "resetPlayer, timer stop error: $Unit")
        }
    }

    /**
     * isRecording is cleared first, so updateRecordWaveform stops posting further ticks.
     */
    fun resetRecorder() {
        try {
            isRecording = false
            recorder?.let {
                try {
                    // MediaRecorder.stop can throw RuntimeException, for example when it is called
                    // right after start with no data. The inner catch lets release() still run and
                    // the field still be cleared.
                    it.stop()
                } catch (e: RuntimeException) {
                    LogFacade.error("VoiceRecordView#", "resetRecorder, recorder stop error: $Unit")
                }
                it.release()
            }
            recorder = null
            timer?.stop()
            timer = null
            timerRunnable?.let { handler.removeCallbacks(it) }
            timerRunnable = null
        } catch (e: Exception) {
            LogFacade.error("VoiceRecordView#", "resetRecorder, timer stop error: $Unit")
        }
    }

    fun startRecording() {
        val currentTimeMillis = System.currentTimeMillis()
        val uid = UserInfoHelper.SafeUserInfo.getUidOrZero()
        val extraParams = Bundle()
        extraParams.putInt("extra_info_uid", uid)
        extraParams.putLong("extra_info_time", currentTimeMillis)
        extraParams.putBoolean("extra_info_receiver", false)
        // The file path is built from the current user's uid and the start time. An empty or null
        // result shows a toast and leaves all state untouched.
        outputFilePath = AudioHelper.getAudioFilePath(1, extraParams)
        if (outputFilePath.isNullOrEmpty()) {
            ToastUtils.showToast(0, AppContextHolder.get().getString(R.string.a90))
        } else {
            // Releases any recorder left from an earlier take before a new one is created.
            resetRecorder()
            binding.ivVoiceRecord.setSelected(true)
            binding.ivVoiceRecord.setImageResource(R.drawable.aaq)
            if (isBackgroundEnabled) {
                val config2 = GradientBackgroundConfig()
                config2.shape = 0
                config2.solidColor = ResourceHelper.getColor(R.color.h6)
                config2.setCornerRadius(ScreenUtils.dpToPx(12f))
                val drawable = config2.createDrawable()
                binding.root.setBackground(drawable)
            }
            val textColor = ResourceHelper.getColor(R.color.ny)
            val tvVoiceTime = binding.tvVoiceTime
            tvVoiceTime.setTextColor(textColor)
            tvVoiceTime.setText("0:00")
            val recordView = binding.recordView
            // Clears the previous take's heights so the new waveform starts empty, and shows the
            // record view in place of the player view.
            recordView.pendingBars.clear()
            recordView.bars.clear()
            recordView.invalidate()
            ViewUtils2.show(recordView)
            val playerView = binding.playerView
            ViewUtils2.hide(playerView)
            val mediaRecorder = MediaRecorder()
            // MediaRecorder requires this order: source, then format, then encoder and channel
            // settings, then the output file, and prepare() before start().
            mediaRecorder.setAudioSource(1)
            mediaRecorder.setOutputFormat(2)
            mediaRecorder.setAudioEncoder(4)
            mediaRecorder.setAudioChannels(1)
            mediaRecorder.setMaxDuration(maxDurationMs)
            mediaRecorder.setOutputFile(outputFilePath)
            // Both listeners route to handleRecorderEvent, so the length limit and recorder errors
            // reach the same handler.
            mediaRecorder.setOnErrorListener(this)
            mediaRecorder.setOnInfoListener(this)
            try {
                mediaRecorder.prepare()
            } catch (e: IOException) {
                // When prepare fails, the recorder is released and never stored, so recorder stays
                // null and isRecording stays false. The host learns of it only through
                // onRecorderError.
                LogFacade.error("VoiceRecordView#", "prepare() failed: $Unit")
                mediaRecorder.release()
                onRecorderError?.invoke()
                return
            }
            mediaRecorder.start()
            recorder = mediaRecorder
            // isRecording must be true before updateRecordWaveform runs, or the first call would
            // return without drawing or posting the next tick.
            isRecording = true
            timer = TimerTicker(this)
            timer?.start(false)
            updateRecordWaveform()
        }
    }

    fun stopRecording() {
        if (isBackgroundEnabled) {
            val config2 = GradientBackgroundConfig()
            config2.shape = 0
            config2.solidColor = ResourceHelper.getColor(R.color.ux)
            config2.setCornerRadius(ScreenUtils.dpToPx(12f))
            binding.root.setBackground(config2.createDrawable())
        }
        // The host is notified before the recorder is released and the player is set up.
        onStopRecording?.invoke()
        binding.ivVoiceRecord.setSelected(false)
        binding.ivVoiceRecord.setActivated(false)
        binding.ivVoiceRecord.setImageResource(R.drawable.aao)
        val textColor = ResourceHelper.getColor(R.color.v7)
        binding.tvVoiceTime.setTextColor(textColor)
        // The recorder is stopped and released before the file is opened for playback.
        resetRecorder()
        val recordView = binding.recordView
        ViewUtils2.hide(recordView)
        val playerView = binding.playerView
        ViewUtils2.show(playerView)
        try {
            // Without a saved path no player is created, and playPausePlayer then only takes its
            // pause branch.
            if (StringUtils.isNotEmptyString(outputFilePath)) {
                val player = MediaPlayer()
                mediaPlayer = player
                player.setOnCompletionListener(VoiceRecordCompletionListener(this))
                player.setDataSource(outputFilePath)
                // Prepares synchronously, so the player is ready to start as soon as this returns.
                // Any failure here is logged and leaves mediaPlayer set but unprepared.
                player.prepare()
                playerView.setAmplitudes(recordView.pendingBars)
            }
        } catch (e: Exception) {
            LogFacade.error("VoiceRecordView#", "stopRecording, mediaPlayer setDataSource error: $Unit")
        }
    }

    override fun onError(mediaRecorder: MediaRecorder, what: Int, extra: Int) {
        handleRecorderEvent(what)
    }

    override fun onInfo(mediaRecorder: MediaRecorder, what: Int, extra: Int) {
        handleRecorderEvent(what)
    }

    override fun onTick(elapsedMillis: Long, durationText: String) {
        MainHandler2.post(Runnable { binding.tvVoiceTime.setText(durationText) })
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
