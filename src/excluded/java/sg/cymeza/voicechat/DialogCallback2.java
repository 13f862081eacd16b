package sg.cymeza.voicechat;

import android.hardware.camera2.CameraCharacteristics;

import org.json.JSONObject;

import sg.cymeza.voicechat.core.base.CommonDialog;
import sg.cymeza.voicechat.core.base.IBaseDialog;

/**
 * The delegate's type depends on the role used. onAction needs a JsonResultListener and
 * getCharacteristic needs a CameraCharacteristicsWrapper.
 */
public final class DialogCallback2 implements CharacteristicsSource, StreamSharingUseCase.CameraInfoSource, IBaseDialog.ActionListener {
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

    @Override
    public final Object getCharacteristic(CameraCharacteristics.Key key) {
        return ((CameraCharacteristicsWrapper) this.delegate).getCharacteristic(key);
    }
}
