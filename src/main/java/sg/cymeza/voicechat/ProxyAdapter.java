/*
 * Wraps the session settings marker as the client setup's proxy adapter.
 */
package sg.cymeza.voicechat;

public final class ProxyAdapter implements Marker26 {
    public final EmptyMarkerA3 val$marker;

    public ProxyAdapter(EmptyMarkerA3 emptyMarkerA3) {
        this.val$marker = emptyMarkerA3;
    }
}
