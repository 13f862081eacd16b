/*
 * Interface with no methods, so implementing it only tags a type.
 */
package sg.cymeza.voicechat;

public interface Marker15 {
}
