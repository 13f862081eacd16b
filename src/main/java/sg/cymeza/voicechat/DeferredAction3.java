/*
 * Function0 that runs one of four deferred actions on a stored target. The type fixed at
 * construction selects both the action and the cast applied to target. Types 0 and 2 cause UI side
 * effects and return Unit, type 1 builds a MicrophoneJoinButtonItem, and any other type reads a
 * phone number from fragment arguments.
 */
package sg.cymeza.voicechat;

import android.os.BaseBundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.account.AccountManagerActivity;
import sg.dalvadex.live.account.widget.CommonAccountManagerView;
import sg.dalvadex.live.home.coffeematch.CoffeeMatchScoreView;
import sg.dalvadex.live.login.phone.fragment.LoginPhoneVerifyFragment;
import sg.dalvadex.live.setting.report.SettingBtnClickReporter;

public final class DeferredAction3 implements Function0 {
    public final int type;
    public final Object target;

    /**
     * The target must be of the class its type expects; otherwise invoke throws
     * ClassCastException.
     */
    public DeferredAction3(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                AccountManagerActivity accountManagerActivity = (AccountManagerActivity) target;
                AccountManagerActivityBinding binding = accountManagerActivity.getBinding();
                CommonAccountManagerView commonAccountManagerView = binding != null ? binding.facebookView : null;
                // Reports event "18" with 1 only when the binding exists and its facebookView is
                // present and activated, otherwise with 0. The report is sent before the bind
                // starts.
                SettingBtnClickReporter.report("18", (commonAccountManagerView != null && commonAccountManagerView.isActivated()) ? 1 : 0);
                accountManagerActivity.bindThirdAccount(1);
                return Unit.INSTANCE;
            case 1:
                return new MicrophoneJoinButtonItem((RelationListHolder) target);
            case 2:
                CoffeeMatchScoreView coffeeMatchScoreView = (CoffeeMatchScoreView) target;
                // The click action fires only while the score view is not flipped; otherwise the
                // call does nothing and still returns Unit.
                if (!coffeeMatchScoreView.isFlipped()) {
                    coffeeMatchScoreView.getOnClickAction().invoke();
                }
                return Unit.INSTANCE;
            // Every type other than 0, 1 and 2 reaches this branch.
            default:
                LoginPhoneVerifyFragment loginPhoneVerifyFragment = (LoginPhoneVerifyFragment) target;
                BaseBundle arguments = loginPhoneVerifyFragment.getArguments();
                if (arguments != null) {
                    String phoneNo = arguments.getString("phone_no");
                    if (phoneNo != null) {
                        return phoneNo;
                    }
                }
                // Missing arguments or a missing phone_no key both yield an empty string, so this
                // branch never returns null.
                return "";
        }
    }
}
