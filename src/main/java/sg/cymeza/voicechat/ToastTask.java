package sg.cymeza.voicechat;

/** Shows the toast of a string resource when run. */
public final class ToastTask implements Runnable {
    public final int resId;
    public final int duration;

    public ToastTask(int resId, int duration) {
        this.resId = resId;
        this.duration = duration;
    }

    @Override
    public void run() {
        ToastUtils.showToastByResId(resId, duration);
    }
}
