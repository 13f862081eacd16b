/*
 * Declares no methods, so implementing it only adds the type.
 */
package sg.cymeza.voicechat;

public interface PlainMarker {
}
