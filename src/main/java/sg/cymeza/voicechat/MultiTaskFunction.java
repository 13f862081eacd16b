/*
 * A Kotlin Function0 whose label picks one of six actions on the single param. Each case casts
 * param to the type it expects, so a label paired with the wrong param throws ClassCastException.
 * Side-effect cases return Unit or null, and the others return a built object, a byte or a flag.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import com.tencent.qgame.animplayer.AnimView;

import sg.dalvadex.live.account.AccountManagerActivity;
import sg.dalvadex.live.account.widget.CommonAccountManagerView;
import sg.dalvadex.live.login.phone.fragment.LoginPhoneVerifyFragment;

public final class MultiTaskFunction implements kotlin.jvm.functions.Function0 {
    public final int label;
    public final Object param;

    public MultiTaskFunction(Object param, int label) {
        this.label = label;
        this.param = param;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object obj = this.param;
        switch (this.label) {
            case 0:
                // Clears every child view of the AnimView.
                AnimView animView = (AnimView) obj;
                animView.removeAllViews();
                return kotlin.Unit.INSTANCE;
            case 1:
                AccountManagerActivity accountManagerActivity = (AccountManagerActivity) obj;
                AccountManagerActivityBinding accountManagerBinding = accountManagerActivity.getBinding();
                // Reported as 1 only when the binding and its googleView both exist and that view
                // is activated; otherwise 0.
                boolean z = false;
                if (accountManagerBinding != null) {
                    CommonAccountManagerView commonAccountManagerView = accountManagerBinding.googleView;
                    if (commonAccountManagerView != null && commonAccountManagerView.isActivated()) {
                        z = true;
                    }
                }
                sg.dalvadex.live.setting.report.SettingBtnClickReporter.report("17", z ? 1 : 0);
                // The report is sent before the account bind starts, so it reflects the view state
                // from before the bind.
                accountManagerActivity.bindThirdAccount(8);
                return kotlin.Unit.INSTANCE;
            case 2:
                return new ImChatButtonItem((FlowSource) obj);
            case 3:
                sg.dalvadex.live.component.multichat.MultiChatManager multiChatManager = (sg.dalvadex.live.component.multichat.MultiChatManager) obj;
                // Runs for its side effect only; this case returns null rather than Unit.
                multiChatManager.updateContainerHeights(false);
                return null;
            case 4:
                LoginPhoneVerifyFragment loginPhoneVerifyFragment = (LoginPhoneVerifyFragment) obj;
                Bundle arguments = loginPhoneVerifyFragment.getArguments();
                // Stays null when the fragment has no arguments.
                Byte by = null;
                if (arguments != null) {
                    by = Byte.valueOf(arguments.getByte("pin_type", (byte) -1));
                }
                // Without arguments, or without a "pin_type" entry, the result falls back to -1.
                return Byte.valueOf(by != null ? by.byteValue() : (byte) -1);
            default:
                // Any label other than 0 to 4 lands here and returns whether the proxy's callback
                // is active.
                return ((MediaSdkProxy) obj).callback.isActive();
        }
    }
}
