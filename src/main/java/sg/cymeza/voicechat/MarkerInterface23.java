/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package sg.cymeza.voicechat;

public interface MarkerInterface23 {
}
