/*
 * Declares an empty interface with no methods to implement.
 */
package sg.cymeza.voicechat;

public interface EmptyMarkerInterface2 {

}
