/*
 * Enumerates network connection kinds, plus UNKNOWN and NONE for unknown or absent connectivity.
 */
package sg.cymeza.voicechat.fresco.stat;

public enum NetType {
    UNKNOWN,  //未知
    NONE,     //无网络环境
    Wifi,
    Net5G,
    Net4G,
    Net3G,
    Net2G
}
