package sg.cymeza.voicechat

/** CPU class of the device. */
object DeviceProfile {
    private const val MIN_CORES = 4
    private const val MIN_MAX_FREQ_MHZ = 1800

    /** Fewer than 4 cores, or a fastest core known to be below 1.8 GHz. */
    @JvmStatic
    fun isWeakCpu(): Boolean {
        val cores = DeviceCpuInfo.getCpuCount()
        val maxFreq = DeviceCpuInfo.getMaxFreqMhz()
        return (cores in 1 until MIN_CORES) || (maxFreq in 1 until MIN_MAX_FREQ_MHZ)
    }
}
