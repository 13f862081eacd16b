/*
 * Contract for objects that expose an integer id.
 */
package sg.cymeza.voicechat;

public interface Identifiable {
    int getId();

}
