/*
 * Callback that receives each SplitInstallSessionStateBase update through onStateChanged.
 */
package sg.cymeza.voicechat;

public interface StateListener<StateT> {
    void onStateChanged(final SplitInstallSessionStateBase state);
}
