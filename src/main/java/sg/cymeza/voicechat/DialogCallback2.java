package sg.cymeza.voicechat;

import org.json.JSONObject;

import sg.cymeza.voicechat.core.base.CommonDialog;
import sg.cymeza.voicechat.core.base.IBaseDialog;

/**
 * The web alert's negative button: closes the dialog and reports the second button to the
 * JsonResultListener delegate.
 */
public final class DialogCallback2 implements IBaseDialog.ActionListener {
    public final Object delegate;
    
    public DialogCallback2(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAction(final CommonDialog dialog, final IBaseDialog.DialogAction action) {
        JsonResultListener listener = (JsonResultListener) this.delegate;
        // Every action is reported as the second button, and the dialog closes before the listener
        // is told.
        dialog.dismiss();
        JSONObject object = new JSONObject();
        SdkUtils.putJsonBoolean("secondButtonTouched", object, true);
        listener.onSuccess(object);
    }
}
