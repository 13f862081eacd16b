/*
 * Contract for a labeled count that reports whether it is active and can be reset.
 */
package sg.cymeza.voicechat;

public interface Counter2 {
    String getLabel();
    int getCount();
    boolean isActive();
    void reset();
}
