/*
 * A single Function0 that runs one of four deferred actions, chosen by the type code given at
 * construction. The target must be of the class that matches the code, or the cast in invoke
 * throws ClassCastException.
 */
package sg.cymeza.voicechat;

import android.os.BaseBundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.login.phone.fragment.LoginPhonePinCodeFragment;
import sg.dalvadex.live.manager.payment.WalletActivity;
import sg.dalvadex.live.personal.second.profileedit.component.CommonIProfileEditComponent;

public final class DeferredActionFunction2 implements Function0 {

    public final int type;

    public final Object target;

    public DeferredActionFunction2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        Object target = this.target;
        // Type codes map to targets as follows: 0 is a login PIN fragment, 1 a wallet activity, 2
        // a profile edit component, and any other value a room detail view model.
        switch (type) {
            case 0:
                LoginPhonePinCodeFragment loginPhonePinCodeFragment = (LoginPhonePinCodeFragment) target;
                BaseBundle arguments = loginPhonePinCodeFragment.getArguments();
                // Returns the long under "phone". It falls back to 0 when the fragment has no
                // arguments or the key is absent.
                return arguments != null ? arguments.getLong("phone", 0L) : 0L;
            case 1:
                WalletActivity walletActivity = (WalletActivity) target;
                walletActivity.finish();
                return Unit.INSTANCE;
            case 2:
                ((CommonIProfileEditComponent) target).getEditViewModel().handleBackPress();
                return Unit.INSTANCE;
            default:
                // Each call builds a new OwnerLiveDataStat over the view model's scope.
                return new OwnerLiveDataStat(((RoomDetailViewModel) target).getScope());
        }
    }
}
