/*
 * Callback with one method, which takes no arguments and returns nothing.
 */
package sg.cymeza.voicechat;

public interface Action3
{
    void execute();
}
