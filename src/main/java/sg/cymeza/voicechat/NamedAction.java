/*
 * Contract for an action that runs through execute2 and exposes a name.
 */
package sg.cymeza.voicechat;

public interface NamedAction {
    void execute2();

    String getName();
}
