package sg.cymeza.voicechat

/** Fixed integer parameters of the voice features: offsets, indexes, counts, sizes and timings. */
interface VoiceParamsProvider {
    fun getBaseOffset(): Int
    fun getTotalCount(): Int
    fun getPrimaryIndex(): Int
    fun getSecondaryIndex(): Int
    fun getMinOffset(): Int
    fun getStepSize(): Int
    fun getMaxCount(): Int
    fun getRetryLimit(): Int
    fun getBufferSize(): Int
    fun getSyncInterval(): Int
    fun getTimeoutSeconds(): Int
}
