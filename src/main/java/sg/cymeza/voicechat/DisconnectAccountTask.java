/*
 * Runnable that unbinds a third-party account of the given type for a fragment. It shows a delayed
 * progress indicator when the host is a CompatBaseActivity, then asks the live account manager to
 * unbind, with a callback tied to the fragment. Any failure on the way is logged and shown as a
 * toast, and the host activity is finished.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import androidx.fragment.app.FragmentActivity;

import sg.dalvadex.live.account.ThirdAccountManagerFragment;
import sg.dalvadex.live.manager.account.ILiveAccountManager;

public final class DisconnectAccountTask implements Runnable {
    public final ThirdAccountManagerFragment fragment;
    public final int accountType;

    public DisconnectAccountTask(ThirdAccountManagerFragment fragment, int accountType) {
        this.fragment = fragment;
        this.accountType = accountType;
    }

    @Override
    public final void run() {
        int accountType = this.accountType;
        int defaultState = ThirdAccountManagerFragment.DEFAULT_STATE;
        ThirdAccountManagerFragment thirdAccountManagerFragment = this.fragment;
        // Throws NullPointerException if the fragment is null. This happens outside the try, so
        // the error handling below does not catch it.
        thirdAccountManagerFragment.getClass();
        try {
            FragmentActivity activity = thirdAccountManagerFragment.getActivity();
            // Hosts that are not a CompatBaseActivity, including a null activity, simply get no
            // progress indicator.
            if (activity instanceof CompatBaseActivity) {
                CompatBaseActivity compatBaseActivity = (CompatBaseActivity) activity;
                if (compatBaseActivity != null) {
                    compatBaseActivity.showProgressDelayed(R.string.ug);
                }
            }
            ThirdAccountDisconnectCallback thirdAccountDisconnectCallback = new ThirdAccountDisconnectCallback(thirdAccountManagerFragment);
            ILiveAccountManager liveAccountManager = ServiceGlobals.getLiveAccountManager();
            // With no account manager nothing is sent and the error path below runs.
            if (liveAccountManager != null) {
                try {
                    // Success returns at once. The result then arrives asynchronously through the
                    // callback wrapped in IntResultListenerStub.
                    liveAccountManager.unbindAccount(accountType, new IntResultListenerStub(thirdAccountDisconnectCallback));
                    return;
                } catch (RemoteException unused) {
                    // The remote service is gone; report it through the error path below.
                    throw new IllegalStateException(unused);
                }
            }
            throw new IllegalStateException("live account manager unavailable");
        } catch (Exception e) {
            AppLog.errorWithThrowable(thirdAccountManagerFragment.getLogTag(), "handleDisconnectAccount() Exception:", e);
            ToastUtils.showToast(0, NewResourceUtils.getString(R.string.adw));
            thirdAccountManagerFragment.finishHostActivity();
            return;
        }
    }
}
