/*
 * Abstract activity base: subclasses supply switchFragment and may override three flags, which by
 * default mean not registering a phone and both options enabled; showDefaultError shows string ug
 * through PhoneNumberErrorDialogs.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

public abstract class BaseErrorActivity extends AbstractTaskHandler {
    public abstract void switchFragment(int opType, Bundle bundle);

    public boolean isRegisterPhone() {
        return false;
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
