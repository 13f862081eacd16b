/*
 * Exposes three float values through x(), y() and z().
 */
package sg.cymeza.voicechat;

public interface ZoomState {
   float x();
   float y();
   float z();
}
