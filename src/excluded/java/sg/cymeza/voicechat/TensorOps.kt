/*
 * Dense float kernels over tensors stored as flat row-major arrays, indexed from the shape array.
 * The kernels cover pooling, matrix product, softmax, axis swaps, 1D convolution, embedding
 * lookup, column concatenation and bias addition. Every method first asks CrashShieldUtil whether
 * this class is shielded; if it is, the method returns null or does nothing. Otherwise the work
 * runs inside a catch of Throwable that records the failure and yields null. Some methods return
 * new tensors sized from their inputs, while clampNonNegative, softmaxRows, reshapeTo2d and
 * addInPlace change their argument in place.
 */
package sg.cymeza.voicechat

import kotlin.math.exp

object TensorOps {
    const val ZERO = 0

    /**
     * Stride-1 max over a window along axis 1 of a [batch, seqLen, channels] tensor, giving seqLen
     * - window + 1 steps; for example, seqLen 5 and window 3 give 3 outputs, where output t is the
     * per-channel max of inputs t..t+2.
     */
    @JvmStatic
    fun maxPool(tensor: Tensor?, window: Int): Tensor? {
        // Once the class is shielded, the call skips the work and returns null, just as it would
        // after a failure.
        if (CrashShieldUtil.isShielded(TensorOps::class.java)) {
            return null
        }
        val result = try {
            val batch = tensor!!.shape[0]
            val seqLen = tensor.shape[1]
            val channels = tensor.shape[2]
            val outLen = seqLen - window + 1
            val output = Tensor(intArrayOf(batch, outLen, channels))
            val inp = tensor.data
            val out = output.data
            for (b in 0 until batch) {
                for (c in 0 until channels) {
                    for (t in 0 until outLen) {
                        val outIdx = b * outLen * channels + t * channels + c
                        // Successive time steps of one channel sit channels apart, which is why
                        // the window step below multiplies w by channels.
                        val inpBase = b * seqLen * channels + t * channels + c
                        // Starting from negative infinity lets the first finite input in the
                        // window always replace the start value.
                        out[outIdx] = Float.NEGATIVE_INFINITY
                        for (w in 0 until window) {
                            out[outIdx] = Math.max(out[outIdx], inp[inpBase + w * channels])
                        }
                    }
                }
            }
            output
        } catch (e: Throwable) {
            // This also covers a null argument or a too-short data array, since the resulting
            // exceptions land here and the caller gets null.
            CrashShieldUtil.recordCrash(e, TensorOps::class.java)
            null
        }
        return result
    }

    /**
     * Multiplies a [x, y] by b [y, z]; the inner size comes from b's rows and a's column count is
     * never checked. For example, with a 2x3 and b 3x4, rd[1*4+2] is the sum over k of
     * ad[1*3+k]*bd[k*4+2].
     */
    @JvmStatic
    fun matMul(a: Tensor?, b: Tensor?): Tensor? {
        if (CrashShieldUtil.isShielded(TensorOps::class.java)) {
            return null
        }
        val result = try {
            var x = a!!.shape[0]
            val y = b!!.shape[0]
            val z = b.shape[1]
            val res = Tensor(intArrayOf(x, z))
            val ad = a.data
            val bd = b.data
            val rd = res.data
            for (i in 0 until x) {
                for (j in 0 until z) {
                    // Each cell is zeroed before accumulating, so the result does not depend on
                    // what the new tensor's data array holds.
                    rd[i * z + j] = 0f
                    for (k in 0 until y) {
                        rd[i * z + j] += ad[i * y + k] * bd[k * z + j]
                    }
                }
            }
            res
        } catch (e: Throwable) {
            CrashShieldUtil.recordCrash(e, TensorOps::class.java)
            null
        }
        return result
    }

    /**
     * Sets every negative element to zero in place, whatever the shape; NaN stays, because NaN <
     * 0f is false.
     */
    @JvmStatic
    fun clampNonNegative(tensor: Tensor?): Unit {
        if (CrashShieldUtil.isShielded(TensorOps::class.java)) {
            return
        }
        try {
            val data = tensor!!.data
            for (i in 0..data.size - 1) {
                if (data[i] < 0f) {
                    data[i] = 0f
                }
            }
        } catch (e: Throwable) {
            CrashShieldUtil.recordCrash(e, TensorOps::class.java)
        }
    }

    /**
     * Numerically stable softmax applied in place to each row of a [rows, cols] tensor.
     */
    @JvmStatic
    fun softmaxRows(tensor: Tensor?): Unit {
        if (CrashShieldUtil.isShielded(TensorOps::class.java)) {
            return
        }
        try {
            val rows = tensor!!.shape[0]
            val cols = tensor.shape[1]
            val data = tensor.data
            for (r in 0 until rows) {
                val base = r * cols
                // The row max is subtracted before exp so the largest term is exp(0) = 1 and
                // nothing overflows; for example, the row [1000, 1001] becomes [0.368, 1], and
                // after dividing by 1.368 it is about [0.269, 0.731].
                var maxVal = Float.NEGATIVE_INFINITY
                for (c in 0 until cols) {
                    if (data[base + c] > maxVal) {
                        maxVal = data[base + c]
                    }
                }
                var sumExp = 0f
                for (c in 0 until cols) {
                    // The exponentials overwrite the inputs, so the data is changed even if a
                    // later step throws.
                    data[base + c] = exp((data[base + c] - maxVal).toDouble()).toFloat()
                    sumExp += data[base + c]
                }
                for (c in 0 until cols) {
                    data[base + c] /= sumExp
                }
            }
        } catch (e: Throwable) {
            CrashShieldUtil.recordCrash(e, TensorOps::class.java)
        }
    }

    /**
     * Element (i, j) of a [rows, cols] tensor moves to (j, i) of a new [cols, rows] tensor; for a
     * 2x3 input, inp[1*3+2] lands in res[2*2+1].
     */
    @JvmStatic
    fun transpose2d(input: Tensor?): Tensor? {
        if (CrashShieldUtil.isShielded(TensorOps::class.java)) {
            return null
        }
        val result = try {
            val rows = input!!.shape[0]
            val cols = input.shape[1]
            val out = Tensor(intArrayOf(cols, rows))
            val inp = input.data
            val res = out.data
            for (i in 0 until rows) {
                for (j in 0 until cols) {
                    res[j * rows + i] = inp[i * cols + j]
                }
            }
            out
        } catch (e: Throwable) {
            CrashShieldUtil.recordCrash(e, TensorOps::class.java)
            null
        }
        return result
    }

    /**
     * Swaps the first and last axes: input [e, f, g] at flat i*f*g + j*g + k is written to output
     * [g, f, e] at flat k*f*e + j*e + i.
     */
    @JvmStatic
    fun permute3d(input: Tensor?): Tensor? {
        if (CrashShieldUtil.isShielded(TensorOps::class.java)) {
            return null
        }
        val result = try {
            val e = input!!.shape[0]
            val f = input.shape[1]
            val g = input.shape[2]
            val out = Tensor(intArrayOf(g, f, e))
            val inp = input.data
            val res = out.data
            for (i in 0 until e) {
                for (j in 0 until f) {
                    for (k in 0 until g) {
                        res[j * e + k * e * f + i] = inp[j * g + i * f * g + k]
                    }
                }
            }
            out
        } catch (e: Throwable) {
            CrashShieldUtil.recordCrash(e, TensorOps::class.java)
            null
        }
        return result
    }

    /**
     * Collapses all axes after the first into one, in place; for example, [2, 3, 4] becomes [2,
     * 12]. A tensor with one axis or none is left as is.
     */
    @JvmStatic
    fun reshapeTo2d(tensor: Tensor?): Unit {
        if (CrashShieldUtil.isShielded(TensorOps::class.java)) {
            return
        }
        try {
            if (1 >= tensor!!.shape.size) {
                return
            }
            var product = 1
            for (i in 1 until tensor.shape.size) {
                product *= tensor.shape[i]
            }
            val newShape = intArrayOf(tensor.shape[0], product)
            tensor.shape = newShape
            // The element count is recomputed from the new shape, and that count sizes the new
            // buffer.
            product = Tensor.shapeCounter.countElements(newShape)
            val flat = FloatArray(product)
            // Only the smaller of the old and new counts is copied; if the new buffer is larger,
            // its tail keeps the zeros that FloatArray starts with.
            System.arraycopy(tensor.data, 0, flat, 0, minOf(tensor.elementCount, product))
            tensor.data = flat
            tensor.elementCount = product
        } catch (e: Throwable) {
            CrashShieldUtil.recordCrash(e, TensorOps::class.java)
        }
    }

    /**
     * Builds a [batch, 128, embedDim] tensor by copying, for each text, the embedding row of each
     * of its first 128 token ids. Tokenizer.tokenize must yield at least 128 ids, each below the
     * matrix row count; otherwise indexing throws and null is returned.
     */
    @JvmStatic
    fun lookupEmbeddings(texts: Array<String>?, embedMatrix: Tensor?): Tensor? {
        if (CrashShieldUtil.isShielded(TensorOps::class.java)) {
            return null
        }
        val result = try {
            val batch = texts!!.size
            val embedDim = embedMatrix!!.shape[1]
            val output = Tensor(intArrayOf(batch, 128, embedDim))
            val out = output.data
            val emb = embedMatrix.data
            for (b in 0 until batch) {
                val tokenIds = Tokenizer.tokenize(texts[b])
                for (t in 0 until 128) {
                    val tokenId = tokenIds[t]
                    // For example, with embedDim 64, b = 1 and t = 2, the destination is 1*128*64
                    // + 2*64 = 8320; a token id of 5 reads from offset 320.
                    val dstOffset = b * 128 * embedDim + t * embedDim
                    val srcOffset = tokenId * embedDim
                    System.arraycopy(emb, srcOffset, out, dstOffset, embedDim)
                }
            }
            output
        } catch (e: Throwable) {
            CrashShieldUtil.recordCrash(e, TensorOps::class.java)
            null
        }
        return result
    }

    /**
     * Computes input times weight through matMul, then adds bias[c] to column c of every row; the
     * output width is taken from bias, so weight must be [inDim, outDim].
     */
    @JvmStatic
    fun linearForward(input: Tensor?, weight: Tensor?, bias: Tensor?): Tensor? {
        if (CrashShieldUtil.isShielded(TensorOps::class.java)) {
            return null
        }
        val result = try {
            val rows = input!!.shape[0]
            val outDim = bias!!.shape[0]
            // If matMul returns null because it was shielded or failed, the out!! below throws;
            // the catch here records that and returns null.
            val out = matMul(input, weight!!)
            val b = bias.data
            val res = out!!.data
            for (r in 0 until rows) {
                for (c in 0 until outDim) {
                    res[r * outDim + c] += b[c]
                }
            }
            out
        } catch (e: Throwable) {
            CrashShieldUtil.recordCrash(e, TensorOps::class.java)
            null
        }
        return result
    }

    /**
     * Valid (unpadded) stride-1 convolution of input [batch, inLen, inCh] with kernel [kLen, inCh,
     * outCh], with no bias. For example, inLen 10 and kLen 3 give outLen 8, and the channel count
     * comes from the input, not kernel.shape[1].
     */
    @JvmStatic
    fun conv1d(input: Tensor?, kernel: Tensor?): Tensor? {
        if (CrashShieldUtil.isShielded(TensorOps::class.java)) {
            return null
        }
        val result = try {
            val batch = input!!.shape[0]
            val inLen = input.shape[1]
            val inCh = input.shape[2]
            val kLen = kernel!!.shape[0]
            val outLen = inLen - kLen + 1
            val outCh = kernel.shape[2]
            val output = Tensor(intArrayOf(batch, outLen, outCh))
            val inp = input.data
            val out = output.data
            val k = kernel.data
            for (b in 0 until batch) {
                for (oc in 0 until outCh) {
                    for (t in 0 until outLen) {
                        var sum = 0f
                        for (kk in 0 until kLen) {
                            for (ic in 0 until inCh) {
                                val inVal = inp[b * inLen * inCh + (t + kk) * inCh + ic]
                                // Kernel weights are laid out with the tap outermost, then the
                                // input channel, then the output channel.
                                val w = k[kk * inCh * outCh + ic * outCh + oc]
                                sum += inVal * w
                            }
                        }
                        out[b * outLen * outCh + t * outCh + oc] = sum
                    }
                }
            }
            output
        } catch (e: Throwable) {
            CrashShieldUtil.recordCrash(e, TensorOps::class.java)
            null
        }
        return result
    }

    /**
     * Places 2D tensors side by side, taking the row count from the first one; an empty array
     * fails at index 0 and yields null.
     */
    @JvmStatic
    fun concatColumns(tensors: Array<Tensor>?): Tensor? {
        if (CrashShieldUtil.isShielded(TensorOps::class.java)) {
            return null
        }
        val result = try {
            val rows = tensors!![0].shape[0]
            var totalCols = 0
            for (i in 0 until tensors.size) {
                totalCols += tensors[i].shape[1]
            }
            val output = Tensor(intArrayOf(rows, totalCols))
            val out = output.data
            for (r in 0 until rows) {
                var offset = r * totalCols
                for (i in 0 until tensors.size) {
                    val src = tensors[i]
                    val srcData = src.data
                    val srcCols = src.shape[1]
                    // For example, with [2x3] and [2x1] inputs, row 1 starts at offset 4 and takes
                    // srcData[3..5] from the first input, then 1 value from the second.
                    System.arraycopy(srcData, r * srcCols, out, offset, srcCols)
                    offset += srcCols
                }
            }
            output
        } catch (e: Throwable) {
            CrashShieldUtil.recordCrash(e, TensorOps::class.java)
            null
        }
        return result
    }

    /**
     * Adds bias[k] in place to every element whose last-axis index is k in an [a, b, c] tensor;
     * bias must hold at least c values.
     */
    @JvmStatic
    fun addInPlace(tensor: Tensor?, bias: Tensor?): Unit {
        if (CrashShieldUtil.isShielded(TensorOps::class.java)) {
            return
        }
        try {
            val a = tensor!!.shape[0]
            val b = tensor.shape[1]
            val c = tensor.shape[2]
            val t = tensor.data
            val bia = bias!!.data
            for (i in 0 until a) {
                for (j in 0 until b) {
                    for (k in 0 until c) {
                        t[i * b * c + j * c + k] += bia[k]
                    }
                }
            }
        } catch (e: Throwable) {
            CrashShieldUtil.recordCrash(e, TensorOps::class.java)
        }
    }
}
