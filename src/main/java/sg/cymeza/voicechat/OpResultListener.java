/*
 * Listener for an operation started by a mic-setting presenter. Both callbacks do nothing unless
 * the presenter's controller is set. A failure shows a short toast for codes 31 and 504 only. A
 * success refreshes account info when the activity is a CompatBaseActivity, then shows a success
 * toast.
 */
package sg.cymeza.voicechat;

import androidx.fragment.app.FragmentActivity;
import android.widget.Toast;

public final class OpResultListener implements OpResultListener2 {

    public final MicSettingPresenter owner;
    public final boolean reportSuccess;

    public OpResultListener(MicSettingPresenter owner, boolean reportSuccess) {
        this.owner = owner;
        this.reportSuccess = reportSuccess;
    }

    @Override
    public final void onOpFailed(int code) {
        MicSettingDialogController controller = this.owner.controller;
        if (controller != null) {
            // Each of the two codes has its own string resource; any other code shows nothing.
            if (code == 31) {
                ToastUtils.showToast(Toast.LENGTH_SHORT, ResourceUtils.getString2(R.string.za));
            } else if (code == 504) {
                ToastUtils.showToast(Toast.LENGTH_SHORT, ResourceUtils.getString2(R.string.lg));
            }
        }
    }

    @Override
    public final void onOpSuccess() {
        MicSettingDialogController controller = this.owner.controller;
        if (controller != null) {
            boolean notReportSuccess = !this.reportSuccess;
            UserCardPresenter view = controller.view;
            // Both the refresh and the toast need the controller's view; without a view, success
            // does nothing.
            if (view != null) {
                UserCardPresenter userCardPresenter = view;
                FragmentActivity activity = userCardPresenter.activity;
                if (notReportSuccess && controller.userInfo != null) {
                    boolean isCompatActivity = activity instanceof CompatBaseActivity;
                }
                if (activity instanceof CompatBaseActivity) {
                    // The account info is looked up from the activity's component manager and
                    // refreshed only when it is present.
                    ComponentManager component = ((CompatBaseActivity) activity).getComponent();
                    AccountInfoHolder accountInfo = component.get(AccountInfoHolder.class);
                    if (accountInfo != null) {
                        accountInfo.refresh();
                    }
                }
                ToastUtils.showToastByResId(R.string.a0v, Toast.LENGTH_SHORT);
            }
        }
    }

}
