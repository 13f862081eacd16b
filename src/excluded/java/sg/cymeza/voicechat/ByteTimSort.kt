/*
 * Merges sorted runs of fixed-width records stored back to back in one byte array, where record i
 * occupies bytes i*stride up to (i+1)*stride. The companion's countRunAndMakeAscending and
 * binaryInsertionSort build sorted runs in place. mergeAt merges two adjacent runs recorded on the
 * runBase/runLen stack. It first trims them with gallopRight and gallopLeft, then hands the rest
 * to mergeLo or mergeHi. Those copy the shorter run into tempBuffer, which ensureTempCapacity
 * grows on demand, and merge back in place, switching to block copies when one side keeps winning.
 * The adaptive minGallop threshold carries over from one merge to the next.
 */
package sg.cymeza.voicechat

import kotlin.math.min

/**
 * 针对按固定跨度（stride）存放记录的字节数组的 TimSort 合并实现，无需装箱。
 *
 * 比较器按记录索引比较两个字节数组中的记录。
 */
class ByteTimSort(
    val data: ByteArray,
    comparator: ByteRecordSorter.RecordComparator,
    stride: Int
) {
    /**
     * Comparisons take a stride, two record indices and their arrays. As the merges and searches
     * below read it, a negative result means the first record sorts before the second.
     */
    val comparator: ByteRangeComparator = comparator
    /**
     * Scratch space for the shorter run during a merge, measured in bytes as records times stride;
     * ensureTempCapacity reallocates it when a merge needs more.
     */
    var tempBuffer: ByteArray? = null
    /**
     * Bytes per record; every record index is multiplied by it to get a byte offset.
     */
    val stride: Int
    /**
     * Galloping threshold shared across merges; mergeLo and mergeHi work on a local copy and write
     * it back with a floor of 1.
     */
    var minGallop = MIN_GALLOP
    /**
     * Stack of pending runs: runBase[j] is the first record index of run j and runLen[j] is its
     * record count.
     */
    val runLen: IntArray
    val runBase: IntArray
    /**
     * Number of stack entries in use; mergeAt removes one per merge.
     */
    var stackSize = 0

    /**
     * 初始化临时缓冲区和运行栈。
     */
    init {
        this.stride = stride
        // Record count; trailing bytes that do not fill a whole record are not counted.
        val len = data.size / stride

        // Initial scratch holds half the records, rounded down, or LARGE_CHUNK records from 512
        // records up. For example, 100 records of stride 4 give 50 records, which is 200 bytes.
        tempBuffer = ByteArray(
            if (len < 2 * LARGE_CHUNK)
                (len ushr 1) * stride
            else
                LARGE_CHUNK * stride
        )

        // Run stack capacity grows with the record count in steps; for example, 1000 records fall
        // in the second step and get 10 slots.
        runBase = IntArray(
            when {
                len < 120 -> 5
                len < 1542 -> 10
                len < 119151 -> 19
                else -> 40
            }
        )

        // Run lengths get the same capacity, so both stacks stay index-aligned.
        runLen = IntArray(runBase.size)
    }

    /**
     * 查找或创建临时缓冲区
     *
     * @param minCapacity 缓冲区至少应容纳的记录数量
     * @return 临时缓冲区
     */
    fun ensureTempCapacity(minCapacity: Int): ByteArray {
        val stride = this.stride

        // Capacity is compared in bytes, while minCapacity is a record count.
        if (tempBuffer!!.size < minCapacity * stride) {
            // Compute smallest power of 2 > minCapacity
            var newSize = minCapacity
            // Smearing the high bit right fills all lower bits, and the increment then gives the
            // next power of two above minCapacity: 100 becomes 127 and then 128, and an exact 64
            // also becomes 128.
            newSize = newSize or (newSize shr 1)
            newSize = newSize or (newSize shr 2)
            newSize = newSize or (newSize shr 4)
            newSize = newSize or (newSize shr 8)
            newSize = newSize or (newSize shr 16)
            newSize++

            if (newSize < 0) // 溢出
                // A huge minCapacity can make the increment wrap negative, so the request itself
                // is used instead.
                newSize = minCapacity
            else
                newSize = min(newSize, data.size / stride ushr 1)

            // The cap at half the record count still covers every merge, because mergeLo and
            // mergeHi ask for the shorter of two runs, which is at most half the records. For
            // example, with 1000 records the cap is 500, so a request for 300 gets 500 instead of
            // 512.
            tempBuffer = ByteArray(newSize * stride)
        }

        // The same buffer is handed out each time, so its contents are only valid until the next
        // merge asks for capacity.
        return tempBuffer!!
    }

    /**
     * 合并索引 i 和 i+1 处的两个相邻运行。运行 i
     * 必须是栈上的倒数第二个或倒数第三个运行。
     *
     * @param i 合并索引
     */
    fun mergeAt(i: Int) {
        // Both runs are read before the stack entries are rewritten below.
        var base1 = runBase[i]
        var len1 = runLen[i]
        val base2 = runBase[i + 1]
        var len2 = runLen[i + 1]

        // 记录合并运行的长度
        runLen[i] = len1 + len2
        // When the third-from-top run is merged, the top run slides down into slot i+1 so the
        // stack stays contiguous. Merging the top two needs no shift.
        if (i == stackSize - 3) {
            runBase[i + 1] = runBase[i + 2]
            runLen[i + 1] = runLen[i + 2]
        }
        stackSize--


        // 找到运行2的第一个元素在运行1中的位置。运行1中的
        // 前面的元素无需考虑合并。
        val k: Int = TimSortHelper.gallopRight(
            data,
            base2,
            data,
            base1,
            len1,
            0,
            stride,
            comparator
        )

        // k counts the leading run1 records that are not greater than run2's first record. They
        // are already in final position, so run1 is trimmed from the front, and equal records stay
        // ahead of run2's, keeping the sort stable.
        base1 += k
        len1 -= k
        // Every run1 record is at most run2's first record, so the two runs are already in order.
        if (len1 == 0) return

        // Find where the last element of run1 goes in run2. Subsequent elements
// of run2 can be ignored (because they're already in place)
        len2 = TimSortHelper.gallopLeft(
            data,
            base1 + len1 - 1,
            data,
            base2,
            len2,
            len2 - 1,
            stride,
            comparator
        )
        // len2 now counts only the run2 records strictly smaller than run1's last record; the rest
        // already sit after it. Zero means there is nothing to merge.
        if (len2 == 0) return

        // Merge remaining runs, using tmp array with min(len1, len2) elements
        if (len1 <= len2) mergeLo(base1, len1, base2, len2)
        else mergeHi(base1, len1, base2, len2)
    }

    /**
     * Like mergeLo, except that this method should be called only if len1 &gt;
     * len2; mergeLo should be called if len1 &lt;= len2. (Either method may be
     * called if len1 == len2.)
     *
     * @param base1 索引
     * @param len1  运行长度
     * @param base2 索引
     * @param len2  运行长度
     */
    private fun mergeHi(
        base1: Int,
        len1: Int,
        base2: Int,
        len2: Int
    ) {
        var len1 = len1
        var len2 = len2
        val comparator = this.comparator
        val data = this.data
        // Only len2 records of scratch are needed because run2, the shorter run here, is the one
        // copied out. Its slots in data then become free space that is filled from the back.
        val tmp = ensureTempCapacity(len2)
        val stride = this.stride

        System.arraycopy(data, base2 * stride, tmp, 0, len2 * stride)

        var cursor1 = base1 + len1 - 1 // 数据中运行1最后一个元素的索引
        var cursor2 = len2 - 1         // tmp 中运行2最后一个元素的索引
        var dest = base2 + len2 - 1    // 数据中合并运行的最后一个元素的索引

        // 将运行1的最后一个元素移到合并运行的末尾
        for (i in 0 until stride) {
            // This copy needs no comparison, because the trim in mergeAt left run1's last record
            // greater than every remaining run2 record.
            data[dest * stride + i] = data[cursor1 * stride + i]
        }
        dest--
        cursor1--
        len1--

        // 如果只有原始第一个或第二个元素参与合并，采取快速路径
        if (len1 == 0) {
            // Run1 is exhausted, so all of run2 copies back from tmp into the slots ending at
            // dest.
            System.arraycopy(tmp, 0, data, (dest - (len2 - 1)) * stride, len2 * stride)
            return
        }
        if (len2 == 1) {
            // With one run2 record left, run1's remainder shifts right by one slot as a single
            // overlapping arraycopy, which opens the front slot.
            dest -= len1
            cursor1 -= len1
            System.arraycopy(
                data, (cursor1 + 1) * stride,
                data, ((dest + 1) * stride),
                len1 * stride
            )
            // 将运行2剩余的唯一元素放到最前面
            val srcIdx = cursor2 * stride
            val destIdx = dest * stride
            for (i in 0 until stride) {
                data[destIdx + i] = tmp[srcIdx + i]
            }
            return
        }

        // Local copy of the threshold; it is written back once after the loop.
        var minGallop = this.minGallop
        outer@ while (true) {
            var count1 = 0 // 连续从运行1获胜的次数
            var count2 = 0 // 连续从运行2获胜的次数
            // One-at-a-time merge that continues while neither side has won minGallop times in a
            // row. One of the two counts is always zero, so their bitwise OR equals the other
            // count.
            do {
                val destIdx = dest * stride
                // A negative result means run2's record sorts first, so the larger run1 record
                // goes to dest, filling from the end. On ties run2's record is taken, which keeps
                // equal run2 records after run1's.
                if (comparator.convert(stride, cursor2, cursor1, tmp, data) < 0) {
                    val srcIdx = cursor1 * stride
                    for (i in 0 until stride) {
                        data[destIdx + i] = data[srcIdx + i]
                    }
                    dest--
                    cursor1--
                    count1++
                    count2 = 0
                    // An exhausted run1 ends the whole merge, and the leftover run2 records are
                    // copied after the loop.
                    len1--
                    if (len1 == 0) break@outer
                } else {
                    val srcIdx = cursor2 * stride
                    for (i in 0 until stride) {
                        data[destIdx + i] = tmp[srcIdx + i]
                    }
                    dest--
                    cursor2--
                    count2++
                    count1 = 0
                    // The loop stops at one remaining run2 record rather than zero, because that
                    // case is finished by the block shift after the loop.
                    len2--
                    if (len2 == 1) break@outer
                }
            } while (count1 or count2 < minGallop)

            // Galloping mode searches how many records one side can contribute as a block instead
            // of comparing one pair at a time.
            do {
                // gallopRight over run1, hinted at its end, finds where tmp's current record fits.
                // Every run1 record past that point is greater, so count1 of them move together;
                // for example, len1 10 and a result of 6 move 4 records.
                count1 = len1 - TimSortHelper.gallopRight(
                    tmp,
                    cursor2,
                    data,
                    base1,
                    len1,
                    len1 - 1,
                    stride,
                    comparator
                )
                if (count1 != 0) {
                    dest -= count1
                    cursor1 -= count1
                    len1 -= count1


                    // Source and destination both lie in data and overlap, which arraycopy
                    // handles.
                    System.arraycopy(
                        data, ((cursor1 + 1) * stride),
                        data, ((dest + 1) * stride),
                        stride * count1
                    )
                    if (len1 == 0) break@outer
                }

                // 从 tmp 复制运行2的当前元素
                var srcIdx = cursor2 * stride
                // run1's next record is now not greater than this one, so it is placed without a
                // comparison.
                var destIdx = dest * stride

                for (i in 0 until stride) {
                    data[destIdx + i] = tmp[srcIdx + i]
                }
                dest--
                cursor2--
                len2--
                if (len2 == 1) break@outer

                // gallopLeft over the run2 records in tmp, hinted at their end, counts those not
                // less than run1's current record; they move as one block.
                count2 = len2 - TimSortHelper.gallopLeft(
                    data,
                    cursor1,
                    tmp,
                    0,
                    len2,
                    len2 - 1,
                    stride,
                    comparator
                )
                if (count2 != 0) {

                    dest -= count2
                    cursor2 -= count2
                    len2 -= count2
                    System.arraycopy(
                        tmp, ((cursor2 + 1) * stride),
                        data, ((dest + 1) * stride),
                        count2 * stride
                    )

                    // One or zero remaining records ends the merge, and zero is then reported as a
                    // contract violation after the loop.
                    if (len2 <= 1) break@outer // 运行2合并完毕
                }

                // 复制运行1的当前元素
                srcIdx = cursor1 * stride
                // run1's current record is greater than every run2 record still in tmp, so it goes
                // next without a comparison.
                destIdx = dest * stride
                for (i in 0 until stride) {
                    data[destIdx + i] = data[srcIdx + i]
                }
                dest--
                cursor1--
                len1--
                if (len1 == 0) break@outer // 运行1合并完毕

                // Each galloping round lowers the threshold, so galloping is entered sooner later;
                // for example, from 7, three rounds leave 4. Galloping continues while either
                // search moved at least MIN_GALLOP records.
                minGallop--
            } while ((count1 >= MIN_GALLOP) or (count2 >= MIN_GALLOP))

            // Leaving galloping clamps the threshold at zero and adds 2, so for example 4 becomes
            // 6.
            if (minGallop < 0) minGallop = 0
            minGallop += 2 // 惩罚离开galloping模式
        } // End of "outer" loop

        this.minGallop =
            if (minGallop < 1) 1 else minGallop // 写回，最小galloping阈值至少为1

        // An exit with one run2 record left finishes like the fast path: run1's remainder shifts
        // right and that record fills the front slot.
        if (len2 == 1) {
            // 运行1剩余元素整体后移，运行2剩余的元素放到最前面

            dest -= len1
            cursor1 -= len1
            System.arraycopy(
                data,
                ((cursor1 + 1) * stride),
                data,
                (dest + 1) * stride,
                len1 * stride
            )

            val destIdx = dest * stride
            val srcIdx = cursor2 * stride

            for (i in 0 until stride) {
                data[destIdx + i] = tmp[srcIdx + i]
            }
        } else if (len2 == 0) {
            // An empty run2 at this point contradicts the order established by mergeAt's trim, so
            // it is only possible when comparisons are inconsistent.
            throw IllegalArgumentException(
                GENERAL_CLASS_ERROR
            )
        } else {
            // Otherwise run1 ran out, and the run2 records still in tmp fill the front of the gap.
            System.arraycopy(tmp, 0, data, (dest - (len2 - 1)) * stride, len2 * stride)
        }
    }

    /**
     * 原地合并两个相邻运行，要求 len1 &lt;= len2。
     * <p>
     * 实现先将运行1中的元素复制到临时数组，然后将临时数组中的元素与运行2
     * 合并回数据数组。
     *
     * @param base1     索引
     * @param len1      运行长度
     * @param base2     索引
     * @param len2      运行长度
     */
    private fun mergeLo(
        base1: Int,
        len1: Int,
        base2: Int,
        len2: Int
    ) {
        var len1 = len1
        var len2 = len2
        var base1 = base1
        val comparator = this.comparator
        val data = data
        // Run1, the shorter or equal run here, goes to tmp, which frees its slots so the merge can
        // fill data from the front.
        val tmp = ensureTempCapacity(len1)
        val stride = stride

        System.arraycopy(data, base1 * stride, tmp, 0, len1 * stride)

        var cursor1 = 0   // 数组中合并复制的元素初始索引
        var cursor2 = base2 // 数组中运行2第一个元素的索引
        var dest = base1  // 数组中合并元素存储的初始索引

// Move first element of run2 to dest (it's smaller)
        System.arraycopy(data, (cursor2 * stride), data, (dest * stride), stride)


        dest++
        cursor2++
        len2--

        if (len2 == 0) {
            // Run2 had only one record, so run1 copies back whole right after it.
            System.arraycopy(tmp, cursor1 * stride, data, dest * stride, len1 * stride)
            return
        }

// 如果只有原始第一个或第二个元素参与合并，采取快速路径
        if (len1 == 1) {

            // run2's remainder shifts left as one block; the trim in mergeAt guarantees that
            // run1's last record is greater than all of run2.
            System.arraycopy(
                data, (cursor2 * stride),
                data, (dest * stride), len2 * stride
            )

            // 将运行1剩余的唯一元素放到末尾
            var srcIdx = cursor1 * stride
            var destIdx = (dest + len2) * stride
            for (j in 0 until stride) {
                data[destIdx + j] = tmp[srcIdx + j]
            }
            return
        }

        var minGallop = this.minGallop

        outer@ while (true) {
            var count1 = 0 // 连续从运行1获胜的次数
            var count2 = 0 // 连续从运行2获胜的次数

            var destIdx = 0
            var srcIdx = 0

            do {

                // A negative result means run2's record sorts first. On ties run1's record from
                // tmp is taken, so equal records keep their original order.
                if (comparator.convert(stride, cursor2, cursor1, data, tmp) < 0) {
                    destIdx = dest * stride
                    srcIdx = cursor2 * stride

                    for (j in 0 until stride) {
                        data[destIdx + j] = data[srcIdx + j]
                    }

                    dest++
                    cursor2++
                    count2++
                    count1 = 0

                    len2--
                    if (len2 == 0) {
                        break@outer
                    }
                } else {
                    destIdx = dest * stride
                    srcIdx = cursor1 * stride

                    for (j in 0 until stride) {
                        data[destIdx + j] = tmp[srcIdx + j]
                    }

                    dest++
                    cursor1++
                    count1++
                    count2 = 0

                    // The loop stops at one run1 record, which the code after the loop appends
                    // behind run2's remainder.
                    len1--
                    if (len1 == 1) {
                        break@outer
                    }
                }

            } while (count1 or count2 < minGallop)

            // Galloping mode mirrors mergeHi, searching forward from the front of each run.
            do {
                // gallopRight with hint 0 counts the run1 records in tmp that are not greater than
                // run2's current record. All of them precede it and move as one block.
                count1 = TimSortHelper.gallopRight(
                    data,
                    cursor2,
                    tmp,
                    cursor1,
                    len1,
                    0,
                    stride,
                    comparator
                )
                if (count1 != 0) {

                    System.arraycopy(
                        tmp, (cursor1 * stride),
                        data, (dest * stride),
                        count1 * stride
                    )


                    dest += count1
                    cursor1 += count1
                    len1 -= count1

                    if (len1 <= 1) { // len1 == 1 || len1 == 0
                        break@outer
                    }
                }

                // 复制运行2的当前元素
                destIdx = dest * stride
                // run2's current record now sorts strictly before every remaining run1 record, so
                // it is placed without a comparison.
                srcIdx = cursor2 * stride

                for (j in 0 until stride) {
                    data[destIdx + j] = data[srcIdx + j]
                }

                dest++
                cursor2++
                len2--

                // 运行2合并完毕
                if (len2 == 0) {
                    break@outer
                }

                // gallopLeft counts the run2 records strictly less than run1's current record;
                // they move left as one overlapping block.
                count2 = TimSortHelper.gallopLeft(
                    tmp,
                    cursor1,
                    data,
                    cursor2,
                    len2,
                    0,
                    stride,
                    comparator
                )
                if (count2 != 0) {

                    java.lang.System.arraycopy(
                        data, (cursor2 * stride),
                        data, (dest * stride),
                        count2 * stride
                    )

                    dest += count2
                    cursor2 += count2
                    len2 -= count2
                    if (len2 == 0) {
                        break@outer
                    }
                }

                // 从 tmp 复制运行1的当前元素
                destIdx = dest * stride
                // run1's current record is not greater than run2's next one, so it goes next
                // without a comparison, keeping ties stable.
                srcIdx = cursor1 * stride

                for (j in 0 until stride) {
                    data[destIdx + j] = tmp[srcIdx + j]
                }

                dest++
                cursor1++
                len1--

                if (len1 == 1) {
                    break@outer
                }
                // Same threshold decay and exit test as in mergeHi.
                minGallop--

            } while ((count1 >= MIN_GALLOP) or (count2 >= MIN_GALLOP))

            if (minGallop < 0) {
                minGallop = 0
            }

            minGallop += 2
        } ///  End of "outer" loop

        this.minGallop =
            if (minGallop < 1) 1 else minGallop // 写回，最小galloping阈值至少为1

        if (len1 == 1) { //len2 > 0

        // This finishes like the single-record fast path before the loop.
        System.arraycopy(
            data, (cursor2 * stride),
            data, dest * stride, len2 * stride
        )

            // 将运行1剩余的唯一元素放到末尾
            var srcIdx = cursor1 * stride
            var destIdx = (dest + len2) * stride
            for (j in 0 until stride) {
                data[destIdx + j] = tmp[srcIdx + j]
            }
        } else if (len1 == 0) {
            // Zero run1 records here is only possible with inconsistent comparisons, because
            // run1's last record was set up to end the merge.
            throw IllegalArgumentException(GENERAL_CLASS_ERROR)
        } else {
        // This branch is reached only when run2 is used up, so run1's remaining records fill the
        // rest of the merged range.
        System.arraycopy(tmp, cursor1 * stride, data, dest * stride, len1 * stride)
        }
    }

    companion object TimSortHelper {


        /**
         * 从数组中提取降序或升序的运行。如果运行是严格降序的，则将其记录反转。返回运行的长度。
         */
        fun countRunAndMakeAscending(
            data: ByteArray,
            offset: Int,
            length: Int,
            stride: Int,
            comp: ByteRecordSorter.RecordComparator
        ): Int {
            // length acts as an exclusive end index rather than a count, and offset is the first
            // record index.
            val start = offset
            var last = start
            // A range holding a single record is a run of length 1.
            if (++last == length) return 1

            // A negative result means the second record sorts strictly before the first, so the
            // run is treated as descending.
            if (comp.convert(
                    stride,
                    last,
                    start,
                    data,
                    data
                ) < 0
            ) { // 降序运行。向第一个升序数移动，然后反转数组。

                last++

                while (last < length && comp.convert(
                        stride,
                        last,
                        last - 1,
                        data,
                        data
                    ) < 0
                ) last++

                // 逐条记录反转 [start, last)
                var lo = start
                // Only strictly descending runs are reversed, because reversing equal records
                // would break stability. For example, keys 5,3,1,4 give a run of 3, which becomes
                // 1,3,5 followed by 4.
                var hi = last - 1
                while (lo < hi) {
                    val loOffset = lo * stride
                    val hiOffset = hi * stride
                    for (i in 0 until stride) {
                        val b = data[loOffset + i]
                        data[loOffset + i] = data[hiOffset + i]
                        data[hiOffset + i] = b
                    }
                    lo++
                    hi--
                }
            } else { // 升序运行。增加到第一个降序。
                // Ascending runs accept equal neighbours (>= 0) because they need no reversal.
                last++

                while (last < length && comp.convert(
                        stride,
                        last,
                        last - 1,
                        data,
                        data
                    ) >= 0
                ) last++

            }
            return last - start
        }

        /**
         * 对 [offset, length) 执行二分插入排序，假定 [offset, start) 已有序。
         */
        fun binaryInsertionSort(
            data: ByteArray,
            offset: Int,
            length: Int,
            start: Int,
            stride: Int,
            comp: ByteRecordSorter.RecordComparator
        ) {
            var start = start
            // A lone first record is already sorted, so insertion starts with the next one.
            if (start == offset) start++

            var pivotIndex: Int // 需要后移的元素数量
            // The current record must be copied out because the shift below overwrites its slot.
            val pivot = ByteArray(stride) // 行缓冲区，存储复制的当前元素

            while (start < length) {
                // 将当前元素放入行缓冲区
                val pivotOffset = start * stride
                for (i in 0 until stride) {
                    pivot[i] = data[pivotOffset + i]
                }

                var left = offset
                var end = start
                while (left < end) {
                    // This evaluates as (left + end) ushr 1, because ushr binds looser than +. The
                    // unsigned shift keeps the midpoint correct even if the sum overflows.
                    val mid = left + end ushr 1
                    val cmp = comp.convert(
                        stride,
                        0,
                        mid,
                        pivot,
                        data
                    )

                    // Equal records send the search right, so the pivot lands after them and the
                    // sort stays stable.
                    if (cmp < 0) end = mid
                    else
                        left = mid + 1
                }

                // Determine number of elements to shift forwards
                pivotIndex = start - left
                // Shifts of one or two records are handled directly, and larger ones use one
                // overlapping arraycopy. A shift of zero copies nothing.
                when (pivotIndex) {
                    1 -> {
                    System.arraycopy(
                        data, pivotOffset - stride,
                        data, pivotOffset, stride
                    )
                    }
                    2 -> {
                        // The higher slot is written first so the middle record is not overwritten
                        // before it moves.
                        for (i in 0 until stride) {
                            data[pivotOffset + i] = data[pivotOffset - stride + i]
                        }

                        for (i in 0 until stride) {
                            data[pivotOffset - stride + i] = data[pivotOffset - 2 * stride + i]
                        }
                    }
                    else -> {
                        System.arraycopy(
                            data, left * stride, data,
                            (left + 1) * stride, pivotIndex * stride
                        )
                    }
                }

                // 将 pivot 写入插入位置
                for (i in 0 until stride) {
                    data[left * stride + i] = pivot[i]
                }

                start++
            }
        }

        /**
         * 在有序运行中查找给定键的插入位置。
         * 如果多个元素与给定键相等，则返回最左边的元素的索引。
         *
         * @param keyData   键所在的数组。
         * @param keyOffset 键的记录索引。
         * @param arrayData 要搜索的数组。
         * @param base      运行的起始索引。
         * @param len       运行长度。
         * @param hint      从哪里开始搜索的索引。
         * @param stride    元素跨度。
         * @param comp      比较器。
         */

        fun gallopLeft(
            keyData: ByteArray, keyOffset: Int,
            arrayData: ByteArray,
            base: Int, len: Int, hint: Int,
            stride: Int, comp: ByteRangeComparator
        ): Int {
            var lastOffset: Int // 最后比较的位置
            var offset: Int // 当前增益顺序中的当前索引
            val maxOffset: Int
            lastOffset = 0
            offset = 1

            // The key is compared with the hint record first to choose the gallop direction.
            if (comp.convert(
                    stride,
                    keyOffset,
                    base + hint,
                    keyData,
                    arrayData
                ) > 0
            ) { // key > base[hint]，向右跳跃搜索
                // The rightward gallop probes hint+1, hint+3, hint+7 and so on until the key is no
                // longer greater or the run ends.
                maxOffset = len - hint
                while (offset < maxOffset &&
                    comp.convert(
                        stride, keyOffset,
                        base + hint + offset, keyData, arrayData
                    ) > 0
                ) {
                    lastOffset = offset
                    offset = (offset shl 1) + 1
                    if (offset <= 0) // int溢出
                        offset = maxOffset
                }
                // The clamp keeps the range from passing the end of the run.
                if (offset > maxOffset) offset = maxOffset

                // 对offset调整
                lastOffset += hint
                // Relative to base, the key is now greater than the record at lastOffset and not
                // greater than the record at offset, or offset equals len.
                offset += hint
            } else { // key <= base[hint]，向左跳跃搜索
                // The leftward gallop may reach offset hint+1, which maps to the position just
                // before the run.
                maxOffset = hint + 1

                while (offset < maxOffset &&
                    comp.convert(
                        stride, keyOffset,
                        base + hint - offset,
                        keyData, arrayData
                    ) <= 0
                ) {
                    lastOffset = offset
                    offset = (offset shl 1) + 1
                    if (offset <= 0) // int溢出
                        offset = maxOffset
                }
                if (offset > maxOffset) offset = maxOffset

                // 逆转偏移以适应新视角
                val tmp = lastOffset
                // The leftward distances become positions relative to base, so one binary search
                // serves both directions.
                lastOffset = hint - offset
                offset = hint - tmp
            }

            // 在 [lastOffset, offset] 之间进行二分查找
            ++lastOffset
            // lastOffset was incremented because the key is known to be greater than that record;
            // the answer lies between lastOffset and offset.
            while (lastOffset < offset) {
                val m = lastOffset + (offset - lastOffset ushr 1)
                val cmp = comp.convert(
                    stride,
                    keyOffset, base + m,
                    keyData, arrayData
                )
                // Equality moves offset left, so the leftmost insertion point is returned.
                if (cmp > 0)
                    lastOffset = m + 1
                else
                    offset = m
            }
            // Example: len 10, hint 0, and a key greater than records 0 to 4 but not record 5.
            // Probes at 0, 1, 3 and 7 leave lastOffset 3 and offset 7, then the binary search
            // checks 5 and 4 and returns 5.
            return offset
        }

        /**
         * 像gallopLeft，但如果多个元素与给定键相等，则返回
         * *最右*元素之后的索引。
         */

        fun gallopRight(
            keyData: ByteArray,
            keyOffset: Int,
            arrayData: ByteArray,
            base: Int,
            len: Int,
            hint: Int,
            stride: Int,
            comp: ByteRangeComparator
        ): Int {

            var ofs: Int

            var lastOfs = 0
            ofs = 1
            // The search runs exponential then binary, like gallopLeft, with the tie rule
            // reversed: equal records count as not greater than the key.
            val cmp = comp.convert(
                stride, keyOffset,
                base + hint, keyData, arrayData
            )

            if (cmp < 0) { // key < base[hint]，向左跳跃搜索
                val maxOfs = hint + 1
                while (ofs < maxOfs &&
                    comp.convert(
                        stride, keyOffset,
                        base + hint - ofs, keyData, arrayData
                    ) < 0
                ) {
                    lastOfs = ofs
                    ofs = (ofs shl 1) + 1
                    if (ofs <= 0) // int溢出
                        ofs = maxOfs
                }

                if (ofs > maxOfs) ofs = maxOfs

                // 逆转相对于新视角的偏移
                val tmp = lastOfs
                // The distances become positions relative to base, as in gallopLeft.
                lastOfs = hint - ofs
                ofs = hint - tmp
            } else { // key >= base[hint]，在hint + lastOfs
                // 和hint + ofs搜索右边。
                val maxOfs = len - hint
                while (ofs < maxOfs &&
                    comp.convert(
                        stride, keyOffset,
                        base + hint + ofs, keyData, arrayData
                    ) >= 0
                ) {
                    lastOfs = ofs
                    ofs = (ofs shl 1) + 1
                    if (ofs <= 0)   // int溢出
                        ofs = maxOfs
                }

                if (ofs > maxOfs) ofs = maxOfs

                // 对偏移进行调整
                lastOfs += hint
                ofs += hint
            }

            /*
             * 在 [lastOfs, ofs] 之间进行二分查找。
             */

            ++lastOfs
            // After the increment above, the answer lies between lastOfs and ofs.
            while (lastOfs < ofs) {
                val m = lastOfs + (ofs - lastOfs ushr 1)
                val cmp = comp.convert(
                    stride, keyOffset,
                    base + m, keyData, arrayData
                )

                // Equal records move lastOfs right, so the result is just past the last equal
                // record; for a run 1,2,2,3 and key 2 it returns 3.
                if (cmp < 0)
                    ofs = m
                else
                    lastOfs = m + 1
            }
            return ofs
        }

        /**
         * 这是最小的数组length归并排序优先于二进制插入排序。
         */
        const val MIN_RUN = 32

        /**
         * galloping模式的默认初始阈值
         */
        const val MIN_GALLOP = 7

        /**
         * 临时缓冲区的初始最大记录数
         */
        const val LARGE_CHUNK = 256

        /**
         * mergeLo and mergeHi throw this message when a run ends up empty where the merge
         * invariants rule that out.
         */
        private const val GENERAL_CLASS_ERROR = "Comparison method violates its general contract!"
    }
}
