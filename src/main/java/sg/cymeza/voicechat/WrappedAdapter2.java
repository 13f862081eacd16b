/*
 * Tagged2 implementation that only holds the given Marker34 as its delegate.
 */
package sg.cymeza.voicechat;

public final class WrappedAdapter2 implements Tagged2 {
    public final Marker34 delegate;

    public WrappedAdapter2(Marker34 marker) {
        this.delegate = marker;
    }
}
