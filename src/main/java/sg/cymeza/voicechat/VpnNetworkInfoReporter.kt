/*
 * Adds a using_vpn flag derived from isUsingVpn to the network extra info map, passing isAlive
 * through.
 */
package sg.cymeza.voicechat

class VpnNetworkInfoReporter : NetworkExtraInfoProvider {
    var isUsingVpn = false

    override fun appendNetworkExtraInfo(networkExtraInfoMap: MutableMap<String, String>, isAlive: Boolean) {
        AppUtils4.putExtraInfo(
            "using_vpn", AppUtils4.toFlag(isUsingVpn), networkExtraInfoMap, isAlive
        )
    }
}
