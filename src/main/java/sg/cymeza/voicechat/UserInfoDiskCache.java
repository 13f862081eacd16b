package sg.cymeza.voicechat;

import java.io.File;

import sg.dalvadex.live.aidl.UserInfoStruct;

/**
 * The user infos kept on disk (LevelDB under files/user_info_cache, entries expire after the
 * default 3 days): flush writes the recently updated infos, compact drops the expired ones. The
 * database is opened on first use, off the constructing thread.
 */
public final class UserInfoDiskCache {
    private DataCache<UserInfoStruct> dataCache;

    public synchronized DataCache<UserInfoStruct> getDataCache() {
        if (dataCache == null) {
            File dir = new File(AppContext2.getContext().getFilesDir(), "user_info_cache");
            LevelDbCache<UserInfoStruct> database = new LevelDbCache<>(dir.getAbsolutePath(),
                    UserInfoStruct.DATABASE_DATA_CREATOR, ConfigSettings.defaultExpiryMillis);
            dataCache = new DataCache<>(database, new ConfigSettings(), true);
        }
        return dataCache;
    }

    public void flush() {
        getDataCache().flush();
    }

    public void compact() {
        getDataCache().clearDatabase();
    }
}
