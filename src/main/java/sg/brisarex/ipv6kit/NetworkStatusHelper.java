/*
 * Host-supplied queries for availability, network type, Wi-Fi SSID and operator type.
 */
package sg.brisarex.ipv6kit;

public abstract class NetworkStatusHelper {
    public abstract boolean isNetworkAvailable();
    public abstract NetworkType networkType();
    public abstract String getWifiSSID();
    public abstract String operatorType();
}
