/*
 * Lets ImageLoadStats listeners be added to and removed from an implementation.
 */
package sg.cymeza.voicechat;

public interface ListenerRegistry {
    void removeListener(ImageLoadStats imageLoadStats);

    void addListener(ImageLoadStats imageLoadStats);
}
