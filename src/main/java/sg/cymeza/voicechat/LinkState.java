/*
 * Exposes a link's player controller and whether it is currently active.
 */
package sg.cymeza.voicechat;

public interface LinkState {
    PlayerController2 getController();

    boolean isActive();
}
