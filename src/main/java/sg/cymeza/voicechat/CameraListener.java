/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package sg.cymeza.voicechat;

public interface CameraListener {
}
