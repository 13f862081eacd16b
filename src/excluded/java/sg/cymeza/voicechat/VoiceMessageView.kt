package sg.cymeza.voicechat

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

class VoiceMessageView(context: Context) : ConstraintLayout(context, null, 0), TimerTicker.TickListener {

    override fun onTimeUpdate(timeMs: Long, durationText: String) {
        ThreadUtils2.post(UpdateTextTask(this, durationText))
    }

    val binding: VoicePlayBinding =
        VoicePlayBinding.inflate(
            LayoutInflater.from(
                context
            ), this, true
        )

    var isReady: Boolean = true
    /**
     * 13 bars in a repeating 4-7-9-7 dp pattern; barCount follows the list size.
     */
    val barHeights: ArrayList<Int> =
        ListUtils4.toArrayList(
            arrayOf<Int?>(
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
        )

    var maxDurationSec = 60L

    val mainHandler: Handler = Handler(Looper.getMainLooper())
    var mediaPlayer: MediaPlayer? = null
    var playbackController: TimerTicker? = null
    var progressTicker: Runnable? = null
    val urlListener: Callback7<String> = VoiceUrlPlayer(this)

    init {
        binding.ivPlay.setImageResource(R.drawable.a8m)
        binding.playerView.apply {
            barWidth = ScreenUtils.dpToPx(1.5f)
            barGap = ScreenUtils.dpToPx(2.5f)
            // centerY equals the tallest bar height of 9 dp.
            centerY = ScreenUtils.dpToPx(9f)
            barCount = barHeights.size
            fillPaint.color = ResourceHelper.getColor(R.color.ky)
            strokePaint.color = ResourceHelper.getColor(R.color.i6)
        }

        binding.tvTime.text = "00s"

        // Taps within 200 ms of the previous one are ignored.
        ViewExtensions.setThrottledClickListener(
            binding.ivPlay,
            200,
            PlayButtonClickHandler(this)
        )
        // observeForever is not tied to a lifecycle. It is added once in init and removed on
        // detach, so a view re-attached after a detach no longer receives URLs.
        LiveEventBus.instance.getOrCreateTyped(
            String::class.java,
            "event_set_voice_url"
        ).observeForever(urlListener)

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LiveEventBus.instance.getOrCreateTyped(
            String::class.java,
            "event_set_voice_url"
        ).removeObserver(urlListener)
    }
}
