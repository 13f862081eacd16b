package sg.cymeza.voicechat;

/** Proxy settings that the media SDK connects through. */
public interface ProxyInfoHelper {
    boolean isProxyEnabled();

    int getProxyIp();

    String getUserName();

    short getProxyPort();

    String getPassword();
}
