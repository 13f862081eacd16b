/*
 * Holds the capture guide's observable state for the UI; updateCaptureGuideStep only moves the
 * step counter forward.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

public final class CaptureGuideViewModel extends BaseViewModel {
    public final MutableLiveData captureData = new MutableLiveData();
    public final MutableLiveData previewData = new MutableLiveData();
    public final MutableLiveData resultData = new MutableLiveData();
    public final MainThreadLiveData captureEvent = new MainThreadLiveData();
    public boolean isGuideShown;
    public final MainThreadLiveData resultEvent = new MainThreadLiveData();
    public final MutableLiveData captureGuideStep = new MutableLiveData();
    /** What the capture guide shows next (start it, or a tip text), as one-off events. */
    public final MainThreadLiveData<CaptureGuideState> guideState = new MainThreadLiveData<>();

    /**
     * A missing step value counts as 0, and a new step is emitted only when it is higher. With the
     * current step at 2, a call with 1 or 2 is logged and ignored, while a call with 3 is emitted.
     */
    public final void updateCaptureGuideStep(int captureGuideStep) {
        LiveData liveData = this.captureGuideStep;
        Integer num = (Integer) liveData.getValue();
        if (num == null) {
            num = 0;
        }
        LogHelper.logWithTag("updateCaptureGuideStep ", captureGuideStep, ", curStep=", num.intValue(), "callVM");
        if (captureGuideStep > num.intValue()) {
            BaseViewModel.emitValue(liveData, captureGuideStep);
        }
    }
}
