package sg.cymeza.voicechat;

public final class DelegatingProvider implements TrackSource {

    /**
     * getTrack always returns this same instance.
     */
    public final NoOpCallback2 delegate = new NoOpCallback2();

    @Override 
    public final ExtendedCallback getTrack() {
        return this.delegate;
    }
}
