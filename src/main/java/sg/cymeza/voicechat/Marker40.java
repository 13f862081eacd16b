package sg.cymeza.voicechat;

public interface Marker40 {
    /**
     * Shared no-op instance; the interface declares no methods.
     */
    Marker40 EMPTY = new Marker40() {
    };
}
