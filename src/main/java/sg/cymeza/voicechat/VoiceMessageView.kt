package sg.cymeza.voicechat

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import sg.dalvadex.live.widget.PlayerWaveformView

/** A voice message player: play/pause button, waveform that advances while playing, elapsed seconds. */
class VoiceMessageView(context: Context) : ConstraintLayout(context, null, 0), TimerTicker.TickListener {

    override fun onTick(mills: Long, display: String) {
        ThreadUtils2.post(UpdateTextTask(this, display))
    }

    val binding: VoicePlayBinding =
        VoicePlayBinding.inflate(
            LayoutInflater.from(
                context
            ), this, true
        )

    /** The waveform (the layout's player_view). */
    val waveView: PlayerWaveformView = binding.root.findViewById(R.id.player_view)

    var isReady: Boolean = true
    /**
     * 13 bars in a repeating 4-7-9-7 dp pattern; barCount follows the list size.
     */
    val barHeights: ArrayList<Int> = arrayListOf(
        ScreenUtils.dpToPx(4f),
        ScreenUtils.dpToPx(7f),
        ScreenUtils.dpToPx(9f),
        ScreenUtils.dpToPx(7f),
        ScreenUtils.dpToPx(4f),
        ScreenUtils.dpToPx(7f),
        ScreenUtils.dpToPx(9f),
        ScreenUtils.dpToPx(7f),
        ScreenUtils.dpToPx(4f),
        ScreenUtils.dpToPx(7f),
        ScreenUtils.dpToPx(9f),
        ScreenUtils.dpToPx(7f),
        ScreenUtils.dpToPx(4f)
    )

    /** Delay between two waveform steps, in ms: the duration's share of one bar (at least 60). */
    var maxDurationSec = 60L

    val mainHandler: Handler = Handler(Looper.getMainLooper())
    var mediaPlayer: MediaPlayer? = null
    var playbackController: TimerTicker? = null
    var progressTicker: Runnable? = null
    val urlListener: Callback7<String> = VoiceUrlPlayer(this)

    /** The bar heights as the waveform's amplitudes (half heights around the centre line). */
    fun barAmplitudes(): ArrayList<Float> = ArrayList(barHeights.map { it / 2f })

    init {
        binding.ivPlay.setImageResource(R.drawable.a8m)
        waveView.apply {
            barWidth = ScreenUtils.dpToPx(1.5f).toFloat()
            barGap = ScreenUtils.dpToPx(2.5f).toFloat()
            // centerY equals the tallest bar height of 9 dp.
            centerY = ScreenUtils.dpToPx(9f)
            barCount = barHeights.size
            fillPaint.color = ResourceHelper.getColor(R.color.ky)
            strokePaint.color = ResourceHelper.getColor(R.color.i6)
        }

        binding.tvTime.text = "00s"

        // Taps within 200 ms of the previous one are ignored.
        ViewClickHelper.setThrottledClickListener(binding.ivPlay, 200L, PlayPauseAction(this))
        // observeForever is not tied to a lifecycle. It is added in init and again on attach,
        // and removed on detach.
        LiveEventBus.instance.getOrCreateTyped(
            String::class.java,
            "event_set_voice_url"
        ).liveData.observeForever(urlListener)

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LiveEventBus.instance.getOrCreateTyped(
            String::class.java,
            "event_set_voice_url"
        ).liveData.observeForever(urlListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LiveEventBus.instance.getOrCreateTyped(
            String::class.java,
            "event_set_voice_url"
        ).liveData.removeObserver(urlListener)
    }
}
