/*
 * Network kinds from none through 2G to 5G, plus Wi-Fi.
 */
package sg.cymeza.voicechat.nerv;

public enum NetworkType {
    N_NONE,
    N_2G,
    N_3G,
    N_4G,
    N_5G,
    N_WIFI,
}
