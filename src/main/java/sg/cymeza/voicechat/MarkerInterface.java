/*
 * Declares no members, so implementing it adds only the type itself.
 */
package sg.cymeza.voicechat;

public interface MarkerInterface {

}
