package sg.dalvadex.live.filesync

/** A local address the file-sync server can be reached on, and the network it belongs to. */
data class IpAddress(val ipType: TYPE, val ipAddress: String) {
    enum class TYPE {
        WIFI,
        HOTSPOT
    }
}
