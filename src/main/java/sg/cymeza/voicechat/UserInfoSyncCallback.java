/*
 * Handles the result of syncing the current user's info and passes it on to the manager's waiting
 * listeners, removing each one after calling it. A result that isExpired rejects, or whose last
 * synced fields fail the filter, makes every listener get onError with timeoutMs. An accepted
 * result whose uid equals both timeoutMs and the current uid has its register time cached, is
 * saved to the app user manager, and is announced by a broadcast limited to this app's package.
 * Listeners then get fallbackInfo if it is non-null, otherwise the new info. onError passes its
 * code through to every listener.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.util.Iterator;

import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData;
import sg.dalvadex.live.aidl.UserInfoStruct;

public final class UserInfoSyncCallback implements UserInfoCallback7 {
    public final UserInfoManager manager;
    public final ResultCode2 callback;
    public final UserFieldFilter fieldFilter;
    public final UserInfoStruct fallbackInfo;
    /**
     * Used both as the uid the result must match and as the code passed to onError when a result
     * is rejected.
     */
    public final int timeoutMs;

    public UserInfoSyncCallback(UserInfoManager manager, ResultCode2 callback, UserFieldFilter fieldFilter, UserInfoStruct fallbackInfo, int timeoutMs) {
        this.manager = manager;
        this.callback = callback;
        this.fieldFilter = fieldFilter;
        this.fallbackInfo = fallbackInfo;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public final void onResult(UserInfoStruct data) {
        UserInfoStruct newInfo = data;
        // isExpired is checked first; the field filter then tests the fields covered by the last
        // successful sync.
        boolean valid = !this.manager.isExpired(newInfo, this.callback) && this.fieldFilter.isValid(newInfo.getLastSuccessSyncFields());
        UserInfoStruct result = newInfo;
        if (valid) {
            UserInfoManager.logInfo("UserInfoManager syncMyUserInfo <-- success: " + newInfo);
            if (newInfo.getUid() == this.timeoutMs && newInfo.getUid() == UserInfoHelper.safeInfo.getUidOrZero()) {
                try {
                    int uid = newInfo.getUid();
                    String registerTime = newInfo.registerTime;
                    // A uid of 0 or an empty register time is not cached.
                    if (uid != 0 && !TextUtils.isEmpty(registerTime)) {
                        UserRegisterTimeCache.registerTimes.put(uid, registerTime == null ? "" : registerTime);
                    }
                    IAppUserManager appUserManager = ServiceGlobals.getAppUserManager();
                    if (appUserManager == null) {
                        LogFacade.warn("AppUserLet", "mgr is null in saveToAppUserData");
                    } else {
                        try {
                            appUserManager.saveUserInfo(newInfo);
                        } catch (RemoteException e) {
                            LogFacade.warn("AppUserLet", "saveToAppUserData remote ex", e);
                        }
                    }
                    // The broadcast is still sent when the manager is null or the save threw
                    // RemoteException, because both cases are handled inside.
                    String packageName = AppContextHolder.getContext().getPackageName();
                    LocalBroadcasts.send(new Intent("sg.cymeza.voicechat.action.SYNC_USER_INFO").setPackage(packageName));
                } catch (Exception e) {
                    // ServiceGlobals.getAppUserManager() (Kotlin) throws YYServiceUnboundException
                    // undeclared; only that one is handled here, anything else goes on up.
                    if (!(e instanceof YYServiceUnboundException)) {
                        throw e;
                    }
                    // An unbound service stops the save partway, so the broadcast is skipped and
                    // listeners get fallbackInfo, or the new info if fallbackInfo is null.
                    LogFacade.error("UserInfoManager", "UserInfoManager syncMyUserInfo save to AppUserData error.", e);
                    result = this.fallbackInfo;
                }
            } else {
                YYLog.info("UserInfoManager", "sync userinfo error user :" + newInfo.getUid() + " real my uid is :" + UserInfoHelper.safeInfo.getUidOrZero());
                result = this.fallbackInfo;
            }
            // Each listener is removed right after its call. If a listener throws, it and every
            // listener after it stay in the collection.
            if (this.manager.listeners != null && this.manager.listeners.size() > 0) {
                Iterator<UserInfoCallback7> it = this.manager.listeners.iterator();
                while (it.hasNext()) {
                    UserInfoStruct infoToReturn;
                    UserInfoCallback7 listener = it.next();
                    if (result != null) {
                        infoToReturn = result;
                    } else {
                        infoToReturn = newInfo;
                    }
                    listener.onResult(infoToReturn);
                    it.remove();
                }
                return;
            }
            return;
        } else if (!(this.manager.listeners == null || this.manager.listeners.size() <= 0)) {
            Iterator<UserInfoCallback7> iterator = this.manager.listeners.iterator();
            while (iterator.hasNext()) {
                // A rejected result is reported with timeoutMs as the error code, not a code from
                // the sync.
                iterator.next().onError(this.timeoutMs);
                iterator.remove();
            }
            return;
        }
        return;
    }

    @Override
    public final void onError(int errCode) {
        UserInfoManager.logError("UserInfoManager syncMyUserInfo <-- fail: " + errCode);
        // With a null or empty listener collection, the failure is only logged.
        if (!(this.manager.listeners == null || this.manager.listeners.size() <= 0)) {
            Iterator<UserInfoCallback7> it = this.manager.listeners.iterator();
            while (it.hasNext()) {
                it.next().onError(errCode);
                it.remove();
            }
        }
    }
}
