/*
 * Process-wide LiveData singleton for a boolean flag kept in BaggageAwardPreferences. Gaining an
 * active observer re-emits the stored flag and registers resultListener with RoleManager; losing
 * the last one unregisters it. Every emit writes the preference first and then publishes. As a
 * result, role requests and fresh observers always see the persisted value.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.MutableLiveData;

import sg.dalvadex.live.login.role.Role;

public final class NewValuableBaggageLiveData extends MutableLiveData<Boolean> {

    public static final NewValuableBaggageLiveData INSTANCE = new NewValuableBaggageLiveData();

    @Override
    public void onActive() {
        LogHelper3.log(
                "onActive. uid = ", UserInfoHelper.safeUserInfo.getUidOrZero(), "NewValuableBaggageLiveData"
        );
        emitUid(BaggageAwardPreferences.INSTANCE.getHasNewBaggageAward());
        RoleManager.register(resultListener);
    }

    @Override
    public void onInactive() {
        LogHelper3.log(
                "onInactive. uid = ", UserInfoHelper.safeUserInfo.getUidOrZero(), "NewValuableBaggageLiveData"
        );
        RoleManager.unregister(resultListener);
    }

    public void emitUid(boolean hasNewBaggageAward) {
        LogFacade.info("NewValuableBaggageLiveData", "emit " + hasNewBaggageAward + ". uid = " + UserInfoHelper.safeUserInfo.getUidOrZero());
        // Persisting before publishing means a later onActive or role request re-emits this same
        // value.
        BaggageAwardPreferences.INSTANCE.setHasNewBaggageAward(hasNewBaggageAward);
        // setValue is only allowed on the main thread, so other threads use postValue, which
        // delivers the value later on the main thread.
        boolean isMainThread = ThreadUtils2.isMainThread();
        if (isMainThread) {
            setValue(hasNewBaggageAward);
        } else {
            postValue(hasNewBaggageAward);
        }
    }

    /**
     * The listener is static so the same instance is registered and unregistered. Only
     * onRoleRequested reacts, by re-emitting the stored flag; the other two callbacks do nothing.
     */
    public static final RoleActionListener resultListener = new RoleActionListener() {
        @Override
        public void onRoleRequested(Role role, String reason, RoleChangeExtra extra) {
            INSTANCE.emitUid(BaggageAwardPreferences.INSTANCE.getHasNewBaggageAward());
        }

        @Override
        public void onRoleSelected(Role role) {
        }

        @Override
        public void onRoleRemoved(Role target) {
        }
    };
}
