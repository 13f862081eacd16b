package sg.cymeza.voicechat;

/** Holds the app's marker hook for the environment collector. */
public final class MarkerWrapper {
    public final EmptyMarker24 marker;

    public MarkerWrapper(EmptyMarker24 marker) {
        this.marker = marker;
    }
}
