/*
 * Network categories returned by NetworkStatusHelper.networkType, from none to Wi-Fi.
 */
package sg.brisarex.ipv6kit;

public enum NetworkType {
    N_NONE,
    N_2G,
    N_3G,
    N_4G,
    N_5G,
    N_WIFI
}
