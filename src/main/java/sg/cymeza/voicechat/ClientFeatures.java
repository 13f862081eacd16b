package sg.cymeza.voicechat;

/** Which features a client handed out by the HTTP service keeps; every feature is on unless cleared. */
public final class ClientFeatures {
    public boolean statEnabled = true;
    public boolean cacheEnabled = true;
    public boolean proxyEnabled = true;
    public boolean dnsEnabled = true;
    public boolean retryEnabled = true;
    public boolean reportEnabled = true;
    public boolean cookieEnabled = true;
    public boolean compressEnabled = true;
    public boolean redirectEnabled = true;
}
