package sg.cymeza.voicechat;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class LongClickListener2 implements View.OnLongClickListener {
    public final RefreshCallback callback;
    public final SpNameKey key;

    /**
     * The long click is always consumed by returning true, even when keyOptionsHandler is null.
     */
    @Override
    public final boolean onLongClick(View view) {
        Function1 action = this.callback.keyOptionsHandler;
        if (action != null) {
            action.invoke(this.key);
        }

        return true;
    }

    public LongClickListener2(RefreshCallback callback, SpNameKey key) {
        super();
        this.callback = callback;
        this.key = key;
    }
}
