/*
 * Reports through isReady whether something is ready.
 */
package sg.cymeza.voicechat;

public interface ReadyCheck4 {
    boolean isReady();
}
