/*
 * Wraps an optional delegate listener and always forwards both outcomes to it first. On failure it
 * can show a toast for four known result codes. On success for types 0 and 3 it posts reportValue
 * to the "audience_kick_off" event channel.
 */
package sg.cymeza.voicechat;

public final class ConditionalOpListener implements OpResultListener2 {
    public final OpResultListener2 delegate;
    public final int type;
    public final int reportValue;
    public final boolean showToast;

    public ConditionalOpListener(OpResultListener2 delegate, int type, int reportValue, boolean showToast) {
        this.delegate = delegate;
        this.type = type;
        this.reportValue = reportValue;
        this.showToast = showToast;
    }


    @Override
    public void onOpFailed(int resCode) {
        OpResultListener2 opResultListener2 = this.delegate;
        if (opResultListener2 != null) {
            opResultListener2.onOpFailed(resCode);
        }
        if (this.showToast) {
            int toastResId = 0;
            // Codes 13000, 13001, 504 and 508 each map to their own string. Any other code leaves
            // toastResId at 0, and no toast is shown.
            if (resCode == 13000) {
                toastResId = R.string.zb;
            } else if (resCode == 13001) {
                toastResId = R.string.aer;
            } else if (resCode == 504) {
                toastResId = R.string.lg;
            } else if (resCode == 508) {
                toastResId = R.string.zc;
            }
            if (toastResId != 0) {
                ToastUtils.showToast(0, AppUtils4.getString2(toastResId));
            }
        }
    }

    @Override
    public void onOpSuccess() {
        OpResultListener2 opResultListener2 = this.delegate;
        if (opResultListener2 != null) {
            opResultListener2.onOpSuccess();
        }
        int type = this.type;
        // Other type values only notify the delegate.
        if (type == 0 || type == 3) {
            LiveEventBus.INSTANCE.getOrCreate2("audience_kick_off").postValue(this.reportValue);
        }
    }
}
