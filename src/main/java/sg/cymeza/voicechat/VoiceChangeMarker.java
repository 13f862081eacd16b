/*
 * An interface with no methods; implementing it adds only a type.
 */
package sg.cymeza.voicechat;

public interface VoiceChangeMarker {
}
