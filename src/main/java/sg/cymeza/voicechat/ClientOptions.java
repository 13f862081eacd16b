package sg.cymeza.voicechat;

/** Options that HttpClientManager builds a client from; every feature is on unless cleared. */
public final class ClientOptions {
    public Object tag;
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
