/*
 * Shows a bitmap behind a fixed crop frame whose aspect is clipRatio, inset by the margins, with
 * dimmed masks outside the frame, a stroked outline and optional third-line dividers. One finger
 * pans the picture and two fingers pinch-zoom it. layoutClip derives the frame, the masks, the
 * divider points, the cover-fit drawMatrix, minScale and the translate limits from the view size.
 * onDraw runs layoutClip lazily whenever drawMatrix is null, and setSourceBitmap forces that by
 * clearing the matrix. onTouchEvent edits drawMatrix in place, and settleToBounds animates the
 * offsets back inside the limits when a gesture ends.
 */
package sg.dalvadex.live.tieba.publish.edit.clip

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ClipMatrixAnimatorListener
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MatrixAnimationListener
import sg.cymeza.voicechat.RatioClipAnimListener
import kotlin.math.hypot
import kotlin.math.max

class RatioClipImageView(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatImageView(context, attrs, 0) {

        
    /**
     * Maps bitmap pixels to view pixels, with the same scale at value indices 0 and 4 and the
     * translation at 2 and 5. Null means layout has not yet run for the current picture.
     */
    var drawMatrix: Matrix? = null

    // 裁剪区域的宽高
    var clipWidth = 0f
    var clipHeight = 0f

    // bitmap 图片的宽高
    var bitmapWidth = 0f
    var bitmapHeight = 0f

    /**
     * A null or recycled bitmap makes onDraw and settleToBounds return without doing anything.
     */
    var bitmap: Bitmap? = null

    /**
     * 各个边的平移限度
     */
    // x 轴最大值
    var maxTranslateX = 0f

    // 最小值
    var minTranslateX = 0f

    // y 轴最小值
    var minTranslateY = 0f

    // 最大值
    var maxTranslateY = 0f

    // 为 true 时忽略所有触摸事件
    var touchLocked = false

    var ratioWidth = 0
    var ratioHeight = 0
    var ratioChanged = false

    /**
     * Finger positions at the last accepted pinch step. A value of -1 in the x fields means no
     * start is recorded, and the next two-finger move then adopts its own positions as the start.
     */
    var pinchStartX1 = 0f
    var pinchStartX0 = 0f
    /**
     * Frame width divided by frame height. A value of 1 gives a square, and 0.75 gives a frame
     * three quarters as wide as it is tall.
     */
    var clipRatio = 1f
    var pinchStartY1 = 0f
    var pinchStartY0 = 0f

    // 双指起始中点在图片坐标系中的位置
    var scalePivotX= 0f
    var scalePivotY= 0f

    /**
     * Cover-fit scale set by layoutClip. Pinching never accepts a scale at or below this value.
     */
    var minScale = 1f
    /**
     * Insets in px between the view edges and the room the frame is fitted into.
     */
    var marginLeft = 60f
    /**
     * Half of this, truncated, is moved inside the frame edges, so the outer edge of the stroke
     * lands on the margin line.
     */
    var strokeWidth = 3f
    var marginTop = 60f
    var marginRight = 60f
    var marginBottom = 60f
    val strokePaint = Paint()
    val outlinePath = Path()
    val outlineRectF = RectF()

    val maskPaint = Paint()

    val dividerPaint = Paint()

    val drawingRect = Rect()


    init {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.RatioClipImageView)
        val borderColor = arr.getColor(R.styleable.RatioClipImageView_clipBorderColor, Color.WHITE)
        strokeWidth = arr.getDimension(R.styleable.RatioClipImageView_clipStrokeWidth, 3f)
        val maskColor = arr.getColor(R.styleable.RatioClipImageView_clipMaskColor, Color.argb(125, 50, 50, 50))
        val dividerColor = arr.getColor(R.styleable.RatioClipImageView_clipDividerColor, Color.WHITE)
        val dividerWidth = arr.getDimension(R.styleable.RatioClipImageView_clipDividerWidth, 1f)

        marginLeft = arr.getDimension(R.styleable.RatioClipImageView_clipMarginLeft, 60f)
        marginTop = arr.getDimension(R.styleable.RatioClipImageView_clipMarginTop, 60f)
        marginRight = arr.getDimension(R.styleable.RatioClipImageView_clipMarginRight, 60f)
        marginBottom = arr.getDimension(R.styleable.RatioClipImageView_clipMarginBottom, 60f)

        arr.recycle()

        strokePaint.strokeWidth = strokeWidth
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true
        strokePaint.color = borderColor

        maskPaint.color = maskColor

        dividerPaint.strokeWidth = dividerWidth
        dividerPaint.color = dividerColor
        // These -1 values are the no-pinch-start sentinel that onTouchEvent tests.
        pinchStartX0 = -1f
        pinchStartX1 = -1f
    }

    /**
     * 1 after a one-finger event, 2 after a multi-finger one. A one-finger move pans only while
     * this is not 2, so the first move after a pinch just refreshes lastTouchX/Y, which are stale
     * from before the pinch, instead of making the picture jump.
     */
    var touchState= 0

    //上一次触摸屏幕的坐标


    var lastTouchX= 0f

    var lastTouchY= 0f

    /**
     * Pointer whose moves pan the picture. A move from a different id is adopted without being
     * applied.
     */
    var activePointerId= 0

    override fun onDraw(canvas: Canvas) {
        try {
            val bitmap = this.bitmap
            if (bitmap == null || bitmap.isRecycled) {
                return
            }
            // Layout is deferred to drawing so that it uses the view's final size.
            if (drawMatrix == null) {
                layoutClip()
            }
            // 绘制图像
            canvas.drawBitmap(bitmap, drawMatrix!!, null)
            // 绘制分割线
            if (showDividers) {
                canvas.drawLines(dividerPoints, dividerPaint)
            }
            // All four masks are created together in layoutClip, so they exist once a layout has
            // run. Any drawing failure is swallowed and the rest of the frame is skipped.
            val topMaskRect = topMaskRect!!
            try {
                // 上部遮罩
                canvas.drawRect(topMaskRect, maskPaint)
                // 下部遮罩
                canvas.drawRect(bottomMaskRect!!, maskPaint)
                // 左边遮罩
                canvas.drawRect(leftMaskRect!!, maskPaint)
                // 右边遮罩
                canvas.drawRect(rightMaskRect!!, maskPaint)
                // 绘制外轮廓
                canvas.drawPath(outlinePath, strokePaint)
            } catch (e: Exception) {
                // 绘制失败时忽略
            }
        } catch (e: Exception) {
            // 绘制失败时忽略
        }
    }

    /**
     * Ratio the current matrix was laid out for. layoutClip tries to keep an existing matrix only
     * when clipRatio differs from this.
     */
    var prevClipRatio = 1.0f

    /**
     * 设置画布的属性
     */
    fun layoutClip() {
        // 绘图为实际显示窗口的大小
        getDrawingRect(drawingRect)
        val drawingWidth = drawingRect.width()
        val drawingHeight = drawingRect.height()
        val strokeHalf = (strokeWidth / 2).toInt()
        val marginCountW = drawingWidth - marginLeft - marginRight
        val marginCountH = drawingHeight - marginTop - marginBottom
        val viewAspect = marginCountW / marginCountH
        LogFacade.debug("RatioClipImageView", "clipRatio:$clipRatio, outlineRatio:$viewAspect")
        var mainLeft = 0
        var mainTop = 0
        var mainRight = 0
        var mainBottom = 0
        // When the room is wider than the ratio needs, the frame takes the full margin height and
        // its width is that height times clipRatio, centred horizontally; otherwise it takes the
        // full width and is centred vertically. Example: a 1080x1920 view with 60 px margins
        // leaves 960x1800, aspect 0.53. With clipRatio 1 the else branch runs, main = (1920 - 960)
        // / 2 = 480, and a 3 px stroke (half 1) gives a frame from 61,481 to 1019,1439, which is
        // 958x958.
        if (viewAspect >= clipRatio) {
            // ------    ------
            // |    |    |    |
            // |    | -> |    |
            // |    |    |    |
            // ------    ------
            val main = ((drawingWidth - marginCountH * clipRatio) / 2).toInt()
            mainLeft = main + strokeHalf
            mainTop = marginTop.toInt() + strokeHalf
            mainRight = drawingWidth - main - strokeHalf
            mainBottom = drawingHeight - marginBottom.toInt() - strokeHalf
        } else {
            // ------------     -----------
            // |          |     |         |
            // |          | ->  -----------
            // |          |     |         |
            // ------------     -----------
            val main = ((drawingHeight - marginCountW / clipRatio) / 2).toInt()
            mainLeft = marginLeft.toInt() + strokeHalf
            mainTop = main + strokeHalf
            mainRight = drawingWidth - marginRight.toInt() - strokeHalf
            mainBottom = drawingHeight - main - strokeHalf
        }

        // 遮罩顶点
        outlineRect[mainLeft, mainTop, mainRight] = mainBottom
        LogFacade.debug("RatioClipImageView", "outlineRect:$outlineRect")

        outlineRectF.set(outlineRect)
        // 外轮廓
        outlinePath.reset()
        outlinePath.addRect(outlineRectF, Path.Direction.CW)

        // 上部遮罩
        topMaskRect = Rect(drawingRect.left, drawingRect.top,
            drawingRect.right, outlineRect.top)
        // 下部遮罩
        bottomMaskRect = Rect(drawingRect.left, outlineRect.bottom,
            drawingRect.right, drawingRect.bottom)
        // 左边遮罩
        leftMaskRect = Rect(drawingRect.left, outlineRect.top,
            outlineRect.left, outlineRect.bottom)
        // 右边遮罩
        rightMaskRect = Rect(outlineRect.right, outlineRect.top,
            drawingRect.right, outlineRect.bottom)

        // Frame size in px. It feeds the cover scale, the dividers and the translate limits.
        clipWidth = outlineRect.width().toFloat()
        clipHeight = outlineRect.height().toFloat()

        LogFacade.debug("RatioClipImageView", "viewWidth:$clipWidth, viewHeight:$clipHeight")
        LogFacade.debug("RatioClipImageView", "outlineRect.left:" + outlineRect.left + ", " +
        "top:" + outlineRect.top + ", right:" + outlineRect.right + ", " +
        ", bottom:" + outlineRect.bottom)

        // 初始化分割线
        val viewLeft = outlineRect.left.toFloat()
        val viewTop = outlineRect.top.toFloat()
        val viewRight = outlineRect.right.toFloat()
        val viewBottom = outlineRect.bottom.toFloat()
        // Two horizontal and two vertical lines at one third and two thirds of the frame. Each
        // line takes four floats, the layout Canvas.drawLines expects, giving 16 values.
        val dividerLeftTopY = clipHeight / 3 + viewTop
        val dividerLeftBottomY = viewBottom - clipHeight / 3
        val dividerRightTopY = clipHeight / 3 + viewTop
        val dividerRightBottomY = viewBottom - clipHeight / 3
        val dividerBottomRightX = viewRight - clipWidth / 3
        val dividerTopLeftX = clipWidth / 3 + viewLeft
        dividerPoints = floatArrayOf(viewLeft, dividerLeftTopY,
            viewRight, dividerRightTopY,
            viewLeft, dividerLeftBottomY,
            viewRight, dividerRightBottomY,
            dividerTopLeftX, viewTop,
            dividerTopLeftX, viewBottom,
            dividerBottomRightX, viewTop,
            dividerBottomRightX, viewBottom)

        for (i in dividerPoints.indices) {
            LogFacade.debug("RatioClipImageView", "dividerPts:" + dividerPoints[i])
        }

        // 图片的宽高
        bitmapWidth = if (bitmap == null) 1f else bitmap!!.width.toFloat()
        // A missing bitmap counts as 1x1, so the scale divisions below stay finite.
        bitmapHeight = if (bitmap == null) 1f else bitmap!!.height.toFloat()

        val left = outlineRect.left.toFloat()
        val top = outlineRect.top.toFloat()

        var scale = 0f
        // Stays false unless an existing matrix, laid out for a different ratio, still covers the
        // whole drawing rect (not just the frame) with a positive scale. In that case its scale
        // and offsets are kept.
        var contains = false

        // 比例改变后，若当前矩阵仍覆盖整个绘制区域则沿用
        if (drawMatrix != null && clipRatio != prevClipRatio) {
            val matrixValues = FloatArray(9)
            drawMatrix!!.getValues(matrixValues)
            //offset x
            val offsetX = matrixValues[2]
            val offsetY = matrixValues[5]
            //scale value
            scale = matrixValues[0]
            val newRight = offsetX + bitmapWidth * scale
            val newBottom = offsetY + bitmapHeight * scale
            contains = (offsetX <= drawingRect.left && newRight >= drawingRect.right
                    && offsetY <= drawingRect.top && newBottom >= drawingRect.bottom && scale > 0)
        }

        if (!contains) {
            // Cover fit: the larger of the two scales makes the bitmap fill the frame in both
            // directions, with its top-left corner on the frame's. Example: a 2000x1000 bitmap in
            // a 958x958 frame gives max(0.479, 0.958) = 0.958, so it is drawn at 1916x958.
            val scaleW = clipWidth / bitmapWidth
            val scaleH = clipHeight / bitmapHeight
            scale = max(scaleW, scaleH)
            val newValues = floatArrayOf(
                scale, 0f, left,
                0f, scale, top,
                0f, 0f, 1f
            )
            drawMatrix = Matrix()
            drawMatrix!!.setValues(newValues)
        }
        val scaleW = clipWidth / bitmapWidth
        val scaleH = clipHeight / bitmapHeight
        // scaleW is chosen exactly when it exceeds scaleH, so this equals the cover scale, taking
        // scaleH on a tie.
        minScale = if (scaleW * bitmapHeight > clipHeight) scaleW else scaleH
        //初始的大小就是最大值
        maxTranslateX = left
        maxTranslateY = top
        minTranslateY = top + clipHeight - bitmapHeight * scale
        minTranslateX = left + clipWidth - bitmapWidth * scale

        LogFacade.debug("RatioClipImageView", "maxTranslateX:$left, maxTranslateY:$top, minTranslateY:$minTranslateY, , minTranslateX:$minTranslateX")
    }


    /**
     * 滑动反弹
     */
    fun settleToBounds() {
        // Clamps each offset in a snapshot of the matrix into its limit range, then animates both
        // axes together to the clamped values over 200 ms. An offset sitting exactly on a limit
        // also counts as changed.
        val bitmap = this.bitmap
        if (bitmap == null || bitmap.isRecycled) {
            return
        }
        if (drawMatrix == null) {
            layoutClip()
        }
        // 通过图片矩阵获取当前变换的坐标偏移量
        val matrixValues = FloatArray(9)
        drawMatrix?.getValues(matrixValues)
        val offsetX = matrixValues[2]
        val offsetY = matrixValues[5]
        // 超出边界时回弹到边界
        var changedX = false
        val changedXValue = when {
            offsetX >= maxTranslateX -> {
                changedX = true
                maxTranslateX
            }
            offsetX <= minTranslateX -> {
                changedX = true
                minTranslateX
            }
            else -> {
                offsetX
            }
        }
        var changedY = false
        val changedYValue = when {
            offsetY >= maxTranslateY -> {
                changedY = true
                maxTranslateY
            }
            offsetY <= minTranslateY -> {
                changedY = true
                minTranslateY
            }
            else -> {
                offsetY
            }
        }
        // There is nothing to animate when both offsets already lie strictly inside their ranges.
        if (!changedX && !changedY) {
            return
        }

        val animatorSet = AnimatorSet()
        animatorSet.duration = 200
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.addListener(RatioClipAnimListener(this))

        val xAnimator = ValueAnimator.ofFloat(offsetX, changedXValue)
        // Both update listeners are handed the same matrixValues snapshot taken above, together
        // with this view.
        xAnimator.addUpdateListener(ClipMatrixAnimatorListener(matrixValues, this))

        val yAnimator = ValueAnimator.ofFloat(offsetY, changedYValue)
        yAnimator.addUpdateListener(MatrixAnimationListener(matrixValues, this))
        animatorSet.play(xAnimator).with(yAnimator)
        animatorSet.start()

    }
    /**
     * Returns true for every event so the view keeps receiving the gesture. A locked view swallows
     * touches without moving the picture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (touchLocked) return true

        // With one finger the pinch start is cleared, so a later second finger begins a fresh
        // scale measurement.
        if (event.pointerCount == 1) {
            // 重置双指起始坐标
            pinchStartX1 = -1f
            pinchStartX0 = pinchStartX1
            when (event.action) {

                // 记录按下时的坐标和手指 id

                MotionEvent.ACTION_DOWN -> {

                    this.lastTouchX = event.x

                    this.lastTouchY = event.y

                    this.activePointerId = event.getPointerId(0)

                }

                MotionEvent.ACTION_MOVE -> {

                    //得到当前的坐标

                    val currentX = event.x

                    val currentY = event.y

                    // 移动图片

                    if (event.getPointerId(0) == this.activePointerId && touchState != 2) {

                        // Adds the finger's movement since the last event directly to the
                        // translation entries. No limits apply while dragging; settleToBounds
                        // pulls the picture back on release.
                        val matrix = drawMatrix

                        if (matrix != null) {

                            val matrixValues = FloatArray(9)

                            matrix.getValues(matrixValues)

                            // 调整

                            matrixValues[2] += currentX - lastTouchX

                            matrixValues[5] += currentY - lastTouchY

                            matrix.setValues(matrixValues)

                        }

                    }

                    // A new pointer id is only adopted here, so its first move sets lastTouchX/Y
                    // without panning.
                    if (this.activePointerId != event.getPointerId(0)) {

                        this.activePointerId = event.getPointerId(0)

                    }

                    // Updated on every move, whether it panned or not, so the next delta is
                    // measured from this point.
                    this.lastTouchX = currentX

                    this.lastTouchY = currentY

                    invalidate()

                }

                // 抬起后回弹到边界内

                MotionEvent.ACTION_UP -> settleToBounds()

            }

            // 标记为单指状态

            touchState = 1

            return true

        }

        // 多手指处理
        when (event.action) {
            // The raw action keeps the pointer index bits, so ACTION_POINTER_UP matches here only
            // when the pointer at index 0 lifts. Clearing the start makes the next pinch begin
            // fresh.
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_CANCEL -> {
                pinchStartX0 = -1f
                pinchStartX1 = -1f
                // 回弹到边界内
                settleToBounds()
            }
            // 移动操作
            MotionEvent.ACTION_MOVE -> {
                // 获取到当前手指的坐标位置
                val currentPinchStartX0 = event.getX(0)

                val currentPinchStartY0 = event.getY(0)

                val currentPinchStartX1 = event.getX(1)

                val currentPinchStartY1 = event.getY(1)

                // 尚未记录起始坐标时以当前坐标为起点

                if (pinchStartX0 < 0 || pinchStartX1 < 0) {

                    // On the first two-finger move the start equals the current position, so that
                    // move scales by exactly 1.
                    pinchStartX0 = currentPinchStartX0

                    pinchStartY0 = currentPinchStartY0

                    pinchStartX1 = currentPinchStartX1

                    pinchStartY1 = currentPinchStartY1

                }

                // The pivot stays at bitmap origin 0,0 when the matrix cannot be inverted.
                scalePivotX = 0f

                scalePivotY = 0f

                //当前双指的向量

                val currentSpan = hypot(currentPinchStartX1.toDouble() - currentPinchStartX0, currentPinchStartY1.toDouble() - currentPinchStartY0)

                //开始的向量

                val span = hypot(pinchStartX1.toDouble() - pinchStartX0, pinchStartY1.toDouble() - pinchStartY0)

                //当前向量/开始向量

                val scaleFactor = (currentSpan / span).toFloat()

                // 起始坐标转换到图片坐标系，取中点作为缩放中心

                val fcoords = FloatArray(4)

                fcoords[0] = pinchStartX0

                fcoords[1] = pinchStartY0

                fcoords[2] = pinchStartX1

                fcoords[3] = pinchStartY1

                // The midpoint of the start fingers is mapped back into bitmap pixels, so the zoom
                // keeps that bitmap point under the fingers.
                val inverse = Matrix()

                val matrix = drawMatrix

                if (matrix != null && matrix.invert(inverse)) {

                    inverse.mapPoints(fcoords)

                    scalePivotX = (fcoords[0] + fcoords[2]) / 2

                    scalePivotY = (fcoords[1] + fcoords[3]) / 2

                }

                val focusX = scalePivotX

                val focusY = scalePivotY

                val matrixValues = FloatArray(9)

                drawMatrix?.getValues(matrixValues)

                // Example: at scale 1, fingers spreading from 200 px apart to 240 px give
                // scaleFactor 1.2 and newScaleX 1.2.
                val newScaleX = matrixValues[0] * scaleFactor

                // 如果选中框比图片还大，就不允许选择框大过图片

                if (!(newScaleX <= minScale)) {

                    // A rejected step leaves the start untouched, so the next factor is measured
                    // against the last accepted spread and the fingers must open past it again.
                    matrixValues[0] = newScaleX

                    val newScaleY = matrixValues[4] * scaleFactor

                    matrixValues[4] = newScaleY

                    // 计算变换后的图片偏移位置

                    matrixValues[2] += (1 - scaleFactor) * focusX * (newScaleX / scaleFactor)

                    // newScale / scaleFactor is the old scale s, so each offset grows by (1 - f) *
                    // pivot * s, which keeps the pivot's screen position s * pivot + t unchanged.
                    // Example: s = 1, f = 1.2, pivot x 100 and t = 0 give t = -20, and 1.2 * 100 -
                    // 20 = 100.
                    matrixValues[5] += (1 - scaleFactor) * focusY * (newScaleY / scaleFactor)

                    // 设置当前移动限制

                    this.minTranslateY = outlineRect.top + clipHeight - this.bitmapHeight * newScaleX

                    // Only the minimum limits depend on the scale; the maximum limits stay at the
                    // frame's top-left. Both use newScaleX because the scale is uniform.
                    this.minTranslateX = outlineRect.left + clipWidth - this.bitmapWidth * newScaleX

                    // 更新变换矩阵

                    drawMatrix?.setValues(matrixValues)

                    //重新设置初始坐标

                    pinchStartX0 = currentPinchStartX0

                    // Moving the start to the current positions makes each step's factor relative
                    // to the previous accepted step.
                    pinchStartY0 = currentPinchStartY0

                    pinchStartX1 = currentPinchStartX1

                    pinchStartY1 = currentPinchStartY1

                    invalidate()

                }

            }

        }

        touchState = 2


        return true
    }

    companion object {
        const val DEFAULT_CLIP_MODE = 0
    }

    // 分割线端点
    var dividerPoints= FloatArray(16)
    var topMaskRect: Rect?= null
    var bottomMaskRect: Rect?= null
    var leftMaskRect: Rect?= null
    var rightMaskRect: Rect?= null

    val outlineRect= Rect()

    /**
     * Decides only whether onDraw draws the divider lines. The masks and the outline are drawn
     * either way.
     */
    var showDividers= true

    /** Whether the frame's dividers are drawn; the save then crops the bitmap (off: the view itself is captured). */
    var isShowCircleAndDivider: Boolean
        get() = showDividers
        set(value) {
            // Redraws at once, since the divider points already exist from layout.
            showDividers = value
            invalidate()
        }

    /** Largest size of the saved picture in px; 0 means no limit. */
    var outputWidth = 0
    var outputHeight = 0

    /** The file the shown picture was decoded from. */
    var sourcePath: String? = null

    fun setOutputSize(width: Int, height: Int) {
        outputWidth = width
        outputHeight = height
    }

    /** Shows a new picture to crop; the frame and matrix are laid out again on the next draw. */
    fun setSourceBitmap(bitmap: Bitmap, path: String?) {
        // Clearing the matrix makes the next onDraw run layoutClip again. With no matrix to keep,
        // it takes the cover-fit path and recomputes minScale and the limits for the new bitmap
        // size.
        this.bitmap = bitmap
        sourcePath = path
        drawMatrix = null
        invalidate()
    }
}
