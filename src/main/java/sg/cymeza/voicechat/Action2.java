/*
 * Callback that takes no arguments and returns nothing, run through execute.
 */
package sg.cymeza.voicechat;

public interface Action2 {
    void execute();
}
