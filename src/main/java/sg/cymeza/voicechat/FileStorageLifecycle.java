/*
 * Reacts to app-wide activity lifecycle edges by logging and posting work to the main thread. It
 * posts a DelayedPoster on first start, and a DelayedTask with code 2 or 3 when all activities
 * stop or are destroyed.
 */
package sg.cymeza.voicechat;

public final class FileStorageLifecycle extends ActivityTracker4 {
    private static final String TAG = "FileStorageReporter";

    @Override
    public final void onFirstStarted() {
        LogFacade.info(TAG, "onEnterForeground()");
        AppRuntimeTracker.runOnMainThread(new DelayedPoster());
    }

    @Override
    public final void onAllStopped() {
        LogFacade.info(TAG, "onEnterBackground()");
        AppRuntimeTracker.runOnMainThread(new DelayedTask(2));
    }

    @Override
    public final void onAllDestroyed() {
        AppRuntimeTracker.runOnMainThread(new DelayedTask(3));
    }
}
