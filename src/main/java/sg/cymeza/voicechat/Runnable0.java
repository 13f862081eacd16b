/*
 * Argument-free callback with no result, separate from java.lang.Runnable.
 */
package sg.cymeza.voicechat;

public interface Runnable0 {

    void run();
}
