/*
 * Empty interface with no members, usable only as a type tag.
 */
package sg.cymeza.voicechat;

public interface Marker29 {
}
