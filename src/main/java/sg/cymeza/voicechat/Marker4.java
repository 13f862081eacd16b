/*
 * Empty marker interface: it declares no methods, so implementing it only tags a type.
 */
package sg.cymeza.voicechat;

public interface Marker4 {

}
