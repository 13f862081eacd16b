/*
 * Collects unrelated helpers: an image sample-size calculator, a power-of-two rounder, a text
 * encoder that packs characters three at a time into pairs of codewords, coroutine launchers keyed
 * through SingleJobRegistry, JSON put helpers that catch and log JSONException, and LiveData
 * operators. The encoder starts in onResult, which reads characters from the EncoderContext and
 * expands each into small values in a local buffer through encodeChar. Near the end of input it
 * can step back with backtrackOneCharacter. It then hands the buffer to finishEncoding, which
 * writes complete triplets through writeTriplet. All encoder state lives in the EncoderContext:
 * input position, written codewords, symbol info and lastEncoding.
 */
package sg.cymeza.voicechat

import android.content.Intent
import sg.dalvadex.live.web.WebProcessActivity
import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * As a Callback9, the object's onResult entry point runs the triplet encoder; the other members
 * are standalone helpers.
 */
object EncoderUtils : Callback9 {
    /**
     * Picks a decode sample size from the requested size, then raises it until the longest image
     * side divided by it fits maxBitmapSize, or defaultMaxSize when no resize options are given.
     * JPEG sizes are always powers of two; other formats step by one.
     */
    @JvmStatic
    fun calculateInSampleSize(
        deferOption: DeferOption,
        resizeOptions: ResizeOptions?,
        image: ChatMessage,
        defaultMaxSize: Int
    ): Int {
        // An image that is not ready is decoded at full size.
        if (!ChatMessage.isReady(image)) {
            return 1
        }
        PushTokenUtils.checkArgumentFlag(ChatMessage.isReady(image))

        // Missing or non-positive resize dimensions, or unknown image dimensions, give a scale of
        // 1, meaning no downscaling is requested.
        val targetScale = if (resizeOptions == null || resizeOptions.height <= 0 || resizeOptions.width <= 0) {
            1f
        } else {
            image.ensureMetadata()
            if (image.width == 0) {
                1f
            } else {
                image.ensureMetadata()
                if (image.height == 0) {
                    1f
                } else {
                    var rotationSwapped = false
                    // Width and height are swapped only when the priority is -1 and the rotation
                    // is 90 or 270 degrees, so the ratios compare against the displayed
                    // orientation.
                    if (deferOption.priority == -1 && true) {
                        image.ensureMetadata()
                        val rotation = image.rotationAngle
                        PushTokenUtils.checkArgumentFlag(rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270)
                        rotationSwapped = rotation == 90 || rotation == 270
                    }

                    val imageWidth: Int
                    val imageHeight: Int
                    if (rotationSwapped) {
                        image.ensureMetadata()
                        imageWidth = image.height
                        image.ensureMetadata()
                        imageHeight = image.width
                    } else {
                        image.ensureMetadata()
                        imageWidth = image.width
                        image.ensureMetadata()
                        imageHeight = image.height
                    }

                    val resizeWidth = resizeOptions.width.toFloat()
                    val resizeHeight = resizeOptions.height.toFloat()
                    val widthRatio = resizeWidth / imageWidth
                    val heightRatio = resizeHeight / imageHeight
                    // The larger ratio keeps both target sides covered, e.g. 400x300 requested
                    // from 1600x1600 gives 0.25 and 0.1875, so 0.25.
                    val sizeRatio = Math.max(widthRatio, heightRatio)
                    if (Logger5.logger.isLoggable(2)) {
                        String.format(
                            null,
                            "Downsample - Specified size: %dx%d, image size: %dx%d ratio: %.1f x %.1f, ratio: %.3f",
                            resizeOptions.width,
                            resizeOptions.height,
                            imageWidth,
                            imageHeight,
                            widthRatio,
                            heightRatio,
                            sizeRatio
                        )
                    }
                    sizeRatio
                }
            }
        }

        var powerOfTwo: Int
        image.ensureMetadata()
        if (image.imageFormat.name == "JPEG") {
            // Only powers of two are used for this format
            if (!(targetScale > 0.6666667f)) {
                powerOfTwo = 2
                while (true) {
                    val next = powerOfTwo * 2
                    val nextScale = 1.0 / next
                    // Stops at the first power whose scale plus a third of it fits the target,
                    // keeping the previous power. With a target of 0.3, 4 is rejected because
                    // 0.25*4/3 is about 0.333, and 8 passes at about 0.167, so the result is 4.
                    if (nextScale * 0.3333333432674408 + nextScale <= targetScale) {
                        break
                    }
                    powerOfTwo = next
                }
            } else {
                powerOfTwo = 1
            }
        } else if (!(targetScale > 0.6666667f)) {
            // Steps the sample size up by one instead of doubling.
            powerOfTwo = 2
            while (true) {
                val denom = 1.0 / (Math.pow(powerOfTwo.toDouble(), 2.0) - powerOfTwo)
                val blend = 1.0 / powerOfTwo
                if (blend + denom * 0.3333333432674408 <= targetScale) {
                    // Returns the size just below the first one that fits. With a target of 0.5,
                    // size 2 gives 0.5+0.5/3 ≈ 0.667, which is too large, and size 3 gives
                    // 0.333+0.167/3 ≈ 0.389, which fits, so the result is 2.
                    powerOfTwo--
                    break
                }
                powerOfTwo++
            }
        } else {
            powerOfTwo = 1
        }

        image.ensureMetadata()
        val height = image.height
        image.ensureMetadata()
        val maxDimension = Math.max(height, image.width)
        val maxBitmapSize = resizeOptions?.maxBitmapSize ?: defaultMaxSize.toFloat()
        // Uses integer division on the unrotated sides. For example, 4000 against a limit of 2048
        // moves a JPEG from 1 to 2, because 2000 fits.
        while (maxDimension / powerOfTwo > maxBitmapSize.toFloat()) {
            image.ensureMetadata()
            if (image.imageFormat.name == "JPEG") {
                powerOfTwo *= 2
            } else {
                powerOfTwo++
            }
        }
        return powerOfTwo
    }

    /**
     * Rounds up to a power of two by counting the bits of value-1. For 5, 4 has 29 leading zeros,
     * so the result is 1 shl 3 = 8; 8 itself stays 8 and 1 stays 1.
     */
    @JvmStatic
    fun nextPowerOfTwo(value: Int): Int {
        return 1 shl (32 - Integer.numberOfLeadingZeros(value - 1))
    }

    // Packs the first three buffered values into two codewords
    @JvmStatic
    fun writeTriplet(wr: EncoderContext, value: StringBuilder) {
        // Reads three values, each below 40, from the front of the buffer; the caller must make
        // sure at least three are present.
        val first = value[0].code
        val second = value[1].code
        val third = value[2].code
        // The largest result, 1600*39+40*39+39+1 = 64000, fits in two bytes. For example, values
        // 3,4,5 give 4966, which is written as 19 and 102.
        val triplet = 1600 * first + 40 * second + third + 1
        val avgByte1 = (triplet / 256).toChar()
        val avgByte2 = (triplet % 256).toChar()
        wr.codewords.append(charArrayOf(avgByte1, avgByte2))
        value.delete(0, 3)
    }

    /**
     * Writes what is left in the buffer and closes the segment; the buffer must end with two
     * values left over, with none, or with one when exactly one codeword of capacity remains.
     */
    fun finishEncoding(wr: EncoderContext, buffer: StringBuilder) {
        // Each complete triplet will cost two codewords, so newCount is the projected total used
        // to size the symbol.
        val count = (buffer.length / 3) * 2
        val lastCharSize = buffer.length % 3
        val newCount = count + wr.codewords.length
        wr.updateSymbolInfo(newCount)
        val available = wr.symbolInfo.dataCapacity - newCount
        // Two leftover values are padded with a zero to form a last triplet.
        if (lastCharSize == 2) {
            buffer.append('\u0000')
            while (buffer.length >= 3) {
                writeTriplet(wr, buffer)
            }
            if (wr.hasMoreCharacters()) {
                wr.writeCodeword('\u00fe')
            }
        } else if (available == 1 && lastCharSize == 1) {
            while (buffer.length >= 3) {
                writeTriplet(wr, buffer)
            }
            if (wr.hasMoreCharacters()) {
                wr.writeCodeword('\u00fe')
            }
            wr.pos--
        } else if (lastCharSize == 0) {
            while (buffer.length >= 3) {
                writeTriplet(wr, buffer)
            }
            // With no leftover values, the closing codeword is written only if capacity remains or
            // more input follows.
            if (available > 0 || wr.hasMoreCharacters()) {
                wr.writeCodeword('\u00fe')
            }
        } else {
            throw IllegalStateException("Unexpected case. Please report!")
        }
        wr.lastEncoding = 0
    }

    /**
     * Mode number that onResult compares against findBreakPosition; a different answer ends this
     * encoder's run.
     */
    fun getMode(): Int {
        return 1
    }

    override fun onResult(wr: EncoderContext) {
        val buffer = StringBuilder()
        while (wr.hasMoreCharacters()) {
            val c = wr.getCurrentChar()
            wr.pos += 1
            // n holds the number of values that the last character added, which backtracking needs
            // to remove it.
            var n: Int = encodeChar(c, buffer)
            val count = (buffer.length / 3) * 2
            val newCount = count + wr.codewords.length
            wr.updateSymbolInfo(newCount)
            // Remaining capacity after the triplets buffered so far; the end-of-input checks use
            // it to decide what to drop.
            val available = wr.symbolInfo.dataCapacity - newCount

            if (!wr.hasMoreCharacters()) {
                val removed = StringBuilder()
                // At end of input, two leftover values are kept only when exactly two codewords
                // remain; otherwise the last character is taken back.
                if (buffer.length % 3 == 2 && (available < 2 || available > 2)) {
                    n = backtrackOneCharacter(wr, buffer, removed, n)
                }
                // A single leftover value stays only when exactly one codeword remains and the
                // last character used at most three values; otherwise characters are taken back.
                while (buffer.length % 3 == 1 && (n > 3 || available != 1)) {
                    n = backtrackOneCharacter(wr, buffer, removed, n)
                }
                break
            }

            // A mode change is only considered on a triplet boundary, so no character is split
            // across encoders.
            if (buffer.length % 3 != 0) {
                continue
            }

            val newMode = MiscHelpers.findBreakPosition(wr.msg, wr.pos, getMode())
            if (newMode != getMode()) {
                wr.lastEncoding = 0
                break
            }
        }
        finishEncoding(wr, buffer)
    }

    /**
     * Returns how many values were appended. Space gives 3, digits give 4 to 13 and capital
     * letters give 14 to 39, each as one value; for example, '7' (55) gives 11.
     */
    fun encodeChar(c: Char, buffer: StringBuilder): Int {
        val value = c.code
        if (value == 32) {
            buffer.append(3.toChar())
            return 1
        }
        if (value in 48..57) {
            buffer.append((value - 44).toChar())
            return 1
        }
        if (value in 65..90) {
            buffer.append((value - 51).toChar())
            return 1
        }

        // Other characters below 128 get a prefix of 0, 1 or 2 that selects a set, followed by
        // their offset in it; for example, 'a' (97) becomes 2, 1.
        return when {
            value < 32 -> {
                buffer.append(0.toChar())
                buffer.append(value.toChar())
                2
            }
            value <= 47 -> {
                buffer.append(1.toChar())
                buffer.append((value - 33).toChar())
                2
            }
            value <= 64 -> {
                buffer.append(1.toChar())
                buffer.append((value - 43).toChar())
                2
            }
            value <= 95 -> {
                buffer.append(1.toChar())
                buffer.append((value - 69).toChar())
                2
            }
            value in 96..127 -> {
                buffer.append(2.toChar())
                buffer.append((value - 96).toChar())
                2
            }
            else -> {
                // Characters above 127 get a two-value prefix and then the encoding of the code
                // minus 128, so their count is 2 plus that encoding's count.
                buffer.append("\u0001\u001e")
                2 + encodeChar((value - 128).toChar(), buffer)
            }
        }
    }

    /**
     * Drops the last character's values from the buffer and moves the position back onto it. It
     * re-encodes the character at the new position into the scratch builder only to learn its
     * size, and clears symbolInfo so the symbol size is worked out again.
     */
    private fun backtrackOneCharacter(
        wr: EncoderContext,
        buffer: StringBuilder,
        removed: StringBuilder,
        lastCharSize: Int
    ): Int {
        val count = buffer.length
        buffer.delete(count - lastCharSize, count)
        wr.pos -= 1
        val c = wr.getCurrentChar()
        val newCount = encodeChar(c, removed)
        wr.symbolInfo = null
        return newCount
    }


    /**
     * Keeps at most one job per key: any job registered under the key is cancelled before the new
     * one is launched and registered. The job runs in a fresh scope built from the receiver's
     * context.
     */
    fun CoroutineScope.launchKeyed(
            context: CoroutineContext = EmptyCoroutineContext,
            key: Any? = null,
            block: suspend CoroutineScope.() -> Unit
    ): ExceptionHandledJob {
        // Number keys use their Int value, so 5 and 5L share a slot; other keys use hashCode, and
        // a null key falls back to the block's class hash, so calls with the same lambda share a
        // slot.
        val hashcode = key?.let { if (key is Number) key.toInt() else key.hashCode()} ?: block::class.hashCode()

        SingleJobRegistry.cancel(hashcode)

        return CoroutineScope(coroutineContext).launch(context, CoroutineStart.DEFAULT, block).also {
            SingleJobRegistry.put2(hashcode, it)
        }
    }

    /**
     * Launches only when SingleJobRegistry holds no job under the block's class hash; it never
     * cancels a job.
     */
    fun CoroutineScope.launchIfAbsent(
            block: suspend CoroutineScope.() -> Unit
    ) {
        val hashcode = block::class.hashCode()
        if (SingleJobRegistry.getJobs().get(hashcode) == null) {
            SingleJobRegistry.put2(hashcode, CoroutineScope(coroutineContext).launch(EmptyCoroutineContext, CoroutineStart.DEFAULT, block))
        }
    }

    /**
     * These forwarders only reorder the arguments for callers of the object and delegate to the
     * JSONObject extensions below.
     */
    fun putLongSafely(value: Long, key: String, json: JSONObject) = json.putLongSafely(key, value)

    fun putIntSafely(json: JSONObject, key: String, value: Int) = json.putIntSafely(key, value)

    fun putObjectSafely(json: JSONObject, key: String, value: Any) = json.putObjectSafely(key, value)

    fun putNetworkStatus(json: JSONObject, value: Boolean) = json.putNetworkStatus(value)

    /**
     * Copies every key whose optString value is not empty, in the order keys() returns them;
     * missing or empty values are skipped.
     */
    fun JSONObject.toStringMap(): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        val keys = this.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = this.optString(key, "")
            if (value.isNotEmpty()) {
                map.put(key, value)
            }
        }
        return map
    }

    @JvmStatic
    fun createWebProcessRoute(): RotyPostcard {
        // The route "/web/WebProcessActivity" is the one WebRouteModule registers for WebProcessActivity.
        return RotyPostcard(PostcardTarget(Intent(AppContext2.get(), WebProcessActivity::class.java)))
    }
}

/**
 * Every source emission runs func and publishes the result with postValue instead of assigning
 * value.
 */
fun <T, R> SourceLiveData<T>.map(func: (T) -> R): SourceMediatorLiveData<R> {
    return SourceMediatorLiveData<R>().apply {
        val mLiveData = this
        addSource(this@map) { raw ->
            func(raw).also {
                mLiveData.postValue(it)
            }
        }
    }
}

/**
 * Either source changing recomputes the result from both current values. A source that has not
 * emitted yet passes null through the unchecked cast to block.
 */
fun <T, R> SourceLiveData<T>.combineLatest(
        liveData: SourceLiveData<T>,
        block: (T, T) -> R
): SourceMediatorLiveData<R> {
    val combineLatestLiveData = SourceMediatorLiveData<R>()

    combineLatestLiveData.addSource(this) {
        @Suppress("UNCHECKED_CAST")
        combineLatestLiveData.value = block(value as T, liveData.value as T)
    }
    combineLatestLiveData.addSource(liveData) {
        @Suppress("UNCHECKED_CAST")
        combineLatestLiveData.value = block(this.value as T, liveData.value as T)
    }
    return combineLatestLiveData
}

/**
 * Failures are logged and never thrown, and the key stays absent.
 */
fun JSONObject.putLongSafely(key: String, value: Long): Unit {
    try {
        this.put(key, value)
    } catch (e: JSONException) {
        Logger2.logger.log("Nimbus_JSONUtils",
            "put json data failed, key: $key, value: ${value}, msg: ${e.message}", null)
    }
}

/**
 * Behaves like putLongSafely for Int values.
 */
fun JSONObject.putIntSafely(key: String, value: Int): Unit {
    try {
        this.put(key, value)
    } catch (e: JSONException) {
        Logger2.logger.log("Nimbus_JSONUtils",
            "put json data failed, key: $key, value: ${value}, msg: ${e.message}", null)
    }
}

fun JSONObject.putObjectSafely(key: String, value: Any): Unit {
    try {
        this.put(key, value)
    } catch (e: JSONException) {
        Logger2.logger.log("Nimbus_JSONUtils",
            "put json data failed, key: $key, value: ${value}, msg: ${e.message}", null)
    }
}

/**
 * Writes under the fixed key "networkStatus", logging and skipping any failure.
 */
fun JSONObject.putNetworkStatus(value: Boolean) {
    try {
        this.put("networkStatus", value)
    } catch (e: JSONException) {
        Logger2.logger.log("Nimbus_JSONUtils", "put json data failed, key: networkStatus, value: $value, msg: ${e.message}", null)
    }
}

/**
 * The first emission, or any emission while the held value is null, is always forwarded. After
 * that an emission is dropped when it matches the held value.
 */
fun <T> LiveData<T>.distinct(): SourceMediatorLiveData<T> {
    val distinctLiveData = SourceMediatorLiveData<T>()

    distinctLiveData.addSource(this) { raw ->
        distinctLiveData.value?.let {
            // Comparable values are matched with equals, and all other values only by identity, so
            // an equal but distinct non-Comparable object is still forwarded.
            val isValueSame: Boolean = if (it is Comparable<*>) {
                it == raw
            } else {
                it === raw
            }
            if (!isValueSame) {
                distinctLiveData.value = raw
            }
            return@addSource
        }

        distinctLiveData.value = raw
    }
    return distinctLiveData
}
