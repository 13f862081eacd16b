/*
 * Contract for objects that report whether they are active and can be reset.
 */
package sg.cymeza.voicechat;

public interface Stateful {
    boolean isActive();

    void reset();
}
