/*
 * Interface extending PlainMarker with one accessor that returns an ExtendedCallback.
 */
package sg.cymeza.voicechat;

public interface TrackSource extends PlainMarker {
    ExtendedCallback getTrack();
}
