/*
 * Contract for an object that reports whether it is ready and can be released.
 */
package sg.cymeza.voicechat;

public interface StateHolder {
    boolean isReady();
    void release();
}
