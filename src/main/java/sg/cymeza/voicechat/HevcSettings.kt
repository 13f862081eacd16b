package sg.cymeza.voicechat

/** Whether HEVC video playback is enabled, decided from the device's decoders. */
object HevcSettings {
    @Volatile
    private var hevcEnabled = false

    @JvmStatic
    fun initSettings() {
        hevcEnabled = try {
            MediaExtractorUtils.isHevcSupported()
        } catch (e: RuntimeException) {
            false
        }
    }

    @JvmStatic
    fun getHevcEnabled(): Boolean = hevcEnabled
}
