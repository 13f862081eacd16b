package sg.cymeza.voicechat;

/** Shows a text toast of the given length (0 short, 1 long), through {@link ToastUtils}. */
public final class ToastAwesome {
    private ToastAwesome() {
    }

    public static void showToast(int len, CharSequence text) {
        ToastUtils.showToast(len, text);
    }
}
