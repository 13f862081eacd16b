package sg.cymeza.voicechat;

/**
 * Told when the room's surface background has changed, so the blurred copy can be rebuilt.
 */
public interface MarkerInterface11 {
    void loadSurfaceBitmap();
}
