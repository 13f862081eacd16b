/*
 * Turns the outcome of disconnecting a third-party account into feedback from its fragment.
 * onIntResult logs the reason, shows a generic toast and finishes the host. onIntResultAlt logs
 * the code and finishes the host, then answers 200 with a success toast and RESULT_OK, 420 with a
 * one-button tip dialog, and any other code with a toast. asBinder returns null.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.os.IBinder;

import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;

import sg.ixvalin.live.uidesign.dialog.alert.CommonCustomDialog;
import sg.dalvadex.live.account.ThirdAccountManagerFragment;
import unnamed.RxErrorLogger;

public final class ThirdAccountDisconnectCallback implements IntResultListener2 {
    public final ThirdAccountManagerFragment fragment;

    public ThirdAccountDisconnectCallback(ThirdAccountManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onIntResult(int i) {
        ThirdAccountManagerFragment fragment = this.fragment;
        RxErrorLogger.logWithPrefix("handleDisconnectAccount onGetIntFailed() reason: ", i, fragment.getLogTag());
        ToastUtils.showToast(Toast.LENGTH_SHORT, NewResourceUtils.getString(R.string.adw));
        fragment.finishHostActivity();
    }

    @Override
    public final void onIntResultAlt(int i) {
        ThirdAccountManagerFragment fragment = this.fragment;
        YYLog.info(fragment.getLogTag(), "handleDisconnectAccount onGetIntSuccess() resCode: " + i);
        // finishHostActivity runs for every code, before the code is examined.
        fragment.finishHostActivity();
        if (i != 200) {
            String str;
            // Code 400, and any code other than 200 and 420, ends in a short toast; only the text
            // differs, and the fallback uses the same string as onIntResult.
            if (i == 400) {
                str = NewResourceUtils.getString(R.string.adv);
            } else if (i == 420) {
                // For 420 the dialog appears only when the fragment still has an activity whose
                // finishing flag is false. Otherwise nothing is shown, and this branch returns
                // without a toast.
                FragmentActivity hostActivity = fragment.getActivity();
                String description = NewResourceUtils.getString(R.string.ait);
                if (hostActivity != null) {
                    CompatBaseActivity hn = (CompatBaseActivity) hostActivity;
                    if (!hn.finishing) {
                        LayoutAreaView var = new LayoutAreaView.CommonAreaBuilder().build4(hostActivity);
                        AlertDialogView.AlertDialogBuilder alertBuilder = new AlertDialogView.AlertDialogBuilder();
                        alertBuilder.setDescription(description == null ? "" : description);
                        AlertDialogView var2 = alertBuilder.build(hostActivity);
                        ButtonDialogArea.ButtonDialogBuilder buttonBuilder = new ButtonDialogArea.ButtonDialogBuilder();
                        // The single button only acknowledges the tip.
                        buttonBuilder.addButton(hostActivity, 1, NewResourceUtils.getString(R.string.a8f), new NoOpCallback());
                        ButtonDialogArea data = buttonBuilder.build(hostActivity);
                        CommonCustomDialog dialog = CommonCustomDialog.Companion.create(var, var2, data);
                        // A touch outside the dialog closes the tip, and the tag registers the
                        // dialog with the fragment manager.
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show(hn.getSupportFragmentManager(), "third_disconnect_tips");
                    }
                }
                return;
            } else {
                str = NewResourceUtils.getString(R.string.adw);
            }
            ToastUtils.showToast(Toast.LENGTH_SHORT, str);
        } else {
            // On success the code also sets RESULT_OK and finishes the activity directly, with
            // each step guarded against the fragment having no activity.
            ToastUtils.showToast(Toast.LENGTH_SHORT, NewResourceUtils.getString(R.string.adx));
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
            }
            Activity activity2 = fragment.getActivity();
            if (activity2 != null) {
                activity2.finish();
            }
        }
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }
}
