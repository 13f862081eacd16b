package sg.cymeza.voicechat;

import android.view.Gravity;
import android.widget.Toast;

/** Shows a short tip toast in the middle of the screen. */
public final class ShortToast {
    private ShortToast() {
    }

    public static void showTipTextMid(CharSequence text) {
        ToastUtils.showToastWithGravity(Gravity.CENTER, Toast.LENGTH_SHORT, text);
    }
}
