package sg.cymeza.voicechat;

import android.os.Bundle;

public abstract class BaseErrorActivity extends AbstractTaskHandler {
    public abstract void switchFragment(int opType, Bundle bundle);

    public boolean isRegisterPhone() {
        return false;
    }

    /** The progress shown while a login request runs. */
    public void showProgress() {
        showProgress(-1f, R.string.ug);
    }

    public void hideProgress() {
        dismissProgress();
    }

    public final void showDefaultError() {
        PhoneNumberErrorDialogs.showError(this, getString(R.string.ug));
    }

    public boolean isSecondaryOptionEnabled() {
        return true;
    }

    public boolean isPrimaryOptionEnabled() {
        return true;
    }
}
