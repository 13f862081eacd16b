package sg.cymeza.voicechat;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Click listener that passes the adapter item at a fixed position to the adapter's click callback.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final PushLogAdapter owner;

    /**
     * Fixed at creation, so if the list changes, the click reports whatever item now sits at this
     * position.
     */
    public final int position;

    public ItemClickListener(PushLogAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PushLogAdapter adapter = this.owner;
        Function1 callback = adapter.getOnItemClick();
        // The stored position is used as is, with no bounds check here.
        Object item = adapter.getItems().get(this.position);
        callback.invoke(item);
    }
}
