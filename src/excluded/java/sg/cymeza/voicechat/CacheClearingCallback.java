/*
 * Clears CacheRegistry.entries on both ActivityTracker4 hooks, so nothing cached carries across
 * either transition.
 */
package sg.cymeza.voicechat;

public final class CacheClearingCallback extends ActivityTracker4 {
    @Override
    public final void onFirstStarted() {
        CacheRegistry.entries.clear();
    }

    @Override
    public final void onAllStopped() {
        CacheRegistry.entries.clear();
    }
}
