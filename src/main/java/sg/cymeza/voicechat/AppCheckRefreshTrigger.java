package sg.cymeza.voicechat;

import com.google.android.gms.common.api.internal.BackgroundDetector;

/**
 * Ties App Check's token refresh to the app's lifecycle: when the app goes to the background the
 * pending refresh is reset.
 */
public final class AppCheckRefreshTrigger implements BackgroundDetector.BackgroundStateChangeListener {
    public final AppCheckInitializer initializer;
    public final AppCheckRefresher refresher;
    public final NoOpOperationCallback callback;

    public AppCheckRefreshTrigger(AppCheckInitializer initializer, AppCheckRefresher refresher, NoOpOperationCallback callback) {
        this.initializer = initializer;
        this.refresher = refresher;
        this.callback = callback;
    }

    @Override
    public final void onBackgroundStateChanged(boolean background) {
        if (background) {
            refresher.reset();
        }
    }
}
