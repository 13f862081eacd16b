package sg.cymeza.voicechat;

import androidx.fragment.app.FragmentActivity;

/**
 * Shows toasts for user-card operation results; nothing happens once the owner's controller is
 * null.
 */
public final class OpResultListener implements OpCallback {

    public final UserCardOpHandler owner;
    public final boolean reportSuccess;

    public OpResultListener(UserCardOpHandler owner, boolean reportSuccess) {
        this.owner = owner;
        this.reportSuccess = reportSuccess;
    }

    @Override
    public final void onOpFailed(int code) {
        UserCardController controller = this.owner.controller;
        if (controller != null) {
            // Only codes 31 and 504 show a message; any other failure code is silent.
            if (code == 31) {
                ToastUtils.showToast(0, ResourceUtils.getString2(R.string.za));
            } else if (code == 504) {
                ToastUtils.showToast(0, ResourceUtils.getString2(R.string.lg));
            }
        }
    }

    @Override
    public final void onOpSuccess() {
        UserCardController controller = this.owner.controller;
        if (controller != null) {
            boolean notReportSuccess = !this.reportSuccess;
            MarkerInterface4 view = controller.view;
            // Without a view nothing runs, not even the success toast.
            if (view != null) {
                // The view must be a UserCardPresenter, or the cast throws.
                UserCardPresenter userCardPresenter = (UserCardPresenter) view;
                FragmentActivity activity = userCardPresenter.activity;
                if (notReportSuccess && controller.userInfo != null) {
                    boolean isCompatActivity = activity instanceof CompatBaseActivity;
                }
                // Account info is refreshed only for a CompatBaseActivity whose component provides
                // an AccountInfoHolder.
                if (activity instanceof CompatBaseActivity) {
                    ComponentManager component = (ComponentManager) ((CompatBaseActivity) activity).getComponent();
                    AccountInfoHolder accountInfo = component.get(AccountInfoHolder.class);
                    if (accountInfo != null) {
                        accountInfo.refresh();
                    }
                }
                // Shown whether or not the refresh ran, and whatever reportSuccess is.
                ToastUtils.showToastByResId(R.string.a0v, 0);
            }
        }
    }

}
