package sg.cymeza.voicechat;

import android.os.IBinder;

/** Result of storing the eye-match picture url in the user's extra info: ends the capture's upload. */
public final class EyePicsUpdateCallback implements ResultListener10 {
    public final CaptureViewModel owner;

    public EyePicsUpdateCallback(CaptureViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }

    @Override
    public final void onOpFailed(int errorCode) {
        LogFacade.warn(owner.logTag, "updateUserAddInfo-updateEyePicsUrl fail " + errorCode);
        BaseViewModel.emitValue(owner.uploading, false);
        ToastUtils.showToastByResId(R.string.aic, 0);
    }

    @Override
    public final void onOpSuccess() {
        LogFacade.info(owner.logTag, "updateUserAddInfo-updateEyePicsUrl suc");
        BaseViewModel.emitValue(owner.uploading, false);
    }
}
