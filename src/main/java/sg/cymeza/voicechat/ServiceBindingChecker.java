package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/** Network state checks for the screens, read from {@link CallManager}. */
public final class ServiceBindingChecker {
    public static final String[] dnsPropertyKeys = NetworkUtils3.dnsPropertyKeys;

    private ServiceBindingChecker() {
    }

    /** Starts tracking the network state for the screens. */
    public static void init(Context context) {
        CallManager.getInstance();
    }

    public static boolean isNetworkConnected() {
        return CallManager.getInstance().isConnected();
    }

    public static boolean checkNetworkAndToast(String message) {
        boolean ok = isNetworkConnected();
        if (!ok) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, message);
        }
        return ok;
    }

    /** Shows the message in a dialog over the top activity, or as a toast when there is none. */
    public static void showDialog(CharSequence message) {
        Activity activity = AppContext2.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, message);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
