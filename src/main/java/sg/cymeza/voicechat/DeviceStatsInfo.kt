package sg.cymeza.voicechat

/**
 * Device figures sent with recommend requests, all as text: data storage size in MB, total RAM in
 * MB, CPU core count and CPU max frequency in MHz. A background task fills one and publishes it in
 * [instance] once every field is set; until then [instance] is null.
 */
class DeviceStatsInfo {
    @JvmField
    var phoneMemory: String? = null

    @JvmField
    var phoneRam: String? = null

    @JvmField
    var cpuCore: String? = null

    @JvmField
    var cpuMaxFreq: String? = null

    companion object {
        @JvmField
        @Volatile
        var instance: DeviceStatsInfo? = null
    }
}
