/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package sg.cymeza.voicechat;

public interface ChatMarker {
}
