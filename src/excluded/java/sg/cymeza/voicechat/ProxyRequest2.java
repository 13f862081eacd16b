/*
 * Adds nothing to ProxyRequest; its constructor only hands the source to the superclass.
 */
package sg.cymeza.voicechat;

public final class ProxyRequest2 extends ProxyRequest {

    public ProxyRequest2(ProxyRequestSource source) {
        super(source);
    }
}
