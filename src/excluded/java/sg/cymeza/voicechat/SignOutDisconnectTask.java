/*
 * Disconnects the signed-in API client when run.
 */
package sg.cymeza.voicechat;

public final class SignOutDisconnectTask implements Runnable {
    public final SignOutCallback client;

    public SignOutDisconnectTask(SignOutCallback client) {
        this.client = client;
    }

    @Override
    public final void run() {
        com.google.android.gms.common.api.Api.Client disconnectTask = client.apiConnection.apiClient;
        // The reason message is the client's runtime class name followed by the sign-out text.
        disconnectTask.disconnect(disconnectTask.getClass().getName().concat(" disconnecting because it was signed out."));
    }
}
