/*
 * Turns a string into an Aztec barcode bitmap, and also implements dex-loading and logging
 * callbacks that only delegate or ignore their input. encode reads the charset, error-correction
 * percentage and layer count from the hints. It then walks the input bytes while keeping a set of
 * candidate State encodings, and takes the minimum under ComparatorX. The winning state's Token
 * chain is replayed into a BitArray, a layer count is fixed (from the hint or the smallest that
 * fits), and the data and mode message are placed around the centre of a BitMatrix through an
 * alignment map. The result is scaled up by a whole-number factor and centred in an image at least
 * 200 modules wide, while the companion holds Reader helpers unrelated to encoding.
 */
package sg.cymeza.voicechat

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.EnumMap
import java.util.LinkedList

/** Aztec 2D code barcode writer  */
class AztecBarcodeWriter : EncoderHook, DexLoaderCallbacks, BarcodeEncoder, StringListener {

    /**
     * Reader extensions: those that go through forEachLine close the reader, while readText leaves
     * it open.
     */
    companion object {
        /** Calls [action] for every line and closes the reader afterwards. */
        @JvmStatic
        fun BufferedReader.forEachLine(action: (String) -> Unit) {
            // use closes the reader even when action throws; the sequence ends at the first null
            // returned by readLine.
            use { lineSequence().forEach(action) }
        }

        /** Lines of this reader as a sequence that can be iterated only once. */
        @JvmStatic
        fun BufferedReader.lineSequence(): Sequence<String> {
            // constrainOnce makes a second iteration throw IllegalStateException, because the
            // reader behind it can only be consumed once.
            return generateSequence { this.readLine() }.constrainOnce()
        }

        @JvmStatic
        fun BufferedReader.readLines(): ArrayList<String> {
            val lines = ArrayList<String>()
            // Collecting lines this way also closes the reader once the last line is read.
            forEachLine { lines.add(it) }
            return lines
        }

        @JvmStatic
        @Throws(IOException::class)
        fun Reader.readText(): String {
            val writer = StringWriter()
            // Chunks of up to 8192 chars are copied until read reports end of stream with a
            // negative count.
            val buffer = CharArray(8192)
            while (true) {
                val read = read(buffer)
                if (read < 0) {
                    break
                }
                writer.write(buffer, 0, read)
            }
            return writer.toString()
        }
    }

    /**
     * Delegates to DexPatchHelper, passing a new RoomThemeHelper on every call.
     */
    override fun patchClassLoader(parent: ClassLoader?, dexFiles: HashSet<File?>?) {
        DexPatchHelper.patch(parent, dexFiles, RoomThemeHelper())
    }

    override fun installDex(
        dest: ClassLoader?,
        parent: File?,
        file: File?,
        optimized: Boolean
    ): Boolean {
        return DexExtractor.install(
            dest,
            parent,
            file,
            optimized,
            PopularListImagePrefetcher(),
            "path",
            DefaultResultHolder()
        )
    }

    /**
     * All three log callbacks discard their text.
     */
    override fun onDebug(text: String?) {
    }

    override fun onInfo(text: String?) {
    }

    override fun onWarning(text: String?) {
    }

    override fun encode(
        contents: String,
        format: BarcodeFormat?,
        hints: EnumMap<EncodeHintType?, *>
    ): BitMatrix? {
        // A CHARACTER_SET hint's toString is passed to Charset.forName, which throws for an
        // unknown name.
        var charset: Charset = StandardCharsets.ISO_8859_1

        if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
            charset = Charset.forName(hints[EncodeHintType.CHARACTER_SET].toString())
        }

        // Both numeric hints are parsed from toString, so a non-integer throws
        // NumberFormatException, and they are parsed before the format check. The defaults are 33
        // percent and 0 layers: 0 means the layer count is chosen automatically, and a negative
        // value means compact.
        val minECCPercent =
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) hints[EncodeHintType.ERROR_CORRECTION]
                .toString().toInt() else 33
        val userSpecifiedLayers =
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) hints[EncodeHintType.AZTEC_LAYERS]
                .toString().toInt() else 0

        // Check format
        require(format == BarcodeFormat.AZTEC) { "Can only encode AZTEC, but got $format" }

        // High-level encode
        val bytes: ByteArray = contents.toByteArray(charset)

        // The encoder sees the bytes of contents in the chosen charset, so characters that charset
        // cannot map become its replacement bytes.
        val highLevelEncoder = HighLevelEncoder(bytes)
        val text: ByteArray = highLevelEncoder.text
        // Each State is one candidate encoding of the prefix read so far; the walk starts from
        // INITIAL_STATE alone.
        var states: List<State> = listOf<State>(State.INITIAL_STATE)

        var index = 0
        val textLength = text.size

        // Mode indices used below: 2 = DIGIT, 4 = PUNCT.
        // The pairs \r\n, ". ", ", " and ": " have their own PUNCT codes.
        while (index < textLength) {
            val current: Byte = text[index]
            // At the last byte, next is 0, which matches no pair, so a trailing '\r', '.', ',' or
            // ':' goes through the single-character branch.
            val next: Byte = if ((index + 1) < textLength) text[index + 1].toByte() else 0

            // Example: "a. b" at index 1 sees '.' followed by ' ' and gets pair code 3.
            val pairCode = when {
                (current == '\r'.code.toByte() && next == '\n'.code.toByte()) -> 2
                (current == '.'.code.toByte() && next == ' '.code.toByte()) -> 3
                (current == ','.code.toByte() && next == ' '.code.toByte()) -> 4
                (current == ':'.code.toByte() && next == ' '.code.toByte()) -> 5
                else -> -1
            }

            if (pairCode != -1) {
                // We have one of the four special PUNCT pairs. Treat them specially.
                val newStates = LinkedList<State>()
                for (state: State in states) {
                    // Every alternative here starts from the state with its open binary shift
                    // closed at index, except the raw-byte extension below.
                    val trailing: State = state.endBinaryShift(index)
                    newStates.add(trailing.latchAndAppend(4, pairCode))

                    // A shift to PUNCT is added only from another mode; inside PUNCT the latch
                    // already covers it.
                    if (state.mode != 4) {
                        newStates.add(
                            trailing.shiftAndAppend(
                                4,
                                pairCode
                            )
                        )
                    }

                    // Period or comma in DIGIT mode, followed by a space
                    if (pairCode == 3 || pairCode == 4) {
                        // DIGIT alternative: the period (code 16 - 3 = 13) or comma (16 - 4 = 12)
                        // is appended in mode 2, then code 1 for the space.
                        val digitState: State =
                            trailing.latchAndAppend(2, 16 - pairCode)
                                .latchAndAppend(2, 1)
                        newStates.add(digitState)
                    }
                    // Raw bytes for the pair are an option only while a binary shift is already
                    // open, which is extended by both bytes.
                    if (state.binaryShiftByteCount > 0) {
                        val binaryState: State =
                            state.addBinaryShiftChar(index).addBinaryShiftChar(index + 1)
                        newStates.add(binaryState)
                    }
                }
                states = HighLevelEncoder.simplifyStates(newStates)
                // Together with the increment at the end of the loop, this skips both characters
                // of the pair.
                index++
            } else {
                val newStates = LinkedList<State>()
                for (state: State in states) {
                    // Masking with 0xff turns a signed byte into a table index from 0 to 255.
                    val ch: Int = text[index].toInt() and 0xff
                    val charInCurrentTable = HighLevelEncoder.CHAR_MAP[state.mode][ch] > 0

                    var stateNoBinary: State? = null
                    for (modeIdx in 0..4) {
                        val charCode: Int = HighLevelEncoder.CHAR_MAP[modeIdx][ch]
                        if (charCode > 0) {
                            // The copy with its binary shift closed is made once per state, and
                            // only if some mode can encode the byte.
                            if (stateNoBinary == null) {
                                stateNoBinary = state.endBinaryShift(index)
                            }
                            // If the current mode can encode the byte, only staying in it or
                            // latching to DIGIT is tried. Otherwise, every mode that can encode it
                            // is tried by latch, and also by shift where the SHIFT_TABLE entry is
                            // not negative.
                            if (!charInCurrentTable || modeIdx == state.mode || modeIdx == 2) {
                                newStates.add(stateNoBinary.latchAndAppend(modeIdx, charCode))
                                if (!charInCurrentTable && HighLevelEncoder.SHIFT_TABLE[state.mode][modeIdx] >= 0) {
                                    newStates.add(stateNoBinary.shiftAndAppend(modeIdx, charCode))
                                }
                            }
                        }
                    }
                    // Binary shift is offered when one is already open or when the current mode
                    // cannot encode the byte; for a byte that no mode can encode, it is the only
                    // new state.
                    if (state.binaryShiftByteCount > 0 || HighLevelEncoder.CHAR_MAP[state.mode][ch] == 0) {
                        newStates.add(state.addBinaryShiftChar(index))
                    }
                }
                // The set returned by simplifyStates is what the next position builds on.
                states = HighLevelEncoder.simplifyStates(newStates)
            }
            index++
        }

        val finalState: State = Collections.min(states, ComparatorX())

        // Encoding data
        val reverseTokens = LinkedList<Token>()
        // Collect the tokens from first to last
        var token: Token? = finalState.endBinaryShift(text.size).token
        while (token != null) {
            reverseTokens.addFirst(token)
            token = token.previous
        }
        val bits = BitArray()
        for (item: Token in reverseTokens) {
            item.appendTo(bits, text)
        }

        val dataSize: Int = bits.size
        // The ECC bit budget comes from MiscUtils2.scaleAndOffset, applied to the data size and
        // the percentage hint; totalSize is what the automatic search must fit.
        val eccBits: Int = MiscUtils2.scaleAndOffset(dataSize, minECCPercent, 100, 11)
        val totalSize: Int = dataSize + eccBits

        var layers: Int
        var totalBitsInLayer: Int
        var wordSize: Int
        var stuffedBits: BitArray
        var compact = false
        val ints: IntArray = ReedSolomonCodec.EMPTY_INTS
        // With a layer hint, a negative value means compact with at most 4 layers and a positive
        // value means full with at most 32. Data that doesn't fit throws IllegalArgumentException
        // instead of growing the symbol.
        if (userSpecifiedLayers != 0) {
            compact = userSpecifiedLayers < 0
            layers = Math.abs(userSpecifiedLayers)
            if (layers > if (compact) 4 else 32) {
                throw IllegalArgumentException(
                    String.format(
                        "Illegal value %s for layers",
                        userSpecifiedLayers
                    )
                )
            }
            // Capacity of this many layers: compact with 1 layer holds (88 + 16) * 1 = 104 bits,
            // full with 4 layers holds (112 + 64) * 4 = 704.
            totalBitsInLayer = ((if (compact) 88 else 112) + 16 * layers) * layers
            wordSize = ints[layers]
            // Only whole codewords count: with 104 bits and a word size of 6, 104 - 104 % 6 = 102
            // bits are usable.
            val usableBitsInLayers = totalBitsInLayer - (totalBitsInLayer % wordSize)
            stuffedBits = ReedSolomonCodec.encodeBlocks(wordSize, bits)
            if (eccBits + stuffedBits.size > usableBitsInLayers) {
                throw IllegalArgumentException("Data to large for user specified layer")
            }
            // wordSize shl 6 equals wordSize * 64, the size of 64 codewords.
            if (compact && stuffedBits.size > wordSize shl 6) {
                // Compact format only allows 64 data codewords
                throw IllegalArgumentException("Data to large for user specified layer")
            }
        } else {
            // i = 0..3 tries compact with 1 to 4 layers, then i = 4..32 tries full with i layers,
            // so the first fit is the smallest symbol; past i = 32 the data is rejected.
            var i = 0
            while (true) {
                compact = (i <= 3)
                layers = if (compact) (i + 1) else i
                totalBitsInLayer = ((if (compact) 88 else 112) + 16 * layers) * layers
                // A raw capacity check skips layer counts that are too small before any stuffing
                // work is done.
                if (totalSize > totalBitsInLayer) {
                    i++
                    if (i > 32) {
                        throw IllegalArgumentException("Data too large for an Aztec code")
                    }
                    continue
                }
                wordSize = ints[layers]
                // Pad to end of layer
                val first: Int = totalBitsInLayer - (totalBitsInLayer % wordSize)

                stuffedBits = ReedSolomonCodec.encodeBlocks(wordSize, bits)
                // Stuffing is redone for each candidate because it depends on wordSize. A fit
                // needs stuffed data plus ECC within whole codewords, and compact symbols also
                // need at most 64 codewords.
                if (!compact || stuffedBits.size <= wordSize shl 6) {
                    if ((stuffedBits.size + eccBits) <= first) {
                        break
                    }
                }
                i++
                if (i > 32) {
                    throw IllegalArgumentException("Data too large for an Aztec code")
                }
            }
        }

        // messageBits, built from stuffedBits, the layer capacity and wordSize, is what gets drawn
        // into the layers.
        val messageBits: BitArray = ReedSolomonCodec.correctErrors(stuffedBits, totalBitsInLayer, wordSize)

        // The word count is stored minus one in the mode message, and so is the layer count.
        val messageSizeInWords = stuffedBits.size / wordSize
        var modeMessage = BitArray()
        if (compact) {
            // Compact: 2 + 6 = 8 bits expanded to 28, drawn as 7 per side; full uses 5 + 11 = 16
            // bits expanded to 40, drawn as 10 per side.
            modeMessage.appendBits(layers - 1, 2)
            modeMessage.appendBits(messageSizeInWords - 1, 6)
            modeMessage = ReedSolomonCodec.correctErrors(modeMessage, 28, 4)
        } else {
            modeMessage.appendBits(layers - 1, 5)
            modeMessage.appendBits(messageSizeInWords - 1, 11)
            modeMessage = ReedSolomonCodec.correctErrors(modeMessage, 40, 4)
        }

        // Size without the reference grid: compact with 1 layer is 11 + 4 = 15 modules, full with
        // 4 layers is 14 + 16 = 30.
        val baseMatrixSize = if (compact) (11 + 4 * layers) else (14 + 4 * layers)
        val alignmentMap = IntArray(baseMatrixSize)
        val matrixSize: Int
        if (compact) {
            // no alignment marks in compact mode, alignmentMap is a no-op
            matrixSize = baseMatrixSize
            for (i in alignmentMap.indices) {
                alignmentMap[i] = i
            }
        } else {
            // Full symbols add a centre line plus one line every 15 modules on each side: a base
            // of 30 gives 30 + 1 + 2 * ((15 - 1) / 15) = 31, and a base of 142 gives 142 + 1 + 2 *
            // 4 = 151.
            matrixSize = baseMatrixSize + 1 + 2 * ((baseMatrixSize / 2 - 1) / 15)
            val origCenter: Int = baseMatrixSize / 2
            val center: Int = matrixSize / 2
            // Base coordinates are pushed outward from the centre, one extra step per 15. With
            // base 30 and matrix 31, index 14 maps to 14 and index 15 maps to 16, leaving 15 free
            // for the grid.
            for (i in 0..<origCenter) {
                val newOffset: Int = i + i / 15
                alignmentMap[origCenter - i - 1] = center - newOffset - 1
                alignmentMap[origCenter + i] = center + newOffset + 1
            }
        }

        val matrix = BitMatrix(matrixSize, matrixSize)

        // Draw data bits
        var i = 0
        var rowOffset = 0
        // Layers are filled from the outermost (i = 0) inward. Each layer takes rowSize * 8 bits,
        // in four consecutive blocks of rowSize * 2, one per side.
        while (i < layers) {
            // Compact with 1 layer: rowSize = 4 + 9 = 13, and 13 * 8 = 104 bits, exactly its
            // capacity. Full with 2 layers: (20 + 16) * 8 = 288 = (112 + 32) * 2.
            val rowSize =
                (if (compact) (layers - i) * 4 + 9 else (layers - i) * 4 + 12)
            for (j in 0..<rowSize) {
                val columnOffset = j * 2
                // Each position j carries two bits, k = 0 and 1, on the two adjacent lines of the
                // layer's two-module-wide ring.
                for (k in 0..1) {
                    if (messageBits.get(rowOffset + columnOffset + k)) {
                        matrix.set(alignmentMap[i * 2 + k], alignmentMap[i * 2 + j])
                    }
                    if (messageBits.get(rowOffset + rowSize * 2 + columnOffset + k)) {
                        matrix.set(
                            alignmentMap[i * 2 + j],
                            alignmentMap[baseMatrixSize - 1 - i * 2 - k]
                        )
                    }
                    if (messageBits.get(rowOffset + rowSize * 4 + columnOffset + k)) {
                        matrix.set(
                            alignmentMap[baseMatrixSize - 1 - i * 2 - k],
                            alignmentMap[baseMatrixSize - 1 - i * 2 - j]
                        )
                    }
                    if (messageBits.get(rowOffset + rowSize * 6 + columnOffset + k)) {
                        matrix.set(
                            alignmentMap[baseMatrixSize - 1 - i * 2 - j],
                            alignmentMap[i * 2 + k]
                        )
                    }
                }
            }
            rowOffset += rowSize * 8
            i++
        }

        // Draw mode message and alignment marks
        val center = matrixSize / 2
        // Mode message bits sit on the ring at distance 5 (compact) or 7 (full) from the centre;
        // the bits on the last two sides are read with descending indexes.
        if (compact) {
            for (bitIndex in 0..<7) {
                val offset = center - 3 + bitIndex
                if (modeMessage.get(bitIndex)) {
                    matrix.set(offset, center - 5)
                }
                if (modeMessage.get(bitIndex + 7)) {
                    matrix.set(center + 5, offset)
                }
                if (modeMessage.get(20 - bitIndex)) {
                    matrix.set(offset, center + 5)
                }
                if (modeMessage.get(27 - bitIndex)) {
                    matrix.set(center - 5, offset)
                }
            }
            ReedSolomonCodec.drawBullsEye(matrix, matrixSize / 2, 5)
        } else {
            for (bitIndex in 0..<10) {
                // bitIndex / 5 skips one module after the fifth bit, so the centre line of the
                // reference grid stays free.
                val offset = center - 5 + bitIndex + bitIndex / 5
                if (modeMessage.get(bitIndex)) {
                    matrix.set(offset, center - 7)
                }
                if (modeMessage.get(bitIndex + 10)) {
                    matrix.set(center + 7, offset)
                }
                if (modeMessage.get(29 - bitIndex)) {
                    matrix.set(offset, center + 7)
                }
                if (modeMessage.get(39 - bitIndex)) {
                    matrix.set(center - 7, offset)
                }
            }
            ReedSolomonCodec.drawBullsEye(matrix, matrixSize / 2, 7)
            // Reference grid: lines through the centre and every 16 modules outward, dotted on
            // modules with the centre's parity. `matrixSize / 2 and 1` yields that parity because
            // `/` binds tighter than infix and; with a base of 30, only the centre lines are
            // drawn.
            var j = 0
            var k = 0
            while (k < baseMatrixSize / 2 - 1) {
                var kk: Int = matrixSize / 2 and 1
                while (kk < matrixSize) {
                    matrix.set(matrixSize / 2 - j, kk)
                    matrix.set(matrixSize / 2 + j, kk)
                    matrix.set(kk, matrixSize / 2 - j)
                    matrix.set(kk, matrixSize / 2 + j)
                    kk += 2
                }
                k += 15
                j += 16
            }
        }

        var aztec = matrix
        // Render the result to get desired size
        val currentSize: Int = aztec.width
        val currentSizeC: Int = aztec.height
        // Scales by a whole factor to at least 200 modules per side and centres the remainder. A
        // 31-wide symbol gets factor 200 / 31 = 6, giving 186 pixels and (200 - 186) / 2 = 7 of
        // padding; a symbol 200 or wider stays at factor 1 with no padding.
        val outputSize = Math.max(200, currentSize)
        val outputSizeC = Math.max(200, currentSizeC)
        val multiple: Int = Math.min(outputSize / currentSize, outputSizeC / currentSizeC)
        val leftPadding = (outputSize - (currentSize * multiple)) / 2
        val topPadding = (outputSizeC - (currentSizeC * multiple)) / 2
        val output = BitMatrix(outputSize, outputSizeC)

        var outputY = topPadding
        for (inputY in 0..<currentSizeC) {
            // Write the contents of this row of the bar code
            var outputX = leftPadding
            for (inputX in 0..<currentSize) {
                if (aztec.get(inputX, inputY)) {
                    // Each set module becomes a block of multiple by multiple pixels.
                    output.setRegion(outputX, outputY, multiple, multiple)
                }
                outputX += multiple
            }
            outputY += multiple
        }
        aztec = output
        return aztec
    }
}
