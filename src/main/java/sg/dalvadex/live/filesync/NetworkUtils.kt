package sg.dalvadex.live.filesync

import android.content.Context
import android.net.wifi.WifiManager
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections

/** Local network checks for the file-sync server: connectivity, hotspot state and own addresses. */
object NetworkUtils {
    private val IPV4_PATTERN = Regex("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$")

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean =
        sg.cymeza.voicechat.IntParser.isNetworkAvailable(context)

    /** Reads the hidden WifiManager.isWifiApEnabled; false where it cannot be read. */
    @JvmStatic
    fun isWifiApEnabled(context: Context): Boolean {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return false
        return try {
            val method = wifiManager.javaClass.getDeclaredMethod("isWifiApEnabled")
            method.isAccessible = true
            method.invoke(wifiManager) as? Boolean ?: false
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun isValidIpAddress(address: String?): Boolean = address != null && IPV4_PATTERN.matches(address)

    /** The IPv4 address of the named interface, or null when it has none. */
    @JvmStatic
    fun getIpAddress2(interfaceName: String): String? {
        return try {
            val networkInterface = NetworkInterface.getByName(interfaceName) ?: return null
            Collections.list(networkInterface.inetAddresses)
                .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
                ?.hostAddress
        } catch (e: SocketException) {
            null
        }
    }

    /** The first site-local IPv4 address of any interface, or null. */
    @JvmStatic
    fun getLocalIpAddress(): String? {
        return try {
            Collections.list(NetworkInterface.getNetworkInterfaces())
                .flatMap { Collections.list(it.inetAddresses) }
                .firstOrNull { it is Inet4Address && !it.isLoopbackAddress && it.isSiteLocalAddress }
                ?.hostAddress
        } catch (e: SocketException) {
            null
        }
    }
}
