/*
 * Formats a ProxyInfo as its IP and port inside braces, or as an empty string for null. The class
 * also holds a shared tag string and a current-proxy field.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.network.proxy.ProxyInfo;
import sg.dalvadex.live.room.LiveTag;

public final class ProxyInfoFormatter {
    public static final String PROXY_TAG = LiveTag.buildKeyedPath("proxy_info", LiveTag.Category.CORE, "media");
    public static ProxyInfo currentProxy;

    public static String describeProxy(ProxyInfo proxyInfo) {
        if (proxyInfo == null) {
            return "";
        }
        // For example, a proxy on port 8080 gives "{<ip>/8080}".
        return "{" + proxyInfo.getProxyIp() + "/" + ((int) proxyInfo.getProxyPort()) + "}";
    }
}
