/*
 * Declares a single no-argument reset method for implementers to provide.
 */
package sg.cymeza.voicechat;

public interface Resettable {
    void reset();
}
