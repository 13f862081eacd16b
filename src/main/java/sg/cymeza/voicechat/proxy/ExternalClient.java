/*
 * Abstract connection handed out by ExternalHelper: connect with headers and an ExternalCallback
 * for events, then write, query buffer size and close.
 */
package sg.cymeza.voicechat.proxy;

import java.util.HashMap;

public abstract class ExternalClient {

    public abstract boolean connect(HashMap<String, String> headers, ExternalCallback cb);

    public abstract void close();

    public abstract int write(byte[] data);

    public abstract int writeBuffSize();

}
