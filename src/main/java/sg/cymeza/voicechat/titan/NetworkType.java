/*
 * Network kinds, from none through 2G to 5G and Wi-Fi, passed to Titan.onNetworkChanged.
 */
package sg.cymeza.voicechat.titan;

public enum NetworkType {
    N_NONE,
    N_2G,
    N_3G,
    N_4G,
    N_5G,
    N_WIFI
}
