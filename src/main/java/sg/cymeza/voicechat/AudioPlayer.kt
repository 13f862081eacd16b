/*
 * A voice-message player view that inflates its layout into itself, builds a binding from three
 * required children and draws a fixed waveform. Taps on the play icon go through a throttled
 * listener to StartPlaybackAction. togglePlayPause starts or pauses mediaPlayer and keeps the
 * icon, the delayed runnable on mainHandler and the TimerTicker in step. While the timer runs, it
 * calls onTick, which moves the progress work to the main thread. The first start replaces the
 * initial "0:00" text with the total duration.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.dalvadex.live.pkd.ShapeConstraintLayout
import sg.dalvadex.live.widget.PlayerWaveformView
import sg.cymeza.voicechat.audio.R as AudioR

class AudioPlayer(context: Context) : ConstraintLayout(context, null, 0),
    TimerTicker.TickListener {

    @JvmField
    internal var mediaPlayer: MediaPlayer? = null

    var audioUrl: String = ""

    internal val playIconRes: Int = R.drawable.a8u

    private val pauseIconRes: Int = R.drawable.a8v

    var durationSec = 0

    val binding: VoicePlayViewBinding

    /**
     * Seventeen half heights repeating 8, 18, 28, 18 dp. The waveform gets them as floats, and the
     * tallest half, 28 dp divided by 2, also sets centerY.
     */
    val waveHeights: ArrayList<Int> =
        ArrayListFactory.arrayListOf(
            ScreenUtils.dpToPx(8) / 2,
            ScreenUtils.dpToPx(18) / 2,
            ScreenUtils.dpToPx(28) / 2,
            ScreenUtils.dpToPx(18) / 2,
            ScreenUtils.dpToPx(8) / 2,
            ScreenUtils.dpToPx(18) / 2,
            ScreenUtils.dpToPx(28) / 2,
            ScreenUtils.dpToPx(18) / 2,
            ScreenUtils.dpToPx(8) / 2,
            ScreenUtils.dpToPx(18) / 2,
            ScreenUtils.dpToPx(28) / 2,
            ScreenUtils.dpToPx(18) / 2,
            ScreenUtils.dpToPx(8) / 2,
            ScreenUtils.dpToPx(18) / 2,
            ScreenUtils.dpToPx(28) / 2,
            ScreenUtils.dpToPx(18) / 2,
            ScreenUtils.dpToPx(8) / 2
        )

    var timeText: String = "0:00"

    var isPrepared = false

    internal var showDuration = false

    @JvmField
    internal var updateIntervalMs = 60L

    @JvmField
    internal var prepareDone = false

    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Assigned on every start and removed on pause; it stays unset until the first start.
     */
    internal lateinit var runnable: Runnable

    var onPlayCallback: () -> Unit = {}

    private var isLooping = false

    /**
     * The view itself is the tick listener, so ticks arrive in onTick.
     */
    internal val timer = TimerTicker(this)

    init {
        // Inflated without attaching and then added explicitly, so the inflated root becomes a
        // child of this layout and can be cast for the binding.
        val view = LayoutInflater.from(context).inflate(
            AudioR.layout.qr,
            this,
            false
        )
        addView(view)
        // Missing child views fail the same way a generated view binding does
        val ivPlay = ViewBindingUtils.findChildViewById(AudioR.id.iv_play, view) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(AudioR.id.iv_play)
            )
        val playerView = ViewBindingUtils.findChildViewById(AudioR.id.playerView, view) as PlayerWaveformView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(AudioR.id.playerView)
            )
        val tvTime = ViewBindingUtils.findChildViewById(AudioR.id.tv_time, view) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(AudioR.id.tv_time)
            )
        binding = VoicePlayViewBinding(view as ShapeConstraintLayout, ivPlay, playerView, tvTime)

        // Lets the first start swap the time text for the total duration.
        showDuration = true
        ivPlay.setImageResource(this.playIconRes)

        val barWidthPx = ScreenUtils.dpToPx(3).toFloat()
        val barGapPx = ScreenUtils.dpToPx(5).toFloat()
        val barCount = waveHeights.size
        val maxBarHalfHeight = ScreenUtils.dpToPx(28) / 2

        playerView.barWidth = barWidthPx
        playerView.barGap = barGapPx
        playerView.centerY = maxBarHalfHeight
        playerView.barCount = barCount

        val playedColor = ResourceHelper.getColor(R.color.v1)
        val remainingColor = ResourceHelper.getColor(R.color.v7)
        playerView.fillPaint.color = playedColor
        playerView.strokePaint.color = remainingColor
        playerView.setAmplitudes(waveHeights.mapTo(ArrayList()) { it.toFloat() })

        tvTime.text = timeText
        val startAction = StartPlaybackAction(this)
        ivPlay?.setThrottledClickListener(200L) { startAction.invoke() }
    }

    /** 播放/暂停 */
    fun togglePlayPause() {
        val player = mediaPlayer
        val timer = timer
        val handler = mainHandler
        val binding = binding
        // Starts only when a player exists and is not playing. A null player falls into the pause
        // branch, which resets the icon, stops the timer and removes the runnable.
        if (player != null && !player.isPlaying) {
            if (showDuration) {
                showDuration = false
                // Shows the total length once, from milliseconds, for example a 12000 ms clip.
                // durationSec times 1000 is used only when mediaPlayer reads null here.
                binding.tvTime.text = TimerTicker.TimeFormatter.format(
                    mediaPlayer?.duration?.toLong() ?: (durationSec * 1000L),
                    false
                )
            }
            binding.ivPlay.setImageResource(pauseIconRes)
            mediaPlayer?.start()
            // Each start posts a fresh runnable, first run after updateIntervalMs (60 ms by
            // default). The field keeps the latest runnable so that pause can remove it.
            runnable = PostDelayedRunnable(this)
            handler.postDelayed(runnable, updateIntervalMs)
            timer.start(false)
            onPlayCallback()
        } else {
            // Pausing before any start reads the unset lateinit runnable, which throws after the
            // icon, player and timer are handled; the catch absorbs it.
            try {
                binding.ivPlay.setImageResource(playIconRes)
                mediaPlayer?.pause()
                timer.stop()
                handler.removeCallbacks(runnable)
                Unit
            } catch (exception: Exception) {
                LogFacade.error("VoicePlayView#", "playPausePlayer, timer stop error: $Unit")
            }
        }
    }

    /**
     * Only millis is passed on; PlaybackProgressTask gets the view and the raw millis and runs on
     * the main thread.
     */
    override fun onTick(millis: Long, durationText: String) {
        ThreadUtils2.runOnMainThread(PlaybackProgressTask(this, millis))
    }
}
