package sg.cymeza.voicechat;

/** A toast to show: its string resource and its duration (0 short, 1 long). */
public final class ToastMessage {
    public final int resId;
    public final int duration;

    public ToastMessage(int resId, int duration) {
        this.resId = resId;
        this.duration = duration;
    }
}
