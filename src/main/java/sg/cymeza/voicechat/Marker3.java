/*
 * Empty marker interface with no methods; implementing it only tags a type.
 */
package sg.cymeza.voicechat;

public interface Marker3 {
}
