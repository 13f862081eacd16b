/*
 * Callback that receives either an exception or an installation state, each handler returning a
 * boolean.
 */
package sg.cymeza.voicechat;

public interface InstallationCallback {
    boolean onError(Exception exc);

    boolean onInstallationState(com.google.firebase.installations.local.z state);
}
