/*
 * Single-method callback invoked to signal that some work has completed.
 */
package sg.cymeza.voicechat;

public interface Completable {
    void complete();
}
