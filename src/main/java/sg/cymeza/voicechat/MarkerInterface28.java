/*
 * Declares an empty interface, so implementing it adds only the type.
 */
package sg.cymeza.voicechat;

public interface MarkerInterface28 {
}
