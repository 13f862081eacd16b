package sg.cymeza.voicechat;

import com.google.firebase.FirebaseApp;

import kotlin.jvm.functions.Function0;

/** Startup task "fireBaseAppInit": sets up the default Firebase app for the application. */
public final class FirebaseInitTask implements Function0<Object> {
    @Override
    public Object invoke() {
        FirebaseApp app = FirebaseApp.initializeApp(AppInitTasks.application);
        LogFacade.info("FirebaseInitTask", "firebase app initialized: " + (app != null));
        return app;
    }
}
