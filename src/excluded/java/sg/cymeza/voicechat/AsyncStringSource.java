/*
 * Gives a token now through getToken or later through a Task, and has a listener type for token
 * changes.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

public interface AsyncStringSource {
    public interface Listener {
        void onTokenChanged(String token);
    }

    String getToken();

    Task<String> getPendingValues();

    void setConfig(FirebaseTokenCallback config);
}
