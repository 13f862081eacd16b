/*
 * Generic marker interface typed by message type; it declares no methods.
 */
package sg.cymeza.voicechat;

public interface MessageMarker<MessageType> {
}
