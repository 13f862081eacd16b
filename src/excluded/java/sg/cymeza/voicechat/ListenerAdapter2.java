/*
 * Listener for UriKeyed values whose cancel, failure and success callbacks do nothing beyond
 * calling getClass on the stored marker; the result is ignored.
 */
package sg.cymeza.voicechat;

public final class ListenerAdapter2 implements ValueListener<UriKeyed> {
    public final Marker marker;

    public ListenerAdapter2(DefaultMarker marker) {
        this.marker = marker;
    }

    @Override
    public final void onCancelled() {
        this.marker.getClass();
    }

    @Override
    public final void onFailed() {
        this.marker.getClass();
    }

    @Override
    public final void onSuccess(UriKeyed uriKeyed) {
        this.marker.getClass();
    }
}
