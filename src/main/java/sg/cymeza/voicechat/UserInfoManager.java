/*
 * Process-wide user info cache and fetcher built on UserInfoSyncBase; getInstance reuses the
 * instance registered with CacheFetchService, or else creates and registers one. Lookups go
 * through the inherited database request object: cached reads through getCachedUserInfo, and
 * fetches as RemoteFetchTask2 or BatchFetchTask jobs on the IO executor. syncMyUserInfo combines
 * these for the signed-in uid. It serves a fresh cached copy that passes the filter and expiry
 * checks; otherwise it fetches, and on a matching success it saves the info to the app user store,
 * broadcasts SYNC_USER_INFO, stores the display id and notifies queued listeners. Creating a
 * manager registers an IdleSyncTask with the application's activity lifecycle.
 */
package sg.cymeza.voicechat;

import android.app.Application;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.yy.iheima.outlets.YYServiceUnboundException;
import com.yy.sdk.protocol.userinfo.AppUserInfoMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.Set;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData;
import sg.dalvadex.live.aidl.UserInfoStruct;

public final class UserInfoManager extends UserInfoSyncBase<UserInfoStruct, AppUserInfoMap> {

    /**
     * getInstance reads this without a lock in its first check; volatile makes the published
     * manager visible to other threads once assigned.
     */
    public static volatile UserInfoManager instance;
    /**
     * IdleSyncRunnable sets this on its first run, so the disk cache is compacted only once.
     */
    public boolean started;
    /**
     * When true, the next syncMyUserInfo clears it under the manager's lock and skips the cache
     * for that one call.
     */
    public volatile boolean pendingRefresh = false;
    /** Whether the signed-in user's info has been loaded; the logout reset sets it back to false. */
    public volatile boolean loaded;
    /** User infos kept for the signed-in session, by uid; emptied by the logout reset. */
    public final Map<Integer, UserInfoStruct> userCache = new ConcurrentHashMap<>();
    /** Uids whose info is being fetched; emptied by the logout reset. */
    public final Set<Integer> pendingUids = ConcurrentHashMap.newKeySet();
    /**
     * Callbacks waiting for the signed-in user's own info; a matching successful sync calls each
     * one once and removes it.
     */
    public final ArrayList<UserInfoCallback7> listeners;
    /** The user infos persisted to disk; IdleSyncRunnable flushes it when the app goes idle. */
    public final CacheStore cacheStore = new CacheStore();
    /**
     * The same SyncParams handed to the base class; isExpired reads its two TTLs.
     */
    public final SyncParams config;

    /**
     * Each construction registers its own IdleSyncTask with the application, so every new manager
     * brings its own flush-on-idle hookup.
     */
    public UserInfoManager(SyncParams params) {
        super(
                new DefaultPolicy(),
                UserInfoStruct.REMOTE_DATA_FACTORY,
                UserInfoStruct.DATABASE_DATA_CREATOR,
                params
        );
        this.listeners = new ArrayList<>();
        this.config = params;
        IdleSyncTask idleSyncTask = new IdleSyncTask(this);
        AppContext2.getApplication().registerActivityLifecycleCallbacks(idleSyncTask);
    }

    /**
     * Returns the manager already registered with CacheFetchService when there is one, so both
     * share a single instance; only if none exists is a new one built with baseCode 200 and
     * registered. The registered cache must be a UserInfoManager, or the cast throws
     * ClassCastException.
     */
    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    CacheFetchService store = ServiceLocator2.get(CacheFetchService.class);
                    instance = (UserInfoManager) store.getRemoteCache();
                    if (instance == null) {
                        SyncParams params = new SyncParams();
                        params.baseCode = 200;
                        instance = new UserInfoManager(params);
                        store.registerRemoteCache(instance);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Nothing happens without a listener or uids. One uid goes as a singleton set; several are
     * deduplicated through a HashSet, so uids 5, 5, 9 request {5, 9}.
     */
    public static void fetchUsers(CacheDataListener<UserInfoStruct> ti, int... uids) {
        if (ti == null || uids.length == 0) {
            return;
        }
        if (uids.length == 1) {
            Set<Integer> set = Collections.singleton(uids[0]);
            getInstance().getAsyncUserInfos(set, null, ti);
        } else {
            HashSet<Integer> set = new HashSet<>(kotlin.collections.ArraysKt.asList(uids));
            getInstance().getAsyncUserInfos(set, null, ti);
        }
    }

    /**
     * A single uid goes through loadUserInfo; several go as one BatchFetchTask on the IO executor
     * with no listener, and a null policy falls back to DEFAULT.
     */
    public static void fetchUserInfos(ResultCode2 policy, int... uids) {
        if (uids.length == 0) {
            return;
        }
        if (uids.length == 1) {
            getInstance().loadUserInfo(uids[0], null, policy, null);
        } else {
            UserInfoManager manager = getInstance();
            HashSet<Integer> set = new HashSet<>(kotlin.collections.ArraysKt.asList(uids));
            TagFilter fullFilter = UserFieldFilter.FULL_PROFILE;
            // A null FULL_PROFILE falls back to ALLOW_ALL, as in loadUserInfo and fetchUserInfo.
            TagFilter filter = fullFilter == null ? TagFilter.ALLOW_ALL : fullFilter;
            RequestOptions2 options = policy == null ? RequestOptions2.DEFAULT : policy;
            SyncFetchRequest fetch = manager.database;
            AppExecutors.get().execute(TaskType.IO, new BatchFetchTask(fetch, set, filter, options, null));
        }
    }

    /**
     * Returns getLoginFlag() from YYConfig as the uid, or 0 when the config is missing or the call
     * throws; syncMyUserInfo treats 0 as an error.
     */
    public static int getMyUid() {
        String errTag = "UserInfoManager getMyUid. YYServiceUnboundException";
        Exception error;
        try {
            if (false) {
                throw (YYServiceUnboundException) null;
            }
            YYConfig client = ServiceGlobals.getConfig();
            if (client == null) {
                LogFacade.warn("UserInfoManager", "UserInfoManager getMyUid. YYConfig = null");
                return 0;
            }
            return client.getLoginFlag();
        } catch (YYServiceUnboundException yye) {
            error = yye;
        } catch (RemoteException re) {
            error = re;
            errTag = "UserInfoManager getMyUid. RemoteException";
        }
        // errTag names whichever exception was caught; both failures are logged with that
        // exception and return 0.
        LogFacade.warn("UserInfoManager", errTag, error);
        return 0;
    }

    /**
     * Asks for the full profile (ALLOW_ALL if that is null) with default options; the
     * RemoteFetchTask2 runs on the IO executor and is handed the listener, so this returns before
     * any result.
     */
    public final void fetchUserInfo(final int uid, final UserInfoCallback7 listener) {
        final TagFilter filter = UserFieldFilter.FULL_PROFILE;
        final TagFilter async = filter == null ? TagFilter.ALLOW_ALL : filter;
        final RequestOptions2 options = RequestOptions2.DEFAULT;
        SyncFetchRequest<UserInfoStruct, AppUserInfoMap> fetch = database;
        AppExecutors.get().execute(TaskType.IO, new RemoteFetchTask2(fetch, uid, async, options, listener));
    }

    /**
     * A null filter becomes FULL_PROFILE, or ALLOW_ALL if that is null, and a null policy becomes
     * DEFAULT; the fetch runs as a RemoteFetchTask2 on the IO executor, so the call returns before
     * any result.
     */
    public final void loadUserInfo(final int uid, UserFieldFilter filter,
            RequestOptions2 policy, UserInfoCallback7 listener) {
        TagFilter async = filter;
        if (filter == null) {
            async = UserFieldFilter.FULL_PROFILE;
            if (async == null) {
                async = TagFilter.ALLOW_ALL;
            }
        }
        RequestOptions2 options = policy == null ? RequestOptions2.DEFAULT : policy;
        SyncFetchRequest<UserInfoStruct, AppUserInfoMap> fetch = database;
        AppExecutors.get().execute(TaskType.IO, new RemoteFetchTask2(fetch, uid, async, options, listener));
    }

    /**
     * Syncs the signed-in user's own info. forceRefresh picks CODE_104 over CODE_103 and never
     * serves the cache; otherwise a cached copy is served only if it exists, is unexpired and its
     * last synced fields satisfy PROFILE.
     */
    public final void syncMyUserInfo(final UserInfoCallback7 listener, boolean forceRefresh) {
        final int uid = getMyUid();
        // uid 0 means no signed-in user: the error is logged and posted to the listener with 0 as
        // the code, and no fetch is made.
        if (uid == 0) {
            final String msg = "UserInfoManager syncMyUserInfo. get uid error:"
                    + uid;
            UserInfoManager.logError(msg);
            ThreadUtils2.post(new Runnable() {
                @Override
                public final void run() {
                    ResultCallback20 callback = listener;
                    if (callback != null) {
                        callback.onError(uid);
                    }
                }
            });
        } else {
            String msg = "UserInfoManager syncMyUserInfo --> uid:" + uid;
            UserInfoManager.logInfo(msg);
            final ResultCode2 policy = forceRefresh ? ResultCode2.CODE_104 : ResultCode2.CODE_103;
            final UserFieldFilter filter = UserFieldFilter.PROFILE;
            UserInfoStruct cachedUserInfoStruct;
            // The check-and-clear of pendingRefresh sits under the lock, so only one caller
            // consumes the flag; the cache read there uses FULL_PROFILE and records lookup stats
            // when enabled, even on a forced refresh.
            synchronized (this) {
                if (pendingRefresh) {
                    pendingRefresh = false;
                    cachedUserInfoStruct = null;
                } else {
                    cachedUserInfoStruct = getCachedUserInfo(uid, UserFieldFilter.FULL_PROFILE, policy);
                }
            }

            if (!forceRefresh) {
                if (cachedUserInfoStruct != null && !isExpired(cachedUserInfoStruct, policy)) {
                    if (filter.isValid(cachedUserInfoStruct.getLastSuccessSyncFields())) {
                        msg = "UserInfoManager syncMyUserInfo get from cache --> uid:" + uid;
                        UserInfoManager.logInfo(msg);
                        ThreadUtils2.post(new CachedUserInfoRunnable(listener, cachedUserInfoStruct));
                        return;
                    }
                }
            }

            // The start message is logged at error level, unlike the other sync messages.
            msg = "UserInfoManager syncMyUserInfo start uid :" + uid;
            LogFacade.error("UserInfoManager", msg);
            // The fetched result must again be unexpired and cover PROFILE's fields; otherwise
            // onError receives the uid as its code.
            loadUserInfo(uid, filter, policy, new UserInfoCallback7() {
                @Override
                public final void onError(int code) {
                    String msg = "UserInfoManager syncMyUserInfo <-- fail: " + code;
                    UserInfoManager.logError(msg);
                    ResultCallback20 callback = listener;
                    if (callback != null) {
                        callback.onError(code);
                    }
                }

                @Override
                public final void onResult(UserInfoStruct classInstance) {
                    final UserInfoStruct info = classInstance;
                    boolean expired = UserInfoManager.this.isExpired(info, policy);
                    ResultCallback20 callback = listener;
                    int myUid = uid;
                    if (!expired) {
                        Set<String> syncedFields = info.getLastSuccessSyncFields();
                        if (filter.isValid(syncedFields)) {
                            String text = "UserInfoManager syncMyUserInfo <-- success: " + info;
                            UserInfoManager.logInfo(text);
                            // Saving runs only when the result is for the requested uid and that
                            // uid equals the one UserInfoHelper reports now, so a user switch
                            // during the fetch doesn't store someone else's info.
                            if (info.getUid() == myUid && info.getUid() == UserInfoHelper.SafeUserInfo.getUidOrZero()) {
                                try {
                                    if (false) {
                                        throw (YYServiceUnboundException) null;
                                    }
                                    int infoUid = info.getUid();
                                    String registerTime = info.registerTime;
                                    // The register time is cached only for a nonzero uid with a
                                    // non-empty value.
                                    if (infoUid != 0 && !TextUtils.isEmpty(registerTime)) {
                                        Integer key = infoUid;
                                        UserRegisterTimeCache.registerTimes.put(key, registerTime == null ? "" : registerTime);
                                    }
                                    // A missing manager or a RemoteException is only logged; the
                                    // broadcast and the display id save still run.
                                    IAppUserManager manager = ServiceGlobals.getAppUserManager();
                                    if (manager == null) {
                                        LogFacade.warn("AppUserLet", "mgr is null in saveToAppUserData");
                                    } else {
                                        try {
                                            manager.saveUserInfo(info);
                                        } catch (RemoteException e) {
                                            LogFacade.warn("AppUserLet", "saveToAppUserData remote ex", e);
                                        }
                                    }

                                    String pkgName = AppContext2.getApplication().getPackageName();
                                    // setPackage restricts the SYNC_USER_INFO broadcast to this
                                    // app's own package.
                                    Intent it = new Intent("sg.cymeza.voicechat.action.SYNC_USER_INFO").setPackage(pkgName);
                                    BroadcastUtils.send(it);
                                    String myId = info.getDisplayId();
                                    // The display id is kept under key_my_id in the app_basic_info
                                    // store.
                                    MMKVFactory.getPrefs("app_basic_info")
                                            .edit()
                                            .putString("key_my_id", myId)
                                            .apply();
                                } catch (YYServiceUnboundException yye) {
                                    // A YYServiceUnboundException skips the rest of the saving,
                                    // but the queued listeners below are still notified.
                                    LogFacade.error("UserInfoManager", "UserInfoManager syncMyUserInfo save to AppUserData error.", yye);
                                }
                                // The signed-in user's own info is synced: each registered listener (an open profile editor)
                                // gets it once and is removed, as UserInfoSyncCallback hands it on.
                                for (Iterator<UserInfoCallback7> it = listeners.iterator(); it.hasNext(); it.remove()) {
                                    it.next().onResult(info);
                                }
                            } else {
                                // A mismatched uid is only logged; the caller's callback still
                                // gets the info below.
                                StringBuilder builder = new StringBuilder();
                                builder.append("sync userinfo error user :")
                                        .append(info.getUid())
                                        .append(" real my uid is :")
                                        .append(UserInfoHelper.SafeUserInfo.getUidOrZero());
                                YYLog.info("UserInfoManager", builder.toString());
                            }

                            if (callback != null) {
                                callback.onResult(info);
                            }

                            return;
                        }
                    }

                    // Reached when the result is expired or lacks PROFILE's fields.
                    if (callback != null) {
                        callback.onError(myUid);
                    }
                }
            });
        }
    }

    // Reads the in-memory cache and records the lookup statistics when they are enabled.
    public final UserInfoStruct getCachedUserInfo(int uid, UserFieldFilter filter, ResultCode2 policy) {
        // A null policy uses LOOKUP_DEFAULT, not the DEFAULT the fetch paths use. When
        // cacheEnabled is true, a LookupResult is passed to find, marked as a hit if a value comes
        // back, then recorded.
        RequestOptions2 options = policy;
        SyncFetchRequest<UserInfoStruct, AppUserInfoMap> store = this.database;
        if (policy == null) {
            options = RequestOptions2.LOOKUP_DEFAULT;
        }
        boolean statsEnabled = store.cacheEnabled;
        CacheStats.LookupResult lookupResult;
        if (statsEnabled) {
            lookupResult = new CacheStats.LookupResult();
        } else {
            lookupResult = null;
        }
        Integer key = uid;
        AbsCacheData value = store.cache.find(options.code, key, lookupResult);
        if (statsEnabled) {
            if (value != null) {
                lookupResult.cacheHit = true;
            }
            store.recordStats(options, lookupResult);
        }

        UserInfoStruct cachedData = (UserInfoStruct) value;
        // The hit is recorded before this check, so an entry the filter rejects still counts as a
        // hit but returns null; with no filter any entry is returned.
        if (cachedData != null && filter != null) {
            if (filter.isValid(cachedData.getLastSuccessSyncFields())) {
                return cachedData;
            }
            return null;
        }
        return cachedData;
    }

    /**
     * Forces a fresh fetch (CODE_104) of only the data6 field and passes UserInfoSyncTask as the
     * callback, with the social values, the uid and both runnables.
     */
    public final void syncSocialInfo(int uid, String mail, String birthday
            , String address, ArrayList<String> companies, ArrayList<String> careers
            , String sign, Runnable failedTask, Runnable sucTask) {
        String msg = "UserInfoManager syncAndUpdateSocialInfo --> uid:" + uid;
        UserInfoManager.logInfo(msg);
        UserFieldFilter uofi = new UserFieldFilter();
        uofi.addFields("data6");
        loadUserInfo(uid, uofi, ResultCode2.CODE_104, new UserInfoSyncTask(this, companies, careers, mail, birthday, address, sign, uid, sucTask, failedTask));
    }

    /**
     * Both helpers log at debug level under the same tag, so messages passed to logError are not
     * logged as errors.
     */
    public static void logError(String message) {
        LogFacade.debug("xlog-setting-profile", message);
    }

    public static void logInfo(String message) {
        LogFacade.debug("xlog-setting-profile", message);
    }

    public static final class DefaultPolicy implements ComponentHolder5<AppUserInfoMap> {
    }

    // Options below priority 102 never expire.
    public final boolean isExpired(UserInfoStruct info, ResultCode2 policy) {
        RequestOptions2 options = policy == null ? RequestOptions2.DEFAULT : policy;

        long now = System.currentTimeMillis();
        int priority = options.priority;
        SyncParams params = config;
        long expireAt;
        if (priority >= 103) {
            expireAt = info.getLastUpdateTime() + params.highPriorityTtl;
        } else if (priority < 102) {
            // now + 1 is the value that makes the final comparison false.
            expireAt = 1L + now;
        } else {
            expireAt = info.getLastUpdateTime() + params.normalTtl;
        }
        return expireAt < now;
    }

    /** Where the manager keeps its disk cache. */
    public static final class CacheStore {
        /**
         * One UserInfoDiskCache per manager, created along with it.
         */
        public final UserInfoDiskCache cache = new UserInfoDiskCache();
    }
}
