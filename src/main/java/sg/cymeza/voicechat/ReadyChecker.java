/*
 * Interface reporting two separate flags: whether something is available and whether it is ready.
 */
package sg.cymeza.voicechat;

public interface ReadyChecker {

    boolean isAvailable();

    boolean isReady();
}
