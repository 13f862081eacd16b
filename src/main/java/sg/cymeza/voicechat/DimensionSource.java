/*
 * Declares a nested contract for objects that report an integer height and width.
 */
package sg.cymeza.voicechat;

public interface DimensionSource {
    interface Dimensions {
        int height();

        int width();
    }
}
