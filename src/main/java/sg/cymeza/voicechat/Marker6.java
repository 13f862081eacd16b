/*
 * Empty marker interface with no members.
 */
package sg.cymeza.voicechat;

public interface Marker6 {
}
