/*
 * Concrete final message type that adds nothing to JsonGenericData.
 */
package sg.cymeza.voicechat;

public final class DefaultMessage extends JsonGenericData {
}
