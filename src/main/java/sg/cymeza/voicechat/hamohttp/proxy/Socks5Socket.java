package sg.cymeza.voicechat.hamohttp.proxy;

import java.net.Proxy;
import java.net.Socket;

/** A socket connected through a SOCKS5 proxy; the HTTP interceptor tells proxied connections by this type. */
public class Socks5Socket extends Socket {
    public Socks5Socket(Proxy proxy) {
        super(proxy);
    }
}
