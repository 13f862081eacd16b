/*
 * Loads personal-relation data page by page through a coroutine and keeps a FollowCache listener
 * registered for the view model's lifetime. The listener is built lazily, added in the constructor
 * and removed in onCleared2. pullData lets only one load job run at a time and resets the paging
 * cursor for a fresh load.
 */
package sg.cymeza.voicechat;

public final class PersonalRelationViewModel extends BaseViewModel {
    public final kotlin.Lazy lazyObserver = kotlin.LazyKt.lazy(new ScreenActionFunction(this, 4));

    /**
     * Created on its first getValue, which the constructor triggers when it registers the
     * listener.
     */
    public final kotlin.Lazy<RelationFollowListener> lazyLiveDataObserver = kotlin.LazyKt.lazy(() -> new RelationFollowListener(this));

    public kotlinx.coroutines.Job pullJob;
    public final Object lock;
    public final ObservableData dataLiveData;
    public final ObservableData errorLiveData;
    public long cursor;

    public final void pullData(byte type, boolean loadMore, int bizId) {
        kotlinx.coroutines.Job job = pullJob;
        // A call made while the previous job is still active is dropped, not queued, even if its
        // type or loadMore differ.
        if (job != null && job.isActive()) {
            LogFacade.info("BasePersonalRelationViewModel", "pullData but job still running");
            return;
        }
        
        // A fresh load restarts from cursor 0, while loadMore keeps the current cursor.
        if (!loadMore) {
            cursor = 0L;
        }

        // The job is kept so the next call can test isActive on it.
        pullJob = CoroutineBuilders.launchWithDefaults(getScope(), null, null, new RelationLoadMoreCoroutine(this, loadMore, type, bizId), 3);
    }

    public PersonalRelationViewModel() {
        FollowCache cache = FollowCache.getInstance();
        FollowCache.Listener listener = (FollowCache.Listener) lazyLiveDataObserver.getValue();
        cache.listeners.add(listener);
        lock = new Object();
        dataLiveData = new ObservableData<>();
        errorLiveData = new ObservableData<>();
    }

    @Override
    public final void onCleared2() {
        super.onCleared2();
        FollowCache cache = FollowCache.getInstance();
        // The same lazy instance is used here as in the constructor, so the removal matches the
        // listener that was added.
        FollowCache.Listener listener = (FollowCache.Listener) lazyLiveDataObserver.getValue();
        cache.listeners.remove(listener);
    }
}
