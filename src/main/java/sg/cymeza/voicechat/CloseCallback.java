/*
 * Callback with a single onClose method that is also a BitmapTransform.
 */
package sg.cymeza.voicechat;

public interface CloseCallback extends BitmapTransform {
    void onClose();
}
