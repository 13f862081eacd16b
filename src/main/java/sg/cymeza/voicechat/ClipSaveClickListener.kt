/*
 * Handles the save tap on the picture-clip screen. It turns the framed region of the clip view
 * into a bitmap and hands it to the album view model to write to the activity's output path. When
 * circle-and-divider mode is on, the crop is cut from the source bitmap by mapping the outline
 * rectangle back through the image matrix. When that mode is off, or when the source crop would
 * have fewer pixels than the frame on screen, the view's drawing cache is copied instead. A saving
 * flag on the activity blocks repeat taps, and any path that yields no bitmap sets result 69 and
 * finishes the activity.
 */
package sg.cymeza.voicechat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import sg.dalvadex.live.widget.clip.PictureClipActivity
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * Holds only the activity; the per-screen state this listener reads and writes (saving flag, start
 * time, binding, output path, view model) lives on that activity.
 */
class ClipSaveClickListener(val activity: PictureClipActivity):
    View.OnClickListener {

    override fun onClick(view: View) {
        // isSaving is set before any work starts, so a repeat tap returns at once.
        if (activity.isSaving) {
            LogFacade.debug("PictureClipActivity", "saveClipPicture isSaving is true")
            return
        }
        activity.isSaving = true
        activity.startTime = System.currentTimeMillis()


        val clipImageView = activity.binding.clipImageView
        // Read once here; it decides between cropping the source bitmap and capturing the view.
        val showDividers = clipImageView.isShowCircleAndDivider
        val strokePaint = clipImageView.strokePaint
        val outlineRect = clipImageView.outlineRect

        // second is false when the crop is smaller than the frame, so the view itself is captured instead
        val clipResult: Pair<Bitmap?, Boolean>? = run {
            // With isShowCircleAndDivider off, the bitmap is not cropped and the view is captured instead.
            if (!showDividers) {
                return@run null
            }
            try {
                // A drawable that is not a BitmapDrawable throws here; the catch below then yields
                // a null bitmap, which ends the screen with result 69.
                val drawable = clipImageView.drawable as BitmapDrawable
                val sourceBitmap = drawable.bitmap
                // m holds the 3x3 image matrix row by row: m[0] is the x scale, and m[2] and m[5]
                // are the x and y translation.
                val m = FloatArray(9)
                val imageMatrix =
                    clipImageView.imageMatrix
                imageMatrix?.getValues(m)
                // Converts the on-screen scale to view pixels per source-bitmap pixel, allowing
                // for a drawable whose intrinsic width differs from the bitmap's width. Example:
                // matrix scale 1.5, intrinsic width 800 and bitmap width 400 give 3.
                val scale = m[0] * drawable.intrinsicWidth / sourceBitmap.width
                val translateX = m[2]
                val translateY = m[5]
                // Maps the outline's top-left corner back into bitmap coordinates, clamped at 0.
                // Example: outline.left 100, translateX 40 and scale 2 give cropLeft 30.
                val cropLeft =
                    max(((outlineRect.left - translateX) / scale).toDouble(), 0.0)
                    .toFloat()
                val cropTop = max(
                    ((outlineRect.top - translateY) / scale).toDouble(),
                    0.0
                ).toFloat()
                // Crop size in source pixels; at scale 2 a 600-wide outline covers 300 bitmap
                // pixels.
                val cropWidth = outlineRect.width() / scale
                val cropHeight = outlineRect.height() / scale
                val padding = strokePaint.strokeWidth.toInt()
                // bmWidth and bmHeight are the outline less one stroke width per side, the same
                // size the view-capture path below produces.
                val bmWidth = outlineRect.width() - padding * 2
                val bmHeight = outlineRect.height() - padding * 2
                // Both crop sides being smaller means the image is shown enlarged, so the view
                // capture has more pixels than the source crop. Example: a 600-wide outline with a
                // 4-pixel stroke gives bmWidth 592; at scale 2 cropWidth is 300, so with the
                // height also smaller the view is captured.
                if (cropHeight < bmHeight && cropWidth < bmWidth) {

                    LiveLog.info(
                        "RatioClipImageView",
                        "clipImageByOutput cropHeight "
                                + cropHeight
                                + " bmHeight"
                                + bmHeight
                                + " cropWidth"
                                + cropWidth
                                + " bmWidth"
                                + bmWidth
                    )
                    return@run Pair(null, false)
                }
                // Scales the output to outputWidth by outputHeight when either positive limit is
                // exceeded. Example: a 2000-wide crop with limit 1000 gives x scale 0.5.
                val matrix: Matrix? =
                    if (clipImageView.outputWidth > 0 && cropWidth > clipImageView.outputWidth ||
                        clipImageView.outputHeight > 0 && cropHeight > clipImageView.outputHeight
                    ) {
                        Matrix().apply {
                            // A limit of 0 takes the scale of the other dimension.
                            val scaleX = if (clipImageView.outputWidth > 0) clipImageView.outputWidth / cropWidth else clipImageView.outputHeight / cropHeight
                            val scaleY = if (clipImageView.outputHeight > 0) clipImageView.outputHeight / cropHeight else scaleX
                            setScale(
                                scaleX,
                                scaleY
                            )
                        }
                    } else {
                        null
                    }
                // Clamps the crop size to the source; cropLeft plus this width can still pass the
                // bitmap edge, and then createBitmap throws and the catch returns a null bitmap.
                val minCropWidth = min(cropWidth.toDouble(), sourceBitmap.width.toDouble()).toInt()
                val minCropHeight =
                    min(cropHeight.toDouble(), sourceBitmap.height.toDouble()).toInt()
                LiveLog.info(
                    "RatioClipImageView",
                    "clipImageByOutput x: " + cropLeft + ", minCropWidth: " + minCropWidth + ", x+cropWidth:" + (cropLeft + minCropWidth) + ", originWidth:" + sourceBitmap.width + ",y:" + cropTop + ", minCropHeight: " + minCropHeight + ", y+cropHeight:" + (cropTop + minCropHeight) + " originHeight:" + sourceBitmap.height
                )
                // createBitmap applies the optional scaling matrix while copying, with filtering
                // off.
                Pair(
                    Bitmap.createBitmap(
                        sourceBitmap,
                        cropLeft.toInt(),
                        cropTop.toInt(),
                        minCropWidth,
                        minCropHeight,
                        matrix,
                        false
                    ),
                    true
                )
            } catch (exception: Exception) {
                LiveLog.errorWithThrowable("RatioClipImageView", "clipImageByOutput error", exception)
                // second is true, so the view-capture path is skipped and the null bitmap leads to
                // result 69.
                Pair(null, true)
            }
        }
        // The cropped bitmap is used only when the crop path ran and kept second true; a null
        // result or a false second falls through to capturing the view.
        val bitmap: Bitmap? = if (clipResult != null && clipResult.second) clipResult.first else run {
            clipImageView.showDividers = false
            clipImageView.invalidate()
            val strokeWidth = strokePaint.strokeWidth.toInt()
            val newW = outlineRect.width() - strokeWidth * 2
            val newH = outlineRect.height() - strokeWidth * 2
            // srcRect is the outline inset by the stroke width, so the stroke is left out; dstRect
            // has the same size, so the copy is one to one.
            val srcRect = Rect()
            srcRect.set(
                outlineRect.left + strokeWidth,
                outlineRect.top + strokeWidth,
                outlineRect.right - strokeWidth,
                outlineRect.bottom - strokeWidth
            )
            // An outline no larger than two strokes leaves nothing to copy; return leaves onClick
            // entirely, because run is inline.
            if (newH <= 0 || newW <= 0) {
                LogFacade.debug("PictureClipActivity", "saveClipPicture bitmap is null!!!")
                activity.setResult(69)
                activity.finish()
                return
            }
            val createBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888)
            if (createBitmap == null) {
                LogFacade.debug("PictureClipActivity", "saveClipPicture bitmap is null!!!")
                activity.setResult(69)
                activity.finish()
                return
            }
            val canvas = Canvas(createBitmap)
            // Switching the cache off and on discards any earlier cache, so drawingCache below is
            // built again from the view's current drawing.
            clipImageView.isDrawingCacheEnabled = false
            clipImageView.setWillNotCacheDrawing(false)
            clipImageView.isDrawingCacheEnabled = true
            val dstRect = Rect()
            dstRect.set(0, 0, newW, newH)
            val drawingCache = clipImageView.drawingCache
            if (drawingCache == null) {
                LogFacade.debug("PictureClipActivity", "saveClipPicture bitmap is null!!!")
                activity.setResult(69)
                activity.finish()
                return
            }
            canvas.drawBitmap(drawingCache, srcRect, dstRect, null as Paint?)
            createBitmap
        }
        // With isShowCircleAndDivider on, the bitmap is saved with the photo-wall width and height
        // from the clip config, 90 and true; otherwise with 960 by 960, 80 and false. A null
        // albumViewModel skips the save without finishing the screen.
        if (bitmap != null) {
            val watermark = activity.binding.clipImageView.isShowCircleAndDivider
            val albumViewModel = activity.albumViewModel
            if (watermark) {
                albumViewModel?.saveBitmap(
                    bitmap,
                    FileUriHelper.getImageUri(
                        AppContext2.getContext(),
                        File(activity.outputPicturePath)
                    ),
                    activity.outputPicturePath,
                    ClipImageConfigHolder.getClipImageConfig().photoWallWidth,
                    ClipImageConfigHolder.getClipImageConfig().photoWallHeight,
                    90,
                    true
                )
            } else {
                albumViewModel?.saveBitmap(
                    bitmap,
                    FileUriHelper.getImageUri(
                        AppContext2.getContext(),
                        File(activity.outputPicturePath)
                    ),
                    activity.outputPicturePath,
                    960,
                    960,
                    80,
                    false
                )
            }
        } else {
            LogFacade.debug("PictureClipActivity", "saveClipPicture bitmap is null!!!")
            activity.setResult(69)
            activity.finish()
        }
    }
}
