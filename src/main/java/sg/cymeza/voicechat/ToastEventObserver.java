package sg.cymeza.voicechat;

import android.widget.Toast;
import androidx.lifecycle.Observer;

/** Dialog observer of a view model's toast events; kind 0 shows the event's text (a string resource id or text). */
public final class ToastEventObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ToastEventObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object event) {
        if (kind != 0 || event == null) {
            return;
        }
        if (event instanceof Integer) {
            ToastUtils.showToastByResId((Integer) event, Toast.LENGTH_SHORT);
        } else if (event instanceof CharSequence) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, (CharSequence) event);
        }
    }
}
