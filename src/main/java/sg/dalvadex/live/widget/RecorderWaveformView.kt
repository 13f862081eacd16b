/*
 * Draws a recorder waveform as a row of fixed-size rounded bars centred vertically. Rectangles
 * stored in bars are painted with idlePaint. While recording, the free slots after them, up to
 * barCount, are filled with barPaint. barCount starts at zero and is derived once by computeLayout
 * from the measured width, and simpleMode suppresses all drawing.
 */
package sg.dalvadex.live.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import java.util.ArrayList
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.WaveformRefreshTask

class RecorderWaveformView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    // 要画多少个矩形
    var barCount = 0

    // 矩形相隔多少
    var barSpacing: Float

    // 矩形宽度多少
    var barWidth: Float

    // 绘制需要纵向中轴线Y轴坐标
    var centerY: Int

    // 绘制矩形的high的一半
    var barRadius: Float

    // 绘制矩形起始y轴坐标
    var barOffset: Float

    var pendingBars: ArrayList<Float> = ArrayList()

    // 已经绘制好的
    var bars: MutableList<RectF?> = ArrayList()

    // 绘制矩形画笔
    private var barPaint: Paint

    private var idlePaint: Paint

    private var recording = false

    /** Compact recorder (the chat panel's): the waveform bars are not drawn. */
    var simpleMode: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    init {
        barSpacing = DimenUtils.dpToPx(5f).toFloat()
        barWidth = DimenUtils.dpToPx(3f).toFloat()
        centerY = DimenUtils.dpToPx(17f)
        barRadius = DimenUtils.dpToPx(3f).toFloat()
        // Top edge of a bar is the centre minus half its height, e.g. 17 dp minus 3 dp gives 14
        // dp.
        barOffset = centerY - barRadius
        barPaint = Paint()
        barPaint.color = ResourceHelper.getColor(R.color.uz)
        idlePaint = Paint()
        idlePaint.color = ResourceHelper.getColor(R.color.ny)

        // Posting defers the task to the view's message queue, so it runs after this constructor
        // returns.
        post(WaveformRefreshTask(this))
    }

    override fun onDraw(canvas: Canvas) {
        if (simpleMode) {
            return
        }
        // Entries are cast to RectF one by one, and each is drawn in the idle colour with a
        // 3-pixel corner radius.
        val idleIter: Iterator<*> = bars.iterator()

        while (idleIter.hasNext()) {
            canvas.drawRoundRect(
                idlePaint.let { idlePaint ->
                    idleIter.next().let {
                        it as RectF
                    }
                },
                3f,
                3f,
                idlePaint
            )
        }


        if (recording) {
            var count = bars.size
            // The recording bars span height/2 ± barRadius, so they sit on the current vertical
            // centre rather than on the stored centerY.
            val offset = height / 2 - barRadius
            val offset2 = height / 2 + barRadius
            while (count < barCount) {
                // Slot n starts at n × (barWidth + barSpacing); with 3 dp bars and 5 dp gaps, slot
                // 2 starts 16 dp in.
                val left = (barWidth + barSpacing) * count
                canvas.drawRoundRect(
                    left,
                    offset,
                    left + barWidth,
                    offset2,
                    3f,
                    3f,
                    barPaint
                )
                ++count
            }
        }
    }

    fun computeLayout() {
        //计算barCount
        if (barCount == 0) {
            centerY = height / 2
            barOffset = centerY - barRadius
            barCount = (width / (barWidth + barSpacing)).toInt()
        }
    }

    companion object {
        const val DEFAULT_BAR_COUNT = 0
    }
}
