/*
 * Reports two boolean states: whether it is active and whether it is ready.
 */
package sg.cymeza.voicechat;

public interface StateQuery {
    boolean isActive();

    boolean isReady();
}
