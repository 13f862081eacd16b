package sg.cymeza.voicechat

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Handler
import android.os.HandlerThread
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.CharacterSetECI
import com.google.zxing.pdf417.encoder.Compaction
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.util.EnumMap
import java.util.HashMap
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed

object ResultMapper : MatrixWriter, ValueSupplier<Any> {
    @JvmField
    var cacheA: ProgressCallback? = null
    @JvmField
    var cacheB: AudioFullLinkListener? = null
    @JvmField
    var cacheC: HashMapCallback? = null
    @JvmField
    var cacheD: PreferenceAccessor? = null
    @JvmField
    var cacheE: CacheE? = null
    @JvmStatic
    lateinit var yyGlobalWrapper: NameProvider
    @JvmStatic
    lateinit var settingsManagerWrapper: TokenProvider
    @JvmField
    var cacheG: Counter2? = null
    @JvmStatic
    lateinit var yyDebugWrapper: StatusSource
    @JvmField
    var cacheQ: CacheQ? = null
    @JvmField
    var cacheR: IntProvider? = null
    @JvmStatic
    lateinit var proxyInfoHelperWrapper: ProxyInfoHelper
    @JvmField
    var cacheS: CaptureMarker? = null
    @JvmField
    var daemonThread: HandlerThread? = null
    @JvmField
    var daemonHandler: Handler? = null
    @JvmField
    var cacheW: ShareInfoProvider? = null
    @JvmField
    var networkHooks: NetworkHooks? = null
    @JvmField
    var globalConfigCallback: SdkConfigProvider? = null
    @JvmField
    var sysInfoCallback: AppInfoProvider? = null
    @JvmField
    var linkInfoCallback: SignalStrengthProvider? = null

    /**
     * Only PDF_417 is accepted. Every hint is read through toString(), so a value may be given as
     * its own type or as its text form.
     */
    override fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<EncodeHintType, *>): ModuleMatrix {
        require(format == BarcodeFormat.PDF_417) { "Can only encode PDF_417, but got $format" }
        val compact = if (hints.containsKey(EncodeHintType.PDF417_COMPACT))
            hints[EncodeHintType.PDF417_COMPACT]!!.toString().toBoolean() else
            false
        val compaction = if (hints.containsKey(EncodeHintType.PDF417_COMPACTION))
            // valueOf needs the exact enum constant name. Any other text throws
            // IllegalArgumentException.
            Compaction.valueOf(hints[EncodeHintType.PDF417_COMPACTION]!!.toString()) else
            Compaction.AUTO

        // the minimum row count uses the same value as the minimum column count
        val (minCols, maxCols, maxRows) = if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
            val dim = hints[EncodeHintType.PDF417_DIMENSIONS] as DimensionsHint
            intArrayOf(0, 0, 0)
        } else
            intArrayOf(2, 30, 30)

        val margin = if (hints.containsKey(EncodeHintType.MARGIN)) hints[EncodeHintType.MARGIN]!!.toString().toInt() else
            30
        val ecLevel = if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) hints[EncodeHintType.ERROR_CORRECTION]!!.toString().toInt() else
            2

        var charset: Charset? = if (hints.containsKey(EncodeHintType.CHARACTER_SET)) Charset.forName(hints[EncodeHintType.CHARACTER_SET]!!.toString()) else
            null
        // The range 0..8 keeps errorIndex between 2 and 512 and keeps the coefficient table row
        // index in range.
        if (ecLevel < 0 || ecLevel > 8)
            throw IllegalArgumentException("Error correction level must be between 0 and 8!")

        // `shl` binds looser than `+`, so this is 2^(ecLevel + 1). Level 2 gives 8 error
        // correction codewords.
        val errorIndex = 1 shl ecLevel + 1

        val pdfBytes = Pdf417Tables.pdfBytes

        val sb = StringBuilder(contents.length)
        val defaultEnc = Pdf417Tables.defaultCharset
        // With no charset hint the default is used. An ECI prefix is written only when the charset
        // differs from the default and CharacterSetECI knows its name. An unknown name still
        // drives byte encoding but gets no prefix.
        charset = if (charset == null) defaultEnc else {
            if (defaultEnc != charset) {
                val eci = CharacterSetECI.getCharacterSetECIByName(charset.name())
                if (eci != null) {
                    val eciInt = eci.value
                    if (eciInt < 0) {
                        sb.append('\u039e')
                        sb.append((eciInt / 900 - 1).toChar())
                        sb.append((eciInt % 900).toChar())
                    } else if (eciInt < 900) {
                        sb.append('\u039f')
                        sb.append(eciInt.toChar())
                    } else if (eciInt < 810900) {
                        // Two-codeword form. ECI 1000 gives 1000 / 900 - 1 = 0 and 1000 % 900 =
                        // 100.
                        sb.append('\u039e')
                        sb.append((eciInt / 900 - 1).toChar())
                        sb.append((eciInt % 900).toChar())
                    } else if (eciInt < 811800) {
                        sb.append('\u039d')
                        sb.append((810900 - eciInt).toChar())
                    } else {
                        throw WriterException("ECI number not in valid range from 0..811799, but was $eciInt")
                    }
                }
            }

            charset
        }

        val len = contents.length
        when (compaction) {
            Compaction.AUTO -> {
                var p = 0
                // 0 = text, 1 = byte, 2 = numeric
                var encodingMode = 0

                // After a numeric run this loop is re-entered, which resets textSubMode to 0. The
                // final break runs once p reaches len.
                encodeLoop@ while (true) {
                    var textSubMode = 0
                    while (p < len) {
                        // length of the digit run starting at p
                        val digitLength = contents.length
                        var numericCount = 0
                        if (p < digitLength) {
                            var ch = contents[p]
                            var digitIdx = p
                            while (ch in '0'..'9' && digitIdx < digitLength) {
                                ++numericCount
                                ++digitIdx
                                if (digitIdx < digitLength) ch = contents[digitIdx]
                            }
                        }

                        // A run of 13 or more digits always goes to numeric compaction, with its
                        // latch codeword written first.
                        if (numericCount >= 13) {
                            sb.append('\u0386')
                            Pdf417Tables.encodeNumeric(p, numericCount, contents, sb)
                            p += numericCount
                            encodingMode = 2
                            continue@encodeLoop
                        }

                        // length of the run that text compaction can take
                        val textLength = contents.length
                        var textIdx = p
                        var textCount = -1
                        // The text scan stops in front of a run of 13 or more digits, leaving it
                        // for numeric compaction. Shorter digit runs stay in the text run.
                        textScan@ while (textIdx < textLength) {
                            var ch = contents[textIdx]
                            var digits = 0
                            while (digits < 13 && ch in '0'..'9' && textIdx < textLength) {
                                ++digits
                                ++textIdx
                                if (textIdx < textLength) ch = contents[textIdx]
                            }
                            if (digits >= 13) {
                                textCount = textIdx - p - digits
                                break@textScan
                            }
                            if (digits > 0) continue
                            ch = contents[textIdx]
                            // Only tab, LF, CR and printable ASCII from space to '~' can stay in
                            // text compaction.
                            if (!(ch == '\t' || ch == '\n' || ch == '\r' || ch in ' '..'~')) break
                            ++textIdx
                        }
                        if (textCount < 0) textCount = textIdx - p

                        // Fewer than 5 text characters are sent to byte compaction, unless the
                        // whole input is one digit run.
                        if (textCount < 5 && numericCount != len) {
                            // length of the run that has to go into byte compaction
                            val encoder = charset!!.newEncoder()
                            val byteLength = contents.length
                            var byteIdx = p
                            while (byteIdx < byteLength) {
                                var ch = contents[byteIdx]
                                var digits = 0
                                while (digits < 13 && ch in '0'..'9') {
                                    ++digits
                                    val next = byteIdx + digits
                                    if (next >= byteLength) break
                                    ch = contents[next]
                                }
                                if (digits >= 13) break
                                val current = contents[byteIdx]
                                // A character the charset cannot encode aborts encoding rather
                                // than being replaced.
                                if (!encoder.canEncode(current)) {
                                    throw WriterException(
                                        "Non-encodable character detected: " + current + " (Unicode: " + current.code + ")"
                                    )
                                }
                                ++byteIdx
                            }

                            var sLen = byteIdx - p
                            // At least one character is always taken, so p always advances.
                            if (sLen == 0) {
                                sLen = 1
                            }
                            val end = p + sLen

                            val buffer = contents.substring(p, end).toByteArray(charset)
                            // A single byte in text mode leaves encodingMode and textSubMode
                            // unchanged, so the text run continues afterwards.
                            if (buffer.size == 1 && encodingMode == 0)
                                Pdf417Tables.encodeByte(buffer, 1, 0, sb)
                            else {
                                Pdf417Tables.encodeByte(buffer, buffer.size, encodingMode, sb)
                                encodingMode = 1
                                textSubMode = 0
                            }

                            p = end
                            continue
                        }

                        // Going back to text from byte or numeric needs the latch codeword, and
                        // the submode restarts at 0.
                        if (encodingMode != 0) {
                            sb.append('\u0384')
                            textSubMode = 0
                            encodingMode = 0
                        }
                        textSubMode = Pdf417Tables.encodeText(contents, p, textCount, sb, textSubMode)
                        p += textCount
                    }

                    break
                }
            }

            Compaction.TEXT -> Pdf417Tables.encodeText(contents, 0, len, sb, 0)
            Compaction.BYTE -> {
                val buffer = contents.toByteArray(charset!!)
                Pdf417Tables.encodeByte(buffer, buffer.size, 1, sb)
            }

            Compaction.NUMERIC -> {
                sb.append('\u0386')
                Pdf417Tables.encodeNumeric(0, len, contents, sb)
            }
        }

        val encodedData = sb.toString()
        val dataCount = encodedData.length
        var aspectRatio = 0.0f
        var r = intArrayOf()

        for (cols in minCols..maxCols) {
            // This is a ceiling division over data, the length codeword and the EC codewords. With
            // 20 + 1 + 8 = 29 and 5 columns, 29 / 5 = 5, and 5 * 6 = 30 < 34, so rows becomes 6.
            var rows = (dataCount + 1 + errorIndex) / cols
            if (cols * (rows + 1) < dataCount + 1 + errorIndex + cols)
                ++rows
            // Rows only shrink as columns grow, so once they fall below the minimum no wider
            // choice can fit.
            if (rows < minCols)
                break

            if (rows <= maxRows) {
                // The choice is the one whose ratio is closest to 3. Because of `<=`, a tie goes
                // to the wider column count.
                val ratio = 0.357f * (69 + 17 * cols) / (2 * rows)
                if (r.isEmpty() || abs(ratio - 3.0f) <= abs(aspectRatio - 3.0f)) {
                    r = intArrayOf(cols, rows)
                    aspectRatio = ratio
                }
            }
        }

        // This fallback runs only when no column count gave at most maxRows rows. A square of
        // minCols is used if the data needs fewer than minCols rows at minCols columns; otherwise
        // encoding fails.
        if (r.isEmpty()) {
            var rows = (dataCount + 1 + errorIndex) / minCols
            if (minCols * (rows + 1) < dataCount + 1 + errorIndex + minCols)
                ++rows
            if (rows >= minCols)
                throw WriterException("Unable to fit message in columns")

            r = intArrayOf(minCols, minCols)
        }

        val cols = r[0]
        val rows = r[1]
        // Padding fills the grid. In a 5×6 grid with 8 EC codewords there are 22 data slots; 20
        // data plus 1 length codeword leaves 1 pad.
        val pad = cols * rows - errorIndex
        val padCount = if (pad > dataCount + 1) pad - dataCount - 1 else 0
        if (dataCount + errorIndex + 1 > 929)
            throw WriterException(
                "Encoded message contains too many code words, message too big (" + contents.length + " bytes)"
            )

        val sb2 = StringBuilder(dataCount + padCount + 1)
        // The first codeword counts itself, the data and the padding, but not the EC codewords.
        sb2.append((dataCount + padCount + 1).toChar())
        sb2.append(encodedData)

        repeat(padCount) {
            sb2.append('\u0384')
        }
        val padding = sb2.toString()
        val ecs = CharArray(errorIndex)

        // Polynomial division modulo 929 over every codeword before the EC. ecs holds the running
        // remainder, and the coefficients row for ecLevel must have at least errorIndex entries.
        for (i in padding.indices) {
            val ch = padding[i]
            val sum = (ch.code + ecs[errorIndex - 1].code) % 929
            for (k in errorIndex - 1 downTo 1) {
                val coefficient = Pdf417Coefficients.coefficients[ecLevel][k]
                ecs[k] = ((929 - coefficient * sum % 929 + ecs[k - 1].code) % 929).toChar()
            }

            val coefficient = Pdf417Coefficients.coefficients[ecLevel][0]
            ecs[0] = ((929 - coefficient * sum % 929) % 929).toChar()
        }
        val sb3 = StringBuilder(errorIndex)

        // The remainder is read highest first and negated modulo 929. A zero stays zero, because
        // 929 is not a valid codeword.
        for (i in errorIndex - 1 downTo 0) {
            if (ecs[i] != 0.toChar()) ecs[i] = (929 - ecs[i].code).toChar()

            sb3.append(ecs[i])
        }

        val ecString = sb3.toString()

        val rendering = RingBuffer(rows, cols)

        // pb always holds exactly rows × cols codewords, which is what the loop below reads.
        val pb = "$padding$ecString"
        var codewordIndex = 0
        for (y in 0 until rows) {
            // Rows cycle through clusters 0, 1 and 2. Each cluster uses its own pattern table and
            // its own row indicator formula.
            val cluster = y % 3
            rendering.currentRow++
            val startColumn = 130728
            val startLen = 17
            Pdf417Patterns.writeBits(startColumn, startLen, rendering.currentBuffer())

            // row indicator codewords on the left and right side
            val left: Int
            val right: Int
            when (cluster) {
                0 -> {
                    // For a 6×5 grid, row 0 gets left = 0 + 5 / 3 = 1 and right = 0 + 4 = 4.
                    left = y / 3 * 30 + (rows - 1) / 3
                    right = y / 3 * 30 + (cols - 1)
                }

                1 -> {
                    left = y / 3 * 30 + ecLevel * 3 + (rows - 1) % 3
                    right = y / 3 * 30 + (rows - 1) / 3
                }

                else -> {
                    left = y / 3 * 30 + (cols - 1)
                    right = y / 3 * 30 + ecLevel * 3 + (rows - 1) % 3
                }
            }

            val mData = Pdf417Patterns.clusterTable[cluster]
            Pdf417Patterns.writeBits(mData[left], 17, rendering.currentBuffer())

            for (j in 0 until cols) {
                Pdf417Patterns.writeBits(mData[pb[codewordIndex].code], 17, rendering.currentBuffer())
                codewordIndex++
            }

            // In compact mode the right row indicator is left out and the stop pattern shrinks to
            // a single module.
            if (compact) {
                Pdf417Patterns.writeBits(260649, 1, rendering.currentBuffer())
            } else {
                Pdf417Patterns.writeBits(mData[right], 17, rendering.currentBuffer())

                val stopColumn = 260649
                val stopLen = 18
                Pdf417Patterns.writeBits(stopColumn, stopLen, rendering.currentBuffer())
            }
        }
        // The second expansion factor is always four times the first.
        var resultMatrix: Array<ByteArray> = rendering.expandBuffers(1, 4)

        var rotated = false
        // A matrix taller than wide is turned so that the scale is taken with the long side
        // horizontal.
        if (resultMatrix[0].size < resultMatrix.size) {
            resultMatrix = transposeMatrix(resultMatrix)
            rotated = true
        }

        // Integer division: a side longer than 200 gives 0, and then the unscaled matrix is kept.
        val scaleX = 200 / resultMatrix[0].size
        val scaleY = 200 / resultMatrix.size
        val scale = if (scaleX < scaleY) scaleX else scaleY
        if (scale > 1) {
            resultMatrix = rendering.expandBuffers(scale, scale shl 2)
            // The re-expanded buffers come out unturned, so the turn is repeated to match the
            // first result.
            if (rotated) resultMatrix = transposeMatrix(resultMatrix)
        }

        return toQuietZoneMatrix(resultMatrix, margin)
    }

    /**
     * Rotates the matrix by a quarter turn.
     */
    @JvmStatic
    fun transposeMatrix(resultMatrix: Array<ByteArray>): Array<ByteArray> {
        val rotated = Array(resultMatrix[0].size) { ByteArray(resultMatrix.size) }
        for (i in resultMatrix.indices) {
            // Input row i becomes column size - 1 - i, so the first row ends up as the last
            // column.
            val newRow = resultMatrix.size - i - 1
            for (j in 0 until resultMatrix[0].size) rotated[j][newRow] = resultMatrix[i][j]
        }
        return rotated
    }

    /**
     * Copies the modules into a [ModuleMatrix] with a quiet zone of the given width around them.
     * Cells equal to 1 are set; rows are written from the bottom up.
     */
    @JvmStatic
    fun toQuietZoneMatrix(input: Array<ByteArray>, quietZone: Int): ModuleMatrix {
        val width = quietZone * 2 + input[0].size
        val height = quietZone * 2 + input.size
        val resultingMatrix = ModuleMatrix(width, height)
        val bits = resultingMatrix.bits
        for (i in bits.indices) {
            bits[i] = 0
        }

        // Input row 0 is written at the bottom row inside the quiet zone and later rows go
        // upwards.
        var y = height - quietZone - 1
        for (rowIndex in input.indices) {
            val row = input[rowIndex]

            for (x in input[0].indices) {
                if (row[x].toInt() == 1) {
                    resultingMatrix.set(x + quietZone, y)
                }
            }

            --y
        }
        return resultingMatrix
    }

    override fun get(): Any {
        val flags = FlagDefaults.flags
        return (FlagHolder.supplier.get() as FlagValues).value().toInt()
    }

    @JvmStatic
    fun getSharedInstance(context: Context): TokenRequester {
        // Creation is guarded by the class lock, so only one ClientComponent is ever built. The
        // application context is preferred, and the given context is used when it is null.
        val component = synchronized(ClientSingleton::class.java) {
            if (ClientSingleton.instance == null) {
                val applicationContext = context.applicationContext
                ClientSingleton.instance = ClientComponent(applicationContext ?: context)
            }
            ClientSingleton.instance!!
        }
        return component.requesterProvider.get() as TokenRequester
    }

    @JvmStatic
    fun unwrapSuccess(result: Result4): Any? {
        // A Success whose data is null gives the same result as a failure.
        return if (result is Result4.Success<*>) {
            result.data
        } else
            null
    }

    @JvmStatic
    fun resetScreenOrientation(activity: Activity): Boolean {
        return try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val activityInfo = field[activity] as ActivityInfo
            // -1 is SCREEN_ORIENTATION_UNSPECIFIED. Any reflection failure returns false and
            // leaves the orientation as it was.
            activityInfo.screenOrientation = -1
            field.isAccessible = false
            true
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun getPort(scheme: String, host: String): Int {
        val url = "$scheme://$host"
        val config = SingletonHolder.config
        val session = config?.providerSession
        val portMap: HashMap<String, Int> = if (config != null && session != null) {
            session.presenter.portMap()
        } else {
            HashMap()
        }

        val port = portMap[url] ?: -1
        w("BH-HamoHttp", "getPort, $url, port=$port")
        return port
    }

    /**
     * 创建ActivityController
     *
     * @param activity 通过该参数获得[Context]
     */
    @JvmStatic
    fun newActivityController(activity: Activity): ActivityController {
        checkActivity(activity)
        return ActivityController(activity, ControllerConfig())
    }

    /**
     * Starts the "daemon" thread on first use and returns a handler bound to its looper.
     */
    @JvmStatic
    @Synchronized
    fun getDaemonHandler(): Handler? {
        // The method is synchronized, so only one thread and one handler are ever made. The thread
        // is started before its looper is read.
        if (null == daemonThread) {
            daemonThread = HandlerThread("daemon")
            daemonThread!!.start()
        }
        if (null == daemonHandler) {
            daemonHandler = Handler(daemonThread!!.looper)
        }
        return daemonHandler
    }

    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, e: Throwable) {
        // Every handler is called in turn. ExceptionSuccessfullyProcessed stops the chain. A
        // handler that throws is reported to the thread's uncaught handler, and the loop still
        // goes on to the next handler.
        val i = ExceptionHandlers.handlers.iterator()
        while (true) {
            if (!i.hasNext()) {
                try {
                    // A failure to attach the context diagnostic must not stop delivery of e.
                    ThrowableUtils.attachSuppressed(e, DiagnosticCoroutineContextException(context))
                } catch (ignored: Throwable) {
                }

                val currentThread = Thread.currentThread()
                currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, e)
                return
            }

            val handler = i.next()

            try {
                handler.handleException(context, e)
            } catch (processed: ExceptionSuccessfullyProcessed) {
                return
            } catch (handlerError: Throwable) {
                val reported: Throwable
                if (e === handlerError) {
                    reported = e
                } else {
                    reported = RuntimeException(
                        "Exception while trying to handle coroutine exception",
                        handlerError
                    )
                    ThrowableUtils.attachSuppressed(reported, e)
                }

                val currentThread = Thread.currentThread()
                currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, reported)
            }
        }
    }

    @JvmStatic
    fun concatBytes(vararg bytes: ByteArray): ByteArray {
        // Arrays are joined in argument order. No arguments give an empty array.
        var length = 0

        val result: ByteArray
        for (byteArray in bytes) {
            length += byteArray.size
        }

        result = ByteArray(length)
        var pos = 0

        for (byte in bytes) {
            val len = byte.size
            System.arraycopy(byte, 0, result, pos, len)
            pos += len
        }

        return result
    }

    @JvmStatic
    fun showResourceToast(resId: Int, duration: Int, flag: Int) {
        var duration = duration
        // Bit 0 of flag forces duration 0.
        if (flag and 1 != 0) {
            duration = 0
        }

        val text: String
        try {
            text = NewResourceUtils.getString(resId)
        } catch (e: Exception) {
            // The old resource lookup is used whenever the new one throws.
            text = ResourceUtils.getString(resId)
        }

        showToast(duration, text)
    }

    @JvmStatic
    fun getDialogHeight(activity: Activity?): Int {
        // Without an activity the height is 75% of the display height. Otherwise it is real height
        // minus status bar minus 25% of display height, so 2400 - 100 - 575 = 1725 for a 2300
        // display.
        return if (null == activity) (ResourceUtils.getDisplayMetrics().heightPixels.toFloat() * 0.75f).toInt()
        else ScreenUtils.getRealHeight(activity) - ScreenUtils.getWindowStatusBarHeight(activity.window) -
            ((1.0f - 0.75f) * ScreenUtils.getDisplayHeight(activity).toFloat()).toInt()
    }

    /**
     * 判断activity窗口是否为透明或浮动窗口
     *
     * @param activity 要检查的activity
     * @return 透明或浮动时为true，反射失败时为false
     */
    @JvmStatic
    fun isActivityTranslucent(activity: Activity): Boolean {
        val method: Method
        val translucent: Boolean
        try {
            // Both the internal styleable field and the static method are reached by reflection.
            // Any failure there returns false.
            val typedArray = activity.obtainStyledAttributes(
                Class.forName("com.android.internal.R\$styleable").getField("Window")
                    .get(null) as IntArray
            )
            method = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            method.isAccessible = true
            translucent = method.invoke(null, typedArray as Any) as Boolean
        } catch (e: Exception) {
            return false
        }

        // A failure while restoring accessibility does not change the result.
        try {
            method.isAccessible = false
        } catch (e: Exception) {
        }

        return translucent
    }
}
