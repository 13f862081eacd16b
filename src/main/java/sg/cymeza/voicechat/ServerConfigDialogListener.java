/*
 * Dialog action handler that checks the IP and port typed into two fields. When they pass, it
 * opens the hook dialog through HookDebugMenu.showHookDialog with the activity, -2, the IP text
 * and the port.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import sg.cymeza.voicechat.core.base.CommonDialog;
import sg.cymeza.voicechat.core.base.IBaseDialog;

public final class ServerConfigDialogListener implements IBaseDialog.ActionListener {
    public final EditText ipInput;
    public final EditText portInput;
    public final HookDebugMenu owner;
    public final CompatBaseActivity callback;

    public ServerConfigDialogListener(EditText ipInput, EditText portInput, HookDebugMenu adapter, CompatBaseActivity callback) {
        this.ipInput = ipInput;
        this.portInput = portInput;
        this.owner = adapter;
        this.callback = callback;
    }

    @Override
    public void onAction(CommonDialog commonDialog, IBaseDialog.DialogAction action) {
        String ipMsg = this.ipInput.getText().toString();
        String portMsg = this.portInput.getText().toString();

        // An empty field shows a toast and stops. Beyond this emptiness check, the IP text is
        // passed on as typed.
        if (TextUtils.isEmpty(ipMsg) || TextUtils.isEmpty(portMsg)) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, "IP or Port is Empty, Save Error");
            return;
        }
        int port = AppUtils.parseIntOr(Integer.MIN_VALUE, portMsg);
        // Accepts 0 to 65535. For example, "8080" passes and "70000" is rejected, while text that
        // yields the Integer.MIN_VALUE fallback fails as a negative.
        if (port < 0 || port > 65535) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, "Port format error");
        } else {
            HookDebugMenu owner = this.owner;
            CompatBaseActivity callback = this.callback;
            int intValue = AppUtils.parseIntOr(Integer.MIN_VALUE, portMsg);
            owner.getClass();
            HookDebugMenu.showHookDialog(callback, -2, ipMsg, intValue);
        }
    }
}
