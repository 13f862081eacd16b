/*
 * Empty interface; implementing it adds only the type, no methods.
 */
package sg.cymeza.voicechat;

public interface MarkerInterface2 {
}
