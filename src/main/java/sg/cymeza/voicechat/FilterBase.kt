/*
 * Abstract base that gathers several unrelated helpers. Its companion builds byte request bodies
 * for OkHttp, emits Unit into event flows and blurs bitmaps in place. Subclasses supply a media
 * type, error handling, an event map, sink writing and rectangle paths through abstract members.
 * reportEvents is the only instance method with a body, and it forwards buildEvents() to the
 * connectivity monitor of the WebPreloadManager instance. Blurring runs in two steps: blurBitmap
 * checks the limits, then applyBoxBlur runs a horizontal and then a vertical pass for each
 * iteration.
 */
package sg.cymeza.voicechat

import okhttp3.MediaType
import okio.BufferedSink
import com.facebook.common.internal.Preconditions
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import android.graphics.Bitmap
import android.graphics.Path
import java.nio.charset.Charset

abstract class FilterBase {

    internal abstract fun getMediaType(): MediaType

    internal abstract fun handleError(throwable: Throwable): Boolean

    internal open fun getRetryDelay(): Long = -1L

    constructor()

    /**
     * The code argument is neither stored nor used.
     */
    constructor(code: Int)

    companion object {
        // The bounds check uses offset 0 and the full length, so every array passes it. For
        // example, size 5 gives (0 or 5) = 5 ≥ 0, 0 ≤ 5 and 5 - 0 ≥ 5.
        fun createByteBody(mediaType: MediaType?, bs: ByteArray): ByteRequestBody {
            val length = bs.size
            val arraySize = bs.size.toLong()
            val offset = 0L
            val byteCount = length.toLong()
            if ((offset or byteCount) < 0L || offset > arraySize || arraySize - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException()
            }
            return ByteRequestBody(length, mediaType, bs)
        }

        // A media type that names a charset decides the encoding. A type without one gets ";
        // charset=utf-8" appended (text/plain becomes text/plain; charset=utf-8), while the bytes
        // are still encoded with HttpUtil.defaultCharset. A null type also uses
        // HttpUtil.defaultCharset.
        fun createStringBody(mediaType: MediaType?, s: String): ByteRequestBody {
            var mediaType = mediaType
            var charset: Charset = HttpUtil.defaultCharset
            if (mediaType != null) {
                val charsetCandidate = mediaType.charset(null)
                if (charsetCandidate == null) {
                    mediaType = MediaType.parse(mediaType.toString() + "; charset=utf-8")
                } else {
                    charset = charsetCandidate
                }
            }

            val bytes = s.toByteArray(charset)
            return createByteBody(mediaType, bytes)
        }

        // MutableStateFlow is tested first because it is also a MutableSharedFlow. A state flow
        // ignores a value equal to its current one, so collectors see no Unit after the first. For
        // a shared flow the result of tryEmit is discarded, so a full buffer drops the event. Any
        // other type throws IllegalStateException.
        fun EventChannel<Unit>.tryEmitUnit(unit: Unit) {
            when (this) {
                is MutableStateFlow -> value = unit
                is MutableSharedFlow -> {
                    tryEmit(unit)
                }
                else -> error("tryEmit() only support MutableSharedFlow/MutableStateFlow")
            }
        }

        // Preconditions.checkArgument throws IllegalArgumentException unless the bitmap is
        // mutable, at most 2048 pixels on each side, the radius is 1 to 25 and there is at least
        // one iteration. An OutOfMemoryError during the blur is logged with the sizes and
        // rethrown.
        fun blurBitmap(iterations: Int, radius: Int, bitmap: Bitmap) {
            Preconditions.checkArgument(bitmap.isMutable)
            Preconditions.checkArgument(bitmap.height <= 2048.0f)
            Preconditions.checkArgument(bitmap.width <= 2048.0f)
            Preconditions.checkArgument(radius in 1..25)
            Preconditions.checkArgument(iterations > 0)
            try {
                applyBoxBlur(iterations, radius, bitmap)
            } catch (oom: OutOfMemoryError) {
                LogFacade.error("IterativeBoxBlurFilter", "OOM: $iterations iterations on ${bitmap.width}x${bitmap.height} with $radius radius")
                throw oom
            }
        }

        // Each iteration blurs every row with a sliding sum over 2 * radius + 1 pixels, then every
        // column the same way. Results go back into sourcePixels, so each pass reads the output of
        // the one before it. Alpha, red, green and blue are summed separately, and samples past an
        // edge repeat the border pixel.
        fun applyBoxBlur(iterations: Int, radius: Int, bitmap: Bitmap) {
            val width = bitmap.width
            val height = bitmap.height
            val sourcePixels = IntArray(width * height)
            bitmap.getPixels(sourcePixels, 0, width, 0, 0, width, height)

            val divideRadius = radius + 1 + radius
            // A size of 256 * kernel width covers the largest possible sum, which is 255 * width.
            val divTable = IntArray(divideRadius * 256)
            // Maps a channel sum over the kernel to its average; filling starts after radius + 1 zero entries
            run {
                // Starting at radius + 1 makes the lookup round to the nearest value. With radius
                // 1 (width 3), sums 0 to 1 give 0, sums 2 to 4 give 1 and sums 5 to 7 give 2, so a
                // sum of 2 (average 0.67) gives 1.
                var i = radius + 1
                for (value in 1..255) {
                    for (d in 0 until divideRadius) {
                        divTable[i] = value
                        ++i
                    }
                }
            }
            // One buffer serves both rows and columns, so it is sized to the longer side.
            val auxArray = IntArray(Math.max(width, height))

            // Equals radius, because (2 * radius + 1) shr 1 drops the added 1.
            val midPoint = divideRadius shr 1
            for (i in 0 until iterations) {
                var pixelColor: Int
                for (y in 0 until height) {
                    val rowStart = width * y
                    val rowEnd = (y + 1) * width - 1
                    var redSum = 0
                    var greenSum = 0
                    var blueSum = 0
                    var alphaSum = 0
                    // x runs from -radius to width + radius - 1, so the window slides fully across
                    // the row. Indices outside the row clamp to its first or last pixel.
                    var x = -midPoint
                    while (x < width + midPoint) {
                        val srcIndexTemp = rowStart + x
                        val srcIndex = if (srcIndexTemp < rowStart) {
                            rowStart
                        } else if (srcIndexTemp > rowEnd) {
                            rowEnd
                        } else {
                            srcIndexTemp
                        }
                        pixelColor = sourcePixels[srcIndex]
                        redSum += pixelColor shr 16 and 255
                        greenSum += pixelColor shr 8 and 255
                        blueSum += pixelColor and 255
                        alphaSum += pixelColor ushr 24
                        // When x reaches radius, the window holds 2 * radius + 1 samples centred
                        // on x - radius. Its average is stored, then the oldest sample (x - 2 *
                        // radius) is subtracted before the next one is added.
                        if (x >= midPoint) {
                            auxArray[x - midPoint] = (divTable[alphaSum] shl 24) or
                                    (divTable[redSum] shl 16) or
                                    (divTable[greenSum] shl 8) or
                                    divTable[blueSum]
                            val removeIndexTemp = x - (divideRadius - 1) + rowStart
                            val removeIndex = if (removeIndexTemp < rowStart) {
                                rowStart
                            } else if (removeIndexTemp > rowEnd) {
                                rowEnd
                            } else {
                                removeIndexTemp
                            }
                            val removedPixel = sourcePixels[removeIndex]
                            redSum -= removedPixel shr 16 and 255
                            greenSum -= removedPixel shr 8 and 255
                            blueSum -= removedPixel and 255
                            alphaSum -= removedPixel ushr 24
                        }
                        ++x
                    }
                    // Row results are copied back only after the whole row is done, because the
                    // window still reads the unblurred pixels of that row.
                    System.arraycopy(auxArray, 0, sourcePixels, rowStart, width)
                }

                // Columns work the same way but step by width through the flat array. minIndex and
                // maxIndex are the first and last pixel of column x and serve as the clamp limits.
                for (x in 0 until width) {
                    val maxIndex = (height - 1) * width + x
                    val initialPixelOffset = midPoint * width
                    val trailOffset = (divideRadius - 1) * width
                    var redSum = 0
                    var greenSum = 0
                    var blueSum = 0
                    var alphaSum = 0
                    val minIndex = x
                    var pixelIndex2 = 0
                    var index: Int = minIndex - initialPixelOffset
                    while (index <= maxIndex + initialPixelOffset) {
                        val centerIndex = if (index < minIndex) {
                            minIndex
                        } else if (index > maxIndex) {
                            maxIndex
                        } else {
                            index
                        }
                        pixelColor = sourcePixels[centerIndex]
                        redSum += pixelColor shr 16 and 255
                        greenSum += pixelColor shr 8 and 255
                        blueSum += pixelColor and 255
                        alphaSum += pixelColor ushr 24
                        // This test marks the same point as x >= midPoint in the row pass. From
                        // there the window is full, so one output is written per row and the
                        // sample 2 * radius rows back is removed.
                        if (index - initialPixelOffset >= minIndex) {
                            auxArray[pixelIndex2] = (divTable[alphaSum] shl 24) or
                                    (divTable[redSum] shl 16) or
                                    (divTable[greenSum] shl 8) or
                                    divTable[blueSum]
                            ++pixelIndex2
                            val trailIndex = index - trailOffset
                            val safeTrail = if (trailIndex < minIndex) {
                                minIndex
                            } else {
                                if (trailIndex > maxIndex) {
                                    maxIndex
                                } else {
                                    trailIndex
                                }
                            }
                            val removedPixel = sourcePixels[safeTrail]
                            redSum -= removedPixel shr 16 and 255
                            greenSum -= removedPixel shr 8 and 255
                            blueSum -= removedPixel and 255
                            alphaSum -= removedPixel ushr 24
                        }
                        index += width
                    }

                    // Copies the finished column back only after all of it is summed, for the same
                    // reason as the row copy.
                    var pixelIndex = x
                    for (plotPointIndex in 0 until height) {
                        sourcePixels[pixelIndex] = auxArray[plotPointIndex]
                        pixelIndex += width
                    }
                }
            }

            // Pixels reach the bitmap only here, so the bitmap is unchanged if allocating the
            // buffers throws OutOfMemoryError.
            bitmap.setPixels(sourcePixels, 0, width, 0, 0, width, height)
        }
    }

    fun reportEvents() {
        // Events are built only while forceUpdate is set. If connectivityMonitor is null, the map
        // is built and then discarded.
        if (WebPreloadManager.instanceHolder.get().forceUpdate) {
            val e = WebPreloadManager.instanceHolder.get()
            val events = buildEvents()
            e.connectivityMonitor?.onParamsUpdated(events)
        }
    }

    internal abstract fun buildEvents(): HashMap<String, Any>

    internal abstract fun dispatchEvent(sink: BufferedSink)

    internal abstract fun createRectPath(left: Float, top: Float, right: Float, bottom: Float): Path
}
