/*
 * Declares no members and can only serve as a type tag.
 */
package sg.cymeza.voicechat;

public interface MarkerInterface8 {
}
