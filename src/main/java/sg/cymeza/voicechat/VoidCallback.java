/*
 * Callback with a single invoke method that takes no arguments and returns nothing.
 */
package sg.cymeza.voicechat;

public interface VoidCallback {
    public abstract void invoke();

}
