package sg.cymeza.voicechat;

import android.os.IBinder;

public final class BirthdayUpdateCallback implements UpdateCallback {
    public final CompatBaseActivity<?> request;

    public BirthdayUpdateCallback(CompatBaseActivity<?> request) {
        this.request = request;
    }

    @Override
    public final IBinder asBinder() {
        // Returns null, so no binder stands behind this callback.
        return null;
    }

    @Override
    public final void onOpSuccess() {
        AppLog.info("BirthdayInfoCollectUtils", "updateBirthday onOpSuccess");
        BirthdayUtils.refreshBirthday(request);
    }

    /**
     * Failure refreshes the birthday too, so the activity is refreshed whatever the outcome.
     */
    @Override
    public final void onOpFailed(int error) {
        LogHelper.logWithCode("updateBirthday failed, error:", error, "BirthdayInfoCollectUtils");
        BirthdayUtils.refreshBirthday(request);
    }
}
