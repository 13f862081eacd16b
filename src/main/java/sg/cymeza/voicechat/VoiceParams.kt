/*
 * Supplies fixed integer parameters through the provider interface, each held in a lazy wrapper
 * and read through its getter. The values run from 0 to 9 in declaration order, and minOffset is
 * also 0. So getBaseOffset and getMinOffset both return 0, getTotalCount returns 5 and getMaxCount
 * returns 9.
 */
package sg.cymeza.voicechat

object VoiceParams : VoiceParamsProvider {
    /**
     * Each lazy block runs at most once, on the first read.
     */
    private val baseOffset = lazy { 0 }
    private val stepSize = lazy { 1 }
    private val secondaryIndex = lazy { 2 }
    private val primaryIndex = lazy { 3 }
    private val timeoutSeconds = lazy { 4 }
    private val totalCount = lazy { 5 }
    private val syncInterval = lazy { 6 }
    private val bufferSize = lazy { 7 }
    private val retryLimit = lazy { 8 }
    private val maxCount = lazy { 9 }
    private val minOffset = lazy { 0 }
    override fun getBaseOffset(): Int = baseOffset.value
    override fun getTotalCount(): Int = totalCount.value
    override fun getPrimaryIndex(): Int = primaryIndex.value
    override fun getSecondaryIndex(): Int = secondaryIndex.value
    override fun getMinOffset(): Int = minOffset.value
    override fun getStepSize(): Int = stepSize.value
    override fun getMaxCount(): Int = maxCount.value
    override fun getRetryLimit(): Int = retryLimit.value
    override fun getBufferSize(): Int = bufferSize.value
    override fun getSyncInterval(): Int = syncInterval.value
    override fun getTimeoutSeconds(): Int = timeoutSeconds.value
}
