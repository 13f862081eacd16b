package sg.cymeza.voicechat;

import android.os.Bundle;

import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import sg.dalvadex.live.match.eye.proto.PSC_CvGenEyePicNotify;
import sg.dalvadex.live.match.eye.setting.ListenGenCvResultCallback;
import sg.dalvadex.live.match.eye.streaming.UIActionEvent;

public final class EyeMatchSettingViewModel extends BaseViewModel {
    /** The screen's mode from the launch extras ("mode"), after the server config check. */
    public final MutableLiveData<Integer> mode = new MutableLiveData<>(0);
    public final MutableLiveData<String> firstEyePic = new MutableLiveData<>();
    public final MainThreadLiveData<Integer> intLiveData = new MainThreadLiveData<>();
    /**
     * Same object as intLiveData, exposed under a second name.
     */
    public final MainThreadLiveData intResult = this.intLiveData;
    public final MutableLiveData<String> secondEyePic = new MutableLiveData<>();
    /** Results of the eye-picture generation pushed by the server. */
    public final MainThreadLiveData<PSC_CvGenEyePicNotify> cvResultLive = new MainThreadLiveData<>();
    /**
     * Same object as cvResultLive, exposed under a second name.
     */
    public final MainThreadLiveData<PSC_CvGenEyePicNotify> resultData = this.cvResultLive;
    /** Page states the setting activity navigates by. */
    public final MainThreadLiveData<PageState> stateLive = new MainThreadLiveData<>();
    /** The user's eye-match state: an EyeMatchInfo (switch and eye picture) or an EyeUserInfo (ban kick-out). */
    public final MutableLiveData<Object> matchStatus = new MutableLiveData<>();
    /** A non-empty value means the user is banned from eye matching. */
    public final MutableLiveData<String> banInfo = new MutableLiveData<>();
    /** Url of the user's current eye picture. */
    public final MutableLiveData<String> eyePicFlow = new MutableLiveData<>();
    /** Fires whenever the eye setting (mode or either eye picture) changes; the call screen observes it. */
    public final MediatorLiveData<Boolean> settingChanged = new MediatorLiveData<>();
    /** Fires when both eye pictures are cleared, i.e. the eye setting went back to none. */
    public final MediatorLiveData<Boolean> settingReset = new MediatorLiveData<>();
    public ListenGenCvResultCallback genCvResultListener;
    public boolean pending;
    public boolean resultReceived;
    public boolean cvRequested;
    public boolean showStreamingStatus;
    public boolean useAltTitle;
    /** True while a match is being searched for. */
    public boolean matching;

    public boolean updating;

    /**
     * True once the user's eye match switch is on; the setting activity then opens its next page
     * on the back stack.
     */
    public boolean enabled;

    /** When set, the capture page's button actions go to the call screen as {@link #event} instead of being handled there. */
    public boolean byPassBtnClick;

    /** The capture page's UI actions that the call screen acts on. */
    public final MainThreadLiveData<UIActionEvent> event = new MainThreadLiveData<>();

    /** Whether the capture page shows its loading spinner. */
    public final MainThreadLiveData<Boolean> loading = new MainThreadLiveData<>();

    public void showLoading(boolean show) {
        loading.postValue(show);
    }

    public EyeMatchSettingViewModel() {
        settingChanged.addSource(mode, value -> settingChanged.setValue(true));
        settingChanged.addSource(firstEyePic, value -> settingChanged.setValue(true));
        settingChanged.addSource(secondEyePic, value -> settingChanged.setValue(true));
        settingReset.addSource(firstEyePic, value -> checkReset());
        settingReset.addSource(secondEyePic, value -> checkReset());
    }

    private void checkReset() {
        if (TextUtils.isEmpty(firstEyePic.getValue()) && TextUtils.isEmpty(secondEyePic.getValue())) {
            settingReset.setValue(true);
        }
    }

    /** Loads the start state for the given launch extras. */
    public final void init(Bundle args) {
        EyeMatchSettingInit.startEyeMatchInit(args, this);
    }

    /** Registers (once) for the server's eye-picture generation results. */
    public final void listenGenCVResult() {
        if (this.genCvResultListener != null) {
            return;
        }
        this.genCvResultListener = new ListenGenCvResultCallback(this);
        SessionManager2.getInstance().addCallBack(this.genCvResultListener);
    }

    @Override
    public final void onCleared2() {
        super.onCleared2();

        // Unregisters the push callback and clears the field, so clearing again does nothing.
        if (this.genCvResultListener != null) {
            SessionManager2.getInstance().removePushCallBack(this.genCvResultListener);
            this.genCvResultListener = null;
        }
    }

    public enum StateType {
        PAGE
    }

    /** A navigation state: the page id (1 capture, 2 avatar, 3 matching) and whether it goes on the back stack. */
    public static final class PageState {
        public final StateType type;
        public final int value;
        public final boolean needAddToBackStack;

        public PageState(StateType type, int value, boolean needAddToBackStack) {
            this.type = type;
            this.value = value;
            this.needAddToBackStack = needAddToBackStack;
        }

        @Override
        public String toString() {
            return "PageState(type=" + type + ", value=" + value + ", needAddToBackStack=" + needAddToBackStack + ")";
        }
    }
}
