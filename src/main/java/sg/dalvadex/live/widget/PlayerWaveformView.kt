/*
 * Draws an audio waveform as rounded bars and animates playback over it. setAmplitudes stores the
 * samples, downsamples them to one bar per slot across the width and marks the view dirty. Each
 * advanceWindow call then moves one more sample into a sliding window of at most barCount
 * highlighted bars. onDraw paints the full waveform with the fill paint and the window on top with
 * the stroke paint.
 */
package sg.dalvadex.live.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.max
import kotlin.math.min
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper

class PlayerWaveformView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    /**
     * The number of bar slots that fit in the width. It is computed on the first setAmplitudes
     * call and then kept, so the view must already be laid out by that call.
     */
    internal var barCount = 0
    private val amplitudes: MutableList<Float> = mutableListOf()
    private var amplitudeIndex = 0
    private val window: MutableList<Float> = mutableListOf()
    private val bars: MutableList<RectF> = mutableListOf()
    private val recentBars: MutableList<RectF> = mutableListOf()
    internal val fillPaint = Paint().apply { color = ResourceHelper.getColor(R.color.uz) }
    internal val strokePaint = Paint().apply { color = ResourceHelper.getColor(R.color.v7) }
    internal var barWidth = DimenUtils.dpToPx(3f).toFloat()
    internal var barGap = DimenUtils.dpToPx(5).toFloat()
    internal var centerY = DimenUtils.dpToPx(17)
    private var dirty = false
    private val barPadding= DimenUtils.dpToPx(3f).toFloat()

    /**
     * When dirty, the full waveform is drawn once with both paints. After that, the full waveform
     * is redrawn only while the highlighted bars fill fewer than all the slots.
     */
    override fun onDraw(canvas: Canvas) {
        if (dirty) {
            dirty = false
            bars.forEach {
                canvas.drawRoundRect(it, 3f, 3f, fillPaint)
                canvas.drawRoundRect(it, 3f, 3f, strokePaint)
            }
        }

        if (recentBars.size < barCount) {
            bars.forEach { canvas.drawRoundRect(it, 3f, 3f, fillPaint) }
        }
        recentBars.forEach { canvas.drawRoundRect(it, 3f, 3f, strokePaint) }
    }

    fun advanceWindow() {
        if (amplitudes.size <= amplitudeIndex) return

        // Before barCount samples have been added, the window grows. After that, the oldest sample
        // is dropped, so the window keeps barCount entries and scrolls. With barCount 3, the
        // fourth call removes sample 0 and shows samples 1 to 3.
        val i  = if (amplitudeIndex < barCount) {
            amplitudes[amplitudeIndex]
        } else {
            if (window.isNotEmpty()) window.removeAt(0)
            amplitudes[amplitudeIndex]
        }
        window.add(i)

        amplitudeIndex++
        recentBars.clear()
        // Raw amplitudes are used as half-heights around centerY, with no minimum height, unlike
        // the downsampled bars.
        for (i in 0 until window.size) {
            recentBars.add(
                RectF(i * (barWidth + barGap),
                    centerY - window[i].toFloat(),
                    i * (barWidth + barGap) + barWidth,
                    centerY + window[i].toFloat())
            )
        }

        AppLog.error("updateAmps", "this time is: ${System.currentTimeMillis()}")

        invalidate()
    }


    fun setAmplitudes(amplitudes: ArrayList<Float>) {
        if (barCount == 0) {
            // With barWidth 3dp and barGap 5dp, each slot is 8dp, so a 240dp wide view gets 30
            // slots and centerY is set to half the height.
            centerY = height / 2
            barCount = (width / (barWidth + barGap) ).toInt()
        }

        window.clear()

        this.amplitudes.clear()
        this.amplitudes.addAll(amplitudes)

        val downsample = ListUtils.downsample(amplitudes, barCount)
        amplitudeIndex = 0
        recentBars.clear()

        bars.clear()
        for (i in downsample.indices) {
            // barPadding keeps each bar at least 3dp above and below centerY, so a silent sample
            // still shows as a 6dp tall bar.
            bars.add(
                RectF(i * (barWidth + barGap),
                    min(centerY - downsample[i].toFloat(), centerY - barPadding),
                    i * (barWidth + barGap) + barWidth,
                    max(centerY + downsample[i].toFloat(), centerY + barPadding)
                )
            )
        }
        dirty = true
        invalidate()
    }
}
