/*
 * Connection callbacks: a state change with a flag, connected, failed with a sign-in callback, and
 * suspended.
 */
package sg.cymeza.voicechat;

public interface GmsConnectionListener extends com.google.android.gms.common.api.z.v {
    void onConnectionChanged(com.google.android.gms.common.internal.w status, boolean flag);
    void onConnected();
    void onConnectionFailed(ISignInCallback result);
    void onConnectionSuspended();
}
