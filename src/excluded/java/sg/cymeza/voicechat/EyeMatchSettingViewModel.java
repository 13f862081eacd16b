package sg.cymeza.voicechat;

import androidx.lifecycle.MutableLiveData;
import sg.dalvadex.live.match.eye.proto.PSC_CvGenEyePicNotify;
import sg.dalvadex.live.match.eye.setting.EyeMatchSettingVM$listenGenCVResult$1;

public final class EyeMatchSettingViewModel extends BaseViewModel {
    public final MutableLiveData countLiveData = new MutableLiveData<>(0);
    public final MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    public final MainThreadLiveData<Integer> intLiveData = new MainThreadLiveData<>();
    /**
     * Same object as intLiveData, exposed under a second name.
     */
    public final MainThreadLiveData intResult = this.intLiveData;
    public final MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    public final MainThreadLiveData<PSC_CvGenEyePicNotify> picLiveData = new MainThreadLiveData<>();
    /**
     * Same object as picLiveData, exposed under a second name.
     */
    public final MainThreadLiveData picResult = this.picLiveData;
    public EyeMatchSettingVM$listenGenCVResult$1 genCvResultListener;
    public boolean pending;
    public boolean resultReceived;
    public boolean cvRequested;

    public boolean updating;

    @Override
    public final void onCleared2() {
        super.onCleared2();

        // Unregisters the push callback and clears the field, so clearing again does nothing.
        if (this.genCvResultListener != null) {
            SessionManager2.getInstance().removePushCallBack(this.genCvResultListener);
            this.genCvResultListener = null;
        }
    }



}
