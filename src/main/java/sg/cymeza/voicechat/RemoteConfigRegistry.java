package sg.cymeza.voicechat;

import com.google.firebase.FirebaseApp;

/** Hands out the remote config controller of the default Firebase app, built once. */
public final class RemoteConfigRegistry {
    private static final RemoteConfigRegistry INSTANCE = new RemoteConfigRegistry();

    private RemoteConfigController defaultController;

    public static RemoteConfigRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized RemoteConfigController getDefault() {
        if (defaultController == null) {
            FirebaseApp app = FirebaseApp.getInstance();
            defaultController = new RemoteConfigController(app.getApplicationContext(), app.getOptions().getApplicationId(), "firebase");
        }
        return defaultController;
    }
}
