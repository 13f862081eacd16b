/*
 * Which network cards are present: none, wifi only, mobile only, or both.
 */
package sg.cymeza.voicechat.protox;

public enum SystemNetworkCardState {
    NONE,
    ONLY_WIFI,
    ONLY_MOBILE,
    BOTH_WIFI_MOBILE,
}
