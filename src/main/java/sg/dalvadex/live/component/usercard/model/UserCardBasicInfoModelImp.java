/*
 * Fetches a user's fan and follow counts and their friend count, then reports them to the attached
 * presenter. pullFansCount first reports any count it finds in an in-memory LRU cache or in
 * persisted preferences, then asks ApiClient for fresh counts. onPositionChanged launches a
 * friend-count fetch in ApiClient's scope. Each callback re-reads the model field when it fires,
 * so results that arrive after the presenter is detached are dropped.
 */
package sg.dalvadex.live.component.usercard.model;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import sg.cymeza.voicechat.AlbumTabPresenter;
import sg.cymeza.voicechat.ApiClient;
import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.BitmapLruCache;
import sg.cymeza.voicechat.CmsConfig;
import sg.cymeza.voicechat.CoroutineBuilders;
import sg.cymeza.voicechat.FriendCountFetcher;
import sg.cymeza.voicechat.IndexListener;
import sg.cymeza.voicechat.IndexLogger;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.TransferListener;
import sg.cymeza.voicechat.ValueChangeListener;
import sg.cymeza.voicechat.VideoStateListener;
import sg.cymeza.voicechat.core.mvp.mode.BaseMode;

public class UserCardBasicInfoModelImp extends BaseMode<VideoStateListener> implements ValueChangeListener {
    public UserCardBasicInfoModelImp(Lifecycle lifecycle, VideoStateListener albumTabPresenter) {
        super(lifecycle, albumTabPresenter);
    }

    public final void pullFansCount(final int uid) {
        IndexLogger.log("pullFansCountForDialog() uid = ", uid, "UserCardBasicInfoModelImp");
        // The shared config and its 100-entry cache are created on first use and then reused by
        // every later call.
        if (CmsConfig.sharedInstance == null) {
            CmsConfig config = new CmsConfig();
            config.cache = new BitmapLruCache<>(100);
            CmsConfig.sharedInstance = config;
        }
        CmsConfig cmsConfig = CmsConfig.sharedInstance;
        Context context = AppContext2.context;
        // in-memory count first, persisted count as fallback
        Integer cached = (Integer) ((BitmapLruCache) cmsConfig.cache).get(uid);
        // The memory cache is keyed by uid; a missing entry falls back to the preference key
        // UserFollowCount followed by the uid, for example UserFollowCount42, which defaults to 0.
        int userFollowCount = cached == null ? MMKVFactory.getPrefs("UserContributionsCache").getInt("UserFollowCount" + uid, 0) : cached;
        AlbumTabPresenter presenter = this.model;
        // With no presenter attached, neither is the cached count shown nor is the network request
        // made.
        if (presenter == null) {
            return;
        }
        // A zero count is treated as missing and is not shown; otherwise the cached value goes out
        // as the fan count, with a follow count of 0.
        if (userFollowCount != 0) {
            ((VideoStateListener) presenter).onStatusChanged(userFollowCount, 0, uid);
        }
        TransferListener listener = new TransferListener() {
            @Override
            public final void onResult(int resCode) {
                // On failure the result code is only logged, so any cached count already shown
                // stays in place.
                IndexLogger.log("pullFansCountForDialog onGetFailed resCode = ", resCode, "UserCardBasicInfoModelImp");
            }

            @Override
            public final void onTransferUpdate(byte b, int fansCount, int followCount) {
                LogFacade.debug("UserCardBasicInfoModelImp", "pullFansCountForDialog onGetSuccess  fansCount = " + fansCount + " followCount = " + followCount);
                AlbumTabPresenter target = UserCardBasicInfoModelImp.this.model;
                if (target != null) {
                    ((VideoStateListener) target).onStatusChanged(fansCount, followCount, uid);
                }
            }
        };
        byte parseByte = Byte.parseByte("1");
        ApiClient.instance.fetchFansCount(uid, parseByte, 0L, listener);
    }

    @Override
    public final void onPositionChanged(final int uid) {
        IndexLogger.log("pullFansCountForDialog() uid = ", uid, "UserCardBasicInfoModelImp");
        AlbumTabPresenter presenter = this.model;
        if (presenter != null) {
            IndexListener listener = new IndexListener() {
                @Override
                public final void onIndexChanged(int resCode) {
                    IndexLogger.log("pullFriendCountForDialog onGetFailed resCode = ", resCode, "UserCardBasicInfoModelImp");
                }

                @Override
                public final void onIndexSelected(int friendCount) {
                    IndexLogger.log("pullFriendCountForDialog onGetSuccess  friendCount = ", friendCount, "UserCardBasicInfoModelImp");
                    AlbumTabPresenter target = UserCardBasicInfoModelImp.this.model;
                    if (target != null) {
                        ((VideoStateListener) target).onSizeChanged(friendCount, uid);
                    }
                }
            };
            new FriendCountFetcher(uid, listener).launchIn(ApiClient.instance.getScope());
        }
    }
}
