/*
 * Serves two callbacks. A feature-check result sets the shared FeatureToggle flag when enabled,
 * and a state-machine logger forwards tags and messages to LiveLog.
 */
package sg.cymeza.voicechat;

import com.facebook.internal.FeatureManager;

import sg.dalvadex.live.room.utils.StateMachine;

public final class FeatureStateListener implements FeatureManager.Callback, StateMachine.StateMachineLogger {
    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean enabled) {
        // A false result leaves the flag as it was rather than clearing it.
        if (enabled) {
            FeatureToggle.enabled = true;
            return;
        }
        // Reading the singleton makes sure its class is initialized.
        FeatureToggle instance = FeatureToggle.INSTANCE;
    }

    @Override
    public void log(String logTag, String message) {
        LiveLog.info(logTag, message);
    }
}
