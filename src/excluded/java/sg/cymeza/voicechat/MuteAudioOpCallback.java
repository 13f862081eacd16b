/*
 * Logs the success or the failure code of the mute-audio operation under the dialog's tag. As a
 * value provider, it returns a new ServiceLogger tagged IntegrityService on each get call.
 */
package sg.cymeza.voicechat;

import unnamed.LogUtil;

public final class MuteAudioOpCallback implements OpResultListener2, ValueProvider {

    @Override
    public void onOpSuccess() {
        AppLog.info("OwnerOrManagerClickMicDialog", "handleMuteAudioClicked.onOpSuccess() called");
    }

    @Override
    public void onOpFailed(int error) {
        LogUtil.logConcat("handleMuteAudioClicked.onOpFailed() called with: reason = ", error, "OwnerOrManagerClickMicDialog");
    }

    @Override
    public Object get() {
        return new ServiceLogger("IntegrityService");
    }
}
