package sg.cymeza.voicechat;

import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;

/** Creates one row holder through its adapter's onCreateContentViewHolder (run inside a trace section). */
public final class ViewHolderFactory implements Function0<Object> {
    public final ContentAdapter<?> adapter;
    public final ViewGroup parent;
    public final int viewType;

    public ViewHolderFactory(ContentAdapter<?> adapter, ViewGroup parent, int viewType) {
        this.adapter = adapter;
        this.parent = parent;
        this.viewType = viewType;
    }

    @Override
    public final Object invoke() {
        return this.adapter.onCreateContentViewHolder(this.parent, this.viewType);
    }
}
