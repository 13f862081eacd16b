package sg.cymeza.voicechat;

import java.util.HashSet;
import java.util.Set;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.cymeza.voicechat.framework.service.fetchcache.api.AbsSyncData;

/**
 * Base of a user-info sync manager: keeps user infos cached by uid in its sync request, fetches
 * the missing ones remotely and notifies the listeners registered for uids.
 */
public abstract class UserInfoSyncBase<V extends AbsSyncData, R extends DataSource2> {
    public final SyncFetchRequest<V, R> database;

    protected UserInfoSyncBase(ComponentHolder5<R> policy, RemoteDataFactory<V> dataFactory,
            BoundedTypeHolder dataCreator, SyncParams params) {
        this.database = new SyncFetchRequest<>(policy, dataFactory, dataCreator, getClass().getName(), params);
    }

    /** Answers cached infos and fetches the rest on the IO executor; the listener gets both. */
    public final void getAsyncUserInfos(Set<Integer> uids, TagFilter filter, CacheDataListener<V> listener) {
        TagFilter fields = filter == null ? TagFilter.ALLOW_ALL : filter;
        AppExecutors.get().execute(TaskType.IO, new BatchFetchTask(database, uids, fields, RequestOptions2.DEFAULT, listener));
    }

    /** Registers a listener for updates of the given uids and loads them. */
    public final void fetchUid2Info(DataListener<V> listener, int... uids) {
        Set<Integer> set = new HashSet<>();
        for (int uid : uids) {
            set.add(uid);
        }
        database.updateNotifier.register(set, listener);
        AppExecutors.get().execute(TaskType.IO, new BatchFetchTask(database, set, TagFilter.ALLOW_ALL, RequestOptions2.DEFAULT, null));
    }

    public final void unregisterCallback(DataListener<V> listener) {
        database.updateNotifier.unregister(listener);
    }
}
