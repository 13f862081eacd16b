/*
 * Holds EMPTY, a single shared anonymous Sentinel that is told apart from other values only by
 * identity.
 */
package sg.cymeza.voicechat;

public interface Defaults {
    Sentinel EMPTY = new Sentinel() {};
}
