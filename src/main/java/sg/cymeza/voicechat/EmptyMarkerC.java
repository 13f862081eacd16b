/*
 * An interface with no members, serving only as a marker type.
 */
package sg.cymeza.voicechat;

public interface EmptyMarkerC {
}
