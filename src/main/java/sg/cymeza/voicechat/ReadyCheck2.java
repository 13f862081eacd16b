/*
 * Single-method contract reporting whether the implementer is ready.
 */
package sg.cymeza.voicechat;

public interface ReadyCheck2 {
    boolean isReady();
}
