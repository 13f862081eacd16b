/*
 * Callback for a cached user-info lookup that then sends social profile fields on. On a result it
 * merges the cached birthday, schools and companies with the values given at construction. It
 * composes them with location, gender and industry into a JSON string. That string goes out as
 * data6, plus email when present, through an async service call that runs on the work scheduler
 * and is observed on the main handler. A lookup error or an empty composition logs and runs the
 * optional onError runnable.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.AsyncEmitter;
import rx.internal.operators.OnSubscribeFromAsync;

import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData;
import sg.dalvadex.live.aidl.UserInfoStruct;

public final class UserInfoSyncTask implements UserInfoCallback7 {

    public final UserInfoManager manager;

    public final String defaultBirthday;
    public final List schools;
    public final List companies;
    public final String location;
    public final String gender;
    public final String industry;
    public final String email;
    /**
     * Used only in the log line when composing the data fails.
     */
    public final int errorCode;
    public final Runnable onError;
    public final Runnable onSuccess;

    public UserInfoSyncTask(
        UserInfoManager manager,
        ArrayList schools,
        ArrayList companies,
        String location,
        String gender,
        String industry,
        String email,
        int errorCode,
        Runnable onError,
        Runnable onSuccess
    ) {
        this.manager = manager;
        // The default birthday is always null, so an empty cached birthday leaves the birthday
        // null in the composed data.
        this.defaultBirthday = null;
        this.schools = schools;
        this.companies = companies;
        this.location = location;
        this.gender = gender;
        this.industry = industry;
        this.email = email;

        this.errorCode = errorCode;
        this.onError = onError;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onError(int i) {
        LogFacade.error("UserInfoManager", "syncAndUpdateSocialInfo() error:" + i);
        Runnable runnable = this.onError;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onResult(UserInfoStruct absCacheData) {
        UserInfoStruct userInfoStruct = absCacheData;
        
        // Cached values win; the given ones are used when they are empty
        String birthdayOrDefault = !TextUtils.isEmpty(userInfoStruct.birthday) ? userInfoStruct.birthday : this.defaultBirthday;
        // A cached list is kept only when it is non-empty; otherwise the list passed to the
        // constructor is used, even if that one is empty too.
        List schools = !ArrayUtils.isEmptyCollection(userInfoStruct.schools) ? userInfoStruct.schools : this.schools;
        List companies = !ArrayUtils.isEmptyCollection(userInfoStruct.companies) ? userInfoStruct.companies : this.companies;

        String json  = FollowDbUtils.composeContactDetailJson(
            location,
            gender,
            industry,
            birthdayOrDefault,
            null,
            schools,
            companies);

        // An empty JSON string skips the call and falls through to the error path below.
        if (!TextUtils.isEmpty(json)) {
            // The single-entry map is copied into a HashMap so that email can be added to it.
            HashMap params = new HashMap<>(java.util.Collections.singletonMap("data6", json));
            if (!TextUtils.isEmpty(this.email)) {
                params.put("email", this.email);
            }

            AsyncServiceCall asyncErrorTask = new AsyncServiceCall(manager, params);

            // The service call is wrapped as an async Observable source with backpressure mode
            // NONE.
            rx.Observable observable = rx.Observable.create(new OnSubscribeFromAsync<Object>(
                    asyncErrorTask::call,
                    AsyncEmitter.BackpressureMode.NONE));
            if (observable != null) {
                observable
                        .subscribeOn(SchedulerProvider.getInstance().workScheduler)
                        .observeOn(MainThreadHandlerHolder.getHandler())
                        .subscribe(new RunnableCallback(this)::call, new SocialInfoErrorCallback(this)::call);
                return;
            }
        }

        // Reached when no call was started. The log shows the errorCode given at construction, not
        // a code returned from a call.
        LogFacade.error("UserInfoManager", "syncAndUpdateSocialInfo() compose data6 error:" + this.errorCode);
        Runnable runnable = this.onError;
        if (runnable != null) {
            runnable.run();
        }
    }
}
