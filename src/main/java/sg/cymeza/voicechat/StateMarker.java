/*
 * A marker interface with no members.
 */
package sg.cymeza.voicechat;

public interface StateMarker {
}
